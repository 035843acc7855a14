/*
 * Builds the 80-byte login request body from four fields in wire order; serialize writes them and
 * GetStructSize gives the fixed length.
 */
package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Login request (257), 80 bytes: connectType (2 slow, 3 fast), netprotocolver, 36-byte user
 * name, 36-byte password, both zero-terminated.
 */
class DVR3LoginStruct
{
	public int connectType;
	public int netprotocolver;
	/**
	 * Must stay exactly 36 bytes, because serialize writes the array as it is; any other length
	 * moves the password and breaks the 80-byte size (4 + 4 + 36 + 36).
	 */
	public byte[] userName = new byte[36];
	public byte[] password = new byte[36];

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		// Each int goes through ServerTool.ntohl before the big-endian writeInt.
		dos.writeInt(m_util.ntohl(connectType));
		dos.writeInt(m_util.ntohl(netprotocolver));
		dos.write(userName);
		dos.write(password);
		return baos.toByteArray();
	}

	public static int GetStructSize()
	{
		return 80;
	}
}
