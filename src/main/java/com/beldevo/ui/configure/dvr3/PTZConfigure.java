package com.beldevo.ui.configure.dvr3;

import android.content.Context;

import com.beldevo.ui.configure.dvr4.PTZConfigure_DVR4;

/**
 * The PTZ page of a DVR3 device: the page of the same category that DVR4 devices use, with the
 * same configuration items and save blocks.
 */
public class PTZConfigure extends PTZConfigure_DVR4 {
	public PTZConfigure(Context context) {
		super(context, "");
	}
}
