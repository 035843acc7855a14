/*
 * Decodes the 244-byte login reply body from the stream into public fields. deserialize takes the
 * bytes through DVR3DataHead.Peek, asking for the length GetStructSize gives, and then reads every
 * field at a fixed offset.
 */
package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Login reply (0x10001), 244 bytes: localVideoInputNum, netVideoInputNum, audioInputNum,
 * relayOutputNum, sensorInputNum, talkAudio, deviceID, buildDate (y<<16|m<<8|d), UserRight,
 * function[4] (ints); authRemoteViewCH, authPlaybackCH, authPTZCtrlCH (channel masks, longs);
 * 8-byte deviceMAC; deviceName, kernelVersion, firmwareVersion, hardwareVersion, MCUVersion
 * (32 bytes each).
 */
class DVR3NET_LOGIN_SUCCESS_REPLY
{
	public int localVideoInputNum;
	public int netVideoInputNum;
	public int audioInputNum;
	public int relayOutputNum;
	public int sensorInputNum;
	public int talkAudio;
	public int deviceID;
	public int buildDate;
	public int UserRight;
	public int[] function = new int[4];
	public long authRemoteViewCH;
	public long authPlaybackCH;
	public long authPTZCtrlCH;
	public byte[] deviceMAC = new byte[8];
	public byte[] deviceName = new byte[32];
	public byte[] kernelVersion = new byte[32];
	public byte[] firmwareVersion = new byte[32];
	public byte[] hardwareVersion = new byte[32];
	public byte[] MCUVersion = new byte[32];

	public static DVR3NET_LOGIN_SUCCESS_REPLY deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = DVR3DataHead.Peek(dis, iReadBefore, GetStructSize());
		DVR3NET_LOGIN_SUCCESS_REPLY iReturn = new DVR3NET_LOGIN_SUCCESS_REPLY();
		// The first 13 little-endian ints cover offsets 0 to 51: nine named counts and ids, then
		// function[0..3] at offsets 36 to 51.
		int[] iValues = new int[13];
		for (int i = 0; i < iValues.length; i++)
		{
			iValues[i] = ServerTool.le_byteArray2int(data, 4 * i);
		}
		iReturn.localVideoInputNum = iValues[0];
		iReturn.netVideoInputNum = iValues[1];
		iReturn.audioInputNum = iValues[2];
		iReturn.relayOutputNum = iValues[3];
		iReturn.sensorInputNum = iValues[4];
		iReturn.talkAudio = iValues[5];
		iReturn.deviceID = iValues[6];
		iReturn.buildDate = iValues[7];
		iReturn.UserRight = iValues[8];
		System.arraycopy(iValues, 9, iReturn.function, 0, 4);
		// Three eight-byte channel masks follow at offsets 52, 60 and 68, ending at 76.
		iReturn.authRemoteViewCH = DVR3DataHead.le_byteArray2long(data, 52);
		iReturn.authPlaybackCH = DVR3DataHead.le_byteArray2long(data, 60);
		iReturn.authPTZCtrlCH = DVR3DataHead.le_byteArray2long(data, 68);
		int iOffset = 76;
		// The array literal holds the field arrays themselves, so each copy fills its field in
		// place. The lengths 8 + 5 × 32 = 168 move the offset from 76 to 244, the end of the
		// struct.
		for (byte[] field : new byte[][] { iReturn.deviceMAC, iReturn.deviceName, iReturn.kernelVersion,
				iReturn.firmwareVersion, iReturn.hardwareVersion, iReturn.MCUVersion })
		{
			System.arraycopy(data, iOffset, field, 0, field.length);
			iOffset += field.length;
		}
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 244;
	}
}
