/*
 * Reads a recording map: six shorts (year, month, mday, wday, recv and channelNum) followed by 64
 * channel bytes. The class only reads; it has no serialize.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_RECORD_MAP {
	public short year;
	public short month;
	public short mday;
	public short wday;
	public short recv;
	public short channelNum;
	public byte[] channel = new byte[64];

	public static DVR4_TVT_RECORD_MAP deserialize(byte[] data, int iReadBefore)
			throws IOException {
		ByteArrayInputStream bais;
		DataInputStream dis;
		DVR4_TVT_RECORD_MAP iReturn;
		byte[] testbyte = new byte[2];
		MyUtil m_util;

		bais = new ByteArrayInputStream(data);
		dis = new DataInputStream(bais);
		iReturn = new DVR4_TVT_RECORD_MAP();
		m_util = new MyUtil();

		dis.read(data, 0, iReadBefore);

		dis.read(testbyte, 0, 2);
		iReturn.year = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.month = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.mday = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.wday = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.channelNum = m_util.bytes2short(testbyte);
		// Always asks for 64 bytes, whatever channelNum holds. A short input leaves the tail of
		// channel at zero.
		dis.read(iReturn.channel, 0, iReturn.channel.length);

		return iReturn;
	}

	public static int GetStructSize() {
		// 6 shorts * 2 + 64 channel bytes = 76. This literal must change if the read layout
		// changes.
		return 76;
	}
}
