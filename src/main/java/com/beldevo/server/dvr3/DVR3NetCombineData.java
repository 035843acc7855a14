/*
 * Reads the 12-byte part header that follows a "PACK" flag: three little-endian ints at offsets 0,
 * 4 and 8, taken from the stream through DVR3DataHead.Peek.
 */
package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Follows "PACK", 12 bytes: part number (1-based), number of parts, bytes of this part.
 */
class DVR3NetCombineData
{
	public int dwIndex;
	public int dwTotalPack;
	/**
	 * Counts the bytes carried by this part only, not by the whole packet.
	 */
	public int dwLen;

	public static DVR3NetCombineData deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = DVR3DataHead.Peek(dis, iReadBefore, GetStructSize());
		DVR3NetCombineData iReturn = new DVR3NetCombineData();
		iReturn.dwIndex = ServerTool.le_byteArray2int(data, 0);
		iReturn.dwTotalPack = ServerTool.le_byteArray2int(data, 4);
		iReturn.dwLen = ServerTool.le_byteArray2int(data, 8);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 12;
	}
}
