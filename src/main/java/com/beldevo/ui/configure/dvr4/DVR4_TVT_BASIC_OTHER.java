/*
 * Converts the general device settings record to and from bytes. The record holds 22 shorts
 * (camera count, reboot schedule, panel, mouse, arming and similar options), a 64-byte logoff
 * array, a nested DVR4_TVT_BASIC_AUTOBACKUP record and a 4096-byte extra block. serialize appends
 * these in declaration order through ServerTool.short2bytes and the nested record's serailize, and
 * prints running byte counts to standard output as it goes. deserialize skips a caller-given
 * prefix and reads the fields back in the same order. GetStructSize sums 44 + 64 + 72 + 4096 =
 * 4276 bytes, so all three methods must change together when the layout does.
 */
package com.beldevo.ui.configure.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_BASIC_OTHER {
	public short cameraNum;
	public short supportReboot;
	public short maxOnlineUserNum;
	public short supportLED;
	public short supportLockPanel;
	public short supportMouse;
	public short block;
	public short autoReboot;
	public short rebootDay;
	public short rebootHour;
	public short rebootMin;
	public short showHideAlarming;
	public short enableWizard;
	public short passwordCheck;
	public short RecycleRecord;
	public short OnlineUserNum;
	public short bSupportArming;
	public short bEnableArming;
	public short enableLED;
	public short lockFrontPanel;
	public short mouseStyle;
	public short mouseSpeed;

	public byte[] liveLogoff = new byte[64];
	/**
	 * Nested backup record; its 72 bytes sit between liveLogoff and extraParam in the byte layout.
	 */
	DVR4_TVT_BASIC_AUTOBACKUP autoBackup = new DVR4_TVT_BASIC_AUTOBACKUP();
	public byte[] extraParam = new byte[4096];

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();

		dos.write(m_util.short2bytes(this.cameraNum));
		dos.write(m_util.short2bytes(this.supportReboot));
		// Prints maxOnlineUserNum to standard output before writing it.
		System.out.println("maxOnlineUserNum "+this.maxOnlineUserNum);
		dos.write(m_util.short2bytes(this.maxOnlineUserNum));
		dos.write(m_util.short2bytes(this.supportLED));
		dos.write(m_util.short2bytes(this.supportLockPanel));
		dos.write(m_util.short2bytes(this.supportMouse));
		dos.write(m_util.short2bytes(this.block));
		dos.write(m_util.short2bytes(this.autoReboot));
		dos.write(m_util.short2bytes(this.rebootDay));
		dos.write(m_util.short2bytes(this.rebootHour));
		dos.write(m_util.short2bytes(this.rebootMin));
		dos.write(m_util.short2bytes(this.showHideAlarming));
		dos.write(m_util.short2bytes(this.enableWizard));
		dos.write(m_util.short2bytes(this.passwordCheck));
		dos.write(m_util.short2bytes(this.RecycleRecord));
		dos.write(m_util.short2bytes(this.OnlineUserNum));
		dos.write(m_util.short2bytes(this.bSupportArming));
		dos.write(m_util.short2bytes(this.bEnableArming));
		dos.write(m_util.short2bytes(this.enableLED));
		dos.write(m_util.short2bytes(this.lockFrontPanel));
		dos.write(m_util.short2bytes(this.mouseStyle));
		dos.write(m_util.short2bytes(this.mouseSpeed));
		// These prints show dos.size() after each section; if short2bytes yields 2 bytes, they
		// read 44, 108, 180 and 4276.
		System.out.println("DVR4_TVT_BASIC_OTHER : "+dos.size());
		// Only the first 64 bytes of liveLogoff are written, which keeps this section at 64 bytes;
		// an array shorter than 64 makes the write throw IndexOutOfBoundsException.
		dos.write(this.liveLogoff,0,64);
		System.out.println("DVR4_TVT_BASIC_OTHER : "+dos.size()+" "+this.liveLogoff.length+" 64");
		dos.write(this.autoBackup.serailize());
		System.out.println("DVR4_TVT_BASIC_OTHER : "+dos.size());
		dos.write(this.extraParam);
		System.out.println("DVR4_TVT_BASIC_OTHER : "+dos.size());

		return baos.toByteArray();
	}

	public static DVR4_TVT_BASIC_OTHER deserialize(byte[] data, int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_BASIC_OTHER iReturn = new DVR4_TVT_BASIC_OTHER();
		ServerTool m_util = new ServerTool();
		// Scratch buffer sized to the 72-byte nested record, so it can hold that record as well as
		// each 2-byte short.
		byte[] testbyte = new byte[DVR4_TVT_BASIC_AUTOBACKUP.GetStructSize()];

		// Skips iReadBefore bytes by reading them back onto the same positions of data; with 0,
		// decoding starts at data[0].
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.cameraNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.supportReboot = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.maxOnlineUserNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.supportLED = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.supportLockPanel = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.supportMouse = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.block = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.autoReboot = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.rebootDay = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.rebootHour = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.rebootMin = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.showHideAlarming = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.enableWizard = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.passwordCheck = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.RecycleRecord = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.OnlineUserNum = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bSupportArming = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bEnableArming = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.enableLED = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.lockFrontPanel = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.mouseStyle = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.mouseSpeed = m_util.bytes2short(testbyte);
		dis.read(iReturn.liveLogoff, 0, 64);
		// The nested record is copied into the scratch buffer and decoded from its start, because
		// DVR4_TVT_BASIC_AUTOBACKUP.deserialize reads from data[0].
		dis.read(testbyte,0,DVR4_TVT_BASIC_AUTOBACKUP.GetStructSize());
		iReturn.autoBackup = DVR4_TVT_BASIC_AUTOBACKUP.deserialize(testbyte,0);
		dis.read(iReturn.extraParam, 0, iReturn.extraParam.length);

		bais.close();
		dis.close();

		return iReturn;
	}

	public static int GetStructSize() {
		int iReturn = 0;

		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		iReturn += 2;
		// After the 22 shorts (44 bytes) come liveLogoff (64), the backup record (72) and
		// extraParam (4096), for a total of 4276.
		iReturn += 64;
		iReturn += DVR4_TVT_BASIC_AUTOBACKUP.GetStructSize();
		iReturn += 4096;

		return iReturn;
	}
}
