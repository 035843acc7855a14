/*
 * Holds one camera's snapshot configuration as four shorts, a snap block and a schedule block, in
 * that order. serialize writes the shorts through m_util.short2bytes and then each nested block.
 * deserialize reads the same sequence back through one schedule-sized scratch buffer, handing each
 * slice to the nested type's deserialize at offset 0. GetStructSize sums the same parts.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// 抓图配置
class DVR4_TVT_SNAP_CONFIG
{	
	public short		deviceID;
	public short		cameraID;
	public short		bLock;	
	public short		supportSanpshot;	
	public DVR4_TVT_SNAP_CONFIG_SNAP	snap;
	public DVR4_TVT_SCHEDULE			schedule;
		
	public DVR4_TVT_SNAP_CONFIG()
	{
		snap = new DVR4_TVT_SNAP_CONFIG_SNAP();
		schedule = new DVR4_TVT_SCHEDULE();
	}	
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos= new ByteArrayOutputStream();
		DataOutputStream dos=new DataOutputStream(baos);
		byte[] testbyte;
		MyUtil m_util =new MyUtil();
		testbyte = m_util.short2bytes(deviceID);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(cameraID);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(bLock);
		dos.write(testbyte);	
		testbyte = m_util.short2bytes(supportSanpshot);
		dos.write(testbyte);		
		dos.write(snap.serialize());
		dos.write(schedule.serialize());
		return baos.toByteArray();
	}
	
	static public DVR4_TVT_SNAP_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException {
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_SNAP_CONFIG iReturn=new DVR4_TVT_SNAP_CONFIG();
		MyUtil m_util =new MyUtil();
		// The schedule is the largest piece, so its size bounds the scratch buffer.
		byte[] testbyte=new byte[DVR4_TVT_SCHEDULE.GetStructSize()];
		
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.deviceID = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.cameraID = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bLock = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.supportSanpshot = m_util.bytes2short(testbyte);
		// The snap block is read as a fixed 24 bytes while GetStructSize uses
		// DVR4_TVT_SNAP_CONFIG_SNAP.GetStructSize(), so both must describe the same width.
		dis.read(testbyte, 0, 24);
		iReturn.snap = DVR4_TVT_SNAP_CONFIG_SNAP.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
		// 00 is an octal literal equal to 0, so the schedule is parsed from the start of the
		// buffer.
		iReturn.schedule=DVR4_TVT_SCHEDULE.deserialize(testbyte, 00);
		
		return iReturn;
	}

	static public int GetStructSize()
	{
		return 2+2+2+2+DVR4_TVT_SNAP_CONFIG_SNAP.GetStructSize()+DVR4_TVT_SCHEDULE.GetStructSize();  
	}	
}
