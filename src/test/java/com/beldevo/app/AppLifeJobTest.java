/*
 * Drives the app under Robolectric in a landscape tablet configuration to check three things:
 * leaving the live view, exiting with Back, and going to the background, plus motion alarms from
 * each kind of device. Tests that need a session call LoggedIn, which starts a DeviceStandIn and
 * logs the harness in to it over loopback. tearDown then lets the harness go and stops that
 * device. Dialogs are checked through Robolectric's latest alert dialog, and notifications through
 * the shadow of the application's NotificationManager.
 */
package com.beldevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.security.Permission;
import java.util.ArrayList;
import java.util.List;

import android.app.AlertDialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.view.KeyEvent;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.LoginViewLayout;
import com.beldevo.ui.VideoView;
import com.provisionhd.hd.R;

import stubs.device.DeviceStandIn;

/** Leaving, exiting, the background notification and background alarms. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppLifeJobTest {

	/**
	 * The device from the latest LoggedIn call, kept so tearDown can stop it after a failed
	 * assertion; motionAlarmsFromEveryKind replaces it on each pass and stops each one itself as
	 * well.
	 */
	DeviceStandIn m_Device;

	@After
	public void tearDown()
	{
		AppHarness.LetGo();
		if (m_Device != null)
			m_Device.stop();
	}

	AppHarness LoggedIn(String strKind) throws Exception
	{
		// The credentials given here are the ones Login sends below, so the login succeeds.
		m_Device = new DeviceStandIn(strKind, 0, "admin", "123", 4);
		m_Device.start();
		AppHarness app = new AppHarness();
		app.Start();
		app.Login("127.0.0.1:" + m_Device.GetHttpPort(), "admin", "123");
		// Login counts as done only once a LiveViewLayout is found; the test fails if none appears
		// within the wait limit.
		assertTrue(AppHarness.WaitFor(() -> app.Find(LiveViewLayout.class) != null, 20));
		return app;
	}

	static AlertDialog Shown(String strMessage)
	{
		// Only the most recently created alert is checked, so this must be called right after the
		// action that opens the dialog; the message is compared as plain text.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(strMessage, shadowOf(dialog).getMessage().toString());
		return dialog;
	}

	static NotificationManager Notifications()
	{
		// The Robolectric application's context supplies the notification service whose shadow the
		// tests read.
		return (NotificationManager) org.robolectric.RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
	}

	@Test
	public void leaveReturnsToLoginScreen() throws Exception
	{
		AppHarness app = LoggedIn("DVR4");
		// Leave is found by its visible label, and the first view showing that text is clicked.
		AppHarness.FindText(app.Root(), app.m_MainView.getString(R.string.MainView_Leave)).get(0).performClick();
		AppHarness.Idle();
		// Leave asks first with the LogOff message, and its positive button confirms.
		Shown(app.m_MainView.getString(R.string.MainView_LogOff)).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.Idle();
		assertNotNull(app.Find(LoginViewLayout.class));
		// Confirming replaces the live view with the login screen rather than adding it beside it.
		assertNull(app.Find(LiveViewLayout.class));
	}

	@Test
	public void backAsksToExitAndExits() throws Exception
	{
		AppHarness app = new AppHarness();
		app.Start();
		// No login is needed: the Back key goes straight to the main view's onKeyDown, which opens
		// the Exit question.
		app.m_MainView.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		AppHarness.Idle();
		AlertDialog dialog = Shown(app.m_MainView.getString(R.string.MainView_Exit));
		// OK ends with System.exit(0): refuse that one call, so the test JVM stays, and see it asked
		List<Integer> exits = new ArrayList<Integer>();
		// checkPermission is overridden to do nothing so that every other permission check passes
		// while this manager is installed; only checkExit records and refuses.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkPermission(Permission perm) {}
			@Override
			public void checkExit(int status) { exits.add(status); throw new SecurityException("exit"); }
		});
		// The SecurityException thrown by checkExit comes back out of the click and is swallowed,
		// and finally removes the manager whether or not it was thrown.
		try {
			dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
			AppHarness.Idle();
		} catch (SecurityException e) {
		} finally {
			System.setSecurityManager(null);
		}
		assertTrue(app.m_MainView.isFinishing());
		// Exactly one exit was requested, with status 0.
		assertEquals(List.of(0), exits);
	}

	@Test
	public void backgroundPostsNotificationAndReturnClearsIt() throws Exception
	{
		AppHarness app = new AppHarness();
		app.Start();
		// Pausing and stopping the activity sends the app to the background, which must post
		// notification 100.
		app.m_MainController.pause().stop();
		assertNotNull(shadowOf(Notifications()).getNotification(100));
		app.m_MainController.restart().resume();
		// Restarting and resuming must remove every notification, not only number 100.
		assertEquals(0, shadowOf(Notifications()).size());
	}

	/** Motion raised as a line typed to each kind of device marks its window in front; behind, it posts the alarm and plays the tone. */
	@Test
	public void motionAlarmsFromEveryKind() throws Exception
	{
		Context context = org.robolectric.RuntimeEnvironment.getApplication();
		// Gives ShadowMediaPlayer info for the raw tone's data source, a 1000 ms duration and no
		// preparation delay, so the app's player can prepare and play it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource("android.resource://" + context.getPackageName() + "/" + R.raw.hifi),
				new ShadowMediaPlayer.MediaInfo(1000, 0));
		List<MediaPlayer> players = new ArrayList<MediaPlayer>();
		// Each MediaPlayer the app creates is collected, so the latest one can be checked after
		// the alarm.
		ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(player));
		// {kind, channel}: an IP camera has one
		for (Object[] kind : new Object[][] { { "DVR3", 3 }, { "DVR4", 3 }, { "IPC", 1 } })
		{
			AppHarness app = LoggedIn((String) kind[0]);
			int ch = (Integer) kind[1];
			// Window channels count from zero and device commands from one: DVR3 with 3 picks the
			// window with video channel 2, and IPC with 1 picks window 0.
			VideoView window = AppHarness.FindAll(app.Root(), VideoView.class).stream().filter(v -> v.getVideoChannel() == ch - 1).findFirst().get();
			m_Device.Command("motion " + ch);
			// While motion is on, the window shows exactly one yellow image; after clear it shows
			// none.
			assertTrue(AppHarness.WaitFor(() -> LivePtzAudioJobTest.FindImage(window, R.drawable.yellow).size() == 1, 10));
			m_Device.Command("clear " + ch);
			assertTrue(AppHarness.WaitFor(() -> LivePtzAudioJobTest.FindImage(window, R.drawable.yellow).isEmpty(), 10));
			// Motion raised while in the background must post notification 101 with the text
			// "Channel: " and the one-based channel, e.g. "Channel: 3".
			app.m_MainController.pause().stop();
			m_Device.Command("motion " + ch);
			assertTrue(AppHarness.WaitFor(() -> shadowOf(Notifications()).getNotification(101) != null, 10));
			assertEquals("Channel: " + ch, shadowOf(shadowOf(Notifications()).getNotification(101)).getContentText().toString());
			assertTrue(players.get(players.size() - 1).isPlaying());
			// Destroying, letting go and stopping the device before the next pass means each kind
			// starts from a fresh app and device.
			app.m_MainController.destroy();
			AppHarness.LetGo();
			m_Device.stop();
		}
	}
}
