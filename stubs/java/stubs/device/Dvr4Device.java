package stubs.device;

import com.beldevo.network.IPCameraAudioCodec;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_NETWORK_STATUS;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_NETWORK_STATUS_Ethernet;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_ONLINE_USERS;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Part of the device stand-in (see DeviceStandIn): the DVR4 protocol as Server_DVR4 speaks it.
 * A message is MSG_PACK {msgID, msgDataLen, ackFlag, accoutID[68], password[68]}, then for most
 * messages MSG_DATA_HEAD {bufSize, dataLen, subLen, subNum, param1, param2} and dataLen bytes.
 * Configuration items (GET_CONFIG 28, SAVE_CONFIG 29) live in DeviceStandIn's store as their
 * 12-byte item head and data; each channel has two 10-minute recordings a day, at 08:00 and
 * 20:00 plus 15 minutes per channel index, played back as the channel's test picture. Motion
 * goes out as the alarm signal (0x0F000002). The email and DDNS tests (0x21, 0x22) are answered
 * from an attempt to connect to the server they name. The time the client sets (9) is kept.
 */
public class Dvr4Device extends DeviceSession
{
	static final int PACK = 148;
	static final int DATA_HEAD = 24;
	static final int DATA_STREAM = 0x0F000000;
	static final int ACK_BAD_PASSWORD = 0x400;
	static final int ACK_GET_DATA_FAIL = 0x409;
	static final int REC_FILE_INFO = 552;
	static final int RECORD_MINUTES = 10;
	private final IPCameraAudioCodec m_Codec = new IPCameraAudioCodec();
	private boolean m_bLoggedIn = false;
	private volatile int m_iPlayStreamID = 0;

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
			boolean bOk = m_Device.Rights(Text(body, 12), Text(body, 80)) != null;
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
			ReceiveTalk(body);
			break;
		case 28:
			if (body.length == PACK)
				Reply(28, 0, null);
			else
				Reply(28, 0, GetConfig(body));
			break;
		case 29:
			Reply(29, SaveConfig(body) ? 0 : 0x408, null);
			break;
		case 9:
		case 125:
			if (msgID == 9)
				m_Device.m_LocalTime = Arrays.copyOfRange(body, PACK + DATA_HEAD, body.length);
			Reply(msgID, 0, null);
			break;
		case 108:
			Reply(108, 0, CameraStatus());
			break;
		case 113:
			Reply(113, 0, NetworkStatus());
			break;
		case 114:
			Reply(114, 0, OnlineUser());
			break;
		case 0x21:
		case 0x22:
		{
			// TEST_EMAIL names the SMTP server and port of DVR4_TVT_EMAIL_CONFIG, TEST_DDNS the
			// DDNS server (hostDomain of DVR4_TVT_DDNS_CONFIG, HTTP)
			int o = PACK + DATA_HEAD;
			boolean bOk = msgID == 0x21 ? Reaches(body, o + 16, Short(body, o + 8) & 0xffff) : Reaches(body, o + 12, 80);
			Reply(msgID, bOk ? 0 : 0x408, null);
		}
			break;
		case 88:
			SearchRecords(body);
			break;
		case 94:
			StartPlayback(body);
			break;
		case 97:
			if (Le(body, PACK + DATA_HEAD) == m_iPlayStreamID)
				m_iPlayStreamID = 0;
			break;
		case 98:
			break;
		case 24:
		{
			int o = PACK + DATA_HEAD;
			System.out.println("DVR4 PTZ channel " + Le(body, o) + " cmd " + Le(body, o + 4) + " param " + Le(body, o + 8)
					+ " speed " + Le(body, o + 12));
			m_Device.m_PtzCommands.add(new int[] { Le(body, o), Le(body, o + 4), Le(body, o + 8), Le(body, o + 12) });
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

	/** The alarm signal 0x0F000002, DVR4_TVT_ALARM_SIGNAL: 64 sensor flags, 64 motion flags, shelter, ivs, video loss, 16 exception flags. */
	@Override
	protected void SendMotion(long lMotion, long lChanged) throws IOException
	{
		byte[] signal = new byte[64 * 5 + 16];
		for (int ch = 0; ch < 64; ch++)
			signal[64 + ch] = (byte) (lMotion >> ch & 1);
		Reply(0x0F000002, 0, signal);
	}

	/** The client's talk audio: a DATA_STREAM frame of stream type 5, G.711 after the DATA_FRAME. */
	void ReceiveTalk(byte[] body)
	{
		int o = PACK + DATA_HEAD;
		if (body.length < o + 72 || Le(body, o + 36) != 5)
			return;
		int len = Math.min(Le(body, o + 32), body.length - o - 72);
		byte[] pcm = m_Codec.DVR4DecodeOneAudio(Arrays.copyOfRange(body, o + 72, o + 72 + len), len);
		m_Device.m_TalkPcm.write(pcm, 0, pcm.length);
	}

	/** A DATA_STREAM message: DATA_FRAME (72 bytes, its DVR4_Frame at 24) and the payload. */
	void SendFrame(int iStreamType, int ch, boolean bKey, byte[] payload, int index) throws IOException
	{
		SendFrame(iStreamType, ch, bKey, payload, index, 0, Calendar.getInstance());
	}

	void SendFrame(int iStreamType, int ch, boolean bKey, byte[] payload, int index, int streamID, Calendar now)
			throws IOException
	{
		byte[] data = new byte[72 + payload.length];
		PutLe(data, 4, data.length);
		PutLe(data, 16, index);
		PutLe(data, 20, streamID);
		PutShort(data, 24, WIDTH);
		PutShort(data, 26, HEIGHT);
		PutShort(data, 28, bKey ? 1 : 0);
		PutLe(data, 32, payload.length);
		PutLe(data, 36, iStreamType);
		PutLe(data, 40, ch);
		PutLocalTime(data, 44, now);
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
		byte[] mac = m_Device.Mac();
		System.arraycopy(mac, 0, p, 40, mac.length);
		PutText(p, 48, m_Device.Name());
		PutText(p, 188, "4.0.0");
		PutText(p, 256, "20260101");
		PutText(p, 324, "1.0");
		PutText(p, 392, "3.0");
		PutText(p, 460, "1.0");
		PutShort(p, 728, 8);
		PutShort(p, 730, channels);
		return p;
	}

	/** The items named by the item heads after MSG_DATA_HEAD, as block head, item heads, data. */
	byte[] GetConfig(byte[] body)
	{
		boolean bDefault = Le(body, PACK + 16) == 1;
		String strAddress = m_Socket.getLocalAddress().getHostAddress();
		List<byte[]> items = new ArrayList<byte[]>();
		for (int off = PACK + DATA_HEAD; off + 12 <= body.length; off += 12)
		{
			int id = body[off] & 0xff | (body[off + 1] & 0xff) << 8;
			byte[] item = bDefault ? DeviceConfig.Item(m_Device, id, strAddress)
					: m_Device.m_ConfigStore.computeIfAbsent(id, i -> DeviceConfig.Item(m_Device, i, strAddress));
			if (item != null)
				items.add(item);
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] head = new byte[16];
		PutLe(head, 0, 16);
		PutLe(head, 4, items.size());
		out.write(head, 0, 16);
		for (byte[] item : items)
			out.write(item, 0, 12);
		for (byte[] item : items)
			out.write(item, 12, item.length - 12);
		return out.toByteArray();
	}

	/** Stores each item of a saved block; a block may follow a 4-byte slot number 0. */
	boolean SaveConfig(byte[] body)
	{
		int off = PACK + DATA_HEAD;
		if (off + 4 <= body.length && Le(body, off) == 0)
			off += 4;
		if (off + 16 > body.length)
			return false;
		int count = Le(body, off + 4);
		int data = off + 16 + 12 * count;
		Map<Integer, byte[]> saved = new TreeMap<Integer, byte[]>();
		for (int i = 0; i < count; i++)
		{
			int head = off + 16 + 12 * i;
			int len = head + 12 <= body.length ? Le(body, head + 4) : -1;
			if (len < 0 || data + len > body.length)
				return false;
			byte[] item = new byte[12 + len];
			System.arraycopy(body, head, item, 0, 12);
			System.arraycopy(body, data, item, 12, len);
			saved.put(body[head] & 0xff | (body[head + 1] & 0xff) << 8, item);
			data += len;
		}
		m_Device.m_ConfigStore.putAll(saved);
		return true;
	}

	/** GET_NETWORK_STATUS: the stand-in's own ports and its loopback address on NIC 0. */
	byte[] NetworkStatus()
	{
		byte[] p = new byte[DVR4_TVT_NETWORK_STATUS.GetStructSize()];
		PutShort(p, 0, m_Device.GetHttpPort());
		PutShort(p, 2, m_Device.GetNetPort());
		PutLe(p, 4, 1);
		int eth = 8 + 44;
		System.arraycopy(DeviceParam(), 40, p, eth, 6);
		PutShort(p, eth + 12, 1);
		PutText(p, eth + 16, m_Socket.getLocalAddress().getHostAddress());
		PutText(p, eth + 32, "255.0.0.0");
		PutText(p, eth + 48, "127.0.0.1");
		PutText(p, eth + 64, "127.0.0.1");
		return p;
	}

	/** GET_CAMERA_STATUS {recv, channelNum, 5 x 64 flags, 64 x 356-byte channels}: each channel enabled and online (16), but the offline one. */
	byte[] CameraStatus()
	{
		byte[] p = new byte[4 + 5 * 64 + 64 * 356];
		PutShort(p, 2, m_Device.m_iChannels);
		for (int ch = 0; ch < m_Device.m_iChannels; ch++)
		{
			PutShort(p, 324 + ch * 356 + 4, 1);
			PutShort(p, 324 + ch * 356 + 6, ch + 1 == m_Device.m_iOfflineChannel ? 0 : 16);
		}
		return p;
	}

	/** GET_ONLINE_USERS: the user logged in on this connection. */
	byte[] OnlineUser()
	{
		byte[] p = new byte[DVR4_TVT_ONLINE_USERS.GetStructSize()];
		PutLe(p, 0, 1);
		PutLocalTime(p, 4, Calendar.getInstance());
		PutText(p, 28, m_Socket.getInetAddress().getHostAddress());
		PutText(p, 288, m_Device.m_strUser);
		PutText(p, 616, "administrator");
		return p;
	}

	/** GET_RECORD {recv, channelNum, startTime, endTime, 32 type masks, 64-byte channel mask}. */
	void SearchRecords(byte[] body) throws IOException
	{
		int off = PACK + DATA_HEAD;
		long lStart = LocalTime(body, off + 4).getTimeInMillis();
		long lEnd = LocalTime(body, off + 20).getTimeInMillis();
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		int count = 0;
		for (int ch = 0; ch < m_Device.m_iChannels && off + 164 + ch < body.length; ch++)
		{
			if (body[off + 164 + ch] == 0)
				continue;
			for (Calendar[] record : Records(ch, lStart, lEnd, 64 - count))
			{
				Calendar from = record[0], to = record[1];
				byte[] info = new byte[REC_FILE_INFO];
				PutLe(info, 8, count);
				PutLe(info, 12, ch);
				PutLe(info, 32, RECORD_MINUTES * 60);
				PutLocalTime(info, 36, from);
				PutLocalTime(info, 52, to);
				PutLe(info, 68, (int) (from.getTimeInMillis() / 1000));
				PutLe(info, 76, (int) (to.getTimeInMillis() / 1000));
				PutText(info, 152, m_Device.Name());
				PutText(info, 220, "CH" + (ch + 1));
				out.write(info, 0, info.length);
				count++;
			}
		}
		if (count == 0)
		{
			Reply(88, ACK_GET_DATA_FAIL, null);
			return;
		}
		Reply(88, 0, out.toByteArray(), REC_FILE_INFO, count);
	}

	/** A channel's recordings, at most iMax, that overlap lStart to lEnd (milliseconds): {from, to} each. */
	static List<Calendar[]> Records(int ch, long lStart, long lEnd, int iMax)
	{
		List<Calendar[]> records = new ArrayList<Calendar[]>();
		Calendar day = Calendar.getInstance();
		day.setTimeInMillis(lStart);
		day.set(Calendar.HOUR_OF_DAY, 0);
		day.set(Calendar.MINUTE, 0);
		day.set(Calendar.SECOND, 0);
		day.set(Calendar.MILLISECOND, 0);
		for (; day.getTimeInMillis() <= lEnd && records.size() < iMax; day.add(Calendar.DAY_OF_MONTH, 1))
			for (int hour : new int[] { 8, 20 })
			{
				Calendar from = (Calendar) day.clone();
				from.add(Calendar.MINUTE, hour * 60 + ch * 15);
				Calendar to = (Calendar) from.clone();
				to.add(Calendar.MINUTE, RECORD_MINUTES);
				if (to.getTimeInMillis() > lStart && from.getTimeInMillis() < lEnd && records.size() < iMax)
					records.add(new Calendar[] { from, to });
			}
		return records;
	}

	/** START_DOWNLOAD_RECORD for play {type 0, playTime, bSynchro, channelNum, 64 stream types}. */
	void StartPlayback(byte[] body) throws IOException
	{
		int off = PACK + DATA_HEAD;
		Calendar from = LocalTime(body, off + 4);
		int channel = -1;
		for (int ch = 0; ch < m_Device.m_iChannels && off + 28 + 4 * ch <= body.length; ch++)
			if (Le(body, off + 24 + 4 * ch) != 0)
				channel = ch;
		if (channel < 0)
		{
			Reply(94, 0x1000, null);
			return;
		}
		final int streamID = m_iPlayStreamID = (int) (System.nanoTime() & 0x7fffffff) | 1;
		byte[] id = new byte[4];
		PutLe(id, 0, streamID);
		Reply(94, 0, id);
		final int ch = channel;
		DeviceStandIn.StartThread("DVR4 playback", () -> {
			org.jcodec.codecs.h264.H264Encoder encoder = org.jcodec.codecs.h264.H264Encoder.createH264Encoder();
			for (int i = 0; i < RECORD_MINUTES * 60 * 5 && m_iPlayStreamID == streamID; i++)
			{
				try
				{
					java.nio.ByteBuffer buf = java.nio.ByteBuffer.allocate(WIDTH * HEIGHT * 2);
					org.jcodec.common.model.Picture pic = TestPicture(ch, i);
					java.nio.ByteBuffer frame = i % 25 == 0 ? encoder.encodeIDRFrame(pic, buf) : encoder.encodePFrame(pic, buf);
					byte[] payload = new byte[frame.remaining()];
					frame.get(payload);
					SendFrame(1, ch, i % 25 == 0, payload, i, streamID, from);
					m_Device.m_PlaybackFrames.incrementAndGet();
					from.add(Calendar.MILLISECOND, 200);
					Thread.sleep(200);
				}
				catch (IOException | InterruptedException e)
				{
					return;
				}
			}
		});
	}

	static Calendar LocalTime(byte[] b, int off)
	{
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(Short(b, off), Short(b, off + 2) - 1, Short(b, off + 4), Short(b, off + 6), Short(b, off + 8), Short(b, off + 10));
		return c;
	}

	/** DVR4_TVT_LOCAL_TIME: year, month 1-12, day, hour, minute, second as shorts, microseconds. */
	static void PutLocalTime(byte[] b, int off, Calendar c)
	{
		PutShort(b, off, c.get(Calendar.YEAR));
		PutShort(b, off + 2, c.get(Calendar.MONTH) + 1);
		PutShort(b, off + 4, c.get(Calendar.DAY_OF_MONTH));
		PutShort(b, off + 6, c.get(Calendar.HOUR_OF_DAY));
		PutShort(b, off + 8, c.get(Calendar.MINUTE));
		PutShort(b, off + 10, c.get(Calendar.SECOND));
		PutLe(b, off + 12, c.get(Calendar.MILLISECOND) * 1000);
	}

	static int Short(byte[] b, int off)
	{
		return (short) (b[off] & 0xff | (b[off + 1] & 0xff) << 8);
	}

	void Reply(int msgID, int ackFlag, byte[] data) throws IOException
	{
		Reply(msgID, ackFlag, data, data == null ? 0 : data.length, 1);
	}

	/** Sends MSG_PACK and, when data is given, MSG_DATA_HEAD and data. */
	void Reply(int msgID, int ackFlag, byte[] data, int subLen, int subNum) throws IOException
	{
		int len = data == null ? 0 : DATA_HEAD + data.length;
		byte[] body = new byte[PACK + len];
		PutLe(body, 0, msgID);
		PutLe(body, 4, len);
		PutLe(body, 8, ackFlag);
		if (data != null)
		{
			PutLe(body, PACK + 4, data.length);
			PutLe(body, PACK + 8, subLen);
			PutLe(body, PACK + 12, subNum);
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
