package com.beldevo.ui.configure.dvr3;

import android.content.Context;

import com.beldevo.ui.configure.dvr4.RecordConfigure_DVR4;

/**
 * The Record page of a DVR3 device: the page of the same category that DVR4 devices use, with the
 * same configuration items and save blocks.
 */
public class RecordConfigure extends RecordConfigure_DVR4 {
	public RecordConfigure(Context context) {
		super(context, "");
	}
}
