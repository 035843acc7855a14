/*
 * Pairs a serial port selector and usage mode with its DVR4_TVT_SERIAL settings as a 12-byte
 * block: two shorts, then the 8-byte serial block. serialize writes type, useMode and the nested
 * block in that order. deserialize slices the same widths back out and hands the last 8 bytes to
 * DVR4_TVT_SERIAL.deserialize at offset 0.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SERIAL_CONFIG
{
	public short	type;		// 0: SerialPort1, 1: SerialPort2, 2: SPI
	public short	useMode;		// 0: GENERAL, 1: PTZ
	public DVR4_TVT_SERIAL		serial;
	
	public DVR4_TVT_SERIAL_CONFIG()
	{
		// Created here so serialize can always call serial.serialize().
		serial= new DVR4_TVT_SERIAL();
	}	
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos= new ByteArrayOutputStream();
		DataOutputStream dos=new DataOutputStream(baos);
		byte[] testbyte;
		MyUtil m_util =new MyUtil();
		testbyte = m_util.short2bytes(type);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(useMode);
		dos.write(testbyte);		
		dos.write(serial.serialize());
		return baos.toByteArray();
	}
	
	static public DVR4_TVT_SERIAL_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException {
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_SERIAL_CONFIG iReturn=new DVR4_TVT_SERIAL_CONFIG();
		MyUtil m_util =new MyUtil();
		// Sized to the nested serial block (8 bytes), which also holds each 2-byte short.
		byte[] testbyte=new byte[DVR4_TVT_SERIAL.GetStructSize()];
		
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.type = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.useMode = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, DVR4_TVT_SERIAL.GetStructSize());
		iReturn.serial = DVR4_TVT_SERIAL.deserialize(testbyte, 0);
		
		return iReturn;	
	}

	static public int GetStructSize() {
		// 2+2+8 gives 12 bytes.
		return 2+2+DVR4_TVT_SERIAL.GetStructSize();
	}
}
