/*
 * Holds the preset and cruise tables of a PTZ setup as one fixed-layout binary record: two header
 * shorts, then 64 preset records, then 64 cruise records. serialize writes that sequence in order.
 * deserialize reads it back in the same order and hands each slice to the nested type's own
 * deserialize. GetStructSize gives the total length, using the nested cruise size.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PTZ 预置点、巡航的结构
 */
class DVR4_TVT_PTZ_ADVANCE_CONFIG {
	public short recv;
	public short cameraNum;
	public DVR4_TVT_PTZ_PRESET[] preset = new DVR4_TVT_PTZ_PRESET[64];
	public DVR4_TVT_PTZ_CRUISE[] cruise = new DVR4_TVT_PTZ_CRUISE[64];

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		int i;

		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);

		dos.writeShort(this.recv);
		dos.writeShort(this.cameraNum);
		// Empty slots are filled with default objects before writing, so every one of the 64 slots
		// produces an entry and the array holds no nulls after the call.
		for (i = 0; i < 64; i++) {
			if (this.preset[i] == null) {
				this.preset[i] = new DVR4_TVT_PTZ_PRESET();
			}
			dos.write(this.preset[i].serialize());
		}
		for (i = 0; i < 64; i++) {
			if (this.cruise[i] == null) {
				this.cruise[i] = new DVR4_TVT_PTZ_CRUISE();
			}
			dos.write(this.cruise[i].serialize());
		}

		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_ADVANCE_CONFIG deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais;
		DataInputStream dis;
		DVR4_TVT_PTZ_ADVANCE_CONFIG iReturn;
		// Sized to one cruise record, 1060 bytes, the largest slice read here. Each preset slice
		// uses only its first 260 bytes, and that 260 is also hard-coded in GetStructSize.
		byte[] testbyte = new byte[1060];
		MyUtil m_util;
		int i;

		bais = new ByteArrayInputStream(data);
		dis = new DataInputStream(bais);
		iReturn = new DVR4_TVT_PTZ_ADVANCE_CONFIG();
		m_util = new MyUtil();

		// Skips the first iReadBefore bytes. The stream copies them onto the same positions of
		// data, so only the read position moves.
		dis.read(data, 0, iReadBefore);

		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.cameraNum = m_util.bytes2short(testbyte);
		for (i = 0; i < 64; i++) {
			dis.read(testbyte, 0, 260);
			iReturn.preset[i] = DVR4_TVT_PTZ_PRESET
					.deserialize(testbyte, 0);
		}
		for (i = 0; i < 64; i++) {
			dis.read(testbyte, 0, DVR4_TVT_PTZ_CRUISE.GetStructSize());
			iReturn.cruise[i] = DVR4_TVT_PTZ_CRUISE
					.deserialize(testbyte, 0);
		}

		bais.close();
		dis.close();
		return iReturn;
	}

	public static int GetStructSize() {
		// 4 + 64*260 + 64*1060 = 84484 bytes.
		return 4 + 64 * 260 + 64 * DVR4_TVT_PTZ_CRUISE.GetStructSize();
	}

}
