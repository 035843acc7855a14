/*
 * Encodes one interface's live status: an 8-byte MAC buffer, a 32-bit status word, then IPv4, IPv6
 * and PPPoE status sub-blocks. serialize appends each sub-block's own output. deserialize copies
 * each span into a scratch buffer before handing it to that sub-block's deserialize. GetStructSize
 * sums the same parts, and the parent status record multiplies it by six to place each interface.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_TVT_NETWORK_STATUS_Ethernet {

	public byte[] MAC;		//目前可以用来存储imei
	public int nicStatus;  				// 网卡状态，按位取值 1:线路连上 2:IP地址可用
	public DVR4_TVT_NETWORK_STATUS_IPv4 IPv4;
	public DVR4_TVT_NETWORK_STATUS_IPv6 IPv6;
	public DVR4_TVT_NETWORK_STATUS_PPPoE PPPoE;
	
	public DVR4_TVT_NETWORK_STATUS_Ethernet()
	{
		MAC=new byte[8];
		IPv4=new DVR4_TVT_NETWORK_STATUS_IPv4();
		IPv6=new DVR4_TVT_NETWORK_STATUS_IPv6();
		PPPoE=new DVR4_TVT_NETWORK_STATUS_PPPoE();
	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util=new MyUtil();
		
		dos.write(MAC);
		// nicStatus goes through m_util.ntohl before writeInt and is decoded with m_util.bytes2int
		// on read. The pair must stay matched for the bit flags to survive a round trip.
		dos.writeInt(m_util.ntohl(nicStatus));
		dos.write(IPv4.serialize());
		dos.write(IPv6.serialize());
		dos.write(PPPoE.serialize());
		return baos.toByteArray();
	}
	
	public static  DVR4_TVT_NETWORK_STATUS_Ethernet deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_Ethernet iReturn=new DVR4_TVT_NETWORK_STATUS_Ethernet();
		MyUtil m_util=new MyUtil();
		// Sized by the IPv6 block (168 bytes), the largest status sub-block read through it.
		byte[] testbyte=new byte[DVR4_TVT_NETWORK_STATUS_IPv6.GetStructSize()];
		// This skips the first iReadBefore bytes of the stream; data itself is left as it was.
		dis.read(data, 0, iReadBefore);
		dis.read(iReturn.MAC, 0, iReturn.MAC.length);
		dis.read(testbyte, 0, 4);
		iReturn.nicStatus=m_util.bytes2int(testbyte);
		// The sub-blocks are read in the order serialize writes them, so reordering either side
		// would misplace every following field.
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_STATUS_IPv4.GetStructSize());
		iReturn.IPv4=DVR4_TVT_NETWORK_STATUS_IPv4.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_STATUS_IPv6.GetStructSize());
		iReturn.IPv6=DVR4_TVT_NETWORK_STATUS_IPv6.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_STATUS_PPPoE.GetStructSize());
		iReturn.PPPoE=DVR4_TVT_NETWORK_STATUS_PPPoE.deserialize(testbyte, 0);
		return iReturn;
	}

	public static int GetStructSize()
	{
		// The 12 is the 8-byte MAC plus the 4-byte nicStatus.
		return DVR4_TVT_NETWORK_STATUS_IPv4.GetStructSize() + DVR4_TVT_NETWORK_STATUS_IPv6.GetStructSize()+DVR4_TVT_NETWORK_STATUS_PPPoE.GetStructSize()+12;
	}
}
