package com.beldevo.ui;

public class MAIN_UI {
	/** Height of the main title bar, set by MainViewLayout. */
	public static int MAIN_UI_TITLE = 0;
}
