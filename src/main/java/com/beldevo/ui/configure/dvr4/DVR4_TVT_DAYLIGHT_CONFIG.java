/*
 * Holds a 40-byte daylight-saving record: two shorts, an int offset, then four 8-byte sub-records
 * in the order weekDay1, inDSTTime, weekDay2, outDSTTime. The offset is kept in hours in memory
 * but carried in seconds in bytes, so serialize multiplies it by 3600 and deserialize divides it
 * by 3600. Each sub-record serializes itself. On read, each is copied into a scratch buffer and
 * parsed by its own deserialize from offset 0.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DAYLIGHT_CONFIG {
	
	public short enable;												//是否使能
	public short type; 													//DAYLIGHT_TYPE
	public int timeOffset; 												//偏移时间
	public DVR4_TVT_DAYLIGHT_CONFIG_WeekDay weekDay1 = new DVR4_TVT_DAYLIGHT_CONFIG_WeekDay();
    public DVR4_TVT_DAYLIGHT_CONFIG_InDSTTime inDSTTime = new DVR4_TVT_DAYLIGHT_CONFIG_InDSTTime();
    public DVR4_TVT_DAYLIGHT_CONFIG_WeekDay weekDay2 = new DVR4_TVT_DAYLIGHT_CONFIG_WeekDay();
    public DVR4_TVT_DAYLIGHT_CONFIG_OutDSTTime outDSTTime = new DVR4_TVT_DAYLIGHT_CONFIG_OutDSTTime();
  
    public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		byte[] testbyte = m_util.short2bytes(enable);
		dos.write(testbyte);		
		testbyte = m_util.short2bytes(type);
		dos.write(testbyte);
		
		// Converts hours to seconds, so a timeOffset of 2 is written as 7200.
		dos.writeInt(m_util.ntohl(timeOffset * 60 * 60));
		
		dos.write(weekDay1.serailize());
		dos.write(inDSTTime.serailize());
		dos.write(weekDay2.serailize());
		dos.write(outDSTTime.serailize());
		
		return baos.toByteArray();
	}
	
	public static DVR4_TVT_DAYLIGHT_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_DAYLIGHT_CONFIG iReturn = new DVR4_TVT_DAYLIGHT_CONFIG();
		// Eight bytes covers both the 4-byte int and each sub-record, which is also 8 bytes.
		byte[] testbyte = new byte[8];
		MyUtil m_util = new MyUtil();
		
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.enable = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.type = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 4);
		// Integer division truncates, so 5400 seconds becomes 1 and an offset that is not a whole
		// number of hours loses its remainder.
		iReturn.timeOffset = m_util.bytes2int(testbyte) / 60 / 60;
		
		// Sub-records are read in the same order serialize wrote them. The shared buffer is
		// overwritten each time before it is parsed.
		dis.read(testbyte, 0, DVR4_TVT_DAYLIGHT_CONFIG_WeekDay.GetStructSize());
		iReturn.weekDay1 = DVR4_TVT_DAYLIGHT_CONFIG_WeekDay.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_DAYLIGHT_CONFIG_InDSTTime.GetStructSize());
		iReturn.inDSTTime = DVR4_TVT_DAYLIGHT_CONFIG_InDSTTime.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_DAYLIGHT_CONFIG_WeekDay.GetStructSize());
		iReturn.weekDay2 = DVR4_TVT_DAYLIGHT_CONFIG_WeekDay.deserialize(testbyte, 0);	
		dis.read(testbyte, 0, DVR4_TVT_DAYLIGHT_CONFIG_OutDSTTime.GetStructSize());
		iReturn.outDSTTime = DVR4_TVT_DAYLIGHT_CONFIG_OutDSTTime.deserialize(testbyte, 0);
		
		return iReturn;	
	}
	
	public static int GetStructSize(){
		// The total is 2 × 2 + 4 + 8 × 2 + 8 + 8 = 40 bytes.
		return 
				2 * 2 +		//bool
				4 * 1 +		//int
				DVR4_TVT_DAYLIGHT_CONFIG_WeekDay.GetStructSize() * 2 + 	//Date配置结构体
				DVR4_TVT_DAYLIGHT_CONFIG_InDSTTime.GetStructSize() * 1 + 
				DVR4_TVT_DAYLIGHT_CONFIG_OutDSTTime.GetStructSize() * 1;	
	}
}
