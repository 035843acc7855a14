/*
 * Reads one 4-byte frame rate entry, the stream index, from a byte array at a given offset, after
 * checking that four bytes remain.
 */
package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.IOException;

/**
 * One entry of configuration item 3646 (supported frame rates): the 4-byte stream index.
 */
public class IPC_NCFG_INFO_SUPPORT_FRAME_RATE
{
	public int dwStreamIndex;

	public static IPC_NCFG_INFO_SUPPORT_FRAME_RATE deserialize(byte[] data, int iReadBefore) throws IOException
	{
		// data must be non-null, since the test reads data.length; a short array or a negative
		// offset gives an IOException.
		if (iReadBefore < 0 || iReadBefore + GetStructSize() > data.length)
		{
			throw new IOException("short frame rate item");
		}
		IPC_NCFG_INFO_SUPPORT_FRAME_RATE iReturn = new IPC_NCFG_INFO_SUPPORT_FRAME_RATE();
		iReturn.dwStreamIndex = ServerTool.le_byteArray2int(data, iReadBefore);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 4;
	}
}
