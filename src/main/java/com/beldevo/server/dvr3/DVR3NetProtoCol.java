/*
 * Defines the integer command codes for a networked recorder protocol. Requests are grouped into
 * families by a base number, and each code is that base plus a small offset. Each reply family's
 * base is its request base shifted left 8 bits, so control requests from 0x200 answer in 0x20000
 * and login requests from 0x100 answer in 0x10000. Most families also have an END constant one
 * above their highest offset, so base < code < END covers every member. Status notices and stream
 * replies sit in separate high ranges near 0x9000000 and 0xA000000.
 */
package com.beldevo.server.dvr3;

class DVR3NetProtoCol
{
/////////////////////////////////////////////////////////////
	//命令基数定义
	static final int CMD_BASENUM_LOGIN = 256;
	/**
	 * Request family bases are multiples of 256 from 0x100 to 0xB00, so each family owns a
	 * 256-wide block and offsets stay below 256. They are not declared in numeric order: DATA
	 * (0x500) lies below PTZ (0x700), and MOTION_AREA (0x900) lies below UPDATE (0xA00).
	 */
	static final int CMD_BASENUM_CTRL = 512;
	static final int CMD_BASENUM_CHNN_CTRL = 768;
	static final int CMD_BASENUM_CFG = 1024;
	static final int CMD_BASENUM_PTZ = 1792;
	static final int CMD_BASENUM_DATA = 1280;
	static final int CMD_BASENUM_DISK=2048;
	static final int CMD_BASENUM_UPDATE=2560;
	static final int CMD_BASENUM_TALK=2816;
	static final int CMD_BASENUM_MOTION_AREA=2304;
	/**
	 * 1536 is 0x600, the system status family. Its reply family is 0x60000, declared below.
	 */
	public static final int CMD_BASENUM_SYS_STATUS = 1536;
	
	//登陆回复请求
	static final int CMD_BASENUM_REPLY_LOGIN=0x10000;
	/**
	 * The login replies show the shifted-base pattern: 0x100 becomes 0x10000. Success is 0x10001,
	 * failure 0x10002, and END is 0x10003, one past the last reply.
	 */
	static final int	CMD_END_REPLY_LOGIN=(CMD_BASENUM_REPLY_LOGIN+3);
	static final int	CMD_REPLY_LONGIN_SUCC=(CMD_BASENUM_REPLY_LOGIN+1);
	static final int	CMD_REPLY_LONGIN_FAIL=(CMD_BASENUM_REPLY_LOGIN+2);

	//控制回复请求
	static final int CMD_BASENUM_REPLY_CTRL=0x20000;
	/**
	 * END is 0x20005, one above CMD_REPLY_CLIENT_INFO at 0x20004.
	 */
	static final int	CMD_END_REPLY_CTRL=(CMD_BASENUM_REPLY_CTRL+5);

	static final int CMD_REPLY_CTRL_SUCC=(CMD_BASENUM_REPLY_CTRL+1);
	static final int CMD_REPLY_CTRL_FAIL=(CMD_BASENUM_REPLY_CTRL+2);
	static final int 	CMD_REPLY_STREAM_CHANGE=(CMD_BASENUM_REPLY_CTRL+3);
	static final int CMD_REPLY_CLIENT_INFO = (CMD_BASENUM_REPLY_CTRL + 4); 		//通知前端   视频量

	//通道控制回复请求
	static final int CMD_BASENUM_REPLY_CHNN_CTRL=0x30000;
	static final int 	CMD_END_REPLY_CHNN_CTRL=(CMD_BASENUM_REPLY_CHNN_CTRL+2);

	static final int CMD_REPLY_CHNN_CTRL_COLOR=(CMD_BASENUM_REPLY_CHNN_CTRL+1);

	//配置回复请求
	public static final int CMD_BASENUM_REPLY_CFG=0x40000;
	
	/**
	 * These config replies are written as literals rather than base plus offset, and they are not
	 * in numeric order. They span 0x40001 to 0x4000A, and unlike the other reply families there is
	 * no END constant for this family.
	 */
	public static final int CMD_REPLY_CFG_SUCC = 0x40001;
	public static final int CMD_REPLY_CFG_FAIL = 0x40004;
	public static final int CMD_REPLY_CFG_DATA = 0x40002;
	public static final int CMD_REPLY_CFG_DEFAULT = 0x40003;	
	public static final int CMD_REPLY_CFG_MODIFY_PASS_SUCC = 0x40005; //修改密码成功
	public static final int CMD_REPLY_CFG_MODIFY_PASS_FAIL = 0x40006; //修改密码失败
	public static final int CMD_REPLY_CFG_IMPORT_SUCC = 0x40007;      //导入设置成功
	public static final int CMD_REPLY_CFG_IMPORT_FAIL = 0x40008;      //导入设置失败
	public static final int CMD_REPLY_CFG_EXPROT_SUCC = 0x40009;      //导出设置成功
	public static final int CMD_REPLY_CFG_EXPROT_FAIL = 0x4000A;      //导出设置失败

	//PTZ回复请求
	static final int CMD_BASENUM_REPLY_PTZ=0x70000;
	/**
	 * 0x70000 pairs with the PTZ request base 0x700. Replies run from +1 to +7, so END is +8.
	 */
	static final int 	CMD_END_REPLY_PTZ=(CMD_BASENUM_REPLY_PTZ+8);

	static final int 	CMD_REPLY_PTZ_PRESET_INFO=(CMD_BASENUM_REPLY_PTZ+1);
	static final int 	CMD_REPLY_PTZ_CURISE_INFO=(CMD_BASENUM_REPLY_PTZ+2);
	static final int CMD_REPLY_PTZ_CURISE_FAIL=(CMD_BASENUM_REPLY_PTZ+3);
	static final int   CMD_REPLY_PTZ_ADJUST_SUCC=(CMD_BASENUM_REPLY_PTZ+4);
	static final int  CMD_REPLY_PTZ_ADJUST_FAIL=(CMD_BASENUM_REPLY_PTZ+5);
	static final int  CMD_REPLY_PTZ_START_SUCC=(CMD_BASENUM_REPLY_PTZ+6);
	static final int  CMD_REPLY_PTZ_START_FAIL=(CMD_BASENUM_REPLY_PTZ+7);

	//数据回复请求
	static final int CMD_BASENUM_REPLY_SEARCH=0x50000;
	/**
	 * The search replies use 0x50000, which pairs with the DATA request base 0x500.
	 */
	static final int 	CMD_END_REPLY_SEARCH=(CMD_BASENUM_REPLY_SEARCH+3);

	static final int 	CMD_REPLY_DATA_INFO=(CMD_BASENUM_REPLY_SEARCH+1);
	static final int  CMD_REPLY_DATA_NULL=(CMD_BASENUM_REPLY_SEARCH+2);

	//系统状态回复请求
	static final int CMD_BASENUM_REPLY_SYS_STATUS=0x60000;
	/**
	 * END is +4, one above CMD_REPLY_SYS_STATUS_FAIL at +3.
	 */
	static final int 	CMD_END_REPLY_SYS_STATUS=(CMD_BASENUM_REPLY_SYS_STATUS+4);
	static final int 	CMD_REPLY_EVENT_INFO=(CMD_BASENUM_REPLY_SYS_STATUS+1);
	static final int 	CMD_REPLY_OPERATOR_INFO=(CMD_BASENUM_REPLY_SYS_STATUS+2);
	static final int CMD_REPLY_SYS_STATUS_FAIL=(CMD_BASENUM_REPLY_SYS_STATUS+3);

	//磁盘回复请求
	static final int CMD_BASENUM_REPLY_DISK=0x80000;
	/**
	 * The disk replies pair with request base 0x800. Offsets +1 to +6 cover info, failure, format
	 * progress and SD card results, so END is +7.
	 */
	static final int CMD_END_REPLY_DISK=(CMD_BASENUM_REPLY_DISK+7);

	static final int CMD_REPLY_DISK_INFO=(CMD_BASENUM_REPLY_DISK+1);
	static final int CMD_REPLY_DISK_FAIL=(CMD_BASENUM_REPLY_DISK+2);
	static final int CMD_REPLY_FORMAT_FAIL=(CMD_BASENUM_REPLY_DISK+3);
	static final int CMD_REPLY_FORMAT_PERCENT=(CMD_BASENUM_REPLY_DISK+4);
	static final int CMD_REPLY_POP_SDCARD_SUCC=(CMD_BASENUM_REPLY_DISK+5);
	static final int CMD_REPLY_POP_SDCARD_FAIL=(CMD_BASENUM_REPLY_DISK+6);

	//升级回复请求
	static final int CMD_BASENUM_REPLY_UPDATE=0xA0000;
	/**
	 * 0xA0000 pairs with the update request base 0xA00. Replies run from +1 to +4.
	 */
	static final int CMD_END_REPLY_UPDATE=(CMD_BASENUM_REPLY_UPDATE+5);

	static final int CMD_REPLY_CAN_UPDATE=(CMD_BASENUM_REPLY_UPDATE+1);
	static final int CMD_REPLY_NOT_UPDATE=(CMD_BASENUM_REPLY_UPDATE+2);
	static final int CMD_REPLY_UPDATE_FAIL=(CMD_BASENUM_REPLY_UPDATE+3);
	static final int CMD_REPLY_UPDATE_PERCENT=(CMD_BASENUM_REPLY_UPDATE+4);

	//////////////////////////////////////////////////////////////////////////////
	//视频流回复请求
	static final int CMD_BASENUM_REPLY_STREAM =0xA000000;
	/**
	 * 0xA000000 is 0xA0000 shifted 8 more bits, which puts stream replies far above every other
	 * family. It holds a single member at +1, with END at +2.
	 */
	static final int CMD_REPLY_DATA_STREAM =(CMD_BASENUM_REPLY_STREAM +1);
	static final int CMD_END_REPLY_STREAM =(CMD_BASENUM_REPLY_STREAM +2);

	//音频回复请求
	static final int CMD_BASENUM_REPLYY_TALK=0xB0000;
	/**
	 * The talk reply base pairs with request base 0xB00. It has two members and END at +3.
	 */
	static final int CMD_END_REPLY_TALK=(CMD_BASENUM_REPLYY_TALK+3);
	
	static final int CMD_REPLY_TALK_START_SUCC=(CMD_BASENUM_REPLYY_TALK+1);
	static final int CMD_REPLY_TALK_START_FAIL=(CMD_BASENUM_REPLYY_TALK+2);

	//MOTION AREA
	static final int CMD_BASENUM_REPLY_MOTION_AREA =0x90000;
	/**
	 * 0x90000 pairs with MOTION_AREA 0x900. Get and set each have a success and a failure code at
	 * +1 to +4.
	 */
	static final int CMD_END_REPLY_MOTION_AREA  = CMD_BASENUM_REPLY_MOTION_AREA+5; 

	static final int CMD_REPLY_MOTION_AREA_GET_SUCC=(CMD_BASENUM_REPLY_MOTION_AREA+1);
	static final int CMD_REPLY_MOTION_AREA_SET_SUCC=(CMD_BASENUM_REPLY_MOTION_AREA+2);
	static final int CMD_REPLY_MOTION_AREA_GET_FAIL=(CMD_BASENUM_REPLY_MOTION_AREA+3);
	static final int CMD_REPLY_MOTION_AREA_SET_FAIL=(CMD_BASENUM_REPLY_MOTION_AREA+4);

	//其他类请求

	//control request
	static final int CMD_REQUEST_LOGIN=CMD_BASENUM_LOGIN+1;
	/**
	 * With base 256, login is 257 and logout is 258. CMD_END_LOGIN is 259.
	 */
	static final int CMD_REQUEST_LOGOUT=CMD_BASENUM_LOGIN+2;
	static final int	CMD_END_LOGIN=(CMD_BASENUM_LOGIN+3);

	/**
	 * Control requests start at 513 (0x201). Stream start, change and stop take offsets +1 to +3.
	 */
	static final int CMD_REQUEST_STREAM_START=CMD_BASENUM_CTRL+1;
	static final int CMD_REQUEST_STREAM_CHANGE=CMD_BASENUM_CTRL+2;
	static final int CMD_REQUEST_STREAM_STOP=CMD_BASENUM_CTRL+3;
	static final int CMD_REQUEST_KEYFRAME=CMD_BASENUM_CTRL+4; 			//重新请求码流

	static final int 	CMD_REQUEST_SHUTDOWN=CMD_BASENUM_CTRL +5;
	static final int 	CMD_REQUEST_REBOOT=CMD_BASENUM_CTRL +6;

	static final int CMD_REQUEST_MANUAL_REC=CMD_BASENUM_CTRL+7;
	static final int CMD_REQUEST_CHANGE_TIME=CMD_BASENUM_CTRL+8;
	static final int CMD_REQUEST_L_CHANGE_ZONE_TIME=CMD_BASENUM_CTRL+9;
	static final int CMD_REQUEST_SYN_TIME_NOW=CMD_BASENUM_CTRL+10;
	/**
	 * +32 gives 544. This still falls below CMD_END_CTRL (548), even though it is declared apart
	 * from the +1 to +10 group.
	 */
	static final int CMD_REQUEST_L_CHANGE_TIME=CMD_BASENUM_CTRL+32;

/////////////////////////////////////////////////////////////////////////////////////////
	//重要请求，用于记录客户端的连接信息
	public static final int CMD_REQUEST_CLIENT_INFO = CMD_BASENUM_SYS_STATUS + 3;
	/**
	 * The system status requests take offsets +1 to +14 but are declared out of order. The +4
	 * entry, CMD_REQUEST_FIRST_ENCODE_INFO, appears several lines further down.
	 */
	public static final int CMD_REQUEST_EVENT_INFO = CMD_BASENUM_SYS_STATUS + 1;				//查询事件信息
	public static final int CMD_REQUEST_LOG_INFO = CMD_BASENUM_SYS_STATUS + 2;					//查询日志
	public static final int CMD_REQUEST_SECOND_ENCODE_INFO = CMD_BASENUM_SYS_STATUS + 5;		//2、3码流设置
	public static final int CMD_REQUEST_THREE_ENCODE_INFO = CMD_BASENUM_SYS_STATUS + 6;			//2、3码流设置
	public static final int CMD_REQUEST_NETWORK_INFO = CMD_BASENUM_SYS_STATUS + 7;				//网络设置
	public static final int CMD_REQUEST_LOGIN_USER_INFO = CMD_BASENUM_SYS_STATUS + 8;			//查询在线用户信息
	public static final int CMD_REQUEST_EXPORT_LOG = CMD_BASENUM_SYS_STATUS + 9;				//查询导出日志
	public static final int CMD_REQUEST_EXPORT_EVENT = CMD_BASENUM_SYS_STATUS + 10;				//查询导出事件
	static final int CMD_REQUEST_WIRELESS_INFO = CMD_BASENUM_SYS_STATUS + 11;					//设置无线信息
	static final int CMD_REQUEST_DTNETWORK = CMD_BASENUM_SYS_STATUS + 12;
	public static final int CMD_REQUEST_FIRST_ENCODE_INFO = CMD_BASENUM_SYS_STATUS + 4;
	static final int CMD_REQUEST_FIRST_SUPPORT_INFO = CMD_BASENUM_SYS_STATUS + 13;				//第一次登陆，检查功能支持
	static final int CMD_REQUEST_FIRST_CHECK_ENC_INFO = CMD_BASENUM_SYS_STATUS + 14;	
	/**
	 * 1551 is one above the +14 entry, CMD_REQUEST_FIRST_CHECK_ENC_INFO, at 1550.
	 */
	static final int CMD_END_SYS_STATUS = CMD_BASENUM_SYS_STATUS + 15;
	
	/**
	 * These control codes continue the CTRL family at +13, +14 and +16 to +20. No constant in this
	 * file takes +15.
	 */
	static final int CMD_REQUEST_CONTROL_LIVE_AUDIO = CMD_BASENUM_CTRL + 13;
	static final int CMD_REQUEST_MODIFY_AUDIO_VOLUME = CMD_BASENUM_CTRL + 14;				//控制当前这个通道的音量/静音
	static final int CMD_REQUEST_DELETE_OVERDUEFILES = CMD_BASENUM_CTRL + 16;				//手动删除录像文件
	static final int CMD_REQUEST_DODWELL_START = CMD_BASENUM_CTRL + 17;						//开始小区监播
	static final int CMD_REQUEST_DODWELL_STOP = CMD_BASENUM_CTRL + 18;						//停止小区监播
	static final int CMD_REQUEST_OPEN_ALARM = CMD_BASENUM_CTRL + 19;						//报警声音开启标志
	static final int CMD_REQUEST_CLEAN_ALARM = CMD_BASENUM_CTRL + 20;						//清除报警信息
	/**
	 * The colour codes belong to the channel-control family: get 769, set 770, cancel 771 and save
	 * 772. Offset +5 is taken by CMD_REQUEST_CHNN_NAME further down.
	 */
	static final int CMD_REQUEST_COLOR_GET = CMD_BASENUM_CHNN_CTRL + 1;
	static final int CMD_REQUEST_COLOR_SET = CMD_BASENUM_CHNN_CTRL + 2;
	static final int CMD_REQUEST_COLOR_CANCEL = CMD_BASENUM_CHNN_CTRL + 3;
	static final int CMD_REQUEST_COLOR_SAVE = CMD_BASENUM_CHNN_CTRL + 4;

	//在线用户断开
	static final int CMD_REQUEST_EVICT_SOMEONE = CMD_BASENUM_CTRL + 30;
	static final int CMD_REQUEST_SET_KEYBOARD_NAME = CMD_BASENUM_CTRL + 29;					//遥控器ID设置
	static final int CMD_REQUEST_RESTOR_ADMIN_PASS = CMD_BASENUM_CTRL + 28;					//恢复admin密码的最小系统
	static final int CMD_REQUEST_EXFACTORY_SETUP = CMD_BASENUM_CTRL + 27;					//恢复出厂参数
	static final int CMD_REQUEST_MODIFY_MAC = CMD_BASENUM_CTRL + 21;						//修改硬件MAC地址
	static final int CMD_REQUEST_MODIFY_HARDWARE_VER = CMD_BASENUM_CTRL + 22;				//修改硬件版本号
	static final int CMD_REQUEST_MODIFY_PROD_SUB_ID = CMD_BASENUM_CTRL + 23;				//修改PROD_SUB_ID
	static final int CMD_REQUEST_MODIFY_BOOT_IMAGE = CMD_BASENUM_CTRL + 24;					//修改开机图像
	static final int CMD_REQUEST_MODIFY_DDNS_TYPE = CMD_BASENUM_CTRL + 25;					//修改DDNS类型
	static final int CMD_REQUEST_MODIFY_CRYPTO_INFO = CMD_BASENUM_CTRL + 26;				//修改ENCODE芯片特征字符
	static final int CMD_REQUEST_GET_DISPLAY_INFO = CMD_BASENUM_CTRL + 12;					//获取显示信息
	static final int CMD_REQUEST_DISK_NUM_STATUS = CMD_BASENUM_CTRL + 31;					//获取硬盘个数及允许录像的个数
	static final int CMD_REQUEST_ZOOM = CMD_BASENUM_CTRL + 31;								//电子放大
	static final int CMD_REQUEST_JPEG_START = CMD_BASENUM_CTRL + 33;						//开始抓图
	static final int CMD_REQUEST_JPEG_CHANGE = CMD_BASENUM_CTRL + 34;						//更改抓图
	static final int CMD_REQUEST_JPEG_STOP = CMD_BASENUM_CTRL + 35;							//停止抓图
	/**
	 * 548 is one above CMD_REQUEST_JPEG_STOP at 547, which is the highest control offset.
	 */
	static final int CMD_END_CTRL = CMD_BASENUM_CTRL + 36;

	/////////////////////////////////////////////////////////////////////////////////////////
	//disk request
	static final int 	CMD_REQUEST_DISK_START=CMD_BASENUM_DISK +1;
	static final int 	CMD_REQUEST_DISK_STOP=CMD_BASENUM_DISK +2;
	static final int 	CMD_REQUEST_DISK_FORMAT=CMD_BASENUM_DISK +3;
	static final int CMD_REQUEST_DISK_POP_SDCARD=CMD_BASENUM_DISK+4;
	static final int CMD_END_DISK=CMD_BASENUM_DISK+5;

	//update request
	static final int CMD_REQUEST_UPDATE_START=CMD_BASENUM_UPDATE+1;
	static final int CMD_REQUEST_UPDATE_DATA=CMD_BASENUM_UPDATE+2;
	static final int CMD_REQUEST_UPDATE_END=CMD_BASENUM_UPDATE+3;
	static final int CMD_END_UPDATE=CMD_BASENUM_UPDATE+4;

	//cfg request
	static final int CMD_REQUEST_CFG_START=CMD_BASENUM_CFG+1;
	static final int CMD_REQUEST_CFG_SAVE=CMD_BASENUM_CFG+2;
	static final int CMD_REQUEST_CFG_EXIT=CMD_BASENUM_CFG+3;
	static final int CMD_REQUEST_CFG_DEFAULT=CMD_BASENUM_CFG+4;
	static final int CMD_REQUEST_CFG_NET=CMD_BASENUM_CFG+5;
	static final int CMD_REQUEST_CFG_VIEW=CMD_BASENUM_CFG+6;
	static final int CMD_REQUEST_CFG_MAIL_TEST=CMD_BASENUM_CFG+7;
	static final int CMD_END_CFG=CMD_BASENUM_CFG+8;

	//chnn request
	static final int CMD_REQUEST_CHNN_NAME=CMD_BASENUM_CHNN_CTRL+5;							//通道名称
	/**
	 * END is 774, one above CMD_REQUEST_CHNN_NAME at 773.
	 */
	static final int CMD_END_CHNN_CTRL=CMD_BASENUM_CHNN_CTRL+6;
	//ptz request
	static final int CMD_REQUEST_PTZ_START=CMD_BASENUM_PTZ+1;
	static final int CMD_REQUEST_PTZ_MOVE=CMD_BASENUM_PTZ+2;
	static final int CMD_REQUEST_PTZ_ADJUST=CMD_BASENUM_PTZ+3;
	static final int CMD_REQUEST_PTZ_PRESET_INFO=CMD_BASENUM_PTZ+4;
	static final int CMD_REQUEST_PTZ_CRUISE_INFO=CMD_BASENUM_PTZ+5;
	static final int CMD_REQUEST_PTZ_STOP=CMD_BASENUM_PTZ+6;
	static final int CMD_REQUEST_PTZ_WRITECOMM=CMD_BASENUM_PTZ+7;
	static final int CMD_END_PTZ=CMD_BASENUM_PTZ+8;

	//data request
	static final int 	CMD_REQUEST_DATA_SEARCH=CMD_BASENUM_DATA+1;
	static final int 	CMD_REQUEST_DATA_READ=CMD_BASENUM_DATA+2;
	static final int 	CMD_REQUEST_DATA_PAUSE=CMD_BASENUM_DATA+3;
	static final int 	CMD_REQUEST_DATA_RESUME=CMD_BASENUM_DATA+4;
	static final int 	CMD_REQUEST_DATA_FF=CMD_BASENUM_DATA+5;
	static final int 	CMD_REQUEST_DATA_REW=CMD_BASENUM_DATA+6;
	static final int	 	CMD_REQUEST_DATA_STOP=CMD_BASENUM_DATA+7;
	static final int	 	CMD_REQUEST_DATA_LOCK=CMD_BASENUM_DATA+8;
	static final int	 	CMD_REQUEST_DATA_UNLOCK=CMD_BASENUM_DATA+9;	
	static final int	 	CMD_REQUEST_DATA_DELETE=CMD_BASENUM_DATA+10;
	static final int	 	CMD_REQUEST_DATA_INDEX=CMD_BASENUM_DATA+11;
	static final int	 	CMD_END_DATA=CMD_BASENUM_DATA+12;

	//talk
	static final int CMD_REQUEST_TALK_START=CMD_BASENUM_TALK+1;
	static final int CMD_REQUEST_TALK_STREAM=CMD_BASENUM_TALK+2;
	static final int CMD_REQUEST_TALK_STOP=CMD_BASENUM_TALK+3;
	static final int CMD_END_TALK=CMD_BASENUM_TALK+4;

	//画面设置
	static final int CMD_REQUEST_CHANGE_DISPLAY_MODE=CMD_BASENUM_CTRL+11;

	//motion area
	static final int CMD_REQUEST_MOTION_AREA_GET=CMD_BASENUM_MOTION_AREA +1;
	static final int CMD_REQUEST_MOTION_AREA_SET=CMD_BASENUM_MOTION_AREA +2;
	/**
	 * The motion area requests are get 2305 and set 2306, with END at 2307.
	 */
	static final int CMD_END_MOTION_AREA=CMD_BASENUM_MOTION_AREA +3;
	/////////////////////////////////////////////////////////////////////////////////////////
	//其他类回复，用于获取主机信息
	static final int	CMD_BASENUM_REPLY_STATUS = 0x9000000;
	static final int	CMD_REPLY_PTZ = CMD_BASENUM_REPLY_STATUS + 13;				//云台
	static final int	CMD_REPLY_CHNN_NAME = CMD_BASENUM_REPLY_STATUS + 10;		//通道名称
	static final int	CMD_REPLY_REC_STATUS = CMD_BASENUM_REPLY_STATUS + 4;		//录像状态
	static final int	CMD_REPLY_IP_CHANGE = CMD_BASENUM_REPLY_STATUS + 8;			//IP更改
	static final int	CMD_REPLY_REBOOT = CMD_BASENUM_REPLY_STATUS + 7;			//远程重启
	static final int	CMD_REPLY_SHUT_DOWN = CMD_BASENUM_REPLY_STATUS + 6;			//远程关机
	static final int	CMD_REPLY_SENSOR = CMD_BASENUM_REPLY_STATUS + 3;			//sensor
	static final int	CMD_REPLY_VIDEO_LOSS = CMD_BASENUM_REPLY_STATUS + 1;		//视频丢失
	static final int	CMD_REPLY_MOTION = CMD_BASENUM_REPLY_STATUS + 2;			//动态侦测
	static final int	CMD_REPLY_CHNN_RIGHT = CMD_BASENUM_REPLY_STATUS + 5;		//通道权限
	static final int	CMD_REPLY_PTZ_PRESET_NAME = CMD_BASENUM_REPLY_STATUS + 11;	//预置名称
	static final int	CMD_REPLY_PTZ_CURISE_NAME = CMD_BASENUM_REPLY_STATUS + 12;	//巡航名称
	static final int	CMD_REPLY_SD_INFO = CMD_BASENUM_REPLY_STATUS + 14;			//SD扩展名称
	static final int	CMD_END_REPLY_STATUS = CMD_BASENUM_REPLY_STATUS + 15;
}
