package com.beldevo.device;

import java.util.ArrayList;

/**
 * A favourite group: its name, whether it is selected, and its devices with their marked channels.
 */
public class FavoriteItem {
	public String m_strFavoriteName = "";
	public boolean m_bGroupSelect = false;
	public int m_iFavoriteCounts = 0;
	public ArrayList<DeviceItem> m_iFavoriteItems = new ArrayList<DeviceItem>();
}
