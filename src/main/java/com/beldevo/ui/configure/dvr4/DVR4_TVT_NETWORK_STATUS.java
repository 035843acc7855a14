/*
 * Represents a network status report: HTTP and data ports, an interface count, a multicast block,
 * six per-interface Ethernet status blocks, then DDNS and UPnP blocks. serialize concatenates each
 * part's serialize output in that order. deserialize reads the same spans through one reused
 * buffer, passing each to the matching deserialize. GetStructSize sums the same parts, and all
 * three must agree on the order and on the count of six Ethernet blocks.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_TVT_NETWORK_STATUS {
	
	public short httpPort;
	public short dataPort;
	public int ethNum;		//网口数量，按网口标号从0开始连续非空（byEthNum）
	public DVR4_TVT_NETWORK_STATUS_MultiCast multiCast;
	public DVR4_TVT_NETWORK_STATUS_Ethernet[] ethernet;
	public DVR4_TVT_NETWORK_STATUS_DDNS DDNS;
	public DVR4_TVT_NETWORK_STATUS_UPNP UPNP;
	
	public DVR4_TVT_NETWORK_STATUS()
	{
		 multiCast=new DVR4_TVT_NETWORK_STATUS_MultiCast();
		 // The slots start null. serialize fills any gaps with defaults and deserialize overwrites
		 // all six.
		 ethernet=new DVR4_TVT_NETWORK_STATUS_Ethernet[6];
		 DDNS=new DVR4_TVT_NETWORK_STATUS_DDNS();
		 UPNP=new DVR4_TVT_NETWORK_STATUS_UPNP();

	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util=new MyUtil();
		
		// The ports are byte-reversed before writeShort, while ethNum passes through m_util.ntohl
		// first. The read side decodes all three with MyUtil.
		dos.writeShort(Short.reverseBytes(httpPort));
		dos.writeShort(Short.reverseBytes(dataPort));
		dos.writeInt(m_util.ntohl(ethNum));
		dos.write(multiCast.serialize());
		// The loop runs over the full array length, not ethNum, so all six blocks are always
		// written, with empty slots as default records.
		for(int i=0; i<ethernet.length; i++){
			if(ethernet[i]==null) ethernet[i]=new DVR4_TVT_NETWORK_STATUS_Ethernet();
			dos.write(ethernet[i].serialize());
		}

		dos.write(DDNS.serialize());
		dos.write(UPNP.serialize());

		return baos.toByteArray();
	}
	
	public static  DVR4_TVT_NETWORK_STATUS deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS iReturn=new DVR4_TVT_NETWORK_STATUS();
		MyUtil m_util=new MyUtil();
		// One buffer, sized to the 916-byte DDNS block, carries every sub-block read below, so it
		// must be at least as large as each of them.
		byte[] testbyte=new byte[DVR4_TVT_NETWORK_STATUS_DDNS.GetStructSize()];
		
		// This skips the first iReadBefore bytes of the stream; data itself is left as it was.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.httpPort=m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.dataPort=m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.ethNum=m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_STATUS_MultiCast.GetStructSize());
		iReturn.multiCast=DVR4_TVT_NETWORK_STATUS_MultiCast.deserialize(testbyte, 0);
		
		// All six Ethernet blocks are read regardless of ethNum, because the layout reserves space
		// for each.
		for(int i=0; i<iReturn.ethernet.length; i++){
			dis.read(testbyte, 0, DVR4_TVT_NETWORK_STATUS_Ethernet.GetStructSize());
			iReturn.ethernet[i]=DVR4_TVT_NETWORK_STATUS_Ethernet.deserialize(testbyte, 0);
		}
	
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_STATUS_DDNS.GetStructSize());
		iReturn.DDNS=DVR4_TVT_NETWORK_STATUS_DDNS.deserialize(testbyte, 0);
		
		dis.read(testbyte, 0, DVR4_TVT_NETWORK_STATUS_UPNP.GetStructSize());
		iReturn.UPNP=DVR4_TVT_NETWORK_STATUS_UPNP.deserialize(testbyte, 0);
		
		bais.close();
		dis.close();
		
		return iReturn;
	}

	public static int GetStructSize()
	{
		// The 8 covers the two 2-byte ports and the 4-byte ethNum.
		return DVR4_TVT_NETWORK_STATUS_MultiCast.GetStructSize() +8
		+ DVR4_TVT_NETWORK_STATUS_Ethernet.GetStructSize()*6
		+ DVR4_TVT_NETWORK_STATUS_DDNS.GetStructSize()
		+ DVR4_TVT_NETWORK_STATUS_UPNP.GetStructSize();
	}
}
