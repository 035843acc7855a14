package stubs.device;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Part of the device stand-in (see DeviceStandIn): the configuration that a DVR4 or DVR3 device
 * hands out before anything is saved. Each item is its item head and the structs of the settings
 * pages' own classes (ui.configure.dvr4), one per channel or one in all, each at its full
 * GetStructSize(), with the names, texts, ranges and accounts of a device and zeroes elsewhere.
 */
public class DeviceConfig
{
	/** Items the settings pages load: id, struct DVR4_TVT_*, one struct per channel or one in all. */
	static final Object[][] ITEMS = { { 257, "VIDEO_OUT_CONFIG", false }, { 258, "DEVICE_CONFIG", false },
			{ 259, "DATE_TIME_CONFIG", false }, { 260, "BASIC_OTHER", false }, { 513, "LIVE_CHNN_CONFIG", false },
			{ 773, "VIDEO_OSD_CONFIG", true }, { 775, "ENCODE_CONFIG", true }, { 1025, "RECORD_CONFIG", true },
			{ 1026, "SNAP_CONFIG", true }, { 1027, "SCHEDULE", true }, { 1028, "SCHEDULE", true },
			{ 1029, "SCHEDULE", true }, { 1030, "SCHEDULE", true }, { 1281, "NETWORK_IP_CONFIG", false },
			{ 1283, "NETWORK_ADVANCE_CONFIG", false }, { 1284, "DDNS_CONFIG", false }, { 1285, "EMAIL_CONFIG", false },
			{ 1287, "RTSP_CONFIG", false }, { 1288, "FTP_CONFIG", false }, { 1299, "TO_REGISTER_CONFIG", false },
			{ 1537, "ACCOUNT_CONFIG", false }, { 1793, "SENSOR_CONFIG", true }, { 1794, "MOTION_CONFIG", true },
			{ 1795, "SHELTER_CONFIG", true }, { 1796, "VLOSS_CONFIG", true }, { 1797, "OTHER_ALARM_CONFIG", false },
			{ 1798, "ALARM_OUT_CONFIG", false }, { 1799, "BUZZER_CONFIG", false }, { 2050, "PTZ_CONFIG", true } };

	/** The item as the device holds it at first, or null if not a settings item; strAddress is the device's own. */
	static byte[] Item(DeviceStandIn device, int iItem, String strAddress)
	{
		for (Object[] entry : ITEMS)
		{
			if ((Integer) entry[0] != iItem)
				continue;
			try
			{
				Class<?> c = Class.forName("com.beldevo.ui.configure.dvr4.DVR4_TVT_" + entry[1]);
				Method size = c.getDeclaredMethod("GetStructSize");
				Method serialize = c.getDeclaredMethod("serialize");
				size.setAccessible(true);
				serialize.setAccessible(true);
				int iSize = (Integer) size.invoke(null);
				int iNum = (Boolean) entry[2] ? device.m_iChannels : 1;
				ByteArrayOutputStream out = new ByteArrayOutputStream();
				for (int ch = 0; ch < iNum; ch++)
				{
					Object struct = Blank(c, iSize);
					Object[] values = Values(device, iItem, ch, strAddress);
					for (int i = 0; i < values.length; i += 2)
						Put(struct, (String) values[i], values[i + 1]);
					byte[] bytes = (byte[]) serialize.invoke(struct);
					bytes = Arrays.copyOf(bytes, Math.max(bytes.length, iSize));
					out.write(bytes, 0, bytes.length);
				}
				ByteBuffer item = ByteBuffer.allocate(12 + out.size()).order(ByteOrder.LITTLE_ENDIAN);
				item.putShort((short) iItem).putShort((short) iNum).putInt(out.size()).putInt(out.size() / iNum);
				return item.put(out.toByteArray()).array();
			}
			catch (ReflectiveOperationException | RuntimeException e)
			{
				System.out.println(device.m_strKind + " item " + iItem + " has no default: " + e);
			}
		}
		return null;
	}

	/**
	 * A struct of zeroes, as its deserialize reads it from zero bytes. Outside Robolectric Android's
	 * Log has no native part, so a struct whose reading logs (the encode config) is made by its
	 * constructor instead, and each empty slot of its struct arrays by the slot type's.
	 */
	static Object Blank(Class<?> c, int iSize) throws ReflectiveOperationException
	{
		Method read = c.getDeclaredMethod("deserialize", byte[].class, int.class);
		read.setAccessible(true);
		try
		{
			return read.invoke(null, new byte[iSize], 0);
		}
		catch (InvocationTargetException e)
		{
			if (!(e.getCause() instanceof LinkageError))
				throw e;
		}
		Object struct = New(c);
		for (Field field : c.getFields())
		{
			field.setAccessible(true);
			Object slots = field.get(struct);
			if (slots instanceof Object[])
				for (int i = 0; i < Array.getLength(slots); i++)
					if (Array.get(slots, i) == null)
						Array.set(slots, i, New(field.getType().getComponentType()));
		}
		return struct;
	}

	/** A new instance by the class's own no-argument constructor. */
	static Object New(Class<?> c) throws ReflectiveOperationException
	{
		Constructor<?> make = c.getDeclaredConstructor();
		make.setAccessible(true);
		return make.newInstance();
	}

	/** What a device holds in channel ch's struct of the item: field path, value, path, value ... */
	static Object[] Values(DeviceStandIn device, int iItem, int ch, String strAddress)
	{
		int n = device.m_iChannels;
		switch (iItem)
		{
		case 257:
			return new Object[] { "screensaver", 300, "CVBS[0].videoOutType", 1, "VGA[0].videoOutType", 2, "HDMI[0].videoOutType", 3 };
		case 258:
			return new Object[] { "deviceID", 1, "deviceName", device.Name() };
		case 259:
			return new Object[] { "supportModifyDateFormat", 1, "supportModifyTimeFormat", 1, "bSupportAutoModify", 1,
					"bSupportSetNTPServer", 1, "timeZone", 30, "daylight", "UTC+00:00:00", "ntpServerAddr", "127.0.0.1",
					"ntpPort", 123, "updatePeriod", 1440 };
		case 260:
			return new Object[] { "cameraNum", n, "supportReboot", 1, "maxOnlineUserNum", 10 };
		case 513:
			return new Object[] { "cameraNum", n, "audioNum", n, "volume", 50 };
		case 773:
			return new Object[] { "cameraID", ch, "supportcameraSubhead", 1, "enableCameraName", 1, "enableTimeStamp", 1, "name", "CH" + (ch + 1) };
		case 775:
		{
			List<Object> values = new ArrayList<Object>(Arrays.asList("cameraID", ch, "streamNum", 2));
			for (int s = 0; s < 4; s++)
				values.addAll(Arrays.asList("encode[" + s + "].resolutionMask", 0x7, "encode[" + s + "].resolution", 2,
						"encode[" + s + "].maxRate", s == 0 ? 25 : 30, "encode[" + s + "].rate", s == 0 ? 25 : 30, "encode[" + s + "].quality", 4,
						"encode[" + s + "].averageBitrate", 512, "encode[" + s + "].supportMinBitrate", 64,
						"encode[" + s + "].supportMaxBitrate", 2048));
			return values.toArray();
		}
		case 1025:
			return new Object[] { "maxPreAlarmTime", 30, "maxPostAlarmTime", 300, "maxExpired", 720, "preAlarmTime", 5,
					"postAlarmTime", 30, "expired", 168 };
		case 1026:
			return new Object[] { "cameraID", ch, "supportSanpshot", 1, "snap.resolutionMask", 0x3, "snap.resolution", 2,
					"snap.quality", 4, "snap.minInterval", 1, "snap.maxInterval", 10, "snap.interval", 5,
					"snap.minPictureNum", 1, "snap.maxPictureNum", 5, "snap.pictureNum", 1 };
		case 1281:
			return new Object[] { "network[0].IPv4.IP", strAddress, "network[0].IPv4.subnetMask", "255.0.0.0",
					"network[0].IPv4.gateway", "127.0.0.1", "network[0].IPv4.preferredDNS", "127.0.0.1",
					"network[0].IPv4.alternateDNS", "127.0.0.1" };
		case 1283:
			return new Object[] { "httpPort", device.GetHttpPort(), "dataPort", device.GetNetPort(), "multiCastIP", "0.0.0.0" };
		case 1284:
			return new Object[] { "intervalMin", 1, "intervalMax", 24, "interval", 1, "serverMask[0]", "DDNS 1",
					"serverMask[1]", "DDNS 2" };
		case 1285:
			return new Object[] { "recvAddrNum", 3, "port", 25, "pictureNum", 1, "server", "127.0.0.1" };
		case 1287:
			return new Object[] { "supportMaxReceiver", 4, "rtspPort", 554 };
		case 1288:
			return new Object[] { "serverPort", 21 };
		case 1537:
			return Accounts(device);
		case 1793:
			return Alarm("sensor.", n, "sensor.name", "Sensor " + (ch + 1));
		case 1794:
			return Alarm("detection.", n, "detection.maxHoldTime", 300);
		case 1795:
		case 1796:
			return Alarm("detection.", n);
		case 1797:
			return new Object[] { "exceptionNum", 16, "freeSize", 1 };
		case 1798:
			return new Object[] { "relay.maxHoldTime", 60, "relay.holdTime", 10, "relay.name", "Alarm out 1" };
		case 1799:
			return new Object[] { "maxHoldTime", 60, "holdTime", 10 };
		case 2050:
			return new Object[] { "cameraID", ch, "supportPTZ", 1, "decoder.address", ch + 1, "serial.dataBit", 8,
					"serial.stopBit", 1, "protocolMask[0]", "PELCOD", "protocolMask[1]", "PELCOP" };
		}
		return new Object[0];
	}

	/** An alarm item's hold time range (in its detection part, named by the prefix) and handling, then more paths and values. */
	static Object[] Alarm(String strPart, int n, Object... more)
	{
		List<Object> values = new ArrayList<Object>(Arrays.asList(strPart + "maxHoldTime", 60, strPart + "holdTime", 10,
				"handing.alarmOut.cameraNum", n, "handing.alarmOut.relayNum", 1, "handing.alarmOut.maxSQETime", 60,
				"handing.trigger.cameraNum", n));
		values.addAll(Arrays.asList(more));
		return values.toArray();
	}

	/** Item 1537: the groups and the accounts, the device's user first (an administrator), then each further one. */
	static Object[] Accounts(DeviceStandIn device)
	{
		List<Object> values = new ArrayList<Object>(Arrays.asList("supportCreateGroup", 1, "supportModifyUserAuth", 1,
				"supportGroupNum", 8, "supportAccountNum", 32));
		String[] groups = { "Administrator", "User" };
		for (int i = 0; i < groups.length; i++)
			values.addAll(Arrays.asList("group[" + i + "].initial", 1, "group[" + i + "].enable", 1, "group[" + i + "].name", groups[i],
					"group[" + i + "].authority.cameraNum", device.m_iChannels));
		List<String[]> accounts = new ArrayList<String[]>();
		accounts.add(new String[] { device.m_strUser, device.m_strPassword });
		accounts.addAll(device.m_Accounts.values());
		for (int i = 0; i < accounts.size(); i++)
			values.addAll(Arrays.asList("user[" + i + "].initial", 1, "user[" + i + "].enable", 1, "user[" + i + "].group",
					i == 0 ? 1 : 2, "user[" + i + "].name", accounts.get(i)[0], "user[" + i + "].password", accounts.get(i)[1],
					"user[" + i + "].authority.cameraNum", device.m_iChannels));
		return values.toArray();
	}

	/** Whether item 1537 of the device's store holds an enabled account of the user and password. */
	static boolean HoldsAccount(DeviceStandIn device, String strUser, String strPassword)
	{
		byte[] item = device.m_ConfigStore.computeIfAbsent(1537, id -> Item(device, id, "127.0.0.1"));
		try
		{
			Method size = Class.forName("com.beldevo.ui.configure.dvr4.DVR4_TVT_ACCOUNT").getDeclaredMethod("GetStructSize");
			size.setAccessible(true);
			int iSize = (Integer) size.invoke(null);
			// the 32 accounts end the item, each {initial, enable, bingMAC, group, MAC[8], name[68], password[36], ...}
			for (int o = item.length - 32 * iSize; o >= 12 && o < item.length; o += iSize)
				if (item[o] == 1 && item[o + 1] == 1 && Dvr3Device.CString(item, o + 12, 68).equals(strUser)
						&& Dvr3Device.CString(item, o + 80, 36).equals(strPassword))
					return true;
		}
		catch (ReflectiveOperationException e)
		{
		}
		return false;
	}

	/** Sets the field at the path (names, each with an optional [index]) to the number, or writes the text into the byte array there. */
	static void Put(Object struct, String strPath, Object value) throws ReflectiveOperationException
	{
		Object owner = null, target = struct;
		Field field = null;
		for (String strName : strPath.split("\\."))
		{
			String[] parts = strName.split("[\\[\\]]");
			owner = target;
			field = owner.getClass().getField(parts[0]);
			field.setAccessible(true);
			target = field.get(owner);
			if (parts.length > 1)
				target = Array.get(target, Integer.parseInt(parts[1]));
		}
		if (value instanceof String)
		{
			byte[] text = ((String) value).getBytes(StandardCharsets.ISO_8859_1);
			System.arraycopy(text, 0, (byte[]) target, 0, text.length);
			return;
		}
		Number number = (Number) value;
		Class<?> type = field.getType();
		field.set(owner, type == short.class ? (Object) number.shortValue() : type == byte.class ? (Object) number.byteValue()
				: (Object) number.intValue());
	}
}
