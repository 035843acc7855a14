package com.beldevo.network;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

/**
 * HTTP digest authentication (RFC 2617, qop "auth"). Each SetDigestAuth counts the next nonce
 * use, and GetNonce returns that count for the header's nc.
 */
public class HttpAuthorization
{
	private byte[] m_Response = null;
	private byte[] m_Cnonce = null;
	private int m_iNC = 0;

	public void SetDigestAuth(String strUri, String strUser, String strPassword, String strNonce,
			String strRealm, String strQop, String strAlgorithm)
	{
		m_iNC++;
		byte[] random = new byte[8];
		new SecureRandom().nextBytes(random);
		String strCnonce = ToHex(random);
		String ha1 = MD5(strUser + ":" + strRealm + ":" + strPassword);
		String ha2 = MD5("GET:" + strUri);
		String strNC = String.format("%08x", m_iNC);
		m_Cnonce = strCnonce.getBytes();
		m_Response = MD5(ha1 + ":" + strNonce + ":" + strNC + ":" + strCnonce + ":" + strQop + ":" + ha2).getBytes();
	}

	public byte[] GetResponse()
	{
		return m_Response;
	}

	public byte[] GetCnonce()
	{
		return m_Cnonce;
	}

	public int GetNonce()
	{
		return m_iNC;
	}

	static String MD5(String strText)
	{
		try {
			return ToHex(MessageDigest.getInstance("MD5").digest(strText.getBytes("ISO-8859-1")));
		} catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
			throw new IllegalStateException(e);
		}
	}

	static String ToHex(byte[] data)
	{
		StringBuilder sb = new StringBuilder();
		for (byte b : data)
			sb.append(String.format("%02x", b & 0xff));
		return sb.toString();
	}
}
