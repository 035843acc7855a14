/*
 * Encodes and decodes a 12-byte item header: itemID and num as 2 bytes each, then len and subLen
 * as 4 bytes each. serialize writes the fields with MyUtil.short2bytes and ntohl. deserialize
 * reads them back with bytes2short and bytes2int after skipping iReadBefore bytes.
 * DVR4_TVT_CONFIG_ITEM_HEAD_EX embeds this header and uses GetStructSize to know how many bytes to
 * cut out for it.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_TVT_CONFIG_ITEM_HEAD {

	public short itemID;
	public short num;
	public int len;
	public int subLen;
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		byte[] testbyte;
		MyUtil m_util=new MyUtil();
		testbyte=m_util.short2bytes(itemID);
		dos.write(testbyte);
		testbyte=m_util.short2bytes(num);
		dos.write(testbyte);
		// len and subLen are written as their ntohl result. The object keeps its own values, so
		// every call writes the same bytes.
		dos.writeInt(m_util.ntohl(len));
		dos.writeInt(m_util.ntohl(subLen));
		return baos.toByteArray();
	}
	public static DVR4_TVT_CONFIG_ITEM_HEAD deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_CONFIG_ITEM_HEAD iReturn=new DVR4_TVT_CONFIG_ITEM_HEAD();
        MyUtil m_util=new MyUtil();
        // Four bytes cover the widest field; each 2-byte read leaves bytes 2 and 3 as an earlier
        // read left them.
        byte[] testbyte=new byte[4];
        dis.read(data, 0, iReadBefore);
        dis.read(testbyte, 0, 2);
        iReturn.itemID=m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.num=m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 4);
        iReturn.len=m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        iReturn.subLen=m_util.bytes2int(testbyte);
        bais.close();
        dis.close();
        return iReturn;
	}
	public static int GetStructSize()
	{
		return 12;
	}
}
