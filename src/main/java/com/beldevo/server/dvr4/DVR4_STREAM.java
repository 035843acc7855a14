/*
 * Reads an 8-byte stream description from a byte array at offset iReadBefore: a resolution mask
 * and a capability value, each four bytes converted with ServerTool.bytes2int.
 */
package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_STREAM{
    public int resolutionMask;                    /* 分辨率掩码 */
    public int capability;                        /* DVR4_STREAM_CAPABILITY_W */

    public static DVR4_STREAM deserialize(byte[] data,int iReadBefore) throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream (data);
        DataInputStream dis = new DataInputStream (bais);
        ServerTool m_util = new ServerTool();
        DVR4_STREAM mDecode = new DVR4_STREAM();
        // Moves the stream past the iReadBefore prefix so the two ints are read from that offset;
        // one 4-byte buffer is reused for both.
        dis.read(data, 0, iReadBefore);

        byte[] testbyte = new byte[4];
        dis.read(testbyte, 0, 4);
        mDecode.resolutionMask = m_util.bytes2int(testbyte);

        dis.read(testbyte, 0, 4);
        mDecode.capability = m_util.bytes2int(testbyte);

        bais.close();
        dis.close();

        return mDecode;
    }

    public static int GetStructSize()
    {
        return 8;
    }
}
