/*
 * Holds a user record: a 68-byte name buffer and an int IP field.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_USER
{
	public byte []			userName = new byte[68];
	public int			IP;
}
