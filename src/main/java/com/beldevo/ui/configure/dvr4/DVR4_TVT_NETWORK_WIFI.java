/*
 * Converts the Wi-Fi settings record: six ints in declaration order, converted by MyUtil.int2bytes
 * and bytes2int, then the 36-byte SSID and 132-byte key buffers. serialize and deserialize use the
 * same field order. GetStructSize counts 6×4+36+132 = 192 bytes, which matches the output only
 * while int2bytes yields four bytes per int.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 功能：DVR4 设备 WIFI配置数据结构
 */
class DVR4_TVT_NETWORK_WIFI {
	public int channel;	//WIFI无线网卡channel，TVT_WIFI_CHANNEL,auto则表示自动搜索无线信道
	public int autoMode;	//是否自动模式，0不是自动，1自动
	public int encrypType;	//加密，TVT_NIC_ENCRYP_TYPE
	public int defaultKeyID;	//默认key值
	public int rate;	//无线网卡传输速率，TVT_WIFI_RATE
	public int mode;	//无线网卡模式,TVT_WIFI_MODE
	/**
	 * SSID and key are written in full whatever text they hold. A value must fit in 36 and 132
	 * bytes, and replacing an array with one of another length changes the record size.
	 */
	public byte[] SSID;	//wifi热点名称SSID
	public byte[] key;	//密码


	public DVR4_TVT_NETWORK_WIFI() {
		this.SSID = new byte[36];
		this.key = new byte[132];
	}


	public byte[] serialize() throws IOException {
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final DataOutputStream dos = new DataOutputStream(baos);
		final MyUtil m_util = new MyUtil();
		byte[] testbyte = m_util.int2bytes(channel);
		dos.write(testbyte);
		testbyte = m_util.int2bytes(autoMode);
		dos.write(testbyte);
		testbyte = m_util.int2bytes(encrypType);
		dos.write(testbyte);
		testbyte = m_util.int2bytes(defaultKeyID);
		dos.write(testbyte);
		testbyte = m_util.int2bytes(rate);
		dos.write(testbyte);
		testbyte = m_util.int2bytes(mode);
		dos.write(testbyte);
		dos.write(SSID);
		dos.write(key);
		return baos.toByteArray();
	}

	public static DVR4_TVT_NETWORK_WIFI deserialize(byte[] datasource, int Readindex) throws IOException {
		final ByteArrayInputStream bais = new ByteArrayInputStream(datasource);
		final DataInputStream dis = new DataInputStream(bais);
		final DVR4_TVT_NETWORK_WIFI iReturn = new DVR4_TVT_NETWORK_WIFI();
		final MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[4];
		// Skips Readindex bytes. Each later read refills the same four-byte testbyte before it is
		// converted.
		dis.read(datasource, 0, Readindex);
		dis.read(testbyte, 0, 4);
		iReturn.channel = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0,4);
		iReturn.autoMode = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0,4);
		iReturn.encrypType = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.defaultKeyID = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.rate = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.mode = m_util.bytes2int(testbyte);
		dis.read(iReturn.SSID, 0, iReturn.SSID.length);
		dis.read(iReturn.key, 0, iReturn.key.length);
		return iReturn;
	}
	public static int GetStructSize() {
		int StructSize = 36+132+(6*4);
		return StructSize;
	}
}
