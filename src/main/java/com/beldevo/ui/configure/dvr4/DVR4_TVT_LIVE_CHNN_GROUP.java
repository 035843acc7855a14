/*
 * One live-view group record: a screen-split count, a hold time, a split mode and 64 channel
 * bytes, encoded as a 72-byte block. serialize and deserialize use the same field order.
 * GetStructSize must match that order, because DVR4_TVT_LIVE_CHNN_CONFIG uses it to cut each group
 * out of its larger block.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_LIVE_CHNN_GROUP
{
     public short                imageNum;	// 1, 4, 9, 16, 32, 64
			
    public short                holdTime; //时间隔,单秒,最大时间65535s
			
    public int        splitMode; //高16位为分割类型
			
    public byte[]                channel = new byte[64];
    
    public byte[] serialize() throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        MyUtil m_util = new MyUtil();
        byte[] testbyte;
        testbyte = m_util.short2bytes(this.imageNum);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.holdTime);
        dos.write(testbyte);
        
        // The int passes through MyUtil.ntohl before writeInt, and deserialize reads it back with
        // MyUtil.bytes2int.
        dos.writeInt(m_util.ntohl(this.splitMode));
        
        dos.write(this.channel);
        
        return baos.toByteArray();
    }
    
    public static DVR4_TVT_LIVE_CHNN_GROUP deserialize(byte[] data, int iReadBefore) throws IOException 
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        
        DVR4_TVT_LIVE_CHNN_GROUP iReturn = new DVR4_TVT_LIVE_CHNN_GROUP();
        MyUtil m_util = new MyUtil(); 
        
        byte[] testbyte = new byte[4];
        // Advances the stream past the iReadBefore bytes that come before this record.
        dis.read(data, 0, iReadBefore);
        
        dis.read(testbyte, 0, 2);
        iReturn.imageNum = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.holdTime = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 4);
        iReturn.splitMode = m_util.bytes2int(testbyte);
        
        dis.read(iReturn.channel, 0, iReturn.channel.length);
        
        bais.close();
        dis.close();
        return iReturn;
    }

    /**
     * Two shorts give 4 bytes, splitMode gives 4 and the channel array gives 64, for 72 in all.
     */
    public static int GetStructSize()
    {
        return (4 + 4 + (16 * 4));
    }
}
