package com.beldevo.ui.configure.ipc;

import android.content.Context;

import com.beldevo.ui.configure.BaseConfigure;

/**
 * The advanced page of an IP camera. No category row opens it, so it holds only the base
 * layout: the tip line and the Default and Save buttons.
 */
public class IPC_AdvanceConfigure extends BaseConfigure {
	public IPC_AdvanceConfigure(Context context) {
		super(context);
	}
}
