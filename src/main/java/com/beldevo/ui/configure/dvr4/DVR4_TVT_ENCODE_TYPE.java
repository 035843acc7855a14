/*
 * Two fixed integer codes, 0 and 1, that name encoding types.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_ENCODE_TYPE {
	public static final int TVT_ENCODE_TYPE_CBR = 0;
	public static final int TVT_ENCODE_TYPE_VBR = 1;
}
