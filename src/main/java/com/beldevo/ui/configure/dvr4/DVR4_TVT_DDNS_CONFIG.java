/*
 * Holds a 4864-byte DDNS settings record: four shorts, one int, four fixed byte buffers, sixteen
 * 260-byte mask rows, then two more shorts. serialize writes the shorts via MyUtil.short2bytes,
 * the int via MyUtil.ntohl and writeInt, and the buffers verbatim. deserialize skips a prefix and
 * reads the same sequence, filling each buffer to its own declared length. Both methods and
 * GetStructSize must keep one field order.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DDNS_CONFIG {
	public short bLock;										//参数改变时，快速连接管理器不要主动重新连接      
	public short enable;										//是否使能  
	public short interval;                                      	//刷新时间
	public short userHostDomain;                                	//1表示使用用户主机域名和用户用户名密码，0表示不使用
	public int useDDNSServer;                                 	//使用的DDNS服务器
	public byte [] hostDomain = new byte[260];            	//用户主机域名
	public byte [] userName = new byte[132];					//用户名
	public byte [] password = new byte[36];						//用户密码
	public byte [] deviceURL = new byte[260];						//设备URL 
	/**
	 * Sixteen rows of 260 bytes each. Both loops index exactly 16 rows, so a shorter outer array
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public byte [][]serverMask = new byte[16][260];  				//服务器掩码
	public short intervalMin;									//最小刷新时间
	public short intervalMax;									//最大刷新时间                           

	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		byte[] testbyte = m_util.short2bytes(bLock);
		dos.write(testbyte);		
		testbyte = m_util.short2bytes(enable);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(interval);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(userHostDomain);
		dos.write(testbyte);
		
		// writeInt emits four bytes, high byte first, after MyUtil.ntohl has adjusted the value.
		dos.writeInt(m_util.ntohl(useDDNSServer));
		dos.write(hostDomain);
		dos.write(userName);
		dos.write(password);
		dos.write(deviceURL);
		for(int i = 0; i < 16; i++){
			dos.write(serverMask[i]);
		}
		
		testbyte = m_util.short2bytes(intervalMin);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(intervalMax);
		dos.write(testbyte);
		
		return baos.toByteArray();
	}
	
	public static DVR4_TVT_DDNS_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_DDNS_CONFIG iReturn = new DVR4_TVT_DDNS_CONFIG();
		MyUtil m_util = new MyUtil();
		
		// A four-byte scratch buffer serves both the 2-byte shorts and the 4-byte int.
		byte[] testbyte = new byte[4];
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.bLock = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.enable = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.interval = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.userHostDomain = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.useDDNSServer = m_util.bytes2int(testbyte);
		// Each buffer read is sized by the array's own length, so the bytes consumed follow the
		// declared sizes 260, 132, 36 and 260.
		dis.read(iReturn.hostDomain, 0, iReturn.hostDomain.length);
		dis.read(iReturn.userName, 0, iReturn.userName.length);
		dis.read(iReturn.password, 0, iReturn.password.length);
		dis.read(iReturn.deviceURL, 0, iReturn.deviceURL.length);
		
		for(int i = 0; i < 16; i++){
			dis.read(iReturn.serverMask[i], 0, iReturn.serverMask[i].length);
		}
		
		dis.read(testbyte, 0, 2);
		iReturn.intervalMin = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.intervalMax = m_util.bytes2short(testbyte);

		return iReturn;		
	}
	
	public static int GetStructSize(){
		// 8 + 4 + (260 + 132 + 36 + 260 = 688) + (16 × 260 = 4160) + 4 = 4864 bytes.
		return 
				2 * 4 +				//bool
				4 * 1 +				//int
				260 + 132 + 36 + 260 +	//ddns相关
				16 * 260 + 			//服务器掩码
				2 * 2;				//刷新时间	
	}
}
