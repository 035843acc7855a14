/*
 * Builds the device information screen: a bottom tab bar, a content area that each tab clears and
 * refills with scrolling list views, and a hidden swipeable tutorial overlay stacked on top. The
 * system page is built at once from the server handle held by the parent, or left blank when that
 * handle is null. The network and users pages show a progress view and send a request through the
 * handle. ReplyDeviceData then parses the reply into fields and posts a message, and the Handler
 * rebuilds the page. The About list also starts backup, restore, and an update flow. In that flow
 * a worker thread fetches a URL, a dialog tracks a Downloader through its callbacks, and the
 * finished APK is installed only when its signatures equal those of the running app.
 */
package com.beldevo.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AbsoluteLayout;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.provisionhd.hd.R;
import com.beldevo.clientupdate.ClientUpdate;
import com.beldevo.clientupdate.Downloader;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.ServerTool;
import com.beldevo.server.dvr3.NETWORK_STATUS_INFO;
import com.beldevo.server.dvr3.NET_CLIENT_INFO;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_NETWORK_STATUS;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_ONLINE_USERS;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.ScrollLayout;
import com.beldevo.skin.ScrollLayoutInterface;
import com.beldevo.storage.StorageCheck;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

public class InfoViewLayout extends BaseAbsoluteLayout implements ScrollLayoutInterface{
	/**
	 * Ids shared by tabs and messages. The first three are the tab tags and the values m_iMenuID
	 * takes. All of them except INFORMATION_BACKUP and INFORMATION_RESTORE are also the what codes
	 * that DoHandleMessage switches on. INFORMATION_BACKUP is passed as the dialog id to
	 * ShowChooseAlertDialog and comes back in ChooseAlertDialog_Positive_Clicked.
	 */
	final int INFORMATION_SYSTEM = 0;
	final int INFORMATION_NETWORK = 1;
	final int INFORMATION_USERS = 2;
	final int INFORMATION_BACKUP = 3;
	final int INFORMATION_RESTORE = 4;
	final int INFORMATION_SOCKET_DISCONNECT = 5;
	final int INFORMATION_QRCODE_SUCC = 6;
	final int INFORMATION_UPDATE_SUCC = 7;
	final int INFORMATION_UPDATE_FILE_SIZE = 8;
	final int INFORMATION_UPDATE_DOWNLOAD_SIZE = 9;
	final int INFORMATION_UPDATE_DOWNLOAD_ERR = 10;
	
	/**
	 * Base sizes in dip. TEXTVIEW_WIDTH, TEXTVIEW_HEIGHT, HORIZONTAL_DISTANCE and
	 * VERTICAL_DISTANCE are converted to pixels in SetupLayout with TypedValue.applyDimension.
	 */
	final int TITLE_HEIGHT = 30;
	final int RETURN_BUTTON_HEIGHT = 24;
	final int RETURN_BUTTON_WIDTH = 45;
	final int OPERATION_BACK_HEIGHT = 30;
	final int CONTROL_BUTTON_WIDTH = 20;
	final int CONTROL_BUTTON_HEIGHT = 20;
	final int HORIZONTAL_DISTANCE = 10;
	final int VERTICAL_DISTANCE = 10;
	final int TEXTVIEW_WIDTH = 150;
	final int TEXTVIEW_HEIGHT = 40;
	
	/**
	 * Height of the strip at the bottom of the tutorial overlay that holds the page dots, scaled
	 * as 30/800 of the screen height. For example, an 800 px screen gives 30 and a 1600 px screen
	 * gives 60.
	 */
	private int m_ivRoundHeight;
	private int iTitleHeight;
	private int iTextViewWidth;
	private int iTextViewHeight;
	private int iVDistance;	
	private int iHDistance;
	/**
	 * Width of every list view. It is the view width minus six horizontal gaps, because each list
	 * is placed three gaps in from the left edge and so keeps three gaps free on the right.
	 */
	private int iControlWidth;
	
	/**
	 * Source of m_pServerHandle. A null handle means only the system tab is offered and its device
	 * rows are blank. The network and users paths dereference the handle without checking it.
	 */
	private MainViewLayout m_iParent = null;
	private AbsoluteLayout iLayout = null; 
	private CMSMenuBar m_iBottomTabBar = null;
	/**
	 * Content area above the tab bar. Each page builder removes all of its children and rebuilds
	 * into it, so only one page exists at a time.
	 */
	private AbsoluteLayout m_iBaseLayout = null;
	/**
	 * Full-size tutorial overlay. It is added to iLayout last so it draws above the content and
	 * tab bar, and it stays INVISIBLE until the first About row is tapped.
	 */
	private AbsoluteLayout m_iStudyLayout = null;
	
	private ListView m_pAboutView = null;
	private ListView m_pLocalView = null;
	private ListView m_pNetworkView = null;
	private ListView m_pUserView = null;
	private ListView m_pDeviceView = null;	
	private ListView m_pDVR4GeneralView = null;
	private ListView m_pDVR4DDNSView = null;
	private ListView m_pDVR4PPPOEView = null;
	private TextView m_tvExperienceImmediate = null;
	
	/**
	 * Three tutorial pages and three indicator dots. The counts must match the three entries of
	 * m_iStudyCNId and m_iStudyENId, and index 2 in ScrollToScreen, which treats screen 2 as the
	 * last page.
	 */
	private ImageView[] m_ivStudy = null;
	private ImageView[] m_ivRound = null;
	private ScrollLayout m_sLayout = null;
	
	/**
	 * Drawable ids of the tutorial pages for a zh-CN locale and for all other locales. The third
	 * page is the same in both.
	 */
	private int[] m_iStudyCNId = null;
	private int[] m_iStudyENId = null;
	/**
	 * Tag of the selected tab. It starts at INFORMATION_SYSTEM to match the tab selected in
	 * SetupLayout, so tapping that tab again does not rebuild the page.
	 */
	private int m_iMenuID = 0;
	/**
	 * Parsed replies. ReplyDeviceData writes them, and the page builders read them once the
	 * handler runs. Which pair is filled depends on whether the server type is 6 or 8.
	 */
	private NETWORK_STATUS_INFO m_iNetworkInfo = null;
	private NET_CLIENT_INFO[] m_iClientInfo = null;
	private DVR4_TVT_NETWORK_STATUS m_iDVR4NetworkInfo = null;
	private DVR4_TVT_ONLINE_USERS[] m_iDVR4ClientInfo = null;
	
	/**
	 * Slide animations used to show the tutorial overlay (slideLeftIn) and to hide it
	 * (slideRightOut).
	 */
	private Animation slideRightOut = null;
	private Animation slideLeftIn = null;
	/**
	 * Destination file of a downloaded update. It sits in a folder under GlobalUnit.STORAGEPATH
	 * and is named after the app_name string resource plus ".apk". The same path is checked for
	 * signatures and handed to the installer.
	 */
	private String lOCAL_APK_FILE = null;
	
	/**
	 * Single ClientUpdate instance. It is queried from the worker threads in CreateQRcode and
	 * CreateUpdate.
	 */
	private ClientUpdate iClientUpdate = ClientUpdate.GetClientUpdate();
	
	/**
	 * Only stores the parent, picks the tutorial drawable ids, loads the animations and fixes the
	 * APK path. No views exist until SetupLayout runs.
	 */
	public InfoViewLayout(Context context, MainViewLayout iParent) {		
		super(context);	
		
		m_iParent = iParent;
		
		m_iStudyCNId =  new int[]{
			R.drawable.cn_liveview1,
			R.drawable.cn_liveview2,  
			R.drawable.experience
		};
		m_iStudyENId =  new int[]{
			R.drawable.en_liveview1,
			R.drawable.en_liveview2,  
			R.drawable.experience
		};	
		slideLeftIn = AnimationUtils.loadAnimation(getContext(),
				R.anim.push_right_in);
		slideRightOut = AnimationUtils.loadAnimation(getContext(),
				R.anim.push_right_out);
		
		lOCAL_APK_FILE = GlobalUnit.STORAGEPATH + "/SuperCam" + "/"+getResources().getString(R.string.app_name)+".apk";
	}	
	
	/**
	 * Builds the whole view tree from this view's own layout params. Those params must be set
	 * before the call, because a null getLayoutParams() would throw here.
	 */
	public void SetupLayout() {			
		m_ivRoundHeight = GlobalUnit.m_iScreenHeight * 30 / 800;
		iTitleHeight = MAIN_UI.MAIN_UI_TITLE;
		int iViewWidth = getLayoutParams().width;
		int iViewHeight = getLayoutParams().height;
		
		// Fills the shared display metrics on first use so the dip conversions below have a
		// density to work with.
		if(GlobalUnit.m_dm == null) {
			GlobalUnit.m_dm = getResources().getDisplayMetrics();
		}
		// Converts dip to whole pixels by truncation. At density 2.0: 150 dip becomes 300 px, 40
		// becomes 80, and 10 becomes 20.
		iTextViewWidth =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXTVIEW_WIDTH, GlobalUnit.m_dm);	
		iTextViewHeight =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, TEXTVIEW_HEIGHT, GlobalUnit.m_dm);	
		iVDistance =  (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, VERTICAL_DISTANCE, GlobalUnit.m_dm);	
		iHDistance = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, HORIZONTAL_DISTANCE, GlobalUnit.m_dm);	
		// For example, with a view width of 720 and iHDistance of 20, the lists are 720 - 120 =
		// 600 px wide.
		iControlWidth = iViewWidth - 6 * iHDistance;			
		
		// Full-size container holding the content area, the tab bar strip and, last, the tutorial
		// overlay.
		iLayout = AddOneABSLayout(getContext(), this, iViewWidth, iViewHeight, 0, 0);		
		
		m_iBaseLayout = new AbsoluteLayout(getContext());
		// The content area ends iTitleHeight above the bottom, leaving that strip for the
		// navigation bar placed at tabarTop.
		m_iBaseLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight - iTitleHeight, 0, 0));
		iLayout.addView(m_iBaseLayout);
			
		// Number of tab slots used to size the bar. It drops to 1 only when a handle exists and
		// its type is neither 6 nor 8; otherwise it stays 3.
		int iTabCount = 3;
		if(m_iParent.m_pServerHandle != null){
			if ((m_iParent.m_pServerHandle.getServerType() != 6)&&(m_iParent.m_pServerHandle.getServerType() != 8)){
				iTabCount = 1;
			}
		}
		// Each tab slot is one eighth of the width, and the bar is centered. For a 720 px width
		// and 3 tabs: each slot is 90, the bar is 270, and its left edge is (720 - 270) / 2 = 225.
		int tabarWidth = iViewWidth/8;
		int tabarTop = iViewHeight - iTitleHeight;
		
		AbsoluteLayout naviLayout = new AbsoluteLayout(getContext());
		naviLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iTitleHeight, 0, tabarTop));
		naviLayout.setBackgroundResource(R.drawable.tableback);
		iLayout.addView(naviLayout);
		
		m_iBottomTabBar = new CMSMenuBar(getContext());		
		m_iBottomTabBar.setLayoutParams(new AbsoluteLayout.LayoutParams(tabarWidth*iTabCount, iTitleHeight, 
				(iViewWidth - iTabCount*tabarWidth)/2, 0));
		naviLayout.addView(m_iBottomTabBar);
		// Every tab gets equal weight and a 1 px gap on its left.
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(tabarWidth,iTitleHeight);
		l.width=tabarWidth; l.height=iTitleHeight; l.weight=1;
		l.leftMargin=1;
		m_iBottomTabBar.setTabLayoutParams(l);
		m_iBottomTabBar.setOnTabClickedListener(m_iMenuBarClick);
		
		CMSMenuBar.QTab tab = m_iBottomTabBar.newTab();
		tab.setText(this.getResources().getString(R.string.Information_Sys_Info));
		// The tag is boxed to an Integer; m_iMenuBarClick unboxes it and uses it as the new
		// m_iMenuID.
		tab.setTag(INFORMATION_SYSTEM);		
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.information_system, R.drawable.information_system);
		m_iBottomTabBar.addTab(tab);
		
		// The network and online-user tabs are added only for server types 6 and 8, since only
		// those types have reply parsing in ReplyDeviceData.
		if(m_iParent.m_pServerHandle != null){
			if ((m_iParent.m_pServerHandle.getServerType() == 6)||(m_iParent.m_pServerHandle.getServerType() == 8)){
				tab = m_iBottomTabBar.newTab();
				tab.setText(this.getResources().getString(R.string.Information_Network_State));
				tab.setTag(INFORMATION_NETWORK);		
				tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
				tab.setIcon(R.drawable.information_network, R.drawable.information_network);
				m_iBottomTabBar.addTab(tab);
				
				tab = m_iBottomTabBar.newTab();
				tab.setText(this.getResources().getString(R.string.Information_User_Online));
				tab.setTag(INFORMATION_USERS);		
				tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
				tab.setIcon(R.drawable.information_users, R.drawable.information_users);
				m_iBottomTabBar.addTab(tab);
			}
		}		
		// The system page is built directly for the initial tab. addStudyView comes after it, so
		// the overlay is the last child of iLayout and draws above everything else.
		m_iBottomTabBar.setSelectedTab(INFORMATION_SYSTEM);		
		addSystemInfo();
		
		addStudyView();
	}
	
	/**
	 * Tab click handler. It acts only when the tapped tag differs from m_iMenuID. It clears the
	 * content first, so the old page is gone while a network or users request is still waiting for
	 * its reply.
	 */
	CMSMenuBar.OnTabClickedListener m_iMenuBarClick = new CMSMenuBar.OnTabClickedListener()
	{
		public void onClick(CMSMenuBar.QTab tab) {
			int iIndex = (Integer)tab.getTag();
			if(m_iMenuID != iIndex){
				if (m_iBaseLayout != null){
					m_iBaseLayout.removeAllViews();
				}
				m_iMenuID = iIndex; 
				QueryConfigureItem();				
			}
		}
	};
	
	/**
	 * Dispatches on m_iMenuID. The system page is built synchronously. The network and users pages
	 * cover the view with a progress view and send a request; the page appears only after
	 * ReplyDeviceData posts to the handler, and the builder then hides the progress. Without a
	 * handle, only the system page can be produced.
	 */
	void QueryConfigureItem() {
		if(m_iParent.m_pServerHandle != null){
			if(m_iMenuID == INFORMATION_SYSTEM){
				addSystemInfo();
			}
			else if(m_iMenuID == INFORMATION_NETWORK){	
				ShowProgressView(getContext(), this, getLayoutParams().width, getLayoutParams().height,0,0);
				m_iParent.m_pServerHandle.RequestNetworkItem();
			}
			else if(m_iMenuID == INFORMATION_USERS){
				ShowProgressView(getContext(), this, getLayoutParams().width, getLayoutParams().height,0,0);
				m_iParent.m_pServerHandle.RequestUsersItem();
			}
		}
		else{
			if(m_iMenuID == INFORMATION_SYSTEM){
				addSystemInfo();
			}
		}
	}
	
	/**
	 * Builds the tutorial overlay inside iLayout, so it must run after SetupLayout has created
	 * iLayout. The overlay is left invisible.
	 */
	private void addStudyView(){	
		int iViewWidth = iLayout.getLayoutParams().width;
		int iViewHeight = iLayout.getLayoutParams().height;
		
		m_iStudyLayout = new AbsoluteLayout(getContext());
		m_iStudyLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, 0, 0));
		m_iStudyLayout.setBackgroundResource(R.drawable.background);
		iLayout.addView(m_iStudyLayout);
		m_iStudyLayout.setVisibility(INVISIBLE);
		
		m_sLayout =  new ScrollLayout(getContext(),null);
		// The swipe area stops m_ivRoundHeight above the bottom, keeping that strip for the dots.
		m_sLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight - m_ivRoundHeight, 0, 0));
		// Screen changes come back through ScrollToScreen, which moves the dot highlight and shows
		// the button on the last page.
		m_sLayout.setScrollLayoutInterface(this);
		m_iStudyLayout.addView(m_sLayout);		
		
		// Button size and margin are scaled from a 1280x800 reference. On such a screen the button
		// is 240x45 and sits 20 px above the dot strip, horizontally centered.
		int textwidth = GlobalUnit.m_iScreenWidth * 240/1280;
		int textheight = GlobalUnit.m_iScreenHeight * 45 /800;
		int marginbottom = GlobalUnit.m_iScreenHeight * 20/800;
		m_tvExperienceImmediate = AddTextViewToLayOut(getContext(), m_iStudyLayout, 
				getContext().getString(R.string.Information_Experience_Immediately), 
				textwidth,textheight,
				(iViewWidth - textwidth) / 2, iViewHeight - m_ivRoundHeight - marginbottom - textheight, 1);
		m_tvExperienceImmediate.setBackgroundResource(R.drawable.experience_btn_bk);
		m_tvExperienceImmediate.setGravity(Gravity.CENTER);
		m_tvExperienceImmediate.setTextColor(Color.GRAY);
		m_tvExperienceImmediate.setTextSize(GlobalUnit.m_TitleSize);
		m_tvExperienceImmediate.setVisibility(INVISIBLE);
		// The button returns from the tutorial to the information pages through StartExperience.
		m_tvExperienceImmediate.setOnClickListener(new OnClickListener(){
		    @Override
		    public void onClick(View v) {
		    	StartExperience();
		    }
		});	
		
		// Refreshes the cached locale. Any language string containing "zh-CN" selects the CN
		// drawables; all others get the EN set.
		GlobalUnit.m_strLanguage = GlobalUnit.getLocaleLanguage();
		boolean bChina;
		if(GlobalUnit.m_strLanguage.indexOf("zh-CN") != -1){
			bChina = true;
		}else{
			bChina = false;
		}
		
		// Each page fills the whole swipe area, so the scroll layout holds exactly three screens.
		m_ivStudy = new ImageView[3];
		for(int i = 0; i < m_ivStudy.length; i++){
			m_ivStudy[i] = AddImageViewToLayOut(getContext(), m_sLayout, ((bChina) ? m_iStudyCNId[i] : m_iStudyENId[i]), 
					iViewWidth, iViewHeight - m_ivRoundHeight, 0, 0, 1);
		}		
		m_sLayout.setToScreen(0);
		
		// The dots are 10 px squares spaced by iHDistance and centered as a group. For a width of
		// 720 and a gap of 20: marginleft = (720 - 30 - 40) / 2 = 325, so the dots sit at x = 325,
		// 355 and 385.
		int imagewidth = 10;
		int marginleft = (iViewWidth - imagewidth * 3 - iHDistance * 2) / 2;
		// Places the dots 5 px above the middle of the dot strip. For example, with
		// m_ivRoundHeight 30, the top is iViewHeight - 20.
		int iTopposition = iViewHeight -  m_ivRoundHeight/2 - 5;
		
		m_ivRound = new ImageView[3];			
		
		for(int i = 0; i < m_ivRound.length; i++){
			m_ivRound[i] = new ImageView(getContext());
			m_ivRound[i].setLayoutParams(new AbsoluteLayout.LayoutParams(imagewidth, imagewidth, marginleft + (iHDistance + imagewidth) * i, iTopposition));
			// Each dot uses the same background resource; SetRoundPos changes the alpha of these
			// backgrounds to show the current page.
			m_ivRound[i].setBackgroundResource(R.layout.background_info_listview);
			m_iStudyLayout.addView(m_ivRound[i]);
		}
		SetRoundPos(0);
	}
	
	/**
	 * Leaves the tutorial. It acts only while the overlay is visible. It rewinds to the first
	 * screen, hides the button, and brings back the tab bar and content area before sliding the
	 * overlay out. This is the reverse of the first About row in m_iListItemClick.
	 */
	void StartExperience(){
		if(m_iStudyLayout != null && m_iStudyLayout.getVisibility() == VISIBLE){
			if(m_sLayout != null){
				m_sLayout.snapToScreen(0);
				SetRoundPos(0);
				m_tvExperienceImmediate.setVisibility(INVISIBLE);
				System.out.println("m_sLayout.getCurScreen() = " + m_sLayout.getCurScreen());
			}
			if(m_iBottomTabBar != null){
				m_iBottomTabBar.setVisibility(VISIBLE);
			}
			if(m_iBaseLayout != null){
				m_iBaseLayout.setVisibility(VISIBLE);
			}	
			m_iStudyLayout.startAnimation(slideRightOut);
			m_iStudyLayout.setVisibility(INVISIBLE);
		}		
	}
	
	/**
	 * Requires addStudyView to have created the dots. The dot at position gets full alpha (255)
	 * and the others 100. A position outside 0..2 dims all three.
	 */
	public void SetRoundPos(int position) {
		for(int i = 0; i < m_ivRound.length; i++){
			if(i == position){
				m_ivRound[i].getBackground().setAlpha(255);
			}else{
				m_ivRound[i].getBackground().setAlpha(100);
			}	
			m_ivRound[i].invalidate();
		}
	}
	
	/**
	 * Builds three lists. About has 4 rows, and each row is an action. Device has 3 rows, or 7 for
	 * types 6 and 8. Local has 1 row. The order of the About rows is fixed, because
	 * m_iListItemClick maps position 0 to the tutorial, 1 to backup, 2 to restore and 3 to update.
	 */
	private void addSystemInfo(){
		ArrayList<InformationItem> iAboutList = new ArrayList<InformationItem>();
		InformationItem iAboutItem = new InformationItem();
		iAboutItem.m_strName = getResources().getString(R.string.Information_Learn_Quickly);
		iAboutList.add(iAboutItem);
		
		iAboutItem = new InformationItem();
		iAboutItem.m_strName = getResources().getString(R.string.Configure_Account_User_Backup);
		iAboutList.add(iAboutItem);
		
		iAboutItem = new InformationItem();
		iAboutItem.m_strName = getResources().getString(R.string.Information_Restore);
		iAboutList.add(iAboutItem);
		
		iAboutItem = new InformationItem();
		iAboutItem.m_strName = getResources().getString(R.string.Information_Phone_AppVersion);
		// Only this last About row shows its content. InfoAdapter also shows the update badge on
		// it when CheckUpdate reports a newer version.
		iAboutItem.m_strContent = GlobalUnit.m_strVersionName;
		iAboutList.add(iAboutItem);
	
		ArrayList<InformationItem> iDeviceList = new ArrayList<InformationItem>();
		InformationItem iDeviceName = new InformationItem();
		iDeviceName.m_strName = getResources().getString(R.string.Information_Device_Name);
		
		InformationItem iDeviceID = new InformationItem();
		iDeviceID.m_strName = getResources().getString(R.string.Information_Device_No);
		
		InformationItem iDeviceHard = new InformationItem();
		iDeviceHard.m_strName = getResources().getString(R.string.Information_Hardware_version);
				
		InformationItem iDeviceMCU = new InformationItem();
		iDeviceMCU.m_strName = getResources().getString(R.string.Information_MCU_Version);
		
		InformationItem iDeviceKernel = new InformationItem();
		iDeviceKernel.m_strName = getResources().getString(R.string.Information_Kernel_Version);
				
		InformationItem iDeviceSoft = new InformationItem();
		iDeviceSoft.m_strName = getResources().getString(R.string.Information_Firmware_Version);
				
		InformationItem iDeviceItem =  new InformationItem();
		iDeviceItem.m_strName = getResources().getString(R.string.Information_Build_Date);
		
		// Without a handle, the device values are empty strings so each row still shows a name
		// with blank content.
		if(m_iParent.m_pServerHandle == null){
			iDeviceName.m_strContent = "";
			iDeviceID.m_strContent = "";
			iDeviceHard.m_strContent = "";
			iDeviceMCU.m_strContent = "";
			iDeviceKernel.m_strContent = "";
			iDeviceSoft.m_strContent = "";
			iDeviceItem.m_strContent = "";					
		}else{
			iDeviceName.m_strContent = m_iParent.m_pServerHandle.getDeviceName();
			// Appending "" turns the device id into its decimal text.
			iDeviceID.m_strContent = m_iParent.m_pServerHandle.getDeviceID() + "";
			iDeviceHard.m_strContent = m_iParent.m_pServerHandle.getDeviceHardVersion();
			iDeviceMCU.m_strContent = m_iParent.m_pServerHandle.getDeviceMCUVersion();
			iDeviceKernel.m_strContent = m_iParent.m_pServerHandle.getDeviceKernelVersion();
			iDeviceSoft.m_strContent = m_iParent.m_pServerHandle.getDeviceSoftwareVersion();
			iDeviceItem.m_strContent = m_iParent.m_pServerHandle.getDeviceBuildDate();					
		}
		
		// Common rows come first (name, id, build date). The four version rows follow only for
		// types 6 and 8. The list height chosen further down assumes exactly these counts, 3 or 7.
		iDeviceList.add(iDeviceName);
		iDeviceList.add(iDeviceID);
		iDeviceList.add(iDeviceItem);
		if(m_iParent.m_pServerHandle != null){
			if((m_iParent.m_pServerHandle.getServerType() == 6)||(m_iParent.m_pServerHandle.getServerType() == 8)){
				iDeviceList.add(iDeviceHard);
				iDeviceList.add(iDeviceMCU);
				iDeviceList.add(iDeviceKernel);
				iDeviceList.add(iDeviceSoft);
			}
		}		
		
		ArrayList<InformationItem> iLocalList = new ArrayList<InformationItem>();
		InformationItem iLocalItem = new InformationItem();
		iLocalItem.m_strName = getResources().getString(R.string.Information_Sys_Version);
		iLocalItem.m_strContent = GlobalUnit.m_strPhoneVersion;		
		iLocalList.add(iLocalItem);
		
		// Sizes come from the content area, so the page fills the space above the tab bar.
		int iViewWidth = m_iBaseLayout.getLayoutParams().width;
		int iViewHeight = m_iBaseLayout.getLayoutParams().height;
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.serverlist_item_line);
		
		int iTopPosition = iVDistance;
		// Removes the previous page before building, because this can run again on every tab
		// change back to the system tab.
		if(m_iBaseLayout != null){
			m_iBaseLayout.removeAllViews();
		}
		
		// A scroll view wraps an absolute layout of the same size. Every heading and list below is
		// placed at iTopPosition, which grows down the page.
		ScrollView scroll = AddScrollViewToLayout(getContext(), m_iBaseLayout, iViewWidth, iViewHeight, 0, 0, 1);		
		AbsoluteLayout layout = AddOneABSLayout(getContext(), scroll, iViewWidth, iViewHeight, 0, 0);			
		
		AddTextViewToLayOut(getContext(), layout, getResources().getString(R.string.Information_About), 
				GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition, 1).setTextSize(GlobalUnit.m_TextSize);
		iTopPosition += iTextViewHeight + iVDistance;
		
		// List heights are computed from the row count rather than measured. Each row takes
		// iTextViewHeight + 4 px. For 4 rows of 80 px this gives 84 * 4 - 5 = 331.
		m_pAboutView = AddListViewToLayout(getContext(),layout, 
				iControlWidth, (iTextViewHeight + 4) * iAboutList.size() - 5, iHDistance * 3, iTopPosition, 1);
		m_pAboutView.setBackgroundResource(R.layout.background_info_listview);
		m_pAboutView.setDividerHeight(1);
		m_pAboutView.setDivider(new BitmapDrawable(bitmap));
		m_pAboutView.setCacheColorHint(0);
		m_pAboutView.setSelector(R.layout.info_listview_shape);
		m_pAboutView.setOnItemClickListener(m_iListItemClick);	
		
		InfoAdapter iAboutAdapter = new InfoAdapter(getContext(), iAboutList, true);
		m_pAboutView.setAdapter(iAboutAdapter); 	
		// Moves below the About list and leaves two vertical gaps before the next heading.
		iTopPosition += (iTextViewHeight + 4) * iAboutList.size() + iVDistance * 2;
		
		AddTextViewToLayOut(getContext(), layout, getResources().getString(R.string.Information_Device_info), 
				iViewWidth, iTextViewHeight, iHDistance, iTopPosition, 1).setTextSize(GlobalUnit.m_TextSize);
		iTopPosition += iTextViewHeight + iVDistance;
		
		int iHeight;
		// Height for the 7 device rows of types 6 and 8, or for 3 rows otherwise. For 80 px rows:
		// 84 * 7 - 8 = 580, or 84 * 3 - 4 = 248.
		if (m_iParent.m_pServerHandle != null
				&& ((m_iParent.m_pServerHandle.getServerType() == 6)||(m_iParent.m_pServerHandle.getServerType() == 8))){
			iHeight = (iTextViewHeight + 4) * 7 - 8;
		}else{
			iHeight = (iTextViewHeight + 4) * 3 - 4;
		}
		m_pDeviceView = AddListViewToLayout(getContext(),layout, 
				iControlWidth, iHeight, iHDistance * 3, iTopPosition, 1);
		m_pDeviceView.setBackgroundResource(R.layout.background_info_listview);
		m_pDeviceView.setDividerHeight(1);
		m_pDeviceView.setDivider(new BitmapDrawable(bitmap));
		m_pDeviceView.setCacheColorHint(0);
		m_pDeviceView.setSelector(R.layout.info_listview_shape);
		m_pDeviceView.setOnItemClickListener(m_iListItemClick);	
		
		InfoAdapter iDeviceAdapter = new InfoAdapter(getContext(), iDeviceList, false);
		m_pDeviceView.setAdapter(iDeviceAdapter); 	
		iTopPosition += iVDistance * 2 + iHeight;
		
		AddTextViewToLayOut(getContext(), layout, getResources().getString(R.string.Information_Local_info), 
				iViewWidth, iTextViewHeight, iHDistance, iTopPosition, 1).setTextSize(GlobalUnit.m_TextSize);
		iTopPosition += iTextViewHeight + iVDistance;
		
		// Sized as 84 * 2 - 3 = 165 for 80 px rows.
		m_pLocalView = AddListViewToLayout(getContext(),layout, 
				iControlWidth, (iTextViewHeight + 4) * 2 - 3, iHDistance * 3, iTopPosition, 1);
		m_pLocalView.setBackgroundResource(R.layout.background_info_listview);
		m_pLocalView.setDividerHeight(1);
		m_pLocalView.setDivider(new BitmapDrawable(bitmap));
		m_pLocalView.setCacheColorHint(0);
		m_pLocalView.setSelector(R.layout.info_listview_shape);
		m_pLocalView.setOnItemClickListener(m_iListItemClick);	
		
		InfoAdapter iLocalAdapter = new InfoAdapter(getContext(), iLocalList, false);
		m_pLocalView.setAdapter(iLocalAdapter);
		iTopPosition += (iTextViewHeight + 4) * 2 + iVDistance;
		
		// An empty text view, one row high, is placed below the last list.
		AddTextViewToLayOut(getContext(), layout, "", iViewWidth, iTextViewHeight, iHDistance, iTopPosition, 1);
	}	
	
	/**
	 * Network page for server type 6. It runs from the handler after ReplyDeviceData has filled
	 * m_iNetworkInfo, and needs both that field and the server handle to be non-null. The eleven
	 * rows are added in display order and then given their values.
	 */
	void addNetworkInfo(){
		ArrayList<InformationItem> iNetworkList = new ArrayList<InformationItem>();
		InformationItem iHttpItem = new InformationItem();
		iHttpItem.m_strName = getResources().getString(R.string.Information_Http_Port);
		iNetworkList.add(iHttpItem);
		
		InformationItem iServerItem = new InformationItem();
		iServerItem.m_strName = getResources().getString(R.string.Information_Server_Port);
		iNetworkList.add(iServerItem);
		
		InformationItem iNetworkItem = new InformationItem();
		iNetworkItem.m_strName = getResources().getString(R.string.Information_Network_Addr);
		iNetworkList.add(iNetworkItem);
		
		InformationItem iSubmaskItem = new InformationItem();
		iSubmaskItem.m_strName = getResources().getString(R.string.Information_Subnet_Mask);
		iNetworkList.add(iSubmaskItem);
		
		InformationItem iGatewayItem = new InformationItem();
		iGatewayItem.m_strName = getResources().getString(R.string.Information_Gateway);
		iNetworkList.add(iGatewayItem);
				
		InformationItem iFirstDDNSItem = new InformationItem();
		iFirstDDNSItem.m_strName = getResources().getString(R.string.Information_Prefer_Domain_Name_Server);
		iNetworkList.add(iFirstDDNSItem);
				
		InformationItem iSecondDDNSItem = new InformationItem();
		iSecondDDNSItem.m_strName = getResources().getString(R.string.Information_Alternate_Domain_Name_Server);
		iNetworkList.add(iSecondDDNSItem);
		
		InformationItem iApprochItem = new InformationItem();
		iApprochItem.m_strName = getResources().getString(R.string.Information_Way_Of_Connect);
		iNetworkList.add(iApprochItem);
		
		InformationItem iStatusItem = new InformationItem();
		iStatusItem.m_strName = getResources().getString(R.string.Information_Connect_State);
		iNetworkList.add(iStatusItem);
				
		InformationItem iDDNSItem = new InformationItem();
		iDDNSItem.m_strName = getResources().getString(R.string.Information_Dynamic_Domain_Name_Service);
		iNetworkList.add(iDDNSItem);
				
		InformationItem iMACItem = new InformationItem();
		iMACItem.m_strName = getResources().getString(R.string.Information_MAC_Addr);
		iNetworkList.add(iMACItem);
		
		// Ports become decimal text. Addresses are stored as numbers and turned into dotted text
		// by GlobalUnit.LongToIPString.
		iHttpItem.m_strContent = m_iNetworkInfo.httpPort + "";
		iServerItem.m_strContent = m_iNetworkInfo.serverPort + "";				
		iNetworkItem.m_strContent = GlobalUnit.LongToIPString(m_iNetworkInfo.IP);
		iSubmaskItem.m_strContent =GlobalUnit.LongToIPString(m_iNetworkInfo.subMask);
		iGatewayItem.m_strContent = GlobalUnit.LongToIPString(m_iNetworkInfo.gateway);				
		iFirstDDNSItem.m_strContent = GlobalUnit.LongToIPString(m_iNetworkInfo.DNS1);				
		iSecondDDNSItem.m_strContent = GlobalUnit.LongToIPString(m_iNetworkInfo.DNS2);
		// Each flag selects its first string only when it equals 1; any other value selects the
		// second string.
		iApprochItem.m_strContent = (m_iNetworkInfo.bDHCP == 1) ? getResources().getString(R.string.Information_Dynamic_Access) : getResources().getString(R.string.Information_Static_IP);
		iStatusItem.m_strContent = (m_iNetworkInfo.netstatus == 1) ? getResources().getString(R.string.Information_Connected): getResources().getString(R.string.Information_Disconnected);
		iDDNSItem.m_strContent = (m_iNetworkInfo.bDDNS == 1) ? getResources().getString(R.string.Information_Connected): getResources().getString(R.string.Information_Disconnected);
		// The MAC address comes from the handle, not from the parsed reply.
		iMACItem.m_strContent =  m_iParent.m_pServerHandle.getDeviceMAC();
		
		int iViewWidth = m_iBaseLayout.getLayoutParams().width;
		int iViewHeight = m_iBaseLayout.getLayoutParams().height;
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.serverlist_item_line);
		
		int iTopPosition = iVDistance;
		if(m_iBaseLayout != null){
			m_iBaseLayout.removeAllViews();
		}
		
		ScrollView scroll = AddScrollViewToLayout(getContext(), m_iBaseLayout, iViewWidth, iViewHeight, 0, 0, 1);		
		AbsoluteLayout layout = AddOneABSLayout(getContext(), scroll, iViewWidth, iViewHeight, 0, 0);					
		
		// Height for 11 rows. For 80 px rows: 84 * 11 - 12 = 912.
		m_pNetworkView = AddListViewToLayout(getContext(),layout, 
				iControlWidth, (iTextViewHeight + 4) * 11 - 12, iHDistance * 3, iTopPosition, 1);
		m_pNetworkView.setBackgroundResource(R.layout.background_info_listview);
		m_pNetworkView.setDividerHeight(1);
		m_pNetworkView.setDivider(new BitmapDrawable(bitmap));
		m_pNetworkView.setCacheColorHint(0);
		m_pNetworkView.setSelector(R.layout.info_listview_shape);
		m_pNetworkView.setOnItemClickListener(m_iListItemClick);	
		
		InfoAdapter iLocalAdapter = new InfoAdapter(getContext(), iNetworkList, false);
		m_pNetworkView.setAdapter(iLocalAdapter);
		iTopPosition += (iTextViewHeight + 4) * 11 + iVDistance;
		
		AddTextViewToLayOut(getContext(), layout, "", iViewWidth, iTextViewHeight, iHDistance, iTopPosition, 1);
		
		// Removes the progress view that QueryConfigureItem put up before sending the request.
		HideProgressView(this);		
	}
	
	/**
	 * Network page for server type 8. It reads m_iDVR4NetworkInfo, using only the first ethernet
	 * entry. It builds three lists under headings: general (10 rows), DDNS (5 rows) and PPPoE (1
	 * row).
	 */
	void addDVR4NetworkInfo(){		
		ArrayList<InformationItem> iGeneralList = new ArrayList<InformationItem>();
		
		InformationItem iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_Status);
		// A nicStatus of 1 maps to the disconnect string; every other value maps to the connect
		// string.
		iGeneralItem.m_strContent = (m_iDVR4NetworkInfo.ethernet[0].nicStatus == 1) ? 
				getResources().getString(R.string.Information_DVR4_Network_Status_Disconnect) : getResources().getString(R.string.Information_DVR4_Network_Status_Connect);
		iGeneralList.add(iGeneralItem);

		// When IPv4 is enabled (enable == 1), the address, mask, gateway and DNS rows show the
		// IPv4 fields. Otherwise they show the IPv6 fields.
		int bIPV4Enable = m_iDVR4NetworkInfo.ethernet[0].IPv4.enable;
		iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_IP);
		iGeneralItem.m_strContent = (bIPV4Enable == 1) ? new String(m_iDVR4NetworkInfo.ethernet[0].IPv4.IP) :
			new String(m_iDVR4NetworkInfo.ethernet[0].IPv6.IP);
		iGeneralList.add(iGeneralItem);
		
		iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_SubnetMask);
		iGeneralItem.m_strContent = (bIPV4Enable == 1) ? new String(m_iDVR4NetworkInfo.ethernet[0].IPv4.subnetMask) : 
					String.valueOf(m_iDVR4NetworkInfo.ethernet[0].IPv6.subnetMask);
		iGeneralList.add(iGeneralItem);
		
		iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_Gateway);
		iGeneralItem.m_strContent = (bIPV4Enable == 1) ? new String(m_iDVR4NetworkInfo.ethernet[0].IPv4.gateway) : 
				String.valueOf(m_iDVR4NetworkInfo.ethernet[0].IPv6.gateway);
		iGeneralList.add(iGeneralItem);
		
		iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_1st_DNS);
		iGeneralItem.m_strContent = (bIPV4Enable == 1) ? new String(m_iDVR4NetworkInfo.ethernet[0].IPv4.preferredDNS) : 
				String.valueOf(m_iDVR4NetworkInfo.ethernet[0].IPv6.preferredDNS);
		iGeneralList.add(iGeneralItem);
		
		iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_2nd_DNS);
		iGeneralItem.m_strContent = (bIPV4Enable == 1) ? new String(m_iDVR4NetworkInfo.ethernet[0].IPv4.alternateDNS) : 
				String.valueOf(m_iDVR4NetworkInfo.ethernet[0].IPv6.alternateDNS);
		iGeneralList.add(iGeneralItem);
		
		iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_Multicast_Address);
		iGeneralItem.m_strContent = new String(m_iDVR4NetworkInfo.multiCast.IP);
		iGeneralList.add(iGeneralItem);
		
		iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_Http_Port);
		// The mask keeps the low 16 bits, so a port held in a signed field prints unsigned. For
		// example, a stored -25536 prints as 40000.
		iGeneralItem.m_strContent = String.valueOf(m_iDVR4NetworkInfo.httpPort & 0xffff);
		iGeneralList.add(iGeneralItem);
		
		iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_Data_Port);
		iGeneralItem.m_strContent = String.valueOf(m_iDVR4NetworkInfo.dataPort & 0xffff);
		iGeneralList.add(iGeneralItem);
		
		iGeneralItem = new InformationItem();
		iGeneralItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_MAC);
		// As in addNetworkInfo, the MAC address is read from the handle.
		iGeneralItem.m_strContent = m_iParent.m_pServerHandle.getDeviceMAC();
		iGeneralList.add(iGeneralItem);
		
		ArrayList<InformationItem> iDDNSList = new ArrayList<InformationItem>();
				
		InformationItem iDDNSItem = new InformationItem();
		iDDNSItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_DDNS_Status);
		iDDNSItem.m_strContent = (m_iDVR4NetworkInfo.DDNS.enable == 1) ? getResources().getString(R.string.Information_DVR4_Network_DDNS_Status_Available) : 
			getResources().getString(R.string.Information_DVR4_Network_DDNS_Status_Unavailable);
		iDDNSList.add(iDDNSItem);

		iDDNSItem = new InformationItem();
		iDDNSItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_DDNS_type);
		iDDNSItem.m_strContent = new String(m_iDVR4NetworkInfo.DDNS.DDNSServer);
		iDDNSList.add(iDDNSItem);
		
		iDDNSItem = new InformationItem();
		iDDNSItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_DDNS_Server_URL);
		iDDNSItem.m_strContent = new String(m_iDVR4NetworkInfo.DDNS.hostDomain);
		iDDNSList.add(iDDNSItem);
		
		iDDNSItem = new InformationItem();
		iDDNSItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_DDNS_Device_Domain);
		iDDNSItem.m_strContent = new String(m_iDVR4NetworkInfo.DDNS.deviceURL);
		iDDNSList.add(iDDNSItem);
		
		iDDNSItem = new InformationItem();
		iDDNSItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_DDNS_Account);
		iDDNSItem.m_strContent = new String(m_iDVR4NetworkInfo.DDNS.userName);
		iDDNSList.add(iDDNSItem);
		
		ArrayList<InformationItem> iPPPOEList = new ArrayList<InformationItem>();
		
		InformationItem iPPPOEItem = new InformationItem();
		iPPPOEItem.m_strName = getResources().getString(R.string.Information_DVR4_Network_PPPOE_IS_Enable);
		iPPPOEItem.m_strContent = (m_iDVR4NetworkInfo.ethernet[0].PPPoE.usePPPoE == 1) ?  
				getResources().getString(R.string.Information_DVR4_Network_PPPOE_Enable) 
					: getResources().getString(R.string.Information_DVR4_Network_PPPOE_Disable);
		iPPPOEList.add(iPPPOEItem);
		
		int iViewWidth = m_iBaseLayout.getLayoutParams().width;
		int iViewHeight = m_iBaseLayout.getLayoutParams().height;
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.serverlist_item_line);
		
		int iTopPosition = iVDistance;
		if(m_iBaseLayout != null){
			m_iBaseLayout.removeAllViews();
		}
				
		ScrollView scroll = AddScrollViewToLayout(getContext(), m_iBaseLayout, iViewWidth, iViewHeight, 0, 0, 1);		
		AbsoluteLayout dvr4layout = AddOneABSLayout(getContext(), scroll, iViewWidth, iViewHeight, 0, 0);			

		TextView iTextView = AddTextViewToLayOut(getContext(), dvr4layout, getContext().getString(R.string.Information_DVR4_Network_General), 
				GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance * 3, iTopPosition, 1);	
		iTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);	
		iTextView.setTextSize(GlobalUnit.m_TextSize);
		iTextView.setTextColor(Color.WHITE);
		iTopPosition += iTextViewHeight + iVDistance;
		
		// Height for the 10 general rows. For 80 px rows: 84 * 10 - 11 = 829.
		m_pDVR4GeneralView = AddListViewToLayout(getContext(),dvr4layout, 
				iControlWidth, (iTextViewHeight + 4) * 10 - 11, iHDistance * 3, iTopPosition, 1);
		m_pDVR4GeneralView.setBackgroundResource(R.layout.background_info_listview);
		m_pDVR4GeneralView.setDividerHeight(1);
		m_pDVR4GeneralView.setDivider(new BitmapDrawable(bitmap));
		m_pDVR4GeneralView.setCacheColorHint(0);
		m_pDVR4GeneralView.setSelector(R.layout.info_listview_shape);
		m_pDVR4GeneralView.setOnItemClickListener(m_iListItemClick);			
		
		InfoAdapter iGeneralAdapter = new InfoAdapter(getContext(), iGeneralList, false);
		m_pDVR4GeneralView.setAdapter(iGeneralAdapter); 	
		iTopPosition += (iTextViewHeight + 4) * 10 + iVDistance * 2;
		
		iTextView = AddTextViewToLayOut(getContext(), dvr4layout, getContext().getString(R.string.Information_DVR4_Network_DDNS), 
				GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition, 1);
		iTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);	
		iTextView.setTextSize(GlobalUnit.m_TextSize);
		iTextView.setTextColor(Color.WHITE);
		iTopPosition += iTextViewHeight + iVDistance;
		
		// Five rows match the DDNS list built above: 84 * 5 - 6 = 414 for 80 px rows. The 3-row
		// height applies only when there is no handle.
		int iHeight = 0;
		if (m_iParent.m_pServerHandle != null){
			iHeight = (iTextViewHeight + 4) * 5 - 6;
		}else{
			iHeight = (iTextViewHeight + 4) * 3 - 4;
		}
		
		m_pDVR4DDNSView = AddListViewToLayout(getContext(),dvr4layout, 
				iControlWidth, iHeight, iHDistance * 3, iTopPosition, 1);
		m_pDVR4DDNSView.setBackgroundResource(R.layout.background_info_listview);
		m_pDVR4DDNSView.setDividerHeight(1);
		m_pDVR4DDNSView.setDivider(new BitmapDrawable(bitmap));
		m_pDVR4DDNSView.setCacheColorHint(0);
		m_pDVR4DDNSView.setSelector(R.layout.info_listview_shape);
		m_pDVR4DDNSView.setOnItemClickListener(m_iListItemClick);	
		
		InfoAdapter iDDNSAdapter = new InfoAdapter(getContext(), iDDNSList, false);
		m_pDVR4DDNSView.setAdapter(iDDNSAdapter);
		iTopPosition += iVDistance * 2 + iHeight;
		
		iTextView = AddTextViewToLayOut(getContext(), dvr4layout, getContext().getString(R.string.Information_DVR4_Network_PPPOE), 
				GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition, 1);
		iTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);	
		iTextView.setTextSize(GlobalUnit.m_TextSize);
		iTextView.setTextColor(Color.WHITE);
		iTopPosition += iTextViewHeight + iVDistance;
		
		// A single PPPoE row: 84 - 2 = 82 for 80 px rows.
		m_pDVR4PPPOEView = AddListViewToLayout(getContext(),dvr4layout, 
				iControlWidth, (iTextViewHeight + 4) * 1 - 2 , iHDistance * 3, iTopPosition, 1);
		m_pDVR4PPPOEView.setBackgroundResource(R.layout.background_info_listview);
		m_pDVR4PPPOEView.setDividerHeight(1);
		m_pDVR4PPPOEView.setDivider(new BitmapDrawable(bitmap));
		m_pDVR4PPPOEView.setCacheColorHint(0);
		m_pDVR4PPPOEView.setSelector(R.layout.info_listview_shape);
		m_pDVR4PPPOEView.setOnItemClickListener(m_iListItemClick);	
		
		InfoAdapter iPPPOEAdapter = new InfoAdapter(getContext(), iPPPOEList, false);
		m_pDVR4PPPOEView.setAdapter(iPPPOEAdapter); 
		iTopPosition += (iTextViewHeight + 4) * 1 + iVDistance;
		
		AddTextViewToLayOut(getContext(), dvr4layout, "", GlobalUnit.m_iScreenWidth, iTextViewHeight, iHDistance, iTopPosition, 1);
		
		HideProgressView(this);
				
	}
	
	/**
	 * Online-user page. For type 6 it reads m_iClientInfo; for type 8 it reads m_iDVR4ClientInfo.
	 * Each row shows a user name and an address. For any other type the list is empty and iCount
	 * stays 0.
	 */
	void addUserView(){
		int iCount = 0;
		ArrayList<InformationItem> iUserList = new ArrayList<InformationItem>();
		try {
			if(m_iParent.m_pServerHandle.getServerType() == 6){
				iCount = m_iClientInfo.length;
				for(int i = 0; i < iCount; i ++){
					NET_CLIENT_INFO info = m_iClientInfo[i];
					InformationItem item = new InformationItem();
					// UTF-8 support is required of every Java platform, so the
					// UnsupportedEncodingException handler is not expected to run.
					item.m_strName = new String(info.User, "UTF-8");
					item.m_strContent = GlobalUnit.LongToIPString(info.IP);
					iUserList.add(item);
				}
			}
			else if(m_iParent.m_pServerHandle.getServerType() == 8){
				iCount = m_iDVR4ClientInfo.length;
				for(int i = 0; i < iCount; i ++){
					DVR4_TVT_ONLINE_USERS info = m_iDVR4ClientInfo[i];
					InformationItem item = new InformationItem();
					item.m_strName = new String(info.name, "UTF-8");
					// Type 8 sends the address as text bytes, while type 6 sends a number that
					// LongToIPString formats.
					item.m_strContent = new String(info.networkAddr, "UTF-8");
					iUserList.add(item);
				}
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
						
		int iViewWidth = m_iBaseLayout.getLayoutParams().width;
		int iViewHeight = m_iBaseLayout.getLayoutParams().height;
		
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.serverlist_item_line);
		
		int iTopPosition = iVDistance;
		if(m_iBaseLayout != null){
			m_iBaseLayout.removeAllViews();
		}
		
		ScrollView scroll = AddScrollViewToLayout(getContext(), m_iBaseLayout, iViewWidth, iViewHeight, 0, 0, 1);		
		AbsoluteLayout layout = AddOneABSLayout(getContext(), scroll, iViewWidth, iViewHeight, 0, 0);		
		
		// Height from the user count. For 3 users and 80 px rows: 84 * 3 - 4 = 248.
		m_pUserView = AddListViewToLayout(getContext(),layout, 
				iControlWidth, (iTextViewHeight + 4) * iCount - (iCount + 1), iHDistance * 3, iTopPosition, 1);
		m_pUserView.setBackgroundResource(R.layout.background_info_listview);
		m_pUserView.setDividerHeight(1);
		m_pUserView.setDivider(new BitmapDrawable(bitmap));
		m_pUserView.setCacheColorHint(0);
		m_pUserView.setSelector(R.layout.info_listview_shape);
		m_pUserView.setOnItemClickListener(m_iListItemClick);	
		
		InfoAdapter iLocalAdapter = new InfoAdapter(getContext(), iUserList, false);
		m_pUserView.setAdapter(iLocalAdapter);
		iTopPosition += (iTextViewHeight + 4) * iCount + iVDistance;
		
		AddTextViewToLayOut(getContext(), layout, "", iViewWidth, iTextViewHeight, iHDistance, iTopPosition, 1);
		
		HideProgressView(this);		
	}
	
	/**
	 * Shared by every list on every page. It first clears the background of the visible rows of
	 * the lists on the current page, then highlights the tapped row, so only one row looks
	 * selected. Only About rows trigger actions. getChildCount covers only the rows currently on
	 * screen.
	 */
	AdapterView.OnItemClickListener m_iListItemClick = new AdapterView.OnItemClickListener(){
		public void onItemClick(AdapterView<?> parent, View view,
				int position, long id) {
			
			// The lists cleared must be the ones the current page built. Which ones exist depends
			// on m_iMenuID and, on the network page, on the server type.
			if(m_iMenuID == INFORMATION_SYSTEM){
				for(int i = 0; i < m_pAboutView.getChildCount(); i++){
					View viewItem = m_pAboutView.getChildAt(i);
					viewItem.setBackgroundColor(0);
				}
				for(int i = 0; i < m_pDeviceView.getChildCount(); i++){
					View viewItem = m_pDeviceView.getChildAt(i);
					viewItem.setBackgroundColor(0);
				}
				for(int i = 0; i < m_pLocalView.getChildCount(); i++){
					View viewItem = m_pLocalView.getChildAt(i);
					viewItem.setBackgroundColor(0);
				}			
			}
			else if(m_iMenuID == INFORMATION_NETWORK){
				if(m_iParent.m_pServerHandle.getServerType() == 6){
					for(int i = 0; i < m_pNetworkView.getChildCount(); i++){
						View viewItem = m_pNetworkView.getChildAt(i);
						viewItem.setBackgroundColor(0);
					}
				}else if(m_iParent.m_pServerHandle.getServerType() == 8){
					for(int i = 0; i < m_pDVR4GeneralView.getChildCount(); i++){
						View viewItem = m_pDVR4GeneralView.getChildAt(i);
						viewItem.setBackgroundColor(0);
					}
					for(int i = 0; i < m_pDVR4DDNSView.getChildCount(); i++){
						View viewItem = m_pDVR4DDNSView.getChildAt(i);
						viewItem.setBackgroundColor(0);
					}
					for(int i = 0; i < m_pDVR4PPPOEView.getChildCount(); i++){
						View viewItem = m_pDVR4PPPOEView.getChildAt(i);
						viewItem.setBackgroundColor(0);
					}
				}
			} 
			else if(m_iMenuID == INFORMATION_USERS){
				for(int i = 0; i < m_pUserView.getChildCount(); i++){
					View viewItem = m_pUserView.getChildAt(i);
					viewItem.setBackgroundColor(0);
				}
			}
			
			view.setBackgroundResource(R.drawable.select_bg);
			
			// Positions follow the order in which addSystemInfo adds the About rows.
			if(parent == m_pAboutView){
				if(position == 0){
					// Shows the tutorial from its first screen and hides the tab bar and content
					// area, so only the overlay takes input. StartExperience undoes all of this.
					if(m_iStudyLayout != null){
						m_iStudyLayout.setVisibility(VISIBLE);
						m_iStudyLayout.startAnimation(slideLeftIn);
						if(m_sLayout != null){
							m_sLayout.setToScreen(0);
							SetRoundPos(0);
						}
						if(m_iBottomTabBar != null){
							m_iBottomTabBar.setVisibility(INVISIBLE);
						}
						if(m_iBaseLayout != null){
							m_iBaseLayout.setVisibility(INVISIBLE);
						}	
					}
				}
				else if(position == 1){
					// Asks for confirmation first. A positive answer reaches
					// ChooseAlertDialog_Positive_Clicked with INFORMATION_BACKUP, which calls
					// BackupDevice on the parent.
					ShowChooseAlertDialog(getContext(), getResources().getString(R.string.Information_Sure_To_Backup), INFORMATION_BACKUP);
				}
				else if(position == 2){
					// Restore is handed straight to the parent without a confirmation here.
					m_iParent.RestoreDevice();
				}
				else if(position == 3){
					// CreateUpdate does nothing unless the known latest version is newer than the
					// running one.
					CreateUpdate();
				}
			}
		}
	};
	
	/**
	 * Takes a reply id and payload and parses them into fields by server type. It then posts a
	 * message so the page is built by the handler, whose Looper belongs to the thread that created
	 * this view. The server handle must be non-null. If parsing throws IOException, nothing is
	 * posted and the page is not rebuilt.
	 */
	public void ReplyDeviceData(int iReplyIndex, byte[] pData, int length){		
		
		if(m_iParent.m_pServerHandle.getServerType() == 6){
			// For type 6, reply 393223 is parsed as a NETWORK_STATUS_INFO read from offset 0.
			if(iReplyIndex == 393223){
				try { 
					m_iNetworkInfo = NETWORK_STATUS_INFO.deserialize(pData, 0);
					handler.sendEmptyMessage(INFORMATION_NETWORK);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(iReplyIndex == 393219){
				ServerTool m_util = new ServerTool();
				int iUserNum = m_util.bytes2int(pData); //客户端数量
				int iCount = NET_CLIENT_INFO.GetStructSize() + 4; //一个客户端信息长度 + 最后一个int数据
				m_iClientInfo = new NET_CLIENT_INFO[iUserNum];
				try {
					for(int i = 0; i < iUserNum; i ++){						
						// Entry i starts at i * stride + 4. With a 36-byte struct the stride is
						// 40, so the entries start at 4, 44, 84 and so on.
						m_iClientInfo[i] = NET_CLIENT_INFO.deserialize(pData, i * iCount + 4);		
					}
					handler.sendEmptyMessage(INFORMATION_USERS);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}else if(m_iParent.m_pServerHandle.getServerType() == 8){
			// For type 8, reply 113 is the network status and reply 114 the user table.
			if(iReplyIndex == 113){
				try { 
					m_iDVR4NetworkInfo = DVR4_TVT_NETWORK_STATUS.deserialize(pData, 0);
					handler.sendEmptyMessage(INFORMATION_NETWORK);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			else if(iReplyIndex == 114){
				// The user count comes from the payload length, not from a header. A length of 300
				// with a 100-byte struct gives 3 users, and any leftover bytes are ignored.
				int userNum = length / DVR4_TVT_ONLINE_USERS.GetStructSize();
				m_iDVR4ClientInfo = new DVR4_TVT_ONLINE_USERS[userNum];
				int offset = 0;
				try {
					for(int i = 0; i < userNum; i ++){						
						m_iDVR4ClientInfo[i] = DVR4_TVT_ONLINE_USERS.deserialize(pData, offset);		
						offset += DVR4_TVT_ONLINE_USERS.GetStructSize();
					}
					handler.sendEmptyMessage(INFORMATION_USERS);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
					
	}
	/**
	 * QR dialog state. A new layout and dialog are built each time addQRcodeArea succeeds.
	 */
	private BaseAbsoluteLayout m_iQRcodeLayout = null;
	private Dialog m_iQRcodeDialog = null;
	/**
	 * Progress dialog shared by the QR and update flows. It is opened before a worker thread
	 * starts, and the handler-side method dismisses it.
	 */
	ProgressDialog pd = null; 
	/**
	 * Shows a non-cancelable spinner and fetches the QR download URL on a worker thread. The
	 * result, possibly null, is posted as INFORMATION_QRCODE_SUCC with the URL in msg.obj, so
	 * addQRcodeArea runs on the handler's thread.
	 */
	void CreateQRcode(){
		pd = ProgressDialog.show(getContext(), "", getResources().getString(R.string.Generating_QR_code), true,false);
		
		Thread thread = new Thread(){
			public void run() {
				super.run();
				String qrDownUrl = iClientUpdate.GetQrDownUrl(5);
				Message msg = handler.obtainMessage();
				msg.obj = qrDownUrl;
				msg.what = INFORMATION_QRCODE_SUCC;
				handler.sendMessage(msg);
			}
		};
		thread.start();
	}
	
	/**
	 * Closes the spinner, then either reports a failure for a null or empty URL or shows the URL
	 * as a QR code in a non-cancelable centered dialog with an OK button.
	 */
	void addQRcodeArea(String qrText){	
		if(pd != null){
			pd.dismiss();
		}
		
		if(qrText == null || qrText.equals("")){
			HideProgressView(m_iBaseLayout);
			ShowMessageBox(getContext(), this.getResources().getString(R.string.Qrcode_failer_Alert));
		}else{
			if(m_iQRcodeLayout != null){
				m_iQRcodeLayout.removeAllViews();
			}
			
			// Sizes are scaled from a 1280x800 reference. On such a screen: margin 5, dialog
			// 1152x400, title 25, QR side 400 - 25 - 40 = 335, button 40x20.
			int iDefaultLeft = GlobalUnit.m_iScreenWidth * 5 / 1280;
			int iLayoutWidth = GlobalUnit.m_iScreenWidth * 9 / 10;
			int iLayoutHeight = GlobalUnit.m_iScreenHeight / 2;
			int iTitleHeight = GlobalUnit.m_iScreenHeight * 25 / 800;
			// The QR image is a square whose side comes from the dialog height, so it fits below
			// the title bar.
			int iViewWidth = iLayoutHeight - iTitleHeight - iDefaultLeft * 8;
			int iButtonWidth = GlobalUnit.m_iScreenWidth * 40 / 1280;
			int iButtonHeight = GlobalUnit.m_iScreenHeight * 20 / 800;
			
			int iTop = 0;
			
			m_iQRcodeLayout = new BaseAbsoluteLayout(getContext());
			m_iQRcodeLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iLayoutWidth, iLayoutHeight, 
					(GlobalUnit.m_iScreenWidth - iLayoutWidth) / 2, (GlobalUnit.m_iScreenHeight - iLayoutHeight) / 2));
			
			m_iQRcodeLayout.AddTextViewToLayOut(getContext(), m_iQRcodeLayout, "", 1, iLayoutHeight, 
					iLayoutWidth, 0, 1);
			
			TextView m_iTitleBar = m_iQRcodeLayout.AddTextViewToLayOut(getContext(), m_iQRcodeLayout, "", 
					iLayoutWidth - 2, iTitleHeight - 2, 1, 1, 1);
			m_iTitleBar.setBackgroundResource(R.drawable.background_shader);
			
			// The OK button sits at the right end of the title bar and is centered vertically in
			// it: (25 - 20) / 2 = 2 px down on the reference screen.
			TextView btnOK = m_iQRcodeLayout.AddTextViewToLayOut(getContext(), m_iQRcodeLayout, 
					getResources().getString(R.string.AlarmView_Positive_Title), iButtonWidth, iButtonHeight, 
					iLayoutWidth - iButtonWidth - iDefaultLeft / 3, iTop + (iTitleHeight - iButtonHeight) / 2, 1);
			btnOK.setGravity(Gravity.CENTER);
			btnOK.setBackgroundResource(R.drawable.buttonback);
			btnOK.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Dropping the reference lets the next call create a fresh dialog without
					// dismissing this one again.
					m_iQRcodeDialog.dismiss();
					m_iQRcodeDialog = null;
				}
			});		
			
			// The image starts below the title plus four margins: 25 + 20 = 45 on the reference
			// screen.
			iTop += iDefaultLeft * 4 + iTitleHeight;
			ImageView imageView = m_iQRcodeLayout.AddImageViewToLayOut(getContext(), m_iQRcodeLayout, 0, iViewWidth, iViewWidth, 
					(iLayoutWidth - iViewWidth) / 2, iTop, 1);
			imageView.setScaleType(ImageView.ScaleType.FIT_XY);
			Bitmap bitmap = createImage(qrText, iViewWidth, iViewWidth);
			imageView.setImageBitmap(bitmap);	
	
			// Any dialog still showing is closed before it is replaced, so at most one QR dialog
			// is on screen.
			if (m_iQRcodeDialog != null) {  //close active dialog
				m_iQRcodeDialog.dismiss();
				m_iQRcodeDialog = null;
			}
			m_iQRcodeDialog = new Dialog(getContext(), R.style.MyDialog);	
			m_iQRcodeDialog.setContentView(m_iQRcodeLayout);
			m_iQRcodeDialog.setCancelable(false);			
			m_iQRcodeDialog.show();	
		}		
	}
	/**
	 * Encodes the text as a QR code with ZXing's QRCodeWriter and paints it into an ARGB_8888
	 * bitmap: black where a module is set, white elsewhere. It returns null for null or empty
	 * text, and also when encoding throws WriterException.
	 */
	Bitmap createImage(String qrText, int iQrWidth, int iQrHeight){
		Bitmap bitmap = null;
		try {
			QRCodeWriter writer = new QRCodeWriter();
	        if (qrText == null || "".equals(qrText) || qrText.length() < 1) {
	            return null;
	        }
	        //创建二维矩阵
	        Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
	        // The character-set hint makes non-ASCII text encode as UTF-8 bytes.
	        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
            BitMatrix bitMatrix = writer.encode(qrText, BarcodeFormat.QR_CODE, iQrWidth, iQrHeight, hints);
            //生成图片
            int[] pixels = new int[iQrWidth * iQrHeight];
            // Pixels are stored row by row at y * width + x. For a width of 335, the point (2, 1)
            // is index 337.
            for(int y = 0; y < iQrHeight; y ++){
            	for(int x = 0; x < iQrWidth; x ++){
            		if(bitMatrix.get(x, y)){
            			pixels[y * iQrWidth + x] = 0xff000000;
            		}else{
            			pixels[y * iQrWidth + x] = 0xffffffff;
            		}
            	}
            }
            bitmap = Bitmap.createBitmap(iQrWidth, iQrHeight, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, iQrWidth, 0, 0, iQrWidth, iQrHeight);
		} catch (WriterException e) {
			e.printStackTrace();
		}
		return bitmap;
	}
	//获取最新升级信息
	void CreateUpdate(){
		// Runs only when CheckUpdate finds a newer version; otherwise a tap on the version row
		// does nothing. The update URL is fetched on a worker thread and posted as
		// INFORMATION_UPDATE_SUCC for addUpdateArea.
		if(CheckUpdate(GlobalUnit.m_strNewVersionName, GlobalUnit.m_strVersionName)){
			pd = ProgressDialog.show(getContext(), "", getResources().getString(R.string.Checking_latest_version), true,false);
			Thread thread = new Thread(){
				public void run() {
					super.run();
					String strUrl = iClientUpdate.GetUpdateUrl(5);
					Message msg = handler.obtainMessage();
					msg.obj = strUrl;
					msg.what = INFORMATION_UPDATE_SUCC;
					handler.sendMessage(msg);
				}
			};
			thread.start();
		}		
	}
	//检测版本号是否需要升级
	boolean CheckUpdate(String strNewVersion, String strOldVersion){
		// A missing version on either side counts as no update.
		if(strNewVersion == null || strOldVersion == null){
			return false;
		}
		// Compares the dot-separated parts as numbers, left to right, treating missing parts as 0.
		// "1.2.10" against "1.2.9" is newer (10 > 9). "1.2" against "1.2.0" is equal, which gives
		// false. A part that is not a number, such as "2b", throws NumberFormatException and also
		// gives false.
		String[] strNew = strNewVersion.split("\\.");
		String[] strOld = strOldVersion.split("\\.");
		try{
			for(int i = 0; i < Math.max(strNew.length, strOld.length); i++){
				int iNewPoint = i < strNew.length ? Integer.parseInt(strNew[i].trim()) : 0;
				int iOldPoint = i < strOld.length ? Integer.parseInt(strOld[i].trim()) : 0;
				if(iNewPoint != iOldPoint){
					return iNewPoint > iOldPoint;
				}
			}
		}catch(NumberFormatException e){
		}
		return false;
	}
	
	/**
	 * State of the download dialog. The handler reads these views to show file size and progress,
	 * so they outlive a single call.
	 */
	private Dialog m_iUpdateDialog = null;
	private BaseAbsoluteLayout m_iUpdateLayout = null; 
	private TextView m_iStateView = null;
	private ProgressBar m_iDownloadBar = null;
	private Button m_iDownloadBtn = null;
	private TextView m_iProgressView = null;
	private TextView m_iFilesizeView = null;
	//显示下载信息
	void addUpdateArea(String updateUrl){
		// Closes the spinner, then either reports a failure or shows a non-cancelable dialog with
		// a progress bar, percentage, file size, pause/start button and cancel link. It then
		// starts or resumes the shared Downloader.
		if(pd != null){
			pd.dismiss();
		}
		
		if(updateUrl == null || updateUrl.equals("")){
			ShowMessageBox(getContext(), this.getResources().getString(R.string.Version_update_fail));
		}else{
			if(m_iUpdateLayout != null){
				m_iUpdateLayout.removeAllViews();
			}
			
			// Scaled from 1280x800. On such a screen: margin 5, dialog 1152x200, button 40x50, bar
			// width 1152 - 40 - 15 = 1097.
			int iDefaultLeft = GlobalUnit.m_iScreenWidth * 5 / 1280;
			int iLayoutWidth = GlobalUnit.m_iScreenWidth * 9 / 10;
			int iLayoutHeight = GlobalUnit.m_iScreenHeight / 4;
			int iButtonWidth = GlobalUnit.m_iScreenWidth * 40 / 1280;
			int iButtonHeight = GlobalUnit.m_iScreenHeight * 50 / 800;
			int iViewWidth = iLayoutWidth - iButtonWidth - iDefaultLeft * 3;
			
			int iTop = iDefaultLeft;
			
			m_iUpdateLayout = new BaseAbsoluteLayout(getContext());
			m_iUpdateLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iLayoutWidth, iLayoutHeight, 
					(GlobalUnit.m_iScreenWidth - iLayoutWidth) / 2, (GlobalUnit.m_iScreenHeight - iLayoutHeight) / 2));
			
			m_iUpdateLayout.AddTextViewToLayOut(getContext(), m_iUpdateLayout, "", 1, iLayoutHeight, 
					iLayoutWidth, 0, 1);
			
			m_iStateView = m_iUpdateLayout.AddTextViewToLayOut(getContext(), m_iUpdateLayout, 
					getResources().getString(R.string.Downloading), iLayoutWidth, iButtonHeight, 
					iDefaultLeft, iTop, 1);
			
			iTop += iDefaultLeft + iButtonHeight;
			// The bar is half the button height and centered in the button row: (50 - 25) / 2 = 12
			// px below iTop on the reference screen.
			m_iDownloadBar = m_iUpdateLayout.AddProgressBarToLayout(getContext(), 
					m_iUpdateLayout, iViewWidth, iButtonHeight / 2, iDefaultLeft, 
					iTop + (iButtonHeight - iButtonHeight /2) / 2,1);
			m_iDownloadBar.setProgressDrawable(getResources().getDrawable(R.layout.progress_style));
			
			// The percentage (left) and the file size (right-aligned) share the row just below the
			// bar.
			m_iProgressView = m_iUpdateLayout.AddTextViewToLayOut(getContext(), m_iUpdateLayout, "", -2, iButtonHeight / 2, 
					iDefaultLeft, iButtonHeight / 2 + iTop + (iButtonHeight - iButtonHeight /2) / 2, 1);
			m_iProgressView.setGravity(Gravity.CENTER_VERTICAL);
			m_iProgressView.setTextSize(GlobalUnit.m_SmallTextSize);
			m_iProgressView.setTextColor(Color.RED);
			
			m_iFilesizeView = m_iUpdateLayout.AddTextViewToLayOut(getContext(), m_iUpdateLayout, "", iViewWidth, iButtonHeight / 2, 
					iDefaultLeft, iButtonHeight / 2 + iTop + (iButtonHeight - iButtonHeight /2) / 2, 1);
			m_iFilesizeView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
			m_iFilesizeView.setTextSize(GlobalUnit.m_SmallTextSize);
			m_iFilesizeView.setTextColor(Color.RED);
			
			// The pause/start button sits to the right of the bar, two margins past its end.
			m_iDownloadBtn = m_iUpdateLayout.AddButtonToLayout(getContext(), m_iUpdateLayout, 
					getResources().getString(R.string.pause), iButtonWidth, iButtonHeight, 
					iViewWidth + iDefaultLeft * 2, iTop, 1);
			m_iDownloadBtn.setGravity(Gravity.CENTER);
			m_iDownloadBtn.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Toggles the download and swaps the labels to match. m_iDownloader is
					// assigned further down in this method, before it returns and any click can be
					// handled.
					if(m_iDownloader.isdownloading()){
						m_iDownloader.pause();
						m_iDownloadBtn.setText(getResources().getString(R.string.Start));
						m_iStateView.setText(getResources().getString(R.string.Paused));
					}
					else{
						m_iDownloader.download();
						m_iDownloadBtn.setText(getResources().getString(R.string.pause));
						m_iStateView.setText(getResources().getString(R.string.Downloading));
					}
				}
			});		
			
			iTop += iDefaultLeft * 2 + iButtonHeight;
			// A 1 px gray line separates the download row from the cancel link.
			TextView m_iTitleBar = m_iUpdateLayout.AddTextViewToLayOut(getContext(), m_iUpdateLayout, "", 
					iLayoutWidth - iDefaultLeft * 2, 1, iDefaultLeft, iTop, 1);
			m_iTitleBar.setBackgroundColor(Color.GRAY);
		
			TextView iCancelView = m_iUpdateLayout.AddTextViewToLayOut(getContext(), m_iUpdateLayout, 
					getResources().getString(R.string.Cancel_upgrade), -2, iButtonHeight / 2, 
					iDefaultLeft, iTop, 1);
			iCancelView.setTextSize(GlobalUnit.m_SmallTextSize);
			iCancelView.setTextColor(Color.WHITE);
			iCancelView.setGravity(Gravity.CENTER_VERTICAL);
			iCancelView.setOnClickListener(new View.OnClickListener(){
				@Override
				public void onClick(View v) {
					// Pauses and deletes the download for this URL, then closes the dialog.
					// m_iDownloader is not cleared here, so a later call to addUpdateArea takes
					// the branch that reuses it.
					if(m_iDownloader != null){
						m_iDownloader.pause();	
						m_iDownloader.delete(updateUrl);
					}
					if(m_iUpdateDialog != null){
						m_iUpdateDialog.dismiss();
						m_iUpdateDialog = null;
					}

				}
			});	
	
			// Closes any dialog still showing before it is replaced.
			if (m_iUpdateDialog != null) {  //close active dialog
				m_iUpdateDialog.dismiss();
				m_iUpdateDialog = null;
			}
			m_iUpdateDialog = new Dialog(getContext(), R.style.MyDialog);	
			m_iUpdateDialog.setContentView(m_iUpdateLayout);
			m_iUpdateDialog.setCancelable(false);			
			m_iUpdateDialog.show();	
			
			// The first call takes the Downloader singleton, gives it the URL, the destination
			// file and the callbacks, and starts it. Later calls reuse it. They restore the file
			// size, start it if nothing has arrived yet, or show the paused state with its
			// percentage. For example, 3,000,000 of 12,000,000 shows 25%.
			if(m_iDownloader == null){
				m_iDownloader = Downloader.getDownloader();
				m_iDownloader.SetData(updateUrl, lOCAL_APK_FILE, getContext());
				m_iDownloader.SetDelegate(m_iCallback);
				m_iDownloader.download();
			}
			else{
				m_iDownloadBar.setMax(m_iDownloader.GetFileSize());
				m_iFilesizeView.setText(StorageCheck.convert(m_iDownloadBar.getMax()));
				if(m_iDownloader.GetDownloadFile() == 0){
					if(!m_iDownloader.isdownloading())
					m_iDownloader.download();
				}
				else{
					if(!m_iDownloader.isdownloading()){
						m_iDownloadBtn.setText(getResources().getString(R.string.Start));
						m_iStateView.setText(getResources().getString(R.string.Paused));
						m_iDownloadBar.setProgress(m_iDownloader.GetDownloadFile());
						// Skips the percentage while the file size is still unknown, which avoids
						// dividing by zero.
						if(m_iDownloadBar.getMax() > 0)
							m_iProgressView.setText(m_iDownloadBar.getProgress() * 100 /m_iDownloadBar.getMax() + "%");
					}
				}
			}
		}
	}	
	/**
	 * Null until the first update dialog, and set back to null once a download completes, so the
	 * next update starts fresh.
	 */
	private Downloader m_iDownloader = null;
	/**
	 * Forwards Downloader events to the handler as messages, with sizes in arg1, so the dialog
	 * views are only touched from the handler's thread.
	 */
	Downloader.DownloadCallback m_iCallback = new Downloader.DownloadCallback(){
		public void onFileSize(int iFileSize){
			Message msg = handler.obtainMessage();
			msg.what = INFORMATION_UPDATE_FILE_SIZE;
			msg.arg1 = iFileSize;
			handler.sendMessage(msg); 
		}
		
		public void onFileDownload(int iDownloadSize){
			Message msg = handler.obtainMessage();
			msg.what = INFORMATION_UPDATE_DOWNLOAD_SIZE;
			msg.arg1 = iDownloadSize;
			handler.sendMessage(msg);
		}		
		
		public void onFileDownloadErr(){
			handler.sendEmptyMessage(INFORMATION_UPDATE_DOWNLOAD_ERR);
		}
	};
	
	/**
	 * Created with no Looper argument, so it uses the Looper of the thread that constructs this
	 * view; DoHandleMessage runs there.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {	
			DoHandleMessage(msg);
		}
	};
	
	void DoHandleMessage(Message msg){
		switch (msg.what) {
			case INFORMATION_NETWORK:{		
				// The server type decides which network page is built from the reply that
				// ReplyDeviceData stored.
				if(m_iParent.m_pServerHandle.getServerType() == 6){
					addNetworkInfo();
				}else if(m_iParent.m_pServerHandle.getServerType() == 8){
					addDVR4NetworkInfo();
				}
				break;
			}
			case INFORMATION_USERS:{
				addUserView();
				break;
			}
			
			case INFORMATION_SOCKET_DISCONNECT:{
				ShowMessageBox(getContext(), getResources().getString(R.string.Information_Device_Offline));
				break;
			}			
			case INFORMATION_QRCODE_SUCC:{
				String qrText = (String)msg.obj;
				addQRcodeArea(qrText);
				break;
			}
			case INFORMATION_UPDATE_SUCC:{
				String updateUrl = (String)msg.obj;
				addUpdateArea(updateUrl);
				break;
			}
			case INFORMATION_UPDATE_FILE_SIZE:{
				if(m_iDownloadBar != null){
					// The bar's maximum is the file size reported by the downloader, and the text
					// shows that size through StorageCheck.convert.
					m_iDownloadBar.setMax(msg.arg1);
					m_iFilesizeView.setText(StorageCheck.convert(m_iDownloadBar.getMax()));
				}
				break;
			}			
			case INFORMATION_UPDATE_DOWNLOAD_SIZE:{
				int length = msg.arg1;
				// a size of 0 is not known yet: the download told none
				if(m_iDownloadBar != null && m_iDownloadBar.getMax() > 0){
					// Percentage as whole numbers. For example, 6,000,000 of 12,000,000 shows 50%.
					m_iDownloadBar.setProgress(length);
					m_iProgressView.setText(m_iDownloadBar.getProgress() * 100 /m_iDownloadBar.getMax() + "%");
					
					// A download counts as complete only when progress equals the maximum exactly.
					// The file is then installed only if isSignedLikeThisApp accepts it.
					if(m_iDownloadBar.getProgress() == m_iDownloadBar.getMax()){
						if(isSignedLikeThisApp(lOCAL_APK_FILE)){
							// Opens the system installer on the file with the APK MIME type.
							// FLAG_ACTIVITY_NEW_TASK lets the activity start from a Context that
							// may not be an Activity.
							Intent install = new Intent();
							install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							install.setAction("android.intent.action.VIEW");
							install.setDataAndType(Uri.fromFile(new File(lOCAL_APK_FILE)), "application/vnd.android.package-archive");
							getContext().startActivity(install);
						}else{
							// A file whose signatures do not match, or cannot be read, is deleted
							// and a failure message is shown.
							new File(lOCAL_APK_FILE).delete();
							ShowMessageBox(getContext(), getResources().getString(R.string.Version_update_fail));
						}
						// Tells the downloader it finished and drops the reference, so the next
						// update creates a fresh download.
						m_iDownloader.DownloadSucc();
						m_iDownloader = null;
						
						if(m_iUpdateDialog != null){
							m_iUpdateDialog.dismiss();
							m_iUpdateDialog = null;
						}
					}
				}
				break;
			}
			case INFORMATION_UPDATE_DOWNLOAD_ERR:{
				// After a download error the button offers Start again and the status shows a
				// network error.
				m_iDownloadBtn.setText(getResources().getString(R.string.Start));
				m_iStateView.setText(getResources().getString(R.string.Network_error));
				break;
			}
		}
	}
	
	/**
	 * Reads the signatures stored in the APK file and compares them as an ordered array with those
	 * of the installed app. It returns false when the archive cannot be parsed, has no signatures,
	 * or the app's own package is not found.
	 */
	private boolean isSignedLikeThisApp(String apkPath){
		try {
			PackageManager pm = getContext().getPackageManager();
			PackageInfo archive = pm.getPackageArchiveInfo(apkPath, PackageManager.GET_SIGNATURES);
			if(archive == null || archive.signatures == null || archive.signatures.length == 0){
				return false;
			}
			PackageInfo own = pm.getPackageInfo(getContext().getPackageName(), PackageManager.GET_SIGNATURES);
			return Arrays.equals(archive.signatures, own.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	
	/**
	 * Called by ScrollLayout on each screen change. It moves the dot highlight and shows the start
	 * button only on screen 2, the last tutorial page.
	 */
	@Override
	public void ScrollToScreen(int index) {
		SetRoundPos(index);
		if(index == 2){
			m_tvExperienceImmediate.setVisibility(VISIBLE);
		}else{
			m_tvExperienceImmediate.setVisibility(INVISIBLE);
		}
	}
	
	/**
	 * Only the backup confirmation is handled; other dialog ids are ignored.
	 */
	@Override
	public void ChooseAlertDialog_Positive_Clicked(int whichButton) {
		if(whichButton == INFORMATION_BACKUP){
			m_iParent.BackupDevice();
		}	
	}
	
	/**
	 * Name and value of one list row. Both start as empty strings.
	 */
	class InformationItem{
		public String m_strName = "";
		public String m_strContent = "";
	}
	/**
	 * Row views for the information lists. Each row is an absolute layout with a name on the left,
	 * a value on the right, an arrow icon, and an update badge. It uses the outer sizes
	 * iTextViewWidth, iTextViewHeight, iHDistance and iControlWidth, so SetupLayout must run
	 * before any list binds.
	 */
	class InfoAdapter extends BaseAdapter{
		private ArrayList<InformationItem> m_iInfomationItem = null;
		private boolean m_bAboutView = false;
		private Context m_Context = null;
		private int iImageWidth = 20;
		private int iImageHeight = 32;
		public InfoAdapter(Context context, ArrayList<InformationItem> items, boolean bAbout){
			m_Context = context;
			m_iInfomationItem = items;
			m_bAboutView = bAbout;
			
			// Icon size is scaled from 20x32 on a 1280x800 screen. For example, a 1920x1200 screen
			// gives 30x48.
			iImageWidth = iImageWidth * GlobalUnit.m_iScreenWidth / 1280;
			iImageHeight = iImageHeight * GlobalUnit.m_iScreenHeight / 800;
		}
		
		@Override
		public int getCount() {
			return m_iInfomationItem.size();
		}
		@Override
		public Object getItem(int position) {
			return m_iInfomationItem.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			
			System.out.println("position == " + position);
			// Builds a row only when no recycled view is offered. InfoTag keeps the child views so
			// reused rows are filled without searching the layout.
			if(itemView == null){
				itemView = new AbsoluteLayout(m_Context);
								
				InfoTag tag = new InfoTag();
				tag.m_pNameView = AddTextViewToLayOut(m_Context, (AbsoluteLayout)itemView, "", 
						iTextViewWidth, iTextViewHeight, 0, 0, 1);
				tag.m_pNameView.setGravity(Gravity.CENTER_VERTICAL);
				tag.m_pNameView.setTextColor(Color.BLACK);
				tag.m_pNameView.setTextSize(GlobalUnit.m_SubTitleSize);
				tag.m_pNameView.setPadding(iHDistance, 0, 0, 0);
				tag.m_pNameView.setSingleLine();
				// TruncateAt.valueOf("END") is TruncateAt.END, so long names end with an ellipsis
				// on a single line.
				tag.m_pNameView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
				
				tag.m_pContentView = AddTextViewToLayOut(m_Context, (AbsoluteLayout)itemView, "", 
						iControlWidth - iTextViewWidth, iTextViewHeight, iTextViewWidth, 0, 1);
				tag.m_pContentView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
				tag.m_pContentView.setTextColor(Color.rgb(0x48, 0x56, 0xb0));
				tag.m_pContentView.setTextSize(GlobalUnit.m_SubTitleSize);
				tag.m_pContentView.setPadding(0, 0, iHDistance, 0);
				tag.m_pContentView.setSingleLine();
				tag.m_pContentView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));		
				
				tag.m_pOpenView = new ImageView(m_Context);
				// The arrow sits two icon widths in from the right edge of the row. With a 600 px
				// list and 30 px icons, x = 540.
				tag.m_pOpenView.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth, iImageHeight,
						iControlWidth - iImageWidth * 2, 
						(iTextViewHeight - iImageHeight) / 2));
				tag.m_pOpenView.setBackgroundResource(R.drawable.about_open);
				((AbsoluteLayout)itemView).addView(tag.m_pOpenView);
				
				tag.m_pUpdateView = new ImageView(m_Context);
				// The badge is three icons wide and starts halfway across the value area.
				tag.m_pUpdateView.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth * 3, iImageHeight,
						iTextViewWidth + (iControlWidth - iTextViewWidth) /2,  
						(iTextViewHeight - iImageHeight) / 2));
				tag.m_pUpdateView.setBackgroundResource(R.drawable.update);
				((AbsoluteLayout)itemView).addView(tag.m_pUpdateView);				
				itemView.setTag(tag);
			}	
			InfoTag tag = (InfoTag)itemView.getTag();			
			InformationItem item = m_iInfomationItem.get(position);
			
			// Recycled rows may still carry an old state, so the badge is hidden on every bind. It
			// is shown again only on the last About row when CheckUpdate reports a newer version.
			tag.m_pUpdateView.setVisibility(INVISIBLE);
			// In the About list every row except the last shows an arrow and hides its value. The
			// last row, the version, shows its value. All other lists always show values and never
			// show arrows.
			if(m_bAboutView){
				if(position == m_iInfomationItem.size() - 1){
					tag.m_pOpenView.setVisibility(INVISIBLE);
					tag.m_pContentView.setVisibility(VISIBLE);
					if(CheckUpdate(GlobalUnit.m_strNewVersionName, GlobalUnit.m_strVersionName)){
						tag.m_pUpdateView.setVisibility(VISIBLE);
					}
				}
				else{
					tag.m_pOpenView.setVisibility(VISIBLE);
					tag.m_pContentView.setVisibility(INVISIBLE);
				}
			}
			else{
				tag.m_pOpenView.setVisibility(INVISIBLE);
				tag.m_pContentView.setVisibility(VISIBLE);
			}
			
			tag.m_pNameView.setText(item.m_strName);
			tag.m_pContentView.setText(item.m_strContent);	
			

			return itemView;
		}
		
		class InfoTag {
			public TextView m_pNameView = null;
			public TextView m_pContentView = null;
			public ImageView m_pOpenView = null;
			public ImageView m_pUpdateView = null;
		}
	}	
}
