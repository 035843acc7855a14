/*
 * Reads the 12-byte header of one chunk of a split message from the stream. ServerTool.Peek
 * supplies the bytes from iReadBefore, and three little-endian ints are taken at offsets 0, 4 and
 * 8.
 */
package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Chunk header of a split message: chunk dwIndex (from 1) of dwTotalPack, carrying dwLen bytes.
 */
public class DVR4_TVT_COMBINED_DATA
{
	public int dwIndex;
	public int dwTotalPack;
	/**
	 * Counts this chunk's bytes only.
	 */
	public int dwLen;

	public static int GetStructSize()
	{
		return 12;
	}

	public static DVR4_TVT_COMBINED_DATA deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = ServerTool.Peek(dis, iReadBefore, 12);
		DVR4_TVT_COMBINED_DATA iCombine = new DVR4_TVT_COMBINED_DATA();
		iCombine.dwIndex = ServerTool.le_byteArray2int(data, 0);
		iCombine.dwTotalPack = ServerTool.le_byteArray2int(data, 4);
		iCombine.dwLen = ServerTool.le_byteArray2int(data, 8);
		return iCombine;
	}
}
