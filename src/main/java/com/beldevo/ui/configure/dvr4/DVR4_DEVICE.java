/*
 * Pairs a device id with a 68-byte raw name buffer.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_DEVICE{
	public int deviceID;
	public byte[] deviceName;

	public DVR4_DEVICE() {
		this.deviceName = new byte[DVR4Product.TVT_MAX_TITLE_LEN + 4];
	}
}
