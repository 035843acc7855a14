/*
 * Lists output resolutions as single-bit int flags, bits 0 to 11, so several can be combined with
 * OR and tested with AND; for example 1280X720 | 1920X1080 = 8 | 1024 = 1032, and 1032 & 1024 is
 * nonzero.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_MONITOR_RESOLUTION {
	public static final int TVT_MONITOR_CVBS                 = 1; // 模拟
	public static final int TVT_MONITOR_800X600		      = 2; // 分辨率
	public static final int TVT_MONITOR_1024X768		     = 4; // 分辨率
	public static final int TVT_MONITOR_1280X720		     = 8; // 分辨率
	public static final int TVT_MONITOR_1280X960		     = 16; // 分辨率
	public static final int TVT_MONITOR_1280X1024	     = 32; // 分辨率
	public static final int TVT_MONITOR_1440X900	     = 64; // 分辨率
	public static final int TVT_MONITOR_1440X960	     = 128; // 分辨率
	
	public static final int TVT_MONITOR_1440X1050	   = 256; // 分辨率
	public static final int TVT_MONITOR_1440X1152	   = 512; // 分辨率
	public static final int TVT_MONITOR_1920X1080	   = 1024; // 分辨率
	public static final int TVT_MONITOR_2048X1536	   = 2048; // 分辨率
}
