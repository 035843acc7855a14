/*
 * Holds the 8-byte time record that closes DVR4_TVT_DAYLIGHT_CONFIG, after weekDay2. It has four
 * shorts, recv, hour, minute and second, each turned into two bytes by MyUtil.short2bytes and read
 * back with bytes2short in the same order. Its layout matches DVR4_TVT_DAYLIGHT_CONFIG_InDSTTime.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DAYLIGHT_CONFIG_OutDSTTime {
	public short recv;
	public short hour;
	public short minute;
	public short second;   
	
	public byte[] serailize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		byte[] testbyte = m_util.short2bytes(recv);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(hour);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(minute);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(second);
	    dos.write(testbyte);
	    
		return baos.toByteArray();
	}
	
	public static DVR4_TVT_DAYLIGHT_CONFIG_OutDSTTime deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_DAYLIGHT_CONFIG_OutDSTTime iReturn = new DVR4_TVT_DAYLIGHT_CONFIG_OutDSTTime();
		MyUtil m_util = new MyUtil();
		
		// This two-byte scratch buffer is overwritten by each field read.
		byte[] testbyte = new byte[2];
		// Discards iReadBefore leading bytes before the four fields are read.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.hour = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.minute = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.second = m_util.bytes2short(testbyte);
		
		return iReturn;	
	}
	
	public static int GetStructSize(){
		// 4 shorts × 2 bytes = 8, and the parent sizes its read of this record from this value.
		return 2 * 4;
	}
}
