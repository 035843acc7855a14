package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

/**
 * One found record section in the search reply, 16 bytes: channel, record type, start time and
 * end time (seconds since 1970).
 */
public class DVR3_NET_SECTION_INFO
{
	public int channel;
	public int recordType;
	public int startTime;
	public int endTime;

	public static DVR3_NET_SECTION_INFO deserialize(byte[] data, int off)
	{
		DVR3_NET_SECTION_INFO iReturn = new DVR3_NET_SECTION_INFO();
		iReturn.channel = ServerTool.le_byteArray2int(data, off);
		iReturn.recordType = ServerTool.le_byteArray2int(data, off + 4);
		iReturn.startTime = ServerTool.le_byteArray2int(data, off + 8);
		iReturn.endTime = ServerTool.le_byteArray2int(data, off + 12);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 16;
	}
}
