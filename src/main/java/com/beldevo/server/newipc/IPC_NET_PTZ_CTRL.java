package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Payload of the PTZ request 1538, 12 bytes: cmdType (0 move, 2 preset, 4 cruise run, 5 cruise
 * stop), cmdPara (PTZCommand code or index), speed.
 */
class IPC_NET_PTZ_CTRL
{
	public int cmdType;
	public int cmdPara;
	public int speed;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		dos.writeInt(m_util.ntohl(cmdType));
		dos.writeInt(m_util.ntohl(cmdPara));
		dos.writeInt(m_util.ntohl(speed));
		return baos.toByteArray();
	}

	public static int GetStructSize()
	{
		return 12;
	}
}
