/*
 * Holds basic device options as plain fields, mostly shorts plus one byte array, with no methods;
 * it only carries values.
 */
package com.beldevo.server.dvr4;

class DVR4_TVT_BASIC_OTHER{
    public short supportReboot;	   /* 支持自动重启功能, 0 为不支持	 */
    public short lockFrontPanel;
    public short bSupportArming;
    public short bEnableArming;


    public short maxOnlineUserNum;
    public short OnlineUserNum;
    public short passwordCheck;
    /**
     * liveLogoff is the only array field, created at 64 bytes with each instance, so it is never
     * null on a fresh object.
     */
    public byte[] liveLogoff  = new byte[64];

    public short recv;					/* 保留 */
    /*
         * cameraNum:支持的 camera 数目，开启通道的数目
         */
    public short cameraNum;
    public short autoReboot;
    public short RecycleRecord;
    /*
         * 重启设备: 绝对时间
         */
    public short rebootDay;
    public short rebootHour;			/* 0-23 */
    public short rebootMin;				/* 0 - 59 */
    public short enableWizard;			/* 开机向导, 0:不需要启动, 1:需要启动*/

    /*
    *鼠标
    */
    public short supportMouse;
    public short mouseStyle;		     /* 鼠标样式 */
    public short mouseSpeed;

    public short showHideAlarming;
    public short supportLockPanel;
    public short supportLED;
    public short enableLED;
}
