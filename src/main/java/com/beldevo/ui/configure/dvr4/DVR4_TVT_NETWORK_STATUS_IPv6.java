/*
 * Converts one IPv6 network-interface record to and from a 168-byte block: the enable and
 * getIPMode shorts, the subnetMask int, then four 40-byte buffers for IP, gateway and the two DNS
 * addresses. deserialize skips Readindex bytes and reads these parts in that order, and serialize
 * writes them in the same order. The size is 2+2+4+4×40 = 168, the constant GetStructSize returns.
 * Unlike in the IPv4 record, the mask is a number rather than an address buffer.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 功能：DVR4 设备 网卡 IP v6版本的数据结构
 */
public class DVR4_TVT_NETWORK_STATUS_IPv6 {
    public byte[] IP;
    /**
     * Unlike the 40-byte address buffers, the mask is a four-byte int. It goes before IP on the
     * wire even though it is declared after it.
     */
    public int subnetMask;
    public byte[] gateway;
    public byte[] preferredDNS;
    public byte[] alternateDNS;
    public short enable;
    public short getIPMode;

    public DVR4_TVT_NETWORK_STATUS_IPv6() {
        this.IP = new byte[40];
        this.gateway = new byte[40];
        this.preferredDNS = new byte[40];
        this.alternateDNS = new byte[40];

    }

    public static DVR4_TVT_NETWORK_STATUS_IPv6 deserialize(byte[] datasource, int Readindex) throws IOException {
        final ByteArrayInputStream bais = new ByteArrayInputStream(datasource);
        final DataInputStream dis = new DataInputStream(bais);
        final DVR4_TVT_NETWORK_STATUS_IPv6 iReturn = new DVR4_TVT_NETWORK_STATUS_IPv6();
        final MyUtil m_util = new MyUtil();
        byte[] testbyte = new byte[4];
        // Skips the first Readindex bytes, and the bytes read land back on their own positions in
        // datasource.
        dis.read(datasource, 0, Readindex);
        dis.read(testbyte, 0, 2);
        iReturn.enable = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.getIPMode = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 4);
        iReturn.subnetMask = m_util.bytes2int(testbyte);
        dis.read(iReturn.IP, 0, iReturn.IP.length);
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
        final MyUtil m_util = new MyUtil();
        dos.writeShort(Short.reverseBytes(enable));
        dos.writeShort(Short.reverseBytes(getIPMode));
        // Only the written value is converted, so the field keeps its own value after serialize
        // returns.
        dos.writeInt(m_util.ntohl(subnetMask));
        dos.write(IP);
        dos.write(gateway);
        dos.write(preferredDNS);
        dos.write(alternateDNS);
        return baos.toByteArray();
    }

    public static int GetStructSize() {
        return 168;
    }
}
