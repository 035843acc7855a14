/*
 * Records the microphone on a thread of its own and passes each chunk of exactly the asked size to
 * the delegate. StartCapture opens and starts an AudioRecord, then starts the thread. StopCapture
 * clears the shared volatile flag, stops the recorder, waits for the thread and releases the
 * recorder.
 */
package com.beldevo.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;

/**
 * Talk: records the microphone (16-bit PCM, mono) and hands each chunk of the size asked for to
 * the delegate.
 */
public class AudioCapture {

	private AudioCaptureInterface m_iDelegate = null;
	private AudioRecord m_iRecorder = null;
	private Thread m_iCaptureThread = null;
	/**
	 * Volatile because StopCapture writes it on the caller's thread while the capture thread reads
	 * it.
	 */
	private volatile boolean m_bCapturing = false;

	public AudioCapture(AudioCaptureInterface iDelegate)
	{
		m_iDelegate = iDelegate;
	}

	/**
	 * @param iChunkBytes the bytes handed on at a time (3200 = 200 ms at 8 kHz).
	 * @return false when the microphone can't be opened.
	 */
	public boolean StartCapture(int iSampleRate, boolean b16Bit, boolean bMono, int iChunkBytes, int iServerType)
	{
		// A second start while capturing is refused, so only one recorder is ever open.
		if(m_bCapturing){ return false; }
		int iChannel = bMono ? AudioFormat.CHANNEL_IN_MONO : AudioFormat.CHANNEL_IN_STEREO;
		int iEncoding = b16Bit ? AudioFormat.ENCODING_PCM_16BIT : AudioFormat.ENCODING_PCM_8BIT;
		int iMinSize = AudioRecord.getMinBufferSize(iSampleRate, iChannel, iEncoding);
		try
		{
			// The buffer holds at least two chunks, for example 6400 bytes for 3200-byte chunks;
			// if getMinBufferSize reports an error as a negative value, the two-chunk size wins.
			m_iRecorder = new AudioRecord(MediaRecorder.AudioSource.MIC, iSampleRate, iChannel, iEncoding,
					Math.max(iMinSize, iChunkBytes * 2));
			if(m_iRecorder.getState() != AudioRecord.STATE_INITIALIZED)
			{
				m_iRecorder.release();
				m_iRecorder = null;
				return false;
			}
			m_iRecorder.startRecording();
		}
		catch(RuntimeException e)
		{
			System.out.println("StartCapture: " + e);
			m_iRecorder = null;
			return false;
		}

		m_bCapturing = true;
		final AudioRecord iRecorder = m_iRecorder;
		final int iChunk = iChunkBytes;
		m_iCaptureThread = new Thread(new Runnable() {
			public void run()
			{
				// One buffer is refilled for every chunk, so the delegate must copy any bytes it
				// wants to keep before it returns.
				byte[] pBuffer = new byte[iChunk];
				while(m_bCapturing)
				{
					int iRead = 0;
					while(m_bCapturing && iRead < iChunk)
					{
						int n = iRecorder.read(pBuffer, iRead, iChunk - iRead);
						if(n <= 0){ break; }
						iRead += n;
					}
					// A partial chunk, whether from a failed read or from a stop, ends the thread;
					// partial chunks are never handed on.
					if(iRead < iChunk){ break; }
					if(m_bCapturing && m_iDelegate != null)
					{
						m_iDelegate.AudioCaptureInterface_Data(pBuffer, iRead);
					}
				}
			}
		});
		m_iCaptureThread.start();
		return true;
	}

	public void StopCapture()
	{
		m_bCapturing = false;
		if(m_iRecorder != null)
		{
			try
			{
				// The recorder is stopped before the join, and it is released only after the
				// thread has had up to a second to leave its loop.
				m_iRecorder.stop();
			}
			catch(IllegalStateException e){ }
		}
		if(m_iCaptureThread != null)
		{
			try
			{
				m_iCaptureThread.join(1000);
			}
			catch(InterruptedException e){ }
			m_iCaptureThread = null;
		}
		if(m_iRecorder != null)
		{
			m_iRecorder.release();
			m_iRecorder = null;
		}
	}
}
