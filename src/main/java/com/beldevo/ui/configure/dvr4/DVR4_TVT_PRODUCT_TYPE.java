/*
 * Product kind codes as consecutive ints 0 to 12, one per device or client kind. They are plain
 * values, not single bits, so 3 (TVT_PRODUCT_NVR) shares bits with 1 and 2 and must be compared
 * with ==.
 */
package com.beldevo.ui.configure.dvr4;

/**
 *功能：DVR4 设备 产品类型
 */
class DVR4_TVT_PRODUCT_TYPE {
    public static final int TVT_PRODUCT_DVR = 0;
    public static final int TVT_PRODUCT_DVS = 1;
    public static final int TVT_PRODUCT_IPC = 2;
    public static final int TVT_PRODUCT_NVR = 3;
    public static final int TVT_PRODUCT_MDVR = 4;
    public static final int TVT_PRODUCT_DECODEC = 5;
    public static final int TVT_PRODUCT_STORAGE = 6;
    public static final int TVT_PRODUCT_INTELLIGENCE = 7;
    public static final int TVT_PRODUCT_NETKEYBOARD = 8;
    public static final int TVT_PRODUCT_CMS = 9;
    public static final int TVT_PRODUCT_ECMS = 10;
    public static final int TVT_PRODUCT_CLIENT = 11;  /// windows客户端
    public static final int TVT_PRODUCT_MOBILE_APP = 12;  /// 移动客户端
}
