package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The 64 bytes a device sends first; its first int is the product type.
 */
public class DVR4_TVT_PRE_SEND_DATA
{
	public int dwProductType;

	public static DVR4_TVT_PRE_SEND_DATA deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		DVR4_TVT_PRE_SEND_DATA info = new DVR4_TVT_PRE_SEND_DATA();
		info.dwProductType = ServerTool.le_byteArray2int(ServerTool.Peek(dis, iReadBefore, 4), 0);
		return info;
	}
}
