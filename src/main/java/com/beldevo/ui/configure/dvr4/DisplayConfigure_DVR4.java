/*
 * A display settings page with two tabs, audio and video, both built from one live-channel
 * configuration fetched from and saved back to m_iParent. SetupLayout builds the bottom tab bar,
 * requests the configuration and shows a progress view. When the reply reaches
 * Base_QueryConfigureParams, each item is handed to OnConfigureCommand, which stores the parsed
 * configuration in m_iChannelConfig and signals m_Handler. The handler then builds or refreshes
 * whichever page m_iLastMenuID names. The audio and video builders both read m_iChannelConfig, so
 * they depend on a configuration having been parsed first. Saving copies the edited widget values
 * into that same object and sends it back as a one-item block.
 */
package com.beldevo.ui.configure.dvr4;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.WheelVideoView;
import com.beldevo.skin.WheelView;
import com.beldevo.ui.ViewPositionDefine;
import com.beldevo.ui.configure.BaseConfigure;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

public class DisplayConfigure_DVR4 extends BaseConfigure {

	/**
	 * Each split-mode value equals its pane count and doubles as the view id of its mode button,
	 * so a click passes the mode number straight to DisModeResponse.
	 */
	static final int DISMODE_ONE			= 1;
	static final int DISMODE_FOUR			= 4;
	static final int DISMODE_SIX 			= 6;
	static final int DISMODE_EIGHT			= 8;
	static final int DISMODE_NINE 			= 9;
	static final int DISMODE_THIRDTEEN		= 13;
	static final int DISMODE_SIXTEEN		= 16;
	
	/**
	 * Tab tags and the values of m_iLastMenuID; since m_iLastMenuID starts at 0, the audio page is
	 * the one the handler builds first.
	 */
	static final int DISPLAY_AUDIO = 0;
	static final int DISPLAY_VIDEO = 1;
	
	/**
	 * Margins in pixels on a 1280x800 reference screen, scaled to the real view size in
	 * SetupLayout.
	 */
	final static int LEFT_MARGIN	 = 5;
	final static int TOP_MARGIN		 = 5;
	private int m_iLayoutHeight;
	/*参数定义*/
	private DVR4_TVT_LIVE_CHNN_CONFIG m_iChannelConfig = null;
	 
	/*界面控件*/
	private CMSMenuBar m_iBottomTabBar = null;
	private AbsoluteLayout m_iBaseViewLayout = null;
	private AbsoluteLayout m_iVideoLayout = null;
	private ImageButton[] m_pSpliModeBtn = null;
	private WheelVideoView[] m_pWheelView = null;
	private WheelView m_pTestWheel = null;
	private ImageButton m_iDisModeOne = null;
	private ImageButton m_iDisModeFour = null;
	private ImageButton m_iDisModeSix = null;
	private ImageButton m_iDisModeEight = null;
	private ImageButton m_iDisModeNine = null;
	private ImageButton m_iDisModeThirteen = null;
	private ImageButton m_iDisModeSixteen = null;
	/**
	 * Last mode passed to DisModeResponse; SaveVideo writes it into the configuration, so it must
	 * be set by showing the video page before a video save.
	 */
	private int m_iDisModeIndex = -1;
	/*处理变量*/
	private int m_iLastMenuID = 0;
	
	private UICheckBox m_pAudioEnable = null;
	private UICheckBox[] m_pAudioChannel = null;
	private SeekBar m_pAudioVolumn = null;
	private TextView m_pAudioVolumnNum = null;
	
	private Context mContext;
	
	private int m_iTopMargin;
	private int m_iLeftMargin;
	private int m_iViewWidth;
	private int m_iViewHeight;
	
	
	public DisplayConfigure_DVR4(Context context, String strTitle) {
		super(context, strTitle);
		mContext = context;
	}
	
	/**
	 * Asks the parent for only the live-channel item; passing true, as DefaultResponse does,
	 * requests its default values.
	 */
	private void QueryConfigureItem(boolean bDefaultParam)
	{
		ArrayList<Integer> iItemList = new ArrayList<Integer>();
		iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_LIVE_CHNN);
		if (m_iParent != null)
			m_iParent.RequestConfigureItemParams(iItemList, bDefaultParam);
	}
	
	@Override
	public void SetupLayout() 
	{
		m_iViewWidth = this.getLayoutParams().width;
		m_iViewHeight =	this.getLayoutParams().height;
		
		// Height left for a tab page between the sub-page top and the bottom bar; both page
		// builders size their root layout with it.
		m_iLayoutHeight = m_iViewHeight - DEFAULT_BOTTOM_BTN_HEIGHT-m_iSubConfTopPosition;
		
		// Example: a 1024x600 view gives 1024*5/1280 = 4 px left and 600*5/800 = 3 px top, after
		// integer truncation.
		m_iLeftMargin = m_iViewWidth * LEFT_MARGIN / 1280;
		m_iTopMargin = m_iViewHeight * TOP_MARGIN / 800 ;
		
		int iBottomTabBarWidth = m_iViewWidth/2;
		int iNaviLayoutHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		int iNaviLayoutTop = m_iViewHeight - iNaviLayoutHeight;
		AbsoluteLayout m_naviLayout = AddOneABSLayout(mContext, this, m_iViewWidth, iNaviLayoutHeight, 0, iNaviLayoutTop);
		AddBGImageToView(getContext(), m_naviLayout, R.drawable.tableback, m_iViewWidth, iNaviLayoutHeight, 0, 0);		
		// Two tabs, each half the view wide with weight 1, so they share the bar equally.
		m_iBottomTabBar = AddMenuBarToLayout(mContext, m_naviLayout, m_iViewWidth, iNaviLayoutHeight, 0, 0, 1);
		LinearLayout.LayoutParams pLayoutParameter = new LinearLayout.LayoutParams(iBottomTabBarWidth, iNaviLayoutHeight);
		pLayoutParameter.width = iBottomTabBarWidth;
		pLayoutParameter.height = iNaviLayoutHeight;
		pLayoutParameter.weight = 1;
		pLayoutParameter.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(pLayoutParameter);
		
		CMSMenuBar.QTab pTab = m_iBottomTabBar.newTab();
		pTab.setText(mContext.getString(R.string.DVR4_Configure_Display_UI_Audio));
		pTab.setTag(DISPLAY_AUDIO);
		pTab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		pTab.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(pTab);
		
		pTab = m_iBottomTabBar.newTab();
		pTab.setText(mContext.getString(R.string.DVR4_Configure_Display_UI_Video));
		pTab.setTag(DISPLAY_VIDEO);
		pTab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		pTab.setIcon(R.drawable.cfg_alarm_motion_schedule, R.drawable.cfg_alarm_motion_schedule);
		m_iBottomTabBar.addTab(pTab);
		
		m_iBottomTabBar.setOnTabClickedListener(m_iBottomChooseClick);		
		// The request is sent only after the tab listener is attached; the page itself is built
		// later, when the reply arrives.
		QueryConfigureItem(false);
		ShowProgressView(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
	}
	
	void SetupAudioUI()
	{
		int iAudioChannelCount = 0;
		boolean bAutoSwitch = false;
		int iVolumn = 0;
		
		iAudioChannelCount = m_iChannelConfig.audioNum;
		if(m_iChannelConfig.bAutoAudio==1)
		    bAutoSwitch = true;
		else
		    bAutoSwitch = false;
		iVolumn = m_iChannelConfig.volume;
		// A negative channel count from the device would make the array allocation below throw, so
		// it is raised to zero.
		if (iAudioChannelCount < 0)
			iAudioChannelCount = 0;
		
		// Each page switch discards the previous page's root layout, so m_iBaseViewLayout always
		// belongs to the page now shown.
		if (m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		int iTextWidth = (int)(0.4 *m_iViewWidth)-m_iLeftMargin ;		
		int iControlWidth = (int) (0.6 * m_iViewWidth)-m_iLeftMargin;
		int iCheckWidth = (int)(0.25 *m_iViewWidth)-m_iLeftMargin ;		
		int iViewHeight = 50*m_iViewHeight/800;
		
		int iTopPosition = m_iSubConfTopPosition;
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);

		// positions below are relative to m_iBaseViewLayout
		iTopPosition = m_iTopMargin;
		AddTextViewToLayOut(mContext, m_iBaseViewLayout, mContext.getString(R.string.DVR4_Configure_Display_Audio_Auto_Switch), iTextWidth, iViewHeight,m_iLeftMargin, iTopPosition, 1);
		m_pAudioEnable = AddCheckBoxToLayout(mContext, m_iBaseViewLayout, "", bAutoSwitch, iControlWidth, iViewHeight, m_iLeftMargin+iTextWidth, iTopPosition, 1);
		
		iTopPosition = iTopPosition + m_iTopMargin + iViewHeight;		
		AddTextViewToLayOut(mContext, m_iBaseViewLayout, mContext.getString(R.string.DVR4_Configure_Display_Audio_Channel), iTextWidth, iViewHeight,m_iLeftMargin, iTopPosition, 1);
		
		iTopPosition = iTopPosition + m_iTopMargin + iViewHeight;
		// Ceiling division for four boxes per row: 6 channels give 6/4 = 1 plus 1 for the
		// remainder, so 2 rows, and the inner loop breaks after 2 boxes on the second row.
		int iRowCount = (iAudioChannelCount/4) + ((iAudioChannelCount%4)>0?1:0);  
		System.out.println("iRowCount "+ iRowCount + " "+iAudioChannelCount+" "+iAudioChannelCount/4);
		m_pAudioChannel = new UICheckBox[iAudioChannelCount];
		int iChannelIndex = 0;
		
		for(int i = 0;i<iRowCount;i++)
		{
			for(int j =0;j<4;j++)
			{
				if(iChannelIndex >= iAudioChannelCount)
				{
					break;
				}
				// The x position leaves one margin before each box: column j starts at (j+1)
				// margins plus j box widths.
				m_pAudioChannel[iChannelIndex] = AddCheckBoxToLayout(mContext, m_iBaseViewLayout, ""+(iChannelIndex+1), false, iCheckWidth, iViewHeight, (j+1)*m_iLeftMargin+j*iCheckWidth, iTopPosition,1);
				m_pAudioChannel[iChannelIndex].SetDelegate(m_iCheckClick);
				m_pAudioChannel[iChannelIndex].setId(iChannelIndex);
				// Only the box whose index equals the configured audio channel starts checked; an
				// out-of-range channel leaves every box clear.
				if(iChannelIndex == m_iChannelConfig.audioChannel)
				{
					m_pAudioChannel[iChannelIndex].SetCheckState(true);
				}
				iChannelIndex++;
			}			
			iTopPosition = iTopPosition + m_iTopMargin + iViewHeight;
		}
		
		//volume
		AddTextViewToLayOut(mContext, m_iBaseViewLayout, mContext.getString(R.string.DVR4_Configure_Display_Audio_Volume), iTextWidth, iViewHeight,m_iLeftMargin, iTopPosition, 1);
		iTopPosition = iTopPosition + m_iTopMargin + iViewHeight;
		
		m_pAudioVolumn = AddSeekBarToLayout(mContext, m_iBaseViewLayout, iControlWidth, iViewHeight*4/5, m_iLeftMargin*4, iTopPosition, 100, 1);
		// The progress is set before the listener is attached, and the number label is created
		// later, so this call never reaches the listener while the label is still null.
		m_pAudioVolumn.setProgress(iVolumn);
		m_pAudioVolumn.setBackgroundColor(Color.GRAY);
		m_pAudioVolumn.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener()
		{

			@Override
			public void onProgressChanged(SeekBar seekBar, int progress,
					boolean fromUser) {
				// Keeps the number beside the bar in step while it is dragged.
				m_pAudioVolumnNum.setText(""+progress);
			}

			@Override
			public void onStartTrackingTouch(SeekBar seekBar) {
				
			}

			@Override
			public void onStopTrackingTouch(SeekBar seekBar) {
				
			}
			
		}
		);
		m_pAudioVolumnNum = AddTextViewToLayOut(mContext, m_iBaseViewLayout, ""+iVolumn, iTextWidth, iViewHeight*4/5, iControlWidth+m_iLeftMargin*6, iTopPosition, 1);
		m_pAudioVolumnNum.setGravity(Gravity.CENTER_VERTICAL);
		
		HideProgressView(this);
	}
	
	/**
	 * Builds a wheel view per camera; UpdateVideoUI lays out as many as the mode has panes.
	 */
	void SetupVideoUI()
	{
		if (m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		int iTopPosition = m_iSubConfTopPosition;
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
				
		ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout, m_iViewWidth, m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight, 0, 0);
		// the layout already stands at the sub-page top, so its rows start at its own
		iTopPosition = m_iTopMargin;
		
		// Both the width and the height of the mode buttons go through ComputeXScale.
		int iDisModeBtnHeight = ViewPositionDefine.ComputeXScale(31);
		int iDisModeBtnWidth = ViewPositionDefine.ComputeXScale(39);
		m_iDisModeOne = AddBGImageButtonToLayout(getContext(), layout, R.drawable.dis_one, iDisModeBtnWidth, iDisModeBtnHeight, m_iLeftMargin, iTopPosition, 1);
		m_iDisModeOne.setId(DISMODE_ONE);
		m_iDisModeOne.setOnClickListener(m_iModeClickListener);
		m_iDisModeFour = AddBGImageButtonToLayout(getContext(), layout, R.drawable.dis_four, iDisModeBtnWidth, iDisModeBtnHeight, m_iLeftMargin+iDisModeBtnWidth, iTopPosition, 1);
		m_iDisModeFour.setId(DISMODE_FOUR);
		m_iDisModeFour.setOnClickListener(m_iModeClickListener);
	
		iTopPosition += iDisModeBtnHeight;
				
		// A negative camera count is clamped to zero, which leaves no wheel views and an empty
		// video area.
		int iCameraNum = Math.max(0, (int)m_iChannelConfig.cameraNum);
		m_pWheelView = new WheelVideoView[iCameraNum];
		for(int i = 0; i < iCameraNum; i ++)
		{
			m_pWheelView[i] = new WheelVideoView(mContext, m_iChannelConfig.cameraNum);
		}
		
		// The video area fills what is left of the page below the mode buttons.
		m_iVideoLayout = AddOneABSLayout(mContext, layout, m_iViewWidth, m_iLayoutHeight - iTopPosition, 0, iTopPosition);
		UpdateVideoUI();
	}
	
	View.OnClickListener m_iModeClickListener = new View.OnClickListener()
	{
		@Override
		public void onClick(View v) {
			DisModeResponse(v.getId());
		}
	};
	/**
	 * Lays out wheel views for the chosen mode; only modes one and four show any. Four on
	 * 800x600 gives 400x300 panes at (0,0), (400,0), (0,300), (400,300), stopping early if fewer
	 * than four views exist.
	 */
	public void DisModeResponse(int iMode)
	{
		// Whatever the mode, the area is cleared first, so a mode other than one or four leaves it
		// empty, and mode one with no wheel views does the same.
		m_iDisModeIndex = iMode;
		m_iVideoLayout.removeAllViews();
		
		int iVideoAreaWidth =  m_iVideoLayout.getLayoutParams().width;
		int iVideoAreaHeight= m_iVideoLayout.getLayoutParams().height;
		int iPlayerIndex = 0;
		int iPlayerWidth,iPlayerHeight;
		
		if(iMode ==DISMODE_ONE && m_pWheelView.length > 0)
		{
			iPlayerWidth=iVideoAreaWidth;
			iPlayerHeight = iVideoAreaHeight;
			m_pWheelView[0].setLayoutParams(new AbsoluteLayout.LayoutParams(iPlayerWidth, iPlayerHeight, 0, 0));	
			m_iVideoLayout.addView(m_pWheelView[0]);
			m_pWheelView[0].SetupLayout();
		}
		else if(iMode ==DISMODE_FOUR)
		{
			iPlayerWidth=iVideoAreaWidth/2;
			iPlayerHeight = iVideoAreaHeight/2;
			for (int i = 0; i < 2; ++i)
			{
				for (int j = 0; j < 2; ++j)
				{
					// Returns early when fewer than four wheel views exist, leaving the remaining
					// panes empty.
					if (iPlayerIndex >= m_pWheelView.length)
						return;
					m_pWheelView[iPlayerIndex].setLayoutParams(new AbsoluteLayout.LayoutParams(iPlayerWidth, iPlayerHeight, j * iPlayerWidth, i *iPlayerHeight));
					m_iVideoLayout.addView(m_pWheelView[iPlayerIndex]);
					m_pWheelView[iPlayerIndex].SetupLayout(); 
					iPlayerIndex++;
				}
			}
		}
	}
	
	CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener(){
		@Override
		public void onClick(CMSMenuBar.QTab tab) {
			int iMenuID = (Integer)tab.getTag(); 
			// Clicking the tab that is already recorded does nothing; otherwise the new page is
			// built from the configuration held at that moment.
			if (iMenuID != m_iLastMenuID)
			{
				m_iLastMenuID = iMenuID;
				switch (m_iLastMenuID) {
					case DISPLAY_AUDIO:
						SetupAudioUI();
						break;
					case DISPLAY_VIDEO:
						SetupVideoUI();
						break;
					
					default:
						break;
				}				
			}
		}
	};
	
	/**
	 * Refreshes an audio page that is already built, without rebuilding it, when a new
	 * configuration arrives.
	 */
	void UpdateAduioUI()
	{
		int iAudioChannelCount = 0;
		boolean bAutoSwitch = false;
		int iVolumn = 0;
		
		iAudioChannelCount = m_iChannelConfig.audioNum;
		if(m_iChannelConfig.bAutoAudio==1)
		    bAutoSwitch = true;
		else
		    bAutoSwitch = false;
		iVolumn = m_iChannelConfig.volume;
		
		m_pAudioEnable.SetCheckState(bAutoSwitch);
		// The new configuration may report more channels than boxes were built for, so only the
		// existing boxes are updated.
		iAudioChannelCount = Math.min(iAudioChannelCount, m_pAudioChannel.length);
		
		for(int i = 0;i<iAudioChannelCount;i++)
		{
			if(i == m_iChannelConfig.audioChannel)
			{
				m_pAudioChannel[i].SetCheckState(true);
			}
			else
			{
				m_pAudioChannel[i].SetCheckState(false);
			}			
		}
		
		m_pAudioVolumn.setProgress(iVolumn);
	}
	
	/**
	 * Video output 0 as item 513 holds it: its pane count and the channel of each pane.
	 */
	void UpdateVideoUI()
	{
		// Wheel view i takes the channel stored for pane i of the first output's first entry.
		for (int i = 0; i < m_pWheelView.length; i++)
			m_pWheelView[i].SetValue(m_iChannelConfig.videoOut[0][0].channel[i]);
		// Any pane count other than four, such as 9, falls back to single-pane mode, since those
		// are the only layouts DisModeResponse fills.
		DisModeResponse(m_iChannelConfig.videoOutImageNum[0] == DISMODE_FOUR ? DISMODE_FOUR : DISMODE_ONE);
	}
	
	
	/**
	 * The buffer holds a block head, then ItemNum item heads in a row, then each item's payload
	 * back to back in the same order.
	 */
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) 
	{
		if(pDataBuffer!=null && iDataLen>0)
		{
			try {
				DVR4_TVT_CONFIG_BLOCK_HEAD iHead = DVR4_TVT_CONFIG_BLOCK_HEAD.deserialize(pDataBuffer,0);
				// Stops on a negative item count or a stated length longer than the buffer.
				if (iHead.ItemNum < 0 || iDataLen > pDataBuffer.length)
				{
					return;
				}
				// Computed in long so that a huge item count cannot overflow past the check. For
				// example, with ItemNum 2, payloads start at the block head size plus two item
				// head sizes.
				long lDataOffset = (long)DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize() + (long)iHead.ItemNum * DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
				if (lDataOffset > iDataLen)
				{
					return;
				}
				// pRealData holds only the payloads; after each item it is shifted left by that
				// item's length, so the next payload always starts at index 0.
				byte[] pRealData = new byte[iDataLen- DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize()-iHead.ItemNum*DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize()];
			    System.arraycopy(pDataBuffer, DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize()+iHead.ItemNum*DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize(), pRealData, 0,pRealData.length);
				int iReadBefore = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
				for(int i = 0; i < iHead.ItemNum; ++i)
				{
					DVR4_TVT_CONFIG_ITEM_HEAD iItem = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(pDataBuffer, iReadBefore);
					// A length that is negative or larger than the payload copy ends parsing and
					// skips the remaining items.
					if (iItem.len < 0 || iItem.len > pRealData.length)
					{
						break;
					}
					OnConfigureCommand(iItem.itemID, pRealData, iItem.len,iItem.num);
					// Overlapping arraycopy within one array behaves as if copied through a
					// temporary array, so the shift is correct.
					System.arraycopy(pRealData, iItem.len, pRealData, 0, pRealData.length - iItem.len);
					iReadBefore += DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	UICheckBoxInterface m_iCheckClick = new  UICheckBoxInterface()
	{
		@Override
		public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,boolean bState) {
			
			// Treats the boxes as a single choice: the box at index iChannel is checked and every
			// other one is cleared, whatever bState says.
			for(int i = 0; i<m_pAudioChannel.length;i++)
			{
				if(i != iChannel)
				{
					m_pAudioChannel[i].SetCheckState(false);
				}
				else
				{
					m_pAudioChannel[i].SetCheckState(true);
				}
				
				System.out.println("UICheckBoxInterface_Clicked "+iChannel+" "+ bState+" "+m_pAudioChannel.length);	
			}
		}
	};
	
	/**
	 * Posting here moves page building onto the thread whose looper the handler was created on,
	 * rather than the thread that delivered the data.
	 */
	private Handler m_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			if(m_iLastMenuID == DISPLAY_AUDIO)
			{
				if(m_iBaseViewLayout == null)
				{
					SetupAudioUI();
				}
				else
				{
					UpdateAduioUI();
				}
			}
			else
			{
				// SetupVideoUI already ends by calling UpdateVideoUI, so a fresh video page is
				// filled twice; for an existing page only the refresh runs.
				if(m_iBaseViewLayout == null)
				{
					SetupVideoUI();
				}
				UpdateVideoUI();
			}
		}
	};
	
	
	/**
	 * Only the live-channel item is handled; every other item ID is ignored. The payload is
	 * expected to start at offset 0, as Base_QueryConfigureParams arranges.
	 */
	void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum)
	{
		switch(iConfigureItem)
		{
			case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_LIVE_CHNN:
				try {
					System.out.println("TVT_CONFIG_ITEM_LIVE_CHNN" + iLength + " " + iItemNum);
					m_iChannelConfig = DVR4_TVT_LIVE_CHNN_CONFIG.deserialize(pData, 0);
					for (int i = 0; i < m_iChannelConfig.cameraNum; i++) {
						System.out.println("TVT_CONFIG_ITEM_LIVE_CHNN  " + (int) m_iChannelConfig.audioNum);
					}
					m_Handler.sendEmptyMessage(0);
				} catch (IOException e) {
					e.printStackTrace();
				}
				break;
			default:
				break;
		}  
	}

	@Override
	public void DefaultResponse() {
		QueryConfigureItem(true);
	}

	@Override
	public void SaveResponse() {
		// Saves only the page now shown, so edits on the other tab are not sent until that tab is
		// shown.
		switch (m_iLastMenuID) {
		case DISPLAY_AUDIO:
			SaveAudio();
		    break;
		case DISPLAY_VIDEO:
			SaveVideo();
		    break;
		}
	}
	
	private void SaveAudio()
	{
		m_iChannelConfig.bAutoAudio =  m_pAudioEnable.GetCheckState()==false?(byte)0:(byte)1;
		m_iChannelConfig.volume = (short)m_pAudioVolumn.getProgress();
		// The first checked box wins; if none is checked, the configured audio channel keeps its
		// previous value.
		for(int i = 0; i<m_pAudioChannel.length;i++)
		{
			if(m_pAudioChannel[i].GetCheckState())
			{
				m_iChannelConfig.audioChannel = (short)i;
				break;
			}
		}
		SaveChannelConfig();
	}
	
	private void SaveChannelConfig()
	{
		// The message is a leading int of zero, then a block head declaring one item, then the
		// item head, then the serialized configuration.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum =1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_LIVE_CHNN;
		iDeviceItem.num = 1;
		iDeviceItem.subLen = DVR4_TVT_LIVE_CHNN_CONFIG.GetStructSize();
		// With num 1, the item length equals one configuration struct.
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen;
		
		try {
			// Zero is the same in either byte order, so this writes four zero bytes.
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			dos.write(m_iChannelConfig.serialize());
			System.out.println("baos.size()1111: " + baos.size());
			if (m_iParent != null)
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(), baos.size(), DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			} catch (IOException e) {
				e.printStackTrace();
			}
		
	}
	
	private void SaveVideo()
	{
		// The chosen mode goes into both the output's pane count and the per-output image-number
		// array, so a later read through UpdateVideoUI finds it.
		m_iChannelConfig.videoOutImageNum[0] = m_iChannelConfig.videoOut[0][0].imageNum = (short) m_iDisModeIndex;
		for (int i = 0; i < m_pWheelView.length; i++)
			m_iChannelConfig.videoOut[0][0].channel[i] = (byte) m_pWheelView[i].GetValue();
		SaveChannelConfig();
	}
}
