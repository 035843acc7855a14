/*
 * Holds recording settings as eight shorts and parses them from a byte array at offset
 * iReadBefore, in the order they are declared. Each short is converted by MyUtil.bytes2short, so
 * the byte order is the one MyUtil uses.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_RECORD {
	public short   bOnlyVideo;
	public short   bWithAudio;
	public short   bindAudioChannel;
	public short   bRedundancy;
	public short   preAlarmTime;			///<预录时间
	public short   postAlarmTime;			///<延录时间
	public short   expired;				///<失效日期
	public short   supportRedundancy;	///<是否支持双磁盘存储

	/**
	 * 16 is eight fields of 2 bytes each.
	 */
	public static int GetStructSize()
	{
		return 16;
	}
	public static DVR4_RECORD deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_RECORD iReturn = new DVR4_RECORD();
		MyUtil m_util=new MyUtil();
		byte[] testbyte = new byte[2] ;
		
		// Moves the stream past the first iReadBefore bytes. The stream wraps data itself, so
		// those bytes are copied onto their own positions and data's contents stay the same.
		dis.read(data, 0, iReadBefore);

		// The order of these reads is the wire layout. Adding a field shifts every field after it
		// and changes the 16 above.
		dis.read(testbyte, 0, 2);
		iReturn.bOnlyVideo = m_util.bytes2short(testbyte);
				
		dis.read(testbyte, 0, 2);
		iReturn.bWithAudio = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);		
		iReturn.bindAudioChannel = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);		
		iReturn.bRedundancy = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);		
		iReturn.preAlarmTime = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);		
		iReturn.postAlarmTime = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);		
		iReturn.expired = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);		
		iReturn.supportRedundancy = m_util.bytes2short(testbyte);
		
		bais.close();
		
		dis.close();

		return iReturn;
	}
}
