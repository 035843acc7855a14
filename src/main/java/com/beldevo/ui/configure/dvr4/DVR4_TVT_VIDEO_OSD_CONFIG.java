/*
 * Converts on-screen-display settings to and from a fixed byte layout: eight single bytes and six
 * shorts spread through the header, five position blocks, two 68-byte and one 260-byte text
 * buffers, then exactly eight cover areas. serialize writes that order, deserialize reads it back
 * from a given offset, and GetStructSize adds up the same parts, so all three must change
 * together. getCoverByte and getCoverLength give the cover section alone, built the same way as
 * the tail of serialize.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_VIDEO_OSD_CONFIG
{
	  public byte bLock;           //最好有焦点则加锁： 1为加锁，0为解锁 （ByteFalseTrue）          
	  public byte supportcameraSubhead;//是否支持副标题
	  public byte supportDefText;
	  public byte maxCoverNum;		//最多支持几个区块覆盖
	  
	  public short supportCameraInfo;               //osd 显示状态
	  public short supportTimeStampWithWeek;
	  public byte enableCameraName;               //是否显示OSD
	  public byte enableCameraSubhead;            //是否显示OSD
	  public byte enableTimeStamp;              //是否显示OSD
	  public byte enableCameraInfo;              //是否显示OSD
	  public short enableTimeStampWithWeek;// 是否显示OSD
	  public short enableDefineText;
	  public short deviceID;        //OSD保存的设备号
	  public short cameraID;
	  public DVR4_TVT_POSITION cameraName  = new DVR4_TVT_POSITION();       //osd位置
	  public DVR4_TVT_POSITION cameraSubhead = new DVR4_TVT_POSITION();   //osd 位置
	  public DVR4_TVT_POSITION timeStamp = new DVR4_TVT_POSITION(); //osd 位置
	  public DVR4_TVT_POSITION resolution = new DVR4_TVT_POSITION(); //osd 位置
	  public DVR4_TVT_POSITION defineText = new DVR4_TVT_POSITION(); //osd 位置

	  
	  public byte[] name   = new byte[68];
	  public byte[] Subhead = new byte[68];
	  public byte[] text = new byte[260];
	  /**
	   * Slots start null; getCoverByte and serialize fill any null slot with a new DVR4_TVT_AREA,
	   * so calling them changes this object.
	   */
	  public DVR4_TVT_AREA[] cover = new DVR4_TVT_AREA[8];
	  
	  
	  public byte[] getCoverByte()throws IOException
	  {
		  ByteArrayOutputStream baos = new ByteArrayOutputStream();
		  DataOutputStream dos = new DataOutputStream(baos);
		  // Always writes eight entries, whatever maxCoverNum holds, so the result length matches
		  // getCoverLength.
		  for(int i = 0; i < 8; i++)
		  {
			  if(cover[i] == null)
				  cover[i] = new DVR4_TVT_AREA();
			  dos.write(cover[i].serialize());
			  
		  }
		  return baos.toByteArray();
		  
	  }
	  
	  public int getCoverLength()
	  {
		 // Eight cover entries times the size of one area, matching the bytes getCoverByte writes.
		 return DVR4_TVT_AREA.GetStructSize() * 8;
	  }
	  
	  
	  
	  public byte[] serialize() throws IOException 
	  {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);	    
	    MyUtil m_util = new MyUtil();
	    
	    dos.writeByte(bLock);
		dos.writeByte(supportcameraSubhead);
		dos.writeByte(supportDefText);
		dos.writeByte(maxCoverNum);
		
		// Shorts go through MyUtil.short2bytes rather than writeShort, and deserialize reverses
		// them with bytes2short, so both sides must keep using the same helper pair.
		dos.write(m_util.short2bytes(supportCameraInfo));
		dos.write(m_util.short2bytes(supportTimeStampWithWeek));
		dos.writeByte(enableCameraName);
		dos.writeByte(enableCameraSubhead);
		dos.writeByte(enableTimeStamp);
		dos.writeByte(enableCameraInfo);
		dos.write(m_util.short2bytes(enableTimeStampWithWeek));
		dos.write(m_util.short2bytes(enableDefineText));
		dos.write(m_util.short2bytes(deviceID));
		dos.write(m_util.short2bytes(cameraID));
	    
	    dos.write(cameraName.serialize());
	    dos.write(cameraSubhead.serialize());
	    dos.write(timeStamp.serialize());
		dos.write(resolution.serialize());
		dos.write(defineText.serialize());
	    dos.write(name);
		dos.write(Subhead);
		dos.write(text);
	    for(int i = 0; i < 8; i++)
		  {
			  if(cover[i] == null)
				  cover[i] = new DVR4_TVT_AREA();
			  dos.write(cover[i].serialize());
			  
		  }
	    return baos.toByteArray();
	  }
	  
	  public static DVR4_TVT_VIDEO_OSD_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException 
	  {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_VIDEO_OSD_CONFIG iReturn = new DVR4_TVT_VIDEO_OSD_CONFIG();
	    MyUtil m_util = new MyUtil();
	    // One 8-byte buffer is reused for every fixed-size piece: shorts fill its first 2 bytes,
	    // positions 4 and cover areas all 8, so no single read here may exceed 8 bytes.
	    byte[] testbyte = new byte[8];	    
	    // Skips the first iReadBefore bytes by reading them onto themselves at the start of data.
	    dis.read(data, 0, iReadBefore);	    
	    iReturn.bLock = dis.readByte();          
	    iReturn.supportcameraSubhead = dis.readByte();
		iReturn.supportDefText = dis.readByte();
		iReturn.maxCoverNum = dis.readByte();
		
		
		dis.read(testbyte, 0, 2);
		iReturn.supportCameraInfo = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.supportTimeStampWithWeek = m_util.bytes2short(testbyte);
	    
		
		iReturn.enableCameraName = dis.readByte();
		iReturn.enableCameraSubhead = dis.readByte();
		iReturn.enableTimeStamp = dis.readByte();
		iReturn.enableCameraInfo = dis.readByte();
		
		
		dis.read(testbyte, 0, 2);
		iReturn.enableTimeStampWithWeek = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.enableDefineText = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.deviceID = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.cameraID = m_util.bytes2short(testbyte);
	    
	    // Each position is parsed from 4 bytes, while GetStructSize counts
	    // DVR4_TVT_POSITION.GetStructSize per position; the two must agree for later fields to
	    // line up.
	    dis.read(testbyte, 0, 4);
	    iReturn.cameraName = DVR4_TVT_POSITION.deserialize(testbyte, 0);
	    dis.read(testbyte, 0, 4);	    
	    iReturn.cameraSubhead = DVR4_TVT_POSITION.deserialize(testbyte, 0);
	    dis.read(testbyte, 0, 4);	    
	    iReturn.timeStamp = DVR4_TVT_POSITION.deserialize(testbyte, 0);
	    dis.read(testbyte, 0, 4);
	    iReturn.resolution = DVR4_TVT_POSITION.deserialize(testbyte, 0);
	    dis.read(testbyte, 0, 4);
	    iReturn.defineText = DVR4_TVT_POSITION.deserialize(testbyte, 0);
	    
	    dis.read(iReturn.name, 0, iReturn.name.length);
		dis.read(iReturn.Subhead, 0, iReturn.Subhead.length);
		dis.read(iReturn.text, 0, iReturn.text.length);
	    for(int i = 0; i < 8; i++)
		  {
			  	// Each cover is parsed from 8 bytes; the loop fills all eight slots, so none is
			  	// left null after deserialize.
			  	dis.read(testbyte, 0,8);
			  	iReturn.cover[i] = DVR4_TVT_AREA.deserialize(testbyte, 0);
			  	
		  }
			    
	    return iReturn;
	  }
	  
	  public static int GetStructSize(){
		 // 1*8 is the eight single-byte fields and 2*6 the six shorts, 20 header bytes, followed
		 // by five positions, 68*2 for name and Subhead, 260 for text and eight areas.
		 return 1*8+2*6+DVR4_TVT_POSITION.GetStructSize()*5+68*2 + 260+DVR4_TVT_AREA.GetStructSize()*8;
	  }
	 
}
