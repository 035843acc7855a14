package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Starts every (joined) packet, 8 bytes: command id and the number of data bytes that follow.
 */
class DVR3CmdStruct
{
	public int CmdType;
	public int dataLen;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		dos.writeInt(m_util.ntohl(CmdType));
		dos.writeInt(m_util.ntohl(dataLen));
		return baos.toByteArray();
	}

	public static DVR3CmdStruct deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = DVR3DataHead.Peek(dis, iReadBefore, GetStructSize());
		DVR3CmdStruct iReturn = new DVR3CmdStruct();
		iReturn.CmdType = ServerTool.le_byteArray2int(data, 0);
		iReturn.dataLen = ServerTool.le_byteArray2int(data, 4);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 8;
	}
}
