/*
 * Plain data holder: two short counts and four 64-byte arrays allocated at construction.
 */
package com.beldevo.server.dvr4;

class DVR4_TVT_LOG_EXT_MOTION
{
  public short cameraNum;
  public short relayNum;
  public byte[] snapCH = new byte[64];
  public byte[] recordCH = new byte[64];
  public byte[] uploadVideoCH = new byte[64];
  public byte[] toAlarmOut = new byte[64];
}
