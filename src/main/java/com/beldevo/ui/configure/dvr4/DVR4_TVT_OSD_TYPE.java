package com.beldevo.ui.configure.dvr4;

/**
 * 功能：DVR4 设备 OSD 类型
 */
class DVR4_TVT_OSD_TYPE {
     /**
      * Consecutive codes 0 to 3, one per kind of overlay item.
      */
     public static final int TVT_OSD_CAMERA_NAME = 0;        //通道名称
    public static final int TVT_OSD_CAMERA_SUB_TITLE = 1;   //录像说明
    public static final int TVT_OSD_TIME_STAMP = 2;         //时间标签
    public static final int TVT_OSD_TEXT_INFO = 3;          //字幕信息
}
