package com.beldevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.net.ServerSocket;
import java.util.List;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.LoginViewLayout;
import com.beldevo.ui.VideoView;
import com.provisionhd.hd.R;

import stubs.device.DeviceStandIn;

/** Logging in from the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginJobTest {

	/**
	 * Set by StartWithDevice or directly in a test; tearDown stops it when present.
	 */
	DeviceStandIn m_Device;

	@After
	public void tearDown()
	{
		AppHarness.LetGo();
		if (m_Device != null)
			m_Device.stop();
	}

	AppHarness StartWithDevice(String strKind, int iChannels) throws Exception
	{
		// Built from the kind, 0, the login name, password and channel count.
		m_Device = new DeviceStandIn(strKind, 0, "admin", "123", iChannels);
		m_Device.start();
		AppHarness app = new AppHarness();
		app.Start();
		return app;
	}

	/** Logs in and waits for the live view; returns how many of its windows play the device's channels. */
	static int LoginToLive(AppHarness app, DeviceStandIn device, String strName) throws Exception
	{
		app.Login("127.0.0.1:" + device.GetHttpPort(), "admin", "123");
		assertTrue(AppHarness.WaitFor(() -> app.Find(LiveViewLayout.class) != null, 20));
		// The login screen must be gone once the live view is present.
		assertNull(app.Find(LoginViewLayout.class));
		// A never-true condition makes a fixed two-second pause before the screenshot and the
		// count.
		AppHarness.WaitFor(() -> false, 2);
		AppHarness.Screenshot(app.m_MainView, strName);
		int iPlaying = 0;
		// Counts windows that have a server and a channel number below the device's channel count.
		for (VideoView v : AppHarness.FindAll(app.Root(), VideoView.class))
			if (v.getServerBase() != null && v.getVideoChannel() < device.m_iChannels)
				iPlaying++;
		return iPlaying;
	}

	/** The message the login screen shows after a failed login, once it is shown. */
	static String LoginMessage(AppHarness app, String strAddress, String strPassword)
	{
		app.Login(strAddress, "admin", strPassword);
		// A progress dialog shown while logging in is also the latest alert dialog, so it is
		// excluded and the wait continues for up to 20 s.
		assertTrue(AppHarness.WaitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& !(ShadowAlertDialog.getLatestAlertDialog() instanceof ProgressDialog)
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing(), 20));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// A failed login must leave the login screen in place and no live view.
		assertNotNull(app.Find(LoginViewLayout.class));
		assertNull(app.Find(LiveViewLayout.class));
		return shadowOf(dialog).getMessage().toString();
	}

	@Test
	public void loginToDvr4OpensLiveView() throws Exception
	{
		AppHarness app = StartWithDevice("DVR4", 4);
		assertEquals(4, LoginToLive(app, m_Device, "live_dvr4"));
	}

	@Test
	public void loginToDvr3OpensLiveView() throws Exception
	{
		AppHarness app = StartWithDevice("DVR3", 8);
		assertEquals(8, LoginToLive(app, m_Device, "live_dvr3"));
	}

	@Test
	public void loginToIpcOpensLiveView() throws Exception
	{
		AppHarness app = StartWithDevice("IPC", 1);
		assertEquals(1, LoginToLive(app, m_Device, "live_ipc"));
	}

	@Test
	public void wrongPasswordShowsItsMessage() throws Exception
	{
		AppHarness app = StartWithDevice("DVR4", 4);
		assertEquals(app.m_MainView.getString(R.string.usernameorpasserror),
				LoginMessage(app, "127.0.0.1:" + m_Device.GetHttpPort(), "bad"));
		// a password longer than the login's field is refused as well
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertEquals(app.m_MainView.getString(R.string.usernameorpasserror),
				LoginMessage(app, "127.0.0.1:" + m_Device.GetHttpPort(), "123456789".repeat(8)));
	}

	/** A login's fields, an "@" or "%" in the name and password too, show again on the login screen of the next start. */
	@Test
	public void loginFieldsShowOnTheNextStart() throws Exception
	{
		m_Device = new DeviceStandIn("DVR4", 0, "ad@min", "1%40@3", 1);
		m_Device.start();
		AppHarness app = new AppHarness();
		app.Start();
		String strAddress = "127.0.0.1:" + m_Device.GetHttpPort();
		app.Login(strAddress, "ad@min", "1%40@3");
		assertTrue(AppHarness.WaitFor(() -> app.Find(LiveViewLayout.class) != null, 20));
		// Taking the controller through pause, stop and destroy ends this start before a second
		// harness opens the app again.
		app.m_MainController.pause().stop().destroy();
		AppHarness next = new AppHarness();
		next.Start();
		List<EditText> edits = AppHarness.FindAll(next.Find(LoginViewLayout.class), EditText.class);
		// The first three EditTexts are address, name and password in that order.
		assertEquals(strAddress + " ad@min 1%40@3", edits.get(0).getText() + " " + edits.get(1).getText() + " " + edits.get(2).getText());
	}

	@Test
	public void emptyOrUnreachableAddressStaysOnLogin() throws Exception
	{
		AppHarness app = new AppHarness();
		app.Start();
		// An empty address gets its own message.
		assertEquals(app.m_MainView.getString(R.string.Login_Alert_Empty_Address), LoginMessage(app, "", "123"));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		// Binding port 0 gets a free port, and closing it leaves that port most likely with no
		// listener.
		ServerSocket free = new ServerSocket(0);
		int iPort = free.getLocalPort();
		free.close();
		assertEquals(app.m_MainView.getString(R.string.MainView_Invalid_Address),
				LoginMessage(app, "127.0.0.1:" + iPort, "123"));
	}
}
