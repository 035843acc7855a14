/*
 * Converts a VGA output setting between its fields and a byte record made of two 16-bit values,
 * three 32-bit values and the nested colour record. deserialize skips iReadBefore bytes and reads
 * the fields in the same order that serialize writes them.
 */
package com.beldevo.ui.configure.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TVT_BASIC_CONFIG_VGA{

	public short					videoOutType;
	public short					recv;
	public int 					resolutionMask;
	public int					 freshHz;
	public int             resolution;
	public DVR4_TVT_COLOR  color;
	
	TVT_BASIC_CONFIG_VGA(){
		color = new DVR4_TVT_COLOR();
	}
	
	public byte[] serialize()throws IOException{
		ByteArrayOutputStream  baos=new  ByteArrayOutputStream();
		DataOutputStream   dos  =   new  DataOutputStream(baos);
		
		ServerTool  m_util  = new  ServerTool();
		dos.write(m_util.short2bytes(videoOutType));
		dos.write(m_util.short2bytes(recv));
		// Each int goes through ntohl before the big-endian writeInt; deserialize reverses this
		// with bytes2int.
		dos.writeInt(m_util.ntohl(resolutionMask));
		dos.writeInt(m_util.ntohl(freshHz));
		dos.writeInt(m_util.ntohl(resolution));
        
		dos.write(color.serialize());
		return baos.toByteArray();
	}
	public static TVT_BASIC_CONFIG_VGA deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream  bais  =   new ByteArrayInputStream(data);
		DataInputStream  dis  =   new   DataInputStream(bais);
		TVT_BASIC_CONFIG_VGA   iReturn  =  new  TVT_BASIC_CONFIG_VGA();
		
		ServerTool m_util= new ServerTool();
		// The buffer is sized for the colour record, so the same array can hold both the 4-byte
		// ints and the colour bytes.
		byte[] testbyte= new byte[DVR4_TVT_COLOR.GetStructSize()];
		
		dis.read(data, 0, iReadBefore);
		
		dis.read(testbyte, 0, 2);
		iReturn.videoOutType= m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.recv= m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.resolutionMask= m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.freshHz= m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.resolution= m_util.bytes2int(testbyte);
		
		
		
		// The colour record starts 16 bytes after the prefix: 2 + 2 for the shorts and 4 + 4 + 4
		// for the ints.
		dis.read(testbyte, 0, DVR4_TVT_COLOR.GetStructSize());
		iReturn.color= DVR4_TVT_COLOR.deserialize(testbyte, 0);

		return iReturn;
	}
	
	public static int GetStructSize(){
		return 20;
	}	


}
