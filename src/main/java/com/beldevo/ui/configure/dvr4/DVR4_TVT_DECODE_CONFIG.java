/*
 * Packs a decoder configuration (a reserved short, a camera count and 64 camera entries) into one
 * flat block and back. serialize writes the two shorts, then each camera's bytes in slot order.
 * deserialize skips iReadBefore bytes, reads the shorts through MyUtil and rebuilds each camera
 * from its own 416-byte slice.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DECODE_CONFIG
{
	public short recv;//0
	public short cameraNum;//2
	public DVR4_TVT_DECODE_CAMERA [] camera = new DVR4_TVT_DECODE_CAMERA[64];//4

	public byte [] serialize() throws IOException
	{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeShort(recv);
        dos.writeShort(cameraNum);
		for(int i=0;i<64;i++)
		{
			// An empty slot gets a new default camera so the block keeps its fixed 64-entry
			// length; this also fills the field's own array in place.
			if(camera[i]==null)
			{
				camera[i] = new DVR4_TVT_DECODE_CAMERA();
			}
			dos.write(camera[i].serialize());
		}
        return baos.toByteArray();
	}
	public static DVR4_TVT_DECODE_CONFIG deserialize(byte [] data,int iReadBefore) throws IOException
	{
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_DECODE_CONFIG iReturn = new DVR4_TVT_DECODE_CONFIG();
        MyUtil m_util = new MyUtil();
        byte []testbyte = new byte[416];
        dis.read(data, 0, iReadBefore);

        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.cameraNum = m_util.bytes2short(testbyte);
        // All 64 slots are read, whatever value cameraNum holds.
        for(int i=0;i<64;i++)
        {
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
