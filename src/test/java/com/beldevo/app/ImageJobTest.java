package com.beldevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.ListView;

import java.io.File;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.util.ReflectionHelpers;

import com.beldevo.network.GL2JNIView;
import com.beldevo.network.GlobalUnit;
import com.beldevo.ui.ImageViewLayout;
import com.beldevo.ui.LiveViewLayout;
import com.provisionhd.hd.R;

import stubs.device.DeviceStandIn;

/** A snapshot from live view is listed on the Image tab and shown when chosen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImageJobTest {

	@Rule
	public TemporaryFolder m_Folder = new TemporaryFolder();
	DeviceStandIn m_Device;

	@After
	public void tearDown()
	{
		AppHarness.LetGo();
		if (m_Device != null)
			m_Device.stop();
	}

	void SnapshotListedAndShown(String strKind) throws Exception
	{
		m_Device = new DeviceStandIn(strKind, 0, "admin", "123", 4);
		m_Device.start();
		AppHarness app = new AppHarness();
		app.Start();
		// Set after Start and before Login, so the snapshot is written under the temporary folder.
		GlobalUnit.STORAGEPATH = m_Folder.getRoot().getAbsolutePath();
		app.Login("127.0.0.1:" + m_Device.GetHttpPort(), "admin", "123");
		assertTrue(AppHarness.WaitFor(() -> app.Find(LiveViewLayout.class) != null, 20));
		GL2JNIView first = AppHarness.FindAll(app.Root(), GL2JNIView.class).get(0);
		// Capture waits until PlaybackJobTest.Blocks counts one in what the first window shows.
		assertTrue(AppHarness.WaitFor(() -> PlaybackJobTest.Blocks(PlaybackJobTest.Shown(first)) == 1, 10));

		// The capture button is private to the live layout, so it is fetched by field name.
		ReflectionHelpers.<android.view.View>getField(app.Find(LiveViewLayout.class), "m_iCaptureButton").performClick();
		assertTrue(AppHarness.WaitFor(() -> Saved() != null, 10));
		File saved = Saved();
		// A condition that never holds makes WaitFor wait its whole limit before the Image tab is
		// opened.
		AppHarness.WaitFor(() -> false, 1);

		AppHarness.FindText(app.Root(), app.m_MainView.getString(R.string.MainView_Image)).get(0).performClick();
		assertTrue(AppHarness.WaitFor(() -> app.Find(ImageViewLayout.class) != null, 5));
		ImageViewLayout layout = app.Find(ImageViewLayout.class);
		ListView list = AppHarness.FindAll(layout, ListView.class).get(0);
		// Exactly one item must be listed, and its text must be the saved file's name.
		assertEquals(1, list.getAdapter().getCount());
		assertEquals(saved.getName(), list.getAdapter().getItem(0).toString());

		// The click goes through the adapter's own view for position 0, as a tap on the first row
		// would.
		list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
		AppHarness.Idle();
		Bitmap shown = ((BitmapDrawable) AppHarness.FindAll(layout, ImageView.class).get(0).getDrawable()).getBitmap();
		// sameAs compares pixels, so the shown bitmap must equal the file decoded afresh.
		assertTrue(shown.sameAs(Decoded(saved)));
		assertEquals(1, PlaybackJobTest.Blocks(shown));
		AppHarness.Screenshot(app.m_MainView, "image_" + strKind);
	}

	static Bitmap Decoded(File file) throws Exception
	{
		byte[] bytes = java.nio.file.Files.readAllBytes(file.toPath());
		return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
	}

	/** The one snapshot saved under the storage folder, or null. */
	File Saved()
	{
		// A one-element array lets the recursive Find hand back its result; when several files
		// match, the last one visited wins.
		File[] found = new File[1];
		Find(m_Folder.getRoot(), found);
		return found[0];
	}

	static void Find(File dir, File[] found)
	{
		File[] files = dir.listFiles();
		for (int i = 0; files != null && i < files.length; i++)
		{
			if (files[i].isDirectory())
				Find(files[i], found);
			else if (files[i].getName().endsWith(".jpg") && files[i].length() > 0)
				found[0] = files[i];
		}
	}

	@Test
	public void dvr4SnapshotListedAndShown() throws Exception
	{
		SnapshotListedAndShown("DVR4");
	}

	@Test
	public void dvr3SnapshotListedAndShown() throws Exception
	{
		SnapshotListedAndShown("DVR3");
	}
}
