package stubs;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Stand-in for the LAN search answer of devices, for the radar (com.beldevo.server.ServerLocal).
 * It listens for "SEARCH" datagrams on 127.0.0.1 and answers each with one "DEVICE" datagram
 * per device added: address (host:port of its HTTP side), name, and its kind as devicetype
 * (0 DVR family, 2 IPC, 3 NVR), servertype and the label shown under the radar icon.
 *
 * Run: java stubs.LanSearchResponder PORT ADDRESS NAME KIND [ADDRESS NAME KIND ...]
 */
public class LanSearchResponder
{
	private final DatagramSocket m_iSocket;
	private final List<String> m_listReplies = new CopyOnWriteArrayList<String>();

	public LanSearchResponder(int iPort) throws IOException
	{
		m_iSocket = new DatagramSocket(iPort, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::AnswerLoop, "LanSearchResponder");
		thread.setDaemon(true);
		thread.start();
	}

	public int GetPort()
	{
		return m_iSocket.getLocalPort();
	}

	/** strKind is the device stand-in's kind: DVR3, DVR4, NVR or IPC. */
	public void Add(String strAddress, String strName, String strKind)
	{
		int iDeviceType = strKind.equals("IPC") ? 2 : strKind.equals("NVR") ? 3 : 0;
		m_listReplies.add("DEVICE\naddress=" + strAddress + "\nname=" + strName + "\ndevicetype=" + iDeviceType
				+ "\nservertype=0\nlabel=" + strKind + "\n");
	}

	public void Close()
	{
		m_iSocket.close();
	}

	private void AnswerLoop()
	{
		byte[] buffer = new byte[256];
		while (!m_iSocket.isClosed())
		{
			try
			{
				DatagramPacket probe = new DatagramPacket(buffer, buffer.length);
				m_iSocket.receive(probe);
				if (!new String(buffer, 0, probe.getLength(), StandardCharsets.US_ASCII).trim().equals("SEARCH"))
					continue;
				for (String strReply : m_listReplies)
				{
					byte[] reply = strReply.getBytes(StandardCharsets.UTF_8);
					m_iSocket.send(new DatagramPacket(reply, reply.length, probe.getSocketAddress()));
				}
			}
			catch (IOException e)
			{
			}
		}
	}

	public static void main(String[] args) throws Exception
	{
		LanSearchResponder responder = new LanSearchResponder(Integer.parseInt(args[0]));
		for (int i = 1; i + 2 < args.length; i += 3)
		{
			responder.Add(args[i], args[i + 1], args[i + 2]);
		}
		System.out.println("LAN search answers on 127.0.0.1:" + responder.GetPort());
		Thread.currentThread().join();
	}
}
