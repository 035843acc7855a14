/*
 * Parses a fixed 396-byte sensor status record from a byte array, starting iReadBefore bytes in:
 * two 2-byte values converted with ServerTool.bytes2short, then three raw byte fields copied as
 * they are.
 */
package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_SENSOR_TVT_SENSOR_STATUS{
    public short enable;
    public short bNO;
    public byte[] networkAddr = new byte[260];/* 服务器地址 */
    public byte[] name = new byte [ 68 ];	/* 别名 */
    public byte[] toRecord = new byte [ 64 ];/*需要启动的录像通道*/

    public static DVR4_SENSOR_TVT_SENSOR_STATUS deserialize(byte[] data,int iReadBefore)throws IOException
    {
        DVR4_SENSOR_TVT_SENSOR_STATUS mSensor = new DVR4_SENSOR_TVT_SENSOR_STATUS();
        ByteArrayInputStream bais = new ByteArrayInputStream (data);
        DataInputStream dis = new DataInputStream (bais);
        ServerTool m_util = new ServerTool();
        // Reading the prefix back into data itself leaves the array as it was and only moves the
        // stream past the first iReadBefore bytes; the 2-byte buffer below is then reused for both
        // shorts.
        dis.read(data, 0, iReadBefore);
        byte[] testbyte = new byte[2];
        dis.read(testbyte, 0, 2);
        mSensor.enable = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        mSensor.bNO = m_util.bytes2short(testbyte);

        dis.read(mSensor.networkAddr, 0, 260);
        dis.read(mSensor.name, 0, 68);
        dis.read(mSensor.toRecord, 0, 64);

        return mSensor;
    }

    /**
     * 2 + 2 + 260 + 68 + 64 = 396, matching the bytes that deserialize consumes.
     */
    public static int GetStructSize()
    {
        return 396;
    }
}
