/*
 * Encodes one cruise route: two count bytes and a short, then 32 point records of four bytes each.
 * serialize and deserialize walk that order, taking the point size from
 * DVR4_TVT_PTZ_CRUISE_POINT.GetStructSize. validPointNum is stored as given, and all 32 point
 * slots are written whatever its value.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PTZ 单个巡航
 */
class DVR4_TVT_PTZ_CRUISE_CRUISE {
	public byte maxPointNum;
	public byte validPointNum;
	public short maxPresetNum;
	public DVR4_TVT_PTZ_CRUISE_POINT[] point = new DVR4_TVT_PTZ_CRUISE_POINT[32];

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		int i;

		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);

		dos.writeByte(this.maxPointNum);
		dos.writeByte(this.validPointNum);
		dos.writeShort(this.maxPresetNum);
		// Empty slots get a default point first, so the record length stays fixed and no slot is
		// null afterward.
		for (i = 0; i < 32; i++) {
			if (this.point[i] == null) {
				this.point[i] = new DVR4_TVT_PTZ_CRUISE_POINT();
			}
			dos.write(this.point[i].serialize());
		}

		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_CRUISE_CRUISE deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais;
		DataInputStream dis;
		DVR4_TVT_PTZ_CRUISE_CRUISE iReturn;
		// Four bytes: room for one point record, also reused for the two-byte maxPresetNum.
		byte[] testbyte = new byte[4];
		MyUtil m_util;
		int i;

		bais = new ByteArrayInputStream(data);
		dis = new DataInputStream(bais);
		iReturn = new DVR4_TVT_PTZ_CRUISE_CRUISE();
		m_util = new MyUtil();

		dis.read(data, 0, iReadBefore);

		iReturn.maxPointNum = dis.readByte();
		iReturn.validPointNum = dis.readByte();
		dis.read(testbyte, 0, 2);
		iReturn.maxPresetNum = m_util.bytes2short(testbyte);
		for (i = 0; i < 32; i++) {
			dis.read(testbyte, 0, DVR4_TVT_PTZ_CRUISE_POINT
					.GetStructSize());
			iReturn.point[i] = DVR4_TVT_PTZ_CRUISE_POINT
					.deserialize(testbyte, 0);
		}

		return iReturn;
	}

	public static int GetStructSize() {
		// 4 + 4*32 = 132 bytes.
		return 4 + DVR4_TVT_PTZ_CRUISE_POINT.GetStructSize() * 32;
	}
}
