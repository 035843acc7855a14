package com.beldevo.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeOperation {
	/** Seconds since 1970 as "yyyy-MM-dd HH:mm:ss" in the phone's time zone, the date parts joined by strSeparator. */
	public static String Change1970SecondToTimeString(long lSecond, String strSeparator)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy" + strSeparator + "MM" + strSeparator + "dd HH:mm:ss", Locale.US);
		return format.format(new Date(lSecond * 1000));
	}
}
