package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Leads every packet, 8 bytes: the flag "1111" and the number of bytes that follow (0 for the
 * heartbeat, -1 for one part of a split packet).
 */
class IPC_DataHead
{
	public int headFlag;
	public int iLen;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		dos.writeInt(m_util.ntohl(headFlag));
		dos.writeInt(m_util.ntohl(iLen));
		return baos.toByteArray();
	}

	public static IPC_DataHead deserialize(byte[] data, int iReadBefore) throws IOException
	{
		Check(data, iReadBefore, GetStructSize());
		IPC_DataHead iReturn = new IPC_DataHead();
		iReturn.headFlag = ServerTool.le_byteArray2int(data, iReadBefore);
		iReturn.iLen = ServerTool.le_byteArray2int(data, iReadBefore + 4);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 8;
	}

	/** Throws when data holds fewer than iLen bytes at iOffset. */
	static void Check(byte[] data, int iOffset, int iLen) throws IOException
	{
		if (data == null || iOffset < 0 || iOffset > data.length - iLen)
		{
			throw new IOException("short packet");
		}
	}

	static long le_byteArray2long(byte[] b, int off)
	{
		return ((long) ServerTool.le_byteArray2int(b, off + 4) << 32) | (ServerTool.le_byteArray2int(b, off) & 0xffffffffL);
	}
}
