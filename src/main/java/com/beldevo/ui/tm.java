/*
 * Plain holder of nine int date and time fields, with no behaviour.
 */
package com.beldevo.ui;

class tm
{
	int tm_sec;
	int tm_min;
	int tm_hour;
	int tm_mday;
	int tm_mon;
	int tm_year;
	int tm_wday;
	int tm_yday;
	int tm_isdst;
}
