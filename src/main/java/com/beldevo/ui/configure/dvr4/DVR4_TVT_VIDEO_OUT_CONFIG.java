/*
 * Converts video output settings to and from bytes: six shorts, an int, four entries each of CVBS,
 * VGA and HDMI config, then three more ints. serialize writes that order, deserialize reads it
 * back after skipping a given offset, and GetStructSize counts the same parts. The entry counts
 * stay at four no matter what cvbsNum, vgaNum and hdmiNum hold.
 */
package com.beldevo.ui.configure.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_VIDEO_OUT_CONFIG
{
	  public short recv;
	  public short block;
	  public short oneResolution;
	  public short cvbsNum;
	  public short vgaNum;
	  public short hdmiNum;
	  public int resolution;
	  /**
	   * Slots start null and serialize does not fill them, so every slot of CVBS, VGA and HDMI
	   * must be set first or serialize throws NullPointerException.
	   */
	  public TVT_BASIC_CONFIG_CVBS[] CVBS = new TVT_BASIC_CONFIG_CVBS[4];
	  public TVT_BASIC_CONFIG_VGA[] VGA = new TVT_BASIC_CONFIG_VGA[4];
	  public TVT_BASIC_CONFIG_HDMI[] HDMI = new TVT_BASIC_CONFIG_HDMI[4];
	  public int screensaver;
	  
	  public int menuTrans;
	  public int enableTrans;
	  
	  
	  public byte[] serialize() throws IOException 
	  {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);	   
	    ServerTool m_util = new ServerTool();
	    dos.write(m_util.short2bytes(recv));
	    dos.write(m_util.short2bytes(block));
	    dos.write(m_util.short2bytes(oneResolution));
	    dos.write(m_util.short2bytes(cvbsNum));
	    dos.write(m_util.short2bytes(vgaNum));
	    dos.write(m_util.short2bytes(hdmiNum));
	    // Ints pass through ServerTool.ntohl before writeInt, which writes big-endian, and
	    // deserialize reads them back with bytes2int; the two conversions must stay paired for
	    // values to round-trip.
	    dos.writeInt(m_util.ntohl(resolution));
	    
	    for(int i = 0; i < 4; i++)
	    {
	    	dos.write(CVBS[i].serialize());
	    }	
	    for(int i = 0; i < 4; i++)
	    {
	    	dos.write(VGA[i].serialize());
	    }
	    for(int i = 0; i < 4; i++)
	    {
	    	dos.write(HDMI[i].serialize());
	    }
	    dos.writeInt(m_util.ntohl(screensaver));
	    
	    dos.writeInt(m_util.ntohl(menuTrans));
	    dos.writeInt(m_util.ntohl(enableTrans));
	    
	    return baos.toByteArray();
	  }
	  
	  public static DVR4_TVT_VIDEO_OUT_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException
	  {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_VIDEO_OUT_CONFIG iReturn = new DVR4_TVT_VIDEO_OUT_CONFIG();	    
	    ServerTool m_util = new ServerTool();
	    // Shared 32-byte buffer: each sub-structure is read into it with its own GetStructSize, so
	    // that size must not exceed 32 or read throws IndexOutOfBoundsException.
	    byte[] testbyte = new byte[32];	    
	    // Skips the first iReadBefore bytes by reading them onto themselves at the start of data.
	    dis.read(data, 0, iReadBefore);
	    
	    	    
	    dis.read(testbyte, 0, 2);
	    iReturn.recv = m_util.bytes2short(testbyte);
	    dis.read(testbyte, 0, 2);
	    iReturn.block = m_util.bytes2short(testbyte);
	    dis.read(testbyte, 0, 2);
	    iReturn.oneResolution = m_util.bytes2short(testbyte);
	    dis.read(testbyte, 0, 2);
	    iReturn.cvbsNum = m_util.bytes2short(testbyte);
	    dis.read(testbyte, 0, 2);
	    iReturn.vgaNum = m_util.bytes2short(testbyte);
	    dis.read(testbyte, 0, 2);
	    iReturn.hdmiNum = m_util.bytes2short(testbyte);
	    
	    dis.read(testbyte, 0, 4);
	    iReturn.resolution = m_util.bytes2int(testbyte);
	    
	    // Always four entries of each kind, read in CVBS, VGA, HDMI order to match serialize.
	    for(int i = 0; i < 4; i++)
	    {
	    	iReturn.CVBS[i] = new TVT_BASIC_CONFIG_CVBS();
	    	dis.read(testbyte, 0, TVT_BASIC_CONFIG_CVBS.GetStructSize());
	    	iReturn.CVBS[i] = TVT_BASIC_CONFIG_CVBS.deserialize(testbyte, 0);
	    }	    
	    for(int i = 0; i < 4; i++)
	    {
	    	iReturn.VGA[i] = new TVT_BASIC_CONFIG_VGA();
		    dis.read(testbyte, 0, TVT_BASIC_CONFIG_VGA.GetStructSize());
		    iReturn.VGA[i] = TVT_BASIC_CONFIG_VGA.deserialize(testbyte, 0);
	    }    
	    for(int i = 0; i < 4; i++)
	    {
	    	iReturn.HDMI[i] = new TVT_BASIC_CONFIG_HDMI();
		    dis.read(testbyte, 0, TVT_BASIC_CONFIG_HDMI.GetStructSize());
		    iReturn.HDMI[i] = TVT_BASIC_CONFIG_HDMI.deserialize(testbyte, 0);
	    }  
	    
	    dis.read(testbyte, 0, 4);
	    iReturn.screensaver = m_util.bytes2int(testbyte);
	    
	    dis.read(testbyte, 0, 4);
	    iReturn.menuTrans = m_util.bytes2int(testbyte);
	    
	    dis.read(testbyte, 0, 4);
	    iReturn.enableTrans = m_util.bytes2int(testbyte);
	    
	    return iReturn;
	  }
	  
	  public static int GetStructSize(){
		  // 28 covers the fixed fields: six shorts give 12 bytes and four ints give 16.
		  return TVT_BASIC_CONFIG_CVBS.GetStructSize()*4+
				  TVT_BASIC_CONFIG_VGA.GetStructSize()*4+
				  TVT_BASIC_CONFIG_HDMI.GetStructSize()*4+28;
			  
	  }
}
