/*
 * Converts a user-group record to and from bytes: two shorts, a 68-byte name, a 260-byte remarks
 * buffer and a nested DVR4_TVT_AUTHORITY block, in that order. serialize and deserialize walk the
 * same order, and GetStructSize adds the fixed 332 bytes to the authority size.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_USER_GROUP 
{
  public short initial;
  public short enable;
  public byte[] name = new byte[68];
  public byte[] remarks = new byte[260];
  public DVR4_TVT_AUTHORITY authority = new DVR4_TVT_AUTHORITY();
  
  public byte[] serialize() throws IOException 
  {
    ByteArrayOutputStream baos = new ByteArrayOutputStream();
    DataOutputStream dos = new DataOutputStream(baos);
    MyUtil m_util = new MyUtil();
    byte testbyte[];
    
    testbyte = m_util.short2bytes(initial);
    dos.write(testbyte);
    
    testbyte = m_util.short2bytes(enable);
    dos.write(testbyte);
    
    // name and remarks are written whole with no length check, so replacing them with arrays of
    // another length shifts every later byte out of step with GetStructSize.
    dos.write(name);
    dos.write(remarks);
    dos.write(authority.serialize());    
    return baos.toByteArray();
  }
  
  public static DVR4_TVT_USER_GROUP deserialize(byte[] data, int iReadBefore) throws IOException 
  {
    ByteArrayInputStream bais = new ByteArrayInputStream(data);
    DataInputStream dis = new DataInputStream(bais);
    DVR4_TVT_USER_GROUP iReturn = new DVR4_TVT_USER_GROUP();    
    // Shared buffer: each short uses its first 2 bytes, and the authority block comes from one
    // read of up to all 336 bytes.
    byte[] testbyte = new byte[336];    
    MyUtil m_util = new MyUtil();
        
    dis.read(data, 0, iReadBefore);
    
    dis.read(testbyte, 0, 2);
    iReturn.initial = m_util.bytes2short(testbyte);
    
    dis.read(testbyte, 0, 2);
    iReturn.enable= m_util.bytes2short(testbyte);
    
    dis.read(iReturn.name, 0 , iReturn.name.length);
    dis.read(iReturn.remarks, 0, iReturn.remarks.length);
    
    // Only the next 336 bytes of data reach DVR4_TVT_AUTHORITY.deserialize, parsed from offset 0
    // of this buffer.
    dis.read(testbyte , 0, testbyte.length);
    iReturn.authority = DVR4_TVT_AUTHORITY.deserialize(testbyte, 0);
    
    bais.close();
    dis.close();
    return iReturn;
  }
  
  public static int GetStructSize(){
	  // 2+2+68+260 gives 332 fixed bytes ahead of the authority block.
	  return 2+2+68+260+DVR4_TVT_AUTHORITY.GetStructSize() ;
  }
}
