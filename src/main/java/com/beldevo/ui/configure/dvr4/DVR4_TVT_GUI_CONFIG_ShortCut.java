/*
 * One shortcut entry: two shorts, two ints and fixed 68-byte and 64-byte buffers.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_GUI_CONFIG_ShortCut {
	public short enable;
	public short index;
	public int msgID;
	public int image;
	public byte[] caption = new byte[68];
	public byte[] param = new byte[64];
}
