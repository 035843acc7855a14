/*
 * Mirrors a fixed-size binary record of advanced network settings. serialize writes eight one-byte
 * flags, fourteen 16-bit values, a 40-byte multicast field, the nested UPNP record and 2048
 * reserved bytes, and deserialize reads them back in the same order. Shorts pass through
 * MyUtil.short2bytes and bytes2short, so their byte order is that helper's, not DataOutputStream's
 * big-endian writeShort. GetStructSize gives the length of this layout, which holds only while the
 * arrays keep their initial lengths.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_ADVANCE_CONFIG {
    
    /**
     * The eight byte fields, from bLock to bEnableQuickDownload, take one byte each at offsets 0
     * to 7.
     */
    public byte bLock;
    
    public byte bSupportEncryption;
    
    public byte bSupportMTUByteNum;
    
    public byte bSupportHttps;
    
    public byte bSupportQOS;
    
    public byte bSupportQDownload;
    
    /* 1: Support */
    public byte bSupportMultiCastIP;
     
    public byte bEnableQuickDownload;
    
    /**
     * The fourteen shorts from MTUByteMin to multiCastPort follow at offsets 8 to 35, two bytes
     * each.
     */
    public short MTUByteMin;
     
    public short MTUByteMax;
    
    public short bMTUByteNum;
    
    public short bEncryption;
    
    /**
     * A Java short is signed, so a port above 32767 is held as a negative number; for example,
     * 65535 is held as -1.
     */
    public short httpPort;
    
    public short bEnalbeHTTPS;
    
    public short httpsPort;
    
    public short dataPort;
    
    public short videoQOS;
    
    public short alarmQOS;
    
    public short operationQOS;
    
    public short otherQOS;
    
    public short timeOut;
    
    public short multiCastPort;
    
    /**
     * Written in full at offsets 36 to 75. If its length changes from 40, every later offset and
     * GetStructSize stop matching.
     */
    public byte[] multiCastIP = new byte[40];
    
    /**
     * Starts non-null because serialize calls UPNP.serialize() without a check; deserialize
     * replaces it with a new instance.
     */
    public DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP UPNP = new DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP();
    
    /* Extra reserved parameters. */
    public byte[] extraParam = new byte[2048];
    
    /**
     * Appends each field in declaration order to an in-memory buffer. The result has
     * GetStructSize() bytes if the arrays keep their lengths and UPNP's serialize emits its own
     * struct size.
     */
    public byte[] serialize() throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        
        MyUtil m_util = new MyUtil();
        dos.writeByte(bLock);
        dos.writeByte(bSupportEncryption);
        dos.writeByte(bSupportMTUByteNum);
        dos.writeByte(bSupportHttps);
        dos.writeByte(bSupportQOS);
        dos.writeByte(bSupportQDownload);
        dos.writeByte(bSupportMultiCastIP);
        dos.writeByte(bEnableQuickDownload);
        // Reused for every short. Each short2bytes result is written whole, so its length decides
        // how many bytes each short takes.
        byte[] testbyte;
        testbyte = m_util.short2bytes(MTUByteMin);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(MTUByteMax);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(bMTUByteNum);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(bEncryption);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(httpPort);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(bEnalbeHTTPS);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(httpsPort);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(dataPort);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(videoQOS);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(alarmQOS);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(operationQOS);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(otherQOS);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(timeOut);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(multiCastPort);
        dos.write(testbyte);
        dos.write(multiCastIP);
        dos.write(UPNP.serialize());
        // The 2048 reserved bytes go out as held: zeros unless a caller filled them or deserialize
        // copied them in.
        dos.write(extraParam);
        
        return baos.toByteArray();
    }
    
    public static DVR4_TVT_NETWORK_ADVANCE_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        
        DVR4_TVT_NETWORK_ADVANCE_CONFIG iReturn = new DVR4_TVT_NETWORK_ADVANCE_CONFIG();
        
        MyUtil m_util = new MyUtil();
        // Sized for the whole UPNP record so it can hold both the nested record and each 2-byte
        // short. bytes2short is handed the whole buffer, with the fresh bytes at indexes 0 and 1.
        byte[] testbyte = new byte[DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP.GetStructSize()];

        // Advances the stream past the first iReadBefore bytes. The stream reads from data itself
        // starting at 0, so those bytes are copied onto the same positions and data is unchanged.
        dis.read(data, 0, iReadBefore);
        
        // readByte throws EOFException if data ends early. The later read calls instead return -1
        // at the end and leave their target bytes as they were.
        iReturn.bLock = dis.readByte();
        iReturn.bSupportEncryption = dis.readByte();
        iReturn.bSupportMTUByteNum = dis.readByte();
        iReturn.bSupportHttps = dis.readByte();
        iReturn.bSupportQOS = dis.readByte();
        iReturn.bSupportQDownload = dis.readByte();
        iReturn.bSupportMultiCastIP = dis.readByte();
        iReturn.bEnableQuickDownload = dis.readByte();
        
        
        dis.read(testbyte, 0, 2);
        iReturn.MTUByteMin = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.MTUByteMax = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.bMTUByteNum = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.bEncryption = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.httpPort = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.bEnalbeHTTPS = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.httpsPort = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.dataPort = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.videoQOS = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.alarmQOS = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.operationQOS = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.otherQOS = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.timeOut = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.multiCastPort = m_util.bytes2short(testbyte);
        
        
        dis.read(iReturn.multiCastIP, 0, iReturn.multiCastIP.length);
        
        // Copies the nested record into the scratch buffer, then parses it from offset 0, so UPNP
        // fields are read relative to the record's own start.
        dis.read(testbyte, 0, DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP.GetStructSize());
        
        iReturn.UPNP = DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP.deserialize(testbyte, 0);
        
        dis.read(iReturn.extraParam, 0, iReturn.extraParam.length);
            
        
        return iReturn;
    }
    
    /**
     * Worked size: 8 one-byte flags + 14 shorts × 2 = 28 + 40 multicast bytes + 2048 reserved
     * bytes = 2124, plus the UPNP record's own size.
     */
    public static int GetStructSize()
    {
        return DVR4_TVT_NETWORK_ADVANCE_CONFIG_UPNP.GetStructSize() + 2124;
    }
}
