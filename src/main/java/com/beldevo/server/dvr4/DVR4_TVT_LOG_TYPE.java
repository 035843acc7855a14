/*
 * Log-kind numbers under TVT_LOG_ names that carry the same values as the TVT_LOG_ID_ names in
 * DVR4_TVT_LOG_EXT_ID, so a number from either table compares equal to its twin. Five groups are
 * keyed by one bit each in bits 16 to 20, and members count up from that base; since every offset
 * is under 65536, value & 0xFFFF0000 yields the group base, e.g. 524303 & 0xFFFF0000 = 524288. As
 * static final ints these are inlined at compile time, so editing one table without the other lets
 * the two drift apart in callers.
 */
package com.beldevo.server.dvr4;

/**
 * Twin names for equal values cannot both appear as case labels of one switch, since Java rejects
 * duplicate case constants.
 */
class DVR4_TVT_LOG_TYPE
{
  /**
   * Base of the information group (1 << 20); the group holds nine entries including this one.
   */
  public static final int TVT_LOG_INFORMATION = 1048576;
  /**
   * Listed before DISK_INFO but sits at offset +3, after DISK_INFO (+1) and DISK_SMART (+2).
   */
  public static final int TVT_LOG_START_RECORD = 1048579;
  public static final int TVT_LOG_END_RECORD = 1048580;
  public static final int TVT_LOG_LOCK_RECORD = 1048581;
  public static final int TVT_LOG_DELETE_RECORD = 1048582;
  public static final int TVT_LOG_DISK_INFO = 1048577;
  public static final int TVT_LOG_DISK_SMART = 1048578;
  public static final int TVT_LOG_NET_DISK_INFO = 1048583;
  public static final int TVT_LOG_RAID_INFO = 1048584;
  /**
   * Base of the alarm group (1 << 16), offsets +1 to +10 as five START/END pairs, each END one
   * above its START.
   */
  public static final int TVT_LOG_ALARM = 65536;
  public static final int TVT_LOG_MOTION_START = 65537;
  public static final int TVT_LOG_MOTION_END = 65538;
  public static final int TVT_LOG_SHELTER_START = 65539;
  public static final int TVT_LOG_SHELTER_END = 65540;
  public static final int TVT_LOG_BEHAVIOR_START = 65541;
  public static final int TVT_LOG_BEHAVIOR_END = 65542;
  public static final int TVT_LOG_ALARM_IN_START = 65543;
  public static final int TVT_LOG_ALARM_IN_END = 65544;
  public static final int TVT_LOG_ALARM_OUT_START = 65545;
  public static final int TVT_LOG_ALARM_OUT_END = 65546;
  /**
   * Base of the unusual group (1 << 17); offsets +1 to +19 end at UNKNOWN_ERR.
   */
  public static final int TVT_LOG_UNUSUAL = 131072;
  public static final int TVT_LOG_VIDEO_LOSS_START = 131073;
  public static final int TVT_LOG_VIDEO_LOSS_END = 131074;
  public static final int TVT_LOG_VIDEO_ERROR_START = 131075;
  public static final int TVT_LOG_VIDEO_ERROR_END = 131076;
  public static final int TVT_LOG_ILLEGAL_ACCESS = 131077;
  public static final int TVT_LOG_DISK_FULL = 131078;
  public static final int TVT_LOG_DISK_IO_ERROR = 131079;
  public static final int TVT_LOG_DISK_WARNING = 131080;
  public static final int TVT_LOG_DISK_DISCONNECT_START = 131081;
  public static final int TVT_LOG_DISK_DISCONNECT_END = 131082;
  public static final int TVT_LOG_IP_CONFLICT = 131083;
  public static final int TVT_LOG_NETWORK_ERROR = 131084;
  public static final int TVT_LOG_RECORD_ERROR = 131085;
  /**
   * This pair starts on even offset +14 and ends on +15, unlike VIDEO_LOSS at +1/+2, so parity
   * says nothing about start or end.
   */
  public static final int TVT_LOG_IPC_DISCONNECT_START = 131086;
  public static final int TVT_LOG_IPC_DISCONNECT_END = 131087;
  public static final int TVT_LOG_IPC_IP_CONFLICT = 131088;
  public static final int TVT_LOG_DDNS_ERR = 131089;
  public static final int TVT_LOG_UNKNOWN_OFF = 131090;
  public static final int TVT_LOG_UNKNOWN_ERR = 131091;
  /**
   * Base of the control group (1 << 19), the widest, running from +1 to +51.
   */
  public static final int TVT_LOG_CONTROL = 524288;
  public static final int TVT_LOG_REBOOT = 524289;
  public static final int TVT_LOG_SHUTDOWN = 524290;
  public static final int TVT_LOG_LOGIN = 524291;
  public static final int TVT_LOG_LOGOUT = 524292;
  public static final int TVT_LOG_EXPORT_CONFIG = 524293;
  public static final int TVT_LOG_IMPORT_CONFIG = 524294;
  public static final int TVT_LOG_EXFACTORY_CONFIG = 524295;
  public static final int TVT_LOG_UPGRADE = 524296;
  public static final int TVT_LOG_MANUAL_START_REC = 524297;
  public static final int TVT_LOG_MANUAL_STOP_REC = 524298;
  public static final int TVT_LOG_RECOVER_AUTO_REC = 524299;
  public static final int TVT_LOG_LOCK_FILE = 524300;
  public static final int TVT_LOG_UNLOCK_FILE = 524301;
  public static final int TVT_LOG_FILE_PLAY = 524302;
  public static final int TVT_LOG_EVENT_PLAY = 524303;
  public static final int TVT_LOG_TIME_PLAY = 524304;
  public static final int TVT_LOG_BOOKMARK_PLAY = 524305;
  /**
   * BACKUP_START (+18) and BACKUP_END (+21) enclose CANCEL and UNUSUAL, so the end is not start +
   * 1.
   */
  public static final int TVT_LOG_BACKUP_START = 524306;
  public static final int TVT_LOG_BACKUP_CANCEL = 524307;
  public static final int TVT_LOG_BACKUP_UNUSUAL = 524308;
  public static final int TVT_LOG_BACKUP_END = 524309;
  public static final int TVT_LOG_MANUAL_ALARM_START = 524310;
  public static final int TVT_LOG_MANUAL_ALARM_END = 524311;
  public static final int TVT_LOG_PTZ_CTRL = 524312;
  public static final int TVT_LOG_ADD_IPC = 524313;
  public static final int TVT_LOG_DEL_IPC = 524314;
  public static final int TVT_LOG_SET_IPC = 524315;
  public static final int TVT_LOG_FORMAT_DISK = 524316;
  public static final int TVT_LOG_SETUP_DISK = 524317;
  public static final int TVT_LOG_ADD_NET_DISK = 524318;
  public static final int TVT_LOG_DEL_NET_DISK = 524319;
  public static final int TVT_LOG_SET_NET_DISK = 524320;
  public static final int TVT_LOG_CHANGE_DISK_GROUP = 524321;
  public static final int TVT_LOG_ENABLE_TRANS = 524322;
  public static final int TVT_LOG_DISABLE_TRANS = 524323;
  public static final int TVT_LOG_START_TALK = 524324;
  public static final int TVT_LOG_STOP_TALK = 524325;
  public static final int TVT_LOG_ARMING = 524326;
  public static final int TVT_LOG_DISARMING = 524327;
  public static final int TVT_LOG_AUTO_REBOOT = 524328;
  /**
   * RAID control entries occupy +41 to +49 in one contiguous run.
   */
  public static final int TVT_LOG_RAID_SET_HOT_BACKUP = 524329;
  public static final int TVT_LOG_RAID_CREATE_ARRAY = 524330;
  public static final int TVT_LOG_RAID_DELETE_ARRAY = 524331;
  public static final int TVT_LOG_RAID_MOVE_ARRAY = 524332;
  public static final int TVT_LOG_RAID_REBUILD_ARRAY = 524333;
  public static final int TVT_LOG_RAID_1KEY_SETUP = 524334;
  public static final int TVT_LOG_RAID_CREATE_V_DISK = 524335;
  public static final int TVT_LOG_RAID_DELETE_V_DISK = 524336;
  public static final int TVT_LOG_RAID_REBUILD_V_DISK = 524337;
  public static final int TVT_LOG_MANUAL_MODIFY_TIME = 524338;
  public static final int TVT_LOG_NTP_MODIFY_TIME = 524339;
  /**
   * Base of the setup group (1 << 18), listed after control although numerically lower; offsets +1
   * to +42.
   */
  public static final int TVT_LOG_SETUP = 262144;
  public static final int TVT_LOG_SETUP_DEVICE = 262145;
  public static final int TVT_LOG_SETUP_VIDEO_OUT = 262146;
  public static final int TVT_LOG_SETUP_TIME = 262147;
  public static final int TVT_LOG_SETUP_OTHER = 262148;
  public static final int TVT_LOG_SETUP_IP_DEVICE = 262149;
  public static final int TVT_LOG_SETUP_CHNN_LIVE = 262150;
  public static final int TVT_LOG_SETUP_LIVE_DISP = 262151;
  public static final int TVT_LOG_SETUP_LIVE_TV = 262152;
  public static final int TVT_LOG_SETUP_CHNN_HIDE = 262153;
  public static final int TVT_LOG_SETUP_CHNN_VIDEO = 262154;
  public static final int TVT_LOG_SETUP_CHNN_OSD = 262155;
  public static final int TVT_LOG_SETUP_ENCODE = 262156;
  public static final int TVT_LOG_SETUP_RECORD = 262157;
  public static final int TVT_LOG_SETUP_REC_SCH_SCHEDULE = 262158;
  public static final int TVT_LOG_SETUP_REC_SCH_MOTION = 262159;
  public static final int TVT_LOG_SETUP_REC_SCH_SHELTER = 262160;
  public static final int TVT_LOG_SETUP_REC_SCH_SENSOR = 262161;
  public static final int TVT_LOG_SETUP_SNAP = 262162;
  public static final int TVT_LOG_SETUP_NETWORK_IP = 262163;
  public static final int TVT_LOG_SETUP_NETWORK_ADVANCE = 262164;
  public static final int TVT_LOG_SETUP_DDNS = 262165;
  public static final int TVT_LOG_SETUP_EMAIL = 262166;
  public static final int TVT_LOG_SETUP_UPLOAD_CAPABILITY = 262167;
  public static final int TVT_LOG_SETUP_RTSP = 262168;
  public static final int TVT_LOG_SETUP_FTP = 262169;
  public static final int TVT_LOG_SETUP_UPLOAD_FTP = 262170;
  public static final int TVT_LOG_SETUP_CLOUD = 262171;
  public static final int TVT_LOG_SETUP_UPLOAD_CLOUD = 262172;
  public static final int TVT_LOG_SETUP_FILTER = 262173;
  public static final int TVT_LOG_SETUP_REGISTER = 262174;
  public static final int TVT_LOG_SETUP_ACCOUNT = 262175;
  public static final int TVT_LOG_SETUP_SENSOR = 262176;
  public static final int TVT_LOG_SETUP_MOTION = 262177;
  public static final int TVT_LOG_SETUP_SHELTER = 262178;
  public static final int TVT_LOG_SETUP_VLOSS = 262179;
  public static final int TVT_LOG_SETUP_OTHER_ALARM = 262180;
  public static final int TVT_LOG_SETUP_ALARM_OUT = 262181;
  public static final int TVT_LOG_SETUP_BUZZER = 262182;
  public static final int TVT_LOG_SETUP_PTZ = 262183;
  public static final int TVT_LOG_SETUP_PTZ_ADVANCED = 262184;
  public static final int TVT_LOG_SETUP_SERIAL = 262185;
  /**
   * Final entry at 262144 + 42; the next unused offset in the group is +43 (262187).
   */
  public static final int TVT_LOG_SETUP_DECODER = 262186;
}
