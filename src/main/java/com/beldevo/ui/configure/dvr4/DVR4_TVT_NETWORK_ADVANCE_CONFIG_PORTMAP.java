/*
 * Converts a UPnP port map to and from 4 bytes, local port first; DVR4_TVT_NETWORK_STATUS_ProtMap
 * decodes through this deserialize and copies both ports over.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One UPnP port map: a 2-byte local port, then a 2-byte router port, 4 bytes.
 */
class DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP {
	public short localPort;
	public short routePort;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		// Each port becomes the two bytes short2bytes returns, which deserialize turns back with
		// bytes2short.
		dos.write(m_util.short2bytes(localPort));
		dos.write(m_util.short2bytes(routePort));
		return baos.toByteArray();
	}

	public static DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP iReturn = new DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];
		// iReadBefore is the record's byte offset in data; e.g. the third map of a list starts at
		// 2 * GetStructSize() = 8.
		dis.skipBytes(iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.localPort = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.routePort = m_util.bytes2short(testbyte);
		bais.close();
		dis.close();
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 4;
	}
}
