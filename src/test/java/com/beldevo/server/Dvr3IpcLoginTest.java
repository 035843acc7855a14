package com.beldevo.server;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import com.beldevo.network.GlobalUnit;
import com.beldevo.server.dvr3.Server_DVR3;
import com.beldevo.server.newipc.Server_NewIPC;

import org.jcodec.codecs.h264.H264Decoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.device.DeviceStandIn;

/** DVR3 and IP camera logins and live video, DVR3 settings and information, against the device stand-in on the loopback. */
@RunWith(RobolectricTestRunner.class)
public class Dvr3IpcLoginTest
{
	private DeviceStandIn m_Device;
	private NewServerBase m_Server;
	/**
	 * JUnit builds a new instance for each test method, so every test gets empty queues.
	 */
	private final Replies m_Replies = new Replies();

	@After
	public void tearDown()
	{
		// Both fields are checked because resetLinkIsReportedBroken never creates a device, and
		// Connect can fail before the client is assigned.
		if (m_Server != null)
			m_Server.DisConnectServer();
		if (m_Device != null)
			m_Device.stop();
	}

	@Test
	public void dvr3LoginAndLiveKeyFrameOfTheChannel() throws Exception
	{
		Connect("DVR3", "1234");
		assertEquals(71, (int) Next(m_Replies.m_Responses));
		assertEquals(4, m_Server.getVideoChannelCount());
		// The channel is passed as a bit mask: 1 << 2 = 4 selects channel 2, which the frame must
		// then report.
		m_Server.RequestLive1(1 << 2, false, false);
		FrameAtom frame = Next(m_Replies.m_KeyFrames);
		assertEquals(2, frame.m_iFrameChannel);
		AssertTestPicture(frame, 2);
	}

	@Test
	public void dvr3SavedPresetIsListedAndSearchHandsOnOnlyTheSections() throws Exception
	{
		Connect("DVR3", "1234");
		assertEquals(71, (int) Next(m_Replies.m_Responses));
		// Waits at most 100 times 50 ms, five seconds, for GetNeedRequestPtz to turn false before
		// saving.
		for (int i = 0; i < 100 && m_Server.GetNeedRequestPtz(); i++)
			Thread.sleep(50);
		ByteBuffer block = ByteBuffer.allocate(68).order(ByteOrder.LITTLE_ENDIAN);
		// 36 bytes of fields, then the name "door" at offset 36; the remaining 28 of the 68 bytes
		// stay zero and end the name.
		block.putInt(16).putInt(1).putLong(0).putShort((short) 0xF801).putShort((short) 1).putInt(40).putInt(40).putInt(3).putInt(1).put("door".getBytes());
		m_Server.RequestSaveConfigureItemParams(block.array(), block.capacity());
		// The flag waited on above is raised again before RequestPTZCruise; the preset checked at
		// the end is read after the search reply arrives.
		m_Server.SetNeedRequestPtz(true);
		m_Server.RequestPTZCruise();
		// today 08:00 to 08:30 holds channel 1's recording at 08:00 and channel 2's at 08:15
		java.util.Calendar eight = java.util.Calendar.getInstance();
		// Today's date at 08:00:00 local time; dividing by 1000 drops the milliseconds carried
		// over from now, and the window ends 1800 seconds, 30 minutes, later.
		eight.set(eight.get(java.util.Calendar.YEAR), eight.get(java.util.Calendar.MONTH), eight.get(java.util.Calendar.DATE), 8, 0, 0);
		int iFrom = (int) (eight.getTimeInMillis() / 1000);
		ByteBuffer search = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
		// 36 bytes are filled and the last 8 of the 44 stay zero.
		search.putInt(0).putInt(0).putLong(3).putLong(0).putInt(0).putInt(iFrom).putInt(iFrom + 1800);
		m_Server.RequestSearchData(search.array());
		byte[] sections = Next(m_Replies.m_Sections);
		// Each section is 16 bytes, so two recordings give 32.
		assertEquals(2 * 16, sections.length);
		assertEquals(1, m_Server.GetPresetCount(1));
		assertEquals("door", m_Server.m_PtzPointArray.stream().filter(p -> p.m_iPresetInChannel == 1).findFirst().get().m_strPresetName);
	}

	@Test
	public void dvr3SettingsSaveTheNameInThePagesBlockFormAndTheNextGetReturnsIt() throws Exception
	{
		// This test logs in as admin rather than guest.
		Connect("DVR3", "admin", "1234");
		assertEquals(71, (int) Next(m_Replies.m_Responses));
		m_Server.RequestEnterConfigure();
		assertTrue(Next(m_Replies.m_Results));
		byte[] block = GetItem(258);
		assertEquals(m_Device.Name(), Name(block));
		// as BasicConfigure_DVR4.SaveGeneral: slot number 0, then the block with the changed struct
		ByteBuffer save = ByteBuffer.allocate(4 + block.length).order(ByteOrder.LITTLE_ENDIAN).putInt(0).put(block);
		// The name sits at block offset 48, as in Name, moved 4 further by the slot prefix; the
		// NUL ends "Gate" so any old name bytes after it are cut off by Name's split.
		save.put(4 + 48, "Gate\0".getBytes());
		m_Server.RequestSaveConfigureItemParams(save.array(), save.capacity(), 29);
		assertTrue(Next(m_Replies.m_Results));
		assertEquals("Gate", Name(GetItem(258)));
	}

	@Test
	public void dvr3LimitedUserLogsInWithoutTheConfigurationRight() throws Exception
	{
		Connect("DVR3", "guest", "5678");
		assertEquals(71, (int) Next(m_Replies.m_Responses));
		// Connect adds the account "guest:5678:40", and this guest login reports authority 0x40.
		assertEquals(0x40, m_Server.getUserAuthority());
	}

	@Test
	public void dvr3NetworkStatusAndOnlineUsersAreTheStandInsOwn() throws Exception
	{
		Connect("DVR3", "guest", "5678");
		assertEquals(71, (int) Next(m_Replies.m_Responses));
		m_Server.RequestNetworkItem();
		// Network status and the user list share the m_Info queue, so each reply is read before
		// the next request is sent.
		com.beldevo.server.dvr3.NETWORK_STATUS_INFO status = com.beldevo.server.dvr3.NETWORK_STATUS_INFO.deserialize(Next(m_Replies.m_Info), 0);
		assertEquals("127.0.0.1", GlobalUnit.LongToIPString(status.IP));
		assertEquals(m_Device.GetHttpPort(), status.httpPort);
		assertEquals(m_Device.GetNetPort(), status.serverPort);
		m_Server.RequestUsersItem();
		byte[] users = Next(m_Replies.m_Info);
		// The first little-endian int is the client count, here 1, and the first NET_CLIENT_INFO
		// follows at offset 4.
		assertEquals(1, ServerTool.le_byteArray2int(users, 0));
		// trim removes the NUL padding after the user name, since String.trim strips characters up
		// to the space.
		assertEquals("guest", new String(com.beldevo.server.dvr3.NET_CLIENT_INFO.deserialize(users, 4).User).trim());
	}

	/** The reply to a get of one item, skipping the PTZ items that the login asks for. */
	byte[] GetItem(int iItem) throws Exception
	{
		// Blocks that are not the reply to this get may also arrive on m_Blocks, so the loop below
		// skips them.
		m_Server.RequestConfigureItemParams(new java.util.ArrayList<Integer>(java.util.List.of(iItem)), false);
		byte[] block;
		do
			block = Next(m_Replies.m_Blocks);
		while (ServerTool.le_byteArray2int(block, 4) != 1 || (block[16] & 0xff | (block[17] & 0xff) << 8) != iItem);
		return block;
	}

	/** deviceName of the DEVICE_CONFIG after the block head and one item head. */
	static String Name(byte[] block)
	{
		// Offset 48 is a 16-byte block head, a 12-byte item head and 20 bytes into the struct; 68
		// bytes are read and cut at the first NUL.
		return new String(block, 16 + 12 + 20, 68).split("\0")[0];
	}

	@Test
	public void ipcLoginAndLiveKeyFrame() throws Exception
	{
		Connect("IPC", "1234");
		assertEquals(71, (int) Next(m_Replies.m_Responses));
		// The IPC test asks for channel 1 here and expects the picture of channel 0.
		m_Server.setChannel(1, false, true);
		AssertTestPicture(Next(m_Replies.m_KeyFrames), 0);
	}

	@Test
	public void wrongPasswordIsRefusedWithCode2() throws Exception
	{
		for (String strKind : new String[] { "DVR3", "IPC" })
		{
			// Reset so a code left by an earlier test cannot satisfy the check.
			GlobalUnit.iErrorCode = 0;
			Connect(strKind, "wrong");
			assertEquals(strKind, 70, (int) Next(m_Replies.m_Responses));
			assertEquals(strKind, 2, GlobalUnit.iErrorCode);
			// Tears down after each kind so the second iteration connects to a new device.
			tearDown();
		}
	}

	/** A link the device resets is reported broken (code 6) at once. */
	@Test
	public void resetLinkIsReportedBroken() throws Exception
	{
		try (ServerSocket device = new ServerSocket(0))
		{
			// A bare ServerSocket on a free port accepts the link but never answers; ConnectServer
			// must still return true once TCP connects.
			m_Server = new Server_DVR3(m_Replies);
			assertTrue(m_Server.ConnectServer("127.0.0.1", device.getLocalPort(), device.getLocalPort(), "admin", "1234", 20));
			Socket link = device.accept();
			// Linger 0 makes close send a TCP reset instead of a normal close, and the client must
			// report 6 within five seconds.
			link.setSoLinger(true, 0);
			link.close();
			assertEquals(6, (int) m_Replies.m_Responses.poll(5, TimeUnit.SECONDS));
		}
	}

	void Connect(String strKind, String strPassword) throws Exception
	{
		Connect(strKind, "admin", strPassword);
	}

	void Connect(String strKind, String strUser, String strPassword) throws Exception
	{
		// The device accepts admin with 1234 and reports 4 channels; the extra guest account uses
		// 5678.
		m_Device = new DeviceStandIn(strKind, 0, "admin", "1234", 4);
		m_Device.AddAccount("guest:5678:40");
		m_Device.start();
		m_Server = strKind.equals("DVR3") ? new Server_DVR3(m_Replies) : new Server_NewIPC(m_Replies);
		int iPort = m_Device.GetNetPort();
		// The device's net port is passed as both ports.
		assertTrue(m_Server.ConnectServer("127.0.0.1", iPort, iPort, strUser, strPassword, 20));
	}

	/** The frame decodes to the stand-in's 352x288 picture, whose background brightness tells the channel. */
	static void AssertTestPicture(FrameAtom frame, int ch)
	{
		assertTrue(frame.m_bKeyFrame);
		// Decodes into the buffers of a 352x288 YUV420J picture.
		Picture pic = new H264Decoder().decodeFrame(ByteBuffer.wrap(frame.m_iFrameBuffer, 0, frame.m_iFrameLen),
				Picture.create(352, 288, ColorSpace.YUV420J).getData());
		assertNotNull(pic);
		assertEquals(352, pic.getWidth());
		// Luma at pixel (4, 4) must be 60 + 20 * ch in jcodec's signed form, within 6; channel 2
		// gives 100, stored as -28.
		assertEquals(60 + 20 * ch - 128, pic.getPlaneData(0)[4 * 352 + 4], 6);
	}

	static <T> T Next(BlockingQueue<T> queue) throws InterruptedException
	{
		// poll returns null on timeout, which fails with the message below.
		T value = queue.poll(15, TimeUnit.SECONDS);
		assertNotNull("no reply from the stand-in", value);
		return value;
	}

	static class Replies extends ServerReplies
	{
		final BlockingQueue<Integer> m_Responses = new LinkedBlockingQueue<Integer>();
		final BlockingQueue<FrameAtom> m_KeyFrames = new LinkedBlockingQueue<FrameAtom>();
		final BlockingQueue<byte[]> m_Sections = new LinkedBlockingQueue<byte[]>();
		final BlockingQueue<byte[]> m_Info = new LinkedBlockingQueue<byte[]>();
		final BlockingQueue<byte[]> m_Blocks = new LinkedBlockingQueue<byte[]>();
		final BlockingQueue<Boolean> m_Results = new LinkedBlockingQueue<Boolean>();

		public void Server_Response(int iResponse, NewServerBase server) { m_Responses.add(iResponse); }
		public void Server_VideoData(FrameAtom frame, NewServerBase server)
		{
			// Only key frames are queued, each as a clone.
			if (frame.m_bKeyFrame)
				m_KeyFrames.add(frame.clone());
		}
		public void ReplyDeviceData(int requestId, byte[] data, int lenght)
		{
			// Request id 2 carries search sections and the two other ids the information replies;
			// replies with any other id are dropped.
			if (requestId == 2)
				m_Sections.add(data);
			else if (requestId == 393219 || requestId == 393223)
				m_Info.add(data);
		}
		/**
		 * Enter and save results share m_Results and are read in the order the requests were sent.
		 */
		public void Server_EnterConfigureResult(boolean result) { m_Results.add(result); }
		public void Server_QueryConfigureParams(byte[] data, int lenght) { m_Blocks.add(data); }
		public void Server_SaveConfigureResult(boolean result) { m_Results.add(result); }
	}
}
