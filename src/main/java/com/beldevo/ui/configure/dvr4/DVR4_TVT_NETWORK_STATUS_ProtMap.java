package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * A port that UPnP maps as it stands now: the same 4 bytes as DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP.
 */
class DVR4_TVT_NETWORK_STATUS_ProtMap {
	public short localPort;
	public short routePort;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();
		dos.write(m_util.short2bytes(localPort));
		dos.write(m_util.short2bytes(routePort));
		return baos.toByteArray();
	}

	public static DVR4_TVT_NETWORK_STATUS_ProtMap deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_NETWORK_STATUS_ProtMap iReturn = new DVR4_TVT_NETWORK_STATUS_ProtMap();
		MyUtil m_util = new MyUtil();
		byte[] testbyte = new byte[2];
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
