/*
 * Groups four DVR4_TVT_AREA entries into one 32-byte block, each entry taking 8 bytes in array
 * order.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

// 遮挡侦测
class DVR4_TVT_SHELTER_CONFIG_AREA 
{
	public DVR4_TVT_AREA[]		area;
	
	
	public DVR4_TVT_SHELTER_CONFIG_AREA()
	{
		area = new DVR4_TVT_AREA[4];
	}	
	
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos= new ByteArrayOutputStream();
		DataOutputStream dos=new DataOutputStream(baos);
		// Empty slots are filled with a default area before writing, so the block is always 32
		// bytes; the new objects also stay stored in this instance.
		for(int i=0;i<4;i++){
			if(area[i]==null)
				area[i] = new DVR4_TVT_AREA();
			dos.write(area[i].serialize());
		}
		return baos.toByteArray();
	}

	
	/**
	 * iReadBefore is not used here; parsing always starts at the first byte of data.
	 */
	static public DVR4_TVT_SHELTER_CONFIG_AREA deserialize(byte[] data,int iReadBefore) throws IOException {
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_SHELTER_CONFIG_AREA iReturn=new DVR4_TVT_SHELTER_CONFIG_AREA();
		byte[] testbyte=new byte[8];
		for(int i=0;i<4;i++){
			dis.read(testbyte, 0, 8);
			iReturn.area[i] = DVR4_TVT_AREA.deserialize(testbyte, 0);
		}
		bais.close();
		dis.close();
		return iReturn;
	}
	static public int GetStructSize()
	{
		return 32;
	}
}
