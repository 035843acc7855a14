/*
 * Plain holder for per-channel video settings: a 64-byte hide array and five arrays of 64 entries
 * each, whose slots start null and must be filled before use; it has no serialization of its own.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_CHNN_CONFIG 
{
  public short recv;
  public short cameraNum;
  public byte[] hide = new byte[64];
  public DVR4_TVT_VIDEO_COLOR[] color = new DVR4_TVT_VIDEO_COLOR[64];
  public DVR4_TVT_VIDEO_CHNN_CONFIG_WHITEBALANCE[] whiteBalance = new DVR4_TVT_VIDEO_CHNN_CONFIG_WHITEBALANCE[64];
  public DVR4_TVT_VIDEO_CHNN_CONFIG_RANGEDYNAMIC[] rangeDynamic = new DVR4_TVT_VIDEO_CHNN_CONFIG_RANGEDYNAMIC[64];
  public DVR4_TVT_VIDEO_CHNN_CONFIG_AUTOIRIS[] autoIris = new DVR4_TVT_VIDEO_CHNN_CONFIG_AUTOIRIS[64];
  public DVR4_TVT_VIDEO_CHNN_CONFIG_IMAGE[] image = new DVR4_TVT_VIDEO_CHNN_CONFIG_IMAGE[64];
}
