package com.beldevo.app;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.VideoView;

import stubs.device.DeviceStandIn;

/** Logging in from the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobTest {

	DeviceStandIn m_Device;

	@After
	public void tearDown()
	{
		if (m_Device != null)
			m_Device.stop();
	}

	@Test
	public void loginToDvr4OpensLiveView() throws Exception
	{
		m_Device = new DeviceStandIn("DVR4", 0, "admin", "123", 4);
		m_Device.start();
		AppHarness app = new AppHarness();
		app.Start();
		app.Login("127.0.0.1:" + m_Device.GetHttpPort(), "admin", "123");
		assertTrue(AppHarness.WaitFor(() -> app.Find(LiveViewLayout.class) != null, 20));
		assertNotNull(app.Find(VideoView.class));
		AppHarness.WaitFor(() -> false, 3);
		AppHarness.Screenshot(app.m_MainView, "live_dvr4");
	}
}
