package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.IOException;

/**
 * Follows a head of length -1, 12 bytes: part number (1-based), number of parts, bytes of this
 * part.
 */
class IPC_NetCombineData
{
	public int dwIndex;
	public int dwTotalPack;
	public int dwLen;

	public static IPC_NetCombineData deserialize(byte[] data, int iReadBefore) throws IOException
	{
		IPC_DataHead.Check(data, iReadBefore, GetStructSize());
		IPC_NetCombineData iReturn = new IPC_NetCombineData();
		iReturn.dwIndex = ServerTool.le_byteArray2int(data, iReadBefore);
		iReturn.dwTotalPack = ServerTool.le_byteArray2int(data, iReadBefore + 4);
		iReturn.dwLen = ServerTool.le_byteArray2int(data, iReadBefore + 8);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 12;
	}
}
