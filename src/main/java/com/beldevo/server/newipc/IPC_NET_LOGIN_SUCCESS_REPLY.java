/*
 * Decodes the camera's login reply from a byte array. After checking for 60 bytes it reads four
 * flag bytes, three little-endian ints and two byte arrays at fixed offsets.
 */
package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.IOException;

/**
 * Login reply (0x01000101), 60 bytes: ucLiveAudioStream, ucTalkAudioStream, bSupportPTZ,
 * bSpeedDomePTZ (bytes, non-zero = yes), softwareVer (0xAABBCCDD = A.B.C, DD = beta),
 * buildDate, nCustomerID, 8-byte MAC, 32-byte deviceName.
 */
class IPC_NET_LOGIN_SUCCESS_REPLY
{
	public byte ucLiveAudioStream;
	public byte ucTalkAudioStream;
	public byte bSupportPTZ;
	public byte bSpeedDomePTZ;
	public int softwareVer;
	public int buildDate;
	public int nCustomerID;
	public byte[] MAC = new byte[8];
	public byte[] deviceName = new byte[32];

	public static IPC_NET_LOGIN_SUCCESS_REPLY deserialize(byte[] data, int iReadBefore) throws IOException
	{
		// The fields end at offset 56 (4 + 3 × 4 + 8 + 32), so bytes 56 to 59 are required here
		// but not read.
		IPC_DataHead.Check(data, iReadBefore, 60);
		IPC_NET_LOGIN_SUCCESS_REPLY iReturn = new IPC_NET_LOGIN_SUCCESS_REPLY();
		// The flags are kept as raw signed bytes, so 0x80 reads as -128; only zero versus non-zero
		// carries meaning.
		iReturn.ucLiveAudioStream = data[iReadBefore];
		iReturn.ucTalkAudioStream = data[iReadBefore + 1];
		iReturn.bSupportPTZ = data[iReadBefore + 2];
		iReturn.bSpeedDomePTZ = data[iReadBefore + 3];
		// Kept packed: 0x01020304 stands for 1.2.3 with beta 04 under the layout above.
		iReturn.softwareVer = ServerTool.le_byteArray2int(data, iReadBefore + 4);
		iReturn.buildDate = ServerTool.le_byteArray2int(data, iReadBefore + 8);
		iReturn.nCustomerID = ServerTool.le_byteArray2int(data, iReadBefore + 12);
		System.arraycopy(data, iReadBefore + 16, iReturn.MAC, 0, 8);
		System.arraycopy(data, iReadBefore + 24, iReturn.deviceName, 0, 32);
		return iReturn;
	}
}
