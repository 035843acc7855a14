package com.beldevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.Spinner;

import java.util.Calendar;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.beldevo.network.GL2JNIView;
import com.beldevo.skin.ShowAndChooseTimeDialogView;
import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.PlaybackViewLayout;
import com.beldevo.ui.VideoView;
import com.provisionhd.hd.R;

import stubs.device.DeviceStandIn;

/** The Playback tab: search the device's recordings for a channel and a span, play one, stop. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PlaybackJobTest {

	DeviceStandIn m_Device;
	AppHarness m_App;

	@After
	public void tearDown()
	{
		AppHarness.LetGo();
		if (m_Device != null)
			m_Device.stop();
	}

	/** Logs in to a stand-in of the kind with four channels and opens the tab named by the string. */
	static AppHarness OpenTab(DeviceStandIn device, int iTabName, Class<? extends View> type) throws Exception
	{
		device.start();
		AppHarness app = new AppHarness();
		app.Start();
		app.Login("127.0.0.1:" + device.GetHttpPort(), "admin", "123");
		// Login lands on the live view, which can take a while, so it gets the longest wait.
		assertTrue(AppHarness.WaitFor(() -> app.Find(LiveViewLayout.class) != null, 20));
		// The first view showing the tab's title is clicked.
		AppHarness.FindText(app.Root(), app.m_MainView.getString(iTabName)).get(0).performClick();
		assertTrue(AppHarness.WaitFor(() -> app.Find(type) != null, 5));
		return app;
	}

	/** Sets the span to yesterday, from and to the given hours, opens the start's picker and cancels it, and presses Search. */
	void Search(PlaybackViewLayout layout, int iFromHour, int iToHour)
	{
		Calendar c = Calendar.getInstance();
		c.add(Calendar.DAY_OF_MONTH, -1);
		List<ShowAndChooseTimeDialogView> times = AppHarness.FindAll(layout, ShowAndChooseTimeDialogView.class);
		// Calendar months are zero-based, and the view takes them as Calendar gives them; seconds
		// and minutes are zero.
		times.get(0).SetData(new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), iFromHour, 0, 0 });
		times.get(1).SetData(new int[] { c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DATE), iToHour, 0, 0 });
		// The third child of the start view opens its picker; cancelling it must leave the values
		// set above in place before Search reads them.
		times.get(0).getChildAt(2).performClick();
		View picker = ShadowDialog.getLatestDialog().getWindow().getDecorView();
		AppHarness.FindText(picker, m_App.m_MainView.getString(R.string.AlarmView_Negative_Title)).get(0).performClick();
		AppHarness.FindText(layout, m_App.m_MainView.getString(R.string.Playback_Search)).get(0).performClick();
	}

	/** The number of white blocks at the top left of a picture: the stand-in draws channel+1. */
	static int Blocks(Bitmap shown)
	{
		int n = 0;
		// Sample points are given for a 352 by 288 picture and scaled to the bitmap, so block n is
		// tested at x = (24 + 20n) * width / 352. On a 704-wide picture, block 1 sits at 88.
		// Counting stops at the first dark block or at 16.
		while (n < 16 && Color.green(shown.getPixel((24 + n * 20) * shown.getWidth() / 352, 48 * shown.getHeight() / 288)) > 200)
			n++;
		return n;
	}

	static Bitmap Shown(View view)
	{
		// createBitmap refuses a zero size, and an unlaid-out view has one, so each side is at
		// least 1.
		Bitmap shown = Bitmap.createBitmap(Math.max(1, view.getWidth()), Math.max(1, view.getHeight()), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		return shown;
	}

	void SearchPlayStop(String strKind, int iFound) throws Exception
	{
		m_Device = new DeviceStandIn(strKind, 0, "admin", "123", 4);
		m_App = OpenTab(m_Device, R.string.MainView_Playback, PlaybackViewLayout.class);
		PlaybackViewLayout layout = m_App.Find(PlaybackViewLayout.class);
		ListView list = AppHarness.FindAll(layout, ListView.class).get(0);

		Search(layout, 0, 0);
		String strNone = m_App.m_MainView.getString(R.string.Playback_No_Record);
		assertTrue(AppHarness.WaitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
				&& ShadowAlertDialog.getLatestAlertDialog().isShowing()
				&& strNone.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())), 5));
		ShadowAlertDialog.getLatestAlertDialog().dismiss();
		assertEquals(0, list.getAdapter().getCount());

		// Spinner position 2 is the channel whose list rows start with "CH3 ".
		AppHarness.FindAll(layout, Spinner.class).get(0).setSelection(2);
		Search(layout, 0, 23);
		assertTrue(AppHarness.WaitFor(() -> list.getAdapter().getCount() == iFound, 5));
		for (int i = 0; i < iFound; i++)
			assertTrue(list.getAdapter().getItem(i).toString().startsWith("CH3 "));

		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		GL2JNIView picture = AppHarness.FindAll(AppHarness.FindAll(layout, VideoView.class).get(0), GL2JNIView.class).get(0);
		assertTrue(AppHarness.WaitFor(() -> Blocks(Shown(picture)) == 3, 10));
		AppHarness.Screenshot(m_App.m_MainView, "playback_" + strKind);

		AppHarness.FindText(layout, m_App.m_MainView.getString(R.string.Playback_Stop)).get(0).performClick();
		// A wait on a condition that never holds serves as a one-second pause while the app keeps
		// running.
		AppHarness.WaitFor(() -> false, 1);
		int iSent = m_Device.m_PlaybackFrames.get();
		Bitmap stopped = Shown(picture);
		AppHarness.WaitFor(() -> false, 1);
		assertEquals(iSent, m_Device.m_PlaybackFrames.get());
		assertTrue(stopped.sameAs(Shown(picture)));
	}

	@Test
	public void dvr4SearchPlayStop() throws Exception
	{
		SearchPlayStop("DVR4", 2);
	}

	@Test
	public void dvr3SearchPlayStop() throws Exception
	{
		SearchPlayStop("DVR3", 2);
	}
}
