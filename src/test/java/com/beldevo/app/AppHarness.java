package com.beldevo.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.android.controller.ActivityController;

import com.beldevo.ui.LoginViewLayout;
import com.beldevo.ui.MainActivity;
import com.beldevo.ui.MainView;
import com.beldevo.ui.MainViewLayout;
import com.provisionhd.hd.R;

/** Starts the app as Android does (MainActivity, then the MainView it starts) and drives its views. */
public class AppHarness {

	public ActivityController<MainView> m_MainController;
	public MainView m_MainView;
	/** Every app started and not yet let go of its devices. */
	static List<AppHarness> m_Started = new ArrayList<AppHarness>();

	/** Launches MainActivity, lets it measure the screen and start MainView, and shows MainView. */
	public MainView Start()
	{
		UseWifi();
		ActivityController<MainActivity> launcher = Robolectric.buildActivity(MainActivity.class).setup();
		Idle();
		Intent intent = shadowOf(launcher.get()).getNextStartedActivity();
		m_MainController = Robolectric.buildActivity(MainView.class, intent).setup();
		m_MainView = m_MainController.get();
		m_Started.add(this);
		Idle();
		return m_MainView;
	}

	/**
	 * Logs every started app off (as Leave does), so that none reconnects to a stand-in that
	 * stops after this, or posts to the next test's main looper. Called before a stand-in stops.
	 */
	public static void LetGo()
	{
		for (AppHarness app : m_Started) {
			MainViewLayout main = app.Find(MainViewLayout.class);
			if (main != null)
				main.LogOff();
		}
		m_Started.clear();
		Idle();
	}

	/** The phone is on Wi-Fi, named as a device names it. */
	public static void UseWifi()
	{
		NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
		ReflectionHelpers.setField(wifi, "mTypeName", "WIFI");
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(wifi);
	}

	public static void Idle()
	{
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Idles the main looper until the condition holds, at most the given seconds. */
	public static boolean WaitFor(BooleanSupplier condition, int iSeconds)
	{
		long end = System.currentTimeMillis() + iSeconds * 1000L;
		while (System.currentTimeMillis() < end) {
			Idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		Idle();
		return condition.getAsBoolean();
	}

	public View Root()
	{
		return m_MainView.getWindow().getDecorView();
	}

	/** Every shown view under root whose text is the given text. */
	public static List<TextView> FindText(View root, String text)
	{
		List<TextView> found = new ArrayList<TextView>();
		Collect(root, text, found);
		return found;
	}

	private static void Collect(View v, String text, List<TextView> found)
	{
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) {
			found.add((TextView) v);
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				Collect(g.getChildAt(i), text, found);
			}
		}
	}

	/** Every shown view of the class under root. */
	public static <T extends View> List<T> FindAll(View root, Class<T> type)
	{
		List<T> found = new ArrayList<T>();
		CollectType(root, type, found);
		return found;
	}

	private static <T extends View> void CollectType(View v, Class<T> type, List<T> found)
	{
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		if (type.isInstance(v)) {
			found.add(type.cast(v));
		}
		if (v instanceof ViewGroup) {
			ViewGroup g = (ViewGroup) v;
			for (int i = 0; i < g.getChildCount(); i++) {
				CollectType(g.getChildAt(i), type, found);
			}
		}
	}

	/** Types the address, user and password on the login screen and presses Login. */
	public void Login(String strAddress, String strUser, String strPassword)
	{
		LoginViewLayout login = FindAll(Root(), LoginViewLayout.class).get(0);
		List<EditText> edits = FindAll(login, EditText.class);
		edits.get(0).setText(strAddress);
		edits.get(1).setText(strUser);
		edits.get(2).setText(strPassword);
		FindText(login, m_MainView.getString(R.string.Login_Button_Login)).get(0).performClick();
		Idle();
	}

	/** The first shown view of the class, or null. */
	public <T extends View> T Find(Class<T> type)
	{
		List<T> all = FindAll(Root(), type);
		return all.isEmpty() ? null : all.get(0);
	}

	/** Draws the activity's window into a PNG under target/. */
	public static File Screenshot(Activity activity, String name) throws Exception
	{
		View root = activity.getWindow().getDecorView();
		int w = Math.max(1, root.getWidth()), h = Math.max(1, root.getHeight());
		Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(bitmap));
		File file = new File("target/screenshots/" + name + ".png");
		file.getParentFile().mkdirs();
		FileOutputStream out = new FileOutputStream(file);
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		out.close();
		return file;
	}
}
