package com.beldevo.ui.configure.dvr3;

import android.content.Context;

import com.beldevo.ui.configure.dvr4.AlarmConfigure_DVR4;

/**
 * The Alarm page of a DVR3 device: the page of the same category that DVR4 devices use, with the
 * same configuration items and save blocks.
 */
public class AlarmConfigure extends AlarmConfigure_DVR4 {
	public AlarmConfigure(Context context) {
		super(context, "");
	}
}
