/*
 * Converts the 8-byte command header that opens each packet between fields and bytes. deserialize
 * checks the length through IPC_DataHead.Check, then reads two little-endian ints at offsets 0 and
 * 4.
 */
package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Starts every (joined) packet, 8 bytes: command id and the number of data bytes that follow.
 */
class IPC_CmdStruct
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

	public static IPC_CmdStruct deserialize(byte[] data, int iReadBefore) throws IOException
	{
		// Throws an IOException for a null array, a negative offset or fewer than 8 bytes left,
		// before any read.
		IPC_DataHead.Check(data, iReadBefore, GetStructSize());
		IPC_CmdStruct iReturn = new IPC_CmdStruct();
		iReturn.CmdType = ServerTool.le_byteArray2int(data, iReadBefore);
		iReturn.dataLen = ServerTool.le_byteArray2int(data, iReadBefore + 4);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 8;
	}
}
