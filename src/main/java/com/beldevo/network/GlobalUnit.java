package com.beldevo.network;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The app's global state: screen and text sizes, paths, the phone's identity, the local settings
 * and the live-view state that the screens share, with a few small helpers.
 */
public class GlobalUnit {

	// screen
	public static DisplayMetrics m_dm = new DisplayMetrics();
	public static int m_iScreenWidth = 1280;
	public static int m_iScreenHeight = 800;
	public static int m_SmallTextSize = 12;
	public static int m_TextSize = 16;
	public static int m_SubTitleSize = 20;
	public static int m_TitleSize = 24;

	// paths, versions and the phone
	public static String PATH = "";
	public static String STORAGEPATH = "";
	public static String m_strPhoneVersion = "";
	public static String m_strVersionName = "";
	public static String m_strNewVersionName = "";
	/** host:port of the update server that ClientUpdate asks. */
	public static String m_strUpdateAddress = "127.0.0.1:8990";
	public static String m_strLanguage = "";
	public static byte[] m_strPhoneMac = new byte[8];

	// login
	public static int m_iLoginType = 1;
	public static int m_iVideoType = 0;
	public static int iErrorCode = 0;
	public static boolean m_bCMSStatus = false;
	public static int m_iServerListType = -1;
	public static String m_strDimensionalCode = "";

	// P2P traversal, radar
	public static String m_strTraversalAddress = "traversal.example:8989";
	public static final String m_strTraversalName = "traversal";
	public static final String m_strTraversalPassword = "traversal";
	public static boolean m_bTraversalVizable = false;
	public static boolean m_bRadarVisiable = true;
	// host:port that the radar's LAN search probe goes to; on a phone's LAN it is the broadcast
	// address 255.255.255.255:9010, here it points at this machine
	public static String m_strSearchAddress = "127.0.0.1:9010";

	// favourites
	public static String[] m_strFavoriteNames = new String[10];
	public static boolean m_bBestPlayAlert = false;

	// local settings
	public static boolean m_bAudioAlarm = true;
	public static int m_iClipSize = 2;
	public static int m_iReserveredSize = 1;

	// live view
	public static int m_iDisplayMode = 1;
	public static boolean PTZ_VISIBLE = false;
	public static boolean m_bScaleWithTwoFinger = false;
	public static boolean m_bSwitchChannel = false;
	public static boolean m_iVideoSwitchMove = false;
	public static boolean m_iVideoViewMove = false;
	public static int m_iFingerCounts = 0;
	public static int m_iVideoSwtichChannle = 0;
	public static int m_iVideoViewOrigWidth = 0;
	public static int m_iVideoViewOrigHeight = 0;
	public static int m_iVideoViewOrigLeft = 0;
	public static int m_iVideoViewOrigTop = 0;
	public static int m_iVideoWidth = 0;
	public static int m_iVideoHeight = 0;
	/** The widest picture that zooming may make. */
	public static final int m_iMaxTextureWidth = 2048;

	public static void HideStatusBar(Activity activity)
	{
		activity.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	public static void InitFavoriteNames(Context context)
	{
		for (int i = 0; i < m_strFavoriteNames.length; i++) {
			m_strFavoriteNames[i] = "Favorite" + (i + 1);
		}
	}

	/** A dotted quad of an address kept low byte first, as the devices send it. */
	public static String LongToIPString(long ip)
	{
		return (ip & 0xff) + "." + ((ip >> 8) & 0xff) + "." + ((ip >> 16) & 0xff) + "." + ((ip >> 24) & 0xff);
	}

	/** The MAC in the first six bytes as "XX-XX-XX-XX-XX-XX". */
	public static String bytes2HexString(byte[] b)
	{
		StringBuilder str = new StringBuilder();
		for (int i = 0; i < 6 && i < b.length; i++) {
			if (i > 0) {
				str.append('-');
			}
			str.append(String.format("%02X", b[i] & 0xff));
		}
		return str.toString();
	}

	/** The whole file as text, or null when it can't be read. */
	public static String ReadFile(String path)
	{
		try {
			FileInputStream fis = new FileInputStream(path);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[4096];
			int n;
			try {
				while ((n = fis.read(buf)) > 0) {
					baos.write(buf, 0, n);
				}
			} finally {
				fis.close();
			}
			return baos.toString("UTF-8");
		} catch (IOException e) {
			return null;
		}
	}

	/** Creates the file under PATH; true when it is new. */
	public static boolean createFile(String name)
	{
		try {
			return new File(PATH, name).createNewFile();
		} catch (IOException e) {
			return false;
		}
	}

	public static String getCurrentDate(String sep)
	{
		return new SimpleDateFormat("yyyy" + sep + "MM" + sep + "dd", Locale.US).format(new Date());
	}

	public static String getCurrentTime(String sep)
	{
		return new SimpleDateFormat("HH" + sep + "mm" + sep + "ss", Locale.US).format(new Date());
	}

	/** The phone's language as "lang-COUNTRY", e.g. "zh-CN". */
	public static String getLocaleLanguage()
	{
		Locale l = Locale.getDefault();
		return l.getLanguage() + "-" + l.getCountry();
	}
}
