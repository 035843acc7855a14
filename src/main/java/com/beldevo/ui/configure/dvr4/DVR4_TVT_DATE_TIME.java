/*
 * Models an 8-byte time record, a seconds int followed by a microseconds int, and converts it to
 * and from bytes. The stream overload takes a window of GetStructSize bytes from MyUtil.Peek and
 * passes it to the array parser at offset 0. serialize writes both ints with writeInt after
 * passing each through MyUtil.ntohl.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_TVT_DATE_TIME {
	public int seconds;// 1970-1-1 00:00到现在的秒数
	public int microsecond;// 微秒数
	
	public static DVR4_TVT_DATE_TIME deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		return deserialize(MyUtil.Peek(dis, iReadBefore, GetStructSize()), 0);
	}

	public static DVR4_TVT_DATE_TIME deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		
		DVR4_TVT_DATE_TIME mTime = new DVR4_TVT_DATE_TIME();
		
		// Skips the first iReadBefore bytes so the two ints are taken from that offset.
		dis.read(data, 0, iReadBefore);
		
		// One 4-byte buffer is reused for both ints, and each read overwrites it before
		// conversion.
		byte[] testbyte = new byte[4];
		dis.read(testbyte, 0, 4);
		mTime.seconds = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		mTime.microsecond = m_util.bytes2int(testbyte);
		
		bais.close();
		dis.close();			
		return mTime;
	}
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		dos.writeInt(m_util.ntohl(seconds));
		dos.writeInt(m_util.ntohl(microsecond));
		
		return baos.toByteArray();
	}	
	public static int GetStructSize(){
		return 4 * 2;
	}
	
	public long GetTime(){
		// The cast comes before the multiply so the product is computed in long. For example,
		// seconds 5000 and microsecond 250 give 5,000,000,250, which would overflow an int.
		return (long) seconds * 1000 * 1000 + microsecond; 
	}
}
