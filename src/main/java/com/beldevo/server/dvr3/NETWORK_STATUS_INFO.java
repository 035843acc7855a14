/*
 * Decodes the 40-byte network information reply from a byte array. After a bounds check it reads
 * ten little-endian ints and spreads them over five addresses and five int settings.
 */
package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.IOException;

/**
 * Network information reply (0x60007), 40 bytes: IP, subMask, gateway, DNS1, DNS2 (IPv4, first
 * octet in the low byte), httpPort, serverPort, bDHCP, netstatus, bDDNS (1 = on / connected).
 */
public class NETWORK_STATUS_INFO
{
	public long IP;
	public long subMask;
	public long gateway;
	public long DNS1;
	public long DNS2;
	public int httpPort;
	public int serverPort;
	public int bDHCP;
	public int netstatus;
	public int bDDNS;

	public static NETWORK_STATUS_INFO deserialize(byte[] data, int iReadBefore) throws IOException
	{
		// Rejects a null array, a negative offset or fewer than 40 bytes with an IOException
		// before any read.
		if (data == null || iReadBefore < 0 || iReadBefore + 40 > data.length)
		{
			throw new IOException("short network status");
		}
		long[] iValues = new long[10];
		for (int i = 0; i < iValues.length; i++)
		{
			// The mask keeps each value unsigned: an int of -1062731766 (0xC0A8000A) becomes
			// 3232235530.
			iValues[i] = ServerTool.le_byteArray2int(data, iReadBefore + 4 * i) & 0xffffffffL;
		}
		NETWORK_STATUS_INFO iReturn = new NETWORK_STATUS_INFO();
		iReturn.IP = iValues[0];
		iReturn.subMask = iValues[1];
		iReturn.gateway = iValues[2];
		iReturn.DNS1 = iValues[3];
		iReturn.DNS2 = iValues[4];
		// Casting back to int restores the original 32 bits, so these settings keep the values the
		// device sent.
		iReturn.httpPort = (int) iValues[5];
		iReturn.serverPort = (int) iValues[6];
		iReturn.bDHCP = (int) iValues[7];
		iReturn.netstatus = (int) iValues[8];
		iReturn.bDDNS = (int) iValues[9];
		return iReturn;
	}
}
