package com.beldevo.app;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowAudioTrack;
import org.robolectric.util.ReflectionHelpers;

import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.VideoView;
import com.provisionhd.hd.R;

import stubs.device.DeviceStandIn;

/** The live view's PTZ panel, listening to a channel and talking to the device. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LivePtzAudioJobTest {

	DeviceStandIn m_Device;
	AppHarness m_App = new AppHarness();
	LiveViewLayout m_Live;

	ShadowAudioTrack.OnAudioDataWrittenListener m_Listener;

	@After
	public void tearDown()
	{
		AppHarness.LetGo();
		if (m_Listener != null)
			ShadowAudioTrack.removeAudioDataListener(m_Listener);
		ShadowAudioRecord.clearSource();
		if (m_Device != null)
			m_Device.stop();
	}

	/** Logs in to a stand-in of the kind and waits for the live view's first window to play. */
	void OpenLive(String strKind) throws Exception
	{
		m_Device = new DeviceStandIn(strKind, 0, "admin", "123", 4);
		m_Device.start();
		m_App.Start();
		m_App.Login("127.0.0.1:" + m_Device.GetHttpPort(), "admin", "123");
		assertTrue(AppHarness.WaitFor(() -> m_App.Find(LiveViewLayout.class) != null
				&& m_App.Find(VideoView.class).getServerBase() != null, 20));
		m_Live = m_App.Find(LiveViewLayout.class);
	}

	View Field(String strName)
	{
		return ReflectionHelpers.getField(m_Live, strName);
	}

	/** The shown image views under root drawn from the drawable. */
	static List<ImageView> FindImage(View root, int iDrawable)
	{
		List<ImageView> found = new ArrayList<ImageView>();
		for (ImageView v : AppHarness.FindAll(root, ImageView.class))
			if (v.getDrawable() != null && shadowOf(v.getDrawable()).getCreatedFromResId() == iDrawable)
				found.add(v);
		return found;
	}

	/** A finger pressed on the view and lifted. */
	static void Press(View v)
	{
		long t = SystemClock.uptimeMillis();
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 5, 5, 0));
		AppHarness.Idle();
	}

	@Test
	public void ptzPanelCommandsReachDvr4() throws Exception
	{
		PtzPanel("DVR4");
	}

	@Test
	public void ptzPanelCommandsReachDvr3() throws Exception
	{
		PtzPanel("DVR3");
	}

	void PtzPanel(String strKind) throws Exception
	{
		OpenLive(strKind);
		// a DVR3 tells its presets and cruises after login; the panel opens once they are read
		assertTrue(AppHarness.WaitFor(() -> !strKind.equals("DVR3")
				|| !m_App.Find(VideoView.class).getServerBase().GetNeedRequestPtz(), 5));
		Field("m_iPTZButton").performClick();
		AppHarness.Idle();
		View panel = Field("m_iPTZLayout");
		assertEquals(View.VISIBLE, panel.getVisibility());
		((SeekBar) Field("m_PTZSpeedBar")).setProgress(6);
		Press(FindImage(panel, R.drawable.ptz_left).get(0));
		((SeekBar) Field("m_PTZPresetBar")).setProgress(5);
		Press(Field("m_PTZPresetBarRun"));
		((SeekBar) Field("m_PTZCruiseBar")).setProgress(1);
		Press(Field("m_PTZCruiseBarRun"));
		Press(Field("m_PTZCruiseBarStop"));
		AppHarness.Screenshot(m_App.m_MainView, "live_ptz_" + strKind);
		// {channel, command, index, speed}: left and its stop at the speed set, preset 5 go,
		// cruise 1 run and stop; a run or stop button repeats its command on release
		int[][] expected = { { 0, 1, 0, 6 }, { 0, 0, 0, 6 }, { 0, 16, 5, 6 }, { 0, 22, 1, 6 }, { 0, 23, 1, 6 } };
		assertTrue(AppHarness.WaitFor(() -> Distinct(m_Device.m_PtzCommands).size() >= expected.length, 5));
		assertArrayEquals(expected, Distinct(m_Device.m_PtzCommands).toArray());
	}

	/** The commands with each run of repeats as one. */
	static List<int[]> Distinct(List<int[]> commands)
	{
		List<int[]> distinct = new ArrayList<int[]>();
		for (int[] c : commands)
			if (distinct.isEmpty() || !Arrays.equals(distinct.get(distinct.size() - 1), c))
				distinct.add(c);
		return distinct;
	}

	/** The pitch of 16-bit little-endian PCM, from its sign changes. */
	static double Pitch(byte[] pcm)
	{
		int iChanges = 0;
		short last = 0;
		for (int i = 0; i + 1 < pcm.length; i += 2) {
			short s = (short) ((pcm[i] & 0xff) | pcm[i + 1] << 8);
			if (i > 0 && (s < 0) != (last < 0))
				iChanges++;
			last = s;
		}
		return iChanges * 8000.0 / (pcm.length / 2) / 2;
	}

	@Test
	public void audioButtonPlaysDvr4ChannelTone() throws Exception
	{
		Listen("DVR4");
	}

	@Test
	public void audioButtonPlaysDvr3ChannelTone() throws Exception
	{
		Listen("DVR3");
	}

	void Listen(String strKind) throws Exception
	{
		ByteArrayOutputStream played = new ByteArrayOutputStream();
		m_Listener = (track, data, format) -> played.write(data, 0, data.length);
		ShadowAudioTrack.addAudioDataListener(m_Listener);
		OpenLive(strKind);
		// the window of channel 3 chosen: its tone is 600 Hz, channels 1 and 2 give 400 and 500 Hz
		for (VideoView v : AppHarness.FindAll(m_Live, VideoView.class))
			if (v.getVideoChannel() == 2)
				LiveViewJobTest.Tap(v, 20, 20);
		Field("m_iAudioButton").performClick();
		assertTrue(AppHarness.WaitFor(() -> played.size() >= 8000, 5));
		assertEquals(600, Pitch(played.toByteArray()), 20);
	}

	@Test
	public void talkSendsMicrophoneToDvr4() throws Exception
	{
		Talk("DVR4");
	}

	@Test
	public void talkSendsMicrophoneToDvr3() throws Exception
	{
		Talk("DVR3");
	}

	void Talk(String strKind) throws Exception
	{
		ShadowAudioRecord.setSource(new ShadowAudioRecord.AudioRecordSource() {
			long m_lSample = 0;

			@Override
			public int readInByteArray(byte[] buffer, int offset, int size, boolean blocking)
			{
				try {
					Thread.sleep(50);
				} catch (InterruptedException e) {
					return 0;
				}
				// a 1 kHz tone
				for (int i = 0; i + 1 < size; i += 2, m_lSample++) {
					short s = (short) (8000 * Math.sin(2 * Math.PI * 1000 * m_lSample / 8000));
					buffer[offset + i] = (byte) s;
					buffer[offset + i + 1] = (byte) (s >> 8);
				}
				return size & ~1;
			}
		});
		OpenLive(strKind);
		Field("m_iTalkButton").performClick();
		AppHarness.Idle();
		AppHarness.Screenshot(m_App.m_MainView, "live_talk_" + strKind);
		View row = (View) AppHarness.FindText(m_App.Root(), "127.0.0.1:" + m_Device.GetHttpPort()).get(0).getParent();
		row.performClick();
		assertTrue(AppHarness.WaitFor(() -> m_Device.m_TalkPcm.size() >= 6400, 5));
		assertEquals(1000, Pitch(m_Device.m_TalkPcm.toByteArray()), 20);
	}
}
