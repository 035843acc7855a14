package com.beldevo.audio;

/**
 * Receives the microphone's 16-bit PCM chunks from AudioCapture, on its capture thread.
 */
public interface AudioCaptureInterface {
	void AudioCaptureInterface_Data(byte[] buffer, int bufferLen);
}
