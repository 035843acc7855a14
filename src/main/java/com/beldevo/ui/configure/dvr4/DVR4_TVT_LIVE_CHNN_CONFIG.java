/*
 * Holds the live-view channel settings and converts them to and from a flat byte block. serialize
 * writes eight shorts, then the four per-output image counts, then a 4 by 64 grid of
 * DVR4_TVT_LIVE_CHNN_GROUP records, each encoded by that class's own serialize. deserialize skips
 * a caller-given number of leading bytes and reads the same sequence back. GetStructSize adds up
 * that layout, so the write order, the read order and the size formula must change together.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_LIVE_CHNN_CONFIG
{
    public short                bLock;
	
    public short                cameraNum;
	
    public short                audioNum;
	
    public short                netVideoInNum;	//网络远程接入视频数量
	
    public short                bAutoAudio;	//实时预览切换画面时，音频自动切换到和视频同一通道
	
    public short                volume;
	
    public short                audioChannel;	//音频输出接口
	
    public short                videoOutMask;	//本地视频输出标记  
	
    public short[]              videoOutImageNum = new short[4];	//各个视频输出的分割画面个数
	
    public DVR4_TVT_LIVE_CHNN_GROUP[][] videoOut;	//视频画面个数
    
    DVR4_TVT_LIVE_CHNN_CONFIG()
    {
        // Only the outer rows are allocated here; all 256 group slots start null until serialize
        // or deserialize fills them.
        videoOut = new DVR4_TVT_LIVE_CHNN_GROUP[4][64];
    }
    
    /**
     * Shorts go through MyUtil.short2bytes rather than writeShort, so their byte order is whatever
     * that helper produces; deserialize reads them back with the matching bytes2short.
     */
    public byte[] serialize() throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        MyUtil m_util = new MyUtil();
        
        byte[] testbyte;
        testbyte = m_util.short2bytes(this.bLock);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.cameraNum);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.audioNum);
        dos.write(testbyte);
       
        testbyte = m_util.short2bytes(this.netVideoInNum);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.bAutoAudio);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.volume);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.audioChannel);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.videoOutMask);
        dos.write(testbyte);
        
        for(int i = 0; i<4; i++)
        {
            testbyte = m_util.short2bytes(this.videoOutImageNum[i]);
            dos.write(testbyte);
        }
        for(int i = 0; i<4; i++)
        {
            for(int j = 0; j<64; j++)
            {
                // An empty slot gets a default group before it is written, so the output always
                // holds the full grid, and this object keeps the new instances afterwards.
                if(this.videoOut[i][j] == null)
                {
                    this.videoOut[i][j] = new DVR4_TVT_LIVE_CHNN_GROUP();
                }
                dos.write(this.videoOut[i][j].serialize());
            }
        }
        return baos.toByteArray();
    }
       
    /**
     * iReadBefore is the number of bytes in data that come before this record.
     */
    public static DVR4_TVT_LIVE_CHNN_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException 
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        
        DVR4_TVT_LIVE_CHNN_CONFIG iReturn = new DVR4_TVT_LIVE_CHNN_CONFIG();
        MyUtil m_util = new MyUtil(); 
        
        // One buffer sized to a group record, 72 bytes, is reused both for the two-byte short
        // reads and for each whole group.
        byte[] testbyte = new byte[DVR4_TVT_LIVE_CHNN_GROUP.GetStructSize()];
        
        //skip the some not interesting head information
        dis.read(data, 0, iReadBefore);
        
        // Fields are read in the same order serialize writes them, so each read lines up with one
        // field.
        dis.read(testbyte, 0, 2);
        iReturn.bLock = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.cameraNum = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.audioNum = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.netVideoInNum = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.bAutoAudio = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.volume = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.audioChannel = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.videoOutMask = m_util.bytes2short(testbyte); 
       
        for(int i = 0; i<4; i++)
        {
            dis.read(testbyte, 0, 2);
            iReturn.videoOutImageNum[i] = m_util.bytes2short(testbyte);
        }
        for(int i = 0; i<4; i++)
        {
            for(int j = 0; j<64; j++)
            {
                // Each group is copied whole into the buffer and then decoded from offset 0, so
                // the group decoder is called with no skip of its own.
                dis.read(testbyte, 0, DVR4_TVT_LIVE_CHNN_GROUP.GetStructSize());
                iReturn.videoOut[i][j] = DVR4_TVT_LIVE_CHNN_GROUP.deserialize(testbyte, 0);
            }
        }
        
        return iReturn;
    }
    
    /**
     * Eight shorts give 16 bytes, the image counts give 8, and 256 groups of 72 bytes give 18432,
     * for 18456 in all.
     */
    public static int GetStructSize()
    {
        return (16 + 8 + (DVR4_TVT_LIVE_CHNN_GROUP.GetStructSize() * 4 * 64));
    }
}
