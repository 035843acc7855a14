package com.beldevo.audio;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import com.beldevo.server.FrameAtom;

/**
 * Plays the decoded audio of one window (16-bit PCM, mono) through an AudioTrack.
 */
public class AudioPlay {

	private int m_iPlayID = 0;
	private AudioTrack m_iTrack = null;

	/**
	 * @param iPlayID the window's channel, or 1000 for the talk voice.
	 */
	public AudioPlay(int iPlayID)
	{
		m_iPlayID = iPlayID;
	}

	public boolean StartAudioPlay(int iSampleRate, boolean bServerType4, boolean bMono)
	{
		int iChannel = bMono ? AudioFormat.CHANNEL_OUT_MONO : AudioFormat.CHANNEL_OUT_STEREO;
		int iMinSize = AudioTrack.getMinBufferSize(iSampleRate, iChannel, AudioFormat.ENCODING_PCM_16BIT);
		try
		{
			m_iTrack = new AudioTrack(AudioManager.STREAM_MUSIC, iSampleRate, iChannel,
					AudioFormat.ENCODING_PCM_16BIT, Math.max(iMinSize, iSampleRate), AudioTrack.MODE_STREAM);
			m_iTrack.play();
			return true;
		}
		catch(RuntimeException e)
		{
			System.out.println("AudioPlay " + m_iPlayID + ": " + e);
			m_iTrack = null;
			return false;
		}
	}

	/**
	 * Queues one decoded frame; what does not fit in the track's buffer is dropped, so the
	 * network thread never waits.
	 */
	public void AddAudioFrame(FrameAtom frame)
	{
		if(m_iTrack == null || frame == null){ return; }
		m_iTrack.write(frame.m_iFrameBuffer, 0, frame.m_iFrameLen, AudioTrack.WRITE_NON_BLOCKING);
	}

	public void StopAudioPlay()
	{
		if(m_iTrack == null){ return; }
		try
		{
			m_iTrack.stop();
		}
		catch(IllegalStateException e){ }
		m_iTrack.release();
		m_iTrack = null;
	}
}
