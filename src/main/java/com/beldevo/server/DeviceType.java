package com.beldevo.server;

/**
 * 设备类型支持
 */
final class DeviceType
{
	// 支持的设备类型TVT_PRODUCT_STAND_ALONE DVR 独机
	public static final int TVT_PRODUCT_DVR           = 0;
	//TVT_PRODUCT_DVS DVR 联网
	public static final int TVT_PRODUCT_DVS           = 1;
	//TVT_PRODUCT_IPC IPC  网络摄像机
	public static final int TVT_PRODUCT_IPC           = 2;
	//TVT_PRODUCT_NVR   NVR 
	public static final int TVT_PRODUCT_NVR	          = 3;
	//TVT_PRODUCT_MDVR  MDVR 车载
	public static final int TVT_PRODUCT_MDVR          = 4;
	//TVT_PRODUCT_DECODEC  DECODEC 解码器
	public static final int TVT_PRODUCT_DECODEC       = 5;
	//TVT_PRODUCT_STORAGE  (MNVR, NNVR, iSCSI, EVS, DCS-SAN, LSR)
	public static final int TVT_PRODUCT_STORAGE       = 6;
	//TVT_PRODUCT_INTELLIGENCE   智能 取证 等
	public static final int TVT_PRODUCT_INTELLIGENCE  = 7;
	//TVT_PRODUCT_NETKEYBOARD  网络键盘
	public static final int TVT_PRODUCT_NETKEYBOARD   = 8;
	//TVT_PRODUCT_CMS          CMS 主动推送功能
	public static final int TVT_PRODUCT_CMS		      = 9;
	//TVT_PRODUCT_ECMS
	public static final int TVT_PRODUCT_ECMS          = 11;
	//TVT_PRODUCT_CLIENT
	public static final int TVT_PRODUCT_CLIENT	      = 12;
	//TVT_PRODUCT_MOBILE_APP   手机APP 专用
	public static final int TVT_PRODUCT_MOBILE_APP	  = 13;		
													
}
