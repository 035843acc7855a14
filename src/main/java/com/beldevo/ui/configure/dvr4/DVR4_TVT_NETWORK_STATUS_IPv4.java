/*
 * Converts one IPv4 network-interface record to and from an 84-byte block. deserialize skips
 * Readindex bytes of the source, then reads the enable and getIPMode shorts and the five 16-byte
 * address buffers in that order. serialize writes the same fields in the same order, so a decoded
 * record re-encodes to the same layout. GetStructSize returns that length as a constant: 2+2+5×16
 * = 84.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 功能：DVR4 设备 网卡 IP v4版本的数据结构
 */
public class DVR4_TVT_NETWORK_STATUS_IPv4 {
    public byte[] IP;
    public byte[] subnetMask;
    public byte[] gateway;
    public byte[] preferredDNS;
    public byte[] alternateDNS;
    public short enable;
    public short getIPMode;

    public DVR4_TVT_NETWORK_STATUS_IPv4() {
        this.IP = new byte[16];
        this.subnetMask = new byte[16];
        this.gateway = new byte[16];
        this.preferredDNS = new byte[16];
        this.alternateDNS = new byte[16];
    }

    public static DVR4_TVT_NETWORK_STATUS_IPv4 deserialize(byte[] datasource, int Readindex) throws IOException {
        final ByteArrayInputStream bais = new ByteArrayInputStream(datasource);
        final DataInputStream dis = new DataInputStream(bais);
        final DVR4_TVT_NETWORK_STATUS_IPv4 iReturn = new DVR4_TVT_NETWORK_STATUS_IPv4();
        final MyUtil m_util = new MyUtil();
        byte[] testbyte = new byte[2];
        // Moves the stream past the first Readindex bytes. Because the stream reads from
        // datasource itself, each byte is copied back onto its own position. A Readindex larger
        // than datasource.length makes this read throw.
        dis.read(datasource, 0, Readindex);
        dis.read(testbyte, 0, 2);
        iReturn.enable = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.getIPMode = m_util.bytes2short(testbyte);
        // Each buffer read takes only what the source still has, so a short source leaves the rest
        // of the buffer zero.
        dis.read(iReturn.IP, 0, iReturn.IP.length);
        dis.read(iReturn.subnetMask, 0, iReturn.subnetMask.length);
        dis.read(iReturn.gateway, 0, iReturn.gateway.length);
        dis.read(iReturn.preferredDNS, 0, iReturn.preferredDNS.length);
        dis.read(iReturn.alternateDNS, 0, iReturn.alternateDNS.length);
        bais.close();
        dis.close();
        return iReturn;
    }

    public byte[] serialize() throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        // Short.reverseBytes before the big-endian writeShort puts the low byte first, so enable =
        // 1 is written as 01 00.
        dos.writeShort(Short.reverseBytes(enable));
        dos.writeShort(Short.reverseBytes(getIPMode));
        dos.write(IP);
        dos.write(subnetMask);
        dos.write(gateway);
        dos.write(preferredDNS);
        dos.write(alternateDNS);
        return baos.toByteArray();
    }

    public static int GetStructSize() {
        return 84;
    }
}
