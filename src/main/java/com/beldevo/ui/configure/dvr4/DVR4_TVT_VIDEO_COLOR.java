/*
 * Holds six default colour entries, two colour entries and two short counts; all array slots start
 * null.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_COLOR 
{
  public DVR4_TVT_VIDEO_COLOR_DefaultColor[] defaultColor = new DVR4_TVT_VIDEO_COLOR_DefaultColor[6];
  public DVR4_TVT_VIDEO_COLOR_Color[] color = new DVR4_TVT_VIDEO_COLOR_Color[2];
  public short usedDefauNum;
  public short usedNum;
}
