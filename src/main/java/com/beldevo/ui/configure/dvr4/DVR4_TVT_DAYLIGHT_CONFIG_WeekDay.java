/*
 * Holds an 8-byte rule of four shorts, recv, month, week and wDay, converted through
 * MyUtil.short2bytes and bytes2short in that order. DVR4_TVT_DAYLIGHT_CONFIG holds two of them,
 * weekDay1 before inDSTTime and weekDay2 before outDSTTime, and reads each from its own 8-byte
 * slice.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DAYLIGHT_CONFIG_WeekDay {
	public short recv;
	public short month;
	public short week;
	public short wDay;   
	
	public byte[] serailize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		byte[] testbyte = m_util.short2bytes(recv);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(month);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(week);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(wDay);
	    dos.write(testbyte);
	    
		return baos.toByteArray();
	}
	
	public static DVR4_TVT_DAYLIGHT_CONFIG_WeekDay deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_DAYLIGHT_CONFIG_WeekDay iReturn = new DVR4_TVT_DAYLIGHT_CONFIG_WeekDay();
		MyUtil m_util = new MyUtil();
		
		// A reused two-byte buffer; each read replaces its contents before conversion.
		byte[] testbyte = new byte[2];
		// Skips iReadBefore bytes; the parent passes 0 for both of its instances.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.month = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.week = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.wDay = m_util.bytes2short(testbyte);
		
		return iReturn;	
	}
	
	public static int GetStructSize(){
		// 4 × 2 = 8, counted twice in the parent's 40-byte total.
		return 2 * 4;
	}
}
