package com.beldevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.view.InputDevice;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.After;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import com.beldevo.network.GL2JNIView;
import com.beldevo.network.GlobalUnit;
import com.beldevo.ui.LiveViewLayout;
import com.beldevo.ui.VideoView;
import com.provisionhd.hd.R;

import stubs.device.DeviceStandIn;

/** Live video from the app's start: display modes, channel choice, swipe and pinch, quality, snapshot, recording. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveViewJobTest {

	/**
	 * Started by LogIn and stopped in tearDown; NearestChannel also reads its channel count.
	 */
	DeviceStandIn m_Device;
	AppHarness m_App;
	/**
	 * Assigned inside LogIn's wait condition once the live view is found, so it stays null if
	 * login never reached it.
	 */
	LiveViewLayout m_Live;
	@Rule
	public TemporaryFolder m_Folder = new TemporaryFolder();

	@After
	public void tearDown()
	{
		AppHarness.LetGo();
		// The null check covers a test that failed before the live view appeared.
		if (m_Live != null)
			m_Live.ReleaseAllResource();
		if (m_Device != null)
			m_Device.stop();
	}

	@Test
	public void displayModesShowEachChannelsPicture() throws Exception
	{
		LogIn("DVR4", 16);
		// Paired by index with the window counts below.
		String[] buttons = { "m_iDisModeOne", "m_iDisModeFour", "m_iDisModeNine", "m_iDisModeSixteen" };
		int[] modes = { 1, 4, 9, 16 };
		for (int i = 0; i < modes.length; i++) {
			Press(buttons[i]);
			// Only the sixteen-window mode brings up an alert dialog whose positive button must be
			// pressed first.
			if (modes[i] > 9)
				PressOk();
			AppHarness.FindText(m_Live, m_App.m_MainView.getString(R.string.AlarmView_Positive_Title)).get(0).performClick();
			int iMode = modes[i];
			// The count of distinct channels must equal the mode, every window must draw its own
			// channel and no progress bar may remain; with the window count checked next, no
			// channel can be shown twice.
			assertTrue("mode " + iMode, AppHarness.WaitFor(() -> ShownChannels().size() == iMode && AllShowTheirChannel()
					&& AppHarness.FindAll(m_Live, ProgressBar.class).isEmpty(), 20));
			assertEquals(iMode, Windows().size());
		}
		AppHarness.Screenshot(m_App.m_MainView, "live_mode16");
	}

	@Test
	public void channelChosenInDeviceListPlaysInSelectedWindow() throws Exception
	{
		LogIn("DVR4", 16);
		// Tapping the window of channel 4 selects it, so the channel chosen from the list plays
		// there.
		VideoView window = WindowOf(4);
		Tap(window, 20, 20);
		assertTrue(window.GetSelected());
		((View) AppHarness.FindText(m_Live, m_App.m_MainView.getString(R.string.Live_ServerList)).get(0).getParent()).performClick();
		AppHarness.Idle();
		ExpandableListView list = AppHarness.FindAll(m_Live, ExpandableListView.class).get(0);
		// Clicking the first row expands the device's group into its channel rows.
		list.performItemClick(list.getChildAt(0), 0, list.getItemIdAtPosition(0));
		// The label counts from one, so "11" is channel index 10, as the wait below checks.
		String strChannel = m_App.m_MainView.getString(R.string.Configure_Record_OSD_Channel) + " 11";
		assertTrue(AppHarness.WaitFor(() -> !AppHarness.FindText(list, strChannel).isEmpty(), 5));
		Tap(AppHarness.FindText(list, strChannel).get(0), 5, 5);
		assertTrue(AppHarness.WaitFor(() -> window.getVideoChannel() == 10 && ShownChannel(window) == 10, 20));
		assertEquals(9, Windows().size());
	}

	@Test
	public void swipeShowsNextPageAndPinchEnlargesPicture() throws Exception
	{
		LogIn("DVR4", 16);
		VideoView window = WindowOf(0);
		long t = SystemClock.uptimeMillis();
		Send(window, t, t, MotionEvent.ACTION_DOWN, 300, 100);
		// The pointer index 1 is packed into the action's index bits, making this the second
		// finger's down.
		Send(window, t, t + 10, MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 300, 100, 300, 200);
		Send(window, t, t + 50, MotionEvent.ACTION_MOVE, 150, 100, 150, 200);
		Send(window, t, t + 90, MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT), 40, 100, 40, 200);
		Send(window, t, t + 100, MotionEvent.ACTION_MOVE, 30, 100);
		Send(window, t, t + 110, MotionEvent.ACTION_UP, 20, 100);
		// After the leftward drag the nine windows show channels 9 to 15 together with 0 and 1.
		assertTrue(AppHarness.WaitFor(() -> ShownChannels().equals(new TreeSet<Integer>(List.of(0, 1, 9, 10, 11, 12, 13, 14, 15)))
				&& AllShowTheirChannel(), 20));

		Press("m_iDisModeOne");
		AppHarness.FindText(m_Live, m_App.m_MainView.getString(R.string.AlarmView_Positive_Title)).get(0).performClick();
		assertTrue(AppHarness.WaitFor(() -> Windows().size() == 1 && AllShowTheirChannel(), 20));
		VideoView single = Windows().get(0);
		int iWidth = single.getWidth();
		t = SystemClock.uptimeMillis();
		Send(single, t, t, MotionEvent.ACTION_DOWN, 300, 200);
		// The older constant for a second pointer's down, the same event as the shifted form
		// above.
		Send(single, t, t + 10, MotionEvent.ACTION_POINTER_2_DOWN, 300, 200, 400, 200);
		// The fingers go from 100 pixels apart to 400, and the picture is expected to double in
		// width and extend past the window's left edge.
		Send(single, t, t + 200, MotionEvent.ACTION_POINTER_2_UP, 150, 200, 550, 200);
		Send(single, t, t + 210, MotionEvent.ACTION_UP, 150, 200);
		assertTrue(AppHarness.WaitFor(() -> single.getWidth() == 2 * iWidth && single.getLeft() < 0, 5));
		assertTrue(AppHarness.WaitFor(() -> AllShowTheirChannel(), 10));
		AppHarness.Screenshot(m_App.m_MainView, "live_pinch");
	}

	@Test
	public void qualityButtonSwitchesStreamOfShownChannel() throws Exception
	{
		LogIn("DVR4", 1);
		String strFirst = m_Device.m_VideoRequests.get(0);
		Press("m_iQualityButton");
		View image = ReflectionHelpers.getField(m_Live, "m_iQualityImage");
		assertTrue(image.isShown());
		image.performClick();
		String strOther = "0:" + (strFirst.equals("0:1") ? 2 : 1);
		assertTrue(AppHarness.WaitFor(() -> m_Device.m_VideoRequests.contains(strOther), 10));
		assertTrue(AppHarness.WaitFor(() -> AllShowTheirChannel(), 10));
	}

	@Test
	public void snapshotSavesJpegOfShownPicture() throws Exception
	{
		LogIn("DVR3", 2);
		// Set after login so snapshot files land in the temporary folder.
		GlobalUnit.STORAGEPATH = m_Folder.getRoot().getAbsolutePath();
		VideoView window = WindowOf(1);
		Tap(window, 20, 20);
		Press("m_iCaptureButton");
		assertTrue(AppHarness.WaitFor(() -> FindFile(m_Folder.getRoot(), ".jpg") != null, 10));
		// A condition that is never true turns WaitFor into a fixed one-second pause before the
		// file is read.
		AppHarness.WaitFor(() -> false, 1);
		byte[] jpeg = Files.readAllBytes(FindFile(m_Folder.getRoot(), ".jpg").toPath());
		Bitmap picture = BitmapFactory.decodeByteArray(jpeg, 0, jpeg.length);
		// The same corner pixel ShownChannel samples must match channel 1's background colour.
		assertEquals(1, NearestChannel(picture.getPixel(picture.getWidth() * 97 / 100, picture.getHeight() * 5 / 100)));
	}

	@Test
	public void recordingWritesAviThatPlaysBack() throws Exception
	{
		LogIn("DVR4", 1);
		GlobalUnit.STORAGEPATH = m_Folder.getRoot().getAbsolutePath();
		Tap(WindowOf(0), 20, 20);
		Press("m_iRecordButton");
		assertTrue(WindowOf(0).getRecordState());
		// A fixed three-second pause gives the recording several frames.
		AppHarness.WaitFor(() -> false, 3);
		Press("m_iRecordButton");
		assertTrue(!WindowOf(0).getRecordState());
		File avi = FindFile(m_Folder.getRoot(), ".avi");
		List<byte[]> frames = AviFrames(Files.readAllBytes(avi.toPath()));
		assertTrue(frames.size() >= 3);
		// the key frame the app asks for at the stream's open may come just before the one it asks for here
		assertTrue("first frame is a key frame", HasNal(frames.get(0), 5));
		// At least one frame without an IDR slice shows the recording is not made of key frames
		// only.
		assertTrue("not all frames are key frames", frames.stream().anyMatch(f -> !HasNal(f, 5)));
		// idx1 flags exactly the frames that hold an IDR slice
		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(avi.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// Each idx1 entry is 16 bytes; with idx1 last and holding one entry per frame, its data
		// begins 16 bytes per frame before the end and its 8-byte header before that, e.g. 10
		// frames in a 5000-byte file put "idx1" at 4832.
		int iIndex = (int) avi.length() - 16 * frames.size();
		assertEquals("idx1", Text(b.array(), iIndex - 8));
		for (int i = 0; i < frames.size(); i++)
			assertEquals("frame " + i, HasNal(frames.get(i), 5), b.getInt(iIndex + 16 * i + 4) == 0x10);
		ByteBuffer first = ByteBuffer.wrap(frames.get(0));
		// The first frame is decoded into a 352x288 buffer.
		Picture picture = new H264Decoder().decodeFrame(first, Picture.create(352, 288, ColorSpace.YUV420J).getData());
		// The decoder stores samples shifted down by 128, and channel 0's background luma is 60,
		// so the sample at row 14, column 341 near the top-right should be about -68.
		assertEquals(60 - 128, picture.getPlaneData(0)[14 * picture.getPlaneWidth(0) + 341], 4);
	}

	/** The video chunks of the AVI's movi list, in order. */
	static List<byte[]> AviFrames(byte[] avi)
	{
		// RIFF sizes and index values are little-endian.
		ByteBuffer b = ByteBuffer.wrap(avi).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", Text(avi, 0));
		assertEquals("AVI ", Text(avi, 8));
		List<byte[]> frames = new ArrayList<byte[]>();
		// Offset 12 skips "RIFF", its size and the "AVI " form type.
		int pos = 12;
		while (pos + 8 <= avi.length) {
			String id = Text(avi, pos);
			int size = b.getInt(pos + 4);
			if (id.equals("LIST") && Text(avi, pos + 8).equals("movi")) {
				// Sub-chunks start after the LIST header and its "movi" type, and the list ends 8
				// bytes past its start plus its size.
				for (int p = pos + 12; p < pos + 8 + size; ) {
					int len = b.getInt(p + 4);
					// "00dc" chunks are stream 0's compressed video; other chunk ids in the list
					// are skipped.
					if (Text(avi, p).equals("00dc"))
						frames.add(Arrays.copyOfRange(avi, p + 8, p + 8 + len));
					// Chunk data is padded to an even length, e.g. a 5-byte chunk moves p on by
					// 14.
					p += 8 + len + (len & 1);
				}
			}
			pos += 8 + size + (size & 1);
		}
		return frames;
	}

	static boolean HasNal(byte[] frame, int iType)
	{
		// Searches for a three-byte Annex B start code, which also matches the tail of four-byte
		// ones; the next byte's low five bits are the NAL type, and type 5 is an IDR slice.
		for (int i = 0; i + 3 < frame.length; i++)
			if (frame[i] == 0 && frame[i + 1] == 0 && frame[i + 2] == 1 && (frame[i + 3] & 0x1f) == iType)
				return true;
		return false;
	}

	static String Text(byte[] b, int off)
	{
		// Throws if fewer than four bytes remain at off.
		return new String(b, off, 4, StandardCharsets.US_ASCII);
	}

	static File FindFile(File dir, String strExtension)
	{
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++) {
			// Searches depth first and returns the first match in listFiles order, which carries
			// no guaranteed order.
			File found = files[i].isDirectory() ? FindFile(files[i], strExtension) : files[i].getName().endsWith(strExtension) ? files[i] : null;
			if (found != null)
				return found;
		}
		return null;
	}

	VideoView WindowOf(int ch)
	{
		for (VideoView v : Windows())
			if (v.getVideoChannel() == ch)
				return v;
		throw new AssertionError("no window plays channel " + ch);
	}

	/** A finger's tap on the view, and the wait for a second tap to time out. */
	static void Tap(View v, float x, float y)
	{
		long t = SystemClock.uptimeMillis();
		Send(v, t, t, MotionEvent.ACTION_DOWN, x, y);
		Send(v, t, t + 50, MotionEvent.ACTION_UP, x, y);
		// Idling the main looper for 400 ms moves the clock on past the window for a second tap.
		ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
	}

	/** One touch event with one pointer per (x, y) pair. */
	static void Send(View v, long lDown, long lTime, int iAction, float... xy)
	{
		// Pointer count is half the coordinates; an odd trailing value is ignored.
		int n = xy.length / 2;
		MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
		for (int i = 0; i < n; i++) {
			props[i] = new MotionEvent.PointerProperties();
			// Ids 0 to n-1 keep each pointer's id equal to its index.
			props[i].id = i;
			props[i].toolType = MotionEvent.TOOL_TYPE_FINGER;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = xy[2 * i];
			coords[i].y = xy[2 * i + 1];
			coords[i].pressure = 1;
			coords[i].size = 1;
		}
		// Meta and button state 0, precision 1 on both axes, device 0, no edge flags, touchscreen
		// source; the event is recycled right after dispatch.
		MotionEvent e = MotionEvent.obtain(lDown, lTime, iAction, n, props, coords, 0, 0, 1, 1, 0, 0, InputDevice.SOURCE_TOUCHSCREEN, 0);
		v.dispatchTouchEvent(e);
		e.recycle();
		AppHarness.Idle();
	}

	/** Logs in to a stand-in of the kind and waits until every window shows its channel's picture. */
	void LogIn(String strKind, int iChannels) throws Exception
	{
		m_Device = new DeviceStandIn(strKind, 0, "admin", "123", iChannels);
		m_Device.start();
		m_App = new AppHarness();
		m_App.Start();
		m_App.Login("127.0.0.1:" + m_Device.GetHttpPort(), "admin", "123");
		assertTrue(AppHarness.WaitFor(() -> (m_Live = m_App.Find(LiveViewLayout.class)) != null, 20));
		assertTrue(AppHarness.WaitFor(() -> !Windows().isEmpty() && AllShowTheirChannel(), 20));
	}

	void Press(String strButton)
	{
		View button = ReflectionHelpers.getField(m_Live, strButton);
		// performClick runs on hidden views too, so visibility is checked first.
		assertEquals(View.VISIBLE, button.getVisibility());
		button.performClick();
		AppHarness.Idle();
	}

	static void PressOk()
	{
		// Throws a NullPointerException if no alert dialog has been shown.
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		AppHarness.Idle();
	}

	/** The windows shown, each bound to a channel. */
	List<VideoView> Windows()
	{
		List<VideoView> windows = new ArrayList<VideoView>();
		for (VideoView v : AppHarness.FindAll(m_Live, VideoView.class))
			if (v.getVideoChannel() != -1 && v.getWidth() > 0)
				windows.add(v);
		return windows;
	}

	TreeSet<Integer> ShownChannels()
	{
		TreeSet<Integer> channels = new TreeSet<Integer>();
		for (VideoView v : Windows())
			channels.add(v.getVideoChannel());
		return channels;
	}

	boolean AllShowTheirChannel()
	{
		for (VideoView v : Windows())
			if (ShownChannel(v) != v.getVideoChannel())
				return false;
		return true;
	}

	/** The channel whose test-picture background colour is nearest to what the window draws, or -1. */
	int ShownChannel(VideoView v)
	{
		List<GL2JNIView> views = AppHarness.FindAll(v, GL2JNIView.class);
		// Views smaller than 8 pixels either way are treated as showing nothing.
		if (views.isEmpty() || views.get(0).getWidth() < 8 || views.get(0).getHeight() < 8)
			return -1;
		GL2JNIView gl = views.get(0);
		Bitmap bitmap = Bitmap.createBitmap(gl.getWidth(), gl.getHeight(), Bitmap.Config.ARGB_8888);
		gl.draw(new Canvas(bitmap));
		return NearestChannel(bitmap.getPixel(gl.getWidth() * 97 / 100, gl.getHeight() * 5 / 100));
	}

	/** Background of the stand-in's picture of ch: Y, U, V as it encodes them, BT.601 as the view draws them. */
	static int Expected(int ch)
	{
		// Luma is 60 + 20 * (ch % 6), so channels six apart differ only in chroma; luma is scaled
		// by 298 after removing 16 and chroma is centred on 128. Channel 0: y = 13112, u = -100, v
		// = 0, giving red 51, green 90 and blue 0 after clamping.
		int y = 298 * (60 + 20 * (ch % 6) - 16), u = (ch * 53) % 200 + 28 - 128, v = (ch * 97 + 100) % 200 + 28 - 128;
		int r = Math.max(0, Math.min(255, (y + 409 * v + 128) >> 8));
		int g = Math.max(0, Math.min(255, (y - 100 * u - 208 * v + 128) >> 8));
		int b = Math.max(0, Math.min(255, (y + 516 * u + 128) >> 8));
		return (r << 16) | (g << 8) | b;
	}

	int NearestChannel(int argb)
	{
		// The threshold allows about 40 per component; a pixel no closer than that to any channel
		// gives -1, and on a tie the lower channel wins.
		int best = -1, bestDist = 40 * 40 * 3;
		for (int ch = 0; ch < m_Device.m_iChannels; ch++) {
			int e = Expected(ch), d = 0;
			// Shifts 0, 8 and 16 compare blue, green and red; alpha is ignored.
			for (int s = 0; s < 24; s += 8) {
				int c = ((argb >> s) & 0xff) - ((e >> s) & 0xff);
				d += c * c;
			}
			if (d < bestDist) {
				best = ch;
				bestDist = d;
			}
		}
		return best;
	}
}
