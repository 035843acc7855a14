/*
 * Carries data over a NatTraveral channel in place of the plain socket. TraversalConnect sets the
 * channel up and starts a thread running ReceiveData, and SendData writes through the channel.
 * DisConnect only raises the shared closing flag and drops the delegate, which leaves the teardown
 * to the receive thread.
 */
package com.beldevo.net.engine;

import com.beldevo.network.NatTraveral;

public class TraversalSocket extends SocketEngine {

	private NatTraveral m_iNatTraveral = null;

	private boolean m_bStartThread = false;

	private byte[] byteReceive = null;
	private final int BYTESIZE = 51024;
	private Thread thread = null;


	public TraversalSocket(SocketEngineInterface iDelegate) {
		super(iDelegate);
		m_iNatTraveral = new NatTraveral();
		byteReceive = new byte[BYTESIZE];

	}

	public void SetServerBase(SocketEngineInterface pcamera) {
		m_iDelegate = pcamera;
	}

	public int TraversalConnect(String pDeviceNO, String pIP, int iDirectType) {
		int iValue = pIP.indexOf(":");
		if (iValue != -1) {
			m_strServerAddress = pIP.substring(0, iValue);
			iValue += ":".length();
			m_iServerPort = Integer.parseInt(pIP.substring(iValue));
		} else {
			m_strServerAddress = pIP;
			m_iServerPort = 80;
		}
		int iSuccessCode = -1;

		if (m_iNatTraveral != null) {

			iSuccessCode = m_iNatTraveral.SetContent(pDeviceNO,
					m_strServerAddress, m_iServerPort, iDirectType);
			

			// The receive thread starts only when SetContent returns 0; any other code goes back
			// to the caller unchanged.
			if (iSuccessCode == 0) {
				thread = new Thread(null, ReceiveDataThread,
						"SocketThread");
				thread.start();
			}
		}
		return iSuccessCode;
	}

	public Runnable ReceiveDataThread = new Runnable() {
		public void run() {
			ReceiveData();
		}
	};

	public void SendData(byte[] iBuffer, int iBufferLen) {
		if (m_iNatTraveral != null) {
			m_iNatTraveral.SendData(iBuffer, iBufferLen);
		}
	}

	public void ReceiveData() {
		int iBufferLength = -1;
		m_bStartThread = true;
		while (m_bStartThread && !m_bThreadCloseing && m_iNatTraveral != null) {
			
			iBufferLength = m_iNatTraveral.GetRecvData(byteReceive, BYTESIZE);
			// Read once per pass because DisConnect on another thread may set m_iDelegate to null
			// between the check and the call.
			SocketEngineInterface iDelegate = m_iDelegate;
			// A return of 0 from GetRecvData just polls again; only a negative value reports
			// ERROR_CODE_BROKEN and leaves the loop.
			if (iBufferLength > 0) {
				if (iDelegate != null) {
					iDelegate.SocketEngine_RecDate(byteReceive,
							iBufferLength);
				}
			} else if (iBufferLength < 0) {
				if (iDelegate != null) {
					iDelegate
							.SocketEngine_Response(SocketErrorCode.ERROR_CODE_BROKEN);
				}
				break;
			}
		}
		// Teardown destroys and drops the NatTraveral and the buffer, so this instance cannot
		// connect again: a later TraversalConnect finds the channel null and returns -1.
		StopSocketRunning();
		byteReceive = null;
		m_bStartThread = false;
		m_bThreadCloseing = false; 
	}

	public void DisConnect() {
		m_bThreadCloseing = true; 
		if (m_iDelegate != null) {
			m_iDelegate = null;
		}
	}

	void StopSocketRunning() {
		if (m_iDelegate != null) {
			m_iDelegate = null;
		}
		if (m_iNatTraveral != null) {
			m_iNatTraveral.Destroy();
			m_iNatTraveral = null;
		}
	}

}
