/*
 * Log extension record of four shorts for a disk-full event.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_LOG_EXT_DISK_FULL
{
    public short        alarmChannel;
	public short		allocType;
    public short        alarmGroupIndex;
	public short		recv;
}
