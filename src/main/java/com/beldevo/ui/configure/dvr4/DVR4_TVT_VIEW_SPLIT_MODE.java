/*
 * Defines screen layout modes as plain consecutive ordinals from 0 to 20, with 0 meaning an
 * automatic choice, so a variable holds exactly one mode.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIEW_SPLIT_MODE
{
	public static final int TVT_VIEW_SPLIT_AUTO = 0;             // Auto 
	/**
	 * Unlike the video-size bit flags, these values cannot be OR-ed into a set: 1X1 | 2X2 is 3,
	 * which reads back as 1A2.
	 */
	public static final int TVT_VIEW_SPLIT_1X1  = 1;             // 1x1 
	public static final int TVT_VIEW_SPLIT_2X2  = 2;             // 2x2 
	public static final int TVT_VIEW_SPLIT_1A2  = 3;             // 1a2 
	public static final int TVT_VIEW_SPLIT_2X3  = 4;             // 2x3 
	public static final int TVT_VIEW_SPLIT_1A5  = 5;             // 1a5 
	public static final int TVT_VIEW_SPLIT_3X3  = 6;             // 3x3 
	public static final int TVT_VIEW_SPLIT_1A7  = 7;             // 1a7 
	public static final int TVT_VIEW_SPLIT_1A12 = 8;             // 1a12 
	public static final int TVT_VIEW_SPLIT_4X4  = 9;             // 4x4 
	public static final int TVT_VIEW_SPLIT_2A6  = 10;            // 2a6 
	public static final int TVT_VIEW_SPLIT_4X6  = 11;            // 4x6 
	public static final int TVT_VIEW_SPLIT_1A9  = 12;            // 1a9 
	public static final int TVT_VIEW_SPLIT_4A9  = 13;            // 4a9 
	public static final int TVT_VIEW_SPLIT_1A16 = 14;      // 1a16
	public static final int TVT_VIEW_SPLIT_4A16 = 15;      // 4a16 
	public static final int TVT_VIEW_SPLIT_5X5  = 16;            // 5x5 
	public static final int TVT_VIEW_SPLIT_1A11 = 17;            // 1a11 
	public static final int TVT_VIEW_SPLIT_1A20 = 18;            // 1a20 
	public static final int TVT_VIEW_SPLIT_4A20 = 19;      // 4a20
	/**
	 * 6X6 is the highest code at 20, and the run from 0 has no gaps or repeats; a new mode taking
	 * 21 keeps it that way.
	 */
	public static final int TVT_VIEW_SPLIT_6X6  = 20;            // 6x6 
		
}
