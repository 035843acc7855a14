/*
 * Holds one media frame: its own copy of the payload plus the channel, timing, key-frame flag,
 * picture size, frame index, stream id and the server client it came from.
 */
package com.beldevo.server;

public class Frame
{
    public int m_iChannel;
    public byte[] m_iSourceBuffer;
    public int m_iSourceLength;
    public long m_lTime;
    public boolean m_bkeyFrame;
    public int m_iVideoWidth;
    public int m_iVideoHeight;
    public long m_lRelativeTime;
    public int m_iFrameIndex;
	public int m_iStreamID;
    public NewServerBase m_ServerClient;
    
	public void setInit(int iChannel, byte[] iSourceBuffer, int iSourceLength, long lTime,boolean bkeyFrame,
	        int iVideoWidth,int iVideoHeight,long lRelativeTime,NewServerBase mServerClient,int iFrameIndex,
	        int iStreamID){
    	// The buffer is sized to iSourceLength and filled by arraycopy, so the caller may reuse
    	// its own array afterwards. A shorter source throws IndexOutOfBoundsException, and a
    	// negative length throws NegativeArraySizeException.
    	m_iSourceBuffer = new byte[iSourceLength];
    	m_iChannel = iChannel;
		System.arraycopy(iSourceBuffer, 0, m_iSourceBuffer, 0, iSourceLength);
		m_iSourceLength = iSourceLength;
		m_lTime = lTime;
		m_bkeyFrame = bkeyFrame;
		m_iVideoWidth = iVideoWidth;
		m_iVideoHeight = iVideoHeight;
		m_lRelativeTime = lRelativeTime;
		m_ServerClient = mServerClient;
		m_iFrameIndex = iFrameIndex;
		m_iStreamID = iStreamID;
    }
}
