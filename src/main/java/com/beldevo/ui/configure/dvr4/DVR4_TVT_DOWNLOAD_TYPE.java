/*
 * Download type codes; DOWNLOAD_RECORD.serialize writes playTime only for the play code and
 * backupTime for the rest.
 */
package com.beldevo.ui.configure.dvr4;

public class DVR4_TVT_DOWNLOAD_TYPE {
	/*
	 * 下载类型
	 */
	
	
	public static final int TVT_DOWNLOAD_PLAY		=			0x00000000;		//保存时播放的参数
	public static final int TVT_DOWNLOAD_BACKUP	=			0x00000001;		//备份时的参数
	
	
}
