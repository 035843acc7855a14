/*
 * Decodes a fixed-size camera status record. The fields are read strictly in declaration order:
 * eight shorts, three ints, then the raw network-address and name buffers. The address and name
 * are copied as plain bytes with no text decoding.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_CHANNEL_TVT_CAMERA_STATUS{
	public short recv;
	public short bSync;
	public short enable;
	public short online;
	public short httpPort;
	public short dataPort;
	public short bSupportPTZ;
	public short bSupport3DPTZ;
	
	public int mainStreamBitrate;
	public int subStreamBitrate;
	public int videoFormat;
	
	public byte[] networkAddr;
	public byte[] cameraName;
	public DVR4_CHANNEL_TVT_CAMERA_STATUS(){
		this.networkAddr = new byte[DVR4Product.TVT_MAX_URL_LEN + 4];
		this.cameraName = new byte[DVR4Product.TVT_MAX_TITLE_LEN + 4];
	}
	
	/**
	 * 356 = 8 shorts (16) + 3 ints (12) + networkAddr (260) + cameraName (68).
	 */
	public static int GetStructSize(){
		return 356;
	}
	
	public static DVR4_CHANNEL_TVT_CAMERA_STATUS deserialize(byte[] data, int iReadBefore) throws IOException{
		DVR4_CHANNEL_TVT_CAMERA_STATUS mCamera = new DVR4_CHANNEL_TVT_CAMERA_STATUS();
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		
		// Skips iReadBefore leading bytes before the first field.
		dis.read(data, 0, iReadBefore);
		// Four bytes fit the widest scalar. After a two-byte read, bytes 2 and 3 still hold the
		// previous int's or short's bytes.
		byte[] testbyte = new byte[4];
		dis.read(testbyte, 0, 2);
		mCamera.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mCamera.bSync = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mCamera.enable = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mCamera.online = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mCamera.httpPort = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mCamera.dataPort = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mCamera.bSupportPTZ = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mCamera.bSupport3DPTZ = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 4);
		mCamera.mainStreamBitrate = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		mCamera.subStreamBitrate = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		mCamera.videoFormat = m_util.bytes2int(testbyte);
		
		// The read lengths come from the buffers built in the constructor, so they follow
		// DVR4Product.TVT_MAX_URL_LEN and TVT_MAX_TITLE_LEN.
		dis.read(mCamera.networkAddr, 0, mCamera.networkAddr.length);
		dis.read(mCamera.cameraName, 0, mCamera.cameraName.length);
				
		
		return mCamera;
	}
	
}
