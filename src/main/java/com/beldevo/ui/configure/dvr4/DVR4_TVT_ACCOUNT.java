/*
 * Holds one user account and converts it to and from bytes. The layout is four single-byte flags,
 * six fixed-size byte buffers, then a nested DVR4_TVT_AUTHORITY block. serialize writes the fields
 * in the same order that deserialize reads them. GetStructSize adds the authority size to 704, the
 * bytes before it: 4 + 8 + 68 + 36 + 68 + 260 + 260.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ACCOUNT {
	
	public byte initial;				///<首次登录标志
	//51管理模式开关
	public byte enable;
	public byte bingMAC;
	public byte group;

	public byte[] MAC = new byte[8];
	public byte[] name = new byte[68];
	public byte[] password = new byte[36];
	public byte[] hint  = new byte[68];   	///<密码提示
	public byte[] email  = new byte[260];
	public byte[] remarks = new byte[260];
	public DVR4_TVT_AUTHORITY authority = new DVR4_TVT_AUTHORITY();	///<用户权限
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.writeByte(initial);
		dos.writeByte(enable);
		dos.writeByte(bingMAC);
		dos.writeByte(group);
		
		// Each buffer is written whole, so assigning an array of another length changes the output
		// size and shifts the authority block.
		dos.write(MAC);
		dos.write(name);
		dos.write(password);
		dos.write(hint);
		dos.write(email);
		dos.write(remarks);
		// The authority bytes come from its own serialize. Their length must equal
		// DVR4_TVT_AUTHORITY.GetStructSize for deserialize to line up.
		dos.write(authority.serialize());
		return baos.toByteArray();
	}
	public static int GetStructSize()
	{
		return 704 + DVR4_TVT_AUTHORITY.GetStructSize();
	}
	
	public static DVR4_TVT_ACCOUNT deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_ACCOUNT iReturn = new DVR4_TVT_ACCOUNT();
		// Sized to hold exactly the authority block. That block is copied out here and parsed from
		// offset 0.
		byte[] testbyte = new byte[DVR4_TVT_AUTHORITY.GetStructSize()] ;
		
		dis.read(data, 0, iReadBefore);
		
		iReturn.initial = dis.readByte();
		iReturn.enable = dis.readByte();
		iReturn.bingMAC = dis.readByte();
		iReturn.group = dis.readByte();
		
		// Each read fills the existing array, so the declared lengths fix how many bytes each
		// field takes.
		dis.read(iReturn.MAC, 0, iReturn.MAC.length);
		dis.read(iReturn.name, 0, iReturn.name.length);
		dis.read(iReturn.password, 0, iReturn.password.length);
		dis.read(iReturn.hint, 0, iReturn.hint.length);
		dis.read(iReturn.email, 0, iReturn.email.length);
		dis.read(iReturn.remarks, 0, iReturn.remarks.length);
		dis.read(testbyte, 0, DVR4_TVT_AUTHORITY.GetStructSize());
		
		iReturn.authority = DVR4_TVT_AUTHORITY.deserialize(testbyte, 0);
		
		bais.close();
		dis.close();

		return iReturn;
	}
}
