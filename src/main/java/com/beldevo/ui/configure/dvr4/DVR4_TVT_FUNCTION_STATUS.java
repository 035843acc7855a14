/*
 * Four status codes, 0 to 3, meaning no support, disabled, enabled and happened.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_FUNCTION_STATUS {
	public static final int TVT_FUNCTION_NO_SUPPORT = 0;
	public static final int TVT_FUNCTION_DISABLE = 1;
	public static final int TVT_FUNCTION_ENABLE = 2;
	public static final int TVT_FUNCTION_HAPPENED = 3;
}
