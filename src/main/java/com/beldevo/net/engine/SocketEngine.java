/*
 * Holds one TCP connection and a reader thread that passes each block of received bytes to a
 * SocketEngineInterface delegate. Connect opens the socket and starts DateProcess on its own
 * thread. SendData writes through the shared output stream, and DisConnect stops the reader
 * through flags and then closes the socket. The volatile flags m_bThreadRun and m_bThreadCloseing
 * are shared between the caller and the reader thread; TraversalSocket overrides TraversalConnect,
 * SendData and DisConnect.
 */
package com.beldevo.net.engine;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.net.UnknownHostException;
import java.util.Timer;
import java.util.TimerTask;

public class SocketEngine {
	public SocketEngineInterface m_iDelegate = null;
	private Socket m_Socket = null;
	private InputStream m_InputHandle = null;
	private DataOutputStream m_OutputHandle = null;
	private volatile boolean m_bThreadRun = false;
	public volatile boolean m_bThreadCloseing = false;
	public String m_strServerAddress;
	public int m_iServerPort;

	/**
	 * One 50 KB receive buffer is reused for every read, so a delegate must finish with or copy
	 * the bytes before SocketEngine_RecDate returns.
	 */
	private byte[] m_ReceiveByte = new byte[50 * 1024];
	private Timer m_CheckTimer;
	private TimerTask m_CheckTask;

	public Runnable DateProcessThread = new Runnable() {
		public void run() {
			DateProcess();
		}
	};

	long time = 0;

	public SocketEngine(SocketEngineInterface iDelegate) {
		m_iDelegate = iDelegate;
	}

	public int TraversalConnect(String pDeviceNO, String pIP, int iDirectType) {
		return 0; // 直接连接不穿透，由 TraversalSocket 重写
	}

	/**
	 * Splits "host:port" into the address and m_iServerPort, which defaults to 80. The socket
	 * itself connects to iPort, while m_iServerPort labels the reader thread and the disconnect
	 * message. Returns false if the connect fails or takes longer than 20 seconds.
	 */
	public boolean Connect(String strAddress, int iPort) {
		boolean flag = false;
		try {
			String servet_ip;
			int aa = strAddress.indexOf(":");
			if (aa != -1) {
				servet_ip = strAddress.substring(0, aa);
				int p_length = ":".length();
				m_iServerPort = Integer.parseInt(strAddress.substring(aa
						+ p_length));
			} else {
				servet_ip = strAddress;
				m_iServerPort = 80;
			}
			
			m_strServerAddress = servet_ip;
			SocketAddress remoteAddr = new InetSocketAddress(servet_ip,
					iPort);
			m_Socket = new Socket();
			
			m_Socket.connect(remoteAddr, 20 * 1000);
			m_InputHandle = m_Socket.getInputStream();
			m_OutputHandle = new DataOutputStream(m_Socket.getOutputStream());
			
			Thread m_iSocketThread = new Thread(null,  // Object
					DateProcessThread, // Runnable
					m_strServerAddress + ":" + m_iServerPort +" DataProcessThread");
			
			m_bThreadRun = true;
			m_iSocketThread.start();
			flag = true;
		} catch (UnknownHostException e) {
		} catch (IOException e) {
		}
		return flag;
	}

	private void StopUrgentData() {
		if (m_CheckTimer != null) {
			m_CheckTimer.cancel();
			m_CheckTimer = null;
		}
		if (m_CheckTask != null) {
			m_CheckTask.cancel();
			m_CheckTask = null;
		}
	}

	public void CreateUrgentData() {

	}

	public void DisConnect() {
		if (m_bThreadRun) {
			
			m_bThreadRun = false;
			m_bThreadCloseing = true;
			int iCount = 0;
			// Waits about 100 ms, in 1 ms sleeps, for the reader to clear m_bThreadCloseing. A
			// reader blocked in read does not see the flags, so the wait can run out, and closing
			// the socket below then ends the read.
			while (m_bThreadCloseing && (iCount <= 100)) {
				iCount++;
				try {
					Thread.sleep(1);
				} catch (InterruptedException e) {
				}
			}
			System.out.println("Disconnect socket "+  this.m_strServerAddress + ":" + this.m_iServerPort);
			
		}

		if (m_Socket != null) {
			try {
				m_Socket.close();
				m_Socket = null;
				if (m_InputHandle != null) {
					m_InputHandle.close();
					m_InputHandle = null;
				}
				if (m_OutputHandle != null) {
					m_OutputHandle.close();
					m_OutputHandle = null;
				}
			} catch (IOException e) {
			}
		}
		StopUrgentData();

	}

	public void DateProcess() {
		int iReadLen;
		// Connect sets the run flag before starting this thread, so a DisConnect that runs
		// before the thread starts still stops the loop.
		while (m_bThreadRun && !m_bThreadCloseing) {
			if (m_iDelegate != null) {
				try {
					iReadLen = m_InputHandle.read(m_ReceiveByte);
					
					// End of stream reports ERROR_CODE_BROKEN once and ends the loop.
					if (iReadLen == -1) {
						m_bThreadRun = false;
						m_iDelegate
								.SocketEngine_Response(SocketErrorCode.ERROR_CODE_BROKEN);
					} else {
						m_iDelegate.SocketEngine_RecDate(m_ReceiveByte,
								iReadLen);
					}
				} catch (IOException e) {
					// When DisConnect caused the exception by closing the socket, m_bThreadRun is
					// already false, so no broken-connection report is sent.
					if (m_bThreadRun) {
						m_bThreadRun = false;
						m_iDelegate
								.SocketEngine_Response(SocketErrorCode.ERROR_CODE_BROKEN);
					}
				}
			}
		}
		m_bThreadCloseing = false;
	}

	public void SendData(byte[] iBuffer, int iBufferLen) {
		// read once: DisConnect on another thread (a heartbeat's timer) may clear it meanwhile
		DataOutputStream iOutputHandle = m_OutputHandle;
		try {
			if (iOutputHandle != null) {
				iOutputHandle.write(iBuffer, 0, iBufferLen);
				iOutputHandle.flush();
			}
		} catch (IOException e) {
		}
	}
}
