/*
 * Converts the decode configuration to and from bytes: two shorts followed by exactly 64 camera
 * records. serialize writes every slot through DVR4_TVT_DECODE_CAMERA.serialize and puts a default
 * camera into any null slot. deserialize copies each 416-byte record into a buffer and parses it
 * with DVR4_TVT_DECODE_CAMERA.deserialize at offset 0.
 */
package com.beldevo.server.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DECODE_CONFIG{
    public short recv;
    public short cameraNum;
    public DVR4_TVT_DECODE_CAMERA[] camera=new DVR4_TVT_DECODE_CAMERA[64];

    public byte[] serialize()throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream (baos);

        dos.writeShort(recv);
        dos.writeShort(cameraNum);

        // All 64 slots are written whatever cameraNum holds, and filled null slots stay filled
        // afterwards, so serialize changes this object.
        for(int i=0;i<64;i++)
        {
            if(camera[i]==null)
            {
                camera[i] = new DVR4_TVT_DECODE_CAMERA();
            }
            dos.write(camera[i].serialize());

        }

        return baos.toByteArray();
    }


    public static DVR4_TVT_DECODE_CONFIG deserialize(byte[] data,int iReadBefore)throws IOException
    {
        ByteArrayInputStream bais = new ByteArrayInputStream (data);
        DataInputStream dis = new DataInputStream (bais);
        DVR4_TVT_DECODE_CONFIG iReturn = new DVR4_TVT_DECODE_CONFIG ();
        ServerTool m_util = new ServerTool();
        byte[] testbyte =  new byte[416];

        dis.read(data, 0, iReadBefore);

        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);

        dis.read(testbyte, 0, 2);
        iReturn.cameraNum = m_util.bytes2short(testbyte);

        for(int i=0;i<64;i++)
        {
            // The 416 here must equal a camera record's size; any other value would misalign every
            // camera that follows.
            dis.read(testbyte, 0, 416);
            iReturn.camera[i] = DVR4_TVT_DECODE_CAMERA.deserialize(testbyte,0);

        }

        return iReturn;
    }

    public static int GetStructSize()
    {
        // 64 * 416 + 4 = 26628 bytes.
        return 64*416+4;
    }
}
