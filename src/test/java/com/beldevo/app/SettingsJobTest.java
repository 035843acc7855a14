package com.beldevo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.TimePicker;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.function.Predicate;
import java.util.stream.IntStream;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.AreaView;
import com.beldevo.skin.BasicIPUI;
import com.beldevo.skin.ChooseTimePeriodView;
import com.beldevo.skin.ChooseTimePeriodTouchView;
import com.beldevo.skin.DropView;
import com.beldevo.skin.ShowAndChooseTimeDialogView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UIComboBox;
import com.beldevo.skin.WheelVideoView;
import com.beldevo.skin.WheelView;
import com.beldevo.ui.ConfigureViewLayout;
import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.VideoView;
import com.beldevo.ui.configure.BaseConfigure;
import com.beldevo.ui.configure.LocalConfigure;
import com.beldevo.ui.configure.dvr4.AccountConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.AlarmConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.BasicConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.ChannelConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.DisplayConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.NetworkConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.PTZConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.RecordConfigure_DVR4;
import com.provisionhd.hd.R;

import stubs.device.DeviceSession;
import stubs.device.DeviceStandIn;

/** The Settings tab: local settings and a device's settings pages, from the app's start. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SettingsJobTest {

	DeviceStandIn m_Device;
	AppHarness m_App;
	/** The stand-in's channels: 4, or 8 on a DVR4 and 16 on a DVR3 (OnBoth). */
	int m_iChannels = 4;

	@After
	public void tearDown()
	{
		AppHarness.LetGo();
		if (m_Device != null)
			m_Device.stop();
	}

	/** Starts the app, logs in to a fresh stand-in of the kind and opens the Settings tab. */
	void OpenSettings(String strKind, String strUser, String strPassword) throws Exception
	{
		if (m_Device == null) {
			m_Device = new DeviceStandIn(strKind, 0, "admin", "123", m_iChannels);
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

	/** Opens the Settings tab on a DVR4 stand-in of the channels whose one channel (1 the first) is offline. */
	void OpenSettingsWithOffline(int iChannels, int iOffline) throws Exception
	{
		m_Device = new DeviceStandIn("DVR4", 0, "admin", "123", iChannels);
		m_Device.m_iOfflineChannel = iOffline;
		m_Device.start();
		OpenSettings("DVR4", "admin", "123");
	}

	void ClickText(int iStringId)
	{
		// a settings row or tab before the title bar's tab of the same name (Live)
		String strText = m_App.m_MainView.getString(iStringId);
		View settings = m_App.Find(ConfigureViewLayout.class);
		List<TextView> found = settings == null ? new ArrayList<TextView>() : AppHarness.FindText(settings, strText);
		View v = (found.isEmpty() ? AppHarness.FindText(m_App.Root(), strText) : found).get(0);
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

		// Date and time: the device's NTP server shows; NTP switched on and its port changed
		BasicConfigure_DVR4 basic = Tab(R.string.DVR4_Configure_Basic_UI_Date_Time, BasicConfigure_DVR4.class, R.string.DVR4_Configure_Basic_DT_Server_Address);
		assertEquals("127.0.0.1", Edit(basic, 0).getText().toString());
		LivePtzAudioJobTest.Press(Box(basic, 1));
		Edit(basic, 1).setText("1234");
		Save(259, b -> Short(b, 22) == 1 && Short(b, 26) == 1234);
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

	/** The Network page's General tab: a mask with a gap is refused; a class A address with its 8-bit mask is saved. */
	@Test
	public void networkGeneralChecksTheMask() throws Exception
	{
		OpenSettings("DVR4", "admin", "123");
		NetworkConfigure_DVR4 network = Tab(R.string.Configure_UI_Item_Network, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_General_DHCP);
		SaveAddresses(network, "192.168.1.10", "255.0.255.0", "192.168.1.1");
		assertEquals(m_App.m_MainView.getString(R.string.IPCConfigure_IPCHECK_ERROR5),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		SaveAddresses(network, "10.0.0.5", "255.0.0.0", "10.0.0.1");
		assertTrue(AppHarness.WaitFor(() -> m_Device.m_ConfigStore.containsKey(1281) && Holds(m_Device.m_ConfigStore.get(1281), "10.0.0.5\0"), 10));
	}

	/** Types the address, mask and gateway into the General tab, presses Save and confirms it. */
	void SaveAddresses(View network, String... addresses)
	{
		List<BasicIPUI> ips = AppHarness.FindAll(network, BasicIPUI.class);
		for (int i = 0; i < addresses.length; i++)
			for (int k = 0; k < 4; k++)
				ips.get(i).SetIPAddress(k + 1, addresses[i].split("\\.")[k]);
		ClickText(R.string.Configure_Base_Save);
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.Idle();
	}

	/** Opens the Record page with a tap on its row; returns its check boxes once the General tab shows them (enable, audio per channel). */
	List<UICheckBox> OpenRecord()
	{
		RecordConfigure_DVR4 shown = m_App.Find(RecordConfigure_DVR4.class);
		Tap(AppHarness.FindText(m_App.Find(ConfigureViewLayout.class), m_App.m_MainView.getString(R.string.Configure_UI_Item_Record)).get(0));
		assertTrue(AppHarness.WaitFor(() -> m_App.Find(RecordConfigure_DVR4.class) != null && m_App.Find(RecordConfigure_DVR4.class) != shown
				&& !AppHarness.FindAll(m_App.Find(RecordConfigure_DVR4.class), UICheckBox.class).isEmpty(), 10));
		return AppHarness.FindAll(m_App.Find(RecordConfigure_DVR4.class), UICheckBox.class);
	}

	/** The Record page lists each online channel of the device; a channel's record enable is saved and comes back on reload. */
	void RecordEnableIsSaved(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		// a page open, then the Record row tapped
		Open(R.string.Configure_UI_Item_Basic, BasicConfigure_DVR4.class);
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

	/** Clicks the tab and waits until the page shows the label of its content; returns the page. */
	<T extends BaseConfigure> T Tab(int iTab, Class<T> page, int iLabel)
	{
		ClickText(iTab);
		String strLabel = m_App.m_MainView.getString(iLabel);
		assertTrue(AppHarness.WaitFor(() -> m_App.Find(page) != null && !AppHarness.FindText(m_App.Find(page), strLabel).isEmpty(), 10));
		return m_App.Find(page);
	}

	static EditText Edit(View page, int i)
	{
		return AppHarness.FindAll(page, EditText.class).get(i);
	}

	static UICheckBox Box(View page, int i)
	{
		return AppHarness.FindAll(page, UICheckBox.class).get(i);
	}

	/** Presses Save and waits until the stand-in's store holds the item as the check wants its data. */
	void Save(int iItem, Predicate<byte[]> check)
	{
		ClickText(R.string.Configure_Base_Save);
		assertTrue(AppHarness.WaitFor(() -> m_Device.m_ConfigStore.containsKey(iItem)
				&& check.test(Arrays.copyOfRange(m_Device.m_ConfigStore.get(iItem), 12, m_Device.m_ConfigStore.get(iItem).length)), 10));
	}

	static int Short(byte[] b, int iOffset)
	{
		return (short) (b[iOffset] & 0xff | b[iOffset + 1] << 8);
	}

	static boolean Holds(byte[] b, String strText)
	{
		return new String(b, StandardCharsets.ISO_8859_1).contains(strText);
	}

	/** The Live page (DVR4): a camera name, a channel's bitrate and a channel's auto snapshot, each saved into that channel's struct. */
	@Test
	public void dvr4LivePageSavesEveryChannel() throws Exception
	{
		m_iChannels = 8;
		OpenSettings("DVR4", "admin", "123");
		ChannelConfigure_DVR4 live = Tab(R.string.Configure_UI_Item_Live, ChannelConfigure_DVR4.class, R.string.DVR4_Configure_Channel_Camera_Channel_Name);
		assertEquals("CH2", Edit(live, 2).getText().toString());
		Edit(live, 2).setText("Porch");
		Save(773, b -> Holds(b, "Porch") && Holds(b, "CH8"));

		live = Tab(R.string.DVR4_Configure_Channel_UI_Encode, ChannelConfigure_DVR4.class, R.string.DVR4_Configure_Channel_Encode_Rate);
		// an empty bitrate checks nothing on a resolution change and saves nothing
		Edit(live, 0).setText("");
		Pick(AppHarness.FindAll(live, DropView.class).get(0), 1);
		ClickText(R.string.Configure_Base_Save);
		Edit(live, 0).setText("512");
		Edit(live, 1).setText("1024");
		Save(775, b -> Short(b, 152 + 18) == 1024 && Short(b, 18) == 512);

		live = Tab(R.string.DVR4_Configure_Channel_UI_Snapshot, ChannelConfigure_DVR4.class, R.string.DVR4_Configure_Channel_Snapshot_Snap_Num);
		LivePtzAudioJobTest.Press(Box(live, 2));
		Save(1026, b -> Short(b, 1060 + 8) == 1 && Short(b, 8) == 0);
	}

	/** The live audio page (DVR4 Schedule row, DVR3 Live row): auto switch saved. */
	void AudioIsSaved(String strKind, int iRow) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		DisplayConfigure_DVR4 audio = Tab(iRow, DisplayConfigure_DVR4.class, R.string.DVR4_Configure_Display_Audio_Volume);
		LivePtzAudioJobTest.Press(Box(audio, 0));
		Save(513, b -> Short(b, 8) == 1 && Short(b, 2) == m_iChannels);
	}

	/** The Alarm page: each tab opens on the device's alarms, and one control of each is saved into its own item. */
	void AlarmTabsAreSaved(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		AlarmConfigure_DVR4 alarm = Tab(R.string.Configure_UI_Item_Alarm, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Sensor_Alarm_Name);
		assertEquals("Sensor 1", Edit(alarm, 0).getText().toString().trim());
		Edit(alarm, 0).setText("Gate");
		Save(1793, b -> Holds(b, "Gate") && Holds(b, "Sensor " + m_iChannels));

		alarm = Tab(R.string.DVR4_Configure_Alarm_UI_Motion, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Motion_Enable);
		assertEquals("10", AppHarness.FindAll(alarm, DropView.class).get(1).getText().toString());
		LivePtzAudioJobTest.Press(Box(alarm, 0));
		Save(1794, b -> Short(b, 10) == 1);

		alarm = Tab(R.string.DVR4_Configure_Alarm_UI_Shelter, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Shelter_Enable);
		LivePtzAudioJobTest.Press(Box(alarm, 0));
		Save(1795, b -> Short(b, 10) == 1);

		alarm = Tab(R.string.DVR4_Configure_Alarm_UI_VideoLoss, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_VideoLoss_To_Buzzer);
		LivePtzAudioJobTest.Press(Box(alarm, 0));
		Save(1796, b -> b[24] == 1);

		alarm = Tab(R.string.DVR4_Configure_Alarm_UI_OtherAlarm, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Other_Disk_Alarm);
		// the disk alarm box, after as many alarm output boxes as the device has
		LivePtzAudioJobTest.Press(Box(alarm, AppHarness.FindAll(alarm, UICheckBox.class).size() - 3));
		Save(1797, b -> Short(b, 4 + 16 * 176) == 1);

		alarm = Tab(R.string.DVR4_Configure_Alarm_UI_AlarmOut, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Out_Name);
		assertEquals("10", AppHarness.FindAll(alarm, DropView.class).get(1).getText().toString());
		Edit(alarm, 0).setText("Siren");
		Save(1798, b -> Holds(b, "Siren"));
	}

	/** The Network page's DDNS, Email, RTSP and FTP tabs: one value of each saved. */
	void NetworkTabsAreSaved(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		Tab(R.string.Configure_UI_Item_Network, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_General_DHCP);
		NetworkConfigure_DVR4 network = Tab(R.string.DVR4_Configure_Network_UI_DDNS, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_DDNS_Account);
		LivePtzAudioJobTest.Press(Box(network, 0));
		Edit(network, 2).setText("porch");
		Save(1284, b -> Short(b, 2) == 1 && Holds(b, "porch"));

		network = Tab(R.string.DVR4_Configure_Network_UI_Email, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_Email_Title);
		assertEquals("127.0.0.1", Edit(network, 1).getText().toString());
		Edit(network, 5).setText("Porch alarm");
		Save(1285, b -> Holds(b, "Porch alarm"));

		network = Tab(R.string.DVR4_Configure_Network_UI_RTSP, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_RTSP_Enable);
		Edit(network, 0).setText("8554");
		Save(1287, b -> Short(b, 12) == 8554);
		Edit(network, 0).setText(" 554 ");
		Save(1287, b -> Short(b, 12) == 554);

		network = Tab(R.string.DVR4_Configure_Network_UI_FTP, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_FTP_Server_Port);
		Edit(network, 1).setText("2121");
		Save(1288, b -> Short(b, 8) == 2121);
	}

	/** The PTZ page: a decoder address above 127 is saved and shows unsigned on reload. */
	void PtzAddressIsSaved(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		PTZConfigure_DVR4 ptz = Tab(R.string.Configure_UI_Item_PTZ, PTZConfigure_DVR4.class, R.string.DVR4_Configure_PTZ_Decoder_Address);
		assertTrue(AppHarness.WaitFor(() -> !AppHarness.FindAll(m_App.Find(PTZConfigure_DVR4.class), EditText.class).isEmpty(), 10));
		ptz = m_App.Find(PTZConfigure_DVR4.class);
		assertEquals("2", Edit(ptz, 1).getText().toString());
		// an empty address keeps the device's
		Edit(ptz, 1).setText("");
		Save(2050, b -> (b[1044 + 1029] & 0xff) == 2);
		Edit(ptz, 1).setText("200");
		Save(2050, b -> (b[1044 + 1029] & 0xff) == 200);

		ClickText(R.string.Configure_UI_Item_PTZ);
		assertTrue(AppHarness.WaitFor(() -> m_App.Find(PTZConfigure_DVR4.class) != null
				&& AppHarness.FindAll(m_App.Find(PTZConfigure_DVR4.class), EditText.class).size() > 1, 10));
		assertEquals("200", Edit(m_App.Find(PTZConfigure_DVR4.class), 1).getText().toString());
	}

	/** The User page: the logged-in user's new password is saved into its account; the accounts list shows the device's accounts. */
	void PasswordIsSaved(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		AccountConfigure_DVR4 user = Tab(R.string.Configure_UI_Item_User, AccountConfigure_DVR4.class, R.string.DVR4_Configure_Account_Password_New_Password);
		assertFalse(AppHarness.FindText(user, "admin").isEmpty());
		// a confirm that differs saves nothing
		AccountConfigure_DVR4 shown = user;
		Edit(user, 1).setText("4321");
		Edit(user, 2).setText("4322");
		ClickText(R.string.Configure_Base_Save);
		assertFalse(AppHarness.FindText(shown, m_App.m_MainView.getString(R.string.Configure_Save_Failed)).isEmpty());
		Edit(user, 2).setText("4321");
		Save(1537, b -> Holds(b, "4321"));

		user = Tab(R.string.DVR4_Configure_Account_UI_Edit_Account, AccountConfigure_DVR4.class, R.string.DVR4_Configure_Account_Status);
		List<String> names = new ArrayList<String>();
		for (TextView text : AppHarness.FindAll(user, TextView.class))
			names.add(text.getText().toString().trim());
		assertTrue(names.contains("admin") && names.contains("guest"));

		// from the app's start the old password is refused and the new one logs in
		m_App.m_MainController.pause().stop().destroy();
		m_App = new AppHarness();
		m_App.Start();
		assertEquals(m_App.m_MainView.getString(R.string.usernameorpasserror), LoginJobTest.LoginMessage(m_App, "127.0.0.1:" + m_Device.GetHttpPort(), "123"));
		OpenSettings(strKind, "admin", "4321");
	}

	interface Job
	{
		void Run(String strKind) throws Exception;
	}

	/** Runs the job from the app's start on a DVR4 stand-in of 8 channels, then again on a DVR3 of 16. */
	void OnBoth(Job job) throws Exception
	{
		for (String strKind : new String[] { "DVR4", "DVR3" }) {
			if (m_Device != null) {
				m_App.m_MainController.pause().stop().destroy();
				AppHarness.LetGo();
				m_Device.stop();
				m_Device = null;
			}
			m_iChannels = strKind.equals("DVR4") ? 8 : 16;
			job.Run(strKind);
		}
	}

	@Test
	public void audioPageSavesAutoSwitch() throws Exception
	{
		OnBoth(strKind -> AudioIsSaved(strKind, strKind.equals("DVR4") ? R.string.Configure_UI_Item_Schedule : R.string.Configure_UI_Item_Live));
	}

	@Test
	public void alarmTabsAreSaved() throws Exception
	{
		OnBoth(this::AlarmTabsAreSaved);
	}

	@Test
	public void networkTabsAreSaved() throws Exception
	{
		OnBoth(this::NetworkTabsAreSaved);
	}

	@Test
	public void ptzAddressShowsUnsigned() throws Exception
	{
		OnBoth(this::PtzAddressIsSaved);
	}

	@Test
	public void userPageSavesPassword() throws Exception
	{
		OnBoth(this::PasswordIsSaved);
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

	/** The row of the User page's table that shows the name (padded as the table shows it), or null. */
	static View Row(View page, String strName)
	{
		for (TextView text : AppHarness.FindAll(page, TextView.class))
			if (text.getText().toString().trim().equals(strName))
				return (View) text.getParent();
		return null;
	}

	/** Item 1537 from the account named porch on: initial, enable, bingMAC, group, MAC[8], name ... authority at 704. */
	byte[] Porch()
	{
		byte[] b = m_Device.m_ConfigStore.get(1537);
		return Arrays.copyOfRange(b, new String(b, StandardCharsets.ISO_8859_1).indexOf("porch") - 12, b.length);
	}

	/** An extra account logs in on a DVR4; its User page adds an account with the editor, which the table and item 1537 show; Delete frees its slot. */
	@Test
	public void userPageAddsAndDeletesAccount() throws Exception
	{
		OpenSettings("DVR4", "guest", "pw");
		Tab(R.string.Configure_UI_Item_User, AccountConfigure_DVR4.class, R.string.DVR4_Configure_Account_Password_New_Password);
		AccountConfigure_DVR4 user = Tab(R.string.DVR4_Configure_Account_UI_Edit_Account, AccountConfigure_DVR4.class, R.string.DVR4_Configure_Account_Status);
		ClickText(R.string.Configure_Account_UI_Add);
		Edit(user, 0).setText("porch");
		Edit(user, 1).setText("5678");
		ClickText(R.string.Configure_OK);
		// saved with the device's channel count in its rights
		assertTrue(AppHarness.WaitFor(() -> Holds(m_Device.m_ConfigStore.get(1537), "porch") && Porch()[0] == 1
				&& Short(Porch(), 704 + 14) == m_iChannels, 10));
		ClickText(R.string.Configure_Cancel);
		assertNotNull(Row(user, "porch"));

		Row(user, "porch").performClick();
		ClickText(R.string.Configure_Account_UI_Delete);
		assertTrue(AppHarness.WaitFor(() -> Porch()[0] == 0 && Row(m_App.Find(AccountConfigure_DVR4.class), "porch") == null, 10));
	}

	/** Clicks the text of the string id in the latest dialog; returns the dialog. */
	AlertDialog InDialog(int iStringId)
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		AppHarness.FindText(dialog.getWindow().getDecorView(), m_App.m_MainView.getString(iStringId)).get(0).performClick();
		return dialog;
	}

	/** Picks the item at the position from the drop-down's list, or the item -iPosition from its end when negative. */
	static void Pick(DropView drop, int iPosition)
	{
		drop.performClick();
		ListView list = (ListView) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
		int n = iPosition < 0 ? list.getCount() + iPosition : iPosition;
		list.performItemClick(null, n, n);
		AppHarness.Idle();
	}

	/** Presses the tab's Test and waits for the tip that tells the device's answer; no waiting dialog stays up. */
	void TestAnswers(View page, int iTest, int iTip)
	{
		ClickText(iTest);
		String strTip = m_App.m_MainView.getString(iTip);
		assertTrue(AppHarness.WaitFor(() -> !AppHarness.FindText(page, strTip).isEmpty(), 10));
		assertTrue(ShadowAlertDialog.getLatestAlertDialog() == null || !ShadowAlertDialog.getLatestAlertDialog().isShowing());
	}

	static ServerSocket Listen() throws Exception
	{
		return new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
	}

	/** The Network page on a DVR4: the DDNS protocol and server URL saved twice over and shown on reload, and DDNS Test answered from the device's attempt on that server; an RTSP port above 32767 shown as typed; FTP Anonymous greying the account, on a tap and on reload. */
	@Test
	public void dvr4NetworkTabsShowWhatTheySave() throws Exception
	{
		OpenSettings("DVR4", "admin", "123");
		Tab(R.string.Configure_UI_Item_Network, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_General_DHCP);
		NetworkConfigure_DVR4 network = Tab(R.string.DVR4_Configure_Network_UI_DDNS, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_DDNS_Account);
		LivePtzAudioJobTest.Press(Box(network, 0));
		Pick(AppHarness.FindAll(network, DropView.class).get(1), 1);
		String strServer;
		try (ServerSocket ddns = Listen()) {
			strServer = "127.0.0.1:" + ddns.getLocalPort();
			Edit(network, 0).setText(strServer);
			for (int i = 0; i < 2; i++) {
				m_Device.m_ConfigStore.remove(1284);
				Save(1284, b -> DeviceSession.Le(b, 8) == 1 && Holds(b, strServer));
			}
			TestAnswers(network, R.string.DVR4_Configure_Network_DDNS_Test, R.string.Information_DVR4_Network_DDNS_Status_Available);
		}

		network = Tab(R.string.DVR4_Configure_Network_UI_RTSP, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_RTSP_Enable);
		Edit(network, 0).setText("40000");
		Save(1287, b -> (Short(b, 12) & 0xffff) == 40000);

		network = Tab(R.string.DVR4_Configure_Network_UI_FTP, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_FTP_Server_Port);
		assertTrue(Edit(network, 2).isEnabled());
		LivePtzAudioJobTest.Press(Box(network, 2));
		assertFalse(Edit(network, 2).isEnabled());
		Save(1288, b -> Short(b, 10) == 1);

		network = Tab(R.string.DVR4_Configure_Network_UI_DDNS, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_DDNS_Account);
		assertEquals("DDNS 2", AppHarness.FindAll(network, DropView.class).get(1).getText().toString());
		assertEquals(strServer, Edit(network, 0).getText().toString());
		assertEquals("", Edit(network, 3).getText().toString());
		network = Tab(R.string.DVR4_Configure_Network_UI_RTSP, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_RTSP_Enable);
		assertEquals("40000", Edit(network, 0).getText().toString());
		network = Tab(R.string.DVR4_Configure_Network_UI_FTP, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_FTP_Server_Port);
		assertFalse(Edit(network, 2).isEnabled());
	}

	/** The Network page's Email tab: Test answered from the device's attempt on the SMTP port, listening and then closed; slot 2 of the receivers shows its own receiver and is saved into slot 2; the schedule edited on its week page is saved. */
	void EmailIsTested(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		Tab(R.string.Configure_UI_Item_Network, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_General_DHCP);
		NetworkConfigure_DVR4 network = Tab(R.string.DVR4_Configure_Network_UI_Email, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_Email_Title);
		Edit(network, 8).setText("ann@example.com");
		try (ServerSocket smtp = Listen()) {
			Edit(network, 0).setText(String.valueOf(smtp.getLocalPort()));
			TestAnswers(network, R.string.DVR4_Configure_Network_Email_Test, R.string.IPCConfigure_Email_Account_Test_Succeed);
		}
		TestAnswers(network, R.string.DVR4_Configure_Network_Email_Test, R.string.IPCConfigure_Email_Account_Test_Fail);

		Pick(AppHarness.FindAll(network, DropView.class).get(0), 1);
		assertEquals("", Edit(network, 8).getText().toString());
		Edit(network, 8).setText("bob@example.com");
		// the schedule's Edit: Cancel brings Save back; Thursday all day, kept by OK for Save
		String strEdit = m_App.m_MainView.getString(R.string.DVR4_Configure_Network_Email_Edit);
		String strSave = m_App.m_MainView.getString(R.string.Configure_Base_Save);
		AppHarness.FindText(network, strEdit).get(0).performClick();
		assertTrue(AppHarness.FindText(network, strSave).isEmpty());
		ClickText(R.string.Configure_Cancel);
		assertFalse(AppHarness.FindText(network, strSave).isEmpty());
		AppHarness.FindText(network, strEdit).get(0).performClick();
		LivePtzAudioJobTest.Press(Box(network, 4));
		ClickText(R.string.Configure_OK);
		// Thursday's first period in the schedule after the 964-byte fixed part: 00:00 to 23:59, enabled
		Save(1285, b -> Holds(Arrays.copyOfRange(b, b.length - 1176, b.length - 784), "ann@example.com")
				&& Holds(Arrays.copyOfRange(b, b.length - 784, b.length - 392), "bob@example.com")
				&& b[964 + 4 + 4 * 64 + 2] == 23 && b[964 + 4 + 4 * 64 + 3] == 59 && Short(b, 964 + 4 + 4 * 64 + 4) == 1);
		// left once the save is answered, as the Basic test does: a DVR3 answers a save and an enter alike
		WaitForSaved(network);

		// the page opened again, slot 3 saved: slots 1 and 2 stay where they were
		ClickText(R.string.MainView_Image);
		ClickText(R.string.MainView_Settings);
		Tab(R.string.Configure_UI_Item_Network, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_General_DHCP);
		network = Tab(R.string.DVR4_Configure_Network_UI_Email, NetworkConfigure_DVR4.class, R.string.DVR4_Configure_Network_Email_Title);
		Pick(AppHarness.FindAll(network, DropView.class).get(0), 2);
		Edit(network, 8).setText("cy@example.com");
		Save(1285, b -> new String(b, b.length - 392 + 132, 15, StandardCharsets.ISO_8859_1).equals("cy@example.com\0")
				&& new String(b, b.length - 1176 + 132, 16, StandardCharsets.ISO_8859_1).equals("ann@example.com\0")
				&& new String(b, b.length - 784 + 132, 16, StandardCharsets.ISO_8859_1).equals("bob@example.com\0"));
	}

	@Test
	public void networkEmailTestAnswersFromTheDevice() throws Exception
	{
		OnBoth(this::EmailIsTested);
	}

	/** The Live page's camera editor and sub stream, on a DVR4 whose channel 3 is offline: each saves what it shows. */
	@Test
	public void dvr4CameraEditorAndSubStreamAreSaved() throws Exception
	{
		OpenSettingsWithOffline(4, 3);
		ChannelConfigure_DVR4 live = Tab(R.string.Configure_UI_Item_Live, ChannelConfigure_DVR4.class, R.string.DVR4_Configure_Channel_Camera_Channel_Name);
		assertEquals("CH4", Edit(live, 4).getText().toString());
		String strEdit = m_App.m_MainView.getString(R.string.DVR4_Configure_Channel_Camera_Edit);
		AppHarness.FindText(live, strEdit).get(1).performClick();
		AppHarness.Idle();
		// the title without its NUL padding; the subtitle (supported, not enabled) switched on; Show resolution off
		assertEquals("CH1", Edit(live, 0).getText().toString());
		Edit(live, 0).setText("Porch");
		LivePtzAudioJobTest.Press(Box(live, 3));
		Edit(live, 1).setText("Gate");
		LivePtzAudioJobTest.Press(Box(live, 0));
		ClickText(R.string.DVR4_Configure_Channel_Camera_OK);
		// the editor's drop-down shows the other channel's box
		AppHarness.FindText(live, strEdit).get(1).performClick();
		AppHarness.Idle();
		assertFalse(Box(live, 0).GetCheckState());
		LiveViewJobTest pictures = new LiveViewJobTest();
		pictures.m_Device = m_Device;
		ChannelConfigure_DVR4 editor = live;
		assertTrue(AppHarness.WaitFor(() -> pictures.ShownChannel(AppHarness.FindAll(editor, VideoView.class).get(0)) == 0, 10));
		Pick(AppHarness.FindAll(live, DropView.class).get(0), 1);
		assertTrue(Box(live, 0).GetCheckState());
		assertEquals("CH2", Edit(live, 0).getText().toString());
		// the preview moves to the chosen channel's picture
		assertTrue(AppHarness.WaitFor(() -> pictures.ShownChannel(AppHarness.FindAll(editor, VideoView.class).get(0)) == 1, 10));
		ClickText(R.string.DVR4_Configure_Channel_Camera_Return);
		Save(773, b -> Holds(b, "Porch") && Holds(b, "Gate") && b[9] == 1 && b[10] == 0 && b[500 + 10] == 1);

		// the sub stream shows its own rate range; its rate is saved into encode[2], the main stream's kept
		live = Tab(R.string.DVR4_Configure_Channel_UI_Encode, ChannelConfigure_DVR4.class, R.string.DVR4_Configure_Channel_Encode_Rate);
		LivePtzAudioJobTest.Press(Box(live, 1));
		DropView rate = AppHarness.FindAll(live, DropView.class).get(1);
		assertEquals("30", rate.getText().toString());
		Pick(rate, 27);
		Save(775, b -> Short(b, 8 + 72 + 4) == 28 && Short(b, 8 + 4) == 25);
	}

	/** With no channel online, the Record page's Schedule tab and the Alarm page's Sensor tab still show, and the schedules save. */
	@Test
	public void schedulesShowWithNoChannelOnline() throws Exception
	{
		OpenSettingsWithOffline(1, 1);
		Tab(R.string.Configure_UI_Item_Alarm, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Sensor_Alarm_Name);
		RecordConfigure_DVR4 record = Tab(R.string.Configure_UI_Item_Record, RecordConfigure_DVR4.class, R.string.DVR4_Configure_Record_Gereral_Enable);
		View tab = AppHarness.FindText(record, m_App.m_MainView.getString(R.string.DVR4_Configure_Record_UI_Schedule)).get(0);
		(tab.isClickable() ? tab : (View) tab.getParent()).performClick();
		assertTrue(AppHarness.WaitFor(() -> !AppHarness.FindAll(record, ChooseTimePeriodView.class).isEmpty(), 10));
		Save(1027, b -> true);
	}

	/** The Snapshot tab's schedule: a bar drawn, a day set all day with the dialog, a Defined entry, saved and shown again; the all-channels Edit sets every channel. */
	@Test
	public void dvr4SnapshotScheduleIsSaved() throws Exception
	{
		OpenSettings("DVR4", "admin", "123");
		Tab(R.string.Configure_UI_Item_Live, ChannelConfigure_DVR4.class, R.string.DVR4_Configure_Channel_Camera_Channel_Name);
		ChannelConfigure_DVR4 live = Tab(R.string.DVR4_Configure_Channel_UI_Snapshot, ChannelConfigure_DVR4.class, R.string.DVR4_Configure_Channel_Snapshot_Snap_Num);
		String strEdit = m_App.m_MainView.getString(R.string.DVR4_Configure_Channel_Snapshot_Edit);
		AppHarness.FindText(live, strEdit).get(0).performClick();
		AppHarness.Idle();
		List<ChooseTimePeriodTouchView> bars = AppHarness.FindAll(live, ChooseTimePeriodTouchView.class);
		// Monday from 00:00 to about 09:36
		ChooseTimePeriodTouchView monday = bars.get(1);
		Drag(monday, 0, 5, monday.getLayoutParams().width * 0.4f, 5);
		// Cancel closes the dialog; its OK sets Wednesday all day
		AppHarness.FindText(live, strEdit).get(0).performClick();
		assertFalse(InDialog(R.string.DVR4_Configure_Channel_Snapshot_Cancel).isShowing());
		AppHarness.FindText(live, strEdit).get(0).performClick();
		Pick(AppHarness.FindAll(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), DropView.class).get(0), 3);
		assertFalse(InDialog(R.string.DVR4_Configure_Channel_Snapshot_OK).isShowing());
		// a Defined entry of 2031-03-09 07:15 to 18:40, picked on a phone east of UTC; its row shows it
		Pick(AppHarness.FindAll(live, DropView.class).get(0), 1);
		ClickText(R.string.DVR4_Configure_Channel_Snapshot_Add);
		TimeZone zone = TimeZone.getDefault();
		TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
		try {
			List<ShowAndChooseTimeDialogView> times = AppHarness.FindAll(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), ShowAndChooseTimeDialogView.class);
			PickTime(times.get(0), 7, 15);
			PickTime(times.get(1), 18, 40);
			InDialog(R.string.DVR4_Configure_Channel_Snapshot_OK);
			assertEquals("2031-03-09 07:15:00 2031-03-09 18:40:00", DefinedRow(live));
			ClickText(R.string.DVR4_Configure_Channel_Snapshot_OK);
			// channel 1's schedule after the snap values: wDay[day][period] of 8 bytes from 36, defined from 484, its times from 488 and 504
			Save(1026, b -> b[36 + 64 + 2] == 9 && Short(b, 36 + 64 + 4) == 1 && Short(b, 36 + 64 + 12) == 0
					&& b[36 + 192 + 2] == 23 && b[36 + 192 + 3] == 59 && Short(b, 36 + 4) == 0
					&& Short(b, 484) == 1 && Short(b, 1060 + 36 + 64 + 4) == 0 && Short(b, 488) == 2031 && Short(b, 494) == 7
					&& Short(b, 498) == 0 && Short(b, 510) == 18 && Short(b, 512) == 40 && Short(b, 514) == 0);
		} finally {
			TimeZone.setDefault(zone);
		}

		// loaded again from the device
		Tab(R.string.DVR4_Configure_Channel_UI_Camera, ChannelConfigure_DVR4.class, R.string.DVR4_Configure_Channel_Camera_Channel_Name);
		live = Tab(R.string.DVR4_Configure_Channel_UI_Snapshot, ChannelConfigure_DVR4.class, R.string.DVR4_Configure_Channel_Snapshot_Snap_Num);
		AppHarness.FindText(live, strEdit).get(0).performClick();
		AppHarness.Idle();
		bars = AppHarness.FindAll(live, ChooseTimePeriodTouchView.class);
		assertTrue(bars.get(1).GetSchelude(300) && !bars.get(1).GetSchelude(700) && bars.get(3).GetSchelude(1439) && !bars.get(0).GetSchelude(0));
		// a period drawn after the load leaves the loaded one's minutes as they were
		ChooseTimePeriodTouchView loaded = bars.get(1);
		int[] before = IntStream.range(0, 1000).filter(loaded::GetSchelude).toArray();
		Drag(loaded, loaded.getLayoutParams().width * 0.7f, 5, loaded.getLayoutParams().width * 0.8f, 5);
		assertArrayEquals(before, IntStream.range(0, 1000).filter(loaded::GetSchelude).toArray());
		assertEquals(1, AppHarness.FindAll(live, ListView.class).get(0).getAdapter().getCount());
		assertEquals("2031-03-09 07:15:00 2031-03-09 18:40:00", DefinedRow(live));
		ClickText(R.string.DVR4_Configure_Channel_Snapshot_Return);

		// the all-channels Edit: Friday all day on every channel
		LivePtzAudioJobTest.Press(AppHarness.FindAll(live, UICheckBox.class).get(0));
		List<TextView> edits = AppHarness.FindText(live, strEdit);
		edits.get(edits.size() - 1).performClick();
		AppHarness.FindText(live, strEdit).get(0).performClick();
		Pick(AppHarness.FindAll(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView(), DropView.class).get(0), 5);
		InDialog(R.string.DVR4_Configure_Channel_Snapshot_OK);
		ClickText(R.string.DVR4_Configure_Channel_Snapshot_OK);
		Save(1026, b -> Short(b, 36 + 320 + 4) == 1 && Short(b, 3 * 1060 + 36 + 320 + 4) == 1);
	}

	/** Picks 2031-03-09 and the hour and minute on the time view's picker dialog. */
	static void PickTime(ShowAndChooseTimeDialogView time, int iHour, int iMinute)
	{
		AppHarness.FindAll(time, LinearLayout.class).get(0).performClick();
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		AppHarness.FindAll(picker, DatePicker.class).get(0).updateDate(2031, 2, 9);
		AppHarness.FindAll(picker, TimePicker.class).get(0).setCurrentHour(iHour);
		AppHarness.FindAll(picker, TimePicker.class).get(0).setCurrentMinute(iMinute);
		AppHarness.FindText(picker, picker.getContext().getString(R.string.AlarmView_Positive_Title)).get(0).performClick();
	}

	/** The texts of the Defined list's first row. */
	static String DefinedRow(View live)
	{
		ListView list = AppHarness.FindAll(live, ListView.class).get(0);
		List<TextView> texts = AppHarness.FindAll(list.getAdapter().getView(0, null, list), TextView.class);
		return texts.get(0).getText() + " " + texts.get(1).getText();
	}

	/** A tap on the view through the window, as a finger gives it: a view lying over it takes it first. */
	void Tap(View v)
	{
		int[] xy = new int[2];
		v.getLocationInWindow(xy);
		Drag(m_App.m_MainView.getWindow().getDecorView(), xy[0] + 5, xy[1] + 5, xy[0] + 5, xy[1] + 5);
	}

	/** A drag on the view from (x0, y0) to (x1, y1). */
	static void Drag(View v, float x0, float y0, float x1, float y1)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x1, y1, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x1, y1, 0));
		AppHarness.Idle();
	}

	/** The Alarm page's Setting, schedule Edit and Area set pages: each loads its config, OK keeps it for Save, Cancel and Return bring Save back. */
	void AlarmPagesAreKept(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		int n = m_iChannels;
		AlarmConfigure_DVR4 alarm = Tab(R.string.Configure_UI_Item_Alarm, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Sensor_Alarm_Name);
		// Setting: snapshot of channel 2 and its "all" box; channel 1's PTZ to cruise 3 instead of the preset
		ClickText(R.string.DVR4_Configure_Alarm_Sensor_Setting);
		for (int i : new int[] { 2, 0, 4 * (n + 1) + 1, 5 * n + 6, 5 * n + 7 })
			LivePtzAudioJobTest.Press(Box(alarm, i));
		Edit(alarm, 1).setText("3");
		ClickText(R.string.Configure_OK);
		// schedule: Monday all day, and the schedule box
		ClickText(R.string.DVR4_Configure_Alarm_Sensor_Edit);
		LivePtzAudioJobTest.Press(Box(alarm, 1));
		ClickText(R.string.Configure_OK);
		LivePtzAudioJobTest.Press(Box(alarm, 7 + n));
		Save(1793, b -> b[1637] == 1 && b[1629] == 1 && b[2020] == 1 && b[2024] == 1 && b[2025] == 3 && b[415] == 1
				&& b[482] == 23 && b[483] == 59 && Short(b, 484) == 1 && Short(b, 492) == 0);
		ClickText(R.string.DVR4_Configure_Alarm_Sensor_Edit);
		assertTrue(Box(alarm, 1).GetCheckState() && !Box(alarm, 0).GetCheckState());
		ClickText(R.string.Configure_Cancel);

		// Motion: an area drawn over the live picture (after a Return)
		alarm = Tab(R.string.DVR4_Configure_Alarm_UI_Motion, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Motion_Enable);
		ClickText(R.string.DVR4_Configure_Alarm_Motion_Area_Set);
		ClickText(R.string.DVR4_Configure_Channel_Camera_Return);
		assertFalse(AppHarness.FindText(alarm, m_App.m_MainView.getString(R.string.Configure_Base_Save)).isEmpty());
		ClickText(R.string.DVR4_Configure_Alarm_Motion_Area_Set);
		assertEquals(1, AppHarness.FindAll(alarm, VideoView.class).size());
		AreaView area = AppHarness.FindAll(alarm, AreaView.class).get(0);
		Drag(area, area.getWidth() / 2, area.getHeight() / 2, area.getWidth(), area.getHeight());
		ClickText(R.string.Configure_OK);
		Save(1794, b -> Short(b, 1048) > 300 && Short(b, 1052) > 300 && Short(b, 1054) > 200 && Short(b, 1060) == 0);

		// Shelter: the record channel 3 ticked on Setting, saved, and ticked again after the tab reloads
		alarm = Tab(R.string.DVR4_Configure_Alarm_UI_Shelter, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Shelter_Enable);
		ClickText(R.string.DVR4_Configure_Alarm_Shelter_Setting);
		LivePtzAudioJobTest.Press(Box(alarm, n + 4));
		ClickText(R.string.Configure_OK);
		Save(1795, b -> b[1338] == 1);
		Tab(R.string.DVR4_Configure_Alarm_UI_Motion, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Motion_Enable);
		alarm = Tab(R.string.DVR4_Configure_Alarm_UI_Shelter, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Shelter_Enable);
		ClickText(R.string.DVR4_Configure_Alarm_Shelter_Setting);
		assertTrue(Box(alarm, n + 4).GetCheckState() && !Box(alarm, n + 3).GetCheckState());
		ClickText(R.string.Configure_Cancel);
	}

	/** The Alarm tabs: a sensor name without its padding, a channel's values after Default, a motion hold time from its own list, an exception type other than the first. */
	void AlarmTabsSaveWhatTheyShow(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		AlarmConfigure_DVR4 alarm = Tab(R.string.Configure_UI_Item_Alarm, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Sensor_Alarm_Name);
		assertEquals("Sensor 1", Edit(alarm, 0).getText().toString());
		Pick(AppHarness.FindAll(alarm, DropView.class).get(0), 2);
		Edit(alarm, 0).setText("Gate");
		ClickText(R.string.Configure_Base_Default);
		EditText name = Edit(alarm, 0);
		assertTrue(AppHarness.WaitFor(() -> name.getText().toString().equals("Sensor 3"), 10));
		Save(1793, b -> new String(b, 2 * b.length / m_iChannels + 84, 9, StandardCharsets.ISO_8859_1).equals("Sensor 3\0"));

		alarm = Tab(R.string.DVR4_Configure_Alarm_UI_Motion, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Motion_Enable);
		Pick(AppHarness.FindAll(alarm, DropView.class).get(1), 120);
		Save(1794, b -> Short(b, 14) == 120);

		alarm = Tab(R.string.DVR4_Configure_Alarm_UI_OtherAlarm, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Other_Disk_Alarm);
		Pick(AppHarness.FindAll(alarm, DropView.class).get(0), 2);
		LivePtzAudioJobTest.Press(Box(alarm, 0));
		Save(1797, b -> b[4 + 2 * 176 + 4] == 1 && b[4 + 4] == 0);
	}

	@Test
	public void alarmPagesKeepWhatTheyShow() throws Exception
	{
		OnBoth(this::AlarmPagesAreKept);
	}

	/** Eight separate periods, a day's most, drawn on Saturday on the Sensor and Video tampering week pages are saved, and all come back when the tab loads again. */
	@Test
	public void alarmWeekPagesKeepEightSaturdayPeriods() throws Exception
	{
		OpenSettings("DVR4", "admin", "123");
		Tab(R.string.Configure_UI_Item_Alarm, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_Sensor_Alarm_Name);
		// tab, its label, its item, the 8th Saturday period's enable in channel 1's data (schedule at 412 or 16, Saturday 388 into it)
		int[][] tabs = { { R.string.DVR4_Configure_Alarm_UI_Sensor, R.string.DVR4_Configure_Alarm_Sensor_Alarm_Name, 1793, 412 + 388 + 60 },
				{ R.string.DVR4_Configure_Alarm_UI_Shelter, R.string.DVR4_Configure_Alarm_Shelter_Enable, 1795, 16 + 388 + 60 } };
		for (int[] tab : tabs) {
			AlarmConfigure_DVR4 alarm = Tab(tab[0], AlarmConfigure_DVR4.class, tab[1]);
			ChooseTimePeriodView saturday = Saturday(alarm);
			int w = saturday.getLayoutParams().width;
			for (int i = 0; i < 8; i++)
				Drag(saturday, w * (2 * i + 1) / 17f, 5, w * (2 * i + 2) / 17f, 5);
			assertEquals(8, IntStream.range(1, 1440).filter(k -> saturday.GetSchelude(k) && !saturday.GetSchelude(k - 1)).count());
			int[] drawn = Minutes(saturday);
			ClickText(R.string.Configure_OK);
			Save(tab[2], b -> Short(b, tab[3]) == 1);
			Tab(R.string.DVR4_Configure_Alarm_UI_VideoLoss, AlarmConfigure_DVR4.class, R.string.DVR4_Configure_Alarm_VideoLoss_To_Buzzer);
			alarm = Tab(tab[0], AlarmConfigure_DVR4.class, tab[1]);
			ChooseTimePeriodView loaded = Saturday(alarm);
			assertArrayEquals(drawn, Minutes(loaded));
			// the last period cut from its middle leaves the minutes of the seven before it as they were
			Drag(loaded, w * 15.5f / 17, 5, w, 5);
			int iCut = 1440 * 15 / 17;
			assertArrayEquals(Arrays.stream(drawn).filter(k -> k < iCut).toArray(), Arrays.stream(Minutes(loaded)).filter(k -> k < iCut).toArray());
			ClickText(R.string.Configure_Cancel);
		}
	}

	/** Opens the tab's schedule page (its first Edit); returns Saturday's bar. */
	ChooseTimePeriodView Saturday(View alarm)
	{
		AppHarness.FindText(alarm, m_App.m_MainView.getString(R.string.DVR4_Configure_Alarm_Sensor_Edit)).get(0).performClick();
		AppHarness.Idle();
		List<ChooseTimePeriodView> bars = AppHarness.FindAll(alarm, ChooseTimePeriodView.class);
		return bars.get(bars.size() - 1);
	}

	/** The minutes the bar shows set. */
	static int[] Minutes(ChooseTimePeriodView bar)
	{
		return IntStream.range(0, 1440).filter(bar::GetSchelude).toArray();
	}

	@Test
	public void alarmTabsSaveWhatTheyShow() throws Exception
	{
		OnBoth(this::AlarmTabsSaveWhatTheyShow);
	}

	/** Basic: max online, screen saver and reboot time saved (Default reloads them); daylight saving of the last zone saved and loaded; a hand-set time saved by Save now, whose waiting dialog closes. */
	void BasicValuesAreSaved(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		BasicConfigure_DVR4 basic = Tab(R.string.Configure_UI_Item_Basic, BasicConfigure_DVR4.class, R.string.DVR4_Configure_Basic_General_Max_Online);
		// an empty device ID saves nothing
		String strID = Edit(basic, 1).getText().toString();
		Edit(basic, 1).setText("");
		ClickText(R.string.Configure_Base_Save);
		Edit(basic, 1).setText(strID);
		Edit(basic, 2).setText("5");
		Edit(basic, 3).setText("7");
		Edit(basic, 4).setText("3:05");
		Save(260, b -> Short(b, 4) == 5 && Short(b, 18) == 3 && Short(b, 20) == 5);
		assertEquals(7 * 60, Short(m_Device.m_ConfigStore.get(257), 12 + 272));
		// the first CVBS, VGA and HDMI outputs keep their types
		byte[] out = m_Device.m_ConfigStore.get(257);
		assertEquals("1 2 3", Short(out, 12 + 16) + " " + Short(out, 12 + 80) + " " + Short(out, 12 + 160));
		ClickText(R.string.Configure_Base_Default);
		assertTrue(AppHarness.WaitFor(() -> Edit(m_App.Find(BasicConfigure_DVR4.class), 4).getText().toString().equals("0:00"), 10));

		basic = Tab(R.string.DVR4_Configure_Basic_UI_Date_Time, BasicConfigure_DVR4.class, R.string.DVR4_Configure_Basic_DT_Server_Address);
		Pick(AppHarness.FindAll(basic, DropView.class).get(2), -1);
		assertTrue(Box(basic, 0).GetCheckState());
		Save(259, b -> Short(b, 16) == 76 && Holds(b, "UTC-13:00:00UTC-14:00:00,M9.5.0/00:00:00,M4.1.0/01:00:00"));
		LivePtzAudioJobTest.Press(Box(basic, 0));
		Save(259, b -> Holds(b, "UTC-13:00:00\0"));
		Tab(R.string.DVR4_Configure_Basic_UI_General, BasicConfigure_DVR4.class, R.string.DVR4_Configure_Basic_General_Max_Online);
		basic = Tab(R.string.DVR4_Configure_Basic_UI_Date_Time, BasicConfigure_DVR4.class, R.string.DVR4_Configure_Basic_DT_Server_Address);
		assertFalse(Box(basic, 0).GetCheckState());

		LivePtzAudioJobTest.Press(Box(basic, 2));
		Edit(basic, 3).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		int[] wheels = { R.id.yearwheel, R.id.monthwheel, R.id.daywheel, R.id.hourwheel, R.id.minutewheel, R.id.secondwheel };
		// the picker opens at the phone's date
		assertEquals(Calendar.getInstance().get(Calendar.YEAR), ((WheelView) picker.findViewById(R.id.yearwheel)).getCurrentItem());
		int[] picked = { 2030, 5, 14, 13, 45, 30 };
		for (int i = 0; i < wheels.length; i++)
			((WheelView) picker.findViewById(wheels[i])).setCurrentItem(picked[i]);
		picker.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		AppHarness.Idle();
		assertEquals("2030-6-15 13:45:30", Edit(basic, 3).getText().toString());
		ClickText(R.string.DVR4_Configure_Basic_Save_now);
		AlertDialog waiting = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(AppHarness.WaitFor(() -> !waiting.isShowing(), 10));
		if (strKind.equals("DVR4")) {
			WaitForSaved(basic);
			byte[] time = m_Device.m_LocalTime;
			assertEquals("2030 6 15 13 45 30", Short(time, 0) + " " + Short(time, 2) + " " + Short(time, 4) + " " + Short(time, 6) + " "
					+ Short(time, 8) + " " + Short(time, 10));
		}
		else
			assertFalse(AppHarness.FindText(basic, m_App.m_MainView.getString(R.string.Configure_Save_Failed)).isEmpty());
	}

	@Test
	public void basicValuesAreSaved() throws Exception
	{
		OnBoth(this::BasicValuesAreSaved);
	}

	/** Day d's first period of channel ch in a schedule item's data, {first minute, last minute}, or null when off. */
	static int[] Period(byte[] b, int ch, int d)
	{
		int o = ch * 1028 + 4 + d * 64;
		return Short(b, o + 4) == 0 ? null : new int[] { b[o] * 60 + b[o + 1], b[o + 2] * 60 + b[o + 3] };
	}

	/** Record: Default shows the device's ticks and the boxes still answer; a schedule edited on channel 3 is saved there, a removed period goes, a type switch keeps the edits and adds no minute. */
	void RecordIsSaved(String strKind) throws Exception
	{
		OpenSettings(strKind, "admin", "123");
		List<UICheckBox> boxes = OpenRecord();
		LivePtzAudioJobTest.Press(boxes.get(0));
		ClickText(R.string.Configure_Base_Default);
		assertTrue(AppHarness.WaitFor(() -> !boxes.get(0).GetCheckState(), 10));
		LivePtzAudioJobTest.Press(boxes.get(1));
		Save(1025, b -> b[1] == 0 && b[3] == 1);

		RecordConfigure_DVR4 record = m_App.Find(RecordConfigure_DVR4.class);
		// the page's Schedule tab, named as a settings row
		View tab = AppHarness.FindText(record, m_App.m_MainView.getString(R.string.DVR4_Configure_Record_UI_Schedule)).get(0);
		(tab.isClickable() ? tab : (View) tab.getParent()).performClick();
		assertTrue(AppHarness.WaitFor(() -> !AppHarness.FindAll(record, ChooseTimePeriodView.class).isEmpty(), 10));
		Pick(AppHarness.FindAll(record, DropView.class).get(0), 2);
		LivePtzAudioJobTest.Press(Box(record, 5));
		ChooseTimePeriodView tuesday = AppHarness.FindAll(record, ChooseTimePeriodView.class).get(2);
		int w = tuesday.getLayoutParams().width;
		Drag(tuesday, w / 4, 5, w / 2, 5);
		int[] minutes = Minutes(tuesday);
		int[] period = { minutes[0], minutes[minutes.length - 1] };
		assertTrue(period[0] > 0 && period[1] < 1439);
		Save(1027, b -> Arrays.equals(Period(b, 2, 1), new int[] { 0, 1439 }) && Arrays.equals(Period(b, 2, 2), period)
				&& Period(b, 0, 1) == null);

		LivePtzAudioJobTest.Press(Box(record, 5));
		LivePtzAudioJobTest.Press(Box(record, 2));
		LivePtzAudioJobTest.Press(Box(record, 0));
		Save(1027, b -> Period(b, 2, 1) == null && Arrays.equals(Period(b, 2, 2), period));
	}

	@Test
	public void recordPageSavesWhatItShows() throws Exception
	{
		OnBoth(this::RecordIsSaved);
	}

	/** Display › Video: Four panes with a channel chosen on each wheel are saved into item 513 and show when the page opens again. */
	void VideoIsSaved(String strKind) throws Exception
	{
		int iRow = strKind.equals("DVR4") ? R.string.Configure_UI_Item_Schedule : R.string.Configure_UI_Item_Live;
		int[] channels = { 3, 1, 2, 1 };
		OpenSettings(strKind, "admin", "123");
		DisplayConfigure_DVR4 display = Tab(iRow, DisplayConfigure_DVR4.class, R.string.DVR4_Configure_Display_Audio_Volume);
		ClickText(R.string.DVR4_Configure_Display_UI_Video);
		AppHarness.FindAll(display, ImageButton.class).get(1).performClick();
		List<WheelVideoView> panes = AppHarness.FindAll(display, WheelVideoView.class);
		assertEquals(4, panes.size());
		// the panes' area ends within the page
		View area = (View) panes.get(0).getParent();
		AbsoluteLayout.LayoutParams at = (AbsoluteLayout.LayoutParams) area.getLayoutParams();
		assertTrue(at.y + at.height <= ((View) area.getParent()).getLayoutParams().height);
		for (int i = 0; i < 4; i++)
			AppHarness.FindAll(panes.get(i), WheelView.class).get(0).setCurrentItem(channels[i]);
		Save(513, b -> Short(b, 16) == 4 && Short(b, 24) == 4 && b[32] == 3 && b[33] == 1 && b[34] == 2 && b[35] == 1);

		display = Tab(iRow, DisplayConfigure_DVR4.class, R.string.DVR4_Configure_Display_Audio_Volume);
		ClickText(R.string.DVR4_Configure_Display_UI_Video);
		panes = AppHarness.FindAll(display, WheelVideoView.class);
		assertEquals(4, panes.size());
		for (int i = 0; i < 4; i++)
			assertEquals(channels[i], panes.get(i).GetValue());
	}

	@Test
	public void displayVideoSavesFourPanes() throws Exception
	{
		OnBoth(this::VideoIsSaved);
	}
}
