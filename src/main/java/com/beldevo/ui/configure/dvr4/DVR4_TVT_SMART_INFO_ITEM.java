/*
 * Decodes one 12-byte attribute record made of four single-byte values followed by two 4-byte ints
 * for the raw value and the status.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_SMART_INFO_ITEM
{
	public byte		nIndex;			// Attribute Numeber
	public byte		nCurrent;		// Attribute Value
	public byte		nWorest;		// Attribute Worest Value
	public byte		nThreshold;		// Attribute Threshold Value
	public int		nRawValue;		// Attribute Raw Value
	public int		nStatus;		// Attribute Status
	
	static public DVR4_TVT_SMART_INFO_ITEM deserialize(byte[] data,int iReadBefore) throws IOException {
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_SMART_INFO_ITEM iReturn=new DVR4_TVT_SMART_INFO_ITEM();
		MyUtil m_util =new MyUtil();
		byte[] testbyte=new byte[4];
		
		// Skips iReadBefore bytes first, so a caller can start at a record placed inside a larger
		// buffer.
		dis.read(data, 0, iReadBefore);
		iReturn.nIndex = dis.readByte();
		iReturn.nCurrent = dis.readByte();
		iReturn.nWorest =  dis.readByte();
		iReturn.nThreshold = dis.readByte();
		// The ints go through m_util.bytes2int on raw bytes rather than readInt, so their byte
		// order is set by that helper.
		dis.read(testbyte, 0, 4);
		iReturn.nRawValue =  m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.nStatus =  m_util.bytes2int(testbyte);
		
		bais.close();
		dis.close();
		return iReturn;		
	}

	static public int GetStructSize() {
		// 12 is four single bytes plus two 4-byte ints.
		return 12;
	}
	
}
