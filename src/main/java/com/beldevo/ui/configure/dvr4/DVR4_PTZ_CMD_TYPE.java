/*
 * Integer codes for pan-tilt-zoom commands, held as int constants with no behaviour of their own.
 * Moves, lens focus, zoom and iris, presets, cruise, track recording, auto scan, the device menu
 * and the auxiliary switch take the consecutive codes 0x0000 through 0x0021. Reset alone sits at
 * 0x0100.
 */
package com.beldevo.ui.configure.dvr4;

/**
 * There are 35 codes: 34 consecutive values from 0 to 0x21, plus reset. Code that indexes an array
 * by command value must handle 0x0100, the one value outside the dense range.
 */
class DVR4_PTZ_CMD_TYPE {
	public static final int PTZ_CMD_STOP				= 0x0000; //停止
	public static final int PTZ_CMD_LEFT							= 0x0001;        /* 云台向左*/
	public static final int PTZ_CMD_RIGHT							= 0x0002;        /*云台向右*/
	public static final int PTZ_CMD_UP							= 0x0003;       /* 云台向上*/
	public static final int PTZ_CMD_DOWN							= 0x0004;       /* 云台向下*/
	public static final int PTZ_CMD_LEFT_UP							= 0x0005;        /*云台向左上方*/
	public static final int PTZ_CMD_LEFT_DOWN						= 0x0006;        /*云台向左下方*/
	public static final int PTZ_CMD_RIGHT_UP						= 0x0007;        /*云台向右上方*/
	public static final int PTZ_CMD_RIGHT_DOWN						= 0x0008;        /*云台向右下方*/
	/**
	 * Focus near/far and zoom out/in are separate code pairs, so focus and zoom are driven by
	 * different commands.
	 */
	public static final int PTZ_CMD_NEAR							= 0x0009;        /*镜头拉近*/
	public static final int PTZ_CMD_FAR							= 0x000a;        /*镜头拉远*/
	public static final int PTZ_CMD_ZOOM_OUT						= 0x000b;        /*镜头缩小*/
	public static final int PTZ_CMD_ZOOM_IN							= 0x000c;        /*镜头放大*/
	public static final int PTZ_CMD_IRIS_OPEN						= 0x000d;        /*镜头光圈放大*/
	public static final int PTZ_CMD_IRIS_CLOSE						= 0x000e;        /*镜头光圈缩小*/
	public static final int PTZ_CMD_PRESET_SET						= 0x000F;        /*设置预置点*/
	public static final int PTZ_CMD_PRESET_GO							= 0x0010;        /*转到预置点*/
	public static final int PTZ_CMD_PRESET_DEL						= 0x0011;        /*删除预置点*/
	public static final int PTZ_CMD_CRUISE_CFG						= 0x0012;        /*设置预置点巡航*/
	public static final int PTZ_CMD_ENTER_CURISE_MODE					= 0x0013;        /*进入点巡航*/
	public static final int PTZ_CMD_CRUISE_SET						= 0x0014;        /*设置巡航点*/
	public static final int PTZ_CMD_LEAVE_CURISE_MODE					= 0x0015;        /*离开巡航状*/
	public static final int PTZ_CMD_CRUISE_RUN						= 0x0016;        /*运行巡航*/
	public static final int PTZ_CMD_CRUISE_STOP						= 0x0017;        /*暂停巡航*/
	public static final int PTZ_CMD_CRUISE_DEL							= 0x0018;        /*删除巡航点*/
	public static final int PTZ_CMD_TRACK_START						= 0x0019;        /*开始记录轨迹*/
	public static final int PTZ_CMD_TRACK_STOP						= 0x001a;        /*结束记录轨迹*/
	public static final int PTZ_CMD_TRACK_SET						= 0x001b;        /*运行轨迹*/
	public static final int PTZ_CMD_TRACK_DEL							= 0x001c;        /*删除轨迹*/
	public static final int PTZ_CMD_AUTO_SCAN_START					= 0x001d;        /*开始自动巡航*/
	public static final int PTZ_CMD_AUTO_SCAN_STOP					= 0x001e;        /*结束自动巡航*/
	public static final int PTZ_CMD_POP_PTZ_MENU						= 0x001f;        /*弹出云台菜单*/
	public static final int PTZ_CMD_SET_AUXILIARY					= 0x0020;        /*设置辅助开关*/
	public static final int PTZ_CMD_CLEAR_AUXILIARY					= 0x0021;        /*清除辅助开关*/

	public static final int PTZ_CMD_RESET							= 0x0100;        /*云台复位*/
}
