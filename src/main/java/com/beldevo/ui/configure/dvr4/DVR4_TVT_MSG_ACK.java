/*
 * Defines numeric result codes as compile-time int constants. Zero means success, and the errors
 * are grouped by their high bits: 0x3xx for device and protocol state, 0x4xx for accounts and
 * permissions, 0x5xx for network, 0x6xx for pan-tilt control and 0x7xx for disk management, plus
 * 0x1000 and 0x1001 for general errors. Because the fields are static final ints with constant
 * initializers, Java copies their values into every class that uses them, so changing a value
 * means recompiling those classes too.
 */
package com.beldevo.ui.configure.dvr4;

// 错误码
class DVR4_TVT_MSG_ACK
{

	/**
	 * Success is the single zero value and every other code here is nonzero, so a caller can test
	 * against zero alone to tell success from failure.
	 */
	public static final int TVT_MSG_ACK_SUCC			        = 0;

	// 错误
	public static final int TVT_MSG_ACK_PROTOCOL_NOT_MATCH		= 0x300;     // 协议版本不匹配
	/**
	 * Device-state codes run without gaps from 0x300 to 0x304.
	 */
	public static final int TVT_MSG_ACK_DEVICE_UNINITIAL		= 0x301;     // 设备没有初始化
	public static final int TVT_MSG_ACK_CONNECT_OVERLOAD		= 0x302;     // 连接数超过最大
	public static final int TVT_MSG_ACK_SYSTEM_BUSY				= 0x303;     // 系统忙，子线程over max
	public static final int TVT_MSG_ACK_NO_CAPACITY				= 0x304;     // 数据库容量已被占满
	/**
	 * These two sit at 0x1000 (4096) and 0x1001, outside the 0x300 block they are listed with, so
	 * a range check on 0x300–0x3ff misses them.
	 */
	public static final int TVT_MSG_ACK_PARAM_ERROR				= 0x1000;     // 参数错误
	public static final int TVT_MSG_ACK_UNKNOW_ERROR			= 0x1001;     // 未知错误

	// 错误2
	public static final int TVT_MSG_ACK_ID_PW_WRONG				= 0x400;     // 账号密码错误
	/**
	 * Account and permission codes run without gaps from 0x400 to 0x409, ten values.
	 */
	public static final int TVT_MSG_ACK_USER_BLOCK				= 0x401;     // 该账号已经被管理员锁定
	public static final int TVT_MSG_ACK_USER_MAX				= 0x402;     // 该用户已经达到最大登录用户
	public static final int TVT_MSG_ACK_HIDE_CHANNEL			= 0x403;     // 隐藏通道不允许登录
	public static final int TVT_MSG_ACK_NO_AUTHORITY			= 0x404;     // 该用户没有此权限
	public static final int TVT_MSG_ACK_NO_FULL_AUTHORITY		= 0x405;     // 该用户权限未完全匹配
	public static final int TVT_MSG_ACK_NO_FUNC					= 0x406;     // 该功能设备不支持
	public static final int TVT_MSG_ACK_GET_CONFIG_FAIL			= 0x407;     // 客户端获取配置失败
	public static final int TVT_MSG_ACK_SET_CONFIG_FAIL			= 0x408;     // 客户端设置配置失败
	public static final int TVT_MSG_ACK_GET_DATA_FAIL			= 0x409;     // 获取数据失败


	// 网络错误
	public static final int TVT_MSG_ACK_TIME_OUT				= 0x500;     // 超时
	/**
	 * Network codes run without gaps from 0x500 to 0x509.
	 */
	public static final int TVT_MSG_ACK_CONNECT_SERVER_FAIL	= 0x501;     // 连接请求发送失败
	public static final int TVT_MSG_ACK_SEND_FAIL				= 0x502;     // 发送数据失败
	public static final int TVT_MSG_ACK_DDNS_REGISTER_FAIL		= 0x503;     // DDNS 注册失败
	public static final int TVT_MSG_ACK_DDNS_HOSTDOMAIN_ERR		= 0x504;     // 主机域名错误
	public static final int TVT_MSG_ACK_TALK_LINE_BUSY			= 0x505;     // 对讲线路忙
	public static final int TVT_MSG_ACK_DEVICE_DOWN				= 0x506;     // 设备掉线
	public static final int TVT_MSG_ACK_DHCP				    = 0x507;     // DHCP
	public static final int TVT_MSG_ACK_DHCP6				    = 0x508;     // DHCP6
	public static final int TVT_MSG_ACK_IP_CONFLICT				= 0x509;     // IP 冲突


	// 云台控制
	public static final int TVT_MSG_ACK_PTZ_WRITE_COM_FAIL		= 0x600;     // 云台命令写串口失败
	/**
	 * Only two pan-tilt codes exist, 0x600 and 0x601.
	 */
	public static final int TVT_MSG_ACK_PTZ_OPERATE_FAIL		= 0x601;     // 云台命令操作失败


	// 硬盘管理
	public static final int TVT_MSG_ACK_GET_DISK_FAIL				= 0x700;     // 获取本地磁盘失败
	/**
	 * Disk codes run without gaps from 0x700 to 0x70e, fifteen values.
	 */
	public static final int TVT_MSG_ACK_NETDISK_NO_SUPPORT			= 0x701;     // 网络磁盘不支持
	public static final int TVT_MSG_ACK_NETDISK_CONNECT_LOST		= 0x702;     // 网络磁盘连接断开
	public static final int TVT_MSG_ACK_NETDISK_PASSWD_ERR			= 0x703;     // 账号或访问码错误
	public static final int TVT_MSG_ACK_NETDISK_RELOGIN_ERR			= 0x704;     // 网络磁盘重复登陆
	public static final int TVT_MSG_ACK_NETDISK_ADDINDEX_ERR		= 0x705;     // 添加网络磁盘索引错误
	public static final int TVT_MSG_ACK_DISK_FORMATING				= 0x706;     // 正在格式化
	public static final int TVT_MSG_ACK_DISK_FORMAT_FAIL			= 0x707;     // 格式化失败
	public static final int TVT_MSG_ACK_CHANGEDISK_PROPERTY_ERR		= 0x708;     // 转换硬盘属性失败
	public static final int TVT_MSG_ACK_CHANGE_GROUP_ERR			= 0x709;     // 某组已占用
	/**
	 * The values continue in hex past 0x709: 0x70a is 1802 in decimal, and the block ends at
	 * 0x70e, which is 1806.
	 */
	public static final int TVT_MSG_ACK_GROUP_HAVE_BE_CHANGE		= 0x70a;     // 某组已分配
	public static final int TVT_MSG_ACK_DISK_SPACE_ERR				= 0x70b;     // 磁盘空间不够
	public static final int TVT_MSG_ACK_INVALID_PATH				= 0x70c;     // 路径非法
	public static final int TVT_MSG_ACK_NO_ENOUGH_SPACE				= 0x70d;     // 空间不够
	/**
	 * No two constants share a value, so each code maps back to exactly one name.
	 */
	public static final int TVT_MSG_ACK_DISK_READING				= 0x70e;     // 正在读取磁盘


}
