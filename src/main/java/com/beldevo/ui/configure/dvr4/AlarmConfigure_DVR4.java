/*
 * Alarm settings screen: a bottom tab bar chooses one of six alarm kinds (sensor, motion, shelter,
 * video loss, other exceptions, and alarm out with its buzzer), and each tab asks the parent for
 * its config items and builds a scrolling form from the parsed structs. Replies enter through
 * Base_QueryConfigureParams and OnConfigureCommand, which replace the matching struct array and
 * post the tab id to m_Handler. The handler builds the form on the first reply and only refills it
 * on later ones, and it drops a reply for a tab that is no longer current. Buttons on the forms
 * open full-screen sub-pages (week schedule, advanced triggers, detection areas over live video)
 * that edit the selected struct in place when OK is pressed. SaveResponse copies the current form
 * into its structs and sends the whole item array behind block and item heads.
 */
package com.beldevo.ui.configure.dvr4;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.AreaView;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.ui.VideoView;
import com.beldevo.ui.ViewPositionDefine;
import com.beldevo.ui.configure.BaseConfigure;
import com.beldevo.ui.configure.ComboItem;
import com.beldevo.ui.configure.ipc.IPCDefined;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Many callbacks share state here. m_iLastMenuID is the current tab. m_iBaseViewLayout is the
 * current form, and null means the next reply builds a new one. m_iAdvanceLayout is the open
 * sub-page, and the m_iSelect* fields hold references into the parsed structs while a sub-page
 * edits them.
 */
public class AlarmConfigure_DVR4 extends BaseConfigure {

	/**
	 * The context is kept in mContext because the view builders and string lookups below take it
	 * as an argument.
	 */
	public AlarmConfigure_DVR4(Context context, String text) {
		super(context, text);
		mContext = context;
	}

	/**
	 * Asks again for the current tab's items with the default flag set. The reply comes back
	 * through Base_QueryConfigureParams like any other, and because the form already exists,
	 * m_Handler only refills its controls instead of building them again.
	 */
	@Override
	public void DefaultResponse() {
		QueryConfigureItem(true);
	}
	/**
	 * Maps the current tab to the config item ids its form needs. The alarm-out tab asks for two
	 * items, relay and buzzer, because its form shows both. An id outside the switch, such as
	 * ALARM_OUT_BUZZER, produces an empty list. Nothing is sent while there is no parent.
	 */
	private void QueryConfigureItem(boolean bDefault)
	{
		ArrayList<Integer> iItemList = new ArrayList<Integer>();
		switch(m_iLastMenuID)
		{
			case ALARM_SENSOR:
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_SENSOR);
				break;
			case ALARM_MOTION:
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_MOTION);
				break;
			case ALARM_SHELTER:
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_SHELTER);
				break;
			case ALARM_VIDEO_LOSS:
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_VLOSS);
				break;
			case ALARM_OTHER_ALARM:
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_OTHER_ALARM);
				break;	
			case ALARM_OUT:
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_OUT);
				iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_BUZZER);
				break;					
		}
		if(m_iParent != null)
			m_iParent.RequestConfigureItemParams(iItemList,bDefault);
	}
	/**
	 * The reply arrives through ReplyCameraStatus. SetupSensorUI reads that status to decide which
	 * channels to list, so SetupLayout sends this request before the first item query.
	 */
	private void QueryCameraStatus()
	{
		if(m_iParent != null)
			m_iParent.QueryCameraStatus();
	}
	/**
	 * Tab ids. The same numbers are used as each tab's tag, the what of each m_Handler message,
	 * the id of each tab's channel or type combo, and the id that JoinButton gives a sub-page
	 * button. ALARM_OUT_BUZZER belongs to no tab. It only marks the buzzer's schedule button so
	 * m_iAdvanceButtonClick picks the buzzer struct.
	 */
	static final int ALARM_SENSOR = 0;
	static final int ALARM_MOTION = 1;
	static final int ALARM_SHELTER = 2;
	static final int ALARM_VIDEO_LOSS = 3;
	static final int ALARM_OTHER_ALARM = 4;
	static final int ALARM_OUT = 5;
	static final int ALARM_OUT_BUZZER = 6;
	/**
	 * Button tags. In m_iAdvanceButtonClick they choose which sub-page a form button opens, and in
	 * m_iAdvanceClick they choose what a sub-page button does.
	 */
	static final int CLICK_CANCEL = 0;
	static final int CLICK_OK = 1;
	static final int CLICK_SCHEDULE = 2;
	static final int CLICK_ADVANCE = 3;
	static final int CLICK_SETAREA = 4;	
	static final int CLICK_CLEAR = 5;
	
	private CMSMenuBar m_iBottomTabBar = null;
	/**
	 * A click on the tab already shown does nothing. Otherwise the new tab becomes m_iLastMenuID,
	 * and the current form is removed and m_iBaseViewLayout set to null before the query goes out.
	 * The handler uses that null to decide to build the new tab's form rather than refill the old
	 * one's controls.
	 */
	private CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener() {
		@Override
		public void onClick(CMSMenuBar.QTab tab) {
			int iChannel = (Integer) tab.getTag();
			if (iChannel != m_iLastMenuID) {
				m_iLastMenuID = iChannel;
				if(m_iBaseViewLayout != null)
				{
					m_iBaseViewLayout.removeAllViews();
					removeView(m_iBaseViewLayout);
					m_iBaseViewLayout = null;
				}
				// Hides any progress view first, then shows one over the whole view. It stays
				// until the new tab's Setup method hides it after the reply has built the form.
				HideProgressView(AlarmConfigure_DVR4.this);
				ShowProgressView(getContext(),AlarmConfigure_DVR4.this,m_iViewWidth,m_iViewHeight,0, 0);
				QueryConfigureItem(false);
			}
		}
	};

	private AbsoluteLayout m_iBottomLayout;
	private int m_iViewWidth;
	private int m_iViewHeight;
	private int m_iLayoutHeight;
	/**
	 * The current tab's form: a frame holding a scroll view that holds an absolute layout with all
	 * rows. It is null between a tab change and the reply that builds the next form.
	 */
	private AbsoluteLayout m_iBaseViewLayout = null;

	static final int LEFT_MARGIN = 5;
	static final int TOP_MARGIN = 5;
	static final int BUTTON_WIDTH = 30;
	static final int BUTTON_HEIGHT = 20;

	private AbsoluteLayout m_iSeniorItemLayout = null;
	/**
	 * Current tab, starting at 0 (the sensor tab). m_Handler ignores messages whose what differs
	 * from it, and SaveResponse saves only this tab.
	 */
	private int m_iLastMenuID = 0;
	/**
	 * Item count of the config item parsed last. Each parsed item overwrites it, and the Setup and
	 * Update methods use it as their channel count; the alarm-out form uses it as its relay count.
	 */
	private int m_iTotalChannelCount = 0;
	/**
	 * Parsed config items, one struct per item the reply lists. The forms read them, the sub-pages
	 * edit their members in place, and the Save methods serialize the whole array. The
	 * other-alarm, alarm-out and buzzer forms use only index 0.
	 */
	private DVR4_TVT_SENSOR_CONFIG[] m_iSensorConfig = null;
	private DVR4_TVT_MOTION_CONFIG[] m_iMotionConfig = null;
	private DVR4_TVT_SHELTER_CONFIG[] m_iShelterConfig = null;
	private DVR4_TVT_VLOSS_CONFIG[] m_iVlossConfig = null;
	private DVR4_TVT_OTHER_ALARM_CONFIG[] m_iOtherConfig = null;
	private DVR4_TVT_ALARM_OUT_CONFIG[] m_iOutConfig = null;
	private DVR4_TVT_BUZZER_CONFIG[] m_iBuzzerConfig = null;
	private DropView m_pSensorChannelCombo = null;
	private UICheckBox m_pSensorEnable = null;
	private UICheckBox m_pSensorOpen = null;
	private UICheckBox m_pSensorClose = null;
	private EditText m_pSensorAlarmName = null;
	private DropView m_pSensorHoldTime = null;
	private UICheckBox m_pSensorBuzzer = null;
	private UICheckBox[] m_pSensorAlarmout = null;
	private UICheckBox m_pSensorShowText = null;
	private UICheckBox m_pSensorSendEmail = null;
	private DropView m_pSensorSqeTime= null;
	private UICheckBox[] m_pSensorSqeChannel = null;
	private UICheckBox m_pSensorScheduleEnable = null;
	private Button m_pSetAdvanceBtn = null;
	private Button m_pScheduleBtn = null;
	private UICheckBox m_pSeniorSnapEnalbe = null;
	private UICheckBox[] m_pSeniorSnap = null;
	private UICheckBox m_pSeniorToRecordEnalbe = null;
	private UICheckBox[] m_pSeniorToRecord = null;	
	private UICheckBox m_pSeniorUploadEnalbe = null;
	private UICheckBox[] m_pSeniorUploadVideo = null;
	private UICheckBox m_pSeniorToPTZEnalbe = null;
	private UICheckBox[] m_pSeniorToPTZ = null;
	private UICheckBox m_pSeniorEnalbePTZ = null;
	private DropView m_pSeniorToPTZType = null;
	private DropView m_pSeniorToIndex = null;
	private TextView m_pSeniorBackType = null;
	private DropView m_pSeniorBackIndex = null;
	
	private DropView m_pMotionChannelCombo = null;
	private UICheckBox m_pMotionEnable = null;
	private DropView m_pMotionHoldTime = null;
	private UICheckBox m_pMotionBuzzer = null;
	private UICheckBox[] m_pMotionAlarmout = null;
	private UICheckBox m_pMotionShowText = null;
	private UICheckBox m_pMotionSendEmail = null;
	private DropView m_pMotionSqeTime= null;
	private UICheckBox[] m_pMotionSqeChannel = null;
	private UICheckBox m_pMotionScheduleEnable = null;	
	
	private DropView m_pShelterChannelCombo = null;
	private UICheckBox m_pShelterEnable = null;
	private Button m_pAreaSettingBtn = null;
	private DropView m_pShelterHoldTime = null;
	private UICheckBox m_pShelterBuzzer = null;
	private UICheckBox[] m_pShelterAlarmout = null;
	private UICheckBox m_pShelterShowText = null;
	private UICheckBox m_pShelterSendEmail = null;
	private DropView m_pShelterSqeTime= null;
	private UICheckBox[] m_pShelterSqeChannel = null;
	private UICheckBox m_pShelterScheduleEnable = null;	
	
	private DropView m_pVLossChannelCombo = null;
	private DropView m_pVLossHoldTime = null;
	private UICheckBox m_pVLossBuzzer = null;
	private UICheckBox[] m_pVLossAlarmout = null;
	private UICheckBox m_pVLossShowText = null;
	private UICheckBox m_pVLossSendEmail = null;
	
	private DropView m_pOtherExceptionType = null;
	private UICheckBox m_pOtherBuzzer = null;
	private UICheckBox[] m_pOtherAlarmout = null;
	private UICheckBox m_pOtherShowText = null;
	private UICheckBox m_pOtherSendEmail = null;
	private UICheckBox m_pOtherDiskAlarm = null;
	private UICheckBox m_pOtherToBuzzer = null;
	private UICheckBox m_pOtherToSendEmail = null;
	private DropView m_pOtherRemainDisk = null;
	
	private UICheckBox[] m_pOutRelay = null;
	private UICheckBox m_pOutEnable = null;
	private DropView m_pOutHoldTime = null;
	private EditText m_pOutName = null;
	private UICheckBox m_pOutScheduleEnable = null;
	private UICheckBox m_pOutToBuzzer = null;
	private DropView m_pOutToHoldTime = null;
	private UICheckBox m_pOutToScheduleEnable = null;
	
	/**
	 * Set by ReplyCameraStatus. SetupSensorUI reads each channel's online value from it, so it
	 * must be set before the sensor reply is handled.
	 */
	private DVR4_TVT_CAMERA_STATUS m_pCameraStautStatus = null;
	/**
	 * Last channel picked in any tab's channel combo, since m_iItemClick writes it for all four.
	 * SetupSensorUI sizes its alarm-output grid from this channel's sensor struct.
	 */
	private int m_iSelectedChannel = 0;
	private Context mContext;

	/**
	 * Reads the size from the layout params already set on this view, so it must run after they
	 * are assigned. It builds the bottom bar of six tabs, sends the camera-status and item
	 * queries, and leaves a progress view up until the reply builds the first form.
	 */
	@Override
	public void SetupLayout() {
		m_iViewWidth = this.getLayoutParams().width;
		m_iViewHeight = this.getLayoutParams().height;
		// Height left for a form between the sub-config top position and the bottom bar. Every
		// tab's frame and scroll view use it.
		m_iLayoutHeight = m_iViewHeight - DEFAULT_BOTTOM_BTN_HEIGHT - m_iSubConfTopPosition;

		// Margins scale from a 1280x800 reference with integer division. A 720-pixel width gives
		// 720*5/1280 = 2 px of left margin, and an 800-pixel height gives 800*5/800 = 5 px of top
		// margin.
		m_iLeftMargin = m_iViewWidth*5/1280;
		m_iTopMargin = m_iViewHeight*5/800;
		m_iWidthDensity = m_iViewWidth/480.0f;
		m_iHeightDensity = m_iViewHeight/800.0f;
		int iWidth = m_iViewWidth/4;
		int iHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		// The bar sits on the bottom edge and is one bottom-button height tall.
		int iTop = m_iViewHeight - iHeight;

		m_iBottomLayout = AddOneABSLayout(mContext, this, m_iViewWidth,
				iHeight, 0, iTop);
		
		this.AddBGImageToView(getContext(), m_iBottomLayout, R.drawable.tableback,
				m_iViewWidth, iHeight, 0, 0);
		
		m_iBottomTabBar = AddMenuBarToLayout(mContext, m_iBottomLayout,
				m_iViewWidth, iHeight, 0, 0, 1);
		// Each tab is laid out a quarter of the view wide, with weight 1 and a 1 px left margin.
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(iWidth,
				iHeight);
		l.width = iWidth;
		l.height = iHeight;
		l.weight = 1;
		l.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(l);
		// Each tab's tag carries its ALARM_* id. The click listener reads it back as an Integer
		// and stores it as the new m_iLastMenuID, so the tag and the ids in QueryConfigureItem and
		// m_Handler must stay the same numbers.
		CMSMenuBar.QTab tabSensor = m_iBottomTabBar.newTab();
		tabSensor.setText(mContext.getString(R.string.DVR4_Configure_Alarm_UI_Sensor));
		tabSensor.setTag(ALARM_SENSOR);
		tabSensor.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabSensor.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(tabSensor);

		CMSMenuBar.QTab tabMotion = m_iBottomTabBar.newTab();
		tabMotion.setText(mContext.getString(R.string.DVR4_Configure_Alarm_UI_Motion));
		tabMotion.setTag(ALARM_MOTION);
		tabMotion.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabMotion.setIcon(R.drawable.cfg_alarm_motion_schedule, R.drawable.cfg_alarm_motion_schedule);
		m_iBottomTabBar.addTab(tabMotion);
		
		CMSMenuBar.QTab tabShelter = m_iBottomTabBar.newTab();
		tabShelter.setText(mContext.getString(R.string.DVR4_Configure_Alarm_UI_Shelter));
		tabShelter.setTag(ALARM_SHELTER);
		tabShelter.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabShelter.setIcon(R.drawable.cfg_schedule_sensor, R.drawable.cfg_schedule_sensor);
		m_iBottomTabBar.addTab(tabShelter);
		
		CMSMenuBar.QTab tabVLoss = m_iBottomTabBar.newTab();
		tabVLoss.setText(mContext.getString(R.string.DVR4_Configure_Alarm_UI_VideoLoss));
		tabVLoss.setTag(ALARM_VIDEO_LOSS);
		tabVLoss.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabVLoss.setIcon(R.drawable.cfg_alarm_sensor_schedule, R.drawable.cfg_alarm_sensor_schedule);
		m_iBottomTabBar.addTab(tabVLoss);

		CMSMenuBar.QTab tabOther = m_iBottomTabBar.newTab();
		tabOther.setText(mContext.getString(R.string.DVR4_Configure_Alarm_UI_OtherAlarm));
		tabOther.setTag(ALARM_OTHER_ALARM);
		tabOther.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabOther.setIcon(R.drawable.cfg_alarm_sensor_schedule, R.drawable.cfg_alarm_sensor_schedule);
		m_iBottomTabBar.addTab(tabOther);

		CMSMenuBar.QTab tabAlarmOut = m_iBottomTabBar.newTab();
		tabAlarmOut.setText(mContext.getString(R.string.DVR4_Configure_Alarm_UI_AlarmOut));
		tabAlarmOut.setTag(ALARM_OUT);
		tabAlarmOut.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabAlarmOut.setIcon(R.drawable.cfg_alarm_sensor_schedule, R.drawable.cfg_alarm_sensor_schedule);
		m_iBottomTabBar.addTab(tabAlarmOut);

		// The listener is attached once all tabs exist, and then the queries go out. On a first
		// call m_iLastMenuID is still 0, so the first reply builds the sensor form.
		m_iBottomTabBar.setOnTabClickedListener(m_iBottomChooseClick);
		QueryCameraStatus();
		QueryConfigureItem(false);

		//Create Progress View
		ShowProgressView(getContext(), this, m_iViewWidth,m_iViewHeight,0,0);
		
	}
	/**
	 * Builds the sensor form from m_iSensorConfig and m_pCameraStautStatus. Both must be set, the
	 * status must cover m_iTotalChannelCount channels, and the array must hold at least one struct
	 * because its ranges come from index 0. Rows are stacked by moving top down one row height
	 * plus the top margin each time. The method ends by filling the controls from the combo's
	 * channel and hiding the progress view.
	 */
	void SetupSensorUI()
	{
		int iTotalChannelCount = m_iTotalChannelCount;

		ArrayList<ComboItem> iChannelArray = new ArrayList<ComboItem>();
		// only channels reported with video input are selectable
		for (int i = 0; i < iTotalChannelCount; i++) {
			// Combo items keep the real channel index as their value and show that index plus one.
			// If channels 0 and 2 pass the test, the list reads "1" and "3" with values 0 and 2,
			// so the value can index m_iSensorConfig directly even when channels are skipped.
			if (m_pCameraStautStatus.channel[i].online == 16) 
			{
				ComboItem item = new ComboItem();
				item.iItemString = String.valueOf(i + 1);
				item.iItemValue = i;
				iChannelArray.add(item);
			}
		}
		// Hold-time choices run from 0 up to and including channel 0's maxHoldTime, and that one
		// range is used for every channel. A maximum of 5 gives six items, 0 to 5, each item's
		// value equal to its label.
		ArrayList<ComboItem> iHoldTimeArray = new ArrayList<ComboItem>();
		for (int i = 0; i <= m_iSensorConfig[0].sensor.maxHoldTime; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iHoldTimeArray.add(item);
		}
		// Sequence-time choices run the same way from 0 to channel 0's maxSQETime in its handling.
		ArrayList<ComboItem> iSqeTimeArray = new ArrayList<ComboItem>();
		for (int i = 0; i <= m_iSensorConfig[0].handing.alarmOut.maxSQETime; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iSqeTimeArray.add(item);
		}
		
		// Removes any form still on screen before the new one is added, so two forms never stack
		// in this view.
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		
		// Columns: labels take 40% of the width, controls 60% and each paired check box 20%, each
		// less one margin. At 480 px with a 1 px margin that gives 191, 287 and 95 px. iCheckLeft
		// (47 px) indents the numbered check grids.
		int iTextWidth = (int)(m_iViewWidth*0.4) - m_iLeftMargin;
		int iControlWidth = (int)(m_iViewWidth*0.6) - m_iLeftMargin;
		int iCheckWidth = (int)(m_iViewWidth*0.2) - m_iLeftMargin;
		int iCheckLeft = (int)(m_iViewWidth*0.1) - m_iLeftMargin;
		
		// Sensor rows are 50/800 of the view height, while the other tabs use 40/800. Drop lists
		// open to 200/800, which is 200 px on an 800-pixel view.
		int iViewHeight = m_iViewHeight*50/800;
		int iDropViewHeight = m_iViewHeight*200/800;
		int iBtnWidth = ViewPositionDefine.ComputeXScale(100);
		
		int left = 0;
		int top = m_iSubConfTopPosition;
		// The frame starts at the sub-config top and is m_iLayoutHeight tall. Rows inside the
		// scroll view start again from the top margin.
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth,
				m_iLayoutHeight, left, top);

		ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout,
				m_iViewWidth, m_iLayoutHeight, left, left, 1);

		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth,
				m_iLayoutHeight, 0, 0);
		
		top = m_iTopMargin;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Channel), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		
		m_pSensorChannelCombo = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true,  m_iLeftMargin + iTextWidth, top, 1);
		m_pSensorChannelCombo.setValues(iChannelArray);
		// The combo's id is 0, equal to ALARM_SENSOR. m_iItemClick reads it to route a pick to
		// UpdateSensorUI.
		m_pSensorChannelCombo.SetIntValue(0);
		m_pSensorChannelCombo.setItemInterface(m_iItemClick);
		m_pSensorChannelCombo.setId(0);
		top += m_iTopMargin + iViewHeight;		

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Enable), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSensorEnable  = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Normal_Open_Type), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSensorOpen  = AddCheckBoxToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Normal_Open), false, iCheckWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		m_pSensorOpen.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				// open and close are exclusive; the checked one cannot be cleared directly
				if (bCheckState)
					m_pSensorClose.SetCheckState(false);
				else
					m_pSensorOpen.SetCheckState(true);
			}
		});
		m_pSensorClose  = AddCheckBoxToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Normal_Close), false, iCheckWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth+ iCheckWidth, top, 1);
		
		m_pSensorClose.SetDelegate(new UICheckBoxInterface() {  
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				if (bCheckState)
					m_pSensorOpen.SetCheckState(false);
				else
					m_pSensorClose.SetCheckState(true);
			}
		});
		top += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Alarm_Name), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSensorAlarmName = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, top, 1, 1);		
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Hold_Time), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSensorHoldTime = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth,iDropViewHeight, true,m_iLeftMargin + iTextWidth, top, 1);
		m_pSensorHoldTime.setValues(iHoldTimeArray);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_To_Buzzer), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		m_pSensorBuzzer = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Alarm_Output), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		// Alarm-output boxes count the relays in m_iSelectedChannel's struct, four to a row. The
		// row count is n/4 rounded up: 6 relays give 6/4 + 1 = 2 rows, and the second row holds
		// only boxes 5 and 6, because the cell test skips indexes past n.
		int iAlarmCount = m_iSensorConfig[m_iSelectedChannel].handing.alarmOut.relayNum;
		int iAlarmRowCount = (iAlarmCount/4 + (iAlarmCount%4 > 0?1:0));
		m_pSensorAlarmout = new UICheckBox[iAlarmCount];
		top += m_iTopMargin + iViewHeight;
		int iRowCount = (iAlarmCount/4 + (iAlarmCount%4 > 0?1:0));
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell < iAlarmCount)
				{
					// Each box is a quarter of the view less one margin wide, and box n in a row
					// sits at iCheckLeft plus n times that width. At 480 px that is 47, 166, 285
					// and 404. Labels count from 1, while array slots count from 0.
					m_pSensorAlarmout[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
							(m_iViewWidth/4 - m_iLeftMargin)*cell + iCheckLeft, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Show_Text), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSensorShowText = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Send_Email), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSensorSendEmail = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Sqe_Time), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSensorSqeTime = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth,iDropViewHeight, true,m_iLeftMargin + iTextWidth, top, 1);
		m_pSensorSqeTime.setValues(iSqeTimeArray);
		top += m_iTopMargin + iViewHeight;
		
		
		// One sequence box per channel, in the same four-column grid. UpdateSensorUI and
		// SaveAlarmOut walk this array by index, so slot j stands for channel j.
		m_pSensorSqeChannel = new UICheckBox[iTotalChannelCount];
		iRowCount = (iTotalChannelCount/4 + (iTotalChannelCount%4 > 0?1:0));
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell < iTotalChannelCount)
				{
					m_pSensorSqeChannel[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
							(m_iViewWidth/4 - m_iLeftMargin)*cell + iCheckLeft, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Senior_Items), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		// Opens the advanced trigger page: tag CLICK_ADVANCE picks the page, and id 0
		// (ALARM_SENSOR) makes m_iAdvanceButtonClick take the sensor struct of the combo's
		// channel.
		m_pScheduleBtn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Setting), iBtnWidth, iViewHeight, m_iLeftMargin + iTextWidth + iCheckWidth, top, 1);
		m_pScheduleBtn.setBackgroundResource(R.drawable.btnback);
		m_pScheduleBtn.setGravity(Gravity.CENTER);
		m_pScheduleBtn.setTag(CLICK_ADVANCE);
		m_pScheduleBtn.setId(0);
		m_pScheduleBtn.setOnClickListener(m_iAdvanceButtonClick);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Schedule), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		
		m_pSensorScheduleEnable = AddCheckBoxToLayout(mContext, layout, "", false, iCheckWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		
		// Opens the week schedule page for the sensor struct, by tag CLICK_SCHEDULE and id 0.
		m_pSetAdvanceBtn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Sensor_Edit), iBtnWidth, iViewHeight, m_iLeftMargin + iTextWidth + iCheckWidth, top, 1);
		m_pSetAdvanceBtn.setTag(CLICK_SCHEDULE);
		m_pSetAdvanceBtn.setId(0);
		m_pSetAdvanceBtn.setBackgroundResource(R.drawable.btnback);
		m_pSetAdvanceBtn.setOnClickListener(m_iAdvanceButtonClick);
		m_pSetAdvanceBtn.setGravity(Gravity.CENTER);
		
		// On each click of the schedule box, the schedule edit button is enabled or disabled to
		// match the box's new state.
		m_pSensorScheduleEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				m_pSetAdvanceBtn.setEnabled(bCheckState);
			}
		});
		
		top += m_iTopMargin + iViewHeight;			
		// An empty label 100/800 of the view tall after the last row adds blank space below it
		// inside the scroll view.
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,m_iViewHeight*100/800,
				 0, top, 1);	
		// Fills the controls from the channel the combo shows, then removes the progress view put
		// up by SetupLayout or by the tab change.
		UpdateSensorUI(m_pSensorChannelCombo.GetIntValue());
		//Remove Progress View
		HideProgressView(AlarmConfigure_DVR4.this);
	}
	/**
	 * Shared by every button that opens a sub-page. First the button id chooses a struct and
	 * stores references to its parts in the m_iSelect* fields, then the tag chooses the page.
	 * Which fields are set depends on the id: video loss sets no schedule, only motion and shelter
	 * set an area, and the two alarm-out ids set only a schedule. Each page reads only fields that
	 * the ids joined to it set.
	 */
	View.OnClickListener m_iAdvanceButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// the button's id names the config whose page it opens: its tab, or alarm out's buzzer
			DVR4_TVT_ALARM_HANDING pHanding = null;
			switch (v.getId()) {
			case ALARM_SENSOR:
				// Each case indexes its struct array with its combo's current value, so the
				// sub-page edits the channel the form is showing.
				DVR4_TVT_SENSOR_CONFIG pSensor = m_iSensorConfig[m_pSensorChannelCombo.GetIntValue()];
				pHanding = pSensor.handing;
				m_iSelectSchedule = pSensor.sensor.schedule;
				break;
			case ALARM_MOTION:
				DVR4_TVT_MOTION_CONFIG pMotion = m_iMotionConfig[m_pMotionChannelCombo.GetIntValue()];
				pHanding = pMotion.handing;
				m_iSelectSchedule = pMotion.detection.schedule;
				m_iSelectArea = pMotion.area.detectArea;
				break;
			case ALARM_SHELTER:
				DVR4_TVT_SHELTER_CONFIG pShelter = m_iShelterConfig[m_pShelterChannelCombo.GetIntValue()];
				pHanding = pShelter.handing;
				m_iSelectSchedule = pShelter.detection.schedule;
				m_iSelectArea = pShelter.area.area;
				break;
			case ALARM_VIDEO_LOSS:
				pHanding = m_iVlossConfig[m_pVLossChannelCombo.GetIntValue()].handing;
				break;
			case ALARM_OUT:
				m_iSelectSchedule = m_iOutConfig[0].schedule;
				break;
			case ALARM_OUT_BUZZER:
				m_iSelectSchedule = m_iBuzzerConfig[0].schedule;
				break;
			}
			// Trigger and alarm-out handling exists only for the four per-channel alarms. For the
			// alarm-out ids, pHanding stays null and m_iSelectAdvance and m_iSelectAlarmOut keep
			// whatever they held before.
			if (pHanding != null)
			{
				m_iSelectAdvance = pHanding.trigger;
				m_iSelectAlarmOut = pHanding.alarmOut;
			}
			int item = (Integer) v.getTag();
			// Kept so that OK in m_iAdvanceClick knows which page's values to write back.
			m_iSelectPage = item;
			switch (item) {
			case CLICK_SCHEDULE:
				SetupSchedule();
				break;
			case CLICK_ADVANCE:
				SetupSetAdvance();
				break;
			case CLICK_SETAREA:
				SetupAreaSetting();
				break;
			}
		}
	};
	/** Joins a tab's button to the page iClick for the config that iId names (see m_iAdvanceButtonClick). */
	void JoinButton(View btn, int iId, int iClick)
	{
		btn.setTag(iClick);
		btn.setId(iId);
		btn.setOnClickListener(m_iAdvanceButtonClick);
	}
	/**
	 * Hides the form and the bottom bar, then lays a page from the sub-config top to the bottom
	 * edge with three buttons in a right-aligned row, tagged CLICK_CANCEL, CLICK_OK and
	 * CLICK_CLEAR. The channel's video with its area overlay fills the rest.
	 */
	void SetupAreaSetting()
	{
		HideBaseLayout();
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.setVisibility(View.INVISIBLE);
		}
		if(m_iBottomLayout != null)
		{
			m_iBottomLayout.setVisibility(View.INVISIBLE);
		}
		
		int iTopPosition = m_iSubConfTopPosition;
		m_iAdvanceLayout = AddOneABSLayout(mContext,this,m_iViewWidth,m_iViewHeight - iTopPosition,0,iTopPosition);
		
		iTopPosition = m_iTopMargin*2;
		// Each button takes DEFAULT_BTN_WIDTH plus two margins. The first starts three such steps
		// from the right edge, and button i sits i steps to the right of it, so the last ends two
		// margins short of the edge.
		int iButtonLeft = m_iViewWidth - (DEFAULT_BTN_WIDTH + m_iLeftMargin*2)*3;
		int[] pTags = { CLICK_CANCEL, CLICK_OK, CLICK_CLEAR };
		int[] pTexts = { R.string.DVR4_Configure_Channel_Camera_Return, R.string.Configure_OK, R.string.DVR4_Configure_Channel_Snapshot_Delete };
		for (int i = 0; i < pTags.length; i++)
		{
			Button btn = AddButtonToLayout(mContext, m_iAdvanceLayout, mContext.getString(pTexts[i]), DEFAULT_BTN_WIDTH, DEFAULT_BTN_HEIGHT,
					iButtonLeft + (DEFAULT_BTN_WIDTH + m_iLeftMargin*2)*i, iTopPosition, 1);
			btn.setTag(pTags[i]);
			btn.setOnClickListener(m_iAdvanceClick);
		}
		// The page edits a clone of the selected area array. Cloning an array copies only its
		// references, but the touch handler and Clear put new area objects into slots rather than
		// changing existing ones. So the struct's own areas stay as they were until OK copies the
		// slots back, and Cancel discards the clone.
		m_pAreas = m_iSelectArea.clone();
		// The live channel is the motion combo's on the motion tab and the shelter combo's on any
		// other tab. Only those two tabs join a button to CLICK_SETAREA.
		InitAreaUI((m_iLastMenuID == ALARM_MOTION ? m_pMotionChannelCombo : m_pShelterChannelCombo).GetIntValue());
	}
	/**
	 * Handles the buttons of every sub-page. Clear empties the area slots and redraws. OK writes
	 * the page back into the selected struct and falls into Cancel. Cancel stops any area video,
	 * removes the page and shows the form and bar again.
	 */
	View.OnClickListener m_iAdvanceClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int item = (Integer) v.getTag();
			switch (item) {
			case CLICK_CLEAR:
				// Each slot becomes a freshly built area object, and ShowAreas redraws the now
				// empty set.
				for (int i = 0; i < m_pAreas.length; i++)
					m_pAreas[i] = new DVR4_TVT_AREA();
				ShowAreas();
				break;
			case CLICK_OK:
				// The page tag picks the write-back: schedule boxes into m_iSelectSchedule,
				// advanced controls through KeepAdvance, or, for the area page, the edited slot
				// references copied into the struct's own array, which has the same length because
				// the working copy was cloned from it.
				if (m_iSelectPage == CLICK_SCHEDULE)
					KeepSchedule(m_iSelectSchedule);
				else if (m_iSelectPage == CLICK_ADVANCE)
					KeepAdvance();
				else
					System.arraycopy(m_pAreas, 0, m_iSelectArea, 0, m_pAreas.length);
				// then leaves the page as Cancel does
			case CLICK_CANCEL:
				// Does nothing when no area video is running, as on the schedule and advanced
				// pages.
				StopAreaLive();
				if (m_iAdvanceLayout != null) {
					m_iAdvanceLayout.removeAllViews();
					removeView(m_iAdvanceLayout);
					m_iAdvanceLayout = null;
				}
				if(m_iBaseViewLayout != null)
				{
					m_iBaseViewLayout.setVisibility(View.VISIBLE);
				}
				if(m_iBottomLayout != null)
				{
					m_iBottomLayout.setVisibility(View.VISIBLE);
				}
				ShowBaseLayout();
				break;
			}
		}
	};
	
	/**
	 * References into the parsed struct chosen by m_iAdvanceButtonClick. Sub-pages read and write
	 * through them directly, so an OK edit changes the same objects held in the struct arrays that
	 * the Save methods later serialize.
	 */
	DVR4_TVT_TRIGGER_ADVANCED  m_iSelectAdvance = null;
	DVR4_TVT_TRIGGER_ALARM_OUT m_iSelectAlarmOut = null;
	DVR4_TVT_SCHEDULE m_iSelectSchedule = null;
	DVR4_TVT_AREA[] m_iSelectArea = null;
	/**
	 * Working copy of m_iSelectArea while the area page is open. Slots are replaced, never changed
	 * in place.
	 */
	private DVR4_TVT_AREA[] m_pAreas = null;
	/**
	 * Tag of the page last opened: CLICK_SCHEDULE, CLICK_ADVANCE or CLICK_SETAREA.
	 */
	private int m_iSelectPage = 0;
	private UICheckBox m_pAdCaptureEnable = null;
	private UICheckBox[] m_pAdCapture = null;
	private UICheckBox m_pAdRecordEnable = null;
	private UICheckBox[] m_pAdRecord = null;
	private UICheckBox m_pFtpPictureEnable = null;
	private UICheckBox[] m_pFtpPicture = null;
	private UICheckBox m_pFtpVideoEnable = null;
	private UICheckBox[] m_pFtpVideo = null;
	private UICheckBox m_pAdPTZEnable = null;
	private UICheckBox[] m_pAdPTZ = null;
	private UICheckBox m_pAdPTZEnable2 = null;
	private UICheckBox m_pAdPresetGo = null;
	private UICheckBox m_pAdCruise = null;
	private UICheckBox m_pAdTrack = null;
	private UICheckBox m_pAdPresetBack = null;
	private EditText m_pAdPresetGoEd = null;
	private EditText m_pAdCruiseEd = null;
	private EditText m_pAdTrackEd = null;
	private EditText m_pAdPresetBackEd = null;
	/**
	 * Advanced trigger page for m_iSelectAdvance. It has five groups of per-camera boxes
	 * (snapshot, record, picture upload, video upload, PTZ), each under an enable box whose click
	 * enables or disables the group, then one PTZ action set that stands for all channels.
	 * Controls are built first and filled from the struct at the end; KeepAdvance reverses this on
	 * OK. It needs m_iSelectAdvance set by the button that opened it.
	 */
	void SetupSetAdvance()
	{
		HideBaseLayout();
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.setVisibility(View.INVISIBLE);
		}
		if(m_iBottomLayout != null)
		{
			m_iBottomLayout.setVisibility(View.INVISIBLE);
		}
		
		
		int iHalfWidth = (int)(m_iViewWidth*0.5) - m_iLeftMargin;
		int iTextWidth = (int)(m_iViewWidth*0.3) - m_iLeftMargin;
		int iControlWidth = (int)(m_iViewWidth*0.7) - m_iLeftMargin;
		int iListHeight = m_iViewHeight*200/800;

		int iViewHeight = m_iViewHeight*40/800;
		// This page starts one button height above the sub-config top, higher than the tab forms,
		// and its frame runs to the bottom edge.
		int top = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT;    
		int iBtnWidth = DEFAULT_BTN_WIDTH;
		int iSpacing = (int) (20 * IPCDefined.SCREEN_WIDTH_DENSITY);
		// Grid boxes are a quarter of the width less 10% of the view wide, and box n sits n
		// quarters across, because (w/4 - w/10)*n + n*w/10 = n*w/4. At 480 px the boxes are 72 px
		// wide at 0, 120, 240 and 360.
		int iChannelLeftWidth = (int)(m_iViewWidth*0.1);
		int iPTZUICheckBoxWidth = iTextWidth ;
		m_iAdvanceLayout = AddOneABSLayout(mContext,this,m_iViewWidth,m_iViewHeight - top,0,top);
		ScrollView scroll = AddScrollViewToLayout(mContext,m_iAdvanceLayout,m_iViewWidth,m_iLayoutHeight,0,0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext,scroll,m_iViewWidth,m_iLayoutHeight,0,0);
		
		top = m_iTopMargin*2;
		int iButtonLeft  = iControlWidth + m_iLeftMargin;
		m_pReturnBtn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.Configure_Cancel), DEFAULT_BTN_WIDTH, DEFAULT_BTN_HEIGHT,
				iButtonLeft, top, 1);
		m_pReturnBtn.setTag(CLICK_CANCEL);
		m_pReturnBtn.setOnClickListener(m_iAdvanceClick);
		
		
		m_pSaveBtn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.Configure_OK), DEFAULT_BTN_WIDTH, DEFAULT_BTN_HEIGHT,
				iButtonLeft + DEFAULT_BTN_WIDTH + m_iLeftMargin*2, top, 1);
		m_pSaveBtn.setTag(CLICK_OK);
		m_pSaveBtn.setOnClickListener(m_iAdvanceClick);
		
		top += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,mContext.getString(R.string.DVR4_Configure_Alarm__Capture_Channel), iTextWidth, iViewHeight,
				m_iLeftMargin, top, 1);

		m_pAdCaptureEnable  = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		m_pAdCaptureEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				for(int i =0;i<m_pAdCapture.length;i++)
				{
					m_pAdCapture[i].setEnabled(bCheckState);
				}
			}
		});
		top += m_iTopMargin + iViewHeight;
		
		// All five grids size themselves from the camera count in the trigger struct, rounded up
		// to whole rows of four. The fill loops and KeepAdvance index the five box arrays up to
		// that same count.
		int iCameraNum = m_iSelectAdvance.cameraNum;
		int iRowCount = (iCameraNum/4 + (iCameraNum%4 > 0?1:0));
		m_pAdCapture = new UICheckBox[iCameraNum];
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell < iCameraNum)
				{
					m_pAdCapture[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - iChannelLeftWidth, iViewHeight,
							(m_iViewWidth/4 - iChannelLeftWidth)*cell + cell*iChannelLeftWidth, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm__Capture_Channel), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		m_pAdRecordEnable = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		
		m_pAdRecordEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				for(int i=0;i<m_pAdRecord.length;i++)
				{
					m_pAdRecord[i].setEnabled(bCheckState);
				}
			}
		});
		top += m_iTopMargin + iViewHeight;
		
		m_pAdRecord = new UICheckBox[iCameraNum];
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell<iCameraNum)
				{
					m_pAdRecord[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - iChannelLeftWidth, iViewHeight,
							(m_iViewWidth/4 - iChannelLeftWidth)*cell + cell*iChannelLeftWidth, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;
		}
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm__Capture_Channel), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		
		m_pFtpPictureEnable = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		
		m_pFtpPictureEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				for(int i=0;i<m_pFtpPicture.length;i++)
				{
					m_pFtpPicture[i].setEnabled(bCheckState);
				}
			}
		});
		top += m_iTopMargin + iViewHeight;	
		
		m_pFtpPicture = new UICheckBox[iCameraNum];
		for(int row = 0;row< iRowCount;row++)
			{
				for(int cell = 0;cell<4;cell++)
				{
					if(row*4+cell<iCameraNum)
					{
						m_pFtpPicture[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - iChannelLeftWidth, iViewHeight,
								(m_iViewWidth/4 - iChannelLeftWidth)*cell + cell*iChannelLeftWidth, top, 1);
					}
				}
				top += m_iTopMargin + iViewHeight;
			}
		
		AddTextViewToLayOut(mContext, layout,  mContext.getString(R.string.DVR4_Configure_Alarm__Capture_Channel), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		
		m_pFtpVideoEnable  = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		
		m_pFtpVideoEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				for(int i=0;i<m_pFtpVideo.length;i++)
				{
					m_pFtpVideo[i].setEnabled(bCheckState);
				}
			}
		});
		top += m_iTopMargin + iViewHeight;	
		m_pFtpVideo = new UICheckBox[iCameraNum];
		for(int row = 0;row< iRowCount;row++)
			{
				for(int cell = 0;cell<4;cell++)
				{
					if(row*4+cell<iCameraNum)
					{
						m_pFtpVideo[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - iChannelLeftWidth, iViewHeight,
								(m_iViewWidth/4 - iChannelLeftWidth)*cell + cell*iChannelLeftWidth, top, 1);
					}
				}
				top += m_iTopMargin + iViewHeight;
			}
		
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm__Capture_Channel), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		
		m_pAdPTZEnable = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		
		m_pAdPTZEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				for(int i=0;i<m_pAdPTZ.length;i++)
				{
					m_pAdPTZ[i].setEnabled(bCheckState);
				}
			}
		});
		top += m_iTopMargin + iViewHeight;	
		
		m_pAdPTZ = new UICheckBox[iCameraNum];
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell<iCameraNum)
				{
					m_pAdPTZ[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - iChannelLeftWidth, iViewHeight,
							(m_iViewWidth/4 - iChannelLeftWidth)*cell + cell*iChannelLeftWidth, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		
		AddTextViewToLayOut(mContext, layout,  mContext.getString(R.string.DVR4_Configure_Alarm__Capture_Channel), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);

		m_pAdPTZEnable2  = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		m_pAdPTZEnable2.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				// The second PTZ box enables or disables the three action boxes, the back box and
				// their four index fields together on each click.
				for (View pView : new View[] { m_pAdPresetGo, m_pAdPresetGoEd, m_pAdCruise, m_pAdCruiseEd, m_pAdTrack, m_pAdTrackEd, m_pAdPresetBack, m_pAdPresetBackEd })
					pView.setEnabled(bCheckState);
			}
		});
		top += m_iTopMargin + iViewHeight;
		
		TextView pPTZText = AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm__Capture_Channel), iTextWidth,iViewHeight*3,
				m_iLeftMargin, top, 1);
		
		pPTZText.setGravity(Gravity.CENTER);
		
		
		m_pAdPresetGo = AddCheckBoxToLayout(mContext, layout, "", false, iPTZUICheckBoxWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		m_pAdPresetGoEd = AddEditTextToLayOut(mContext, layout, "", iPTZUICheckBoxWidth, iViewHeight, m_iLeftMargin + iTextWidth + iPTZUICheckBoxWidth + m_iLeftMargin, top, 1, 2);		
		top += m_iTopMargin + iViewHeight;
		
		
		m_pAdCruise = AddCheckBoxToLayout(mContext, layout, "", false, iPTZUICheckBoxWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		m_pAdCruiseEd = AddEditTextToLayOut(mContext, layout, "", iPTZUICheckBoxWidth, iViewHeight, m_iLeftMargin + iTextWidth + iPTZUICheckBoxWidth + m_iLeftMargin, top, 1, 2);		
		top += m_iTopMargin + iViewHeight;
		
		
		m_pAdTrack = AddCheckBoxToLayout(mContext, layout, "", false, iPTZUICheckBoxWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		m_pAdTrackEd = AddEditTextToLayOut(mContext, layout, "", iPTZUICheckBoxWidth, iViewHeight, m_iLeftMargin + iTextWidth + iPTZUICheckBoxWidth + m_iLeftMargin, top, 1, 2);		
		top += m_iTopMargin + iViewHeight;
		
		
		TextView pLastPZT  = AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm__Capture_Channel), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		pLastPZT.setGravity(Gravity.CENTER);
		
		m_pAdPresetBack = AddCheckBoxToLayout(mContext, layout, "", false, iPTZUICheckBoxWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		m_pAdPresetBackEd = AddEditTextToLayOut(mContext, layout, "", iPTZUICheckBoxWidth, iViewHeight, m_iLeftMargin + iTextWidth + iPTZUICheckBoxWidth + m_iLeftMargin, top, 1, 2);		

		// Per-camera flags are stored as bytes where 1 means ticked. Any other value shows the box
		// unticked.
		for(int i =0;i<m_iSelectAdvance.cameraNum;i++)
		{
			m_pAdCapture[i].SetCheckState(m_iSelectAdvance.snapCH[i] == 1?true:false);
		}
		for(int i =0;i<m_iSelectAdvance.cameraNum;i++)
		{
			m_pAdRecord[i].SetCheckState(m_iSelectAdvance.recordCH[i] == 1?true:false);
		}
		for(int i =0;i<m_iSelectAdvance.cameraNum;i++)
		{
			m_pFtpPicture[i].SetCheckState(m_iSelectAdvance.upPictureToFTP[i] == 1?true:false);
		}
		for(int i =0;i<m_iSelectAdvance.cameraNum;i++)
		{
			m_pFtpVideo[i].SetCheckState(m_iSelectAdvance.upVideoToFTP[i] == 1?true:false);
		}
		for(int i =0;i<m_iSelectAdvance.cameraNum;i++)
		{
			m_pAdPTZ[i].SetCheckState(m_iSelectAdvance.toPTZ[i].enablePTZ == 1?true:false);
		}
		m_pAdCaptureEnable.SetCheckState(m_iSelectAdvance.enableToSnap == 1);
		m_pAdRecordEnable.SetCheckState(m_iSelectAdvance.enableToRecord == 1);
		m_pFtpPictureEnable.SetCheckState(m_iSelectAdvance.enableToUpPictureToFTP == 1);
		m_pFtpVideoEnable.SetCheckState(m_iSelectAdvance.enableToUpVideoToFTP == 1);
		m_pAdPTZEnable.SetCheckState(m_iSelectAdvance.enableToPTZ == 1);
		// One PTZ action set stands for all channels: the entry ShownPTZ picks.
		DVR4_TVT_TRIGGER_PTZ pPTZ = ShownPTZ();
		UICheckBox[] pGo = { m_pAdPresetGo, m_pAdCruise, m_pAdTrack };
		EditText[] pGoIndex = { m_pAdPresetGoEd, m_pAdCruiseEd, m_pAdTrackEd };
		for (int k = 0; k < pGo.length; k++)
		{
			// toPTZType 0, 1 or 2 ticks the preset, cruise or track box and shows the index in
			// that box's field; the other two fields are left blank. A type outside 0 to 2 ticks
			// none and blanks all three.
			pGo[k].SetCheckState(pPTZ.toPTZType == k);
			// The index is a signed byte, so & 0xff shows it as 0 to 255: a stored -56 shows as
			// 200.
			pGoIndex[k].setText(pPTZ.toPTZType == k ? String.valueOf(pPTZ.toIndex & 0xff) : "");
		}
		// The back action shows ticked only for type 0, but its index is shown whatever the type.
		m_pAdPresetBack.SetCheckState(pPTZ.backPTZType == 0);
		m_pAdPresetBackEd.setText(String.valueOf(pPTZ.backIndex & 0xff));
		AddTextViewToLayOut(mContext, layout, "", m_iViewWidth,m_iViewHeight*100/800,
				 0, top, 1);				
	}
	/** The PTZ entry whose action the page shows: the first channel ticked for PTZ, else the first channel. */
	DVR4_TVT_TRIGGER_PTZ ShownPTZ()
	{
		// With a camera count of 0 the loop does not run and entry 0 is returned, so toPTZ needs
		// at least one entry.
		for (int i = 0; i < m_iSelectAdvance.cameraNum; i++)
			if (m_iSelectAdvance.toPTZ[i].enablePTZ == 1)
				return m_iSelectAdvance.toPTZ[i];
		return m_iSelectAdvance.toPTZ[0];
	}
	/** The Setting page's OK: its boxes into the trigger, the PTZ action into each channel ticked for PTZ. */
	void KeepAdvance()
	{
		DVR4_TVT_TRIGGER_ADVANCED p = m_iSelectAdvance;
		// Group enables are written first, then each camera's five flags from its boxes.
		p.enableToSnap = Checked(m_pAdCaptureEnable);
		p.enableToRecord = Checked(m_pAdRecordEnable);
		p.enableToUpPictureToFTP = Checked(m_pFtpPictureEnable);
		p.enableToUpVideoToFTP = Checked(m_pFtpVideoEnable);
		p.enableToPTZ = Checked(m_pAdPTZEnable);
		UICheckBox[] pGo = { m_pAdPresetGo, m_pAdCruise, m_pAdTrack };
		EditText[] pGoIndex = { m_pAdPresetGoEd, m_pAdCruiseEd, m_pAdTrackEd };
		for (int i = 0; i < p.cameraNum; i++)
		{
			p.snapCH[i] = Checked(m_pAdCapture[i]);
			p.recordCH[i] = Checked(m_pAdRecord[i]);
			p.upPictureToFTP[i] = Checked(m_pFtpPicture[i]);
			p.upVideoToFTP[i] = Checked(m_pFtpVideo[i]);
			p.toPTZ[i].enablePTZ = Checked(m_pAdPTZ[i]);
			// A channel not ticked for PTZ keeps the action type and index it had before.
			if (p.toPTZ[i].enablePTZ == 0)
				continue;
			// Each ticked action box writes its type and index in turn, so if several are ticked
			// the last of preset, cruise and track wins. If none is ticked, the go type stays as
			// it was.
			for (int k = 0; k < pGo.length; k++)
			{
				if (!pGo[k].GetCheckState())
					continue;
				p.toPTZ[i].toPTZType = (byte) k;
				// Prefixing "0" makes an empty field parse as 0 and "12" parse as 12. The cast
				// keeps the low 8 bits, so 200 is stored as -56 and shown again as 200 through &
				// 0xff. Text that is not a number makes parseInt throw NumberFormatException.
				p.toPTZ[i].toIndex = (byte) Integer.parseInt("0" + pGoIndex[k].getText());
			}
			// The back action is written only while its box is ticked. Otherwise the channel keeps
			// its former back type and index.
			if (m_pAdPresetBack.GetCheckState())
			{
				p.toPTZ[i].backPTZType = 0;
				p.toPTZ[i].backIndex = (byte) Integer.parseInt("0" + m_pAdPresetBackEd.getText());
			}
		}
	}
	/**
	 * Converts a box's state to the 1 or 0 byte that the structs use for flags.
	 */
	static byte Checked(UICheckBox ckb)
	{
		return (byte) (ckb.GetCheckState() ? 1 : 0);
	}
	/**
	 * Week schedule page over m_iSelectSchedule, built by the base class with m_iAdvanceClick as
	 * its listener and the cancel and OK tags it should use. LoadSchedule fills the page from the
	 * struct, and on OK KeepSchedule writes it back.
	 */
	void SetupSchedule()
	{
		HideBaseLayout();
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.setVisibility(View.INVISIBLE);
		}
		if(m_iBottomLayout != null)
		{
			m_iBottomLayout.setVisibility(View.INVISIBLE);
		}
		m_iAdvanceLayout = AddWeekScheduleLayout(m_iAdvanceClick, CLICK_CANCEL, CLICK_OK);
		LoadSchedule(m_iSelectSchedule);
	}
	/**
	 * Motion form, shaped like the sensor one but built from m_iMotionConfig. It lists every
	 * channel index, uses 40/800 rows, counts alarm outputs from the parent's total, and puts the
	 * area button on the enable row. m_iMotionConfig must hold at least one struct, because the
	 * ranges come from index 0, and m_iParent must be set.
	 */
	void SetupMotionUI()
	{
		int iTotalChannelCount = m_iTotalChannelCount;

		// The alarm-output box count comes from the parent's total, not from the struct.
		// UpdateMotionUI and SaveAlarmOut walk that many flags in the struct's toAlarmOut array.
		int iAlarmCount = m_iParent.m_iTotalAlarmOutputChannelCount;
        
		ArrayList<ComboItem> iChannelArray = new ArrayList<ComboItem>();
		// Every channel index is listed, value i shown as i+1, so the combo value indexes
		// m_iMotionConfig directly.
		for (int i = 0; i < iTotalChannelCount; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i + 1);
			item.iItemValue = i;
			iChannelArray.add(item);
		}
		ArrayList<ComboItem> iHoldTimeArray = new ArrayList<ComboItem>();
		for (int i = 0; i <= m_iMotionConfig[0].detection.maxHoldTime; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iHoldTimeArray.add(item);
		}
		ArrayList<ComboItem> iSqeTimeArray = new ArrayList<ComboItem>();
		for (int i = 0; i <= m_iMotionConfig[0].handing.alarmOut.maxSQETime; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iSqeTimeArray.add(item);
		}
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		
		int iTextWidth = (int)(m_iViewWidth*0.4) - m_iLeftMargin;
		int iControlWidth = (int)(m_iViewWidth*0.6) - m_iLeftMargin;
		// The check column is 30% of the width here. The enable box and the area button share the
		// control column side by side.
		int iCheckWidth = (int)(m_iViewWidth*0.3) - m_iLeftMargin;
		int iViewHeight =  m_iViewHeight*40/800;
		int iDropViewHeight = m_iViewHeight*200/800;
		int left = 0;
		int top = m_iSubConfTopPosition;
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth,
				m_iLayoutHeight, left, top);

		ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout,
				m_iViewWidth, m_iLayoutHeight, left, left, 1);

		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth,
				m_iLayoutHeight, 0, 0);
		
		top = m_iTopMargin;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Channel), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		
		m_pMotionChannelCombo = AddDropViewToLayout(mContext, layout,iControlWidth,iViewHeight,iControlWidth,iDropViewHeight, true,
				m_iLeftMargin + iTextWidth, top, 1);
		m_pMotionChannelCombo.setItemInterface(m_iItemClick);
		m_pMotionChannelCombo.setId(1);
		m_pMotionChannelCombo.setValues(iChannelArray);
		m_pMotionChannelCombo.SetIntValue(0);
		top += m_iTopMargin + iViewHeight;		

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Enable), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pMotionEnable  = AddCheckBoxToLayout(mContext, layout, "", false, iCheckWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		
		
		
		// Joined to ALARM_MOTION and CLICK_SETAREA, so it opens the area page over the motion
		// struct of the combo's channel.
		Button btn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Area_Set), iCheckWidth, iViewHeight, m_iLeftMargin + iTextWidth + iCheckWidth, top, 1);	
		btn.setGravity(Gravity.CENTER);
		JoinButton(btn, ALARM_MOTION, CLICK_SETAREA);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Hold_Time), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pMotionHoldTime = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth,iDropViewHeight, true,m_iLeftMargin + iTextWidth, top, 1);
		m_pMotionHoldTime.setValues(iHoldTimeArray);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_To_Buzzer), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		m_pMotionBuzzer = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Alarm_Output), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		int iRowCount;
		m_pMotionAlarmout = new UICheckBox[iAlarmCount];
		top += m_iTopMargin + iViewHeight;
		iRowCount = (iAlarmCount/4 + (iAlarmCount%4 > 0?1:0));
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell < iAlarmCount)
				{
					// Box n sits n quarters across, because (w/4 - m)*n + m*n = n*w/4: 0, 120, 240
					// and 360 at 480 px. Each box is a quarter less one margin wide.
					m_pMotionAlarmout[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
							(m_iViewWidth/4 - m_iLeftMargin)*cell + m_iLeftMargin*cell, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Show_Text), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pMotionShowText = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Send_Email), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pMotionSendEmail = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Sqe_Time), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pMotionSqeTime = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth,iDropViewHeight, true,m_iLeftMargin + iTextWidth, top, 1);
		m_pMotionSqeTime.setValues(iSqeTimeArray);
		top += m_iTopMargin + iViewHeight;
		
		
		m_pMotionSqeChannel = new UICheckBox[iTotalChannelCount];
		iRowCount = (iTotalChannelCount/4 + (iTotalChannelCount%4 > 0?1:0));
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell < iTotalChannelCount)
				{
					m_pMotionSqeChannel[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
							(m_iViewWidth/4 - m_iLeftMargin)*cell + m_iLeftMargin*cell, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Senior_Items), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		// Opens the advanced trigger page for the motion struct of the combo's channel.
		btn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Setting), iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, top, 1);
		btn.setGravity(Gravity.CENTER);
		JoinButton(btn, ALARM_MOTION, CLICK_ADVANCE);
		top += m_iTopMargin + iViewHeight;	
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Schedule), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		
		m_pMotionScheduleEnable = AddCheckBoxToLayout(mContext, layout, "", false, iCheckWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		
		// Edit button for the motion schedule page. On each click of the schedule box, the button
		// is enabled or disabled to match the box.
		Button btnAdvance = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Motion_Edit), iTextWidth, iCheckWidth, m_iLeftMargin + iTextWidth + iCheckWidth, top, 1);
		btnAdvance.setGravity(Gravity.CENTER_HORIZONTAL);
		JoinButton(btnAdvance, ALARM_MOTION, CLICK_SCHEDULE);
		m_pMotionScheduleEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				btnAdvance.setEnabled(bCheckState);
			}
		});
		
		top += m_iTopMargin + iViewHeight;			
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,m_iViewHeight*100/800,
				 0, top, 1);				
		// Fills the controls from channel 0, the value the combo was set to above.
		UpdateMotionUI(0);
		//Remove Progress View
		HideProgressView(AlarmConfigure_DVR4.this);
	}
	/**
	 * Shelter form, laid out the same way as the motion form but from m_iShelterConfig.
	 * m_pAreaSettingBtn opens the area page over the shelter struct. m_iShelterConfig must hold at
	 * least one struct, and m_iParent must be set for the alarm-output count.
	 */
	void SetupShelterUI()
	{
		int iTotalChannelCount = m_iTotalChannelCount;

		int iAlarmCount = m_iParent.m_iTotalAlarmOutputChannelCount;
        
		ArrayList<ComboItem> iChannelArray = new ArrayList<ComboItem>();
		for (int i = 0; i < iTotalChannelCount; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i + 1);
			item.iItemValue = i;
			iChannelArray.add(item);
		}
		ArrayList<ComboItem> iHoldTimeArray = new ArrayList<ComboItem>();
		for (int i = 0; i <= m_iShelterConfig[0].detection.maxHoldTime; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iHoldTimeArray.add(item);
		}
		ArrayList<ComboItem> iSqeTimeArray = new ArrayList<ComboItem>();
		for (int i = 0; i <= m_iShelterConfig[0].handing.alarmOut.maxSQETime; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iSqeTimeArray.add(item);
		}
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		
		int iTextWidth = (int)(m_iViewWidth*0.4) - m_iLeftMargin;
		int iControlWidth = (int)(m_iViewWidth*0.6) - m_iLeftMargin;
		int iCheckWidth = (int)(m_iViewWidth*0.3) - m_iLeftMargin;
		int iViewHeight =  m_iViewHeight*40/800;
		int iDropViewHeight = m_iViewHeight*200/800;
		int left = 0;
		int top = m_iSubConfTopPosition;
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth,
				m_iLayoutHeight, left, top);

		ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout,
				m_iViewWidth, m_iLayoutHeight, left, left, 1);

		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth,
				m_iLayoutHeight, 0, 0);
		
		top = m_iTopMargin;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Channel), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		
		m_pShelterChannelCombo = AddDropViewToLayout(mContext, layout,iControlWidth,iViewHeight,iControlWidth,iDropViewHeight, true,
				m_iLeftMargin + iTextWidth, top, 1);
		m_pShelterChannelCombo.setItemInterface(m_iItemClick);
		m_pShelterChannelCombo.setId(2);
		m_pShelterChannelCombo.setValues(iChannelArray);
		m_pShelterChannelCombo.SetIntValue(0);
		top += m_iTopMargin + iViewHeight;		

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Enable), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pShelterEnable  = AddCheckBoxToLayout(mContext, layout, "", false, iCheckWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		
		m_pAreaSettingBtn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Area_Set), iCheckWidth, iViewHeight, m_iLeftMargin + iTextWidth + iCheckWidth, top, 1);	
		// Joined to ALARM_SHELTER and CLICK_SETAREA. m_iAdvanceButtonClick then takes the shelter
		// struct's area array.
		JoinButton(m_pAreaSettingBtn, ALARM_SHELTER, CLICK_SETAREA);
		m_pAreaSettingBtn.setGravity(Gravity.CENTER);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Hold_Time), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pShelterHoldTime = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth,iDropViewHeight, true,m_iLeftMargin + iTextWidth, top, 1);
		m_pShelterHoldTime.setValues(iHoldTimeArray);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_To_Buzzer), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		m_pShelterBuzzer = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Alarm_Output), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		int iRowCount;
		m_pShelterAlarmout = new UICheckBox[iAlarmCount];
		top += m_iTopMargin + iViewHeight;
		iRowCount = (iAlarmCount/4 + (iAlarmCount%4 > 0?1:0));
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell < iAlarmCount)
				{
					// Same four-column placement as the motion grid: box n at n*w/4.
					m_pShelterAlarmout[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
							(m_iViewWidth/4 - m_iLeftMargin)*cell + m_iLeftMargin*cell, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Show_Text), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pShelterShowText = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Send_Email), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pShelterSendEmail = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Sqe_Time), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pShelterSqeTime = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth,iDropViewHeight, true,m_iLeftMargin + iTextWidth, top, 1);
		m_pShelterSqeTime.setValues(iSqeTimeArray);
		top += m_iTopMargin + iViewHeight;
		
		
		m_pShelterSqeChannel = new UICheckBox[iTotalChannelCount];
		iRowCount = (iTotalChannelCount/4 + (iTotalChannelCount%4 > 0?1:0));
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell < iTotalChannelCount)
				{
					m_pShelterSqeChannel[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
							(m_iViewWidth/4 - m_iLeftMargin)*cell + m_iLeftMargin*cell, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Senior_Items), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		Button btn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Setting), iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, top, 1);
		btn.setGravity(Gravity.CENTER);
		// Opens the advanced trigger page for the shelter struct of the combo's channel.
		JoinButton(btn, ALARM_SHELTER, CLICK_ADVANCE);
		top += m_iTopMargin + iViewHeight;	
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Schedule), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		
		m_pShelterScheduleEnable = AddCheckBoxToLayout(mContext, layout, "", false, iCheckWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		
		Button btnAdvance = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Shelter_Edit), iTextWidth, iCheckWidth, m_iLeftMargin + iTextWidth + iCheckWidth, top, 1);
		btnAdvance.setGravity(Gravity.CENTER_HORIZONTAL);
		// Shelter schedule page. Its enabled state follows the schedule box on each click, as on
		// the motion form.
		JoinButton(btnAdvance, ALARM_SHELTER, CLICK_SCHEDULE);
		m_pShelterScheduleEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				btnAdvance.setEnabled(bCheckState);
			}
		});
		
		top += m_iTopMargin + iViewHeight;			
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,m_iViewHeight*100/800,
				 0, top, 1);					
		// Fills the controls from channel 0, the value the combo was set to above.
		UpdateShelterUI(0);
		//Remove Progress View
		HideProgressView(AlarmConfigure_DVR4.this);
	}
	/**
	 * Video-loss form: channel, hold time, buzzer, alarm outputs, show text, e-mail and an
	 * advanced button. It has no enable, schedule or sequence rows. m_iVlossConfig must hold at
	 * least one struct, because the hold range comes from index 0.
	 */
	void SetupVLossUI()
	{
		int iTotalChannelCount = m_iTotalChannelCount;

		int iAlarmCount = m_iParent.m_iTotalAlarmOutputChannelCount;
        
		ArrayList<ComboItem> iChannelArray = new ArrayList<ComboItem>();
		for (int i = 0; i < iTotalChannelCount; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i + 1);
			item.iItemValue = i;
			iChannelArray.add(item);
		}
		ArrayList<ComboItem> iHoldTimeArray = new ArrayList<ComboItem>();
		for (int i = 0; i <= m_iVlossConfig[0].detection.maxHoldTime; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iHoldTimeArray.add(item);
		}
		ArrayList<ComboItem> iSqeTimeArray = new ArrayList<ComboItem>();
		for (int i = 0; i <= m_iVlossConfig[0].handing.alarmOut.maxSQETime; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iSqeTimeArray.add(item);
		}
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		
		int iTextWidth = (int)(m_iViewWidth*0.4) - m_iLeftMargin;
		int iControlWidth = (int)(m_iViewWidth*0.6) - m_iLeftMargin;
		int iViewHeight =  m_iViewHeight*40/800;
		int iDropViewHeight = m_iViewHeight*200/800;
		int left = 0;
		int top = m_iSubConfTopPosition;
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth,
				m_iLayoutHeight, left, top);

		ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout,
				m_iViewWidth, m_iLayoutHeight, left, left, 1);

		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth,
				m_iLayoutHeight, 0, 0);
		
		top = m_iTopMargin;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_VideoLoss_Channel), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		
		m_pVLossChannelCombo = AddDropViewToLayout(mContext, layout,iControlWidth,iViewHeight,iControlWidth,iDropViewHeight, true,
				m_iLeftMargin + iTextWidth, top, 1);
		m_pVLossChannelCombo.setItemInterface(m_iItemClick);
		// Id 3 equals ALARM_VIDEO_LOSS, which routes a pick to UpdateVLossUI.
		m_pVLossChannelCombo.setId(3);
		m_pVLossChannelCombo.setValues(iChannelArray);
		m_pVLossChannelCombo.SetIntValue(0);
		top += m_iTopMargin + iViewHeight;		


		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_VideoLoss_Hold_Time), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pVLossHoldTime = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth,iDropViewHeight, true,m_iLeftMargin + iTextWidth, top, 1);
		m_pVLossHoldTime.setValues(iHoldTimeArray);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_VideoLoss_To_Buzzer), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		m_pVLossBuzzer = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_VideoLoss_Alarm_Output), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		int iRowCount;
		m_pVLossAlarmout = new UICheckBox[iAlarmCount];
		top += m_iTopMargin + iViewHeight;
		iRowCount = (iAlarmCount/4 + (iAlarmCount%4 > 0?1:0));
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell < iAlarmCount)
				{
					m_pVLossAlarmout[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
							(m_iViewWidth/4 - m_iLeftMargin)*cell + m_iLeftMargin*cell, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_VideoLoss_Show_Text), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pVLossShowText = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_VideoLoss_Send_Email), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pVLossSendEmail = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_VideoLoss_Senior_Items), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		Button btn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_VideoLoss_Setting), iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, top, 1);
		btn.setGravity(Gravity.CENTER_HORIZONTAL);
		// Video loss has no schedule, so for this id m_iAdvanceButtonClick sets only the handling
		// references.
		JoinButton(btn, ALARM_VIDEO_LOSS, CLICK_ADVANCE);
		top += m_iTopMargin + iViewHeight;			

		
		
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,m_iViewHeight*100/800,
				 0, top, 1);					
		// Fills the controls from channel 0, the value the combo was set to above.
		UpdateVLossUI(0);
		//Remove Progress View
		HideProgressView(AlarmConfigure_DVR4.this);
	}
	/**
	 * Exception form for the single other-alarm struct. A type list chooses which exception's
	 * handling is shown (buzzer, alarm outputs, show text, e-mail). A disk section below holds the
	 * disk-alarm enable, its buzzer and e-mail, and the remaining-size choice.
	 */
	void SetupOtherUI()
	{
		int iAlarmCount = m_iParent.m_iTotalAlarmOutputChannelCount;
        
		// Each exception type's value is a single bit, 1 up to 1024. UpdateOtherUI and SaveOther
		// turn it into an array index by counting trailing zeros, so 32 (IP conflict) selects
		// exception[5] and 1024 selects exception[10].
		ArrayList<ComboItem> iExceptionTypeArray = new ArrayList<ComboItem>();
		ComboItem itemVideoErr = new ComboItem();
		itemVideoErr.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_VIDEO_ERR);
		itemVideoErr.iItemValue = 1;
		iExceptionTypeArray.add(itemVideoErr);

		ComboItem itemIllegalAcc = new ComboItem();
		itemIllegalAcc.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_ILLEGAL_ACC);
		itemIllegalAcc.iItemValue = 2;
		iExceptionTypeArray.add(itemIllegalAcc);

		ComboItem itemDiskIoErr = new ComboItem();
		itemDiskIoErr.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_DISK_IO_ERR);
		itemDiskIoErr.iItemValue = 4;
		iExceptionTypeArray.add(itemDiskIoErr);

		ComboItem itemDiskWarning = new ComboItem();
		itemDiskWarning.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_DISK_WARNING);
		itemDiskWarning.iItemValue = 8;
		iExceptionTypeArray.add(itemDiskWarning);

		ComboItem itemDiskDisconnect = new ComboItem();
		itemDiskDisconnect.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_DISK_DISCONNECT);
		itemDiskDisconnect.iItemValue = 16;
		iExceptionTypeArray.add(itemDiskDisconnect);

		ComboItem itemIpConflict = new ComboItem();
		itemIpConflict.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_IP_CONFLICT);
		itemIpConflict.iItemValue = 32;
		iExceptionTypeArray.add(itemIpConflict);

		ComboItem itemNetworkError = new ComboItem();
		itemNetworkError.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_NETWORK_ERROR);
		itemNetworkError.iItemValue = 64;
		iExceptionTypeArray.add(itemNetworkError);
		
		ComboItem itemRecordError = new ComboItem();
		itemRecordError.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_RECORD_ERROR);
		itemRecordError.iItemValue = 128;
		iExceptionTypeArray.add(itemRecordError);
		
		ComboItem itemIpcDisconnect = new ComboItem();
		itemIpcDisconnect.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_IPC_DISCONNECT);
		itemIpcDisconnect.iItemValue = 256;
		iExceptionTypeArray.add(itemIpcDisconnect);
		
		ComboItem itemIpcIpConflict = new ComboItem();
		itemIpcIpConflict.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_IPC_IP_CONFLICT);
		itemIpcIpConflict.iItemValue = 512;
		iExceptionTypeArray.add(itemIpcIpConflict);
		
		ComboItem itemDdnsErr = new ComboItem();
		itemDdnsErr.iItemString = mContext.getString(R.string.DVR4_Configure_Alarm_Exception_DDNS_ERR);
		itemDdnsErr.iItemValue = 1024;
		iExceptionTypeArray.add(itemDdnsErr);

		
		ArrayList<ComboItem> iDiskRemainArray = new ArrayList<ComboItem>();
		// Remaining-size choices 0 to 4, each value equal to its label.
		for (int i = 0; i <= 4; i++) {
			ComboItem item= new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iDiskRemainArray.add(item);
		}
		
		
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		
		int iTextWidth = (int)(m_iViewWidth*0.4) - m_iLeftMargin;
		int iControlWidth = (int)(m_iViewWidth*0.6) - m_iLeftMargin;
		
		int iViewHeight =  m_iViewHeight*40/800;
		int iDropViewHeight = m_iViewHeight*200/800;
		int left = 0;
		int top = m_iSubConfTopPosition;
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth,
				m_iLayoutHeight, left, top);

		ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout,
				m_iViewWidth, m_iLayoutHeight, left, left, 1);

		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth,
				m_iLayoutHeight, 0, 0);
		
		top = m_iTopMargin;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Other_Exception_Type), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		
		m_pOtherExceptionType = AddDropViewToLayout(mContext, layout,iControlWidth,iViewHeight,iControlWidth,iDropViewHeight, true,
				m_iLeftMargin + iTextWidth, top, 1);
		m_pOtherExceptionType.setValues(iExceptionTypeArray);
		m_pOtherExceptionType.setItemInterface(m_iItemClick);
		// Id 4 equals ALARM_OTHER_ALARM. m_iItemClick refills the shown handling when the type
		// changes.
		m_pOtherExceptionType.setId(4);
		top += m_iTopMargin + iViewHeight;		

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Other_To_Buzzer), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		m_pOtherBuzzer = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Other_Alarm_Output), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		int iRowCount;
		m_pOtherAlarmout = new UICheckBox[iAlarmCount];
		top += m_iTopMargin + iViewHeight;
		iRowCount = (iAlarmCount/4 + (iAlarmCount%4 > 0?1:0));
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell < iAlarmCount)
				{
					m_pOtherAlarmout[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
							(m_iViewWidth/4 - m_iLeftMargin)*cell + m_iLeftMargin*cell, top, 1);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Other_Show_Text), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pOtherShowText = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Other_Send_Email), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pOtherSendEmail = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Other_Disk_Alarm), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		
		m_pOtherDiskAlarm = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;
		
		
		// An empty label as a spacer row between the exception section and the disk section.
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		
		top += m_iTopMargin + iViewHeight;
		
		// The disk section's buzzer and e-mail boxes reuse the exception section's label strings
		// but are written to the diskAlarm struct.
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Other_To_Buzzer), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		
		m_pOtherToBuzzer = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Other_Send_Email), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		
		m_pOtherToSendEmail = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout,  mContext.getString(R.string.DVR4_Configure_Alarm_Other_Remain_Size), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pOtherRemainDisk= AddDropViewToLayout(mContext, layout,iControlWidth,iViewHeight,iControlWidth,iDropViewHeight, true,
				m_iLeftMargin + iTextWidth, top, 1);
		m_pOtherRemainDisk.setValues(iDiskRemainArray);
		top += m_iTopMargin + iViewHeight;	
		
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,m_iViewHeight*100/800,
				 0, top, 1);					
		UpdateOtherUI();
		//Remove Progress View
		HideProgressView(AlarmConfigure_DVR4.this);
	}
	/**
	 * Alarm-out form from the first alarm-out struct and the first buzzer struct. It shows relay
	 * boxes, then enable, hold time, name and schedule for the relay, then enable, hold time and
	 * schedule for the buzzer. Both arrays must hold a parsed struct before it runs.
	 */
	void SetupOutUI()
	{
		
		ArrayList<ComboItem> iHoldTimeArray = new ArrayList<ComboItem>();
		for (int i = 0; i <= m_iOutConfig[0].relay.maxHoldTime; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iHoldTimeArray.add(item);
		}
		ArrayList<ComboItem> iToHoldTimeArray = new ArrayList<ComboItem>();
		for (int i = 0; i <= m_iBuzzerConfig[0].maxHoldTime; i++) {
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i);
			item.iItemValue = i;
			iToHoldTimeArray.add(item);
		}
		
		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		int iTextWidth = (int)(m_iViewWidth*0.4) - m_iLeftMargin;
		int iControlWidth = (int)(m_iViewWidth*0.6) - m_iLeftMargin;
		int iCheckWidth = (int)(m_iViewWidth*0.3) - m_iLeftMargin;
		int iViewHeight =  m_iViewHeight*40/800;
		int iDropViewHeight = m_iViewHeight*200/800;
		int left = 0;
		int top = m_iSubConfTopPosition;
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth,
				m_iLayoutHeight, left, top);

		ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout,
				m_iViewWidth, m_iLayoutHeight, left, left, 1);

		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth,
				m_iLayoutHeight, 0, 0);
		
		top = m_iTopMargin;
		
		// Relay boxes count m_iTotalChannelCount, the item count of the item parsed last.
		int iRelayNum = m_iTotalChannelCount;
		
		m_pOutRelay = new UICheckBox[iRelayNum];
		int iRowCount = (iRelayNum/4 + (iRelayNum%4 > 0?1:0));
		for(int row = 0;row< iRowCount;row++)
		{
			for(int cell = 0;cell<4;cell++)
			{
				if(row*4+cell < iRelayNum )
				{
					m_pOutRelay[row*4+cell] = AddCheckBoxToLayout(mContext, layout, String.valueOf(row*4+cell+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
							(m_iViewWidth/4 - m_iLeftMargin)*cell + m_iLeftMargin*cell, top, 1);
					// Created with setCheckClick(false). UpdateOutUI ticks every one of them.
					m_pOutRelay[row*4+cell].setCheckClick(false);
				}
			}
			top += m_iTopMargin + iViewHeight;	
		}
		

		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Out_Enable), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pOutEnable  = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Out_Hold_Time), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pOutHoldTime = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth,iDropViewHeight, true,m_iLeftMargin + iTextWidth, top, 1);
		m_pOutHoldTime.setValues(iHoldTimeArray);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Out_Name), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		m_pOutName = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, top, 1, 1);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Out_Schedule), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pOutScheduleEnable = AddCheckBoxToLayout(mContext, layout, "", false, iCheckWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		Button btn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Out_Edit), iTextWidth, iCheckWidth, m_iLeftMargin + iTextWidth + iCheckWidth, top, 1);
		btn.setGravity(Gravity.CENTER_HORIZONTAL);
		// Opens the week schedule of the relay struct.
		JoinButton(btn, ALARM_OUT, CLICK_SCHEDULE);
		m_pOutScheduleEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				btn.setEnabled(bCheckState);
			}
		});
		top += m_iTopMargin + iViewHeight;	
		
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		top += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Out_To_Buzzer), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);
		m_pOutToBuzzer = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Out_Hold_Time), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pOutToHoldTime = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth,iDropViewHeight, true,m_iLeftMargin + iTextWidth, top, 1);
		m_pOutToHoldTime.setValues(iToHoldTimeArray);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Out_Schedule), iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pOutToScheduleEnable = AddCheckBoxToLayout(mContext, layout, "", false, iCheckWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		Button btnTo = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Alarm_Out_Edit), iTextWidth, iCheckWidth, m_iLeftMargin + iTextWidth + iCheckWidth, top, 1);
		btnTo.setGravity(Gravity.CENTER_HORIZONTAL);
		// ALARM_OUT_BUZZER makes m_iAdvanceButtonClick open the buzzer struct's schedule instead
		// of the relay's.
		JoinButton(btnTo, ALARM_OUT_BUZZER, CLICK_SCHEDULE);
		
		m_pOutToScheduleEnable.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				btnTo.setEnabled(bCheckState);
			}
		});

		top += m_iTopMargin + iViewHeight;			
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,m_iViewHeight*100/800,
				 0, top, 1);
		// Fills every control from the two structs, then removes the progress view.
		UpdateOutUI();
		//Remove Progress View
		HideProgressView(AlarmConfigure_DVR4.this);
		
	}
	/**
	 * Combo ids 0 to 4 match the tab ids. A channel pick records the channel in m_iSelectedChannel
	 * and refills that tab's form from the chosen struct. The exception-type pick only refills the
	 * other-alarm form.
	 */
	private DropView.DropViewClick m_iItemClick = new DropView.DropViewClick(){

		@Override
		public void onItemClick(DropView view,
				BaseAdapter adapter, int position, long id) {
			int _id = view.getId();
			if( _id == 0 )
			{
				m_iSelectedChannel = m_pSensorChannelCombo.GetIntValue();
				UpdateSensorUI(m_pSensorChannelCombo.GetIntValue());
			}
			else if( _id == 1 )
			{
				m_iSelectedChannel = m_pMotionChannelCombo.GetIntValue();
				UpdateMotionUI(m_pMotionChannelCombo.GetIntValue());
			}
			else if( _id == 2 )
			{
				m_iSelectedChannel = m_pShelterChannelCombo.GetIntValue();
				UpdateShelterUI(m_pShelterChannelCombo.GetIntValue());
			}
			else if( _id == 3 )
			{
				m_iSelectedChannel = m_pVLossChannelCombo.GetIntValue();
				UpdateVLossUI(m_pVLossChannelCombo.GetIntValue());
			}
			else if( _id == 4 )
			{
				UpdateOtherUI();
			}
		}
		
	};
	/**
	 * Copies channel i's struct into the sensor controls. Flags show ticked only when they equal
	 * exactly 1. The alarm-out and sequence loops run over the box arrays, so the struct's flag
	 * arrays must be at least as long as those.
	 */
	void UpdateSensorUI(int i)
	{
		// -1: no channel is online, so the channel list is empty
		if (i < 0)
			return;
		DVR4_TVT_SENSOR_CONFIG_SENSOR pSensor = m_iSensorConfig[i].sensor;
		DVR4_TVT_ALARM_HANDING pHanding = m_iSensorConfig[i].handing;
		boolean bSensorEnable = pSensor.enable==1?true:false;
		boolean bOpen = pSensor.bNO==1?true:false;
		String strAlarmName="";
		// Text decodes the fixed name bytes into a string. If the encoding is not supported, the
		// field shows empty.
		try {
			strAlarmName = Text(pSensor.name);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		int iAlarmTime = pSensor.holdTime;
		boolean bBuzzer = pHanding.alarmOut.toBuzzer==1?true:false;
		boolean bShowText = pHanding.alarmOut.ShowText==1?true:false;
		boolean bSendEmail = pHanding.alarmOut.sendEmail==1?true:false;
		int iSqeTime = pHanding.alarmOut.sqeTime;
		boolean bSchedule = pSensor.schedule.enable==1?true:false;		
		
		for(int j=0;j<m_pSensorAlarmout.length;j++)
		{
			m_pSensorAlarmout[j].SetCheckState(pHanding.alarmOut.toAlarmOut[j] ==1?true:false);
		}

		for(int j=0;j<m_pSensorSqeChannel.length;j++)
		{
			m_pSensorSqeChannel[j].SetCheckState(pHanding.alarmOut.sqeuenceCH[j] ==1?true:false);
		}
		
		m_pSensorEnable.SetCheckState(bSensorEnable);
		// Open and close are set as opposites, so exactly one of the pair shows ticked.
		m_pSensorOpen.SetCheckState(bOpen);
		m_pSensorClose.SetCheckState(!bOpen);
		m_pSensorAlarmName.setText(strAlarmName);
		m_pSensorHoldTime.SetIntValue(iAlarmTime);
		m_pSensorBuzzer.SetCheckState(bBuzzer);
		m_pSensorShowText.SetCheckState(bShowText);
		m_pSensorSendEmail.SetCheckState(bSendEmail);
		m_pSensorSqeTime.SetIntValue(iSqeTime);
		m_pSensorScheduleEnable.SetCheckState(bSchedule);
	}
  
	/**
	 * Same copy for motion channel i. Here the schedule flag is read from the detection struct's
	 * schedule.
	 */
	void UpdateMotionUI(int i)
	{
		DVR4_TVT_MOTION_CONFIG_DELECTION pSensor = m_iMotionConfig[i].detection;
		DVR4_TVT_ALARM_HANDING pHanding = m_iMotionConfig[i].handing;
		boolean bSensorEnable = pSensor.enable==1?true:false;
		int iAlarmTime = pSensor.holdTime;
		boolean bBuzzer = pHanding.alarmOut.toBuzzer==1?true:false;
		boolean bShowText = pHanding.alarmOut.ShowText==1?true:false;
		boolean bSendEmail = pHanding.alarmOut.sendEmail==1?true:false;
		int iSqeTime = pHanding.alarmOut.sqeTime;
		boolean bSchedule = pSensor.schedule.enable==1?true:false;		
		
		for(int j=0;j<m_pMotionAlarmout.length;j++)
		{
			m_pMotionAlarmout[j].SetCheckState(pHanding.alarmOut.toAlarmOut[j] ==1?true:false);
		}

		for(int j=0;j<m_pMotionSqeChannel.length;j++)
		{
			m_pMotionSqeChannel[j].SetCheckState(pHanding.alarmOut.sqeuenceCH[j] ==1?true:false);
		}
		
		m_pMotionEnable.SetCheckState(bSensorEnable);
		m_pMotionHoldTime.SetIntValue(iAlarmTime);
		m_pMotionBuzzer.SetCheckState(bBuzzer);
		m_pMotionShowText.SetCheckState(bShowText);
		m_pMotionSendEmail.SetCheckState(bSendEmail);
		m_pMotionSqeTime.SetIntValue(iSqeTime);
		m_pMotionScheduleEnable.SetCheckState(bSchedule);
	}
	/**
	 * Same copy for shelter channel i. Shelter keeps its schedule flag as enableSchedule in the
	 * detection struct rather than inside a schedule struct.
	 */
	void UpdateShelterUI(int i)
	{
		DVR4_TVT_SHELTER_CONFIG_DETECTION pSensor = m_iShelterConfig[i].detection;
		DVR4_TVT_ALARM_HANDING pHanding = m_iShelterConfig[i].handing;
		boolean bSensorEnable = pSensor.enable==1?true:false;
		int iAlarmTime = pSensor.holdTime;
		boolean bBuzzer = pHanding.alarmOut.toBuzzer==1?true:false;
		boolean bShowText = pHanding.alarmOut.ShowText==1?true:false;
		boolean bSendEmail = pHanding.alarmOut.sendEmail==1?true:false;
		int iSqeTime = pHanding.alarmOut.sqeTime;
		boolean bSchedule = pSensor.enableSchedule==1?true:false;		
		
		for(int j=0;j<m_pShelterAlarmout.length;j++)
		{
			m_pShelterAlarmout[j].SetCheckState(pHanding.alarmOut.toAlarmOut[j] ==1?true:false);
		}

		for(int j=0;j<m_pShelterSqeChannel.length;j++)
		{
			m_pShelterSqeChannel[j].SetCheckState(pHanding.alarmOut.sqeuenceCH[j] ==1?true:false);
		}
		
		m_pShelterEnable.SetCheckState(bSensorEnable);
		m_pShelterHoldTime.SetIntValue(iAlarmTime);
		m_pShelterBuzzer.SetCheckState(bBuzzer);
		m_pShelterShowText.SetCheckState(bShowText);
		m_pShelterSendEmail.SetCheckState(bSendEmail);
		m_pShelterSqeTime.SetIntValue(iSqeTime);
		m_pShelterScheduleEnable.SetCheckState(bSchedule);
	}
	/**
	 * Same copy for video-loss channel i, limited to hold time, buzzer, show text, e-mail and
	 * alarm outputs, the only controls on this form.
	 */
	void UpdateVLossUI(int i)
	{
		DVR4_TVT_VLOSS_CONFIG_DELECTION pSensor = m_iVlossConfig[i].detection;
		DVR4_TVT_ALARM_HANDING pHanding = m_iVlossConfig[i].handing;
		
		int iAlarmTime = pSensor.holdTime;
		boolean bBuzzer = pHanding.alarmOut.toBuzzer==1?true:false;
		boolean bShowText = pHanding.alarmOut.ShowText==1?true:false;
		boolean bSendEmail = pHanding.alarmOut.sendEmail==1?true:false;
		for(int j=0;j<m_pVLossAlarmout.length;j++)
		{
			m_pVLossAlarmout[j].SetCheckState(pHanding.alarmOut.toAlarmOut[j] ==1?true:false);
		}
		m_pVLossHoldTime.SetIntValue(iAlarmTime);
		m_pVLossBuzzer.SetCheckState(bBuzzer);
		m_pVLossShowText.SetCheckState(bShowText);
		m_pVLossSendEmail.SetCheckState(bSendEmail);
	}
	/**
	 * Shows the handling of the exception type chosen in the list, plus the disk section, all from
	 * the single struct at index 0.
	 */
	void UpdateOtherUI()
	{
		
		// the types' values are bits, each type's handling at its bit's index
		DVR4_TVT_TRIGGER_ALARM_OUT pAlarmOut = m_iOtherConfig[0].exception[Integer.numberOfTrailingZeros(m_pOtherExceptionType.GetIntValue())];
		DVR4_TVT_TRIGGER_ALARM_OUT pDiskAlarm = m_iOtherConfig[0].diskAlarm;
		boolean bBuzzer = pAlarmOut.toBuzzer==1?true:false;
		boolean bShowText = pAlarmOut.ShowText==1?true:false;
		boolean bSendEmail = pAlarmOut.sendEmail==1?true:false;
		boolean bDiskAlarm = m_iOtherConfig[0].enableDiskAlarm==1?true:false;
		boolean bToBuzzer = pDiskAlarm.toBuzzer==1?true:false;
		boolean bToSendEmail = pDiskAlarm.sendEmail==1?true:false;
		// The combo has choices 0 to 4. A freeSize outside that range has no matching item.
		int iRemainSize = m_iOtherConfig[0].freeSize;
		
		for(int j=0;j<m_pOtherAlarmout.length;j++)
		{
			m_pOtherAlarmout[j].SetCheckState(pAlarmOut.toAlarmOut[j] ==1?true:false);
		}
		
		m_pOtherBuzzer.SetCheckState(bBuzzer);
		m_pOtherShowText.SetCheckState(bShowText);
		m_pOtherSendEmail.SetCheckState(bSendEmail);
		m_pOtherDiskAlarm.SetCheckState(bDiskAlarm);
		m_pOtherToBuzzer.SetCheckState(bToBuzzer);
		m_pOtherToSendEmail.SetCheckState(bToSendEmail);
		m_pOtherRemainDisk.SetIntValue(iRemainSize);
	}
	/**
	 * Reads the relay settings from the alarm-out struct and the buzzer settings from the buzzer
	 * struct, both at index 0.
	 */
	void UpdateOutUI()
	{
		int iRelayNum = m_iTotalChannelCount;
		DVR4_TVT_ALARM_OUT_CONFIG_RELAY pRelay = m_iOutConfig[0].relay;
		boolean bEnable = pRelay.enable==1?true:false;
		int iHoldTime = pRelay.holdTime;
		String name = "";
		try {
			name = Text(pRelay.name);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		boolean bScheduleEnable = m_iOutConfig[0].schedule.enable==1?true:false;
		boolean bToBuzzer = m_iBuzzerConfig[0].enable==1?true:false;
		int iToHoldTime = m_iBuzzerConfig[0].holdTime;
		boolean bToScheduleEnable = m_iBuzzerConfig[0].schedule.enable==1?true:false;
		
		// Every relay box is shown ticked, whatever the structs hold.
		for(int j=0;j<m_pOutRelay.length;j++)
		{
			m_pOutRelay[j].SetCheckState(true);
		}
		
		m_pOutEnable.SetCheckState(bEnable);
		m_pOutHoldTime.SetIntValue(iHoldTime);
		m_pOutName.setText(name);
		m_pOutScheduleEnable.SetCheckState(bScheduleEnable);
		m_pOutToBuzzer.SetCheckState(bToBuzzer);
		m_pOutToHoldTime.SetIntValue(iToHoldTime);
		m_pOutToScheduleEnable.SetCheckState(bToScheduleEnable);
		
	}
	
	/** The channel's live picture under its areas; a drag on it sets the first empty area. */
	void InitAreaUI(int XChannels)
	{
		// The video and its area overlay share one rectangle below the button row, inset two
		// margins on each side. At 480x800 with 1 px and 5 px margins it is 476 px wide, starting
		// 2 px from the left.
		int iTop = m_iTopMargin*3 + DEFAULT_BTN_HEIGHT;
		AbsoluteLayout.LayoutParams pParams = new AbsoluteLayout.LayoutParams(m_iViewWidth - m_iLeftMargin*4,
				m_iViewHeight - m_iSubConfTopPosition - iTop - m_iTopMargin, m_iLeftMargin*2, iTop);
		// Remembered so the video callbacks pass on only this channel's frames, and so
		// StopAreaLive cancels the same channel.
		m_iAreaChannel = XChannels;
		m_Player = new VideoView(getContext(), null, "");
		m_Player.setLayoutParams(pParams);
		m_Player.SetupLayout();
		m_Player.setVideoChannel(XChannels);
		m_Player.UpdateLayOut();
		m_Player.setServerBase(m_iParent.m_iParent.m_pServerHandle);
		m_iAdvanceLayout.addView(m_Player);
		// The area view is added after the player, so it lies on top and receives the touches.
		m_pAreaView = new AreaView(getContext());
		m_pAreaView.setLayoutParams(pParams);
		m_pAreaView.setOnTouchListener(m_iAreaTouch);
		m_iAdvanceLayout.addView(m_pAreaView);
		ShowAreas();
		// Live video is requested with a channel bit mask: channel 3 gives 1 << 3 = 8. Frames then
		// arrive through Server_OnVideoHeader and Server_OnVideoData.
		m_iParent.m_iParent.RequestLive(1 << XChannels, false);
	}
	/**
	 * Non-null only while the area page shows live video. Area-page state shared by the touch
	 * listener, the video callbacks and StopAreaLive.
	 */
	private VideoView m_Player = null;
	private AreaView m_pAreaView = null;
	private int m_iAreaChannel = 0;
	private float m_fAreaX, m_fAreaY;
	/**
	 * Down records the start point. Up builds a rectangle from the two corners, clamped to the
	 * view, and scales it from pixels to an area grid of AreaView.AREA_WIDTH by AREA_HEIGHT. A
	 * drag from (100,50) to (300,150) on a 400x200 view gives x = AREA_WIDTH/4, cx = AREA_WIDTH/2,
	 * y = AREA_HEIGHT/4 and cy = AREA_HEIGHT/2. The corners may be dragged in either order.
	 */
	View.OnTouchListener m_iAreaTouch = new View.OnTouchListener() {
		@Override
		public boolean onTouch(View v, MotionEvent e) {
			if (e.getAction() == MotionEvent.ACTION_DOWN) {
				m_fAreaX = e.getX();
				m_fAreaY = e.getY();
			} else if (e.getAction() == MotionEvent.ACTION_UP) {
				int w = v.getWidth(), h = v.getHeight();
				float x0 = Math.max(0, Math.min(m_fAreaX, e.getX())), x1 = Math.min(w, Math.max(m_fAreaX, e.getX()));
				float y0 = Math.max(0, Math.min(m_fAreaY, e.getY())), y1 = Math.min(h, Math.max(m_fAreaY, e.getY()));
				// The rectangle goes into the first slot with no width or no height. When every
				// slot is in use, the drag changes nothing, but the view is still redrawn.
				for (int i = 0; i < m_pAreas.length; i++) {
					if (m_pAreas[i].cx > 0 && m_pAreas[i].cy > 0)
						continue;
					m_pAreas[i] = new DVR4_TVT_AREA();
					m_pAreas[i].x = (short) (x0 * AreaView.AREA_WIDTH / w);
					m_pAreas[i].y = (short) (y0 * AreaView.AREA_HEIGHT / h);
					m_pAreas[i].cx = (short) ((x1 - x0) * AreaView.AREA_WIDTH / w);
					m_pAreas[i].cy = (short) ((y1 - y0) * AreaView.AREA_HEIGHT / h);
					break;
				}
				ShowAreas();
			}
			// Returns true for every event. Consuming the down event is what makes Android deliver
			// the matching up event to this listener.
			return true;
		}
	};
	/**
	 * Serializes every slot back to back and hands the bytes to the area view to draw. A serialize
	 * failure is only logged, and the view gets the slots written before it.
	 */
	void ShowAreas()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		try {
			for (DVR4_TVT_AREA pArea : m_pAreas)
				baos.write(pArea.serialize());
		} catch (IOException e) {
			e.printStackTrace();
		}
		m_pAreaView.setValues(new ByteArrayInputStream(baos.toByteArray()));
	}
	/** Stops the area's picture; synchronized with the data thread's hand-over, so a stopped player gets nothing. */
	synchronized void StopAreaLive()
	{
		if (m_Player == null)
			return;
		// Cancels the live request with the same bit mask, then releases the player. Setting it to
		// null makes the video callbacks drop later frames and makes a second call return at once.
		m_iParent.m_iParent.RequestLive(1 << m_iAreaChannel, true);
		m_Player.ReleaseAllResource();
		m_Player = null;
	}
	/**
	 * Releasing this view stops any area video still running.
	 */
	@Override
	public void ReleaseAllResource() {
		StopAreaLive();
	}
	/**
	 * Frames for other channels, or frames that arrive when no player exists, are dropped.
	 */
	@Override
	public synchronized void Server_OnVideoData(FrameAtom frame) {
		if (m_Player != null && frame.m_iFrameChannel == m_iAreaChannel)
			m_Player.Server_VideoData(frame);
	}
	/**
	 * After passing a new header for this channel to the player, asks the server for an I-frame on
	 * that channel, so the player receives a key frame to start decoding from.
	 */
	@Override
	public synchronized void Server_OnVideoHeader(int channel, BITMAPINFOHEADER header) {
		if (m_Player == null || channel != m_iAreaChannel)
			return;
		m_Player.Server_VideoHeader(channel, header);
		m_iParent.m_iParent.RequestIFrame(channel);
	}
	
	void InitSeniorItemUI(int XChannels)
	{
		if(XChannels < 0 )
			return;
		int iTextWidth = (int)(m_iViewWidth*0.3) - m_iLeftMargin;
		int iControlWidth = (int)(m_iViewWidth*0.7) - m_iLeftMargin;
		int iViewHeight =  m_iViewHeight*20/800;
		int iDropViewHeight = m_iViewHeight*200/800;

		int top = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT;
		
		
		int iTotalChannelCount = m_iSensorConfig[XChannels].handing.trigger.cameraNum;

		if(m_iBaseViewLayout != null)
		{
			m_iBaseViewLayout.setVisibility(View.INVISIBLE);
		}
		HideBaseLayout();
		m_iSeniorItemLayout = this.AddOneABSLayout(mContext, this, m_iViewWidth,
				m_iViewHeight - m_iSubConfTopPosition + DEFAULT_BTN_HEIGHT, 0, top);
		
		top = m_iTopMargin;
		Button btn = AddButtonToLayout(mContext, m_iSeniorItemLayout, "返回", 90, iViewHeight, m_iViewWidth - 90 - m_iLeftMargin, top, 1);
		btn.setGravity(Gravity.CENTER);
		
		btn = AddButtonToLayout(mContext, m_iSeniorItemLayout, "确定", 90, iViewHeight, m_iViewWidth - 90*2 - m_iLeftMargin*2, top, 1);
		btn.setGravity(Gravity.CENTER);
		
		top = top + m_iTopMargin + iViewHeight;
		ScrollView scroll = AddScrollViewToLayout(mContext, m_iSeniorItemLayout,
				m_iViewWidth, m_iViewHeight - m_iSubConfTopPosition + DEFAULT_BTN_HEIGHT - top, 0, top, 1);

		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth,
				m_iViewHeight - m_iSubConfTopPosition + DEFAULT_BTN_HEIGHT - top, 0, 0);
		
		top = m_iTopMargin;
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSeniorSnapEnalbe = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);	
		top += m_iTopMargin + iViewHeight;
		int iColCount = 4;
		int iRowCount = iTotalChannelCount/4 + (iTotalChannelCount%4 > 0?1:0);
		
		m_pSeniorSnap = new UICheckBox[iTotalChannelCount];
		m_pSeniorToRecord = new UICheckBox[iTotalChannelCount];
		m_pSeniorUploadVideo = new UICheckBox[iTotalChannelCount];
		m_pSeniorToPTZ = new UICheckBox[iTotalChannelCount];
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		top += m_iTopMargin + iViewHeight;	
		
		for(int i =0;i<iRowCount;i++)
		{
			for(int j =0;j<iColCount;j++)
			{
				m_pSeniorSnap[i*iColCount+j] = AddCheckBoxToLayout(mContext, layout, String.valueOf(i*iColCount+j+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
						m_iViewWidth*j/4, top, 1);
			}
			top += m_iTopMargin + iViewHeight;
		}
		
		for(int i =0;i<iRowCount;i++)
		{
			for(int j =0;j<iColCount;j++)
			{
				m_pSeniorToRecord[i*iColCount+j] = AddCheckBoxToLayout(mContext, layout, String.valueOf(i*iColCount+j+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
					m_iViewWidth*j/4, top, 1);
			}
			top += m_iTopMargin + iViewHeight;
		}
		
		for(int i =0;i<iRowCount;i++)
		{
			for(int j =0;j<iColCount;j++)
			{
				m_pSeniorUploadVideo[i*iColCount+j] = AddCheckBoxToLayout(mContext, layout, String.valueOf(i*iColCount+j+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
					m_iViewWidth*j/4, top, 1);
			}
			top += m_iTopMargin + iViewHeight;
		}
		
		for(int i =0;i<iRowCount;i++)
		{
			for(int j =0;j<iColCount;j++)
			{
				m_pSeniorToPTZ[i*iColCount+j] = AddCheckBoxToLayout(mContext, layout, String.valueOf(i*iColCount+j+1), false, m_iViewWidth/4 - m_iLeftMargin, iViewHeight,
 						m_iViewWidth*j/4, top, 1);
			}
			top += m_iTopMargin + iViewHeight;
		}
		
		
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSeniorEnalbePTZ = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight,
				 m_iLeftMargin + iTextWidth, top, 1);
		top += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSeniorToPTZType = AddDropViewToLayout(mContext, layout, iControlWidth/2 - m_iLeftMargin,iViewHeight,iControlWidth/2 - m_iLeftMargin,iDropViewHeight, true, iTextWidth+m_iLeftMargin, top, 1);
		m_pSeniorToIndex = AddDropViewToLayout(mContext, layout, iControlWidth/2 - m_iLeftMargin,iViewHeight,iControlWidth/2 - m_iLeftMargin,iDropViewHeight, true, iTextWidth + iControlWidth/2, top, 1);
		top += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, "", iTextWidth,iViewHeight,
				m_iLeftMargin, top, 1);	
		m_pSeniorBackType = AddTextViewToLayOut(mContext, layout, "", iControlWidth/2 - m_iLeftMargin,iViewHeight, iTextWidth+m_iLeftMargin, top,1);
		m_pSeniorBackIndex = AddDropViewToLayout(mContext, layout, iControlWidth/2 - m_iLeftMargin,iViewHeight,iControlWidth/2 - m_iLeftMargin,iDropViewHeight, true, iTextWidth+iControlWidth/2, top, 1);

		AddTextViewToLayOut(mContext, layout, "", iTextWidth,m_iViewHeight*100/800,
				m_iLeftMargin, top, 1);
	}
	/**
	 * parse configure data 
	 * 
	 * */
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {
		// Reply layout: one block head, ItemNum item heads, then the items' data back to back in
		// head order. A null or empty buffer is ignored.
		if(pDataBuffer != null && iDataLen > 0)
		{
			try {
				DVR4_TVT_CONFIG_BLOCK_HEAD iHead = DVR4_TVT_CONFIG_BLOCK_HEAD.deserialize(pDataBuffer, 0);
				// pRealData holds only the data part. With ItemNum 2, the data starts at the block
				// head size plus two item-head sizes and runs to iDataLen.
				byte[] pRealData = new byte[iDataLen - DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize() - iHead.ItemNum*DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize()];
				System.arraycopy(pDataBuffer, DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize()+iHead.ItemNum*DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize(), pRealData, 0, pRealData.length);
				int iReadBefore = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
				for(int i =0;i<iHead.ItemNum;i++)
				{
					// Item heads are read in turn from the front of the buffer, each one head size
					// after the previous one.
					DVR4_TVT_CONFIG_ITEM_HEAD iItem = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(pDataBuffer, iReadBefore);
					OnConfigureCommand(iItem.itemID,pRealData,iItem.len,iItem.num,iItem.subLen);
					// Shifts the remaining data left by this item's length, so the next item again
					// starts at offset 0 when OnConfigureCommand reads it.
					System.arraycopy(pRealData, iItem.len, pRealData, 0, pRealData.length - iItem.len);
					iReadBefore += DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
			
	}
	/**
	 * Parses one item's iItemNum structs into the matching array, replacing it, and posts the tab
	 * id to m_Handler so the views are touched on the handler's thread. Item ids not listed are
	 * skipped. A deserialize failure is logged and leaves the new array partly filled, with no
	 * message posted.
	 */
	void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum,int iSubLen)
	{	
		int iReadBefore = 0;
		byte[] pRealData = null;
		switch (iConfigureItem) {
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_SENSOR:
			{
				try {
					Log.e("TVT_CONFIG_ITEM_ALARM_SENSOR", String.valueOf(iLength)+" "+String.valueOf(iItemNum)+" "+String.valueOf(iSubLen));
					// Each item resets the shared channel count to its own struct count.
					m_iTotalChannelCount = iItemNum;
					m_iSensorConfig = new DVR4_TVT_SENSOR_CONFIG[m_iTotalChannelCount];
					// Each struct is copied out as iSubLen bytes before it is deserialized, and
					// the read offset then advances by that struct's fixed size.
					pRealData = new byte[iSubLen];
					for(int i=0;i<iItemNum;i++)
					{
						System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
						DVR4_TVT_SENSOR_CONFIG iSensorConfig = DVR4_TVT_SENSOR_CONFIG.deserialize(pRealData, 0);
						iReadBefore += DVR4_TVT_SENSOR_CONFIG.GetStructSize();
						m_iSensorConfig[i] = iSensorConfig;					
					}
					// The sensor form is built or refilled on the handler's thread only if the
					// sensor tab is still current.
					m_Handler.sendEmptyMessage(ALARM_SENSOR);
				} catch (IOException e) {
					e.printStackTrace();
				}
			
			}
			break;
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_MOTION:
			{
				try {
					Log.e("TVT_CONFIG_ITEM_ALARM_MOTION", String.valueOf(iLength)+" "+String.valueOf(iItemNum)+" "+String.valueOf(iSubLen));
					m_iTotalChannelCount = iItemNum;
					m_iMotionConfig = new DVR4_TVT_MOTION_CONFIG[m_iTotalChannelCount];
					pRealData = new byte[iSubLen];
					for(int i=0;i<iItemNum;i++)
					{
						System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
						DVR4_TVT_MOTION_CONFIG iMotionConfig = DVR4_TVT_MOTION_CONFIG.deserialize(pRealData, 0);
						iReadBefore += DVR4_TVT_MOTION_CONFIG.GetStructSize();
						m_iMotionConfig[i] = iMotionConfig;					
					}
					m_Handler.sendEmptyMessage(ALARM_MOTION);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			break;
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_SHELTER:
			{
				try {
					Log.e("TVT_CONFIG_ITEM_ALARM_SHELTER", String.valueOf(iLength)+" "+String.valueOf(iItemNum)+" "+String.valueOf(iSubLen));
					m_iTotalChannelCount = iItemNum;
					m_iShelterConfig = new DVR4_TVT_SHELTER_CONFIG[m_iTotalChannelCount];
					pRealData = new byte[iSubLen];
					for(int i=0;i<iItemNum;i++)
					{
						System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
						DVR4_TVT_SHELTER_CONFIG iShelterConfig = DVR4_TVT_SHELTER_CONFIG.deserialize(pRealData, 0);
						iReadBefore += DVR4_TVT_SHELTER_CONFIG.GetStructSize();
						m_iShelterConfig[i] = iShelterConfig;					
					}
					m_Handler.sendEmptyMessage(ALARM_SHELTER);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			break;
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_VLOSS:
			{
				try {
					Log.e("TVT_CONFIG_ITEM_ALARM_VLOSS", String.valueOf(iLength)+" "+String.valueOf(iItemNum)+" "+String.valueOf(iSubLen));
					m_iTotalChannelCount = iItemNum;
					m_iVlossConfig = new DVR4_TVT_VLOSS_CONFIG[m_iTotalChannelCount];
					pRealData = new byte[iSubLen];
					for(int i=0;i<iItemNum;i++)
					{
						System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
						DVR4_TVT_VLOSS_CONFIG iVlossConfig = DVR4_TVT_VLOSS_CONFIG.deserialize(pRealData, 0);
						iReadBefore += DVR4_TVT_VLOSS_CONFIG.GetStructSize();
						m_iVlossConfig[i] = iVlossConfig;					
					}
					m_Handler.sendEmptyMessage(ALARM_VIDEO_LOSS);
				} catch (IOException e) {
					e.printStackTrace();
				}
				
			}
			break;
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_OTHER_ALARM:
		{
			try {
				Log.e("TVT_CONFIG_ITEM_OTHER_ALARM", String.valueOf(iLength)+" "+String.valueOf(iItemNum)+" "+String.valueOf(iSubLen));
				m_iTotalChannelCount = iItemNum;
				m_iOtherConfig = new DVR4_TVT_OTHER_ALARM_CONFIG[m_iTotalChannelCount];
				pRealData = new byte[iSubLen];
				for(int i=0;i<iItemNum;i++)
				{
					System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
					DVR4_TVT_OTHER_ALARM_CONFIG iOtherConfig = DVR4_TVT_OTHER_ALARM_CONFIG.deserialize(pRealData, 0);
					iReadBefore += DVR4_TVT_OTHER_ALARM_CONFIG.GetStructSize();
					m_iOtherConfig[i] = iOtherConfig;					
				}
				m_Handler.sendEmptyMessage(ALARM_OTHER_ALARM);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		break;
		// The alarm-out item posts no message. The ALARM_OUT message comes from the buzzer item,
		// and SetupOutUI reads both arrays, so the alarm-out item must precede the buzzer item in
		// the reply.
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_OUT:
		{
			try {
				Log.e("TVT_CONFIG_ITEM_ALARM_OUT", String.valueOf(iLength)+" "+String.valueOf(iItemNum)+" "+String.valueOf(iSubLen));
				m_iTotalChannelCount = iItemNum;
				m_iOutConfig = new DVR4_TVT_ALARM_OUT_CONFIG[m_iTotalChannelCount];
				pRealData = new byte[iSubLen];
				for(int i=0;i<iItemNum;i++)
				{
					System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
					DVR4_TVT_ALARM_OUT_CONFIG iOutConfig = DVR4_TVT_ALARM_OUT_CONFIG.deserialize(pRealData, 0);
					iReadBefore += DVR4_TVT_ALARM_OUT_CONFIG.GetStructSize();
					m_iOutConfig[i] = iOutConfig;					
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		break;	
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_BUZZER:
		{
			try {
				Log.e("TVT_CONFIG_ITEM_BUZZER", String.valueOf(iLength)+" "+String.valueOf(iItemNum)+" "+String.valueOf(iSubLen));
				m_iTotalChannelCount = iItemNum;
				m_iBuzzerConfig = new DVR4_TVT_BUZZER_CONFIG[m_iTotalChannelCount];
				pRealData = new byte[iSubLen];
				for(int i=0;i<iItemNum;i++)
				{
					System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
					DVR4_TVT_BUZZER_CONFIG iBuzzerConfig = DVR4_TVT_BUZZER_CONFIG.deserialize(pRealData, 0);
					iReadBefore += DVR4_TVT_BUZZER_CONFIG.GetStructSize();
					m_iBuzzerConfig[i] = iBuzzerConfig;					
				}
				// Posts ALARM_OUT, not a buzzer id, because the buzzer settings live on the
				// alarm-out tab.
				m_Handler.sendEmptyMessage(ALARM_OUT);
			} catch (IOException e) {
				e.printStackTrace();
			}
			
		}
		break;			
		default:
			break;
		}
	}
	/**
	 * Created with the no-argument constructor, so it is bound to the looper of the thread that
	 * creates this view, and handleMessage runs there whatever thread posted the message.
	 */
	private Handler m_Handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			// A reply for a tab the user has since left would otherwise build or refill the wrong
			// form.
			if (msg.what != m_iLastMenuID)
				return;
			switch(m_iLastMenuID)
			{
				case ALARM_SENSOR:
					// With no form yet (the first reply after SetupLayout or a tab change) the
					// form is built. With a form already showing, as after DefaultResponse, it is
					// refilled for the combo's channel.
					if(m_iBaseViewLayout == null )
					{
						SetupSensorUI();
					}
					else
					{
						UpdateSensorUI(m_pSensorChannelCombo.GetIntValue());
					}
					
					break;
				case ALARM_MOTION:
					if(m_iBaseViewLayout == null )
					{
						SetupMotionUI();
					}
					else
					{
						UpdateMotionUI(m_pMotionChannelCombo.GetIntValue());
					}
					
					break;
				case ALARM_SHELTER:
					if(m_iBaseViewLayout == null )
					{
						SetupShelterUI();
					}
					else
					{
						UpdateShelterUI(m_pShelterChannelCombo.GetIntValue());
					}
					
					break;
				case ALARM_VIDEO_LOSS:
					if(m_iBaseViewLayout == null )
					{
						SetupVLossUI();
					}
					else
					{
						UpdateVLossUI(m_pVLossChannelCombo.GetIntValue());
					}
					
					break;
				case ALARM_OTHER_ALARM:
					if(m_iBaseViewLayout == null )
					{
						SetupOtherUI();
					}
					else
					{
						UpdateOtherUI();
					}
					
					break;
				case ALARM_OUT:
					if(m_iBaseViewLayout == null )
					{
						SetupOutUI();
					}
					else
					{
						UpdateOutUI();
					}
					
					break;
			}
		}
	
	};
	private float m_iWidthDensity;	
	private float m_iHeightDensity;	
	/*  set configure data*/

	@Override
	public void SaveResponse() {
		// Saves the current tab only. Each Save method writes its form's controls into the structs
		// and sends the whole item. A write failure is logged.
		try {
		switch(m_iLastMenuID)
		{
			case ALARM_SENSOR:
				SaveSensor();
				break;
			case ALARM_MOTION:
				SaveMotion();
				break;
			case ALARM_SHELTER:
				SaveShelter();
				break;
			case ALARM_VIDEO_LOSS:
				SaveVLoss();
				break;
			case ALARM_OTHER_ALARM:
				SaveOther();
				break;
			case ALARM_OUT:
				SaveOut();
				break;
		}		
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	/**
	 * With no channel listed (a combo value below 0) nothing is sent. The shown channel's struct
	 * takes the control values, then every struct in the array is serialized in order and sent as
	 * one item of m_iSensorConfig.length structs. Other channels go out as they were parsed, or as
	 * their sub-pages left them.
	 */
	void SaveSensor() throws IOException
	{
		if (m_pSensorChannelCombo.GetIntValue() < 0)
			return;
		DVR4_TVT_SENSOR_CONFIG iConfig = m_iSensorConfig[m_pSensorChannelCombo.GetIntValue()];
		iConfig.sensor.enable = (short) (m_pSensorEnable.GetCheckState() ? 1 : 0);
		iConfig.sensor.bNO = (short) (m_pSensorOpen.GetCheckState() ? 1 : 0);
		// The name goes in as the text's bytes in the platform's default charset.
		ServerTool.le_byteArray2Array(m_pSensorAlarmName.getText().toString().getBytes(), iConfig.sensor.name, 0);
		iConfig.sensor.holdTime = (short) m_pSensorHoldTime.GetIntValue();
		// The schedule's days were already written by the schedule page's OK; only its enable flag
		// comes from this form.
		iConfig.sensor.schedule.enable = Checked(m_pSensorScheduleEnable);
		SaveAlarmOut(iConfig.handing.alarmOut, m_pSensorBuzzer, m_pSensorShowText, m_pSensorSendEmail, m_pSensorAlarmout, m_pSensorSqeTime, m_pSensorSqeChannel);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (DVR4_TVT_SENSOR_CONFIG iSensor : m_iSensorConfig) baos.write(iSensor.serialize());
		SaveItems(baos, new int[] { DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_SENSOR, m_iSensorConfig.length, DVR4_TVT_SENSOR_CONFIG.GetStructSize() });
	}
	/**
	 * Same pattern for motion. Schedule days, triggers and areas set on the sub-pages are already
	 * inside the structs being serialized.
	 */
	void SaveMotion() throws IOException
	{
		DVR4_TVT_MOTION_CONFIG iConfig = m_iMotionConfig[m_pMotionChannelCombo.GetIntValue()];
		iConfig.detection.enable = (short) (m_pMotionEnable.GetCheckState() ? 1 : 0);
		iConfig.detection.holdTime = (short) m_pMotionHoldTime.GetIntValue();
		iConfig.detection.schedule.enable = Checked(m_pMotionScheduleEnable);
		SaveAlarmOut(iConfig.handing.alarmOut, m_pMotionBuzzer, m_pMotionShowText, m_pMotionSendEmail, m_pMotionAlarmout, m_pMotionSqeTime, m_pMotionSqeChannel);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (DVR4_TVT_MOTION_CONFIG iMotion : m_iMotionConfig) baos.write(iMotion.serialize());
		SaveItems(baos, new int[] { DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_MOTION, m_iMotionConfig.length, DVR4_TVT_MOTION_CONFIG.GetStructSize() });
	}
	/**
	 * Same pattern for shelter. Its schedule flag goes to enableSchedule in the detection struct,
	 * the same field UpdateShelterUI reads.
	 */
	void SaveShelter() throws IOException
	{
		DVR4_TVT_SHELTER_CONFIG iConfig = m_iShelterConfig[m_pShelterChannelCombo.GetIntValue()];
		iConfig.detection.enable = (short) (m_pShelterEnable.GetCheckState() ? 1 : 0);
		iConfig.detection.enableSchedule = (short) (m_pShelterScheduleEnable.GetCheckState() ? 1 : 0);
		iConfig.detection.holdTime = (short) m_pShelterHoldTime.GetIntValue();
		SaveAlarmOut(iConfig.handing.alarmOut, m_pShelterBuzzer, m_pShelterShowText, m_pShelterSendEmail, m_pShelterAlarmout, m_pShelterSqeTime, m_pShelterSqeChannel);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (DVR4_TVT_SHELTER_CONFIG iShelter : m_iShelterConfig) baos.write(iShelter.serialize());
		SaveItems(baos, new int[] { DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_SHELTER, m_iShelterConfig.length, DVR4_TVT_SHELTER_CONFIG.GetStructSize() });
	}
	
	/**
	 * Video loss has no sequence controls, so SaveAlarmOut stops after the alarm-output flags.
	 */
	void SaveVLoss() throws IOException
	{
		DVR4_TVT_VLOSS_CONFIG iConfig = m_iVlossConfig[m_pVLossChannelCombo.GetIntValue()];
		iConfig.detection.holdTime = (short) m_pVLossHoldTime.GetIntValue();
		SaveAlarmOut(iConfig.handing.alarmOut, m_pVLossBuzzer, m_pVLossShowText, m_pVLossSendEmail, m_pVLossAlarmout, null, null);
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		for (DVR4_TVT_VLOSS_CONFIG iVloss : m_iVlossConfig) baos.write(iVloss.serialize());
		SaveItems(baos, new int[] { DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_VLOSS, m_iVlossConfig.length, DVR4_TVT_VLOSS_CONFIG.GetStructSize() });
	}
	
	/**
	 * Writes back only the exception chosen in the type list, indexed by trailing zeros as in
	 * UpdateOtherUI, plus the disk section. Sent as a single struct.
	 */
	void SaveOther() throws IOException
	{
		DVR4_TVT_OTHER_ALARM_CONFIG iConfig = m_iOtherConfig[0];
		SaveAlarmOut(iConfig.exception[Integer.numberOfTrailingZeros(m_pOtherExceptionType.GetIntValue())], m_pOtherBuzzer, m_pOtherShowText, m_pOtherSendEmail, m_pOtherAlarmout, null, null);
		iConfig.enableDiskAlarm = (short) (m_pOtherDiskAlarm.GetCheckState() ? 1 : 0);
		iConfig.diskAlarm.toBuzzer = (byte) (m_pOtherToBuzzer.GetCheckState() ? 1 : 0);
		iConfig.diskAlarm.sendEmail = (byte) (m_pOtherToSendEmail.GetCheckState() ? 1 : 0);
		iConfig.freeSize = (short) m_pOtherRemainDisk.GetIntValue();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(iConfig.serialize());
		SaveItems(baos, new int[] { DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_OTHER_ALARM, 1, DVR4_TVT_OTHER_ALARM_CONFIG.GetStructSize() });
	}
	/**
	 * Sends two items in one block, alarm out and then buzzer. The data is written in the same
	 * order as the heads passed to SaveItems, so both must keep that order.
	 */
	void SaveOut() throws IOException
	{
		DVR4_TVT_ALARM_OUT_CONFIG_RELAY pRelay = m_iOutConfig[0].relay;
		pRelay.enable = (short) (m_pOutEnable.GetCheckState() ? 1 : 0);
		pRelay.holdTime = (short) m_pOutHoldTime.GetIntValue();
		ServerTool.le_byteArray2Array(m_pOutName.getText().toString().getBytes(), pRelay.name, 0);
		m_iOutConfig[0].schedule.enable = Checked(m_pOutScheduleEnable);
		m_iBuzzerConfig[0].schedule.enable = Checked(m_pOutToScheduleEnable);
		m_iBuzzerConfig[0].enable = (short) (m_pOutToBuzzer.GetCheckState() ? 1 : 0);
		m_iBuzzerConfig[0].holdTime = (short) m_pOutToHoldTime.GetIntValue();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		baos.write(m_iOutConfig[0].serialize());
		baos.write(m_iBuzzerConfig[0].serialize());
		SaveItems(baos, new int[] { DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ALARM_OUT, 1, DVR4_TVT_ALARM_OUT_CONFIG.GetStructSize() },
				new int[] { DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_BUZZER, 1, DVR4_TVT_BUZZER_CONFIG.GetStructSize() });
	}
	/** The controls of an alarm's handling into its struct; a tab without sequence controls passes null. */
	void SaveAlarmOut(DVR4_TVT_TRIGGER_ALARM_OUT pAlarmOut, UICheckBox pBuzzer, UICheckBox pShowText, UICheckBox pSendEmail,
			UICheckBox[] pAlarmout, DropView pSqeTime, UICheckBox[] pSqeChannel)
	{
		pAlarmOut.toBuzzer = (byte) (pBuzzer.GetCheckState() ? 1 : 0);
		pAlarmOut.ShowText = (byte) (pShowText.GetCheckState() ? 1 : 0);
		pAlarmOut.sendEmail = (byte) (pSendEmail.GetCheckState() ? 1 : 0);
		// The length of the box array passed in sets how many alarm-out flags are written.
		for (int j = 0; j < pAlarmout.length; j++)
			pAlarmOut.toAlarmOut[j] = (byte) (pAlarmout[j].GetCheckState() ? 1 : 0);
		// Video loss and other alarm pass null here, which leaves sqeTime and the sequence flags
		// unchanged.
		if (pSqeTime == null)
			return;
		pAlarmOut.sqeTime = (short) pSqeTime.GetIntValue();
		for (int j = 0; j < pSqeChannel.length; j++)
			pAlarmOut.sqeuenceCH[j] = (byte) (pSqeChannel[j].GetCheckState() ? 1 : 0);
	}
	/** Sends the tab's structs as its items' save block, with the heads that the other pages' saves write. */
	void SaveItems(ByteArrayOutputStream pData, int[]... pItems) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		// Each int[] holds the item id, the struct count and the struct size. The heads go first,
		// then the data as the caller built it.
		DVR4_TVT_CONFIG_BLOCK_HEAD.WriteHeads(dos, pItems);
		pData.writeTo(dos);
		// Nothing is sent without a parent.
		if( m_iParent != null )
			m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(), baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
	}
	private int m_iLeftMargin;
	private int m_iTopMargin;
	/**
	 * The open sub-page (schedule, advanced or area). It is null once m_iAdvanceClick has closed
	 * the page.
	 */
	private AbsoluteLayout m_iAdvanceLayout;
	private Button m_pReturnBtn;
	private Button m_pSaveBtn;
	

	@Override
	public void ReplyCameraStatus(byte[] data, int datalen) {
		// If deserializing fails, the method returns at once and keeps the fresh empty status
		// created here rather than the previous one.
		m_pCameraStautStatus = new DVR4_TVT_CAMERA_STATUS();
		try {
			m_pCameraStautStatus = DVR4_TVT_CAMERA_STATUS.deserialize(data, 0);
			System.out.println("ReplyCameraStatus: " + datalen + " 2. " + (int) m_pCameraStautStatus.channelNum);
		} catch (Exception e) {
			e.printStackTrace();
			return;
		}
		for(int i = 0; i < 64; i ++) {
		}
	}
	

	
}
