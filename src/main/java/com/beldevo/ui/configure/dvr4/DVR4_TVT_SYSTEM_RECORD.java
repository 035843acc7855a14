/*
 * Decodes a 5380-byte system record in a fixed order: two shorts, then 64 ints, then a 64x4 grid
 * of 16-byte DVR4_ENCODE entries, then 64 16-byte DVR4_RECORD entries. Each nested entry is copied
 * into a shared 16-byte buffer and handed to its own deserialize with offset 0.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_SYSTEM_RECORD
{
	public short	recv;
	public short	channelNum;
	
	public DVR4_ENCODE[][] 	encode;
	
	public int[]	recordType = new int[64];
	public DVR4_RECORD[] record;
	
    DVR4_TVT_SYSTEM_RECORD()
    {
    	// The arrays start full of nulls; deserialize fills every slot.
    	encode = new DVR4_ENCODE[64][4];
    	record = new DVR4_RECORD[64];
    }
	
	public static DVR4_TVT_SYSTEM_RECORD deserialize(byte[] data, int iReadBefore) throws IOException
    {
    	ByteArrayInputStream bais = new ByteArrayInputStream(data);
    	DataInputStream dis = new DataInputStream(bais);
    	DVR4_TVT_SYSTEM_RECORD iReturn = new DVR4_TVT_SYSTEM_RECORD();
    	
    	MyUtil m_util = new MyUtil();
    	
    	byte testbyte[] = new byte[16];
    	
    	// skip the bytes preceding this struct
    	dis.read(data, 0, iReadBefore);
    	
    	dis.read(testbyte, 0, 2);
    	iReturn.recv = m_util.bytes2short(testbyte);
    	
    	dis.read(testbyte, 0, 2);
    	iReturn.channelNum = m_util.bytes2short(testbyte);
    	
    	for(int i=0; i<64; i++)
    	{
    		// Reads 4 bytes into the front of the shared buffer for bytes2int.
    		dis.read(testbyte, 0, 4);
        	iReturn.recordType[i] = m_util.bytes2int(testbyte);
    	}
    	
    	for(int i=0; i<64; i++)
    	{
    		for(int j = 0; j<4; j++)
    		{
    			dis.read(testbyte, 0, 16);
            	iReturn.encode[i][j] = DVR4_ENCODE.deserialize(testbyte, 0);
    		}
    	}
    	
    	for(int i=0; i<64; i++)
    	{
    		dis.read(testbyte, 0, 16);
        	iReturn.record[i] = DVR4_RECORD.deserialize(testbyte, 0);
    	}
    	
    	bais.close();
    	dis.close();
    	
    	return iReturn;
    }
	
	public static int GetStructSize()
    {
    	// 2 + 2 + 64*4 + 64*4*16 + 64*16 = 4 + 256 + 4096 + 1024 = 5380.
    	return 5380;
    }
}
