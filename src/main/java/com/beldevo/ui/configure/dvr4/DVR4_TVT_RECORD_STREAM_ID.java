/*
 * Integer codes 0 through 3 naming which stream is recorded: none, main, sub or REDU.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_RECORD_STREAM_ID {
	public final static int TVT_RECORD_STREAM_NONE = 0;
	public final static int TVT_RECORD_STREAM_MAIN = 1;
	public final static int TVT_RECORD_STREAM_SUB = 2;
	public final static int TVT_RECORD_STREAM_REDU = 3;
}
