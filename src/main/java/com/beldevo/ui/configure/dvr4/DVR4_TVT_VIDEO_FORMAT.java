/*
 * Each constant is a distinct power of two, so several can be combined with bitwise OR into one
 * mask and tested with AND; NTSC | PAL gives 3, and P60 | I60 gives 68.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_FORMAT 
{
  public static final int TVT_VIDEO_FORMAT_NTSC = 1;
  public static final int TVT_VIDEO_FORMAT_PAL = 2;
  public static final int TVT_VIDEO_FORMAT_P60 = 4;
  public static final int TVT_VIDEO_FORMAT_P30 = 8;
  public static final int TVT_VIDEO_FORMAT_P50 = 16;
  public static final int TVT_VIDEO_FORMAT_P25 = 32;
  public static final int TVT_VIDEO_FORMAT_I60 = 64;
  public static final int TVT_VIDEO_FORMAT_I50 = 128;
}
