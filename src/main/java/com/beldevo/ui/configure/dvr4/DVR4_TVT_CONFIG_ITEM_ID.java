/*
 * Item identifiers, grouped by subject into blocks of 0x100: GUI, system, live view, channel,
 * record, network, account, alarm and PTZ. Each block has a _BASE value at its start and an _END
 * value after its items, so an identifier belongs to a block when it lies strictly between those
 * two values. The largest value, 0x805, fits in the short itemID of DVR4_TVT_CONFIG_ITEM_HEAD.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_CONFIG_ITEM_ID {

	/**
	 * The GUI block starts at 0, the place where the other blocks put their _BASE value, and
	 * GUI_END is 3.
	 */
	public static final int TVT_CONFIG_ITEM_GUI					= (0);
	public static final int TVT_CONFIG_ITEM_GUI_CONFIG			= (1);
	public static final int TVT_CONFIG_ITEM_STATUS_BK			= (2);
	public static final int TVT_CONFIG_ITEM_GUI_END				= (3);

	/**
	 * In the system block, items run from 0x101 to 0x106 and SYSTEM_END is 0x107, one past the
	 * last item.
	 */
	public static final int TVT_CONFIG_ITEM_SYSTEM_BASE			= (0x100);
	public static final int TVT_CONFIG_ITEM_VIDEO_OUT				= (0x101);
	public static final int TVT_CONFIG_ITEM_DEVICE_CONFIG		= (0x102);
	public static final int TVT_CONFIG_ITEM_DATE_TIME			= (0x103);
	public static final int TVT_CONFIG_ITEM_SYSTEM_OTHER			= (0x104);
	public static final int TVT_CONFIG_ITEM_ALLOW_DENY_IP		= (0x105);
	public static final int TVT_CONFIG_ITEM_DISK_CONFIG			= (0x106);
	public static final int TVT_CONFIG_ITEM_SYSTEM_END			= (0x107);

	public static final int TVT_CONFIG_ITEM_LIVE_BASE			= (0x200);
	public static final int TVT_CONFIG_ITEM_LIVE_CHNN			= (0x201);
	public static final int TVT_CONFIG_ITEM_LIVE_DISPLAY			= (0x202);
	public static final int TVT_CONFIG_ITEM_LIVE_END				= (0x203);

	public static final int TVT_CONFIG_ITEM_CHNN_BASE			= (0x300);
	public static final int TVT_CONFIG_ITEM_IP_MANUF_INFO		= (0x301);
	public static final int TVT_CONFIG_ITEM_IP_DEVICE			= (0x302);
	public static final int TVT_CONFIG_ITEM_CHNN_HIDE			= (0x303);
	public static final int TVT_CONFIG_ITEM_CHNN_VIDEO			= (0x304);
	/**
	 * The items after CHNN_VIDEO are written as offsets from 0x304, so they run from 0x305 to
	 * 0x309.
	 */
	public static final int TVT_CONFIG_ITEM_VIDEO_OSD			= (0x304+1);
	public static final int TVT_CONFIG_ITEM_ENCODE_CAPABILITY	= (0x304+2);
	public static final int TVT_CONFIG_ITEM_ENCODE				= (0x304+3);
	public static final int TVT_CONFIG_ITEM_DECODE				= (0x304+4);
	public static final int TVT_CONFIG_ITEM_DECODE_VIDEO_OUT	= (0x304+5);
	/**
	 * CHNN_END is 0x310, not one past the last item, so 0x30A to 0x30F lie inside the block
	 * without names.
	 */
	public static final int TVT_CONFIG_ITEM_CHNN_END				= (0x310);

	public static final int TVT_CONFIG_ITEM_RECORD_BASE			= (0x400);
	public static final int TVT_CONFIG_ITEM_RECORD				= (0x401);
	public static final int TVT_CONFIG_ITEM_SNAP					= (0x402);
	public static final int TVT_CONFIG_ITEM_SCHEDULE_SCHEDULE	= (0x403);
	public static final int TVT_CONFIG_ITEM_SENSOR_SCHEDULE		= (0x404);
	public static final int TVT_CONFIG_ITEM_MOTION_SCHEDULE		= (0x405);
	public static final int TVT_CONFIG_ITEM_SHELTER_SCHEDULE		= (0x406);
	public static final int TVT_CONFIG_ITEM_RECORD_END			= (0x407);

	public static final int TVT_CONFIG_ITEM_NETWORK_BASE			= (0x500);
	public static final int TVT_CONFIG_ITEM_NETWORK_IP			= (0x501);
	public static final int TVT_CONFIG_ITEM_CELLULAR				= (0x502);
	public static final int TVT_CONFIG_ITEM_NETWORK_ADVANCE		= (0x503);
	public static final int TVT_CONFIG_ITEM_NETWORK_DDNS			= (0x504);
	public static final int TVT_CONFIG_ITEM_NETWORK_EMAIL		= (0x505);
	public static final int TVT_CONFIG_ITEM_UPLAOD_CAPABILITY	= (0x506);
	/**
	 * FTP is 0x508 and RTSP is 0x507, so declaration order does not follow value order here.
	 */
	public static final int TVT_CONFIG_ITEM_NETWORK_FTP			= (0x508);
	public static final int TVT_CONFIG_ITEM_NETWORK_RTSP			= (0x507);
	public static final int TVT_CONFIG_ITEM_UPLOAD_FTP			= (0x509);
	public static final int TVT_CONFIG_ITEM_CLOUD				= (0x510);
	public static final int TVT_CONFIG_ITEM_NETWORK_ALARM_SER	= (0x512);
	
	/**
	 * UPLOAD_CLOUD (0x511) is declared after NETWORK_ALARM_SER (0x512); values 0x50A to 0x50F have
	 * no name, and NETWORK_END is 0x514.
	 */
	public static final int TVT_CONFIG_ITEM_UPLOAD_CLOUD			= (0x511);	
	public static final int TVT_CONFIG_ITEM_NETWORK_REGISTER = 0x513;
	public static final int TVT_CONFIG_ITEM_NETWORK_END			= (0x514);

	public static final int TVT_CONFIG_ITEM_ACCOUNT_BASE			= (0x600);
	public static final int TVT_CONFIG_ITEM_ACCOUNT				= (0x601);
	public static final int TVT_CONFIG_ITEM_ACCOUNT_END			= (0x602);

	public static final int TVT_CONFIG_ITEM_ALARM_BASE			= (0x700);
	public static final int TVT_CONFIG_ITEM_ALARM_SENSOR			= (0x701);
	public static final int TVT_CONFIG_ITEM_ALARM_MOTION			= (0x702);
	public static final int TVT_CONFIG_ITEM_ALARM_SHELTER		= (0x703);
	public static final int TVT_CONFIG_ITEM_ALARM_VLOSS			= (0x704);
	public static final int TVT_CONFIG_ITEM_OTHER_ALARM			= (0x705);
	public static final int TVT_CONFIG_ITEM_ALARM_OUT			= (0x706);
	public static final int TVT_CONFIG_ITEM_BUZZER				= (0x707);
	public static final int TVT_CONFIG_ITEM_ALARM_END			= (0x708);

	public static final int TVT_CONFIG_ITEM_PTZ_BASE				= (0x800);
	public static final int TVT_CONFIG_ITEM_SERIAL				= (0x801);
	public static final int TVT_CONFIG_ITEM_PTZ					= (0x802);
	public static final int TVT_CONFIG_ITEM_PTZ_ADVANCED			= (0x803);
	public static final int TVT_CONFIG_ITEM_PTZ_END				= (0x804);

	/**
	 * One past PTZ_END; every identifier defined here is below it.
	 */
	public static final int TVT_CONFIG_ITEM_END					= (0x805);
}
