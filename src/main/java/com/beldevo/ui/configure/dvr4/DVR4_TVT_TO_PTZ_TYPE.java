/*
 * Integer codes 0 to 3 for PTZ action types, with 0 meaning none.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_TO_PTZ_TYPE {
	public static final int TVT_TO_PTZ_NONE 		= 0;
	public static final int TVT_TO_PTZ_PRESET 		= 1;
	public static final int TVT_TO_PTZ_CRUISE 		= 2;
    public static final int TVT_TO_PTZ_TRACK 		= 3;
}
