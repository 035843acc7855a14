/*
 * Defines video resolution codes as single-bit int flags, each a different power of two from 0x01
 * to 0x40000. Several sizes can therefore be OR-ed into one mask and tested with AND; for example
 * 0x1000 | 0x2000 gives 0x3000, which holds both 720P and 1080P.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_SIZE
{
    public static final int TVT_VIDEO_SIZE_QCIF = 0x01;	
    public static final int TVT_VIDEO_SIZE_CIF = 0x02;        //  320 * 240;  
    public static final int TVT_VIDEO_SIZE_2CIF = 0x04;       //  640 * 240;  
    public static final int TVT_VIDEO_SIZE_4CIF = 0x08;       //  640 * 480;  
    /**
     * The declarations are not in bit order: 960H takes 0x40 although it is listed before VGA
     * (0x20) and QVGA (0x10). A new size must be checked against every value here, not just the
     * last one.
     */
    public static final int TVT_VIDEO_SIZE_960H = 0x40;       //  960 * 480/576;
    public static final int TVT_VIDEO_SIZE_VGA = 0x20;	    //	640 * 480;
    public static final int TVT_VIDEO_SIZE_QVGA = 0x10;       //	320 * 240;
    public static final int TVT_VIDEO_SIZE_SVGA = 0x80;       //  800 * 600;
    public static final int TVT_VIDEO_SIZE_XGA = 0x100;        // 1024 * 768;  
    public static final int TVT_VIDEO_SIZE_XVGA = 0x200;       // 1280 * 960;  
    public static final int TVT_VIDEO_SIZE_SXGA = 0x400;       // 1280 * 1024; 
    public static final int TVT_VIDEO_SIZE_UXGA = 0x800;       // 1600 * 1200; 
    public static final int TVT_VIDEO_SIZE_720P = 0x1000;      // 1280 * 720;  
    public static final int TVT_VIDEO_SIZE_1080P = 0x2000;     // 1920 * 1080; 
    public static final int TVT_VIDEO_SIZE_QXGA = 0x4000;      // 2048 * 1536; 
    public static final int TVT_VIDEO_SIZE_XXXX = 0x8000;      // 2560 * 1920; 
    public static final int TVT_VIDEO_SIZE_8M = 0x20000;       // 3296 x 2472 
    public static final int TVT_VIDEO_SIZE_5M = 0x40000;
    /**
     * D1 takes bit 0x10000, between XXXX (0x8000) and 8M (0x20000), even though it is declared
     * last.
     */
    public static final int TVT_VIDEO_SIZE_D1 = 0x10000;       // 720 x 576/480
}
