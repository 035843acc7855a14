/*
 * Same fields as the motion holder in a different declaration order, with 64-byte arrays.
 */
package com.beldevo.server.dvr4;

class DVR4_TVT_LOG_EXT_SHELTER
{
  public short cameraNum;
  public byte[] snapCH = new byte[64];
  public byte[] recordCH = new byte[64];
  public byte[] uploadVideoCH = new byte[64];
  public short relayNum;
  public byte[] toAlarmOut = new byte[64];
}
