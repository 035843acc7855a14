/*
 * Holds the device's whole network settings block: eight single-byte flags followed by exactly six
 * interface records, each encoded by DVR4_TVT_NETWORK_IP. serialize writes the flags in
 * declaration order and then the six records. deserialize reads them back in the same order,
 * slicing each record by DVR4_TVT_NETWORK_IP.GetStructSize. The count of six appears in the
 * constructor, both loops and GetStructSize, so all four must change together.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_IP_CONFIG {
	public byte recv;
	public byte bLock; // 是否禁止设置网卡， 0:允许 ，1:禁止
	public byte bSupportNAT;       //是否支持NAT
	public byte ethNum;  //  当前有效网卡个数
	public byte bSupportPush; //是否支持Push
	public byte bEnableCellular;	//允许使用3G网络
	public byte bEnableNAT;			//是否启用NAT
	public byte bEnablePush;			//是否启用push
	public DVR4_TVT_NETWORK_IP[] network;
	
	public DVR4_TVT_NETWORK_IP_CONFIG()
	{
		// Entries start null. serialize fills the gaps and deserialize replaces all six.
		network=new DVR4_TVT_NETWORK_IP[6];
	}
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		int i;
		
		dos.writeByte(recv);
		dos.writeByte(bLock);		
		dos.writeByte(bSupportNAT);		
		dos.writeByte(ethNum);
		dos.writeByte(bSupportPush);
		dos.writeByte(bEnableCellular);
		dos.writeByte(bEnableNAT);
		dos.writeByte(bEnablePush);
		for(i=0; i<6; i++){
			// A missing entry is replaced in place with a default record, so serializing also
			// changes this object and always emits six full records.
			if(network[i]==null)
			network[i]=new DVR4_TVT_NETWORK_IP();
			dos.write(network[i].serialize());
		}
		return baos.toByteArray();
	}
	
	public static  DVR4_TVT_NETWORK_IP_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		
		DVR4_TVT_NETWORK_IP_CONFIG iReturn=new DVR4_TVT_NETWORK_IP_CONFIG();
		
		// The buffer holds exactly one interface record and is reused for each of the six.
		byte[] testbyte=new byte[DVR4_TVT_NETWORK_IP.GetStructSize()];

		dis.read(data, 0, iReadBefore);
		
		iReturn.recv = dis.readByte();
		iReturn.bLock = dis.readByte();
		iReturn.bSupportNAT = dis.readByte();
		iReturn.ethNum = dis.readByte();
		iReturn.bSupportPush = dis.readByte();
		iReturn.bEnableCellular = dis.readByte();
		iReturn.bEnableNAT = dis.readByte();
		iReturn.bEnablePush = dis.readByte();
		
		for(int i=0; i<6; i++){
			dis.read(testbyte, 0, DVR4_TVT_NETWORK_IP.GetStructSize());
			iReturn.network[i]=DVR4_TVT_NETWORK_IP.deserialize(testbyte, 0);
		}
		
		return iReturn;
	}
	
	public static int GetStructSize()
	{
		// The 8 is the eight flag bytes written before the records.
		return DVR4_TVT_NETWORK_IP.GetStructSize() * 6 + 8;
	}
}
