/*
 * Plain holder for a 260-byte deviceURL, a port and recv.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_SEARCH_NET_DISK {
	public byte[] deviceURL = new byte[256+4];
	public short port;
	public short recv;
}
