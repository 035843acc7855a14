/*
 * Plain pair of short fields, support and enable, with no behaviour.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_CHNN_CONFIG_AUTOIRIS 
{
  public short support;
  public short enable;
}
