/*
 * Mirrors a fixed-size binary network-disk record: four 16-bit values followed by five
 * fixed-length byte fields, written by serialize and read back in the same order by deserialize.
 * Byte fields such as username and passwd are copied as raw bytes, with no text encoding or length
 * handling here.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_NETWORK_DISK {
    
    public short enable;
    
    public short type;
    
    public short enableCHAP;
    
    public short port;
    
    /**
     * Each byte array is written at its full length. The lengths 40 and 260 must stay as set for
     * GetStructSize and every later offset to hold.
     */
    public byte[] deviceURL = new byte[40];
    
    public byte[] username = new byte[260];
    
    public byte[] passwd = new byte[260];
    
    public byte[] iqn = new byte[260];
    
    public byte[] path = new byte[260];
    
    public byte[] serialize() throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        
        // Each short is byte-reversed so it is emitted low byte first, matching bytes2short.
        dos.writeShort(Short.reverseBytes(enable));
        dos.writeShort(Short.reverseBytes(type));
        dos.writeShort(Short.reverseBytes(enableCHAP));
        dos.writeShort(Short.reverseBytes(port));
        dos.write(deviceURL);
        dos.write(username);
        dos.write(passwd);
        dos.write(iqn);
        dos.write(path);
        
        return baos.toByteArray();
    }
    
    public static DVR4_TVT_NETWORK_DISK deserialize(byte[] data, int iReadBefore) throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        
        DVR4_TVT_NETWORK_DISK iReturn = new DVR4_TVT_NETWORK_DISK();
        
        MyUtil m_util = new MyUtil();
        // Two-byte scratch buffer, reused for each short before bytes2short converts it.
        byte[] testbyte = new byte[2];

        
        // Consumes the first iReadBefore bytes so the fields start at that offset; those bytes are
        // copied onto themselves in data.
        dis.read(data, 0, iReadBefore);
        
        dis.read(testbyte, 0, 2);
        iReturn.enable = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.type = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.enableCHAP = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.port = m_util.bytes2short(testbyte);
        
        // A short input leaves the trailing arrays partly or wholly zero, because read returns
        // early at the end rather than throwing.
        dis.read(iReturn.deviceURL, 0, iReturn.deviceURL.length);
        
        dis.read(iReturn.username, 0, iReturn.username.length);
        
        dis.read(iReturn.passwd, 0, iReturn.passwd.length);
        
        dis.read(iReturn.iqn, 0, iReturn.iqn.length);
        
        dis.read(iReturn.path, 0, iReturn.path.length);
        
        return iReturn;
    }
    
    /**
     * Worked size: 40 + 260 × 4 + 2 × 4 = 40 + 1040 + 8 = 1088 bytes, the same total serialize
     * produces from the four shorts and five arrays.
     */
    public static int GetStructSize()
    {
        return 40+260*4+2*4;
    }
}
