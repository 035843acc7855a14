/*
 * Holds a fixed 8-byte record of single-byte fields and converts it to and from a byte array.
 * serialize writes the fields one byte each in declaration order, and deserialize reads them back
 * in that same order from a given offset. GetStructSize reports the same 8 bytes, so callers can
 * step through a buffer that holds several records back to back.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_TRIGGER_PTZ
{
	  public byte enablePTZ;	//no:关闭联动PTZ，1：enable it
	  public byte maxPresetNum;	//单通道支持的最大预置点数
	  public byte maxCruiseNum;	//单通道支持的最大巡航数
	  public byte maxTrackNum;    //单通道支持的最大轨迹数
	  
	  public byte toPTZType;	//联动PTZ类型：0：预置点，1：巡航组，2：轨迹
	  public byte toIndex;	//联动PTZ组号，依联动PTZ类型变化：
	  public byte backPTZType;	//恢复PTZ类型：0：预置点，1：巡航组，2：轨迹
	  public byte backIndex;	//恢复PTZ组号，依恢复PTZ类型变化：
	  
	  /**
	   * Output is always exactly 8 bytes, one per field, matching GetStructSize; adding a field
	   * means changing deserialize and the size as well.
	   */
	  public byte[] serialize() throws IOException 
	  {
	    ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    dos.writeByte(enablePTZ);	    
	    dos.writeByte(maxPresetNum);	    
	    dos.writeByte(maxCruiseNum);	    
	    dos.writeByte(maxTrackNum);	    
	    dos.writeByte(toPTZType);	    
	    dos.writeByte(toIndex);	    
	    dos.writeByte(backPTZType);	    
	    dos.writeByte(backIndex);	    
	    return baos.toByteArray();
	  }

	  
	  public static DVR4_TVT_TRIGGER_PTZ deserialize(byte[] data, int iReadBefore) throws IOException 
	  {
	    ByteArrayInputStream bais = new ByteArrayInputStream(data);
	    DataInputStream dis = new DataInputStream(bais);
	    DVR4_TVT_TRIGGER_PTZ iReturn = new DVR4_TVT_TRIGGER_PTZ();	    
	    // Advances the stream past the first iReadBefore bytes; since it reads into data at index
	    // 0, the bytes copied are the ones already there. With iReadBefore 16 the fields come from
	    // data[16] to data[23].
	    dis.read(data, 0, iReadBefore);
	    
	    // readByte throws EOFException if fewer than 8 bytes remain after the offset.
	    iReturn.enablePTZ = dis.readByte();	    
	    iReturn.maxPresetNum = dis.readByte();	    
	    iReturn.maxCruiseNum = dis.readByte();	    
	    iReturn.maxTrackNum = dis.readByte();	    
	    iReturn.toPTZType = dis.readByte();	    
	    iReturn.toIndex = dis.readByte();
	    iReturn.backPTZType = dis.readByte();	
	    iReturn.backIndex = dis.readByte();	    
	    
	    bais.close();
	    dis.close();
	    return iReturn;
	  }
	  
	  public static int GetStructSize(){
		  return 8;
	  }
}
