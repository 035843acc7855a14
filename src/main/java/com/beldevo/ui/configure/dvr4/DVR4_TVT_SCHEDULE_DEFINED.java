/*
 * Converts one defined schedule entry to and from bytes. The layout is two shorts followed by a
 * start and an end DVR4_TVT_LOCAL_TIME, written and read in that order. Each time is decoded from
 * a 16-byte slice passed to DVR4_TVT_LOCAL_TIME.deserialize.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SCHEDULE_DEFINED {
	public short bEnable;
	public short param;
	/**
	 * Both times are created up front, and serialize calls their serialize without a null check.
	 */
	DVR4_TVT_LOCAL_TIME startTime = new DVR4_TVT_LOCAL_TIME();
	DVR4_TVT_LOCAL_TIME endTime = new DVR4_TVT_LOCAL_TIME();

	public byte[] serialize() throws IOException
	{
	    ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        baos = new ByteArrayOutputStream();
        dos = new DataOutputStream(baos);
        MyUtil m_util = new MyUtil();
        byte[] testbyte;
		
        testbyte = m_util.short2bytes(this.bEnable);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.param);
        dos.write(testbyte);
		dos.write(startTime.serialize());
		dos.write(endTime.serialize());
        return baos.toByteArray();
	}

	public static DVR4_TVT_SCHEDULE_DEFINED deserialize(byte []data,int iReadBefore) throws IOException
	{
	    ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        bais = new ByteArrayInputStream(data);
        dis = new DataInputStream(bais);
        DVR4_TVT_SCHEDULE_DEFINED iReturn = new DVR4_TVT_SCHEDULE_DEFINED();
        MyUtil m_util = new MyUtil();
        // Holds each short in its first two bytes and each 16-byte time whole.
        byte[] testbyte = new byte[16];

        // Skips the first iReadBefore bytes; copying them back into data at the same offsets
        // leaves data unchanged.
        dis.read(data, 0, iReadBefore);      
        dis.read(testbyte, 0, 2);
        iReturn.bEnable = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.param = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 16);
		iReturn.startTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte,0);
		dis.read(testbyte, 0, 16);
		iReturn.endTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte,0);
		bais.close();
		dis.close();
        return iReturn;
	}

	public static int GetStructSize()
	{
		// 2 + 2 + 16 + 16, matching the bytes deserialize takes for the two shorts and the two
		// times.
		return 36;
	}
}
