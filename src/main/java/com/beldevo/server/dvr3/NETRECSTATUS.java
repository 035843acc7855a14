package com.beldevo.server.dvr3;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Payload of the record state reply 0x9000004, 32 bytes: channel masks of manual, schedule,
 * motion and sensor recording.
 */
class NETRECSTATUS
{
	public long ullManualRec;
	public long ullScheduleRec;
	public long ullMotionRec;
	public long ullSensorRec;

	public static NETRECSTATUS deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = DVR3DataHead.Peek(dis, iReadBefore, 32);
		NETRECSTATUS iReturn = new NETRECSTATUS();
		iReturn.ullManualRec = DVR3DataHead.le_byteArray2long(data, 0);
		iReturn.ullScheduleRec = DVR3DataHead.le_byteArray2long(data, 8);
		iReturn.ullMotionRec = DVR3DataHead.le_byteArray2long(data, 16);
		iReturn.ullSensorRec = DVR3DataHead.le_byteArray2long(data, 24);
		return iReturn;
	}
}
