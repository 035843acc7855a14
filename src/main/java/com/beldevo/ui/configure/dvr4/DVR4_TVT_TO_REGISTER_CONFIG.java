/*
 * Carries a device registration setting as a 504-byte record: four 16-bit values, then four
 * fixed-size byte fields. serialize writes them in declaration order, the shorts through
 * MyUtil.short2bytes and the arrays as raw bytes. deserialize reads the same sequence starting at
 * an offset. The array lengths set the wire layout, so resizing one changes the record size and
 * shifts every field after it.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_TO_REGISTER_CONFIG
{
	public short 	supportRegister;
	public short 	enableRegister;
	public short	connectType;
	public short 	port;

	/**
	 * These are raw fixed-length buffers, not strings. serialize writes each whole array, so
	 * assigning an array of another length breaks the 504-byte layout.
	 */
	public byte[]	serverURL = new byte[260];
	public byte[]	account = new byte[132];
	public byte[]	password = new byte[36];
	public byte[]	deviceNo = new byte[68];
	
	public byte[] serialize() throws IOException
    {
    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
    	DataOutputStream dos = new DataOutputStream(baos);
    	
    	MyUtil m_util = new MyUtil();
    	byte testbyte[];
    	
    	// The shorts come first, 8 bytes in all, so the byte fields start at offset 8.
    	testbyte = m_util.short2bytes(this.supportRegister);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.enableRegister);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.connectType);
    	dos.write(testbyte);
    	testbyte = m_util.short2bytes(this.port);
    	dos.write(testbyte);
    	dos.write(serverURL);
    	dos.write(account);
    	dos.write(password);
    	dos.write(deviceNo);
    	
    	return baos.toByteArray();
    }
	
	public static DVR4_TVT_TO_REGISTER_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException
    {
    	ByteArrayInputStream bais = new ByteArrayInputStream(data);
    	DataInputStream dis = new DataInputStream(bais);
    	DVR4_TVT_TO_REGISTER_CONFIG iReturn = new DVR4_TVT_TO_REGISTER_CONFIG();
    	
    	MyUtil m_util = new MyUtil();
    	byte testbyte[] = new byte[432];
    	
    	// skip the bytes preceding this struct
    	dis.read(data, 0, iReadBefore);
    	
    	dis.read(testbyte, 0, 2);
    	iReturn.supportRegister = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.enableRegister = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.connectType = m_util.bytes2short(testbyte);
    	dis.read(testbyte, 0, 2);
    	iReturn.port = m_util.bytes2short(testbyte);
    	// Each byte field is filled up to its own length, the same count serialize writes for it.
    	dis.read(iReturn.serverURL, 0, iReturn.serverURL.length);
    	dis.read(iReturn.account, 0, iReturn.account.length);
    	dis.read(iReturn.password, 0, iReturn.password.length);
    	dis.read(iReturn.deviceNo, 0, iReturn.deviceNo.length);
    	
    	return iReturn;
    }

	/**
	 * 504 = 4 * 2 + 260 + 132 + 36 + 68, the four shorts plus the four byte fields.
	 */
	public static int GetStructSize()
	{
		return 504;
	}
}
