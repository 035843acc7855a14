package com.beldevo.ui.configure.dvr3;

/**
 * Leads a configuration block, 16 bytes as the settings pages' DVR4_TVT_CONFIG_BLOCK_HEAD:
 * int biSize (16), int ItemNum (the item heads that follow), long netcfgver.
 */
public class NCFG_BLOCK_HEAD
{
	public int biSize;
	public int ItemNum;
	public long netcfgver;

	public static int GetSize()
	{
		return 16;
	}
}
