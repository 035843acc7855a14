/*
 * Converts an HDMI output setting between its fields and a byte record. The record holds eight
 * 16-bit values, then two 32-bit values, then the nested colour record. serialize writes the
 * fields in that order, and deserialize reads them in the same order after skipping iReadBefore
 * bytes.
 */
package com.beldevo.ui.configure.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TVT_BASIC_CONFIG_HDMI{
	public short					videoOutType;
	public short					recv;
	public short					x;
	public short					y;
	public short					width;
	public short					height;
	public short					bAudio;
	public short					volume;
	public int 					    resolutionMask;
	public int 					    resolution;
    public DVR4_TVT_COLOR  color;
		
	TVT_BASIC_CONFIG_HDMI(){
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
		dos.write(m_util.short2bytes(bAudio));
		dos.write(m_util.short2bytes(volume));
		// Each int passes through ntohl before DataOutputStream.writeInt, which emits four bytes
		// most significant first; deserialize decodes them with bytes2int.
		dos.writeInt(m_util.ntohl(resolutionMask));
		dos.writeInt(m_util.ntohl(resolution));
        
		dos.write(color.serialize());
		return baos.toByteArray();
	}
	public static TVT_BASIC_CONFIG_HDMI deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream  bais  =   new ByteArrayInputStream(data);
		DataInputStream  dis  =   new   DataInputStream(bais);
		TVT_BASIC_CONFIG_HDMI   iReturn  =  new  TVT_BASIC_CONFIG_HDMI();
		
		ServerTool m_util= new ServerTool();
		byte[] testbyte= new byte[DVR4_TVT_COLOR.GetStructSize()];
		
		// This moves the stream past the first iReadBefore bytes; the bytes read are copied back
		// over the same positions of data.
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
		dis.read(testbyte, 0, 2);
		iReturn.bAudio= m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.volume= m_util.bytes2short(testbyte);
		// The ints come after eight 2-byte shorts, so resolutionMask starts 16 bytes past the
		// prefix.
		dis.read(testbyte, 0, 4);
		iReturn.resolutionMask= m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.resolution= m_util.bytes2int(testbyte);
		
		
		
		// The colour record begins 24 bytes after the prefix: 16 bytes for the eight shorts plus 8
		// bytes for the two ints.
		dis.read(testbyte, 0, DVR4_TVT_COLOR.GetStructSize());
		iReturn.color= DVR4_TVT_COLOR.deserialize(testbyte, 0);

		return iReturn;
	}
	
	public static int GetStructSize(){
		return 28;
	}
}
