/*
 * Turns a PTZ command point into its 8 wire bytes, x then y, each passed through ntohl before
 * DataOutputStream writes it.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One point of a PTZ control command: two 4-byte coordinates.
 */
class DVR4_POINT {
	public int x;
	public int y;

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		dos.writeInt(m_util.ntohl(x));
		dos.writeInt(m_util.ntohl(y));
		return baos.toByteArray();
	}

	/**
	 * Matches the 8 bytes serialize returns.
	 */
	public static int GetStructSize() {
		return 8;
	}
}
