package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.IOException;

/**
 * One online user in the reply 0x60003, 36 bytes: IPv4 address (first octet in the low byte),
 * 32-byte user name. The reply is an int count, then per user this struct and 4 more bytes.
 */
public class NET_CLIENT_INFO
{
	public long IP;
	public byte[] User = new byte[32];

	public static NET_CLIENT_INFO deserialize(byte[] data, int iReadBefore) throws IOException
	{
		if (data == null || iReadBefore < 0 || iReadBefore + GetStructSize() > data.length)
		{
			throw new IOException("short client info");
		}
		NET_CLIENT_INFO iReturn = new NET_CLIENT_INFO();
		iReturn.IP = ServerTool.le_byteArray2int(data, iReadBefore) & 0xffffffffL;
		System.arraycopy(data, iReadBefore + 4, iReturn.User, 0, iReturn.User.length);
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 36;
	}
}
