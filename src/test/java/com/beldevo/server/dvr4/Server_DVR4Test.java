/*
 * Before each test it starts a DVR4 DeviceStandIn device with admin/123 and a Server_DVR4. Its
 * Delegate queues each login response and a clone of every video frame. The login test first asks
 * the device over HTTP with HttpEngine for its server type, 8, and command port, then connects to
 * that port and waits for 71. It then requests channel 2 and decodes the first frame with jcodec.
 * The password test connects straight to the net port and expects 70 with error code 2.
 */
package com.beldevo.server.dvr4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beldevo.net.engine.HttpEngine;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.NewServerBase;
import com.beldevo.server.ServerReplies;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.device.DeviceStandIn;

@RunWith(RobolectricTestRunner.class)
public class Server_DVR4Test
{
	private DeviceStandIn m_Device;
	private Server_DVR4 m_Server;
	private final BlockingQueue<Integer> m_Responses = new LinkedBlockingQueue<Integer>();
	private final BlockingQueue<FrameAtom> m_Frames = new LinkedBlockingQueue<FrameAtom>();

	@Before
	public void setUp() throws Exception
	{
		m_Device = new DeviceStandIn("DVR4", 0, "admin", "123", 4);
		m_Device.start();
		m_Server = new Server_DVR4(new Delegate());
	}

	@After
	public void tearDown()
	{
		m_Server.DisConnectServer();
		m_Device.stop();
	}

	@Test
	public void loginThenLiveGivesADecodableKeyFrameOfTheChannel() throws Exception
	{
		HttpEngine http = new HttpEngine();
		assertTrue(http.Download("127.0.0.1:" + m_Device.GetHttpPort(), "admin", "123"));
		assertEquals(8, http.GetServerType());

		// The command port comes from the HTTP reply, not from the device object.
		m_Server.ConnectServer("127.0.0.1", http.GetServerCmdPort(), 0, "admin", "123", 20);
		assertEquals(Integer.valueOf(71), m_Responses.poll(10, TimeUnit.SECONDS));
		assertEquals(4, m_Server.getVideoChannelCount());

		// 1 << 2 = 4 is a bit mask selecting channel 2.
		m_Server.setChannel(1 << 2, false, true);
		FrameAtom frame = m_Frames.poll(10, TimeUnit.SECONDS);
		assertNotNull(frame);
		// Every frame is queued, so the very first one after the request must already be a key
		// frame.
		assertTrue(frame.m_bKeyFrame);
		assertEquals(2, frame.m_iFrameChannel);

		// The picture is sized from the width and height the frame reports.
		Picture pic = Picture.create(frame.m_iVideoWidth, frame.m_iVideoHeight, ColorSpace.YUV420);
		Picture out = new H264Decoder().decodeFrame(ByteBuffer.wrap(frame.m_iFrameBuffer, 0, frame.m_iFrameLen), pic.getData());
		assertNotNull(out);
		assertEquals(352, out.getWidth());
		// channel 2's background luma is 100 (stored as 100 - 128)
		assertEquals(100 - 128, out.getPlaneData(0)[20 * 352 + 340], 4);
	}

	@Test
	public void wrongPasswordIsRefusedWithErrorCode2() throws Exception
	{
		// Reset so a code left by an earlier test cannot satisfy the check.
		GlobalUnit.iErrorCode = 0;
		m_Server.ConnectServer("127.0.0.1", m_Device.GetNetPort(), 0, "admin", "wrong", 20);
		assertEquals(Integer.valueOf(70), m_Responses.poll(10, TimeUnit.SECONDS));
		assertEquals(2, GlobalUnit.iErrorCode);
	}

	class Delegate extends ServerReplies
	{
		public void Server_Response(int iResponse, NewServerBase mServerClient) { m_Responses.add(iResponse); }
		public void Server_VideoData(FrameAtom frame, NewServerBase mServerClient) { m_Frames.add(frame.clone()); }
	}
}
