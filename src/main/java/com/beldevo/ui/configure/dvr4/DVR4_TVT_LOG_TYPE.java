/*
 * Defines the log codes as int constants: five single-bit group bases (information, unusual,
 * alarm, setup, control) sit in the high 16 bits, and each event code is its group base plus a
 * small offset in the low 16 bits. The group of any code can thus be read as code & 0xFFFF0000 and
 * the item as code & 0xFFFF; for example 0x00020007 splits into 0x00020000 (TVT_LOG_UNUSUAL) and
 * item 7. The class has no methods or instance fields, so all use goes through the static names.
 */
package com.beldevo.ui.configure.dvr4;

/**
 * The class has no public modifier, so only this package can see these names; each value is a
 * compile-time constant that Java copies into every class reading it, so changing one means
 * recompiling those classes too.
 */
class DVR4_TVT_LOG_TYPE{
	/**
	 * Bit 20 (1 << 20 = 0x00100000), the highest base, so information codes run from 0x00100001 to
	 * 0x00100008.
	 */
	public static final int TVT_LOG_INFORMATION = 0x00100000;
    /**
     * Bit 17; unusual codes use offsets 0x0001 to 0x0013, giving 0x00020001 to 0x00020013.
     */
    public static final int TVT_LOG_UNUSUAL     = 0x00020000;
    /**
     * Bit 16, the lowest base; alarm codes span 0x00010001 to 0x0001000A. Because the bases are
     * distinct bits and every offset in this class stays below 0x10000, no code of one group can
     * equal a code of another.
     */
    public static final int TVT_LOG_ALARM       = 0x00010000;
    /**
     * Bit 18. These bases, like TVT_LOG_CONTROL, must stay declared above the constants built from
     * them, because Java rejects an initializer that names a static field declared later in the
     * class.
     */
    public static final int TVT_LOG_SETUP       = 0x00040000;

    // control log information
    public static final int TVT_LOG_CONTROL       = 0x00080000;                       // 控制相关
    /**
     * Evaluates to 0x0008000F: it is declared first, but its offset lies between EVENT_PLAY (0x0E)
     * and BOOKMARK_PLAY (0x10), so the control offsets run 1 to 0x2D with no gap or repeat. The
     * matching TVT_LOG_ID_TIME_PLAY in DVR4_TVT_LOG_EXT_ID is 0x00080000, so a code must be
     * compared only against constants of the class it came from.
     */
    public static final int TVT_LOG_TIME_PLAY     = TVT_LOG_CONTROL+0x000F;		     // 通过时间回放
    /**
     * 0x00080001; from here through EVENT_PLAY (0x0008000E) each value equals the same-named
     * TVT_LOG_ID_ constant in DVR4_TVT_LOG_EXT_ID.
     */
    public static final int TVT_LOG_REBOOT        = TVT_LOG_CONTROL+0x0001;		     // 系统手动重启
    public static final int TVT_LOG_SHUTDOWN      = TVT_LOG_CONTROL+0x0002;		     // 系统手动停止
    public static final int TVT_LOG_LOGIN         = TVT_LOG_CONTROL+0x0003;		     // 本地用户登录			DVR4_TVT_USER_INFO
    public static final int TVT_LOG_LOGOUT        = TVT_LOG_CONTROL+0x0004;		     // 本地用户退出			DVR4_TVT_USER_INFO
    public static final int TVT_LOG_EXPORT_CONFIG = TVT_LOG_CONTROL+0x0005;		     // 导出配置文件
    public static final int TVT_LOG_IMPORT_CONFIG = TVT_LOG_CONTROL+0x0006;		     // 导入配置文件
    public static final int TVT_LOG_UPGRADE       = TVT_LOG_CONTROL+0x0007;	         // 版本更新
    public static final int TVT_LOG_MANUAL_START_REC = TVT_LOG_CONTROL+0x0008;		 // 手动开始录像		  DVR4_TVT_CHANNEL_EXT_STATUS
    public static final int TVT_LOG_MANUAL_STOP_REC  = TVT_LOG_CONTROL+0x0009;		 // 手动停止录像		  DVR4_TVT_CHANNEL_EXT_STATUS
    public static final int TVT_LOG_CAPTURE 		 = TVT_LOG_CONTROL+0x000A;		 // 手工抓拍			  DVR4_TVT_CAPTURE_PIC
    public static final int TVT_LOG_LOCK_FILE 		 = TVT_LOG_CONTROL+0x000B;		 // 加锁录像文件		  DVR4_TVT_FILE_INFO
    public static final int TVT_LOG_UNLOCK_FILE 	 = TVT_LOG_CONTROL+0x000C;		 // 解锁录像文件		  DVR4_TVT_FILE_INFO
    public static final int TVT_LOG_FILE_PLAY 		 = TVT_LOG_CONTROL+0x000D;		 // 文件回放			 	  DVR4_TVT_PLAY
    public static final int TVT_LOG_EVENT_PLAY 		 = TVT_LOG_CONTROL+0x000E;		 // 事件回放			   	  DVR4_TVT_PLAY
    /**
     * 0x00080010, one above TVT_LOG_ID_BOOKMARK_PLAY (0x0008000F) in DVR4_TVT_LOG_EXT_ID. From
     * this constant on, every control code here is its DVR4_TVT_LOG_EXT_ID counterpart plus one,
     * since this class puts TIME_PLAY at offset 0x0F; for example BACKUP_RECORD is 0x11 here and
     * 0x10 there.
     */
    public static final int TVT_LOG_BOOKMARK_PLAY 	 = TVT_LOG_CONTROL+0x0010;		 // 书签回放			      DVR4_TVT_PLAY
    public static final int TVT_LOG_BACKUP_RECORD 	 = TVT_LOG_CONTROL+0x0011;		 // 开始/停止备份		      DVR4_TVT_BACKUP
    public static final int TVT_LOG_MANUAL_ALARM 	 = TVT_LOG_CONTROL+0x0012;		 // 手动报警			      DVR4_TVT_MANUAL_ALARM_IN
    public static final int TVT_LOG_PTZ_CTRL 		 = TVT_LOG_CONTROL+0x0013;		 // 云台控制			
    public static final int TVT_LOG_ADD_IPC 		 = TVT_LOG_CONTROL+0x0014;		 // 添加(修改)网络摄像机信息	         DVR4_TVT_ALLOC_IPC_INFO
    /**
     * 0x00080016, above DEL_IPC's 0x00080015 on the next line; declaration order is not value
     * order in this group, so a new constant should take the next unused offset rather than follow
     * its neighbour.
     */
    public static final int TVT_LOG_SET_IPC 		 = TVT_LOG_CONTROL+0x0016;		 // 修改网络摄像机配置		        DVR4_TVT_IPC_PARAM_CFG
    public static final int TVT_LOG_DEL_IPC 		 = TVT_LOG_CONTROL+0x0015;		 // 删除网络摄像机信息	         DVR4_TVT_IPC_INFO::szDevName & szUser & ip & channel
    /**
     * 0x00080018, one above FORMAT_DISK (0x00080017), which is declared after it.
     */
    public static final int TVT_LOG_SETUP_DISK 		 = TVT_LOG_CONTROL+0x0018;	    // 修改硬盘配置		              DVR4_TVT_INT
   //																		            DVR4_TVT_INT
   //																						0-从修改区 1-从录像区 2-从空闲区 3-从已满区 4-通过循环覆盖功能 5-从本地回放 6-从远端回放
    public static final int TVT_LOG_FORMAT_DISK 	 = TVT_LOG_CONTROL+0x0017;		 // 格式化硬盘		DVR4_TVT_INT
																			
    /**
     * 0x0008001B; the add (0x19) and delete (0x1A) codes that follow are lower, so the three
     * net-disk codes fill 0x19 to 0x1B.
     */
    public static final int TVT_LOG_SET_NET_DISK 	 = TVT_LOG_CONTROL+0x001B;	     // 修改网络硬盘配置	              DVR4_TVT_NETDISK_NET9804
    public static final int TVT_LOG_ADD_NET_DISK 	 = TVT_LOG_CONTROL+0x0019;		 // 添加网络硬盘	                        DVR4_TVT_NETDISK_NET_INFO	
    public static final int TVT_LOG_DEL_NET_DISK 	 = TVT_LOG_CONTROL+0x001A;		 // 删除网络硬盘	                        DVR4_TVT_NETDISK_NET_INFO
    /**
     * 0x0008001C, the first control offset after the net-disk trio.
     */
    public static final int TVT_LOG_CHANGE_DISK_GROUP = TVT_LOG_CONTROL+0x001C;		 // 更改硬盘分组	                  DVR4_TVT_DISK_GROUP
    																				
    /**
     * 0x0008001D; GET_STATUS on the next line is 0x0008001E.
     */
    public static final int TVT_LOG_GET_PARAM 		 = TVT_LOG_CONTROL+0x001D;		 // 获取参数				      DVR4_TVT_LOG_CONFIG_INFO	
    public static final int TVT_LOG_GET_STATUS 		 = TVT_LOG_CONTROL+0x001E;		 // 获取状态信息				   DVR4_TVT_LOG_CONFIG_INFO	
	
    /**
     * 0x0008001F; the open/close serial-channel pair and the start/stop talk pair are each one
     * apart (0x1F/0x20, 0x21/0x22).
     */
    public static final int TVT_LOG_ENABLE_TRANS 		 = TVT_LOG_CONTROL+0x001F;		 // 开启透明串口通道           DVR4_TVT_CHANNEL_EXT_STATUS
    public static final int TVT_LOG_DISABLE_TRANS 		 = TVT_LOG_CONTROL+0x0020;		 // 关闭透明串口通道            DVR4_TVT_CHANNEL_EXT_STATUS
    public static final int TVT_LOG_START_TALK 		 = TVT_LOG_CONTROL+0x0021;		     // 开启对讲                   DVR4_TVT_CHANNEL_EXT_STATUS
    public static final int TVT_LOG_STOP_TALK 		 = TVT_LOG_CONTROL+0x0022;		     // 关闭对讲                   DVR4_TVT_CHANNEL_EXT_STATUS
    /**
     * 0x00080023; DISARMING is the next value, 0x00080024.
     */
    public static final int TVT_LOG_ARMING 		 =   TVT_LOG_CONTROL+0x0023;			 // 布防                       DVR4_TVT_USER_INFO
    public static final int TVT_LOG_DISARMING 		 = TVT_LOG_CONTROL+0x0024;			 // 撤防                       DVR4_TVT_USER_INFO
    /**
     * 0x00080025 opens the RAID run, nine consecutive codes ending at 0x0008002D.
     */
    public static final int TVT_LOG_RAID_SET_HOT_BACKUP =     TVT_LOG_CONTROL+0x0025;	 // 设置热备                   DVR4_TVT_RAID_INFO
    public static final int TVT_LOG_RAID_CREATE_ARRAY =     TVT_LOG_CONTROL+0x0026;	     // 创建 RAID                  DVR4_TVT_RAID_INFO
    public static final int TVT_LOG_RAID_DELETE_ARRAY =     TVT_LOG_CONTROL+0x0027;	     // 删除 RAID                  DVR4_TVT_RAID_INFO
    public static final int TVT_LOG_RAID_MOVE_ARRAY =       TVT_LOG_CONTROL+0x0028;	     // 迁移 RAID                  DVR4_TVT_RAID_INFO
    public static final int TVT_LOG_RAID_REBUILD_ARRAY =     TVT_LOG_CONTROL+0x0029;	 // 重建 RAID                  DVR4_TVT_RAID_INFO
    public static final int TVT_LOG_RAID_1KEY_SETUP =     	  TVT_LOG_CONTROL+0x002A;	 // 一键搭建 RAID (重建单个/多个虚拟磁盘) DVR4_TVT_RAID_INFO
    public static final int TVT_LOG_RAID_CREATE_V_DISK =      TVT_LOG_CONTROL+0x002B;	     // 创建虚拟磁盘               DVR4_TVT_RAID_INFO
    public static final int TVT_LOG_RAID_DELETE_V_DISK =      TVT_LOG_CONTROL+0x002C;	     // 删除虚拟磁盘               DVR4_TVT_RAID_INFO
    /**
     * 0x0008002D is the highest control code, so the next free control offset is 0x002E; any
     * offset under 0x10000 keeps a new code inside the control group's high word.
     */
    public static final int TVT_LOG_RAID_REBUILD_V_DISK =     TVT_LOG_CONTROL+0x002D;	     // 重建虚拟磁盘               DVR4_TVT_RAID_INFO
	
	//TVT_LOG_ALARM		HIWORD_MASK
    public static final int TVT_LOG_MOTION_START                  = TVT_LOG_ALARM+0x0001;		// 移动侦测						DVR4_TVT_LOG_EXT_MOTION
    /**
     * 0x00010002; each alarm start code here is odd and its end code the next even value: MOTION
     * 1/2, SHELTER 3/4, BEHAVIOR 5/6, ALARM_IN 7/8, ALARM_OUT 9/0xA.
     */
    public static final int TVT_LOG_MOTION_END                    = TVT_LOG_ALARM+0x0002;		// 移动侦测						DVR4_TVT_LOG_EXT_MOTION
    public static final int TVT_LOG_SHELTER_START                 = TVT_LOG_ALARM+0x0003;		// 视频遮挡					   DVR4_TVT_LOG_EXT_SHELTER
    public static final int TVT_LOG_SHELTER_END                   = TVT_LOG_ALARM+0x0004;		// 视频遮挡					DVR4_TVT_LOG_EXT_SHELTER
    public static final int TVT_LOG_BEHAVIOR_START                = TVT_LOG_ALARM+0x0005;		// 行为分析					DVR4_TVT_LOG_EXT_BEHAVIOR
    public static final int TVT_LOG_BEHAVIOR_END    		      = TVT_LOG_ALARM+0x0006;		// 行为分析					DVR4_TVT_LOG_EXT_BEHAVIOR
    public static final int TVT_LOG_ALARM_IN_START         	      = TVT_LOG_ALARM+0x0007;		// 报警输入					DVR4_TVT_LOG_EXT_SENSOR
    public static final int TVT_LOG_ALARM_IN_END   			      = TVT_LOG_ALARM+0x0008;		// 报警输入					DVR4_TVT_LOG_EXT_SENSOR
    public static final int TVT_LOG_ALARM_OUT_START		          = TVT_LOG_ALARM+0x0009;		// 报警输出						DVR4_TVT_LOG_EXT_SENSOR
    /**
     * 0x0001000A, the top alarm code; all ten alarm codes equal their TVT_LOG_ID_ counterparts in
     * DVR4_TVT_LOG_EXT_ID.
     */
    public static final int TVT_LOG_ALARM_OUT_END			      = TVT_LOG_ALARM+0x000A;		// 报警输出						DVR4_TVT_LOG_EXT_SENSOR
	
	//TVT_LOG_UNUSUAL		HIWORD_MASK
    public static final int TVT_LOG_VIDEO_LOSS_START            = TVT_LOG_UNUSUAL+0x0001;		// 视频丢失						
    /**
     * 0x00020002; start and end codes in this group are adjacent values, as with VIDEO_ERROR 3/4,
     * DISK_DISCONNECT 9/0xA and IPC_DISCONNECT 0xE/0xF, where the last starts on an even offset,
     * so parity cannot tell start from end here.
     */
    public static final int TVT_LOG_VIDEO_LOSS_END              = TVT_LOG_UNUSUAL+0x0002;		// 视频恢复						
    public static final int TVT_LOG_VIDEO_ERROR_START           = TVT_LOG_UNUSUAL+0x0003;		// 视频参数无效					
    public static final int TVT_LOG_VIDEO_ERROR_END             = TVT_LOG_UNUSUAL+0x0004;		// 视频参数恢复					
    public static final int TVT_LOG_ILLEGAL_ACCESS              = TVT_LOG_UNUSUAL+0x0005;		// 非法访问						
    public static final int TVT_LOG_DISK_FULL                   = TVT_LOG_UNUSUAL+0x0006;		// 硬盘已满						
    public static final int TVT_LOG_DISK_IO_ERROR               = TVT_LOG_UNUSUAL+0x0007;		// 硬盘IO错误					
    public static final int TVT_LOG_DISK_WARNING                = TVT_LOG_UNUSUAL+0x0008;		// 硬盘重映射减少报警			数值报警
    public static final int TVT_LOG_DISK_DISCONNECT_START       = TVT_LOG_UNUSUAL+0x0009;		// 硬盘丢失						DVR4_TVT_DISK_INFO
    public static final int TVT_LOG_DISK_DISCONNECT_END         = TVT_LOG_UNUSUAL+0x000A;		// 硬盘恢复						DVR4_TVT_DISK_INFO
    public static final int TVT_LOG_IP_CONFLICT                 = TVT_LOG_UNUSUAL+0x000B;		// IP地址冲突					
    public static final int TVT_LOG_NETWORK_ERROR               = TVT_LOG_UNUSUAL+0x000C;		// 网线故障						
    public static final int TVT_LOG_RECORD_ERROR                = TVT_LOG_UNUSUAL+0x000D;		// 录像错误						
    public static final int TVT_LOG_IPC_DISCONNECT_START        = TVT_LOG_UNUSUAL+0x000E;		// IPC丢失						DVR4_TVT_LOG_IPC_INFO
    public static final int TVT_LOG_IPC_DISCONNECT_END          = TVT_LOG_UNUSUAL+0x000F;		// IPC恢复						DVR4_TVT_LOG_IPC_INFO
    public static final int TVT_LOG_IPC_IP_CONFLICT             = TVT_LOG_UNUSUAL+0x0010;		// IP地址冲突					DVR4_TVT_LOG_IPC_INFO
    public static final int TVT_LOG_DDNS_ERR                    = TVT_LOG_UNUSUAL+0x0011;		// DDNS访问失败				
    public static final int TVT_LOG_UNKNOWN_OFF                 = TVT_LOG_UNUSUAL+0x0012;		// 意外关闭						
    /**
     * 0x00020013, the highest unusual code.
     */
    public static final int TVT_LOG_UNKNOWN_ERR                 = TVT_LOG_UNUSUAL+0x0013;		// 意外错误						
	
	//TVT_LOG_INFORMATION		HIWORD_MASK
    public static final int TVT_LOG_DISK_INFO                   = TVT_LOG_INFORMATION+0x0001;			// 硬盘信息						DVR4_TVT_LOG_EXT_DISK
    /**
     * 0x00100002; information codes are the largest values in the class because bit 20 is the
     * highest base bit.
     */
    public static final int TVT_LOG_DISK_SMART                  = TVT_LOG_INFORMATION+0x0002;			// 硬盘SMART信息校验等
    public static final int TVT_LOG_START_RECORD                = TVT_LOG_INFORMATION+0x0003;			// 开启录像						
    public static final int TVT_LOG_END_RECORD                  = TVT_LOG_INFORMATION+0x0004;			// 停止录像						
    public static final int TVT_LOG_LOCK_RECORD                 = TVT_LOG_INFORMATION+0x0005;			// 加锁文件
    public static final int TVT_LOG_DELETE_RECORD               = TVT_LOG_INFORMATION+0x0006;			// 删除录像						
    public static final int TVT_LOG_NET_DISK_INFO               = TVT_LOG_INFORMATION+0x0007;			// 网络硬盘信息
    /**
     * 0x00100008, the last information code.
     */
    public static final int TVT_LOG_RAID_INFO                   = TVT_LOG_INFORMATION+0x0008;			// RAID信息(阵列/虚拟磁盘)
	
	// setup
	
	//参数修改id.
    public static final int TVT_LOG_SETUP_DEVICE                = TVT_LOG_SETUP+0x0001;		// 设备名称                    DVR4_TVT_DEVICE_INFO
    /**
     * 0x00040002; setup offsets run 1 to 0x23 with no gap.
     */
    public static final int TVT_LOG_SETUP_BASIC                 = TVT_LOG_SETUP+0x0002;		// 基本配置                    DVR4_TVT_DVR_BASIC_CFG
    public static final int TVT_LOG_SETUP_TIME                  = TVT_LOG_SETUP+0x0003;		// 时间配置                    DVR4_TVT_TIME_INFO
    public static final int TVT_LOG_SETUP_DST                   = TVT_LOG_SETUP+0x0004;		// 夏令时配置                  DVR4_TVT_DST_BASIC_INFO
    public static final int TVT_LOG_SETUP_OTHER                 = TVT_LOG_SETUP+0x0005;		// 其他设备配置                DVR4_TVT_OTHER_CFG
    public static final int TVT_LOG_SETUP_IP_DEVICE             = TVT_LOG_SETUP+0x0006;		// 网络设备配置                DVR4_TVT_IP_DEV_INFO
    public static final int TVT_LOG_SETUP_CHNN_LIVE             = TVT_LOG_SETUP+0x0007;		// 直播配置                    DVR4_TVT_CHANNEL_EXT_INFO
    public static final int TVT_LOG_SETUP_LIVE_DISP             = TVT_LOG_SETUP+0x0008;		// 直播消隐                    DVR4_TVT_DISPLAY_OSD_POS_EXT
    public static final int TVT_LOG_SETUP_LIVE_TV               = TVT_LOG_SETUP+0x0009;		// 电视占比                    DVR4_TVT_TV_DIS_INFO
    public static final int TVT_LOG_SETUP_CHNN_VIDEO            = TVT_LOG_SETUP+0x000A;		// 视频配置                    DVR4_TVT_VIDEO_CFG
    public static final int TVT_LOG_SETUP_CHNN_OSD              = TVT_LOG_SETUP+0x000B;		// OSD配置                     DVR4_TVT_DISPLAY_OSD_POS_EXT
    public static final int TVT_LOG_SETUP_ENCODE                = TVT_LOG_SETUP+0x000C;		// 编码配置                    DVR4_TVT_ENCODE_CFG_EXT
    public static final int TVT_LOG_SETUP_RECORD                = TVT_LOG_SETUP+0x000D;		// 录像配置                    DVR4_TVT_RECORD_PARAM_EXT
    public static final int TVT_LOG_SETUP_RECORD_SCH            = TVT_LOG_SETUP+0x000E;		// 录像排程						DVR4_TVT_SCHEDULE_INFO
    public static final int TVT_LOG_SETUP_SNAP                  = TVT_LOG_SETUP+0x000F;		// 计划/报警快照设置          DVR4_TVT_CAPTURE_PARAM_EXT
    public static final int TVT_LOG_SETUP_NETWORK_IP            = TVT_LOG_SETUP+0x0010;		// IP设置                     DVR4_TVT_NETWORK_INFO
    public static final int TVT_LOG_SETUP_NETWORK_ADVANCE       = TVT_LOG_SETUP+0x0011;		// 网络高级设置					DVR4_TVT_NETLAN_INFO
    public static final int TVT_LOG_SETUP_DDNS                  = TVT_LOG_SETUP+0x0012;		// DDNS配置                   DVR4_TVT_DDNS_CFG
    public static final int TVT_LOG_SETUP_EMAIL                 = TVT_LOG_SETUP+0x0013;		// EMAIL配置                  DVR4_TVT_EAMIL_INFO
    public static final int TVT_LOG_SETUP_RTSP                  = TVT_LOG_SETUP+0x0014;		// RTSP配置                   DVR4_TVT_RTSP_CFG
    public static final int TVT_LOG_SETUP_FTP                   = TVT_LOG_SETUP+0x0015;		// FTP配置                    DVR4_TVT_FTP_CFG
    public static final int TVT_LOG_SETUP_FILTER                = TVT_LOG_SETUP+0x0016;		// IP过滤配置                 DVR4_TBLOCKIPLIST
    public static final int TVT_LOG_SETUP_REGISTER              = TVT_LOG_SETUP+0x0017;		// 向DDNS注册                 DVR4_TVT_REGISTER_DDNS_INFO
    public static final int TVT_LOG_SETUP_ACCOUNT               = TVT_LOG_SETUP+0x0018;		// 用户帐号配置                DVR4_TVT_USER_LIST
    /**
     * 0x0004001A, one above SETUP_SENSOR (0x00040019), which is declared after it; the rest of the
     * setup group is declared in value order.
     */
    public static final int TVT_LOG_SETUP_MOTION                = TVT_LOG_SETUP+0x001A;		// 视频报警配置                DVR4_TVT_LOG_EXT_MOTION
    public static final int TVT_LOG_SETUP_SENSOR                = TVT_LOG_SETUP+0x0019;		// 传感器配置                  DVR4_TVT_SENSOR_CFG
    public static final int TVT_LOG_SETUP_SHELTER               = TVT_LOG_SETUP+0x001B;		// 遮挡配置                    DVR4_TVT_LOG_EXT_SHELTER
    public static final int TVT_LOG_SETUP_VLOSS                 = TVT_LOG_SETUP+0x001C;		// 视频丢失配置                DVR4_TVT_VLOST_CFG
    public static final int TVT_LOG_SETUP_OTHER_ALARM           = TVT_LOG_SETUP+0x001D;		// 其他报警配置                DVR4_TVT_OTHER_ALARM_CFG
    public static final int TVT_LOG_SETUP_ALARM_OUT             = TVT_LOG_SETUP+0x001E;		// 报警输出配置                DVR4_TVT_ALARMOUT_CFG
    public static final int TVT_LOG_SETUP_BUZZER                = TVT_LOG_SETUP+0x001F;		// 蜂鸣器配置                  DVR4_TVT_BUZZER_CFG
    public static final int TVT_LOG_SETUP_PTZ                   = TVT_LOG_SETUP+0x0020;		// 云台配置                    DVR4_TVT_PTZ
    public static final int TVT_LOG_SETUP_PTZ_ADVANCED          = TVT_LOG_SETUP+0x0021;		// 云台高级配置                DVR4_TVT_PRTROTOL
    public static final int TVT_LOG_SETUP_SERIAL                = TVT_LOG_SETUP+0x0022;		// 串口配置                    DVR4_TVT_COM_CFG
    /**
     * 0x00040023, the largest setup code; every value in this class stays below 0x00110000, so
     * each is a positive Java int.
     */
    public static final int TVT_LOG_SETUP_DECODER               = TVT_LOG_SETUP+0x0023;		// 解码器配置                  DVR4_TVT_TV_DECODEGROUP
	
}
