/*
 * Encodes DDNS settings as a 916-byte block: enable and interval shorts, then server, domain, user
 * name and device URL buffers of 260, 260, 132 and 260 bytes. serialize writes the shorts and then
 * the buffers as they stand. deserialize decodes the shorts with MyUtil and fills the buffers in
 * the same order.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_TVT_NETWORK_STATUS_DDNS {
	public short enable; //(isEnable) 是否开启DDNS
	public short interval; // 更新注册时间间隔1-60分钟， 默认10分钟
	public byte[] DDNSServer;
	public byte[] hostDomain;	//域名
	public byte[] userName;
	public byte[] deviceURL;	//设备绑定的URL，转化之后返回
	
	public DVR4_TVT_NETWORK_STATUS_DDNS()
	{
		// These lengths fix the layout. Each buffer is written whole and read back whole, so
		// changing one also changes the total that GetStructSize must report.
		DDNSServer=new byte[260];
		hostDomain=new byte[260];
		userName=new byte[132];
		deviceURL=new byte[260];
	}

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		// The shorts go out byte-reversed through writeShort, so they are little-endian as MyUtil reads them.
		dos.writeShort(Short.reverseBytes(enable));
		dos.writeShort(Short.reverseBytes(interval));
		dos.write(DDNSServer);
		dos.write(hostDomain);
		dos.write(userName);
		dos.write(deviceURL);

		return baos.toByteArray();
	}
	
	public static  DVR4_TVT_NETWORK_STATUS_DDNS deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_DDNS iReturn=new DVR4_TVT_NETWORK_STATUS_DDNS();
		MyUtil m_util=new MyUtil();
		
		byte[] testbyte=new byte[2];
		
		// This skips the first iReadBefore bytes of the stream; data itself is left as it was.
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.enable=m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.interval=m_util.bytes2short(testbyte);
		
		// Each read fills the array preallocated by the constructor, so the array lengths decide
		// how many bytes each field consumes.
		dis.read(iReturn.DDNSServer, 0, iReturn.DDNSServer.length);
		dis.read(iReturn.hostDomain, 0,  iReturn.hostDomain.length);
		dis.read(iReturn.userName, 0,  iReturn.userName.length);
		dis.read(iReturn.deviceURL, 0,  iReturn.deviceURL.length);
		bais.close();
		dis.close();
		
		return iReturn;
	}

	public static int GetStructSize()
	{
		// 916 = 2 + 2 + 260 + 260 + 132 + 260.
		return 916;
	}
}
