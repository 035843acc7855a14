package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 功能：DVR4 设备 版本
 */
class DVR4_TVT_PRODUCT_VER {

    public int type;

    public int[] version;

    public int buildTime;

    public DVR4_TVT_PRODUCT_VER() {
        this.version = new int[4];
    }

    //序列化
    public byte[] serialize() throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        final MyUtil m_util = new MyUtil();
        // Each field is written as its ntohl result, so after serialize the object still holds the
        // original values.
        // The order is type, buildTime, then the four version ints. deserialize reads in the same
        // order.
        dos.writeInt(m_util.ntohl(type));
        dos.writeInt(m_util.ntohl(buildTime));
        for (int i = 0; i < version.length; i++) {
            dos.writeInt(m_util.ntohl(version[i]));
        }
        return baos.toByteArray();
    }

    //反序列化
    public static DVR4_TVT_PRODUCT_VER deserialize(byte[] datasource, int ReadIndex) throws IOException {
        final ByteArrayInputStream bais = new ByteArrayInputStream(datasource);
        final DataInputStream dis = new DataInputStream(bais);
        final DVR4_TVT_PRODUCT_VER daHead = new DVR4_TVT_PRODUCT_VER();
        final MyUtil m_util = new MyUtil();
        dis.read(datasource, 0, ReadIndex);
        byte[] testbyte = new byte[4];
        dis.read(testbyte, 0, testbyte.length);
        daHead.type = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, testbyte.length);
        daHead.buildTime = m_util.bytes2int(testbyte);
        for (int i = 0; i < daHead.version.length; i++) {
            dis.read(testbyte, 0, testbyte.length);
            daHead.version[i] = m_util.bytes2int(testbyte);
        }
        bais.close();
        dis.close();
        return daHead;
    }

    /**
     * 4 + 4 + 4 * 4 = 24 bytes.
     */
    public static int GetStructSize() {
        return 24;
    }
}
