/*
 * Integer codes 0 to 21 naming individual permissions. Codes 0 to 11 line up, position by
 * position, with the twelve single-byte flags in DVR4_TVT_AUTHORITY. Codes 12 to 21 line up the
 * same way with its ten per-channel arrays. The class holds only these constants.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_AUTHORITY_TYPE {
	public final static int	TVT_AUTH_CHECK_LOG = 0;	
	public final static int	TVT_AUTH_SETUP = 1;		
	public final static int	TVT_AUTH_FILE_MAN = 2;
	public final static int	TVT_AUTH_DISK_MAN = 3;	
	public final static int	TVT_AUTH_NET_LOGIN = 4;	
	public final static int	TVT_AUTH_TALKING = 5;
	public final static int	TVT_AUTH_UPGRADE = 6;
	public final static int	TVT_AUTH_ONLINE_USER_MAN = 7;
	public final static int	TVT_AUTH_SHUTDOWN = 8;	
	public final static int	TVT_AUTH_ALARM = 9;		
	public final static int	TVT_AUTH_REMOTE_ALARM = 10;
	public final static int	TVT_AUTH_NET_SERIAL = 11;
	public final static int	TVT_AUTH_CAMERA_MAN = 12;	
	public final static int	TVT_AUTH_MANUAL_REC = 13;
	public final static int	TVT_AUTH_PLAYBACK = 14;
	public final static int	TVT_AUTH_BACKUP = 15;
	public final static int	TVT_AUTH_PTZ_CTRL = 16;	
	public final static int	TVT_AUTH_NET_VIEW = 17;
	public final static int	TVT_AUTH_NET_MANUAL_REC = 18;
	public final static int	TVT_AUTH_NET_PLAYBACK = 19;
	public final static int	TVT_AUTH_NET_BACKUP = 20;
	public final static int	TVT_AUTH_NET_PTZ_CTRL = 21;	
}
