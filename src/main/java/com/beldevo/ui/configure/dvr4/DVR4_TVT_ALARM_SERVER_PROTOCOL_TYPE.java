package com.beldevo.ui.configure.dvr4;

/**
 * Holds one alarm-server protocol code, 0x1, as an int constant.
 */
class DVR4_TVT_ALARM_SERVER_PROTOCOL_TYPE
{
	public static final int TVT_ALARM_SERVER_PROTOCOL_PRITIVE = 0x1;	///<私有协议号
	
}
