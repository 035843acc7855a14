/*
 * Encodes and decodes one 36-byte stream-encoding entry, which DVR4_TVT_ENCODE_CONFIG uses four
 * times. The layout is a 4-byte resolution, then twelve 2-byte values, then two 4-byte masks. Ints
 * pass through MyUtil.ntohl before DataOutputStream.writeInt and are read back with
 * MyUtil.bytes2int. Shorts use short2bytes and bytes2short. Offsets are implied only by position,
 * so the field order in serialize, deserialize and GetStructSize must stay in step.
 */
package com.beldevo.ui.configure.dvr4;

import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ENCODE_CONFIG_ENCODE {

	public int resolution;
	public short rate;
	public short encodeType;
	public short quality;
	public short averageBitrate;
	public short GOP;
	public short bAdaptive;

	/**
	 * These six values follow bAdaptive on the wire in this declaration order, after the six
	 * current settings.
	 */
	public short supportMinBitrate;
	public short supportMaxBitrate;
	public short supportGOP;
	public short minGOPNum;
	public short maxGOPNum;
	public short maxRate;
	public int resolutionMask;
	public int capability;

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		int temp;
		// The int goes through MyUtil.ntohl and then writeInt, which emits the four bytes
		// high-order first. The byte order on the wire is therefore whatever ntohl leaves.
		temp = m_util.ntohl(this.resolution);
		dos.writeInt(temp);
		byte[] testbyte = m_util.short2bytes(this.rate);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.encodeType);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.quality);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.averageBitrate);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.GOP);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.bAdaptive);
		dos.write(testbyte);

		testbyte = m_util.short2bytes(this.supportMinBitrate);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.supportMaxBitrate);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.supportGOP);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.minGOPNum);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.maxGOPNum);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.maxRate);
		dos.write(testbyte);

		temp = m_util.ntohl(this.resolutionMask);
		dos.writeInt(temp);
		temp = m_util.ntohl(this.capability);
		dos.writeInt(temp);
		return baos.toByteArray();
	}

	public static DVR4_TVT_ENCODE_CONFIG_ENCODE deserialize(byte[] data,int iReadBefore)
			throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);

		DVR4_TVT_ENCODE_CONFIG_ENCODE iReturn = new DVR4_TVT_ENCODE_CONFIG_ENCODE();
		MyUtil m_util = new MyUtil();

		// Four bytes hold the widest field. A 2-byte read overwrites only the first two bytes and
		// leaves the last two from the previous 4-byte read.
		byte[] testbyte = new byte[4];

		// skip the leading iReadBefore bytes
		dis.read(data, 0, iReadBefore);

		dis.read(testbyte, 0, 4);
		iReturn.resolution = m_util.bytes2int(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.rate = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.encodeType = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.quality = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.averageBitrate = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.GOP = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.bAdaptive = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.supportMinBitrate = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.supportMaxBitrate = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		// This logs the two bitrate limits just parsed. The bytes read on the line above are
		// parsed only by the next statement, which assigns supportGOP.
		Log.e("supportMinBitrate ", iReturn.supportMinBitrate + " "+iReturn.supportMaxBitrate);
		iReturn.supportGOP = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.minGOPNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxGOPNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxRate = m_util.bytes2short(testbyte);

		// The two trailing ints end the entry at byte 36: 4 + 12 * 2 + 4 + 4.
		dis.read(testbyte, 0, 4);
		iReturn.resolutionMask = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.capability = m_util.bytes2int(testbyte);

		return iReturn;
	}
	
	public static int GetStructSize() {
		// 4 + 24 + 4 + 4 = 36, which matches the chunk size the outer config slices off for each
		// entry.
		return 36;
	}
}
