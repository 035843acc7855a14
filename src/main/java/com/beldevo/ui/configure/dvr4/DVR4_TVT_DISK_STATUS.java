/*
 * Four integer codes for a disk's state, where only 3 means normal and 0 is the not-online case.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_DISK_STATUS {
	/*
	 * 磁盘的状态
	 */
	
	
	public static final int TVT_DISK_STATUS_NO_ONLINE		= 0;		//没有在线
	public static final int TVT_DISK_STATUS_LOSE			= 1;		//丢失
	public static final int TVT_DISK_STATUS_NO_FORMAT		= 2;		//没有被格式化
	public static final int TVT_DISK_STATUS_NORMAL			= 3;		//正常
	
	
}
