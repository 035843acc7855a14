/*
 * Wraps a DVR4_TVT_CONFIG_ITEM_HEAD with a 4-byte start_pos, giving a 16-byte record. serialize
 * appends start_pos after the header's own bytes. deserialize copies the 12 bytes after the
 * skipped prefix into a buffer, decodes the header from that buffer, then reads start_pos.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_CONFIG_ITEM_HEAD_EX {

	public DVR4_TVT_CONFIG_ITEM_HEAD item_head;
	public int start_pos;
	public DVR4_TVT_CONFIG_ITEM_HEAD_EX(){
		// Created here so that serialize can run on a new object without a header being set.
		item_head=new DVR4_TVT_CONFIG_ITEM_HEAD();
	}
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util=new MyUtil();
		dos.write(item_head.serialize());
		// start_pos is written as its ntohl value and keeps its own.
		dos.writeInt(m_util.ntohl(start_pos));
		return baos.toByteArray();
	}
	public static DVR4_TVT_CONFIG_ITEM_HEAD_EX deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_CONFIG_ITEM_HEAD_EX iReturn=new DVR4_TVT_CONFIG_ITEM_HEAD_EX();
        MyUtil m_util=new MyUtil();
        // The 12-byte header buffer is reused for the 4-byte start_pos, whose read refreshes only
        // its first four bytes.
        byte[] testbyte=new byte[DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize()];
        dis.read(data,0,iReadBefore);
        dis.read(testbyte, 0, DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize());
        iReturn.item_head=DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(testbyte, 0);
        dis.read(testbyte, 0, 4);
        iReturn.start_pos=m_util.bytes2int(testbyte);
        bais.close();
        dis.close();
        return iReturn;
	}
	public static int GetStructSize()
	{
		return DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize()+4;
	}
}
