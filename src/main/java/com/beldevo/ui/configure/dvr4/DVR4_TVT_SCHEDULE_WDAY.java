/*
 * Converts one day period to and from eight bytes: start hour, start minute, end hour and end
 * minute as single bytes, then bEnable and param as shorts through MyUtil. When
 * DVR4_TVT_SCHEDULE.SetDayPeriods fills it, the end is the period's last minute rather than the
 * minute after. In that case bEnable is 1 for a used slot and 0 for a cleared one.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SCHEDULE_WDAY {
	public byte startHour;
	public byte startMinute;
	public byte endHour;
	public byte endMinute;
	/**
	 * DVR4_TVT_SCHEDULE.GetDayPeriods treats any nonzero value as enabled.
	 */
	public short bEnable;
	public short param;
	
	public byte[] serialize() throws IOException
	{
	    ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        baos = new ByteArrayOutputStream();
        dos = new DataOutputStream(baos);
        MyUtil m_util = new MyUtil();
        byte[] testbyte;
		
        // DataOutputStream.write(int) keeps only the low eight bits, so each byte field goes out
        // as exactly one byte.
        dos.write(this.startHour);     
		dos.write(this.startMinute);
		dos.write(this.endHour);
		dos.write(this.endMinute);
		testbyte = m_util.short2bytes(this.bEnable);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.param);
        dos.write(testbyte);
        return baos.toByteArray();
	}

	public static DVR4_TVT_SCHEDULE_WDAY deserialize(byte []data,int iReadBefore) throws IOException
	{
	    ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        bais = new ByteArrayInputStream(data);
        dis = new DataInputStream(bais);
        DVR4_TVT_SCHEDULE_WDAY iReturn = new DVR4_TVT_SCHEDULE_WDAY();
        MyUtil m_util = new MyUtil();
        byte[] testbyte = new byte[2];

        // Skips the first iReadBefore bytes; copying them back into data at the same offsets
        // leaves data unchanged.
        dis.read(data, 0, iReadBefore);      
        iReturn.startHour = dis.readByte();
        iReturn.startMinute = dis.readByte();
        iReturn.endHour = dis.readByte();
        iReturn.endMinute = dis.readByte();
        dis.read(testbyte, 0, 2);
        iReturn.bEnable = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.param = m_util.bytes2short(testbyte);
		bais.close();
		dis.close();
        return iReturn;
	}

	public static int GetStructSize()
	{
		// Four single bytes plus two two-byte shorts.
		return 2 * 4;
	}
}
