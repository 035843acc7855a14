package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Login request (257), 96 bytes: connectType (1 slow, 2 fast), 36-byte user name, 36-byte
 * password (zero-terminated, XORed when the prelude asks for it), netprotocolver, IP[4] (IP[0] is
 * the address family, 4).
 */
class IPC_LoginStruct
{
	public int connectType;
	public byte[] userName = new byte[36];
	public byte[] password = new byte[36];
	public int netprotocolver;
	public int[] IP = new int[4];

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		dos.writeInt(m_util.ntohl(connectType));
		dos.write(userName);
		dos.write(password);
		dos.writeInt(m_util.ntohl(netprotocolver));
		for (int i = 0; i < IP.length; i++)
		{
			dos.writeInt(m_util.ntohl(IP[i]));
		}
		return baos.toByteArray();
	}

	public static int GetStructSize()
	{
		return 96;
	}
}
