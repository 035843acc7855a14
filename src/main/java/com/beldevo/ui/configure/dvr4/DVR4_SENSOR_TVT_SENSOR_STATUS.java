/*
 * Parses sensor status from a byte array at offset iReadBefore: two shorts, then a 260-byte
 * address, a 68-byte name and a 64-byte toRecord mask, all copied raw with no text decoding. The
 * total is 2 + 2 + 260 + 68 + 64 = 396 bytes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_SENSOR_TVT_SENSOR_STATUS
{
	public short enable;				///<是否启用设置
	public short bNO;					///<是否常开，还是常闭
	public byte[]  networkAddr = new byte[260];
	public byte[]  name = new byte[68];

	//录像触发机制
	public byte[]  toRecord = new byte[64];//每一位一个录像通道

	public static int GetStructSize()
	{
		return 396;
	}
	
	public static DVR4_SENSOR_TVT_SENSOR_STATUS deserialize(byte[] data, int iReadBefore) throws IOException
	{
		DVR4_SENSOR_TVT_SENSOR_STATUS mSensor = new DVR4_SENSOR_TVT_SENSOR_STATUS();
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		dis.read(data, 0, iReadBefore);

		byte[] testbyte = new byte[2] ;
		
		dis.read(testbyte, 0, 2);
		mSensor.enable = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		mSensor.bNO = m_util.bytes2short(testbyte);
		
		// Each buffer is filled to its declared length. The 64-byte toRecord gives 512 bits, one
		// per recording channel.
		dis.read(mSensor.networkAddr, 0, 260);
		dis.read(mSensor.name, 0, 68);
		dis.read(mSensor.toRecord, 0, 64);
				
		return mSensor;
	}

}
