/*
 * Plain holder of capture-picture settings for a channel, with no encoding methods.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_CAPTURE_PICTURE {
	
	public int channel;
	public short snapNum;
	public short interval;
	public short encodeType;
	public short resolution;
	public short quality;
	public short bCapture;
}
