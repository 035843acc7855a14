/*
 * Plain data holder of shorts and fixed-size byte arrays; the name buffer is 68 bytes while the
 * four channel arrays are 64.
 */
package com.beldevo.server.dvr4;

class DVR4_TVT_LOG_EXT_SENSOR
{
  public short bNO;
  public short sensorId;
  public byte[] name = new byte[68];
  public byte[] snapCH = new byte[64];
  public byte[] recordCH = new byte[64];
  public byte[] uploadVideoCH = new byte[64];
  public short relayNum;
  public byte[] toAlarmOut = new byte[64];
  public short cameraNum;
}
