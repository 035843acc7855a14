/*
 * Plain holder for a 40-byte ip, a port, recv and a 260-byte iqnname.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_SEARCH_NET_DISK_INFO {	
	public byte[] ip = new byte[40];
	public short port;
	public short recv;
	public byte[] iqnname = new byte[256+4];
}
