/*
 * Plain holder of a disk's group, index and property as ints, with no byte conversion.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_DISK_SETTINGS {
	//diskProperty 只能是：TVT_DISK_ONLY_READ：只读 	TVT_DISK_READ_WRITE：可读可写	TVT_DISK_REDUNDANCY：冗余
	public int diskGroup;
	public int diskIndex;
	public int diskProperty;
	
}
