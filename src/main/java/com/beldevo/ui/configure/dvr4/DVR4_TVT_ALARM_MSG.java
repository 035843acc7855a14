package com.beldevo.ui.configure.dvr4;

/**
 * Fixed-size byte fields: an 8-byte MAC, 68-byte names and a 260-byte address.
 */
class DVR4_TVT_ALARM_MSG
{
	public int		deviceID;						///<设备ID
	public int		alarmType;						///<告警类型
	public int		channel;						///<通道号（输出或者输入通道）
	
	public byte[] mac = new byte[8];
	
	public byte [] deviceName = new byte[68];
	public byte [] area = new byte[68];
	public byte [] alarmName = new byte[68];
	public byte [] address = new byte[260];
}
