/*
 * Two package-wide int constants, 0x2000 and 0x3000.
 */
package com.beldevo.ui;

final class SCAN_VIEW_INDEX
{
	public static final int LOGIN_UI = 0x2000;
	public static final int SERVER_LIST_UI = 0x3000;
}
