/*
 * Encodes recording settings as a 20-byte record: eight single-byte flags followed by six shorts,
 * three max values and then three current values. serialize turns each short into bytes with
 * short2bytes, and deserialize turns them back with bytes2short, so that pair decides how the
 * shorts are laid out. Both methods walk the fields in the same order, and GetStructSize mirrors
 * that order.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 录像配置信息结构
 */
class DVR4_TVT_RECORD_CONFIG {
	public byte bLock;
	public byte bOnlyVideo;
	public byte bWithVideo2;
	public byte bWithAudio;
	public byte supportBindAudio;
	public byte supportRedundancy;
	public byte bindAudioChannel;
	public byte bRedundancy;
	/**
	 * The three max values are written before the three current values. Nothing in this class
	 * checks that a current value stays within its max.
	 */
	public short maxPreAlarmTime;
	public short maxPostAlarmTime;
	public short maxExpired;
	public short preAlarmTime;
	public short postAlarmTime;
	public short expired;

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		MyUtil m_util = new MyUtil();
		byte[] testbyte;

		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);

		dos.writeByte(bLock);
		dos.writeByte(bOnlyVideo);
		dos.writeByte(bWithVideo2);
		dos.writeByte(bWithAudio);
		dos.writeByte(supportBindAudio);
		dos.writeByte(supportRedundancy);
		dos.writeByte(bindAudioChannel);
		dos.writeByte(bRedundancy);

		// testbyte is replaced by each short2bytes result and written whole, so each short takes
		// as many bytes as that helper returns. GetStructSize assumes two.
		testbyte = m_util.short2bytes(maxPreAlarmTime);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(maxPostAlarmTime);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(maxExpired);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(preAlarmTime);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(postAlarmTime);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(expired);
		dos.write(testbyte);
		return baos.toByteArray();
	}

	public static DVR4_TVT_RECORD_CONFIG deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais;
		DataInputStream dis;
		DVR4_TVT_RECORD_CONFIG iReturn;
		// One two-byte buffer is reused for every short. If data ends early, read copies fewer
		// bytes or none, and testbyte keeps bytes left from the previous field.
		byte[] testbyte = new byte[2];
		MyUtil m_util;

		bais = new ByteArrayInputStream(data);
		dis = new DataInputStream(bais);
		iReturn = new DVR4_TVT_RECORD_CONFIG();
		m_util = new MyUtil();

		// Advances past iReadBefore bytes, so the record may start at any offset in data.
		dis.read(data, 0, iReadBefore);

		iReturn.bLock = dis.readByte(); // bLock
		iReturn.bOnlyVideo = dis.readByte(); // bOnlyVideo
		iReturn.bWithVideo2 = dis.readByte(); // bWithVideo2
		iReturn.bWithAudio = dis.readByte(); // bWithAudio

		iReturn.supportBindAudio = dis.readByte(); // supportBindAudio
		iReturn.supportRedundancy = dis.readByte(); // supportRedundancy
		iReturn.bindAudioChannel = dis.readByte(); // bindAudioChannel
		iReturn.bRedundancy = dis.readByte(); // bRedundancy

		dis.read(testbyte, 0, 2);
		iReturn.maxPreAlarmTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxPostAlarmTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxExpired = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.preAlarmTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.postAlarmTime = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.expired = m_util.bytes2short(testbyte);

		return iReturn;
	}

	public static int GetStructSize() {
		// 8 flag bytes + 6 two-byte shorts = 20.
		return 8 * 1 + 6 * 2;
	}

}
