/*
 * Holds the socket error code ERROR_CODE_BROKEN, whose value is -1.
 */
package com.beldevo.net.engine;

public class SocketErrorCode
{
	public static final int ERROR_CODE_BROKEN = -1;
}
