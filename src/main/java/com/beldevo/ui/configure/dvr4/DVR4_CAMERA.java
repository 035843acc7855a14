/*
 * Pairs a channel id with a 68-byte raw name buffer.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_CAMERA{
	public int channelID;
	public byte[] cameraName;
	public DVR4_CAMERA(){
		this.cameraName = new byte[DVR4Product.TVT_MAX_TITLE_LEN + 4];
	}
}
