/*
 * Describes one alarm input's settings and packs them into a fixed-layout byte block: four shorts,
 * three fixed-width byte arrays for area, name and address, then a schedule block. deserialize
 * walks the same layout in the order serialize writes it. GetStructSize sums the widths, which the
 * enclosing sensor config uses to know how many bytes to pass here.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

 // 报警配置
class DVR4_TVT_SENSOR_CONFIG_SENSOR
{
	public short		enable;
	public short		bNO;			// 默认值常开 1 常开 0 常闭	
	public short		maxHoldTime;	
	public short		holdTime;
	public byte[]		area;
	public byte[]		name;
	public byte[]		address;
	public DVR4_TVT_SCHEDULE	schedule;
	
	public DVR4_TVT_SENSOR_CONFIG_SENSOR()
	{
		// These lengths are part of the byte layout; serialize writes the arrays as they stand, so
		// an array of another length shifts every later field and no longer matches GetStructSize.
		area= new byte[68];
		name = new byte[68];
		address= new byte[260];
		schedule= new DVR4_TVT_SCHEDULE();
	}
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos= new ByteArrayOutputStream();
		DataOutputStream dos=new DataOutputStream(baos);
		byte[] testbyte;
		MyUtil m_util =new MyUtil();
		testbyte = m_util.short2bytes(enable);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(bNO);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(maxHoldTime);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(holdTime);
		dos.write(testbyte);
		dos.write(area);
		dos.write(name);
		dos.write(address);
		dos.write(schedule.serialize());
		return baos.toByteArray();
	}
	static public DVR4_TVT_SENSOR_CONFIG_SENSOR deserialize(byte[] data,int iReadBefore)throws IOException {
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_SENSOR_CONFIG_SENSOR iReturn=new DVR4_TVT_SENSOR_CONFIG_SENSOR();
		// The scratch buffer is sized to the schedule block, the largest piece read through it.
		byte[] testbyte=new byte[DVR4_TVT_SCHEDULE.GetStructSize()];
		MyUtil m_util =new MyUtil();
		dis.read(data, 0, iReadBefore);
		
		dis.read(testbyte, 0, 2);
		iReturn.enable = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bNO = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxHoldTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.holdTime = m_util.bytes2short(testbyte);
		
		// Each array is read straight into the new object's preallocated buffer, so exactly 68, 68
		// and 260 bytes are requested.
		dis.read(iReturn.area, 0, iReturn.area.length);
		dis.read(iReturn.name, 0, iReturn.name.length);
		dis.read(iReturn.address, 0, iReturn.address.length);
		// The schedule is taken at its full size.
		dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
		iReturn.schedule = DVR4_TVT_SCHEDULE.deserialize(testbyte, 0);
		
		bais.close();
		dis.close();
		return iReturn;		
	}
	static public int GetStructSize()
	{
		// For example, the fixed part is 8 bytes of shorts plus 396 bytes of text fields, so 404
		// bytes come before the schedule.
		return 2+2+2+2+(68+68+260)+DVR4_TVT_SCHEDULE.GetStructSize(); 
	}	
}
