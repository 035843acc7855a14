package com.beldevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UIComboBox;
import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.configure.BaseConfigure;
import com.beldevo.ui.configure.LocalConfigure;
import com.beldevo.ui.configure.dvr4.BasicConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.NetworkConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.RecordConfigure_DVR4;
import com.provisionhd.hd.R;

import stubs.device.DeviceStandIn;

/** The Settings tab: local settings and a device's settings pages, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobTest {

	DeviceStandIn m_Device;
	AppHarness m_App;

	@After
	public void tearDown()
	{
		if (m_Device != null)
			m_Device.stop();
	}

	/** Starts the app, logs in to a fresh stand-in of the kind and opens the Settings tab. */
	void OpenSettings(String strKind, String strUser, String strPassword) throws Exception
	{
		if (m_Device == null) {
			m_Device = new DeviceStandIn(strKind, 0, "admin", "123", 4);
			m_Device.AddAccount("guest:pw:40");
			m_Device.start();
		}
		m_App = new AppHarness();
		m_App.Start();
		m_App.Login("127.0.0.1:" + m_Device.GetHttpPort(), strUser, strPassword);
		assertTrue(AppHarness.WaitFor(() -> m_App.Find(LiveViewLayout.class) != null, 20));
		ClickText(R.string.MainView_Settings);
		assertTrue(AppHarness.WaitFor(() -> m_App.Find(LocalConfigure.class) != null, 5));
	}

	void ClickText(int iStringId)
	{
		View v = AppHarness.FindText(m_App.Root(), m_App.m_MainView.getString(iStringId)).get(0);
		// a settings row is the layout around its title
		(v.isClickable() ? v : (View) v.getParent()).performClick();
		AppHarness.Idle();
	}

	/** Clicks the row or tab and waits until the page's first text field is filled; returns that field. */
	EditText Open(int iStringId, Class<? extends BaseConfigure> page)
	{
		ClickText(iStringId);
		assertTrue(AppHarness.WaitFor(() -> FirstEdit(page) != null && FirstEdit(page).getText().length() > 0, 10));
		return FirstEdit(page);
	}

	EditText FirstEdit(Class<? extends BaseConfigure> page)
	{
		BaseConfigure shown = m_App.Find(page);
		return shown == null || AppHarness.FindAll(shown, EditText.class).isEmpty() ? null
				: AppHarness.FindAll(shown, EditText.class).get(0);
	}

	void WaitForSaved(BaseConfigure page)
	{
		String strSaved = m_App.m_MainView.getString(R.string.Configure_Save_Succeed);
		assertTrue(AppHarness.WaitFor(() -> !AppHarness.FindText(page, strSaved).isEmpty(), 10));
	}

	@Test
	public void localSettingsHoldAfterRestart() throws Exception
	{
		OpenSettings("DVR4", "admin", "123");
		LocalConfigure local = m_App.Find(LocalConfigure.class);
		AppHarness.FindAll(local, UIComboBox.class).get(0).setSelection(3);
		AppHarness.FindAll(local, EditText.class).get(0).setText("3");
		UICheckBox alarm = AppHarness.FindAll(local, UICheckBox.class).get(0);
		alarm.SetCheckState(!alarm.GetCheckState());
		boolean bAlarm = alarm.GetCheckState();
		ClickText(R.string.Configure_Base_Save);
		WaitForSaved(local);

		// a new process starts with the defaults
		GlobalUnit.m_iClipSize = 2;
		GlobalUnit.m_iReserveredSize = 1;
		GlobalUnit.m_bAudioAlarm = !bAlarm;
		m_App.m_MainController.pause().stop().destroy();
		OpenSettings("DVR4", "admin", "123");
		local = m_App.Find(LocalConfigure.class);
		assertEquals(8, (int) AppHarness.FindAll(local, UIComboBox.class).get(0).GetValue());
		assertEquals("3", AppHarness.FindAll(local, EditText.class).get(0).getText().toString());
		assertEquals(bAlarm, AppHarness.FindAll(local, UICheckBox.class).get(0).GetCheckState());
	}

	/** The Basic page shows the device's name; a changed name is saved and shows after re-entering settings. */
	void BasicNameIsSaved(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		EditText name = Open(R.string.Configure_UI_Item_Basic, BasicConfigure_DVR4.class);
		assertEquals(m_Device.Name(), name.getText().toString());
		name.setText("Porch");
		ClickText(R.string.Configure_Base_Save);
		WaitForSaved(m_App.Find(BasicConfigure_DVR4.class));

		ClickText(R.string.MainView_Image);
		ClickText(R.string.MainView_Settings);
		name = Open(R.string.Configure_UI_Item_Basic, BasicConfigure_DVR4.class);
		assertEquals("Porch", name.getText().toString());
	}

	@Test
	public void dvr4BasicPageSavesTheName() throws Exception
	{
		BasicNameIsSaved("DVR4");
	}

	@Test
	public void dvr3BasicPageSavesTheName() throws Exception
	{
		BasicNameIsSaved("DVR3");
	}

	/** The Network page's Port tab shows the device's ports; a changed port is saved and comes back on reload. */
	@Test
	public void networkPortIsSaved() throws Exception
	{
		OpenSettings("DVR4", "admin", "123");
		Open(R.string.Configure_UI_Item_Network, NetworkConfigure_DVR4.class);
		EditText http = Open(R.string.DVR4_Configure_Network_UI_Port, NetworkConfigure_DVR4.class);
		assertEquals(String.valueOf(m_Device.GetHttpPort()), http.getText().toString());
		http.setText("8080");
		ClickText(R.string.Configure_Base_Save);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		WaitForSaved(m_App.Find(NetworkConfigure_DVR4.class));

		Open(R.string.Configure_UI_Item_Network, NetworkConfigure_DVR4.class);
		http = Open(R.string.DVR4_Configure_Network_UI_Port, NetworkConfigure_DVR4.class);
		assertEquals("8080", http.getText().toString());
	}

	/** Opens the Record page; returns its check boxes once the General tab shows them (enable, audio per channel). */
	List<UICheckBox> OpenRecord()
	{
		ClickText(R.string.Configure_UI_Item_Record);
		assertTrue(AppHarness.WaitFor(() -> m_App.Find(RecordConfigure_DVR4.class) != null
				&& !AppHarness.FindAll(m_App.Find(RecordConfigure_DVR4.class), UICheckBox.class).isEmpty(), 10));
		return AppHarness.FindAll(m_App.Find(RecordConfigure_DVR4.class), UICheckBox.class);
	}

	/** The Record page lists each online channel of the device; a channel's record enable is saved and comes back on reload. */
	void RecordEnableIsSaved(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		List<UICheckBox> boxes = OpenRecord();
		assertEquals(8, boxes.size());
		assertFalse(boxes.get(2).GetCheckState());
		boxes.get(2).SetCheckState(true);
		ClickText(R.string.Configure_Base_Save);
		WaitForSaved(m_App.Find(RecordConfigure_DVR4.class));

		boxes = OpenRecord();
		assertTrue(boxes.get(2).GetCheckState());
		assertFalse(boxes.get(0).GetCheckState());
	}

	@Test
	public void dvr4RecordPageSavesChannelEnable() throws Exception
	{
		RecordEnableIsSaved("DVR4");
	}

	@Test
	public void dvr3RecordPageSavesChannelEnable() throws Exception
	{
		RecordEnableIsSaved("DVR3");
	}

	@Test
	public void userWithoutConfigurationRightIsRefused() throws Exception
	{
		OpenSettings("DVR3", "guest", "pw");
		ClickText(R.string.Configure_UI_Item_Basic);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(dialog);
		assertEquals(m_App.m_MainView.getString(R.string.noauthor), ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertNotNull(m_App.Find(LocalConfigure.class));
	}
}
