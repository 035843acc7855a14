/*
 * Builds and runs a two-tab settings panel for a device: a General tab (name, ID, password check,
 * recycle recording, online limit, startup wizard, screen saver, scheduled reboot) and a Date/Time
 * tab (formats, time zone and daylight rule, first weekday, NTP, manual clock). Choosing a tab
 * asks the parent for that tab's config items. The reply arrives in Base_QueryConfigureParams,
 * which splits the block into items and deserializes each into a cached struct in
 * OnConfigureCommand. It then posts a message whose handler builds the tab on first arrival and
 * refreshes it afterwards. SaveResponse copies the controls into the cached structs and hands the
 * serialized block to the parent, while two Date/Time buttons send one-off NTP and clock commands.
 * m_iLastMenuID is the shared state tying these steps together: it picks which items are queried,
 * which replies are shown and which tab is saved.
 */
package com.beldevo.ui.configure.dvr4;

import android.app.AlertDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TimePicker;

import com.provisionhd.hd.R;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.ArrayWheelAdapter;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.WheelView;
import com.beldevo.ui.PlaybackViewLayout;
import com.beldevo.ui.configure.BaseConfigure;
import com.beldevo.ui.configure.ComboItem;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Leans on BaseConfigure for the Add*ToLayout builders, the progress views, m_iParent and
 * m_iSubConfTopPosition; every child is placed at absolute pixel positions computed from the sizes
 * taken in SetupLayout.
 */
public class BasicConfigure_DVR4 extends BaseConfigure{

	/**
	 * Tab tags, reused as the Handler message codes, so a reply's message code can be compared
	 * directly with m_iLastMenuID.
	 */
	final static int	BASIC_GENERAL		= 0;
	final static int	BASIC_DATA_TIME		= 1;
	/**
	 * Margins in pixels on a 1280 by 800 reference screen, scaled in SetupLayout to the real view
	 * size.
	 */
	final static int	TOP_MARGIN			= 5;
	final static int	LEFT_MARGIN			= 5;
	final static int	BUTTON_HEIGHT		= 20;
	final static int	BUTTON_WIDTH		= 30;
	private CMSMenuBar  		m_iBottomTabBar = null;		//菜单栏	
	private AbsoluteLayout		m_iBaseViewLayout = null;	//主界面		
	private ScrollView			m_iBasicScrollView = null;	//滑动视图
	/**
	 * Tag of the tab on screen. It starts at BASIC_GENERAL, the first tab SetupLayout adds, and
	 * decides what QueryConfigureItem asks for, which replies the handler shows and what
	 * SaveResponse saves.
	 */
	private int					m_iLastMenuID = 0;
	/**
	 * Cached structs as last received from the device; the Setup and Update methods read them, and
	 * the Save methods overwrite their fields from the controls before serializing them.
	 */
	private DVR4_TVT_DEVICE_CONFIG			m_iDeviceConfig = null;
	private DVR4_TVT_BASIC_CONFIG			m_iBasicConfig = null;
	private DVR4_TVT_BASIC_OTHER			m_iOtherConfig = null;
	private DVR4_TVT_DATE_TIME_CONFIG		m_iDateTime = null;
	private DVR4_TVT_DAYLIGHT_CONFIG		m_iDSTConfig = null;
	private DVR4_TVT_VIDEO_OUT_CONFIG		m_iVideoOutConfig = null;
	/**
	 * Pixel geometry filled in SetupLayout from the layout params; every Setup method derives its
	 * row sizes from these.
	 */
	private int					m_iLeftMargin = 0;
	private int					m_iTopMargin = 0;
	private int					m_iViewHeight = 0;
	private int					m_iViewWidth = 0;
	/**
	 * Height of the scrolling content area: the view height less the bottom tab bar and the top
	 * offset m_iSubConfTopPosition.
	 */
	private int					m_iLayoutHeight = 0;
	// general component------------------------------------------------//
	private EditText			m_pDeviceName = null;
	private EditText			m_pDeviceID = null;
	private UICheckBox			m_pCheckPasswd = null;
	private UICheckBox			m_pCycleRecord = null;
	private EditText			m_pMaxOnline = null;
	private UICheckBox			m_pStartupWizard = null;
	private EditText			m_pScreenTime = null;
	private UICheckBox			m_pScheduleReboot = null;
	private DropView			m_pRebootDate = null;
	private TimePicker			m_pRebotTime = null;
	/**
	 * Shows the reboot time as hour:minute text; SaveGeneral splits it on the colon, so anything
	 * written here must keep that form.
	 */
	private EditText			m_pTimeText = null;
	private TimePickerDialog	m_pRebootTimePicker = null;
	// datetime component----------------------------------------------//
	private DropView			m_pDateFormat = null;
	private DropView			m_pTimeFormat = null;
	private DropView			m_pTimeZone = null;
	private DropView			m_pFristWeekday = null;	
	private UICheckBox			m_pEnableNTP = null;
	private EditText			m_pNTPServerAddr = null;
	private EditText			m_pNTPPort = null;
	private EditText			m_pUpdatePeriod = null;
	private Button				m_pInstantUpdate = null;
	private UICheckBox			m_pModifyManully = null;
	private Button				m_PSaveTimeNow = null;
	private EditText			m_pDateTimeText = null;
	private UICheckBox			m_pEnableTimeOffset = null;	
	/**
	 * Daylight rules in the same order as the time-zone dropdown, so a zone's dropdown value
	 * indexes its rule. It is filled in SetupDateTime and stays null until that tab is first
	 * built, and UpdateDateTimeUI and SaveDateTime both index it.
	 */
	private String[]			pDSTRule = null;
	/**
	 * Zone index last loaded or picked; -1 until UpdateDateTimeUI or a dropdown click sets it.
	 */
	private int					m_iTimeZoneIndex = -1;	
	// wheel relative
	private WheelView yearWheel, monthWheel, dayWheel;
	private WheelView hourWheel, minuteWheel, secondWheel;	
	private ArrayList<Integer> m_iYearList = new ArrayList<Integer>();
	private ArrayList<Integer> m_iMonthList = new ArrayList<Integer>();
	private ArrayList<Integer> m_iDayList = new ArrayList<Integer>();
	private ArrayList<Integer> m_iHourList = new ArrayList<Integer>();
	private ArrayList<Integer> m_iMinSecList = new ArrayList<Integer>();
	/**
	 * Set by the picker's OK button; otherwise Save now sends the phone's clock.
	 */
	private DVR4_TVT_LOCAL_TIME m_pLocaltime = null;		
	/**
	 * Context passed to the constructor, used for strings and as the context of every built view.
	 */
	private Context mContext;
	//-------------------------------------------------------//
	public BasicConfigure_DVR4(Context context, String strName) {		
		// Only keeps the context; no views exist until SetupLayout runs.
		super(context, strName);	
		mContext = context;
	}
	
	/**
	 * Reselecting the tab already shown does nothing. A switch records the new tag, drops the old
	 * tab's views and queries the new tab's items.
	 */
	private CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener() {
		@Override
		public void onClick(CMSMenuBar.QTab tab) {
			int tag = (Integer) tab.getTag();			
			if (tag != m_iLastMenuID){
				m_iLastMenuID = tag;				
				if (null!=m_iBaseViewLayout){
					m_iBaseViewLayout.removeAllViews();
					removeView(m_iBaseViewLayout);
					// Nulling the layout makes the handler call Setup* for the new tab instead of
					// Update*, whose controls belong to the discarded layout.
					m_iBaseViewLayout = null;
				}
				// The progress view is hidden before it is shown again so only one covers the
				// panel; the Setup method hides it once the reply is drawn.
				HideProgressView(BasicConfigure_DVR4.this);
				ShowProgressView(getContext(),
						BasicConfigure_DVR4.this,
						m_iViewWidth, 
						m_iViewHeight,
						0,
						0);
				QueryConfigureItem(false);
			}				
		}		
	};
	
	/**
	 * Asks the parent for the items the current tab shows: the device, video-out and system-other
	 * structs for General, the date-time struct for Date/Time. bDefault is passed through
	 * unchanged; DefaultResponse sets it. With no parent nothing is requested, so the progress
	 * view stays up.
	 */
	private void QueryConfigureItem(boolean bDefault){		
		ArrayList<Integer> m_iItemList = new ArrayList<Integer>();
		// An unknown tag leaves the list empty, and the empty list is still sent when a parent
		// exists.
		switch (m_iLastMenuID) {
		case BASIC_GENERAL:
			m_iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_DEVICE_CONFIG));
			m_iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_VIDEO_OUT));
			m_iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SYSTEM_OTHER));
			break;
		case BASIC_DATA_TIME:
			m_iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_DATE_TIME));
			break;
		}		
		if (m_iParent!=null){
			m_iParent.RequestConfigureItemParams(m_iItemList, bDefault);
		}
	}
	
	@Override
	public void DefaultResponse() {
		QueryConfigureItem(true);
	}
	
	@Override
	public void SetupLayout() {
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;
		m_iLayoutHeight = m_iViewHeight - DEFAULT_BOTTOM_BTN_HEIGHT	- m_iSubConfTopPosition;
		m_iLeftMargin = m_iViewWidth * LEFT_MARGIN / 1280;
		m_iTopMargin = m_iViewHeight * TOP_MARGIN / 800;
		
		// add bottom tabbar		
		int tabbarWidth = m_iViewWidth/2;
		int tabbarHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		// The tab bar strip sits flush with the bottom edge, below the content area counted in
		// m_iLayoutHeight.
		int tabbarTop = m_iViewHeight-tabbarHeight;
		AbsoluteLayout m_iNaviLayout = AddOneABSLayout(mContext, this, m_iViewWidth, tabbarHeight, 0,tabbarTop);
		AddBGImageToView(getContext(),m_iNaviLayout,R.drawable.tableback,m_iViewWidth, tabbarHeight,0,0);
		m_iBottomTabBar = AddMenuBarToLayout(mContext, m_iNaviLayout, m_iViewWidth, tabbarHeight, 0, 0,1);
		// Each tab asks for half the view width with weight 1.0, so the two tabs share the bar
		// evenly with a one-pixel gap on the left.
		android.widget.LinearLayout.LayoutParams layoutParams = new android.widget.LinearLayout.LayoutParams(tabbarWidth,tabbarHeight);
		layoutParams.width = tabbarWidth;
		layoutParams.height = tabbarHeight;
		layoutParams.weight = 1.0f;
		layoutParams.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(layoutParams);			
		CMSMenuBar.QTab tab = m_iBottomTabBar.newTab();
		tab.setText(mContext.getString(R.string.DVR4_Configure_Basic_UI_General));
		// The tag is read back as an Integer in m_iBottomChooseClick and must be one of the BASIC_
		// constants to match QueryConfigureItem and the handler.
		tab.setTag(BASIC_GENERAL);
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(tab);
		tab = m_iBottomTabBar.newTab();
		tab.setText(mContext.getString(R.string.DVR4_Configure_Basic_UI_Date_Time));
		tab.setTag(BASIC_DATA_TIME);
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_alarm_motion_schedule, R.drawable.cfg_alarm_motion_schedule);
		m_iBottomTabBar.addTab(tab);			
		m_iBottomTabBar.setOnTabClickedListener(m_iBottomChooseClick);
		
		// add system basic message
		ShowProgressView(getContext(),
				this,
				m_iViewWidth, 
				m_iViewHeight,
				0,
				0);
		QueryConfigureItem(false);
	}	
	
	/**
	 * Builds the General tab and fills it from the cached structs, so m_iDeviceConfig,
	 * m_iOtherConfig and m_iVideoOutConfig must all be set before it runs; only the system-other
	 * reply posts the message that calls it. Rows run top to bottom with the label in the left
	 * third and the control in the rest.
	 */
	void SetupGeneral(){		
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
		}
		// At 1280x800: iTextWidth = 426 - 5 = 421, iControlWidth = 1280 - 421 - 10 - 3 = 846,
		// iViewHeight = 50, so each row advances 55 pixels.
		final int iTextWidth = m_iViewWidth/3 - m_iLeftMargin;
		final int iControlWidth = m_iViewWidth - iTextWidth - 2*m_iLeftMargin - (3*m_iViewWidth/1280);
		System.out.println("m_iViewHeight " + m_iViewHeight + " " + m_iViewWidth);
		final int iViewHeight = 50*m_iViewHeight/800;
		// The outer layout sits below the top offset; inside the scroll content, positions restart
		// at the top margin.
		int iTopPosition = m_iSubConfTopPosition;
		// add view to main view
		m_iBaseViewLayout = AddOneABSLayout(mContext,this,m_iViewWidth,m_iLayoutHeight,0,iTopPosition);	
		{		
			m_iBasicScrollView = AddScrollViewToLayout(mContext,m_iBaseViewLayout,m_iViewWidth,m_iLayoutHeight,0,0,1);
			// scroll view
			AbsoluteLayout scrollLayout = AddOneABSLayout(mContext,m_iBasicScrollView,m_iViewWidth,m_iLayoutHeight,0,0);
			// general devicename	
			String pDeviceName = "";
			try {
				// The name is a fixed NUL-padded byte array: decoding it as UTF-8 and keeping the
				// text before the first NUL gives the name, so the bytes of DVR followed by NULs
				// give DVR. With limit -1, split always returns at least one element, so index 0
				// exists even when no NUL is present.
				pDeviceName = new String(m_iDeviceConfig.deviceName,"UTF-8").split("\0", -1)[0].trim();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// Eight reboot-day choices whose list position becomes the stored value: Monday 0,
			// Sunday 6, and the every-day entry 7, the numbers rebootDay is read and saved as.
			final String[] WeekArray = 
				{mContext.getString(R.string.DVR4_Configure_Basic_Monday),
				mContext.getString(R.string.DVR4_Configure_Basic_Tuesday),
				mContext.getString(R.string.DVR4_Configure_Basic_Wednesday),
				mContext.getString(R.string.DVR4_Configure_Basic_Thursday),
				mContext.getString(R.string.DVR4_Configure_Basic_Friday),		
				mContext.getString(R.string.DVR4_Configure_Basic_Saturday),
				mContext.getString(R.string.DVR4_Configure_Basic_Sunday),
				mContext.getString(R.string.DVR4_Configure_Basic_Everyday)
			};		
			ArrayList<ComboItem> iDateList = new ArrayList<ComboItem>();
			// The bound 8 must match the length of WeekArray.
			for(int i=0;i<8;i++){
				ComboItem item = new ComboItem();
				item.iItemString = WeekArray[i];
				item.iItemValue = i;
				iDateList.add(item);
			}
			iTopPosition = m_iTopMargin;
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Device_Name),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);
			m_pDeviceName = AddEditTextToLayOut(mContext,scrollLayout,pDeviceName,iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1,InputType.TYPE_CLASS_TEXT);
			// add device id
			iTopPosition+=m_iTopMargin+iViewHeight;
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Device_ID),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);								
			m_pDeviceID = AddEditTextToLayOut(mContext,scrollLayout,m_iDeviceConfig.deviceID+"",iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1,InputType.TYPE_CLASS_NUMBER);										
			//add check password
			iTopPosition+=m_iTopMargin+iViewHeight;
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Check_Pwd),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);			
			// A stored 1 shows ticked and any other value unticked; saving writes back only 1 or
			// 0.
			m_pCheckPasswd = AddCheckBoxToLayout(mContext,scrollLayout,"",m_iOtherConfig.passwordCheck==1,iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);					
			//add record method
			iTopPosition+=m_iTopMargin+iViewHeight;
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Recycle_Record),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);			
			m_pCycleRecord = AddCheckBoxToLayout(mContext,scrollLayout,"",m_iOtherConfig.RecycleRecord==1,iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);		
			//add max online
			iTopPosition+=m_iTopMargin+iViewHeight;
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Max_Online),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);			
			// The field takes free text, but SaveGeneral parses it as a short, so only whole
			// numbers from -32768 to 32767 save.
			m_pMaxOnline = AddEditTextToLayOut(mContext,scrollLayout,m_iOtherConfig.maxOnlineUserNum+"",iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1,InputType.TYPE_CLASS_TEXT);										
			//add startup wizard
			iTopPosition+=m_iTopMargin+iViewHeight;
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Enable_Wizard),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);			
			m_pStartupWizard = AddCheckBoxToLayout(mContext,scrollLayout,"",m_iOtherConfig.enableWizard==1,iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);		
			//add screen save
			iTopPosition+=m_iTopMargin+iViewHeight;
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Screen_Save),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);			
			// The device holds the screen saver time in seconds and the field shows whole minutes:
			// 90 seconds shows as 1 and is saved back as 60.
			m_pScreenTime = AddEditTextToLayOut(mContext,scrollLayout,m_iVideoOutConfig.screensaver/60+"",iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1,InputType.TYPE_CLASS_NUMBER);										
			//add shedule reboot
			iTopPosition+=m_iTopMargin+iViewHeight;
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Per_MainTain),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);				
			m_pScheduleReboot = AddCheckBoxToLayout(mContext,scrollLayout,"",m_iOtherConfig.autoReboot==1,iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);										
			// Ticking or unticking scheduled reboot turns on or off the day dropdown's triangle
			// and the time field together.
			m_pScheduleReboot.SetDelegate(new UICheckBoxInterface() {				
				@Override
				public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
						boolean bCheckState) {
					// enable date list and time list					
					if (m_pRebootDate!=null)
						m_pRebootDate.SetTriangleClickable(bCheckState);
					if (m_pTimeText!=null){
						m_pTimeText.setEnabled(bCheckState);
					}						
				}
			});							
			// add date list
			iTopPosition+=m_iTopMargin+iViewHeight;		
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Auto_Reboot),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);																					
			// Its popup list is m_iViewHeight*200/800 tall, 200 pixels on an 800-high view.
			m_pRebootDate = AddDropViewToLayout(mContext,scrollLayout,iControlWidth,iViewHeight,iControlWidth,m_iViewHeight*200/800,false,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);
			m_pRebootDate.setValues(iDateList);		
			m_pRebootDate.SetIntValue(m_iOtherConfig.rebootDay);
			// add time list
			iTopPosition+=m_iTopMargin+iViewHeight;		
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Reboot_Time),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);
			// The minute is zero-padded but the hour is not: hour 3 and minute 5 give 3:05, the
			// same form as the picker's %d:%02d, so SaveGeneral's split on the colon yields 3 and
			// 05.
			String strTime = m_iOtherConfig.rebootHour+":"+(m_iOtherConfig.rebootMin<10?("0"+m_iOtherConfig.rebootMin):m_iOtherConfig.rebootMin);
			m_pTimeText = AddEditTextToLayOut(mContext,scrollLayout, strTime, iControlWidth/2, iViewHeight, 
					m_iLeftMargin*2+iTextWidth,iTopPosition,1,0);
			// Editable only while scheduled reboot is on; the delegate above keeps it in step
			// after that.
			m_pTimeText.setEnabled(m_iOtherConfig.autoReboot==1);
			// The field acts as a button: a click opens a 24-hour picker seeded with the phone's
			// current hour and minute, not with the time already shown, and writes the choice back
			// as hour:minute.
			m_pTimeText.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					Calendar calendar = Calendar.getInstance();
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					int minute = calendar.get(Calendar.MINUTE);
					
					TimePickerDialog dialog = new TimePickerDialog(getContext(), new TimePickerDialog.OnTimeSetListener() {					
						@Override
						public void onTimeSet(TimePicker view, int hourOfDay,
								int minute) {
							m_pTimeText.setText(String.format("%d:%02d", hourOfDay, minute));
						}
					}, hour, minute, true);
					dialog.show();
				}
			});
			// add space view
			iTopPosition+=iViewHeight*4+m_iTopMargin;
			AddTextViewToLayOut(getContext(),scrollLayout,"",m_iViewWidth,200,0,iTopPosition,1);
		}
		
		// The progress view shown when the tab was chosen comes down once the tab is built.
		HideProgressView(this);
	}
	
	/**
	 * Builds the Date/Time tab with empty controls, then fills them through UpdateDateTimeUI, so
	 * m_iDateTime must be cached first. It also creates pDSTRule, which UpdateDateTimeUI and
	 * SaveDateTime index.
	 */
	void SetupDateTime(){		
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		final int iTextWidth = m_iViewWidth/3 - m_iLeftMargin;
		final int iControlWidth = m_iViewWidth- iTextWidth - 2*m_iLeftMargin - (3*m_iViewWidth/1280);
		final int iViewHeight = 50*m_iViewHeight/800;		
		int iTopPosition = m_iSubConfTopPosition;
		// Dropdown popups are 200/800 of the view height and the two buttons a quarter of the
		// control width: at 1280x800 that is 200 and 846/4 = 211 pixels.
		int iDropHeight = m_iViewHeight*200/800;
		int iButtonWidth = iControlWidth/4;
		// add view to main view
		m_iBaseViewLayout = AddOneABSLayout(mContext,this,m_iViewWidth,m_iLayoutHeight,0,iTopPosition);
		{		
			m_iBasicScrollView = AddScrollViewToLayout(mContext,m_iBaseViewLayout,m_iViewWidth,m_iLayoutHeight,0,0,1);
			// scroll view
			AbsoluteLayout scrollLayout = AddOneABSLayout(mContext,m_iBasicScrollView,m_iViewWidth,m_iLayoutHeight,0,0);
			// basic setting								
			// set date format
			iTopPosition = m_iTopMargin;
			final String[] pDateFormat = { mContext.getString(R.string.DVR4_Configure_Date_Format_4),
					mContext.getString(R.string.DVR4_Configure_Date_Format_5),
					mContext.getString(R.string.DVR4_Configure_Date_Format_6),
					mContext.getString(R.string.DVR4_Configure_Date_Format_1),
					mContext.getString(R.string.DVR4_Configure_Date_Format_2),
					mContext.getString(R.string.DVR4_Configure_Date_Format_3),
					mContext.getString(R.string.DVR4_Configure_Date_Format_7),
					mContext.getString(R.string.DVR4_Configure_Date_Format_8),
					mContext.getString(R.string.DVR4_Configure_Date_Format_9),
			};
			// Date formats are stored one-based by list position, not by resource suffix: the
			// Format_4 string is value 1 and the Format_1 string is value 4.
			ArrayList<ComboItem> iDateFormatArray = new ArrayList<ComboItem>();
			for(int i=0;i<pDateFormat.length;i++){
				ComboItem item = new ComboItem();
				item.iItemString = pDateFormat[i];
				item.iItemValue = i+1;
				iDateFormatArray.add(item);
			}			
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_DT_Date_Format),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);				
			m_pDateFormat = AddDropViewToLayout(mContext,scrollLayout,iControlWidth,iViewHeight,iControlWidth,iDropHeight,true,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);		
			m_pDateFormat.setValues(iDateFormatArray);
			// set time format
			iTopPosition+=m_iTopMargin+iViewHeight;			
			final String[] pTimeFormat = { mContext.getString(R.string.DVR4_Configure_Time_Format_12),
					mContext.getString(R.string.DVR4_Configure_Time_Format_24)
			};
			// Time formats are one-based as well: the 12-hour entry is 1 and the 24-hour entry 2.
			ArrayList<ComboItem> iTimeFormatArray = new ArrayList<ComboItem>();
			for(int i=0;i<pTimeFormat.length;i++){
				ComboItem item = new ComboItem();
				item.iItemString = pTimeFormat[i];
				item.iItemValue = i+1;
				iTimeFormatArray.add(item);
			}			
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_DT_Time_Format),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);				
			m_pTimeFormat = AddDropViewToLayout(mContext,scrollLayout,iControlWidth,iViewHeight,iControlWidth,iDropHeight,true,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);		
			m_pTimeFormat.setValues(iTimeFormatArray);
			// set time zone
			iTopPosition+=m_iTopMargin+iViewHeight;			
			final String[] pTimeZoneArray = { getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative12),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative11),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative10),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative9),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative8_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative8_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative7_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative7_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative7_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative6_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative6_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative6_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative5_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative5_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative5_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative4_30),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative4_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative4_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative4_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative4_4),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative4_5),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative3_30),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative3_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative3_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative3_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative3_4),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative2_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative2_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative1_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative1_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative0_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative0_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Negative0_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive1_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive1_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive1_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive1_4),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive1_5),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive1_6),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive2_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive2_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive2_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive2_4),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive2_5),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive2_6),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive2_7),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive2_8),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive3_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive3_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive3_30),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive4_1),						
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive4_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive4_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive4_30),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive5),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive5_30_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive5_30_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive5_45),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive6),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive6_30),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive7),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive8_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive8_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive8_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive9),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive9_30_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive9_30_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive10_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive10_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive10_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive11),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive12_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive12_2),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive12_3),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive12_4),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive13_1),
				getContext().getString(R.string.DVR4_Configure_Basic_TimeZone_GMT_Positive13_2)
			};
			// Time zones are zero-based: the value is the list position, which is also the index
			// into pDSTRule.
			ArrayList<ComboItem> iTimeZoneArray = new ArrayList<ComboItem>();
			for(int i=0;i<pTimeZoneArray.length;i++){
				ComboItem item = new ComboItem();
				item.iItemValue = i;
				item.iItemString = pTimeZoneArray[i];
				iTimeZoneArray.add(item);
			}
			// daylight rule of each time zone; rules longer than the plain offset carry DST
			pDSTRule = new String[]{"UTC+12:00:00", "UTC+11:00:00", "UTC+10:00:00",
					"UTC+09:00:00UTC+08:00:00,M3.2.0/02:00:00,M11.1.0/02:00:00",
					"UTC+08:00:00UTC+07:00:00,M4.1.0/02:00:00,M10.5.0/02:00:00",
					"UTC+08:00:00UTC+07:00:00,M3.2.0/02:00:00,M11.1.0/02:00:00", "UTC+07:00:00",
					"UTC+07:00:00UTC+06:00:00,M4.1.0/02:00:00,M10.5.0/02:00:00",
					"UTC+07:00:00UTC+06:00:00,M3.2.0/02:00:00,M11.1.0/02:00:00",
					"UTC+06:00:00UTC+05:00:00,M4.1.0/02:00:00,M10.5.0/02:00:00",
					"UTC+06:00:00UTC+05:00:00,M3.2.0/02:00:00,M11.1.0/02:00:00", "UTC+06:00:00",
					"UTC+05:00:00UTC+04:00:00,M3.2.0/02:00:00,M11.1.0/02:00:00", "UTC+05:00:00",
					"UTC+05:00:00UTC+04:00:00,M3.2.0/02:00:00,M11.1.0/02:00:00", "UTC+04:30:00", "UTC+04:00:00",
					"UTC+04:00:00UTC+03:00:00,M10.1.6/23:59:59,M4.2.6/23:59:59",
					"UTC+04:00:00UTC+03:00:00,M10.2.6/23:59:59,M3.2.6/23:59:59",
					"UTC+04:00:00UTC+03:00:00,M10.3.6/23:59:59,M2.3.6/23:59:59",
					"UTC+04:00:00UTC+03:00:00,M3.2.0/02:00:00,M11.1.0/02:00:00",
					"UTC+03:30:00UTC+02:30:00,M3.2.0/02:00:00,M11.1.0/02:00:00", "UTC+03:00:00",
					"UTC+03:00:00UTC+02:00:00,M10.1.0/02:00:00,M3.2.0/02:00:00",
					"UTC+03:00:00UTC+02:00:00,M3.5.6/22:00:00,M10.5.6/23:00:00",
					"UTC+03:00:00UTC+02:00:00,M10.3.6/23:59:59,M2.3.6/23:59:59", "UTC+02:00:00",
					"UTC+02:00:00UTC+01:00:00,M3.5.0/02:00:00,M9.5.0/02:00:00", "UTC+01:00:00",
					"UTC+01:00:00UTC+00:00:00,M3.5.0/00:00:00,M10.5.0/01:00:00", "UTC+00:00:00",
					"UTC+00:00:00UTC-01:00:00,M3.5.0/02:00:00,M10.5.0/03:00:00",
					"UTC+00:00:00UTC-01:00:00,M3.5.0/01:00:00,M10.5.0/02:00:00",
					"UTC-01:00:00UTC-02:00:00,M3.5.0/02:00:00,M10.5.0/03:00:00", "UTC-01:00:00",
					"UTC-01:00:00UTC-02:00:00,M3.5.0/02:00:00,M10.5.0/03:00:00",
					"UTC-01:00:00UTC-02:00:00,M9.1.0/02:00:00,M4.1.0/02:00:00",
					"UTC-01:00:00UTC-02:00:00,M3.5.0/02:00:00,M10.5.0/03:00:00",
					"UTC-01:00:00UTC-02:00:00,M3.5.0/02:00:00,M10.5.0/03:00:00",
					"UTC-02:00:00UTC-03:00:00,M3.5.0/03:00:00,M10.5.0/04:00:00",
					"UTC-02:00:00UTC-03:00:00,M4.1.4/23:59:59,M10.5.4/23:59:59", "UTC-02:00:00",
					"UTC-02:00:00UTC-03:00:00,M3.5.6/23:59:59,M10.5.6/23:59:59",
					"UTC-02:00:00UTC-03:00:00,M3.5.5/02:00:00,M10.5.0/02:00:00",
					"UTC-02:00:00UTC-03:00:00,M3.5.0/03:00:00,M10.5.0/04:00:00",
					"UTC-02:00:00UTC-03:00:00,M3.5.0/03:00:00,M10.5.0/04:00:00",
					"UTC-02:00:00UTC-03:00:00,M3.5.0/02:00:00,M10.5.0/03:00:00", "UTC-03:00:00", "UTC-03:00:00",
					"UTC-03:30:00UTC-04:30:00,M3.3.6/23:59:59,M9.3.1/23:59:59", "UTC-04:00:00", "UTC-04:00:00",
					"UTC-04:00:00UTC-05:00:00,M3.5.0/04:00:00,M10.5.0/05:00:00", "UTC-04:30:00", "UTC-05:00:00",
					"UTC-05:30:00", "UTC-05:30:00", "UTC-05:45:00", "UTC-06:00:00", "UTC-06:30:00", "UTC-07:00:00",
					"UTC-08:00:00", "UTC-08:00:00", "UTC-08:00:00", "UTC-09:00:00",
					"UTC-09:30:00UTC-10:30:00,M10.1.0/02:00:00,M4.1.0/03:00:00", "UTC-09:30:00", "UTC-10:00:00",
					"UTC-10:00:00UTC-11:00:00,M10.1.0/02:00:00,M4.1.0/03:00:00",
					"UTC-10:00:00UTC-11:00:00,M10.1.0/02:00:00,M4.1.0/03:00:00", "UTC-11:00:00", "UTC-12:00:00",
					"UTC-12:00:00UTC-13:00:00,M9.5.0/02:00:00,M4.1.0/03:00:00",
					"UTC-12:00:00UTC-13:00:00,M3.5.0/02:00:00,M10.5.0/03:00:00",
					"UTC-12:00:00UTC-13:00:00,M10.4.0/02:00:00,M1.3.0/03:00:00", "UTC-13:00:00",
					"UTC-13:00:00UTC-14:00:00,M9.5.0/00:00:00,M4.1.0/01:00:00"};
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_DT_Time_Zone),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);				
			m_pTimeZone = AddDropViewToLayout(mContext,scrollLayout,iControlWidth,iViewHeight,iControlWidth,iDropHeight,true,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);		
			m_pTimeZone.setValues(iTimeZoneArray);
			// Picking a zone allows the daylight box only when its rule has a DST part, and leaves
			// the tick as it is.
			m_pTimeZone.setItemInterface(new DropView.DropViewClick() {				
				@Override
				public void onItemClick(DropView dropview, BaseAdapter adapter,
						int position, long id) {
					m_iTimeZoneIndex = position;
					// 12 is the length of the plain offset, since UTC+12:00:00 has exactly 12
					// characters; anything longer carries a DST part.
					if (pDSTRule[position].length()>12){
						System.out.println("BasicConfigure_DVR4.SetupDateTime().new DropViewClick() {...}.onItemClick()");
						m_pEnableTimeOffset.SetCheckBoxEnable(true);
					}else{
						System.out.println("BasicConfigure_DVR4.SetupDateTime().new DropViewClick() {...}.onItemClick()1");
						m_pEnableTimeOffset.SetCheckBoxEnable(false);
					}
				}
			});
			// set daylight save time	
			iTopPosition+=m_iTopMargin+iViewHeight;		
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_DST_Enable),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);		
			// Starts unticked; UpdateDateTimeUI sets both its enabled state and its tick.
			m_pEnableTimeOffset = AddCheckBoxToLayout(mContext,scrollLayout,"",false,iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);		
			iTopPosition+=m_iTopMargin+iViewHeight;
			// set first day of week
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_DT_First_Day),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);			
			// First weekday is stored by position: Sunday 0, Monday 1.
			final String[] pWeekday = { mContext.getString(R.string.DVR4_Configure_Basic_Sunday),
					mContext.getString(R.string.DVR4_Configure_Basic_Monday)
					};
			ArrayList<ComboItem> iWeekdayArray = new ArrayList<ComboItem>();
			for(int i=0;i<pWeekday.length;i++){
				ComboItem item = new ComboItem();
				item.iItemString = pWeekday[i];
				item.iItemValue = i;
				iWeekdayArray.add(item);
			}
			m_pFristWeekday = AddDropViewToLayout(mContext,scrollLayout,iControlWidth,iViewHeight,iControlWidth,iDropHeight,true,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);		
			m_pFristWeekday.setValues(iWeekdayArray);
			// set enable ntp timer system
			iTopPosition+=m_iTopMargin+iViewHeight;	
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_DT_NTP),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);			
			m_pEnableNTP = AddCheckBoxToLayout(mContext,scrollLayout,"",false,iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);					
			// Turns the server, port and period fields and the instant-update button on or off
			// together; UpdateDateTimeUI applies the same rule after loading.
			m_pEnableNTP.SetDelegate(new UICheckBoxInterface() {				
				@Override
				public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
						boolean bCheckState) {
					m_pNTPServerAddr.setEnabled(bCheckState);
					m_pNTPPort.setEnabled(bCheckState);
					m_pUpdatePeriod.setEnabled(bCheckState);
					m_pInstantUpdate.setEnabled(bCheckState);
				}
			});			
			iTopPosition+=m_iTopMargin+iViewHeight;		
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_DT_Server_Address),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);			
			m_pNTPServerAddr = AddEditTextToLayOut(mContext,scrollLayout,"",iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1,InputType.TYPE_CLASS_TEXT);
			iTopPosition+=m_iTopMargin+iViewHeight;			
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_DT_Server_Port),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);					
			m_pNTPPort = AddEditTextToLayOut(mContext,scrollLayout,"",iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1,InputType.TYPE_CLASS_NUMBER);
			iTopPosition+=m_iTopMargin+iViewHeight;			
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_DT_Update_Period),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);				
			m_pUpdatePeriod = AddEditTextToLayOut(mContext,scrollLayout,"",iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1,InputType.TYPE_CLASS_NUMBER);
			//add button
			iTopPosition+=m_iTopMargin+iViewHeight;	
			m_pInstantUpdate = AddButtonToLayout(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_DT_Instant_Update),iButtonWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);			
			m_pInstantUpdate.setGravity(Gravity.CENTER);
			m_pInstantUpdate.setBackgroundResource(R.drawable.btnback);
			m_pInstantUpdate.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					// Builds a fresh NTP struct from the three fields only, independent of
					// m_iDateTime; nothing else on the tab is saved by this button.
					DVR4_TVT_NTP_SERVER_INFO pNTPServerInfo = new DVR4_TVT_NTP_SERVER_INFO();
					// Sent on its own as command TVT_MSG_NTP_UPDATE_TIME_NOW, with no block or item head.
					// An empty or non-numeric port or period sends nothing. A period of 23 days gives
					// 33120 minutes, above 32767, and wraps when cast to short.
					try {
						pNTPServerInfo.ntpPort = Short.parseShort(m_pNTPPort.getText().toString());
						// period is entered in days and stored in minutes
						pNTPServerInfo.updatePeriod = (short) (Short.parseShort(m_pUpdatePeriod.getText().toString())*1440);
					} catch (NumberFormatException e) {
						return;
					}
					// The address goes in as platform-default bytes, copied into the struct's
					// fixed array from offset 0.
					ServerTool.le_byteArray2Array(m_pNTPServerAddr.getText().toString().getBytes(), pNTPServerInfo.ntpServerAddr, 0);
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);
					try {
						dos.write(pNTPServerInfo.serialize());
						if (m_iParent!=null){
							m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_NTP_UPDATE_TIME_NOW);
						}
						baos.close();
						dos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}		
					// The progress dialog opens after the request, also when there is no parent to
					// send to.
					ShowProgressDialog();
				}
			});
			//set modify manully
			iTopPosition+=m_iTopMargin+iViewHeight;					
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Confiure_Basic_Modify_Manually),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);						
			m_pModifyManully = AddCheckBoxToLayout(mContext,scrollLayout,"",false,iControlWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);		
			// Ticking enables the date-time field and the Save now button; SetupDateTime sets Save
			// now's first state from this box.
			m_pModifyManully.SetDelegate(new UICheckBoxInterface() {				
				@Override
				public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
						boolean bCheckState) {
						m_pDateTimeText.setEnabled(bCheckState);
						m_PSaveTimeNow.setEnabled(bCheckState);				
				}
			});		
			//add date time text
			iTopPosition+=m_iTopMargin+iViewHeight;		
			AddTextViewToLayOut(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_General_Reboot_Time),
					iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition,1);			
			m_pDateTimeText = AddEditTextToLayOut(mContext,scrollLayout,"",iControlWidth/2,
					iViewHeight,m_iLeftMargin*2+iTextWidth,iTopPosition,1,0);
			// Each click inflates a new picker layout and rebuilds every label array; only the
			// wheel fields and the picked-time struct outlive the dialog.
			m_pDateTimeText.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {			
					LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
					View timepickerview = inflater.inflate(R.layout.time_picker, null);
					Calendar calendar = Calendar.getInstance();
					int year = calendar.get(Calendar.YEAR);
					int month = calendar.get(Calendar.MONTH)+1;
					int day = calendar.get(Calendar.DAY_OF_MONTH);
					int hour = calendar.get(Calendar.HOUR_OF_DAY);
					int minute = calendar.get(Calendar.MINUTE);
					int second = calendar.get(Calendar.SECOND);
					// 3000 year labels, 0 to 2999, so a year wheel index is the year itself; month
					// and day labels are one-based strings for zero-based indices.
					String m_iYearArray[] = new String[3000];
					String m_iMonthArray[] = new String[12];
					String m_i28DayArray[] = new String[28];
					String m_i29DayArray[] = new String[29];
					String m_i30DayArray[] = new String[30];
					String m_i31DayArray[] = new String[31];
					String m_i24HourArray[] = new String[24];
					String m_i60MinSecArray[] = new String[60];			
					yearWheel = (WheelView)timepickerview.findViewById(R.id.yearwheel);
					monthWheel = (WheelView)timepickerview.findViewById(R.id.monthwheel);
					dayWheel = (WheelView)timepickerview.findViewById(R.id.daywheel);
					hourWheel = (WheelView)timepickerview.findViewById(R.id.hourwheel);
					minuteWheel = (WheelView)timepickerview.findViewById(R.id.minutewheel);
					secondWheel = (WheelView)timepickerview.findViewById(R.id.secondwheel);
					for(int i=0;i<m_iYearArray.length;i++){
						m_iYearArray[i] = i+"";
						m_iYearList.add(i);
					}
					yearWheel.setAdapter(new ArrayWheelAdapter<String>(m_iYearArray));
					for(int i=0;i<m_iMonthArray.length;i++){
						m_iMonthArray[i] = (i+1)+"";
						m_iMonthList.add(i+1);
					}
					monthWheel.setAdapter(new ArrayWheelAdapter<String>( m_iMonthArray));
					// One loop fills all four day arrays: the i<28, i<29 and i<30 guards fill the
					// shorter ones, so each holds 1 up to its own length.
					for(int i=0;i<m_i31DayArray.length;i++){					
						if (i<28)
							m_i28DayArray[i] = (i+1)+"";					
						if (i<29)
							m_i29DayArray[i] = (i+1)+"";							
						if (i<30){
							m_i30DayArray[i] = (i+1)+"";
						}
						m_i31DayArray[i] = (i+1)+"";
						m_iDayList.add(i+1);
					}
					for(int i=0;i<m_i24HourArray.length;i++){
						m_i24HourArray[i] = i+"";
						m_iHourList.add(i);
					}
					for(int i=0;i<m_i60MinSecArray.length;i++){
						m_i60MinSecArray[i] = i+"";
						m_iMinSecList.add(i);
					}				
					dayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i31DayArray));
					// A year change matters only in February, month index 1: a year divisible by 4
					// gets 29 days, any other 28.
					yearWheel.addChangingListener(new WheelView.OnWheelChangedListener() {						
						@Override
						public void onChanged(WheelView wheel, int oldValue, int newValue) {
							if (monthWheel.getCurrentItem()==1){
								if (yearWheel.getCurrentItem()%4==0){
									dayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i29DayArray));
								}else{
									dayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i28DayArray));
								}
							}
						}
					});
					monthWheel.addChangingListener(new WheelView.OnWheelChangedListener() {						
						@Override
						public void onChanged(WheelView wheel, int oldValue, int newValue) {
							// Month indices 0, 2, 4, 6, 7, 9 and 11 are the 31-day months January,
							// March, May, July, August, October and December; February gets 28 or
							// 29 by the year rule, and the rest get 30.
							if (wheel.getCurrentItem()==1){
								if (yearWheel!=null){
									if (yearWheel.getCurrentItem()%4==0){
										dayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i29DayArray));
									}else{
										dayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i28DayArray));
									}
								}else{
									dayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i28DayArray));
								}
							}else if (wheel.getCurrentItem()==0 || wheel.getCurrentItem()==2
									|| wheel.getCurrentItem()==4
									|| wheel.getCurrentItem()==6
									|| wheel.getCurrentItem()==7
									|| wheel.getCurrentItem()==9
									|| wheel.getCurrentItem()==11){
								dayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i31DayArray));
							}else{
								dayWheel.setAdapter(new ArrayWheelAdapter<String>(m_i30DayArray));
							}
						}
					});
					hourWheel.setAdapter(new ArrayWheelAdapter<String>(m_i24HourArray));
					minuteWheel.setAdapter(new ArrayWheelAdapter<String>(m_i60MinSecArray));
					secondWheel.setAdapter(new ArrayWheelAdapter<String>(m_i60MinSecArray));
					// Every wheel wraps, so the year wheel steps from 2999 back to 0.
					yearWheel.setCyclic(true);
					dayWheel.setCyclic(true);
					hourWheel.setCyclic(true);
					minuteWheel.setCyclic(true);
					secondWheel.setCyclic(true);
					monthWheel.setCyclic(true);
					// the wheels open at the phone's time
					yearWheel.setCurrentItem(year);
					// The +1 taken when reading the month is undone here, so January is index 0,
					// matching the labels built above.
					monthWheel.setCurrentItem(month - 1);
					dayWheel.setCurrentItem(day - 1);
					hourWheel.setCurrentItem(hour);
					minuteWheel.setCurrentItem(minute);
					secondWheel.setCurrentItem(second);
					AlertDialog.Builder builder = new AlertDialog.Builder(getContext()); 
					builder.setView(timepickerview);   // set layout
					builder.setTitle(getContext().getString(R.string.Configure_Time_Choose));
					// set ok button
					builder.setPositiveButton(getContext().getString(R.string.Configure_Time_OK),
							new android.content.DialogInterface.OnClickListener() {								
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The year wheel's index is its year; month and day are one less
									// than their labels.
									StringBuffer sb = new StringBuffer();
									// No field is zero-padded: month index 2 and minute index 5
									// print as 3 and 5.
									sb.append(yearWheel.getCurrentItem()).append("-")
									.append(monthWheel.getCurrentItem()+1).append("-")
									.append(dayWheel.getCurrentItem()+1);
									sb.append(" ");
									sb.append(hourWheel.getCurrentItem()).append(":")
								    .append(minuteWheel.getCurrentItem()).append(":")
								    .append(secondWheel.getCurrentItem());
									m_pDateTimeText.setText(sb);
									// The struct is created on the first OK and then kept; Save
									// now sends these values from then on, and a later OK
									// overwrites them.
									if (m_pLocaltime==null)
										m_pLocaltime = new DVR4_TVT_LOCAL_TIME();
									m_pLocaltime.year = (short) yearWheel.getCurrentItem();
									m_pLocaltime.month = (short) (monthWheel.getCurrentItem()+1);
									m_pLocaltime.mday = (short) (dayWheel.getCurrentItem()+1);
									m_pLocaltime.hour = (short) hourWheel.getCurrentItem();
									m_pLocaltime.minute = (short) minuteWheel.getCurrentItem();
									m_pLocaltime.second = (short) secondWheel.getCurrentItem();
									dialog.cancel();
								}
							});
					builder.show();
				}
			});
			// add button
			iTopPosition+=m_iTopMargin+iViewHeight;							
			m_PSaveTimeNow = AddButtonToLayout(mContext,scrollLayout,mContext.getString(R.string.DVR4_Configure_Basic_Save_now),iButtonWidth,iViewHeight,
					m_iLeftMargin*2+iTextWidth,iTopPosition,1);			
			m_PSaveTimeNow.setGravity(Gravity.CENTER);
			m_PSaveTimeNow.setBackgroundResource(R.drawable.btnback);
			// Sends a bare local-time struct as TVT_MSG_MANUAL_ADJUST_TIME, with no slot number or
			// block head, unlike the Save methods.
			m_PSaveTimeNow.setOnClickListener(new OnClickListener() {				
				@Override
				public void onClick(View v) {
					ByteArrayOutputStream baos = new ByteArrayOutputStream();
					DataOutputStream dos = new DataOutputStream(baos);				
					try {						
						// set device time: the one picked, else the phone's
						boolean bPhoneTime = m_pLocaltime==null;
						if (bPhoneTime)
							m_pLocaltime = PlaybackViewLayout.LocalTimeOf((int) (System.currentTimeMillis()/1000));
						dos.write(m_pLocaltime.serialize());
						
						System.out.println("1..." + 
								m_pLocaltime.year + " " +  
								m_pLocaltime.month + " " + 
								m_pLocaltime.mday + " " +  
								m_pLocaltime.hour + " " +  
								m_pLocaltime.minute + " " + 
								m_pLocaltime.second);
						
						if (m_iParent!=null){
							m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_MANUAL_ADJUST_TIME);
						}
						// the phone's time is read afresh on each press
						if (bPhoneTime)
							m_pLocaltime = null;
						baos.close();
						dos.close();
					} catch (IOException e) {
						e.printStackTrace();
					}		
					ShowProgressDialog();
				}
			});
			// add space view
			iTopPosition+=m_iTopMargin+iViewHeight;
			// Blank 200-pixel view one row below the Save now button, extending the scroll
			// content.
			AddTextViewToLayOut(getContext(),scrollLayout,"",m_iViewWidth,200,0,iTopPosition,1);
		}
		// setup data 
		UpdateDateTimeUI();
		m_PSaveTimeNow.setEnabled(m_pModifyManully.GetCheckState());
		HideProgressView(this);
	}
	
	/**
	 * Refreshes the built General controls from the cached structs when a reply arrives while the
	 * tab is already shown, putting in the same values SetupGeneral uses at creation.
	 */
	void UpdateGeneralUI(){
		String pDeviceName = "";
		try {
			pDeviceName = new String(m_iDeviceConfig.deviceName,"UTF-8").split("\0", -1)[0].trim();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		m_pDeviceName.setText(pDeviceName.trim());
		m_pDeviceID.setText(m_iDeviceConfig.deviceID+"");
		m_pCheckPasswd.SetCheckState(m_iOtherConfig.passwordCheck==1);
		m_pCycleRecord.SetCheckState(m_iOtherConfig.RecycleRecord==1);
		m_pMaxOnline.setText(m_iOtherConfig.maxOnlineUserNum+"");
		m_pStartupWizard.SetCheckState(m_iOtherConfig.enableWizard==1);
		int iSreensaver = m_iVideoOutConfig.screensaver/60;
		System.out.println("BasicConfigure_DVR4.UpdateGeneralUI():"+iSreensaver);
		m_pScreenTime.setText(iSreensaver+"");
		m_pScheduleReboot.SetCheckState(m_iOtherConfig.autoReboot==1?true:false);
		m_pRebootDate.SetIntValue(m_iOtherConfig.rebootDay);
		// Same hour:minute form as at setup: hour 23 and minute 0 give 23:00.
		m_pTimeText.setText(String.format("%d:%02d", m_iOtherConfig.rebootHour, m_iOtherConfig.rebootMin));
	}
	
	/**
	 * Needs m_iDateTime plus the controls and pDSTRule made by SetupDateTime.
	 */
	void UpdateDateTimeUI(){
		m_pDateFormat.SetIntValue(m_iDateTime.dateFormat);
		m_pTimeFormat.SetIntValue(m_iDateTime.timeFormat);
		m_pTimeZone.SetIntValue(m_iDateTime.timeZone);		
		m_pFristWeekday.SetIntValue(m_iDateTime.firstWeekDay);
		m_pEnableNTP.SetCheckState(m_iDateTime.enableNTP==1);
		m_iTimeZoneIndex = m_iDateTime.timeZone;
		// The bounds check keeps a zone number from the device from indexing past pDSTRule; such a
		// zone leaves the daylight box disabled.
		if (m_iTimeZoneIndex>=0 && m_iTimeZoneIndex<pDSTRule.length
				&& pDSTRule[m_iTimeZoneIndex].length()>12){
			m_pEnableTimeOffset.SetCheckBoxEnable(true);
		}else{
			m_pEnableTimeOffset.SetCheckBoxEnable(false);
		}
		try {
			m_pNTPServerAddr.setText(new String(m_iDateTime.ntpServerAddr,"UTF-8").split("\0", -1)[0].trim());
			// the zone's rule as the device holds it; past the plain offset it carries daylight saving
			m_pEnableTimeOffset.SetCheckState(new String(m_iDateTime.daylight,"UTF-8").split("\0", -1)[0].trim().length()>12);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		m_pNTPPort.setText(m_iDateTime.ntpPort+"");
		// The period is stored in minutes and shown in whole days: 10080 shows as 7 and 1500 as 1.
		m_pUpdatePeriod.setText((m_iDateTime.updatePeriod/1440)+"");
		// Field enable states follow the NTP tick just loaded, the same rule as the check box
		// delegate.
		m_pNTPServerAddr.setEnabled(m_pEnableNTP.GetCheckState());
		m_pNTPPort.setEnabled(m_pEnableNTP.GetCheckState());
		m_pUpdatePeriod.setEnabled(m_pEnableNTP.GetCheckState());
		m_pInstantUpdate.setEnabled(m_pEnableNTP.GetCheckState());
	}
		
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {		
		if (null!=pDataBuffer && iDataLen>0){
			try {
				int iBlockHeadSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
				int iItemHeadSize = DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
				// iDataLen may not exceed the array and must cover at least the block head.
				if (iDataLen>pDataBuffer.length || iDataLen<iBlockHeadSize){
					return;
				}
				// decode head
				DVR4_TVT_CONFIG_BLOCK_HEAD iHead = DVR4_TVT_CONFIG_BLOCK_HEAD.deserialize(pDataBuffer, 0);
				System.out.println("iHead: "+iHead.netcfgver);
				// Multiplying in long keeps a huge ItemNum from wrapping past 2^31 - 1 before the
				// bounds check below.
				long lItemHeadLen = (long)iHead.ItemNum*iItemHeadSize;
				if (iHead.ItemNum<0 || iBlockHeadSize+lItemHeadLen>iDataLen){
					return;
				}
				// With a block head of B bytes and 3 items with heads of H bytes each, the first
				// item's data starts at B + 3H.
				int iDataOffset = iBlockHeadSize+(int)lItemHeadLen;
				// decode data
				byte[] pRealData = new byte[iDataLen-iDataOffset];
				System.arraycopy(pDataBuffer, 
						iDataOffset, 
						pRealData, 0, pRealData.length);
				// decode item head list								
				int iReadBefore = iBlockHeadSize;
				int iRemain = pRealData.length;
				for(int i=0;i<iHead.ItemNum;i++){					
					DVR4_TVT_CONFIG_ITEM_HEAD iItem = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(pDataBuffer, iReadBefore);					
					// A negative length, or one past the bytes left, stops the loop; items already
					// handled stay applied.
					if (iItem.len<0 || iItem.len>iRemain){
						break;
					}
					OnConfigureCommand(iItem.itemID,pRealData,iItem.len,iItem.num);
					// move array
					System.arraycopy(pRealData, iItem.len, pRealData, 0, pRealData.length-iItem.len);					
					iRemain-=iItem.len;
					iReadBefore+=iItemHeadSize;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}		
	}	
	
	/**
	 * Deserializes one item from offset 0 into its cached struct; iLength and iItemNum appear only
	 * in log lines. Only date-time and system-other post a message, so the General tab is drawn
	 * when the system-other item arrives, and the device and video-out structs must already be
	 * cached by then. A failed deserialize is printed and leaves the previous struct, or null, in
	 * place; unknown item IDs are ignored.
	 */
	void OnConfigureCommand(short iConfigureItem,byte[] pData,int iLength,int iItemNum){
		try {
			switch (iConfigureItem) {
			case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_VIDEO_OUT:
				System.out.println("TVT_VIDEO_OUT_CONFIG : "+iLength +"  "+ iItemNum);
				m_iVideoOutConfig = DVR4_TVT_VIDEO_OUT_CONFIG.deserialize(pData,0);
				break;
			case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_DEVICE_CONFIG:
				System.out.println("TVT_CONFIG_ITEM_DEVICE_CONFIG : "+iLength + "  "+ iItemNum);
				m_iDeviceConfig = DVR4_TVT_DEVICE_CONFIG.deserialize(pData,0);
				break;
			case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_DATE_TIME:
				System.out.println("TVT_CONFIG_ITEM_DATE_TIME : "+iLength+ "  " + iItemNum);
				m_iDateTime = DVR4_TVT_DATE_TIME_CONFIG.deserialize(pData,0);
				// The daylight rule is decoded here only for the log line; UpdateDateTimeUI
				// decodes it again to set the tick.
				String strDaylight = new String(m_iDateTime.daylight,"UTF-8").split("\0", -1)[0].trim();
				System.out.println("Daylight "+strDaylight);
				m_Handler.sendEmptyMessage(BASIC_DATA_TIME);
				break;
			case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SYSTEM_OTHER:
				System.out.println("TVT_CONFIG_ITEM_SYSTEM_OTHER : "+iLength+ "  " + iItemNum);
				m_iOtherConfig = DVR4_TVT_BASIC_OTHER.deserialize(pData,0);
				m_Handler.sendEmptyMessage(BASIC_GENERAL);
				break;		
			default:
				break;
			}
		} catch (IOException e) {			
			e.printStackTrace();
		}
	}	
	
	/**
	 * Made with the default constructor, so handleMessage runs on the looper of the thread that
	 * built this view, and the Setup and Update methods run there. The message code is a tab tag.
	 */
	private Handler m_Handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {			
			int iTag = msg.what;			
			// a reply for a tab no longer shown is dropped
			if (iTag != m_iLastMenuID)
				return;
			switch (iTag) {
			case BASIC_GENERAL:
				// No layout means the tab was just chosen or is shown for the first time, so it is
				// built; otherwise the existing controls are refreshed, as after DefaultResponse.
				if (null==m_iBaseViewLayout)
					SetupGeneral();
				else
					UpdateGeneralUI();
				break;
			case BASIC_DATA_TIME:
				if (null==m_iBaseViewLayout)
					SetupDateTime();
				else
					UpdateDateTimeUI();
				break;
			default:
				break;
			}
		}
	};
	
	@Override
	public void SaveResponse() {
		switch (m_iLastMenuID) {
		case BASIC_GENERAL:
			SaveGeneral();
			break;
		case BASIC_DATA_TIME:
			SaveDateTime();
			break;
		default:
			break;
		}
	}	
	
	/**
	 * Copies the General controls into the cached structs and sends them as one
	 * TVT_MSG_SAVE_CONFIG block of three items. Needs the tab built and all three structs cached.
	 */
	void SaveGeneral(){
		// add item number
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		// ItemNum must equal the number of item heads written below; each len is num times the
		// struct size, and with num 1 it equals the struct size, the layout
		// Base_QueryConfigureParams reads.
		iBlockHead.ItemNum = 3;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_DEVICE_CONFIG;
		iDeviceItem.num = 1;
		iDeviceItem.subLen = DVR4_TVT_DEVICE_CONFIG.GetStructSize();
		iDeviceItem.len = iDeviceItem.num*iDeviceItem.subLen;		
		DVR4_TVT_CONFIG_ITEM_HEAD iOtherItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iOtherItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SYSTEM_OTHER;
		iOtherItem.num = 1;
		iOtherItem.subLen = DVR4_TVT_BASIC_OTHER.GetStructSize();
		iOtherItem.len = iOtherItem.num*iOtherItem.subLen;				
		DVR4_TVT_CONFIG_ITEM_HEAD iVideoOutItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iVideoOutItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_VIDEO_OUT;
		iVideoOutItem.num = 1;
		iVideoOutItem.subLen = DVR4_TVT_VIDEO_OUT_CONFIG.GetStructSize();
		iVideoOutItem.len = iVideoOutItem.num*iVideoOutItem.subLen;
		// add set data
		String strDeviceName = m_pDeviceName.getText().toString();
		System.out.println("strDeviceName : " + strDeviceName);
		byte[] pDeviceNameString = m_pDeviceName.getText().toString().getBytes();
		// The name's bytes are copied into the cached deviceName array from index 0 before the
		// number checks, so the copy stays in the cache even when a later parse returns early.
		ServerTool.le_byteArray2Array(pDeviceNameString, m_iDeviceConfig.deviceName,0);				
		// An empty or non-numeric ID, max online count or screen saver time saves nothing.
		try {
			// Fields assigned before a failing parse keep their new values in the cached structs,
			// though nothing is sent.
			m_iDeviceConfig.deviceID = Integer.parseInt(m_pDeviceID.getText().toString());
			m_iOtherConfig.passwordCheck = (short) (m_pCheckPasswd.GetCheckState()?1:0);
			m_iOtherConfig.RecycleRecord = (short) (m_pCycleRecord.GetCheckState()?1:0);
			m_iOtherConfig.maxOnlineUserNum = Short.parseShort(m_pMaxOnline.getText().toString());
			m_iOtherConfig.enableWizard = (short) (m_pStartupWizard.GetCheckState()?1:0);		
			// shown in minutes, stored in seconds
			m_iVideoOutConfig.screensaver = Integer.parseInt(m_pScreenTime.getText().toString())*60;
		} catch (NumberFormatException e) {
			return;
		}
		m_iOtherConfig.autoReboot = (short) (m_pScheduleReboot.GetCheckState()?1:0);
		// The dropdown position 0..7 becomes rebootDay, as in WeekArray.
		m_iOtherConfig.rebootDay = (short) m_pRebootDate.GetIntValue();
		// the time shows as hour:minute
		String[] pRebootTime = m_pTimeText.getText().toString().split(":");
		m_iOtherConfig.rebootHour = Short.parseShort(pRebootTime[0]);
		m_iOtherConfig.rebootMin = Short.parseShort(pRebootTime[1]);
		
		// Payload layout: a 4-byte slot number 0, the block head, the three item heads, then the
		// device, other and video out structs in the same order as their heads.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);		
		try {
			//write send slot num
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			dos.write(iOtherItem.serialize());
			dos.write(iVideoOutItem.serialize());
			System.out.println("SaveGeneral: "+iDeviceItem.serialize().length 
					+ " " + m_iDeviceConfig.serialize().length
					+ " " + m_iOtherConfig.serialize().length 
					+ " " + m_iOtherConfig.maxOnlineUserNum);
			// Struct order must follow the item heads: device, other, video out.
			dos.write(m_iDeviceConfig.serialize());			
			dos.write(m_iOtherConfig.serialize());	
			dos.write(m_iVideoOutConfig.serialize());
			// send to parrent
			if (m_iParent!=null){
				// With no parent the block is built but not sent.
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			}
			baos.close();
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	/**
	 * Copies the Date/Time controls into m_iDateTime and sends it as a one-item
	 * TVT_MSG_SAVE_CONFIG block. Needs SetupDateTime to have run, for the controls and pDSTRule.
	 */
	void SaveDateTime(){
		// add item number
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_DATE_TIME;
		iDeviceItem.num = 1;
		iDeviceItem.subLen = DVR4_TVT_DATE_TIME_CONFIG.GetStructSize();
		iDeviceItem.len = iDeviceItem.num*iDeviceItem.subLen;		
		// save base date time format
		m_iDateTime.dateFormat = (short) m_pDateFormat.GetIntValue();
		m_iDateTime.timeFormat = (short) m_pTimeFormat.GetIntValue();
		// timeZone is the dropdown position, which indexes pDSTRule directly.
		m_iDateTime.timeZone = (short) m_pTimeZone.GetIntValue();
		// the zone's rule, its daylight-saving part only while the box is ticked
		String strRule = pDSTRule[m_iDateTime.timeZone];
		// Unticked, only the first 12 characters, the plain offset, go out:
		// UTC+05:00:00UTC+04:00:00,M3.2.0/... becomes UTC+05:00:00. Ticked, the whole rule goes,
		// which for a zone with no DST part is the same 12 characters.
		ServerTool.le_byteArray2Array((m_pEnableTimeOffset.GetCheckState() ? strRule : strRule.substring(0, 12)).getBytes(), m_iDateTime.daylight, 0);
		// These fields are set before the port and period parse; if that parse returns early they
		// stay changed in m_iDateTime, though nothing is sent.
		m_iDateTime.firstWeekDay = (short) m_pFristWeekday.GetIntValue();		
		m_iDateTime.enableNTP = (short) (m_pEnableNTP.GetCheckState()?1:0);
		ServerTool.le_byteArray2Array(m_pNTPServerAddr.getText().toString().getBytes(), m_iDateTime.ntpServerAddr,0);
		// As in the instant-update button, an empty or non-numeric port or period saves nothing,
		// and a period past 22 days wraps.
		try {
			m_iDateTime.ntpPort = Short.parseShort(m_pNTPPort.getText().toString());
			// period is entered in days and stored in minutes
			m_iDateTime.updatePeriod = (short) (Short.parseShort(m_pUpdatePeriod.getText().toString())*1440);	
		} catch (NumberFormatException e) {
			return;
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);		
		// As in SaveGeneral, the slot number goes in front of the block head.
		try {			
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			// One item follows the slot number: block head, its item head, then the date-time
			// struct.
			dos.write(m_iDateTime.serialize());			
			// send to parrent
			if (m_iParent!=null){
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			}
			baos.close();
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}		
	}
	
	void CheckBoxNotify(int iTag){
	}
}
