/*
 * Converts a motion-detection record of four shorts and a schedule to and from bytes. The layout
 * is recv, enable, maxHoldTime, holdTime, then the schedule. GetStructSize gives 4 × 2 + 1024 =
 * 1036, counting the schedule as the 1024 bytes deserialize hands it.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_MOTION_CONFIG_DELECTION {
	
	public short recv;
	public short enable;
	public short maxHoldTime;
	public short holdTime;
	public DVR4_TVT_SCHEDULE schedule ;
	
	public DVR4_TVT_MOTION_CONFIG_DELECTION(){
		// The schedule is created here so that serialize always has one to append.
		schedule  = new DVR4_TVT_SCHEDULE();
	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream	baos = new ByteArrayOutputStream();		
		DataOutputStream dos = new DataOutputStream(baos);
		// Each short is byte-swapped so that writeShort emits the low byte first, as deserialize reads it.
		dos.writeShort(Short.reverseBytes(this.recv));
		dos.writeShort(Short.reverseBytes(this.enable));
		dos.writeShort(Short.reverseBytes(this.maxHoldTime));
		dos.writeShort(Short.reverseBytes(this.holdTime));
		// The schedule bytes are appended as produced, with no length prefix, so their length must
		// match the 1024 bytes deserialize reads for the record to stay at 1036 bytes.
		dos.write(this.schedule.serialize());
		return baos.toByteArray();
		
	}
	public static DVR4_TVT_MOTION_CONFIG_DELECTION deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_MOTION_CONFIG_DELECTION iReturn = new DVR4_TVT_MOTION_CONFIG_DELECTION();
		// The buffer is sized for the largest read, the 1024-byte schedule; the 2-byte reads use
		// only its start.
		final byte[] testbyte = new byte[1024];
		MyUtil m_util = new MyUtil();		
		dis.read(data,0,iReadBefore);		
		dis.read(testbyte,0,2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.enable = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.maxHoldTime = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.holdTime = m_util.bytes2short(testbyte);
		// The schedule is taken as a fixed 1024-byte slice and parsed from offset 0.
		dis.read(testbyte,0,1024);
		iReturn.schedule = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);		
		bais.close();
		dis.close();
		
		return iReturn;
		
	}
	
	static public int GetStructSize(){
		return 1036;
	}

}
