/*
 * Holds one alarm relay and converts it to and from bytes. The layout is four shorts, then a
 * 68-byte name and a 260-byte address, in the same order both ways. Shorts go through MyUtil.
 * GetStructSize is 8 + 68 + 260 = 336, the byte count DVR4_TVT_ALARM_OUT_CONFIG reads for this
 * block.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ALARM_OUT_CONFIG_RELAY
{
	public short recv;
	public short enable;
	public short maxHoldTime;
	public short holdTime;	

	public byte [] name = new byte[68];
	public byte [] address = new byte[260];
	

	public byte[] serialize() throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		MyUtil m_util = new MyUtil();		
		byte[] testbyte = m_util.short2bytes(recv);
		dos.write(testbyte);
		
		testbyte = m_util.short2bytes(enable);
		dos.write(testbyte);
		
		testbyte = m_util.short2bytes(maxHoldTime);
		dos.write(testbyte);
		
		testbyte = m_util.short2bytes(holdTime);
		dos.write(testbyte);
		
		// The buffers are written whole, so the output is 336 bytes only while name and address
		// keep lengths of 68 and 260.
		dos.write(name);
		dos.write(address);

		return baos.toByteArray();
	}

	public static int GetStructSize()
	{
		return ( 8 + 68 + 260 );
	}
	
	public static DVR4_TVT_ALARM_OUT_CONFIG_RELAY deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_ALARM_OUT_CONFIG_RELAY iReturn = new DVR4_TVT_ALARM_OUT_CONFIG_RELAY();	
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2] ;

		// Skips the first iReadBefore bytes so that parsing starts at the relay's offset.
		dis.read(data,0,iReadBefore);
	    
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.enable = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.maxHoldTime = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.holdTime = m_util.bytes2short(testbyte);
		
		// Reads fill the existing arrays, so their lengths set how many bytes each field takes.
		dis.read(iReturn.name, 0, iReturn.name.length);
		dis.read(iReturn.address, 0, iReturn.address.length);
		
		return iReturn;
	}
}
