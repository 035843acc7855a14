/*
 * Parses a received voice frame header from a byte array. After skipping a caller-given offset it
 * reads four 4-byte ints, a 4-byte pData field and then a date-time struct, in that fixed order.
 * There is no serialize method, so this type is only built from incoming bytes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_VOICE_FRAME {
	public int deviceID;
	public int channel;
	public int length;
	public int frameIndex;
	public byte[] pData = new byte[4];
	public DVR4_TVT_DATE_TIME time = new DVR4_TVT_DATE_TIME();

	public static DVR4_TVT_VOICE_FRAME deserialize(byte byArray[],
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(byArray);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		DVR4_TVT_VOICE_FRAME frame = new DVR4_TVT_VOICE_FRAME();

		dis.read(byArray, 0, iReadBefore);
		// The scratch buffer is sized for the date-time struct and reused for the 4-byte ints, so
		// that struct must be at least 4 bytes long.
		byte[] testbyte = new byte[DVR4_TVT_DATE_TIME.GetStructSize()];
		dis.read(testbyte, 0, 4);
		frame.deviceID = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		frame.channel = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		frame.length = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		frame.frameIndex = m_util.bytes2int(testbyte);
		// pData always takes exactly 4 bytes from this position, whatever the length field holds.
		dis.read(frame.pData, 0, frame.pData.length);
		dis.read(testbyte, 0, DVR4_TVT_DATE_TIME.GetStructSize());
		frame.time = DVR4_TVT_DATE_TIME.deserialize(testbyte, 0);

		return frame;
	}

	public static int GetStructSize() {
		// 28 is 16 bytes of ints plus 4 of pData, which leaves 8 for the date-time struct.
		return 28;
	}
}
