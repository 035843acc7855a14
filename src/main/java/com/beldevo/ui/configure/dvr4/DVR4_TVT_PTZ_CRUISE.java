/*
 * Encodes one cruise table: two header shorts, then eight route records, each sized by
 * DVR4_TVT_PTZ_CRUISE_CRUISE.GetStructSize. serialize writes the header and then the routes in
 * order. deserialize reads the same order, cutting one route-sized slice per route.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PTZ 巡航结构
 */
class DVR4_TVT_PTZ_CRUISE {
	public short enableCruise;
	public short maxCruiseNum;
	public DVR4_TVT_PTZ_CRUISE_CRUISE[] cruise = new DVR4_TVT_PTZ_CRUISE_CRUISE[8];

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		int i;

		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);

		dos.writeShort(this.enableCruise);
		dos.writeShort(this.maxCruiseNum);
		// A null route slot is replaced by a default object first, so all eight are written and
		// the array has no nulls after the call.
		for (i = 0; i < 8; i++) {
			if (this.cruise[i] == null) {
				this.cruise[i] = new DVR4_TVT_PTZ_CRUISE_CRUISE();
			}
			dos.write(this.cruise[i].serialize());
		}

		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_CRUISE deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais;
		DataInputStream dis;
		DVR4_TVT_PTZ_CRUISE iReturn;
		// 132 bytes, exactly one route record, reused for each header short and each route.
		byte[] testbyte = new byte[132];
		MyUtil m_util;
		int i;

		bais = new ByteArrayInputStream(data);
		dis = new DataInputStream(bais);
		iReturn = new DVR4_TVT_PTZ_CRUISE();
		m_util = new MyUtil();

		// Moves the stream past iReadBefore bytes without changing the contents of data.
		dis.read(data, 0, iReadBefore);

		dis.read(testbyte, 0, 2);
		iReturn.enableCruise = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.maxCruiseNum = m_util.bytes2short(testbyte);

		for (i = 0; i < 8; i++) {
			dis.read(testbyte, 0, DVR4_TVT_PTZ_CRUISE_CRUISE
					.GetStructSize());
			iReturn.cruise[i] = DVR4_TVT_PTZ_CRUISE_CRUISE
					.deserialize(testbyte, 0);
		}

		return iReturn;
	}

	public static int GetStructSize() {
		// 4 + 132*8 = 1060 bytes.
		return 4 + DVR4_TVT_PTZ_CRUISE_CRUISE.GetStructSize() * 8;
	}
}
