package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The 64-byte prelude the device sends first; its first int is the product type, the rest is not
 * read.
 */
class NETDEVICE_TYPE_INFO
{
	public int producttype;

	public static NETDEVICE_TYPE_INFO deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = DVR3DataHead.Peek(dis, iReadBefore, 4);
		NETDEVICE_TYPE_INFO iReturn = new NETDEVICE_TYPE_INFO();
		iReturn.producttype = ServerTool.le_byteArray2int(data, 0);
		return iReturn;
	}
}
