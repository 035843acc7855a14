/*
 * Serializes a PTZ request into 16 bytes: four ints written in field order at offsets 0, 4, 8 and
 * 12, each passed through ServerTool.ntohl before writeInt.
 */
package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Payload of the PTZ request 1794, 16 bytes: channel, PTZCommand code, preset or cruise index,
 * speed.
 */
class NET_PTZ_CTRL
{
	public int chnn;
	public int cmdType;
	/**
	 * Its meaning depends on cmdType; serialize writes it without any check.
	 */
	public int cmdPara;
	public int speed;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		dos.writeInt(m_util.ntohl(chnn));
		dos.writeInt(m_util.ntohl(cmdType));
		dos.writeInt(m_util.ntohl(cmdPara));
		dos.writeInt(m_util.ntohl(speed));
		return baos.toByteArray();
	}

	public static int GetStructSize()
	{
		return 16;
	}
}
