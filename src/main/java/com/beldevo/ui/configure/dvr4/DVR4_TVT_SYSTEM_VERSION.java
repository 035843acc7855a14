/*
 * Holds six version and identity fields, each a 68-byte buffer allocated with the object, so none
 * starts null.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_SYSTEM_VERSION 
{
	public byte[] deviceSN = new byte[68];
	public byte[] firmwareVersion = new byte[68];
	public byte[] firmwareBuildDate = new byte[68];
	public byte[] hardwareVersion = new byte[68];
	public byte[] kernelVersion = new byte[68];
	public byte[] mcuVersion = new byte[68];
}
