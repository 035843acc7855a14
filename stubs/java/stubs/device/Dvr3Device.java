package stubs.device;

import com.beldevo.network.IPCameraAudioCodec;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the device stand-in (see DeviceStandIn): one DVR3 connection, as Server_DVR3 speaks
 * it. Packets are head | {int cmd, int len} | data, all little-endian, in the layouts of the
 * com.beldevo.server.dvr3 structs. It answers login (257), live (513-516), talk (2817-2819), PTZ
 * (1794, printed), configuration enter/get/save (1025-1029) on the device's in-memory store,
 * record search (1281, the recordings the DVR4 stand-in holds), playback (1282 read, 1287 stop),
 * network status (1543), online users (1539), last stream error (1292), PTZ preview (1800) and mail
 * test (3844, answered from an attempt to connect to the SMTP server it names); it tells motion
 * (0x9000002) and holds PTZ presets and cruises. Configuration blocks
 * are a 16-byte head {biSize, ItemNum, long netcfgver}, ItemNum 12-byte item heads, then the data;
 * the items the settings pages load start as DeviceConfig makes them.
 */
public class Dvr3Device extends DeviceSession
{
	static final int FRAME_INFO_SIZE = 48;
	private final Set<Integer> m_HeaderSent = ConcurrentHashMap.newKeySet();
	private final Set<Integer> m_AudioHeaderSent = ConcurrentHashMap.newKeySet();
	private final IPCameraAudioCodec m_Codec = new IPCameraAudioCodec();
	private volatile boolean m_bLoggedIn;
	private volatile String m_strLoginUser;
	private volatile int m_iPlaybackID;

	public Dvr3Device(DeviceStandIn device, Socket socket) throws IOException
	{
		super(device, socket);
		for (int ch = 0; ch < device.m_iChannels && ch < 64; ch++)
		{
			device.m_ConfigStore.putIfAbsent(63488 + ch, PtzItem(63488 + ch));
			device.m_ConfigStore.putIfAbsent(63552 + ch, PtzItem(63552 + ch));
		}
	}

	@Override
	protected byte[] Prelude()
	{
		return new byte[64];
	}

	@Override
	protected void OnPacket(byte[] body) throws IOException
	{
		int iCmd = Le(body, 0);
		byte[] data = Arrays.copyOfRange(body, 8, Math.max(8, Math.min(body.length, 8 + Le(body, 4))));
		ByteBuffer in = ByteBuffer.wrap(data).order(ByteOrder.LITTLE_ENDIAN);
		if (iCmd != 257 && !m_bLoggedIn)
			return;
		switch (iCmd)
		{
		case 257:
			Login(data);
			break;
		case 513:
		case 514:
		case 515:
		{
			long lVideo = data.length >= 20 ? in.getLong(4) | in.getLong(12) : 0;
			long lAudio = data.length >= 36 ? in.getLong(28) : 0;
			for (int ch = 0; ch < m_Device.m_iChannels && ch < 64; ch++)
			{
				if ((lVideo >> ch & 1) != 0)
					StartVideo(ch, (in.getLong(4) >> ch & 1) != 0 ? 1 : 2);
				else if (m_VideoChannels.containsKey(ch))
					StopVideo(ch);
				if ((lAudio >> ch & 1) != 0)
					StartAudio(ch);
				else
					StopAudio(ch);
			}
			break;
		}
		case 516:
			for (int ch = 0; ch < 64 && data.length >= 20; ch++)
				if (((in.getLong(4) | in.getLong(12)) >> ch & 1) != 0)
					RequestKeyFrame(ch);
			break;
		case 2817:
			Reply(0xB0001, null);
			SendFrame(8, 0, false, 0, 0, Wave(), 0);
			break;
		case 1794:
			System.out.println("DVR3 PTZ: channel " + in.getInt(0) + " command " + in.getInt(4) + " index " + in.getInt(8) + " speed " + in.getInt(12));
			m_Device.m_PtzCommands.add(new int[] { in.getInt(0), in.getInt(4), in.getInt(8), in.getInt(12) });
			break;
		case 2818:
			// talk audio: DVR3FRAME_INFO_EX (type 7, its length at 8), then G.711
			if (data.length >= FRAME_INFO_SIZE && in.getInt(0) == 7)
			{
				int len = Math.min(in.getInt(8), data.length - FRAME_INFO_SIZE);
				byte[] pcm = m_Codec.DecodeOneAudio(Arrays.copyOfRange(data, FRAME_INFO_SIZE, FRAME_INFO_SIZE + len), len);
				m_Device.m_TalkPcm.write(pcm, 0, pcm.length);
			}
			break;
		case 1025:
			Reply(0x40001, null);
			break;
		case 1027:
		case 1029:
			Reply(iCmd == 1027 ? 0x40002 : 0x40003, ConfigBlock(m_Device, data, iCmd == 1029));
			break;
		case 1028:
			SaveBlock(m_Device.m_ConfigStore, data);
			Reply(0x40001, null);
			break;
		case 1281:
			Search(in);
			break;
		case 1282:
			Playback(in);
			break;
		case 1287:
			if (in.getInt(4) == m_iPlaybackID)
				m_iPlaybackID = 0;
			break;
		case 1292:
			Reply(0x50003, new byte[4]);
			break;
		case 1539:
			OnlineUsers();
			break;
		case 1543:
			NetworkStatus();
			break;
		case 1800:
			Reply(0x7000C, null);
			break;
		case 3844:
			// the SMTP server and port of the DVR4_TVT_EMAIL_CONFIG the page sends
			Reply(Reaches(data, 16, in.getShort(8) & 0xffff) ? 0xF0007 : 0xF0008, null);
			break;
		default:
			break;
		}
	}

	void Login(byte[] data) throws IOException
	{
		String strUser = CString(data, 8, 36);
		Integer iRights = m_Device.Rights(strUser, CString(data, 44, 36));
		if (iRights == null)
		{
			ByteBuffer error = Le(4).putInt(2);
			Reply(0x10002, error.array());
			return;
		}
		m_strLoginUser = strUser;
		m_bLoggedIn = true;
		int n = m_Device.m_iChannels;
		ByteBuffer reply = Le(244);
		reply.putInt(n).putInt(0).putInt(n).putInt(1).putInt(n).putInt(1);
		reply.putInt(1).putInt(2024 << 16 | 1 << 8 | 1).putInt(iRights);
		reply.putInt(1 << 13).putInt(0).putInt(0).putInt(0);
		reply.putLong(-1L).putLong(-1L).putLong(-1L);
		reply.put(Arrays.copyOf(m_Device.Mac(), 8));
		for (String s : new String[] { m_Device.Name(), "3.0.0", "1.0.0", "1.0", "1.0" })
			reply.put(Arrays.copyOf(s.getBytes(StandardCharsets.ISO_8859_1), 32));
		Reply(0x10001, reply.array());
	}

	/** A stopped channel's next start sends the header again. */
	@Override
	protected void StopVideo(int ch)
	{
		synchronized (m_VideoChannels)
		{
			super.StopVideo(ch);
			m_HeaderSent.remove(ch);
		}
	}

	@Override
	protected void SendVideo(int ch, byte[] frame, boolean bKey, int index) throws IOException
	{
		if (!bKey && !m_HeaderSent.contains(ch))
			return;
		if (bKey && m_HeaderSent.add(ch))
			SendFrame(3, ch, false, WIDTH, HEIGHT, Bitmap(), 0);
		SendFrame(1, ch, bKey, WIDTH, HEIGHT, frame, index);
	}

	@Override
	protected void SendAudio(int ch, byte[] pcm) throws IOException
	{
		if (m_AudioHeaderSent.add(ch))
			SendFrame(4, ch, false, 0, 0, Wave(), 0);
		SendFrame(2, ch, false, 0, 0, m_Codec.EncodeOneAudio(pcm, pcm.length), 0);
	}

	/** 0xA000001: DVR3FRAME_INFO_EX, then the payload. */
	void SendFrame(int iType, int ch, boolean bKey, int w, int h, byte[] payload, int index) throws IOException
	{
		SendFrame(iType, ch, bKey, w, h, payload, index, 0, System.currentTimeMillis() * 1000, index * 200000L);
	}

	void SendFrame(int iType, int ch, boolean bKey, int w, int h, byte[] payload, int index, int streamID, long lTime, long lRelative) throws IOException
	{
		ByteBuffer b = Le(FRAME_INFO_SIZE + payload.length);
		b.putInt(iType).putInt(bKey ? 1 : 0).putInt(payload.length).putInt(ch).putInt(w).putInt(h);
		b.putLong(lTime).putLong(lRelative).putInt(streamID).putInt(index).put(payload);
		Reply(0xA000001, b.array());
	}

	static byte[] Bitmap()
	{
		ByteBuffer b = Le(40);
		b.putInt(40).putInt(WIDTH).putInt(HEIGHT).putShort((short) 1).putShort((short) 24).put("H264".getBytes(StandardCharsets.ISO_8859_1));
		return b.array();
	}

	/** WAVEFORMATEX of G.711 A-law (tag 6), 8 kHz mono. */
	static byte[] Wave()
	{
		ByteBuffer b = Le(18);
		b.putShort((short) 6).putShort((short) 1).putInt(8000).putInt(8000).putShort((short) 1).putShort((short) 8);
		return b.array();
	}

	/** Block head, the asked items' heads, then their data; an item not in the store comes back empty. */
	static byte[] ConfigBlock(DeviceStandIn device, byte[] request, boolean bDefault)
	{
		int iCount = request.length / 12;
		ByteBuffer heads = Le(16 + 12 * iCount).putInt(16).putInt(iCount).putLong(0);
		java.io.ByteArrayOutputStream datas = new java.io.ByteArrayOutputStream();
		for (int i = 0; i < iCount; i++)
		{
			int iItem = (request[12 * i] & 0xff) | (request[12 * i + 1] & 0xff) << 8;
			byte[] stored = bDefault ? DeviceConfig.Item(device, iItem, "127.0.0.1")
					: device.m_ConfigStore.computeIfAbsent(iItem, id -> DeviceConfig.Item(device, id, "127.0.0.1"));
			byte[] head = stored != null ? Arrays.copyOf(stored, 12) : Arrays.copyOfRange(request, 12 * i, 12 * i + 12);
			heads.put(head);
			if (stored != null)
				datas.write(stored, 12, stored.length - 12);
		}
		byte[] block = Arrays.copyOf(heads.array(), heads.capacity() + datas.size());
		System.arraycopy(datas.toByteArray(), 0, block, heads.capacity(), datas.size());
		return block;
	}

	/**
	 * A channel's PTZ item, in the store from the first connection on: 63488 + ch holds 8 presets
	 * (PTZ_PRESET: index, enable, name[32]); 63552 + ch holds 2 cruises (NCFG_INFO_CRUISE_HEAD: index, point count, points' offset,
	 * name[32]), then 3 points each (PTZ_CURISE_POINT: preset, dwell speed, dwell time).
	 */
	static byte[] PtzItem(int iItem)
	{
		boolean bPreset = iItem < 63552;
		int iNum = bPreset ? 8 : 2;
		ByteBuffer data = Le(bPreset ? iNum * 40 : iNum * (44 + 3 * 12));
		for (int i = 0; i < iNum; i++)
		{
			if (bPreset)
			{
				data.position(40 * i);
				data.putInt(i).putInt(1).put(("Preset " + (i + 1)).getBytes(StandardCharsets.ISO_8859_1));
				continue;
			}
			int iPoints = iNum * 44 + i * 3 * 12;
			data.position(44 * i);
			data.putInt(i).putInt(3).putInt(iPoints).put(("Cruise " + (i + 1)).getBytes(StandardCharsets.ISO_8859_1));
			data.position(iPoints);
			for (int j = 0; j < 3; j++)
				data.putInt(i + j).putInt(5).putInt(10);
		}
		ByteBuffer item = Le(12 + data.capacity()).putShort((short) iItem).putShort((short) iNum).putInt(data.capacity()).putInt(bPreset ? 40 : 44);
		return item.put(data.array()).array();
	}

	/** Stores each item of a saved block as its head followed by its data. */
	static void SaveBlock(Map<Integer, byte[]> store, byte[] block)
	{
		if (block.length < 16)
			return;
		int iCount = Le(block, 4);
		int iData = 16 + 12 * iCount;
		for (int i = 0; i < iCount && iData <= block.length; i++)
		{
			int iHead = 16 + 12 * i;
			int iLen = Le(block, iHead + 4);
			if (iLen < 0 || iData + iLen > block.length)
				return;
			byte[] item = new byte[12 + iLen];
			System.arraycopy(block, iHead, item, 0, 12);
			System.arraycopy(block, iData, item, 12, iLen);
			store.put((block[iHead] & 0xff) | (block[iHead + 1] & 0xff) << 8, item);
			iData += iLen;
		}
	}

	/** DVR3_NET_DATA_SEARCH in: the asked channels' recordings (as the DVR4 stand-in holds them) from startTime to endTime. */
	void Search(ByteBuffer in) throws IOException
	{
		if (in.capacity() < 44)
			return;
		long lMask = in.getLong(8);
		ByteBuffer sections = Le(16 * 64);
		int iCount = 0;
		for (int ch = 0; ch < m_Device.m_iChannels && ch < 64; ch++)
			if ((lMask >> ch & 1) != 0)
				for (java.util.Calendar[] record : Dvr4Device.Records(ch, in.getInt(28) * 1000L, in.getInt(32) * 1000L, 64 - iCount))
				{
					sections.putInt(ch).putInt(1).putInt((int) (record[0].getTimeInMillis() / 1000)).putInt((int) (record[1].getTimeInMillis() / 1000));
					iCount++;
				}
		if (iCount == 0)
		{
			Reply(0x50002, null);
			return;
		}
		ByteBuffer reply = Le(8 + 16 * iCount).putInt(iCount).putInt((int) lMask);
		reply.put(sections.array(), 0, 16 * iCount);
		Reply(0x50001, reply.array());
	}

	/** DVR3_NET_DATA_SEARCH in: the first asked channel from startTime to endTime, five frames a second, on its streamID. */
	void Playback(ByteBuffer in)
	{
		if (in.capacity() < 44)
			return;
		long lMask = in.getLong(8);
		int ch = Long.numberOfTrailingZeros(lMask);
		int iStreamID = in.getInt(4) != 0 ? in.getInt(4) : 1;
		long lStart = in.getInt(28) * 1000000L;
		int iFrames = (in.getInt(32) - in.getInt(28)) * 5;
		if (ch >= m_Device.m_iChannels)
			return;
		m_iPlaybackID = iStreamID;
		DeviceStandIn.StartThread("playback", () -> {
			org.jcodec.codecs.h264.H264Encoder encoder = org.jcodec.codecs.h264.H264Encoder.createH264Encoder();
			try
			{
				SendFrame(3, ch, false, WIDTH, HEIGHT, Bitmap(), 0, iStreamID, lStart, 0);
				for (int i = 0; i < iFrames && m_iPlaybackID == iStreamID; i++)
				{
					ByteBuffer buf = ByteBuffer.allocate(WIDTH * HEIGHT * 2);
					ByteBuffer out = i % 25 == 0 ? encoder.encodeIDRFrame(TestPicture(ch, i), buf) : encoder.encodePFrame(TestPicture(ch, i), buf);
					byte[] frame = new byte[out.remaining()];
					out.get(frame);
					SendFrame(1, ch, i % 25 == 0, WIDTH, HEIGHT, frame, i, iStreamID, lStart + i * 200000L, i * 200000L);
					m_Device.m_PlaybackFrames.incrementAndGet();
					Thread.sleep(200);
				}
			}
			catch (IOException | InterruptedException e)
			{
			}
		});
	}

	/** 0x60003: int count, then per user NET_CLIENT_INFO {IP, 32-byte name} and 4 spare bytes. */
	void OnlineUsers() throws IOException
	{
		ByteBuffer b = Le(4 + 40).putInt(1);
		b.put(m_Socket.getInetAddress().getAddress());
		b.put(Arrays.copyOf(m_strLoginUser.getBytes(StandardCharsets.ISO_8859_1), 32));
		Reply(0x60003, b.array());
	}

	/** 0x60007: NETWORK_STATUS_INFO of the loopback. */
	void NetworkStatus() throws IOException
	{
		ByteBuffer b = Le(40);
		b.putInt(0x0100007f).putInt(0x00ffffff).putInt(0x0100007f).putInt(0x0100007f).putInt(0x0100007f);
		b.putInt(m_Device.GetHttpPort()).putInt(m_Device.GetNetPort()).putInt(0).putInt(1).putInt(0);
		Reply(0x60007, b.array());
	}

	/** Reports motion on the channels of the mask (state reply 0x9000002). */
	@Override
	protected void SendMotion(long lMotion, long lChanged) throws IOException
	{
		Reply(0x9000002, Le(8).putLong(lMotion).array());
	}

	/** Sends {cmd, len} and the data as one packet. */
	void Reply(int iCmd, byte[] data) throws IOException
	{
		int iLen = data == null ? 0 : data.length;
		ByteBuffer b = Le(8 + iLen).putInt(iCmd).putInt(iLen);
		if (data != null)
			b.put(data);
		Send(b.array());
	}

	static ByteBuffer Le(int iSize)
	{
		return ByteBuffer.allocate(iSize).order(ByteOrder.LITTLE_ENDIAN);
	}

	static String CString(byte[] data, int iOffset, int iLen)
	{
		int i = iOffset;
		while (i < iOffset + iLen && i < data.length && data[i] != 0)
			i++;
		return new String(data, iOffset, Math.max(0, i - iOffset), StandardCharsets.ISO_8859_1);
	}
}
