package com.beldevo.ui.configure.dvr4;

/**
 * 类说明：用于全局变量
 */
public class ServerDVR4Header {

    /**
     * TVT的配置信息版本号
     */
    public static long TVT_CONFIG_VERSION = 4020131118l;

    /**
     * 通讯协议版本号
     */
    public static long TVT_PROTOCOL_VER = 4020111110l;
}
