/*
 * Converts an OSD text position to and from 4 bytes, x then y, each short through short2bytes on
 * writing and bytes2short on reading; deserialize starts iReadBefore bytes into data.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Where an OSD text stands: a 2-byte x, then a 2-byte y, 4 bytes.
 */
class DVR4_TVT_POSITION {
	public short x;
	public short y;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		dos.write(m_util.short2bytes(x));
		dos.write(m_util.short2bytes(y));
		return baos.toByteArray();
	}

	public static DVR4_TVT_POSITION deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_POSITION iReturn = new DVR4_TVT_POSITION();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];
		dis.skipBytes(iReadBefore);
		// One 2-byte scratch array is reused for both fields, so x must be converted before the
		// second read overwrites it.
		dis.read(testbyte, 0, 2);
		iReturn.x = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.y = m_util.bytes2short(testbyte);
		bais.close();
		dis.close();
		return iReturn;
	}

	public static int GetStructSize()
	{
		// Equals the bytes serialize writes and deserialize reads.
		return 4;
	}
}
