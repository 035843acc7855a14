/*
 * Packs the video-output part of a decoder layout into one flat block and back: four count shorts,
 * then four CVBS, four VGA and four HDMI entries, each of which holds 64 channel groups. serialize
 * writes them in exactly that order and creates default entries for null slots. deserialize skips
 * iReadBefore bytes, reads the counts through MyUtil and decodes each entry from its own slice.
 * The counts do not limit the loops, so both directions handle all twelve entries.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DECODE_VIDEO_OUT
{
	public short cameraNum;//0
	public short cvbsNum;//2
	public short vgaNum;//4
	public short hdmiNum;//6
	public DVR4_TVT_DECODE_VIDEO_OUT_CVBS [] CVBS = new DVR4_TVT_DECODE_VIDEO_OUT_CVBS[4];//8
	public DVR4_TVT_DECODE_VIDEO_OUT_VGA [] VGA   = new DVR4_TVT_DECODE_VIDEO_OUT_VGA[4];
	public DVR4_TVT_DECODE_VIDEO_OUT_HDMI[] HDMI  = new DVR4_TVT_DECODE_VIDEO_OUT_HDMI[4];

	public byte [] serialize() throws IOException
	{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        dos.writeShort(cameraNum);
        dos.writeShort(cvbsNum);
        dos.writeShort(vgaNum);
        dos.writeShort(hdmiNum);
        int i;
		for(i=0;i<4;i++)
		{
			// Null slots are replaced in the field itself, so after serialize each array slot
			// holds an entry and the block length stays fixed.
			if(CVBS[i]==null)
			{
				CVBS[i] = new DVR4_TVT_DECODE_VIDEO_OUT_CVBS();
			}
			dos.write(CVBS[i].serialize());
		}
		for(i=0;i<4;i++)
		{
			if(VGA[i]==null)
			{
				VGA[i] = new DVR4_TVT_DECODE_VIDEO_OUT_VGA();
			}
			dos.write(VGA[i].serialize());
		}
		for(i=0;i<4;i++)
		{
			if(HDMI[i]==null)
			{
				HDMI[i] = new DVR4_TVT_DECODE_VIDEO_OUT_HDMI();
			}
			dos.write(HDMI[i].serialize());
		}

        return baos.toByteArray();
	}
	public static DVR4_TVT_DECODE_VIDEO_OUT deserialize(byte [] data,int iReadBefore) throws IOException
	{
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_DECODE_VIDEO_OUT iReturn = new DVR4_TVT_DECODE_VIDEO_OUT();
        MyUtil m_util = new MyUtil();
        // One buffer is reused for every entry; the three kinds are the same size.
        byte []testbyte = new byte[DVR4_TVT_DECODE_VIDEO_OUT_CVBS.GetStructSize()];
        // Reads the first iReadBefore bytes back onto themselves, which leaves data unchanged and
        // only moves the stream to the structure's start.
        dis.read(data, 0, iReadBefore);

        // The four counts come in the same order serialize writes them: cameraNum, cvbsNum,
        // vgaNum, hdmiNum.
        dis.read(testbyte, 0, 2);
        iReturn.cameraNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.cvbsNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.vgaNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.hdmiNum = m_util.bytes2short(testbyte);
        int i;
        // Each entry is decoded from its own slice of its struct size.
        for(i=0;i<4;i++)
        {
        	dis.read(testbyte, 0, DVR4_TVT_DECODE_VIDEO_OUT_CVBS.GetStructSize());
    		iReturn.CVBS[i] = DVR4_TVT_DECODE_VIDEO_OUT_CVBS.deserialize(testbyte,0);
        }
        for(i=0;i<4;i++)
        {
        	dis.read(testbyte, 0, DVR4_TVT_DECODE_VIDEO_OUT_VGA.GetStructSize());
    		iReturn.VGA[i] = DVR4_TVT_DECODE_VIDEO_OUT_VGA.deserialize(testbyte,0);
        }
        for(i=0;i<4;i++)
        {
        	dis.read(testbyte, 0, DVR4_TVT_DECODE_VIDEO_OUT_HDMI.GetStructSize());
    		iReturn.HDMI[i] = DVR4_TVT_DECODE_VIDEO_OUT_HDMI.deserialize(testbyte,0);
        }
        bais.close();
        dis.close();
        return iReturn;
	}
	/**
	 * If each entry is 64 groups of 72 bytes, this gives 8 + 4 * (3 * 4608) = 55304 bytes.
	 */
	public static int GetStructSize()
	{
		// The 8 count bytes, then four entries of each kind.
		return 8 + 4*(DVR4_TVT_DECODE_VIDEO_OUT_CVBS.GetStructSize() + DVR4_TVT_DECODE_VIDEO_OUT_VGA.GetStructSize()
				+ DVR4_TVT_DECODE_VIDEO_OUT_HDMI.GetStructSize());
	}
}
