package com.beldevo.ui.configure.dvr3;

/**
 * One cruise of item 0xF840+channel, 44 bytes: index, number of points, byte offset of the
 * points within the item data, 32-byte name.
 */
public class NCFG_INFO_CRUISE_HEAD
{
	public int index;
	public int cruisepointnum;
	public int offset;
	public byte[] name = new byte[32];

	public static int GetSize()
	{
		return 44;
	}
}
