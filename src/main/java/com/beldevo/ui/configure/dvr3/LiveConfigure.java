package com.beldevo.ui.configure.dvr3;

import android.content.Context;

import com.beldevo.ui.configure.dvr4.DisplayConfigure_DVR4;

/**
 * The Live page of a DVR3 device: the page of the same category that DVR4 devices use (live audio
 * and display, item 513), with the same configuration items and save blocks.
 */
public class LiveConfigure extends DisplayConfigure_DVR4 {
	public LiveConfigure(Context context) {
		super(context, "");
	}
}
