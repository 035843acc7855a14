/*
 * Integer codes for product kinds, from DVR at 0 through mobile app at 13. No constant here takes
 * the value 10, so the numbering jumps from CMS at 9 to ECMS at 11.
 */
package com.beldevo.ui;

final class DeviceType {
	public static final int TVT_PRODUCT_DVR			= 0;
	public static final int TVT_PRODUCT_DVS			= 1;
	public static final int TVT_PRODUCT_IPC			= 2;
	public static final int TVT_PRODUCT_NVR			= 3;
	public static final int TVT_PRODUCT_MDVR		= 4;
	public static final int TVT_PRODUCT_DECODEC		= 5;
	public static final int TVT_PRODUCT_STORAGE		= 6;
	public static final int TVT_PRODUCT_INTELLIGENCE	= 7;
	public static final int TVT_PRODUCT_NETKEYBOARD	= 8;
	public static final int TVT_PRODUCT_CMS			= 9;
	public static final int TVT_PRODUCT_ECMS			= 11;
	public static final int TVT_PRODUCT_CLIENT			= 12;
	public static final int TVT_PRODUCT_MOBILE_APP		= 13;
}
