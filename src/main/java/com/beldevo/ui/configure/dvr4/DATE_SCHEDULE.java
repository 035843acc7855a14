package com.beldevo.ui.configure.dvr4;

class DATE_SCHEDULE {
	public long[] hour = new long[24];	// warm:0  cool:1 disable:2  normal:3
	public static int GetSize(){
		// 192 bytes is the 24 hour slots at 8 bytes each.
		return 192;
	}
}
