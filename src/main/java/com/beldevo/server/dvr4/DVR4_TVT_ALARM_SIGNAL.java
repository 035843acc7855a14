/*
 * Reads the alarm-signal record, six fixed byte arrays totalling 336 bytes, from a stream the
 * caller owns, starting iReadBefore bytes past the stream's current position.
 */
package com.beldevo.server.dvr4;

import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_ALARM_SIGNAL{
    public byte[] sensor = new byte[64];          /* 传感器报警*/
    public byte[] motion = new byte[64];	      /* 移动报警*/
    public byte[] shelter = new byte[64];         /* 遮挡报警*/
    public byte[] ivs = new byte[64];
    public byte[] vloss = new byte[64];           /* 视频丢失 */
    public byte[] exception = new byte[16];       /* 设备异常报警信息 */

    public static DVR4_TVT_ALARM_SIGNAL deserialize(DataInputStream dis,int iReadBefore)throws IOException
    {
        DVR4_TVT_ALARM_SIGNAL iReturn = new DVR4_TVT_ALARM_SIGNAL ();

        /* 读取后恢复流位置 */
        dis.mark(dis.available());

        // The mark is set before the skip, so reset rewinds past both the skip and the reads, and
        // the caller must advance the stream itself. Whether mark and reset work depends on the
        // underlying stream.
        dis.skip(iReadBefore);

        dis.read(iReturn.sensor, 0, iReturn.sensor.length);/*传感器报警*/
        dis.read(iReturn.motion, 0, iReturn.motion.length);/*移动报警*/
        dis.read(iReturn.shelter, 0, iReturn.shelter.length);/*遮挡报警*/
        dis.read(iReturn.ivs, 0, iReturn.ivs.length);/*智能报警*/
        dis.read(iReturn.vloss, 0, iReturn.vloss.length);/*视频丢失*/
        dis.read(iReturn.exception, 0, iReturn.exception.length);/*设备异常*/

        dis.reset();

        return iReturn;
    }

    /**
     * Five 64-byte arrays plus the 16-byte exception array = 336.
     */
    public static int GetStructSize()
    {
        return 336;
    }
}
