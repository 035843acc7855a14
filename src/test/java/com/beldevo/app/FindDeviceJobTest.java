package com.beldevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Camera;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

import com.beldevo.camera.CaptureActivity;
import com.beldevo.device.DeviceItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.LoginViewLayout;
import com.beldevo.ui.MainViewLayout;
import com.beldevo.ui.RadarLayout;
import com.beldevo.ui.ServerListViewLayout2;
import com.beldevo.ui.VideoView;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.provisionhd.hd.R;

import stubs.LanSearchResponder;
import stubs.TraversalServerStandIn;
import stubs.device.DeviceStandIn;

/** Finding a device: the radar's LAN search, a scanned QR code, and a serial through the traversal. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FindDeviceJobTest {

	DeviceStandIn m_Device;
	LanSearchResponder m_Responder;
	TraversalServerStandIn m_Traversal;
	AppHarness m_App = new AppHarness();
	/**
	 * JUnit builds a fresh instance per test, so these hold the addresses as they were before the
	 * test changed them.
	 */
	String m_strSearchAddress = GlobalUnit.m_strSearchAddress;
	String m_strTraversalAddress = GlobalUnit.m_strTraversalAddress;

	@After
	public void tearDown() throws Exception
	{
		AppHarness.LetGo();
		if (m_Device != null)
			m_Device.stop();
		if (m_Responder != null)
			m_Responder.Close();
		if (m_Traversal != null)
			m_Traversal.Close();
		// Static GlobalUnit state outlives the test, so it is put back here for the tests that
		// follow.
		GlobalUnit.m_bTraversalVizable = false;
		GlobalUnit.m_strSearchAddress = m_strSearchAddress;
		GlobalUnit.m_strTraversalAddress = m_strTraversalAddress;
		GlobalUnit.m_strDimensionalCode = "";
	}

	String Text(int iId)
	{
		return m_App.m_MainView.getString(iId);
	}

	/** Opens the device list beside the login screen, as the arrow at the address field does. */
	ServerListViewLayout2 OpenDeviceList()
	{
		LoginViewLayout login = m_App.Find(LoginViewLayout.class);
		// The arrow's parent is clicked, as the clickable area is the layout around it.
		View arrow = ReflectionHelpers.getField(login, "m_pOpenServer");
		((View) arrow.getParent()).performClick();
		AppHarness.Idle();
		return login.GetServerList();
	}

	static View DialogRoot()
	{
		// The decor view of the latest dialog lets text and type searches reach the dialog's
		// content.
		return ShadowDialog.getLatestDialog().getWindow().getDecorView();
	}

	static String LatestMessage()
	{
		AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
		// Gives null when no alert exists or it has been dismissed, so waits keep polling until
		// one is showing.
		return alert == null || !alert.isShowing() ? null : shadowOf(alert).getMessage().toString();
	}

	@Test
	public void radarFindsDeviceAndAddsItToTheList() throws Exception
	{
		m_Device = new DeviceStandIn("DVR4", 0, "admin", "123", 4);
		m_Device.start();
		String strAddress = "127.0.0.1:" + m_Device.GetHttpPort();
		m_Responder = new LanSearchResponder(0);
		// The responder answers the search with this address, name and kind.
		m_Responder.Add(strAddress, "Shop", "DVR4");
		// The app's search is sent to the responder instead of its usual address.
		GlobalUnit.m_strSearchAddress = "127.0.0.1:" + m_Responder.GetPort();
		m_App.Start();
		ServerListViewLayout2 list = OpenDeviceList();
		AppHarness.FindText(list, Text(R.string.ServerList_Radar)).get(0).performClick();
		View radar = DialogRoot();
		// The device is counted as found once its kind is shown in the radar.
		assertTrue(AppHarness.WaitFor(() -> !AppHarness.FindText(radar, "DVR4").isEmpty(), 5));
		// The shown buttons are the centre mark, then each found device's icon.
		List<ImageButton> found = AppHarness.FindAll(AppHarness.FindAll(radar, RadarLayout.class).get(0), ImageButton.class);
		// The last button is the one device the responder reports.
		found.get(found.size() - 1).performClick();
		AppHarness.Idle();

		View form = DialogRoot();
		List<EditText> edits = AppHarness.FindAll(form, EditText.class);
		// The form opens with the found address in its second field; the fourth is filled with the
		// device's "123".
		assertEquals(strAddress, edits.get(1).getText().toString());
		edits.get(3).setText("123");
		AppHarness.FindText(form, Text(R.string.Configure_Base_Save)).get(0).performClick();
		AppHarness.Idle();
		// The saved device is looked up by address and must carry the name the responder gave.
		DeviceItem added = m_App.Find(MainViewLayout.class).ExistDevice(strAddress);
		assertNotNull(added);
		assertEquals("Shop", added.m_strServerName);
		// The radar's return button (its id in RadarLayout) closes it and shows the list again.
		radar.findViewById(0x1001).performClick();
		AppHarness.Idle();
		AppHarness.Screenshot(m_App.m_MainView, "radar_added");
		// The list must show the saved device after the radar closes.
		assertFalse(AppHarness.FindText(list, "Shop").isEmpty());
	}

	/** Presses the login screen's Scan button and shows the camera a QR code of the text. */
	void ScanAtLogin(String strCode) throws Exception
	{
		LoginViewLayout login = m_App.Find(LoginViewLayout.class);
		((View) ReflectionHelpers.getField(login, "m_pScan")).performClick();
		AppHarness.Idle();
		// The activity's camera is read from its private field to learn the preview size and feed
		// it a frame.
		Camera camera = ReflectionHelpers.getField(m_App.Find(CaptureActivity.class), "m_iCamera");
		Camera.Size size = camera.getParameters().getPreviewSize();
		// The code is a square as tall as the preview: a 640 by 480 preview gives a 480 by 480
		// code at the left.
		BitMatrix code = new QRCodeWriter().encode(strCode, BarcodeFormat.QR_CODE, size.height, size.height);
		// An NV21 frame is a full-size luma plane followed by half as many chroma bytes, e.g.
		// 640*480*3/2 = 460800; 128 is neutral chroma.
		byte[] nv21 = new byte[size.width * size.height * 3 / 2];
		java.util.Arrays.fill(nv21, (byte) 128);
		for (int y = 0; y < size.height; y++)
			for (int x = 0; x < size.width; x++)
				nv21[y * size.width + x] = (byte) (x < code.getWidth() && code.get(x, y) ? 0 : 255);
		shadowOf(camera).invokePreviewCallback(nv21);
		AppHarness.Idle();
	}

	@Test
	public void scannedCodeFillsLoginFieldsAndAForeignCodeIsRefused() throws Exception
	{
		m_App.Start();
		// A full code must close the scan activity and fill the first two login fields with the
		// serial and user, leaving the third empty.
		ScanAtLogin("<sn>ab12cd34ef56</sn><user>guest</user><ip>192.168.001.020</ip><port>8080</port><ver>4</ver>");
		assertTrue(m_App.Find(CaptureActivity.class) == null);
		List<EditText> edits = AppHarness.FindAll(m_App.Find(LoginViewLayout.class), EditText.class);
		assertEquals("ab12cd34ef56", edits.get(0).getText().toString());
		assertEquals("guest", edits.get(1).getText().toString());
		assertEquals("", edits.get(2).getText().toString());
		AppHarness.Screenshot(m_App.m_MainView, "scan_filled");

		// A code holding only the serial element is refused with the Qrcode_error_Alert message.
		ScanAtLogin("<sn>ab12cd34ef56</sn>");
		assertEquals(Text(R.string.Qrcode_error_Alert), LatestMessage());
	}

	/** Shows the traversal Settings as a person does (the traversal account at the login) and saves the address. */
	void SetTraversalAddress(String strAddress)
	{
		// Logging in with an empty address and the traversal account is what makes Settings appear
		// in the list.
		m_App.Login("", GlobalUnit.m_strTraversalName, GlobalUnit.m_strTraversalPassword);
		ServerListViewLayout2 list = m_App.Find(LoginViewLayout.class).GetServerList();
		AppHarness.FindText(list, Text(R.string.MainView_Settings)).get(0).performClick();
		AppHarness.Idle();
		View dialog = DialogRoot();
		// The dialog's first text field takes the traversal address before Save is pressed.
		AppHarness.FindAll(dialog, EditText.class).get(0).setText(strAddress);
		AppHarness.FindText(dialog, Text(R.string.ServerList_Button_Save)).get(0).performClick();
		AppHarness.Idle();
	}

	@Test
	public void loginBySerialThroughTraversalShowsLiveVideo() throws Exception
	{
		m_Device = new DeviceStandIn("DVR4", 0, "admin", "123", 4);
		m_Device.start();
		m_Traversal = new TraversalServerStandIn(0);
		// The serial is registered in capitals and typed in lower case at login, and it points at
		// the device's data port, not its HTTP port.
		m_Traversal.Register("AB12CD34EF56", 4, "127.0.0.1:" + m_Device.GetNetPort());
		m_App.Start();
		SetTraversalAddress("127.0.0.1:" + m_Traversal.GetPort());
		m_App.Login("ab12cd34ef56", "admin", "123");
		assertTrue(AppHarness.WaitFor(() -> m_App.Find(LiveViewLayout.class) != null, 20));
		assertTrue("a key frame came through the tunnel", AppHarness.WaitFor(() -> {
			VideoView video = m_App.Find(VideoView.class);
			return video != null && (Boolean) ReflectionHelpers.getField(video, "m_bInitSucceed");
		}, 10));
		// A condition that never holds makes WaitFor wait its full limit, so more frames are drawn
		// before the screenshot.
		AppHarness.WaitFor(() -> false, 2);
		AppHarness.Screenshot(m_App.m_MainView, "live_traversal");
	}

	@Test
	public void serialOfWrongLengthIsRefused() throws Exception
	{
		// The traversal knows the short serial too, so only the length rule refuses it.
		m_Device = new DeviceStandIn("DVR4", 0, "admin", "123", 1);
		m_Device.start();
		m_Traversal = new TraversalServerStandIn(0);
		// This eight-character serial is shorter than the twelve-character one that logs in above.
		m_Traversal.Register("AB12CD34", 4, "127.0.0.1:" + m_Device.GetNetPort());
		// Here the address is set directly instead of through Settings.
		GlobalUnit.m_strTraversalAddress = "127.0.0.1:" + m_Traversal.GetPort();
		m_App.Start();
		m_App.Login("ab12cd34", "admin", "123");
		// Refusal shows the connect-failed alert and no live view opens.
		assertTrue(AppHarness.WaitFor(() -> Text(R.string.MainView_Connect_Failed).equals(LatestMessage()), 10));
		assertTrue(m_App.Find(LiveViewLayout.class) == null);
	}
}
