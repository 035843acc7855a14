/*
 * Picture query holder with a time range, 32 int type masks and a 64-byte channel mask.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_GET_PICTURE {
	public DVR4_TVT_LOCAL_TIME startTime;
	public DVR4_TVT_LOCAL_TIME endTime;
	public int[] typeMask= new int[32];
	public byte[] channelMask = new byte[64];
}
