/*
 * Decodes a display and language configuration record: four counts, a video format, four entries
 * each of CVBS, VGA and HDMI output settings, five int settings and a 64-byte language mask.
 * deserialize reads the fields in order through one DataInputStream. Each piece goes into a shared
 * 32-byte scratch buffer, then MyUtil or the output-setting classes' deserialize converts it.
 * GetStructSize returns a fixed 960 rather than summing the fields, and the class has no
 * serialize.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_BASIC_CONFIG 
{
	public short oneVideoFormat;
	public short cvbsNum;
	public short vgaNum;
	public short hdmiNum;
	
	public int videoFormat;
	public TVT_BASIC_CONFIG_CVBS[] CVBS = new TVT_BASIC_CONFIG_CVBS[4];
	public TVT_BASIC_CONFIG_VGA[] VGA = new TVT_BASIC_CONFIG_VGA[4];
	public TVT_BASIC_CONFIG_HDMI[] HDMI = new TVT_BASIC_CONFIG_HDMI[4];
	
	public int screensaver;
	public int menuTrans;
	public int deviceLanguage;
	public int videoFormatMask;
	public int enableTrans;
	
	public byte[] languageMask = new byte[64];
	
	public static DVR4_TVT_BASIC_CONFIG deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_BASIC_CONFIG iReturn = new DVR4_TVT_BASIC_CONFIG();
		MyUtil m_util = new MyUtil();
		// Shared scratch buffer; every piece read into it, including each output-setting entry,
		// must fit in 32 bytes.
		byte[] testbyte = new byte[32];

		// Skips iReadBefore bytes by reading them back onto the same positions of data.
		dis.read(data, 0, iReadBefore);

		dis.read(testbyte, 0, 2);
		iReturn.oneVideoFormat = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.cvbsNum = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.vgaNum = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.hdmiNum = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.videoFormat = m_util.bytes2int(testbyte);
		
		int i;
		for(i=0;i<iReturn.CVBS.length;i++)
		{
			iReturn.CVBS[i] = new TVT_BASIC_CONFIG_CVBS();
			// The entry's bytes are read into the scratch buffer and decoded from its start, so
			// the stream advances one entry per loop pass.
			dis.read(testbyte, 0, TVT_BASIC_CONFIG_CVBS.GetStructSize());
			iReturn.CVBS[i] = TVT_BASIC_CONFIG_CVBS.deserialize(testbyte, 0);
		}
		
		for(i=0;i<iReturn.VGA.length;i++)
		{
			iReturn.VGA[i] = new TVT_BASIC_CONFIG_VGA();
			dis.read(testbyte, 0, TVT_BASIC_CONFIG_CVBS.GetStructSize());
			iReturn.VGA[i] = TVT_BASIC_CONFIG_VGA.deserialize(testbyte, 0);
		}
		
		for(i=0;i<iReturn.HDMI.length;i++)
		{
			iReturn.HDMI[i] = new TVT_BASIC_CONFIG_HDMI();
			dis.read(testbyte, 0, TVT_BASIC_CONFIG_CVBS.GetStructSize());
			iReturn.HDMI[i] = TVT_BASIC_CONFIG_HDMI.deserialize(testbyte, 0);
		}
		
		dis.read(testbyte, 0, 4);
		iReturn.screensaver = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.menuTrans = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.deviceLanguage = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.videoFormatMask = m_util.bytes2int(testbyte);
		
		dis.read(testbyte, 0, 4);
		iReturn.enableTrans = m_util.bytes2int(testbyte);
		
		dis.read(iReturn.languageMask,0,iReturn.languageMask.length);

		return iReturn;
	}
	
	public static int GetStructSize()
	{
		return 960;
	}
	
	public DVR4_TVT_BASIC_CONFIG()
	{
		
	}
}
