package com.beldevo.ui.configure.dvr3;

import android.content.Context;

import com.beldevo.ui.configure.dvr4.RecordConfigure_DVR4;

/**
 * The Schedule page of a DVR3 device: the page of the same category that DVR4 devices use (its
 * Schedule tab holds the record schedules, items 1027-1030), with the same configuration items and
 * save blocks.
 */
public class ScheduleConfigure extends RecordConfigure_DVR4 {
	public ScheduleConfigure(Context context) {
		super(context, "");
	}
}
