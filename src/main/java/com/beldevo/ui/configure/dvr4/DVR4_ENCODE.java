/*
 * Decodes one stream-encoding record of eight consecutive shorts, in field order. The offset
 * argument says how many leading bytes to skip.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

//码流信息结构
class DVR4_ENCODE{
	public short resolution;		//分辨率
	public short rate;				//帧率
	public short encodeType;			//压缩方式
	public short quality;			//质量
	public short minBitrate;			//最小码流(CBR)
	public short maxBitrate;			//最大码流(CBR)
	public short GOP;				//GOP
	public short supportGOP;			//是否支持GOP 0-不支持，1-支持
	
	/**
	 * 16 = eight short fields of 2 bytes each.
	 */
	public static int GetStructSize(){
		return 16;
	}
	public static  DVR4_ENCODE deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_ENCODE iReturn = new DVR4_ENCODE();
		MyUtil m_util = new MyUtil();
		
		byte[] testbyte = new byte[2];
		// Skipping happens before any field is read, so with iReadBefore 0 parsing starts at byte
		// 0.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.resolution = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.rate = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.encodeType = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.quality = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.minBitrate = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxBitrate = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.GOP = m_util.bytes2short(testbyte);
		// supportGOP is read last, so the GOP field just before it is filled whether or not the
		// device claims GOP support.
		dis.read(testbyte, 0, 2);
		iReturn.supportGOP = m_util.bytes2short(testbyte);

		bais.close();
		dis.close();
		
		return iReturn;
	}
}
