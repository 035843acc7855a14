/*
 * Defines int message IDs as compile-time constants, grouped by comment into a system-common
 * section and a status section that runs on into setup, stream, account, picture, record,
 * bookmark, download and test IDs. Most values lie in one dense range from 0x00 to 0x8F, which
 * closes with TVT_MSG_MAX_COUNT. A second range starts at 0x0f000000. Declaration order often
 * differs from numeric order, so look an ID up by its number, not by where it sits.
 */
package com.beldevo.ui.configure.dvr4;

/**
 * Holds only static final int fields with constant initializers, so each is a compile-time
 * constant that Java inlines into the code using it and that can serve as a switch case label. A
 * changed value reaches a user only after that user is recompiled.
 */
class DVR4_TVT_MSG_ID {

    // ////////////////////////////////////////////////////////////////////////////////////
    // System Common
    public static final int TVT_MSG_GET_ABILITY             = 0x000000;
    /**
     * With GET_ABILITY (0x00) above, this run fills 0x00 to 0x15 with no gap: the twenty-two
     * lowest IDs.
     */
    public static final int TVT_MSG_GET_LANG_PACK           = 0x000001;
    /**
     * REBOOT is 0x03 and SHUTDOWN 0x02, declared in reverse, so position here does not imply the
     * number.
     */
    public static final int TVT_MSG_REBOOT                  = 0x000003;
    public static final int TVT_MSG_SHUTDOWN                = 0x000002;
    public static final int TVT_MSG_LOGIN                   = 0x000004;
    public static final int TVT_MSG_LOGOUT                  = 0x000005;
    public static final int TVT_MSG_MANUAL_RECORD_START     = 0x000006;
    public static final int TVT_MSG_MANUAL_RECORD_AUTO      = 0x000007;
    public static final int TVT_MSG_MANUAL_RECORD_STOP      = 0x000008;
    public static final int TVT_MSG_MANUAL_ADJUST_TIME      = 0x000009;
    public static final int TVT_MSG_MANUAL_GET_COLOR        = 0x00000a;
    public static final int TVT_MSG_MANUAL_ADJUST_COLOR     = 0x00000b;
    public static final int TVT_MSG_MANUAL_SAVE_COLOR       = 0x00000c;
    public static final int TVT_MSG_MANUAL_ALARM_OPEN       = 0x00000d;
    public static final int TVT_MSG_MANUAL_ALARM_CLOSE      = 0x00000e;
    public static final int TVT_MSG_ARMING                  = 0x00000f;
    public static final int TVT_MSG_DISARMING               = 0x000010;
    public static final int TVT_MSG_IS_ARMING               = 0x000011;
    public static final int TVT_MSG_START_LISTEN            = 0x000012;
    public static final int TVT_MSG_STOP_LISTEN             = 0x000013;
    public static final int TVT_MSG_START_VOICE_COM         = 0x000014;
    public static final int TVT_MSG_STOP_VOICE_COM          = 0x000015;
    
    /**
     * UPLOAD_FILE is 0x88, far from its neighbours here; numerically it falls between
     * UPGRADE_DEVICE (0x87) and REGISTER (0x89).
     */
    public static final int TVT_MSG_UPLOAD_FILE             = 0x000088;
    /**
     * PTZ_CONTROL takes 0x18. START_SERIAL and STOP_SERIAL (0x16, 0x17), 3D_PTZ_CONTROL (0x19) and
     * the IDs 0x1a to 0x1e are declared further down.
     */
    public static final int TVT_MSG_PTZ_CONTROL             = 0x000018;
    /**
     * IMPORT_CONFIG through TEST_NIC are the consecutive values 0x1f to 0x23. The setup section
     * below continues at 0x24 with SEARCH_DEVICE.
     */
    public static final int TVT_MSG_IMPORT_CONFIG     		= 0x00001f;
    public static final int TVT_MSG_EXPORT_CONFIG 			= 0x000020;
    public static final int TVT_MSG_TEST_EMAIL 				= 0x000021;
    public static final int TVT_MSG_TEST_DDNS 				= 0x000022;
    public static final int TVT_MSG_TEST_NIC 				= 0x000023;
    
    // ////////////////////////////////////////////////////////////////////////////////////
    // System Status
    public static final int TVT_MSG_GET_CAMERA_STATUS       = 0x00006c;
    /**
     * From GET_CAMERA_STATUS (0x6c) above to GET_RECORD_STAUTS, this run covers 0x6c to 0x73
     * without gaps, directly after GET_SYSTEM_STATUS (0x6b).
     */
    public static final int TVT_MSG_GET_ALARM_STATUS        = 0x00006d;
    public static final int TVT_MSG_GET_SENSOR_STATUS       = 0x00006e;
    public static final int TVT_MSG_GET_RELAY_STATUS        = 0x00006f;
    public static final int TVT_MSG_GET_RECORD_PARAM        = 0x000070;
    public static final int TVT_MSG_GET_NETWORK_STATUS      = 0x000071;
    public static final int TVT_MSG_GET_ONLINE_USERS        = 0x000072;
    public static final int TVT_MSG_GET_RECORD_STAUTS       = 0x000073;
    /**
     * SHELTER_TEST_STATUS is 0x82, outside this run; numerically it sits between
     * GET_MOTION_TEST_STATUS (0x81) and MOTION_TEST_RESET (0x83).
     */
    public static final int TVT_MSG_GET_SHELTER_TEST_STATUS = 0x000082;
    
    /**
     * Disk and network-disk IDs cover 0x74 to 0x7c. The first three are declared descending (0x76,
     * 0x75, 0x74), and the rest ascend from 0x77.
     */
    public static final int TVT_MSG_DISK_SETTINGS           = 0x000076;
    public static final int TVT_MSG_FORMAT_DISK             = 0x000075;
    public static final int TVT_MSG_GET_DISK_PARAM          = 0x000074;
    public static final int TVT_MSG_DISK_GROUP_MANAGEMENT   = 0x000077;
    public static final int TVT_MSG_GET_FORMAT_PROGRESS     = 0x000078;
    public static final int TVT_MSG_SEARCH_NET_DISK         = 0x000079;
    public static final int TVT_MSG_ADD_NET_DISK            = 0x00007a;
    public static final int TVT_MSG_DELETE_NET_DISK         = 0x00007b;
    public static final int TVT_MSG_RECONNECT_NET_DISK      = 0x00007c;
    /**
     * UPGRADE_DEVICE is 0x87, next to UPLOAD_FILE (0x88) in number though not in position.
     */
    public static final int TVT_MSG_UPGRADE_DEVICE          = 0x000087;
    
    /**
     * A second range begins here at 0x0f000000. With ALARM_OUT below, it holds the nine values
     * 0x0f000000 to 0x0f000008. All of them lie far above TVT_MSG_MAX_COUNT, which does not count
     * them.
     */
    public static final int TVT_MSG_DATA_STREAM               = 0x0f000000;
    public static final int TVT_MSG_CAMERA_STATUS             = 0x0f000001;
    public static final int TVT_MSG_ALARM_SIGNAL              = 0x0f000002;
    public static final int TVT_MSG_SYSTEM_STATUS             = 0x0f000004;
    public static final int TVT_MSG_SYSTEM_TIME               = 0x0f000005;
    public static final int TVT_MSG_KICKED_OUT                = 0x0f000006;
    public static final int TVT_MSG_SHUTDOWN_OR_REBOOT        = 0x0f000007;
    public static final int TVT_MSG_LESS_BANDWIDTH            = 0x0f000008;

    /**
     * ALARM_OUT supplies 0x0f000003, the one value skipped in the list just above.
     */
    public static final int TVT_MSG_ALARM_OUT               = 0x0f000003;
    
    
    
    /**
     * From here through SETUP_PTZ, every value from 0x24 to 0x43 appears once, in mixed order. For
     * example, SETUP_SYSTEM 0x2e, SETUP_TIME 0x2d and SETUP_VIDEO_OUT 0x2c count down, while
     * SEARCH_DEVICE restarts at 0x24.
     */
    public static final int TVT_MSG_SETUP_SYSTEM            = 0x00002e;
    public static final int TVT_MSG_SETUP_TIME              = 0x00002d;
    public static final int TVT_MSG_SETUP_VIDEO_OUT         = 0x00002c;
    public static final int TVT_MSG_SETUP_VIDEO_LIVE        = 0x000030;
    public static final int TVT_MSG_SETUP_AUDIO             = 0x00002f;
    public static final int TVT_MSG_SEARCH_DEVICE           = 0x000024;
    public static final int TVT_MSG_ADD_IP_DEVICE           = 0x000025;
    public static final int TVT_MSG_MODIFY_IP_DEVICE        = 0x000026;
    public static final int TVT_MSG_DELETE_IP_CAMERA        = 0x000027;
    public static final int TVT_MSG_PREVIEW_IP_CAMERA       = 0x000028;
    public static final int TVT_MSG_QUIT_PREVIEW_IP_CAMERA  = 0x000029;
    /**
     * Upper- and lower-case hex digits, as in 0x00002A, give the same value; the mix across this
     * file has no effect.
     */
    public static final int TVT_MSG_SETUP_DEVICE_ID       	= 0x00002A;
    public static final int TVT_MSG_SETUP_DEVICE_NAME   	= 0x00002B;
    /**
     * CAMERA_ENCODE, CAMERA_VIDEO and CAMERA_OSD descend 0x33, 0x32, 0x31 before SNAPSHOT resumes
     * at 0x34.
     */
    public static final int TVT_MSG_SETUP_CAMERA_ENCODE     = 0x000033;
    public static final int TVT_MSG_SETUP_CAMERA_VIDEO      = 0x000032;
    public static final int TVT_MSG_SETUP_CAMERA_OSD        = 0x000031;
    public static final int TVT_MSG_SETUP_CAMERA_SNAPSHOT   = 0x000034;
    public static final int TVT_MSG_SETUP_CAMERA_RECORD     = 0x000035;
    public static final int TVT_MSG_SETUP_CAM_REC_SCHEDULE  = 0x000036;
    public static final int TVT_MSG_SETUP_SENSOR            = 0x000037;
    public static final int TVT_MSG_SETUP_EVENT             = 0x000038;
    public static final int TVT_MSG_SETUP_MOTION            = 0x000039;
    public static final int TVT_MSG_SETUP_ALARM_OUT         = 0x00003a;
    /**
     * SETUP_PORT is 0x3c and SETUP_IP 0x3b, again declared out of order.
     */
    public static final int TVT_MSG_SETUP_PORT              = 0x00003c;
    public static final int TVT_MSG_SETUP_IP                = 0x00003b;
    public static final int TVT_MSG_SETUP_NETWORK           = 0x00003d;
    public static final int TVT_MSG_SETUP_EMAIL             = 0x00003e;
    public static final int TVT_MSG_SETUP_FTP               = 0x00003f;
    public static final int TVT_MSG_SETUP_FILTER            = 0x000040;
    public static final int TVT_MSG_SETUP_SERIAL            = 0x000041;
    public static final int TVT_MSG_SETUP_PTZ_DECODER       = 0x000042;
    public static final int TVT_MSG_SETUP_PTZ               = 0x000043;
    /**
     * START_SERIAL and STOP_SERIAL (0x16, 0x17) and the PTZ cruise pair (0x1a, 0x1b) fill the low
     * values around PTZ_CONTROL (0x18), which is declared near the top.
     */
    public static final int TVT_MSG_START_SERIAL            = 0x000016;
    public static final int TVT_MSG_STOP_SERIAL             = 0x000017;
    public static final int TVT_MSG_PTZ_PREVIEW_CRUISE      = 0x00001a;
    public static final int TVT_MSG_PTZ_PREVIEW_CRUISE_STOP = 0x00001b;
    /**
     * Group IDs are declared descending: ADD_GROUP is lowest at 0x47, then MODIFY 0x48 and DELETE
     * 0x49.
     */
    public static final int TVT_MSG_DELETE_GROUP            = 0x000049;
    public static final int TVT_MSG_MODIFY_GROUP            = 0x000048;
    public static final int TVT_MSG_ADD_GROUP               = 0x000047;
    /**
     * RESET_CONFIG (0x1e) and 3D_PTZ_CONTROL (0x19) fill their slots in the low range between the
     * top section's 0x15 and 0x1f.
     */
    public static final int TVT_MSG_RESET_CONFIG            = 0x00001e;
    public static final int TVT_MSG_3D_PTZ_CONTROL          = 0x000019;
    
    /**
     * The two DECODE IDs, 0x51 and 0x52, fall between CAPTURE_PICTRUE (0x50) and SEARCH_PICTURE
     * (0x53).
     */
    public static final int TVT_MSG_DECODE_ADD_CAMERA       = 0x000051;
    public static final int TVT_MSG_DECODE_DELETE_CAMERA    = 0x000052;
    
    /**
     * GET_CONFIG and SAVE_CONFIG take 0x1c and 0x1d, just below RESET_CONFIG (0x1e) and
     * IMPORT_CONFIG (0x1f).
     */
    public static final int TVT_MSG_GET_CONFIG              = 0x00001c;
    public static final int TVT_MSG_SAVE_CONFIG             = 0x00001d;
    /**
     * GET_EVENT is 0x59, between GET_RECORD (0x58) and GET_BOOKMARK (0x5A).
     */
    public static final int TVT_MSG_GET_EVENT               = 0x000059;
    /**
     * The stream IDs use 0x4c to 0x4f, declared in the order 0x4e, 0x4f, 0x4c, 0x4d.
     */
    public static final int TVT_MSG_NET_STREAM_MODE         = 0x00004e;
    public static final int TVT_MSG_MAKE_KEY_FRAME          = 0x00004f;
    public static final int TVT_MSG_OPEN_REAL_STREAM        = 0x00004c;
    public static final int TVT_MSG_CLOSE_REAL_STREAM       = 0x00004D;
    
    /**
     * Account IDs are ADD 0x44, MODIFY 0x45 and DELETE 0x46. After the group IDs 0x47 to 0x49 come
     * CHANGE_PASSCODE 0x4A and SETUP_RESET 0x4b.
     */
    public static final int TVT_MSG_ADD_ACCOUNT             = 0x000044;
    public static final int TVT_MSG_DELETE_ACCOUNT          = 0x000046;
    public static final int TVT_MSG_MODIFY_ACCOUNT          = 0x000045;
    public static final int TVT_MSG_SETUP_RESET             = 0x00004b;    
    public static final int TVT_MSG_CHANGE_PASSCODE         = 0x00004A;
    public static final int TVT_MSG_CAPTURE_PICTRUE         = 0x000050;
    
    /**
     * Picture and record-query IDs run in order from 0x53 to 0x58.
     */
    public static final int TVT_MSG_SEARCH_PICTURE          = 0x000053;
    public static final int TVT_MSG_GET_PICTURE             = 0x000054;
    public static final int TVT_MSG_DELETE_PICTURE          = 0x000055;
    public static final int TVT_MSG_GET_RECORD_MAP          = 0x000056;
    public static final int TVT_MSG_GET_REC_SECTION         = 0x000057;
    public static final int TVT_MSG_GET_RECORD              = 0x000058;
    
    /**
     * Bookmark IDs run 0x5A to 0x5D.
     */
    public static final int TVT_MSG_GET_BOOKMARK            = 0x00005A;
    public static final int TVT_MSG_ADD_BOOKMARK            = 0x00005B;
    public static final int TVT_MSG_DEL_BOOKMARK            = 0x00005C;   
    public static final int TVT_MSG_MODIFY_BOOKMARK         = 0x00005D;
    
    /**
     * Download and key-frame IDs run 0x5E to 0x64; the extra space before int on the last three is
     * only layout.
     */
    public static final int TVT_MSG_START_DOWNLOAD_RECORD   = 0x00005E;
    public static final int TVT_MSG_PAUSE_DOWNLOAD_RECORD   = 0x00005F;
    public static final int TVT_MSG_RESUME_DOWNLOAD_RECORD  = 0x000060;
    public static final int TVT_MSG_CANCEL_DOWNLOAD_RECORD  = 0x000061;
    public static final int  TVT_MSG_FEEDBACK_INDEX          = 0x000062;
    public static final int  TVT_MSG_GET_NEXT_KEY_FRAME      = 0x000063;
    public static final int  TVT_MSG_GET_PREV_KEY_FRAME      = 0x000064;
    
    /**
     * 0x65 to 0x69 follow. GET_SYSTEM_VERSION and GET_SYSTEM_STATUS then take 0x6a and 0x6b,
     * directly before the status run that starts at 0x6c.
     */
    public static final int TVT_MSG_SET_DOWNLOAD_TIME       = 0x000065;
    public static final int TVT_MSG_LOCK_RECORD_FILE        = 0x000066;
    public static final int TVT_MSG_UNLOCK_RECORD_FILE      = 0x000067;
    public static final int TVT_MSG_DELETE_RECORD_FILE      = 0x000068;
    public static final int TVT_MSG_GET_LOG                 = 0x000069;
    
    public static final int TVT_MSG_GET_SYSTEM_VERSION      = 0x00006a;
    public static final int TVT_MSG_GET_SYSTEM_STATUS       = 0x00006b;
    
    /**
     * GET_QRCODE is 0x8E, between SET_CHANNEL_VIDEO_ENCODE_INFO (0x8D) and CHECK_ENCODE_INFO
     * (0x8F).
     */
    public static final int TVT_MSG_GET_QRCODE      = 0x00008E;

    
    /**
     * Values 0x7d to 0x80 appear here out of order, continuing right after RECONNECT_NET_DISK
     * (0x7c).
     */
    public static final int TVT_MSG_SHELTER_TEST            = 0x000080;
    public static final int TVT_MSG_RESTORE_SETTING         = 0x00007e;
    public static final int TVT_MSG_NTP_UPDATE_TIME_NOW		= 0x00007d;
    public static final int TVT_MSG_MOTION_TEST             = 0x00007f;
    
    /**
     * 0x81 follows SHELTER_TEST (0x80); SHELTER_TEST_STATUS (0x82) is declared in the status
     * section.
     */
    public static final int TVT_MSG_GET_MOTION_TEST_STATUS  = 0x000081;
    

   
    
    /**
     * The two conversion IDs are 0x85 and 0x86, just above the reset pair 0x83 and 0x84 declared
     * next.
     */
    public static final int TVT_MSG_CONVERT_LOCAL_TIME           = 0x000085;
    public static final int TVT_MSG_CONVERT_DATE_TIME            = 0x000086;
    
    
    /**
     * The reset IDs are declared in reverse: SHELTER_TEST_RESET 0x84 comes before
     * MOTION_TEST_RESET 0x83.
     */
    public static final int TVT_MSG_SHELTER_TEST_RESET           = 0x000084;
    
    public static final int TVT_MSG_MOTION_TEST_RESET           = 0x000083;

    
    
    /**
     * 0x89 to 0x8b continue after UPLOAD_FILE (0x88).
     */
    public static final int TVT_MSG_REGISTER                     = 0x000089;
    public static final int TVT_MSG_NETWORK_CONTROL             = 0x00008A;
    public static final int TVT_MSG_SET_RELAY_BUZZER             = 0x00008B;
    
    /**
     * Channel encode get and set are 0x8C and 0x8D.
     */
    public static final int TVT_MSG_GET_CHANNEL_VIDEO_ENCODE_INFO = 0x00008C;
    public static final int TVT_MSG_SET_CHANNEL_VIDEO_ENCODE_INFO = 0x00008D;
    
    
    /**
     * CHECK_ENCODE_INFO, 0x8F, is the highest low-range ID.
     */
    public static final int TVT_MSG_CHECK_ENCODE_INFO             = 0x00008F;
    
    
    /**
     * Every value from 0x00 to 0x8F is used exactly once above, so this is one past the highest
     * such ID and equals their count, 144. It does not cover the 0x0f000000 range, and a new ID
     * given 0x90 would collide with it.
     */
    public static final int TVT_MSG_MAX_COUNT           = 0x000090;
}
