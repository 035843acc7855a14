/*
 * Plain holder for a recording bookmark: a channel, two start-time fields, two make-time fields
 * and a 64-byte name. It has no encoding methods.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_RECORD_BOOKMARK {
	public int channel;
	public DVR4_TVT_LOCAL_TIME localStartTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_DATE_TIME startTime = new DVR4_TVT_DATE_TIME();
	public DVR4_TVT_LOCAL_TIME localMakeTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_DATE_TIME makeTime = new DVR4_TVT_DATE_TIME();
	public byte[] bookmarkName = new byte[64];
}
