/*
 * Carries alarm-output actions as a 176-byte record: eight one-byte flags, four 16-bit values, two
 * 64-byte arrays and a 32-byte array. serialize writes them in declaration order, bytes with
 * writeByte and shorts through MyUtil.short2bytes. deserialize reads the same order from a given
 * offset using bytes2short. Both methods and GetStructSize encode one layout, so adding or
 * reordering a field means changing all three.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_TRIGGER_ALARM_OUT
{
	public byte 	SupportUploadToAlarmCentre;
	public byte 	SupportSQE;
	public byte 	SupportPushMSG;
	public byte 	PushMSG;
	public byte 	toBuzzer;
	public byte 	ShowText;
	public byte 	sendEmail;
	public byte 	toUploadToAlarmCentre;
	/**
	 * The shorts start at byte 8, right after the eight flags.
	 */
	public short 	cameraNum;
	public short 	relayNum;
	public short 	maxSQETime;
	public short 	sqeTime;
	/**
	 * The array sizes are part of the layout; serialize writes each array whole, so the arrays
	 * start at byte 16.
	 */
	public byte[]	sqeuenceCH = new byte[64];
	public byte[]	toAlarmOut = new byte[64];
	public byte[]	sendEmailToAccount = new byte[32];
	
	public byte[] serialize() throws IOException
    {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	DataOutputStream dos = new DataOutputStream(baos);
    	
    	MyUtil m_util = new MyUtil();
    	byte testbyte[];
    	
    	dos.writeByte(this.SupportUploadToAlarmCentre);
    	dos.writeByte(this.SupportSQE);
    	dos.writeByte(this.SupportPushMSG);
    	dos.writeByte(this.PushMSG);
    	dos.writeByte(this.toBuzzer);
    	dos.writeByte(this.ShowText);
    	dos.writeByte(this.sendEmail);
    	dos.writeByte(this.toUploadToAlarmCentre);
    	testbyte = m_util.short2bytes(this.cameraNum);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.relayNum);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.maxSQETime);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.sqeTime);
    	dos.write(testbyte);
    	dos.write(this.sqeuenceCH);
    	dos.write(this.toAlarmOut);
    	dos.write(this.sendEmailToAccount);
    	
    	return baos.toByteArray();
    }
	
	public static DVR4_TVT_TRIGGER_ALARM_OUT deserialize(byte[] data, int iReadBefore) throws IOException
    {
    	ByteArrayInputStream bais = new ByteArrayInputStream(data);
    	DataInputStream dis = new DataInputStream(bais);
    	DVR4_TVT_TRIGGER_ALARM_OUT iReturn = new DVR4_TVT_TRIGGER_ALARM_OUT();
    	
    	MyUtil m_util = new MyUtil();
    	// Two-byte buffer reused for each short.
    	byte[] testbyte = new byte[2];
    	
    	// skip the bytes preceding this struct
    	dis.read(data, 0, iReadBefore);
    	
    	iReturn.SupportUploadToAlarmCentre = dis.readByte();
    	iReturn.SupportSQE = dis.readByte();
    	iReturn.SupportPushMSG = dis.readByte();
    	iReturn.PushMSG = dis.readByte();
    	iReturn.toBuzzer = dis.readByte();
    	iReturn.ShowText = dis.readByte();
    	iReturn.sendEmail = dis.readByte();
    	iReturn.toUploadToAlarmCentre = dis.readByte();
    	dis.read(testbyte, 0, 2);
        iReturn.cameraNum = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
        iReturn.relayNum = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
        iReturn.maxSQETime = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
        iReturn.sqeTime = m_util.bytes2short(testbyte);
    	// Each array is filled up to its own length, matching what serialize writes.
    	dis.read(iReturn.sqeuenceCH, 0, iReturn.sqeuenceCH.length);
    	dis.read(iReturn.toAlarmOut, 0, iReturn.toAlarmOut.length);
    	dis.read(iReturn.sendEmailToAccount, 0, iReturn.sendEmailToAccount.length);
    	
    	bais.close();
    	dis.close();
    	
    	return iReturn;
    }
	
	public static int GetStructSize()
	{
		// 8 flags + 4*2 + 64 + 64 + 32 = 176.
		return 176;
	}
}
