/*
 * Integer identifiers for log kinds, split into five groups whose base values are the single bits
 * 0x10000, 0x20000, 0x40000, 0x80000 and 0x100000, with each member numbered upward from its group
 * base. Every member's offset stays below 0x10000, so value >> 16 gives the group bit and value &
 * 0xFFFF gives the position inside the group; for example 131079 is 0x20000 + 7. All members are
 * compile-time constants, so other classes get the numbers inlined and must be recompiled after
 * any change here. The values equal those in DVR4_TVT_LOG_TYPE name for name.
 */
package com.beldevo.server.dvr4;

/**
 * Only static final ints and no instance state, so nothing needs to be created to use these
 * values.
 */
class DVR4_TVT_LOG_EXT_ID
{
  /**
   * Base of the 0x100000 group; its members run from +1 to +8 (1048577 to 1048584) but are
   * declared out of numeric order.
   */
  public static final int TVT_LOG_ID_INFORMATION = 1048576;
  /**
   * Declared ahead of DISK_INFO and DISK_SMART though its value is higher, so reading the list top
   * to bottom does not give numeric order; check all nine values of the group before adding one.
   */
  public static final int TVT_LOG_ID_START_RECORD = 1048579;
  public static final int TVT_LOG_ID_END_RECORD = 1048580;
  public static final int TVT_LOG_ID_LOCK_RECORD = 1048581;
  public static final int TVT_LOG_ID_DELETE_RECORD = 1048582;
  public static final int TVT_LOG_ID_DISK_INFO = 1048577;
  public static final int TVT_LOG_ID_DISK_SMART = 1048578;
  public static final int TVT_LOG_ID_NET_DISK_INFO = 1048583;
  public static final int TVT_LOG_ID_RAID_INFO = 1048584;
  /**
   * Base of the 0x10000 group, offsets +1 to +10; each START in this group is followed by its END
   * at START + 1, so 65537 and 65538 form one pair.
   */
  public static final int TVT_LOG_ID_ALARM = 65536;
  public static final int TVT_LOG_ID_MOTION_START = 65537;
  public static final int TVT_LOG_ID_MOTION_END = 65538;
  public static final int TVT_LOG_ID_SHELTER_START = 65539;
  public static final int TVT_LOG_ID_SHELTER_END = 65540;
  public static final int TVT_LOG_ID_BEHAVIOR_START = 65541;
  public static final int TVT_LOG_ID_BEHAVIOR_END = 65542;
  public static final int TVT_LOG_ID_ALARM_IN_START = 65543;
  public static final int TVT_LOG_ID_ALARM_IN_END = 65544;
  public static final int TVT_LOG_ID_ALARM_OUT_START = 65545;
  public static final int TVT_LOG_ID_ALARM_OUT_END = 65546;
  /**
   * Base of the 0x20000 group, with offsets +1 to +19.
   */
  public static final int TVT_LOG_ID_UNUSUAL = 131072;
  public static final int TVT_LOG_ID_VIDEO_LOSS_START = 131073;
  public static final int TVT_LOG_ID_VIDEO_LOSS_END = 131074;
  public static final int TVT_LOG_ID_VIDEO_ERROR_START = 131075;
  public static final int TVT_LOG_ID_VIDEO_ERROR_END = 131076;
  public static final int TVT_LOG_ID_ILLEGAL_ACCESS = 131077;
  public static final int TVT_LOG_ID_DISK_FULL = 131078;
  public static final int TVT_LOG_ID_DISK_IO_ERROR = 131079;
  public static final int TVT_LOG_ID_DISK_WARNING = 131080;
  public static final int TVT_LOG_ID_DISK_DISCONNECT_START = 131081;
  public static final int TVT_LOG_ID_DISK_DISCONNECT_END = 131082;
  public static final int TVT_LOG_ID_IP_CONFLICT = 131083;
  public static final int TVT_LOG_ID_NETWORK_ERROR = 131084;
  public static final int TVT_LOG_ID_RECORD_ERROR = 131085;
  /**
   * Start/end pairs in this group do not share a parity: DISK_DISCONNECT starts on odd +9 while
   * IPC_DISCONNECT starts on even +14, so an end cannot be told from a start by testing odd or
   * even.
   */
  public static final int TVT_LOG_ID_IPC_DISCONNECT_START = 131086;
  public static final int TVT_LOG_ID_IPC_DISCONNECT_END = 131087;
  public static final int TVT_LOG_ID_IPC_IP_CONFLICT = 131088;
  public static final int TVT_LOG_ID_DDNS_ERR = 131089;
  /**
   * The last two entries of this group sit at +18 and +19; the next free offset is +20 (131092).
   */
  public static final int TVT_LOG_ID_UNKNOWN_OFF = 131090;
  public static final int TVT_LOG_ID_UNKNOWN_ERR = 131091;
  /**
   * Base of the 0x80000 group, the largest one, with offsets +1 to +51.
   */
  public static final int TVT_LOG_ID_CONTROL = 524288;
  public static final int TVT_LOG_ID_REBOOT = 524289;
  public static final int TVT_LOG_ID_SHUTDOWN = 524290;
  public static final int TVT_LOG_ID_LOGIN = 524291;
  public static final int TVT_LOG_ID_LOGOUT = 524292;
  public static final int TVT_LOG_ID_EXPORT_CONFIG = 524293;
  public static final int TVT_LOG_ID_IMPORT_CONFIG = 524294;
  public static final int TVT_LOG_ID_EXFACTORY_CONFIG = 524295;
  public static final int TVT_LOG_ID_UPGRADE = 524296;
  public static final int TVT_LOG_ID_MANUAL_START_REC = 524297;
  public static final int TVT_LOG_ID_MANUAL_STOP_REC = 524298;
  public static final int TVT_LOG_ID_RECOVER_AUTO_REC = 524299;
  public static final int TVT_LOG_ID_LOCK_FILE = 524300;
  public static final int TVT_LOG_ID_UNLOCK_FILE = 524301;
  public static final int TVT_LOG_ID_FILE_PLAY = 524302;
  public static final int TVT_LOG_ID_EVENT_PLAY = 524303;
  public static final int TVT_LOG_ID_TIME_PLAY = 524304;
  public static final int TVT_LOG_ID_BOOKMARK_PLAY = 524305;
  /**
   * Backup entries take four consecutive values, +18 to +21, so BACKUP_END (524309) is three above
   * BACKUP_START, not one.
   */
  public static final int TVT_LOG_ID_BACKUP_START = 524306;
  public static final int TVT_LOG_ID_BACKUP_CANCEL = 524307;
  public static final int TVT_LOG_ID_BACKUP_UNUSUAL = 524308;
  public static final int TVT_LOG_ID_BACKUP_END = 524309;
  public static final int TVT_LOG_ID_MANUAL_ALARM_START = 524310;
  public static final int TVT_LOG_ID_MANUAL_ALARM_END = 524311;
  public static final int TVT_LOG_ID_PTZ_CTRL = 524312;
  public static final int TVT_LOG_ID_ADD_IPC = 524313;
  public static final int TVT_LOG_ID_DEL_IPC = 524314;
  public static final int TVT_LOG_ID_SET_IPC = 524315;
  public static final int TVT_LOG_ID_FORMAT_DISK = 524316;
  public static final int TVT_LOG_ID_SETUP_DISK = 524317;
  public static final int TVT_LOG_ID_ADD_NET_DISK = 524318;
  public static final int TVT_LOG_ID_DEL_NET_DISK = 524319;
  public static final int TVT_LOG_ID_SET_NET_DISK = 524320;
  public static final int TVT_LOG_ID_CHANGE_DISK_GROUP = 524321;
  public static final int TVT_LOG_ID_ENABLE_TRANS = 524322;
  public static final int TVT_LOG_ID_DISABLE_TRANS = 524323;
  public static final int TVT_LOG_ID_START_TALK = 524324;
  public static final int TVT_LOG_ID_STOP_TALK = 524325;
  public static final int TVT_LOG_ID_ARMING = 524326;
  public static final int TVT_LOG_ID_DISARMING = 524327;
  public static final int TVT_LOG_ID_AUTO_REBOOT = 524328;
  public static final int TVT_LOG_ID_RAID_SET_HOT_BACKUP = 524329;
  public static final int TVT_LOG_ID_RAID_CREATE_ARRAY = 524330;
  public static final int TVT_LOG_ID_RAID_DELETE_ARRAY = 524331;
  public static final int TVT_LOG_ID_RAID_MOVE_ARRAY = 524332;
  public static final int TVT_LOG_ID_RAID_REBUILD_ARRAY = 524333;
  public static final int TVT_LOG_ID_RAID_1KEY_SETUP = 524334;
  public static final int TVT_LOG_ID_RAID_CREATE_V_DISK = 524335;
  public static final int TVT_LOG_ID_RAID_DELETE_V_DISK = 524336;
  public static final int TVT_LOG_ID_RAID_REBUILD_V_DISK = 524337;
  public static final int TVT_LOG_ID_MANUAL_MODIFY_TIME = 524338;
  /**
   * Highest offset in the 0x80000 group: 524288 + 51 = 524339.
   */
  public static final int TVT_LOG_ID_NTP_MODIFY_TIME = 524339;
  /**
   * Base of the 0x40000 group, offsets +1 to +42; declared after the 0x80000 group although its
   * bit is lower.
   */
  public static final int TVT_LOG_ID_SETUP = 262144;
  public static final int TVT_LOG_ID_SETUP_DEVICE = 262145;
  public static final int TVT_LOG_ID_SETUP_VIDEO_OUT = 262146;
  public static final int TVT_LOG_ID_SETUP_TIME = 262147;
  public static final int TVT_LOG_ID_SETUP_OTHER = 262148;
  public static final int TVT_LOG_ID_SETUP_IP_DEVICE = 262149;
  public static final int TVT_LOG_ID_SETUP_CHNN_LIVE = 262150;
  public static final int TVT_LOG_ID_SETUP_LIVE_DISP = 262151;
  public static final int TVT_LOG_ID_SETUP_LIVE_TV = 262152;
  public static final int TVT_LOG_ID_SETUP_CHNN_HIDE = 262153;
  public static final int TVT_LOG_ID_SETUP_CHNN_VIDEO = 262154;
  public static final int TVT_LOG_ID_SETUP_CHNN_OSD = 262155;
  public static final int TVT_LOG_ID_SETUP_ENCODE = 262156;
  public static final int TVT_LOG_ID_SETUP_RECORD = 262157;
  public static final int TVT_LOG_ID_SETUP_REC_SCH_SCHEDULE = 262158;
  public static final int TVT_LOG_ID_SETUP_REC_SCH_MOTION = 262159;
  public static final int TVT_LOG_ID_SETUP_REC_SCH_SHELTER = 262160;
  public static final int TVT_LOG_ID_SETUP_REC_SCH_SENSOR = 262161;
  public static final int TVT_LOG_ID_SETUP_SNAP = 262162;
  public static final int TVT_LOG_ID_SETUP_NETWORK_IP = 262163;
  public static final int TVT_LOG_ID_SETUP_NETWORK_ADVANCE = 262164;
  public static final int TVT_LOG_ID_SETUP_DDNS = 262165;
  public static final int TVT_LOG_ID_SETUP_EMAIL = 262166;
  public static final int TVT_LOG_ID_SETUP_UPLOAD_CAPABILITY = 262167;
  public static final int TVT_LOG_ID_SETUP_RTSP = 262168;
  public static final int TVT_LOG_ID_SETUP_FTP = 262169;
  public static final int TVT_LOG_ID_SETUP_UPLOAD_FTP = 262170;
  public static final int TVT_LOG_ID_SETUP_CLOUD = 262171;
  public static final int TVT_LOG_ID_SETUP_UPLOAD_CLOUD = 262172;
  public static final int TVT_LOG_ID_SETUP_FILTER = 262173;
  public static final int TVT_LOG_ID_SETUP_REGISTER = 262174;
  public static final int TVT_LOG_ID_SETUP_ACCOUNT = 262175;
  public static final int TVT_LOG_ID_SETUP_SENSOR = 262176;
  public static final int TVT_LOG_ID_SETUP_MOTION = 262177;
  public static final int TVT_LOG_ID_SETUP_SHELTER = 262178;
  public static final int TVT_LOG_ID_SETUP_VLOSS = 262179;
  public static final int TVT_LOG_ID_SETUP_OTHER_ALARM = 262180;
  public static final int TVT_LOG_ID_SETUP_ALARM_OUT = 262181;
  public static final int TVT_LOG_ID_SETUP_BUZZER = 262182;
  public static final int TVT_LOG_ID_SETUP_PTZ = 262183;
  public static final int TVT_LOG_ID_SETUP_PTZ_ADVANCED = 262184;
  public static final int TVT_LOG_ID_SETUP_SERIAL = 262185;
  /**
   * Last entry, 262144 + 42 = 262186; the group still leaves offsets up to 0xFFFF free without
   * reaching 0x80000.
   */
  public static final int TVT_LOG_ID_SETUP_DECODER = 262186;
}
