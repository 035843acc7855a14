package com.beldevo.server.newipc;

import com.beldevo.server.ServerTool;

import java.io.IOException;

/**
 * The 64-byte prelude the camera sends first; its first six ints are encryptType, encryptParam,
 * devicetype, producttype, configver, netprotrocolver, the rest is not read.
 */
class IPC_NET_DEVICE_TYPE_INFO
{
	public int encryptType;
	public int encryptParam;
	public int devicetype;
	public int producttype;
	public int configver;
	public int netprotrocolver;

	public static IPC_NET_DEVICE_TYPE_INFO deserialize(byte[] data, int iReadBefore) throws IOException
	{
		IPC_DataHead.Check(data, iReadBefore, 24);
		IPC_NET_DEVICE_TYPE_INFO iReturn = new IPC_NET_DEVICE_TYPE_INFO();
		iReturn.encryptType = ServerTool.le_byteArray2int(data, iReadBefore);
		iReturn.encryptParam = ServerTool.le_byteArray2int(data, iReadBefore + 4);
		iReturn.devicetype = ServerTool.le_byteArray2int(data, iReadBefore + 8);
		iReturn.producttype = ServerTool.le_byteArray2int(data, iReadBefore + 12);
		iReturn.configver = ServerTool.le_byteArray2int(data, iReadBefore + 16);
		iReturn.netprotrocolver = ServerTool.le_byteArray2int(data, iReadBefore + 20);
		return iReturn;
	}
}
