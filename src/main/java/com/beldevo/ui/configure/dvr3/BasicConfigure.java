package com.beldevo.ui.configure.dvr3;

import android.content.Context;

import com.beldevo.ui.configure.dvr4.BasicConfigure_DVR4;

/**
 * The Basic page of a DVR3 device: the page of the same category that DVR4 devices use, with the
 * same configuration items and save blocks.
 */
public class BasicConfigure extends BasicConfigure_DVR4 {
	public BasicConfigure(Context context) {
		super(context, "");
	}
}
