package com.beldevo.network;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Local recording: writes the raw H.264 frames of one channel into an AVI file (one 'vids'/'H264'
 * stream, an idx1 index marking the key frames).
 */
public class RecorderInterface {

	static final int AVIF_HASINDEX = 0x10;
	static final int AVIIF_KEYFRAME = 0x10;
	/* RIFF header 12 + LIST hdrl 200 + LIST movi header 12 */
	static final int MOVI_DATA_OFFSET = 224;
	static final int MOVI_FOURCC_OFFSET = 220;

	private RandomAccessFile m_iFile = null;
	private ByteArrayOutputStream m_iIndex = null;
	private int m_iFrameCount = 0;
	private int m_iMaxFrameSize = 0;
	private long m_lFileSize = 0;
	private int m_iWidth = 0;
	private int m_iHeight = 0;
	private int m_iFPS = 0;

	/**
	 * @return 0 when the file is open, -1 on failure.
	 */
	public int CreateWriteAVIFile(String strPath, int iWidth, int iHeight, int iFPS, int iFlag)
	{
		CloseWriteAviFile();
		try
		{
			m_iFile = new RandomAccessFile(strPath, "rw");
			m_iFile.setLength(0);
			m_iWidth = iWidth;
			m_iHeight = iHeight;
			m_iFPS = iFPS > 0 ? iFPS : 1;
			m_iFrameCount = 0;
			m_iMaxFrameSize = 0;
			m_iIndex = new ByteArrayOutputStream();
			m_iFile.write(Header());
			m_lFileSize = MOVI_DATA_OFFSET;
			return 0;
		}
		catch(IOException e)
		{
			System.out.println("CreateWriteAVIFile: " + e);
			if(m_iFile != null) try { m_iFile.close(); } catch(IOException e2) { }
			m_iFile = null;
			return -1;
		}
	}

	/**
	 * Appends one frame as a '00dc' chunk. The time stamp (µs) is not kept: AVI frames follow the
	 * stream's rate.
	 * @return 0, or -1 when no file is open or the write fails.
	 */
	public int WriteAviFile(byte[] pFrame, int iLen, String strTimeStamp, int iFlag)
	{
		if(m_iFile == null){ return -1; }
		try
		{
			int iOffset = (int)(m_lFileSize - MOVI_FOURCC_OFFSET);
			m_iFile.seek(m_lFileSize);
			m_iFile.write(FourCC("00dc"));
			m_iFile.write(Int32(iLen));
			m_iFile.write(pFrame, 0, iLen);
			if((iLen & 1) != 0){ m_iFile.write(0); }
			m_lFileSize += 8 + iLen + (iLen & 1);

			boolean bKey = H264Decode.HasNalUnit(pFrame, iLen, 5);
			m_iIndex.write(FourCC("00dc"));
			m_iIndex.write(Int32(bKey ? AVIIF_KEYFRAME : 0));
			m_iIndex.write(Int32(iOffset));
			m_iIndex.write(Int32(iLen));
			m_iFrameCount++;
			m_iMaxFrameSize = Math.max(m_iMaxFrameSize, iLen);
			return 0;
		}
		catch(IOException e)
		{
			System.out.println("WriteAviFile: " + e);
			return -1;
		}
	}

	/**
	 * @return the bytes written to the current file so far.
	 */
	public long GetRecordFileSize()
	{
		return m_iFile == null ? 0 : m_lFileSize;
	}

	/**
	 * Writes the index and the final sizes and frame counts, then closes the file.
	 */
	public void CloseWriteAviFile()
	{
		if(m_iFile == null){ return; }
		try
		{
			m_iFile.seek(m_lFileSize);
			m_iFile.write(FourCC("idx1"));
			m_iFile.write(Int32(m_iIndex.size()));
			m_iFile.write(m_iIndex.toByteArray());
			long lEnd = m_lFileSize + 8 + m_iIndex.size();
			m_iFile.seek(0);
			m_iFile.write(Header());
			m_iFile.seek(4);
			m_iFile.write(Int32((int)(lEnd - 8)));
			m_iFile.seek(MOVI_FOURCC_OFFSET - 4);
			m_iFile.write(Int32((int)(m_lFileSize - MOVI_FOURCC_OFFSET)));
			m_iFile.close();
		}
		catch(IOException e)
		{
			System.out.println("CloseWriteAviFile: " + e);
			try { m_iFile.close(); } catch(IOException e2) { }
		}
		m_iFile = null;
		m_iIndex = null;
	}

	/* RIFF/AVI header up to the movi list's fourcc, with the counts known so far */
	byte[] Header() throws IOException
	{
		ByteArrayOutputStream iOut = new ByteArrayOutputStream();
		iOut.write(FourCC("RIFF")); iOut.write(Int32(0)); iOut.write(FourCC("AVI "));
		iOut.write(FourCC("LIST")); iOut.write(Int32(192)); iOut.write(FourCC("hdrl"));
		iOut.write(FourCC("avih")); iOut.write(Int32(56));
		iOut.write(Int32(1000000 / m_iFPS));
		iOut.write(Int32(0));
		iOut.write(Int32(0));
		iOut.write(Int32(AVIF_HASINDEX));
		iOut.write(Int32(m_iFrameCount));
		iOut.write(Int32(0));
		iOut.write(Int32(1));
		iOut.write(Int32(m_iMaxFrameSize));
		iOut.write(Int32(m_iWidth));
		iOut.write(Int32(m_iHeight));
		iOut.write(new byte[16]);
		iOut.write(FourCC("LIST")); iOut.write(Int32(116)); iOut.write(FourCC("strl"));
		iOut.write(FourCC("strh")); iOut.write(Int32(56));
		iOut.write(FourCC("vids")); iOut.write(FourCC("H264"));
		iOut.write(Int32(0));
		iOut.write(Int32(0));
		iOut.write(Int32(0));
		iOut.write(Int32(1));
		iOut.write(Int32(m_iFPS));
		iOut.write(Int32(0));
		iOut.write(Int32(m_iFrameCount));
		iOut.write(Int32(m_iMaxFrameSize));
		iOut.write(Int32(-1));
		iOut.write(Int32(0));
		iOut.write(Int32(0));
		iOut.write(Int32((m_iHeight << 16) | (m_iWidth & 0xFFFF)));
		iOut.write(FourCC("strf")); iOut.write(Int32(40));
		iOut.write(Int32(40));
		iOut.write(Int32(m_iWidth));
		iOut.write(Int32(m_iHeight));
		iOut.write(Int32((24 << 16) | 1));
		iOut.write(FourCC("H264"));
		iOut.write(Int32(m_iWidth * m_iHeight * 3));
		iOut.write(new byte[16]);
		iOut.write(FourCC("LIST")); iOut.write(Int32(4)); iOut.write(FourCC("movi"));
		return iOut.toByteArray();
	}

	static byte[] FourCC(String str)
	{
		return str.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
	}

	static byte[] Int32(int v)
	{
		return new byte[]{(byte)v, (byte)(v >> 8), (byte)(v >> 16), (byte)(v >> 24)};
	}
}
