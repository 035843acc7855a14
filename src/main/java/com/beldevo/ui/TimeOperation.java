package com.beldevo.ui;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

public class TimeOperation {
	/** Seconds since 1970 (UTC) as "yyyy-MM-dd HH:mm:ss", the date parts joined by strSeparator. */
	public static String Change1970SecondToTimeString(long lSecond, String strSeparator)
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy" + strSeparator + "MM" + strSeparator + "dd HH:mm:ss", Locale.US);
		format.setTimeZone(TimeZone.getTimeZone("UTC"));
		return format.format(new Date(lSecond * 1000));
	}
}
