/*
 * Maps FTP upload settings to a 704-byte block. The block holds six 2-byte values, one 4-byte
 * encryption code and then four fixed-size byte arrays written and read whole. serialize appends
 * the arrays as they stand, so each must keep its declared length or every later offset shifts.
 * deserialize fills the arrays allocated by the field initializers, in the same order.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_FTP_CONFIG {
	public short recv;
	public short bLock;
	public short enableFTP;
	public short uploadType;
	public short serverPort;
	public short anonymous;
	public int encryption;//enum ENCRYPTION_TYPE
	/**
	 * The fixed sizes 260, 132, 36 and 260 add up to 688 of the 704 bytes. Text is stored as raw
	 * bytes, with no character encoding applied here.
	 */
	public byte[] serverURL = new byte[260];
	public byte[] account = new byte[132]; 
	public byte[] password = new byte[36];
	public byte[] remotePath = new byte[260];

	public byte[] serialize() throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util = new MyUtil();

		byte[] testbyte = m_util.short2bytes(this.recv);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.bLock);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.enableFTP);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.uploadType);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.serverPort);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(this.anonymous);
	
		dos.write(testbyte);
		
		int temp;
		// The encryption int passes through MyUtil.ntohl before writeInt, like the ints in the
		// other structs, and deserialize reads it back with bytes2int.
		temp  = m_util.ntohl(this.encryption);
		dos.writeInt( temp);
		dos.write(serverURL);
		dos.write(account);
		dos.write(password);
		dos.write(remotePath);
		
		return baos.toByteArray();
	}

	public static DVR4_TVT_FTP_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException 
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_FTP_CONFIG iReturn = new DVR4_TVT_FTP_CONFIG();
		MyUtil m_util = new MyUtil();

		// Only the first four bytes are ever used, because every field read into this buffer is 2
		// or 4 bytes long.
		byte[] testbyte = new byte[4 + 432];
		// skip the leading iReadBefore bytes
		dis.read(data, 0, iReadBefore);
		dis.read(testbyte, 0, 2);
		iReturn.recv = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.bLock = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.enableFTP = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.uploadType = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.serverPort = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.anonymous = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.encryption = m_util.bytes2int(testbyte);
		
		
		// The arrays are read straight into the new instance's buffers, so each array's length
		// sets how many bytes its field takes.
		dis.read(iReturn.serverURL,0,iReturn.serverURL.length);
		dis.read(iReturn.account,0,iReturn.account.length);
		dis.read(iReturn.password,0,iReturn.password.length);
		dis.read(iReturn.remotePath,0,iReturn.remotePath.length);
		
		return iReturn;
	}
	
	public static int GetStructSize() {
		// 12 + 4 + 260 + 132 + 36 + 260 = 704.
		return 704;
	}
}
