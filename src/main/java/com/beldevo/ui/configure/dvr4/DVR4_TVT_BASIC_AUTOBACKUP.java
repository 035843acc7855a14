/*
 * Converts an automatic-backup setting to and from a 72-byte layout: an enable flag, a storage
 * type, a time, a start/end window and a 64-byte channel array. serailize writes toStorageType
 * before bEnable, the reverse of the field declaration order. deserialize reads in that same
 * order, so the two methods must change together.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_BASIC_AUTOBACKUP {
	public byte bEnable;
	public byte toStorageType;

	public byte hour;
	public byte minute;
	public byte startHour;
	public byte startMinute;
	public byte endHour;
	public byte endMinute;
	public byte[] channel = new byte[64];

	public byte[] serailize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		dos.writeByte(this.toStorageType);
		dos.writeByte(this.bEnable);
		dos.writeByte(this.hour);
		dos.writeByte(this.minute);
		dos.writeByte(this.startHour);
		dos.writeByte(this.startMinute);
		dos.writeByte(this.endHour);
		dos.writeByte(this.endMinute);
		
		dos.write(this.channel);

		return baos.toByteArray();
	}

	public static DVR4_TVT_BASIC_AUTOBACKUP deserialize(byte[] data,
			int iReadBefore) throws IOException {
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_BASIC_AUTOBACKUP iReturn = new DVR4_TVT_BASIC_AUTOBACKUP();

		// Reading starts at data[0], so callers such as DVR4_TVT_BASIC_OTHER pass a buffer that
		// begins at this record.
		iReturn.toStorageType = dis.readByte();
		iReturn.bEnable = dis.readByte();
		iReturn.hour = dis.readByte();
		iReturn.minute = dis.readByte();
		iReturn.startHour = dis.readByte();
		iReturn.startMinute = dis.readByte();
		iReturn.endHour = dis.readByte();
		iReturn.endMinute = dis.readByte();
		
		dis.read(iReturn.channel, 0, iReturn.channel.length);

		return iReturn;
	}

	public static int GetStructSize() 
	{
		int iReturn = 0;

		// Eight single-byte fields plus the 64-byte channel array give 72.
		iReturn += 8;
		iReturn += 64;
		return iReturn;
	}

	DVR4_TVT_BASIC_AUTOBACKUP() {
	}
}
