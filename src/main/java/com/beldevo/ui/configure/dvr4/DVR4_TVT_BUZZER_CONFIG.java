/*
 * Encodes and decodes a buzzer configuration record made of four 16-bit fields followed by an
 * embedded DVR4_TVT_SCHEDULE record. serialize writes recv, enable, maxHoldTime and holdTime in
 * that order, each byte-swapped, then appends the schedule's own bytes. deserialize reads them
 * back in the same order after skipping a prefix. GetStructSize gives the record length, 8 bytes
 * plus the schedule size, so callers can step over the record in a larger buffer.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_BUZZER_CONFIG {

	public short enable;
	public short maxHoldTime;
	public short holdTime;
	public DVR4_TVT_SCHEDULE schedule;
	public short recv;
	/**
	 * The constructor creates a schedule so that serialize can call schedule.serialize on a new
	 * object.
	 */
	public DVR4_TVT_BUZZER_CONFIG() {
		schedule = new DVR4_TVT_SCHEDULE();
	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// Short.reverseBytes before writeShort puts the low byte first; for example, enable = 1 is
		// written as 01 00.
		dos.writeShort(Short.reverseBytes(recv));
		dos.writeShort(Short.reverseBytes(enable));
		dos.writeShort(Short.reverseBytes(maxHoldTime));
		dos.writeShort(Short.reverseBytes(holdTime));
        dos.write(schedule.serialize());
		return baos.toByteArray();
	}
	/**
	 * iReadBefore is the offset of this record inside data; the bytes before it are read past and
	 * not decoded.
	 */
	public static DVR4_TVT_BUZZER_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_BUZZER_CONFIG iReturn=new DVR4_TVT_BUZZER_CONFIG();
        // testbyte is sized for the schedule and reused for the 2-byte fields, whose reads refresh
        // only its first two bytes.
        byte[] testbyte=new byte[DVR4_TVT_SCHEDULE.GetStructSize()];
        MyUtil m_util=new MyUtil();
        dis.read(data,0,iReadBefore);
        dis.read(testbyte,0,2);
        iReturn.recv=m_util.bytes2short(testbyte);
        dis.read(testbyte,0,2);
        iReturn.enable=m_util.bytes2short(testbyte);
        dis.read(testbyte,0,2);
        iReturn.maxHoldTime=m_util.bytes2short(testbyte);
        dis.read(testbyte,0,2);
        iReturn.holdTime=m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
        iReturn.schedule=DVR4_TVT_SCHEDULE.deserialize(testbyte, 0);
		bais.close();
		dis.close();
		return iReturn;
	}
	public static int GetStructSize()
	{
		return (8+DVR4_TVT_SCHEDULE.GetStructSize());
	}
}
