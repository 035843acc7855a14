package com.beldevo.ui.configure.dvr3;

/**
 * Leads a configuration block: the 4-byte number of item heads that follow it.
 */
public class NCFG_BLOCK_HEAD
{
	public int ItemNum;

	public static int GetSize()
	{
		return 4;
	}
}
