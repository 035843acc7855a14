/*
 * Plain holder for one picture index entry: channel, position and length values plus creation
 * times. The constructor creates both time objects, so they are not null on a new object.
 */
package com.beldevo.ui.configure.dvr4;

/**
 *
 * 功能：DVR4 设备 图片索引参数设置类
 *
 */
class DVR4_TVT_PIC_INDEX_INFO{

    public short index;		//文件下标,从0开始

    public int chnn;		//通道号

    public DVR4_TVT_DATE_TIME createTime;

    public DVR4_TVT_LOCAL_TIME localCreateTime;     //本地时间


    public int length;


    public int position;


    public int IndexPos;

    public short type;


    public DVR4_TVT_PIC_INDEX_INFO() {
        this.createTime = new DVR4_TVT_DATE_TIME();
        this.localCreateTime = new DVR4_TVT_LOCAL_TIME();
    }

}
