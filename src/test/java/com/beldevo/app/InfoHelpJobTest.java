package com.beldevo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Random;
import java.util.function.BooleanSupplier;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.beldevo.clientupdate.ClientUpdate;
import com.beldevo.clientupdate.Downloader;
import com.beldevo.network.GlobalUnit;
import com.beldevo.ui.HelpViewLayout;
import com.beldevo.ui.InfoViewLayout;
import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.LoginViewLayout;
import com.provisionhd.hd.R;

import stubs.UpdateServerStandIn;
import stubs.device.DeviceStandIn;

/** The Information page, the update offered there and its download, and the help page. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoHelpJobTest {

	@Rule
	public TemporaryFolder m_Folder = new TemporaryFolder();

	DeviceStandIn m_Device;
	UpdateServerStandIn m_Update;

	@After
	public void tearDown()
	{
		AppHarness.LetGo();
		if (m_Device != null)
			m_Device.stop();
		if (m_Update != null)
			m_Update.Close();
		GlobalUnit.m_strNewVersionName = "";
	}

	AppHarness LoginTo(String strKind) throws Exception
	{
		m_Device = new DeviceStandIn(strKind, 0, "admin", "123", 4);
		m_Device.start();
		AppHarness app = new AppHarness();
		app.Start();
		app.Login("127.0.0.1:" + m_Device.GetHttpPort(), "admin", "123");
		assertTrue(AppHarness.WaitFor(() -> app.Find(LiveViewLayout.class) != null, 20));
		return app;
	}

	void Click(AppHarness app, View root, int iText)
	{
		TextView v = AppHarness.FindText(root, app.m_MainView.getString(iText)).get(0);
		// a tab of the Information page is the layout around its label
		(v instanceof Button ? v : (View) v.getParent()).performClick();
		AppHarness.Idle();
	}

	/** The row of an information list whose name is shown as strName (its zero padding aside), or null. */
	static ViewGroup Row(View root, String strName)
	{
		// Names are trimmed so padded labels match, and the four-child check keeps label text
		// outside list rows from matching; the first matching row wins.
		for (TextView v : AppHarness.FindAll(root, TextView.class))
			if (v.getText().toString().trim().equals(strName) && v.getParent() instanceof ViewGroup
					&& ((ViewGroup) v.getParent()).getChildCount() == 4)
				return (ViewGroup) v.getParent();
		return null;
	}

	static String Shown(View root, String strName)
	{
		ViewGroup row = Row(root, strName);
		// The value is the row's second child, trimmed; a missing row gives null, so callers can
		// wait on it.
		return row == null ? null : ((TextView) row.getChildAt(1)).getText().toString().trim();
	}

	String Shown(AppHarness app, int iName)
	{
		return Shown(app.Find(InfoViewLayout.class), app.m_MainView.getString(iName));
	}

	/** Opens Information and checks its System, Network and Online users tabs against the device. */
	void ShowInformation(String strKind, int iAddress, int iHttpPort, int iDataPort) throws Exception
	{
		AppHarness app = LoginTo(strKind);
		Click(app, app.Root(), R.string.MainView_Information);
		// The System tab is read without a click, as Information opens on it.
		assertEquals(m_Device.Name(), Shown(app, R.string.Information_Device_Name));
		assertNotNull(Shown(app, R.string.Information_Firmware_Version));
		Click(app, app.Find(InfoViewLayout.class), R.string.Information_Network_State);
		// The Network tab fills in later, so its address row is waited for.
		assertTrue(AppHarness.WaitFor(() -> Shown(app, iAddress) != null, 10));
		assertEquals("127.0.0.1", Shown(app, iAddress));
		assertEquals(String.valueOf(m_Device.GetHttpPort()), Shown(app, iHttpPort));
		assertEquals(String.valueOf(m_Device.GetNetPort()), Shown(app, iDataPort));
		AppHarness.Screenshot(app.m_MainView, "info_network_" + strKind);
		Click(app, app.Find(InfoViewLayout.class), R.string.Information_User_Online);
		// In the online users list the row name is the user and its value is the address, loopback
		// here.
		assertTrue(AppHarness.WaitFor(() -> Shown(app.Find(InfoViewLayout.class), "admin") != null, 10));
		assertEquals("127.0.0.1", Shown(app.Find(InfoViewLayout.class), "admin"));
	}

	@Test
	public void dvr4InformationShowsDeviceNetworkAndUsers() throws Exception
	{
		// DVR4 and DVR3 label their network rows with different strings, hence the three ids per
		// kind.
		ShowInformation("DVR4", R.string.Information_DVR4_Network_IP, R.string.Information_DVR4_Network_Http_Port,
				R.string.Information_DVR4_Network_Data_Port);
	}

	@Test
	public void dvr3InformationShowsDeviceNetworkAndUsers() throws Exception
	{
		ShowInformation("DVR3", R.string.Information_Network_Addr, R.string.Information_Http_Port, R.string.Information_Server_Port);
	}

	/** Waits without running the app's main looper. */
	static boolean Until(BooleanSupplier condition, int iSeconds) throws InterruptedException
	{
		// The limit is computed in long milliseconds; the loop sleeps 10 ms between polls, and the
		// condition is checked once more after the deadline.
		long end = System.currentTimeMillis() + iSeconds * 1000L;
		while (!condition.getAsBoolean() && System.currentTimeMillis() < end)
			Thread.sleep(10);
		return condition.getAsBoolean();
	}

	@Test
	public void newerVersionIsOfferedAndDownloadsWholeAfterPause() throws Exception
	{
		byte[] byFile = new byte[200000];
		// A fixed seed of 3 gives the same 200000 bytes on every run.
		new Random(3).nextBytes(byFile);
		m_Update = new UpdateServerStandIn(0, "99.0", byFile);
		// Chunks are sent with a delay so the pause lands before the whole file arrives.
		m_Update.SetChunkDelay(100);
		GlobalUnit.m_strUpdateAddress = "127.0.0.1:" + m_Update.GetPort();
		// Cleared so the check at login does not start from an instance left by an earlier test.
		ReflectionHelpers.setStaticField(ClientUpdate.class, "m_iClientUpdate", null);
		AppHarness app = LoginTo("DVR4");
		assertTrue(AppHarness.WaitFor(() -> "99.0".equals(GlobalUnit.m_strNewVersionName), 10));
		// The version check must carry this dev parameter in its request.
		assertTrue(m_Update.GetLastCheck().contains("dev=020000000000"));
		// Storage is redirected only after the check, so the downloaded file lands in the
		// temporary folder.
		GlobalUnit.STORAGEPATH = m_Folder.getRoot().getPath();

		Click(app, app.Root(), R.string.MainView_Information);
		InfoViewLayout info = app.Find(InfoViewLayout.class);
		ViewGroup version = Row(info, app.m_MainView.getString(R.string.Information_Phone_AppVersion));
		// The version row's fourth child, the update mark, is shown once a newer version is known.
		assertEquals(View.VISIBLE, version.getChildAt(3).getVisibility());
		ListView about = (ListView) version.getParent();
		about.performItemClick(version, 3, 3);
		Downloader downloader = Downloader.getDownloader();
		// The download counts as started once any bytes are in.
		assertTrue(AppHarness.WaitFor(() -> downloader.GetDownloadFile() > 0, 10));

		View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		Click(app, dialog, R.string.pause);
		int iPaused = downloader.GetDownloadFile();
		assertFalse(downloader.isdownloading());
		// Pausing must stop before the end, with the Paused text shown in the dialog.
		assertTrue(iPaused < byFile.length);
		assertFalse(AppHarness.FindText(dialog, app.m_MainView.getString(R.string.Paused)).isEmpty());
		// Without the delay the resumed download can finish well inside the wait below.
		m_Update.SetChunkDelay(0);
		// Start, and the file's check, go without the app's main thread, which hands a whole file to the installer and forgets it
		AppHarness.FindText(dialog, app.m_MainView.getString(R.string.Start)).get(0).performClick();
		assertTrue(Until(() -> !downloader.isdownloading() && downloader.GetDownloadFile() == byFile.length, 10));
		// The resumed request asks for the rest from the paused count: pausing at 60000 bytes
		// gives "bytes=60000-".
		assertEquals("bytes=" + iPaused + "-", m_Update.GetLastRange());
		File apk = new File(GlobalUnit.STORAGEPATH + "/SuperCam/" + app.m_MainView.getString(R.string.app_name) + ".apk");
		// The finished file must hold exactly the served bytes, so no chunk is lost or repeated
		// across the pause.
		assertArrayEquals(byFile, Files.readAllBytes(apk.toPath()));
	}

	void HelpPage(AppHarness app) throws Exception
	{
		HelpViewLayout help = app.Find(HelpViewLayout.class);
		assertNotNull(help);
		WebView web = AppHarness.FindAll(help, WebView.class).get(0);
		InputStream is = app.m_MainView.getResources().openRawResource(R.raw.help_en);
		// The page must be loaded from the whole help_en resource, read as UTF-8, through
		// loadDataWithBaseURL.
		assertEquals(new String(is.readAllBytes(), StandardCharsets.UTF_8), shadowOf(web).getLastLoadDataWithBaseURL().data);
	}

	@Test
	public void loginScreenHelpButtonShowsHelpPage() throws Exception
	{
		AppHarness app = new AppHarness();
		app.Start();
		// The help button is private to the login layout, so it is fetched by field name.
		Button help = ReflectionHelpers.getField(app.Find(LoginViewLayout.class), "m_pHelp");
		help.performClick();
		AppHarness.Idle();
		HelpPage(app);
	}

	@Test
	public void helpTabShowsHelpPage() throws Exception
	{
		AppHarness app = LoginTo("DVR4");
		Click(app, app.Root(), R.string.MainView_Help);
		HelpPage(app);
	}
}
