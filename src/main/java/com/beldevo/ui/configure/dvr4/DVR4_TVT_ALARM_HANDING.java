/*
 * Holds alarm handling settings and converts them to and from bytes. The parts are two shorts, an
 * alarm-out trigger block, an advanced trigger block and a 1024-byte extraParam. serialize writes
 * all five parts in order. deserialize starts at offset iReadBefore and reads the two shorts and
 * both nested blocks. GetStructSize counts 4 bytes for the shorts, 1024 for extraParam, and both
 * nested sizes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ALARM_HANDING {
	public short	recv;
	public short	supportToTrigger;			///<是否支持触发

	public DVR4_TVT_TRIGGER_ALARM_OUT alarmOut = new DVR4_TVT_TRIGGER_ALARM_OUT();///<触发控制器输出信号
	public DVR4_TVT_TRIGGER_ADVANCED trigger = new DVR4_TVT_TRIGGER_ADVANCED();
	
	public byte[] extraParam = new byte[1024];			///<保留，按字节对齐
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		MyUtil m_util = new MyUtil();		
		// Shorts go through MyUtil rather than writeShort. Their byte order is therefore MyUtil's,
		// and it must match bytes2short on the read side.
		byte[] testbyte = m_util.short2bytes(recv);
		dos.write(testbyte);
		
		testbyte = m_util.short2bytes(supportToTrigger);
		dos.write(testbyte);
		
		dos.write(alarmOut.serialize());
		dos.write(trigger.serialize());
		// extraParam adds its full 1024 bytes, which GetStructSize counts.
		dos.write(extraParam);
			
		return baos.toByteArray();

	}
	
	public static int GetStructSize()
	{
		return (
				1024 + 4 + DVR4_TVT_TRIGGER_ALARM_OUT.GetStructSize() 
				+ DVR4_TVT_TRIGGER_ADVANCED.GetStructSize()
				);
	}
	
	public static DVR4_TVT_ALARM_HANDING deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_ALARM_HANDING iReturn = new DVR4_TVT_ALARM_HANDING();	
		// Sized for the larger of the two nested blocks read below.
		byte[] testbyte = new byte[DVR4_TVT_TRIGGER_ADVANCED.GetStructSize()];

		MyUtil m_util=new MyUtil();
		// Skips the first iReadBefore bytes so the fields are read from that offset.
		dis.read(data,0,iReadBefore);
		
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.supportToTrigger = m_util.bytes2short(testbyte);
	
		// Nested blocks are cut out by their sizes, and each is parsed from offset 0.
		dis.read(testbyte, 0, DVR4_TVT_TRIGGER_ALARM_OUT.GetStructSize());
		iReturn.alarmOut = DVR4_TVT_TRIGGER_ALARM_OUT.deserialize(testbyte, 0);
		
		dis.read(testbyte, 0, DVR4_TVT_TRIGGER_ADVANCED.GetStructSize());
		iReturn.trigger = DVR4_TVT_TRIGGER_ADVANCED.deserialize(testbyte, 0);

		bais.close();
		dis.close();

		return iReturn;
	}
}
