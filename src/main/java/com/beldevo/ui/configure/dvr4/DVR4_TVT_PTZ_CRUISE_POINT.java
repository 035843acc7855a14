/*
 * Encodes a single cruise point as four bytes: preset number, speed, then the times short.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PTZ 巡航结构单点
 */

class DVR4_TVT_PTZ_CRUISE_POINT {
	public byte presetNo;
	public byte speed;
	public short times;

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos;
		DataOutputStream dos;

		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);

		// write(int) keeps only the low eight bits, so each byte field comes out as one byte, the
		// same as writeByte.
		dos.write(this.presetNo);
		dos.write(this.speed);
		dos.writeShort(this.times);

		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_CRUISE_POINT deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais;
		DataInputStream dis;
		DVR4_TVT_PTZ_CRUISE_POINT iReturn;
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];

		bais = new ByteArrayInputStream(data);
		dis = new DataInputStream(bais);
		iReturn = new DVR4_TVT_PTZ_CRUISE_POINT();

		dis.read(data, 0, iReadBefore);

		iReturn.presetNo = dis.readByte();
		iReturn.speed = dis.readByte();
		// If data ends before these two bytes, read fills fewer of them, and the missing ones stay
		// zero from the new buffer.
		dis.read(testbyte, 0, 2);
		iReturn.times = m_util.bytes2short(testbyte);
		bais.close();
		dis.close();
		return iReturn;
	}

	public static int GetStructSize() {
		// 1 + 1 + 2 bytes, matching what serialize writes.
		return 4;
	}
}
