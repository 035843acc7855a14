package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Payload of the motion and sensor replies, 8 bytes: channel, status (1 = on). Read without
 * moving the stream.
 */
class IPC_NET_STATUS
{
	public int chnn;
	public int status;

	public static IPC_NET_STATUS deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = new byte[8];
		dis.mark(dis.available());
		try
		{
			dis.skip(iReadBefore);
			dis.readFully(data);
		} finally
		{
			dis.reset();
		}
		IPC_NET_STATUS iReturn = new IPC_NET_STATUS();
		iReturn.chnn = ServerTool.le_byteArray2int(data, 0);
		iReturn.status = ServerTool.le_byteArray2int(data, 4);
		return iReturn;
	}
}
