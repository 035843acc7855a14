package stubs.device;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the device stand-in (see DeviceStandIn): one client connection. It sends the kind's
 * 64-byte prelude, then reads packets framed as {int 0x31313131, int len} + len bytes
 * (little-endian), echoes each heartbeat (len 0) and hands every other body to OnPacket. Open
 * channels get H.264 frames of a test picture, and open audio channels 8 kHz PCM, five times a
 * second, through SendVideo and SendAudio.
 */
public abstract class DeviceSession implements Runnable
{
	public static final int HEADFLAG = 0x31313131;
	public static final int WIDTH = 352;
	public static final int HEIGHT = 288;

	protected final DeviceStandIn m_Device;
	protected final Socket m_Socket;
	private final OutputStream m_Out;
	/** Open video channels and the stream type each was opened with. */
	protected final Map<Integer, Integer> m_VideoChannels = new ConcurrentHashMap<Integer, Integer>();
	protected final Map<Integer, Boolean> m_AudioChannels = new ConcurrentHashMap<Integer, Boolean>();
	private final Map<Integer, H264Encoder> m_Encoders = new ConcurrentHashMap<Integer, H264Encoder>();
	private final Map<Integer, Boolean> m_KeyWanted = new ConcurrentHashMap<Integer, Boolean>();
	private final Map<Integer, Integer> m_FrameIndex = new ConcurrentHashMap<Integer, Integer>();
	private Thread m_MediaThread;
	private volatile boolean m_bOpen = true;

	protected DeviceSession(DeviceStandIn device, Socket socket) throws IOException
	{
		m_Device = device;
		m_Socket = socket;
		m_Out = socket.getOutputStream();
	}

	/** The 64 bytes the device sends first. */
	protected abstract byte[] Prelude();

	/** One packet from the client, without its 8-byte head. */
	protected abstract void OnPacket(byte[] body) throws IOException;

	/** Sends one Annex-B frame of a channel; index counts that channel's frames from 0. */
	protected abstract void SendVideo(int ch, byte[] frame, boolean bKey, int index) throws IOException;

	/** Tells the client the channels with motion (lMotion, channel 1 in bit 0), of which lChanged have just changed. */
	protected abstract void SendMotion(long lMotion, long lChanged) throws IOException;

	/** Sends 200 ms of 16-bit little-endian PCM of an open audio channel. */
	protected void SendAudio(int ch, byte[] pcm) throws IOException
	{
	}

	@Override
	public void run()
	{
		try
		{
			Write(Prelude());
			DataInputStream in = new DataInputStream(m_Socket.getInputStream());
			byte[] head = new byte[8];
			while (m_bOpen)
			{
				in.readFully(head);
				int len = Le(head, 4);
				if (len == 0)
				{
					Write(head);
					continue;
				}
				if (len < 0 || len > 8 * 1024 * 1024)
					break;
				byte[] body = new byte[len];
				in.readFully(body);
				OnPacket(body);
			}
		}
		catch (IOException e)
		{
		}
		Close();
	}

	public void Close()
	{
		m_bOpen = false;
		DeviceStandIn.Close(m_Socket);
		m_Device.Remove(this);
	}

	/** Sends head + body as one packet. */
	protected void Send(byte[] body) throws IOException
	{
		byte[] packet = new byte[8 + body.length];
		PutLe(packet, 0, HEADFLAG);
		PutLe(packet, 4, body.length);
		System.arraycopy(body, 0, packet, 8, body.length);
		Write(packet);
	}

	protected synchronized void Write(byte[] data) throws IOException
	{
		m_Out.write(data);
		m_Out.flush();
	}

	protected void StartVideo(int ch, int iStreamType)
	{
		if (ch < 0 || ch >= m_Device.m_iChannels)
			return;
		m_Device.m_VideoRequests.add(ch + ":" + iStreamType);
		if (m_VideoChannels.put(ch, iStreamType) == null)
			m_KeyWanted.put(ch, true);
		StartMedia();
	}

	/** Stopping a channel and sending one of its frames don't interleave (the lock SendNextVideo holds). */
	protected void StopVideo(int ch)
	{
		synchronized (m_VideoChannels)
		{
			m_VideoChannels.remove(ch);
		}
	}

	protected void RequestKeyFrame(int ch)
	{
		m_KeyWanted.put(ch, true);
	}

	protected void StartAudio(int ch)
	{
		if (ch < 0 || ch >= m_Device.m_iChannels)
			return;
		m_AudioChannels.put(ch, true);
		StartMedia();
	}

	protected void StopAudio(int ch)
	{
		m_AudioChannels.remove(ch);
	}

	private synchronized void StartMedia()
	{
		if (m_MediaThread != null)
			return;
		m_MediaThread = new Thread(() -> {
			long lTick = 0;
			while (m_bOpen)
			{
				try
				{
					for (int ch : m_VideoChannels.keySet())
						SendNextVideo(ch, lTick);
					for (int ch : m_AudioChannels.keySet())
						SendAudio(ch, Tone(ch, lTick));
					Thread.sleep(200);
					lTick++;
				}
				catch (IOException | InterruptedException e)
				{
					Close();
				}
			}
		}, "media");
		m_MediaThread.setDaemon(true);
		m_MediaThread.start();
	}

	private void SendNextVideo(int ch, long lTick) throws IOException
	{
		H264Encoder encoder = m_Encoders.computeIfAbsent(ch, c -> H264Encoder.createH264Encoder());
		Picture pic = TestPicture(ch, lTick);
		ByteBuffer buf = ByteBuffer.allocate(WIDTH * HEIGHT * 2);
		boolean bKey = Boolean.TRUE.equals(m_KeyWanted.remove(ch));
		ByteBuffer out = bKey ? encoder.encodeIDRFrame(pic, buf) : encoder.encodePFrame(pic, buf);
		byte[] frame = new byte[out.remaining()];
		out.get(frame);
		int index = m_FrameIndex.merge(ch, 1, Integer::sum) - 1;
		synchronized (m_VideoChannels)
		{
			if (m_VideoChannels.containsKey(ch))
				SendVideo(ch, frame, bKey, index);
		}
	}

	/** Channel ch: its own background colour, ch+1 white squares, and a bar that moves. */
	static Picture TestPicture(int ch, long lTick)
	{
		Picture pic = Picture.create(WIDTH, HEIGHT, ColorSpace.YUV420J);
		byte[] y = pic.getPlaneData(0);
		byte[] u = pic.getPlaneData(1);
		byte[] v = pic.getPlaneData(2);
		java.util.Arrays.fill(y, (byte) (60 + 20 * (ch % 6) - 128));
		java.util.Arrays.fill(u, (byte) ((ch * 53) % 200 + 28 - 128));
		java.util.Arrays.fill(v, (byte) ((ch * 97 + 100) % 200 + 28 - 128));
		for (int n = 0; n <= ch && n < 16; n++)
			for (int j = 0; j < 32; j++)
				for (int i = 0; i < 16; i++)
					y[(32 + j) * WIDTH + 16 + n * 20 + i] = (byte) 127;
		int bar = (int) (lTick * 16 % WIDTH);
		for (int j = 96; j < HEIGHT; j++)
			for (int i = bar; i < bar + 16 && i < WIDTH; i++)
				y[j * WIDTH + i] = (byte) 100;
		return pic;
	}

	/** 200 ms of a sine tone whose pitch depends on the channel. */
	static byte[] Tone(int ch, long lTick)
	{
		byte[] pcm = new byte[1600 * 2];
		double f = 400 + 100 * ch;
		for (int i = 0; i < 1600; i++)
		{
			short s = (short) (8000 * Math.sin(2 * Math.PI * f * (lTick * 1600 + i) / 8000));
			pcm[2 * i] = (byte) s;
			pcm[2 * i + 1] = (byte) (s >> 8);
		}
		return pcm;
	}

	/** The device's own attempt at a server the client names in the 260-byte text at off, "host" or "host:port" (else iPort): whether a connection to it opens. */
	static boolean Reaches(byte[] b, int off, int iPort)
	{
		try (Socket socket = new Socket())
		{
			String strServer = new String(b, off, 260, StandardCharsets.ISO_8859_1).trim();
			int i = strServer.lastIndexOf(':');
			if (i >= 0)
				iPort = Integer.parseInt(strServer.substring(i + 1));
			socket.connect(new InetSocketAddress(i < 0 ? strServer : strServer.substring(0, i), iPort), 3000);
			return true;
		}
		catch (IOException | RuntimeException e)
		{
			return false;
		}
	}

	public static int Le(byte[] b, int off)
	{
		return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8) | ((b[off + 2] & 0xff) << 16) | ((b[off + 3] & 0xff) << 24);
	}

	public static void PutLe(byte[] b, int off, int value)
	{
		b[off] = (byte) value;
		b[off + 1] = (byte) (value >> 8);
		b[off + 2] = (byte) (value >> 16);
		b[off + 3] = (byte) (value >> 24);
	}
}
