/*
 * Converts a user's permission block to and from a 656-byte layout: twelve one-byte flags, two
 * shorts, then ten 64-byte arrays, five local and five network. serialize writes the fields in
 * declaration order through DataOutputStream, with shorts big-endian. deserialize reads the same
 * order, the flags with readByte and the shorts through ServerTool.bytes2short. DVR4_TVT_ACCOUNT
 * embeds this block right after its remarks field and uses GetStructSize to cut it out.
 */
package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_AUTHORITY{
    public byte logSearch;          /* 查看日志 */
    public byte systemSetup;	    /* 系统配置 */
    public byte fileManagement;     /* 录象文件管理 */
    public byte diskManagement;     /* 磁盘管理 */
    public byte remoteLogin;        /* 远程登录 */
    public byte twoWayAudio;        /* 双向语音 */
    public byte systemMaintain;     /* 系统维护 */
    public byte OnlineUserManagement;  /* 在线用户管理 */
    public byte shutdown;           /* 正常关机 */
    public byte alarmOutCtrl;       /* 手动报警输出控制 */
    public byte netAlarm;           /* 网络报警上传及音频报警输出 */
    public byte netSerialCtrl;      /* 网络串口 */
    public short recv;              /* RESERVE  */
    public short cameraNum;         /* 数目 */


    /**
     * These five local arrays come before the five network arrays below, the order that both
     * serialize and deserialize use.
     */
    public byte[] authCamearCH = new byte[64];
    public byte[] authRecordCH = new byte[64];
    public byte[] authPlaybackCH = new byte[64];
    public byte[] authBackupCH = new byte[64];
    public byte[] authPTZCH = new byte[64];

    public byte[] netAuthViewCH  = new byte[64];
    public byte[] netAuthRecordCH  = new byte[64];
    public byte[] netAuthPlaybackCH  = new byte[64];
    public byte[] netAuthBackupCH  = new byte[64];
    public byte[] netAuthPTZCH   = new byte[64];

    /**
     * The output length follows the array lengths: with every array at 64 it is 12 + 4 + 640 =
     * 656.
     */
    public byte[] serialize()throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream (baos);

        dos.writeByte(logSearch);
        dos.writeByte(systemSetup);
        dos.writeByte(fileManagement);
        dos.writeByte(diskManagement);
        dos.writeByte(remoteLogin);
        dos.writeByte(twoWayAudio);
        dos.writeByte(systemMaintain);
        dos.writeByte(OnlineUserManagement);
        dos.writeByte(shutdown);
        dos.writeByte(alarmOutCtrl);
        dos.writeByte(netAlarm);
        dos.writeByte(netSerialCtrl);

        dos.writeShort(recv);
        dos.writeShort(cameraNum);

        dos.write(authCamearCH);
        dos.write(authRecordCH);
        dos.write(authPlaybackCH);
        dos.write(authBackupCH);
        dos.write(authPTZCH);

        dos.write(netAuthViewCH);
        dos.write(netAuthRecordCH);
        dos.write(netAuthPlaybackCH);
        dos.write(netAuthBackupCH);
        dos.write(netAuthPTZCH);

        return baos.toByteArray();
    }

    public static DVR4_TVT_AUTHORITY deserialize(byte[] data,int iReadBefore)throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream (data);
        DataInputStream dis = new DataInputStream (bais);
        DVR4_TVT_AUTHORITY iReturn = new DVR4_TVT_AUTHORITY ();
        // Only the first two bytes of this buffer are read, once for each short field.
        byte[] testbyte =  new byte[832];
        ServerTool m_util = new ServerTool();

        // Moves the stream past the iReadBefore prefix; DVR4_TVT_ACCOUNT passes 0 because it has
        // already cut this block out.
        dis.read(data, 0, iReadBefore);

        iReturn.logSearch = dis.readByte();
        iReturn.systemSetup = dis.readByte();
        iReturn.fileManagement = dis.readByte();
        iReturn.diskManagement = dis.readByte();
        iReturn.remoteLogin = dis.readByte();
        iReturn.twoWayAudio = dis.readByte();
        iReturn.systemMaintain = dis.readByte();
        iReturn.OnlineUserManagement = dis.readByte();
        iReturn.shutdown = dis.readByte();
        iReturn.alarmOutCtrl = dis.readByte();
        iReturn.netAlarm = dis.readByte();
        iReturn.netSerialCtrl = dis.readByte();

        dis.read(testbyte, 0, 2);	 /*RESERVE*/
        iReturn.recv = m_util.bytes2short(testbyte);

        dis.read(testbyte, 0, 2);	 /* 数目*/
        iReturn.cameraNum = m_util.bytes2short(testbyte);

        dis.read(iReturn.authCamearCH, 0, iReturn.authCamearCH.length);

        // Every array read uses authCamearCH.length as its count; all ten arrays are 64 bytes, so
        // each still receives a full 64.
        dis.read(iReturn.authRecordCH, 0, iReturn.authCamearCH.length);
        dis.read(iReturn.authPlaybackCH, 0, iReturn.authCamearCH.length);
        dis.read(iReturn.authBackupCH, 0, iReturn.authCamearCH.length);
        dis.read(iReturn.authPTZCH, 0, iReturn.authCamearCH.length);

        dis.read(iReturn.netAuthViewCH, 0, iReturn.authCamearCH.length);
        dis.read(iReturn.netAuthRecordCH, 0, iReturn.authCamearCH.length);
        dis.read(iReturn.netAuthPlaybackCH, 0, iReturn.authCamearCH.length);
        dis.read(iReturn.netAuthBackupCH, 0, iReturn.authCamearCH.length);
        dis.read(iReturn.netAuthPTZCH, 0, iReturn.authCamearCH.length);

        bais.close();
        dis.close();

        return iReturn;
    }

    /**
     * 12 flags + 2 shorts (4) + 10 arrays × 64 (640) = 656.
     */
    public static int GetStructSize()
    {
        return 656;
    }
}
