/*
 * Holds one weekly schedule and converts it to and from bytes. The layout is a four-byte header,
 * then 7 days × 8 periods of DVR4_TVT_SCHEDULE_WDAY, then 16 DVR4_TVT_SCHEDULE_DEFINED entries,
 * and serialize and deserialize both use that order. SetDayPeriods and GetDayPeriods translate one
 * day's periods to and from minute positions between 0 and 1440, so a bar with at most eight
 * periods reads back the same.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.function.BiConsumer;
import java.util.function.IntPredicate;

public class DVR4_TVT_SCHEDULE {
	public byte recv;
	public byte block;
	public byte supportSchedule;
	public byte enable;
	/**
	 * Indexed as [day][period], with day 0–6 and period 0–7; slots stay null until serialize,
	 * deserialize or SetDayPeriods fills them.
	 */
	public DVR4_TVT_SCHEDULE_WDAY wDay[][] = new DVR4_TVT_SCHEDULE_WDAY[7][8];
	public DVR4_TVT_SCHEDULE_DEFINED defined[] = new DVR4_TVT_SCHEDULE_DEFINED[16];

	public byte[] serialize() throws IOException
	{
	    ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        baos = new ByteArrayOutputStream();
        dos = new DataOutputStream(baos);
		
		dos.writeByte(recv);
		dos.writeByte(block);
		dos.writeByte(supportSchedule);
		dos.writeByte(enable);
		// Null slots are given default entries in place before writing, so serialize always emits
		// all 56 day periods and all 16 defined entries.
		for(int i = 0; i < 7; i++){
			for (int j = 0; j < 8; j++) {
				if(null == wDay[i][j])
					wDay[i][j] = new DVR4_TVT_SCHEDULE_WDAY();
				dos.write(wDay[i][j].serialize());
			}
		}
		for(int i = 0; i < 16; i++){
			if(null == defined[i])
				defined[i] = new DVR4_TVT_SCHEDULE_DEFINED();
			dos.write(defined[i].serialize());
		}
        return baos.toByteArray();
	}

	public static DVR4_TVT_SCHEDULE deserialize(byte []data,int iReadBefore) throws IOException
	{
	    ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        bais = new ByteArrayInputStream(data);
        dis = new DataInputStream(bais);
        DVR4_TVT_SCHEDULE iReturn = new DVR4_TVT_SCHEDULE();
        // Sized for the larger 36-byte DEFINED entry and reused for the 8-byte WDAY entries; each
        // nested deserialize builds a new object.
        byte[] testbyte = new byte[DVR4_TVT_SCHEDULE_DEFINED.GetStructSize()];

        // Skips the first iReadBefore bytes; copying them back into data at the same offsets
        // leaves data unchanged.
        dis.read(data, 0, iReadBefore);      
        
        iReturn.recv  = dis.readByte();
        iReturn.block = dis.readByte();
        iReturn.supportSchedule  = dis.readByte();
        iReturn.enable = dis.readByte();
        
        for(int i = 0; i < 7; i++){
			for (int j = 0; j < 8; j++) {
				dis.read(testbyte, 0, DVR4_TVT_SCHEDULE_WDAY.GetStructSize());
				iReturn.wDay[i][j] = DVR4_TVT_SCHEDULE_WDAY.deserialize(testbyte,0);
			}
		}
		for(int i = 0; i < 16; i++){
			dis.read(testbyte, 0, DVR4_TVT_SCHEDULE_DEFINED.GetStructSize());
			iReturn.defined[i] = DVR4_TVT_SCHEDULE_DEFINED.deserialize(testbyte,0);
		}
        return iReturn;
	}

	/**
	 * Writes day iDay's periods from its bar (bMinute tells whether minute k of the day is set).
	 * A period ends at its last minute, as an all-day period ends at 23:59; the day's entries
	 * after the last period are cleared.
	 */
	public void SetDayPeriods(int iDay, IntPredicate bMinute)
	{
		int j = 0;
		// Scanning stops at minute 1440 or after the eighth period, so set minutes beyond that
		// point are not stored.
		for (int k = 0; k < 1440 && j < 8; k++) {
			if (!bMinute.test(k))
				continue;
			// Extends the period to the last consecutive set minute. For example, if minutes
			// 60–119 are set, the period is 01:00 to 01:59, and setting k to 119 makes the loop
			// resume at minute 120.
			int iEnd = k;
			while (iEnd + 1 < 1440 && bMinute.test(iEnd + 1))
				iEnd++;
			if (null == wDay[iDay][j])
				wDay[iDay][j] = new DVR4_TVT_SCHEDULE_WDAY();
			wDay[iDay][j].startHour = (byte)(k / 60);
			wDay[iDay][j].startMinute = (byte)(k % 60);
			wDay[iDay][j].endHour = (byte)(iEnd / 60);
			wDay[iDay][j].endMinute = (byte)(iEnd % 60);
			wDay[iDay][j++].bEnable = 1;
			k = iEnd;
		}
		// Later slots that exist are only disabled and keep their old times; null slots stay null.
		for (; j < 8; j++)
			if (null != wDay[iDay][j])
				wDay[iDay][j].bEnable = 0;
	}

	/** Hands each enabled period of day iDay to a bar as its first minute and the minute after its last. */
	public void GetDayPeriods(int iDay, BiConsumer<Integer, Integer> period)
	{
		// The +1 turns the stored inclusive end back into an exclusive one: 01:00–01:59 gives (60,
		// 120), and 00:00–23:59 gives (0, 1440).
		for (int j = 0; j < 8; j++)
			if (null != wDay[iDay][j] && wDay[iDay][j].bEnable != 0)
				period.accept(wDay[iDay][j].startHour * 60 + wDay[iDay][j].startMinute,
						wDay[iDay][j].endHour * 60 + wDay[iDay][j].endMinute + 1);
	}

	public static int GetStructSize()
	{
		// 8 × 56 + 36 × 16 + 4 = 1028 bytes.
		return DVR4_TVT_SCHEDULE_WDAY.GetStructSize()*8*7 + DVR4_TVT_SCHEDULE_DEFINED.GetStructSize() * 16 + 4 * 1;
	}
}
