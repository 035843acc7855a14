/*
 * Distinct power-of-two values from 1 to 16, so outputs can be ORed into one mask; MAIN | SPOT is
 * 17.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_OUT_TYPE 
{
  public static final int TVT_VIDEO_OUT_MAIN = 1;
  public static final int TVT_VIDEO_OUT_SUB1 = 2;
  public static final int TVT_VIDEO_OUT_SUB2 = 4;
  public static final int TVT_VIDEO_OUT_SUB3 = 8;
  public static final int TVT_VIDEO_OUT_SPOT = 16;
}
