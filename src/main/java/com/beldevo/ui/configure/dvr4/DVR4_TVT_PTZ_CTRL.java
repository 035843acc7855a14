/*
 * Builds a PTZ control command: five int fields, each passed through ntohl and written as four
 * bytes, followed by every point record in the point array. The class only writes; it has no
 * deserialize.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_TVT_PTZ_CTRL {
	public int channel;
	public int cmd;
	public int param;
	public int speed;
	public int pointNum;
	public DVR4_POINT[] point = new DVR4_POINT[32];

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos;
		DataOutputStream dos;
		int i;
		MyUtil m_util = null;

		baos = new ByteArrayOutputStream();
		dos = new DataOutputStream(baos);

		m_util = new MyUtil();
		// Each int field is converted before writing. The object keeps its original values,
		// so every call writes the same bytes.
		dos.writeInt(m_util.ntohl(this.channel));
		dos.writeInt(m_util.ntohl(this.cmd));
		dos.writeInt(m_util.ntohl(this.param));
		dos.writeInt(m_util.ntohl(this.speed));
		dos.writeInt(m_util.ntohl(this.pointNum));
		// The loop follows point.length, so the output matches GetStructSize only while the array
		// keeps 32 slots. Null slots are filled with default points.
		for (i = 0; i < point.length; i++) {
			if (point[i] == null) {
				point[i] = new DVR4_POINT();
			}
			dos.write(point[i].serialize());
		}

		return baos.toByteArray();
	}

	public static int GetStructSize() {
		// 20 header bytes plus 32 point records.
		return 5 * 4 + DVR4_POINT.GetStructSize() * 32;
	}

}
