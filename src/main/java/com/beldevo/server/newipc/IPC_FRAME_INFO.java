/*
 * Converts the 36-byte frame header between fields and bytes. serialize writes the three flag
 * bytes plus a zero, the ints through ServerTool.ntohl and the longs byte-reversed. deserialize
 * checks the length, then reads each field at its fixed offset and leaves the payload that follows
 * to the caller.
 */
package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Leads each media frame, 36 bytes: ucFrameType (0 video, 1 audio, 2 picture), ucKeyFrame,
 * ucStreamIndex, one spare byte, width, height, length (ints), time and relativeTime (µs, longs),
 * frameIndex. The payload of length bytes follows.
 */
class IPC_FRAME_INFO
{
	public byte ucFrameType;
	public byte ucKeyFrame;
	public byte ucStreamIndex;
	public int width;
	public int height;
	public int length;
	public long time;
	public long relativeTime;
	public int frameIndex;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		// The fourth byte is padding that keeps width at offset 4; deserialize skips it.
		dos.write(new byte[] { ucFrameType, ucKeyFrame, ucStreamIndex, 0 });
		dos.writeInt(m_util.ntohl(width));
		dos.writeInt(m_util.ntohl(height));
		dos.writeInt(m_util.ntohl(length));
		// reverseBytes before writeLong puts the low byte first.
		dos.writeLong(Long.reverseBytes(time));
		dos.writeLong(Long.reverseBytes(relativeTime));
		dos.writeInt(m_util.ntohl(frameIndex));
		return baos.toByteArray();
	}

	public static IPC_FRAME_INFO deserialize(byte[] data, int iReadBefore) throws IOException
	{
		IPC_DataHead.Check(data, iReadBefore, GetStructSize());
		IPC_FRAME_INFO iReturn = new IPC_FRAME_INFO();
		iReturn.ucFrameType = data[iReadBefore];
		iReturn.ucKeyFrame = data[iReadBefore + 1];
		iReturn.ucStreamIndex = data[iReadBefore + 2];
		iReturn.width = ServerTool.le_byteArray2int(data, iReadBefore + 4);
		iReturn.height = ServerTool.le_byteArray2int(data, iReadBefore + 8);
		iReturn.length = ServerTool.le_byteArray2int(data, iReadBefore + 12);
		// The low int is at offset 16 and the high int at 20, so bytes 01 00 00 00 02 00 00 00
		// give (2 << 32) | 1 = 8589934593. relativeTime follows at 24 and frameIndex at 32.
		iReturn.time = IPC_DataHead.le_byteArray2long(data, iReadBefore + 16);
		iReturn.relativeTime = IPC_DataHead.le_byteArray2long(data, iReadBefore + 24);
		iReturn.frameIndex = ServerTool.le_byteArray2int(data, iReadBefore + 32);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 36;
	}
}
