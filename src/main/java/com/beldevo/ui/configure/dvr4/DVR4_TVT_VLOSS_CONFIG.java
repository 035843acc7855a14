/*
 * Carries a video-loss configuration record as a fixed binary layout: four 16-bit header fields,
 * then an embedded detection block, then an alarm-handling block. serialize writes these parts in
 * that order and hands the two blocks to their own serialize methods. deserialize skips a
 * caller-given offset and reads the parts back in the same order. GetStructSize adds up the part
 * sizes, so it changes whenever either embedded struct's size changes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_VLOSS_CONFIG {
	public short recv;
	public short deviceID;
	public short cameraID;
	public short bLock;
	public DVR4_TVT_VLOSS_CONFIG_DELECTION detection = new DVR4_TVT_VLOSS_CONFIG_DELECTION();
	public DVR4_TVT_ALARM_HANDING handing = new DVR4_TVT_ALARM_HANDING();

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// Each short is byte-swapped so that writeShort emits the low byte first, as deserialize reads it.
		dos.writeShort(Short.reverseBytes(this.recv));
		dos.writeShort(Short.reverseBytes(this.deviceID));
		dos.writeShort(Short.reverseBytes(this.cameraID));
		dos.writeShort(Short.reverseBytes(this.bLock));
		dos.write(detection.serialize());
		dos.write(handing.serialize());
		return baos.toByteArray();
	}

	public static DVR4_TVT_VLOSS_CONFIG deserialize(byte byArray[],
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(byArray);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_VLOSS_CONFIG iReturn = new DVR4_TVT_VLOSS_CONFIG();
		// One scratch buffer, sized for the alarm-handling block, is reused for every field.
		// Shorter reads overwrite only its first bytes, and bytes2short is handed the whole buffer
		// with the two new bytes at its start.
		byte[] testbyte = new byte[DVR4_TVT_ALARM_HANDING.GetStructSize()];
		MyUtil m_util = new MyUtil();

		// Reading iReadBefore bytes moves the stream past that offset, so the fields below are
		// taken from byArray starting at index iReadBefore.
		dis.read(byArray, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.deviceID = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.cameraID = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bLock = m_util.bytes2short(testbyte);
		// The detection block is copied out first and then parsed from offset 0 of the scratch
		// buffer, because its own deserialize also takes an offset to skip.
		dis.read(testbyte, 0, DVR4_TVT_VLOSS_CONFIG_DELECTION.GetStructSize());
		iReturn.detection = DVR4_TVT_VLOSS_CONFIG_DELECTION.deserialize(
				testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_ALARM_HANDING.GetStructSize());
		iReturn.handing = DVR4_TVT_ALARM_HANDING.deserialize(testbyte, 0);
		bais.close();
		dis.close();

		return iReturn;
	}

	public static int GetStructSize() {
		// The 8 covers the four 2-byte shorts; with the 8-byte detection block the total is 16
		// plus the alarm-handling size.
		return (8 + DVR4_TVT_VLOSS_CONFIG_DELECTION.GetStructSize() + DVR4_TVT_ALARM_HANDING
				.GetStructSize());
	}
}
