/*
 * Checks how PlaybackViewLayout turns a device's search reply into its m_RecordList, for a DVR4
 * server and a DVR3 server. A helper builds a layout whose parent MainViewLayout holds the server
 * and starts a search over one day. Each test then feeds ReplyDeviceData hand-built little-endian
 * records and compares the listed channel, start and end. Times are whole seconds from Calendar in
 * the default zone, so the DVR4 local-time structs and the DVR3 second counts must agree with
 * Seconds. A fresh search followed by a reply with no data must leave the list empty.
 */
package com.beldevo.ui;

import static org.junit.Assert.assertEquals;

import com.beldevo.server.NewServerBase;
import com.beldevo.server.dvr3.Server_DVR3;
import com.beldevo.server.dvr4.Server_DVR4;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_LOCAL_TIME;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_REC_FILE_INFO;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.Calendar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The rule that turns a device's search reply into the listed recordings. */
@RunWith(RobolectricTestRunner.class)
public class PlaybackViewLayoutTest
{
	/**
	 * Seconds since the epoch at the given hour of a fixed day, in the default zone. clear() first
	 * zeroes minutes, seconds and milliseconds, so the value is exact to the hour. Calendar months
	 * count from 0, so 11 here matches month 12 in Local.
	 */
	static int Seconds(int iHour)
	{
		Calendar c = Calendar.getInstance();
		c.clear();
		c.set(2026, 11, 17, iHour, 0, 0);
		return (int)(c.getTimeInMillis() / 1000);
	}

	/**
	 * The server type is set on the server before the layout is built. Search then spans hour 0 to
	 * hour 23, so the replies fed afterwards are taken as answers to that search.
	 */
	static PlaybackViewLayout Searching(NewServerBase iServer, int iType)
	{
		iServer.m_iServerType = iType;
		MainViewLayout iParent = new MainViewLayout(null, RuntimeEnvironment.getApplication());
		iParent.SetServerBase(iServer);
		PlaybackViewLayout iLayout = new PlaybackViewLayout(RuntimeEnvironment.getApplication(), iParent, 4, "00-00-00-00-00");
		iLayout.Search(1, Seconds(0), Seconds(23));
		return iLayout;
	}

	/**
	 * DVR4 local time at the given hour, with minute and second left unset. The month counts from
	 * 1 here, unlike the Calendar in Seconds.
	 */
	static DVR4_TVT_LOCAL_TIME Local(int iHour)
	{
		DVR4_TVT_LOCAL_TIME t = new DVR4_TVT_LOCAL_TIME();
		t.year = 2026;
		t.month = 12;
		t.mday = 17;
		t.hour = (short)iHour;
		return t;
	}

	static void AssertRecord(PlaybackViewLayout iLayout, int i, int iChannel, int iStartHour, int iEndHour)
	{
		assertEquals(iChannel, iLayout.m_RecordList.get(i).m_iChannel);
		assertEquals(Seconds(iStartHour), iLayout.m_RecordList.get(i).m_iStartTime);
		assertEquals(Seconds(iEndHour), iLayout.m_RecordList.get(i).m_iEndTime);
	}

	@Test
	public void dvr4RecordsAreListedOnePerFileInfo() throws Exception
	{
		PlaybackViewLayout iLayout = Searching(new Server_DVR4(null), 8);
		// Each record takes one full struct size. position() is set per record, so every record
		// starts aligned even if the fields written fall short of the struct.
		int iSize = DVR4_TVT_REC_FILE_INFO.GetStructSize();
		ByteBuffer b = ByteBuffer.allocate(2 * iSize).order(ByteOrder.LITTLE_ENDIAN);
		for (int i = 0; i < 2; i++)
		{
			b.position(i * iSize);
			b.putShort((short)1).putShort((short)0).putShort((short)0).putShort((short)0);
			b.putInt(i).putInt(1).putInt(0).putInt(0x2000000).putInt(0).putInt(1).putInt(1000);
			// Record i runs from hour 8+i to hour 9+i, so the expected list is 8 to 9, then 9 to
			// 10, both on channel 1.
			b.put(Local(8 + i).serialize()).put(Local(9 + i).serialize());
		}
		iLayout.ReplyDeviceData(2, b.array(), 0);
		assertEquals(2, iLayout.m_RecordList.size());
		AssertRecord(iLayout, 0, 1, 8, 9);
		AssertRecord(iLayout, 1, 1, 9, 10);

		iLayout.Search(1, Seconds(0), Seconds(1));
		// After a fresh Search, a reply with this id and null data must clear the earlier results
		// rather than keep them.
		iLayout.ReplyDeviceData(1033, null, 0);
		assertEquals(0, iLayout.m_RecordList.size());
	}

	@Test
	public void dvr3SectionsAreListed()
	{
		PlaybackViewLayout iLayout = Searching(new Server_DVR3(null), 6);
		ByteBuffer b = ByteBuffer.allocate(16 + 8).order(ByteOrder.LITTLE_ENDIAN);
		// DVR3 section: two ints, then start and end as plain seconds. The listed times must equal
		// these values exactly. The buffer keeps 8 spare bytes past the 16 written.
		b.putInt(1).putInt(1).putInt(Seconds(8)).putInt(Seconds(9));
		iLayout.ReplyDeviceData(1, b.array(), 0);
		assertEquals(1, iLayout.m_RecordList.size());
		AssertRecord(iLayout, 0, 1, 8, 9);

		iLayout.Search(1, Seconds(0), Seconds(1));
		iLayout.ReplyDeviceData(0, null, 0);
		assertEquals(0, iLayout.m_RecordList.size());
	}
}
