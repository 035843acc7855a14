/*
 * Query holder with a local time range and a 64-byte channel mask. Both times start null.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_GET_BOOKMARK 
{
	public DVR4_TVT_LOCAL_TIME startTime;
	public DVR4_TVT_LOCAL_TIME endTime;
	public byte[] channelMask = new byte[64];
}
