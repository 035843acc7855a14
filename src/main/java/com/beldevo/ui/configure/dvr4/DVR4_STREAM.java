/*
 * Parses an 8-byte stream block from offset iReadBefore: streamNum and maxBitrate as shorts, then
 * resolution as an int. Both streams are closed before the result returns.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_STREAM
{
	public short streamNum;

	public short maxBitrate;
	public int resolution;

	public static int GetStructSize()
	{
		return 8;
	}
	public static DVR4_STREAM deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util=new MyUtil();
		DVR4_STREAM mDecode = new DVR4_STREAM();

		dis.read(data, 0, iReadBefore);
		// One 4-byte buffer serves both widths, and the short reads fill only its first two bytes.
		byte[] testbyte = new byte[4] ;
		
		dis.read(testbyte, 0, 2);
		mDecode.streamNum = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);		
		mDecode.maxBitrate = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 4);
		mDecode.resolution = m_util.bytes2int(testbyte);
		
		bais.close();
		dis.close();
		return mDecode;
	}
}
