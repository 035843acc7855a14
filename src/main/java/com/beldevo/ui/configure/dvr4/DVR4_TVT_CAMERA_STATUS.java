/*
 * Decodes a camera status block received as bytes; the class has no serialize. The layout is recv
 * and channelNum at 2 bytes each, then five 64-byte flag arrays in the order motion, shelter, ivs,
 * vloss and videoExcep, then 64 fixed-size DVR4_CHANNEL_TVT_CAMERA_STATUS records. GetStructSize
 * adds these up as 4 + 5*64 + 64 times the channel record size.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_CAMERA_STATUS {

	public byte[] motion;
	public byte[] shelter = new byte[64];
	public byte[] ivs = new byte[64];
	public byte[] vloss = new byte[64];
	public byte[] videoExcep = new byte[64];
	public DVR4_CHANNEL_TVT_CAMERA_STATUS[] channel;
	public short channelNum;
	public short recv;                   //保留字段
	public DVR4_TVT_CAMERA_STATUS(){
		motion = new byte[64];
		shelter = new byte[64];
		ivs = new byte[64];
		vloss = new byte[64];
		videoExcep = new byte[64];
		// Holds 64 null slots until deserialize fills each one.
		channel = new DVR4_CHANNEL_TVT_CAMERA_STATUS[64];
	}
	public static DVR4_TVT_CAMERA_STATUS deserialize(byte[] data,int iReadBefore) throws IOException
	{
		DVR4_TVT_CAMERA_STATUS iReturn=new DVR4_TVT_CAMERA_STATUS();
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util=new MyUtil();
        // Skips the first iReadBefore bytes so that decoding starts at this block's offset in
        // data.
        dis.read(data,0,iReadBefore);
        // testbyte is sized for one channel record; the two 2-byte header reads reuse only its
        // first two bytes.
        byte[] testbyte=new byte[DVR4_CHANNEL_TVT_CAMERA_STATUS.GetStructSize()];
        dis.read(testbyte,0,2);
		iReturn.recv=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.channelNum=m_util.bytes2short(testbyte);
        dis.read(iReturn.motion, 0, iReturn.motion.length);
        dis.read(iReturn.shelter, 0, iReturn.shelter.length);
        dis.read(iReturn.ivs, 0, iReturn.ivs.length);
        dis.read(iReturn.vloss, 0, iReturn.vloss.length);
        dis.read(iReturn.videoExcep, 0, iReturn.videoExcep.length);
        // All 64 channel records are read whatever channelNum holds, which matches the fixed size
        // in GetStructSize.
        for(int i=0;i<64;i++){
			dis.read(testbyte, 0, DVR4_CHANNEL_TVT_CAMERA_STATUS.GetStructSize());
			iReturn.channel[i]=DVR4_CHANNEL_TVT_CAMERA_STATUS.deserialize(testbyte, 0);
		}
		return iReturn;
	}
	public static int GetStructSize()
	{
		return (4+5*64+64*DVR4_CHANNEL_TVT_CAMERA_STATUS.GetStructSize());
	}
}
