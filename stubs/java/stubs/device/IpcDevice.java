package stubs.device;

import com.beldevo.network.IPCameraAudioCodec;

import java.io.IOException;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

/**
 * Part of the device stand-in (see DeviceStandIn): one IP camera connection, as Server_NewIPC
 * speaks it. Packets are head | {int cmd, int len} | data, all little-endian, in the layouts of the
 * com.beldevo.server.newipc structs; replies are 0x01000000 | request << 8 | n. It answers login
 * (257), stream start/stop (513/514, video or audio), key frame (515), configuration
 * enter/get/save (1029/1031/1032) on the device's in-memory store (item 3646 lists stream
 * indexes 0 and 1), PTZ (1538, printed), talk (1793-1795) and the bad-pixel check (781); it
 * tells motion (0x01000B01).
 */
public class IpcDevice extends DeviceSession
{
	static final int FRAME_INFO_SIZE = 36;
	private final IPCameraAudioCodec m_Codec = new IPCameraAudioCodec();
	private volatile boolean m_bLoggedIn;
	private volatile int m_iStreamIndex;

	public IpcDevice(DeviceStandIn device, Socket socket) throws IOException
	{
		super(device, socket);
	}

	/** IPC_NET_DEVICE_TYPE_INFO: no encryption, netprotocolver 3. */
	@Override
	protected byte[] Prelude()
	{
		return Arrays.copyOf(Dvr3Device.Le(24).putInt(0).putInt(0).putInt(1).putInt(1).putInt(1).putInt(3).array(), 64);
	}

	@Override
	protected void OnPacket(byte[] body) throws IOException
	{
		int iCmd = Le(body, 0);
		byte[] data = Arrays.copyOfRange(body, 8, Math.max(8, Math.min(body.length, 8 + Le(body, 4))));
		if (iCmd != 257 && !m_bLoggedIn)
			return;
		switch (iCmd)
		{
		case 257:
			Login(data);
			break;
		case 513:
		case 514:
			if (data.length < 2)
				break;
			if (data[0] == 0 && iCmd == 513)
			{
				m_iStreamIndex = data[1];
				StartVideo(0, data[1]);
			}
			else if (data[0] == 0)
				StopVideo(0);
			else if (iCmd == 513)
				StartAudio(0);
			else
				StopAudio(0);
			break;
		case 515:
			RequestKeyFrame(0);
			break;
		case 781:
			Reply(0x01000302, new byte[4]);
			break;
		case 1029:
			Reply(0x01000401, null);
			break;
		case 1031:
			Reply(0x01000405, ConfigBlock(data));
			break;
		case 1032:
			Dvr3Device.SaveBlock(m_Device.m_ConfigStore, data);
			break;
		case 1538:
			System.out.println("IPC PTZ: type " + Le(data, 0) + " parameter " + Le(data, 4) + " speed " + Le(data, 8));
			break;
		case 1793:
			Reply(0x01000701, null);
			break;
		default:
			break;
		}
	}

	void Login(byte[] data) throws IOException
	{
		if (m_Device.Rights(Dvr3Device.CString(data, 4, 36), Dvr3Device.CString(data, 40, 36)) == null)
		{
			Reply(0x01000102, Dvr3Device.Le(4).putInt(2).array());
			return;
		}
		m_bLoggedIn = true;
		ByteBuffer reply = Dvr3Device.Le(60);
		reply.put(new byte[] { 1, 1, 1, 0 }).putInt(0x01020300).putInt(20240101).putInt(1);
		reply.put(Arrays.copyOf(m_Device.Mac(), 8));
		reply.put(Arrays.copyOf(m_Device.Name().getBytes(StandardCharsets.ISO_8859_1), 32));
		Reply(0x01000101, reply.array());
	}

	/** Item 3646 (supported frame rates) lists the stream indexes 0 and 1. */
	byte[] ConfigBlock(byte[] request)
	{
		m_Device.m_ConfigStore.putIfAbsent(3646, Dvr3Device.Le(20).putShort((short) 3646).putShort((short) 2).putInt(8).putInt(4).putInt(0).putInt(1).array());
		return Dvr3Device.ConfigBlock(m_Device, request, false);
	}

	@Override
	protected void SendVideo(int ch, byte[] frame, boolean bKey, int index) throws IOException
	{
		SendFrame(0, bKey, WIDTH, HEIGHT, frame, index + 1);
	}

	@Override
	protected void SendAudio(int ch, byte[] pcm) throws IOException
	{
		SendFrame(1, false, 0, 0, m_Codec.EncodeOneAudio(pcm, pcm.length), 0);
	}

	/** 0x01000C01: IPC_FRAME_INFO, then the payload. */
	void SendFrame(int iType, boolean bKey, int w, int h, byte[] payload, int index) throws IOException
	{
		ByteBuffer b = Dvr3Device.Le(FRAME_INFO_SIZE + payload.length);
		b.put(new byte[] { (byte) iType, (byte) (bKey ? 1 : 0), (byte) m_iStreamIndex, 0 });
		b.putInt(w).putInt(h).putInt(payload.length).putLong(System.currentTimeMillis() * 1000).putLong(index * 200000L);
		b.putInt(index).put(payload);
		Reply(0x01000C01, b.array());
	}

	/** The motion status 0x01000B01, IPC_NET_STATUS {channel, status 1 on or 0 off}, for each channel that changed. */
	@Override
	protected void SendMotion(long lMotion, long lChanged) throws IOException
	{
		for (int ch = 0; ch < 64; ch++)
			if ((lChanged >> ch & 1) != 0)
				Reply(0x01000B01, Dvr3Device.Le(8).putInt(ch).putInt((int) (lMotion >> ch & 1)).array());
	}

	void Reply(int iCmd, byte[] data) throws IOException
	{
		int iLen = data == null ? 0 : data.length;
		ByteBuffer b = Dvr3Device.Le(8 + iLen).putInt(iCmd).putInt(iLen);
		if (data != null)
			b.put(data);
		Send(b.array());
	}
}
