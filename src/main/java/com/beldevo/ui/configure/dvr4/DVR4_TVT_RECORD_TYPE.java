/*
 * Record types as 32-bit flag values. Manual, schedule, motion, sensor and shelter each set one
 * bit in the top byte, from 0x01000000 to 0x10000000, so they can be combined with OR. The
 * behavior types share the top bit 0x80000000 and each adds one low bit.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_RECORD_TYPE {
	public static final int TVT_RECORD_NONE = 0x00;
	public static final int TVT_RECORD_MANUAL = 0x1000000;
	public static final int TVT_RECORD_SCHEDULE = 0x2000000;
	public static final int TVT_RECORD_MOTION = 0x4000000;
	public static final int TVT_RECORD_SENSOR = 0x08000000;
	public static final int TVT_RECORD_SHELTER = 0x10000000;
	/**
	 * This is the sign bit, so this constant and every later one is a negative int, and ordering
	 * comparisons put them below NONE.
	 */
	public static final int TVT_RECORD_BEHAVIOR = 0x80000000;
	/**
	 * Behavior N sets bit N-1 next to the top bit; for example, BEHAVIOR_3 is 0x80000000 | 0x4.
	 */
	public static final int TVT_RECORD_BEHAVIOR_1 = 0x80000001;
	public static final int TVT_RECORD_BEHAVIOR_2 = 0x80000002;
	public static final int TVT_RECORD_BEHAVIOR_3 = 0x80000004;
	public static final int TVT_RECORD_BEHAVIOR_4 = 0x80000008;
	public static final int TVT_RECORD_BEHAVIOR_5 = 0x80000010;
	public static final int TVT_RECORD_BEHAVIOR_6 = 0x80000020;
	public static final int TVT_RECORD_BEHAVIOR_7 = 0x80000040;
	public static final int TVT_RECORD_BEHAVIOR_8 = 0x80000080;
	public static final int TVT_RECORD_BEHAVIOR_9 = 0x80000100;
	public static final int TVT_RECORD_BEHAVIOR_10 = 0x80000200;
	public static final int TVT_RECORD_BEHAVIOR_11 = 0x80000400;
	public static final int TVT_RECORD_BEHAVIOR_12 = 0x80000800;
	public static final int TVT_RECORD_BEHAVIOR_13 = 0x80001000;
	public static final int TVT_RECORD_BEHAVIOR_14 = 0x80002000;
	public static final int TVT_RECORD_BEHAVIOR_15 = 0x80004000;
	public static final int TVT_RECORD_BEHAVIOR_16 = 0x80008000;
	/**
	 * One more than BEHAVIOR_16, which is the same value as BEHAVIOR_16 | BEHAVIOR_1.
	 */
	public static final int TVT_RECORD_END = 0x80008001;
}
