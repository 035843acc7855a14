/*
 * Holds one camera's shelter configuration as four shorts, then the detection block, the four-area
 * block and the alarm-handling block. serialize concatenates the parts in that order. deserialize
 * reads them back in the same order through one scratch buffer and passes each slice to the nested
 * type's deserialize at offset 0. GetStructSize adds the same pieces, so a layout change must be
 * made in all three methods.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// 遮挡配置
class DVR4_TVT_SHELTER_CONFIG
{	
	public short		recv;
	public short		deviceID;
	public short		cameraID;
	public short		bLock;
	public DVR4_TVT_SHELTER_CONFIG_DETECTION		detection;
	public DVR4_TVT_SHELTER_CONFIG_AREA				area;
	public DVR4_TVT_ALARM_HANDING					handing;
	
	public DVR4_TVT_SHELTER_CONFIG()
	{
		// All three parts are created up front so serialize never meets a null child.
		detection= new DVR4_TVT_SHELTER_CONFIG_DETECTION();
		area = new DVR4_TVT_SHELTER_CONFIG_AREA();
		handing = new DVR4_TVT_ALARM_HANDING();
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
		testbyte = m_util.short2bytes(cameraID);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(bLock);
		dos.write(testbyte);
		dos.write(detection.serialize());
		dos.write(area.serialize());
		dos.write(handing.serialize());
		return baos.toByteArray();
	}
	static public DVR4_TVT_SHELTER_CONFIG deserialize(byte[] data ,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_SHELTER_CONFIG iReturn=new DVR4_TVT_SHELTER_CONFIG();
		// Reused for every block, so its length must cover the detection read as well as handing.
		byte[] testbyte=new byte[DVR4_TVT_ALARM_HANDING.GetStructSize()];
		MyUtil m_util =new MyUtil();
		// Skips the first iReadBefore bytes; with 0, nothing is skipped.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.deviceID = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.cameraID = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bLock = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, DVR4_TVT_SHELTER_CONFIG_DETECTION.GetStructSize());
		iReturn.detection=DVR4_TVT_SHELTER_CONFIG_DETECTION.deserialize(testbyte, 0);
		// The 32 matches DVR4_TVT_SHELTER_CONFIG_AREA.GetStructSize (four 8-byte areas), so change
		// both together.
		dis.read(testbyte, 0, 32);
		iReturn.area=DVR4_TVT_SHELTER_CONFIG_AREA.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_ALARM_HANDING.GetStructSize());
		iReturn.handing = DVR4_TVT_ALARM_HANDING.deserialize(testbyte, 0);
		bais.close();
		dis.close();
		return iReturn;
	}
	
	static public int GetStructSize()
	{
		// For example, 8 bytes of shorts plus 1036 for detection plus 32 for the areas, plus the
		// handing size.
		return 2+2+2+2+DVR4_TVT_SHELTER_CONFIG_DETECTION.GetStructSize()+DVR4_TVT_SHELTER_CONFIG_AREA.GetStructSize()+DVR4_TVT_ALARM_HANDING.GetStructSize();  
	}	
}
