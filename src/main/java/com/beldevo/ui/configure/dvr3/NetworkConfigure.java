package com.beldevo.ui.configure.dvr3;

import android.content.Context;

import com.beldevo.ui.configure.dvr4.NetworkConfigure_DVR4;

/**
 * The Network page of a DVR3 device: the page of the same category that DVR4 devices use, with the
 * same configuration items and save blocks.
 */
public class NetworkConfigure extends NetworkConfigure_DVR4 {
	public NetworkConfigure(Context context) {
		super(context, "");
	}
}
