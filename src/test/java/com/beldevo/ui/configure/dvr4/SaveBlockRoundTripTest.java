/*
 * Builds a save block by hand: a 4-byte slot, a 16-byte block head, one 12-byte item head per
 * item, then the item structs in the same order. It then drops the slot and parses the rest as a
 * reply block. The checks cover the item count, the config version, the item ids, and that each
 * struct reads back with the values that were set. Writer and reader must therefore agree on every
 * offset.
 */
package com.beldevo.ui.configure.dvr4;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.Arrays;

import org.junit.Test;

/**
 * A save block as the pages build it ([int 0][block head][item heads][structs], e.g.
 * BasicConfigure_DVR4.SaveGeneral, RecordConfigure_DVR4.SaveRecordGeneral) is, after the slot,
 * a block that the pages' Base_QueryConfigureParams parse back to the same items.
 */
public class SaveBlockRoundTripTest {

	@Test
	public void savedBlockParsesBackToTheSameItems() throws Exception
	{
		DVR4_TVT_DEVICE_CONFIG device = new DVR4_TVT_DEVICE_CONFIG();
		device.deviceID = 42;
		// Only the 10 bytes of the text are copied, and only those 10 are compared after the round
		// trip.
		System.arraycopy("Front door".getBytes(), 0, device.deviceName, 0, 10);
		DVR4_TVT_RECORD_CONFIG[] record = { new DVR4_TVT_RECORD_CONFIG(), new DVR4_TVT_RECORD_CONFIG() };
		record[0].bWithAudio = 1;
		record[1].maxPreAlarmTime = 7;

		DVR4_TVT_CONFIG_BLOCK_HEAD block = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		block.ItemNum = 2;
		block.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		block.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		DVR4_TVT_CONFIG_ITEM_HEAD deviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		deviceItem.itemID = 258;
		deviceItem.num = 1;
		// For a single struct, len and subLen are equal. For the record item below, len is num
		// times subLen, here 2 structs.
		deviceItem.subLen = deviceItem.len = DVR4_TVT_DEVICE_CONFIG.GetStructSize();
		DVR4_TVT_CONFIG_ITEM_HEAD recordItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		recordItem.itemID = 1025;
		recordItem.num = 2;
		recordItem.subLen = DVR4_TVT_RECORD_CONFIG.GetStructSize();
		recordItem.len = 2 * recordItem.subLen;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// Zero reads the same in any byte order. The reply parse below starts right after this
		// slot.
		dos.writeInt(new MyUtil().ntohl(0));
		dos.write(block.serialize());
		dos.write(deviceItem.serialize());
		dos.write(recordItem.serialize());
		dos.write(device.serialize());
		dos.write(record[0].serialize());
		dos.write(record[1].serialize());
		byte[] saved = baos.toByteArray();
		// 4-byte slot, plus 16 for the block head, plus 12 per item head, plus the structs. Any
		// size mismatch in a serialize breaks this sum.
		assertEquals(4 + 16 + 2 * 12 + DVR4_TVT_DEVICE_CONFIG.GetStructSize() + 2 * DVR4_TVT_RECORD_CONFIG.GetStructSize(), saved.length);

		byte[] reply = Arrays.copyOfRange(saved, 4, saved.length);
		DVR4_TVT_CONFIG_BLOCK_HEAD head = DVR4_TVT_CONFIG_BLOCK_HEAD.deserialize(reply, 0);
		assertEquals(2, head.ItemNum);
		assertEquals(16, head.biSize);
		// The value exceeds the int range, so netcfgver holds the unsigned 32-bit value in a long.
		assertEquals(4020131118L, head.netcfgver);
		DVR4_TVT_CONFIG_ITEM_HEAD first = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(reply, 16);
		// Item heads follow the block head back to back: 16, then 16 + 12 = 28.
		DVR4_TVT_CONFIG_ITEM_HEAD second = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(reply, 28);
		assertEquals(258, first.itemID);
		assertEquals(1025, second.itemID);
		assertEquals(2, second.num);
		// Struct data starts after the block head and both item heads: 16 + 24 = 40.
		int data = 16 + 2 * 12;
		DVR4_TVT_DEVICE_CONFIG d = DVR4_TVT_DEVICE_CONFIG.deserialize(Arrays.copyOfRange(reply, data, data + first.len), 0);
		assertEquals(42, d.deviceID);
		assertEquals("Front door", new String(d.deviceName, 0, 10));
		data += first.len;
		DVR4_TVT_RECORD_CONFIG r0 = DVR4_TVT_RECORD_CONFIG.deserialize(Arrays.copyOfRange(reply, data, data + second.subLen), 0);
		// The second record is read from subLen past the first up to the reply's end, which works
		// only because it is the last struct.
		DVR4_TVT_RECORD_CONFIG r1 = DVR4_TVT_RECORD_CONFIG.deserialize(Arrays.copyOfRange(reply, data + second.subLen, reply.length), 0);
		assertEquals(1, r0.bWithAudio);
		assertEquals(7, r1.maxPreAlarmTime);
		// The records' total len ends exactly at the reply's end, so nothing trails the last item.
		assertEquals(reply.length, data + second.len);
	}
}
