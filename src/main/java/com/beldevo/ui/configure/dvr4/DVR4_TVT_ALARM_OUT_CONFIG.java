/*
 * Holds alarm output settings: four shorts, a relay block and a schedule block, written and read
 * in that order. serialize appends the nested bytes from the relay and schedule serialize methods.
 * deserialize skips iReadBefore bytes, reads the shorts, then copies each nested block into a
 * buffer and parses it from offset 0. GetStructSize is 8 plus both nested sizes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ALARM_OUT_CONFIG
{
	public short recv;
	public short deviceID;
	public short cameraID;
	public short bLock;				///<在时间表和配置之间切换

	public DVR4_TVT_ALARM_OUT_CONFIG_RELAY relay = new DVR4_TVT_ALARM_OUT_CONFIG_RELAY();///<告警输出
	public DVR4_TVT_SCHEDULE schedule = new DVR4_TVT_SCHEDULE();///<时间表

	public static int GetStructSize()
	{
		return ( 8 + DVR4_TVT_ALARM_OUT_CONFIG_RELAY.GetStructSize() 
				+ DVR4_TVT_SCHEDULE.GetStructSize() );
	}
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		MyUtil m_util = new MyUtil();		
		// Each short is converted by MyUtil, and the reads below use bytes2short in the same
		// order.
		byte[] testbyte = m_util.short2bytes(recv);
		dos.write(testbyte);
		
		testbyte = m_util.short2bytes(deviceID);
		dos.write(testbyte);
		
		testbyte = m_util.short2bytes(cameraID);
		dos.write(testbyte);
		
		testbyte = m_util.short2bytes(bLock);
		dos.write(testbyte);
		
		dos.write(relay.serialize());
		dos.write(schedule.serialize());
		
		return baos.toByteArray();

	}
	
	public static DVR4_TVT_ALARM_OUT_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_ALARM_OUT_CONFIG iReturn = new DVR4_TVT_ALARM_OUT_CONFIG();	
		// One buffer, sized for a schedule, holds each nested slice in turn.
		byte[] testbyte = new byte[DVR4_TVT_SCHEDULE.GetStructSize()];

		MyUtil m_util = new MyUtil();
		dis.read(data,0,iReadBefore);
		
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.deviceID = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.cameraID = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.bLock = m_util.bytes2short(testbyte);
		
		// 336 is the relay size, 8 + 68 + 260, the same as
		// DVR4_TVT_ALARM_OUT_CONFIG_RELAY.GetStructSize. A change to the relay layout needs this
		// literal changed too.
		dis.read(testbyte, 0, 336);
		iReturn.relay = DVR4_TVT_ALARM_OUT_CONFIG_RELAY.deserialize( testbyte, 0 );
		
		dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
		iReturn.schedule = DVR4_TVT_SCHEDULE.deserialize( testbyte, 0 );

		bais.close();
		dis.close();

		return iReturn;
	}
}
