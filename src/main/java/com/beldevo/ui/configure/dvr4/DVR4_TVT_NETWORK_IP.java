/*
 * Maps one network interface's settings to and from a fixed-layout byte block. The block holds an
 * 8-byte MAC, four 16-bit fields and a 32-bit status, followed by wifi, IPv4, IPv6 and PPPoE
 * sub-blocks in that order. serialize appends each nested block's own serialize output.
 * deserialize copies each block's span into a scratch buffer and hands it to that block's
 * deserialize. GetStructSize sums the same pieces so callers can slice arrays of these records.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_IP {
	public byte[] MAC;   // MAC地址
	public short nicTypeMask; //  网卡类型掩码 
	public short supportIPV6; // 支持ipv6
	public short nicType; // 网卡类型 1:lan 2:wifi 3:3g; 4:DHCP
	public short enable; // 是否启动
	public int nicStatus;
	public DVR4_TVT_NETWORK_WIFI wifi;
	public DVR4_TVT_NETWORK_IP_IPv4 IPv4;
	public DVR4_TVT_NETWORK_IP_IPv6 IPv6;
	public DVR4_TVT_NETWORK_IP_PPPoE PPPoE;
	
	public DVR4_TVT_NETWORK_IP()
	{
		MAC=new byte[8];
		wifi=new DVR4_TVT_NETWORK_WIFI();
		IPv4=new DVR4_TVT_NETWORK_IP_IPv4();
		IPv6=new DVR4_TVT_NETWORK_IP_IPv6();
		PPPoE=new DVR4_TVT_NETWORK_IP_PPPoE();
	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// The 16-bit fields go through m_util.short2bytes and nicStatus through m_util.ntohl,
		// which pair with the bytes2short and bytes2int calls in deserialize. Changing one side
		// without the other breaks the round trip.
		MyUtil m_util=new MyUtil();
		byte[] testbyte=null;
		
		dos.write(MAC);
		testbyte = m_util.short2bytes(nicTypeMask);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(supportIPV6);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(nicType);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(enable);
		dos.write(testbyte);
		
		dos.writeInt(m_util.ntohl(nicStatus));
		
		// The sub-block order here must match deserialize and GetStructSize, because nothing in
		// the bytes marks where one block ends and the next begins.
		dos.write(wifi.serialize());
		dos.write(IPv4.serialize());
		dos.write(IPv6.serialize());
		dos.write(PPPoE.serialize());
		return baos.toByteArray();
	}
	
	public static  DVR4_TVT_NETWORK_IP deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_NETWORK_IP iReturn=new DVR4_TVT_NETWORK_IP();
		MyUtil m_util=new MyUtil();
		// One scratch buffer is reused for every field. 192 bytes covers the wifi span and each
		// later block: PPPoE is 172, IPv6 is 168 and IPv4 is 84.
		byte[] testbyte=new byte[192];
		
		// Reading from the same array into its own first iReadBefore bytes leaves data unchanged
		// and only moves the stream past that prefix.
		dis.read(data, 0, iReadBefore);
		dis.read(iReturn.MAC, 0, iReturn.MAC.length);
		dis.read(testbyte, 0, 2);
		iReturn.nicTypeMask = m_util.bytes2short(testbyte); //  网卡类型掩码 		
		dis.read(testbyte, 0, 2);
		iReturn.supportIPV6 = m_util.bytes2short(testbyte); // 支持ipv6		
		dis.read(testbyte, 0, 2);
		iReturn.nicType = m_util.bytes2short(testbyte); // 网卡类型
		dis.read(testbyte, 0, 2);
		iReturn.enable = m_util.bytes2short(testbyte); // 是否启动
		dis.read(testbyte, 0, 4);
		iReturn.nicStatus = m_util.bytes2int(testbyte);
		// The wifi span is taken as a fixed 192 bytes here, not from
		// DVR4_TVT_NETWORK_WIFI.GetStructSize.
		dis.read(testbyte, 0, 192);
		iReturn.wifi = DVR4_TVT_NETWORK_WIFI.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_IP_IPv4.GetStructSize());
		iReturn.IPv4 = DVR4_TVT_NETWORK_IP_IPv4.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_IP_IPv6.GetStructSize());
		iReturn.IPv6 = DVR4_TVT_NETWORK_IP_IPv6.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_IP_PPPoE.GetStructSize());
		iReturn.PPPoE = DVR4_TVT_NETWORK_IP_PPPoE.deserialize(testbyte, 0);
		
		bais.close();
		dis.close();
		
		return iReturn;
	}

	public static int GetStructSize()
	{
		// The 20 fixed bytes are the 8-byte MAC, four 2-byte shorts and the 4-byte nicStatus.
		return 20+DVR4_TVT_NETWORK_WIFI.GetStructSize()+DVR4_TVT_NETWORK_IP_IPv4.GetStructSize()+DVR4_TVT_NETWORK_IP_IPv6.GetStructSize()+DVR4_TVT_NETWORK_IP_PPPoE.GetStructSize();
	}
}
