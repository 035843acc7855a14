package com.beldevo.server;

/**
 * A device found on the local network.
 */
public class ServerItem
{
	public String m_strServerAddress = "";
	public String m_strServerName = "";
	public String m_strServerType = "";
	public int m_iDeviceType = 0;
	public int m_iServerType = 0;
}
