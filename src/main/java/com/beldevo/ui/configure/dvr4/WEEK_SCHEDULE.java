/*
 * Seven per-day schedules, whose slots start null.
 */
package com.beldevo.ui.configure.dvr4;

class WEEK_SCHEDULE{
	public DATE_SCHEDULE[] week;
	
	WEEK_SCHEDULE(){
		week=new  DATE_SCHEDULE[7];
	}
	/**
	 * Seven times one day's size.
	 */
	public static int GetSize(){
		return 7*DATE_SCHEDULE.GetSize();
	}
}
