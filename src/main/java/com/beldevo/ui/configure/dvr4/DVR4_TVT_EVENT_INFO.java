/*
 * Plain data holder for one event record. It has two pairs of start and end times in two time
 * types, plus a channel, a channel count, an event type and a 64-byte array. It has no
 * serialization code.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_EVENT_INFO {
	public short recv;
	public DVR4_TVT_LOCAL_TIME localStartTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_LOCAL_TIME localEndTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_DATE_TIME startTime = new DVR4_TVT_DATE_TIME();
	public DVR4_TVT_DATE_TIME endTime = new DVR4_TVT_DATE_TIME();
    public int channel;
    public short channelNum;
    public int eventType;
    public byte[] toRecordCH = new byte[64];
}
