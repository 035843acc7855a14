/*
 * Plain holder for a partition's mount path, partition name and disk name in 256-byte arrays, plus
 * partLBA, sizes and indexes.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_SCSI_PART_MOUNT_INFO {
	public byte[] mountPath = new byte[256];
	public byte[] partName = new byte[256];
	public byte[] diskName = new byte[256];
	public long partLBA;
	public int secortSize;
	public int fileSize;
	int diskIndex;
	int partIndex;
}
