/*
 * Plain holder for one disk partition's ids, sizes, type codes and parameters. The constructor
 * only allocates the 256-byte partName and partPath buffers and leaves the numbers zero.
 */
package com.beldevo.ui.configure.dvr4;

/**
 *
 * 功能：DVR4 设备 分区参数设置类
 *
 */
class DVR4_TVT_PART_INFO {

    public short mountId;

    public int partTotalSize;      //分区大小
    public int partFreesize;

    public short partId;

    public short interfaceIndex;

    public short disktype;

    public byte[] partName;

    public short usetype;
    public byte[] partPath;

    public int param1;
    public int param2;


    public DVR4_TVT_PART_INFO() {
        this.partName = new byte[256];
        this.partPath = new byte[256];
    }
}
