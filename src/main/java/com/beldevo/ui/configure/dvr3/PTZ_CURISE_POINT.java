package com.beldevo.ui.configure.dvr3;

/**
 * One point of a cruise, 12 bytes: preset index, dwell speed, dwell time.
 */
public class PTZ_CURISE_POINT
{
	public int preset;
	public int dwellSpeed;
	public int dwellTime;

	public static int GetSize()
	{
		return 12;
	}
}
