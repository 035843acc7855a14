/*
 * Runs Server_DVR4 against a local DVR4 DeviceStandIn and checks what reaches its ServerReplies
 * delegate. Every callback pushes onto m_Replies, or m_Frames for video, and Next takes them in
 * arrival order. Each test therefore reads replies in exactly the order the server delivers them,
 * and an extra or missing reply shifts every later check. The tests cover saving the device name
 * through a config block, searching and playing recordings, and the network-status and online-user
 * replies.
 */
package com.beldevo.ui.configure.dvr4;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.beldevo.server.FrameAtom;
import com.beldevo.server.NewServerBase;
import com.beldevo.server.ServerReplies;
import com.beldevo.server.ServerTool;
import com.beldevo.server.dvr4.Server_DVR4;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import stubs.device.DeviceStandIn;

/** Server_DVR4's settings, information and playback requests against the DVR4 stand-in. */
@RunWith(RobolectricTestRunner.class)
public class Server_DVR4DeviceDataTest
{
	private DeviceStandIn m_Device;
	private Server_DVR4 m_Server;
	/**
	 * Holds response codes, request ids with their data, configure results and the "save" marker.
	 * A blocking queue lets the test thread wait for the server's callbacks.
	 */
	private final BlockingQueue<Object> m_Replies = new LinkedBlockingQueue<Object>();
	private final BlockingQueue<FrameAtom> m_Frames = new LinkedBlockingQueue<FrameAtom>();

	@Before
	public void setUp() throws Exception
	{
		m_Device = new DeviceStandIn("DVR4", 0, "admin", "123", 4);
		m_Device.start();
		m_Server = new Server_DVR4(new Delegate());
		m_Server.ConnectServer("127.0.0.1", m_Device.GetNetPort(), 0, "admin", "123", 20);
		// The connection must first yield response 71. Every later Next assumes this reply has
		// already been taken.
		assertEquals(71, Next());
	}

	@After
	public void tearDown()
	{
		m_Server.DisConnectServer();
		m_Device.stop();
	}

	@Test
	public void savedDeviceNameComesBackOnTheNextGet() throws Exception
	{
		m_Server.RequestEnterConfigure();
		// The configure result arrives as a Boolean through Server_EnterConfigureResult.
		assertEquals(true, Next());

		DVR4_TVT_DEVICE_CONFIG config = GetDeviceConfig();
		assertEquals(m_Device.Name(), Text(config.deviceName));

		// the block as BasicConfigure_DVR4.SaveGeneral builds it
		ServerTool.le_byteArray2Array("Hall".getBytes(), config.deviceName, 0);
		DVR4_TVT_CONFIG_BLOCK_HEAD block = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		block.ItemNum = 1;
		block.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		DVR4_TVT_CONFIG_ITEM_HEAD item = new DVR4_TVT_CONFIG_ITEM_HEAD();
		item.itemID = 258;
		item.num = 1;
		item.subLen = item.len = DVR4_TVT_DEVICE_CONFIG.GetStructSize();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// A leading zero int comes before the block, as in SaveBlockRoundTripTest. netcfgver is
		// left unset here.
		dos.writeInt(0);
		dos.write(block.serialize());
		dos.write(item.serialize());
		dos.write(config.serialize());
		m_Server.RequestSaveConfigureItemParams(baos.toByteArray(), baos.size(), 29);
		// The delegate reports a save as the marker "save" followed by its result, so two Next
		// calls consume it.
		assertEquals("save", Next());
		assertEquals(true, Next());

		assertEquals("Hall", Text(GetDeviceConfig().deviceName));
	}

	@Test
	public void recordSearchListsTheChannelsRecordingsAndPlaysOne() throws Exception
	{
		Calendar day = Calendar.getInstance();
		// Minutes 0 to 1439 cover the whole day for channel 1.
		m_Server.RequestData(88, RecordQuery(1, day, 0, 24 * 60 - 1));
		assertEquals(2, Next());
		byte[] data = (byte[]) Next();
		// Two file-info structs arrive back to back, the second at offset 552.
		DVR4_TVT_REC_FILE_INFO first = DVR4_TVT_REC_FILE_INFO.deserialize(data, 0);
		DVR4_TVT_REC_FILE_INFO second = DVR4_TVT_REC_FILE_INFO.deserialize(data, 552);
		assertEquals(1, first.channel);
		assertEquals(8, first.localStartTime.hour);
		assertEquals(15, first.localStartTime.minute);
		assertEquals(20, second.localStartTime.hour);

		m_Server.RequestData(88, RecordQuery(1, day, 2 * 60, 3 * 60));
		// A window from 02:00 to 03:00 is answered with id 1033 and no data. Next maps that to
		// null.
		assertEquals(1033, Next());
		assertNull(Next());

		// play the first one: DVR4_TVT_DOWNLOAD_RECORD {play, playTime, bSynchro, channelNum, streamType[64]}
		ByteBuffer play = ByteBuffer.allocate(280).order(ByteOrder.LITTLE_ENDIAN);
		play.putInt(0).put(first.localStartTime.serialize()).putShort((short) 0).putShort((short) 1);
		// An absolute put writes at offset 28 without moving the buffer position; the rest of the
		// 280 bytes stay zero.
		play.putInt(24 + 4, 1);
		m_Server.RequestData(94, play.array());
		// Waits up to 10 seconds for the first playback frame through Server_VideoData.
		FrameAtom frame = m_Frames.poll(10, TimeUnit.SECONDS);
		assertEquals(1, frame.m_iFrameChannel);
		assertTrue(frame.m_bKeyFrame);
		// The first frame must be a key frame on the requested channel, stamped with the file's
		// start time and tagged with the server's current DVR4 stream id.
		assertEquals(first.localStartTime.GetTime(), frame.m_lFrameTimeStamp);
		assertEquals(m_Server.m_iDVR4StreamID, frame.m_iStreamID);
	}

	@Test
	public void networkStatusAndOnlineUsersParseWithTheUiStructs() throws Exception
	{
		m_Server.RequestNetworkItem();
		assertEquals(113, Next());
		DVR4_TVT_NETWORK_STATUS status = DVR4_TVT_NETWORK_STATUS.deserialize((byte[]) Next(), 0);
		// Masking with 0xffff reads each port as an unsigned 16-bit value before comparing.
		assertEquals(m_Device.GetHttpPort(), status.httpPort & 0xffff);
		assertEquals(m_Device.GetNetPort(), status.dataPort & 0xffff);
		assertEquals("127.0.0.1", Text(status.ethernet[0].IPv4.IP));

		m_Server.RequestUsersItem();
		assertEquals(114, Next());
		byte[] users = (byte[]) Next();
		// The reply holds back-to-back structs. Length divided by struct size gives one user,
		// matching the test's own admin login from 127.0.0.1.
		assertEquals(1, users.length / DVR4_TVT_ONLINE_USERS.GetStructSize());
		DVR4_TVT_ONLINE_USERS user = DVR4_TVT_ONLINE_USERS.deserialize(users, 0);
		assertEquals("admin", Text(user.name));
		assertEquals("127.0.0.1", Text(user.networkAddr));
	}

	/**
	 * Requests item 258 and parses the reply as a block head (16 bytes), one item head (12), then
	 * the struct. The reply comes through Server_QueryConfigureParams cut to its length.
	 */
	DVR4_TVT_DEVICE_CONFIG GetDeviceConfig() throws Exception
	{
		ArrayList<Integer> items = new ArrayList<Integer>(Arrays.asList(258));
		m_Server.RequestConfigureItemParams(items, false);
		byte[] data = (byte[]) Next();
		// the order BasicConfigure_DVR4.Base_QueryConfigureParams reads
		assertEquals(1, DVR4_TVT_CONFIG_BLOCK_HEAD.deserialize(data, 0).ItemNum);
		DVR4_TVT_CONFIG_ITEM_HEAD item = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(data, 16);
		assertEquals(258, item.itemID);
		return DVR4_TVT_DEVICE_CONFIG.deserialize(Arrays.copyOfRange(data, 28, 28 + item.len), 0);
	}

	/** DVR4_TVT_GET_RECORD for one channel, minutes from..to of the day. */
	static byte[] RecordQuery(int ch, Calendar day, int from, int to) throws Exception
	{
		ByteBuffer query = ByteBuffer.allocate(228).order(ByteOrder.LITTLE_ENDIAN);
		query.putShort((short) 0).putShort((short) 1);
		for (int minute : new int[] { from, to })
		{
			DVR4_TVT_LOCAL_TIME time = new DVR4_TVT_LOCAL_TIME();
			time.year = (short) day.get(Calendar.YEAR);
			// Calendar months count from 0; the device struct's months count from 1.
			time.month = (short) (day.get(Calendar.MONTH) + 1);
			time.mday = (short) day.get(Calendar.DAY_OF_MONTH);
			// Minutes of the day split into hour and minute; for example, 1439 gives 23:59.
			time.hour = (short) (minute / 60);
			time.minute = (short) (minute % 60);
			query.put(time.serialize());
		}
		for (int i = 0; i < 32; i++)
			query.putInt(-1);
		// An absolute put marks byte 164 + ch without moving the buffer position.
		query.put(164 + ch, (byte) 1);
		return query.array();
	}

	Object Next() throws InterruptedException
	{
		Object reply = m_Replies.poll(10, TimeUnit.SECONDS);
		assertTrue("no reply", reply != null);
		// A null-data reply is queued as an empty byte[][] because a LinkedBlockingQueue rejects
		// null. Next turns it back into null so tests can assertNull.
		return reply instanceof byte[][] ? null : reply;
	}

	static String Text(byte[] b)
	{
		// Cuts at the first NUL, so bytes after the text in a fixed-size field are dropped. Uses
		// the platform charset.
		return new String(b).split("\0")[0];
	}

	class Delegate extends ServerReplies
	{
		public void Server_Response(int iResponse, NewServerBase mServerClient) { m_Replies.add(iResponse); }
		/**
		 * A clone of each frame is queued, so the test reads a copy taken at callback time.
		 */
		public void Server_VideoData(FrameAtom frame, NewServerBase mServerClient) { m_Frames.add(frame.clone()); }
		public void ReplyDeviceData(int requestId, byte[] data, int lenght)
		{
			m_Replies.add(requestId);
			// The data array is queued as given. Server_QueryConfigureParams below instead copies
			// only the first lenght bytes.
			m_Replies.add(data == null ? new byte[0][] : data);
		}
		public void Server_EnterConfigureResult(boolean result) { m_Replies.add(result); }
		public void Server_QueryConfigureParams(byte[] data, int lenght) { m_Replies.add(Arrays.copyOf(data, lenght)); }
		public void Server_SaveConfigureResult(boolean result) { m_Replies.add("save"); m_Replies.add(result); }
	}
}
