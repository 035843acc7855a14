package com.beldevo.server.dvr3;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * 4 bytes after the head; "PACK" marks one part of a split packet.
 */
class DVR3PackFlag
{
	public byte[] flag = new byte[4];

	public static DVR3PackFlag deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		DVR3PackFlag iReturn = new DVR3PackFlag();
		iReturn.flag = DVR3DataHead.Peek(dis, iReadBefore, GetStructSize());
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 4;
	}
}
