package com.beldevo.ui;

public class LIVE_UI {
	/** Height of the live view's operation bar, set by MainViewLayout. */
	public static int OP_HEIGHT = 0;
}
