package com.beldevo.device;

import com.beldevo.server.NewServerBase;

/**
 * One saved device, or one of its channels in the play and favourite lists.
 */
public class DeviceItem {
	public String m_strServerName = "";
	public String m_strServerAddress = "";
	public String m_strUsername = "";
	public String m_strPassword = "";
	public String m_strLocalAddress = "";
	public String m_LocalAddress = "";
	/** One 0/1 flag per channel: the channels marked as favourites. */
	public byte[] m_FavoriteChannels = new byte[64];
	public NewServerBase m_ServerHandle = null;
	public int m_iChannel = 0;
	public int m_iDeviceType = 0;
	public int m_iTotalCount = 0;
	public int m_iPlayCount = 0;
	public int m_iFavCount = 0;
	public int m_iVideoIndex = 0;
	public boolean m_bLoginState = false;
	public boolean m_bLoginDevice = false;
	public boolean m_bFavoriteState = false;
	public boolean m_bPlayStatus = false;
	public boolean m_bCheckState = false;
	public boolean m_bRadar = false;
}
