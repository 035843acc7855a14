/*
 * Converts a 12-byte configuration item head between fields and bytes. serialize writes the two
 * shorts through ServerTool.short2bytes and the two ints through ntohl; deserialize reads them
 * back from a byte array at a given offset.
 */
package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * One configuration item head, 12 bytes: short itemID, short num, int len (bytes of the item's
 * data), int subLen (bytes of one element).
 */
public class NCFG_ITEM_HEAD
{
	public short itemID;
	public short num;
	public int len;
	public int subLen;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		dos.write(m_util.short2bytes(itemID));
		dos.write(m_util.short2bytes(num));
		dos.writeInt(m_util.ntohl(len));
		dos.writeInt(m_util.ntohl(subLen));
		return baos.toByteArray();
	}

	/**
	 * Expects 12 bytes from iReadBefore; no length test is made here, so a shorter array ends in
	 * an index exception.
	 */
	public static NCFG_ITEM_HEAD deserialize(byte[] data, int iReadBefore)
	{
		NCFG_ITEM_HEAD iReturn = new NCFG_ITEM_HEAD();
		// The low byte is masked and the high byte shifted, and the short cast drops the
		// sign-extended bits: bytes 0x34 0x12 give 0x1234, and 0xFF 0xFF give -1.
		iReturn.itemID = (short) ((data[iReadBefore] & 0xff) | (data[iReadBefore + 1] << 8));
		iReturn.num = (short) ((data[iReadBefore + 2] & 0xff) | (data[iReadBefore + 3] << 8));
		iReturn.len = ServerTool.le_byteArray2int(data, iReadBefore + 4);
		iReturn.subLen = ServerTool.le_byteArray2int(data, iReadBefore + 8);
		return iReturn;
	}

	public static int GetSize()
	{
		return 12;
	}
}
