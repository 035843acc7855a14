/*
 * Converts a 44-byte frame header to fields and back. deserialize reads four shorts, three ints
 * and then two nested time structs, in that order. serialize writes the same sequence and hands
 * the time structs to their own serialize methods. Callers rely on both directions keeping this
 * field order.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_Frame{
	public short width;			//宽高
	public short height;
	public short bKeyFrame;			//是否是关键帧
	public short encodeType;			//编码方式h264...
	public int length;			//当前帧长度
	public int streamType;			//码流类型, 主码流、次码流
	public int channel;			//通道号
	public DVR4_TVT_LOCAL_TIME localTime;
	public DVR4_TVT_DATE_TIME time;
	public DVR4_Frame() {
		localTime = new DVR4_TVT_LOCAL_TIME();
		time = new DVR4_TVT_DATE_TIME();
	}
	
	/**
	 * The shorts and ints take 20 bytes (4×2 + 3×4), which leaves 24 of the 44 for the two time
	 * structs.
	 */
	public static int GetStructSize(){
		return 44;
	}
	
	public static DVR4_Frame deserialize(byte[] data, int iReadBefore) throws IOException{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		MyUtil m_util = new MyUtil();
		DVR4_Frame frame = new DVR4_Frame();
		dis.read(data, 0, iReadBefore);
		// A 16-byte scratch buffer. A nested time struct larger than 16 bytes would make read
		// throw IndexOutOfBoundsException.
		byte[] testbyte = new byte[4 * 4];
		dis.read(testbyte, 0, 2);
		frame.width = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		frame.height = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		frame.bKeyFrame = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		frame.encodeType = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 4);
		frame.length = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		frame.streamType = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		frame.channel = m_util.bytes2int(testbyte);
		
		// Each time struct is copied into the scratch buffer and parsed from offset 0 there.
		dis.read(testbyte, 0, DVR4_TVT_LOCAL_TIME.GetStructSize());
		frame.localTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte, 0);
		dis.read(testbyte, 0, DVR4_TVT_DATE_TIME.GetStructSize());
		frame.time = DVR4_TVT_DATE_TIME.deserialize(testbyte, 0);
		
		bais.close();
		dis.close();
		return frame;
	}
	
	public byte[] serialize() throws IOException{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		// DataOutputStream writes the shorts as they are, while the ints first pass through
		// m_util.ntohl.
		dos.writeShort(this.width);
		dos.writeShort(this.height);
		dos.writeShort(this.bKeyFrame);
		dos.writeShort(this.encodeType);
		// The ntohl result is written out directly; length, streamType and channel keep their
		// values, so repeated serialize calls write the same ints.
		dos.writeInt(m_util.ntohl(this.length));
		dos.writeInt(m_util.ntohl(this.streamType));
		dos.writeInt(m_util.ntohl(this.channel));
		
		// The nested structs are appended after the ints, matching the order deserialize expects.
		dos.write(this.localTime.serialize());
		dos.write(this.time.serialize());
		
		return baos.toByteArray();
	}
}
