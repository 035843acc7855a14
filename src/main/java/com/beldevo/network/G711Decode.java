/*
 * DecodeOneAudio turns one block into little-endian 16-bit PCM and EncodeOneAudio does the
 * reverse; both go through Step, which updates a predicted sample and step index kept in a
 * two-element array. The decoder takes its whole state from each block header. The encoder carries
 * its step index from one block to the next, and InitEncode resets it. Each call records its
 * output length for the Get...Length methods.
 */
package com.beldevo.network;

/**
 * IMA ADPCM, 8 kHz mono, the codec the servers use for WAVEFORMATEX tag 17. A block is a 4-byte
 * header (first sample as a little-endian short, step index, 0) and then two samples per byte,
 * low nibble first.
 */
public class G711Decode
{
	/**
	 * Small codes (0-3, and 8-11 with the sign bit) lower the step index by 1; larger ones raise
	 * it by 2, 4, 6 or 8.
	 */
	static final int[] INDEX_TABLE = { -1, -1, -1, -1, 2, 4, 6, 8, -1, -1, -1, -1, 2, 4, 6, 8 };
	static final int[] STEP_TABLE = { 7, 8, 9, 10, 11, 12, 13, 14, 16, 17, 19, 21, 23, 25, 28, 31, 34, 37, 41, 45,
		50, 55, 60, 66, 73, 80, 88, 97, 107, 118, 130, 143, 157, 173, 190, 209, 230, 253, 279, 307, 337, 371,
		408, 449, 494, 544, 598, 658, 724, 796, 876, 963, 1060, 1166, 1282, 1411, 1552, 1707, 1878, 2066,
		2272, 2499, 2749, 3024, 3327, 3660, 4026, 4428, 4871, 5358, 5894, 6484, 7132, 7845, 8630, 9493,
		10442, 11487, 12635, 13899, 15289, 16818, 18500, 20350, 22385, 24623, 27086, 29794, 32767 };

	private int m_iEncodeValue = 0;
	private int m_iEncodeIndex = 0;
	private int m_iDecodeLen = 0;
	private int m_iEncodeLen = 0;

	public void InitEncode()
	{
		m_iEncodeValue = 0;
		m_iEncodeIndex = 0;
	}

	public byte[] DecodeOneAudio(byte[] data, int len)
	{
		if (len < 4)
		{
			m_iDecodeLen = 0;
			return new byte[0];
		}
		int[] state = { (short) ((data[0] & 0xff) | (data[1] << 8)), Math.min(88, Math.max(0, data[2])) };
		// There are two header bytes plus four bytes for each data byte. A 260-byte block gives 2
		// + 256*4 = 1026 bytes, which is 513 samples.
		byte[] pcm = new byte[2 + (len - 4) * 4];
		pcm[0] = data[0];
		pcm[1] = data[1];
		int o = 2;
		for (int i = 4; i < len; i++)
		{
			for (int n = 0; n < 2; n++)
			{
				int s = Step(state, n == 0 ? data[i] & 0x0f : (data[i] >> 4) & 0x0f);
				pcm[o++] = (byte) s;
				pcm[o++] = (byte) (s >> 8);
			}
		}
		m_iDecodeLen = pcm.length;
		return pcm;
	}

	public byte[] EncodeOneAudio(byte[] pcm, int len)
	{
		int samples = len / 2;
		if (samples == 0)
		{
			m_iEncodeLen = 0;
			return new byte[0];
		}
		// The first sample goes into the header unchanged; coding starts at the second.
		m_iEncodeValue = (short) ((pcm[0] & 0xff) | (pcm[1] << 8));
		// 513 samples give 4 + 256 = 260 bytes: 512 codes at two per byte.
		byte[] out = new byte[4 + samples / 2];
		out[0] = pcm[0];
		out[1] = pcm[1];
		out[2] = (byte) m_iEncodeIndex;
		int[] state = { m_iEncodeValue, m_iEncodeIndex };
		for (int i = 1; i < samples; i++)
		{
			int diff = (short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8)) - state[0];
			int step = STEP_TABLE[state[1]];
			int code = 0;
			if (diff < 0)
			{
				code = 8;
				diff = -diff;
			}
			// The difference is quantized against step, step/2 and step/4. With step 7 and diff
			// 10, 10 >= 7 sets bit 4 and leaves 3, and 3 >= 3 sets bit 2, so the code is 6.
			for (int bit = 4; bit >= 1; bit >>= 1)
			{
				if (diff >= step)
				{
					code |= bit;
					diff -= step;
				}
				step >>= 1;
			}
			// The encoder reconstructs the sample exactly as the decoder will, so both predictions
			// stay in step.
			Step(state, code);
			out[4 + (i - 1) / 2] |= (byte) ((i - 1) % 2 == 0 ? code : code << 4);
		}
		m_iEncodeValue = state[0];
		m_iEncodeIndex = state[1];
		m_iEncodeLen = out.length;
		return out;
	}

	public int GetDecodeAudioLength()
	{
		return m_iDecodeLen;
	}

	public int GetEncodeAudioLength()
	{
		return m_iEncodeLen;
	}

	static int Step(int[] state, int code)
	{
		int step = STEP_TABLE[state[1]];
		// This is step/8 plus step, step/2 and step/4 for code bits 4, 2 and 1. With step 7 and
		// code 6 it is 0 + 7 + 3 = 10, the diff encoded above. Bit 8 subtracts, and the result is
		// clamped to the 16-bit range.
		int diff = step >> 3;
		if ((code & 4) != 0) diff += step;
		if ((code & 2) != 0) diff += step >> 1;
		if ((code & 1) != 0) diff += step >> 2;
		state[0] = Math.max(-32768, Math.min(32767, (code & 8) != 0 ? state[0] - diff : state[0] + diff));
		state[1] = Math.max(0, Math.min(88, state[1] + INDEX_TABLE[code]));
		return state[0];
	}
}
