/*
 * Holds a 416-byte decode-camera record whose byte order differs from its field declaration order.
 * The bytes run four shorts, then streamID, channel and manufacturerID, then the start and end
 * DVR4_TVT_LOCAL_TIME records, then the URL, user name and password buffers. serialize writes that
 * sequence, and deserialize reads it back after skipping a prefix, parsing each time record from a
 * 16-byte slice.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DECODE_CAMERA {
	public short bEnable;				//是否有效
	public short bPlayback;				//回放功能是否有效 1表示可用，0表示不可用
	public short cameraNo;                    	//解码通道号
	public short dataport;                    	//数据端口
	public DVR4_TVT_LOCAL_TIME startTime = new DVR4_TVT_LOCAL_TIME();                    	//开始时间
	public DVR4_TVT_LOCAL_TIME endTime = new DVR4_TVT_LOCAL_TIME();                      	//结束时间
	public byte[] deviceURL = new byte[260];                  //设备的URL,IP或域名
	public byte[] userName = new byte[68];                    //用户名
	public byte[] password = new byte[36];                    	//密码
	public int streamID;										//码流ID
	public int channel;                                  //解码通道的所属通道号
	public int manufacturerID;                             //厂商ID

	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
	
		// writeShort emits each short as two bytes, high byte first.
		dos.writeShort(bEnable);
		dos.writeShort(bPlayback);
		dos.writeShort(cameraNo);
		dos.writeShort(dataport);
		
		// Each int passes through MyUtil.ntohl and is then written as four bytes.
		dos.writeInt(m_util.ntohl(streamID));
		dos.writeInt(m_util.ntohl(channel));
		dos.writeInt(m_util.ntohl(manufacturerID));
		
		dos.write(startTime.serialize());
		dos.write(endTime.serialize());
		dos.write(deviceURL);
		dos.write(userName);
		dos.write(password);
		
		return baos.toByteArray();
	}
	
	public static DVR4_TVT_DECODE_CAMERA deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_DECODE_CAMERA iReturn = new DVR4_TVT_DECODE_CAMERA();
		MyUtil m_util = new MyUtil();
		// Sixteen bytes fits the largest single read here, one time record. Shorts and ints use
		// only its first 2 or 4 bytes.
		byte[] testbyte = new byte[16];
		
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.bEnable = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bPlayback = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.cameraNo = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.dataport = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.streamID = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.channel = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.manufacturerID = m_util.bytes2int(testbyte);
		
		// Reads one 16-byte time record and parses it from offset 0. The size matches the 2 × 16
		// counted in GetStructSize.
		dis.read(testbyte, 0, 16);
		iReturn.startTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte, 0);
		dis.read(testbyte, 0, 16);
		iReturn.endTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte, 0);
		// The three buffers are filled to their declared lengths of 260, 68 and 36 bytes.
		dis.read(iReturn.deviceURL, 0, iReturn.deviceURL.length);
		dis.read(iReturn.userName, 0, iReturn.userName.length);
		dis.read(iReturn.password, 0, iReturn.password.length);
		
		
		bais.close();
		dis.close();
		
		return iReturn;		
	}
	
	public static int GetStructSize(){
		// 8 + 12 + 32 + 260 + 68 + 36 = 416 bytes.
		return 2 * 4 +	//bool
				4 * 3 + //int
				2 * 16 +	//时间周期结构体
				260 +	//URL
				68 + //用户名
				36;	//密码
	}
}
