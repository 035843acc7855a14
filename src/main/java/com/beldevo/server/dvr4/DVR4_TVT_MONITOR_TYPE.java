/*
 * Monitor kinds as distinct single-bit values, so several can be OR-ed into one mask, e.g. VGA |
 * HDMI = 6.
 */
package com.beldevo.server.dvr4;

class DVR4_TVT_MONITOR_TYPE
{
  public static final int TVT_MONITOR_TYPE_CVBS = 1;
  public static final int TVT_MONITOR_TYPE_VGA = 2;
  public static final int TVT_MONITOR_TYPE_HDMI = 4;
  public static final int TVT_MONITOR_TYPE_4K = 8;
}
