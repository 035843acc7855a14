/*
 * PTZ auxiliary device codes bracketed by START (0) and END (9). Only 1 to 3 are named; 4 to 8
 * fall inside the range without a name.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_PTZ_AUXILIARY{
	
	public static final int PTZ_AUXILIARY_START             = 0;
	public static final int PTZ_AUXILIARY_LAMP              = 1;		//车灯
	public static final int PTZ_AUXILIARY_BRUSH             = 2;		//雨刷
	public static final int PTZ_AUXILIARY_VIDEO_POWER       = 3;		//视频电源
	public static final int PTZ_AUXILIARY_END               = 9;
}
