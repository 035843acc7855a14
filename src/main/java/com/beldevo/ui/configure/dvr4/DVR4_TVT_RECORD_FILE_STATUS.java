/*
 * Integer codes 0 to 4 for the state of a recording file. The class holds constants only.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_RECORD_FILE_STATUS {
	// file state.
	public final static int TVT_RECORD_FILE_UNUSED = 0;
	public final static int TVT_RECORD_FILE_USED = 1;
	public final static int TVT_RECORD_FILE_LOCK = 2;
	public final static int TVT_RECORD_FILE_HIDE = 3;
	public final static int TVT_RECORD_FILE_OR = 4;
}
