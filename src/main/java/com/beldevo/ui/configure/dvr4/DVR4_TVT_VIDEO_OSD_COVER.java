package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_VIDEO_OSD_COVER 
{
  public DVR4_TVT_AREA area = new DVR4_TVT_AREA();
}
