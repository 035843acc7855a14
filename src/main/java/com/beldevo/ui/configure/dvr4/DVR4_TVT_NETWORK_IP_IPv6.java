/*
 * Encodes an IPv6 address configuration as a 168-byte block: two 16-bit fields, a 32-bit
 * subnetMask field and four 40-byte address buffers. serialize and deserialize use the same field
 * order. GetStructSize gives the fixed length that parent records rely on when slicing.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_IP_IPv6 {
	public short recv;
	public short useDHCP; // 是否使用DHCP： 0：不使用,（IP/gateway/preferredDNS/alternateDNS）
	public int subnetMask; // 子网掩码的长度，允许值为1~255	
	public byte[] IP; // IP地址的长度不能超过40
	public byte[] gateway; // 网关的长度不能超过40
	public byte[] preferredDNS; // 首选dns的长度不能超过40
	public byte[] alternateDNS; // 备用dns的长度不能超过40
	
	public DVR4_TVT_NETWORK_IP_IPv6()
	{
		// Each buffer is fixed at 40 bytes and written whole, so giving one a different length
		// would shift every later field.
		IP=new byte[40];
		gateway=new byte[40];
		preferredDNS=new byte[40];
		alternateDNS=new byte[40];
	}
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util=new MyUtil();
		byte[] testbyte=null;
		
		testbyte = m_util.short2bytes(recv);
		dos.write(testbyte);	
		testbyte = m_util.short2bytes(useDHCP);
		dos.write(testbyte);		
		// subnetMask is converted with m_util.ntohl before writeInt, and deserialize decodes it
		// with m_util.bytes2int, so the two calls must stay paired.
		dos.writeInt(m_util.ntohl(subnetMask));
		dos.write(IP);
		dos.write(gateway);
		dos.write(preferredDNS);
		dos.write(alternateDNS);
		return baos.toByteArray();
	}
	
	public static  DVR4_TVT_NETWORK_IP_IPv6 deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_NETWORK_IP_IPv6 iReturn=new DVR4_TVT_NETWORK_IP_IPv6();
		MyUtil m_util=new MyUtil();
		// Four bytes, so the same buffer serves both shorts and the 4-byte subnetMask.
		byte[] testbyte=new byte[4];
		
		// This skips the first iReadBefore bytes of the stream; data itself is left as it was.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.useDHCP = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.subnetMask = m_util.bytes2int(testbyte);
		dis.read(iReturn.IP, 0, iReturn.IP.length);
		dis.read(iReturn.gateway, 0, iReturn.gateway.length);
		dis.read(iReturn.preferredDNS, 0, iReturn.preferredDNS.length);
		dis.read(iReturn.alternateDNS, 0, iReturn.alternateDNS.length);
		return iReturn;
	}

	public static int GetStructSize()
	{
		// 168 = 2 + 2 + 4 + 4 x 40.
		return 168;
	}
}
