/*
 * Plain pair of short fields, enable and value, with no behaviour.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_CHNN_CONFIG_RANGEDYNAMIC 
{
  public short enable;
  public short value;
}
