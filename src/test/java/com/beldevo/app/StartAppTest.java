package com.beldevo.app;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.beldevo.ui.MainView;

/** The start: MainActivity opens the app at the login screen. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartAppTest {

	@Test
	public void opensAtLoginScreen() throws Exception
	{
		AppHarness app = new AppHarness();
		MainView main = app.Start();
		assertNotNull(main);
		AppHarness.Screenshot(main, "login");
		assertFalse(AppHarness.FindText(app.Root(), "Login").isEmpty());
	}
}
