package com.beldevo.ui.configure.dvr4;

/**
 * Alarm server settings as plain fields, with a 260-byte URL buffer and no byte conversion
 * methods.
 */
class DVR4_TVT_ALARM_SERVER
{
	public short supportAlarmServ;

	public short protocolMask;			///<协议属性
		
	public byte[] serverURL = new byte[260];					///<端点地址
	public short port;					///<服务器端口
	public short protocol;				///<协议类型
	public short selfreportMode;			///<自报模式
	public short selfreportTime;
	
}
