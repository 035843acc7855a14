package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Leads every packet, 8 bytes: the flag "1111" and the number of bytes that follow the head
 * (0 for the heartbeat).
 */
class DVR3DataHead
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

	public static DVR3DataHead deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = Peek(dis, iReadBefore, GetStructSize());
		DVR3DataHead iReturn = new DVR3DataHead();
		iReturn.headFlag = ServerTool.le_byteArray2int(data, 0);
		iReturn.iLen = ServerTool.le_byteArray2int(data, 4);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 8;
	}

	/**
	 * Reads iLen bytes at iReadBefore and leaves the stream where it was, as every deserialize of
	 * this package must; a short stream throws EOFException.
	 */
	static byte[] Peek(DataInputStream dis, int iReadBefore, int iLen) throws IOException
	{
		byte[] data = new byte[iLen];
		dis.mark(dis.available());
		try
		{
			dis.skip(iReadBefore);
			dis.readFully(data);
		} finally
		{
			dis.reset();
		}
		return data;
	}

	static long le_byteArray2long(byte[] b, int off)
	{
		return ((long) ServerTool.le_byteArray2int(b, off + 4) << 32) | (ServerTool.le_byteArray2int(b, off) & 0xffffffffL);
	}
}
