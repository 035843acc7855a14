/*
 * Parses an alarm status snapshot with two counts, 64 alarm-input bytes and 64 fixed-size
 * per-sensor records laid end to end. The class only decodes, and GetStructSize gives the number
 * of bytes to expect.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

// 报警在线信息
class DVR4_TVT_SENSOR_STATUS
{
	public short		sensorNum;
	public short		channelNum;
	public byte[]	alarmIn;
	public DVR4_SENSOR_TVT_SENSOR_STATUS[]	sensor;
	
	public DVR4_TVT_SENSOR_STATUS()
	{
		alarmIn= new byte[64];
		// Slots stay null until deserialize fills all 64.
		sensor = new DVR4_SENSOR_TVT_SENSOR_STATUS[64];
	}
	
	static public DVR4_TVT_SENSOR_STATUS deserialize(byte[] data,int iReadBefore) throws IOException {
		DVR4_TVT_SENSOR_STATUS mStatus=new DVR4_TVT_SENSOR_STATUS();
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		MyUtil m_util =new MyUtil();
		dis.read(data, 0, iReadBefore);
		
		byte[] testbyte=new byte[DVR4_SENSOR_TVT_SENSOR_STATUS.GetStructSize()];
		dis.read(testbyte, 0, 2);
		mStatus.sensorNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mStatus.channelNum = m_util.bytes2short(testbyte);				
		dis.read(mStatus.alarmIn, 0, 64);
		// All 64 records are read whatever sensorNum says, since the block carries the full array.
		for (int i = 0; i < 64; i++) {			
			dis.read(testbyte, 0, DVR4_SENSOR_TVT_SENSOR_STATUS.GetStructSize());
			mStatus.sensor[i] = DVR4_SENSOR_TVT_SENSOR_STATUS.deserialize(testbyte, 0);
		}
		return mStatus;		
	}
	
	public static int GetStructSize() {
		// The 68 covers the two 2-byte counts plus the 64 alarmIn bytes.
		return DVR4_SENSOR_TVT_SENSOR_STATUS.GetStructSize()*64 + 68;
	}
}
