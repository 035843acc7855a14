package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The 4 bytes after a packet head: "PACK" or "PCMD" mark one chunk of a split message.
 */
public class DVR4PackFlag
{
	public byte[] flag = new byte[4];

	public static int GetStructSize()
	{
		return 4;
	}

	public static DVR4PackFlag deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		DVR4PackFlag iFlag = new DVR4PackFlag();
		iFlag.flag = ServerTool.Peek(dis, iReadBefore, 4);
		return iFlag;
	}
}
