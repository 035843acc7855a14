/*
 * Logs in to one device and keeps the resulting server client. The constructor normalises its
 * inputs and connects at once through StartConnect. ConnectServer checks the network, downloads
 * server details over HTTP, builds the matching NewServerBase subclass and connects it, or falls
 * back to TraversalServer for a serial-number address that has no dot. A device login sends its
 * result to the delegate, while other logins retry on a Timer until a connect succeeds.
 * ReleaseAllResource stops the timer and disconnects the client.
 */
package com.beldevo.server;

import android.annotation.SuppressLint;
import android.content.Context;

import com.beldevo.net.engine.HttpEngine;
import com.beldevo.net.engine.NetStateCheck;
import com.beldevo.network.GlobalUnit;
import com.beldevo.network.NatTraveral;
import com.beldevo.server.dvr2.Server_DVR2;
import com.beldevo.server.dvr3.Server_DVR3;
import com.beldevo.server.dvr4.Server_DVR4;
import com.beldevo.server.newipc.Server_NewIPC;
import com.beldevo.server.pcdvr.Server_PCDVR;
import com.beldevo.ui.MainViewLayout;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.Timer;
import java.util.TimerTask;

@SuppressLint("DefaultLocale")
public class Login
{
    public static boolean  m_bFirstLogin = true;
    
	private int							m_iServerType;
	private Context						m_Context = null;
	private MainViewLayout			m_ServerInterface = null;
	private NewServerBase				m_ServerClient = null;
	private String						m_strServerAddress = "";	
	private String						m_strUserName = "";	
	private String						m_strPassword = "";	
	private Timer						m_Timer = null;
	private TimerTask					m_TimerTask = null;
	private boolean						m_bDeviceLogin  = false;
	private String						m_strLocalAddress = "";
	/**
	 * A value of 0 means the type is unknown, so TraversalServer asks the traversal server for it.
	 * The values 3 and 4 select Server_DVR3 and Server_DVR4.
	 */
	private int							m_iDeviceType = 0;
	int									iServerType = 0;
	
	@SuppressLint("DefaultLocale")
	public Login(Context context, MainViewLayout delegate, String strAddress, String strUserName, String strPassword,boolean bDeviceLogin,String localAddress, int iDeviceType)
	{
		m_Context = context;		
		m_ServerInterface = delegate;
		m_strServerAddress = strAddress == null ? "":strAddress;
		if(m_strServerAddress.indexOf(".") == -1)
			m_strServerAddress = m_strServerAddress.toUpperCase();
		m_strUserName = strUserName == null ? "":strUserName;
		m_strPassword = strPassword == null ? "":strPassword;
		m_bDeviceLogin = bDeviceLogin;
		m_strLocalAddress = localAddress == null ? "":localAddress;
		m_iDeviceType = iDeviceType;
		StartConnect();
	}
	
	public void StartConnect()
	{
		final int iReturn = ConnectServer(m_strServerAddress,m_strUserName,m_strPassword);
		// A device login reports every result, failures included, once through Server_Response.
		// Other logins stay silent and start retrying on a non-zero code.
		if(m_bDeviceLogin)
		{
			if(m_ServerInterface != null)
				m_ServerInterface.Server_Response(iReturn, m_ServerClient);
		}
		else
		{
			if(iReturn != 0)
			{
				RestartConnect();
			}
		}
		
	
	}
	
	void RestartConnect()
	{
		m_TimerTask = new TimerTask()
		{
			
			@Override
			public void run() {
				
				int iReturn = ConnectServer(m_strServerAddress,m_strUserName,m_strPassword);
				if(iReturn == 0)
				{
					ReleaseTimer();
				}
			}
		};
		
		m_Timer = new Timer();
		// The first retry runs after 1 s and then every 10 s (at about 1 s, 11 s, 21 s) until a
		// run returns 0. That run calls ReleaseTimer, and Timer.cancel called from inside a task
		// makes that run the last one.
		m_Timer.schedule(m_TimerTask, 1000, 10*1000);
	}
	
	public void ReleaseTimer()
	{
		if(m_Timer != null)
        {
            m_Timer.cancel();
            m_Timer = null;
        }
		if(m_TimerTask != null)
    	{
    		m_TimerTask.cancel();
    		m_TimerTask = null;
    	}
	}
	
	public String GetServerAddress()
	{
		return m_strServerAddress;
	}

	// Returns 0 on success, 1 connect failed, 2 address error, 3 unknown device type, 5 no network
	int ConnectServer(String strAddress, String strUserName, String strPassword) {
		try {
			if (!NetStateCheck.IsNetStateOK(m_Context))
				return 5;

			// This local variable shadows the field. A non-empty local address replaces it for the
			// HTTP fetch and the URL, while the field keeps the user's address for the traversal
			// test and setServerAddress.
			String m_strServerAddress;
			if (m_strLocalAddress.equals(""))
				m_strServerAddress = this.m_strServerAddress;
			else
				m_strServerAddress = m_strLocalAddress;
			final String HTTP_HEADER = "http://";

			if (m_strServerAddress.indexOf(HTTP_HEADER) == -1)
				m_strServerAddress = HTTP_HEADER + m_strServerAddress;
			URL iAddress = new URL(m_strServerAddress);

			HttpEngine iHttpHandle = new HttpEngine();
			if (!iHttpHandle.Download(m_strServerAddress, strUserName,strPassword))
			{
				// an address without a dot is a device serial number, reached through traversal
				if(!this.m_strServerAddress.equals("")
						&& (this.m_strServerAddress.indexOf(".") == -1))
				{
					System.out.println("Start traversal device");
					return TraversalServer();
				}
				System.out.println("Download server.js failed");
				return 2;
			}

				m_iServerType = iHttpHandle.GetServerType();

				// The client is built on the first successful download and reused by later
				// retries. Server type 5 gives DVR2, 6 or 9 gives DVR3, 8 gives DVR4, 7 gives
				// NewIPC and 4 gives PCDVR. Any other type leaves the client null, so the method
				// returns 3.
				if (m_ServerClient == null) {
					switch (m_iServerType) {
					case 5:
						m_ServerClient = new Server_DVR2(m_ServerInterface);
						break;
					case 6:
					case 9:
						m_ServerClient = new Server_DVR3(m_ServerInterface);
						break;
					case 8:
						m_ServerClient = new Server_DVR4(m_ServerInterface);
						break;
					case 7:
						m_ServerClient = new Server_NewIPC(m_ServerInterface);
						break;
					case 4:
						m_ServerClient = new Server_PCDVR(m_ServerInterface);
						break;
					default:
						m_ServerClient = null;
						break;
					}
				}
				if (m_ServerClient == null)
					return 3;
				String s = m_strServerAddress.substring(HTTP_HEADER
						.length());
				// When none of these conditions holds, no device connect is attempted, yet the
				// method still falls through and returns 0.
				if (GlobalUnit.m_bCMSStatus
						|| m_ServerInterface.GetLoginDevice() == null
						|| (m_ServerInterface
								.GetLoginDevice().m_strServerAddress.trim()
								.equals(s.trim()))) {
					// Host and port come from the parsed URL. getPort() yields -1 when the address
					// has no explicit port, and that number is passed on as text.
					if (!m_ServerClient.ConnectServer(iAddress.getHost() + ":"
							+ iAddress.getPort(),
							iHttpHandle.GetServerCmdPort(),
							iHttpHandle.GetSeverDataPort(), strUserName,
							strPassword, 20)) {
						return 1;
					}
						m_ServerClient.setServerAddress(this.m_strServerAddress);
						m_ServerClient.setLocalAddress(m_strLocalAddress);
						System.out.println("Connect Device succeed :"+s);
				}

			} catch (MalformedURLException e) {
				return 2;
			}

			// Every 0 result sets this flag, so a later StartConnect reports through
			// Server_Response instead of retrying.
			m_bDeviceLogin = true;
			return 0;
		}

	public void ReleaseAllResource()
	{
		ReleaseTimer();
		if (m_ServerClient != null)
		{		
			// DisConnectServer runs on a new thread, so the caller does not wait for it.
			Thread thread = new Thread()
			{
				@Override
				public void run()
				{
					super.run();
					m_ServerClient.DisConnectServer();
				}	
			};	
			thread.start();
		}
	}

	@SuppressLint("DefaultLocale")
	public int TraversalServer()
	{
		int iReturn = 0;
		// Only 12-character serials are tried; any other length returns 1 at once.
		if(m_strServerAddress.length() != 12)
			return 1;
		m_strServerAddress = m_strServerAddress.toUpperCase();
		
		if(m_iDeviceType == 0)
		{

			NatTraveral nat = new NatTraveral();
			String strAddress;
			int iPort = 8989;
			int iIndex = GlobalUnit.m_strTraversalAddress.indexOf(":");
			if ( iIndex!= -1)
			{
				strAddress = GlobalUnit.m_strTraversalAddress.substring(0, iIndex);
				// The traversal address is split at its first colon, so "host:7000" gives the host
				// and port 7000, and 8989 is used when there is no colon. A non-numeric port
				// throws NumberFormatException, which neither this method nor ConnectServer
				// catches.
				iPort = Integer.parseInt(GlobalUnit.m_strTraversalAddress.substring(iIndex + ":".length()));
			}
			else
			{
				strAddress = GlobalUnit.m_strTraversalAddress;
			}
			m_iDeviceType = nat.GetVersionType(m_strServerAddress, strAddress, iPort);
			nat.Destroy();
		}
		
		if(m_ServerClient == null)
		{
			switch (m_iDeviceType) 
			{
			case 3:
				m_ServerClient = new Server_DVR3(m_ServerInterface);
				iServerType = 6;
				break;
			case 4:
				m_ServerClient = new Server_DVR4(m_ServerInterface);
				iServerType = 8;
				break;				
			default:
				break;
			}
		}
		// An unmatched device type leaves the client null, and the method returns 1. A match
		// connects using the full traversal address string and port 0.
		if(m_ServerClient == null)
			iReturn = 1;
		else if (!m_ServerClient.ConnectServer(iServerType,m_strServerAddress, GlobalUnit.m_strTraversalAddress, 0, m_strUserName, m_strPassword, 20))
			iReturn =  1;
		else
		{
			m_ServerClient.setServerAddress(m_strServerAddress);
			m_ServerClient.setLocalAddress(m_strLocalAddress);
		}
		return iReturn;
	}
}
