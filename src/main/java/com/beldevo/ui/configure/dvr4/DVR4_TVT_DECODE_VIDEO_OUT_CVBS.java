/*
 * Packs the CVBS output entry, 64 channel groups in slot order, into a flat block and back.
 * serialize appends each group's bytes and creates a default group in any null slot, so no slot is
 * skipped. deserialize skips iReadBefore bytes and decodes each group from its own slice.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DECODE_VIDEO_OUT_CVBS
{
	public DVR4_TVT_LIVE_CHNN_GROUP [] videoOut = new DVR4_TVT_LIVE_CHNN_GROUP[64];//0

	public byte [] serialize() throws IOException
	{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
		for(int i=0;i<64;i++)
		{
			if(videoOut[i]==null)
			{
				videoOut[i] = new DVR4_TVT_LIVE_CHNN_GROUP();
			}
			dos.write(videoOut[i].serialize());
		}
        return baos.toByteArray();
	}
	public static DVR4_TVT_DECODE_VIDEO_OUT_CVBS deserialize(byte [] data,int iReadBefore) throws IOException
	{
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_DECODE_VIDEO_OUT_CVBS iReturn = new DVR4_TVT_DECODE_VIDEO_OUT_CVBS();
        // The bytes are copied onto themselves, so data is unchanged and the stream just moves
        // past the prefix.
        dis.read(data, 0, iReadBefore);
        byte []testbyte = new byte[DVR4_TVT_LIVE_CHNN_GROUP.GetStructSize()];
        // Each group is decoded from its own 72-byte slice, so 64 * 72 = 4608 bytes are read.
        for(int i=0;i<64;i++)
        {
        	dis.read(testbyte, 0, DVR4_TVT_LIVE_CHNN_GROUP.GetStructSize());
    		iReturn.videoOut[i] = DVR4_TVT_LIVE_CHNN_GROUP.deserialize(testbyte,0);
        }
        bais.close();
        dis.close();
        return iReturn;
	}
	public static int GetStructSize()
	{
		// Matches the 64 slices deserialize reads.
		return 64*DVR4_TVT_LIVE_CHNN_GROUP.GetStructSize();
	}
}
