package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Payload of the live requests 513-516, 36 bytes: streamID, then the channel masks of the main
 * (fast), sub (slow) and third streams and of audio, as longs.
 */
class DVR3NET_LIVESTREAM_CTRL_INFO
{
	public int streamID;
	public long fastVideoCH;
	public long slowVideoCH;
	public long threeVideoCH;
	public long audioCH;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeInt(new ServerTool().ntohl(streamID));
		dos.writeLong(Long.reverseBytes(fastVideoCH));
		dos.writeLong(Long.reverseBytes(slowVideoCH));
		dos.writeLong(Long.reverseBytes(threeVideoCH));
		dos.writeLong(Long.reverseBytes(audioCH));
		return baos.toByteArray();
	}

	public static int GetStructSize()
	{
		return 36;
	}
}
