/*
 * Integer codes that name device functions. They run from remote upgrade and alarms, through disk,
 * log, PTZ, search, recording and setup operations, to capability queries such as IPv6, FTP and
 * mixed-DVR support. The class holds only constants and has no behaviour.
 */
package com.beldevo.server;

public class DVR_FUNC_TYPE
{
	/**
	 * The codes run from 0 to 30 with no gaps and no duplicates. As static final int constants
	 * they are copied into calling classes at compile time, so changing a value needs every user
	 * recompiled.
	 */
	public static final int FUNC_REMOTE_UPGRADE       = 0;   //远程升级
	public static final int FUNC_MANUAL_ALARM         = 1;   //手动报警
	public static final int FUNC_VIEW_VERSION         = 2;   //查看版本
	public static final int FUNC_VIEW_EVENT           = 3;   //查看事件列表
	public static final int FUNC_VIEW_LOG             = 4;   //查看日志文件
	public static final int FUNC_VIEW_NETWORK_STATUS  = 5;   //查看网络状态
	public static final int FUNC_VIEW_ONLINE_USER     = 6;   //查看在线用户
	public static final int FUNC_VIEW_DISK_INFO       = 7;   //查看硬盘信息
	public static final int FUNC_DISK_MAN             = 8;   //硬盘管理
	public static final int FUNC_DISK_GROUP           = 9;   //分组管理
	public static final int FUNC_EXPORT_LOG           = 10;   //导出设备日志
	public static final int FUNC_IMPORT_SETUP         = 11;   //导入配置信息
	public static final int FUNC_EXPROT_SETUP         = 12;   //导出配置信息
	public static final int FUNC_PTZ_CTRL             = 13;   //云台控制
	public static final int FUNC_TIME_SEARCH          = 14;   //快速搜索
	public static final int FUNC_EVENT_SEARCH         = 15;   //事件搜索
	public static final int FUNC_FILE_MAN             = 16;   //文件管理
	public static final int FUNC_EVICT_SOMEONE        = 17;   //踢人功能
	public static final int FUNC_TALK_WAY             = 18;   //选择对讲通道
	public static final int FUNC_MANUAL_REC           = 19;   //手动录像
	public static final int FUNC_REMOTE_REBOOT        = 20;   //远程重启
	public static final int FUNC_REMOTE_SHUTDOWN      = 21;   //远程关机
	public static final int FUNC_SETUP                = 22;   //系统设置
	public static final int FUNC_BACKUP               = 23;   //数据备份
	public static final int FUNC_PLAYBACK             = 24;   //本地回放
	public static final int FUNC_AUTOREPORT           = 25;   //智能报告
	public static final int FUNC_WIRELESS             = 26;   //无线通道设置
	public static final int FUNC_NO_ALARM_CTRL        = 27;   //禁用报警
	/**
	 * From here on the codes name capabilities rather than actions: whether the system supports
	 * IPv6, whether it supports FTP configuration, and whether it is an IPC-mixed DVR.
	 */
	public static final int FUNC_HAVE_IPV6            = 28;   // SYSTEM is support IPV6
	public static final int FUNC_SUPPORT_FTP          = 29;   //支持FTP配置
	public static final int FUNC_IS_MIXED_DVR         = 30;   //判断是否是IPC混合型DVR
}
