/*
 * Holds the fixed capacity limits for the dvr4 structures: item counts such as disks, sensors,
 * presets and accounts, and byte lengths of text fields. Other classes size their arrays from
 * these values. Changing one therefore changes both array lengths and how many bytes a deserialize
 * step reads.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4Product {
    public static final int TVT_MAX_NETWORK_DISK_NUM     = 16  ;    //最大网络硬盘个数
    public static final int TVT_MAX_LOCAL_DISK_NUM     = 16  ;    //最大本地硬盘个数
    public static final int TVT_MAX_VIDEO_COVER_NUM    = 8   ;    //视频最大遮盖区域          
    public static final int TVT_MAX_MOTION_AREA_NUM    = 8   ;    //运动检测最大区域          
    public static final int TVT_MAX_SENSOR_NUM         = 64  ;    //最大传感器通道输入数      
	public static final int TVT_MAX_RELAY_NUM          = 64  ;    //最大继电器通道输出数       
	public static final int TVT_MAX_SHORTCUT_NUM       = 16  ;    //最大快捷方式个数          
	public static final int TVT_MAX_LANGUAGE_NUM       = 64  ;    //最大语言个数              
	public static final int TVT_MAX_CVBS_NUM           = 4   ;    //最大CVBS输出个数          
	public static final int TVT_MAX_VGA_NUM            = 4   ;    //最大VGA输出个数          
	public static final int TVT_MAX_HDMI_NUM           = 4   ;    //最大HDMI输出个数          
	public static final int TVT_MAX_CAMERA_NUM         = 64  ;    //云台最大个数              
	/**
	 * 32 equals the local and network disk maxima added together, 16 + 16.
	 */
	public static final int TVT_MAX_DISK_NUM           = 32  ;
	
	public static final int TVT_MAX_CRUISE_NUM           = 8   ;    //最大巡航线数          
	public static final int TVT_MAX_CRUISE_PRESET_NUM    = 32  ;    //最大巡航点数目          
	public static final int TVT_MAX_PRESET_NUM           = 256 ;    //最大预置点个数

	public static final int TVT_MAX_ALLOW_DENY_IP_NUM            = 32  ;
	public static final int TVT_MAX_VIDEO_OUT_TYPE_NUM           = 4   ;
	public static final int TVT_MAX_VIDEO_OUT_AREA_NUM           = 64  ;
	
	public static final int TVT_MAX_DATE_PERIOD_NUM              = 8   ;	//日期配置区间数
	public static final int TVT_MAX_DEFINED_PERIOD_NUM           = 16  ;	//时间段个数 （每天）
	public static final int TVT_MAX_GESTURE_NUM                  = 8   ;    
	public static final int TVT_MAX_EXCEPTION_NUM                = 16  ;
            
            
	public static final int TVT_MAX_TRACK_NUM                    =  2  ;   //TVT_CMS_DISPLAY_CONFIG.track_vm的个数
	public static final int TVT_MAX_COLOR_CFG_NUM                =  2  ;  //最大的分组个数
	public static final int TVT_MAX_DEFAULT_COLOR_NUM   =           6    ;//最大的缺省值个数
	public static final int TVT_MAX_SHELTER_AREA_NUM  =             4  ; //视频覆盖最大区域个数
	/**
	 * DVR4_DECODE sizes its stream array with this value, so its deserialize loop reads this many
	 * entries. DVR4_DECODE.GetStructSize still returns a fixed 1028, so the two no longer agree if
	 * this value is changed alone.
	 */
	public static final int TVT_MAX_DECODE_NUM   =                  64 ; //最大前端探头个数
	
	/**
	 * DVR4_CHANNEL_TVT_CAMERA_STATUS allocates networkAddr as this value plus 4, which is 260
	 * bytes.
	 */
	public static final int TVT_MAX_URL_LEN  =                      256//网页路径的最大长度
	;
	public static final int TVT_MAX_ETH_NUM    =                    6  ; //网卡个数
	public static final int TVT_MAX_PASSWORD_LEN =                  32 ; //密码和需要密码的信息的最大长度
	
	public static final int TVT_MAX_ACCOUNT_LEN  =                  128; //帐户名的最大长度
	public static final int TVT_MAX_ACCOUNT_NUM   =                 32; //用户列表中用户的最大个数
	
	/**
	 * Name buffers in DVR4_CAMERA, DVR4_DEVICE and DVR4_CHANNEL_TVT_CAMERA_STATUS are this value
	 * plus 4, which is 68 bytes. Each of those buffers is read or filled at its full length.
	 */
	public static final int TVT_MAX_TITLE_LEN     =                 64; //名字的最大长度
	public static final int TVT_MAX_ETH_LEN      =                  16; //以太网定义的标题的字节数
	
	public static final int TVT_DD_MAX_DDNS_NUM   =                  16; //DDNS最大点数
	public static final int TVT_MAX_IPCAM_MANUF_NUM =                8; //IP摄像机厂商数目
	public static final int TVT_MAX_IP_CAMERA_NUM    =               32; //支持IPC的最大数
	public static final int TVT_MAX_PROTOCOL_NUM      =              32; //支持的协议数
	public static final int TVT_MAX_USER_GROUP_NUM    =         8; //系统支持的用户组个数
	public static final int TVT_MAX_EMAIL_RECEIVE_ADDR_NUM      =     3;//接收者的个数,
	public static final int TVT_MAX_SHORT_TITLE_LEN          =        32; //短字符串长度
	public static final int TVT_MAX_TEXT_LEN            =           256; //校验信息最大长度
}
