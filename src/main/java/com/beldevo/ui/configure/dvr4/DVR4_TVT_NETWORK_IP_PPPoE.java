/*
 * Encodes PPPoE settings as a 172-byte block: two 16-bit flags, then a 132-byte account buffer and
 * a 36-byte password buffer. serialize and deserialize share that field order, and GetStructSize
 * reports the fixed total.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_IP_PPPoE{
	public short supportPPPoE; // 是否支持PPPoE，0 : 不支持 ， 1 : 支持
	public short usePPPoE; // 是否绑定了PPPoE账号
	public byte[] account; // PPPoE用户名
	public byte[] password; // PPPoE用户密码
	
	public DVR4_TVT_NETWORK_IP_PPPoE()
	{
		// The 132- and 36-byte lengths decide both how much serialize writes and how much
		// deserialize reads, so they must agree with GetStructSize.
		account=new byte[128+4];
		password=new byte[32+4];
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util=new MyUtil();
		byte[] testbyte=null;
		
		testbyte = m_util.short2bytes(supportPPPoE);
		dos.write(testbyte);	
		testbyte = m_util.short2bytes(usePPPoE);
		dos.write(testbyte);	
		dos.write(account);
		dos.write(password);
		return baos.toByteArray();
	}
	
	public static  DVR4_TVT_NETWORK_IP_PPPoE deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_NETWORK_IP_PPPoE iReturn=new DVR4_TVT_NETWORK_IP_PPPoE();
		MyUtil m_util=new MyUtil();
		byte[] testbyte=new byte[2];
		
		// This skips the first iReadBefore bytes of the stream; data itself is left as it was.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.supportPPPoE = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.usePPPoE = m_util.bytes2short(testbyte);
		dis.read(iReturn.account, 0, iReturn.account.length);
		dis.read(iReturn.password, 0, iReturn.password.length);
		return iReturn;
	}
	
	public static int GetStructSize()
	{
		// 172 = 2 + 2 + 132 + 36.
		return 172;
	}
}
