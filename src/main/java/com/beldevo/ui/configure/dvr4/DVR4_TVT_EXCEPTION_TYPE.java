/*
 * Exception flags, each a distinct single bit from 0x0001 to 0x0400. Several can be combined into
 * one int with OR and tested with AND.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_EXCEPTION_TYPE {
	public static final int TVT_EXCEPTION_VIDEO_ERR = 0x0001;
	public static final int TVT_EXCEPTION_ILLEGAL_ACC = 0x0002;
	public static final int TVT_EXCEPTION_DISK_IO_ERR = 0x0004;
	public static final int TVT_EXCEPTION_DISK_WARNING = 0x0008;
	public static final int TVT_EXCEPTION_DISK_DISCONNECT = 0x0010;
	public static final int TVT_EXCEPTION_IP_CONFLICT = 0x0020;
	public static final int TVT_EXCEPTION_NETWORK_ERROR = 0x0040;
	public static final int TVT_EXCEPTION_RECORD_ERROR = 0x0080;
	
	/**
	 * These flags continue into the second byte: 0x0100, 0x0200 and 0x0400 are bits 8, 9 and 10.
	 */
	public static final int TVT_EXCEPTION_IPC_DISCONNECT = 0x0100;
	public static final int TVT_EXCEPTION_IPC_IP_CONFLICT = 0x0200;
	public static final int TVT_EXCEPTION_DDNS_ERR = 0x0400;
}
