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

import java.nio.ByteBuffer;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.device.DeviceStandIn;

/** DVR3 and IP camera logins and live video against the device stand-in on the loopback. */
@RunWith(RobolectricTestRunner.class)
public class Dvr3IpcLoginTest
{
	private DeviceStandIn m_Device;
	private NewServerBase m_Server;
	private final Replies m_Replies = new Replies();

	@After
	public void tearDown()
	{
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
		m_Server.RequestLive1(1 << 2, false, false);
		FrameAtom frame = Next(m_Replies.m_KeyFrames);
		assertEquals(2, frame.m_iFrameChannel);
		AssertTestPicture(frame, 2);
	}

	@Test
	public void ipcLoginAndLiveKeyFrame() throws Exception
	{
		Connect("IPC", "1234");
		assertEquals(71, (int) Next(m_Replies.m_Responses));
		m_Server.setChannel(1, false, true);
		AssertTestPicture(Next(m_Replies.m_KeyFrames), 0);
	}

	@Test
	public void wrongPasswordIsRefusedWithCode2() throws Exception
	{
		for (String strKind : new String[] { "DVR3", "IPC" })
		{
			GlobalUnit.iErrorCode = 0;
			Connect(strKind, "wrong");
			assertEquals(strKind, 70, (int) Next(m_Replies.m_Responses));
			assertEquals(strKind, 2, GlobalUnit.iErrorCode);
			tearDown();
		}
	}

	void Connect(String strKind, String strPassword) throws Exception
	{
		m_Device = new DeviceStandIn(strKind, 0, "admin", "1234", 4);
		m_Device.start();
		m_Server = strKind.equals("DVR3") ? new Server_DVR3(m_Replies) : new Server_NewIPC(m_Replies);
		int iPort = m_Device.GetNetPort();
		assertTrue(m_Server.ConnectServer("127.0.0.1", iPort, iPort, "admin", strPassword, 20));
	}

	/** The frame decodes to the stand-in's 352x288 picture, whose background brightness tells the channel. */
	static void AssertTestPicture(FrameAtom frame, int ch)
	{
		assertTrue(frame.m_bKeyFrame);
		Picture pic = new H264Decoder().decodeFrame(ByteBuffer.wrap(frame.m_iFrameBuffer, 0, frame.m_iFrameLen),
				Picture.create(352, 288, ColorSpace.YUV420J).getData());
		assertNotNull(pic);
		assertEquals(352, pic.getWidth());
		assertEquals(60 + 20 * ch - 128, pic.getPlaneData(0)[4 * 352 + 4], 6);
	}

	static <T> T Next(BlockingQueue<T> queue) throws InterruptedException
	{
		T value = queue.poll(15, TimeUnit.SECONDS);
		assertNotNull("no reply from the stand-in", value);
		return value;
	}

	static class Replies implements NewServerBaseInterface
	{
		final BlockingQueue<Integer> m_Responses = new LinkedBlockingQueue<Integer>();
		final BlockingQueue<FrameAtom> m_KeyFrames = new LinkedBlockingQueue<FrameAtom>();

		public void Server_Response(int iResponse, NewServerBase server) { m_Responses.add(iResponse); }
		public void Server_VideoData(FrameAtom frame, NewServerBase server)
		{
			if (frame.m_bKeyFrame)
				m_KeyFrames.add(frame.clone());
		}
		public void Server_VideoHeader(int iChannel, BITMAPINFOHEADER bitmapInfo, NewServerBase server) {}
		public void Server_AudioHeader(int iChannel, WAVEFORMATEX waveFormat) {}
		public void Server_AudioData(FrameAtom frame) {}
		public void Server_TalkHeader(WAVEFORMATEX waveFormat) {}
		public void Server_TalkData(FrameAtom frame) {}
		public void ReplyServerEncodeCheck(byte[] data, int lenght) {}
		public void MailTestReplied(byte[] data) {}
		public void Server_CheckEmailResult(boolean result) {}
		public void ReplyRemoteData(byte[] data, int lenght) {}
		public void PopupSDCardFail() {}
		public void PopupSDCardSucc() {}
		public void setM_iUpgradePercent(int percent) {}
		public void ReplyDeviceData(int requestId, byte[] data, int lenght) {}
		public void FTPTestReplied(byte[] data) {}
		public void Server_EnterConfigureResult(boolean result) {}
		public void Server_QueryConfigureParams(byte[] data, int lenght) {}
		public void Server_SaveConfigureResult(boolean result) {}
		public void FormatSDCardReplyPercent(int percent) {}
		public void FormatSDCardFail() {}
		public void RequestTalkResult(boolean result) {}
		public void Server_CloseBadPixelCheckProgressDialog(int channel) {}
	}
}
