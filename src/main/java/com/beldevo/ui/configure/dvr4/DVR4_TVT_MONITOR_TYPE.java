/*
 * Names three monitor interfaces as the bit flags 1, 2 and 4, combinable with OR.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_MONITOR_TYPE {
	public static final int TVT_MONITOR_TYPE_CVBS = 1;    // TVT_MONITOR_COMPOSITE
	public static final int TVT_MONITOR_TYPE_VGA  = 2;    // TVT_MONITOR_VGA
	public static final int TVT_MONITOR_TYPE_HDMI = 4;    // TVT_MONITOR_HDMI
}
