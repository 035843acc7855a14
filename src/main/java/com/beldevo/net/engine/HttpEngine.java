/*
 * Fetches a server's /server.js page over HTTP and pulls its server type and ports from key=value
 * lines. Download normalizes the address and tries a plain GET; on a 401 it retries with HTTP
 * Digest credentials at /cgi/server.js. If that gives no 200, it fetches the page again with
 * HttpURLConnection, then hands the text to ParseServerInfo, which fills the fields the getters
 * return. The fields persist across calls, so a server type set by an earlier Download is kept and
 * not parsed again.
 */
package com.beldevo.net.engine;

import android.util.Log;

import com.beldevo.network.HttpAuthorization;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;

import org.apache.http.Header;
import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;

public class HttpEngine {
	final String HTTP_HEADER = "http://";
	final String HTTP_PAGE = "/server.js";
	private int m_iServerType = 0;
	private int m_iDataPort = 80;
	private int m_iCommandPort = 80;
	private HttpAuthorization m_Authorization = null;
	/**
	 * Attempt counter for the digest loop. It starts at 1, is never reset, and the loop runs while
	 * it is below 5, so one engine makes at most four authenticated requests over all its Download
	 * calls.
	 */
	private int m_iNC = 1;

	public HttpEngine() {
		m_Authorization = new HttpAuthorization();
	}

	/**
	 * Returns false for a null or space-containing address, a URL without a host, a malformed URL,
	 * an I/O error or a NullPointerException; otherwise true, even if no ServerType line was
	 * found.
	 */
	public boolean Download(String strAddress, String name, String password) {
		// 0: load page
		if (strAddress == null)
			return false;
		if (strAddress.indexOf(" ") != -1)
			return false;
		if (strAddress.indexOf(HTTP_HEADER) == -1)
			strAddress = HTTP_HEADER + strAddress;

		if (strAddress.indexOf(HTTP_PAGE) == -1)
			strAddress += HTTP_PAGE;

		String strReturn = "";
		String iAuthorization;
		DefaultHttpClient iDefault = null;

		try {
			final HttpGet iGet = new HttpGet(strAddress);
			if (iGet.getURI().getHost() == null) {
				return false;
			}
			HttpParams my_httpParams = new BasicHttpParams();
			HttpConnectionParams.setConnectionTimeout(my_httpParams, 15000);// 连接
			HttpConnectionParams.setSoTimeout(my_httpParams, 15000);
			iDefault = new DefaultHttpClient(my_httpParams);
			HttpResponse httpResponse = iDefault.execute(iGet);
			int iResponse;

			iResponse = httpResponse.getStatusLine().getStatusCode();

			// verify username and password
			if (iResponse == 401) {
				strAddress = strAddress.replace(HTTP_PAGE, "/cgi" + HTTP_PAGE);

				while (m_iNC < 5) {

					Header[] header = httpResponse.getAllHeaders();

					// Realm, nonce and qop are taken by position from the elements of the reply's
					// first header, so the server has to send them in that order there.
					String realm = header[0].getElements()[0].getValue();
					String nonce = header[0].getElements()[1].getValue();

					String qop = header[0].getElements()[2].getValue();
					// Only the first qop option is used, e.g. "auth,auth-int" becomes "auth".
					int iComma = qop.indexOf(",");
					if (iComma != -1)
						qop = qop.substring(0, iComma);

					if (m_Authorization != null) {
						m_Authorization.SetDigestAuth(strAddress, name,
								password, nonce, realm, qop, "md5");
					}

					byte[] response = m_Authorization.GetResponse();
					if (response == null) {
						break;
					}
					byte[] cnonce = m_Authorization.GetCnonce();
					if (cnonce == null) {
						break;
					}
					int iNonce = m_Authorization.GetNonce();
					// With iNonce 1 the nc field becomes 00000001; the cnonce and response bytes
					// are decoded as UTF-8 and trimmed.
					iAuthorization = "Digest username=\""
							+ name
							+ "\", realm=\""
							+ realm
							+ "\", nonce=\""
							+ nonce
							+ "\", uri=\""
							+ strAddress
							+ "\", qop="
							+ qop
							+ ", nc=0000000"
							+ iNonce
							+ ", cnonce=\""
							+ new String(cnonce, "UTF-8").trim()
							+ "\", response=\""
							+ new String(response, "UTF-8").trim()
							+ "\", opaque=\"\"";

					HttpGet iGet1 = new HttpGet(strAddress);
					iGet1.addHeader("Authorization", iAuthorization);
					m_iNC++;
					// the client's one connection is free again only once the last reply is read
					if (httpResponse.getEntity() != null)
						httpResponse.getEntity().consumeContent();
					httpResponse = iDefault.execute(iGet1);

					iResponse = httpResponse.getStatusLine().getStatusCode();
					// A non-200 reply loops again and reads realm, nonce and qop from that new
					// reply's first header.
					if (iResponse != 200) {
						continue;
					}
					// Type 8 marks a digest-authenticated server. It also skips the fallback fetch
					// below and makes ParseServerInfo keep 8 instead of reading ServerType.
					m_iServerType = 8;
					BufferedReader reader = new BufferedReader(
							new InputStreamReader(httpResponse.getEntity()
									.getContent()));
					String line = null;

					while ((line = reader.readLine()) != null) {
						strReturn += (line + "\n");
					}
					reader.close();
					break;
				}
			}

			// Reached when no 401 came or authentication never got a 200. The first response's
			// body is not used; the page is fetched again with 10-second timeouts, at the /cgi
			// path if a 401 was seen.
			if (m_iServerType != 8) {
				URL iURL = new URL(strAddress);
				HttpURLConnection con = (HttpURLConnection) iURL
						.openConnection();

				if (con == null) {
					return false;
				}

				con.setDoInput(true);
				con.setUseCaches(false);
				con.setConnectTimeout(10000);
				con.setReadTimeout(10000);

				con.setRequestMethod("GET");
				con.setRequestProperty("accept", "*/*");

				con.connect();

				BufferedReader reader = new BufferedReader(
						new InputStreamReader(con.getInputStream()));
				String line = null;

				while ((line = reader.readLine()) != null) {
					strReturn += (line + "\n");
				}

				reader.close();
				con.disconnect();
			}
			ParseServerInfo(strReturn);
		} catch (MalformedURLException e) {
			return false;
		} catch (IOException e) {
			Log.e("error", e.toString());
			return false;
		} catch (NullPointerException e) {
			Log.e("error", e.toString());
			return false;
		} finally {
			// Once the client exists, every exit path, including the early return and the caught
			// errors, shuts down its connection manager.
			if (iDefault != null)
				iDefault.getConnectionManager().shutdown();
		}
		return true;
	}

	/**
	 * Returns the integer between strToFind and the next strSepChar, or 0 if either is missing.
	 * For example, "NetPort=5000\n" searched with "NetPort=" and "\n" gives 5000. A value that
	 * isn't an integer makes parseInt throw NumberFormatException.
	 */
	int GetSubString(String strSouce, String strToFind, String strSepChar) {
		int iReturn = 0;
		int iIndex = strSouce.indexOf(strToFind);
		if (iIndex != -1) {
			int iIndexEnd = strSouce.indexOf(strSepChar, iIndex);
			if (iIndexEnd != -1) {
				String strSubString = strSouce.substring(iIndex + strToFind.length(), iIndexEnd);
				iReturn = Integer.parseInt(strSubString);
			}
		}
		return iReturn;
	}

	void ParseServerInfo(String strContent) {
		// The extra newline gives the last line a separator even when it has no line break, so its
		// value is still found.
		String strParse = strContent + "\n";
		final String SERVER_TYPE = "ServerType=";
		final String SERVER_NET_PORT = "NetPort=";
		final String SERVER_DATA_PORT = "DataPort=";
		final String SERVER_CMD_PORT = "CmdPort=";

		if (m_iServerType == 0)
			m_iServerType = GetSubString(strParse, SERVER_TYPE, "\n");

		// Types 5 to 9 take NetPort as the command port. Type 4 reads DataPort and CmdPort up to
		// "\n". Other types keep the default of 80.
		if ((m_iServerType == 5) || (m_iServerType == 6) || (m_iServerType == 7)
				|| (m_iServerType == 8) || (m_iServerType == 9)) {
			m_iCommandPort = GetSubString(strParse, SERVER_NET_PORT, "\n");
		} else if (m_iServerType == 4) {
			m_iDataPort = GetSubString(strParse, SERVER_DATA_PORT, "\n");
			m_iCommandPort = GetSubString(strParse, SERVER_CMD_PORT, "\n");
		}
	}

	public int GetServerType() {
		return m_iServerType;
	}

	public int GetSeverDataPort() {
		return m_iDataPort;
	}

	public int GetServerCmdPort() {
		return m_iCommandPort;
	}

}
