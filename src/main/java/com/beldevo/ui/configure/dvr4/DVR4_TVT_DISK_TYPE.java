/*
 * Six consecutive integer codes, 0 through 5, for a disk's kind: SATA, eSATA, IP SAN, NAS, DVD and
 * USB.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_DISK_TYPE {
	/*
	 * 磁盘的类型
	 */
	
	public static final int TVT_DISK_TYPE_SATA		=   0;		//SATA磁盘
	public static final int TVT_DISK_TYPE_ESATA		=   1;
	public static final int TVT_DISK_TYPE_IPSAN		=   2;		//IPSAN磁盘
	public static final int TVT_DISK_TYPE_NAS		=   3;
	public static final int TVT_DISK_TYPE_DVD		=   4;
	public static final int TVT_DISK_TYPE_USB       =   5;
	
}
