/*
 * Three log type codes, 1 to 3. They are used as plain values, not as bit flags.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_GENERATE_LOG_TYPE {
	public static final int TVT_GENERATE_LOG_USER = 0x01;
	public static final int TVT_GENERATE_LOG_CAMERA = 0x02;
	public static final int TVT_GENERATE_LOG_DEVICE = 0x03;
}
