/*
 * Two integer codes for a disk's extra state, where zero is the default.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_DISK_EXTRA_STATUS {
	/*
	 * 磁盘的额外状态
	 */
	
	public static final int TVT_DISK_EXTRA_STATUS_NULL		= 0;		//正常
	public static final int TVT_DISK_EXTRA_STATUS_SLEEP		= 1;		//休眠
}
