package com.beldevo.network;

/**
 * G.711 A-law, 8 kHz mono: one code byte per 16-bit little-endian PCM sample. DecodeOneAudio
 * also takes a frame that starts with the 4-byte header 00 01 n 00 (n = code bytes / 2).
 */
public class IPCameraAudioCodec
{
	private int m_iDecodeLen = 0;
	private int m_iEncodeLen = 0;

	public byte[] DecodeOneAudio(byte[] data, int len)
	{
		int off = 0;
		if (len >= 4 && data[0] == 0 && data[1] == 1 && data[3] == 0 && (data[2] & 0xff) * 2 == len - 4)
			off = 4;
		return Decode(data, off, len - off);
	}

	public byte[] EncodeOneAudio(byte[] pcm, int len)
	{
		return Encode(pcm, len);
	}

	public byte[] DVR4DecodeOneAudio(byte[] data, int len)
	{
		return Decode(data, 0, len);
	}

	public byte[] DVR4EncodeOneAudio(byte[] pcm, int len)
	{
		return Encode(pcm, len);
	}

	public int GetDecodeAudioLength()
	{
		return m_iDecodeLen;
	}

	public int GetEncodeAudioLength()
	{
		return m_iEncodeLen;
	}

	byte[] Decode(byte[] data, int off, int len)
	{
		byte[] pcm = new byte[len * 2];
		for (int i = 0; i < len; i++)
		{
			int a = (data[off + i] ^ 0x55) & 0xff;
			int seg = (a & 0x70) >> 4;
			int t = (a & 0x0f) << 4;
			t = seg == 0 ? t + 8 : ((t + 0x108) << (seg - 1));
			short s = (short) ((a & 0x80) != 0 ? t : -t);
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		m_iDecodeLen = pcm.length;
		return pcm;
	}

	byte[] Encode(byte[] pcm, int len)
	{
		byte[] out = new byte[len / 2];
		for (int i = 0; i < out.length; i++)
		{
			int s = ((short) ((pcm[2 * i] & 0xff) | (pcm[2 * i + 1] << 8))) >> 3;
			int mask = 0xD5;
			if (s < 0)
			{
				mask = 0x55;
				s = -s - 1;
			}
			int seg = 0;
			while (seg < 8 && s > (0x1F << seg | ((1 << seg) - 1)))
				seg++;
			int a = seg >= 8 ? 0x7F : (seg << 4) | ((s >> (seg < 2 ? 1 : seg)) & 0x0F);
			out[i] = (byte) (a ^ mask);
		}
		m_iEncodeLen = out.length;
		return out;
	}
}
