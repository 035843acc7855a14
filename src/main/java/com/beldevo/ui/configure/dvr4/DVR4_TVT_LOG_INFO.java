/*
 * Holds one log entry: its type, a local time and a log time, the user, camera and device
 * involved, and an extra-info id and length, with every object field preallocated so none starts
 * null.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_LOG_INFO {
	public DVR4_TVT_LOG_TYPE type = new DVR4_TVT_LOG_TYPE();			//类型
    public DVR4_TVT_LOCAL_TIME localTime = new DVR4_TVT_LOCAL_TIME();	//本地时间
    public DVR4_TVT_DATE_TIME time = new DVR4_TVT_DATE_TIME();			//日志时间
    public DVR4_USER user = new DVR4_USER();							//触发用户名
    public DVR4_CAMERA camera = new DVR4_CAMERA();						//触发通道
    public DVR4_DEVICE device = new DVR4_DEVICE();						//触发设备
    public int extraInfoID;			// 扩展信息类型，ID $ 报警通道信息 $ 附加信息					DVR_VIDEO_CHANNEL_INFO
    public int extraInfoLen;													//扩展信息长度
    public int paramType;					
    public long seed;
}
