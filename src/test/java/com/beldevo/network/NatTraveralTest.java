package com.beldevo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import stubs.TraversalServerStandIn;

import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

// Robolectric with the app tests' config, so that the native library loads in the same class loader as theirs.
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h800dp-land-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class NatTraveralTest
{
	/** Echoes the first bytes it gets back once, then hangs up. */
	private static ServerSocket StartEchoOnce() throws Exception
	{
		ServerSocket server = new ServerSocket(0, 5, InetAddress.getLoopbackAddress());
		Thread thread = new Thread(() -> {
			try (Socket s = server.accept())
			{
				InputStream in = s.getInputStream();
				byte[] buffer = new byte[64];
				int iLen = in.read(buffer);
				s.getOutputStream().write(buffer, 0, iLen);
				s.getOutputStream().write(new byte[] { 'b', 'a', 'c', 'k' });
			}
			catch (Exception e)
			{
			}
		});
		thread.setDaemon(true);
		thread.start();
		return server;
	}

	@Test
	public void tunnelToSerialRelaysBothWaysAndReportsTheEnd() throws Exception
	{
		ServerSocket echo = StartEchoOnce();
		TraversalServerStandIn traversal = new TraversalServerStandIn(0);
		traversal.Register("ABCDEF123456", 4, "127.0.0.1:" + echo.getLocalPort());

		NatTraveral nat = new NatTraveral();
		assertEquals(4, nat.GetVersionType("ABCDEF123456", "127.0.0.1", traversal.GetPort()));
		assertEquals(0, nat.GetVersionType("UNKNOWN00000", "127.0.0.1", traversal.GetPort()));
		assertNotEquals(0, nat.SetContent("UNKNOWN00000", "127.0.0.1", traversal.GetPort(), 0));
		assertEquals(0, nat.SetContent("ABCDEF123456", "127.0.0.1", traversal.GetPort(), 0));

		nat.SendData("ping".getBytes(), 4);
		StringBuilder received = new StringBuilder();
		byte[] buffer = new byte[51024];
		int iLen = 0;
		long lEnd = System.currentTimeMillis() + 5000;
		while (System.currentTimeMillis() < lEnd && (iLen = nat.GetRecvData(buffer, buffer.length)) >= 0)
		{
			received.append(new String(buffer, 0, iLen));
		}
		assertEquals("pingback", received.toString());
		assertTrue("a closed tunnel reads as broken", iLen < 0);
		nat.Destroy();
		traversal.Close();
		echo.close();
	}
}
