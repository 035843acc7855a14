/*
 * Holds a 548-byte date and time settings record: fourteen shorts followed by two 260-byte
 * buffers, written and read in declaration order. serialize turns each short into two bytes with
 * ServerTool.short2bytes and appends the buffers verbatim. deserialize skips a prefix the caller
 * gives, then reads the same sequence back with ServerTool.bytes2short. The order of writes and
 * reads is the byte layout, so both methods and GetStructSize must change together.
 */
package com.beldevo.ui.configure.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DATE_TIME_CONFIG {

	public short recv;		//暂时没有使用，用来补齐结构体成员对齐
	public short block;		//暂时没有使用，用来补齐结构体成员对齐
	public short supportModifyDateFormat;	//客户端是否可以修改日期格式
	public short supportModifyTimeFormat;	//客户端是否可以修改时间格式
	public short bSupportAutoModify;		//客户端是否可以修改日期和时间
	public short bAutoModify;				//是否自动修改日期和时间
	public short dateFormat;				//日期格式(DVR4_TVT_DATE_FORMAT_TYPE)
	public short timeFormat;				//时间格式(DVR4_TVT_TIME_FORMAT_TYPE)

	public short timeZone;
	public short firstWeekDay; 				//一周的第一天
	
	public short bSupportSetNTPServer;
	public short enableNTP;
	public short updatePeriod;
	public short ntpPort;
	/**
	 * These are fixed 260-byte buffers. serialize writes whatever length they hold, so replacing
	 * either with an array of another length moves the record size away from 548.
	 */
	public byte [] ntpServerAddr = new byte[260];		
	public byte [] daylight = new byte[260];	
	
		
	/**
	 * Fields must be written in the same order deserialize reads them, and moving one line shifts
	 * every field after it.
	 */
	public byte[] serialize() throws IOException{
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		
		dos.write(m_util.short2bytes(recv));
		dos.write(m_util.short2bytes(block));
		dos.write(m_util.short2bytes(supportModifyDateFormat));
		dos.write(m_util.short2bytes(supportModifyTimeFormat));
		dos.write(m_util.short2bytes(bSupportAutoModify));
		dos.write(m_util.short2bytes(bAutoModify));
		dos.write(m_util.short2bytes(dateFormat));
		dos.write(m_util.short2bytes(timeFormat));
		dos.write(m_util.short2bytes(timeZone));
		dos.write(m_util.short2bytes(firstWeekDay));
		
		dos.write(m_util.short2bytes(bSupportSetNTPServer));
		dos.write(m_util.short2bytes(enableNTP));
		dos.write(m_util.short2bytes(updatePeriod));
		dos.write(m_util.short2bytes(ntpPort));
		dos.write(ntpServerAddr);
		dos.write(daylight);
		
		return baos.toByteArray();
	}
	
	public static DVR4_TVT_DATE_TIME_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_DATE_TIME_CONFIG iReturn = new DVR4_TVT_DATE_TIME_CONFIG();
		ServerTool m_util = new ServerTool();
		// One 260-byte scratch buffer is reused here. Each short read fills only its first two
		// bytes before conversion.
		byte[] testbyte = new byte[260];
		
		// Consumes iReadBefore bytes so the fields are parsed starting at that offset.
		dis.read(data, 0, iReadBefore);
		
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.block = m_util.bytes2short(testbyte);		
		dis.read(testbyte, 0, 2);
		iReturn.supportModifyDateFormat = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.supportModifyTimeFormat = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bSupportAutoModify = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bAutoModify = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.dateFormat = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.timeFormat = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.timeZone = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.firstWeekDay = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.bSupportSetNTPServer = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.enableNTP = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.updatePeriod = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.ntpPort = m_util.bytes2short(testbyte);
		// The two buffers are filled in place on the new object, 260 bytes each.
		dis.read(iReturn.ntpServerAddr, 0, 260);
		dis.read(iReturn.daylight, 0, 260);
		
		bais.close();
		dis.close();
		return iReturn;		
	}
	
	public static int GetStructSize(){
		// Fourteen shorts at 2 bytes each give 28, plus 2 × 260 for the buffers: 28 + 520 = 548.
		return 548;
	}
}
