/*
 * Dispatches each Message's what code, on the handler's looper thread, to every listener
 * registered through RegisterInterface.
 */
package com.beldevo.message;

import java.util.ArrayList;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Hands an app-wide message code (1: the local settings changed) to every registered listener.
 */
public class GlobalMessageHandler extends Handler {
	/**
	 * Static, so every instance of the handler notifies the same listeners.
	 */
	private static ArrayList<GlobalMessageInterface> m_iInterfaces = new ArrayList<GlobalMessageInterface>();

	public GlobalMessageHandler(Looper looper) {
		super(looper);
	}

	public static void RegisterInterface(GlobalMessageInterface iInterface)
	{
		synchronized (m_iInterfaces) {
			if (!m_iInterfaces.contains(iInterface)) {
				m_iInterfaces.add(iInterface);
			}
		}
	}

	@Override
	public void handleMessage(Message msg)
	{
		ArrayList<GlobalMessageInterface> list;
		synchronized (m_iInterfaces) {
			// Dispatch iterates over a copy, so a listener may register another without breaking
			// the loop.
			list = new ArrayList<GlobalMessageInterface>(m_iInterfaces);
		}
		for (GlobalMessageInterface iInterface : list) {
			iInterface.GlobalMessage_Nofify(msg.what);
		}
	}
}
