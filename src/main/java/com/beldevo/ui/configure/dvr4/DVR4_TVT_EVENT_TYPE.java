/*
 * Event type flags, each a single distinct bit from bit 16 to bit 19, so they can be combined in
 * one int mask.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_EVENT_TYPE {
	public static final int TVT_EVENT_MOTION = 0x00010000;
	public static final int TVT_EVENT_SHELTER = 0x00020000;
	public static final int TVT_EVENT_BEHAVIOR = 0x00040000;
	public static final int TVT_EVENT_SENSOR = 0x00080000;
}
