package com.beldevo.ui.configure.dvr3;

import android.content.Context;

import com.beldevo.ui.configure.dvr4.AccountConfigure_DVR4;

/**
 * The User page of a DVR3 device: the page of the same category that DVR4 devices use, with the
 * same configuration items and save blocks.
 */
public class UserConfigure extends AccountConfigure_DVR4 {
	public UserConfigure(Context context) {
		super(context, "");
	}
}
