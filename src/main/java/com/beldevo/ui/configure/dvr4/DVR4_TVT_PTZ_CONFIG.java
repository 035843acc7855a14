/*
 * Encodes a camera's PTZ settings: four flag bytes, a 32 by 32 byte protocol mask, then the
 * decoder and serial records produced by their own serialize methods. deserialize reads the same
 * order after skipping iReadBefore bytes and fills a fresh object.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PTZ 配置结构
 */
class DVR4_TVT_PTZ_CONFIG {
	public byte cameraID;
	public byte bLock;
	public byte supportPTZ;
	public byte supportChangeDecoder;
	public byte[][] protocolMask = new byte[32][32];
	public TVT_PTZ_CONFIG_DECODER decoder = new TVT_PTZ_CONFIG_DECODER();
	public DVR4_TVT_SERIAL serial = new DVR4_TVT_SERIAL();

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		int i;

		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);
		new MyUtil();

		dos.writeByte(this.cameraID);
		dos.writeByte(this.bLock);
		dos.writeByte(this.supportPTZ);
		dos.writeByte(this.supportChangeDecoder);
		// Each row is written whole, so every row must stay 32 bytes long for the output to match
		// GetStructSize.
		for (i = 0; i < 32; i++) {
			dos.write(protocolMask[i]);
		}
		// decoder and serial are written without a null check, so setting either to null makes
		// serialize throw NullPointerException.
		dos.write(this.decoder.serialize());
		dos.write(this.serial.serialize());

		return baos.toByteArray();
	}

	public static DVR4_TVT_PTZ_CONFIG deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais;
		DataInputStream dis;
		DVR4_TVT_PTZ_CONFIG iReturn;
		byte[] testbyte = new byte[16];
		int i;

		bais = new ByteArrayInputStream(data);
		dis = new DataInputStream(bais);
		iReturn = new DVR4_TVT_PTZ_CONFIG();
		new MyUtil();

		dis.read(data, 0, iReadBefore);

		iReturn.cameraID = dis.readByte();
		iReturn.bLock = dis.readByte();
		iReturn.supportPTZ = dis.readByte();
		iReturn.supportChangeDecoder = dis.readByte();
		for (i = 0; i < 32; i++) {
			// Fills the rows already allocated in the new object, up to 32 bytes each.
			dis.read(iReturn.protocolMask[i], 0, 32);
		}

		// Eight bytes are taken for the decoder and eight for the serial record. Each is passed
		// from offset 0 of the 16-byte buffer.
		dis.read(testbyte, 0, 8);
		iReturn.decoder = TVT_PTZ_CONFIG_DECODER.deserialize(
				testbyte, 0);
		dis.read(testbyte, 0, 8);
		iReturn.serial = DVR4_TVT_SERIAL.deserialize(testbyte, 0);
		return iReturn;
	}

	public static int GetStructSize() {
		// 1028 bytes of flags and mask, plus the two nested record sizes.
		return 4 + 32 * 32 + TVT_PTZ_CONFIG_DECODER.GetStructSize()
				+ DVR4_TVT_SERIAL.GetStructSize();
	}
}
