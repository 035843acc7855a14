/*
 * Uses the same 436-byte layout as the picture-upload block, here for video upload: two 2-byte
 * flags, then a 432-byte DVR4_TVT_SCHEDULE chunk. serialize writes the flags through
 * MyUtil.short2bytes and appends the schedule's bytes. deserialize reads the flags, then passes
 * the next 432 bytes to DVR4_TVT_SCHEDULE.deserialize starting at offset 0.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_FTP_CONFIG_UPLOADVIDEO 
{
	public short enableUploadCam;
	public short enableSchedule;
	/**
	 * Starts as a default schedule, so serialize can run before any deserialize has filled it.
	 */
	public DVR4_TVT_SCHEDULE uploadSchedule = new DVR4_TVT_SCHEDULE();

	public byte[] serialize() throws IOException 
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();

		byte[] testbyte = m_util.short2bytes(this.enableUploadCam);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.enableSchedule);
		dos.write(testbyte);
		
		dos.write(this.uploadSchedule.serialize());
		
		return baos.toByteArray();
	}
	
	public static DVR4_TVT_FTP_CONFIG_UPLOADVIDEO deserialize(byte[] data,int iReadBefore) throws IOException 
	{
		
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_FTP_CONFIG_UPLOADVIDEO iReturn = new DVR4_TVT_FTP_CONFIG_UPLOADVIDEO();
		MyUtil m_util = new MyUtil();

		byte[] testbyte = new byte[432];
		// skip the leading iReadBefore bytes
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.enableUploadCam = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.enableSchedule = m_util.bytes2short(testbyte);
    	
		dis.read(testbyte, 0, 432);
		iReturn.uploadSchedule = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);
				
		return iReturn;
		
	}
	
	public static int GetStructSize() {
		// 2 + 2 + 432 = 436.
		return 436;
	}
}
