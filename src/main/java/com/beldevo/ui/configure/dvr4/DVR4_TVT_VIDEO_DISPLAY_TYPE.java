/*
 * Consecutive int codes 0 to 3; plain values rather than bit flags, so one at a time.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_DISPLAY_TYPE
{
  public static final int TVT_VIDEO_DISP_NOSHOW = 0;
  public static final int TVT_VIDEO_DISP_LIVE = 1;
  public static final int TVT_VIDEO_DISP_PB = 2;
  public static final int TVT_VIDEO_DISP_IP = 3;
}
