/*
 * Plain holder of four byte levels with no behaviour or methods.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_COLOR_DefaultColor 
{
  public byte brightness;
  public byte contrast;
  public byte saturation;
  public byte hue;
}
