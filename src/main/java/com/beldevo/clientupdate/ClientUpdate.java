package com.beldevo.clientupdate;

import com.beldevo.network.GlobalUnit;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Asks the update server (GlobalUnit.m_strUpdateAddress) over HTTP. Each answer is plain text:
 * GET /version gives the newest version name, GET /update the download address of its APK and
 * GET /qrdown the address that the QR code shows.
 */
public class ClientUpdate {

	public interface ClientActionCallback {
		void OnActionRet(String action, int retCode, String retContent);
	}

	private static ClientUpdate m_iClientUpdate = null;

	private boolean m_bInit = false;
	private volatile boolean m_bCheck = false;
	private String m_strAndroidId = "";
	private String m_strAppId = "";
	private String m_strVersionName = "";
	private ClientActionCallback m_iCheckVerCallback = null;

	public static synchronized ClientUpdate GetClientUpdate()
	{
		if (m_iClientUpdate == null) {
			m_iClientUpdate = new ClientUpdate();
		}
		return m_iClientUpdate;
	}

	public boolean GetInitState()
	{
		return m_bInit;
	}

	/** True once a version check has been answered. */
	public boolean GetCheckState()
	{
		return m_bCheck;
	}

	public String GenAppId(String strAppName, int iPlatform)
	{
		return strAppName.trim().replace(' ', '_') + "_" + iPlatform;
	}

	public void Initial(String strAndroidId, String strAppId, String strVersionName)
	{
		m_strAndroidId = strAndroidId == null ? "" : strAndroidId;
		m_strAppId = strAppId;
		m_strVersionName = strVersionName;
		m_bInit = true;
	}

	public void SetCheckVerCallback(ClientActionCallback iCallback)
	{
		m_iCheckVerCallback = iCallback;
	}

	/** Asks for the newest version on a worker thread; the callback gets retCode 0 and its name. */
	public void CheckVersion(final String strDeviceId)
	{
		Thread thread = new Thread() {
			public void run() {
				String strVersion = Request("/version", "&dev=" + Encode(strDeviceId), 10);
				ClientActionCallback iCallback = m_iCheckVerCallback;
				if (strVersion == null || strVersion.equals("")) {
					if (iCallback != null) {
						iCallback.OnActionRet("CheckVersion", -1, "");
					}
					return;
				}
				m_bCheck = true;
				if (iCallback != null) {
					iCallback.OnActionRet("CheckVersion", 0, strVersion);
				}
			}
		};
		thread.start();
	}

	/** Blocks for at most iTimeout seconds; "" when there is no answer. */
	public String GetUpdateUrl(int iTimeout)
	{
		String strUrl = Request("/update", "", iTimeout);
		return strUrl == null ? "" : strUrl;
	}

	public String GetQrDownUrl(int iTimeout)
	{
		String strUrl = Request("/qrdown", "", iTimeout);
		return strUrl == null ? "" : strUrl;
	}

	private String Request(String strPath, String strExtra, int iTimeout)
	{
		HttpURLConnection conn = null;
		try {
			URL url = new URL("http://" + GlobalUnit.m_strUpdateAddress + strPath + "?app=" + Encode(m_strAppId)
					+ "&id=" + Encode(m_strAndroidId) + "&ver=" + Encode(m_strVersionName) + strExtra);
			conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(iTimeout * 1000);
			conn.setReadTimeout(iTimeout * 1000);
			if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
				return null;
			}
			InputStream is = conn.getInputStream();
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			int len;
			while ((len = is.read(buf)) != -1) {
				baos.write(buf, 0, len);
			}
			is.close();
			return baos.toString("UTF-8").trim();
		} catch (Exception e) {
			return null;
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
	}

	private static String Encode(String str)
	{
		try {
			return URLEncoder.encode(str == null ? "" : str, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return "";
		}
	}
}
