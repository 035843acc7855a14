/*
 * Builds and parses a 228-byte record query. The layout is two 2-byte values, then start and end
 * times as 16-byte DVR4_TVT_LOCAL_TIME blocks, then 32 four-byte type masks and a 64-byte channel
 * mask. serialize hands the times to their own serialize. deserialize slices off two 16-byte
 * chunks and parses each from offset 0, so the later offsets hold only while a DVR4_TVT_LOCAL_TIME
 * stays 16 bytes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_TVT_GET_RECORD {
	public short recv;
	public short channelNum;
	public DVR4_TVT_LOCAL_TIME startTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_LOCAL_TIME endTime = new DVR4_TVT_LOCAL_TIME();
	public int[] recordTypeMask = new int[32];
	public byte[] channelMask = new byte[64];
	
	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		MyUtil m_util = new MyUtil();
		dos.write(m_util.short2bytes(this.recv));
		dos.write(m_util.short2bytes(this.channelNum));
		dos.write(this.startTime.serialize());
		dos.write(this.endTime.serialize());
		for (int i = 0; i < 32; i++) {
			// Each of the 32 masks goes through MyUtil.ntohl and then writeInt, 128 bytes in all.
			dos.writeInt(m_util.ntohl(this.recordTypeMask[i]));
		}
		dos.write(this.channelMask);
		return baos.toByteArray();
	}

	public static DVR4_TVT_GET_RECORD deserialize(byte[] data,int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_GET_RECORD iReturn = new DVR4_TVT_GET_RECORD();
		MyUtil m_util = new MyUtil();

		// Sixteen bytes fit one time chunk. The 2-byte and 4-byte reads reuse the front of the
		// same buffer.
		byte[] testbyte = new byte[16];

		// skip the leading iReadBefore bytes
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 2);
		iReturn.channelNum = m_util.bytes2short(testbyte);

		dis.read(testbyte, 0, 16);
		iReturn.startTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte,0);
		
		dis.read(testbyte, 0, 16);
		iReturn.endTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte,0);
		
		for (int i = 0; i < 32; i++) {
			dis.read(testbyte,0, 4);
			iReturn.recordTypeMask[i] = m_util.bytes2int(testbyte);
		}
		// Reads straight into the instance's own 64-byte array.
		dis.read(iReturn.channelMask,0,64);

		return iReturn;
	}
	
	public static int GetStructSize() {
		// 2 + 2 + 16 + 16 + 128 + 64 = 228.
		return 228;
	}
}
