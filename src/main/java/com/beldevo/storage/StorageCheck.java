package com.beldevo.storage;

import java.io.File;
import java.util.Locale;

import com.beldevo.network.GlobalUnit;

public class StorageCheck {
	/** The free bytes where captures and records go. */
	public static long getTotalMemorySize()
	{
		File dir = new File(GlobalUnit.STORAGEPATH.length() > 0 ? GlobalUnit.STORAGEPATH : "/");
		return dir.getUsableSpace();
	}

	public static long GetFormatSizeInMB(long lBytes)
	{
		return lBytes / (1024 * 1024);
	}

	/** A size in bytes as "12.3 KB", "4.5 MB" ... */
	public static String convert(int iBytes)
	{
		if (iBytes < 1024) {
			return iBytes + " B";
		} else if (iBytes < 1024 * 1024) {
			return String.format(Locale.US, "%.1f KB", iBytes / 1024.0);
		} else {
			return String.format(Locale.US, "%.1f MB", iBytes / (1024.0 * 1024.0));
		}
	}
}
