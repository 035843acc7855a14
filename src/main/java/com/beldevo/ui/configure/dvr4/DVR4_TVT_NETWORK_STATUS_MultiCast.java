/*
 * Converts a multicast setting to and from a 44-byte block: a recv short, a port short, then a
 * 40-byte IP buffer (2+2+40 = 44, the value GetStructSize returns). deserialize skips Readindex
 * bytes and reads the parts in that order. serialize writes them in the same order, with each
 * short low byte first.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 功能：DVR4 设备 网卡多播数据结构
 */
public class DVR4_TVT_NETWORK_STATUS_MultiCast {
    public byte[] IP;
    /**
     * On the wire the order is recv, port, IP, the reverse of the declaration order, so reordering
     * these fields does not change the layout.
     */
    public short port;
    public short recv;

    public DVR4_TVT_NETWORK_STATUS_MultiCast() {
        this.IP = new byte[40];
    }

    public static DVR4_TVT_NETWORK_STATUS_MultiCast deserialize(byte[] datasource, int Readindex) throws IOException {
        final ByteArrayInputStream bais = new ByteArrayInputStream(datasource);
        final DataInputStream dis = new DataInputStream(bais);
        final DVR4_TVT_NETWORK_STATUS_MultiCast iReturn = new DVR4_TVT_NETWORK_STATUS_MultiCast();
        final MyUtil m_util = new MyUtil();
        byte[] testbyte = new byte[2];
        dis.read(datasource, 0, Readindex);
        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.port = m_util.bytes2short(testbyte);
        dis.read(iReturn.IP, 0, iReturn.IP.length);
        bais.close();
        dis.close();
        return iReturn;
    }

    public byte[] serialize() throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        dos.writeShort(Short.reverseBytes(recv));
        dos.writeShort(Short.reverseBytes(port));
        dos.write(IP);
        return baos.toByteArray();
    }

    public static int GetStructSize() {
        return 44;
    }
}
