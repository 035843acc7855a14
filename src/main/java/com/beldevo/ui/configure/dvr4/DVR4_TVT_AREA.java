/*
 * Converts a rectangle of four shorts (x, y, cx, cy) to and from bytes. serialize writes the
 * fields in declaration order through MyUtil.short2bytes. deserialize skips a caller-given prefix,
 * then reads the fields back in the same order as 2-byte pieces. GetStructSize reports the 8 bytes
 * this layout takes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_AREA {
	public short x;
	public short y;
	public short cx;
	public short cy;
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		byte testbyte[];
		testbyte = m_util.short2bytes(this.x);
		dos.write(testbyte);
		
		testbyte = m_util.short2bytes(this.y);
		dos.write(testbyte);
		
		testbyte = m_util.short2bytes(this.cx);
		dos.write(testbyte);
		
		testbyte = m_util.short2bytes(this.cy);
		dos.write(testbyte);
		
		return baos.toByteArray();	
	}
	
	public static DVR4_TVT_AREA deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);		
		DVR4_TVT_AREA iReturn = new DVR4_TVT_AREA();
		MyUtil m_util = new MyUtil();
		
		byte[] testbyte = new byte[2];
		// Reads the first iReadBefore bytes back into data at the same positions, which leaves
		// data unchanged and moves the stream to the record's start; with 16, x comes from bytes
		// 16-17.
		dis.read(data,0,iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.x = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.y = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.cx = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.cy = m_util.bytes2short(testbyte);

		bais.close();
		dis.close();
		
		return iReturn;
	}
	
	public static int GetStructSize()
	{
		int iReturn = 0;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		
		return iReturn;
	}
}
