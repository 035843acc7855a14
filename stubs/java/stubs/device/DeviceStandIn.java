package stubs.device;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Stand-in for a video recorder or IP camera, on 127.0.0.1 only. It answers GET /server.js on its
 * HTTP port and speaks the DVR4, DVR3 or IPC protocol on its NetPort (a free port). The protocol of
 * each kind is a DeviceSession subclass: Dvr4Device, Dvr3Device, IpcDevice.
 *
 * Standalone: java stubs.device.DeviceStandIn KIND HTTPPORT USER PASSWORD CHANNELS [user:password:rightsHex ...] [offline=N]
 * USER has all rights; each further account has the rights given in hex (0x100: configuration).
 * offline=N: a DVR4 reports channel N offline in its camera status.
 * Each line then typed, "motion N" or "clear N", raises or clears motion on channel N.
 */
public class DeviceStandIn
{
	public final String m_strKind;
	public final String m_strUser;
	public final String m_strPassword;
	public final int m_iChannels;
	/** Configuration items by item id; a saved value comes back on the next get. */
	public final Map<Integer, byte[]> m_ConfigStore = new ConcurrentHashMap<Integer, byte[]>();
	/** Recorded frames sent so far by playback streams. */
	public final AtomicInteger m_PlaybackFrames = new AtomicInteger();
	/** Each video stream opened, as "channel:streamType" (1 main, 2 sub), in the order they came. */
	public final List<String> m_VideoRequests = new CopyOnWriteArrayList<String>();
	/** PTZ commands received, oldest first: {channel, command, preset or cruise index, speed}. */
	public final List<int[]> m_PtzCommands = new CopyOnWriteArrayList<int[]>();
	/** Talk audio received from the client, decoded to 16-bit little-endian PCM. */
	public final ByteArrayOutputStream m_TalkPcm = new ByteArrayOutputStream();
	/** The channel (1 is the first) that a DVR4's camera status reports offline; 0 for none. */
	public int m_iOfflineChannel;
	/** The time the client last set (DVR4 command 9), as DVR4_TVT_LOCAL_TIME, or null. */
	public volatile byte[] m_LocalTime;

	final Map<String, String[]> m_Accounts = new ConcurrentHashMap<String, String[]>();
	private final int m_iHttpPort;
	private ServerSocket m_HttpSocket;
	private ServerSocket m_NetSocket;
	private final List<DeviceSession> m_Sessions = new CopyOnWriteArrayList<DeviceSession>();
	private volatile boolean m_bRunning;
	/** The channels with motion, channel 1 in bit 0. */
	private long m_lMotion;

	public DeviceStandIn(String strKind, int iHttpPort, String strUser, String strPassword, int iChannels)
	{
		m_strKind = strKind.toUpperCase();
		if (ServerType() == 0)
			throw new IllegalArgumentException("kind must be DVR4, DVR3 or IPC: " + strKind);
		m_iHttpPort = iHttpPort;
		m_strUser = strUser;
		m_strPassword = strPassword;
		m_iChannels = iChannels;
	}

	/** Adds an account given as user:password:rightsHex. */
	public void AddAccount(String strAccount)
	{
		String[] parts = strAccount.split(":", 3);
		if (parts.length != 3)
			throw new IllegalArgumentException("account must be user:password:rightsHex: " + strAccount);
		m_Accounts.put(parts[0], parts);
	}

	/**
	 * The rights of a user whose password matches an account the device holds, else null: on a DVR4
	 * or DVR3 the enabled accounts of item 1537 in its store (which starts with USER and the further
	 * accounts), on an IPC USER and the further accounts. USER has all rights, a further account those
	 * given, any other account none.
	 */
	public Integer Rights(String strUser, String strPassword)
	{
		String[] account = m_Accounts.get(strUser);
		String strGiven = strUser.equals(m_strUser) ? m_strPassword : account != null ? account[1] : null;
		if (ServerType() == 7 ? !strPassword.equals(strGiven) : !DeviceConfig.HoldsAccount(this, strUser, strPassword))
			return null;
		return strUser.equals(m_strUser) ? Integer.MAX_VALUE : account != null ? Integer.parseUnsignedInt(account[2], 16) : 0;
	}

	/** The ServerType that server.js announces for this kind. */
	public int ServerType()
	{
		switch (m_strKind)
		{
		case "DVR4": return 8;
		case "DVR3": return 6;
		case "IPC": return 7;
		}
		return 0;
	}

	public void start() throws IOException
	{
		InetAddress loopback = InetAddress.getLoopbackAddress();
		m_HttpSocket = new ServerSocket(m_iHttpPort, 50, loopback);
		m_NetSocket = new ServerSocket(0, 50, loopback);
		m_bRunning = true;
		StartThread("http", () -> {
			while (m_bRunning)
			{
				try (Socket s = m_HttpSocket.accept())
				{
					AnswerHttp(s);
				}
				catch (IOException e)
				{
				}
			}
		});
		StartThread("net", () -> {
			while (m_bRunning)
			{
				try
				{
					DeviceSession session = NewSession(m_NetSocket.accept());
					m_Sessions.add(session);
					StartThread(m_strKind + " session", session);
				}
				catch (IOException e)
				{
				}
			}
		});
		System.out.println(m_strKind + " stand-in: http://127.0.0.1:" + GetHttpPort() + "/server.js, NetPort " + GetNetPort());
	}

	public void stop()
	{
		m_bRunning = false;
		Close(m_HttpSocket);
		Close(m_NetSocket);
		for (DeviceSession session : m_Sessions)
			session.Close();
		m_Sessions.clear();
	}

	public int GetHttpPort()
	{
		return m_HttpSocket.getLocalPort();
	}

	public int GetNetPort()
	{
		return m_NetSocket.getLocalPort();
	}

	/** This device's MAC, locally administered: the ServerType, then the HTTP port, so that each stand-in is a device of its own. */
	public byte[] Mac()
	{
		return new byte[] { 0x02, 0x00, 0x00, (byte) ServerType(), (byte) (GetHttpPort() >> 8), (byte) GetHttpPort() };
	}

	/** This device's name: its kind and HTTP port. */
	public String Name()
	{
		return m_strKind + " stand-in " + GetHttpPort();
	}

	/**
	 * A line of standard input: "motion N" raises and "clear N" clears motion on channel N (1 is the
	 * first), told to every connected client in its kind's message.
	 */
	public synchronized void Command(String strLine)
	{
		if (!strLine.trim().matches("(motion|clear) +[1-9][0-9]*"))
		{
			System.out.println("motion N or clear N: raise or clear motion on channel N");
			return;
		}
		String[] words = strLine.trim().split(" +");
		long lBit = 1L << (Integer.parseInt(words[1]) - 1);
		long lMotion = words[0].equals("motion") ? m_lMotion | lBit : m_lMotion & ~lBit;
		for (DeviceSession session : m_Sessions)
		{
			try
			{
				session.SendMotion(lMotion, lMotion ^ m_lMotion);
			}
			catch (IOException e)
			{
				session.Close();
			}
		}
		m_lMotion = lMotion;
	}

	void Remove(DeviceSession session)
	{
		m_Sessions.remove(session);
	}

	DeviceSession NewSession(Socket socket) throws IOException
	{
		String strClass = m_strKind.equals("DVR4") ? "Dvr4Device" : m_strKind.equals("DVR3") ? "Dvr3Device" : "IpcDevice";
		try
		{
			return (DeviceSession) Class.forName("stubs.device." + strClass)
					.getConstructor(DeviceStandIn.class, Socket.class).newInstance(this, socket);
		}
		catch (ReflectiveOperationException e)
		{
			socket.close();
			throw new IOException("no " + strClass, e);
		}
	}

	void AnswerHttp(Socket s) throws IOException
	{
		BufferedReader reader = new BufferedReader(new InputStreamReader(s.getInputStream(), StandardCharsets.ISO_8859_1));
		String strRequest = reader.readLine();
		String line;
		while ((line = reader.readLine()) != null && !line.isEmpty())
			;
		String[] parts = strRequest == null ? new String[0] : strRequest.split(" ");
		boolean bFound = parts.length > 1 && parts[0].equals("GET") && parts[1].endsWith("/server.js");
		String strBody = bFound ? "ServerType=" + ServerType() + "\nNetPort=" + GetNetPort() + "\n" : "";
		String strHead = (bFound ? "HTTP/1.1 200 OK" : "HTTP/1.1 404 Not Found") + "\r\nContent-Type: text/plain\r\n"
				+ "Content-Length: " + strBody.length() + "\r\nConnection: close\r\n\r\n";
		OutputStream out = s.getOutputStream();
		out.write((strHead + strBody).getBytes(StandardCharsets.ISO_8859_1));
		out.flush();
	}

	static void StartThread(String strName, Runnable run)
	{
		Thread thread = new Thread(run, strName);
		thread.setDaemon(true);
		thread.start();
	}

	static void Close(java.io.Closeable c)
	{
		try
		{
			if (c != null)
				c.close();
		}
		catch (IOException e)
		{
		}
	}

	public static void main(String[] args) throws Exception
	{
		if (args.length < 5)
		{
			System.err.println("usage: DeviceStandIn DVR4|DVR3|IPC PORT USER PASSWORD CHANNELS [user:password:rightsHex ...] [offline=N]");
			System.exit(2);
		}
		DeviceStandIn device = new DeviceStandIn(args[0], Integer.parseInt(args[1]), args[2], args[3], Integer.parseInt(args[4]));
		for (int i = 5; i < args.length; i++)
			if (args[i].startsWith("offline="))
				device.m_iOfflineChannel = Integer.parseInt(args[i].substring(8));
			else
				device.AddAccount(args[i]);
		device.start();
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String strLine; (strLine = in.readLine()) != null;)
			device.Command(strLine);
		Thread.currentThread().join();
	}
}
