/*
 * Packs one camera's motion-alarm settings into a flat byte record and rebuilds them from it.
 * serialize writes four 2-byte shorts (recv, deviceID, cameraID, bLock), then the bytes of the
 * detection, area and handing sub-records, in that fixed order. deserialize reads the same fields
 * back in the same order and hands each sub-record's slice to that type's own deserialize.
 * GetStructSize adds up the same pieces, so the layout in all three methods has to change
 * together.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_MOTION_CONFIG
{
	public short recv;
	public short deviceID;
	public short cameraID;
	public short bLock;
	public DVR4_TVT_MOTION_CONFIG_DELECTION detection;			
	public DVR4_TVT_MOTION_CONFIG_AREA area;			
	public DVR4_TVT_ALARM_HANDING handing;
	
	/**
	 * All three sub-records are built up front, so serialize can call their serialize on a fresh
	 * instance without a null check; deserialize then replaces them with parsed ones.
	 */
	public DVR4_TVT_MOTION_CONFIG(){
		detection = new DVR4_TVT_MOTION_CONFIG_DELECTION();
		area = new DVR4_TVT_MOTION_CONFIG_AREA();
		handing = new DVR4_TVT_ALARM_HANDING();
	}
	
	public byte[] serialize() throws IOException
      {
		ByteArrayOutputStream	baos = new ByteArrayOutputStream();		
		DataOutputStream dos = new DataOutputStream(baos );
		byte[] testbyte; 
		MyUtil m_util = new MyUtil(); 
		testbyte = m_util.short2bytes(this.recv);
		dos.write(testbyte,0,testbyte.length);
		testbyte = m_util.short2bytes(this.deviceID);
		dos.write(testbyte,0,testbyte.length);		
		testbyte = m_util.short2bytes(this.cameraID);
		dos.write(testbyte,0,testbyte.length);		
		testbyte = m_util.short2bytes(this.bLock);
		dos.write(testbyte,0,testbyte.length);

		// Sub-records follow the 8-byte header directly with no length prefix, so a reader can
		// find each one only through the sizes GetStructSize reports.
		dos.write(this.detection.serialize());
		dos.write(this.area.serialize());
		dos.write(this.handing.serialize());
		
		
		return	baos.toByteArray();		
    }
	
	public static DVR4_TVT_MOTION_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);		
		DVR4_TVT_MOTION_CONFIG iReturn = new DVR4_TVT_MOTION_CONFIG();
		MyUtil m_util = new MyUtil();
		// One scratch buffer is reused for every read: each short uses its first two bytes, and
		// each sub-record read fills the first GetStructSize bytes of that type.
		final byte[] testbyte = new byte[DVR4_TVT_ALARM_HANDING.GetStructSize()];
		// consume the bytes that precede this struct
		dis.read(data,0,iReadBefore);
		dis.read(testbyte,0,2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);		
		iReturn.deviceID = m_util.bytes2short(testbyte);		
		dis.read(testbyte,0,2);
		iReturn.cameraID = m_util.bytes2short(testbyte);		
		dis.read(testbyte,0,2);
		iReturn.bLock = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,DVR4_TVT_MOTION_CONFIG_DELECTION.GetStructSize());
		// Each slice has already been cut out of the stream here, so the sub-record parses it from
		// offset 0.
		iReturn.detection = DVR4_TVT_MOTION_CONFIG_DELECTION.deserialize(testbyte,0);
		dis.read(testbyte,0,DVR4_TVT_MOTION_CONFIG_AREA.GetStructSize());
		iReturn.area = DVR4_TVT_MOTION_CONFIG_AREA.deserialize(testbyte,0);
		dis.read(testbyte,0,DVR4_TVT_ALARM_HANDING.GetStructSize());
		iReturn.handing = DVR4_TVT_ALARM_HANDING.deserialize(testbyte,0);
		return iReturn;
		
	}
	
	static public int GetStructSize(){
		// Eight bytes cover the four leading shorts; with detection at 1036 and area at 68, that
		// is 1112 bytes plus the handing size.
		return 8 + DVR4_TVT_MOTION_CONFIG_DELECTION.GetStructSize() + DVR4_TVT_MOTION_CONFIG_AREA.GetStructSize() +DVR4_TVT_ALARM_HANDING.GetStructSize();
	}
	
	

}
