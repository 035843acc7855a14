/*
 * Shows and edits a device's network settings on tabbed pages: IP, ports and UPnP, DDNS, email,
 * RTSP and FTP, plus a register/filter item. Each page is backed by one config struct read from
 * the device. Choosing a tab sets m_iLastMenuID, drops the current page and asks the parent for
 * that page's config item. The reply reaches Base_QueryConfigureParams, is split into items,
 * deserialized by OnConfigureCommand into a per-page field and posted to m_Handler, which builds
 * the page the first time and refreshes it afterwards. Saving copies the controls back into the
 * same struct, wraps it in block and item heads and hands the bytes to the parent. The DDNS and
 * email tests share the parent's email-check answer path, which is routed by the current tab.
 */
package com.beldevo.ui.configure.dvr4;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.BasicIPUI;
import com.beldevo.skin.BasicMacUI;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.ui.configure.BaseConfigure;
import com.beldevo.ui.configure.ComboItem;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

/**
 * Subclass of BaseConfigure whose state is grouped per tab: a config struct, the controls built by
 * that tab's Setup method, and a Save method that reads those controls. A page's controls exist
 * only after its Setup ran. SaveResponse dispatches on m_iLastMenuID, so the Update, Fill and Save
 * methods of a page always work on the page that is on screen.
 */
public class NetworkConfigure_DVR4 extends BaseConfigure {

	private Context mContext;
	
	public NetworkConfigure_DVR4(Context context, String strTitle) {
		super(context, strTitle);
		mContext = context;
	}

	/**
	 * Re-requests the current tab's item with the flag set to true, where SetupLayout and the tab
	 * listener pass false; QueryConfigureItem hands the flag on to the parent unchanged.
	 */
	@Override
	public void DefaultResponse() {
		QueryConfigureItem(true);
	}

	/**
	 * Builds a one-element list holding the config item id for m_iLastMenuID; for example
	 * NETWORK_DDNS (2) asks for TVT_CONFIG_ITEM_NETWORK_DDNS. An unknown page id leaves the list
	 * empty and it is still handed on. Nothing is requested when m_iParent is null.
	 */
	private void QueryConfigureItem(boolean bDefault) {
		ArrayList<Integer> iItemList = new ArrayList<Integer>();
		switch(m_iLastMenuID) {
		case NETWORK_GENERAL:
			iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_IP));
			break;
		case NETWORK_OTHER:
			iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_ADVANCE));
			break;
		case NETWORK_DDNS:
			iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_DDNS));
			break;
		case NETWORK_EMAIL:
			iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_EMAIL));
			break;
		case NETWORK_RTSP_RTP:
			iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_RTSP));
			break;
		case NETWORK_FTP:
			iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_FTP));
			break;
		case NETWORK_FILTER:
			iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_REGISTER));
			break;
		default:
			break;
		}
		if(m_iParent != null) {
			m_iParent.RequestConfigureItemParams(iItemList, bDefault);
		}
	}

	@Override
	public void SetupLayout() {
		// The sizes come from the layout params, so those must be set before this runs. A
		// MATCH_PARENT (-1) or WRAP_CONTENT (-2) value here would flow into all the size math
		// below.
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;
		// Height left for a page between the top offset taken from BaseConfigure and the bottom
		// tab bar; every page container and scroll view uses it.
		m_iLayoutHeight = m_iViewHeight - DEFAULT_BOTTOM_BTN_HEIGHT - m_iSubConfTopPosition;
		// Margins scale a 5-unit design value from a 1280 by 800 reference using integer division.
		// A 1920 by 1200 view gives 1920*5/1280 = 7 and 1200*5/800 = 7, and a 640-wide view gives
		// 2.
		m_iLeftMargin = m_iViewWidth * LEFT_MARGIN / 1280;
		m_iTopMargin = m_iViewHeight * TOP_MARGIN / 800;
		// Each tab slot starts at a seventh of the width, e.g. 1280/7 = 182. tabParams also carry
		// weight 1.0, so in a LinearLayout parent the six tabs split any spare width evenly.
		int tabarWidth = m_iViewWidth / 7;
		int tabarHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		// The bar's top sits one DEFAULT_BOTTOM_BTN_HEIGHT above the view's bottom edge, which is
		// the height reserved in m_iLayoutHeight.
		int tabarTop = m_iViewHeight - tabarHeight;
		AbsoluteLayout naviLayout = AddOneABSLayout(mContext, this, m_iViewWidth, tabarHeight, 0, tabarTop);
		AddBGImageToView(getContext(), naviLayout, R.drawable.tableback, m_iViewWidth, tabarHeight, 0, 0);
		m_iBottomTabBar = AddMenuBarToLayout(mContext, naviLayout, m_iViewWidth, tabarHeight, 0, 0, 1);
		LinearLayout.LayoutParams tabParams = new LinearLayout.LayoutParams(tabarWidth, tabarHeight);
		tabParams.width = tabarWidth;
		tabParams.height = tabarHeight;
		tabParams.weight = 1.0f;
		tabParams.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(tabParams);
		
		// Tabs are added in page-id order from 0 to 5, and each tab's tag is its page id, which
		// m_iBottomChooseClick reads back as an Integer. No tab carries NETWORK_FILTER.
		CMSMenuBar.QTab tabGeneral = m_iBottomTabBar.newTab();
		tabGeneral.setText(mContext.getString(R.string.DVR4_Configure_Network_UI_General));
		tabGeneral.setTag(NETWORK_GENERAL);
		tabGeneral.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabGeneral.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(tabGeneral);
		
		CMSMenuBar.QTab tabPort = m_iBottomTabBar.newTab();
		tabPort.setText(mContext.getString(R.string.DVR4_Configure_Network_UI_Port));
		tabPort.setTag(NETWORK_OTHER);
		tabPort.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabPort.setIcon(R.drawable.cfg_alarm_motion_schedule, R.drawable.cfg_alarm_motion_schedule);
		m_iBottomTabBar.addTab(tabPort);
		
		CMSMenuBar.QTab tabDdns = m_iBottomTabBar.newTab();
		tabDdns.setText(mContext.getString(R.string.DVR4_Configure_Network_UI_DDNS));
		tabDdns.setTag(NETWORK_DDNS);
		tabDdns.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabDdns.setIcon(R.drawable.cfg_schedule_sensor, R.drawable.cfg_schedule_sensor);
		m_iBottomTabBar.addTab(tabDdns);
		
		CMSMenuBar.QTab tabEmail = m_iBottomTabBar.newTab();
		tabEmail.setText(mContext.getString(R.string.DVR4_Configure_Network_UI_Email));
		tabEmail.setTag(NETWORK_EMAIL);
		tabEmail.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabEmail.setIcon(R.drawable.cfg_alarm_sensor_schedule, R.drawable.cfg_alarm_sensor_schedule);
		m_iBottomTabBar.addTab(tabEmail);
		
		CMSMenuBar.QTab tabRtsp = m_iBottomTabBar.newTab();
		tabRtsp.setText(mContext.getString(R.string.DVR4_Configure_Network_UI_RTSP));
		tabRtsp.setTag(NETWORK_RTSP_RTP);
		tabRtsp.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabRtsp.setIcon(R.drawable.cfg_alarm_sensor_schedule, R.drawable.cfg_alarm_sensor_schedule);
		m_iBottomTabBar.addTab(tabRtsp);
		
		CMSMenuBar.QTab tabFtp = m_iBottomTabBar.newTab();
		tabFtp.setText(mContext.getString(R.string.DVR4_Configure_Network_UI_FTP));
		tabFtp.setTag(NETWORK_FTP);
		tabFtp.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tabFtp.setIcon(R.drawable.cfg_alarm_sensor_schedule, R.drawable.cfg_alarm_sensor_schedule);
		m_iBottomTabBar.addTab(tabFtp);
		
		m_iBottomTabBar.setOnTabClickedListener(m_iBottomChooseClick);
		
		// Requests the page for the initial m_iLastMenuID (NETWORK_GENERAL) and then shows the
		// progress view. The page's Setup method hides that view once the reply has been turned
		// into controls.
		QueryConfigureItem(false);
		ShowProgressView(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
	}

	//general config
	private DVR4_TVT_NETWORK_IP_CONFIG m_iGeneralConfig = null;
	/**
	 * Each of these fields, and m_iGeneralConfig above, holds the latest deserialized item for one
	 * page. They are null until that page's reply arrives, and the Setup, Update, Fill and Save
	 * methods for a page dereference theirs without a check.
	 */
	private DVR4_TVT_NETWORK_ADVANCE_CONFIG m_iAdvanceConfig = null;
	private DVR4_TVT_DDNS_CONFIG m_iDdnsConfig = null;
	private DVR4_TVT_EMAIL_CONFIG m_iEmailConfig = null;
	private DVR4_TVT_RTSP_CONFIG m_iRtspConfig = null;
	private DVR4_TVT_FTP_CONFIG m_iFtpConfig = null;
	private DVR4_TVT_TO_REGISTER_CONFIG m_iFiterConfig = null;

//const define		
    static final int NETWORK_GENERAL	=	0;
    /**
     * Page ids serve as tab tags, as m_iLastMenuID values and as m_Handler message codes.
     * m_Handler also receives TEST_DDNS, so the page ids and TEST_DDNS must stay distinct.
     */
    static final int NETWORK_OTHER		=	1;
    static final int NETWORK_DDNS		=	2;
    static final int NETWORK_EMAIL		=	3;
    static final int NETWORK_RTSP_RTP	=	4;
    static final int NETWORK_FTP		=	5;
    static final int NETWORK_FILTER		=	6;
    
    /**
     * Tags on the DDNS and email test buttons, dispatched by m_iButtonClick. TEST_DDNS is also
     * m_Handler's message for the DDNS test's answer.
     */
    static final int TEST_DDNS			=	4097;
    static final int TEST_EMAIL			=	4098;
    
	/**
	 * Design margins in reference pixels; SetupLayout scales them by the real view size into
	 * m_iLeftMargin and m_iTopMargin.
	 */
	static final int LEFT_MARGIN		= 	5;
	static final int TOP_MARGIN			= 	5;
	
    /**
     * Tab bar created in SetupLayout. The schedule listener hides it while the week page is open.
     */
    private CMSMenuBar m_iBottomTabBar = null;
    /**
     * Container of the page on screen, placed under the top offset. Null means no page has been
     * built since the last tab switch, and m_Handler uses that to choose between a page's Setup
     * and its Update.
     */
    private AbsoluteLayout m_iBaseViewLayout = null;
    /**
     * View size and derived sizes, computed once in SetupLayout and reused by every page's Setup
     * method.
     */
    private int m_iViewWidth;
    private int m_iViewHeight;
    private int m_iLayoutHeight;
    private int m_iLeftMargin;
    private int m_iTopMargin;
    
    /**
     * Starts at NETWORK_GENERAL, so the first query asks for the IP item. It changes only in the
     * tab listener.
     */
    private int m_iLastMenuID = 0;
    /**
     * Non-null while the email week schedule is open; m_iEmailScheduleClick uses it to tell an
     * open click from a close click.
     */
    private AbsoluteLayout m_iScheduleLayout = null;
    // Edit opens the email schedule's week page over the tab; its OK keeps the week in m_iEmailConfig for the tab's Save
    private View.OnClickListener m_iEmailScheduleClick = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			// The listener serves the Edit button and also the buttons of the week page it passes
			// itself to. When no week page is open, the click came from Edit.
			boolean bOpen = m_iScheduleLayout == null;
			if (bOpen) {
				HideBaseLayout();
				m_iScheduleLayout = AddWeekScheduleLayout(this, 0, 1);
				// The week page starts from the schedule already in m_iEmailConfig, which the
				// email reply must have loaded.
				LoadSchedule(m_iEmailConfig.schedule);
			} else {
				// Buttons that close the page must carry an Integer tag. Tag 1 copies the edited
				// week back and any other tag drops the edits. Either way the week page is removed
				// and the field is cleared, so the next Edit opens a fresh one.
				if ((Integer) v.getTag() == 1)
					KeepSchedule(m_iEmailConfig.schedule);
				removeView(m_iScheduleLayout);
				m_iScheduleLayout = null;
				ShowBaseLayout();
			}
			// The tab's page and the tab bar are hidden while the week page is open and shown
			// again when it closes, so no other tab can be picked in between.
			m_iBaseViewLayout.setVisibility(bOpen ? View.INVISIBLE : View.VISIBLE);
			m_iBottomTabBar.setVisibility(bOpen ? View.INVISIBLE : View.VISIBLE);
		}
	};
    private CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener() {

		@Override
		public void onClick(CMSMenuBar.QTab tab) {
			// The tag is the page id set in SetupLayout. Clicking the tab already shown does
			// nothing, so its page and any unsaved edits stay.
			int iNewIndex = (Integer) tab.getTag();
			if(iNewIndex != m_iLastMenuID) {
				m_iLastMenuID = iNewIndex;
				
				// The old page is removed before the query, so m_Handler finds m_iBaseViewLayout
				// null and builds the new page with Setup instead of updating the old page's
				// controls.
				if(m_iBaseViewLayout != null) {
					m_iBaseViewLayout.removeAllViews();
					removeView(m_iBaseViewLayout);
					m_iBaseViewLayout = null;
				}
				
				// The progress view is removed and shown again so that exactly one is up while the
				// new page's query is outstanding.
				HideProgressView(NetworkConfigure_DVR4.this);
				ShowProgressView(getContext(), NetworkConfigure_DVR4.this, m_iViewWidth, m_iViewHeight, 0, 0);
				
				QueryConfigureItem(false);
			}
		}
    	
    };
    
    /**
     * Controls of the general page. SetupGeneralUI creates them, UpdateGeneralUI fills them, and
     * SaveGeneral and CheckIPConfig read them.
     */
    private UICheckBox m_pGeneralDchp = null;
    private BasicIPUI m_pGeneralIp = null;
    private BasicIPUI m_pGeneralSubnet = null;
    private BasicIPUI m_GeneralGateway = null;
    private BasicMacUI m_pGeneralMac = null;
    private BasicIPUI m_pGeneral1DDNS = null;
    private BasicIPUI m_pGeneral2DDNS = null;
    private UICheckBox m_pGeneralPPPOE = null;
    private EditText m_pGeneralAccount = null;
    private EditText m_pGeneralPassword = null;
    private UICheckBox m_pGeneralShowPwd = null;
    View.OnClickListener m_iButtonClick = new View.OnClickListener() {
		
		@Override
		public void onClick(View v) {
			// A view reaching this listener must carry an Integer tag; a missing tag makes the
			// unboxing cast throw. Tags other than the two test ids are ignored.
			int iTag = (Integer) v.getTag();
			switch(iTag) {
			case TEST_DDNS:
				TestDDNS();
				break;
				
			case TEST_EMAIL:
				TestEmail();
				break;
				
			default:
				break;
			}
		}
	};
    
	//const 
	static final int BUTTON_SAVE_GENERAL = 1;
    /**
     * Builds the general page as a scrolling column of label and control rows, then fills it
     * through UpdateGeneralUI. Rows are placed by hand: each row moves iTopPosition down by one
     * row height plus the top margin, e.g. 40 + 5 = 45 on a 1280 by 800 view.
     */
    void SetupGeneralUI() {
    	 // Any previous page container is dropped first, so a rebuild never stacks two pages in
    	 // this view.
    	 if(m_iBaseViewLayout != null) {
        	m_iBaseViewLayout.removeAllViews();
        	removeView(m_iBaseViewLayout);
        	m_iBaseViewLayout = null;
        }
    	// At 1280 wide with a margin of 5, labels are 512 - 5 = 507 wide, check boxes and text
    	// fields 640 - 5 = 635, IP fields 507 and the MAC field 384 - 5 = 379. Every control
    	// starts at margin plus label width, which is 512.
    	int iTextWidth = (int)(0.4 * m_iViewWidth) - m_iLeftMargin;
    	int iControlWidth = (int)(0.5 * m_iViewWidth) - m_iLeftMargin;
    	int iIpAddressWidth = (int)(0.4 * m_iViewWidth) - m_iLeftMargin;
    	int iMacAddressWidth = (int)(0.3 * m_iViewWidth) - m_iLeftMargin;
    	// Row height is 40 per 800 of view height, e.g. 540 * 40 / 800 = 27 on a 540-high view.
    	int iViewHeight = m_iViewHeight * 40 / 800;
    	int iTopPosition = m_iSubConfTopPosition;
    	m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
    	
    	// Rows go in an AbsoluteLayout inside a ScrollView inside the page container. Only the
    	// container is kept in a field, so removing it removes the whole page.
    	ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout, m_iViewWidth, m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight, 0, 0);
    	
		// Positions restart at the top margin inside the scrolled layout, because the page offset
		// is already applied to the container.
		iTopPosition = m_iTopMargin;
		
		TextView title = AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_IPV4),
				m_iViewWidth, iViewHeight, 0, iTopPosition, 1);
		title.setGravity(Gravity.CENTER);
		iTopPosition += m_iTopMargin + iViewHeight;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_DHCP),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGeneralDchp = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		
		// Checking DHCP disables the five manual address fields and unchecking it enables them;
		// UpdateGeneralUI applies the same rule when loading.
		m_pGeneralDchp.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {
				boolean flag = !bCheckState;
				m_pGeneralIp.setMyEnabled(flag);
				m_pGeneralSubnet.setMyEnabled(flag);
				m_GeneralGateway.setMyEnabled(flag);
				m_pGeneral1DDNS.setMyEnabled(flag);
				m_pGeneral2DDNS.setMyEnabled(flag);
			} 
		});
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_IP),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGeneralIp = AddIPUIToLayout(mContext, layout, iIpAddressWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_Subnetwork),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGeneralSubnet = AddIPUIToLayout(mContext, layout, iIpAddressWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
	
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_Gateway),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_GeneralGateway = AddIPUIToLayout(mContext, layout, iIpAddressWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_MAC),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGeneralMac = AddBasicMacUIToLayout(mContext, layout, iMacAddressWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		// The MAC is shown read-only, and SaveGeneral does not write it, so it goes back to the
		// device as loaded.
		m_pGeneralMac.setMyEnable(false);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_1_DNS),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGeneral1DDNS = AddIPUIToLayout(mContext, layout, iIpAddressWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_2_DNS),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGeneral2DDNS = AddIPUIToLayout(mContext, layout, iIpAddressWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		// A full-width centered heading opens the PPPoE section; the next row reuses the same
		// string as the label of the check box.
		TextView pppoe = AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_PPPOE),
				m_iViewWidth, iViewHeight, 0, iTopPosition, 1);
		pppoe.setGravity(Gravity.CENTER);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_PPPOE),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGeneralPPPOE = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		// PPPoE off disables account, password and show-password, but SaveGeneral still writes
		// whatever the account and password fields hold.
		m_pGeneralPPPOE.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {
				m_pGeneralAccount.setEnabled(bCheckState);
				m_pGeneralPassword.setEnabled(bCheckState);
				m_pGeneralShowPwd.setEnabled(bCheckState);
			}
		});
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_Account),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGeneralAccount = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_Password),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGeneralPassword = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_General_Show_Pwd),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGeneralShowPwd = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		// Toggles the password field between plain text and the password variation without
		// touching its text.
		m_pGeneralShowPwd.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {
				int inputType = bCheckState ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD;
				m_pGeneralPassword.setInputType(inputType);
			}
		});
		iTopPosition += m_iTopMargin + iViewHeight;
		// An empty 200-pixel row after the last control adds room at the bottom of the scrolled
		// content.
		AddTextViewToLayOut(getContext(), layout, "", m_iViewWidth, 200, 0, iTopPosition, 1);
		
		// Controls are created blank and filled afterwards, so the same UpdateGeneralUI also
		// serves later replies for this page.
		UpdateGeneralUI();
		
		HideProgressView(NetworkConfigure_DVR4.this);
    }
    void UpdateGeneralUI() {
    	
    	DVR4_TVT_NETWORK_IP iNetWork = m_iGeneralConfig.network[0];
    	
    	int[] mac = new int[6];
    	int[] ip = new int[4];
    	int[] subnet = new int[4];
    	int[] gateway = new int[4];
    	int[] preddns = new int[4];  
    	int[] alterdns  =new int[4];  
    	String account = "";
    	String password = "";
    	try {   
			// ISO-8859-1 maps every byte to exactly one char, and every Java platform must support
			// it, so the catch below does not run in practice.
			String sip =  new String(iNetWork.IPv4.IP,"ISO-8859-1");
			int index = sip.indexOf('\0');
			if(index != -1)
				sip = sip.substring(0, index);
			String ssubnet = new String(iNetWork.IPv4.subnetMask,"ISO-8859-1");
			index = ssubnet.indexOf('\0');
			if(index != -1)
				ssubnet = ssubnet.substring(0, index);
			String sgate =  new String(iNetWork.IPv4.gateway,"ISO-8859-1");
			index = sgate.indexOf('\0');
			if(index != -1)
				sgate = sgate.substring(0, index);
			String spredns =  new String(iNetWork.IPv4.preferredDNS,"ISO-8859-1");
			index = spredns.indexOf('\0');
			if(index != -1)
				spredns = spredns.substring(0, index);
			String sadldns =  new String(iNetWork.IPv4.alternateDNS,"ISO-8859-1");
			index = sadldns.indexOf('\0');
			if(index != -1)
				sadldns = sadldns.substring(0, index);
			// The split runs again for every field on every pass. A fifth part, as in 1.2.3.4.5,
			// is ignored.
			for(int i = 0;i<4;i++){
				ip[i] = Integer.parseInt(sip.split("\\.")[i]);
				subnet[i] = Integer.parseInt(ssubnet.split("\\.")[i]);
				gateway[i] = Integer.parseInt(sgate.split("\\.")[i]);
				preddns[i] = Integer.parseInt(spredns.split("\\.")[i]);
				alterdns[i] = Integer.parseInt(sadldns.split("\\.")[i]);
			}

			// Java bytes are signed, so adding 256 to a negative byte gives the unsigned octet,
			// e.g. -1 becomes 255.
			for (int i = 0; i < 6; i++) {
				mac[i] = iNetWork.MAC[i] < 0 ? iNetWork.MAC[i] + 256 : (int) iNetWork.MAC[i];
			}
			account = Text(iNetWork.PPPoE.account);
			password = Text(iNetWork.PPPoE.password);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
		// Only useDHCP == 1 counts as on. It checks the box and disables the manual fields, which
		// matches the DHCP box's delegate, so loading and clicking agree.
		m_pGeneralDchp.SetCheckState(iNetWork.IPv4.useDHCP == 1);
		m_pGeneralIp.setMyEnabled(iNetWork.IPv4.useDHCP != 1);
		m_pGeneralSubnet.setMyEnabled(iNetWork.IPv4.useDHCP != 1);
		m_GeneralGateway.setMyEnabled(iNetWork.IPv4.useDHCP != 1);
		m_pGeneral1DDNS.setMyEnabled(iNetWork.IPv4.useDHCP != 1);
		m_pGeneral2DDNS.setMyEnabled(iNetWork.IPv4.useDHCP != 1);
		m_pGeneralIp.SetALLIPAddress(ip);
		m_pGeneralSubnet.SetALLIPAddress(subnet);
		m_GeneralGateway.SetALLIPAddress(gateway);
		m_pGeneralMac.setAllMacAddress(iNetWork.MAC);
		m_pGeneral1DDNS.SetALLIPAddress(preddns);
		m_pGeneral2DDNS.SetALLIPAddress(alterdns);
		// usePPPoE follows the same rule that only 1 means on, and it gates the account fields the
		// way the PPPoE delegate does.
		m_pGeneralPPPOE.SetCheckState(iNetWork.PPPoE.usePPPoE == 1);
		m_pGeneralAccount.setEnabled(iNetWork.PPPoE.usePPPoE == 1);
		m_pGeneralPassword.setEnabled(iNetWork.PPPoE.usePPPoE == 1);
		m_pGeneralShowPwd.setEnabled(iNetWork.PPPoE.usePPPoE == 1);
		m_pGeneralAccount.setText(account);
		m_pGeneralPassword.setText(password);
    }

    /**
     * Controls of the ports page (NETWORK_OTHER): HTTP and data ports, the multicast address, the
     * UPnP switch and two pairs of local and router ports.
     */
    private EditText m_pOtherHttpPort = null;     
    private EditText m_pOtherDataPort = null;
    private BasicIPUI m_pOtherMulticast = null;
    private UICheckBox m_pOtherUPNP = null;
    private EditText m_pOtherLocalPort1 = null;
    private EditText m_pOtherRouterPort1 = null;
    private EditText m_pOtherLocalPort2 = null;
    private EditText m_pOtherRouterPort2 = null;
	/**
	 * Dialog ids that SaveResponse hands to ShowChooseAlertDialog and that
	 * ChooseAlertDialog_Positive_Clicked matches: 1 is the general page and 2 is this page.
	 */
	static final int BUTTON_SAVE_OTHER = 2;
    /**
     * Builds the ports page with the same row scheme as the general page, but text fields are 0.6
     * of the width, e.g. 768 - 5 = 763 at 1280 wide.
     */
    void SetupOtherUI() {
    	if(m_iBaseViewLayout != null) {
        	m_iBaseViewLayout.removeAllViews();
        	removeView(m_iBaseViewLayout);
        	m_iBaseViewLayout = null;
        }
    	int iTextWidth = (int)(0.4 * m_iViewWidth) - m_iLeftMargin;
    	int iControlWidth = (int)(0.6 * m_iViewWidth) - m_iLeftMargin;
    	int iIpAddressWidth = (int)(0.4 * m_iViewWidth) - m_iLeftMargin;
    	int iViewHeight = m_iViewHeight * 40 / 800;
    	int iTopPosition = m_iSubConfTopPosition;
    	m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
    	
    	ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout, m_iViewWidth, m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight, 0, 0);
    	
		iTopPosition = m_iTopMargin;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Other_Http_Port),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pOtherHttpPort = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Other_Data_Port),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pOtherDataPort = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Other_Multicast_Address),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pOtherMulticast = AddIPUIToLayout(mContext, layout, iIpAddressWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Other_UPNP_Enable),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		// The UPnP box starts checked while two of the port fields start disabled; UpdateOtherUI
		// then sets both the box and all four fields from UPNP.enable.
		m_pOtherUPNP = AddCheckBoxToLayout(mContext, layout, "", true, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		// Toggling UPnP enables or disables all four mapping fields together.
		m_pOtherUPNP.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {

				m_pOtherRouterPort1.setEnabled(bCheckState);
				m_pOtherRouterPort2.setEnabled(bCheckState);
				m_pOtherLocalPort1.setEnabled(bCheckState);
				m_pOtherLocalPort2.setEnabled(bCheckState);
			}
		});
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Other_Local_Port1),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pOtherLocalPort1 = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		m_pOtherLocalPort1.setEnabled(false);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Other_Router_Port1),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pOtherRouterPort1 = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Other_Local_Port2),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pOtherLocalPort2 = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		m_pOtherLocalPort2.setEnabled(false);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Other_Router_Port2),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pOtherRouterPort2 = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		
		UpdateOtherUI();
		
		HideProgressView(NetworkConfigure_DVR4.this);
    }
    /**
     * Fills the ports page from m_iAdvanceConfig. The multicast address is dotted text, parsed the
     * same way as the general page's addresses, and it needs four numeric parts. The catch is
     * empty because the ISO-8859-1 decode cannot fail.
     */
    void UpdateOtherUI() {
    	int[] imultiCastIP = new int[4];
    	try {   
			String smulticastip =  new String(m_iAdvanceConfig.multiCastIP,"ISO-8859-1");
			int index = smulticastip.indexOf('\0');
			if(index != -1)
				smulticastip = smulticastip.substring(0, index);
			for(int i = 0;i<4;i++){
				imultiCastIP[i] = Integer.parseInt(smulticastip.split("\\.")[i]);
			}
		} catch (UnsupportedEncodingException e) {
		}
    	
		// Ports are shorts, and & 0xffff removes the sign: 0x8000, read as -32768, shows as 32768.
		m_pOtherDataPort.setText(String.valueOf(m_iAdvanceConfig.dataPort & 0xffff));
		m_pOtherHttpPort.setText(String.valueOf(m_iAdvanceConfig.httpPort & 0xffff));
		m_pOtherMulticast.SetALLIPAddress(imultiCastIP);
		m_pOtherUPNP.SetCheckState(m_iAdvanceConfig.UPNP.enable == 1);
		m_pOtherRouterPort1.setEnabled(m_iAdvanceConfig.UPNP.enable == 1);
		m_pOtherRouterPort2.setEnabled(m_iAdvanceConfig.UPNP.enable == 1);
		m_pOtherLocalPort1.setEnabled(m_iAdvanceConfig.UPNP.enable == 1);
		m_pOtherLocalPort2.setEnabled(m_iAdvanceConfig.UPNP.enable == 1);
		// Only the first two portMap entries have fields on this page, so the config must hold at
		// least two.
		m_pOtherLocalPort1.setText(String.valueOf(m_iAdvanceConfig.UPNP.portMap[0].localPort & 0xffff));
		m_pOtherRouterPort1.setText(String.valueOf(m_iAdvanceConfig.UPNP.portMap[0].routePort & 0xffff));
		m_pOtherLocalPort2.setText(String.valueOf(m_iAdvanceConfig.UPNP.portMap[1].localPort & 0xffff));
		m_pOtherRouterPort2.setText(String.valueOf(m_iAdvanceConfig.UPNP.portMap[1].routePort & 0xffff));
    }

    /**
     * View ids for the three email encryption boxes, which CheckBoxNotify matches. They are not
     * the config's encryption values, which are 0, 1 and 2.
     */
    static final int ENCRYPTION_NONE = 0x2000;
    static final int ENCRYPTION_SSL	= 0x2001;
    static final int ENCRYPTION_TLS = 0x2003;
    /**
     * Controls of the DDNS page. FillDDNS reads them for both saving and testing.
     */
    private UICheckBox m_pEnableDDNS = null;
    private DropView m_pDDNSUpdateInterval = null;
    private DropView m_pDDNSServerProtocal = null;
    private EditText m_pDDNSDeviceURL = null;
    private UICheckBox m_pDDNSDomain = null;
    private EditText m_pDDNSServerURL = null;
    private EditText m_pDDNSAccount = null;
    private EditText m_pDDNSPassword = null;
    private UICheckBox m_pDDNSShowPwd = null;
    /**
     * Builds the DDNS page. Its two option lists come from m_iDdnsConfig, so the config must be
     * loaded first; m_Handler calls this only after OnConfigureCommand has stored it.
     */
    void SetupDDNSUI() {
    	ArrayList<ComboItem> iIntervalList = new ArrayList<ComboItem>();
    	// One choice for each whole number from intervalMin to intervalMax inclusive, shown as the
    	// number itself. For example, min 1 and max 3 give 1, 2, 3; a min above the max gives an
    	// empty list.
    	for(int i=m_iDdnsConfig.intervalMin;i<=m_iDdnsConfig.intervalMax;i++){
    		ComboItem ii = new ComboItem();
    		ii.iItemString = new StringBuilder(String.valueOf(i)).toString();
    		ii.iItemValue = i;
    		iIntervalList.add(ii);
    	}
    	ArrayList<ComboItem> iProtocalList = new ArrayList<ComboItem>();
    	// Each of the 16 serverMask slots that holds text becomes a protocol choice whose value is
    	// its slot index, so skipping blank slots keeps later indices intact: text in slots 0 and
    	// 2 gives values 0 and 2. serverMask must have at least 16 entries.
    	for(int i = 0;i < 16;i++){
    		try {
				// trim() removes every leading and trailing char at or below U+0020, NUL included.
				// A NUL-padded slot therefore reduces to its name, and an all-NUL slot to an empty
				// string.
				String serverProtocal = new String(m_iDdnsConfig.serverMask[i],"UTF-8").trim();
				if(serverProtocal.length()>0){
					ComboItem ii = new ComboItem();
					ii.iItemString = serverProtocal;
					ii.iItemValue = i;
					iProtocalList.add(ii);
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
    	}
    	
    	
    	 if(m_iBaseViewLayout != null) {
        	m_iBaseViewLayout.removeAllViews();
        	removeView(m_iBaseViewLayout);
        	m_iBaseViewLayout = null;
        }
    	int iTextWidth = (int)(0.4 * m_iViewWidth) - m_iLeftMargin;
    	int iControlWidth = (int)(0.6 * m_iViewWidth) - m_iLeftMargin;
    	int iViewHeight = m_iViewHeight * 40 / 800;
    	// Drop lists open to 200 per 800 of view height, e.g. 135 on a 540-high view.
    	int iDropViewHeight = m_iViewHeight * 200 / 800;
    	int iTopPosition = m_iSubConfTopPosition;
    	m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
    	
    	ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout, m_iViewWidth, m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight, 0, 0);
    	
		iTopPosition = m_iTopMargin;
		
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_DDNS_Enable),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEnableDDNS = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		m_pEnableDDNS.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {

				m_pDDNSUpdateInterval.setEnabled(bCheckState);
				m_pDDNSServerProtocal.setEnabled(bCheckState);
				m_pDDNSServerURL.setEnabled(bCheckState);
				m_pDDNSDomain.setEnabled(bCheckState);
				// The custom-domain fields follow the DDNS box only while the custom-domain box is
				// checked.
				if(m_pDDNSDomain.GetCheckState()){
					m_pDDNSDeviceURL.setEnabled(bCheckState);
					m_pDDNSAccount.setEnabled(bCheckState);
					m_pDDNSPassword.setEnabled(bCheckState);
					m_pDDNSShowPwd.setEnabled(bCheckState);
				}
			}
		});
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_DDNS_Update_Interval),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pDDNSUpdateInterval = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, m_iLeftMargin + iTextWidth, iTopPosition, 2, 1);
		m_pDDNSUpdateInterval.setValues(iIntervalList);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_DDNS_Server_Protocal),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pDDNSServerProtocal = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, m_iLeftMargin + iTextWidth, iTopPosition, 2, 1);
		m_pDDNSServerProtocal.setValues(iProtocalList);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_DDNS_Server_URL),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pDDNSServerURL = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_DDNS_Custom_Domain),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		// The custom-domain box starts checked; UpdateDDNSUI then overwrites it from
		// userHostDomain.
		m_pDDNSDomain = AddCheckBoxToLayout(mContext, layout, "", true, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		// A click here sets the four custom-domain fields to this box's own state without looking
		// at the DDNS box.
		m_pDDNSDomain.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {

				m_pDDNSDeviceURL.setEnabled(bCheckState);
				m_pDDNSAccount.setEnabled(bCheckState);
				m_pDDNSPassword.setEnabled(bCheckState);
				m_pDDNSShowPwd.setEnabled(bCheckState);
			}
		});
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_DDNS_Device_URL),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pDDNSDeviceURL = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_DDNS_Account),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pDDNSAccount = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_DDNS_Password),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pDDNSPassword = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_DDNS_Show_Pwd),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pDDNSShowPwd = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		m_pDDNSShowPwd.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {
				int inputType = bCheckState ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD;
				m_pDDNSPassword.setInputType(inputType);
			}
		});
		
		iTopPosition += m_iTopMargin + iViewHeight;
		// The test button carries TEST_DDNS, which m_iButtonClick routes to TestDDNS.
		Button btnReset = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_DDNS_Test),
				iTextWidth, iViewHeight, m_iViewWidth - iTextWidth, iTopPosition, 1);
		btnReset.setGravity(Gravity.CENTER_VERTICAL);
		btnReset.setTag(TEST_DDNS);
		
		btnReset.setOnClickListener(m_iButtonClick);
		
		UpdateDDNSUI();
		
		HideProgressView(NetworkConfigure_DVR4.this);
    }
    
    /**
     * Refreshes the DDNS controls from m_iDdnsConfig. Strings are decoded as UTF-8 up to the first
     * NUL.
     */
    void UpdateDDNSUI() {
    	
    	String url = "";
    	String domain = "";
    	String username = "";
    	String password = "";
    	try {
			url = Text(m_iDdnsConfig.deviceURL);
			domain = Text(m_iDdnsConfig.hostDomain);
			username = Text(m_iDdnsConfig.userName);
			password = Text(m_iDdnsConfig.password);
			
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// Only enable == 1 turns the page on; any other value leaves the interval, protocol,
		// server URL and custom-domain box disabled.
		m_pEnableDDNS.SetCheckState(m_iDdnsConfig.enable == 1);
		m_pDDNSUpdateInterval.setEnabled(m_iDdnsConfig.enable == 1);
		m_pDDNSServerProtocal.setEnabled(m_iDdnsConfig.enable == 1);
		m_pDDNSServerURL.setEnabled(m_iDdnsConfig.enable == 1);
		m_pDDNSDomain.setEnabled(m_iDdnsConfig.enable == 1);
		// Interval and protocol are passed as values that match the iItemValue numbers built in
		// SetupDDNSUI; the protocol is the serverMask slot index.
		m_pDDNSUpdateInterval.SetIntValue((int)m_iDdnsConfig.interval);
		m_pDDNSServerProtocal.SetIntValue(m_iDdnsConfig.useDDNSServer);
		// The server URL field shows hostDomain, and FillDDNS writes that field back to
		// hostDomain; deviceURL goes to the device URL field.
		m_pDDNSServerURL.setText(domain);
		m_pDDNSDomain.SetCheckState(m_iDdnsConfig.userHostDomain == 1);
		// The custom-domain fields are on only while DDNS and the custom-domain box both are.
		boolean bDomain = m_iDdnsConfig.enable == 1 && m_iDdnsConfig.userHostDomain == 1;
		m_pDDNSDeviceURL.setEnabled(bDomain);
		m_pDDNSAccount.setEnabled(bDomain);
		m_pDDNSPassword.setEnabled(bDomain);
		m_pDDNSShowPwd.setEnabled(bDomain);
		m_pDDNSDeviceURL.setText(url);
		m_pDDNSAccount.setText(username);
		m_pDDNSPassword.setText(password);
		// Show-password is cleared on every load.
		m_pDDNSShowPwd.SetCheckState(false);
    }

    /**
     * Controls of the email page. FillEmail reads them for both saving and testing.
     */
    private EditText m_pEmailPort = null;
    private UICheckBox m_pEmailEncrypt = null;
    private UICheckBox m_pEmailSSL = null;
    private UICheckBox m_pEmailTLS = null;
    private EditText m_pEmailServerAddress = null;
    private EditText m_pEmailSendAddress = null;
    private EditText m_pEmailSendPerson = null;
    private EditText m_pEmailPassword = null;
    private UICheckBox m_pEmailShowPwd = null;
    private EditText m_pEmailTitle = null;
    private UICheckBox m_pEmailAddPic = null;
    private EditText m_pEmailPicNum = null;
    private UICheckBox m_pEmailEnable = null;
    private UICheckBox m_pEmailScheduleEnable = null;
    private DropView m_pEmailReceiveNum = null;
    private EditText m_pEmailReceivePerson = null;
    private EditText m_pEmailReceiveAddress = null;
 	
    /**
     * Shared delegate for the three encryption boxes. The channel argument is compared with their
     * ENCRYPTION_* ids in CheckBoxNotify.
     */
    UICheckBoxInterface m_iCheckBoxNotify = new UICheckBoxInterface() {
		
		@Override
		public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
				boolean bCheckState) {
			CheckBoxNotify(iChannel, bCheckState);
		}
	};
	
    /**
     * Builds the email page from m_iEmailConfig: sender settings, the encryption choice,
     * attachment options, a schedule Edit button and one of three receiver slots picked from a
     * drop list. Receiver slot 0 is shown first, matching the drop list's first value, and
     * UpdateEmailUI then reloads every field from the config.
     */
    void SetupEmailUI() {
    	ArrayList<ComboItem> iReceiveArray = new ArrayList<ComboItem>();
    	// Three receiver slots, with values 0 to 2 shown as 1 to 3; the values index
    	// m_iEmailConfig.receive.
    	for(int i=0;i<3;i++) {
    		ComboItem ii = new ComboItem();
    		ii.iItemString = ""+(i+1);
    		ii.iItemValue = i;
    		iReceiveArray.add(ii);
    	}
    	
    	    	
    	// port is a short, and masking gives 0 to 65535, e.g. a stored -31073 shows as 34463.
    	int iPort = m_iEmailConfig.port & 0xffff;
    	int iEncryption = m_iEmailConfig.encryption;
    	
    	String strServerAddress = "";
    	String strSendAddress = "";
    	String strSendName = "";
    	String strSendPwd = "";
    	String strEmailTitle = "";
    	boolean iAttachPicture = m_iEmailConfig.attachPicture == 1 ? true : false;
    	int iPictureNum = m_iEmailConfig.pictureNum;
    	String strReceiveAddress = "";
    	String strReceiveName = "";
		try {
			strServerAddress =  Text(m_iEmailConfig.server);
			strSendAddress =  Text(m_iEmailConfig.sendAddress);
			strSendName =  Text(m_iEmailConfig.userName);
			strSendPwd =  Text(m_iEmailConfig.password);
			strEmailTitle =  Text(m_iEmailConfig.title);
			strReceiveAddress =  Text(m_iEmailConfig.receive[0].emailAddress);
			strReceiveName =  Text(m_iEmailConfig.receive[0].receiver);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	
    	
    	if(m_iBaseViewLayout != null) {
    		m_iBaseViewLayout.removeAllViews();
    		removeView(m_iBaseViewLayout);
    		m_iBaseViewLayout = null;
    	}
    	int iTextWidth = (int)(0.4 * m_iViewWidth) - m_iLeftMargin;
    	int iControlWidth = (int)(0.6 * m_iViewWidth) - m_iLeftMargin;
    	// The three encryption boxes share a row, each a third of the width less one margin. At
    	// 1280 wide that is 421, placed at x = 5, 431 and 857.
    	int iCheckWidth = m_iViewWidth/3 - m_iLeftMargin;
    	int iViewHeight = m_iViewHeight * 40 / 800;
    	int iDropViewHeight = m_iViewHeight * 200 / 800;
    	int iTopPosition = m_iSubConfTopPosition;
    	m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
    	
    	ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout, m_iViewWidth, m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight, 0, 0);
    	
		iTopPosition = m_iTopMargin;
		//Send Email
		TextView send = AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Send_Email), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		send.setGravity(Gravity.CENTER);
		
		//port
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Port), 
				m_iViewWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEmailPort = AddEditTextToLayOut(mContext, layout, String.valueOf(iPort), iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_NUMBER);
		
		//Encryption type
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Encrypt_Type), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		// The box matching the config's encryption value starts checked: 0 None, 1 SSL, 2 TLS. Any
		// other value leaves all three unchecked until a click.
		m_pEmailEncrypt = AddCheckBoxToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Encrypt_None), iEncryption == 0, iCheckWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEmailSSL = AddCheckBoxToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Encrypt_SSL), iEncryption == 1, iCheckWidth, iViewHeight, m_iLeftMargin*2 + iCheckWidth, iTopPosition, 1);
		m_pEmailTLS = AddCheckBoxToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Encrypt_TLS), iEncryption == 2, iCheckWidth, iViewHeight, m_iLeftMargin*3 + iCheckWidth*2, iTopPosition, 1);
    	// Ids are set after creation, and CheckBoxNotify tells the boxes apart by them.
    	m_pEmailEncrypt.setId(ENCRYPTION_NONE);
    	m_pEmailSSL.setId(ENCRYPTION_SSL);
    	m_pEmailTLS.setId(ENCRYPTION_TLS);
    	m_pEmailEncrypt.SetDelegate(m_iCheckBoxNotify);
    	m_pEmailSSL.SetDelegate(m_iCheckBoxNotify);
    	m_pEmailTLS.SetDelegate(m_iCheckBoxNotify);
		
		//server address
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Server_Address), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEmailServerAddress = AddEditTextToLayOut(mContext, layout, strServerAddress, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		//send address
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Send_Address), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEmailSendAddress = AddEditTextToLayOut(mContext, layout, strSendAddress, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		//send person
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Send_Account), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEmailSendPerson = AddEditTextToLayOut(mContext, layout, strSendName, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		//password
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Password), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEmailPassword = AddEditTextToLayOut(mContext, layout, strSendPwd, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		//show password
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Show_Pwd), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEmailShowPwd = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		m_pEmailShowPwd.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {
				int inputType = bCheckState ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD;
				m_pEmailPassword.setInputType(inputType);
			}
		});
		
		//Email Title
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Title), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEmailTitle = AddEditTextToLayOut(mContext, layout, strEmailTitle, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		//Add attachment
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Attach_Pic), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		// Attach-picture gates only the picture-count field; FillEmail still parses that field
		// when it is disabled.
		m_pEmailAddPic = AddCheckBoxToLayout(mContext, layout, "", iAttachPicture, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		m_pEmailAddPic.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {
				m_pEmailPicNum.setEnabled(bCheckState);
			}
		});
		
		//Attachment number
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Picture_Num), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEmailPicNum = AddEditTextToLayOut(mContext, layout, String.valueOf(iPictureNum), iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_NUMBER);
		
		//Email Schedule
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Schedule), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		Button btnEdit = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Edit), 
				iTextWidth, iViewHeight, m_iLeftMargin + iTextWidth + iCheckWidth, iTopPosition, 1);
		btnEdit.setGravity(Gravity.CENTER_HORIZONTAL);
		btnEdit.setOnClickListener(m_iEmailScheduleClick);
		
		
		//Receive Email
		iTopPosition += m_iTopMargin + iViewHeight;
		TextView receive = AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Receive_Email), 
				m_iViewWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		receive.setGravity(Gravity.CENTER);
		
		//Email Number
		iTopPosition += m_iTopMargin + iViewHeight;
		// The drop list starts on slot 0. Picking another slot shows that slot's stored receiver,
		// and a later fill writes the two receiver fields into whichever slot is then selected.
		m_pEmailReceiveNum = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, m_iLeftMargin + iTextWidth, iTopPosition, 2, 1);
		m_pEmailReceiveNum.setValues(iReceiveArray);
		m_pEmailReceiveNum.SetIntValue(0);
		m_pEmailReceiveNum.setItemInterface(new DropView.DropViewClick() {
			
			@Override
			public void onItemClick(DropView view, BaseAdapter adapter, int position, long id) {
				// Shows the chosen slot's receiver, which SaveEmail writes back into that slot.
				DVR4_TVT_EMAIL_CONFIG_RECEIVE iReceive = m_iEmailConfig.receive[view.GetIntValue()];
				// split("\0", 2)[0] keeps the text before the first NUL, or the whole string if
				// there is none; for example ops\0\0 gives ops.
				m_pEmailReceivePerson.setText(new String(iReceive.receiver, StandardCharsets.UTF_8).split("\0", 2)[0]);
				m_pEmailReceiveAddress.setText(new String(iReceive.emailAddress, StandardCharsets.UTF_8).split("\0", 2)[0]);
			}
		});
		
		//Receive Account
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Receive_Account), 
				iTextWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		m_pEmailReceivePerson = AddEditTextToLayOut(mContext, layout, strReceiveName, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		//Receive address
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Receive_Address), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pEmailReceiveAddress = AddEditTextToLayOut(mContext, layout, strReceiveAddress, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		//Test  
		iTopPosition += m_iTopMargin + iViewHeight;
		Button btnTest = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_Email_Test), 
				iTextWidth, iViewHeight, m_iViewWidth - iTextWidth, iTopPosition, 1);
		btnTest.setGravity(Gravity.CENTER_VERTICAL);
		// Tagged TEST_EMAIL so m_iButtonClick routes it to TestEmail.
		btnTest.setTag(TEST_EMAIL);
		btnTest.setOnClickListener(m_iButtonClick);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, "", m_iViewWidth, m_iViewHeight*100/800, 0, iTopPosition, 1);
		
		UpdateEmailUI();
		
		HideProgressView(NetworkConfigure_DVR4.this);
    }
    /**
     * Keeps the encryption boxes behaving like a radio group: checking one clears the other two,
     * and unchecking the checked one checks it again, so after any click exactly one is on. For
     * example, with SSL on, a click on TLS clears SSL and None, and a second click on TLS
     * re-checks it. Ids other than the three ENCRYPTION_* values are ignored.
     */
    void CheckBoxNotify(int id,boolean isCheck) {
    	if(id == ENCRYPTION_NONE) {
    		if(isCheck) {
    			m_pEmailSSL.SetCheckState(false);
    			m_pEmailTLS.SetCheckState(false);
    		}
    		else {
    			m_pEmailEncrypt.SetCheckState(true);
    		}
    	}
    	else if(id == ENCRYPTION_SSL) {
    		if(isCheck) {
    			m_pEmailTLS.SetCheckState(false);
    			m_pEmailEncrypt.SetCheckState(false);
    		}
    		else {
    			m_pEmailSSL.SetCheckState(true);
    		}
    	}
    	else if(id == ENCRYPTION_TLS){
    		if(isCheck) {
    			m_pEmailSSL.SetCheckState(false);
    			m_pEmailEncrypt.SetCheckState(false);
    		}
    		else {
    			m_pEmailTLS.SetCheckState(true);
    		}
    	}
    }

    /**
     * Reloads every email control from m_iEmailConfig. The receiver fields come from the slot now
     * picked in the drop list, so a refresh keeps the user's slot choice.
     */
    void UpdateEmailUI() {
    	int iPort = m_iEmailConfig.port & 0xffff;
    	int iEncryption = m_iEmailConfig.encryption;
    	
    	String strServerAddress = "";
    	String strSendAddress = "";
    	String strSendName = "";
    	String strSendPwd = "";
    	String strEmailTitle = "";
    	boolean iAttachPicture = m_iEmailConfig.attachPicture == 1 ? true : false;
    	int iPictureNum = m_iEmailConfig.pictureNum;
    	String strReceiveAddress = "";
    	String strReceiveName = "";
		try {
			strServerAddress =  Text(m_iEmailConfig.server);
			strSendAddress =  Text(m_iEmailConfig.sendAddress);
			strSendName =  Text(m_iEmailConfig.userName);
			strSendPwd =  Text(m_iEmailConfig.password);
			strEmailTitle =  Text(m_iEmailConfig.title);
			// GetIntValue returns one of the values 0 to 2 built in SetupEmailUI, so the config's
			// receive array must hold at least three slots.
			strReceiveAddress =  Text(m_iEmailConfig.receive[m_pEmailReceiveNum.GetIntValue()].emailAddress);
			strReceiveName =  Text(m_iEmailConfig.receive[m_pEmailReceiveNum.GetIntValue()].receiver);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		m_pEmailPort.setText(String.valueOf(iPort));
		m_pEmailEncrypt.SetCheckState(iEncryption == 0);
		m_pEmailSSL.SetCheckState(iEncryption == 1);
		m_pEmailTLS.SetCheckState(iEncryption == 2);
		m_pEmailServerAddress.setText(strServerAddress);
		m_pEmailSendAddress.setText(strSendAddress);
		m_pEmailSendPerson.setText(strSendName);
		m_pEmailPassword.setText(strSendPwd);
		m_pEmailShowPwd.SetCheckState(false);
		m_pEmailTitle.setText(strEmailTitle);
		m_pEmailAddPic.SetCheckState(iAttachPicture);
		// The picture count is enabled only when attaching is on, matching the attach box's
		// delegate.
		m_pEmailPicNum.setEnabled(iAttachPicture);
		m_pEmailPicNum.setText(String.valueOf(iPictureNum));
		m_pEmailReceivePerson.setText(strReceiveName);
		m_pEmailReceiveAddress.setText(strReceiveAddress);
    }

    /**
     * Sends the form's DDNS config as the device's DDNS test; its answer comes back as a test
     * answer (CheckEmailResponse). The DVR3 protocol has no DDNS test, so on a DVR3 this does
     * nothing.
     */
    void TestDDNS() {
    	// Type 8 is the only server type the test runs for; with no parent the method also returns
    	// before touching the form.
    	if(m_iParent == null || m_iParent.m_iParent.GetServerType() != 8)
    		return;
    	// The form is copied into m_iDdnsConfig first, so the test uses the values on screen even
    	// if they are unsaved.
    	FillDDNS();
    	try {
    		// Only the bare config struct is sent, without the block and item heads that SaveDDNS
    		// writes, and it goes under the TVT_MSG_TEST_DDNS message id.
    		byte[] data = m_iDdnsConfig.serialize();
    		m_iParent.RequestSaveConfigureItemParams(data, data.length, DVR4_TVT_MSG_ID.TVT_MSG_TEST_DDNS);
    	} catch (IOException e) {
    		e.printStackTrace();
    	}
    }
    /**
     * Sends the form's email config as the device's email test, with the waiting dialog up until
     * the answer reaches CheckEmailResponse. An empty or non-numeric port or picture-count field
     * throws NumberFormatException.
     */
    void TestEmail() {
    	FillEmail();
		try {
			// As with DDNS, the bare serialized config is sent, here through CheckEmail.
			byte[] data = m_iEmailConfig.serialize();
			if(m_iParent != null) {
				// The progress dialog goes up only when the request is actually sent to a parent.
				ShowProgressDialog();
				m_iParent.CheckEmail(data, data.length);
			}
		} catch (IOException e2) {
			e2.printStackTrace();
		}
    }

    /**
     * Controls of the RTSP page: an enable box and a port field.
     */
    private UICheckBox m_pRtspEnalbe = null;
    private EditText m_pRtspPort = null;
    /**
     * Builds the RTSP page with its two controls filled straight from m_iRtspConfig; later replies
     * for this page go through UpdateRTSPUI instead.
     */
    void SetupRTSPUI() {
    	ArrayList<ComboItem> iMaxArray = new ArrayList<ComboItem>();
    	for(int i=0;i<16;i++) {
    		ComboItem ii = new ComboItem();
    		ii.iItemString = new StringBuilder(String.valueOf(i+1)).toString();
    		ii.iItemValue = i+1;
    		iMaxArray.add(ii);
    	}
    	

    	boolean bEnableRTSP = m_iRtspConfig.enableRTSP == 1;
    	// The short port is masked to 0 to 65535 before it is shown.
    	int iPort = m_iRtspConfig.rtspPort & 0xffff;
    	int iMaxConnect = m_iRtspConfig.receiverCount;
    	String type = m_iRtspConfig.useUnicast == 1 ? mContext.getString(R.string.DVR4_Configure_Network_RTSP_Unicast_Point) : mContext.getString(R.string.DVR4_Configure_Network_RTSP_Unicast_Broadcast);
    	
    	
    	if(m_iBaseViewLayout != null) {
        	m_iBaseViewLayout.removeAllViews();
        	removeView(m_iBaseViewLayout);
        	m_iBaseViewLayout = null;
        }
    	int iTextWidth = (int)(0.4 * m_iViewWidth) - m_iLeftMargin;
    	int iControlWidth = (int)(0.6 * m_iViewWidth) - m_iLeftMargin;
    	int iViewHeight = m_iViewHeight * 40 / 800;
    	int iDropViewHeight = m_iViewHeight * 200 / 800;
    	int iTopPosition = m_iSubConfTopPosition;
    	m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
    	
    	ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout, m_iViewWidth, m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight, 0, 0);
    	
		iTopPosition = m_iTopMargin;
		//Enable
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_RTSP_Enable), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pRtspEnalbe = AddCheckBoxToLayout(mContext, layout, "", bEnableRTSP, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		
		//Port
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_RTSP_Port), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pRtspPort = AddEditTextToLayOut(mContext, layout, String.valueOf(iPort), iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, "", m_iViewWidth, m_iViewHeight*100/800, 0, iTopPosition, 1);
		
		HideProgressView(NetworkConfigure_DVR4.this);
    }
    
    /**
     * Refreshes only the enable box and the port; only enableRTSP == 1 counts as on.
     */
    void UpdateRTSPUI() {
    	boolean e = m_iRtspConfig.enableRTSP == 1;
    	int p = m_iRtspConfig.rtspPort & 0xffff;
    	m_pRtspEnalbe.SetCheckState(e);
    	m_pRtspPort.setText(String.valueOf(p));
    }
    
    /**
     * Controls of the FTP page. SaveFTP reads them all.
     */
    private UICheckBox m_pFtpEnable = null;
    private EditText m_pFtpServerAddress = null;
    private EditText m_pFtpServerPort = null;
    private UICheckBox m_pFtpEncryption = null;
    private UICheckBox m_pFtpAnonymous = null;
    private EditText m_pFtpAccount = null;
    private EditText m_pFtpPassword = null;
    private UICheckBox m_pFtpShowPwd = null;
    private EditText m_pFtpRemotePath = null;
    /**
     * Builds the FTP page from m_iFtpConfig. It reads m_iParent.m_iTotalChannelCount first, so a
     * parent must be set before this runs.
     */
    void SetupFTPUI() {
    	
    	int iTotalChannelCount = m_iParent.m_iTotalChannelCount;
    	
    	ArrayList<ComboItem> iChannelArray = new ArrayList<ComboItem>();
    	for(int i=0;i<iTotalChannelCount;i++) {
    		ComboItem ii = new ComboItem();
    		ii.iItemString = new StringBuilder(String.valueOf(i+1)).toString();
    		ii.iItemValue = i;
    		iChannelArray.add(ii);
    	}
    	boolean bEnableFtp = m_iFtpConfig.enableFTP == 1;
    	String serverAddress = "";
    	int iServerPort = m_iFtpConfig.serverPort & 0xffff;
    	boolean bEncryption = m_iFtpConfig.encryption == 1;
    	boolean bAnonymous = m_iFtpConfig.anonymous == 1;
    	String account = "";
    	String password = "";
    	String remotePath = "";
    	try {
			serverAddress = Text(m_iFtpConfig.serverURL);
		    account = Text(m_iFtpConfig.account);
		    password =Text(m_iFtpConfig.password);
		    remotePath =Text(m_iFtpConfig.remotePath);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
    	if(m_iBaseViewLayout != null) {
        	m_iBaseViewLayout.removeAllViews();
        	removeView(m_iBaseViewLayout);
        	m_iBaseViewLayout = null;
        }
    	int iTextWidth = (int)(0.4 * m_iViewWidth) - m_iLeftMargin;
    	int iControlWidth = (int)(0.6 * m_iViewWidth) - m_iLeftMargin;
    	int iCheckWidth = m_iViewWidth/3 - m_iLeftMargin;
    	int iViewHeight = m_iViewHeight * 40 / 800;
    	int iDropViewHeight = m_iViewHeight * 200 / 800;
    	int iTopPosition = m_iSubConfTopPosition;
    	m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
    	
    	ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout, m_iViewWidth, m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight, 0, 0);
    	
		iTopPosition = m_iTopMargin;
		//Enable
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_FTP_Enable), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pFtpEnable = AddCheckBoxToLayout(mContext, layout, "", bEnableFtp, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		
		//Server address
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_FTP_Server_Address),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pFtpServerAddress = AddEditTextToLayOut(mContext, layout, serverAddress, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		//Server port
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_FTP_Server_Port), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pFtpServerPort = AddEditTextToLayOut(mContext, layout, String.valueOf(iServerPort), iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		//Encryption
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_FTP_Encript_Type), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pFtpEncryption = AddCheckBoxToLayout(mContext, layout, "", bEncryption, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		
		//Anonymous
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_FTP_Anonymous), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pFtpAnonymous = AddCheckBoxToLayout(mContext, layout, "", bAnonymous, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		// Anonymous on disables account, password and show-password; UpdateFTPUI applies the same
		// rule when loading.
		m_pFtpAnonymous.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {
				boolean flag = !bCheckState;
				m_pFtpAccount.setEnabled(flag);
				m_pFtpPassword.setEnabled(flag);
				m_pFtpShowPwd.setEnabled(flag);
			}
		});
		
		//Account
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_FTP_Account), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pFtpAccount = AddEditTextToLayOut(mContext, layout, account , iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		//Password
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_FTP_Password), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pFtpPassword = AddEditTextToLayOut(mContext, layout, password, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		
		//Show Password
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_FTP_Show_Pwd), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pFtpShowPwd = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		m_pFtpShowPwd.SetDelegate(new UICheckBoxInterface() {
			
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,
					boolean bCheckState) {
				int inputType = bCheckState ? InputType.TYPE_CLASS_TEXT : InputType.TYPE_CLASS_TEXT|InputType.TYPE_TEXT_VARIATION_PASSWORD;
				m_pFtpPassword.setInputType(inputType);
			}
		});
		
		//Remote path
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_FTP_Remote_Path), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pFtpRemotePath = AddEditTextToLayOut(mContext, layout, remotePath, iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);
		
		//Upload video
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Network_FTP_Upload_Video), 
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		iTopPosition += m_iTopMargin + iViewHeight;
		// A trailing empty row 100 per 800 of view height tall leaves room under the last heading.
		AddTextViewToLayOut(mContext, layout, "", m_iViewWidth, m_iViewHeight*100/800, 0, iTopPosition, 1);
		UpdateFTPUI();
		HideProgressView(NetworkConfigure_DVR4.this);
    }
    /**
     * Refreshes the FTP page from m_iFtpConfig. Only a value of 1 turns enable, encryption or
     * anonymous on, and anonymous disables the three account controls.
     */
    void UpdateFTPUI() {

    	boolean e = m_iFtpConfig.enableFTP == 1 ? true : false;
    	String s = "";
		try { 
			s = Text(m_iFtpConfig.serverURL);
		} catch (UnsupportedEncodingException e2) {
			e2.printStackTrace();
		}
		
		// The short port is masked to 0 to 65535, e.g. -1 shows as 65535.
		int i = m_iFtpConfig.serverPort & 0xffff;
		boolean enc = m_iFtpConfig.encryption == 1;
		boolean eanymous = m_iFtpConfig.anonymous == 1;
		String a = "", p = "", r = "";
    	try {
			a = Text(m_iFtpConfig.account);
		    p = Text(m_iFtpConfig.password);
		    r =  Text(m_iFtpConfig.remotePath);
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		
		m_pFtpEnable.SetCheckState(e);
		m_pFtpServerAddress.setText(s);
		m_pFtpServerPort.setText(String.valueOf(i));
		m_pFtpEncryption.SetCheckState(enc);
		m_pFtpAnonymous.SetCheckState(eanymous);
		m_pFtpAccount.setEnabled(!eanymous);
		m_pFtpPassword.setEnabled(!eanymous);
		m_pFtpShowPwd.setEnabled(!eanymous);
		m_pFtpAccount.setText(a);
		m_pFtpPassword.setText(p);
		m_pFtpShowPwd.SetCheckState(false);
		m_pFtpRemotePath.setText(r);
		
    }
    
    /**
     * Adds an empty page container for the filter page and hides the progress view. The non-null
     * container sends later filter replies to UpdateFilterUI.
     */
    void SetupFilterUI() {
    	 if(m_iBaseViewLayout != null) {
        	m_iBaseViewLayout.removeAllViews();
        	removeView(m_iBaseViewLayout);
        	m_iBaseViewLayout = null;
        }
    	int iTextWidth = (int)(0.4 * m_iViewWidth) - m_iLeftMargin;
    	int iControlWidth = (int)(0.6 * m_iViewWidth) - m_iLeftMargin;
    	int iViewHeight = m_iViewHeight * 20 / 800;
    	int iDropViewHeight = m_iViewHeight * 200 / 800;
    	int iTopPosition = m_iSubConfTopPosition;
    	m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
    	
    	int m_iTopMargin = this.m_iTopMargin;
		iTopPosition = m_iTopMargin;
		HideProgressView(NetworkConfigure_DVR4.this);
    }
    
    void UpdateFilterUI() {
    	
    }

	/**
	 * Splits a config reply into items and hands each one to OnConfigureCommand. The buffer holds
	 * a block head, then ItemNum item heads back to back, then the items' payloads back to back in
	 * the same order. With, say, a 16-byte block head, 8-byte item heads and two items of 100 and
	 * 40 bytes, the heads end at 32, the first payload is bytes 32 to 131 and the second 132 to
	 * 171.
	 */
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {
		if(pDataBuffer != null && iDataLen > 0) 
		{
			int iBlockHeadSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
			int iItemHeadSize = DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
			// A length beyond the array, or shorter than one block head, ends parsing before
			// anything is read.
			if(iDataLen > pDataBuffer.length || iDataLen < iBlockHeadSize) {
				return;
			}
			try {
				DVR4_TVT_CONFIG_BLOCK_HEAD iHead = DVR4_TVT_CONFIG_BLOCK_HEAD.deserialize(pDataBuffer, 0);
				// A negative count is rejected. The header total is computed in long, so a huge
				// ItemNum times the item head size cannot wrap to a small int and pass the length
				// check.
				if(iHead.ItemNum < 0) {
					return;
				}
				long iHeaderTotal = (long)iBlockHeadSize + (long)iHead.ItemNum * iItemHeadSize;
				if(iHeaderTotal > iDataLen) {
					return;
				}
				// pRealData holds only the payloads. iReadBefore walks the item heads inside
				// pDataBuffer while pRealData is consumed from its front.
				byte[] pRealData = new byte[(int)(iDataLen - iHeaderTotal)];
				System.arraycopy(pDataBuffer, (int)iHeaderTotal, pRealData, 0, pRealData.length);
				int iReadBefore = iBlockHeadSize;
				int iRemain = pRealData.length;
				for(int i=0;i<iHead.ItemNum;i++) {
					DVR4_TVT_CONFIG_ITEM_HEAD iItem = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(pDataBuffer, iReadBefore);
					// An item claiming a negative length, or more bytes than remain, stops the
					// loop; the items before it have already been dispatched.
					if(iItem.len < 0 || iItem.len > iRemain) {
						break;
					}
					// The current item's payload always starts at offset 0 of pRealData, which is
					// where OnConfigureCommand reads it.
					OnConfigureCommand(iItem.itemID, pRealData, iItem.len, iItem.num);
					// Shifting the rest left by len puts the next payload at offset 0, and iRemain
					// counts the real bytes, the tail being stale copies. With 140 payload bytes
					// and a first item of 100, the second item's 40 bytes move to 0 to 39 and
					// iRemain becomes 40.
					System.arraycopy(pRealData, iItem.len, pRealData, 0, pRealData.length - iItem.len);
					iRemain -= iItem.len;
					// Moves on to the next item head in the original buffer.
					iReadBefore += iItemHeadSize;
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Created with the no-argument Handler constructor, so messages run on the Looper of the
	 * thread that constructed this view. OnConfigureCommand and CheckEmailResponse post here, and
	 * all page building and test tips happen in handleMessage.
	 */
	private Handler m_Handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			// msg.what is one of the NETWORK_* page ids posted by OnConfigureCommand, or TEST_DDNS
			// with the test's answer in arg1.
			int iTag = msg.what;
			// a page's reply for a tab no longer shown is dropped
			if(iTag != m_iLastMenuID && iTag != TEST_DDNS)
				return;
			switch(iTag) {
			// In each page case, a null container means the tab was just switched or never built,
			// so the page is built. Otherwise the newer reply only refreshes the existing
			// controls.
			case NETWORK_GENERAL:
				if(m_iBaseViewLayout == null) {
					SetupGeneralUI();
				}
				else {
					UpdateGeneralUI();
				}
				break;
				
			case NETWORK_OTHER:
				if(m_iBaseViewLayout == null) {
					SetupOtherUI();
				}
				else {
					UpdateOtherUI();
				}
				break;
				
			case NETWORK_DDNS:
				if(m_iBaseViewLayout == null) {
					SetupDDNSUI();
				}
				else {
					UpdateDDNSUI();
				}
				break;
				
			case NETWORK_EMAIL:
				if(m_iBaseViewLayout == null) {
					SetupEmailUI();
				}
				else {
					UpdateEmailUI();
				}
				break;
				
			case NETWORK_RTSP_RTP:
				if(m_iBaseViewLayout == null) {
					SetupRTSPUI();
				}
				else {
					UpdateRTSPUI();
				}
				break;
				
			case NETWORK_FTP:
				if(m_iBaseViewLayout == null) {
					SetupFTPUI();
				}
				else {
					UpdateFTPUI();
				}
				break;
				
			case NETWORK_FILTER:
				if(m_iBaseViewLayout == null) {
					SetupFilterUI();
				}
				else {
					UpdateFilterUI();
				}
				break;
				
			case TEST_DDNS:
				// arg1 is 1 when the test answer succeeded, as set in CheckEmailResponse; 0 shows
				// the unavailable tip.
				ShowTipMessage(mContext.getString(msg.arg1 == 1 ? R.string.Information_DVR4_Network_DDNS_Status_Available
						: R.string.Information_DVR4_Network_DDNS_Status_Unavailable));
				break;
				
			default:
				break;
			}
		}
	};
	
	/**
	 * Deserializes a payload with a known item id into that page's config field, then posts the
	 * page id to m_Handler. Unknown ids are ignored, and a failed deserialize posts nothing, so
	 * the progress view for that page stays up.
	 */
	void OnConfigureCommand(short iConfigureItem,byte[] pData,int iLength,int iItemNum) {
		switch(iConfigureItem) {
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_IP:
			try {
				Log.e("TVT_CONFIG_ITEM_NETWORK_IP", new StringBuilder(String.valueOf(iLength)).append(" ").append(iItemNum).toString());
				// The payload is read from offset 0 of the buffer that Base_QueryConfigureParams
				// shifted for this item; the length and count are only logged.
				m_iGeneralConfig = DVR4_TVT_NETWORK_IP_CONFIG.deserialize(pData, 0);
				
				// The message carries only the page id; the handler reads the config from the
				// field just set.
				m_Handler.sendEmptyMessage(NETWORK_GENERAL);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_ADVANCE:
			try {
				Log.e("TVT_CONFIG_ITEM_NETWORK_ADVANCE", new StringBuilder(String.valueOf(iLength)).append(" ").append(iItemNum).toString());
				m_iAdvanceConfig = DVR4_TVT_NETWORK_ADVANCE_CONFIG.deserialize(pData, 0);
				
				m_Handler.sendEmptyMessage(NETWORK_OTHER);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_DDNS:
			try {
				Log.e("TVT_CONFIG_ITEM_NETWORK_DDNS", new StringBuilder(String.valueOf(iLength)).append(" ").append(iItemNum).toString());
				m_iDdnsConfig = DVR4_TVT_DDNS_CONFIG.deserialize(pData, 0);
				
				m_Handler.sendEmptyMessage(NETWORK_DDNS);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_EMAIL:
			try {
				Log.e("TVT_CONFIG_ITEM_NETWORK_EMAIL", new StringBuilder(String.valueOf(iLength)).append(" ").append(iItemNum).toString());
				m_iEmailConfig = DVR4_TVT_EMAIL_CONFIG.deserialize(pData, 0);
				
				m_Handler.sendEmptyMessage(NETWORK_EMAIL);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_RTSP:
			try {
				Log.e("TVT_CONFIG_ITEM_NETWORK_RTSP", new StringBuilder(String.valueOf(iLength)).append(" ").append(iItemNum).toString());
				m_iRtspConfig = DVR4_TVT_RTSP_CONFIG.deserialize(pData, 0);
				
				m_Handler.sendEmptyMessage(NETWORK_RTSP_RTP);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_FTP:
			try {
				Log.e("TVT_CONFIG_ITEM_NETWORK_FTP", new StringBuilder(String.valueOf(iLength)).append(" ").append(iItemNum).toString());
				m_iFtpConfig = DVR4_TVT_FTP_CONFIG.deserialize(pData, 0);
				
				m_Handler.sendEmptyMessage(NETWORK_FTP);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_REGISTER:
			try {
				Log.e("TVT_CONFIG_ITEM_NETWORK_REGISTER", new StringBuilder(String.valueOf(iLength)).append(" ").append(iItemNum).toString());
				m_iFiterConfig = DVR4_TVT_TO_REGISTER_CONFIG.deserialize(pData, 0);
				
				m_Handler.sendEmptyMessage(NETWORK_FILTER);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
			
		default:
			break;
		}
	}
	/**
	 * A test answer on the DDNS tab is the DDNS test's and shows as the DDNS server's status; any
	 * other is the email test's.
	 */
	@Override
	public void CheckEmailResponse(boolean bSucceed) {
		// On any tab but DDNS the answer is an email check and goes to BaseConfigure's handling.
		if(m_iLastMenuID != NETWORK_DDNS) {
			super.CheckEmailResponse(bSucceed);
			return;
		}
		// The result travels as TEST_DDNS with arg1 1 or 0, so the tip is shown on the handler's
		// thread.
		m_Handler.obtainMessage(TEST_DDNS, bSucceed ? 1 : 0, 0).sendToTarget();
	}

	/**
	 * Saves the tab on screen, chosen by m_iLastMenuID. The general and ports pages first show a
	 * confirmation dialog with the ip-change warning, and its positive button reaches
	 * ChooseAlertDialog_Positive_Clicked with the dialog id. The other pages build and send their
	 * item at once.
	 */
	@Override
	public void SaveResponse() {

		switch(m_iLastMenuID) {
		case NETWORK_GENERAL:
			ShowChooseAlertDialog(getContext(), getContext().getString(R.string.DVR4_Configure_Basic_ip_change_alarm), BUTTON_SAVE_GENERAL);
			break;
		case NETWORK_OTHER:
			ShowChooseAlertDialog(getContext(), getContext().getString(R.string.DVR4_Configure_Basic_ip_change_alarm), BUTTON_SAVE_OTHER);
			break;
		case NETWORK_DDNS:
			SaveDDNS();
			break;
		case NETWORK_EMAIL:
			SaveEmail();
			break;
		case NETWORK_RTSP_RTP:
			SaveRTSP();
			break;
		case NETWORK_FTP:
			SaveFTP();
			break;
		case NETWORK_FILTER:
			SaveFilter();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Only the general page's save is gated by CheckIPConfig. The ports page saves on confirm
	 * without checks, and an id of neither page does nothing.
	 */
	@Override
	public void ChooseAlertDialog_Positive_Clicked(int whichButton) {
		if(BUTTON_SAVE_GENERAL == whichButton) {
			if(CheckIPConfig()) {
				SaveGeneral();
			}
		}
		else if(BUTTON_SAVE_OTHER == whichButton) {
			SaveOther();
		}
		
	}
	
  //IP Check
	public boolean CheckIPConfig(){

		// Checks the general page's fields in order and shows a message for the first failure;
		// true lets SaveGeneral run. Here the OR of address and mask is -1 only when every bit is
		// set in one of them, as when either is 255.255.255.255.
		if(-1 == (m_pGeneralIp.GetINTIPAddress()|m_pGeneralSubnet.GetINTIPAddress()))
		{
			ShowMessageBox(getContext(), getResources().getString(R.string.IPCConfigure_IPCHECK_ERROR1));
			return false;
		}
		
		if ((m_pGeneralIp.GetINTIPAddress() & ~(m_pGeneralSubnet.GetINTIPAddress())) == 0)
		{
			ShowMessageBox(getContext(), getResources().getString(R.string.IPCConfigure_IPCHECK_ERROR2));
			return false;
		}
		// First octets of the address and gateway, masked to 0 to 255; 127 in either fails at
		// once.
		int nIPField0 = m_pGeneralIp.getALLIPAddress()[0] & 0xff;
		int nRouteField0 =  m_GeneralGateway.getALLIPAddress()[0] &0xff;
		if(nIPField0 == 127 || nRouteField0 == 127){
			ShowMessageBox(getContext(), getResources().getString(R.string.IPCConfigure_IPCHECK_ERROR3));
			return false;
		}else{
			boolean ipnetnumerr =false;
			boolean routenetnumerr = false;
			// A first octet of 0 or above 223 is out of range, e.g. 224 or 240.
			if(nIPField0 == 0 || nIPField0 > 223){
				ipnetnumerr = true;
			}
			if(nRouteField0 == 0 || nRouteField0 > 223){
				routenetnumerr = true;
			} 

			if(ipnetnumerr || ( routenetnumerr && (m_GeneralGateway.GetINTIPAddress() != 0)) ){
				String s = "";
				if(ipnetnumerr){
					s = String.valueOf(nIPField0);
				}else{
					s=new StringBuilder(String.valueOf(String.valueOf(nRouteField0))).append(" ").toString();
				}
				ShowMessageBox(getContext(),new StringBuilder(String.valueOf(s)).append(getResources().getString(R.string.IPCConfigure_IPCHECK_ERROR4)).toString());

				return false;
			}

		}
		ServerTool m_util = new ServerTool();
		// The mask as an int after ntohl, which the checks below read as a 32-bit pattern.
		int dwTemp = m_util.ntohl(m_pGeneralSubnet.GetINTIPAddress());

		// Here true means the mask passed; ERROR5 is shown when maskError is false.
		boolean maskError = true;
		// For first octets 1 to 191, a dwTemp from 0 to 0xBF fails here, and for 192 to 223 the
		// limit is 0xDF; the all-zero mask is one of these. Larger non-negative values fail in the
		// loop below, because their top bit is 0.
		if(nIPField0 >= 1 && nIPField0 <= 126){
			if(dwTemp >= 0 && dwTemp < 0xC0){maskError = false;}
		}
		else if(nIPField0>=128 && nIPField0 <= 191){
			if(dwTemp >= 0 && dwTemp < 0xC0){maskError = false;}
		}
		else if(nIPField0>= 192 && nIPField0 <=223){
			if(dwTemp >= 0 && dwTemp < 0xe0){maskError = false;}
		}

		int i;
		// Shifts left until dwTemp is 0, and any 0 bit before the last 1 fails. With 0xFFFFFF00
		// the 24 ones shift out and the mask passes. With 0xFFFF00FF, 16 shifts give 0x00FF0000,
		// whose top bit is clear, so it fails.
		for(i=0; i<32; i++){
			if(dwTemp != 0){   
				if((dwTemp & 0x80000000) == 0) {maskError = false; break;}
				dwTemp<<=1;
			}else{
				break;	
			}	
		}
		if(!maskError){
			ShowMessageBox(getContext(), getResources().getString(R.string.IPCConfigure_IPCHECK_ERROR5));
			return false;
		}
		if((m_pGeneralIp.GetINTIPAddress() & (m_pGeneralSubnet.GetINTIPAddress())) != (m_GeneralGateway.GetINTIPAddress()& (m_pGeneralSubnet.GetINTIPAddress()))
				&& (m_GeneralGateway.GetINTIPAddress() != 0) ){
			ShowMessageBox(getContext(), getResources().getString(R.string.IPCConfigure_IPCHECK_ERROR6));
			return false;
		}
		return true;
	}
	
	
	/**
	 * Copies the general page into interface 0 of m_iGeneralConfig and sends one item: a 4-byte
	 * int, the block head with ItemNum 1, an item head for TVT_CONFIG_ITEM_NETWORK_IP, then the
	 * serialized config, in that order. The item head's len is num * subLen, one struct's size.
	 * The MAC and any other interfaces go back as loaded.
	 */
	void SaveGeneral() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;

		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_IP;
		iDeviceItem.num = 1;
		iDeviceItem.subLen = DVR4_TVT_NETWORK_IP_CONFIG.GetStructSize();
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen;

		m_iGeneralConfig.network[0].IPv4.useDHCP = (short) (m_pGeneralDchp.GetCheckState() ? 1 : 0);
		// The address fields take the arrays returned by GetByteIPAddress as they are, while the
		// PPPoE strings are copied into the config's existing arrays by le_byteArray2Array.
		m_iGeneralConfig.network[0].IPv4.IP = m_pGeneralIp.GetByteIPAddress();
		m_iGeneralConfig.network[0].IPv4.subnetMask = m_pGeneralSubnet.GetByteIPAddress();
		m_iGeneralConfig.network[0].IPv4.gateway = m_GeneralGateway.GetByteIPAddress();
		m_iGeneralConfig.network[0].IPv4.preferredDNS = m_pGeneral1DDNS.GetByteIPAddress();
		m_iGeneralConfig.network[0].IPv4.alternateDNS = m_pGeneral2DDNS.GetByteIPAddress();
		m_iGeneralConfig.network[0].PPPoE.usePPPoE = (short) (m_pGeneralPPPOE.GetCheckState() ? 1 : 0);
		// getBytes() encodes with the platform default charset, which is UTF-8 on Android.
		ServerTool.le_byteArray2Array(m_pGeneralAccount.getText().toString().getBytes(), m_iGeneralConfig.network[0].PPPoE.account, 0);
		ServerTool.le_byteArray2Array(m_pGeneralPassword.getText().toString().getBytes(), m_iGeneralConfig.network[0].PPPoE.password, 0);
		
		try {
			// writeInt writes its argument as four big-endian bytes ahead of the block head.
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			dos.write(m_iGeneralConfig.serialize());
			if(m_iParent != null)
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies the ports page into m_iAdvanceConfig and sends it as one
	 * TVT_CONFIG_ITEM_NETWORK_ADVANCE item, in the same layout as SaveGeneral. Each port field is
	 * trimmed and parsed, and an empty or non-numeric field throws NumberFormatException before
	 * anything is sent. Values above 65535 keep only their low 16 bits, so 65536 becomes 0.
	 */
	void SaveOther() {
		// Ports are stored as short: (short) Integer.parseInt("65535") is -1, the same 16 bits.
		m_iAdvanceConfig.httpPort = (short) Integer.parseInt(m_pOtherHttpPort.getText().toString().trim());
		m_iAdvanceConfig.dataPort = (short) Integer.parseInt(m_pOtherDataPort.getText().toString().trim());
		// The multicast address is copied into the config's existing array rather than replacing
		// it.
		ServerTool.le_byteArray2Array( m_pOtherMulticast.GetByteIPAddress(), m_iAdvanceConfig.multiCastIP, 0);
		m_iAdvanceConfig.UPNP.enable = (byte) (m_pOtherUPNP.GetCheckState() ? 1 : 0);
		m_iAdvanceConfig.UPNP.portMap[0].localPort = (short) Integer.parseInt(m_pOtherLocalPort1.getText().toString().trim());
		m_iAdvanceConfig.UPNP.portMap[0].routePort = (short) Integer.parseInt(m_pOtherRouterPort1.getText().toString().trim());
		m_iAdvanceConfig.UPNP.portMap[1].localPort = (short) Integer.parseInt(m_pOtherLocalPort2.getText().toString().trim());
		m_iAdvanceConfig.UPNP.portMap[1].routePort = (short) Integer.parseInt(m_pOtherRouterPort2.getText().toString().trim());

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;

		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_ADVANCE;
		iDeviceItem.num = 1;
		iDeviceItem.subLen = DVR4_TVT_NETWORK_ADVANCE_CONFIG.GetStructSize();
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen;

		try {
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			dos.write(m_iAdvanceConfig.serialize());
			if(m_iParent != null)
			m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the DDNS form into m_iDdnsConfig, for SaveDDNS and TestDDNS.
	 */
	void FillDDNS() {
		// Check boxes become 1 or 0, the interval is narrowed to short, and the protocol keeps the
		// serverMask slot index chosen in the drop list.
		m_iDdnsConfig.enable = (short) (m_pEnableDDNS.GetCheckState() ? 1 : 0);
		m_iDdnsConfig.interval = (short)m_pDDNSUpdateInterval.GetIntValue();
		m_iDdnsConfig.useDDNSServer = m_pDDNSServerProtocal.GetIntValue();
		// Text fields here are trimmed before encoding, unlike the general and FTP pages' text.
		ServerTool.le_byteArray2Array(m_pDDNSServerURL.getText().toString().trim().getBytes(), m_iDdnsConfig.hostDomain, 0);
		m_iDdnsConfig.userHostDomain = (short) (m_pDDNSDomain.GetCheckState() ? 1 : 0);
		ServerTool.le_byteArray2Array(m_pDDNSDeviceURL.getText().toString().trim().getBytes(), m_iDdnsConfig.deviceURL, 0);
		ServerTool.le_byteArray2Array(m_pDDNSAccount.getText().toString().trim().getBytes(), m_iDdnsConfig.userName, 0);
		ServerTool.le_byteArray2Array(m_pDDNSPassword.getText().toString().trim().getBytes(), m_iDdnsConfig.password, 0);
	}

	/**
	 * Fills m_iDdnsConfig from the form, then writes the heads through WriteHeads from one triple
	 * of item id, count 1 and struct size, followed by the serialized config.
	 */
	void SaveDDNS() {
		FillDDNS();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			DVR4_TVT_CONFIG_BLOCK_HEAD.WriteHeads(dos, new int[] { DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_DDNS, 1, DVR4_TVT_DDNS_CONFIG.GetStructSize() });
			dos.write(m_iDdnsConfig.serialize());
			if(m_iParent != null)
			m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the email form into m_iEmailConfig, for SaveEmail and TestEmail.
	 */
	void FillEmail() {
		// An empty or non-numeric port or picture count throws NumberFormatException here, before
		// any field is changed.
		m_iEmailConfig.port = (short) Integer.parseInt(m_pEmailPort.getText().toString().trim());
		// None gives 0, else SSL gives 1, and otherwise the value is 2; CheckBoxNotify keeps one
		// box on after any click.
		m_iEmailConfig.encryption = (short)(m_pEmailEncrypt.GetCheckState() ? 0 : (m_pEmailSSL.GetCheckState() ? 1 : 2));
		ServerTool.le_byteArray2Array( m_pEmailServerAddress.getText().toString().getBytes(), m_iEmailConfig.server, 0);
		ServerTool.le_byteArray2Array( m_pEmailSendAddress.getText().toString().getBytes(), m_iEmailConfig.sendAddress, 0);
		ServerTool.le_byteArray2Array( m_pEmailSendPerson.getText().toString().getBytes(), m_iEmailConfig.userName, 0);
		ServerTool.le_byteArray2Array( m_pEmailPassword.getText().toString().getBytes(), m_iEmailConfig.password, 0);
		ServerTool.le_byteArray2Array( m_pEmailTitle.getText().toString().getBytes(), m_iEmailConfig.title, 0);
		m_iEmailConfig.attachPicture = (short)(m_pEmailAddPic.GetCheckState() ? 1 : 0);
		m_iEmailConfig.pictureNum = (short) Integer.parseInt(m_pEmailPicNum.getText().toString().trim());
		// The selected receiver slot is replaced by a fresh object before its two fields are
		// filled, so any other field of that slot takes the constructor's values. The other slots
		// keep what was loaded.
		m_iEmailConfig.receive[m_pEmailReceiveNum.GetIntValue()] = new DVR4_TVT_EMAIL_CONFIG_RECEIVE();
		ServerTool.le_byteArray2Array( m_pEmailReceiveAddress.getText().toString().trim().getBytes(), m_iEmailConfig.receive[m_pEmailReceiveNum.GetIntValue()].emailAddress, 0);
		ServerTool.le_byteArray2Array( m_pEmailReceivePerson.getText().toString().trim().getBytes(), m_iEmailConfig.receive[m_pEmailReceiveNum.GetIntValue()].receiver, 0);
	}

	/**
	 * Fills m_iEmailConfig from the form and sends it as one TVT_CONFIG_ITEM_NETWORK_EMAIL item,
	 * in the same layout as SaveGeneral.
	 */
	void SaveEmail() {
		FillEmail();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_EMAIL;
		iDeviceItem.num = 1;
		iDeviceItem.subLen = DVR4_TVT_EMAIL_CONFIG.GetStructSize();
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen;
		
		try {
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			dos.write(m_iEmailConfig.serialize());
			System.out.println("baos.size(): "+baos.size());
			if(m_iParent != null)
			m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Writes the enable box and port into m_iRtspConfig and sends it as one
	 * TVT_CONFIG_ITEM_NETWORK_RTSP item; all other RTSP fields go back as loaded. An empty or
	 * non-numeric port throws NumberFormatException before the heads are built.
	 */
	void SaveRTSP() {
		m_iRtspConfig.enableRTSP = (short) (m_pRtspEnalbe.GetCheckState() ? 1 : 0);
		m_iRtspConfig.rtspPort = (short) Integer.parseInt(m_pRtspPort.getText().toString().trim());
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_RTSP;
		iDeviceItem.num = 1;
		iDeviceItem.subLen = DVR4_TVT_RTSP_CONFIG.GetStructSize();
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen;
		
		m_iRtspConfig.enableRTSP = (short) (m_pRtspEnalbe.GetCheckState() ? 1 : 0);
		m_iRtspConfig.rtspPort = (short) Integer.parseInt(m_pRtspPort.getText().toString().trim());
		
		try {
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			dos.write(m_iRtspConfig.serialize());
			System.out.println("baos.size(): "+baos.size());
			if(m_iParent != null)
			m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the heads, copies the FTP page into m_iFtpConfig and sends it as one
	 * TVT_CONFIG_ITEM_NETWORK_FTP item, in the same layout as SaveGeneral.
	 */
	void SaveFTP() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_NETWORK_FTP;
		iDeviceItem.num = 1;
		iDeviceItem.subLen = DVR4_TVT_FTP_CONFIG.GetStructSize();
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen;
		
		m_iFtpConfig.enableFTP = (short) (m_pFtpEnable.GetCheckState() ? 1 : 0);
		ServerTool.le_byteArray2Array( m_pFtpServerAddress.getText().toString().getBytes(), m_iFtpConfig.serverURL, 0);
		// The port text is parsed as it stands, with no trim, so surrounding spaces or an empty
		// field make Integer.parseInt throw before anything is sent.
		m_iFtpConfig.serverPort = (short) Integer.parseInt(m_pFtpServerPort.getText().toString());
		m_iFtpConfig.encryption = m_pFtpEncryption.GetCheckState() ? 1 : 0;
		m_iFtpConfig.anonymous = (short) (m_pFtpAnonymous.GetCheckState() ? 1 : 0);
		ServerTool.le_byteArray2Array( m_pFtpAccount.getText().toString().getBytes(), m_iFtpConfig.account, 0);
		ServerTool.le_byteArray2Array( m_pFtpPassword.getText().toString().getBytes(), m_iFtpConfig.password, 0);
		ServerTool.le_byteArray2Array( m_pFtpRemotePath.getText().toString().getBytes(), m_iFtpConfig.remotePath, 0);
		
		try {
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			dos.write(m_iFtpConfig.serialize());
			System.out.println("baos.size(): "+baos.size());
			if(m_iParent != null)
			m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(),baos.size(),DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	void SaveFilter() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			dos.write(m_iFiterConfig.serialize());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
}
