/*
 * Log extension record for an alarm output: fixed-length address and name buffers, plus a relay
 * index.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_LOG_EXT_ALARM_OUT
{
	public byte[]                address = new byte[260];
	public short              relayIndex;
	public byte[]                name = new byte[68];	//报警输出名字
	public short                recv;
}
