/*
 * Works across threads. The UI thread builds the controls and reacts to taps, while replies and
 * frames arrive through ReplyDeviceData, Server_OnVideoData and Server_VideoHeader, the search
 * reply on the network thread. Search sends a request and sets m_bSearching; the reply is parsed
 * into a new list and passed through m_iMessageHandle to UpdateRecordList on the main looper. Play
 * stops any current stream, readies the VideoView, requests the recording and schedules
 * m_CheckStream. Frames for the playing channel are fed to the player and acknowledged, and Stop
 * sends the stop request and releases the player.
 */
package com.beldevo.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.AbsoluteLayout;

import com.provisionhd.hd.R;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.NewServerBase;
import com.beldevo.server.ServerTool;
import com.beldevo.server.dvr3.DVR3_NET_DATA_SEARCH;
import com.beldevo.server.dvr3.DVR3_NET_SECTION_INFO;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.ShowAndChooseTimeDialogView;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_DOWNLOAD_RECORD;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_DOWNLOAD_TYPE;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_GET_RECORD;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_LOCAL_TIME;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_REC_FILE_INFO;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Playback of the recordings on the device: choose a channel and a time span, search, pick one
 * of the found recordings to play it in a VideoView, stop. DVR3 (server type 6) searches with
 * 1281 and plays with 1282/1287; DVR4 (type 8) searches with 88 and plays with 94/97.
 */
public class PlaybackViewLayout extends BaseAbsoluteLayout
{
	/**
	 * The one message m_iMessageHandle handles: refresh the record list on the main thread.
	 */
	static final int MSG_UPDATE_LIST = 1;
	/**
	 * Milliseconds after Play before m_CheckStream asks why no frame has come.
	 */
	static final int STREAM_CHECK_TIME = 5000;

	/** One found recording: a channel and its span in seconds since 1970. */
	static class RecordItem
	{
		int m_iChannel;
		int m_iStartTime;
		int m_iEndTime;

		RecordItem(int iChannel, int iStartTime, int iEndTime)
		{
			m_iChannel = iChannel;
			m_iStartTime = iStartTime;
			m_iEndTime = iEndTime;
		}
	}

	private MainViewLayout m_iParent = null;
	private int m_iChannelCount = 0;
	private String m_strMac = "";
	private Spinner m_iChannelSpinner = null;
	private ShowAndChooseTimeDialogView m_iStartTimeView = null;
	private ShowAndChooseTimeDialogView m_iEndTimeView = null;
	private ListView m_iRecordListView = null;
	private ArrayAdapter<String> m_iRecordAdapter = null;
	private VideoView m_iPlayer = null;
	ArrayList<RecordItem> m_RecordList = new ArrayList<RecordItem>();
	private boolean m_bSearching = false;
	boolean m_bPlaying = false;
	private boolean m_bReceiveFrame = false;
	/**
	 * Channel of the current stream, or -1 when there is none. Frames and headers for other
	 * channels are dropped.
	 */
	private int m_iPlayChannel = -1;
	/**
	 * DVR3 stream id. Each Play raises it and Stop sends it again, so the stop names the same
	 * stream as the play.
	 */
	private int m_iStreamID = 0;
	private Handler m_iMessageHandle = null;

	public PlaybackViewLayout(Context context, MainViewLayout iParent, int iChannelCount, String strMac)
	{
		super(context);
		m_iParent = iParent;
		m_iChannelCount = iChannelCount;
		m_strMac = strMac;
		// Bound to the main looper so that replies from the network thread touch the list view
		// only on the UI thread.
		m_iMessageHandle = new Handler(Looper.getMainLooper())
		{
			@Override
			public void handleMessage(Message message)
			{
				if(message.what == MSG_UPDATE_LIST)
				{
					UpdateRecordList();
				}
			}
		};
	}

	public void SetupLayout()
	{
		int iWidth = getLayoutParams().width;
		int iHeight = getLayoutParams().height;
		// Row height is a tenth of the height but at least 40 px, so a height of 600 gives 60 and
		// 300 gives 40.
		int iRowHeight = Math.max(iHeight / 10, 40);
		int iGap = 4;
		int iLabelWidth = iWidth / 10;
		// With a width of 1000, labels are 100 wide, time fields 200 and the list 333. The start
		// label sits at 333 with its field at 433, the end label at 637 with its field at 737, and
		// the search button starts at 941 with 55 px of width.
		int iTimeWidth = iWidth * 3 / 10 - iLabelWidth;
		int iListWidth = iWidth / 3;

		setBackgroundColor(Color.DKGRAY);

		// channel, start and end of the span, search
		AddTextViewToLayOut(getContext(), this, getContext().getString(R.string.Configure_Channel), iLabelWidth, iRowHeight, iGap, iGap, 1);
		ArrayList<String> iChannels = new ArrayList<String>();
		for(int i = 0; i < m_iChannelCount; i++)
		{
			iChannels.add(getContext().getString(R.string.MediaPlayer_CH).trim() + (i + 1));
		}
		m_iChannelSpinner = new Spinner(getContext());
		m_iChannelSpinner.setAdapter(new ArrayAdapter<String>(getContext(), android.R.layout.simple_spinner_item, iChannels));
		addView(m_iChannelSpinner, new AbsoluteLayout.LayoutParams(iListWidth - iLabelWidth - iGap * 2, iRowHeight, iLabelWidth + iGap, iGap));

		int iLeft = iListWidth;
		AddTextViewToLayOut(getContext(), this, getContext().getString(R.string.Start), iLabelWidth, iRowHeight, iLeft, iGap, 1);
		m_iStartTimeView = AddShowAndChooseTimeViewToLayout(getContext(), this, iTimeWidth, iRowHeight, iLeft + iLabelWidth, iGap, 1);
		iLeft += iLabelWidth + iTimeWidth + iGap;
		AddTextViewToLayOut(getContext(), this, getContext().getString(R.string.Playback_End), iLabelWidth, iRowHeight, iLeft, iGap, 1);
		m_iEndTimeView = AddShowAndChooseTimeViewToLayout(getContext(), this, iTimeWidth, iRowHeight, iLeft + iLabelWidth, iGap, 1);
		iLeft += iLabelWidth + iTimeWidth + iGap;

		// the span starts today at 00:00 and ends now
		int[] iStart = m_iStartTimeView.GetDateAndTimeArray().clone();
		iStart[3] = 0;
		iStart[4] = 0;
		iStart[5] = 0;
		m_iStartTimeView.SetData(iStart);

		Button iSearchButton = AddButtonToLayout(getContext(), this, getContext().getString(R.string.Playback_Search),
				iWidth - iLeft - iGap, iRowHeight, iLeft, iGap, 1);
		iSearchButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				SearchResponse();
			}
		});

		// found recordings on the left, the player on the right
		int iTop = iRowHeight + iGap * 2;
		m_iRecordAdapter = new ArrayAdapter<String>(getContext(), android.R.layout.simple_list_item_1, new ArrayList<String>());
		m_iRecordListView = AddListViewToLayout(getContext(), this, iListWidth - iGap * 2, iHeight - iTop - iRowHeight - iGap * 2, iGap, iTop, 1);
		m_iRecordListView.setAdapter(m_iRecordAdapter);
		m_iRecordListView.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				Play(position);
			}
		});

		Button iStopButton = AddButtonToLayout(getContext(), this, getContext().getString(R.string.Playback_Stop),
				iListWidth - iGap * 2, iRowHeight, iGap, iHeight - iRowHeight - iGap, 1);
		iStopButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				Stop();
			}
		});

		m_iPlayer = new VideoView(getContext(), null, m_strMac);
		m_iPlayer.setBackgroundColor(Color.BLACK);
		m_iPlayer.setLayoutParams(new AbsoluteLayout.LayoutParams(iWidth - iListWidth - iGap, iHeight - iTop - iGap, iListWidth, iTop));
		m_iPlayer.SetupLayout();
		addView(m_iPlayer);
	}

	NewServerBase GetServer()
	{
		// Null when there is no parent; every request path checks for that.
		return m_iParent == null ? null : m_iParent.GetServerBase();
	}

	static int SecondsOf(int[] iDate)
	{
		Calendar iCalendar = Calendar.getInstance();
		// clear() drops the current time so unset fields such as milliseconds are zero. Index 1
		// goes straight in as Calendar's 0-based month, and seconds are taken as 0.
		iCalendar.clear();
		iCalendar.set(iDate[0], iDate[1], iDate[2], iDate[3], iDate[4], 0);
		return (int)(iCalendar.getTimeInMillis() / 1000);
	}

	public static DVR4_TVT_LOCAL_TIME LocalTimeOf(int iSeconds)
	{
		Calendar iCalendar = Calendar.getInstance();
		iCalendar.setTimeInMillis(iSeconds * 1000L);
		DVR4_TVT_LOCAL_TIME iTime = new DVR4_TVT_LOCAL_TIME();
		iTime.year = (short)iCalendar.get(Calendar.YEAR);
		// Calendar months are 0-based and the device's are 1-based, hence the +1.
		iTime.month = (short)(iCalendar.get(Calendar.MONTH) + 1);
		iTime.mday = (short)iCalendar.get(Calendar.DAY_OF_MONTH);
		iTime.hour = (short)iCalendar.get(Calendar.HOUR_OF_DAY);
		iTime.minute = (short)iCalendar.get(Calendar.MINUTE);
		iTime.second = (short)iCalendar.get(Calendar.SECOND);
		return iTime;
	}

	void SearchResponse()
	{
		// With no channel chosen, the spinner position is -1, which Search rejects.
		Search(m_iChannelSpinner.getSelectedItemPosition(), SecondsOf(m_iStartTimeView.GetDateAndTimeArray()),
				SecondsOf(m_iEndTimeView.GetDateAndTimeArray()));
	}

	/** Asks the device for the recordings of iChannel (0-based) between two times in seconds. */
	void Search(int iChannel, int iStartTime, int iEndTime)
	{
		NewServerBase iServer = GetServer();
		if(iServer == null || iChannel < 0)
		{
			return;
		}
		// Old results are dropped and m_bSearching is set before the request, so ReplyDeviceData
		// accepts only a reply that follows a search.
		m_RecordList.clear();
		m_bSearching = true;
		try
		{
			if(iServer.getServerType() == 8)
			{
				DVR4_TVT_GET_RECORD iRequest = new DVR4_TVT_GET_RECORD();
				// Asks for one channel, marked in channelMask, with every bit of each record-type
				// mask set so that all record types are found.
				iRequest.channelNum = 1;
				iRequest.startTime = LocalTimeOf(iStartTime);
				iRequest.endTime = LocalTimeOf(iEndTime);
				for(int i = 0; i < iRequest.recordTypeMask.length; i++)
				{
					iRequest.recordTypeMask[i] = 0xFFFFFFFF;
				}
				iRequest.channelMask[iChannel] = 1;
				iServer.RequestData(88, iRequest.serialize());
			}
			else
			{
				DVR3_NET_DATA_SEARCH iRequest = SearchStruct(iChannel, iStartTime, iEndTime, 0);
				iServer.RequestSearchData(iRequest.serialize());
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
	}

	static DVR3_NET_DATA_SEARCH SearchStruct(int iChannel, int iStartTime, int iEndTime, int iStreamID)
	{
		DVR3_NET_DATA_SEARCH iRequest = new DVR3_NET_DATA_SEARCH();
		iRequest.streamID = iStreamID;
		// One bit per channel, so channel 2 gives 4. No audio channels are requested, and all
		// record types are wanted.
		iRequest.videoCH = 1L << iChannel;
		iRequest.audioCH = 0l;
		iRequest.startTime = iStartTime;
		iRequest.endTime = iEndTime;
		iRequest.RecordTypeMASK = 0xFFFFFFFF;
		return iRequest;
	}

	/**
	 * The search reply, on the network thread. DVR3 passes the number of DVR3_NET_SECTION_INFO and
	 * the sections, DVR4 the number of DVR4_TVT_REC_FILE_INFO and the records; none found comes as
	 * a null buffer.
	 */
	public void ReplyDeviceData(int iType, byte[] data, int iReadBefore)
	{
		NewServerBase iServer = GetServer();
		if(!m_bSearching || iServer == null)
		{
			return;
		}
		ArrayList<RecordItem> iList = new ArrayList<RecordItem>();
		try
		{
			if(data != null && iServer.getServerType() == 8)
			{
				int iSize = DVR4_TVT_REC_FILE_INFO.GetStructSize();
				// iType carries the record count. Entry i starts at iReadBefore + i*size and is
				// read only if it fits: with iReadBefore 8, size 32, a count of 3 and 90 bytes,
				// entries 0 and 1 (ending at 40 and 72) are read and entry 2 (ending at 104) is
				// not.
				for(int i = 0; i < iType && iReadBefore + (i + 1) * iSize <= data.length; i++)
				{
					DVR4_TVT_REC_FILE_INFO iInfo = DVR4_TVT_REC_FILE_INFO.deserialize(data, iReadBefore + i * iSize);
					// The DVR4 times are divided by 1,000,000 to give the seconds that RecordItem
					// holds.
					iList.add(new RecordItem(iInfo.channel, (int)(iInfo.localStartTime.GetTime() / 1000000),
							(int)(iInfo.localEndTime.GetTime() / 1000000)));
				}
			}
			else if(data != null)
			{
				int iSize = DVR3_NET_SECTION_INFO.GetStructSize();
				for(int i = 0; i < iType && iReadBefore + (i + 1) * iSize <= data.length; i++)
				{
					DVR3_NET_SECTION_INFO iInfo = DVR3_NET_SECTION_INFO.deserialize(data, iReadBefore + i * iSize);
					iList.add(new RecordItem(iInfo.channel, iInfo.startTime, iInfo.endTime));
				}
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		// Cleared here so later replies are ignored until the next Search. Even a failed parse
		// posts the list, so the UI can report that nothing was found.
		m_bSearching = false;
		// A new list is swapped in instead of the old one being filled, so UpdateRecordList on the
		// UI thread never iterates a list this thread is changing.
		m_RecordList = iList;
		m_iMessageHandle.sendEmptyMessage(MSG_UPDATE_LIST);
	}

	/** The DVR4 time conversion reply; the playback asks for none. */
	public void ReplyRemoteData(byte[] data, int iReadBefore)
	{
	}

	void UpdateRecordList()
	{
		if(m_iRecordAdapter == null)
		{
			return;
		}
		SimpleDateFormat iFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		SimpleDateFormat iEndFormat = new SimpleDateFormat("HH:mm:ss");
		String strChannel = getContext().getString(R.string.MediaPlayer_CH).trim();
		m_iRecordAdapter.clear();
		for(RecordItem iItem : m_RecordList)
		{
			// Channels are shown 1-based and the end as a time only: 'CH3' and two spaces, the
			// start date and time, ' - ', then the end time.
			m_iRecordAdapter.add(strChannel + (iItem.m_iChannel + 1) + "  " + iFormat.format(new Date(iItem.m_iStartTime * 1000L))
					+ " - " + iEndFormat.format(new Date(iItem.m_iEndTime * 1000L)));
		}
		m_iRecordAdapter.notifyDataSetChanged();
		// An empty result shows the no-record message; this includes a null reply or a failed
		// parse.
		if(m_RecordList.size() == 0)
		{
			ShowMessageBox(getContext(), getContext().getString(R.string.Playback_No_Record));
		}
	}

	/** Plays the found recording at iIndex from its start. */
	void Play(int iIndex)
	{
		NewServerBase iServer = GetServer();
		if(iServer == null || iIndex < 0 || iIndex >= m_RecordList.size())
		{
			return;
		}
		// Stopping first ends any current stream and cancels a pending check before the new one
		// starts.
		Stop();
		RecordItem iItem = m_RecordList.get(iIndex);
		m_iPlayChannel = iItem.m_iChannel;
		m_iPlayer.setServerBase(iServer);
		m_iPlayer.setVideoChannel(iItem.m_iChannel);
		m_iPlayer.UpdateLayOut();
		// Reset so that the check after STREAM_CHECK_TIME reflects this stream only.
		m_bReceiveFrame = false;
		m_bPlaying = true;
		try
		{
			if(iServer.getServerType() == 8)
			{
				// the device sends no header: the player takes the size from the first key frame
				m_iPlayer.Server_VideoHeader(iItem.m_iChannel, null);
				DVR4_TVT_DOWNLOAD_RECORD iRequest = new DVR4_TVT_DOWNLOAD_RECORD();
				iRequest.downloadType = DVR4_TVT_DOWNLOAD_TYPE.TVT_DOWNLOAD_PLAY;
				iRequest.playTime = LocalTimeOf(iItem.m_iStartTime);
				iRequest.channelNum = 1;
				// streamType is indexed by channel, and playTime is the recording's start.
				iRequest.streamType[iItem.m_iChannel] = 1;
				iServer.RequestData(94, iRequest.serialize());
			}
			else
			{
				// A fresh id for each play lets the acknowledgements and the stop refer to this
				// stream.
				m_iStreamID++;
				iServer.RequestRemoteLiveData(1282, SearchStruct(iItem.m_iChannel, iItem.m_iStartTime, iItem.m_iEndTime, m_iStreamID).serialize());
			}
		}
		catch(IOException e)
		{
			e.printStackTrace();
		}
		// Scheduled for both device types; Stop removes it.
		m_iMessageHandle.postDelayed(m_CheckStream, STREAM_CHECK_TIME);
	}

	/** No frame in time: the DVR3 device tells why (1002 becomes the "system busy" prompt). */
	Runnable m_CheckStream = new Runnable()
	{
		@Override
		public void run()
		{
			NewServerBase iServer = GetServer();
			// Asks only while still playing with no frame received so far.
			if(m_bPlaying && !m_bReceiveFrame && iServer != null)
			{
				iServer.SendGetLastStreamError();
			}
		}
	};

	public void Stop()
	{
		// Cancels a pending check so it can't fire after playback ends.
		m_iMessageHandle.removeCallbacks(m_CheckStream);
		NewServerBase iServer = GetServer();
		if(m_bPlaying && iServer != null)
		{
			try
			{
				if(iServer.getServerType() == 8)
				{
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					// The DVR4 stop sends the server's stream id as a single int, passed through
					// ntohl and written by DataOutputStream in big-endian order.
					dos.writeInt(new ServerTool().ntohl(iServer.m_iDVR4StreamID));
					iServer.RequestData(97, baos.toByteArray());
				}
				else
				{
					// The DVR3 stop repeats the channel and stream id of the play request, with
					// zero times.
					iServer.RequestRemoteLiveData(1287, SearchStruct(m_iPlayChannel, 0, 0, m_iStreamID).serialize());
				}
			}
			catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		// Reset even when no request was sent, so frames that still arrive are dropped.
		m_bPlaying = false;
		m_iPlayChannel = -1;
		if(m_iPlayer != null)
		{
			m_iPlayer.ReleaseResource();
		}
	}

	public void Server_OnVideoData(FrameAtom frame)
	{
		if(m_bPlaying && frame.m_iFrameChannel == m_iPlayChannel)
		{
			m_bReceiveFrame = true;
			m_iPlayer.Server_VideoData(frame);
			NewServerBase iServer = GetServer();
			if(iServer != null)
			{
				// Each accepted frame is acknowledged with the channel bitmask, its frame index
				// and its stream id.
				iServer.OnReplyRemoteLive(1 << m_iPlayChannel, frame.m_iFrameIndex, frame.m_iStreamID);
			}
		}
	}

	public void Server_VideoHeader(int iChannel, BITMAPINFOHEADER header)
	{
		if(m_bPlaying && iChannel == m_iPlayChannel)
		{
			m_iPlayer.Server_VideoHeader(iChannel, header);
		}
	}

	/** Closes the recording file that the player was writing, if any. */
	public void CloseAvi()
	{
		if(m_iPlayer != null && m_iPlayer.getRecordState())
		{
			m_iPlayer.RecordResponse();
		}
	}

	public void Cleanup()
	{
		// Stop runs first, while m_iPlayer still exists; after that the player is released for
		// good and dropped.
		Stop();
		if(m_iPlayer != null)
		{
			m_iPlayer.ReleaseAllResource();
			m_iPlayer = null;
		}
	}
}
