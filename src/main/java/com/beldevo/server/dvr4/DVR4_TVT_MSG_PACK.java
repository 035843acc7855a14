/*
 * Converts the 148-byte message header between fields and bytes: three ints at offsets 0, 4 and 8,
 * then the 68-byte account at 12 and the 68-byte password at 80. serialize fills a fixed array,
 * and deserialize peeks the full 148 bytes.
 */
package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Message header after the packet head: msgID, the number of message bytes that follow,
 * the device's ack (0 = success, DVR4_TVT_MSG_ACK codes), and the credentials of a login.
 */
public class DVR4_TVT_MSG_PACK
{
	public int msgID;
	public int msgDataLen;
	public int ackFlag;
	/**
	 * serialize copies exactly 68 bytes from this array and from password, so each must hold at
	 * least 68.
	 */
	public byte[] accoutID = new byte[68];
	public byte[] password = new byte[68];

	public static int GetStructSize()
	{
		return 12 + 68 + 68;
	}

	public byte[] serialize() throws IOException
	{
		byte[] data = new byte[GetStructSize()];
		ServerTool m_util = new ServerTool();
		System.arraycopy(m_util.int2bytes(msgID), 0, data, 0, 4);
		System.arraycopy(m_util.int2bytes(msgDataLen), 0, data, 4, 4);
		System.arraycopy(m_util.int2bytes(ackFlag), 0, data, 8, 4);
		System.arraycopy(accoutID, 0, data, 12, 68);
		System.arraycopy(password, 0, data, 80, 68);
		return data;
	}

	public static DVR4_TVT_MSG_PACK deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		// The whole header is taken, credentials included, whatever the msgID.
		byte[] data = ServerTool.Peek(dis, iReadBefore, GetStructSize());
		DVR4_TVT_MSG_PACK pack = new DVR4_TVT_MSG_PACK();
		pack.msgID = ServerTool.le_byteArray2int(data, 0);
		pack.msgDataLen = ServerTool.le_byteArray2int(data, 4);
		pack.ackFlag = ServerTool.le_byteArray2int(data, 8);
		System.arraycopy(data, 12, pack.accoutID, 0, 68);
		System.arraycopy(data, 80, pack.password, 0, 68);
		return pack;
	}
}
