/*
 * Converts one composite video output setting between its fields and a flat byte record. serialize
 * writes six 16-bit values and then the nested colour record. deserialize skips a prefix chosen by
 * the caller and reads the same fields back in the same order. GetStructSize adds twelve bytes for
 * the shorts to the colour record size, so the field order must match the record layout exactly.
 */
package com.beldevo.ui.configure.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TVT_BASIC_CONFIG_CVBS{
	public short					videoOutType;
	public short					recv;
	public short					x;
	public short					y;
	public short					width;
	public short					height;
	public DVR4_TVT_COLOR  color;
	
	TVT_BASIC_CONFIG_CVBS(){
		color = new DVR4_TVT_COLOR();
	}
	
	public byte[] serialize()throws IOException{
		ByteArrayOutputStream  baos=new  ByteArrayOutputStream();
		DataOutputStream   dos  =   new  DataOutputStream(baos);
		
		ServerTool  m_util  = new  ServerTool();
		dos.write(m_util.short2bytes(videoOutType));
		dos.write(m_util.short2bytes(recv));
		dos.write(m_util.short2bytes(x));
		dos.write(m_util.short2bytes(y));
		dos.write(m_util.short2bytes(width));
		dos.write(m_util.short2bytes(height));
		dos.write(color.serialize());
		return baos.toByteArray();
	}
	public static TVT_BASIC_CONFIG_CVBS deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream  bais  =   new ByteArrayInputStream(data);
		DataInputStream  dis  =   new   DataInputStream(bais);
		TVT_BASIC_CONFIG_CVBS   iReturn  =  new  TVT_BASIC_CONFIG_CVBS();
		
		ServerTool m_util= new ServerTool();
		// One scratch buffer, sized for the colour record, is reused for every field; each short
		// read fills only its first two bytes.
		byte[] testbyte= new byte[DVR4_TVT_COLOR.GetStructSize()];
		
		// This only moves the stream past iReadBefore bytes. The bytes read land back in data at
		// the same positions, so the fields then start at that offset.
		dis.read(data, 0, iReadBefore);
		
		dis.read(testbyte, 0, 2);
		iReturn.videoOutType= m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.recv= m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.x= m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.y= m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.width= m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.height= m_util.bytes2short(testbyte);
		
		
		// The colour record starts 12 bytes after the skipped prefix, past six 2-byte shorts, and
		// is parsed from position 0 of the scratch buffer.
		dis.read(testbyte, 0, DVR4_TVT_COLOR.GetStructSize());
		iReturn.color= DVR4_TVT_COLOR.deserialize(testbyte, 0);

		return iReturn;
	}
	
	public static int GetStructSize(){
		return DVR4_TVT_COLOR.GetStructSize() + 12;
	}
}
