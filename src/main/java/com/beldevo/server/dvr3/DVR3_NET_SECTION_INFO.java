package com.beldevo.server.dvr3;

/**
 * One found record section in the search reply, 16 bytes: channel, record type, start time and
 * end time (seconds since 1970).
 */
class DVR3_NET_SECTION_INFO
{
	public static int GetStructSize()
	{
		return 16;
	}
}
