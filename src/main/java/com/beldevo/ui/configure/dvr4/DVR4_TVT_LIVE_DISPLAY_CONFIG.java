/*
 * Holds the live-display options (which status items, alarm inputs and outputs, camera names and
 * record status are shown) and converts them to and from a 280-byte block. The byte order of
 * fields differs from their declaration order. recv comes first, cameraNum comes after showLog,
 * and the four trailing shorts sit between the alarm arrays and the name and status arrays.
 * deserialize follows serialize step by step, so a change to one must be made to the other and to
 * GetStructSize.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_LIVE_DISPLAY_CONFIG
{
     public short                bLock;
	
    public short                cameraNum;
	
    public short                showTime;
	
    public short                showNetwork;
	
    public short                showHDD;
	
    public short                showUSB;
	
    public short                alarmInNum;
	
    public short                alarmOutNum;
		
    public byte[]                showAlarmIn = new byte[64];
	
    public byte[]                showAlarmOut = new byte[64];
	
    public short                showBuzzer;		// not used
    
    public short                recv;
    
    public short                showLogOnVideoChn;		// not used

    public short                showLog;

    public byte[]                showCameraName = new byte[64];
	
    public byte[]                showRecordStatus = new byte[64];
    
    /**
     * Layout: eight shorts from recv to alarmOutNum, the two 64-byte alarm arrays, four shorts
     * from showBuzzer to cameraNum, then the 64-byte name array and the 64-byte status array.
     */
    public byte[] serialize() throws IOException
    {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        MyUtil m_util = new MyUtil();
              
        byte[] testbyte;
        // recv leads the block even though it is declared after showBuzzer.
        testbyte = m_util.short2bytes(this.recv);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.bLock);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.showTime);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.showNetwork);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.showHDD);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.showUSB);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(alarmInNum);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(alarmOutNum);
        dos.write(testbyte);
        
        // Arrays are written whole, so each must stay 64 bytes long for the block to stay 280
        // bytes.
        dos.write(this.showAlarmIn);
        
        dos.write(this.showAlarmOut);
        
        testbyte = m_util.short2bytes(this.showBuzzer);
        dos.write(testbyte);
        
        testbyte = m_util.short2bytes(this.showLogOnVideoChn);
        dos.write(testbyte);
         
        testbyte = m_util.short2bytes(this.showLog);
        dos.write(testbyte);
        
        // cameraNum goes last among the shorts, not second as in the declarations.
        testbyte = m_util.short2bytes(this.cameraNum);
        dos.write(testbyte);
        
        dos.write(this.showCameraName);
        dos.write(this.showRecordStatus);
               
        return baos.toByteArray();
    }
       
    /**
     * iReadBefore is the number of bytes in data that come before this record.
     */
    public static DVR4_TVT_LIVE_DISPLAY_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException 
    {
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        
        DVR4_TVT_LIVE_DISPLAY_CONFIG iReturn = new DVR4_TVT_LIVE_DISPLAY_CONFIG();
        MyUtil m_util = new MyUtil(); 
        
        // The buffer is sized to a live-channel group, but each short read fills only its first
        // two bytes.
        byte[] testbyte = new byte[DVR4_TVT_LIVE_CHNN_GROUP.GetStructSize()];
        
        //skip the some not interesting head information
        dis.read(data, 0, iReadBefore);
        
        // same field order as serialize()
        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.bLock = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.showTime = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.showNetwork = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.showHDD = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.showUSB = m_util.bytes2short(testbyte);
               
        dis.read(testbyte, 0, 2);
        iReturn.alarmInNum = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.alarmOutNum = m_util.bytes2short(testbyte);
        
        // Each alarm array is filled to its own length of 64 bytes.
        dis.read(iReturn.showAlarmIn, 0, iReturn.showAlarmIn.length);
        
        dis.read(iReturn.showAlarmOut, 0, iReturn.showAlarmOut.length);

        dis.read(testbyte, 0, 2);
        iReturn.showBuzzer = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.showLogOnVideoChn = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.showLog = m_util.bytes2short(testbyte);
        
        dis.read(testbyte, 0, 2);
        iReturn.cameraNum = m_util.bytes2short(testbyte);
        
        // The name and status arrays are each filled with 64 bytes, taken from the lengths of the
        // alarm arrays.
        dis.read(iReturn.showCameraName, 0, iReturn.showAlarmIn.length);
        
        dis.read(iReturn.showRecordStatus, 0, iReturn.showAlarmOut.length);
              
        return iReturn;
    } 
    /**
     * Sixteen bytes of leading shorts, four arrays of 64 bytes and 8 bytes of trailing shorts give
     * 280, matching serialize.
     */
    public static int GetStructSize()
    {
        return (16 + 64 * 4 + 8);
    }
}
