package com.beldevo.server.newipc;

import java.io.IOException;

/**
 * Payload of the key frame request 515, 4 bytes: ucStreamIndex, three spare bytes.
 */
class IPC_NET_REQUEST_I_FRAME
{
	public byte ucStreamIndex;

	public byte[] serialize() throws IOException
	{
		return new byte[] { ucStreamIndex, 0, 0, 0 };
	}

	public static int GetStructSize()
	{
		return 4;
	}
}
