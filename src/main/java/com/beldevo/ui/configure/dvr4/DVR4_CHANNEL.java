/*
 * Decodes a channel record from a byte array in this order: two shorts, then four nested
 * real-stream entries parsed by DVR4_REALSTREAM.deserialize, then two more shorts. Each nested
 * entry is copied into a scratch buffer and parsed from that buffer's start.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_CHANNEL{
	public short recv;
	public short streamNum;
	public DVR4_REALSTREAM[] realStream;
	public short presetNum;
	public short cruiseNum;
	public DVR4_CHANNEL(){
		this.realStream = new DVR4_REALSTREAM[4];
	}
	
	/**
	 * The 8 is four shorts of 2 bytes each: recv and streamNum before the streams, presetNum and
	 * cruiseNum after them.
	 */
	public static int GetStructSize(){
		return 8 + 4 * DVR4_REALSTREAM.GetStructSize();
	}
	
	public static DVR4_CHANNEL deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		
		DVR4_CHANNEL mChannel = new DVR4_CHANNEL();
		// Skips the first iReadBefore bytes. They are copied back onto the start of data itself,
		// so its contents do not change.
		dis.read(data, 0, iReadBefore);
		// The buffer is sized for one stream entry and is reused for the two-byte short reads as
		// well.
		byte[] testbyte = new byte[DVR4_REALSTREAM.GetStructSize()];
		dis.read(testbyte, 0, 2);
		mChannel.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mChannel.streamNum = m_util.bytes2short(testbyte);
		// All four entries are always read, whatever value streamNum holds.
		for(int i = 0; i < mChannel.realStream.length; ++i){
			dis.read(testbyte, 0, DVR4_REALSTREAM.GetStructSize());
			mChannel.realStream[i] = DVR4_REALSTREAM.deserialize(testbyte, 0);
		}
		dis.read(testbyte, 0, 2);
		mChannel.presetNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mChannel.cruiseNum = m_util.bytes2short(testbyte);
		
		bais.close();
		dis.close();
		return mChannel;
	}
}
