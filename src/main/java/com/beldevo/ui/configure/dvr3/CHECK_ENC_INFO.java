/*
 * Serializes one encode setting into 8 bytes, built fresh on each call from the public fields.
 */
package com.beldevo.ui.configure.dvr3;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One encode setting to check, 8 bytes: 4-byte resolution, 2-byte rate, 2-byte bitrate.
 */
public class CHECK_ENC_INFO
{
	public int resolution;
	public short rate;
	public short bitrate;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		// writeInt emits the value ntohl returns high byte first; the two shorts take whatever
		// bytes short2bytes produces, in field order.
		dos.writeInt(m_util.ntohl(resolution));
		dos.write(m_util.short2bytes(rate));
		dos.write(m_util.short2bytes(bitrate));
		return baos.toByteArray();
	}
}
