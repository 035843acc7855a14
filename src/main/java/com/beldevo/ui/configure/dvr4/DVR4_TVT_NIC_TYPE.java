/*
 * Link speed and duplex codes as single-bit values 1, 2, 4, 8, 16 and 32, so several can be held
 * in one int by OR-ing them.
 */
package com.beldevo.ui.configure.dvr4;

/**
 * 功能：DVR4 设备 网卡类型
 */
class DVR4_TVT_NIC_TYPE {
     public static final int TVT_NIC_TYPE_10M_HALF_DUPIEX = 1;
    public static final int TVT_NIC_TYPE_10M_FULL_DUPIEX = 2;
    public static final int TVT_NIC_TYPE_100M_HALF_DUPIEX = 4;
    public static final int TVT_NIC_TYPE_100M_FULL_DUPIEX = 8;
    public static final int TVT_NIC_TYPE_1000M_FULL_DUPIEX = 16;
    public static final int TVT_NIC_TYPE_10_100_1000M_AUTO_NEGOTIATION = 32;
}
