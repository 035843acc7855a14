/*
 * Encodes an IPv4 address configuration as an 84-byte block: two 16-bit fields followed by five
 * 16-byte buffers for the IP, mask, gateway and two DNS servers. serialize and deserialize walk
 * the fields in the same order. GetStructSize returns the fixed total that parent records use to
 * slice this block out of a larger buffer.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_IP_IPv4 {
	public short recv;
	public short useDHCP; 		//是否使用DHCP： 0：不使用,（IP/subnetMask/gateway/preferredDNS/alternateDNS） 1:使用
	public byte[] IP; // IP地址
	public byte[] subnetMask; // 子网掩码
	public byte[] gateway; // 网关
	public byte[] preferredDNS; // 首选dns
	public byte[] alternateDNS; // 备用dns

	public DVR4_TVT_NETWORK_IP_IPv4()
	{
		// Each address buffer is fixed at 16 bytes. serialize writes the arrays as they stand, so
		// a different length would shift every later field and break the 84-byte layout.
		IP=new byte[16];
		subnetMask=new byte[16];
		gateway=new byte[16];
		preferredDNS=new byte[16];
		alternateDNS=new byte[16];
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
		dos.write(IP);
		dos.write(subnetMask);
		dos.write(gateway);
		dos.write(preferredDNS);
		dos.write(alternateDNS);
		return baos.toByteArray();
	}
	
	public static  DVR4_TVT_NETWORK_IP_IPv4 deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_NETWORK_IP_IPv4 iReturn=new DVR4_TVT_NETWORK_IP_IPv4();
		MyUtil m_util=new MyUtil();
		// Two bytes are enough because only the two shorts pass through this buffer; the address
		// arrays are read directly.
		byte[] testbyte=new byte[2];
		
		// This skips the first iReadBefore bytes of the stream; data itself is left as it was.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.useDHCP = m_util.bytes2short(testbyte);
		dis.read(iReturn.IP, 0, iReturn.IP.length);
		dis.read(iReturn.subnetMask, 0, iReturn.subnetMask.length);
		dis.read(iReturn.gateway, 0, iReturn.gateway.length);
		dis.read(iReturn.preferredDNS, 0, iReturn.preferredDNS.length);
		dis.read(iReturn.alternateDNS, 0, iReturn.alternateDNS.length);
		return iReturn;
	}
	
	public static int GetStructSize()
	{
		// 84 = 2 + 2 + 5 x 16.
		return 84;
	}
}
