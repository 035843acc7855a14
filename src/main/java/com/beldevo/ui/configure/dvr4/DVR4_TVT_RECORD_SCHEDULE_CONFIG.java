/*
 * Converts a record-schedule block between its object form and bytes. The layout is six shorts,
 * then five arrays of 64 DVR4_TVT_SCHEDULE entries in the fixed order schedule, motion, shelter,
 * sensor, ivs. serialize and deserialize walk the fields in that same order, and each nested
 * schedule is encoded by its own serialize and deserialize. GetStructSize gives the byte length of
 * the whole block.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_RECORD_SCHEDULE_CONFIG {
	public short recv;
	public short cameraNum;
	public short supportSensor;
	public short supportMotion;
	public short supportShelter;
	public short supportIVS;
	/**
	 * Each of the five arrays has 64 slots that start null; serialize or deserialize fills them.
	 */
	public DVR4_TVT_SCHEDULE schedule[] = new DVR4_TVT_SCHEDULE[64];
	public DVR4_TVT_SCHEDULE motion[] = new DVR4_TVT_SCHEDULE[64];
	public DVR4_TVT_SCHEDULE shelter[] = new DVR4_TVT_SCHEDULE[64];
	public DVR4_TVT_SCHEDULE sensor[] = new DVR4_TVT_SCHEDULE[64];
	public DVR4_TVT_SCHEDULE ivs[] = new DVR4_TVT_SCHEDULE[64];

	public byte[] serialize() throws IOException
	{
	    ByteArrayOutputStream baos = null;
        DataOutputStream dos = null;
        baos = new ByteArrayOutputStream();
        dos = new DataOutputStream(baos);
        MyUtil m_util = new MyUtil();
        byte[] testbyte;
		
        testbyte = m_util.short2bytes(this.recv);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.cameraNum);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.supportSensor);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.supportMotion);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.supportShelter);
        dos.write(testbyte);
		testbyte = m_util.short2bytes(this.supportIVS);
        dos.write(testbyte);
		// A null slot is replaced in place by a default schedule before writing, so serialize
		// changes this object and every array always contributes 64 entries.
		for(int i = 0; i < 64; i++){
			if(null == schedule[i])
				schedule[i] = new DVR4_TVT_SCHEDULE();
			dos.write(schedule[i].serialize());
		}
		for(int i = 0; i < 64; i++){
			if(null == motion[i])
				motion[i] = new DVR4_TVT_SCHEDULE();
			dos.write(motion[i].serialize());
		}
		for(int i = 0; i < 64; i++){
			if(null == shelter[i])
				shelter[i] = new DVR4_TVT_SCHEDULE();
			dos.write(shelter[i].serialize());
		}
		for(int i = 0; i < 64; i++){
			if(null == sensor[i])
				sensor[i] = new DVR4_TVT_SCHEDULE();
			dos.write(sensor[i].serialize());
		}
		for(int i = 0; i < 64; i++){
			if(null == ivs[i])
				ivs[i] = new DVR4_TVT_SCHEDULE();
			dos.write(ivs[i].serialize());
		}
        return baos.toByteArray();
	}

	public static DVR4_TVT_RECORD_SCHEDULE_CONFIG deserialize(byte []data,int iReadBefore) throws IOException
	{
	    ByteArrayInputStream bais = null;
        DataInputStream dis = null;
        bais = new ByteArrayInputStream(data);
        dis = new DataInputStream(bais);
        DVR4_TVT_RECORD_SCHEDULE_CONFIG iReturn = new DVR4_TVT_RECORD_SCHEDULE_CONFIG();
        MyUtil m_util = new MyUtil();
        // One buffer is reused for every field, sized for a schedule.
        byte[] testbyte = new byte[DVR4_TVT_SCHEDULE.GetStructSize()];        

        // Skips the first iReadBefore bytes; copying them back into data at the same offsets
        // leaves the array unchanged. For every field to come from data, data must hold
        // GetStructSize more bytes after that point.
        dis.read(data, 0, iReadBefore);      
        // Each short is read into the front of the shared buffer and handed to bytes2short.
        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.cameraNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.supportSensor = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.supportMotion = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.supportShelter = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
        iReturn.supportIVS = m_util.bytes2short(testbyte);
		// Each schedule is read whole into the buffer and parsed from offset 0. Each call to
		// deserialize builds a fresh object, so reusing the buffer shares no state between
		// entries.
		for(int i = 0; i < 64; i++){
			dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
			iReturn.schedule[i] = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);
		}
		for(int i = 0; i < 64; i++){
			dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
			iReturn.motion[i] = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);
		}
		for(int i = 0; i < 64; i++){
			dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
			iReturn.shelter[i] = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);
		}
		for(int i = 0; i < 64; i++){
			dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
			iReturn.sensor[i] = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);
		}
		for(int i = 0; i < 64; i++){
			dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
			iReturn.ivs[i] = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);
		}
        return iReturn;
	}
	
	public static int GetStructSize()
	{
		// 12 bytes for the six shorts plus 5 × 64 schedules; with a 1028-byte schedule this is 12
		// + 320 × 1028 = 328972.
		return 12 + 5*64*DVR4_TVT_SCHEDULE.GetStructSize();
	}
}
