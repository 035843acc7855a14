/*
 * Exercises the saved device list reached from the login screen. Before each test the app's files
 * directory is emptied, so every test starts with no devices. OpenList, Click and SaveForm drive
 * the list through its buttons (found by fixed view ids) and the add/edit form dialog, running
 * posted work after each click. The tests add, rename and delete devices, fill the login fields
 * from a picked entry, and stop at 32 entries. They also back up and restore the list, and check
 * that a second harness reads the same saved list.
 */
package com.beldevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.io.File;
import java.util.List;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.ShapeDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.beldevo.ui.LoginViewLayout;
import com.beldevo.ui.ServerListViewLayout2;
import com.provisionhd.hd.R;

/** The saved device list, opened from the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ServerListJobTest {

	/**
	 * View ids for findViewById: return 4097, add 4098, backup 4099, restore 4100, modify 4102.
	 */
	static final int CLICK_RETURN = 4097, CLICK_ADD = 4098, CLICK_BACKUP = CLICK_RETURN + 2,
			CLICK_RESTORE = CLICK_RETURN + 3, CLICK_MODIFY = CLICK_RETURN + 5;

	/** Each test starts with no saved devices: the app's files stay between tests of one run. */
	@Before
	public void clearSavedDevices()
	{
		// listFiles gives null when the directory is missing, hence the null guard in the loop.
		File[] files = RuntimeEnvironment.getApplication().getFilesDir().listFiles();
		for (int i = 0; files != null && i < files.length; i++)
			files[i].delete();
	}

	@After
	public void tearDown()
	{
		AppHarness.LetGo();
	}

	/** Opens the device list with the triangle beside the login screen's address. */
	static ServerListViewLayout2 OpenList(AppHarness app)
	{
		// The triangle is the image whose background is a ShapeDrawable; its parent takes the
		// click.
		for (ImageView v : AppHarness.FindAll(app.Find(LoginViewLayout.class), ImageView.class))
			if (v.getBackground() instanceof ShapeDrawable)
				((View) v.getParent()).performClick();
		// The list view is created by posted work, so it is looked up only after running it.
		AppHarness.Idle();
		return app.Find(ServerListViewLayout2.class);
	}

	static void Click(View v)
	{
		v.performClick();
		AppHarness.Idle();
	}

	/** Fills the add/edit form in its dialog and saves it. */
	static void SaveForm(AppHarness app, String strName, String strAddress)
	{
		String strSave = app.m_MainView.getString(R.string.Configure_Base_Save);
		// The form dialog may show a moment after the click, so this waits until the latest dialog
		// carries the Save text.
		assertTrue(AppHarness.WaitFor(() -> Shows(ShadowDialog.getLatestDialog().getWindow().getDecorView(), strSave), 5));
		Dialog dialog = ShadowDialog.getLatestDialog();
		List<EditText> edits = AppHarness.FindAll(dialog.getWindow().getDecorView(), EditText.class);
		edits.get(0).setText(strName);
		// A null address edits only the name, leaving the address, user and password fields of an
		// existing entry as they are.
		if (strAddress != null) {
			edits.get(1).setText(strAddress);
			edits.get(2).setText("admin");
			edits.get(3).setText("123");
		}
		Click(AppHarness.FindText(dialog.getWindow().getDecorView(), strSave).get(0));
	}

	static void AddDevice(AppHarness app, ServerListViewLayout2 list, String strName, String strAddress)
	{
		Click(list.findViewById(CLICK_ADD));
		SaveForm(app, strName, strAddress);
	}

	static boolean Shows(View root, String strText)
	{
		return !AppHarness.FindText(root, strText).isEmpty();
	}

	static void Confirm()
	{
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		Click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
	}

	@Test
	public void addEditDeleteAndKeepAfterRestart() throws Exception
	{
		AppHarness app = new AppHarness();
		app.Start();
		ServerListViewLayout2 list = OpenList(app);
		// Each test presses modify before adding; the edit and delete icons that EditIcon reaches
		// are used in this mode.
		Click(list.findViewById(CLICK_MODIFY));
		AddDevice(app, list, "Shop", "127.0.0.1:6020");
		AddDevice(app, list, "Home", "127.0.0.1:6030");
		AppHarness.Screenshot(app.m_MainView, "serverlist_added");
		assertTrue(Shows(list, "Shop") && Shows(list, "Home"));
		// the edit icon of the first row, then the delete icon of the second
		Click(EditIcon(list, "Shop", 0));
		// Only the name changes, so the entry keeps its address under the new name.
		SaveForm(app, "Office", null);
		Click(EditIcon(list, "Home", 1));
		// Deleting asks for confirmation, answered with the positive button.
		Confirm();
		AppHarness.Screenshot(app.m_MainView, "serverlist_edited");
		assertTrue(Shows(list, "Office"));
		assertFalse(Shows(list, "Shop") || Shows(list, "Home"));

		// A second harness reads the same files, so the renamed entry must survive and the deleted
		// one stay gone.
		AppHarness again = new AppHarness();
		again.Start();
		ServerListViewLayout2 list2 = OpenList(again);
		assertTrue(Shows(list2, "Office"));
		assertFalse(Shows(list2, "Home"));
	}

	@Test
	public void pickedDeviceFillsLoginFields() throws Exception
	{
		AppHarness app = new AppHarness();
		app.Start();
		ServerListViewLayout2 list = OpenList(app);
		Click(list.findViewById(CLICK_MODIFY));
		AddDevice(app, list, "Shop", "127.0.0.1:6020");
		// Return is pressed twice to get back to the login screen before the list is opened again.
		Click(list.findViewById(CLICK_RETURN));
		Click(list.findViewById(CLICK_RETURN));
		Click(AppHarness.FindText(OpenList(app), "Shop").get(0));
		List<EditText> edits = AppHarness.FindAll(app.Find(LoginViewLayout.class), EditText.class);
		// Picking an entry fills address, user and password, in that order of the login screen's
		// fields.
		assertEquals("127.0.0.1:6020", edits.get(0).getText().toString());
		assertEquals("admin", edits.get(1).getText().toString());
		assertEquals("123", edits.get(2).getText().toString());
	}

	@Test
	public void thirtyThirdDeviceIsRefused() throws Exception
	{
		AppHarness app = new AppHarness();
		app.Start();
		ServerListViewLayout2 list = OpenList(app);
		Click(list.findViewById(CLICK_MODIFY));
		String strFull = app.m_MainView.getString(R.string.Server_Manager_ServerList_Full);
		int iAdded = 0;
		// The loop allows one more than the limit. When the 33rd add shows the full message,
		// iAdded is 32. Each device gets its own port, from 6000 through 6031.
		for (; iAdded <= 32; iAdded++) {
			Click(list.findViewById(CLICK_ADD));
			Dialog dialog = ShadowDialog.getLatestDialog();
			// After a successful add, the latest dialog is the form, which fails this test and
			// leads to SaveForm.
			if (dialog instanceof AlertDialog && strFull.equals(String.valueOf(shadowOf((AlertDialog) dialog).getMessage())))
				break;
			SaveForm(app, "D" + iAdded, "127.0.0.1:" + (6000 + iAdded));
		}
		assertEquals(32, iAdded);
		// the login screen refuses a 33rd address as well
		app.Login("127.0.0.1:7000", "admin", "123");
		// The login screen refuses a new address once the list is full, with its own message.
		assertEquals(app.m_MainView.getString(R.string.Login_ServerList_Full),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
	}

	@Test
	public void backupAndRestoreDeviceList() throws Exception
	{
		AppHarness app = new AppHarness();
		app.Start();
		ServerListViewLayout2 list = OpenList(app);
		Click(list.findViewById(CLICK_MODIFY));
		AddDevice(app, list, "Shop", "127.0.0.1:6020");
		AddDevice(app, list, "Home", "127.0.0.1:6030");
		Click(list.findViewById(CLICK_BACKUP));
		// Backing up asks first, and its success message comes in a further alert.
		Confirm();
		assertEquals(app.m_MainView.getString(R.string.Information_Backup_Succeed),
				shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
		// Home is deleted after the backup, so only the restore can bring it back.
		Click(EditIcon(list, "Home", 1));
		Confirm();
		assertFalse(Shows(list, "Home"));
		Click(list.findViewById(CLICK_RESTORE));
		AppHarness.Screenshot(app.m_MainView, "serverlist_restored");
		assertTrue(Shows(list, "Shop") && Shows(list, "Home"));
	}

	/** The edit (0) or delete (1) icon on the row that shows the name. */
	static View EditIcon(ServerListViewLayout2 list, String strName, int iWhich)
	{
		// The row is the parent of the name's text; the edit and delete icons are its children at
		// 2 and 3.
		ViewGroup row = (ViewGroup) AppHarness.FindText(list, strName).get(0).getParent();
		return row.getChildAt(2 + iWhich);
	}
}
