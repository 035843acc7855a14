/*
 * Data holder for a byte buffer with two length values, a channel and a stream type; it has no
 * methods, so callers must keep bufLength and dataLength consistent with pBuffer.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_BLOCK {
	public int bufLength;
	public byte[] pBuffer;
	public int channel;
	public int dataLength;
	public int streamType;
}
