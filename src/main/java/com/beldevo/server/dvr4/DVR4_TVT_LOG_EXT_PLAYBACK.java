/*
 * Plain data holder pairing local and date-time begin/end stamps, all created non-null at
 * construction, plus two shorts and a 64-byte array.
 */
package com.beldevo.server.dvr4;

class DVR4_TVT_LOG_EXT_PLAYBACK
{
  public DVR4_TVT_LOCAL_TIME localBeginTime = new DVR4_TVT_LOCAL_TIME();
  public DVR4_TVT_DATE_TIME beginTime = new DVR4_TVT_DATE_TIME();
  public DVR4_TVT_LOCAL_TIME localEndTime = new DVR4_TVT_LOCAL_TIME();
  public DVR4_TVT_DATE_TIME endTime = new DVR4_TVT_DATE_TIME();
  public short chnnNum;
  public short synchro;
  public byte[] chnn = new byte[64];
}
