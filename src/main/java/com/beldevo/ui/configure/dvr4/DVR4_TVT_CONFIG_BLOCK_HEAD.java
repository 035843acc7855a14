package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Leads every configuration block: a 4-byte biSize, a 4-byte ItemNum and an 8-byte netcfgver,
 * 16 bytes. ItemNum item heads follow, then the items' data in head order.
 */
class DVR4_TVT_CONFIG_BLOCK_HEAD {

	public int biSize;
	public int ItemNum;
	public long netcfgver;
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		MyUtil m_util=new MyUtil();
		dos.writeInt(m_util.ntohl(biSize));
		dos.writeInt(m_util.ntohl(ItemNum));
		dos.writeLong(Long.reverseBytes(netcfgver));
		return baos.toByteArray();
	}
	public static DVR4_TVT_CONFIG_BLOCK_HEAD deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		DVR4_TVT_CONFIG_BLOCK_HEAD iReturn=new DVR4_TVT_CONFIG_BLOCK_HEAD();
		MyUtil m_util=new MyUtil();
		byte[] testbyte=new byte[4];
		dis.skipBytes(iReadBefore);
		dis.read(testbyte, 0, 4);
		iReturn.biSize=m_util.bytes2int(testbyte);
		dis.read(testbyte, 0, 4);
		iReturn.ItemNum=m_util.bytes2int(testbyte);
		iReturn.netcfgver=Long.reverseBytes(dis.readLong());
		bais.close();
		dis.close();
		return iReturn;
	}
	public static int GetStructSize()
	{
		return 16;
	}
	/**
	 * Starts a save block as the pages send it: the slot number 0, a block head and an item head
	 * for each {itemID, num, subLen}; the items' data follows.
	 */
	static void WriteHeads(DataOutputStream dos, int[]... pItems) throws IOException
	{
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = pItems.length;
		iBlockHead.biSize = GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		dos.writeInt(new MyUtil().ntohl(0));
		dos.write(iBlockHead.serialize());
		for (int[] pItem : pItems)
		{
			DVR4_TVT_CONFIG_ITEM_HEAD iItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
			iItem.itemID = (short) pItem[0];
			iItem.num = (short) pItem[1];
			iItem.subLen = pItem[2];
			iItem.len = iItem.num * iItem.subLen;
			dos.write(iItem.serialize());
		}
	}
}
