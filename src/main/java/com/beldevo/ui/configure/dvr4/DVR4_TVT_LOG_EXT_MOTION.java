/*
 * Holds a camera number, a relay number and four preallocated 64-byte channel arrays for snapshot,
 * record, upload and alarm output.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_LOG_EXT_MOTION{
	 public short cameraNum;//0~255
	    public short relayNum; //报警输出0~4
	    public byte[] snapCH = new byte[64];          //bit0~bit63
	    public byte[] recordCH = new byte[64];        //bit0~bit63
	    public byte[] uploadVideoCH = new byte[64];   //bit0~bit63
	    public byte[] toAlarmOut = new byte[64];      //bit0~bit63
}
