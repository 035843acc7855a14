package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.IOException;

/**
 * One entry of configuration item 3646: a stream index the camera supports.
 */
public class IPC_NCFG_INFO_SUPPORT_FRAME_RATE
{
	public int dwStreamIndex;

	public static int GetStructSize()
	{
		return 4;
	}

	public static IPC_NCFG_INFO_SUPPORT_FRAME_RATE deserialize(byte[] data, int iOffset) throws IOException
	{
		if (data.length < iOffset + GetStructSize())
			throw new IOException("short frame rate entry");
		IPC_NCFG_INFO_SUPPORT_FRAME_RATE info = new IPC_NCFG_INFO_SUPPORT_FRAME_RATE();
		info.dwStreamIndex = ServerTool.le_byteArray2int(data, iOffset);
		return info;
	}
}
