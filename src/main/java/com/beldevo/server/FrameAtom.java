package com.beldevo.server;

/**
 * One media frame as the servers hand it to the UI. Every constructor allocates the payload
 * buffer, and the server reads the frame straight into it.
 */
public class FrameAtom
{
	public byte[] m_iFrameBuffer = null;
	public int m_iFrameLen = 0;
	public int m_iFrameChannel = 0;
	public boolean m_bKeyFrame = false;
	public long m_lFrameTimeStamp = 0;
	public long m_lRelativeStamp = 0;
	public int m_iVideoWidth = 0;
	public int m_iVideoHeight = 0;
	public int m_iStreamID = 0;
	public int m_iFrameIndex = 0;

	public FrameAtom(int iChannel, int iLen, boolean bKeyFrame, long lTime, int iWidth, int iHeight,
			long lRelativeTime, int iStreamID, int iFrameIndex)
	{
		this(iChannel, iLen, lTime);
		m_bKeyFrame = bKeyFrame;
		m_iVideoWidth = iWidth;
		m_iVideoHeight = iHeight;
		m_lRelativeStamp = lRelativeTime;
		m_iStreamID = iStreamID;
		m_iFrameIndex = iFrameIndex;
	}

	public FrameAtom(int iChannel, int iLen, long lTime)
	{
		this(iLen, lTime);
		m_iFrameChannel = iChannel;
	}

	public FrameAtom(int iLen, long lTime)
	{
		m_iFrameLen = iLen;
		m_iFrameBuffer = new byte[iLen];
		m_lFrameTimeStamp = lTime;
	}

	public void ReleaseFrame()
	{
		m_iFrameBuffer = null;
		m_iFrameLen = 0;
	}

	@Override
	public FrameAtom clone()
	{
		FrameAtom iAtom = new FrameAtom(m_iFrameChannel, m_iFrameLen, m_bKeyFrame, m_lFrameTimeStamp,
				m_iVideoWidth, m_iVideoHeight, m_lRelativeStamp, m_iStreamID, m_iFrameIndex);
		if (m_iFrameBuffer != null)
			System.arraycopy(m_iFrameBuffer, 0, iAtom.m_iFrameBuffer, 0, m_iFrameLen);
		return iAtom;
	}
}
