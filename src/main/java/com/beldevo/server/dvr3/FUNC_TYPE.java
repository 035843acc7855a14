/*
 * Assigns each remote feature an integer identifier. The values run consecutively from 0 to 33
 * with no gaps or repeats. They are kept as plain constants in the same package as the protocol
 * command codes.
 */
package com.beldevo.server.dvr3;

public class FUNC_TYPE
{
	///////////////////////////////////////////////////////////////////////////////////
	//FUNC TYPE
	static final int FUNC_REMOTE_UPGRADE=0;
	static final int  FUNC_MANUAL_ALARM=1;
	static final int  FUNC_VIEW_VERSION=2;
	static final int  FUNC_VIEW_EVENT=3;
	static final int  FUNC_VIEW_LOG=4;
	static final int  FUNC_VIEW_NETWORK_STATUS=5;
	static final int  FUNC_VIEW_ONLINE_USER=6;

	static final int  FUNC_VIEW_DISK_INFO=7;
	static final int  FUNC_DISK_MAN=8;
	static final int  FUNC_DISK_GROUP=9;
	static final int  FUNC_EXPORT_LOG=10;
	static final int  FUNC_IMPORT_SETUP=11;
	static final int  FUNC_EXPROT_SETUP=12;
	static final int  FUNC_PTZ_CTRL=13;
	static final int  FUNC_TIME_SEARCH=14;
	static final int  FUNC_EVENT_SEARCH=15;
	static final int  FUNC_FILE_MAN=16;
	static final int  FUNC_EVICT_SOMEONE=17;
	static final int  FUNC_TALK_WAY=18;
	static final int  FUNC_MANUAL_REC=19;
	static final int  FUNC_REMOTE_REBOOT=20;
	static final int  FUNC_REMOTE_SHUTDOWN=21;
	static final int  FUNC_SETUP=22;
	static final int  FUNC_BACKUP=23;
	static final int  FUNC_PLAYBACK=24;
	static final int  FUNC_AUTOREPORT=25;
	static final int FUNC_WIRELESS=26;

	/**
	 * Numbering continues without a break through 27 to 33, so FUNC_SERVER_ENCODE_CHECK ends the
	 * list at 33.
	 */
	static final int FUNC_NO_ALARM_CTRL=27;

	static final int FUNC_HAVE_IPV6=28;

	static final int  FUNC_SUPPORT_FTP=29;
	static final int  FUNC_IS_MIXED_DVR=30;
	static final int  FUNC_CAN_CONTROL_SUBSTREAM=31;
	static final int FUNC_USE_STATIC_VIDEO_BITSTREAM=32;
	static final int FUNC_SERVER_ENCODE_CHECK=33;
}
