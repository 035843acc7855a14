/*
 * Encodes and decodes an 8-byte record: resolution as 4 bytes, then rate and bitrate as 2 bytes
 * each, which GetStructSize reports as 4 + 2 + 2. serialize converts the fields through
 * MyUtil.ntohl and short2bytes, and deserialize reads them back with bytes2int and bytes2short in
 * the same order.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_CHECK_ENC_INFO {

	public int resolution;
	public short rate;
	public short bitrate;
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		MyUtil m_util=new MyUtil();
		dos.writeInt(m_util.ntohl(resolution));
		dos.write(m_util.short2bytes(rate));
		dos.write(m_util.short2bytes(bitrate));
		return baos.toByteArray();
	}
	/**
	 * iReadBefore is not used here, so data must begin with this record.
	 */
	public static DVR4_TVT_CHECK_ENC_INFO deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_CHECK_ENC_INFO iReturn=new DVR4_TVT_CHECK_ENC_INFO();
        MyUtil m_util=new MyUtil();
        // The 4-byte buffer is reused; the 2-byte reads refresh only its first two bytes.
        byte[] testbyte = new byte[4];
		dis.read(testbyte,0,4);
		iReturn.resolution=m_util.bytes2int(testbyte);
		dis.read(testbyte,0,2);
		iReturn.rate=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.bitrate=m_util.bytes2short(testbyte);
		return iReturn;
	}
	public static int GetStructSize()
	{
		return 8;
	}
}
