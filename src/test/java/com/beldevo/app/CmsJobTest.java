package com.beldevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;
import java.util.TreeSet;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.beldevo.network.GL2JNIView;
import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.ServerListViewLayout2;
import com.beldevo.ui.VideoView;
import com.provisionhd.hd.R;

import stubs.device.DeviceStandIn;

/** CMS mode from the live view's device panel: channels of two devices, and a favourite group of them. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CmsJobTest {

	/**
	 * View ids looked up in the device panel: CLICK_REMAIN plays the chosen channels and CLICK_CMS
	 * turns CMS mode on.
	 */
	static final int CLICK_REMAIN = 4097 + 4, CLICK_CMS = 4097 + 8;

	/**
	 * Shop is the device logged in to; Home is only reached through CMS.
	 */
	DeviceStandIn m_Shop, m_Home;
	AppHarness m_App;
	LiveViewLayout m_Live;
	ServerListViewLayout2 m_List;

	@Before
	public void clearSavedDevices()
	{
		// listFiles gives null when the folder does not exist, hence the guard; emptying it makes
		// StartCms add Shop and Home to an empty list, in that order.
		File[] files = RuntimeEnvironment.getApplication().getFilesDir().listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
	}

	@After
	public void tearDown()
	{
		// logs off (CMS off, every device let go) so that nothing of this run reaches the next tests
		AppHarness.LetGo();
		if (m_Shop != null)
			m_Shop.stop();
		if (m_Home != null)
			m_Home.stop();
	}

	@Test
	public void chosenChannelsOfTwoDevicesPlay() throws Exception
	{
		StartCms();
		OpenRow(R.string.Live_ServerList);
		// all of the login device's channels play: its device check clears them
		ServerListJobTest.Click(m_List.findViewWithTag("0"));
		// Channels are zero-based here and one-based in titles: Shop channel 1 shows as "Shop
		// CH2", Home channel 2 as "Home CH3".
		ChooseChannel(0, 1);
		ChooseChannel(1, 2);
		AppHarness.Screenshot(m_App.m_MainView, "cms_chosen");
		ServerListJobTest.Click(m_List.findViewById(CLICK_REMAIN));
		// Compared as a sorted set, so window order does not matter, while exact equality also
		// proves Shop's other channels stopped.
		boolean bPlayed = AppHarness.WaitFor(() -> Playing().equals(new TreeSet<String>(List.of("Shop CH2", "Home CH3"))), 20);
		AppHarness.Screenshot(m_App.m_MainView, "cms_played");
		// Passing Playing() as the message shows which titles were seen when the check fails.
		assertTrue(Playing().toString(), bPlayed);
	}

	@Test
	public void favouriteGroupIsMadeRenamedAndPlayed() throws Exception
	{
		StartCms();
		OpenRow(R.string.Live_Favorite_Group_List);
		// A group's settings row shows its channel count in parentheses, "(0)" for the new empty
		// group.
		ServerListJobTest.Click(AppHarness.FindText(m_List, m_App.m_MainView.getString(R.string.Live_Setting) + "(0)").get(0));
		// Shop channel 3 and Home channel 0 become "Shop CH4" and "Home CH1" below.
		ChooseChannel(0, 3);
		ChooseChannel(1, 0);
		EditText title = AppHarness.FindAll(m_List, EditText.class).get(0);
		// The test later finds the group by "Garage", without the surrounding spaces.
		title.setText(" Garage ");
		AppHarness.Screenshot(m_App.m_MainView, "cms_group_set");
		ServerListJobTest.Click(m_List.findViewById(ServerListJobTest.CLICK_RETURN));
		ServerListJobTest.Click(AppHarness.FindText(m_List, "Garage").get(0));
		boolean bPlayed = AppHarness.WaitFor(() -> Playing().equals(new TreeSet<String>(List.of("Shop CH4", "Home CH1"))), 20);
		AppHarness.Screenshot(m_App.m_MainView, "cms_group_played");
		assertTrue(Playing().toString(), bPlayed);
		assertTrue(ServerListJobTest.Shows(m_List, m_App.m_MainView.getString(R.string.Live_Setting) + "(2)"));

		// Home edited to Shop's address is refused, and its channel stays in the group
		ServerListJobTest.Click(m_List.findViewById(ServerListJobTest.CLICK_RETURN));
		OpenRow(R.string.Live_ServerList);
		// The list is put into Modify mode before Home's edit icon is tapped.
		ServerListJobTest.Click(m_List.findViewById(ServerListJobTest.CLICK_MODIFY));
		ServerListJobTest.Click(ServerListJobTest.EditIcon(m_List, "Home", 0));
		ServerListJobTest.SaveForm(m_App, "Home", Address(m_Shop));
		// Saving Home with Shop's address must raise the device_already_exist alert, which is
		// dismissed before going back.
		assertEquals(m_App.m_MainView.getString(R.string.device_already_exist), shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		ShadowDialog.getLatestDialog().dismiss();
		// Two returns leave the edit mode and then the device list.
		ServerListJobTest.Click(m_List.findViewById(ServerListJobTest.CLICK_RETURN));
		ServerListJobTest.Click(m_List.findViewById(ServerListJobTest.CLICK_RETURN));
		OpenRow(R.string.Live_Favorite_Group_List);
		assertTrue(ServerListJobTest.Shows(m_List, m_App.m_MainView.getString(R.string.Live_Setting) + "(2)"));
	}

	/** Two devices saved through the Add form, log in to the first, open the device panel and turn CMS on. */
	void StartCms() throws Exception
	{
		m_Shop = new DeviceStandIn("DVR4", 0, "admin", "123", 4);
		m_Shop.start();
		m_Home = new DeviceStandIn("DVR3", 0, "admin", "123", 4);
		m_Home.start();
		m_App = new AppHarness();
		m_App.Start();
		// Devices are added in the login list's Modify mode; the two returns then leave edit mode
		// and the list, as in the test above.
		ServerListViewLayout2 login = ServerListJobTest.OpenList(m_App);
		ServerListJobTest.Click(login.findViewById(ServerListJobTest.CLICK_MODIFY));
		ServerListJobTest.AddDevice(m_App, login, "Shop", Address(m_Shop));
		ServerListJobTest.AddDevice(m_App, login, "Home", Address(m_Home));
		ServerListJobTest.Click(login.findViewById(ServerListJobTest.CLICK_RETURN));
		ServerListJobTest.Click(login.findViewById(ServerListJobTest.CLICK_RETURN));
		m_App.Login(Address(m_Shop), "admin", "123");
		// m_Live is assigned inside the wait, and login counts as done once all four of Shop's
		// channels are playing.
		assertTrue(AppHarness.WaitFor(() -> (m_Live = m_App.Find(LiveViewLayout.class)) != null && Playing().size() == 4, 20));
		// The first ServerListViewLayout2 inside the live view is the device panel that every
		// other helper searches.
		m_List = AppHarness.FindAll(m_Live, ServerListViewLayout2.class).get(0);
		ServerListJobTest.Click(m_List.findViewById(CLICK_CMS));
	}

	/** Taps the panel's row that shows the text. */
	void OpenRow(int iText)
	{
		// The label's parent is tapped, because the row layout, not its text, takes the click.
		ServerListJobTest.Click((View) AppHarness.FindText(m_List, m_App.m_MainView.getString(iText)).get(0).getParent());
	}

	static String Address(DeviceStandIn device)
	{
		return "127.0.0.1:" + device.GetHttpPort();
	}

	/** Expands the device row and touches the channel's check image. */
	void ChooseChannel(int iDevice, int iChannel)
	{
		ExpandableListView list = AppHarness.FindAll(m_List, ExpandableListView.class).get(0);
		list.expandGroup(iDevice);
		AppHarness.Idle();
		// Check images are tagged "device@channel", e.g. "1@2" for Home's third channel.
		String strTag = iDevice + "@" + iChannel;
		// a device's channels are listed once CMS has logged in to it
		assertTrue(strTag, AppHarness.WaitFor(() -> Check(list, strTag) != null, 20));
		// Only a touch-down is sent, with the same down and event time, at 2,2 inside the check
		// image.
		long t = SystemClock.uptimeMillis();
		LiveViewJobTest.Send(Check(list, strTag), t, t, MotionEvent.ACTION_DOWN, 2, 2);
	}

	static ImageView Check(ExpandableListView list, String strTag)
	{
		// The first ImageView whose tag equals the string is returned; null lets WaitFor keep
		// polling until the channel rows exist.
		for (ImageView v : AppHarness.FindAll(list, ImageView.class))
			if (strTag.equals(v.getTag()))
				return v;
		return null;
	}

	/** The title of each window that draws its channel's picture. */
	TreeSet<String> Playing()
	{
		// Titles are matched by the localised channel prefix, so other text in the window is
		// ignored.
		String strCh = m_App.m_MainView.getString(R.string.MediaPlayer_CH);
		TreeSet<String> playing = new TreeSet<String>();
		for (VideoView v : AppHarness.FindAll(m_Live, VideoView.class))
			if (v.getVideoChannel() != -1 && v.getWidth() > 0 && ShowsItsChannel(v))
				for (TextView t : AppHarness.FindAll(v, TextView.class))
					if (t.getText().toString().contains(strCh))
						playing.add(t.getText().toString());
		return playing;
	}

	/** The window draws the stand-in's background colour of its channel. */
	static boolean ShowsItsChannel(VideoView v)
	{
		List<GL2JNIView> views = AppHarness.FindAll(v, GL2JNIView.class);
		// Views smaller than 8 by 8 pixels are refused before a bitmap is made for them.
		if (views.isEmpty() || views.get(0).getWidth() < 8 || views.get(0).getHeight() < 8)
			return false;
		GL2JNIView gl = views.get(0);
		Bitmap bitmap = Bitmap.createBitmap(gl.getWidth(), gl.getHeight(), Bitmap.Config.ARGB_8888);
		gl.draw(new Canvas(bitmap));
		// The sample point sits near the top-right corner: a 640 by 360 view is read at 620, 18.
		int argb = bitmap.getPixel(gl.getWidth() * 97 / 100, gl.getHeight() * 5 / 100), e = LiveViewJobTest.Expected(v.getVideoChannel()), d = 0;
		// Shifts 0, 8 and 16 take the blue, green and red bytes of ARGB, so alpha is ignored.
		for (int s = 0; s < 24; s += 8) {
			int c = ((argb >> s) & 0xff) - ((e >> s) & 0xff);
			d += c * c;
		}
		// The summed squares must stay under 1200: off by 10 in each colour gives 300 and passes,
		// off by 35 in one colour gives 1225 and fails.
		return d < 20 * 20 * 3;
	}
}
