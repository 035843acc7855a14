package com.beldevo.ads;

/**
 * Stand-in for the maker's advertising service, which is not rebuilt: it contacts nothing and
 * has no ads, so GetAdsInfo() is always null.
 */
public class ClientAds {

	private static ClientAds m_iClientAds = null;

	private boolean m_bInit = false;

	public static synchronized ClientAds GetClientAds()
	{
		if (m_iClientAds == null) {
			m_iClientAds = new ClientAds();
		}
		return m_iClientAds;
	}

	public boolean GetClientState()
	{
		return m_bInit;
	}

	public String GenAppId(String strAppName, int iPlatform)
	{
		return strAppName.trim().replace(' ', '_') + "_" + iPlatform;
	}

	public void Initial(String strAndroidId, String strAppId, String strVersionName, String strCacheDir)
	{
		m_bInit = true;
	}

	public AdsInfo GetAdsInfo()
	{
		return null;
	}

	public void UpdateAds()
	{
	}
}
