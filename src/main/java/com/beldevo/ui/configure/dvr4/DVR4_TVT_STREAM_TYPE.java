/*
 * Integer codes for stream kinds, numbered 0 to 8.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_STREAM_TYPE {
	public static final int TVT_STREAM_TYPE_NONE 	= 0;
	public static final int TVT_STREAM_TYPE_VIDEO_1 = 1;
	public static final int TVT_STREAM_TYPE_VIDEO_2 = 2;
	public static final int TVT_STREAM_TYPE_VIDEO_3	= 3;
	public static final int TVT_STREAM_TYPE_AUDIO	= 4;
	public static final int TVT_STREAM_TYPE_VOICE	= 5;
	public static final int TVT_STREAM_TYPE_PICTURE	= 6;
	public static final int TVT_STREAM_TYPE_TEXT 	= 7;
	public static final int TVT_STREAM_TYPE_MOTION 	= 8;
	/**
	 * The frame begin and end markers continue the same numbering at 9 and 10, so they share one
	 * value space with the stream kinds.
	 */
	public static final int TVT_FRAME_TYPE_BEGIN 	= 9;
	public static final int TVT_FRAME_TYPE_END	 	= 10;
}
