/*
 * Integer codes 0 to 3 naming alarm sources; the class holds only these constants.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_ALARM_TYPE {
	public static final int TVT_ALARM_SENSOR = 0;
	public static final int TVT_ALARM_MOTION = 1;
	public static final int TVT_ALARM_SHELTER = 2;
	public static final int TVT_ALARM_VLOSS = 3;
}
