package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Leads each media frame, 48 bytes: frameType, keyFrame, length, channel, width, height (ints),
 * time and relativeTime (µs, longs), streamID, frameIndex. The payload of length bytes follows.
 */
class DVR3FRAME_INFO_EX
{
	public int frameType;
	public int keyFrame;
	public int length;
	public int channel;
	public int width;
	public int height;
	public long time;
	public long relativeTime;
	public int streamID;
	public int frameIndex;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		dos.writeInt(m_util.ntohl(frameType));
		dos.writeInt(m_util.ntohl(keyFrame));
		dos.writeInt(m_util.ntohl(length));
		dos.writeInt(m_util.ntohl(channel));
		dos.writeInt(m_util.ntohl(width));
		dos.writeInt(m_util.ntohl(height));
		dos.writeLong(Long.reverseBytes(time));
		dos.writeLong(Long.reverseBytes(relativeTime));
		dos.writeInt(m_util.ntohl(streamID));
		dos.writeInt(m_util.ntohl(frameIndex));
		return baos.toByteArray();
	}

	public static DVR3FRAME_INFO_EX deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = DVR3DataHead.Peek(dis, iReadBefore, GetStructSize());
		DVR3FRAME_INFO_EX iReturn = new DVR3FRAME_INFO_EX();
		iReturn.frameType = ServerTool.le_byteArray2int(data, 0);
		iReturn.keyFrame = ServerTool.le_byteArray2int(data, 4);
		iReturn.length = ServerTool.le_byteArray2int(data, 8);
		iReturn.channel = ServerTool.le_byteArray2int(data, 12);
		iReturn.width = ServerTool.le_byteArray2int(data, 16);
		iReturn.height = ServerTool.le_byteArray2int(data, 20);
		iReturn.time = DVR3DataHead.le_byteArray2long(data, 24);
		iReturn.relativeTime = DVR3DataHead.le_byteArray2long(data, 32);
		iReturn.streamID = ServerTool.le_byteArray2int(data, 40);
		iReturn.frameIndex = ServerTool.le_byteArray2int(data, 44);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 48;
	}
}
