package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * The span of a backup download: start and end as two DVR4_TVT_LOCAL_TIME, 32 bytes.
 */
class DVR4_BACKUPTIME {
	public DVR4_TVT_LOCAL_TIME startTime = new DVR4_TVT_LOCAL_TIME();
	public DVR4_TVT_LOCAL_TIME endTime = new DVR4_TVT_LOCAL_TIME();

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.write(startTime.serialize());
		dos.write(endTime.serialize());
		return baos.toByteArray();
	}
}
