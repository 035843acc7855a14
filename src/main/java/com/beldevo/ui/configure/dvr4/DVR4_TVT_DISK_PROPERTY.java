/*
 * Integer codes for a disk's property; note that zero is read-write and one is read-only.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_DISK_PROPERTY {
	/*
	 * 磁盘的属性
	 */
	
	public static final int TVT_DISK_ONLY_READ		= 1;		//只读
	public static final int TVT_DISK_READ_WRITE		= 0;		//可读可写
	public static final int TVT_DISK_REDUNDANCY		= 2;		//磁盘冗余
}
