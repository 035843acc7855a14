/*
 * Integer codes for pan-tilt-zoom control: stop, eight movement directions, focus, zoom and iris
 * adjustments, preset set, go and delete, cruise configuration and running, and auto-tracking
 * control. -1 marks an unknown command, and the real commands run from 0 to 28 with no gaps. The
 * class holds only constants and has no behaviour.
 */
package com.beldevo.server;

/**
 * The annotation only silences unused-member warnings. The constants are compile-time ints inlined
 * into callers, so renumbering any of them needs every class that uses it recompiled.
 */
@SuppressWarnings("unused")
public final class PTZCommand
{

	/** 未知命令 */
	public static final int PTZ_CMD_UNKNOWN = -1;
	/** 控制球机停止 */
	public static final int PTZCOMMAND_STOP = 0;
	/** 控制球机向左转动 */
	public static final int PTZCOMMAND_LEFT = 1;
	/** 控制球机向右转动 */
	public static final int PTZCOMMAND_RIGHT = 2;
	/** 控制球机向上转动 */
	public static final int PTZCOMMAND_UP = 3;
	/** 控制球机向下转动 */
	public static final int PTZCOMMAND_DOWN = 4;
	/** 控制球机向左上角转动 */
	public static final int PTZCOMMAND_LEFT_UP = 5;
	/** 控制球机向左下角转动 */
	public static final int PTZCOMMAND_LEFT_DOWN = 6;
	/** 控制球机向右上角转动 */
	public static final int PTZCOMMAND_RIGHT_UP = 7;
	/** 控制球机向右下角转动 */
	public static final int PTZCOMMAND_RIGHT_DOWN = 8;
	/** 球机向近焦距方向的控制 */
	public static final int PTZCOMMAND_NEAR = 9;
	/** 球机向焦距向远的方向控制 */
	public static final int PTZCOMMAND_FAR = 10;
	/** 球机视野拉远 */
	public static final int PTZCOMMAND_ZOOMOUT = 11;
	/** 球机视野拉近 */
	public static final int PTZCOMMAND_ZOOMIN = 12;
	/** 球机光圈拉大 */
	public static final int PTZCOMMAND_IRISOPEN = 13;
	/** 球机光圈缩小 */
	public static final int PTZCOMMAND_IRISCLOSE = 14;
	/** 预置点置位 */
	public static final int PTZCOMMAND_PRESET_SET = 15;
	/** 预置点调用 */
	public static final int PTZCOMMAND_PRESET_GO = 16;
	/** 预置点删除 */
	public static final int PTZCOMMAND_PRESET_DEL = 17;
	/** 巡航设置 */
	/** 巡航线路配置 */
	public static final int PTZCOMMAND_CURISE_CFG = 18;
	/** 进入巡航设置状态 */
	public static final int PTZCOMMAND_CURISE_ENTER_MODE = 19;
	/** 在当前的巡航线路上设置一个预置点 */
	public static final int PTZCOMMAND_CURISE_SET = 20;
	/** 离开巡航设置状态 */
	public static final int PTZCOMMAND_CURISE_LEAVE_MODE = 21;
	/** 启动巡航 */
	public static final int PTZCOMMAND_CURISE_RUN = 22;
	/** 停止巡航 */
	public static final int PTZCOMMAND_CURISE_STOP = 23;
	/** 删除巡航 */
	public static final int PTZCOMMAND_CURISE_DEL = 24;
	/** 跟踪设置 */
	/** 启动自动跟踪 */
	public static final int PTZ_CMD_TRACK_START = 25;
	/** 停止自动跟踪 */
	public static final int PTZ_CMD_TRACK_STOP = 26;
	/** 设置自动跟踪的各种参数 */
	public static final int PTZ_CMD_TRACK_SET = 27;
	/** 删除自动跟踪的各种参数 */
	public static final int PTZ_CMD_TRACK_DEL = 28;
}
