/*
 * Edits a recorder's record settings on two tabs: a per-channel general grid (enable, audio,
 * expiry, pre-alarm and post-alarm times) and a weekly schedule editor covering four schedule
 * types. Each tab asks the parent for its config items through RequestConfigureItemParams. The
 * reply arrives in Base_QueryConfigureParams and is split per item by OnConfigureCommand into
 * m_iGeneralConfig and the four schedule arrays; a message to m_Handler then builds or refreshes
 * the tab's views. The schedule views show one channel and one type at a time, so edits are
 * written back into the arrays whenever the channel, the type or a copy target changes.
 * SaveResponse serializes the shown tab's array behind a block head and an item head and hands the
 * bytes to the parent.
 */
package com.beldevo.ui.configure.dvr4;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Toast;

import com.provisionhd.hd.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.ChooseTimePeriodView;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.UIScrollView;
import com.beldevo.ui.configure.BaseConfigure;
import com.beldevo.ui.configure.ComboItem;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Every device request below goes through m_iParent and is skipped when it is null; replies are
 * handled in the overrides Base_QueryConfigureParams and ReplyCameraStatus.
 */
public class RecordConfigure_DVR4 extends BaseConfigure 
{

	private Context mContext ;
	public RecordConfigure_DVR4(Context context,String strTitle) 
	{
		super(context,strTitle);
		mContext = context ;
	}

	/**
	 * Margins in pixels of a 1280x800 reference screen, scaled in SetupLayout; e.g. LEFT_MARGIN on
	 * a 1920-wide view gives 1920*5/1280 = 7 after integer division.
	 */
	final static int TOP_MARGIN = 5 ;
	final static int LEFT_MARGIN = 5 ;
	
	/**
	 * Tab tags, reused as m_Handler message codes and compared with m_iLastMenuID, so a reply and
	 * the tab it belongs to share one value.
	 */
	final static int RECORD_GENERAL = 0 ;
	final static int RECORD_SCHEDULE = 1 ;

	// UI
	private CMSMenuBar m_iBottomTabBar = null ;
	private AbsoluteLayout m_iBaseViewLayout = null ; 

	/**
	 * Records from the last reply of each item, indexed by channel number; the schedule views edit
	 * the selected type's entries in place, and the save functions serialize the whole array.
	 */
	private DVR4_TVT_RECORD_CONFIG m_iGeneralConfig[] = null ;
	private DVR4_TVT_SCHEDULE m_iScheduleConfig[] = null ;
	private DVR4_TVT_SCHEDULE m_iSensorConfig[] = null ;
	private DVR4_TVT_SCHEDULE m_iMotionCOnfig[] = null ;
	private DVR4_TVT_SCHEDULE m_iMaskConfig[] = null ;

	/**
	 * Controls of the general grid, indexed by channel; entries stay null for channels whose
	 * online field is not 16, and every reader applies the same test before touching them.
	 */
	private UICheckBox[] m_pGeneralEnable = null ; 
	private UICheckBox[] m_pGeneralAudio = null ; 
	private DropView[] m_pGeneralExpiraTime = null ;
	private DropView[] m_pGeneralPreAlarmTime = null ;
	private DropView[] m_pGeneralPostAlarmTime = null ;
	/**
	 * Filled by ReplyCameraStatus; channel[i].online decides which channels get rows, combo
	 * entries and copy targets, so it must be set before either tab is built.
	 */
	private DVR4_TVT_CAMERA_STATUS m_pCameraStautStatus = null ;

	/**
	 * Starts at RECORD_GENERAL, so the first query fetches the general record item.
	 */
	private int m_iLastMenuID = 0 ;
	/**
	 * Overwritten by every item reply, so the most recent one sets the length that all loops over
	 * the config arrays use.
	 */
	private int m_iTotalChannelCout = 0 ;
	private float m_iWidthDensity ; 
	private float m_iHeightDensity ;
	private int m_iViewHeight ;
	private int m_iViewWidth ;
	private int m_iLayoutHeight ;
	
	/*
	 * layout screen interval
	 */
	private int m_iLeftMargin ;
	private int m_iTopMargin ;
	
	int m_iScheduleLength ;
	byte[] m_pScheduleData ;
	
	/**
	 * Only a change of tab does work; nulling m_iBaseViewLayout makes m_Handler build the new
	 * tab's views from scratch instead of updating views that belong to the old tab.
	 */
	private CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener() 
	{
		@Override
		public void onClick(CMSMenuBar.QTab tab) 
		{
			int tag = (Integer)tab.getTag();
			if (tag != m_iLastMenuID) 
			{
				m_iLastMenuID = tag;
				if (m_iBaseViewLayout != null) 
				{
					m_iBaseViewLayout.removeAllViews();
					removeView(m_iBaseViewLayout);
					m_iBaseViewLayout = null ;
				}
				
				// show loading animation
				HideProgressView(RecordConfigure_DVR4.this);
				// Any spinner still shown is hidden before a new one covers the view;
				// SetupGeneralUI or SetupScheduleUI hides it once the reply has been laid out.
				ShowProgressView(getContext(), RecordConfigure_DVR4.this, m_iViewWidth, m_iViewHeight, 0, 0);
				QueryConfigureItem(false);
			}
		}
	};
	
	/**
	 * The general tab needs one record item; the schedule tab fetches all four types at once, so
	 * switching type later needs no new request. DefaultResponse builds its own list with bDefault
	 * true.
	 */
	private void QueryConfigureItem(boolean bDefault)
	{
		ArrayList<Integer> iItemList = new ArrayList<Integer>();
		switch (m_iLastMenuID) 
		{
			case RECORD_GENERAL:
			{
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_RECORD);
				break;
			}
			
			case RECORD_SCHEDULE:
			{
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SCHEDULE_SCHEDULE);
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SENSOR_SCHEDULE);
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_MOTION_SCHEDULE);
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SHELTER_SCHEDULE);
				break;
			}
			default:
				
				break;
		}
		
		if (m_iParent != null) 
		{
			m_iParent.RequestConfigureItemParams(iItemList, bDefault) ;
		}
	}
	
	/**
	 * Reads the size from the layout params, so the caller must set those first; then builds the
	 * two-tab bar, sends the camera status and item queries, and shows a spinner.
	 */
	public void SetupLayout()
	{
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;

		// Scale factors against a 480x800 reference, used by the schedule tab; e.g. a 960x1600
		// view gives 2.0 for both.
		m_iWidthDensity = m_iViewWidth / 480f;
		m_iHeightDensity = m_iViewHeight / 800f;
		// Height left for tab content between m_iSubConfTopPosition and the tab bar at the bottom.
		m_iLayoutHeight = m_iViewHeight - DEFAULT_BOTTOM_BTN_HEIGHT - m_iSubConfTopPosition ;
		m_iLeftMargin = m_iViewWidth * LEFT_MARGIN / 1280 ;
		m_iTopMargin = m_iViewHeight * TOP_MARGIN / 800 ;
		
		// Each of the two tabs gets half the width, and weight 1 on both shares the bar evenly.
		int	tabarWidth = m_iViewWidth / 2;
		int	tabarHeight = DEFAULT_BOTTOM_BTN_HEIGHT ;
		int	tabarTop = m_iViewHeight - tabarHeight;
		
		// right bottom navi TAB	
		AbsoluteLayout NaviLayout = AddOneABSLayout(mContext, this,m_iViewWidth,tabarHeight,0,tabarTop);
		AddBGImageToView(getContext(), NaviLayout, R.drawable.tableback, m_iViewWidth, tabarHeight, 0, 0);
		m_iBottomTabBar = AddMenuBarToLayout(mContext, NaviLayout , m_iViewWidth, tabarHeight, 0, 0, 1) ;
		
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(tabarWidth,tabarHeight);
		l.width = tabarWidth;
		l.height = tabarHeight;
		l.weight = 1;
		l.leftMargin = 1 ;
		m_iBottomTabBar.setTabLayoutParams(l);  
		
		
		CMSMenuBar.QTab tab = m_iBottomTabBar.newTab();
		tab.setText(mContext.getString(R.string.DVR4_Configure_Record_UI_Gereral));
		tab.setTag(RECORD_GENERAL);	
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(tab);
			
		tab = m_iBottomTabBar.newTab();
		tab.setText(mContext.getString(R.string.DVR4_Configure_Record_UI_Schedule));
		tab.setTag(RECORD_SCHEDULE);
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_alarm_motion_schedule, R.drawable.cfg_alarm_motion_schedule);
		m_iBottomTabBar.addTab(tab);
		
		m_iBottomTabBar.setOnTabClickedListener(m_iBottomChooseClick);
		
		// Camera status is requested before the items because both tab builders read
		// m_pCameraStautStatus.channel.
		QueryCameraStatus() ;
		QueryConfigureItem(false) ;
		
		// Replies reach the views only through messages posted to m_Handler, so this spinner is in
		// place before any tab is built.
		ShowProgressView(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
    }
	
	private void QueryCameraStatus()
	{
		if (m_iParent != null) 
		{
			m_iParent.QueryCameraStatus();
		}
	}
	
	/**
	 * IDs given to the four type check boxes; m_iSelectCheckBox holds one of them and selects the
	 * array wherever a schedule is loaded, saved or requested.
	 */
	final static int CHECK_BOX_SCHEDULE = 0 ;
	final static int CHECK_BOX_SENSOR = 1 ;
	final static int CHECK_BOX_MOTION = 2 ;
	final static int CHECK_BOX_MASK = 3 ;
	
	/**
	 * Builds the general grid in a UIScrollView with separate groups: headers go to the fixed and
	 * column groups, channel numbers to the row group and controls to the content group, one row
	 * per online channel filled from m_iGeneralConfig.
	 */
	void SetupGeneralUI()
	{
		// Both widths come to a fifth of the view less one margin; on a 1280x800 view
		// m_iLeftMargin is 5, so both are 251, rows are 40 high and drop lists open 200 high.
		int iTextWidth = (int) (0.2 * m_iViewWidth - m_iLeftMargin);
		int iControlWidth = (int) (0.2 * m_iViewWidth) - m_iLeftMargin ;
		int iViewHeight = m_iViewHeight * 40 / 800 ;
		int iDropViewHeight = m_iViewHeight * 200 / 800 ;
		
		int iTopPosition = m_iSubConfTopPosition ;
		
		if (m_iBaseViewLayout != null) 
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null ;
		}
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
		
		// add fixed & scoll layout
		UIScrollView scroll = AddUIScrollViewToLayout(mContext, 
				m_iBaseViewLayout, 
				m_iViewWidth, 
				m_iLayoutHeight,
				iTextWidth, 
				iViewHeight + m_iTopMargin,
				0, 0, 1);
		scroll.SetBufferLength(m_iViewWidth * 10 / 1280) ;
		
		// From here positions are relative to the scroll groups, so the top restarts at one
		// margin.
		iTopPosition = m_iTopMargin ;
		ViewGroup iFixedLayout = scroll.GetFixedGroup() ;
		ViewGroup iColLayout = scroll.GetColGroup() ;
		ViewGroup iRowLayout = scroll.GetRowGroup() ;
		ViewGroup iContentLayout = scroll.GetContentGroup() ;

		
		AddTextViewToLayOut(mContext, iFixedLayout, mContext.getString(R.string.DVR4_Configure_Record_Gereral_Channel), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1).setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_Record_Gereral_Enable), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1).setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		// Each column's x adds one margin per column plus the widths of the earlier columns; on a
		// 1280-wide view audio sits at 261, expiry at 517, pre-alarm at 773 and post-alarm at
		// 1029.
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_Record_Gereral_Audio), 
				iTextWidth, iViewHeight, m_iLeftMargin * 2 + iTextWidth, iTopPosition, 1).setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_Record_Gereral_Expira_Time), 
				iControlWidth, iViewHeight, m_iLeftMargin * 3 + iTextWidth * 2, iTopPosition, 1).setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_Record_Gereral_PreAlarm_Time), 
				iControlWidth, iViewHeight, m_iLeftMargin * 4 + iTextWidth * 2 + iControlWidth, iTopPosition, 1).setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_Record_Gereral_PostAlarm_Time), 
				iControlWidth, iViewHeight, m_iLeftMargin * 5 + iTextWidth * 2 + iControlWidth * 2, iTopPosition, 1).setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
		
		int iTotalChannelCount = m_iTotalChannelCout	;
		m_pGeneralEnable = new UICheckBox[iTotalChannelCount] ;
		m_pGeneralAudio = new UICheckBox[iTotalChannelCount];
		m_pGeneralExpiraTime = new DropView[iTotalChannelCount];
		m_pGeneralPreAlarmTime = new DropView[iTotalChannelCount];
		m_pGeneralPostAlarmTime = new DropView[iTotalChannelCount];

		for (int i = 0 ; i < iTotalChannelCount ; i++) 
		{
			DVR4_TVT_RECORD_CONFIG iRecord = m_iGeneralConfig[i];
			// Channels whose online field is not 16 get no row, and iTopPosition advances only for
			// shown rows, so rows stay packed.
			if (m_pCameraStautStatus.channel[i].online == 16)
			{
				// set items
				ArrayList<ComboItem> iExpiraList = new ArrayList<ComboItem>();
				// Expiry choices run from 0 to maxExpired/24 in steps of one; e.g. maxExpired 168
				// gives 8 items, 0 to 7.
				for (int j =0; j <= iRecord.maxExpired/24; j++) 
				{
					ComboItem item = new ComboItem() ;
					item.iItemString = j + "";
					item.iItemValue = j ;
					iExpiraList.add(item);
				}
				
				ArrayList<ComboItem> iPreAlarmList = new ArrayList<ComboItem>();
				// Pre-alarm and post-alarm choices run from 5 up to the record's maximum; a
				// maximum under 5 yields an empty list.
				for (int j = 5; j <= iRecord.maxPreAlarmTime; j++) 
				{
					ComboItem item = new ComboItem() ;
					item.iItemString = j + "";
					item.iItemValue = j ;
					iPreAlarmList.add(item);
				}
				
				ArrayList<ComboItem> iPostAlarmList = new ArrayList<ComboItem>();
				for (int j = 5; j <= iRecord.maxPostAlarmTime; j++) 
				{
					ComboItem item = new ComboItem() ;
					item.iItemString = j + "";
					item.iItemValue = j ;
					iPostAlarmList.add(item);
				}

				AddTextViewToLayOut(mContext, iRowLayout, "" + (i + 1), 
						iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1).setGravity(Gravity.CENTER_VERTICAL|Gravity.CENTER_HORIZONTAL);
				// Check boxes sit a quarter of the column in from its left edge, e.g. 5 + 251/4 =
				// 67 for enable.
				m_pGeneralEnable[i] = AddCheckBoxToLayout(mContext, iContentLayout, "", iRecord.bOnlyVideo == 1, 
						iTextWidth, iViewHeight, m_iLeftMargin + iTextWidth / 4, iTopPosition, 1);
				m_pGeneralAudio[i] = AddCheckBoxToLayout(mContext, iContentLayout, "", iRecord.bWithAudio == 1, 
						iTextWidth, iViewHeight, m_iLeftMargin * 2 + iTextWidth + iTextWidth / 4, iTopPosition, 1);
				m_pGeneralExpiraTime[i] = AddDropViewToLayout(mContext, iContentLayout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, 
						m_iLeftMargin * 3 + iTextWidth * 2, iTopPosition, 2, 1);
				m_pGeneralExpiraTime[i].setValues(iExpiraList);
				// The device value is shown divided by 24 and SaveRecordGeneral multiplies it
				// back, e.g. 72 shows as 3; integer division drops a remainder, so 50 shows as 2.
				m_pGeneralExpiraTime[i].SetIntValue(iRecord.expired / 24);
				
				m_pGeneralPreAlarmTime[i] = AddDropViewToLayout(mContext, iContentLayout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, 
						m_iLeftMargin * 4 + iTextWidth * 2 + iControlWidth, iTopPosition, 2, 1);
				m_pGeneralPreAlarmTime[i].setValues(iPreAlarmList);
				m_pGeneralPreAlarmTime[i].SetIntValue(iRecord.preAlarmTime);
				
				m_pGeneralPostAlarmTime[i] = AddDropViewToLayout(mContext, iContentLayout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, 
						m_iLeftMargin * 5 + iTextWidth * 2 + iControlWidth * 2, iTopPosition, 2, 1);
				m_pGeneralPostAlarmTime[i].setValues(iPostAlarmList);
				m_pGeneralPostAlarmTime[i].SetIntValue(iRecord.postAlarmTime);
				
				System.out.println(iRecord.maxExpired + " -" + iRecord.expired + " - " + iRecord.preAlarmTime + " - " + iRecord.postAlarmTime);
				
				iTopPosition += m_iTopMargin + iViewHeight ;
			}
		}
		
		// adjust scoll layout
		AddTextViewToLayOut(mContext, iRowLayout, "", m_iViewWidth, m_iViewHeight * 100 / 800, 0, iTopPosition, 1) ;

		// An empty text view of 100/800 of the view height sits below the last row, and the scroll
		// size includes it so the last row can scroll clear; the width spans all six columns and
		// five margins.
		scroll.SetViewSize(m_iLeftMargin * 5 + iTextWidth * 2 + iControlWidth * 2 + iControlWidth,m_iViewHeight * 100 / 800 + iTopPosition);
		
		// Hides the spinner shown by SetupLayout or the tab switch.
		HideProgressView(this);
	}
	
	/**
	 * One all-day box per weekday, index 0 being Sunday as in the week labels.
	 */
	UICheckBox m_pAllDayBox[] = null ;
	UICheckBox m_pScheduleCheck = null ;
	UICheckBox m_pSensorCheck = null ;
	UICheckBox m_pMoionCheck = null ;
	UICheckBox m_pMaskCheck = null ;
	
	/**
	 * Schedule type being edited, one of the CHECK_BOX_ values.
	 */
	private int m_iSelectCheckBox = 0 ;
	/**
	 * Builds the schedule tab in a plain ScrollView: a channel drop list, four type boxes, seven
	 * day rows of period views with all-day boxes, and a copy row. It then loads the selected
	 * channel through UpdateScheduleUI.
	 */
	void SetupScheduleUI()
	{
		if (m_iBaseViewLayout != null) 
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null ;
		}
		
		// Channel 
		ArrayList<ComboItem> pChannelArray = new ArrayList<ComboItem>() ;
		// Values are 0-based channel indexes and labels are 1-based; only channels with online
		// equal to 16 are listed.
		for (int i = 0; i < m_iTotalChannelCout; i++) 
		{
			if (m_pCameraStautStatus.channel[i].online == 16) 
			{
				ComboItem pItem = new ComboItem();
				pItem.iItemValue = i ;
				pItem.iItemString = getContext().getString(R.string.Configure_Channel) + (pItem.iItemValue + 1) ;
				
				pChannelArray.add(pItem);
			}
		}
		
		// Copy Channel 
		ArrayList<ComboItem> pCopyChannelArray = new ArrayList<ComboItem>() ;
		// Copy targets are shifted by one so value 0 can mean all channels: index 2 is stored as
		// 3, and CopyResponse subtracts 1.
		ComboItem item = new ComboItem();
		item.iItemString = getContext().getString(R.string.Configure_Schedule_All) ;
		item.iItemValue = 0 ;
		pCopyChannelArray.add(item) ;
		for (int i = 0; i < m_iTotalChannelCout; i++) 
		{
			if (m_pCameraStautStatus.channel[i].online == 16) 
			{
				ComboItem pItem = new ComboItem();
				pItem.iItemValue = i + 1 ;
				pItem.iItemString = getContext().getString(R.string.Configure_Channel) + pItem.iItemValue ;
				
				pCopyChannelArray.add(pItem);
			}
		}
		
		// Sizes here scale from the 480x800 reference through the density factors, unlike the
		// 1280-based margins.
		final int DEFAULT_LEFT = (int)(10 * m_iWidthDensity) ;
		final int DEFAULT_TOP = (int)(10 * m_iHeightDensity) ;
		
		int iTopPosition = m_iSubConfTopPosition ;

		int iNaviTextHeight = (int)(30 * m_iHeightDensity) ;
		int iContentHeight = (int)(50 * m_iHeightDensity) ;
		int iTimeHeight = (int)(40 * m_iHeightDensity) ;
		int iIndexWidth = (int)(0.2 * m_iViewWidth) ;
		int iRelayNameWidth = (int)(0.5 * m_iViewWidth) - DEFAULT_LEFT;
		int iRelayTimeWidth = (int)(0.3 * m_iViewWidth) - DEFAULT_LEFT;
		int iAlldayBoxWitdth = (int)(0.05 * m_iViewWidth);
		int iViewWidth = m_iViewWidth - DEFAULT_LEFT * 4 - iAlldayBoxWitdth ;
		int iCheckBoxWidth = (int)(0.2 * m_iViewWidth) - DEFAULT_LEFT ;
		// Type boxes start 200 reference units in, scaled by the height density, plus one margin;
		// each next box adds one box width and one margin.
		int iLeft = (int) (200 * m_iHeightDensity) + m_iLeftMargin ; 

		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition) ; 
		ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout , m_iViewWidth, m_iLayoutHeight, 0, 0, 1) ;
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight,0, 0) ;
		
		int fTopPosition = 0 ;
		
		// Channel Choose
		m_pScheduleChannelCombo = AddDropViewToLayout(getContext(), layout, iViewWidth, iContentHeight, m_iViewWidth, (int)(200 * m_iHeightDensity), true,DEFAULT_LEFT * 2,
				fTopPosition, 1);
		m_pScheduleChannelCombo.setTag(SCHEDULE_CHANNEL_COMBO_ID);
		m_pScheduleChannelCombo.setValues(pChannelArray);
		// Starts on the first online channel, or 0 when none is online.
		m_pScheduleChannelCombo.SetIntValue(pChannelArray.isEmpty() ? 0 : pChannelArray.get(0).iItemValue) ;
		// Only the channel drop list gets this interface, so ComboBoxNotify sees channel changes
		// but not copy-target changes.
		m_pScheduleChannelCombo.setItemInterface(m_iDropViewClick) ;
		
		fTopPosition += iContentHeight + DEFAULT_TOP ;
		
		// Set Date CHookBox 
		m_pScheduleCheck = AddCheckBoxToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Record_Schedule_Time), true,
				iCheckBoxWidth, iContentHeight, iLeft, fTopPosition, 1);
		m_pSensorCheck = AddCheckBoxToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Record_Schedule_Sensor), false,
				iCheckBoxWidth, iContentHeight, iCheckBoxWidth + m_iLeftMargin * 2 + iLeft, fTopPosition, 1);
		m_pMoionCheck = AddCheckBoxToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Record_Schedule_Motion), false,
				iCheckBoxWidth, iContentHeight, iCheckBoxWidth * 2 + m_iLeftMargin * 3 + iLeft, fTopPosition, 1);
		m_pMaskCheck = AddCheckBoxToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Record_Schedule_Mask), false,
				iCheckBoxWidth, iContentHeight, iCheckBoxWidth * 3 + m_iLeftMargin * 4 + iLeft, fTopPosition, 1);
		// These IDs arrive as the iChannel argument of UICheckBoxInterface_Clicked, which
		// m_iCheckBoxNotify passes to CheckBoxNotify as the type.
		m_pScheduleCheck.setId(CHECK_BOX_SCHEDULE);
		m_pSensorCheck.setId(CHECK_BOX_SENSOR);
		m_pMoionCheck.setId(CHECK_BOX_MOTION);
		m_pMaskCheck.setId(CHECK_BOX_MASK);
		
		m_pScheduleCheck.SetDelegate(m_iCheckBoxNotify);
		m_pSensorCheck.SetDelegate(m_iCheckBoxNotify);
		m_pMoionCheck.SetDelegate(m_iCheckBoxNotify);
		m_pMaskCheck.SetDelegate(m_iCheckBoxNotify);
		
		fTopPosition += iContentHeight + DEFAULT_TOP ;
		
		// schedule
		m_pScheduleView = new ChooseTimePeriodView[7] ;
		m_pAllDayBox = new UICheckBox[7] ;
		String pWeekArray[] = new String[7] ;
		pWeekArray[0] = getContext().getString(R.string.Configure_Schedule_Week_Sun) ;
		pWeekArray[1] = getContext().getString(R.string.Configure_Schedule_Week_Mon) ;
		pWeekArray[2] = getContext().getString(R.string.Configure_Schedule_Week_Tue) ;
		pWeekArray[3] = getContext().getString(R.string.Configure_Schedule_Week_Wed) ;
		pWeekArray[4] = getContext().getString(R.string.Configure_Schedule_Week_Thu) ;
		pWeekArray[5] = getContext().getString(R.string.Configure_Schedule_Week_Fri) ;
		pWeekArray[6] = getContext().getString(R.string.Configure_Schedule_Week_Sat) ;
		
		System.out.println("AlarmConfigure iViewWidth is " + iViewWidth);
		
		AddTextViewToLayOut(getContext(), layout, mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_All_Day), 
				iAlldayBoxWitdth, iNaviTextHeight, m_iLeftMargin * 3 + iViewWidth + DEFAULT_LEFT, fTopPosition, 1).setGravity(Gravity.CENTER);
		
		// Each day is a timeline label row followed by the period view, indented by a tenth of the
		// width, with the all-day box level with it.
		for (int i = 0; i < 7; i++) 
		{
			// time
			AddTimeLineToLayout(getContext(), layout, pWeekArray[i], iViewWidth, iNaviTextHeight, DEFAULT_LEFT, fTopPosition, 1) ;
			fTopPosition += iNaviTextHeight ;
			
			
			m_pScheduleView[i] = AddTimePeriodToLayout(getContext(), layout, iViewWidth - iViewWidth / 10, iTimeHeight, DEFAULT_LEFT + iViewWidth / 10, fTopPosition, 1) ;
			m_pAllDayBox[i] = AddCheckBoxToLayout(mContext, layout, "", false, iAlldayBoxWitdth, iTimeHeight, m_iLeftMargin * 3 + iViewWidth + DEFAULT_LEFT, fTopPosition, 1);
			// The id is the day index, which the delegate receives as iChannel to pick that day's
			// period view.
			m_pAllDayBox[i].setId(i) ;
			m_pAllDayBox[i].SetDelegate(new UICheckBoxInterface()
			{

				@Override
				public void UICheckBoxInterface_Clicked(UICheckBox ckb,int iChannel, boolean bCheckState)
				{
					m_pScheduleView[iChannel].SetAlldayChoose(bCheckState);
				}
			});
			
			fTopPosition += iTimeHeight ;
		}

		// Copy Set 
		AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Schedule_Copy_Set), 
				iViewWidth, iNaviTextHeight, DEFAULT_LEFT, fTopPosition, 1).setTextSize(GlobalUnit.m_SubTitleSize) ;
		
		// Advanced twice, leaving an empty row of the same height between the title and the copy
		// controls.
		fTopPosition += iNaviTextHeight + DEFAULT_TOP ;
		
		fTopPosition += iNaviTextHeight + DEFAULT_TOP ;
		
		AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.Configure_Schedule_Copy_ChannelFormat), 
				iIndexWidth, iContentHeight, 0, fTopPosition, 1).setGravity(Gravity.CENTER) ;
		m_pScheduleCopyCombo = AddDropViewToLayout(getContext(), layout, iRelayNameWidth, iContentHeight, iIndexWidth, (int)(200 * m_iHeightDensity), true, iIndexWidth,
				fTopPosition, 1);
		
		// Copying writes only into the in-memory arrays; nothing reaches the device until Save.
		Button copyBtn = AddButtonToLayout(getContext(), layout, getContext().getString(R.string.Configure_Schedule_Copy_Set), iRelayTimeWidth, iContentHeight, iIndexWidth + iRelayNameWidth + DEFAULT_LEFT, fTopPosition, 1);
		copyBtn.setGravity(Gravity.CENTER);
		copyBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				CopyResponse();
				
			}
		});
		m_pScheduleCopyCombo.setValues(pCopyChannelArray);
		// Defaults to the first entry, value 0, which means all channels.
		m_pScheduleCopyCombo.SetIntValue(pCopyChannelArray.get(0).iItemValue) ;
		m_pScheduleCopyCombo.setTag(SCHEDULE_COPY_COMBO_ID) ;
		m_pScheduleCopyCombo.setDirection(1);
		
		// extra for scroll
		AddTextViewToLayOut(mContext, layout, "", m_iViewWidth, m_iViewHeight * 300 / 800, 0, fTopPosition, 1);
		
		// Needs m_pScheduleView and the check boxes to exist, so it runs only after they are
		// built.
		UpdateScheduleUI();
		
		HideProgressView(this);
	}
	
	/**
	 * Set as view tags on the two drop lists and read back in m_iDropViewClick.
	 */
	public final static int SCHEDULE_CHANNEL_COMBO_ID = 1003 ;
	public final static int SCHEDULE_COPY_COMBO_ID = 1004 ;
	/**
	 * Channel whose schedule the period views currently show; edits are saved into it before
	 * another channel or type is loaded.
	 */
	int m_iLastSelectChannel = 0 ;	
	
	ChooseTimePeriodView m_pScheduleView[] = null;
	
	DropView m_pScheduleChannelCombo = null ;
	DropView m_pScheduleCopyCombo = null ;

	
	// update ui items
	void UpdateGeneralUI()
	{
		// Refreshes the existing controls when a reply arrives while the grid is shown, e.g. after
		// DefaultResponse; the grid must have been built for the same channel count and online
		// set.
		if (m_pCameraStautStatus != null) 
		{
			int iTotalChannelCount = m_iTotalChannelCout ;

			for (int i = 0 ; i < iTotalChannelCount ; i++) 
			{
				if (m_pCameraStautStatus.channel[i].online == 16) 
				{
					// set items
					DVR4_TVT_RECORD_CONFIG iRecord = m_iGeneralConfig[i];

					m_pGeneralEnable[i].SetCheckState(iRecord.bOnlyVideo == 1);
					m_pGeneralAudio[i].SetCheckState(iRecord.bWithAudio == 1);
					m_pGeneralExpiraTime[i].SetIntValue(iRecord.expired / 24);
					m_pGeneralPreAlarmTime[i].SetIntValue(iRecord.preAlarmTime);
					m_pGeneralPostAlarmTime[i].SetIntValue(iRecord.postAlarmTime);

				}
			}
		}
	}
	
	/**
	 * When several boxes are checked the later test wins; with none checked, m_iSelectCheckBox
	 * keeps its previous value.
	 */
	void UpdateScheduleUI()
	{
		// GET selected checkbox
		if (m_pScheduleCheck.GetCheckState()) 
		{
			m_iSelectCheckBox = CHECK_BOX_SCHEDULE ;
		}
		if (m_pSensorCheck.GetCheckState()) 
		{
			m_iSelectCheckBox = CHECK_BOX_SENSOR ;
		}
		if (m_pMoionCheck.GetCheckState()) 
		{
			m_iSelectCheckBox = CHECK_BOX_MOTION ;
		}
		if (m_pMaskCheck.GetCheckState()) 
		{
			m_iSelectCheckBox = CHECK_BOX_MASK ;
		}
		
		// the channel the drop-down shows, which Save writes
		m_iLastSelectChannel = m_pScheduleChannelCombo.GetIntValue() ;
		SetDataToSchedule(m_iLastSelectChannel) ;
	}
	
	/**
	 * The reply holds one block head, then ItemNum item heads, then the data of every item back to
	 * back.
	 */
	@Override
	public void Base_QueryConfigureParams(byte [] pDataBuffer, int iDataLen)
	{
		if (pDataBuffer != null && iDataLen > 0) 
		{
			try 
			{
				DVR4_TVT_CONFIG_BLOCK_HEAD iHead = DVR4_TVT_CONFIG_BLOCK_HEAD.deserialize(pDataBuffer, 0);
				
				// pRealData holds only the data part, everything after the block head and the
				// ItemNum item heads.
				byte[] pRealData = new byte[iDataLen - DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize() - iHead.ItemNum * DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize()];
				System.arraycopy(pDataBuffer, DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize() + iHead.ItemNum*DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize(), pRealData, 0,pRealData.length);
				int iReadBefore = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
				
				for (int i = 0; i < iHead.ItemNum; i++) 
				{
					// Item heads are read from the original buffer at iReadBefore, while the data
					// is always taken from the front of pRealData.
					DVR4_TVT_CONFIG_ITEM_HEAD iItem = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(pDataBuffer, iReadBefore);
					OnConfigureCommand(iItem.itemID, pRealData, iItem.len, iItem.num, iItem.subLen);
					// Moves the remaining data to the front so the next item starts at offset 0;
					// e.g. with items of 400 and 200 bytes, bytes 400 to 599 move to 0 to 199 for
					// the second item.
					System.arraycopy(pRealData, iItem.len, pRealData, 0, pRealData.length - iItem.len);
					
					iReadBefore += DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
				}
			}
			catch (IOException e) 
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Each case reads iItemNum fixed-size records, one per channel, into a fresh array, sets the
	 * shared channel count, and posts the tab's tag to m_Handler so views are touched only on the
	 * handler's thread.
	 */
	void OnConfigureCommand(short iConfigureItem,byte[] pData,int iLength,int iItemNum,int iSubLen)
	{
		switch (iConfigureItem) 
		{
			case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_RECORD:
			{
				try 
				{
					System.out.println("TVT_CONFIG_ITEM_RECORD" + iLength + " " + iItemNum + " " + iSubLen);
					// Each item overwrites this, so the last item parsed sets the count used for
					// every array.
					m_iTotalChannelCout = iItemNum ;
					m_iGeneralConfig = new DVR4_TVT_RECORD_CONFIG[m_iTotalChannelCout] ;
					
					// pRealData holds one record; record i is copied from offset i times
					// GetStructSize, e.g. 0, S and 2S for three channels of size S.
					byte[] pRealData = new byte[iSubLen];
					int iReadBefore = 0 ;
					for (int i = 0; i < iItemNum; i++) 
					{
						System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
						DVR4_TVT_RECORD_CONFIG iRecordConfig = DVR4_TVT_RECORD_CONFIG.deserialize(pRealData, 0);
						iReadBefore += DVR4_TVT_RECORD_CONFIG.GetStructSize();
						m_iGeneralConfig[i] = iRecordConfig ;
					}
					
					m_Handler.sendEmptyMessage(RECORD_GENERAL);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				break;
			}
			
			case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SCHEDULE_SCHEDULE:
			{
				try 
				{
					System.out.println("TVT_CONFIG_ITEM_SCHEDULE_SCHEDULE" + iLength + " " + iItemNum + " " + iSubLen);
					m_iTotalChannelCout = iItemNum ;
					m_iScheduleConfig = new DVR4_TVT_SCHEDULE[m_iTotalChannelCout] ;

					byte[] pRealData = new byte[iSubLen];
					int iReadBefore = 0 ;
					for (int i = 0; i < iItemNum; i++) 
					{
						System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
						DVR4_TVT_SCHEDULE iScheduleConfig = DVR4_TVT_SCHEDULE.deserialize(pRealData, 0);
						iReadBefore += DVR4_TVT_SCHEDULE.GetStructSize();
						m_iScheduleConfig[i] = iScheduleConfig ;
					}
					
					// All four schedule items post this same message; the first builds the tab,
					// and the later ones only refresh it through UpdateScheduleUI.
					m_Handler.sendEmptyMessage(RECORD_SCHEDULE);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				break;
			}
			case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SENSOR_SCHEDULE:
			{
				try 
				{
					System.out.println("TVT_CONFIG_ITEM_SENSOR_SCHEDULE" + iLength + " " + iItemNum + " " + iSubLen);
					m_iTotalChannelCout = iItemNum ;
					m_iSensorConfig = new DVR4_TVT_SCHEDULE[m_iTotalChannelCout] ;

					byte[] pRealData = new byte[iSubLen];
					int iReadBefore = 0 ;
					for (int i = 0; i < iItemNum; i++) 
					{
						System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
						DVR4_TVT_SCHEDULE iScheduleConfig = DVR4_TVT_SCHEDULE.deserialize(pRealData, 0);
						iReadBefore += DVR4_TVT_SCHEDULE.GetStructSize();
						m_iSensorConfig[i] = iScheduleConfig ;
					}
					
					m_Handler.sendEmptyMessage(RECORD_SCHEDULE);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				break;
			}
			case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_MOTION_SCHEDULE:
			{
				try 
				{
					System.out.println("TVT_CONFIG_ITEM_MOTION_SCHEDULE" + iLength + " " + iItemNum + " " + iSubLen);
					m_iTotalChannelCout = iItemNum ;
					m_iMotionCOnfig = new DVR4_TVT_SCHEDULE[m_iTotalChannelCout] ;

					byte[] pRealData = new byte[iSubLen];
					int iReadBefore = 0 ;
					for (int i = 0; i < iItemNum; i++) 
					{
						System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
						DVR4_TVT_SCHEDULE iScheduleConfig = DVR4_TVT_SCHEDULE.deserialize(pRealData, 0);
						iReadBefore += DVR4_TVT_SCHEDULE.GetStructSize();
						m_iMotionCOnfig[i] = iScheduleConfig ;
					}
					
					m_Handler.sendEmptyMessage(RECORD_SCHEDULE);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				break;
			}
			case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SHELTER_SCHEDULE:
			{
				try 
				{
					System.out.println("TVT_CONFIG_ITEM_SHELTER_SCHEDULE" + iLength + " " + iItemNum + " " + iSubLen);
					m_iTotalChannelCout = iItemNum ;
					m_iMaskConfig = new DVR4_TVT_SCHEDULE[m_iTotalChannelCout] ;

					byte[] pRealData = new byte[iSubLen];
					int iReadBefore = 0 ;
					for (int i = 0; i < iItemNum; i++) 
					{
						System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
						DVR4_TVT_SCHEDULE iScheduleConfig = DVR4_TVT_SCHEDULE.deserialize(pRealData, 0);
						iReadBefore += DVR4_TVT_SCHEDULE.GetStructSize();
						m_iMaskConfig[i] = iScheduleConfig ;
					}
					
					m_Handler.sendEmptyMessage(RECORD_SCHEDULE);
				} 
				catch (IOException e) 
				{
					e.printStackTrace();
				}
				break;
			}
			
			default:
				break;
		}
	}
	
	/**
	 * Created without a Looper argument, so messages run on the thread that constructed this view,
	 * where view changes belong.
	 */
	Handler m_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			int iTag = msg.what ;
			// a reply for a tab no longer shown is dropped
			if (iTag != m_iLastMenuID)
				return;
			switch (iTag) 
			{
				case RECORD_GENERAL:
				{
					// A null layout means the tab was just entered, since SetupLayout starts with
					// none and a tab click clears it, so views are built; otherwise the existing
					// views are refreshed.
					if (m_iBaseViewLayout == null) 
					{
						SetupGeneralUI();
					}
					else
					{
						UpdateGeneralUI();
					}
					break;
				}
				
				case RECORD_SCHEDULE:
				{
					if (m_iBaseViewLayout == null) 
					{	
						SetupScheduleUI();
					}
					else
					{
						UpdateScheduleUI();
					}
					break;
				}
				default:
					break;
			}
		};
	};
	
	/**
	 * If parsing throws, the empty status object created first stays in place.
	 */
	@Override
	public void ReplyCameraStatus(byte[] data, int datalen) 
	{
		m_pCameraStautStatus = new DVR4_TVT_CAMERA_STATUS();
		try 
		{
			m_pCameraStautStatus = DVR4_TVT_CAMERA_STATUS.deserialize(data, 0);
			
			System.out.println("ReplyCameraStatus: " + datalen + " 2. " + (int) m_pCameraStautStatus.channelNum);
			for (int i = 0; i < 64; i++) 
			{
			}
		} 
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Requests default values for what is shown: the record item on the general tab, or only the
	 * selected type's item on the schedule tab. Its layout still exists, so the reply takes
	 * m_Handler's refresh path.
	 */
	@Override
	public void DefaultResponse() 
	{
		ArrayList<Integer> iItemList = new ArrayList<Integer>();
		switch (m_iLastMenuID) 
		{
			case RECORD_GENERAL:
			{
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_RECORD);
				break;
			}
			
			case RECORD_SCHEDULE:
			{
				if (m_iSelectCheckBox == CHECK_BOX_SCHEDULE) 
				{
					iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SCHEDULE_SCHEDULE);
				}
				if (m_iSelectCheckBox == CHECK_BOX_SENSOR) 
				{
					iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SENSOR_SCHEDULE);
				}
				if (m_iSelectCheckBox == CHECK_BOX_MOTION) 
				{
					iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_MOTION_SCHEDULE);
				}
				if (m_iSelectCheckBox == CHECK_BOX_MASK) 
				{
					iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SHELTER_SCHEDULE);
				}
				break;
			}
				
				default:
					break;
		}
		
		if (m_iParent != null) 
		{
			m_iParent.RequestConfigureItemParams(iItemList, true) ;
		}
	}
	
	/**
	 * Only the shown tab is saved, and on the schedule tab only the selected type.
	 */
	@Override
	public void SaveResponse() 
	{
		switch (m_iLastMenuID) 
		{
	        case RECORD_GENERAL:
	        	SaveRecordGeneral() ;
	        	break;
	        case RECORD_SCHEDULE:
	        	SaveRecordSchedule() ;
	        	break;
			default:
				break;
		}
	}
	
	/**
	 * Copies the grid back into m_iGeneralConfig for online channels, leaving other channels as
	 * received, then sends the whole array as one record item.
	 */
	public void SaveRecordGeneral()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos =new DataOutputStream(baos);
		
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD() ;
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION ;
		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD() ;
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_RECORD;
		iDeviceItem.num = (short) m_iTotalChannelCout ;
		iDeviceItem.subLen = DVR4_TVT_RECORD_CONFIG.GetStructSize() ;
		// Item length is records times record size, e.g. 4 channels give 4 times subLen bytes.
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen ;

		for (int i = 0; i < m_iTotalChannelCout; i++) 
		{
			if(m_pCameraStautStatus.channel[i].online == 16)
			{
				m_iGeneralConfig[i].bOnlyVideo = (byte) (m_pGeneralEnable[i].GetCheckState() ? 1 : 0);
				m_iGeneralConfig[i].bWithAudio = (byte) (m_pGeneralAudio[i].GetCheckState() ? 1 : 0);
				m_iGeneralConfig[i].preAlarmTime = (short) m_pGeneralPreAlarmTime[i].GetIntValue();
				m_iGeneralConfig[i].postAlarmTime = (short) m_pGeneralPostAlarmTime[i].GetIntValue();
				// Converts back to device units, the reverse of the division by 24 in
				// SetupGeneralUI.
				m_iGeneralConfig[i].expired = (short) (m_pGeneralExpiraTime[i].GetIntValue() * 24) ;
			}
		}
		
		try 
		{
			// A leading 4-byte zero precedes the block head; ntohl of 0 is 0 in either byte order.
			dos.writeInt(new ServerTool().ntohl(0));

			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			
			// Every channel is written, online or not, so the item holds as many records as its
			// head's num states.
			for (int i = 0; i < m_iTotalChannelCout; i++) 
			{
				dos.write(m_iGeneralConfig[i].serialize());
			}
			
			System.out.println("baos.size()1111: " + baos.size());
			
			if (m_iParent != null)
			{
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	public void SaveRecordSchedule()
	{
		switch (m_iSelectCheckBox) 
		{
			case CHECK_BOX_SCHEDULE:
			{
				SaveRecordScheduleTime();
				break;
			}
			
			case CHECK_BOX_SENSOR:
			{
				SaveRecordScheduleSensor();
				break;
			}
			
			case CHECK_BOX_MOTION:
			{
				SaveRecordScheduleMotion();
				break;
			}
			
			case CHECK_BOX_MASK:
			{
				SaveRecordScheduleMask();
				break;
			}
			
			default:
				break;
			}
	}
	
	/**
	 * Same packet shape as SaveRecordGeneral, using the shelter schedule item and m_iMaskConfig;
	 * the other three schedule savers differ only in item ID and array.
	 */
	private void SaveRecordScheduleMask()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos =new DataOutputStream(baos);
		
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD() ;
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION ;
		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD() ;
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SHELTER_SCHEDULE;
		iDeviceItem.num = (short) m_iTotalChannelCout ;
		iDeviceItem.subLen = DVR4_TVT_SCHEDULE.GetStructSize() ;
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen ;

		// The views may hold unsaved edits for the shown channel, so they are written into the
		// array before it is serialized.
		int iChannel = m_pScheduleChannelCombo.GetIntValue() ;
		SaveCurrentScheduleToChannel(iChannel) ;
	
		try 
		{
			dos.writeInt(new ServerTool().ntohl(0));

			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			for (int i = 0; i < m_iTotalChannelCout; i++) 
			{
				dos.write(m_iMaskConfig[i].serialize());
			}
		
			System.out.println("baos.size()1111: " + baos.size());
			
			if (m_iParent != null)
			{
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	private void SaveRecordScheduleMotion()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos =new DataOutputStream(baos);
		
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD() ;
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION ;
		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD() ;
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_MOTION_SCHEDULE;
		iDeviceItem.num = (short) m_iTotalChannelCout ;
		iDeviceItem.subLen = DVR4_TVT_SCHEDULE.GetStructSize() ;
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen ;
		
		int iChannel = m_pScheduleChannelCombo.GetIntValue() ;
		SaveCurrentScheduleToChannel(iChannel) ;
		
		try 
		{
			dos.writeInt(new ServerTool().ntohl(0));

			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			for (int i = 0; i < m_iTotalChannelCout; i++) 
			{
				dos.write(m_iMotionCOnfig[i].serialize());
			}
			
			System.out.println("baos.size()1111: " + baos.size());
			
			if (m_iParent != null)
			{
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	private void SaveRecordScheduleSensor()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos =new DataOutputStream(baos);
		
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD() ;
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION ;
		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD() ;
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SENSOR_SCHEDULE;
		iDeviceItem.num = (short) m_iTotalChannelCout ;
		iDeviceItem.subLen = DVR4_TVT_SCHEDULE.GetStructSize() ;
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen ;
		
		int iChannel = m_pScheduleChannelCombo.GetIntValue() ;
		SaveCurrentScheduleToChannel(iChannel) ;
		
		try 
		{
			dos.writeInt(new ServerTool().ntohl(0));

			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			for (int i = 0; i < m_iTotalChannelCout; i++) 
			{
				dos.write(m_iSensorConfig[i].serialize());
			}
			
			System.out.println("baos.size()1111: " + baos.size());
			
			if (m_iParent != null)
			{
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	private void SaveRecordScheduleTime()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos =new DataOutputStream(baos);
		
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD() ;
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION ;

		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD() ;
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SCHEDULE_SCHEDULE;
		iDeviceItem.num = (short) m_iTotalChannelCout ;
		iDeviceItem.subLen = DVR4_TVT_SCHEDULE.GetStructSize() ;
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen ;
		
		// SaveCurrentScheduleToChannel writes into the array picked by m_iSelectCheckBox, which is
		// the schedule type here because SaveRecordSchedule chose this saver from the same value.
		int iChannel = m_pScheduleChannelCombo.GetIntValue() ;
		SaveCurrentScheduleToChannel(iChannel) ;
		
		try 
		{
			dos.writeInt(new ServerTool().ntohl(0));

			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			for (int i = 0; i < m_iTotalChannelCout; i++) 
			{
				dos.write(m_iScheduleConfig[i].serialize());
			}
			
			System.out.println("baos.size()1111: " + baos.size());
			
			if (m_iParent != null)
			{
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			}
		} 
		catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Routes by the view tag set in SetupScheduleUI.
	 */
	private DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick() 
	{
		@Override
		public void onItemClick(DropView view, BaseAdapter parent, int position, long id) 
		{
			int iTag = (Integer)view.getTag() ;
			ComboBoxNotify(iTag) ;
		}
	};
	
	/**
	 * The save runs before CheckBoxNotify and UpdateScheduleUI, while m_iSelectCheckBox still
	 * names the old type; afterwards it would write the edits into the newly chosen type.
	 */
	UICheckBoxInterface m_iCheckBoxNotify = new UICheckBoxInterface() 
	{
		@Override
		public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,boolean bCheckState)
		{
			// keep the edits of the type shown, as a channel change does
			SaveCurrentScheduleToChannel(m_iLastSelectChannel) ;
			CheckBoxNotify(iChannel, bCheckState) ;
			UpdateScheduleUI();
		}
	} ;
	
	/**
	 * Makes the four boxes act as radio buttons: checking one clears the other three, and
	 * unchecking the checked one checks it again, so a click cannot leave all four cleared.
	 */
	void CheckBoxNotify(int id,boolean bCheckState)
	{
		if (id == CHECK_BOX_SCHEDULE) 
		{
			if (bCheckState) 
			{
				m_pSensorCheck.SetCheckState(false);
				m_pMoionCheck.SetCheckState(false);
				m_pMaskCheck.SetCheckState(false);
			}
			else
			{
				m_pScheduleCheck.SetCheckState(true);
			}
		}
		else if (id == CHECK_BOX_SENSOR)
		{
			if (bCheckState) 
			{
				m_pMoionCheck.SetCheckState(false);
				m_pMaskCheck.SetCheckState(false);
				m_pScheduleCheck.SetCheckState(false);
			}
			else
			{
				m_pSensorCheck.SetCheckState(true);
			}
		}
		else if (id == CHECK_BOX_MOTION)
		{
			if (bCheckState) 
			{
				m_pMaskCheck.SetCheckState(false);
				m_pScheduleCheck.SetCheckState(false);
				m_pSensorCheck.SetCheckState(false);
			}
			else
			{
				m_pMoionCheck.SetCheckState(true);
			}
		}
		else if (id == CHECK_BOX_MASK)
		{
			if (bCheckState) 
			{
				m_pScheduleCheck.SetCheckState(false);
				m_pSensorCheck.SetCheckState(false);
				m_pMoionCheck.SetCheckState(false);
			}
			else
			{
				m_pMaskCheck.SetCheckState(true);
			}
		}
	}

	/**
	 * The views are saved into the previous channel only when the channel actually changed;
	 * choosing the same channel again reloads it from the array, dropping edits not yet saved.
	 */
	private void ComboBoxNotify(int iTag)
	{
		if (iTag == SCHEDULE_CHANNEL_COMBO_ID) 
		{
			int iSelectChannel = m_pScheduleChannelCombo.GetIntValue() ;
			
			if (iSelectChannel != m_iLastSelectChannel) 
			{
				SaveCurrentScheduleToChannel(m_iLastSelectChannel) ;
			}
			
			m_iLastSelectChannel = iSelectChannel ;
			SetDataToSchedule(iSelectChannel) ;
		}
	}
	
	/**
	 * Value 0 writes the views into every online channel of the selected type, including the one
	 * shown, and value n writes channel n-1; the toast appears whatever the value.
	 */
	private void CopyResponse()
	{
		int iSelectItem = m_pScheduleCopyCombo.GetIntValue() ;
		
		if (iSelectItem == 0) 
		{
			int iChannelCount = m_iTotalChannelCout ;
			for (int i = 0; i < iChannelCount; i++) 
			{
				if (m_pCameraStautStatus.channel[i].online == 16) 
				{
					SaveCurrentScheduleToChannel(i) ;
				}
			}
		}
		else if (iSelectItem > 0) 
		{
			// E.g. the entry labelled channel 3 has value 3 and writes index 2.
			int iCopytoChannel = iSelectItem - 1 ;
			SaveCurrentScheduleToChannel(iCopytoChannel) ;
		}
		
		Toast.makeText(mContext, mContext.getString(R.string.DVR4_Configure_Copy_Success), Toast.LENGTH_SHORT).show() ;
	}
	
	/**
	 * Writes the period views into one channel of the array chosen by m_iSelectCheckBox, so
	 * callers must save before changing that field.
	 */
	private void SaveCurrentScheduleToChannel(int iChannel)
	{
		// -1: no channel is online, so the channel list is empty
		if (iChannel < 0)
			return;
		switch (m_iSelectCheckBox) 
		{
	        case CHECK_BOX_SCHEDULE:
	        	SaveScheduleToChannel(iChannel) ;
	        	break;
	        	
	        case CHECK_BOX_SENSOR:
	        	SaveSensorToChannel(iChannel) ;
	        	break;
	        	
	        case CHECK_BOX_MOTION:
	        	SaveMotionToChannel(iChannel) ;
	        	break;
	        	
	        case CHECK_BOX_MASK:
	        	SaveMaskToChannel(iChannel) ;
	        	break;
				
				default:
					break;
		}
	}
	
	/**
	 * Each of these four picks one type's array; SaveViewsToSchedule skips a null entry.
	 */
	private void SaveScheduleToChannel(int iChannel)
	{
		SaveViewsToSchedule(m_iScheduleConfig[iChannel]);
	}
	
	private void SaveSensorToChannel(int iChannel)
	{
		SaveViewsToSchedule(m_iSensorConfig[iChannel]);
	}
	
	private void SaveMotionToChannel(int iChannel)
	{
		SaveViewsToSchedule(m_iMotionCOnfig[iChannel]);
	}
	
	private void SaveMaskToChannel(int iChannel)
	{
		SaveViewsToSchedule(m_iMaskConfig[iChannel]);
	}
	
	/**
	 * For each weekday, 0 to 6 as in the week labels, the schedule gets that day's view's
	 * GetSchelude as a method reference to read the periods from.
	 */
	private void SaveViewsToSchedule(DVR4_TVT_SCHEDULE schedule)
	{
		if (schedule != null) 
		{
			for (int i = 0; i < 7; i++) 
				schedule.SetDayPeriods(i, m_pScheduleView[i]::GetSchelude);
		}
	}
	
	/**
	 * Loads one channel of the selected type into the seven period views: each is cleared, fed
	 * through SetSchelude by GetDayPeriods, then closed with EndSendSchelude. A negative channel
	 * returns at once, and a null entry leaves the views as they are.
	 */
	private void SetDataToSchedule(int iChannel)
	{
		if (iChannel < 0)
			return;
		// This new object is kept only when m_iSelectCheckBox matches none of the four types.
		DVR4_TVT_SCHEDULE channelSchedule = new DVR4_TVT_SCHEDULE() ;
		switch (m_iSelectCheckBox) 
		{
			case CHECK_BOX_SCHEDULE:
				channelSchedule = m_iScheduleConfig[iChannel] ;
				break;
				
			case CHECK_BOX_SENSOR:
				channelSchedule = m_iSensorConfig[iChannel] ;
				break;
				
			case CHECK_BOX_MOTION:
				channelSchedule = m_iMotionCOnfig[iChannel] ;
				break;
				
			case CHECK_BOX_MASK:
				channelSchedule = m_iMaskConfig[iChannel] ;
				break;
			default:
				break;
		}
		
		if (channelSchedule != null) 
		{
			for (int i = 0; i < 7; i++) 
			{
				m_pScheduleView[i].ClearSchedule();
				channelSchedule.GetDayPeriods(i, m_pScheduleView[i]::SetSchelude);
				m_pScheduleView[i].EndSendSchelude();
			}
		}
	}
}
