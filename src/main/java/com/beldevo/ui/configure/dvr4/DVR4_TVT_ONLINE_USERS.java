/*
 * Reads one online-user record from a byte buffer. After skipping iReadBefore bytes and the
 * four-byte doing code, it decodes the login time with DVR4_TVT_LOCAL_TIME and then fills six
 * fixed-size byte buffers in field order. The object is only decoded, never encoded. GetStructSize
 * gives the record length as 928 (4+8+260+68+260+68+260) plus the time block's size.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class DVR4_TVT_ONLINE_USERS {
    /**
     * deserialize never sets this, so a decoded object keeps the default DVR4_TVT_USER_DOING from
     * the constructor.
     */
    public DVR4_TVT_USER_DOING doing;


    public DVR4_TVT_LOCAL_TIME time;

    public byte[] MAC;     //网卡地址


    public byte[] networkAddr;     //网络连接地址

    public byte[] name;

    public byte[] remarks;     //备注

    public byte[] groupName;

    public byte[] groupRemarks;        //组名备注

    public DVR4_TVT_ONLINE_USERS() {
        this.doing = new DVR4_TVT_USER_DOING();
        this.time = new DVR4_TVT_LOCAL_TIME();
        this.MAC = new byte[8];
        this.networkAddr = new byte[260];
        this.name = new byte[68];
        this.remarks = new byte[260];
        this.groupName = new byte[68];
        this.groupRemarks = new byte[260];

    }


    /**
     * An int doing code (DVR4_TVT_USER_DOING), then the login time and the text fields.
     */
    public static DVR4_TVT_ONLINE_USERS deserialize(byte[] data, int iReadBefore) throws IOException {
        DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
        DVR4_TVT_ONLINE_USERS iReturn = new DVR4_TVT_ONLINE_USERS();
        // Sized to one time block so it holds exactly the bytes DVR4_TVT_LOCAL_TIME.deserialize
        // decodes from offset 0.
        byte[] testbyte = new byte[DVR4_TVT_LOCAL_TIME.GetStructSize()];
        // the doing code, skipped: only its DVR4_TVT_USER_DOING constants are named
        dis.skipBytes(iReadBefore + 4);
        dis.read(testbyte, 0, DVR4_TVT_LOCAL_TIME.GetStructSize());
        iReturn.time = DVR4_TVT_LOCAL_TIME.deserialize(testbyte, 0);
        dis.read(iReturn.MAC, 0, iReturn.MAC.length);
        dis.read(iReturn.networkAddr, 0, iReturn.networkAddr.length);
        dis.read(iReturn.name, 0, iReturn.name.length);
        dis.read(iReturn.remarks, 0, iReturn.remarks.length);
        dis.read(iReturn.groupName, 0, iReturn.groupName.length);
        dis.read(iReturn.groupRemarks, 0, iReturn.groupRemarks.length);
        dis.close();
        return iReturn;
    }

    public static int GetStructSize() {
        return 4 + DVR4_TVT_LOCAL_TIME.GetStructSize() + 8 + 260 + 68 + 260 + 68 + 260;
    }
}
