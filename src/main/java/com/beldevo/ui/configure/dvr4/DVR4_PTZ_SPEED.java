/*
 * Eight pan-tilt speed levels, each numbered 1 to 8 with its value equal to its level, so no level
 * uses 0.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_PTZ_SPEED {
	public static final int PTZ_SPEED_1						= 1;  				/*云台速度1*/
	public static final int PTZ_SPEED_2						= 2;        			/*云台速度2*/
	public static final int PTZ_SPEED_3						= 3;        			/*云台速度3*/
	public static final int PTZ_SPEED_4						= 4;        			/*云台速度4*/
	public static final int PTZ_SPEED_5						= 5;        			/*云台速度5*/
	public static final int PTZ_SPEED_6						= 6;        			/*云台速度6*/
	public static final int PTZ_SPEED_7						= 7;        			/*云台速度7*/
	public static final int PTZ_SPEED_8						= 8;        			/*云台速度8*/
}
