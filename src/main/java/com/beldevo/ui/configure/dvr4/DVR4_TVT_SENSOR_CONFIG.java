/*
 * Holds one alarm-sensor configuration record and converts it to and from a flat byte block. The
 * block is four 2-byte shorts, then the nested sensor block, then the alarm-handling block.
 * serialize appends each part in field order, and deserialize reads the same order back.
 * GetStructSize gives the total length, so all three methods must change together if a field is
 * added or moved.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// 报警配置
class DVR4_TVT_SENSOR_CONFIG
{	
	public short		recv;
	public short		deviceID;
	public short		channel;
	public short		bLock;
	public DVR4_TVT_SENSOR_CONFIG_SENSOR		sensor;
	public DVR4_TVT_ALARM_HANDING	handing;
	
	public DVR4_TVT_SENSOR_CONFIG()
	{
		// Both nested objects are created here so serialize can call them without a null check.
		sensor= new DVR4_TVT_SENSOR_CONFIG_SENSOR();
		handing= new DVR4_TVT_ALARM_HANDING();
	}	
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos= new ByteArrayOutputStream();
		DataOutputStream dos=new DataOutputStream(baos);
		byte[] testbyte;
		MyUtil m_util =new MyUtil();
		testbyte = m_util.short2bytes(recv);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(deviceID);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(channel);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(bLock);
		dos.write(testbyte);
		dos.write(sensor.serialize());
		dos.write(handing.serialize());
		return baos.toByteArray();
	}
	static public DVR4_TVT_SENSOR_CONFIG deserialize(byte[] data ,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_SENSOR_CONFIG iReturn=new DVR4_TVT_SENSOR_CONFIG();
		// One scratch buffer serves every field and its length comes from the handing size, so it
		// must also be at least as long as the sensor block read into it.
		byte[] testbyte=new byte[DVR4_TVT_ALARM_HANDING.GetStructSize()];
		MyUtil m_util =new MyUtil();
		// Advances the stream past the first iReadBefore bytes; they are copied from the start of
		// data onto themselves, so the array content is unchanged.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.deviceID= m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.channel = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bLock = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, DVR4_TVT_SENSOR_CONFIG_SENSOR.GetStructSize());
		iReturn.sensor=DVR4_TVT_SENSOR_CONFIG_SENSOR.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_ALARM_HANDING.GetStructSize());
		iReturn.handing = DVR4_TVT_ALARM_HANDING.deserialize(testbyte, 0);
		bais.close();
		dis.close();
		return iReturn;		
	}
	
	static public int GetStructSize()
	{
		// The first 4+4 counts the four 2-byte shorts recv, deviceID, channel and bLock.
		return 4+4+DVR4_TVT_SENSOR_CONFIG_SENSOR.GetStructSize()+DVR4_TVT_ALARM_HANDING.GetStructSize();  
	}
}
