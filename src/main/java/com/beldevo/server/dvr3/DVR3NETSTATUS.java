package com.beldevo.server.dvr3;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Payload of the state replies 0x9000001-3, 8 bytes: the mask of channels in that state.
 */
class DVR3NETSTATUS
{
	public long status;

	public static DVR3NETSTATUS deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		DVR3NETSTATUS iReturn = new DVR3NETSTATUS();
		iReturn.status = DVR3DataHead.le_byteArray2long(DVR3DataHead.Peek(dis, iReadBefore, 8), 0);
		return iReturn;
	}
}
