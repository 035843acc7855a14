/*
 * Converts the UPnP port-mapping record: two shorts, bUPNP and enable, followed by eight
 * DVR4_TVT_NETWORK_STATUS_ProtMap entries, each encoded by that class's own serialize and
 * deserialize. GetStructSize is 4 plus eight times the entry size, so it follows any change to the
 * entry layout.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 功能：DVR4 设备 UPNP 端口映射数据结构
 */
class DVR4_TVT_NETWORK_STATUS_UPNP {

    public short bUPNP;

    public short enable;

    /**
     * The constructor allocates eight empty slots, and they stay null until deserialize or
     * serialize fills them.
     */
    public DVR4_TVT_NETWORK_STATUS_ProtMap portMap[];


    public DVR4_TVT_NETWORK_STATUS_UPNP() {
        this.portMap = new DVR4_TVT_NETWORK_STATUS_ProtMap[8];
    }

    public byte[] serialize() throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        dos.writeShort(Short.reverseBytes(bUPNP));
        dos.writeShort(Short.reverseBytes(enable));
        for (int i = 0; i < portMap.length; i++) {
            // Null slots are replaced with default entries that stay in the array, so serialize
            // always emits eight entries and leaves the array with no nulls.
            if (portMap[i] == null) {
                portMap[i] = new DVR4_TVT_NETWORK_STATUS_ProtMap();
            }
            dos.write(portMap[i].serialize());
        }
        return baos.toByteArray();
    }

    public static DVR4_TVT_NETWORK_STATUS_UPNP deserialize(byte[] datasource, int Readindex) throws IOException {
        final ByteArrayInputStream bais = new ByteArrayInputStream(datasource);
        final DataInputStream dis = new DataInputStream(bais);
        final DVR4_TVT_NETWORK_STATUS_UPNP iReturn = new DVR4_TVT_NETWORK_STATUS_UPNP();
        final MyUtil m_util = new MyUtil();
        byte[] testbyte = new byte[4];
        // Skips the first Readindex bytes by reading them back onto themselves.
        dis.read(datasource, 0, Readindex);
        dis.read(testbyte, 0, 2);
        iReturn.bUPNP = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.enable = m_util.bytes2short(testbyte);
        for (int i = 0; i < 8; i++) {
            dis.read(testbyte, 0, DVR4_TVT_NETWORK_STATUS_ProtMap.GetStructSize());
            iReturn.portMap[i] = DVR4_TVT_NETWORK_STATUS_ProtMap.deserialize(testbyte, 0);
        }
        bais.close();
        dis.close();
        return iReturn;
    }

    public static int GetStructSize() {
        return 4 + 8 * DVR4_TVT_NETWORK_STATUS_ProtMap.GetStructSize();
    }
}
