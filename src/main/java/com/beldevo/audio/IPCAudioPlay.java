/*
 * Plays 8 kHz mono 16-bit PCM pushed in by the caller; initAudioPlay must come first, and any data
 * sent before it is dropped.
 */
package com.beldevo.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

/**
 * Plays decoded 16-bit PCM, 8 kHz mono, as it arrives from the camera.
 */
public class IPCAudioPlay
{
	private AudioTrack m_AudioTrack = null;

	public void initAudioPlay(boolean bPlayNow)
	{
		// The buffer is at least 3200 bytes, which is 200 ms at 16000 bytes per second.
		int iBufferSize = Math.max(AudioTrack.getMinBufferSize(8000, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT), 3200);
		m_AudioTrack = new AudioTrack(AudioManager.STREAM_MUSIC, 8000, AudioFormat.CHANNEL_OUT_MONO,
				AudioFormat.ENCODING_PCM_16BIT, iBufferSize, AudioTrack.MODE_STREAM);
		if (bPlayNow)
			m_AudioTrack.play();
	}

	public void startAudioPlay(byte[] pcm, int len)
	{
		AudioTrack track = m_AudioTrack;
		if (track == null)
			return;
		// A track created with bPlayNow false starts playing here, when the first data arrives.
		if (track.getPlayState() != AudioTrack.PLAYSTATE_PLAYING)
			track.play();
		track.write(pcm, 0, len);
	}

	public void stopAudioPlay()
	{
		AudioTrack track = m_AudioTrack;
		// The field is cleared first, so later startAudioPlay calls return at once.
		m_AudioTrack = null;
		if (track != null)
		{
			track.stop();
			track.release();
		}
	}
}
