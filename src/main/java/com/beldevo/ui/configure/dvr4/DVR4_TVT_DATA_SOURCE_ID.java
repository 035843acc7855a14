/*
 * Data source codes 0 to 3 that name which stream or copy is selected; 0 selects none.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_DATA_SOURCE_ID {

	public static final int TVT_DATA_SOURCE_NONE						= (0);		//不选择任何码流
	public static final int TVT_DATA_SOURCE_RECORD					= (1);		//存储码流(主码流)
	public static final int TVT_DATA_SOURCE_REDU						= (2);		//存储到其它硬盘(智能云盘功能)
	public static final int TVT_DATA_SOURCE_BACKUP					= (3);		//双备份
}
