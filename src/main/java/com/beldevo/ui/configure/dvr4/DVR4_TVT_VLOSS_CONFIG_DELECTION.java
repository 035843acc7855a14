/*
 * Holds the video-loss detection block: four 16-bit fields stored as 8 consecutive bytes.
 * serialize converts each field with MyUtil.short2bytes in declaration order. deserialize skips a
 * caller-given offset and rebuilds the fields with bytes2short in the same order, so the two
 * methods must change together.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_VLOSS_CONFIG_DELECTION {
	public short recv;
	public short enable;
	public short maxHoldTime;
	public short holdTime;

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		byte[] testbyte = m_util.short2bytes(this.recv);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.enable);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.maxHoldTime);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.holdTime);
		dos.write(testbyte);
		return baos.toByteArray();
	}

	public static DVR4_TVT_VLOSS_CONFIG_DELECTION deserialize(byte byArray[],
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(byArray);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_VLOSS_CONFIG_DELECTION iReturn = new DVR4_TVT_VLOSS_CONFIG_DELECTION();
		// A single 2-byte buffer is refilled for each field, which fits because every field here
		// has the same fixed width.
		byte[] testbyte = new byte[2];
		MyUtil m_util = new MyUtil();
		// Consumes the first iReadBefore bytes so parsing begins at that index; VLOSS_CONFIG
		// passes 0 after copying the block into its own buffer.
		dis.read(byArray, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.enable = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxHoldTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.holdTime = m_util.bytes2short(testbyte);
		bais.close();
		dis.close();

		return iReturn;
	}

	public static int GetStructSize() {
		// Four shorts of 2 bytes each give 8. VLOSS_CONFIG uses this value both to size its read
		// of this block and in its own total size.
		return 8;
	}
}
