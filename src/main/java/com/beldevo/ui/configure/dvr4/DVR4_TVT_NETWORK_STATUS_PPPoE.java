/*
 * Converts PPPoE link status to and from a 52-byte record: two shorts through short2bytes and
 * bytes2short, then three 16-byte text fields copied as raw bytes. deserialize begins iReadBefore
 * bytes into data.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * PPPoE link status: usePPPoE and status (2 bytes each), then the 16-byte IP, subnet mask and
 * gateway, 52 bytes.
 */
public class DVR4_TVT_NETWORK_STATUS_PPPoE {
	public short usePPPoE;
	public short status;
	public byte[] IP = new byte[16];
	public byte[] subnetMask = new byte[16];
	public byte[] gateway = new byte[16];

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		dos.write(m_util.short2bytes(usePPPoE));
		dos.write(m_util.short2bytes(status));
		// Exactly 16 bytes of each array are written, so each array must hold at least 16 bytes; a
		// shorter one makes write throw IndexOutOfBoundsException and longer ones are cut.
		dos.write(IP, 0, 16);
		dos.write(subnetMask, 0, 16);
		dos.write(gateway, 0, 16);
		return baos.toByteArray();
	}

	public static DVR4_TVT_NETWORK_STATUS_PPPoE deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_PPPoE iReturn = new DVR4_TVT_NETWORK_STATUS_PPPoE();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];
		dis.skipBytes(iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.usePPPoE = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.status = m_util.bytes2short(testbyte);
		dis.read(iReturn.IP, 0, 16);
		dis.read(iReturn.subnetMask, 0, 16);
		dis.read(iReturn.gateway, 0, 16);
		bais.close();
		dis.close();
		return iReturn;
	}

	public static int GetStructSize()
	{
		// Two 2-byte shorts plus three 16-byte fields: 4 + 48 = 52.
		return 4 + 16 * 3;
	}
}
