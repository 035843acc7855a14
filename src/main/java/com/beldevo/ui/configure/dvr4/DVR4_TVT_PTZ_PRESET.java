/*
 * Converts a PTZ preset to and from a 260-byte record: enable and index as 2-byte shorts through
 * short2bytes and bytes2short, then the 256-byte name copied raw. deserialize starts iReadBefore
 * bytes into data.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One PTZ preset: enable and index (2 bytes each), then a 256-byte name, 260 bytes.
 */
class DVR4_TVT_PTZ_PRESET {
	public short enable;
	public short index;
	public byte[] name = new byte[256];

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		dos.write(m_util.short2bytes(enable));
		dos.write(m_util.short2bytes(index));
		// Writes exactly 256 bytes; the name array is 256 bytes as created, and a replacement
		// shorter than 256 makes write throw.
		dos.write(name, 0, 256);
		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_PRESET deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_PTZ_PRESET iReturn = new DVR4_TVT_PTZ_PRESET();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];
		dis.skipBytes(iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.enable = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.index = m_util.bytes2short(testbyte);
		// A name cut off by the end of data keeps zeros in its unread bytes.
		dis.read(iReturn.name, 0, 256);
		bais.close();
		dis.close();
		return iReturn;
	}
}
