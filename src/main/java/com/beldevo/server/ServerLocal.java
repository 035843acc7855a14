package com.beldevo.server;

import com.beldevo.network.GlobalUnit;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;

/**
 * LAN search for the radar. Every second a "SEARCH" datagram goes to GlobalUnit.m_strSearchAddress
 * (host:port, 127.0.0.1:9010 by default); each device answers with "DEVICE" and key=value
 * lines (address, name, devicetype, servertype, label), reported as a ServerItem until stopped.
 */
public class ServerLocal
{
	public interface UpdateDeviceInterface
	{
		void UpdateDeviceInfo(ServerItem info);
	}

	static final String SEARCH_PROBE = "SEARCH";
	static final String SEARCH_REPLY = "DEVICE";
	private static final int PROBE_INTERVAL = 1000;

	private UpdateDeviceInterface m_iUpdateDevice = null;
	private DatagramSocket m_iSocket = null;
	private volatile boolean m_bSearching = false;

	public void setUpdateDevice(UpdateDeviceInterface iUpdateDevice)
	{
		m_iUpdateDevice = iUpdateDevice;
	}

	public void ConnectDevice()
	{
		try
		{
			m_iSocket = new DatagramSocket();
			m_iSocket.setBroadcast(true);
			m_iSocket.setSoTimeout(PROBE_INTERVAL);
		}
		catch (IOException e)
		{
			return;
		}
		m_bSearching = true;
		Thread thread = new Thread(SearchThread, "ServerLocal");
		thread.setDaemon(true);
		thread.start();
	}

	public void stopSearchDevice()
	{
		m_bSearching = false;
		if (m_iSocket != null)
		{
			m_iSocket.close();
		}
	}

	private Runnable SearchThread = new Runnable() {
		public void run()
		{
			DatagramSocket iSocket = m_iSocket;
			byte[] buffer = new byte[1024];
			while (m_bSearching)
			{
				try
				{
					String strAddress = GlobalUnit.m_strSearchAddress;
					int iIndex = strAddress.lastIndexOf(":");
					byte[] probe = SEARCH_PROBE.getBytes(StandardCharsets.US_ASCII);
					iSocket.send(new DatagramPacket(probe, probe.length, InetAddress.getByName(strAddress.substring(0, iIndex)),
							Integer.parseInt(strAddress.substring(iIndex + 1))));
					long lEnd = System.currentTimeMillis() + PROBE_INTERVAL;
					while (m_bSearching && System.currentTimeMillis() < lEnd)
					{
						DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
						try
						{
							iSocket.receive(packet);
						}
						catch (SocketTimeoutException e)
						{
							break;
						}
						ServerItem item = ParseReply(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
						UpdateDeviceInterface iUpdateDevice = m_iUpdateDevice;
						if (item != null && iUpdateDevice != null && m_bSearching)
						{
							iUpdateDevice.UpdateDeviceInfo(item);
						}
					}
				}
				catch (IOException | RuntimeException e)
				{
					// A closed socket ends the search; a bad setting or a failed send waits for the next round.
					if (iSocket.isClosed())
						return;
					try
					{
						Thread.sleep(PROBE_INTERVAL);
					}
					catch (InterruptedException e1)
					{
						return;
					}
				}
			}
		}
	};

	static ServerItem ParseReply(String strReply)
	{
		String[] strLines = strReply.split("\n");
		if (!strLines[0].trim().equals(SEARCH_REPLY))
			return null;
		ServerItem item = new ServerItem();
		for (int i = 1; i < strLines.length; i++)
		{
			int iIndex = strLines[i].indexOf("=");
			if (iIndex == -1)
				continue;
			String strKey = strLines[i].substring(0, iIndex).trim();
			String strValue = strLines[i].substring(iIndex + 1).trim();
			try
			{
				if (strKey.equals("address"))
					item.m_strServerAddress = strValue;
				else if (strKey.equals("name"))
					item.m_strServerName = strValue;
				else if (strKey.equals("devicetype"))
					item.m_iDeviceType = Integer.parseInt(strValue);
				else if (strKey.equals("servertype"))
					item.m_iServerType = Integer.parseInt(strValue);
				else if (strKey.equals("label"))
					item.m_strServerType = strValue;
			}
			catch (NumberFormatException e)
			{
			}
		}
		if (item.m_strServerAddress == null || item.m_strServerAddress.equals(""))
			return null;
		return item;
	}
}
