/*
 * Plain holder of four short fields with no methods or behaviour.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_CHNN_CONFIG_IMAGE 
{
  public short bMirror;
  public short bRollover;
  public short bSharpen;
  public short valueSharpen;
}
