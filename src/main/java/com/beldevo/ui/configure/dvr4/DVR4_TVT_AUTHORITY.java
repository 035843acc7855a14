/*
 * Converts one user's permission record to and from bytes: twelve single-byte flags, two shorts,
 * ten 64-byte per-channel arrays and a 1024-byte extra block. serialize and deserialize walk the
 * fields in the same fixed order, so adding or moving a field means changing both methods and
 * GetStructSize together. GetStructSize totals 12 + 2 + 2 + 640 + 1024 = 1680 bytes, which equals
 * what serialize writes when every array keeps its declared length.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_AUTHORITY {
	public byte logSearch;
	public byte systemSetup;
	public byte fileManagement;
	public byte diskManagement;
	public byte remoteLogin;
	public byte twoWayAudio;
	public byte systemMaintain;
	public byte OnlineUserManagement;
	public byte shutdown;
	public byte alarmOutCtrl;
	public byte netAlarm;
	public byte netSerialCtrl;
	
	public short recv;
	public short cameraNum;
	
	public byte[] authCamearCH = new byte[64];
	public byte[] authRecordCH = new byte[64];
	public byte[] authPlaybackCH = new byte[64];
	public byte[] authBackupCH = new byte[64];
	public byte[] authPTZCH = new byte[64];
	public byte[] netAuthViewCH = new byte[64];
	public byte[] netAuthRecordCH = new byte[64];
	public byte[] netAuthPlaybackCH = new byte[64];
	public byte[] netAuthBackupCH = new byte[64];
	public byte[] netAuthPTZCH = new byte[64];
	public byte[] extraParam = new byte[1024];
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		
		// The twelve flags go out first, one byte each, in the order deserialize reads them.
		dos.writeByte(this.logSearch);
		dos.writeByte(this.systemSetup);
		dos.writeByte(this.fileManagement);
		dos.writeByte(this.diskManagement);
		dos.writeByte(this.remoteLogin);
		dos.writeByte(this.twoWayAudio);
		dos.writeByte(this.systemMaintain);
		dos.writeByte(this.OnlineUserManagement);
		dos.writeByte(this.shutdown);
		dos.writeByte(this.alarmOutCtrl);
		dos.writeByte(this.netAlarm);
		dos.writeByte(this.netSerialCtrl);
		
		// recv and cameraNum follow the flags, converted by MyUtil.short2bytes; deserialize reads
		// each one back as 2 bytes.
		byte[] testbyte = m_util.short2bytes(this.recv);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.cameraNum);
		dos.write(testbyte);
		
		// Each channel array is written whole, so each must stay 64 bytes long to keep the
		// 640-byte channel section that deserialize expects.
		dos.write(this.authCamearCH);
		dos.write(this.authRecordCH);
		dos.write(this.authPlaybackCH);
		dos.write(this.authBackupCH);
		dos.write(this.authPTZCH);
		dos.write(this.netAuthViewCH);
		dos.write(this.netAuthRecordCH);
		dos.write(this.netAuthPlaybackCH);
		dos.write(this.netAuthBackupCH);
		dos.write(this.netAuthPTZCH);
		
		dos.write(this.extraParam);
		
		return baos.toByteArray();	
	}
	
	public static DVR4_TVT_AUTHORITY deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);		
		DVR4_TVT_AUTHORITY iReturn = new DVR4_TVT_AUTHORITY();
		// Scratch buffer; only its first two bytes are filled, once for each of the two shorts.
		byte[] testbyte = new byte[832];
		MyUtil m_util = new MyUtil();
		
		// Skips iReadBefore bytes by reading them back onto the same positions of data, so the
		// flags start at that offset.
		dis.read(data,0,iReadBefore);
		iReturn.logSearch = dis.readByte();
		iReturn.systemSetup = dis.readByte();
		iReturn.fileManagement = dis.readByte();
		iReturn.diskManagement = dis.readByte();
		iReturn.remoteLogin = dis.readByte();
		iReturn.twoWayAudio = dis.readByte();
		iReturn.systemMaintain = dis.readByte();
		iReturn.OnlineUserManagement = dis.readByte();
		iReturn.shutdown = dis.readByte();
		iReturn.alarmOutCtrl = dis.readByte();
		iReturn.netAlarm = dis.readByte();
		iReturn.netSerialCtrl = dis.readByte();
		
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		
		dis.read(testbyte, 0, 2);
		iReturn.cameraNum = m_util.bytes2short(testbyte);
		
		// Every channel array is filled using authCamearCH.length, which is 64 for all ten arrays,
		// so each read takes 64 bytes.
		dis.read(iReturn.authCamearCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.authRecordCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.authPlaybackCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.authBackupCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.authPTZCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.netAuthViewCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.netAuthRecordCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.netAuthPlaybackCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.netAuthBackupCH,0,iReturn.authCamearCH.length);
		dis.read(iReturn.netAuthPTZCH,0,iReturn.authCamearCH.length);
		
		dis.read(iReturn.extraParam,0,1024);

		bais.close();
		dis.close();
		
		return iReturn;
	}
	
	public static int GetStructSize()
	{
		int iReturn = 0;
		
		iReturn += 64;
		iReturn += 64;
		iReturn += 64;
		iReturn += 64;
		iReturn += 64;
		iReturn += 64;
		iReturn += 64;
		iReturn += 64;
		iReturn += 64;
		iReturn += 64;
		// 16 covers the twelve flag bytes plus the two 2-byte shorts (12 + 4).
		iReturn += 16;
		iReturn += 1024;
		
		return iReturn;
	}
}
