/*
 * Converts an RTSP settings block of eight shorts to and from a 16-byte form. serialize writes the
 * fields through MyUtil.short2bytes in declaration order, and deserialize reads them back in that
 * same order after skipping iReadBefore bytes. Adding or moving a field therefore means changing
 * both methods and GetStructSize together.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_RTSP_CONFIG {
	public short recv;
	public short bLock;
	public short supportMaxReceiver;
	public short enableRTSP;
	public short useUnicast;
	public short receiverCount;
	/**
	 * Ports are held in a signed short, so a port above 32767 appears negative: 40000 is stored as
	 * -25536, and (rtspPort & 0xFFFF) gives back 40000.
	 */
	public short rtspPort;
	public short rtpPort;

	public byte[] serialize() throws IOException
	{
	    ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        baos = new ByteArrayOutputStream();
        dos = new DataOutputStream(baos);
        MyUtil m_util = new MyUtil();
        byte[] testbyte;
		
        testbyte = m_util.short2bytes(this.recv);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.bLock);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.supportMaxReceiver);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.enableRTSP);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.useUnicast);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.receiverCount);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.rtspPort);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.rtpPort);
        dos.write(testbyte);
        return baos.toByteArray();
	}

	public static DVR4_TVT_RTSP_CONFIG deserialize(byte []data,int iReadBefore) throws IOException
	{
	    ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        bais = new ByteArrayInputStream(data);
        dis = new DataInputStream(bais);
        DVR4_TVT_RTSP_CONFIG iReturn = new DVR4_TVT_RTSP_CONFIG();
        MyUtil m_util = new MyUtil();
        // Two bytes are enough because every field is a short.
        byte[] testbyte = new byte[2];

        // Skips the first iReadBefore bytes; copying them back into data at the same offsets
        // leaves data unchanged.
        dis.read(data, 0, iReadBefore);      
        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.bLock = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.supportMaxReceiver = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.enableRTSP = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.useUnicast = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.receiverCount = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.rtspPort = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.rtpPort = m_util.bytes2short(testbyte);
        return iReturn;
	}

	public static int GetStructSize()
	{
		// Eight fields of two bytes each.
		return 8 * 2;
	}
}
