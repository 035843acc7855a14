/*
 * Capture mode codes: none is 0, manual is 16 and automatic is 32.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_CAPTURE_TYPE {

	public static final int TVT_CAPTURE_NONE		= (0);
	public static final int TVT_CAPTURE_MANUAL	= (16);
	public static final int TVT_CAPTURE_AUTO		= (32);
}
