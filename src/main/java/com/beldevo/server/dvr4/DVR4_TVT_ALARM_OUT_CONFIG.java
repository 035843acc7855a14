/*
 * Converts the alarm-output configuration to and from bytes: two shorts, 64 relay records and 64
 * schedule records. serialize writes every slot through the element's serialize and creates a
 * default for any null slot. deserialize copies each record into a shared buffer and parses it
 * from offset 0. The record sizes here are literals: 336 per relay and 432 per schedule.
 */
package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ALARM_OUT_CONFIG{
    public short recv;
    public short relayNum;
    public DVR4_TVT_ALARM_OUT_CONFIG_RELAY[] relay= new DVR4_TVT_ALARM_OUT_CONFIG_RELAY[64];
    public DVR4_TVT_SCHEDULE[] schedule=new DVR4_TVT_SCHEDULE[64];

    public byte[] serialize()throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream (baos);
        dos.writeShort(recv);
        dos.writeShort(relayNum);

        for(int i=0;i<64;i++)
        {
            if(relay[i]==null)
            {
                // Filling null slots in place keeps the output at all 64 relays, whatever relayNum
                // holds.
                relay[i] = new DVR4_TVT_ALARM_OUT_CONFIG_RELAY();
            }
            dos.write(relay[i].serialize());

        }

        for(int j=0;j<64;j++)
        {
            if(schedule[j]==null)
            {
                schedule[j] = new DVR4_TVT_SCHEDULE();
            }
            dos.write(schedule[j].serialize());
        }

        return baos.toByteArray();
    }

    public static DVR4_TVT_ALARM_OUT_CONFIG deserialize(byte[] data,int iReadBefore)throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream (data);
        DataInputStream dis = new DataInputStream (bais);
        DVR4_TVT_ALARM_OUT_CONFIG iReturn = new DVR4_TVT_ALARM_OUT_CONFIG ();
        // 432 is the larger of the two record sizes, so this one buffer serves both relays and
        // schedules.
        byte[] testbyte =  new byte[432];
        ServerTool m_util = new ServerTool();

        dis.read(data, 0, iReadBefore);
        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);

        dis.read(testbyte, 0, 2);
        iReturn.relayNum = m_util.bytes2short(testbyte);

        int i=0;
        for(i=0;i<64;i++)
        {
            dis.read(testbyte, 0, 336);
            iReturn.relay[i] = DVR4_TVT_ALARM_OUT_CONFIG_RELAY.deserialize(testbyte,0);

        }

        for(i=0;i<64;i++)
        {
            dis.read(testbyte, 0, 432);
            iReturn.schedule[i] = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);
        }

        bais.close();
        dis.close();

        return iReturn;
    }

    public static int GetStructSize()
    {
        // 4 + 64 × 336 (21504) + 64 × 432 (27648) = 49156 bytes.
        return 4 + 64 * 336 + 64 * 432;
    }
}
