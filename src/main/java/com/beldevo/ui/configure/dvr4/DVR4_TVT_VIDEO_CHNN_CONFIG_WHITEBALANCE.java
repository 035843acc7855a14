/*
 * Plain holder of four short and two int fields, with no behaviour.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_CHNN_CONFIG_WHITEBALANCE 
{
  public short supportWhiteBalance;
  public short mode;
  public short supportManualMode;
  public short ManualModeMask;
  public int red;
  public int blue;
}
