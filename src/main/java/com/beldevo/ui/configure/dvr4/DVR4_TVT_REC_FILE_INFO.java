/*
 * Decodes a recorded-file entry from bytes, starting iReadBefore bytes into data. It reads four
 * shorts, seven ints, two local times, two date-times, and then five fixed-size byte arrays, in
 * that order. The nested times are parsed by their own types' deserialize from a shared 16-byte
 * buffer. GetStructSize gives the 552-byte length of one encoded entry.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class DVR4_TVT_REC_FILE_INFO {
	public short status;
	public short enableText;
	public short exStatus;
	public short diskIndex;
	public int indexNo;
	public int channel;
	public int dataSource;
	public int recordType;
	public int deviceID;
	public int cameraID;
	public int length;
	public DVR4_TVT_LOCAL_TIME localStartTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_LOCAL_TIME localEndTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_DATE_TIME startTime = new DVR4_TVT_DATE_TIME();
	public DVR4_TVT_DATE_TIME endTime = new DVR4_TVT_DATE_TIME();
	/**
	 * The five byte arrays are filled directly to their lengths of 68, 68, 68, 132 and 132 bytes
	 * and kept as raw bytes.
	 */
	public byte[] deviceSN = new byte[68];
	public byte[] deviceName = new byte[68];
	public byte[] cameraName = new byte[68];
	public byte[] text = new byte[132];
	public byte[] filePath = new byte[132];

	public static DVR4_TVT_REC_FILE_INFO deserialize(byte []data,int iReadBefore) throws IOException
	{
	    ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        bais = new ByteArrayInputStream(data);
        dis = new DataInputStream(bais);
        DVR4_TVT_REC_FILE_INFO iReturn = new DVR4_TVT_REC_FILE_INFO();
        MyUtil m_util = new MyUtil();
        // Shared buffer for every short, int and time. Each time type's GetStructSize must not
        // exceed 16, or the read into this buffer throws IndexOutOfBoundsException.
        byte[] testbyte = new byte[16];

        // Skips the first iReadBefore bytes; copying them back into data at the same offsets
        // leaves data unchanged.
        dis.read(data, 0, iReadBefore);      
        dis.read(testbyte, 0, 2);
        iReturn.status = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.enableText= m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.exStatus = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.diskIndex = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 4);
        iReturn.indexNo = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
        iReturn.channel = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
        iReturn.dataSource = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
        iReturn.recordType = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
        iReturn.deviceID = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
        iReturn.cameraID = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
        iReturn.length = m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, DVR4_TVT_LOCAL_TIME.GetStructSize());
		iReturn.localStartTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte,0);
		dis.read(testbyte, 0, DVR4_TVT_LOCAL_TIME.GetStructSize());
		iReturn.localEndTime = DVR4_TVT_LOCAL_TIME.deserialize(testbyte,0);
		dis.read(testbyte, 0, DVR4_TVT_DATE_TIME.GetStructSize());
		iReturn.startTime = DVR4_TVT_DATE_TIME.deserialize(testbyte,0);
		dis.read(testbyte, 0, DVR4_TVT_DATE_TIME.GetStructSize());
		iReturn.endTime = DVR4_TVT_DATE_TIME.deserialize(testbyte,0);
		dis.read(iReturn.deviceSN, 0, iReturn.deviceSN.length);      
		dis.read(iReturn.deviceName, 0, iReturn.deviceName.length);      
		dis.read(iReturn.cameraName, 0, iReturn.cameraName.length);
		dis.read(iReturn.text, 0, iReturn.text.length);
		dis.read(iReturn.filePath, 0, iReturn.filePath.length);
        return iReturn;
	}

	public static int GetStructSize()
	{
		// The shorts and ints take 36 bytes and the byte arrays 468, which leaves 48 for the four
		// time structures; this total must match what deserialize consumes.
		return 552;
	}
}
