/*
 * Decodes a decode record: two count shorts followed by a stream table. Each table entry is parsed
 * by DVR4_STREAM.deserialize from a scratch copy.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_DECODE{
	public short decodeChnnNum;
	public short streamNum;
	public DVR4_STREAM[] stream;
	public DVR4_DECODE(){
		this.stream = new DVR4_STREAM[DVR4Product.TVT_MAX_DECODE_NUM];
	}
	
	/**
	 * A fixed number: the two leading shorts take 4 bytes and the stream table accounts for the
	 * other 1024.
	 */
	public static int GetStructSize(){
		return 1028;
	}
	
	public static DVR4_DECODE deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		
		DVR4_DECODE mDecode = new DVR4_DECODE();
		dis.read(data, 0, iReadBefore);
		byte[] testbyte = new byte[DVR4_STREAM.GetStructSize()];
		dis.read(testbyte, 0, 2);
		mDecode.decodeChnnNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		mDecode.streamNum = m_util.bytes2short(testbyte);
		// Iterates over the full array length, TVT_MAX_DECODE_NUM entries, and not over streamNum.
		for(int i =0; i < mDecode.stream.length; ++i){
			dis.read(testbyte, 0, DVR4_STREAM.GetStructSize());
			mDecode.stream[i] = DVR4_STREAM.deserialize(testbyte, 0);
		}
		
		bais.close();
		dis.close();
		return mDecode;
	}
}
