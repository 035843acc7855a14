/*
 * Encodes and decodes a 72-byte frame header: six 4-byte ints (position, length, deviceID,
 * cameraID, freameID, streamID), an embedded DVR4_Frame record, then checkBits. serialize writes
 * each int through MyUtil.ntohl and splices in frame.serialize(). deserialize mirrors that order
 * with bytes2int and DVR4_Frame.deserialize. The stream overload gets its bytes through
 * MyUtil.Peek and then decodes them from offset 0.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_TVT_DATA_FRAME {

	public int position;
	public int length;
	public int deviceID;
	public int cameraID;
	public int freameID;
	public int streamID;
	public DVR4_Frame frame;
	public int checkBits;
	/**
	 * The constructor sets pData to 4 bytes; serialize does not write it and deserialize does not
	 * fill it.
	 */
	public byte[] pData;
	public DVR4_TVT_DATA_FRAME(){
		pData=new byte[4];
		frame=new DVR4_Frame();
	}
	public static DVR4_TVT_DATA_FRAME deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		// GetStructSize tells Peek how many bytes one header takes.
		return deserialize(MyUtil.Peek(dis, iReadBefore, GetStructSize()), 0);
	}

	public static DVR4_TVT_DATA_FRAME deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_DATA_FRAME mFrame=new DVR4_TVT_DATA_FRAME();
        MyUtil m_util=new MyUtil();
        // testbyte holds up to 44 bytes, the size of the frame block; the 72 in GetStructSize is
        // seven 4-byte ints plus those 44 bytes.
        byte[] testbyte=new byte[44];
        dis.read(data,0,iReadBefore);
        dis.read(testbyte,0,4);
        mFrame.position=m_util.bytes2int(testbyte);
        dis.read(testbyte,0,4);
        mFrame.length=m_util.bytes2int(testbyte);
        dis.read(testbyte,0,4);
        mFrame.deviceID=m_util.bytes2int(testbyte);
        dis.read(testbyte,0,4);
        mFrame.cameraID=m_util.bytes2int(testbyte);
        dis.read(testbyte,0,4);
        mFrame.freameID=m_util.bytes2int(testbyte);
        dis.read(testbyte,0,4);
        mFrame.streamID=m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, DVR4_Frame.GetStructSize());
        mFrame.frame=DVR4_Frame.deserialize(testbyte, 0);
        dis.read(testbyte,0,4);
        mFrame.checkBits=m_util.bytes2int(testbyte);
        bais.close();
        dis.close();
        return mFrame;
	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util=new MyUtil();
		// Each int field is written as its ntohl value; the object keeps its own values.
		dos.writeInt(m_util.ntohl(position));
		dos.writeInt(m_util.ntohl(length));
		dos.writeInt(m_util.ntohl(deviceID));
		dos.writeInt(m_util.ntohl(cameraID));
		dos.writeInt(m_util.ntohl(freameID));
		dos.writeInt(m_util.ntohl(streamID));
		dos.write(frame.serialize());
		dos.writeInt(m_util.ntohl(checkBits));
		return baos.toByteArray();
	}
	/**
	 * This is a fixed value, not a sum using DVR4_Frame.GetStructSize(), so it matches the layout
	 * only while the frame is 44 bytes.
	 */
	public static int GetStructSize()
	{
		return 72;
	}
}
