/*
 * Holds a channel count, a sync flag, begin and end times, and a 64-byte channel array.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_LOG_EXT_PLAYBACK{
	public short chnnNum;
	public short synchro;//=1参与同步
	public DVR4_TVT_LOCAL_TIME beginTime = new DVR4_TVT_LOCAL_TIME();  // 开始时间信息
	public DVR4_TVT_LOCAL_TIME endTime = new DVR4_TVT_LOCAL_TIME();    // 结束时间信息
	public byte[] chnn = new byte[64];
}
