/*
 * Integer codes for search order: 0 for decreasing, 1 for increasing.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_SEARCH_ORDER {
	public static final int TVT_SEARCH_ORDER_DECREASE = 0;
	public static final int TVT_SEARCH_ORDER_INCREASE = 1;
}
