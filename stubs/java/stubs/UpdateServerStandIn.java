package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Stand-in for the maker's update server (com.beldevo.clientupdate.ClientUpdate and Downloader).
 * On 127.0.0.1 it answers GET /version with the newest version name, GET /update and /qrdown with
 * the address of the APK, and GET /app.apk with the file itself, honouring "Range: bytes=N-" so
 * that a paused download resumes. The app finds it through GlobalUnit.m_strUpdateAddress.
 *
 * Run: java stubs.UpdateServerStandIn PORT VERSION FILE
 */
public class UpdateServerStandIn
{
	private final HttpServer m_iServer;
	private final ExecutorService m_iExecutor = Executors.newCachedThreadPool();
	private final String m_strVersion;
	private final byte[] m_byFile;
	private volatile int m_iChunkDelay = 0;
	private volatile String m_strLastRange = null;
	private volatile String m_strLastCheck = null;

	public UpdateServerStandIn(int iPort, String strVersion, byte[] byFile) throws IOException
	{
		m_strVersion = strVersion;
		m_byFile = byFile;
		m_iServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), iPort), 0);
		m_iServer.createContext("/", this::Answer);
		m_iServer.setExecutor(m_iExecutor);
		m_iServer.start();
	}

	public int GetPort()
	{
		return m_iServer.getAddress().getPort();
	}

	/** Sleeps this long after each 4 KB of the file, so that a download can be paused midway. */
	public void SetChunkDelay(int iMillis)
	{
		m_iChunkDelay = iMillis;
	}

	/** The Range header of the last file request, null when it had none. */
	public String GetLastRange()
	{
		return m_strLastRange;
	}

	/** The query of the last version check, null before one. */
	public String GetLastCheck()
	{
		return m_strLastCheck;
	}

	public void Close()
	{
		m_iServer.stop(0);
		m_iExecutor.shutdownNow();
	}

	private void Answer(HttpExchange exchange) throws IOException
	{
		String strPath = exchange.getRequestURI().getPath();
		System.out.println("update stand-in: " + exchange.getRequestURI());
		if (strPath.equals("/version"))
		{
			m_strLastCheck = exchange.getRequestURI().getQuery();
			SendText(exchange, m_strVersion);
		}
		else if (strPath.equals("/update") || strPath.equals("/qrdown"))
			SendText(exchange, "http://127.0.0.1:" + GetPort() + "/app.apk");
		else if (strPath.equals("/app.apk"))
			SendFile(exchange);
		else
		{
			exchange.sendResponseHeaders(404, -1);
			exchange.close();
		}
	}

	private void SendText(HttpExchange exchange, String strText) throws IOException
	{
		byte[] body = strText.getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	private void SendFile(HttpExchange exchange) throws IOException
	{
		String strRange = exchange.getRequestHeaders().getFirst("Range");
		m_strLastRange = strRange;
		int iFrom = 0;
		if (strRange != null && strRange.startsWith("bytes=") && strRange.endsWith("-"))
			iFrom = Integer.parseInt(strRange.substring(6, strRange.length() - 1));
		if (iFrom > m_byFile.length)
		{
			exchange.getResponseHeaders().set("Content-Range", "bytes */" + m_byFile.length);
			exchange.sendResponseHeaders(416, -1);
			exchange.close();
			return;
		}
		exchange.getResponseHeaders().set("Content-Type", "application/vnd.android.package-archive");
		if (strRange != null)
		{
			exchange.getResponseHeaders().set("Content-Range",
					"bytes " + iFrom + "-" + (m_byFile.length - 1) + "/" + m_byFile.length);
			exchange.sendResponseHeaders(206, m_byFile.length - iFrom);
		}
		else
			exchange.sendResponseHeaders(200, m_byFile.length);
		try (OutputStream os = exchange.getResponseBody())
		{
			for (int i = iFrom; i < m_byFile.length; i += 4096)
			{
				os.write(m_byFile, i, Math.min(4096, m_byFile.length - i));
				os.flush();
				if (m_iChunkDelay > 0)
					Thread.sleep(m_iChunkDelay);
			}
		}
		catch (IOException | InterruptedException e)
		{
			// the client went away (a pause)
		}
		exchange.close();
	}

	public static void main(String[] args) throws IOException
	{
		if (args.length < 3)
		{
			System.err.println("usage: UpdateServerStandIn PORT VERSION FILE");
			System.exit(2);
		}
		UpdateServerStandIn server = new UpdateServerStandIn(Integer.parseInt(args[0]), args[1],
				Files.readAllBytes(Paths.get(args[2])));
		System.out.println("update stand-in on 127.0.0.1:" + server.GetPort() + ", version " + args[1]);
	}
}
