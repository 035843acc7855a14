/*
 * Holds disk group settings as three short arrays and converts them to and from a fixed 256-byte
 * block. The block holds 32 bEnable shorts, then 32 disk shorts, then 64 camera shorts.
 * deserialize must keep that order, and DVR4_TVT_DISK_CONFIG relies on the 256-byte size when it
 * cuts the group out of its own block.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DISK_GROUP {
	
	/*
	 * 磁盘组的设置
	 */  
	
	public short bEnable[] = new short[32];			//这个组是否真的使用
	public short disk[] = new short[32];			//磁盘组中磁盘的个数
	public short camera[] = new short[64];		//这个磁盘组可以保存哪些摄象机的录象
	
	/**
	 * Two bytes per element: 256 in all while the arrays keep their default lengths.
	 */
	public byte[] serialize() throws IOException 
	{ 
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    DataOutputStream dos = new DataOutputStream(baos); 
	    
	    for(int i = 0; i < 32; i++)
	    {
	    	dos.writeShort(bEnable[i]);
	    }
	    for(int i = 0; i < 32; i++)
	    {
	    	dos.writeShort(disk[i]);
	    }
	    for(int i = 0; i < 64; i++)
	    {
	    	dos.writeShort(camera[i]);
	    }
	    
	    return baos.toByteArray(); 
	}
	
	public static DVR4_TVT_DISK_GROUP deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data); 
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_DISK_GROUP iReturn = new DVR4_TVT_DISK_GROUP();
		// Two bytes suffice because every field here is a short.
		byte[] testbyte = new byte[2];
		
		MyUtil m_util = new MyUtil();
		// Skips iReadBefore leading bytes; DVR4_TVT_DISK_CONFIG passes 0.
		dis.read(data,0,iReadBefore);
		for(int i = 0; i < 32; i++)
	    {
			dis.read(testbyte,0,2);
			iReturn.bEnable[i] = m_util.bytes2short(testbyte);
	    }
		for(int i = 0; i < 32; i++)
	    {
			dis.read(testbyte,0,2);
			iReturn.disk[i] = m_util.bytes2short(testbyte);
	    }
		for(int i = 0; i < 64; i++)
	    {
			dis.read(testbyte,0,2);
			iReturn.camera[i] = m_util.bytes2short(testbyte);
	    }
		bais.close();
		dis.close();
		return iReturn;
	}
	/**
	 * 256 = (32 + 32 + 64) shorts * 2 bytes.
	 */
	public static int GetStructSize()
	{
		return 256;
	}
}
