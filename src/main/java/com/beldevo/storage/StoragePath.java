/*
 * Builds every file path the app uses and reads and writes those files. Private files sit under
 * the folder set by SetMobilePath, so that call has to come first; otherwise MobileFile yields
 * paths at the root. Media and backups sit in a SuperCam folder under GlobalUnit.STORAGEPATH,
 * which MediaFolder creates on demand. Plain text goes through ReadText and WriteText and settings
 * through Properties. Devices are written as DeviceLine strings, with the user name and password
 * escaped so an '@' inside them can't split a field.
 */
package com.beldevo.storage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Properties;

import com.beldevo.device.DeviceItem;
import com.beldevo.device.FavoriteItem;
import com.beldevo.network.GlobalUnit;

/**
 * The app's files: the device list, the favourite groups, the last login, the local and traversal
 * settings in the phone's private folder; backups, captures and records on the storage card.
 * The text formats are the ones MainViewLayout and LoginViewLayout parse: fields end with "@",
 * a device ends with "\r\n" and a favourite group with "@@@\r\n".
 */
public class StoragePath {
	/**
	 * searchImage only appends to this list, so matches from several calls accumulate.
	 */
	public static ArrayList<String> m_FileList = new ArrayList<String>();
	private static String m_strMobilePath = "";

	private static final String DEVICE_FILE = "device.txt";
	private static final String FAVORITE_FILE = "favorite.txt";
	private static final String LOGIN_FILE = "login.txt";
	private static final String REMEMBER_FILE = "remember.txt";
	private static final String CONFIGURE_FILE = "configure.properties";
	private static final String TRAVERSAL_FILE = "traversal.properties";
	private static final String MEDIA_FOLDER = "SuperCam";

	public static void SetMobilePath(String strPath)
	{
		m_strMobilePath = strPath;
		new File(strPath).mkdirs();
	}

	static String MobileFile(String strName)
	{
		return m_strMobilePath + "/" + strName;
	}

	static String ReadText(String strPath)
	{
		File file = new File(strPath);
		if (!file.exists()) {
			// A missing file gives null, which keeps it apart from a file that exists but is
			// empty.
			return null;
		}
		return GlobalUnit.ReadFile(strPath);
	}

	static boolean WriteText(String strPath, String strContent)
	{
		try {
			// The file is opened without append, so each write replaces the whole file, and the
			// text is stored as UTF-8. Any IOException is printed and reported as false.
			Writer writer = new OutputStreamWriter(new FileOutputStream(strPath, false), "UTF-8");
			try {
				writer.write(strContent);
			} finally {
				writer.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	/** "@" parts the fields of the login and device files, so a user name or password keeps its own as "%40" (and "%" as "%25"). */
	public static String EscapeField(String str)
	{
		// '%' has to be escaped first, or the '%' of each new '%40' would be escaped again: 'a@b%'
		// becomes 'a@b%25', then 'a%40b%25'.
		return str.replace("%", "%25").replace("@", "%40");
	}

	public static String UnescapeField(String str)
	{
		// The reverse order undoes EscapeField: 'a%40b%25' becomes 'a@b%25', then 'a@b%'. A
		// literal '%40' was written as '%2540', which contains no '%40' and so comes back intact.
		return str.replace("%40", "@").replace("%25", "%");
	}

	/** name@address@user@password@, one field per favourite channel, then localAddress@type@. */
	static String DeviceLine(DeviceItem item, boolean bWithLocal)
	{
		StringBuilder str = new StringBuilder();
		// Only the user name and password are escaped; the name and address are written as they
		// are.
		str.append(item.m_strServerName).append('@');
		str.append(item.m_strServerAddress).append('@');
		str.append(EscapeField(item.m_strUsername)).append('@');
		str.append(EscapeField(item.m_strPassword)).append('@');
		for (int i = 0; i < item.m_FavoriteChannels.length; i++) {
			str.append(item.m_FavoriteChannels[i]).append('@');
		}
		// Devices inside favourite groups are written without the local address and type; the
		// device file includes them.
		if (bWithLocal) {
			str.append(item.m_strLocalAddress).append('@');
			str.append(item.m_iDeviceType).append('@');
		}
		str.append("\r\n");
		return str.toString();
	}

	public static String ReadDevice()
	{
		return ReadText(MobileFile(DEVICE_FILE));
	}

	public static void WriteDevice(ArrayList<DeviceItem> list)
	{
		StringBuilder str = new StringBuilder();
		// A null list writes an empty file, and null entries are skipped.
		if (list != null) {
			for (DeviceItem item : list) {
				if (item != null) {
					str.append(DeviceLine(item, true));
				}
			}
		}
		WriteText(MobileFile(DEVICE_FILE), str.toString());
	}

	public static String ReadFavorite()
	{
		return ReadText(MobileFile(FAVORITE_FILE));
	}

	public static void WriteFavoriteDevice(FavoriteItem[] items)
	{
		StringBuilder str = new StringBuilder();
		for (int i = 0; items != null && i < items.length; i++) {
			FavoriteItem group = items[i];
			if (group == null) {
				continue;
			}
			str.append(group.m_strFavoriteName).append('@');
			// A group opens with its name and 1 or 0 for the selection, then each device line ends
			// with CRLF, and '@@@\r\n' closes the group. A selected group named Home with one
			// device gives 'Home@1@', the device line, then '@@@\r\n'.
			str.append(group.m_bGroupSelect ? 1 : 0).append('@');
			for (DeviceItem item : group.m_iFavoriteItems) {
				str.append(DeviceLine(item, false));
			}
			str.append("@@@\r\n");
		}
		WriteText(MobileFile(FAVORITE_FILE), str.toString());
	}

	public static String getLoginFilePath()
	{
		return MobileFile(LOGIN_FILE);
	}

	public static String ReadLoginFile()
	{
		return ReadText(getLoginFilePath());
	}

	public static void WriteRememberChannelFile(String strContent)
	{
		WriteText(MobileFile(REMEMBER_FILE), strContent);
	}

	static Properties ReadProperties(String strPath)
	{
		File file = new File(strPath);
		// Returns null both for a missing file and for one that can't be read, so callers can't
		// tell the two apart.
		if (!file.exists()) {
			return null;
		}
		Properties prop = new Properties();
		try {
			InputStream in = new FileInputStream(file);
			try {
				prop.load(in);
			} finally {
				in.close();
			}
		} catch (IOException e) {
			return null;
		}
		return prop;
	}

	static boolean WriteProperties(String strPath, Properties prop)
	{
		try {
			OutputStream out = new FileOutputStream(strPath, false);
			try {
				prop.store(out, null);
			} finally {
				out.close();
			}
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public static Properties ReadConfigureFile()
	{
		return ReadProperties(MobileFile(CONFIGURE_FILE));
	}

	public static boolean WriteConfigureFile(Properties prop)
	{
		return WriteProperties(MobileFile(CONFIGURE_FILE), prop);
	}

	public static Properties ReadTraversalFile()
	{
		return ReadProperties(MobileFile(TRAVERSAL_FILE));
	}

	public static boolean WriteTraversalFile(Properties prop)
	{
		return WriteProperties(MobileFile(TRAVERSAL_FILE), prop);
	}

	/** The folder where older versions kept one picture per device, named after the device. */
	public static String CreateOldServerFilePath()
	{
		return MobileFile("server");
	}

	/** Adds every .jpg under strPath to m_FileList. */
	public static void searchImage(String strPath)
	{
		File[] files = new File(strPath).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			if (file.isDirectory()) {
				// Descends into every subfolder. The suffix test ignores case, so '.JPG' also
				// matches.
				searchImage(file.getAbsolutePath());
			} else if (file.getName().toLowerCase(Locale.US).endsWith(".jpg")) {
				m_FileList.add(file.getAbsolutePath());
			}
		}
	}

	public static void ClearAllFile(String strPath)
	{
		File[] files = new File(strPath).listFiles();
		if (files == null) {
			return;
		}
		for (File file : files) {
			// A folder's contents are removed first so that deleting the now-empty folder can
			// succeed. The folder at strPath itself is kept.
			if (file.isDirectory()) {
				ClearAllFile(file.getAbsolutePath());
			}
			file.delete();
		}
	}

	static String MediaFolder(String strSub)
	{
		File dir = new File(GlobalUnit.STORAGEPATH + "/" + MEDIA_FOLDER + "/" + strSub);
		// An existing folder skips mkdirs. The result is null only when the folder is missing and
		// can't be created.
		if (!dir.isDirectory() && !dir.mkdirs()) {
			return null;
		}
		return dir.getAbsolutePath();
	}

	/** The backup of the device list, or null when the storage card can't be written. */
	public static String CreateBackupFilePath()
	{
		String strDir = MediaFolder("backup");
		if (strDir == null) {
			return null;
		}
		return strDir + "/device_backup.txt";
	}

	public static String GetBackupFilePath()
	{
		// Gives the same path as CreateBackupFilePath but creates no folder and never returns
		// null, for reading an existing backup.
		return GlobalUnit.STORAGEPATH + "/" + MEDIA_FOLDER + "/backup/device_backup.txt";
	}

	static String TimeName()
	{
		// Local time down to the millisecond, as 17 digits that sort in time order.
		return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
	}

	static String ChannelFile(String strKind, int iChannel, String strMac, String strExtension)
	{
		String strDir = MediaFolder(strMac + "/" + strKind);
		if (strDir == null) {
			// When the card folder can't be made, the file goes into the private folder instead.
			strDir = m_strMobilePath;
		}
		// Channels are 0-based here and 1-based in the name: channel 0 gives 'CH1_', then the
		// 17-digit time and the extension.
		return strDir + "/CH" + (iChannel + 1) + "_" + TimeName() + strExtension;
	}

	public static String CreateRecordFilePath(int iChannel, String strMac)
	{
		return ChannelFile("record", iChannel, strMac, ".avi");
	}

	public static String CreateCaptureFilePath(int iChannel, String strMac)
	{
		return ChannelFile("capture", iChannel, strMac, ".jpg");
	}

	static String ServerFolder()
	{
		File dir = new File(MobileFile("serverimage"));
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** A new name for the picture taken for the server list. */
	public static String CreateServerFileName()
	{
		return ServerFolder() + "/server_" + TimeName() + ".jpg";
	}

	/** The server picture already kept whose name holds strName (any one when null), or null. */
	public static String isServerExist(String strName)
	{
		File[] files = new File(ServerFolder()).listFiles();
		if (files == null) {
			return null;
		}
		for (File file : files) {
			// Returns the first match in listFiles order, which the platform leaves unsorted. A
			// null name takes the first file found.
			if (strName == null || file.getName().indexOf(strName) != -1) {
				return file.getAbsolutePath();
			}
		}
		return null;
	}
}
