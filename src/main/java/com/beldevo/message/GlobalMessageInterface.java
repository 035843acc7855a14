/*
 * Listener for the message codes that GlobalMessageHandler dispatches.
 */
package com.beldevo.message;

public interface GlobalMessageInterface {
	public void GlobalMessage_Nofify(int messageCode);
}
