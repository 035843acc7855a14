/*
 * Holds two shorts and three 64-slot arrays whose elements start null, so each slot needs its own
 * object before its fields are used.
 */
package com.beldevo.server.dvr4;

class DVR4_TVT_MOTION_CONFIG
{
  public short cameraNum;
  public short recv;
  public DVR4_TVT_MOTION_CONFIG_DELECTION[] detection = new DVR4_TVT_MOTION_CONFIG_DELECTION[64];
  public DVR4_TVT_MOTION_CONFIG_AREA[] area = new DVR4_TVT_MOTION_CONFIG_AREA[64];
  public DVR4_TVT_ALARM_HANDING[] handing = new DVR4_TVT_ALARM_HANDING[64];
}
