package com.beldevo.ui.configure.dvr3;

/**
 * One preset of item 0xF800+channel, 40 bytes: index, enable (non-zero), 32-byte name.
 */
public class PTZ_PRESET
{
	public int index;
	public boolean enable;
	public byte[] name = new byte[32];

	public static int GetSize()
	{
		return 40;
	}
}
