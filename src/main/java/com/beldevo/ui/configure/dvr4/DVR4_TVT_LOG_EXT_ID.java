package com.beldevo.ui.configure.dvr4;

//报警日志信息扩展ID
class DVR4_TVT_LOG_EXT_ID{  
	//TVT_LOG_CONTROL		HIWORD_MASK	再细分
	public static final int TVT_LOG_ID_CONTROL			= 0x00080000;			// 控制相关
	
	/**
	 * Each ID packs a category in the high 16 bits and a sub-ID in the low 16 bits. For example,
	 * 0x00080005 splits into category 0x0008 and sub-ID 0x0005. The category values used here are
	 * 0x0001, 0x0002, 0x0004, 0x0008 and 0x0010 in the high word. Each is a single distinct bit,
	 * so the category of an ID can be read as id & 0xFFFF0000.
	 */
	public static final int TVT_LOG_ID_TIME_PLAY	    = 0x00080000;			// 通过时间回放
	public static final int TVT_LOG_ID_REBOOT			= 0x00080001;			// 系统手动重启
	public static final int TVT_LOG_ID_SHUTDOWN			= 0x00080002;			// 系统手动停止
	public static final int TVT_LOG_ID_LOGIN			= 0x00080003;			// 本地用户登录			DVR4_TVT_USER_INFO
	public static final int TVT_LOG_ID_LOGOUT			= 0x00080004;			// 本地用户退出			DVR4_TVT_USER_INFO
	public static final int TVT_LOG_ID_EXPORT_CONFIG	= 0x00080005;			// 导出配置文件
	public static final int TVT_LOG_ID_IMPORT_CONFIG	= 0x00080006;			// 导入配置文件
	public static final int TVT_LOG_ID_UPGRADE			= 0x00080007;			// 版本更新
	public static final int TVT_LOG_ID_MANUAL_START_REC	= 0x00080008;			// 手动开始录像		DVR4_TVT_CHANNEL_EXT_STATUS
	public static final int TVT_LOG_ID_MANUAL_STOP_REC	= 0x00080009;			// 手动停止录像		DVR4_TVT_CHANNEL_EXT_STATUS
	public static final int TVT_LOG_ID_CAPTURE			= 0x0008000A;			// 手工抓拍			DVR4_TVT_CAPTURE_PIC
	public static final int TVT_LOG_ID_LOCK_FILE		= 0x0008000B;			// 加锁录像文件		DVR4_TVT_FILE_INFO
	public static final int TVT_LOG_ID_UNLOCK_FILE		= 0x0008000C;			// 解锁录像文件		DVR4_TVT_FILE_INFO
	public static final int TVT_LOG_ID_FILE_PLAY		= 0x0008000D;			// 文件回放			DVR4_TVT_PLAY
	public static final int TVT_LOG_ID_EVENT_PLAY		= 0x0008000E;			// 事件回放			DVR4_TVT_PLAY
	public static final int TVT_LOG_ID_BOOKMARK_PLAY	= 0x0008000F;			// 书签回放			DVR4_TVT_PLAY
	public static final int TVT_LOG_ID_BACKUP_RECORD	= 0x00080010;			// 开始/停止备份		DVR4_TVT_BACKUP
	public static final int TVT_LOG_ID_MANUAL_ALARM		= 0x00080011;			// 手动报警			DVR4_TVT_MANUAL_ALARM_IN
	public static final int TVT_LOG_ID_PTZ_CTRL			= 0x00080012;			// 云台控制			
	public static final int TVT_LOG_ID_ADD_IPC			= 0x00080013;			// 添加(修改)网络摄像机信息	DVR4_TVT_ALLOC_IPC_INFO
	/**
	 * This is declared before TVT_LOG_ID_DEL_IPC but is one higher (0x15 against 0x14). An entry
	 * is identified by its numeric value, not its position in this list, so a new ID must be
	 * unique by value rather than one past the last line.
	 */
	public static final int TVT_LOG_ID_SET_IPC			= 0x00080015;			// 修改网络摄像机配置		DVR4_TVT_IPC_PARAM_CFG
	public static final int TVT_LOG_ID_DEL_IPC			= 0x00080014;			// 删除网络摄像机信息	DVR4_TVT_IPC_INFO::szDevName & szUser & ip & channel
	/**
	 * Disk setup is 0x17 while format disk, declared after it, is 0x16. Order in the list does not
	 * follow value order.
	 */
	public static final int TVT_LOG_ID_SETUP_DISK		= 0x00080017;			// 修改硬盘配置		DVR4_TVT_INT
																			//	DVR4_TVT_INT
																			//		0-从修改区 1-从录像区 2-从空闲区 3-从已满区 4-通过循环覆盖功能 5-从本地回放 6-从远端回放
	public static final int TVT_LOG_ID_FORMAT_DISK		= 0x00080016;			// 格式化硬盘		DVR4_TVT_INT
																			//	DVR4_TVT_INT
																			//		0-从修改区 1-从录像区 2-从空闲区 3-从已满区 4-通过循环覆盖功能 5-从本地回放 6-从远端回放
	public static final int TVT_LOG_ID_SET_NET_DISK		= 0x0008001A;			// 修改网络硬盘配置	DVR4_TVT_NETDISK_NET9804
	/**
	 * Add and delete network disk take 0x18 and 0x19. Both are below TVT_LOG_ID_SET_NET_DISK
	 * (0x1A), which is declared above them.
	 */
	public static final int TVT_LOG_ID_ADD_NET_DISK	= 0x00080018;			// 添加网络硬盘	DVR4_TVT_NETDISK_NET_INFO	
	public static final int TVT_LOG_ID_DEL_NET_DISK	= 0x00080019;			// 删除网络硬盘	DVR4_TVT_NETDISK_NET_INFO
	public static final int TVT_LOG_ID_CHANGE_DISK_GROUP	= 0x0008001B;		// 更改硬盘分组	DVR4_TVT_DISK_GROUP
																						//	DVR4_TVT_INT
																						//		0-从修改区 1-从录像区 2-从空闲区 3-从已满区 4-通过循环覆盖功能 5-从本地回放 6-从远端回放
	public static final int TVT_LOG_ID_GET_PARAM		= 0x0008001C;			// 获取参数				DVR4_TVT_LOG_CONFIG_INFO	
	public static final int TVT_LOG_ID_GET_STATUS		= 0x0008001D;			// 获取状态信息				DVR4_TVT_LOG_CONFIG_INFO	
	
	public static final int TVT_LOG_ID_ENABLE_TRANS		= 0x0008001E;			// 开启透明串口通道           DVR4_TVT_CHANNEL_EXT_STATUS
	public static final int TVT_LOG_ID_DISABLE_TRANS	= 0x0008001F;			// 关闭透明串口通道           DVR4_TVT_CHANNEL_EXT_STATUS
	public static final int TVT_LOG_ID_START_TALK		= 0x00080020;			// 开启对讲                   DVR4_TVT_CHANNEL_EXT_STATUS
	public static final int TVT_LOG_ID_STOP_TALK		= 0x00080021;			// 关闭对讲                   DVR4_TVT_CHANNEL_EXT_STATUS
	public static final int TVT_LOG_ID_ARMING			= 0x00080022;			// 布防                       DVR4_TVT_USER_INFO
	public static final int TVT_LOG_ID_DISARMING		= 0x00080023;			// 撤防                       DVR4_TVT_USER_INFO
	public static final int TVT_LOG_ID_RAID_SET_HOT_BACKUP		= 0x00080024;	// 设置热备                   DVR4_TVT_RAID_INFO
	public static final int TVT_LOG_ID_RAID_CREATE_ARRAY		= 0x00080025;	// 创建 RAID                  DVR4_TVT_RAID_INFO
	public static final int TVT_LOG_ID_RAID_DELETE_ARRAY		= 0x00080026;	// 删除 RAID                  DVR4_TVT_RAID_INFO
	public static final int TVT_LOG_ID_RAID_MOVE_ARRAY			= 0x00080027;	// 迁移 RAID                  DVR4_TVT_RAID_INFO
	public static final int TVT_LOG_ID_RAID_REBUILD_ARRAY		= 0x00080028;	// 重建 RAID                  DVR4_TVT_RAID_INFO
	public static final int TVT_LOG_ID_RAID_1KEY_SETUP			= 0x00080029;	// 一键搭建 RAID (重建单个/多个虚拟磁盘) DVR4_TVT_RAID_INFO
	public static final int TVT_LOG_ID_RAID_CREATE_V_DISK		= 0x0008002A;	// 创建虚拟磁盘               DVR4_TVT_RAID_INFO
	public static final int TVT_LOG_ID_RAID_DELETE_V_DISK		= 0x0008002B;	// 删除虚拟磁盘               DVR4_TVT_RAID_INFO
	/**
	 * This is the last control entry. Control sub-IDs 0x00 through 0x2C are all taken, so the next
	 * free control ID is 0x0008002D.
	 */
	public static final int TVT_LOG_ID_RAID_REBUILD_V_DISK		= 0x0008002C;	// 重建虚拟磁盘               DVR4_TVT_RAID_INFO
	
	//TVT_LOG_ALARM		HIWORD_MASK
	public static final int TVT_LOG_ID_ALARM					= 0x00010000;	// 报警相关
	/**
	 * Alarm sub-IDs come in start/end pairs, with an odd start followed by the next even end.
	 * Motion is 0x0001/0x0002 and alarm out is 0x0009/0x000A.
	 */
	public static final int TVT_LOG_ID_MOTION_START				= 0x00010001;	// 移动侦测						DVR4_TVT_LOG_EXT_MOTION
	public static final int TVT_LOG_ID_MOTION_END				= 0x00010002;	// 移动侦测						DVR4_TVT_LOG_EXT_MOTION
	public static final int TVT_LOG_ID_SHELTER_START			= 0x00010003;	// 视频遮挡					DVR4_TVT_LOG_EXT_SHELTER
	public static final int TVT_LOG_ID_SHELTER_END				= 0x00010004;	// 视频遮挡					DVR4_TVT_LOG_EXT_SHELTER
	public static final int TVT_LOG_ID_BEHAVIOR_START			= 0x00010005;	// 行为分析					DVR4_TVT_LOG_EXT_BEHAVIOR
	public static final int TVT_LOG_ID_BEHAVIOR_END				= 0x00010006;	// 行为分析					DVR4_TVT_LOG_EXT_BEHAVIOR
	public static final int TVT_LOG_ID_ALARM_IN_START			= 0x00010007;	// 报警输入					DVR4_TVT_LOG_EXT_SENSOR
	public static final int TVT_LOG_ID_ALARM_IN_END				= 0x00010008;	// 报警输入					DVR4_TVT_LOG_EXT_SENSOR
	public static final int TVT_LOG_ID_ALARM_OUT_START			= 0x00010009;	// 报警输出						DVR4_TVT_LOG_EXT_SENSOR
	public static final int TVT_LOG_ID_ALARM_OUT_END			= 0x0001000A;	// 报警输出						DVR4_TVT_LOG_EXT_SENSOR
	
	//TVT_LOG_UNUSUAL		HIWORD_MASK
	public static final int TVT_LOG_ID_UNUSUAL					= 0x00020000;	// 异常相关
	/**
	 * Video loss (0x0001/0x0002) and video error (0x0003/0x0004) follow the same odd-start,
	 * even-end pairing. Other codes in this category are single events.
	 */
	public static final int TVT_LOG_ID_VIDEO_LOSS_START			= 0x00020001;	// 视频丢失						
	public static final int TVT_LOG_ID_VIDEO_LOSS_END			= 0x00020002;	// 视频恢复						
	public static final int TVT_LOG_ID_VIDEO_ERROR_START		= 0x00020003;	// 视频参数无效					
	public static final int TVT_LOG_ID_VIDEO_ERROR_END			= 0x00020004;	// 视频参数恢复					
	public static final int TVT_LOG_ID_ILLEGAL_ACCESS			= 0x00020005;	// 非法访问						
	public static final int TVT_LOG_ID_DISK_FULL				= 0x00020006;	// 硬盘已满						
	public static final int TVT_LOG_ID_DISK_IO_ERROR			= 0x00020007;	// 硬盘IO错误					
	public static final int TVT_LOG_ID_DISK_WARNING				= 0x00020008;	// 硬盘重映射减少报警			数值报警
	public static final int TVT_LOG_ID_DISK_DISCONNECT_START	= 0x00020009;	// 硬盘丢失						DVR4_TVT_DISK_INFO
	public static final int TVT_LOG_ID_DISK_DISCONNECT_END		= 0x0002000A;	// 硬盘恢复						DVR4_TVT_DISK_INFO
	public static final int TVT_LOG_ID_IP_CONFLICT				= 0x0002000B;	// IP地址冲突					
	public static final int TVT_LOG_ID_NETWORK_ERROR			= 0x0002000C;	// 网线故障						
	public static final int TVT_LOG_ID_RECORD_ERROR				= 0x0002000D;	// 录像错误						
	/**
	 * Unlike the alarm pairs, this start is even (0x000E) and its end is odd (0x000F). Match
	 * starts and ends by name, not by parity.
	 */
	public static final int TVT_LOG_ID_IPC_DISCONNECT_START		= 0x0002000E;	// IPC丢失						DVR4_TVT_LOG_IPC_INFO
	public static final int TVT_LOG_ID_IPC_DISCONNECT_END		= 0x0002000F;	// IPC恢复						DVR4_TVT_LOG_IPC_INFO
	public static final int TVT_LOG_ID_IPC_IP_CONFLICT_START	= 0x00020010;	// IP地址冲突					DVR4_TVT_LOG_IPC_INFO
	public static final int TVT_LOG_ID_DDNS_ERR					= 0x00020011;	// DDNS访问失败				
	public static final int TVT_LOG_ID_UNKNOWN_OFF				= 0x00020012;	// 意外关闭						
	public static final int TVT_LOG_ID_UNKNOWN_ERR				= 0x00020013;	// 意外错误						
	
	//TVT_LOG_INFORMATION		HIWORD_MASK
	public static final int TVT_LOG_ID_INFORMATION				= 0x00100000;	// 信息相关
	/**
	 * The information category is bit 0x0010 of the high word, which gives 0x00100000. Its sub-IDs
	 * run from 0x0001 to 0x0008.
	 */
	public static final int TVT_LOG_ID_DISK_INFO				= 0x00100001;	// 硬盘信息						DVR4_TVT_LOG_EXT_DISK
	public static final int TVT_LOG_ID_DISK_SMART				= 0x00100002;	// 硬盘SMART信息校验等
	public static final int TVT_LOG_ID_START_RECORD				= 0x00100003;	// 开启录像						
	public static final int TVT_LOG_ID_END_RECORD				= 0x00100004;	// 停止录像						
	public static final int TVT_LOG_ID_LOCK_RECORD				= 0x00100005;	// 加锁文件
	public static final int TVT_LOG_ID_DELETE_RECORD			= 0x00100006;	// 删除录像						
	public static final int TVT_LOG_ID_NET_DISK_INFO			= 0x00100007;	// 网络硬盘信息
	public static final int TVT_LOG_ID_RAID_INFO				= 0x00100008;	// RAID信息(阵列/虚拟磁盘)
	
	// setup
	public static final int TVT_LOG_ID_SETUP					= 0x00040000;		// 配置相关
	
	//参数修改id.
	public static final int TVT_LOG_ID_SETUP_DEVICE				= 0x00040001;		// 设备名称                    DVR4_TVT_DEVICE_INFO
	public static final int TVT_LOG_ID_SETUP_BASIC				= 0x00040002;		// 基本配置                    DVR4_TVT_DVR_BASIC_CFG
	public static final int TVT_LOG_ID_SETUP_TIME				= 0x00040003;		// 时间配置                    DVR4_TVT_TIME_INFO
	public static final int TVT_LOG_ID_SETUP_DST				= 0x00040004;		// 夏令时配置                  DVR4_TVT_DST_BASIC_INFO
	public static final int TVT_LOG_ID_SETUP_OTHER				= 0x00040005;		// 其他设备配置                DVR4_TVT_OTHER_CFG
	public static final int TVT_LOG_ID_SETUP_IP_DEVICE			= 0x00040006;		// 网络设备配置                DVR4_TVT_IP_DEV_INFO
	public static final int TVT_LOG_ID_SETUP_CHNN_LIVE			= 0x00040007;		// 直播配置                    DVR4_TVT_CHANNEL_EXT_INFO
	public static final int TVT_LOG_ID_SETUP_LIVE_DISP			= 0x00040008;		// 直播消隐                    DVR4_TVT_DISPLAY_OSD_POS_EXT
	public static final int TVT_LOG_ID_SETUP_LIVE_TV			= 0x00040009;		// 电视占比                    DVR4_TVT_TV_DIS_INFO
	public static final int TVT_LOG_ID_SETUP_CHNN_VIDEO			= 0x0004000A;		// 视频配置                    DVR4_TVT_VIDEO_CFG
	public static final int TVT_LOG_ID_SETUP_CHNN_OSD			= 0x0004000B;		// OSD配置                     DVR4_TVT_DISPLAY_OSD_POS_EXT
	public static final int TVT_LOG_ID_SETUP_ENCODE				= 0x0004000C;		// 编码配置                    DVR4_TVT_ENCODE_CFG_EXT
	public static final int TVT_LOG_ID_SETUP_RECORD				= 0x0004000D;		// 录像配置                    DVR4_TVT_RECORD_PARAM_EXT
	public static final int TVT_LOG_ID_SETUP_RECORD_SCH			= 0x0004000E;		// 录像排程						DVR4_TVT_SCHEDULE_INFO
	public static final int TVT_LOG_ID_SETUP_SNAP				= 0x0004000F;		// 计划/报警快照设置          DVR4_TVT_CAPTURE_PARAM_EXT
	public static final int TVT_LOG_ID_SETUP_NETWORK_IP			= 0x00040010;		// IP设置                     DVR4_TVT_NETWORK_INFO
	public static final int TVT_LOG_ID_SETUP_NETWORK_ADVANCE	= 0x00040011;		// 网络高级设置					DVR4_TVT_NETLAN_INFO
	public static final int TVT_LOG_ID_SETUP_DDNS				= 0x00040012;		// DDNS配置                   DVR4_TVT_DDNS_CFG
	public static final int TVT_LOG_ID_SETUP_EMAIL				= 0x00040013;		// EMAIL配置                  DVR4_TVT_EAMIL_INFO
	public static final int TVT_LOG_ID_SETUP_RTSP				= 0x00040014;		// RTSP配置                   DVR4_TVT_RTSP_CFG
	public static final int TVT_LOG_ID_SETUP_FTP				= 0x00040015;		// FTP配置                    DVR4_TVT_FTP_CFG
	public static final int TVT_LOG_ID_SETUP_FILTER				= 0x00040016;		// IP过滤配置                 DVR4_TBLOCKIPLIST
	public static final int TVT_LOG_ID_SETUP_REGISTER			= 0x00040017;		// 向DDNS注册                 DVR4_TVT_REGISTER_DDNS_INFO
	public static final int TVT_LOG_ID_SETUP_ACCOUNT			= 0x00040018;		// 用户帐号配置                DVR4_TVT_USER_LIST
	/**
	 * Motion is 0x1A and sensor is 0x19, so these are declared out of numeric order. The value
	 * still decides which entry is meant.
	 */
	public static final int TVT_LOG_ID_SETUP_MOTION				= 0x0004001A;		// 视频报警配置                DVR4_TVT_LOG_EXT_MOTION
	public static final int TVT_LOG_ID_SETUP_SENSOR				= 0x00040019;		// 传感器配置                  DVR4_TVT_SENSOR_CFG
	public static final int TVT_LOG_ID_SETUP_SHELTER			= 0x0004001B;		// 遮挡配置                    DVR4_TVT_LOG_EXT_SHELTER
	public static final int TVT_LOG_ID_SETUP_VLOSS				= 0x0004001C;		// 视频丢失配置                DVR4_TVT_VLOST_CFG
	public static final int TVT_LOG_ID_SETUP_OTHER_ALARM		= 0x0004001D;		// 其他报警配置                DVR4_TVT_OTHER_ALARM_CFG
	public static final int TVT_LOG_ID_SETUP_ALARM_OUT			= 0x0004001E;		// 报警输出配置                DVR4_TVT_ALARMOUT_CFG
	public static final int TVT_LOG_ID_SETUP_BUZZER				= 0x0004001F;		// 蜂鸣器配置                  DVR4_TVT_BUZZER_CFG
	public static final int TVT_LOG_ID_SETUP_PTZ				= 0x00040020;		// 云台配置                    DVR4_TVT_PTZ
	public static final int TVT_LOG_ID_SETUP_PTZ_ADVANCED		= 0x00040021;		// 云台高级配置                DVR4_TVT_PRTROTOL
	public static final int TVT_LOG_ID_SETUP_SERIAL				= 0x00040022;		// 串口配置                    DVR4_TVT_COM_CFG
	/**
	 * Setup sub-IDs are contiguous from 0x0001 to 0x0023, so the next free setup ID is 0x00040024.
	 */
	public static final int TVT_LOG_ID_SETUP_DECODER			= 0x00040023;		// 解码器配置                  DVR4_TVT_TV_DECODEGROUP
}
