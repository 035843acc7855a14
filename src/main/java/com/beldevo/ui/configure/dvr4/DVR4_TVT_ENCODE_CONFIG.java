/*
 * Holds one camera's encoding settings as four 2-byte header values followed by four 36-byte
 * entries. serialize writes the header shorts through MyUtil.short2bytes and then appends each
 * entry's own serialize output. deserialize reads the same layout, cutting the entry bytes into
 * 36-byte chunks that DVR4_TVT_ENCODE_CONFIG_ENCODE.deserialize parses. GetStructSize reports the
 * matching total of 152 bytes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ENCODE_CONFIG {
	public short deviceID;
	public short cameraID;
	public short bLock;
	public short streamNum;
	/**
	 * Four slots, matching the loop bounds in serialize and deserialize and the factor in
	 * GetStructSize. They start null and are filled by serialize or deserialize.
	 */
	public DVR4_TVT_ENCODE_CONFIG_ENCODE[] encode = new DVR4_TVT_ENCODE_CONFIG_ENCODE[4];

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();

		byte[] testbyte = m_util.short2bytes(this.deviceID);
		dos.write(testbyte);

		testbyte = m_util.short2bytes(this.cameraID);
		dos.write(testbyte);

		testbyte = m_util.short2bytes(this.bLock);
		dos.write(testbyte);

		testbyte = m_util.short2bytes(this.streamNum);
		dos.write(testbyte);
		for (int i = 0; i < 4; i++) {
			// A null slot is replaced in place by a default entry, so serialize changes this
			// object and always writes all four entries.
			if (encode[i] == null) {
				encode[i] = new DVR4_TVT_ENCODE_CONFIG_ENCODE();
			}

			dos.write((encode[i]).serialize());
		}

		return baos.toByteArray();
	}

	public static DVR4_TVT_ENCODE_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_ENCODE_CONFIG iReturn = new DVR4_TVT_ENCODE_CONFIG();
		MyUtil m_util = new MyUtil();

		// Sized 36 so one buffer serves both the 2-byte header reads and the 36-byte entry chunks.
		// A 2-byte read overwrites only its first two bytes.
		byte[] testbyte = new byte[36];

		// skip the leading iReadBefore bytes
		dis.read(data, 0, iReadBefore);
		
		dis.read(testbyte, 0, 2);
		
		iReturn.deviceID = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		
		iReturn.cameraID = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		
		iReturn.bLock = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		
		iReturn.streamNum = m_util.bytes2short(testbyte);
		
		for (int i = 0; i < 4; i++) {
			// Each chunk gets its own fresh stream and is parsed from offset 0, so the entry
			// parser needs no offset arithmetic.
			dis.read(testbyte, 0, 36);
			iReturn.encode[i] = DVR4_TVT_ENCODE_CONFIG_ENCODE
					.deserialize(testbyte,0);
		}
		return iReturn;
	}
	
	public static int GetStructSize() {
		// 36 * 4 + 8 = 152, which is four entries plus the four 2-byte header values.
		return DVR4_TVT_ENCODE_CONFIG_ENCODE.GetStructSize()*4 + 8;
	}
}
