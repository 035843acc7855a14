package com.beldevo.server.newipc;

import java.io.IOException;

/**
 * Payload of the stream requests 513/514, 4 bytes: ucStreamType (0 video, 1 audio),
 * ucStreamIndex, two spare bytes.
 */
class IPC_NET_REQUEST_STREAM_CTRL
{
	public byte ucStreamType;
	public byte ucStreamIndex;

	public byte[] serialize() throws IOException
	{
		return new byte[] { ucStreamType, ucStreamIndex, 0, 0 };
	}

	public static int GetStructSize()
	{
		return 4;
	}
}
