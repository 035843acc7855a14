package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Head of every packet: debugHead 0x31313131 ("1111"), then the number of bytes that follow.
 * A head with dataLen 0 is the heartbeat.
 */
public class DVR4_TVT_NET_DATA_HEAD
{
	public int debugHead;
	public int dataLen;

	public static int GetStructSize()
	{
		return 8;
	}

	public byte[] serialize() throws IOException
	{
		byte[] data = new byte[8];
		ServerTool m_util = new ServerTool();
		System.arraycopy(m_util.int2bytes(debugHead), 0, data, 0, 4);
		System.arraycopy(m_util.int2bytes(dataLen), 0, data, 4, 4);
		return data;
	}

	public static DVR4_TVT_NET_DATA_HEAD deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = ServerTool.Peek(dis, iReadBefore, 8);
		DVR4_TVT_NET_DATA_HEAD head = new DVR4_TVT_NET_DATA_HEAD();
		head.debugHead = ServerTool.le_byteArray2int(data, 0);
		head.dataLen = ServerTool.le_byteArray2int(data, 4);
		return head;
	}
}
