/*
 * Converts a user account record to and from bytes: four shorts, five fixed-length byte arrays and
 * a nested DVR4_TVT_AUTHORITY block, in the same order on both paths. serialize writes the shorts
 * big-endian through DataOutputStream and appends authority.serialize(); deserialize reads the
 * same layout and hands the trailing authority bytes to DVR4_TVT_AUTHORITY.deserialize.
 * GetStructSize gives the total length, so a container can step from one account to the next.
 */
package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ACCOUNT{
    public short initial;          /*用户是否初始化*/
    public short enable;
    public short bingMAC;          /*是否采用MAC地址做验证*/
    public short group;			   /* 所属组 */
    public byte[] MAC = new byte[8];          /*客户端MAC地址*/
    public byte[] name = new byte[68];         /* 目录名 */
    public byte[] password = new byte[36];     /* 密码 */
    public byte[] email = new byte[260];        /* 信箱 */
    public byte[] remarks = new byte[260];      /* 备注 */
    public DVR4_TVT_AUTHORITY authority = new DVR4_TVT_AUTHORITY();/* 权限 */

    public byte[] serialize()throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream (baos);

        dos.writeShort(initial);
        dos.writeShort(enable);
        dos.writeShort(bingMAC);
        dos.writeShort(group);

        // Each array is written at its current length, so replacing one with an array of another
        // size changes the record length and shifts every later field.
        dos.write(MAC);
        dos.write(name);
        dos.write(password);
        dos.write(email);
        dos.write(remarks);

        dos.write(authority.serialize());

        return baos.toByteArray();

    }

    public static DVR4_TVT_ACCOUNT deserialize(byte[] data,int iReadBefore)throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream (data);
        DataInputStream dis = new DataInputStream (bais);
        DVR4_TVT_ACCOUNT iReturn = new DVR4_TVT_ACCOUNT ();
        // Sized for the authority block; the short reads use only its first two bytes.
        byte[] testbyte =  new byte[DVR4_TVT_AUTHORITY.GetStructSize()];
        ServerTool m_util = new ServerTool();

        // Moves the stream past the iReadBefore prefix so parsing starts at the account's first
        // short.
        dis.read(data, 0, iReadBefore);

        dis.read(testbyte, 0, 2);/*用户是否初始化*/
        iReturn.initial = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);/*用户是否可用*/
        iReturn.enable = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);/*是否绑定MAC地址*/
        iReturn.bingMAC = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);/*所属权限组*/
        iReturn.group = m_util.bytes2short(testbyte);

        dis.read(iReturn.MAC, 0, iReturn.MAC.length);/*客户端MAC地址*/
        dis.read(iReturn.name, 0, iReturn.name.length);/*用户名*/
        dis.read(iReturn.password, 0, iReturn.password.length);/*用户密码*/
        dis.read(iReturn.email, 0, iReturn.email.length);/*用户邮箱*/
        dis.read(iReturn.remarks, 0, iReturn.remarks.length);/*用户备注*/

        // The authority bytes are copied into a separate buffer and parsed from offset 0 instead
        // of sharing this stream.
        dis.read(testbyte, 0, DVR4_TVT_AUTHORITY.GetStructSize());
        iReturn.authority = DVR4_TVT_AUTHORITY.deserialize(testbyte,0);/*用户权限*/

        bais.close();
        dis.close();

        return iReturn;
    }

    /**
     * 4 shorts (8) + MAC 8 + name 68 + password 36 + email 260 + remarks 260 = 640, plus 656 for
     * the authority block, giving 1296.
     */
    public static int GetStructSize()
    {
        return 640 + DVR4_TVT_AUTHORITY.GetStructSize();
    }
}
