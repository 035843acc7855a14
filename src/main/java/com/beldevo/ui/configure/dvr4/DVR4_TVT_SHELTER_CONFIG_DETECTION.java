/*
 * Holds shelter detection switches and timing as four shorts followed by a schedule block.
 * serialize writes enableSchedule, enable, maxHoldTime and holdTime in that order and then the
 * schedule, and deserialize reads the same order back. The enclosing shelter config uses
 * GetStructSize to decide how many bytes to pass here.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SHELTER_CONFIG_DETECTION 
{
	public	 short	enableSchedule;
	public short	enable;
	public short	maxHoldTime;
	public short	holdTime;
	public DVR4_TVT_SCHEDULE		schedule;
	
	
	
	public DVR4_TVT_SHELTER_CONFIG_DETECTION()
	{
		// Created here so serialize can call schedule.serialize() without a null check.
		schedule= new DVR4_TVT_SCHEDULE();
	}	
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos= new ByteArrayOutputStream();
		DataOutputStream dos=new DataOutputStream(baos);
		byte[] testbyte;
		MyUtil m_util =new MyUtil();
		
		testbyte = m_util.short2bytes(enableSchedule);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(enable);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(maxHoldTime);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(holdTime);
		dos.write(testbyte);
		dos.write(schedule.serialize());
		return baos.toByteArray();
	}
	static public DVR4_TVT_SHELTER_CONFIG_DETECTION deserialize(byte[] data,int iReadBefore) throws IOException {
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_SHELTER_CONFIG_DETECTION iReturn=new DVR4_TVT_SHELTER_CONFIG_DETECTION();
		// Sized for the schedule, which also holds each 2-byte short.
		byte[] testbyte=new byte[DVR4_TVT_SCHEDULE.GetStructSize()];
		MyUtil m_util =new MyUtil();
		// Moves the stream past the leading iReadBefore bytes.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.enableSchedule = m_util.bytes2short(testbyte);	
		
		dis.read(testbyte, 0, 2);
		iReturn.enable = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxHoldTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.holdTime = m_util.bytes2short(testbyte);
		// The schedule is taken at its full size and parsed from its start.
		dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
		iReturn.schedule = DVR4_TVT_SCHEDULE.deserialize(testbyte, 0);
		
		bais.close();
		dis.close();
		return iReturn;
	}
	/**
	 * The length is a fixed 1036 rather than 8 plus DVR4_TVT_SCHEDULE.GetStructSize(), so a change
	 * to the schedule layout does not show up here by itself.
	 */
	static public int GetStructSize()
	{
		return 1036; 
	}	

}
