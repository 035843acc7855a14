/*
 * Holds a motion-detection area record and converts it to and from bytes: two shorts for the
 * sensitivity settings, followed by eight fixed 8-byte area entries, in that order. The record is
 * always 2 + 2 + 8 × 8 = 68 bytes, which is what GetStructSize reports to enclosing records.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_MOTION_CONFIG_AREA {
	
	public short definedSens;
	public short sensitivity;
	public DVR4_TVT_AREA[] detectArea;

	public DVR4_TVT_MOTION_CONFIG_AREA(){
		// The array always has eight slots, matching the eight entries serialize writes and
		// deserialize fills; the slots start out null.
		detectArea =  new DVR4_TVT_AREA[8];
	}
	
	public byte[] serialize() throws IOException
      {
		ByteArrayOutputStream	baos = new ByteArrayOutputStream();		
		DataOutputStream dos = new DataOutputStream(baos);
		byte[] testbyte; 
		MyUtil m_util = new MyUtil(); 
		testbyte = m_util.short2bytes(this.definedSens);
		dos.write(testbyte,0,testbyte.length);
		testbyte = m_util.short2bytes(this.sensitivity);
		dos.write(testbyte,0,testbyte.length);

		for(int i= 0;i<8;i++){
			// Empty slots are filled in place with a default area, so all eight entries are always
			// written and the length stays 68; as a side effect, the object itself is changed.
			if(detectArea[i]==null) detectArea[i] = new DVR4_TVT_AREA();
			dos.write(detectArea[i].serialize());
		}		
		
		return	baos.toByteArray();		
    }
	
	public static DVR4_TVT_MOTION_CONFIG_AREA deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);		
		DVR4_TVT_MOTION_CONFIG_AREA iReturn = new DVR4_TVT_MOTION_CONFIG_AREA();
		final byte[] testbyte = new byte[8];
		MyUtil m_util = new MyUtil();
		dis.read(data,0,iReadBefore);		
		dis.read(testbyte,0,2);
		iReturn.definedSens = m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.sensitivity = m_util.bytes2short(testbyte);
		for(int i = 0;i< 8;i++){
			// Each entry is read as its own 8-byte slice and parsed from offset 0.
			dis.read(testbyte,0, 8);
			iReturn.detectArea[i] = DVR4_TVT_AREA.deserialize(testbyte,0);
		}
		bais.close();
		dis.close();
		return iReturn;
		
	}
	
	static public int GetStructSize(){
		return 68;
	}

}
