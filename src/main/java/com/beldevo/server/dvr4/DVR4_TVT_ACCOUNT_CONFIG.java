/*
 * Converts the account configuration to and from bytes: four capability shorts, then exactly 8
 * user-group records and 32 account records. serialize delegates each slot to the element's own
 * serialize. deserialize copies one element's worth of bytes at a time into a buffer and passes it
 * to DVR4_TVT_USER_GROUP.deserialize or DVR4_TVT_ACCOUNT.deserialize at offset 0. The counts 8 and
 * 32 are fixed on both paths and in GetStructSize, whatever supportGroupNum and supportAccountNum
 * hold.
 */
package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ACCOUNT_CONFIG{
    public short supportCreateGroup;
    public short supportModifyUserAuth;
    public short supportGroupNum;
    public short supportAccountNum;
    /**
     * Both arrays start with null slots; deserialize fills every slot, and serialize fills any
     * slot that is still empty.
     */
    public DVR4_TVT_USER_GROUP[] group = new DVR4_TVT_USER_GROUP[8];
    public DVR4_TVT_ACCOUNT[] user=new DVR4_TVT_ACCOUNT[32];

    public byte[] serialize()throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream (baos);
        dos.writeShort(supportCreateGroup);
        dos.writeShort(supportModifyUserAuth);
        dos.writeShort(supportGroupNum);
        dos.writeShort(supportAccountNum);

        for(int i=0;i<8;i++)
        {
            // An empty slot gets a default group that stays in the array, so serialize changes
            // this object and always writes all 8 groups, keeping the layout fixed.
            if(group[i]==null)
            {
                group[i]=new DVR4_TVT_USER_GROUP();
            }
            dos.write(group[i].serialize());
        }

        for(int j=0;j<32;j++)
        {
            if(user[j]==null)
            {
                // Accounts follow the same rule: all 32 are written, with defaults in place of
                // nulls.
                user[j]=new DVR4_TVT_ACCOUNT();
            }
            dos.write(user[j].serialize());
        }

        return baos.toByteArray();
    }

    public static DVR4_TVT_ACCOUNT_CONFIG deserialize(byte[] data,int iReadBefore)throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream (data);
        DataInputStream dis = new DataInputStream (bais);
        DVR4_TVT_ACCOUNT_CONFIG iReturn = new DVR4_TVT_ACCOUNT_CONFIG ();
        // an account is larger than a group, so this buffer holds either
        byte[] testbyte =  new byte[DVR4_TVT_ACCOUNT.GetStructSize()];
        ServerTool m_util = new ServerTool();

        // Moves the stream past the iReadBefore prefix before the capability shorts are read.
        dis.read(data, 0, iReadBefore);
        dis.read(testbyte, 0, 2);
        iReturn.supportCreateGroup = m_util.bytes2short(testbyte);

        dis.read(testbyte, 0, 2);
        iReturn.supportModifyUserAuth = m_util.bytes2short(testbyte);

        dis.read(testbyte, 0, 2);
        iReturn.supportGroupNum = m_util.bytes2short(testbyte);

        dis.read(testbyte, 0, 2);
        iReturn.supportAccountNum = m_util.bytes2short(testbyte);

        int i=0;
        for(i=0;i<8;i++)
        {
            dis.read(testbyte, 0, DVR4_TVT_USER_GROUP.GetStructSize());
            iReturn.group[i] = DVR4_TVT_USER_GROUP.deserialize(testbyte,0);
        }

        for(i=0;i<32;i++)
        {
            dis.read(testbyte, 0, DVR4_TVT_ACCOUNT.GetStructSize());
            iReturn.user[i] = DVR4_TVT_ACCOUNT.deserialize(testbyte,0);

        }

        bais.close();
        dis.close();

        return iReturn;
    }

    public static int GetStructSize()
    {
        // 8 bytes of shorts, then 8 groups and 32 accounts; at 1296 bytes per account, the
        // accounts alone take 41472.
        return 8 + 8*DVR4_TVT_USER_GROUP.GetStructSize() + 32*DVR4_TVT_ACCOUNT.GetStructSize();
    }
}
