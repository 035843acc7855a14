/*
 * Colour selector codes 0 to 3; here contrast is 2 and saturation is 3, the reverse of their order
 * in DVR4_TVT_COLOR.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_COLOR_TYPE {

	public static final int TVT_COLOR_BRIGHTNESS	= (0);
	public static final int TVT_COLOR_HUE			= (1);
	public static final int TVT_COLOR_CONTRAST		= (2);
	public static final int TVT_COLOR_SATURATION		= (3);
}
