/*
 * Log query holder with a time range plus 32-entry type and subtype int arrays.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_GET_LOG {
	public DVR4_TVT_LOCAL_TIME startTime;
	public DVR4_TVT_LOCAL_TIME endTime;
    public int[] logType=new int[32];
    public int[] logSubType=new int[32];
}
