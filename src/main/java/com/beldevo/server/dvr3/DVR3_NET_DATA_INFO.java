package com.beldevo.server.dvr3;

/**
 * Leads the search reply 0x50001, 8 bytes: the number of sections that follow and the searched
 * channel mask (low half); the sections are handed on without it.
 */
class DVR3_NET_DATA_INFO
{
	public static int GetStructSize()
	{
		return 8;
	}
}
