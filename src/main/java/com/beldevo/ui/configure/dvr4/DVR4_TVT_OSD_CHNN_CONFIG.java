/*
 * Converts the per-channel OSD configuration: a recv short, a cameraNum short, then 64
 * DVR4_TVT_VIDEO_OSD_CONFIG entries handled by that class's serialize and deserialize. Both
 * directions use this order and always process all 64 slots, whatever cameraNum says.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 功能：DVR4 设备 通道OSD配置数据结构
 */
class DVR4_TVT_OSD_CHNN_CONFIG {

    /**
     * Declared before recv, but on the wire recv comes first in both serialize and deserialize.
     */
    public short cameraNum;

    public short recv;

    public DVR4_TVT_VIDEO_OSD_CONFIG[] osd;

    public DVR4_TVT_OSD_CHNN_CONFIG() {
        this.osd = new DVR4_TVT_VIDEO_OSD_CONFIG[64];
    }


    public byte[] serialize() throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        final MyUtil m_util = new MyUtil();
        byte[] testbyte = m_util.short2bytes(recv);
        dos.write(testbyte);
        testbyte = m_util.short2bytes(cameraNum);
        dos.write(testbyte);
        for (int i = 0; i < 64; i++) {
            // Null slots are filled with default entries that stay in the array, so serialize
            // always writes 64 entries.
            if (osd[i] == null) {
                osd[i] = new DVR4_TVT_VIDEO_OSD_CONFIG();
            }
            dos.write(osd[i].serialize());
        }
        return baos.toByteArray();
    }

    public static DVR4_TVT_OSD_CHNN_CONFIG deserialize(byte[] datasource, int Readindex) throws IOException {
        final ByteArrayInputStream bais = new ByteArrayInputStream(datasource);
        final DataInputStream dis = new DataInputStream(bais);
        final DVR4_TVT_OSD_CHNN_CONFIG iReturn = new DVR4_TVT_OSD_CHNN_CONFIG();
        final MyUtil m_util = new MyUtil();
        byte[] testbyte = new byte[500];
        dis.read(datasource, 0, Readindex);
        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.cameraNum = m_util.bytes2short(testbyte);
        for (int i = 0; i < 64; i++) {
            // Each entry is read as a fixed 500-byte slice, while GetStructSize counts
            // DVR4_TVT_VIDEO_OSD_CONFIG.GetStructSize() per entry. The two sizes must match for
            // the entries to line up.
            dis.read(testbyte, 0, 500);
            iReturn.osd[i] = DVR4_TVT_VIDEO_OSD_CONFIG.deserialize(testbyte, 0);
        }
        return iReturn;
    }

    public static int GetStructSize() {
        return 4 + 64 * DVR4_TVT_VIDEO_OSD_CONFIG.GetStructSize();
    }
}
