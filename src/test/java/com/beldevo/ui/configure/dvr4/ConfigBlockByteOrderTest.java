/*
 * Checks that a DVR4 message data head followed by a config item head serializes low byte first.
 * It then checks that both read back field for field: the message head from a stream, and the item
 * head from the byte array at an offset.
 */
package com.beldevo.ui.configure.dvr4;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;

import org.junit.Test;

/** A DVR4 config block (message head, then an item head) round-trips in little-endian order. */
public class ConfigBlockByteOrderTest {

	@Test
	public void blockRoundTripsLittleEndian() throws Exception
	{
		DVR4_TVT_MSG_DATA_HEAD head = new DVR4_TVT_MSG_DATA_HEAD();
		head.bufSize = 0x01020304;
		head.dataLen = 36;
		head.subLen = 12;
		head.subNum = 1;
		head.param1 = -2;
		head.param2 = 7;
		DVR4_TVT_CONFIG_ITEM_HEAD item = new DVR4_TVT_CONFIG_ITEM_HEAD();
		item.itemID = 0x0102;
		item.num = 3;
		item.len = 300;
		item.subLen = 100;

		ByteArrayOutputStream block = new ByteArrayOutputStream();
		block.write(head.serialize());
		block.write(item.serialize());
		byte[] data = block.toByteArray();
		// The message head fills 24 bytes and the item head 12, for 36 in all.
		assertEquals(36, data.length);
		// low byte first on the wire
		assertEquals(0x04, data[0]);
		assertEquals(0x01, data[3]);
		// itemID 0x0102 shows as 0x02 then 0x01 at the item head's first bytes, so itemID is its
		// first field and is little-endian.
		assertEquals(0x02, data[24]);
		assertEquals(0x01, data[25]);

		DataInputStream dis = new DataInputStream(new ByteArrayInputStream(data));
		DVR4_TVT_MSG_DATA_HEAD h = DVR4_TVT_MSG_DATA_HEAD.deserialize(dis, 0);
		assertEquals(0x01020304, h.bufSize);
		assertEquals(36, h.dataLen);
		assertEquals(12, h.subLen);
		assertEquals(1, h.subNum);
		assertEquals(-2, h.param1);
		assertEquals(7, h.param2);
		assertEquals(36, dis.available());

		// The item head is read at the message head's struct size, so GetStructSize must equal the
		// 24 bytes that serialize writes.
		DVR4_TVT_CONFIG_ITEM_HEAD i = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(data, DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
		assertEquals(0x0102, i.itemID);
		assertEquals(3, i.num);
		assertEquals(300, i.len);
		assertEquals(100, i.subLen);
	}
}
