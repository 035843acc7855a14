/*
 * Holds a local date and time with microseconds as a 16-byte record of six shorts and one int.
 * deserialize and serialize use the same order, year first and microsecond last. GetTime turns the
 * fields into a count of microseconds since the epoch.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.sql.Timestamp;

public class DVR4_TVT_LOCAL_TIME
{
     public short            year;
     public short             month;	// [1-12]
     public short             mday;	// [1-31]
     public short             hour;	// [0-23]
     public short               minute;	// [0-59]
     public short               second;	// [0-59]
     public int      microsecond;	// [0-999999]
     
     public static DVR4_TVT_LOCAL_TIME deserialize(byte[] data, int iReadBefore) throws IOException 
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util = new MyUtil(); 
        DVR4_TVT_LOCAL_TIME mTime = new DVR4_TVT_LOCAL_TIME();
        
       
        // Advances the stream past the iReadBefore bytes that come before the record.
        dis.read(data, 0, iReadBefore);
        
        byte[] testbyte = new byte[4];
        
        dis.read(testbyte, 0, 2);
        mTime.year = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        mTime.month = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        mTime.mday = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        mTime.hour = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        mTime.minute = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        mTime.second = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 4);
        mTime.microsecond = m_util.bytes2int(testbyte);
        
        bais.close();
        dis.close();
        
        return mTime;
    } 
     
    /**
     * Shorts go through MyUtil.short2bytes and the int through MyUtil.ntohl, matching the helpers
     * deserialize uses to read them back.
     */
    public byte[] serialize() throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream das = new DataOutputStream(baos);
        MyUtil m_util = new MyUtil();
        
        das.write(m_util.short2bytes(this.year));
        das.write(m_util.short2bytes(this.month));
        das.write(m_util.short2bytes(this.mday));
        das.write(m_util.short2bytes(this.hour));
        das.write(m_util.short2bytes(this.minute));
        das.write(m_util.short2bytes(this.second));
        
        das.writeInt(m_util.ntohl(this.microsecond));
           
        return baos.toByteArray();
    }
     
    /**
     * Six 2-byte shorts give 12 bytes, plus 4 bytes for the microsecond int.
     */
    public static int GetStructSize()
    {
        return (4 + 12);
    }
        
    public long GetTime()
    {
        // The deprecated Timestamp constructor takes years since 1900 and a month from 0, and
        // reads the fields in the default time zone. The day of the month is passed as is, and
        // nanoseconds are left at 0.
        Timestamp stime = new Timestamp(this.year - 1900, this.month - 1, this.mday, this.hour, this.minute, this.second, 0);
        long iTmp = stime.getTime();
        // Milliseconds are scaled to microseconds and the stored microseconds are added. For
        // example, 1,000 ms with a microsecond value of 250000 gives 1,250,000.
        return (iTmp * 1000L + this.microsecond);
    }
}
