package stubs;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the P2P traversal server that the app reaches through libNatTraveral
 * (stubs/natraveral). It listens on 127.0.0.1 and reads one line per connection:
 * "TYPE serial" is answered with the registered device kind (3 DVR3, 4 DVR4, 0 unknown);
 * "CONN serial" is answered "OK" and the connection is then relayed both ways to the device
 * registered under that serial (host:port), or "NO" when there is none.
 *
 * Run: java stubs.TraversalServerStandIn PORT SERIAL KIND HOST:PORT [SERIAL KIND HOST:PORT ...]
 */
public class TraversalServerStandIn
{
	private final ServerSocket m_iServer;
	private final Map<String, String> m_mapAddress = new ConcurrentHashMap<String, String>();
	private final Map<String, Integer> m_mapKind = new ConcurrentHashMap<String, Integer>();

	public TraversalServerStandIn(int iPort) throws IOException
	{
		m_iServer = new ServerSocket(iPort, 50, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(this::AcceptLoop, "TraversalServerStandIn");
		thread.setDaemon(true);
		thread.start();
	}

	public int GetPort()
	{
		return m_iServer.getLocalPort();
	}

	/** Serials are matched without regard to case, as the app upper-cases them. */
	public void Register(String strSerial, int iKind, String strDeviceAddress)
	{
		m_mapAddress.put(strSerial.toUpperCase(), strDeviceAddress);
		m_mapKind.put(strSerial.toUpperCase(), iKind);
	}

	public void Close() throws IOException
	{
		m_iServer.close();
	}

	private void AcceptLoop()
	{
		while (!m_iServer.isClosed())
		{
			try
			{
				Socket client = m_iServer.accept();
				Thread thread = new Thread(() -> Serve(client), "TraversalClient");
				thread.setDaemon(true);
				thread.start();
			}
			catch (IOException e)
			{
				return;
			}
		}
	}

	private void Serve(Socket client)
	{
		try
		{
			String[] strParts = ReadLine(client.getInputStream()).trim().split(" ");
			String strSerial = strParts.length > 1 ? strParts[1].toUpperCase() : "";
			OutputStream out = client.getOutputStream();
			if (strParts[0].equals("TYPE"))
			{
				Integer iKind = m_mapKind.get(strSerial);
				out.write(((iKind == null ? 0 : iKind) + "\n").getBytes(StandardCharsets.US_ASCII));
				client.close();
				return;
			}
			String strAddress = strParts[0].equals("CONN") ? m_mapAddress.get(strSerial) : null;
			if (strAddress == null)
			{
				out.write("NO\n".getBytes(StandardCharsets.US_ASCII));
				client.close();
				return;
			}
			int iIndex = strAddress.lastIndexOf(':');
			Socket device = new Socket(strAddress.substring(0, iIndex), Integer.parseInt(strAddress.substring(iIndex + 1)));
			out.write("OK\n".getBytes(StandardCharsets.US_ASCII));
			Thread thread = new Thread(() -> Relay(device, client), "TraversalRelay");
			thread.setDaemon(true);
			thread.start();
			Relay(client, device);
		}
		catch (IOException e)
		{
			try
			{
				client.close();
			}
			catch (IOException e1)
			{
			}
		}
	}

	/** Copies until either side ends, then closes both. */
	private static void Relay(Socket from, Socket to)
	{
		byte[] buffer = new byte[65536];
		try
		{
			InputStream in = from.getInputStream();
			OutputStream out = to.getOutputStream();
			int iLen;
			while ((iLen = in.read(buffer)) > 0)
			{
				out.write(buffer, 0, iLen);
				out.flush();
			}
		}
		catch (IOException e)
		{
		}
		try
		{
			from.close();
			to.close();
		}
		catch (IOException e)
		{
		}
	}

	private static String ReadLine(InputStream in) throws IOException
	{
		ByteArrayOutputStream line = new ByteArrayOutputStream();
		int c;
		while ((c = in.read()) != -1 && c != '\n')
		{
			line.write(c);
		}
		return line.toString(StandardCharsets.US_ASCII);
	}

	public static void main(String[] args) throws Exception
	{
		TraversalServerStandIn server = new TraversalServerStandIn(Integer.parseInt(args[0]));
		for (int i = 1; i + 2 < args.length; i += 3)
		{
			server.Register(args[i], Integer.parseInt(args[i + 1]), args[i + 2]);
		}
		System.out.println("Traversal stand-in on 127.0.0.1:" + server.GetPort());
		Thread.currentThread().join();
	}
}
