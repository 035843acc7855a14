/*
 * Plain holder for device status values: fixed-size byte buffers for name and MAC, shorts for the
 * rest.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_SYSTEM_STATUS
{
	public int		deviceID;
    
	public byte[]	deviceName = new byte[68];
	public byte[]	mac = new byte[8];

	public short	network;
	public short	CPU;
	
	public short 	memoryUsed;
	public short 	memoryTotal;
}
