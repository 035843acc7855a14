/*
 * Plain holder of an int start time and four byte levels.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_COLOR_Color 
{
  public int startTime;
  public byte brightness;
  public byte contrast;
  public byte saturation;
  public byte hue;
}
