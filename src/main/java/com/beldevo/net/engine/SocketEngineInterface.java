package com.beldevo.net.engine;

/**
 * Receives what a SocketEngine reads, and its connection state.
 */
public interface SocketEngineInterface
{
	public void SocketEngine_Response(int code);
	public void SocketEngine_RecDate(byte[] buffer, int bufferLen);
}
