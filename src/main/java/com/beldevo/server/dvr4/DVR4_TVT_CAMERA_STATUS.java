/*
 * Parses a camera status record from bytes: two shorts, five 64-byte status arrays, then 64
 * per-channel records, each parsed by DVR4_CHANNEL_TVT_CAMERA_STATUS.deserialize. Each channel
 * record is copied into a buffer sized by that class's GetStructSize and parsed from offset 0, so
 * the stream moves one record forward on each loop pass. There is no serialize; this record is
 * only read.
 */
package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_CAMERA_STATUS{
    public short recv;
    public short channelNum;
    public byte[] motion = new byte[64] ;        /* 运动 */
    public byte[] shelter = new byte[64] ;       /* 遮挡 */
    public byte[] ivs = new byte[64];
    public byte[] vloss = new byte[64] ;         /* 视频状态 */
    public byte[] videoExcep = new byte[64];       /* 视频状态 */

    public DVR4_CHANNEL_TVT_CAMERA_STATUS[] channel=new DVR4_CHANNEL_TVT_CAMERA_STATUS[64];  /* 通道状态 */

    public static DVR4_TVT_CAMERA_STATUS deserialize(byte[] data,int iReadBefore) throws IOException
    {
        DVR4_TVT_CAMERA_STATUS iReturn = new DVR4_TVT_CAMERA_STATUS();
        ByteArrayInputStream bais = new ByteArrayInputStream (data);
        DataInputStream dis = new DataInputStream (bais);
        ServerTool m_util = new ServerTool();

        dis.read(data, 0, iReadBefore);

        // Sized for one channel record; the two short reads reuse only its first two bytes.
        byte[] testbyte =  new byte[DVR4_CHANNEL_TVT_CAMERA_STATUS.GetStructSize()];

        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);

        dis.read(testbyte, 0, 2);
        iReturn.channelNum = m_util.bytes2short(testbyte);

        dis.read(iReturn.motion, 0, iReturn.motion.length);
        dis.read(iReturn.shelter, 0, iReturn.shelter.length);
        dis.read(iReturn.ivs, 0, iReturn.ivs.length);
        dis.read(iReturn.vloss, 0, iReturn.vloss.length);
        dis.read(iReturn.videoExcep, 0, iReturn.videoExcep.length);

        // Exactly 64 channels are read, whatever channelNum holds.
        for(int i=0;i<64;i++)
        {
            dis.read(testbyte, 0, DVR4_CHANNEL_TVT_CAMERA_STATUS.GetStructSize());
            iReturn.channel[i] = DVR4_CHANNEL_TVT_CAMERA_STATUS.deserialize(testbyte,0);
        }

        return iReturn;
    }

    public static int GetStructSize()
    {
        return 76608;
    }
}
