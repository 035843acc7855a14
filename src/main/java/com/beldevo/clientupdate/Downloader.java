/*
 * Holds one download, shared through the getDownloader singleton. download() creates a fresh token
 * object and starts a worker that keeps it. Under the lock, the worker checks that m_iTask is
 * still its token before every step. pause, delete, SetData with a new target and DownloadSucc
 * replace the token, so the old worker returns at its next check without reporting an error. The
 * counters survive a pause, which lets the next worker resume.
 */
package com.beldevo.clientupdate;

import android.content.Context;

import java.io.File;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads one file over HTTP on a worker thread. pause() keeps what has arrived, and the next
 * download() asks only for the rest (a Range request).
 */
public class Downloader {

	public interface DownloadCallback {
		void onFileSize(int iFileSize);
		void onFileDownload(int iDownloadSize);
		void onFileDownloadErr();
	}

	private static Downloader m_iDownloader = null;

	private String m_strUrl = null;
	private String m_strLocalFile = null;
	private DownloadCallback m_iDelegate = null;
	private int m_iFileSize = 0;
	/**
	 * The bytes already written to the local file, which is also the offset a resume asks for.
	 */
	private int m_iDownloadSize = 0;
	// the running download, null while paused
	private Object m_iTask = null;

	public static synchronized Downloader getDownloader()
	{
		if (m_iDownloader == null) {
			m_iDownloader = new Downloader();
		}
		return m_iDownloader;
	}

	/** Another address or file starts again from nothing; the same ones keep what has arrived. */
	public synchronized void SetData(String strUrl, String strLocalFile, Context context)
	{
		if (!strUrl.equals(m_strUrl) || !strLocalFile.equals(m_strLocalFile)) {
			m_iTask = null;
			m_strUrl = strUrl;
			m_strLocalFile = strLocalFile;
			m_iFileSize = 0;
			m_iDownloadSize = 0;
		}
	}

	public synchronized void SetDelegate(DownloadCallback iDelegate)
	{
		m_iDelegate = iDelegate;
	}

	public synchronized boolean isdownloading()
	{
		return m_iTask != null;
	}

	public synchronized int GetFileSize()
	{
		return m_iFileSize;
	}

	public synchronized int GetDownloadFile()
	{
		return m_iDownloadSize;
	}

	public synchronized void download()
	{
		// Only one worker runs per token, and nothing starts before SetData has given an address.
		if (m_iTask != null || m_strUrl == null) {
			return;
		}
		final Object iTask = new Object();
		m_iTask = iTask;
		Thread thread = new Thread() {
			public void run() {
				Download(iTask);
			}
		};
		thread.start();
	}

	public synchronized void pause()
	{
		m_iTask = null;
	}

	/** Drops the download of strUrl and its partial file. */
	public synchronized void delete(String strUrl)
	{
		if (strUrl != null && strUrl.equals(m_strUrl)) {
			m_iTask = null;
			new File(m_strLocalFile).delete();
			m_iFileSize = 0;
			m_iDownloadSize = 0;
		}
	}

	/** The file is complete and handed on: the next SetData starts a new download. */
	public synchronized void DownloadSucc()
	{
		m_iTask = null;
		m_strUrl = null;
		m_strLocalFile = null;
		m_iFileSize = 0;
		m_iDownloadSize = 0;
	}

	private void Download(Object iTask)
	{
		HttpURLConnection conn = null;
		RandomAccessFile raf = null;
		try {
			String strUrl;
			String strLocalFile;
			int iStart;
			synchronized (this) {
				if (m_iTask != iTask) {
					return;
				}
				strUrl = m_strUrl;
				strLocalFile = m_strLocalFile;
				// Resumes from the counted bytes; with 0 no Range header is sent.
				iStart = m_iDownloadSize;
			}
			conn = (HttpURLConnection) new URL(strUrl).openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			if (iStart > 0) {
				conn.setRequestProperty("Range", "bytes=" + iStart + "-");
			}
			int iCode = conn.getResponseCode();
			int iFileSize;
			if (iCode == HttpURLConnection.HTTP_PARTIAL) {
				// Content-Range: bytes start-end/total
				String strRange = conn.getHeaderField("Content-Range");
				// For "bytes 1000-4999/5000" iFrom is 1000 and must equal iStart, and the total is
				// 5000. A missing or malformed header throws and lands in the error path.
				int iFrom = Integer.parseInt(strRange.substring(strRange.indexOf(' ') + 1, strRange.indexOf('-')).trim());
				if (iFrom != iStart) {
					throw new Exception("range " + strRange);
				}
				iFileSize = Integer.parseInt(strRange.substring(strRange.indexOf('/') + 1).trim());
			} else if (iCode == HttpURLConnection.HTTP_OK) {
				// A full 200 answer ignores the Range, so the file is rewritten from the start;
				// the length is -1 when the server gives none.
				iStart = 0;
				iFileSize = conn.getContentLength();
			} else {
				throw new Exception("HTTP " + iCode);
			}

			File file = new File(strLocalFile);
			if (file.getParentFile() != null) {
				file.getParentFile().mkdirs();
			}
			raf = new RandomAccessFile(file, "rw");
			// Truncating to iStart drops anything in the file past the counted bytes, so the file
			// and m_iDownloadSize agree.
			raf.setLength(iStart);
			raf.seek(iStart);
			synchronized (this) {
				if (m_iTask != iTask) {
					return;
				}
				m_iDownloadSize = iStart;
				m_iFileSize = iFileSize;
				if (m_iDelegate != null) {
					// Callbacks run on the worker thread while the lock is held, so a blocking
					// delegate holds up every other method here.
					m_iDelegate.onFileSize(iFileSize);
				}
			}

			InputStream is = conn.getInputStream();
			byte[] buf = new byte[8192];
			int len;
			while ((len = is.read(buf)) != -1) {
				synchronized (this) {
					if (m_iTask != iTask) {
						return;
					}
					raf.write(buf, 0, len);
					m_iDownloadSize += len;
					if (m_iDelegate != null) {
						m_iDelegate.onFileDownload(m_iDownloadSize);
					}
				}
			}
			synchronized (this) {
				if (m_iTask != iTask) {
					return;
				}
				// no length was given: the size is known only now
				if (m_iFileSize < 0) {
					m_iFileSize = m_iDownloadSize;
					if (m_iDelegate != null) {
						m_iDelegate.onFileSize(m_iFileSize);
						m_iDelegate.onFileDownload(m_iDownloadSize);
					}
				}
				// A stream that ended early becomes an error.
				if (m_iDownloadSize != m_iFileSize) {
					throw new Exception("short file");
				}
				m_iTask = null;
			}
		} catch (Exception e) {
			synchronized (this) {
				// Only a worker that still owns the task reports an error; a paused or replaced
				// download ends without a report.
				if (m_iTask == iTask) {
					m_iTask = null;
					if (m_iDelegate != null) {
						m_iDelegate.onFileDownloadErr();
					}
				}
			}
		} finally {
			try {
				if (raf != null) {
					raf.close();
				}
			} catch (Exception e) {
			}
			if (conn != null) {
				conn.disconnect();
			}
		}
	}
}
