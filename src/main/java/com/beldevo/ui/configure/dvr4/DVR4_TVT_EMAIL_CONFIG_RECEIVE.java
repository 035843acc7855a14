/*
 * Converts a mail receiver to and from its 392-byte record; deserialize starts reading iReadBefore
 * bytes into the given array, so any entry of a list can be decoded by passing its offset.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One mail receiver: a 132-byte name, then a 260-byte address, 392 bytes. Both are written at
 * their fixed length, padded with zeros or cut.
 */
class DVR4_TVT_EMAIL_CONFIG_RECEIVE {
	public byte[] receiver = new byte[132];
	public byte[] emailAddress = new byte[260];

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.write(java.util.Arrays.copyOf(receiver, 132));
		dos.write(java.util.Arrays.copyOf(emailAddress, 260));
		return baos.toByteArray();
	}

	public static DVR4_TVT_EMAIL_CONFIG_RECEIVE deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_EMAIL_CONFIG_RECEIVE iReturn = new DVR4_TVT_EMAIL_CONFIG_RECEIVE();
		dis.skipBytes(iReadBefore);
		// If data ends early, read fills what it can and the rest of the array stays zero, so a
		// short record decodes with empty trailing text rather than failing.
		dis.read(iReturn.receiver, 0, iReturn.receiver.length);
		dis.read(iReturn.emailAddress, 0, iReturn.emailAddress.length);
		bais.close();
		dis.close();
		return iReturn;
	}

	public static int GetStructSize()
	{
		return 132 + 260;
	}
}
