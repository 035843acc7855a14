/*
 * Points the LAN search at a LanSearchResponder on loopback that lists two devices, then runs
 * ServerLocal's search. Reported ServerItems are kept by address until both arrive or five seconds
 * pass, and their names and types are checked. The search is then stopped and nothing more may
 * arrive within 1.5 seconds.
 */
package com.beldevo.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.beldevo.network.GlobalUnit;
import stubs.LanSearchResponder;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ServerLocalTest
{
	@Test
	public void searchReportsEachAnsweringDeviceUntilStopped() throws Exception
	{
		LanSearchResponder responder = new LanSearchResponder(0);
		responder.Add("127.0.0.1:8081", "Shop", "DVR4");
		responder.Add("127.0.0.1:8082", "Door", "IPC");
		// The search address is a static field, set before ConnectDevice starts the search.
		GlobalUnit.m_strSearchAddress = "127.0.0.1:" + responder.GetPort();

		BlockingQueue<ServerItem> found = new LinkedBlockingQueue<ServerItem>();
		ServerLocal local = new ServerLocal();
		local.ConnectDevice();
		local.setUpdateDevice(found::add);
		// Keyed by address, so a device reported more than once counts once.
		Map<String, ServerItem> devices = new HashMap<String, ServerItem>();
		long lEnd = System.currentTimeMillis() + 5000;
		while (devices.size() < 2 && System.currentTimeMillis() < lEnd)
		{
			ServerItem item = found.poll(500, TimeUnit.MILLISECONDS);
			if (item != null)
				devices.put(item.m_strServerAddress, item);
		}
		assertEquals(2, devices.size());
		ServerItem camera = devices.get("127.0.0.1:8082");
		assertEquals("Door", camera.m_strServerName);
		// The device listed as "IPC" reports type 2 and the "DVR4" device type 0.
		assertEquals(2, camera.m_iDeviceType);
		assertEquals("IPC", camera.m_strServerType);
		assertEquals(0, devices.get("127.0.0.1:8081").m_iDeviceType);

		local.stopSearchDevice();
		// Waits 200 ms and clears the queue, so items reported before the stop took hold are not
		// counted.
		Thread.sleep(200);
		found.clear();
		assertNull("nothing is reported once stopped", found.poll(1500, TimeUnit.MILLISECONDS));
		responder.Close();
	}
}
