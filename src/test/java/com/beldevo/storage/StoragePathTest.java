/*
 * Points StoragePath at a new temporary directory before each test, writes device lists and
 * favourite groups, and reads the text back. The text is split to check each field. A device is a
 * line of '@'-terminated fields ending "\r\n". A favourite group is its name, select flag and
 * device lines without local address and type, and each group ends with "@@@\r\n".
 */
package com.beldevo.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.beldevo.device.DeviceItem;
import com.beldevo.device.FavoriteItem;

/** The device and favourite files in the formats MainViewLayout.ReadDevice and ReadFavoriteDevice parse. */
@RunWith(RobolectricTestRunner.class)
public class StoragePathTest {
	@Before
	public void SetUp() throws Exception
	{
		File dir = Files.createTempDirectory("storage").toFile();
		// Each test gets an empty directory, so nothing from an earlier test is read back.
		StoragePath.SetMobilePath(dir.getAbsolutePath());
	}

	static DeviceItem Device(String name, String address, int iFavorite)
	{
		DeviceItem item = new DeviceItem();
		item.m_strServerName = name;
		item.m_strServerAddress = address;
		item.m_strUsername = "admin";
		item.m_strPassword = "pw";
		item.m_strLocalAddress = "192.168.1.5:80";
		item.m_iDeviceType = 4;
		// Only the favourite flag at the given index is 1; the rest stay 0.
		item.m_FavoriteChannels[iFavorite] = 1;
		return item;
	}

	/** name, address, user, password, 64 favourite flags, local address and type, each ending with '@'. */
	static void AssertDeviceLine(String line, DeviceItem item, boolean bWithLocal)
	{
		// The limit -1 keeps the empty string after the last '@', which the final check expects.
		String[] fields = line.split("@", -1);
		// With local address and type: 4 + 64 + 2 + 1 = 71 fields; without: 69.
		assertEquals(4 + 64 + (bWithLocal ? 2 : 0) + 1, fields.length);
		assertEquals(item.m_strServerName, fields[0]);
		assertEquals(item.m_strServerAddress, fields[1]);
		assertEquals(item.m_strUsername, fields[2]);
		assertEquals(item.m_strPassword, fields[3]);
		for (int i = 0; i < 64; i++) {
			assertEquals(item.m_FavoriteChannels[i], Byte.parseByte(fields[4 + i]));
		}
		if (bWithLocal) {
			assertEquals(item.m_strLocalAddress, fields[68]);
			assertEquals(item.m_iDeviceType, Integer.parseInt(fields[69]));
		}
		assertEquals("", fields[fields.length - 1]);
	}

	@Test
	public void DeviceListReadsBackFieldForField()
	{
		// Nothing written yet reads back as null.
		assertNull(StoragePath.ReadDevice());
		DeviceItem a = Device("Shop", "10.0.0.2:80", 3);
		// An address without a port is written back unchanged.
		DeviceItem b = Device("Home", "ABCDEF123456", 0);
		StoragePath.WriteDevice(new ArrayList<DeviceItem>(Arrays.asList(a, b)));

		String[] lines = StoragePath.ReadDevice().split("\r\n", -1);
		// Two device lines plus the empty string after the last "\r\n".
		assertEquals(3, lines.length);
		AssertDeviceLine(lines[0], a, true);
		AssertDeviceLine(lines[1], b, true);
		assertEquals("", lines[2]);
	}

	@Test
	public void FavouriteGroupsEndWithTheGroupMark()
	{
		// Entries 2 to 9 stay null, and only the two filled groups appear in the text.
		FavoriteItem[] groups = new FavoriteItem[10];
		groups[0] = new FavoriteItem();
		groups[0].m_strFavoriteName = "Door";
		groups[0].m_bGroupSelect = true;
		DeviceItem a = Device("Shop", "10.0.0.2:80", 5);
		groups[0].m_iFavoriteItems.add(a);
		groups[1] = new FavoriteItem();
		groups[1].m_strFavoriteName = "Empty";
		StoragePath.WriteFavoriteDevice(groups);

		String text = StoragePath.ReadFavorite();
		String[] parts = text.split("@@@\r\n", -1);
		assertEquals(3, parts.length);
		assertEquals("", parts[2]);
		// A group with no devices is just its name and flag, 0 for an unselected group.
		assertEquals("Empty@0@", parts[1]);
		String prefix = "Door@1@";
		assertEquals(prefix, parts[0].substring(0, prefix.length()));
		String[] devices = parts[0].substring(prefix.length()).split("\r\n", -1);
		// The one device line plus the empty string after its "\r\n", which comes before the
		// group's end mark.
		assertEquals(2, devices.length);
		AssertDeviceLine(devices[0], a, false);
	}
}
