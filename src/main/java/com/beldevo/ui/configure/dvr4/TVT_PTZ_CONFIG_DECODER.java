/*
 * Packs a PTZ decoder setting into an eight-byte record and unpacks it again. The record is four
 * single bytes followed by a 32-bit protocol value. deserialize starts iReadBefore bytes into the
 * buffer, and GetStructSize returns the length of 8.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class TVT_PTZ_CONFIG_DECODER{
	public byte					enable;
	public byte					address;
	public byte				    softCruise;
	public byte				    home;
	public int					protocol;
	
	public byte[] serialize()throws IOException{
		ByteArrayOutputStream  baos=new  ByteArrayOutputStream();
		DataOutputStream   dos  =   new  DataOutputStream(baos);
		
		MyUtil  m_util  = new  MyUtil();
		
		dos.writeByte(enable);
		dos.writeByte(address);
		dos.writeByte(softCruise);
		dos.writeByte(home);
		// protocol passes through ntohl before writeInt, and deserialize decodes it with
		// bytes2int, so the two sides must agree on byte order.
		dos.writeInt(m_util.ntohl(protocol));
		
		return baos.toByteArray();
	}
	public static TVT_PTZ_CONFIG_DECODER deserialize(byte[] data,int iReadBefore) throws IOException{
		ByteArrayInputStream  bais  =   new ByteArrayInputStream(data);
		DataInputStream  dis  =   new   DataInputStream(bais);
		TVT_PTZ_CONFIG_DECODER   iReturn  =  new  TVT_PTZ_CONFIG_DECODER();
		
		MyUtil m_util= new MyUtil();
		byte[] testbyte= new byte[4];
		
		// This only moves the stream past the prefix; the bytes read are written back over the
		// same positions of data.
		dis.read(data, 0, iReadBefore);
		
		iReturn.enable= dis.readByte();
		iReturn.address= dis.readByte();
		iReturn.softCruise= dis.readByte();
		iReturn.home= dis.readByte();
		dis.read(testbyte, 0, 4);
		iReturn.protocol= m_util.bytes2int(testbyte);
		
		return iReturn;
	}
	
	public static int GetStructSize(){
		return 8;
	}
}
