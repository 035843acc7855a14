/*
 * Parses a 12-byte stream record from a byte array, starting iReadBefore bytes in. It reads two
 * shorts, then two ints, through MyUtil; there is no serialize counterpart.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_REALSTREAM
{
	public short minBitrate;
	public short maxBitrate;

	public int		streamID;		///<通道的流
	public int		resolution;	///<分辨率

	/**
	 * 12 is 2 + 2 + 4 + 4, matching the four reads below.
	 */
	public static int GetStructSize()
	{
		return 12;
	}
	public static DVR4_REALSTREAM deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util=new MyUtil();
		DVR4_REALSTREAM mChannel = new DVR4_REALSTREAM();

		dis.read(data, 0, iReadBefore);
		byte[] testbyte = new byte[4] ;

		// The 4-byte buffer is reused for every read, and each 2-byte read fills only its first
		// two bytes.
		dis.read(testbyte, 0, 2);
		mChannel.minBitrate = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);		
		mChannel.maxBitrate = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 4);
		mChannel.streamID = m_util.bytes2int(testbyte);

		dis.read(testbyte, 0, 4);
		mChannel.resolution = m_util.bytes2int(testbyte);
		
		return mChannel;
	}

}
