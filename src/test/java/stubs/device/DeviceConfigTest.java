package stubs.device;

import static org.junit.Assert.assertNotNull;

import org.junit.Test;

/** Plain JUnit, outside Robolectric, as the README starts the stand-in: Android's Log has no native part here. */
public class DeviceConfigTest {

	/** Every item the settings pages ask for has its default, the encode config (whose reading logs) among them. */
	@Test
	public void everySettingsItemHasItsDefault() throws Exception
	{
		DeviceStandIn device = new DeviceStandIn("DVR4", 0, "admin", "123", 4);
		device.start();
		try {
			for (Object[] entry : DeviceConfig.ITEMS)
				assertNotNull("item " + entry[0], DeviceConfig.Item(device, (Integer) entry[0], "127.0.0.1"));
		} finally {
			device.stop();
		}
	}
}
