/*
 * Starts the app through AppHarness and checks the login screen, then clicks the last two buttons
 * to reach the help view and the capture activity. The landscape 1280x800 mdpi qualifiers and
 * native graphics mode set the screen the layout and screenshot are made on.
 */
package com.beldevo.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import java.util.List;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.beldevo.camera.CaptureActivity;
import com.beldevo.skin.DropView;
import com.beldevo.ui.HelpViewLayout;
import com.beldevo.ui.LoginViewLayout;
import com.beldevo.ui.MainView;
import com.provisionhd.hd.R;

/** The start: MainActivity opens the app at the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@After
	public void tearDown()
	{
		// JUnit runs this after every test, including one whose assertion failed.
		AppHarness.LetGo();
	}

	@Test
	public void opensAtLoginScreen() throws Exception
	{
		AppHarness app = new AppHarness();
		MainView main = app.Start();
		assertNotNull(main);
		AppHarness.Screenshot(main, "login");
		LoginViewLayout login = app.Find(LoginViewLayout.class);
		assertNotNull(login);
		List<EditText> edits = AppHarness.FindAll(login, EditText.class);
		// The hints are matched by position: the first three EditTexts in view order must be
		// server address, user name and password, so reordering the fields breaks these checks.
		assertEquals(main.getString(R.string.Login_Text_ServerAddress), edits.get(0).getHint().toString());
		assertEquals(main.getString(R.string.Login_Text_UserName), edits.get(1).getHint().toString());
		assertEquals(main.getString(R.string.Login_Text_Password), edits.get(2).getHint().toString());
		DropView quality = AppHarness.FindAll(login, DropView.class).get(0);
		assertFalse(AppHarness.FindText(quality, main.getString(R.string.Login_Video_Quality_Better)).isEmpty());
		assertFalse(AppHarness.FindText(login, main.getString(R.string.Login_Button_Login)).isEmpty());
		// the two image buttons after Login: Scan opens the camera, Help the help page
		List<Button> buttons = AppHarness.FindAll(login, Button.class);
		// Scan and Help are taken as the last two Buttons, so a button added after them changes
		// which view each click opens.
		Button scan = buttons.get(buttons.size() - 2), help = buttons.get(buttons.size() - 1);
		help.performClick();
		// Each click is followed by Idle before its check, so the opened view is looked for only
		// once the harness has idled.
		AppHarness.Idle();
		assertNotNull(app.Find(HelpViewLayout.class));
		app.Find(HelpViewLayout.class).setVisibility(View.INVISIBLE);
		scan.performClick();
		AppHarness.Idle();
		assertNotNull(app.Find(CaptureActivity.class));
	}
}
