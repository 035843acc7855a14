package stubs.device;

import com.beldevo.network.IPCameraAudioCodec;

import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;

/**
 * Part of the device stand-in (see DeviceStandIn): the DVR4 protocol as Server_DVR4 speaks it.
 * A message is MSG_PACK {msgID, msgDataLen, ackFlag, accoutID[68], password[68]}, then for most
 * messages MSG_DATA_HEAD {bufSize, dataLen, subLen, subNum, param1, param2} and dataLen bytes.
 */
public class Dvr4Device extends DeviceSession
{
	static final int PACK = 148;
	static final int DATA_HEAD = 24;
	static final int DATA_STREAM = 0x0F000000;
	static final int ACK_BAD_PASSWORD = 0x400;

	private final IPCameraAudioCodec m_Codec = new IPCameraAudioCodec();
	private boolean m_bLoggedIn = false;

	public Dvr4Device(DeviceStandIn device, Socket socket) throws IOException
	{
		super(device, socket);
	}

	@Override
	protected byte[] Prelude()
	{
		return new byte[64];
	}

	@Override
	protected void OnPacket(byte[] body) throws IOException
	{
		int msgID = Le(body, 0);
		if (msgID == 4)
		{
			boolean bOk = Text(body, 12).equals(m_Device.m_strUser) && Text(body, 80).equals(m_Device.m_strPassword);
			m_bLoggedIn = bOk;
			Reply(4, bOk ? 0 : ACK_BAD_PASSWORD, null);
			return;
		}
		if (!m_bLoggedIn)
			return;
		switch (msgID)
		{
		case 0:
			Reply(0, 0, DeviceParam());
			break;
		case 76:
		case 77:
			OpenStreams(body, msgID == 76);
			break;
		case 79:
			for (int ch = 0; ch < 64 && PACK + DATA_HEAD + ch < body.length; ch++)
				if (body[PACK + DATA_HEAD + ch] != 0)
					RequestKeyFrame(ch);
			Reply(79, 0, null);
			break;
		case 20:
			System.out.println("DVR4 talk started");
			Reply(20, 0, null);
			break;
		case 21:
			System.out.println("DVR4 talk stopped");
			break;
		case DATA_STREAM:
			break;
		case 24:
		{
			int o = PACK + DATA_HEAD;
			System.out.println("DVR4 PTZ channel " + Le(body, o) + " cmd " + Le(body, o + 4) + " param " + Le(body, o + 8)
					+ " speed " + Le(body, o + 12));
		}
			break;
		default:
			System.out.println("DVR4 message " + msgID + " (" + (body.length - PACK) + " bytes) not answered");
		}
	}

	/** 76 opens and 77 closes the streams named in 64 ints: 1 main, 2 sub, 4 audio, 0 none. */
	void OpenStreams(byte[] body, boolean bOpen) throws IOException
	{
		byte[] types = new byte[64 * 4];
		System.arraycopy(body, PACK + DATA_HEAD, types, 0, Math.min(types.length, body.length - PACK - DATA_HEAD));
		Reply(bOpen ? 76 : 77, 0, types);
		for (int ch = 0; ch < 64; ch++)
		{
			int type = Le(types, ch * 4);
			if (type == 1 || type == 2)
			{
				if (bOpen)
					StartVideo(ch, type);
				else
					StopVideo(ch);
			}
			else if (type == 4)
			{
				if (bOpen)
					StartAudio(ch);
				else
					StopAudio(ch);
			}
		}
	}

	@Override
	protected void SendVideo(int ch, byte[] frame, boolean bKey, int index) throws IOException
	{
		Integer type = m_VideoChannels.get(ch);
		SendFrame(type == null ? 1 : type, ch, bKey, frame, index);
	}

	@Override
	protected void SendAudio(int ch, byte[] pcm) throws IOException
	{
		SendFrame(4, ch, false, m_Codec.DVR4EncodeOneAudio(pcm, pcm.length), 0);
	}

	/** A DATA_STREAM message: DATA_FRAME (72 bytes, its DVR4_Frame at 24) and the payload. */
	void SendFrame(int iStreamType, int ch, boolean bKey, byte[] payload, int index) throws IOException
	{
		byte[] data = new byte[72 + payload.length];
		PutLe(data, 4, data.length);
		PutLe(data, 16, index);
		PutShort(data, 24, WIDTH);
		PutShort(data, 26, HEIGHT);
		PutShort(data, 28, bKey ? 1 : 0);
		PutLe(data, 32, payload.length);
		PutLe(data, 36, iStreamType);
		PutLe(data, 40, ch);
		Calendar now = Calendar.getInstance();
		PutShort(data, 44, now.get(Calendar.YEAR));
		PutShort(data, 46, now.get(Calendar.MONTH) + 1);
		PutShort(data, 48, now.get(Calendar.DAY_OF_MONTH));
		PutShort(data, 50, now.get(Calendar.HOUR_OF_DAY));
		PutShort(data, 52, now.get(Calendar.MINUTE));
		PutShort(data, 54, now.get(Calendar.SECOND));
		PutLe(data, 56, now.get(Calendar.MILLISECOND) * 1000);
		long lMillis = now.getTimeInMillis();
		PutLe(data, 60, (int) (lMillis / 1000));
		PutLe(data, 64, (int) (lMillis % 1000) * 1000);
		System.arraycopy(payload, 0, data, 72, payload.length);
		Reply(DATA_STREAM, 0, data);
	}

	/** The device parameters: 732 fixed bytes, 64 channel slots of 54 bytes, the decode block. */
	byte[] DeviceParam()
	{
		byte[] p = new byte[732 + 64 * 54 + 1028];
		int channels = m_Device.m_iChannels;
		PutShort(p, 0, channels);
		PutShort(p, 2, 1);
		PutShort(p, 4, 1);
		PutShort(p, 6, channels);
		PutLe(p, 36, 1);
		byte[] mac = { 0x00, 0x18, (byte) 0xAE, 0x00, 0x00, 0x04 };
		System.arraycopy(mac, 0, p, 40, mac.length);
		PutText(p, 48, "DVR4 stand-in");
		PutText(p, 188, "4.0.0");
		PutText(p, 256, "20260101");
		PutText(p, 324, "1.0");
		PutText(p, 392, "3.0");
		PutText(p, 460, "1.0");
		PutShort(p, 728, 8);
		PutShort(p, 730, channels);
		return p;
	}

	/** Sends MSG_PACK and, when data is given, MSG_DATA_HEAD and data. */
	void Reply(int msgID, int ackFlag, byte[] data) throws IOException
	{
		int len = data == null ? 0 : DATA_HEAD + data.length;
		byte[] body = new byte[PACK + len];
		PutLe(body, 0, msgID);
		PutLe(body, 4, len);
		PutLe(body, 8, ackFlag);
		if (data != null)
		{
			PutLe(body, PACK + 4, data.length);
			PutLe(body, PACK + 8, data.length);
			PutLe(body, PACK + 12, 1);
			System.arraycopy(data, 0, body, PACK + DATA_HEAD, data.length);
		}
		Send(body);
	}

	static String Text(byte[] b, int off)
	{
		int end = off;
		while (end < off + 68 && end < b.length && b[end] != 0)
			end++;
		return new String(b, off, end - off, StandardCharsets.ISO_8859_1);
	}

	static void PutText(byte[] b, int off, String s)
	{
		byte[] t = s.getBytes(StandardCharsets.ISO_8859_1);
		System.arraycopy(t, 0, b, off, t.length);
	}

	static void PutShort(byte[] b, int off, int value)
	{
		b[off] = (byte) value;
		b[off + 1] = (byte) (value >> 8);
	}
}
