/*
 * Integer codes for the 12- and 24-hour time modes, numbered from 1.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_TIME_MODE {
	public static final int TVT_TIME_MODE_12 				= 1;
    public static final int TVT_TIME_MODE_24		 		= 2;
}
