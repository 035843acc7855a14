/*
 * Acts as the root screen of the client: it owns a title bar of seven tab buttons, swaps one
 * content view at a time into the area below it, and keeps the saved device list, favorite groups
 * and selected server connection that those views share. Device entries are loaded from storage at
 * construction. Logins run per address on background threads, and their results reach the UI
 * thread as message codes posted to a Handler, whose DoHandleMessage updates device state through
 * LoginSucceed. m_DeviceList and m_DeviceChannelList are parallel lists: index i of the second
 * holds the per-channel items of device i, so every add, set or reset touches both. Most Request
 * and Get methods forward to m_pServerHandle and do nothing, or return a default, when it is null.
 */
package com.beldevo.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.camera.CaptureActivity;
import com.beldevo.device.DeviceItem;
import com.beldevo.device.FavoriteItem;
import com.beldevo.message.GlobalMessageHandler;
import com.beldevo.message.GlobalMessageInterface;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.Login;
import com.beldevo.server.NewServerBase;
import com.beldevo.server.NewServerBaseInterface;
import com.beldevo.server.WAVEFORMATEX;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.storage.StoragePath;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Properties;

public class MainViewLayout extends BaseAbsoluteLayout implements NewServerBaseInterface, GlobalMessageInterface {
	
	/**
	 * Dialog identifiers passed to ShowChooseAlertDialog and compared in
	 * ChooseAlertDialog_Positive_Clicked to tell the log-off confirmation from the reconnect one.
	 */
	static final int BUTTON_LOGOFF_ID 		= 1000;
	static final int BUTTON_RECONNECT_ID	= 1001;
	
	ImageView iSlideButton = null;
	Button iLiveBtn			= null;
	Button iImageBtn		= null;
	Button iPlayBackBtn		= null;
	Button iSetBtn			= null;
	Button iInfoBtn			= null;
	Button iHelpBtn			= null;
	Button iServerBtn		= null;
	Button iLogoffBtn		= null;
	
	private AlertDialog m_iAlertDialog;
	
	/**
	 * Container below the title bar that hosts whichever content layout is current; the login and
	 * scan layouts are added to this view directly instead.
	 */
	BaseAbsoluteLayout m_iSubViewLayOut	= null;
	
	LoginViewLayout m_iLoginLayout = null;
	LiveViewLayout m_iLiveLayout = null;	
	ImageViewLayout m_iImageLayout = null;
	PlaybackViewLayout m_iPlaybackLayout = null;
	ConfigureViewLayout m_iConfigureLayout = null;
	InfoViewLayout m_iInfoLayout = null;
	HelpViewLayout m_iHelpLayout = null;
	
	/**
	 * Connection that the Request and Get pass-through methods act on; it is replaced by the live
	 * view's selection when another tab opens, and cleared on log-off.
	 */
	public NewServerBase m_pServerHandle = null;
	int m_iServerType = 0;
	
	/**
	 * Created in the constructor, so it is bound to the thread that builds the view; background
	 * callbacks post codes here so that DoHandleMessage runs on that thread.
	 */
	Handler m_iMessageHandle			= null;

	String m_strUserName = "";
	String m_strPassword = "";
	
	boolean m_iRememberDisMode			= true;
	int m_iDefaultDisMode 				= 1;
	boolean m_bReconnectEnable			= true;
	int m_iReconnectTime 				= 30;
	
	/**
	 * Channels to reopen when the live view is shown again. CleanSubView and HideToBackground fill
	 * it from the live view, and ReadRememberChannel fills it when it is null.
	 */
	ArrayList<DeviceItem> m_iSaveChannelList = null;
	
	public MainView m_iParent 				= null;
	
	boolean m_bInHideState = false;			//判断是否为后台，用来显示报警的
	boolean m_bPlayingAlarm = false;		//判断是否正在播放声音报警，防止重复播放
	boolean m_bShakeAlarm = false;			//判断是否开启振动报警
	
	
	boolean m_bRemember =false;
	
	boolean m_bNeedShowMenu = false;		//是否需要隐藏home menu
	/**
	 * Pixels kept free at the bottom for the system button bar when m_bNeedShowMenu is set on API
	 * levels 11 to 13.
	 */
	int m_SysBottomMenuHeight = 48;			//设置系统按钮的高度的默认值
	private BaseAbsoluteLayout m_TitleLayout = null;
	
	/**
	 * Saved devices in display order; index i matches index i of m_DeviceChannelList.
	 */
	public ArrayList<DeviceItem> m_DeviceList			= new ArrayList<DeviceItem>();
	/**
	 * One list of per-channel child items per device, filled after a successful login and emptied
	 * when the device disconnects.
	 */
	public ArrayList<ArrayList<DeviceItem>> m_DeviceChannelList	= new ArrayList<ArrayList<DeviceItem>>();
	/**
	 * Fixed set of ten favorite groups; ReadFavoriteDevice fills every slot, so later code indexes
	 * them without null checks.
	 */
	public FavoriteItem[] m_FavoriteItems								= new FavoriteItem[10];
	/**
	 * Online devices that support talk, kept unique by server address and shown in the live view's
	 * talk list.
	 */
	public ArrayList<DeviceItem> m_OnlineServerList  					= new ArrayList<DeviceItem>();;
	
	/**
	 * One Login per server address; AddLoginItem replaces any entry that has the same address.
	 */
	private ArrayList<Login> m_LoginList  			= new ArrayList<Login>();
	/**
	 * True while a login started from the login screen is pending. Failure prompts and the switch
	 * to the live view happen only for that login, and the handler for code 71 clears the flag.
	 */
	private boolean m_bLoginDevice 	= false;
	
	private boolean m_bBestPlayAlert 	= false;
	private boolean m_bMainStream 		= false;
	/**
	 * Written on the UI thread and polled by the timer thread in StartConnectTimer; it is volatile
	 * so the stop becomes visible across threads.
	 */
	private volatile boolean m_bTiming 	= true;
	
	private long  m_lBeginTime 	= 0;
	private long  m_lCurTime 	= 0;
	private Login m_mLogin 		= null;
	
	/**
	 * Message code posted by the login timer when 65 seconds pass without a result.
	 */
	private final int LOGIN_TIME_OUT   = 803;
	
	private boolean m_bRecortAlert = false;
		
	/**
	 * Scan layout, added full screen over everything when a code scan starts and removed by
	 * ScanSucceed or on return from the background.
	 */
	private CaptureActivity m_iCaptureLayout = null;
	/**
	 * Identifies which caller started the scan; it is passed back with the result so the login or
	 * live view can route it.
	 */
	private int m_iScanViewIndex = 0;
	
	Object obj = new Object();
		
	/**
	 * Sizes the title bar and the live operation bar from a base height of 55 scaled to the
	 * screen. It then creates the handler, subscribes to global messages, and loads the device
	 * list, favorite groups and stored settings, so all three are ready before SetupLayout runs.
	 */
	public MainViewLayout(MainView iView,Context context) {
		super(context);
		MAIN_UI.MAIN_UI_TITLE					= ViewPositionDefine.ComputeYScale(55);
		LIVE_UI.OP_HEIGHT = ViewPositionDefine.ComputeYScale(55);
		m_iParent = iView;
		
		m_iMessageHandle = new Handler() 
	    {
	        @Override
	        public void handleMessage(Message message) 
	        {
	        	DoHandleMessage(message);
	        }
	    };
	    
	    GlobalMessageHandler.RegisterInterface(this);
	    
	    ReadDevice();
	    ReadFavoriteDevice();
	    ReadMainViewLayOutConfigure();
	}
	
	public void CancelFirstEnterApp()
	{
		// Preferences are stored under the application name, and this flag is kept as the string
		// "false" rather than as a boolean.
		SharedPreferences MyPreferences = m_iParent.getSharedPreferences(this.getResources().getString(R.string.app_name),0);
		SharedPreferences.Editor editor =MyPreferences.edit();
		editor.putString("FirstEnterApp","false");
		editor.commit();
	}
	
	public void ResetFirstEnterApp()
	{
		// Writes the string "true" back under the same preference key that CancelFirstEnterApp
		// uses.
		SharedPreferences MyPreferences = m_iParent.getSharedPreferences(this.getResources().getString(R.string.app_name),0);
		SharedPreferences.Editor editor =MyPreferences.edit();
		editor.putString("FirstEnterApp","true");
		editor.commit();
	}
	
	/**
	 * Builds the title bar and the content area from this view's own layout params, so those must
	 * already be set. The title holds a row of seven tab buttons, each one tenth of the row width
	 * and preceded by an empty spacer, and each click handler calls the matching Response method.
	 * Example: on a 1280 pixel wide screen each spacer is 1280*10/1280 = 10 pixels wide.
	 */
	public void SetupLayout()
	{
		SharedPreferences MyPreferences = m_iParent.getSharedPreferences(this.getResources().getString(R.string.app_name),0);
		// A stored stream choice of 1 selects the main stream and any other value the sub stream;
		// LogOff writes the choice back.
		int codestream = MyPreferences.getInt("CodeStreamType",0);
		m_bMainStream = (codestream == 1)? true:false;
		int iViewWidth					= getLayoutParams().width;
		int iViewHeight					= getLayoutParams().height;
		
		m_bNeedShowMenu = false;
		// API levels 11 through 13 reserve room for the system bar at the bottom, so the content
		// area is made m_SysBottomMenuHeight shorter on them.
		if((Integer.valueOf(Build.VERSION.SDK).intValue() >= 11)&&
				Integer.valueOf(Build.VERSION.SDK).intValue() <= 13)
		{
			m_bNeedShowMenu = true;
		}	
		
		m_TitleLayout = AddOneABSLayout(getContext(), this, iViewWidth, MAIN_UI.MAIN_UI_TITLE, 0, 0);
		AddBGImageToView(getContext(), m_TitleLayout, R.drawable.titleback, m_TitleLayout.getLayoutParams().width, m_TitleLayout.getLayoutParams().height, 0, 0);
		// The slider layer is added before the button row, so the highlight image is drawn beneath
		// the buttons.
		BaseAbsoluteLayout iSliderLayout = AddOneABSLayout(getContext(), m_TitleLayout, m_TitleLayout.getLayoutParams().width, m_TitleLayout.getLayoutParams().height, 0, 0);
		LinearLayout iOPLayout 				= AddOneLLayout(getContext(), m_TitleLayout, m_TitleLayout.getLayoutParams().width, m_TitleLayout.getLayoutParams().height);
		// One-pixel separator on the last row of the title bar.
		AddImageViewToLayOut(getContext(), this, R.drawable.seperator, iViewWidth, 1, 0, MAIN_UI.MAIN_UI_TITLE-1, 1);
		
		int iOPViewWidth				= iOPLayout.getLayoutParams().width/10;
		int iButtonHeight				= MAIN_UI.MAIN_UI_TITLE;
		// Always zero here because the buttons are as tall as the title bar; it is still passed as
		// each button's vertical offset.
		int iVDistance					= (MAIN_UI.MAIN_UI_TITLE - iButtonHeight)/2;
		int iHDistance					= GlobalUnit.m_iScreenWidth*10/1280;
		int iYPosition					= iHDistance;
		 // An empty spacer like this one precedes every tab, so the gaps between buttons are even.
		 AddTextViewToLayOut(getContext(), iOPLayout, "", iYPosition, iButtonHeight, 0, 0, 0);
		iLiveBtn			= AddButtonToLayout(getContext(), iOPLayout, getContext().getString(R.string.MainView_Live), 
								iOPViewWidth, iButtonHeight, iYPosition, iVDistance, 0);
		iLiveBtn.setOnClickListener(new View.OnClickListener() {   
            @Override
            public void onClick(View v) { 
            	LiveResponse();
            }   
        }); 
		iLiveBtn.setGravity(Gravity.CENTER);
		iLiveBtn.setTextSize(GlobalUnit.m_SubTitleSize);
		AddTextViewToLayOut(getContext(), iOPLayout, "", iYPosition, iButtonHeight, 0, 0, 0);
		iImageBtn			= AddButtonToLayout(getContext(), iOPLayout, getContext().getString(R.string.MainView_Image), 
															iOPViewWidth, iButtonHeight, iYPosition, iVDistance, 0);
		iImageBtn.setOnClickListener(new View.OnClickListener() {   
            @Override
            public void onClick(View v) { 
            	ImageResponse();
            }   
        });
		iImageBtn.setGravity(Gravity.CENTER);
		iImageBtn.setTextSize(GlobalUnit.m_SubTitleSize);
		
		AddTextViewToLayOut(getContext(), iOPLayout, "", iYPosition, iButtonHeight, 0, 0, 0);
		iPlayBackBtn		= AddButtonToLayout(getContext(), iOPLayout, getContext().getString(R.string.MainView_Playback), 
															iOPViewWidth, iButtonHeight, iYPosition, iVDistance, 0);
		iPlayBackBtn.setOnClickListener(new View.OnClickListener() {   
            @Override
            public void onClick(View v) { 
            	PlaybackResponse();
            }   
        });
		iPlayBackBtn.setGravity(Gravity.CENTER);
		iPlayBackBtn.setTextSize(GlobalUnit.m_SubTitleSize);
		
		AddTextViewToLayOut(getContext(), iOPLayout, "", iYPosition, iButtonHeight, 0, 0, 0);
		iSetBtn				= AddButtonToLayout(getContext(), iOPLayout, getContext().getString(R.string.MainView_Settings), 
															iOPViewWidth, iButtonHeight, iYPosition, iVDistance, 0);
		iSetBtn.setOnClickListener(new View.OnClickListener() {   
            @Override
            public void onClick(View v) { 
            	ConfigureResponse();
            }   
        });
		iSetBtn.setGravity(Gravity.CENTER);
		iSetBtn.setTextSize(GlobalUnit.m_SubTitleSize);
		
		AddTextViewToLayOut(getContext(), iOPLayout, "", iYPosition, iButtonHeight, 0, 0, 0);
		iInfoBtn			= AddButtonToLayout(getContext(), iOPLayout, getContext().getString(R.string.MainView_Information), 
															iOPViewWidth, iButtonHeight, iYPosition, iVDistance, 0);
		iInfoBtn.setOnClickListener(new View.OnClickListener() {   
            @Override
            public void onClick(View v) { 
            	InformationResponse();
            }   
        });
		iInfoBtn.setGravity(Gravity.CENTER);
		iInfoBtn.setTextSize(GlobalUnit.m_SubTitleSize);
		
		AddTextViewToLayOut(getContext(), iOPLayout, "", iYPosition, iButtonHeight, 0, 0, 0);
		iHelpBtn			= AddButtonToLayout(getContext(), iOPLayout, getContext().getString(R.string.MainView_Help), 
															iOPViewWidth, iButtonHeight, iYPosition, iVDistance, 0);
		iHelpBtn.setOnClickListener(new View.OnClickListener() {   
            @Override
            public void onClick(View v) { 
            	HelpResponse();
            }   
        });
		iHelpBtn.setGravity(Gravity.CENTER);
		iHelpBtn.setTextSize(GlobalUnit.m_SubTitleSize);
		
		AddTextViewToLayOut(getContext(), iOPLayout, "", iYPosition, iButtonHeight, 0, 0, 0);
		iLogoffBtn			= AddButtonToLayout(getContext(), iOPLayout, getContext().getString(R.string.MainView_Leave), 
																iOPViewWidth, iButtonHeight, iYPosition, iVDistance, 0);
		iLogoffBtn.setOnClickListener(new View.OnClickListener() {   
            @Override
            public void onClick(View v) { 
            	LogffResponse();
            }   
        });
		iLogoffBtn.setGravity(Gravity.CENTER);
		iLogoffBtn.setTextSize(GlobalUnit.m_SubTitleSize);
		
		// The content area starts directly under the title and takes the remaining height, less
		// the reserved system bar on API 11 to 13.
		m_iSubViewLayOut = AddOneABSLayout(getContext(), this, iViewWidth, ((m_bNeedShowMenu == true)?(iViewHeight-m_SysBottomMenuHeight):iViewHeight)-MAIN_UI.MAIN_UI_TITLE, 0, MAIN_UI.MAIN_UI_TITLE);
		AddBGImageToView(getContext(), m_iSubViewLayOut, R.drawable.background, m_iSubViewLayOut.getLayoutParams().width, m_iSubViewLayOut.getLayoutParams().height, 0, 0);
		// The highlight starts sized to the live button, which is the first tab.
		iSlideButton		= AddImageViewToLayOut(getContext(), iSliderLayout, R.drawable.tab_select_bg, iLiveBtn.getLayoutParams().width,
				MAIN_UI.MAIN_UI_TITLE, iLiveBtn.getLeft(), 0, 1);
	}
	
	/**
	 * When the slide animation ends, the animation is cleared and the highlight is placed for good
	 * at the target coordinates the base layout recorded, so it does not snap back.
	 */
	@Override
	public void AnimationStop()
	{		
		iSlideButton.clearAnimation();
		iSlideButton.setLayoutParams(new AbsoluteLayout.LayoutParams(iSlideButton.getWidth(), iSlideButton.getHeight(), m_iAnimationAfterX, m_iAnimationAfterY));
	}
	
	public void Login(String strServerAddress, String name, String password,int iVideoType,String strLocalAddress,int iDeviceType)
	{
		m_bLoginDevice = true;
		m_strUserName = name;
		GlobalUnit.m_iVideoType		= iVideoType;
		String strAddress			= strServerAddress;
		if(strAddress.indexOf(".") != -1)
		{
			int iPort = 80;
			if(strServerAddress.indexOf(":") == -1)
			{
				strAddress += ":"+iPort;
			}
		}
		
		// 启动登录超时定时
		StartConnectTimer();
		
		// Passes true as the user-initiated flag, unlike the automatic logins in
		// Login(DeviceItem).
		m_mLogin = new Login(getContext(), this,strAddress,  name,  password, true,strLocalAddress,iDeviceType);
		AddLoginItem(m_mLogin);
	}
	
	/**
	 * Starts a thread that polls the clock until m_bTiming is cleared; DoHandleMessage clears it
	 * on any login result code (1 to 5, 70, 71). If 65 seconds pass first, the thread releases the
	 * pending Login, stops itself and posts LOGIN_TIME_OUT, so the timeout prompt is shown on the
	 * UI thread.
	 */
	public void StartConnectTimer()
	{
		// Set before the thread starts, so the loop runs even if the thread is scheduled late.
		m_bTiming		= true;
		Thread thread = new Thread("Connect Timer Thread in Login")
		{
			@Override
			public void run() 
			{
				// The start time is taken inside the thread, so the 65 seconds count from the
				// moment the thread begins running.
				m_lBeginTime	= System.currentTimeMillis();
				
				while(m_bTiming)
				{
					m_lCurTime	= System.currentTimeMillis();					

					if(m_lCurTime - m_lBeginTime >= 65*1000)
					{
						if(m_mLogin != null)
						{
							m_mLogin.ReleaseAllResource();
						}
						m_lBeginTime 	= 0;
						m_lCurTime		= 0;
						m_bTiming		= false;
						// Reported through the handler because the login layout and the message
						// dialog are touched only on the UI thread.
						m_iMessageHandle.sendEmptyMessage(LOGIN_TIME_OUT);
					}
				}
			}
		};
		thread.start();
		
	}
	
	/**
	 * Reconnects the existing Login for an address on a new thread, so the connect does not block
	 * the caller; nothing happens when no Login is registered for that address.
	 */
	public void LoginInBrokenSocket(String strAddress)
	{
		final Login login	= GetLoginItem(strAddress);
		if(login != null)
		{
			Thread thread = new Thread()
			{
				@Override
				public void run() 
				{
					super.run();
					login.StartConnect();
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Automatic background login for a saved device, used for reconnects, CMS mode and
	 * ConnectServer. The false flag marks it as not user-initiated, and AddLoginItem replaces and
	 * releases any older Login for the same address.
	 */
	public void Login(final DeviceItem item)
	{
		if(item != null)
		{
			Thread thread = new Thread()
			{
				@Override
				public  synchronized void run() 
				{
					super.run();				
					Login login = new Login(getContext(), MainViewLayout.this, 
							item.m_strServerAddress, item.m_strUsername, item.m_strPassword, false,item.m_strLocalAddress,item.m_iDeviceType);
					AddLoginItem(login);
				}
			};
			thread.start();
		}
	}
	
	/**
	 * Keeps one Login per server address: a matching entry is released and replaced in place,
	 * otherwise the new one is appended. It is synchronized because logins are added from
	 * background threads.
	 */
	synchronized void AddLoginItem(Login login)
	{
		if(m_LoginList == null)
		{
			m_LoginList = new ArrayList<Login>();
		}
		for(int i=0;i<m_LoginList.size();i++)
		{
			Login logintemp = m_LoginList.get(i);
			if(login.GetServerAddress().equals(logintemp.GetServerAddress()))
			{
				logintemp.ReleaseAllResource();
				m_LoginList.set(i, login);
				return;
			}
		}
		m_LoginList.add(login);
	}
	
	/**
	 * Stops the timer of the first Login with the device's address and drops that Login from the
	 * list.
	 */
	public synchronized void DeleteLoginItem(DeviceItem iItem)
	{
		if(m_LoginList != null)
		{
			for(int i=0;i<m_LoginList.size();i++)
			{
				Login login	= m_LoginList.get(i);
				if(login.GetServerAddress().equals(iItem.m_strServerAddress))
				{
					login.ReleaseTimer();
					m_LoginList.remove(i);
					return;
				}
			}
		}
	}
	
	/**
	 * Linear search by exact address match; returns null when no Login has that address.
	 */
	synchronized Login GetLoginItem(String strAddress)
	{
		if(m_LoginList != null)
		{
			for(int i=0;i<m_LoginList.size();i++)
			{
				Login login	= m_LoginList.get(i);
				if(login.GetServerAddress().equals(strAddress))
				{
					return login;
				}
			}
		}
		return null;
	}
	
	/**
	 * Releases every Login whose device is not the one logged in from the login screen, marks
	 * those devices as logged out and refreshes the live server list. A Login whose address is no
	 * longer in the device list is left running.
	 */
	synchronized void StopAllLogin()
	{
		if(m_LoginList != null)
		{			
			for(int i=0;i<m_LoginList.size();i++)
			{
				Login login	= m_LoginList.get(i);
				if(login != null)
				{
					DeviceItem iItem = getDeviceItem(login.GetServerAddress());
					if(iItem != null && (iItem.m_bLoginDevice != true))
					{
						iItem.m_bLoginState = false;
						login.ReleaseAllResource();
					}
				}
			}
			
			if(m_iLiveLayout != null)
			{
				m_iLiveLayout.UpdateServerList();
			}
		}
	}
	
	/**
	 * Applies a login result for one server to the shared device state. For a known address it
	 * copies credentials, handle and channel count into the device item and rebuilds its channel
	 * children. An unknown address that logged in is appended as a new device with a unique name,
	 * and the list is saved. Afterwards the live and configure views are informed; on failure the
	 * connection is closed and a fresh automatic login starts, so a dropped device keeps retrying.
	 */
	void LoginSucceed(NewServerBase iServerBase,boolean bLoginSucceed)
	{
		if(iServerBase != null)
		{
			boolean bExist 				= false;
			DeviceItem iItem			= null;
			String strServerAddress 	= iServerBase.getServerAddress();
			
			DeviceItem item;
			// The address match decides which device the result belongs to; the channel list is
			// replaced at the same index, which keeps both lists aligned.
			for(int i=0;i<m_DeviceList.size();i++)
			{
				item	= m_DeviceList.get(i);
				if(item.m_strServerAddress.equals(strServerAddress) == true)
				{
					bExist							= true;
					item.m_strUsername				= iServerBase.m_strUserName;
					item.m_strPassword 				= iServerBase.m_strPassword;
					item.m_ServerHandle				= iServerBase;
					item.m_bLoginState				= bLoginSucceed;
					item.m_iTotalCount				= iServerBase.getVideoChannelCount();
					item.m_strLocalAddress			= iServerBase.getLocalAddress();
					// The user-initiated mark is only set here, never cleared, so the login device
					// keeps it until DisConnectServer resets it.
					if(m_bLoginDevice == true)
					{
						item.m_bLoginDevice			= true;
					}
					if(bLoginSucceed == false)
					{
						item.m_iPlayCount 			= 0;
					}

					m_DeviceList.set(i, item);
					// Only the login device, or every device in CMS mode, takes part in the online
					// talk list.
					if(item.m_bLoginDevice == true||GlobalUnit.m_bCMSStatus == true)
					{
						AddOnlineDevice(bLoginSucceed, item);
					}
					
					iItem = item;
					ArrayList<DeviceItem> list	= new ArrayList<DeviceItem>();
					// Child items are built only on success, so a failed device ends up with an
					// empty channel list.
					if(bLoginSucceed)
					{
						for(int j=0;j<iServerBase.getVideoChannelCount();j++)
						{
							DeviceItem iChildItem	= new DeviceItem();
							iChildItem.m_strServerAddress = item.m_strServerAddress;
							iChildItem.m_ServerHandle	= item.m_ServerHandle;
							iChildItem.m_strServerName	= item.m_strServerName;
							iChildItem.m_iChannel		= j;
							// A stored flag of 1 marks a favorite channel; any other value means
							// not favorite.
							if(item.m_FavoriteChannels[j] == 1)
							{
								iChildItem.m_bFavoriteState = true;
							}
							else
							{
								iChildItem.m_bFavoriteState = false;
							}
							list.add(iChildItem);
						}
					}
					m_DeviceChannelList.set(i, list);
					break;
				}
			}
			
			// A new entry is created only for a successful login; a failed login for an unknown
			// address changes nothing here.
			if(bExist == false && bLoginSucceed == true)
			{
				item	= new DeviceItem();
				item.m_ServerHandle	= iServerBase;
				item.m_bLoginState = true;
				if(m_bLoginDevice)
				{
					item.m_bLoginDevice = true;
				}
				
				for(int i=0;i<m_DeviceList.size();i++)
				{
					DeviceItem itemtemp = m_DeviceList.get(i);
					if(itemtemp.m_strServerName.equals(strServerAddress))
					{
						break;
					}
				}
				// Unknown servers are named after their address, with a counter appended if that
				// name is already taken.
				item.m_strServerName		= GetDistinctServerName(strServerAddress);
				item.m_strUsername			= iServerBase.getUsername();
				item.m_strPassword			= iServerBase.getPassword();
				item.m_strServerAddress		= strServerAddress;
				item.m_iTotalCount			= iServerBase.getVideoChannelCount();
				item.m_strLocalAddress		= iServerBase.getLocalAddress();
				// Server type 6 maps to device type 3 and type 8 to device type 4; every other
				// type becomes 0.
				item.m_iDeviceType = (iServerBase.getServerType() == 6)? 3 : ((iServerBase.getServerType() == 8)? 4 : 0);
				
				ArrayList<DeviceItem> list	= new ArrayList<DeviceItem>();
				for(int j=0;j<iServerBase.getVideoChannelCount();j++)
				{
					DeviceItem iChildItem	= new DeviceItem();
					iChildItem.m_strServerAddress = item.m_strServerAddress;
					iChildItem.m_ServerHandle	= item.m_ServerHandle;
					iChildItem.m_strServerName	= item.m_strServerName;
					iChildItem.m_iChannel		= j;
					if(item.m_FavoriteChannels[j] == 1)
					{
						iChildItem.m_bFavoriteState = true;
					}
					else
					{
						iChildItem.m_bFavoriteState = false;
					}
					list.add(iChildItem);
				}
				// The channel list and the device are appended together, so the indices of both
				// lists stay paired.
				m_DeviceChannelList.add(list);
				m_DeviceList.add(item);
				if(item.m_bLoginDevice == true||GlobalUnit.m_bCMSStatus == true)
				{
					AddOnlineDevice(bLoginSucceed, item);
				}
				WriteDevice();
				if(m_iLiveLayout != null)
				{
					m_iLiveLayout.UpdateServerList();
				}
			}
			// iItem is only set for addresses already in the list, so a newly added device is not
			// passed to the live view here.
			if(m_iLiveLayout != null && iItem != null)
			{
				if(bLoginSucceed == true)
				{
					m_iLiveLayout.RequestSaveChannel(iItem);
				}
				else if(iItem.m_ServerHandle != null)
				{
					m_iLiveLayout.DisConnectDevice(iItem);
				}
			}
			if(m_iConfigureLayout != null)
			{
				// The configure view is disconnected only when the failed server is the one
				// currently selected.
				if(bLoginSucceed == false && m_pServerHandle != null && m_pServerHandle.getServerAddress().equals(strServerAddress) == true)
				{
					m_iConfigureLayout.DisConnectDevice();
				}
			}
			// On failure the old connection is closed and an automatic login starts at once, which
			// gives each broken connection a retry.
			if(bLoginSucceed == false)
			{
				if(iItem != null)
				{
					if(iItem.m_ServerHandle != null)
					{
						iItem.m_ServerHandle.DisConnectServer();
					}
					Login(iItem);
				}
			}
			else if(m_pServerHandle != null && m_pServerHandle.getServerAddress().equals(strServerAddress) == true)
			{
				// The new connection object replaces the stale one for the selected server, so
				// pass-through requests reach the live connection.
				m_pServerHandle	= iServerBase;
			}
			
			// For server type 6, PTZ cruise data is requested right after login.
			if((bLoginSucceed == true)&&(iServerBase.getServerType() == 6)){
				iServerBase.RequestPTZCruise();
			}
		}
	}
	
	/**
	 * On login, adds a talk-capable device to the online list; on logout, removes every entry with
	 * its address. It then asks the live view to redraw its talk list. A device without talk
	 * support is never added.
	 */
	void AddOnlineDevice(boolean bLogin,DeviceItem item)
	{
		if(m_OnlineServerList == null)
		{
			m_OnlineServerList = new ArrayList<DeviceItem>();
		}
		if(bLogin)
		{
			if(item.m_ServerHandle != null && item.m_ServerHandle.getSupportTalk() == true)//判断是否支持对讲
			{
				boolean bExist = false;
				for(int i=0;i<m_OnlineServerList.size();i++)
				{
					DeviceItem iTalkItem = m_OnlineServerList.get(i);
					if(iTalkItem != null)
					{
						if(iTalkItem.m_strServerAddress.equals(item.m_strServerAddress))
						{
							bExist = true;
						}
					}
				}
				if(!bExist)
				{
					// New entries start unchecked in the talk list.
					item.m_bCheckState	= false;
					m_OnlineServerList.add(item);
				}
			}
		}
		else
		{
			for(int i=0;i<m_OnlineServerList.size();i++)
			{
				DeviceItem iOnlineItem = m_OnlineServerList.get(i);
				if(iOnlineItem.m_strServerAddress.equals(item.m_strServerAddress))
				{
					m_OnlineServerList.remove(i);
				}
			}
		}
		if(m_iLiveLayout != null)
		{
			m_iLiveLayout.UpdateOnlineTalk();
		}
	}
	
	/**
	 * Removes only the first entry with the device's address, unlike the logout branch of
	 * AddOnlineDevice.
	 */
	void DeleteOnlineDevice(DeviceItem item)
	{
		if(m_OnlineServerList != null && item != null)
		{
			for(int i=0;i<m_OnlineServerList.size();i++)
			{
				DeviceItem iOnlineItem = m_OnlineServerList.get(i);
				if(iOnlineItem.m_strServerAddress.equals(item.m_strServerAddress))
				{
					m_OnlineServerList.remove(i);
					break;
				}
			}
			if(m_iLiveLayout != null)
			{
				m_iLiveLayout.UpdateOnlineTalk();
			}
		}
	}
	
	/**
	 * Rebuilds both device lists from storage. Files in the older per-server directory are parsed
	 * from names of the form name--address--user--password.jpg, and that directory is then
	 * cleared. Next comes the device file: each line holds name@address@user@password@, one field
	 * per favorite slot, then optionally the local address and device type. Parsing stops at the
	 * first line that lacks a required field, and the list is written back at the end.
	 */
	void ReadDevice()
	{
		m_DeviceList				= new ArrayList<DeviceItem>();			
		m_DeviceChannelList			= new ArrayList<ArrayList<DeviceItem>>();
		
		StoragePath.m_FileList.clear();
		StoragePath.searchImage(StoragePath.CreateOldServerFilePath());
		if(StoragePath.m_FileList != null && StoragePath.m_FileList.size() > 0)
		{
			int iCount = StoragePath.m_FileList.size();
			for(int i=0;i<iCount;i++)
			{
				String strServer = StoragePath.m_FileList.get(i);
				int iIndex = strServer.lastIndexOf("/");
				if(iIndex != -1)
				{
					// Keeps only the file name that follows the last slash.
					strServer = strServer.substring(iIndex+"/".length(), strServer.length());
					iIndex = strServer.indexOf("--");
					if(iIndex != -1)
					{
						DeviceItem item = new DeviceItem();
						item.m_strServerName = strServer.substring(0,iIndex);
						strServer = strServer.substring(iIndex+"--".length(), strServer.length());
						iIndex = strServer.indexOf("--");
						if(iIndex != -1)
						{
							item.m_strServerAddress = strServer.substring(0,iIndex);
							strServer = strServer.substring(iIndex+"--".length(), strServer.length());
							if(item.m_strServerAddress != null &&  item.m_strServerAddress.lastIndexOf("!") != -1)
							{
								// Addresses in file names store the port separator as "!", so it
								// is turned back into ":".
								item.m_strServerAddress = item.m_strServerAddress.replace("!", ":");  
							}
							iIndex = strServer.indexOf("--");
							if(iIndex != -1)
							{
								item.m_strUsername = strServer.substring(0,iIndex);
								strServer = strServer.substring(iIndex+"--".length(), strServer.length());
								iIndex = strServer.indexOf(".jpg");
								if(iIndex != -1)
								{
									item.m_strPassword = strServer.substring(0,iIndex);
									// A device is added only when all four fields were found; its
									// channel list starts empty until login.
									m_DeviceList.add(item);
									ArrayList<DeviceItem> l	= new ArrayList<DeviceItem>();
									m_DeviceChannelList.add(l);
								}
							}
						}
					}
				}
			}
			StoragePath.ClearAllFile(StoragePath.CreateOldServerFilePath());
		}
		
		String strContent = StoragePath.ReadDevice();
		if(strContent == null)
		{
			strContent = "";
		}
		int iIndex = 0;
		while(true)
		{
			// Each record ends with CRLF; any text after the last CRLF is ignored.
			iIndex = strContent.indexOf("\r\n");
			if(iIndex == -1)
			{
				break;
			}
			
			DeviceItem item = new DeviceItem();
			String strDeviceItem = strContent.substring(0, iIndex);
			strContent = strContent.substring(iIndex+"\r\n".length(), strContent.length());
			
			iIndex = strDeviceItem.indexOf("@");
			if(iIndex == -1)
			{
				// A malformed line ends the whole parse, not just that line, so later devices in
				// the file are not loaded.
				break;
			}
			item.m_strServerName = strDeviceItem.substring(0,iIndex);
			strDeviceItem = strDeviceItem.substring(iIndex+"@".length(), strDeviceItem.length());
			iIndex = strDeviceItem.indexOf("@");
			if(iIndex == -1)
			{
				break;
			}
			item.m_strServerAddress = strDeviceItem.substring(0,iIndex);
			strDeviceItem = strDeviceItem.substring(iIndex+"@".length(), strDeviceItem.length());
			
			iIndex = strDeviceItem.indexOf("@");
			if(iIndex == -1)
			{
				break;
			}
			// Username and password are stored escaped and are unescaped on read.
			item.m_strUsername = StoragePath.UnescapeField(strDeviceItem.substring(0,iIndex));
			strDeviceItem = strDeviceItem.substring(iIndex+"@".length(), strDeviceItem.length());
			
			iIndex = strDeviceItem.indexOf("@");
			if(iIndex == -1)
			{
				break;
			}
			item.m_strPassword = StoragePath.UnescapeField(strDeviceItem.substring(0,iIndex));
			strDeviceItem = strDeviceItem.substring(iIndex+"@".length(), strDeviceItem.length());
								
			// Reads up to one value per favorite slot; a record with fewer fields leaves the
			// remaining slots at their defaults.
			for(int i=0;i<item.m_FavoriteChannels.length;i++)
			{
				iIndex = strDeviceItem.indexOf("@");
				if(iIndex == -1)
				{
					break;
				}
				// A non-numeric favorite field makes Integer.parseInt throw, and nothing in this
				// method catches it.
				item.m_FavoriteChannels[i] = (byte) Integer.parseInt(strDeviceItem.substring(0,iIndex));
				strDeviceItem = strDeviceItem.substring(iIndex+"@".length(), strDeviceItem.length());
			}
			
			// Local address and device type are optional trailing fields; an unparsable type falls
			// back to 0.
			iIndex = strDeviceItem.indexOf("@");
			if(iIndex != -1)
			{
				item.m_strLocalAddress = strDeviceItem.substring(0,iIndex);
				strDeviceItem = strDeviceItem.substring(iIndex + "@".length());
				
				iIndex = strDeviceItem.indexOf("@");
				if(iIndex != -1)
				{
					try {
						item.m_iDeviceType = Integer.parseInt(strDeviceItem.substring(0,iIndex));
					} catch (NumberFormatException e) {
						item.m_iDeviceType = 0;
					}
				}
			}
			
			ArrayList<DeviceItem> l	= new ArrayList<DeviceItem>();						
			m_DeviceList.add(item);
			m_DeviceChannelList.add(l);
		}
		// Saving at once keeps the entries taken from the old file names, whose files were just
		// deleted.
		WriteDevice();
	}
	
	public void WriteDevice()
	{
		StoragePath.WriteDevice(m_DeviceList);
	}
	
	/**
	 * Loads the favorite groups. Each group ends with "@@@\r\n" and starts with name@selected@,
	 * followed by device lines in the device-file layout; favcount totals the channels flagged 1
	 * across the group's devices. Slots left unused, up to ten, get default names and the array is
	 * saved, so all ten entries exist afterwards.
	 */
	void ReadFavoriteDevice()
	{	
		String strFavorite	= StoragePath.ReadFavorite();
		if(strFavorite == null)
		{
			strFavorite = "";
		}
		
		int iIndex = 0;
		int iPosition = 0;
		while(true)
		{
			FavoriteItem iFavoriteItem	= new FavoriteItem();
			iIndex = strFavorite.indexOf("@@@\r\n");
			if(iIndex == -1)
			{
				break;
			}
			String strFavoriteItem = strFavorite.substring(0, iIndex);
			strFavorite = strFavorite.substring(iIndex+"@@@\r\n".length());
			iIndex = strFavoriteItem.indexOf("@");
			if(iIndex == -1)
			{
				break;
			}
			iFavoriteItem.m_strFavoriteName	= strFavoriteItem.substring(0, iIndex);
			System.out.println("1 in mainview m_strFavoriteName =  " + iFavoriteItem.m_strFavoriteName);
			strFavoriteItem						= strFavoriteItem.substring(iIndex+"@".length());
			iIndex 								= strFavoriteItem.indexOf("@");
			if(iIndex == -1)
			{
				break;
			}
			// A selected flag of 1 means selected; any other number means not selected.
			iFavoriteItem.m_bGroupSelect		= Integer.parseInt(strFavoriteItem.substring(0, iIndex)) == 1;
			strFavoriteItem 						= strFavoriteItem.substring(iIndex+"@".length());
			
			ArrayList<DeviceItem> items 	= new ArrayList<DeviceItem>();
			int favcount					= 0;
			while(true)
			{
				// Inside a group, device lines are separated by CRLF, and the group's parse stops
				// at the first incomplete line.
				iIndex = strFavoriteItem.indexOf("\r\n");
				if(iIndex == -1)
				{
					break;
				}
				String strDeviceItem = strFavoriteItem.substring(0, iIndex);
				strFavoriteItem = strFavoriteItem.substring(iIndex+"\r\n".length());
				
				DeviceItem item = new DeviceItem();
			
				iIndex = strDeviceItem.indexOf("@");
				if(iIndex == -1)
				{
					break;
				}
				item.m_strServerName	= strDeviceItem.substring(0, iIndex);
				strDeviceItem			= strDeviceItem.substring(iIndex+"@".length());
				
				iIndex = strDeviceItem.indexOf("@");
				if(iIndex == -1)
				{
					break;
				}
				item.m_strServerAddress	= strDeviceItem.substring(0, iIndex);
				strDeviceItem			= strDeviceItem.substring(iIndex+"@".length());
				
				iIndex = strDeviceItem.indexOf("@");
				if(iIndex == -1)
				{
					break;
				}
				item.m_strUsername 		= StoragePath.UnescapeField(strDeviceItem.substring(0, iIndex));
				strDeviceItem			= strDeviceItem.substring(iIndex+"@".length());
				
				iIndex = strDeviceItem.indexOf("@");
				if(iIndex == -1)
				{
					break;
				}
				item.m_strPassword 		= StoragePath.UnescapeField(strDeviceItem.substring(0, iIndex));
				strDeviceItem			= strDeviceItem.substring(iIndex+"@".length());
				
				for(int i=0;i<item.m_FavoriteChannels.length;i++)
				{
					iIndex = strDeviceItem.indexOf("@");
					if(iIndex == -1)
					{
						break;
					}
					// Unlike ReadDevice, a non-numeric favorite field is tolerated here and read
					// as 0.
					try {
						item.m_FavoriteChannels[i] = (byte) Integer.parseInt(strDeviceItem.substring(0, iIndex));
					} catch (NumberFormatException e) {
						item.m_FavoriteChannels[i] = 0;
					}
					strDeviceItem = strDeviceItem.substring(iIndex+"@".length());
					if(item.m_FavoriteChannels[i] == 1)
					{
						favcount++;
					}
				}
				items.add(item);
			}
			iFavoriteItem.m_iFavoriteItems	= items;
			iFavoriteItem.m_iFavoriteCounts = favcount;
			// A group saved as selected is loaded unselected when none of its devices flags a
			// channel.
			if(favcount <= 0)
			{
				iFavoriteItem.m_bGroupSelect = false;
			}
			m_FavoriteItems[iPosition]		= iFavoriteItem;
			iPosition++;
		}
		// Defaults are written only when fewer than ten groups were read.
		if(iPosition < 10)
		{
			GlobalUnit.InitFavoriteNames(getContext());
			for(;iPosition<10;iPosition++)
			{
				FavoriteItem item = new FavoriteItem();
				item.m_strFavoriteName = GlobalUnit.m_strFavoriteNames[iPosition];
				m_FavoriteItems[iPosition] = item;
			}
			WriteFavorite();
		}
	}
	
	public void WriteFavorite()
	{
		StoragePath.WriteFavoriteDevice(m_FavoriteItems);
	}
	
	/**
	 * Logs in every saved device. Each Login(DeviceItem) call starts its own thread, so this outer
	 * thread only walks the list.
	 */
	void ConnectServer()
	{
		Thread thread = new Thread()
		{
			@Override
			public void run() 
			{
				DeviceItem item;
				for(int i=0;i<m_DeviceList.size();i++)
				{
					item	= m_DeviceList.get(i);
					Login(item);
				}
			}
		};
		thread.start();
	}
	
	/**
	 * Returns true when any saved device has the same address; connection state is not checked.
	 */
	boolean isDeviceLogined(DeviceItem iFavoriteItem)
	{
		DeviceItem item;
		for(int i=0;i<m_DeviceList.size();i++)
		{
			item	= m_DeviceList.get(i);
			if(item.m_strServerAddress.equals(iFavoriteItem.m_strServerAddress) == true)
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * With item null, any saved device named strName counts. With item given, devices that carry
	 * item's current name are skipped, so keeping an entry's own name is not a conflict.
	 */
	public boolean isExistServerName(String strName,DeviceItem item)
	{
		DeviceItem iDeviceItem = null;
		for(int i=0;i<m_DeviceList.size();i++)
		{
			iDeviceItem = m_DeviceList.get(i);
			if(item == null)
			{
				if(iDeviceItem.m_strServerName.equals(strName))
				{
					return true;
				}
			}
			else
			{
				if(iDeviceItem.m_strServerName.equals(item.m_strServerName) == false &&
						iDeviceItem.m_strServerName.equals(strName))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * iModifyIndex excludes the entry being edited; an index outside the list checks every entry.
	 */
	public boolean isExistDevice(String strAddress,int iModifyIndex)
	{
		for(int i=0;i<m_DeviceList.size();i++)
		{
			if(i != iModifyIndex)
			{
				DeviceItem item = m_DeviceList.get(i);
				if(item.m_strServerAddress.equals(strAddress))
				{
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Opens the live tab unless the login screen is up or live is already visible. Outside CMS
	 * mode with no selection, the login device's connection is selected. With no remembered
	 * channels held, it loads up to nine channels of the selected server, or one for an NVR. The
	 * display mode then comes from how many channels were found, before the live view requests
	 * them.
	 */
	void LiveResponse()
	{
		if((m_iLoginLayout == null)&&(m_iLiveLayout == null || m_iLiveLayout.getVisibility() != VISIBLE))
		{
			if(GlobalUnit.m_bCMSStatus == false && m_pServerHandle == null)
			{				
				DeviceItem item = GetLoginDevice();
				if(item != null)
				{
					m_pServerHandle = item.m_ServerHandle;
				}
			}
			
			// Moves the highlight under the live button, using the button's current laid-out
			// position.
			iSlideButton.setLayoutParams(new AbsoluteLayout.LayoutParams(iLiveBtn.getWidth(), iLiveBtn.getHeight(), iLiveBtn.getLeft(), iLiveBtn.getTop()));
			ShowLiveView();
			
			if(m_iSaveChannelList == null)
			{
				// Example: a 16 channel device opens 9 channels, a 4 channel device opens 4, and
				// an NVR opens 1.
				int nCount = 9;
				if(IsNVRDevice() == true)//判断是否为NVR
				{
					nCount	= 1;
				}
				else
				{
					if(m_pServerHandle.getVideoChannelCount() <= 9)
					{
						nCount = m_pServerHandle.getVideoChannelCount();
					}
				}
				ReadRememberChannel(nCount);
			}
			
			// The display mode depends on how many remembered channels were found, not on how many
			// were requested.
			GlobalUnit.m_iDisplayMode = m_iLiveLayout.JudgeDisplayMode(m_iSaveChannelList.size());
			m_iLiveLayout.SetupDisplayMode(GlobalUnit.m_iDisplayMode);
			m_iLiveLayout.RequestSaveChannel();
			m_iLiveLayout.UpdateQualityUI(m_pServerHandle);
			
			// PTZ cruise data is fetched again when the connection has flagged it as needed.
			if(GetNeedRequestPtz() == true)
			{
				m_pServerHandle.RequestPTZCruise();
			}
		}
	}
	
	/**
	 * Image tab: adopts the server selected in the live view and, in CMS mode, refuses with a
	 * prompt when none is selected; otherwise it shows the image browser keyed by that server's
	 * MAC address.
	 */
	void ImageResponse()
	{
		if((m_iLoginLayout == null)&&(m_iImageLayout == null || m_iImageLayout.getVisibility() != VISIBLE))
		{					
			if(m_iLiveLayout != null && m_iLiveLayout.GetSelectServerHandle() != null)
			{
				m_pServerHandle = m_iLiveLayout.GetSelectServerHandle();
			}
			if(GlobalUnit.m_bCMSStatus == true && m_pServerHandle == null)
			{
				ShowMessageBox(getContext(), getContext().getString(R.string.MainView_Select_Null_Server));
			}
			else
			{
				iSlideButton.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageBtn.getWidth(), iImageBtn.getHeight(), iImageBtn.getLeft(), iImageBtn.getTop()));
				ShowImageView();
			}
		}
	}
	
	/**
	 * Playback follows the same selection rule as the image tab and builds its view from the
	 * selected server's channel count and MAC address.
	 */
	void PlaybackResponse()
	{
		if((m_iLoginLayout == null)&&(m_iPlaybackLayout == null || m_iPlaybackLayout.getVisibility() != VISIBLE))
		{			
			if(m_iLiveLayout != null && m_iLiveLayout.GetSelectServerHandle() != null)
			{
				m_pServerHandle = m_iLiveLayout.GetSelectServerHandle();
			}
			if(GlobalUnit.m_bCMSStatus == true && m_pServerHandle == null)
			{
				ShowMessageBox(getContext(), getContext().getString(R.string.MainView_Select_Null_Server));
			}
			else
			{
				iSlideButton.setLayoutParams(new AbsoluteLayout.LayoutParams(iPlayBackBtn.getWidth(), iPlayBackBtn.getHeight(), iPlayBackBtn.getLeft(), iPlayBackBtn.getTop()));
				ShowPlaybackView();
			}
		}
	}
	
	/**
	 * Settings tab with the same selection rule; the configure view works on the selected
	 * connection through the Request methods.
	 */
	void ConfigureResponse()
	{
		if((m_iLoginLayout == null)&&(m_iConfigureLayout == null || m_iConfigureLayout.getVisibility() != VISIBLE))
		{			
			if(m_iLiveLayout != null && m_iLiveLayout.GetSelectServerHandle() != null)
			{
				m_pServerHandle = m_iLiveLayout.GetSelectServerHandle();
			}
			if(GlobalUnit.m_bCMSStatus == true && m_pServerHandle == null)
			{
				ShowMessageBox(getContext(), getContext().getString(R.string.MainView_Select_Null_Server));
			}
			else
			{
				iSlideButton.setLayoutParams(new AbsoluteLayout.LayoutParams(iSetBtn.getWidth(), iSetBtn.getHeight(), iSetBtn.getLeft(), iSetBtn.getTop()));
				ShowConfigureView();
			}
		}
	}
	
	/**
	 * Information tab with the same selection rule as the image tab.
	 */
	void InformationResponse()
	{
		if((m_iLoginLayout == null)&&(m_iInfoLayout == null || m_iInfoLayout.getVisibility() != VISIBLE))
		{			
			if(m_iLiveLayout != null && m_iLiveLayout.GetSelectServerHandle() != null)
			{
				m_pServerHandle = m_iLiveLayout.GetSelectServerHandle();
			}
			if(GlobalUnit.m_bCMSStatus == true && m_pServerHandle == null)
			{
				ShowMessageBox(getContext(), getContext().getString(R.string.MainView_Select_Null_Server));
			}
			else
			{
				iSlideButton.setLayoutParams(new AbsoluteLayout.LayoutParams(iInfoBtn.getWidth(), iInfoBtn.getHeight(), iInfoBtn.getLeft(), iInfoBtn.getTop()));
				ShowInformationView();
			}
		}
	}
	
	/**
	 * Help tab: adopts the live selection when there is one but needs no server, so it has no CMS
	 * check.
	 */
	void HelpResponse()
	{
		if((m_iLoginLayout == null)&&(m_iHelpLayout == null || m_iHelpLayout.getVisibility() != VISIBLE))
		{			
			if(m_iLiveLayout != null && m_iLiveLayout.GetSelectServerHandle() != null)
			{
				m_pServerHandle = m_iLiveLayout.GetSelectServerHandle();
			}
			iSlideButton.setLayoutParams(new AbsoluteLayout.LayoutParams(iHelpBtn.getWidth(), iHelpBtn.getHeight(), iHelpBtn.getLeft(), iHelpBtn.getTop()));
			ShowHelpView();
		}
	}
	
	/**
	 * Log-off only asks for confirmation here; the work is done in
	 * ChooseAlertDialog_Positive_Clicked.
	 */
	void LogffResponse()
	{
		if((m_iLoginLayout == null))
		{
			ShowChooseAlertDialog(getContext(), getContext().getString(R.string.MainView_LogOff), BUTTON_LOGOFF_ID);
		}
	}
	
	/**
	 * Removes whichever content, login and scan layouts exist, so at most one content view is
	 * alive afterwards. A configure session that the device accepted is left before its video is
	 * released. Ends with a garbage collection hint to free view memory.
	 */
	void CleanSubView()
	{
		if(m_iLiveLayout != null)
		{
			// Saved before release, so the next live view and SaveRememberChannel still see the
			// user's server list type and channels.
			GlobalUnit.m_iServerListType = m_iLiveLayout.GetServerListType();
			m_iSaveChannelList = m_iLiveLayout.GetSaveChannel();
			m_iLiveLayout.ReleaseAllResource();
			m_iLiveLayout.removeAllViews();
			m_iSubViewLayOut.removeView(m_iLiveLayout);
			m_iLiveLayout = null;
		}
		
		if(m_iImageLayout != null)
		{
			m_iImageLayout.removeAllViews();
			m_iSubViewLayOut.removeView(m_iImageLayout);
			m_iImageLayout = null;
		}
		
		if(m_iPlaybackLayout != null)
		{
			// The playback file is closed before Cleanup runs.
			m_iPlaybackLayout.CloseAvi();
			m_iPlaybackLayout.Cleanup();
			m_iPlaybackLayout.removeAllViews();
			m_iSubViewLayOut.removeView(m_iPlaybackLayout);
			m_iPlaybackLayout = null;
		}
		
		if(m_iConfigureLayout != null)
		{
			// Only a configure session the device accepted is left, and the flag is cleared first
			// so it is not left twice.
			if(m_iConfigureLayout.m_bEnterConfigureSucceed)
			{
				m_iConfigureLayout.m_bEnterConfigureSucceed = false;
				RequestLeaveConfigure();
				m_iConfigureLayout.ReleaseVideoResource();
			}
			m_iConfigureLayout.removeAllViews();
			m_iSubViewLayOut.removeView(m_iConfigureLayout);
			m_iConfigureLayout = null;
		}
		
		if(m_iInfoLayout != null)
		{
			m_iInfoLayout.removeAllViews();
			m_iSubViewLayOut.removeView(m_iInfoLayout);
			m_iInfoLayout = null;
		}
		
		if(m_iHelpLayout != null)
		{
			m_iHelpLayout.removeAllViews();
			m_iSubViewLayOut.removeView(m_iHelpLayout);
			m_iHelpLayout = null;
		}
		
		if(m_iLoginLayout != null)
		{
			m_iLoginLayout.removeAllViews();
			// Login and scan layouts are children of this view, not of the content area.
			removeView(m_iLoginLayout);
			m_iLoginLayout = null;
		}
		
		if(m_iCaptureLayout != null)
		{
			m_iCaptureLayout.removeAllViews();
			removeView(m_iCaptureLayout);
			m_iCaptureLayout = null;
		}
		System.gc();
	}
	
	/**
	 * bLogoff tells the login layout whether it follows a log-off; the layout covers the whole
	 * view, title bar included.
	 */
	void ShowLoginView(boolean bLogoff)
	{
		CleanSubView();
		m_iLoginLayout = new LoginViewLayout(this, getContext());
		addView(m_iLoginLayout, new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height, 0, 0));
		m_iLoginLayout.SetupLayout(bLogoff);
	}
	
	/**
	 * Each Show method clears the previous view, builds the new layout at the content area's size,
	 * adds it, and only then calls its SetupLayout, after the size is assigned.
	 */
	void ShowLiveView()
	{
		CleanSubView();
		m_iLiveLayout = new LiveViewLayout(getContext(), this);
		m_iSubViewLayOut.addView(m_iLiveLayout, new AbsoluteLayout.LayoutParams(m_iSubViewLayOut.getLayoutParams().width, m_iSubViewLayOut.getLayoutParams().height, 0, 0));
		m_iLiveLayout.SetupLayout();
	}
	
	void ShowImageView()
	{
		CleanSubView();
		// Images are grouped by the MAC address that GetMacAddress returns for the selected
		// server.
		m_iImageLayout = new ImageViewLayout(getContext(), GetMacAddress());
		m_iSubViewLayOut.addView(m_iImageLayout, new AbsoluteLayout.LayoutParams(m_iSubViewLayOut.getLayoutParams().width, m_iSubViewLayOut.getLayoutParams().height, 0, 0));
		m_iImageLayout.SetupLayout();
	}
	
	void ShowPlaybackView()
	{
		CleanSubView();
		// Playback takes the channel count and MAC address of the selected server; both fall back
		// to defaults when nothing is selected.
		m_iPlaybackLayout = new PlaybackViewLayout(getContext(), this, GetVideoChannelCount(), GetMacAddress());
		m_iSubViewLayOut.addView(m_iPlaybackLayout, new AbsoluteLayout.LayoutParams(m_iSubViewLayOut.getLayoutParams().width, m_iSubViewLayOut.getLayoutParams().height, 0, 0));
		m_iPlaybackLayout.SetupLayout();
	}
	
	void ShowConfigureView()
	{
		CleanSubView();
		m_iConfigureLayout = new ConfigureViewLayout(getContext(), this);
		m_iSubViewLayOut.addView(m_iConfigureLayout, new AbsoluteLayout.LayoutParams(m_iSubViewLayOut.getLayoutParams().width, m_iSubViewLayOut.getLayoutParams().height, 0, 0));
		m_iConfigureLayout.SetupLayout();
	}
	
	void ShowInformationView()
	{
		CleanSubView();
		m_iInfoLayout = new InfoViewLayout(getContext(), this);
		m_iSubViewLayOut.addView(m_iInfoLayout, new AbsoluteLayout.LayoutParams(m_iSubViewLayOut.getLayoutParams().width, m_iSubViewLayOut.getLayoutParams().height, 0, 0));
		m_iInfoLayout.SetupLayout();
	}
	
	void ShowHelpView()
	{
		CleanSubView();
		m_iHelpLayout = new HelpViewLayout(getContext(), this);
		m_iSubViewLayOut.addView(m_iHelpLayout, new AbsoluteLayout.LayoutParams(m_iSubViewLayOut.getLayoutParams().width, m_iSubViewLayOut.getLayoutParams().height, 0, 0));
		m_iHelpLayout.SetupLayout();
	}
	
	/**
	 * Opens a full-screen camera scan over the whole view unless one is already open. Live video,
	 * title bar, content area and login layout are hidden so the camera view is on top, and
	 * ScanSucceed restores them later. iScanIndex is kept and handed back with the result.
	 */
	public void ShowScanView(ViewGroup groupView, int iScanIndex)
	{
		System.out.println("ShowScanView");
		if(m_iCaptureLayout == null)
		{
			m_iScanViewIndex = iScanIndex;
			m_iCaptureLayout	= new CaptureActivity(getContext(), this);
			m_iCaptureLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth,GlobalUnit.m_iScreenHeight,0,0));
			addView(m_iCaptureLayout);
			m_iCaptureLayout.SetupLayout();
			// The camera opens after SetupLayout, so its layout exists first.
			m_iCaptureLayout.OpenCamera();
			if(m_iLiveLayout != null)
			{
				m_iLiveLayout.HideVideoView(true);
			}
			if(m_TitleLayout != null)
			{
				m_TitleLayout.setVisibility(View.INVISIBLE);
			}
			if(m_iSubViewLayOut != null)
			{
				m_iSubViewLayOut.setVisibility(View.INVISIBLE);
			}
			if(m_iLoginLayout != null)
			{
				m_iLoginLayout.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Starts or stops a channel on the selected connection with the stored main or sub stream
	 * choice; it does nothing without a selection.
	 */
	public void RequestLive(int iChannel,boolean bStop)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.setChannel(iChannel, bStop, m_bMainStream);
		}
	}
	
	/**
	 * Same inputs as RequestLive with a stop flag, but sent through the connection's RequestLive1
	 * entry.
	 */
	public void RequestLive1(int iChannel,boolean bStop)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestLive1(iChannel, bStop, m_bMainStream);
		}
	}
	
	public void RequestLive(int iChannel)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestLive(iChannel);
		}
	}
	
	public void RequestIFrame(int iChannel)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.requestIFrame(iChannel);
		}
	}

	public void RequestAudio(int iChannel,boolean bMainStream)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestAuido(iChannel, bMainStream);
		}
	}
	
	public void RequestTalk(boolean bOpenTalk)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestTalk(bOpenTalk);
		}
	}
	
	public void RequestPtz(int iChannel,int iCommand,int iPointIndex,int iSpeed)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestPtz(iChannel, iCommand, iPointIndex, iSpeed);
		}
	}

	public void RequestSendTalkData(byte[] iBuffer,int iBufferLen)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestSendTalkData(iBuffer, iBufferLen);
		}
	}
	
	/**
	 * Reflects the connection's talk flag, and false when nothing is selected.
	 */
	public boolean GetServerTalkPlaying()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.m_bTalkPlaying;
		}
		return false;
	}
	
	public void SetServerTalkPlaying(boolean talk)
	{
	}
	
	public boolean GetSupportTalk()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getSupportTalk();
		}
		return false;
	}
	
	public boolean GetServerAudioPlaying()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.m_bAudioing;
		}
		return false;
	}
	
	/**
	 * Returns 0 when nothing is selected; types 6 and 8 get special handling in LoginSucceed and
	 * in the PTZ preset methods.
	 */
	public int GetServerType()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getServerType();
		}
		return 0;
	}
	
	public boolean GetNewNvrDevice(){
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getNewNvrDevice();
		}
		return false;		
	}
	
	public boolean GetMIpcCamera(){
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getMIpcCamera();
		}
		return false;		
	}
	
	public boolean GetSpeedDomePTZ(){
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getSpeedDomePTZ();
		}
		return false;		
	}
	

	public NewServerBase GetServerBase()
	{
		return m_pServerHandle;
	}
	
	public void SetServerBase(NewServerBase serverbase)
	{
		m_pServerHandle = serverbase;
	}
	
	/**
	 * NVR status decides in LiveResponse how many channels open.
	 */
	public boolean IsNVRDevice()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.isNvrDevice();
		}
		return false;
	}
	
	public boolean IsAlarmDevice()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getAlarmDevice();
			
		}
		return false;
	}
	
	/**
	 * Enter and leave requests come in pairs; CleanSubView sends the leave request for any session
	 * the device accepted.
	 */
	void RequestEnterConfigure()
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestEnterConfigure();
		}
	}
	
	void RequestLeaveConfigure()
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestLeaveConfigure();
		}
	}
	
	void RequestConfigureItemParams(ArrayList<Integer> iConfgureItemArray,boolean bDefault)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestConfigureItemParams(iConfgureItemArray, bDefault);
		}
	}
	
	void RequestSaveConfigureItemParams(byte[] pDataBuffer, int iDataLen)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestSaveConfigureItemParams(pDataBuffer, iDataLen);
		}
	}
	
	void RequestSaveConfigureItemParams(byte[] pDataBuffer, int iDataLen,int iCommandID)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestSaveConfigureItemParams(pDataBuffer, iDataLen, iCommandID);
		}
	}
	
	public void QueryCameraStatus()
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.QueryCameraStatus();
		}
	}
	
	public void RequestVerifyEncodeCorrect(byte[] pDataBuffer, int iDatalen)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestVerifyEncodeCorrect(pDataBuffer, iDatalen);
		}
	}
	
	void RequestNTPImmediately()
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestNTPImmediately();
		}
	}
	
	void RequestBadPixelCheck()
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestBadPixelCheck();
		}
	}
	
	void RequestAttributeSet(int cmd, byte[] pDataBuffer, int iDataLen)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestAttributeSet(cmd, pDataBuffer, iDataLen);
		}
	}
	
	void RequestAttributeSetCancel(int cmd)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.RequestAttributeSetCancel(cmd);
		}
	}

	void CheckEmail(byte[] pDataBuffer, int iDataLen)
	{
		if(m_pServerHandle != null)
		{
			m_pServerHandle.CheckEmail(pDataBuffer, iDataLen);
		}
		else
		{
			// not sent: the test fails at once, which ends its waiting dialog
			Server_CheckEmailResult(false);
		}
	}
	
	void UpdateServerList()
	{
		if(m_iLiveLayout != null)
		{
			m_iLiveLayout.UpdateServerList();
		}
	}
	
	/**
	 * Runs on the handler's thread for each code posted by Server_Response, the login timer and
	 * RequestTalkResult. Codes 1 to 5 and 70 are login failures, 6 a broken connection, 71 a
	 * successful login, 700 a state update, 702 and 703 talk replies, 704 and 705 preview replies,
	 * and 800 a busy playback system.
	 */
	void DoHandleMessage(Message message)
	{
		// Codes 1 to 5, 70 and 71 end a login attempt, so the timeout thread is stopped before the
		// result is handled.
		if(message.what <= 5 || message.what == 70 || message.what == 71)
		{
			m_bTiming = false;
		}
		switch (message.what)
		{
			case 1://连接失败
				// Failure prompts are shown only for a login started from the login screen;
				// automatic logins fail silently and only refresh the list.
				if(m_bLoginDevice == true)
				{
					if(m_iLoginLayout != null)
					{
						m_iLoginLayout.LoginEnd(false);
					}
					String strPrompt = getContext().getString(R.string.MainView_Connect_Failed);
					ShowMessageBox(getContext(), strPrompt);
				}
				
				UpdateServerList();
				break;
				
			case 2://无效地址
				if(m_bLoginDevice == true)
				{
					if(m_iLoginLayout != null)
					{
						m_iLoginLayout.LoginEnd(false);
					}
					String strPrompt = getContext().getString(R.string.MainView_Invalid_Address);
					ShowMessageBox(getContext(), strPrompt);
				}
				
				UpdateServerList();
				break;
				
			case 3://未知服务器
				if(m_bLoginDevice == true)
				{
					if(m_iLoginLayout != null)
					{
						m_iLoginLayout.LoginEnd(false);
					}
					String strPrompt = getContext().getString(R.string.MainView_Unknown_Server);
					ShowMessageBox(getContext(), strPrompt);
				}
				
				UpdateServerList();
				break;
				
			case 4://HTTP失败
				if(m_bLoginDevice == true)
				{
					if(m_iLoginLayout != null)
					{
						m_iLoginLayout.LoginEnd(false);
					}
					String strPrompt = getContext().getString(R.string.MainView_Http_Failed);
					ShowMessageBox(getContext(), strPrompt);
				}
				
				UpdateServerList();
				break;
				
			case 5://网络不可用
				if(m_bLoginDevice == true)
				{
					if(m_iLoginLayout != null)
					{
						m_iLoginLayout.LoginEnd(false);
					}
					String strPrompt = getContext().getString(R.string.MainView_Invalid_Network);
					ShowMessageBox(getContext(), strPrompt);
				}
				
				UpdateServerList();
				break;
				
			case 6://连接断开
				System.out.println("------SRC_CONNECT_BROKEN------");
				// A broken connection is handled as a failed login, which marks the device offline
				// and starts an automatic reconnect in LoginSucceed.
				LoginSucceed((NewServerBase) message.obj,false);
				UpdateServerList();
				break;
			
			case 70://登录被拒绝，按错误码提示
				if(m_bLoginDevice == true)
				{
					if(m_iLoginLayout != null)
					{
						m_iLoginLayout.LoginEnd(false);
					}
					String strErrorCode;
					// The reason comes from a global set by the connection code; codes 1 to 4 have
					// their own text, and any other value falls back to the generic failure text.
					switch(GlobalUnit.iErrorCode)
					{
					case 0x1:
						strErrorCode = getContext().getString(R.string.versionerror);
						break;
					case 0x2:
						strErrorCode = getContext().getString(R.string.usernameorpasserror);
						break;
					case 0x3:
						strErrorCode = getContext().getString(R.string.networkoverload);
						break;
					case 0x4:
						strErrorCode = getContext().getString(R.string.filteriperror);
						break;
					default:
						strErrorCode = getContext().getString(R.string.MainView_Connect_Failed);
						break;
					}
					ShowMessageBox(getContext(), strErrorCode);
				}
				
				UpdateServerList();
				break;
				
			case 71://登录成功
				NewServerBase iServerBase = (NewServerBase) message.obj;
				// The result is applied in CMS mode, when no device is marked as the login device,
				// or when it comes from the login device's own server. Outside CMS mode, once a
				// login device exists, successes from other servers are not applied.
				if(GlobalUnit.m_bCMSStatus == true || GetLoginDevice() == null || GetLoginDevice().m_ServerHandle.m_strAddress.equals(iServerBase.m_strAddress))
				{
					LoginSucceed(iServerBase,true);
				}
				// For a login from the login screen, the new connection becomes the selection, the
				// login screen closes and the live tab opens. The flag is cleared last, so the
				// LoginSucceed call above still marks this device as the login device.
				if(m_bLoginDevice == true)
				{
					m_pServerHandle = iServerBase;
					if(m_iLoginLayout != null)
					{
						m_iLoginLayout.LoginEnd(true);
						m_iLoginLayout.WriteLoingItem();
					}
					CleanSubView();
					LiveResponse();
					UpdateServerList();
					m_bLoginDevice	= false;
				}
				break;
				
			case 700://状态灯
				UpdateLightState((NewServerBase) message.obj);
				break;
				
			case 701:
				String strPrompt = getContext().getString(R.string.Login_Connect_Timeout);
				ShowMessageBox(getContext(), strPrompt);
				break;

			case 702://对讲请求成功
				if(m_iLiveLayout != null)
				{
					m_iLiveLayout.RequestTalkResponse(true);
				}
				break;
				
			case 703://对讲请求失败
				if(m_iLiveLayout != null)
				{
					m_iLiveLayout.RequestTalkResponse(false);
				}
				
				// strPrompt was declared in the 701 case; switch cases share one scope, so here it
				// is assigned without a new declaration.
				strPrompt = getContext().getString(R.string.Live_Request_Talk_Fail);
				ShowMessageBox(getContext(), strPrompt);
				break;
				
			case 704://预览成功
				if(m_iConfigureLayout != null)
				{
					m_iConfigureLayout.RequestPreviewResult(true);
				}	
				break;
			case 705://预览失败
				if(m_iConfigureLayout != null)
				{
					m_iConfigureLayout.RequestPreviewResult(false);
				}	
				break;
			case 800://系统忙
				// The busy prompt appears only while the playback view is open.
				if(m_iPlaybackLayout != null)
				{	
					strPrompt = getContext().getResources().getString(R.string.Playback_System_Busy);
					ShowMessageBox(getContext(), strPrompt);
				}
				UpdateServerList();
				break;
			// Posted by the login timer after 65 seconds; it ends the login screen's wait and
			// shows the timeout prompt.
			case LOGIN_TIME_OUT:
				if(m_iLoginLayout != null)
				{
					m_iLoginLayout.LoginEnd(false);
				}
				String strPromptTime = getContext().getResources().getString(R.string.Login_Connect_Timeout);
				ShowMessageBox(getContext(), strPromptTime);
				break;
				
		}
	}
	
	/**
	 * Forwards each channel's state to the live view and, while the app is in the background,
	 * raises one notification per alarmed channel. Bit i of each state mask stands for channel i;
	 * video loss takes priority over sensor, and sensor over motion. Example: channel index 2
	 * tests mask 4, so a video loss state of 0b100 raises a notification that reads "Channel: 3".
	 */
	void UpdateLightState(NewServerBase iServerBase)
	{
		if(iServerBase != null)
		{
			for(int i=0;i<iServerBase.getVideoChannelCount();i++)
			{
				// A long shift, so channel indexes up to 63 each get a distinct bit.
				long channel = 1L << i;
				
				if(m_iLiveLayout != null)
				{
					m_iLiveLayout.UpdateLightState(iServerBase, i);
				}
				
				if((iServerBase.getVideoLossState() & channel) > 0)
				{
					if(m_bInHideState)
					{
						m_iParent.ShowAlarm(R.drawable.videolossalarm, 101, "VideoLoss Alarm", "VideoLoss Alarm", "Channel: "+String.valueOf(i+1));
						if (GlobalUnit.m_bAudioAlarm) {
							// PlayAudioAlarm ignores calls while a sound is still playing, so
							// several alarmed channels produce a single sound.
							PlayAudioAlarm();
						}
						if (m_bShakeAlarm) {
							PlayShakeAlarm();
						}
					}
				}
				else if((iServerBase.getSensorState() & channel) > 0)
				{
					if(m_bInHideState)
					{
						m_iParent.ShowAlarm(R.drawable.sensoralarm, 101, "Sensor Alarm", "Sensor Alarm", "Channel: "+String.valueOf(i+1));
						if (GlobalUnit.m_bAudioAlarm) {
							PlayAudioAlarm();
						}
						if (m_bShakeAlarm) {
							PlayShakeAlarm();
						}
					}
				}
				else if((iServerBase.getMotionState() & channel) > 0)
				{
					if(m_bInHideState)
					{
						m_iParent.ShowAlarm(R.drawable.motionalarm, 101, "Motion Alarm", "Motion Alarm ", "Channel: "+String.valueOf(i+1));
						if (GlobalUnit.m_bAudioAlarm) {
							PlayAudioAlarm();
						}
						if (m_bShakeAlarm) {
							PlayShakeAlarm();
						}
					}
				}
			}
		}
	}
	
	/**
	 * Reconnect reopens the live tab. Log-off clears the views before LogOff, so
	 * SaveRememberChannel inside LogOff stores the channels that CleanSubView saved from the live
	 * view; the login screen is then shown in log-off mode.
	 */
	@Override
	public void ChooseAlertDialog_Positive_Clicked(int whichButton)
	{	
		if(BUTTON_RECONNECT_ID == whichButton)
		{
			LiveResponse();
		}
		else if(BUTTON_LOGOFF_ID == whichButton)
		{
			CleanSubView();
			LogOff();
			ShowLoginView(true);
		}
	}
	
	/**
	 * Order matters here: channels are saved before m_iSaveChannelList is cleared, and devices are
	 * disconnected before the online list and the selection are dropped. It also leaves CMS mode
	 * and stores the main or sub stream choice for the next SetupLayout.
	 */
	public void LogOff()
	{
		SaveRememberChannel();
		
    	DisConnectServer();
		
		if(m_iSaveChannelList != null)
		{
			m_iSaveChannelList.clear();
			m_iSaveChannelList = null;
		}
		if(m_OnlineServerList != null)
		{
			m_OnlineServerList.clear();
			m_OnlineServerList = null;
		}
		m_bRecortAlert = false;
		
		GlobalUnit.m_bCMSStatus	= false;
		GlobalUnit.m_iServerListType = -1;
		
		if(m_pServerHandle != null)
		{
			m_pServerHandle = null;
		}
		
		SharedPreferences MyPreferences = getContext().getSharedPreferences(this.getResources().getString(R.string.app_name),0);
		SharedPreferences.Editor editor =MyPreferences.edit();
		editor.putInt("CodeStreamType", (m_bMainStream == true ? 1 : 0));
		editor.commit();		
	}
	
	/**
	 * Disconnects every saved device, resets its login fields and gives it an empty channel list,
	 * so both lists keep the same length. Because every login-device flag is cleared first,
	 * StopAllLogin then releases the Login of each device still in the list.
	 */
	void DisConnectServer()
	{
		DeviceItem iItem;
    	for(int i=0;i<m_DeviceList.size();i++)
    	{
    		iItem = m_DeviceList.get(i);
			if(iItem.m_ServerHandle != null)
    		{
				iItem.m_ServerHandle.DisConnectServer();
    		}
			iItem.m_bLoginState 		= false;
			iItem.m_bLoginDevice 		= false;
			iItem.m_ServerHandle 		= null;
			iItem.m_iPlayCount 			= 0;
			iItem.m_iTotalCount 		= 0;
			
			m_DeviceList.set(i,iItem);
			m_DeviceChannelList.set(i, new ArrayList<DeviceItem>());
    	}
    	StopAllLogin();
	}
	
	/**
	 * Called from connection threads. Each listed code is copied into a Message, with the server
	 * as payload, and posted so that DoHandleMessage handles it on the UI thread; any other code
	 * is dropped here.
	 */
	@Override
	public void Server_Response(int code, NewServerBase iServerBase)
	{
		switch(code)
		{
			case 1:
			case 2:
			case 3:
			case 4:
			case 5:
			case 6:
			case 70:
			case 71:
			case 700:
			case 704:
			case 705:
			case 800:
			{
				Message msg = m_iMessageHandle.obtainMessage();
  		 		if(iServerBase != null)
  		 		{
  		 			msg.obj = iServerBase;
  		 		}
				msg.what = code;
				m_iMessageHandle.sendMessage(msg);
			}
		}
	}

	@Override
	public void Server_AudioData(FrameAtom frame)
	{
		if(m_iLiveLayout != null)
		{
			m_iLiveLayout.Server_AudioData(frame);
		}
	}

	@Override
	public void Server_AudioHeader(int channel, WAVEFORMATEX header)
	{
		if(m_iLiveLayout != null)
		{
			m_iLiveLayout.Server_AudioHeader(channel, header);
		}
	}

	@Override
	public void Server_TalkData(FrameAtom frame)
	{
		if(m_iLiveLayout != null)
		{
			m_iLiveLayout.Server_TalkData(frame);
		}
	}

	@Override
	public void Server_TalkHeader(WAVEFORMATEX header)
	{
		if(m_iLiveLayout != null)
		{
			m_iLiveLayout.Server_TalkHeader(header);
		}
	}

	/**
	 * Frames go to the first existing view among live, configure and playback. After any Show
	 * method only one of them exists, because CleanSubView removes the others.
	 */
	@Override
	public void Server_VideoData(FrameAtom frame, NewServerBase iServerBase)
	{
		if(m_iLiveLayout != null)
		{
			m_iLiveLayout.Server_VideoData(frame, iServerBase);
		}
		else if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.Server_OnVideoData(frame);
		}
		else if(m_iPlaybackLayout != null)
		{
			m_iPlaybackLayout.Server_OnVideoData(frame);
		}
	}

	/**
	 * Headers follow the same order as frames, so the view that decodes a stream also receives its
	 * header.
	 */
	@Override
	public void Server_VideoHeader(int channel, BITMAPINFOHEADER header, NewServerBase iServerBase)
	{
		if(m_iLiveLayout != null)
		{
			m_iLiveLayout.Server_VideoHeader(channel, header, iServerBase);
		}
		else if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.Server_VideoHeader(channel, header);
		}
		else if(m_iPlaybackLayout != null)
		{
			m_iPlaybackLayout.Server_VideoHeader(channel, header);
		}
	}

	/**
	 * Configure results go only to the configure view and are dropped when it is not open.
	 */
	@Override
	public void Server_SaveConfigureResult(boolean bSucceed)
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.Server_SaveCofigureResult(bSucceed);
		}
	}

	@Override
	public void Server_EnterConfigureResult(boolean bSucceed)
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.Server_EnterConfigureResult(bSucceed);
		}

	}

	@Override
	public void Server_QueryConfigureParams(byte[] pDataBuffer, int iDataLen)
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.Server_QueryConfigureParams(pDataBuffer, iDataLen);
		}
	}
	
	@Override
	public void setM_iUpgradePercent(int upgradePercent)
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.setM_iUpgradePercent(upgradePercent);
		}
	}

	@Override
	public void MailTestReplied(byte[] buffer)
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.MailTestReplied(buffer);
		}
	}
	
	@Override
	public void FTPTestReplied(byte[] buffer)
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.FTPTestReplied(buffer);
		}
	}
	
	@Override
	public void FormatSDCardReplyPercent(int percent)
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.FormatSDCardReplyPercent(percent);
		}
	}
	
	@Override
	public void FormatSDCardFail()
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.FormatSDCardFail();
		}
	}
	
	@Override
	public void PopupSDCardSucc() {
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.PopupSDCardSucc();
		}
	}
	
	@Override
	public void PopupSDCardFail() {
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.PopupSDCardFail();
		}
	}
	
	@Override
	public void Server_CheckEmailResult(boolean bSucceed)
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.Server_CheckEmailResult(bSucceed);
		}
	}
	
	/**
	 * With nothing selected, the count getters return 0 and the text getters return an empty
	 * string.
	 */
	public int GetLocalVideoChannelCount()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getLocalVideoChannelCount();
		}
		return 0;
	}
	
	public int GetVideoChannelCount()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getVideoChannelCount();
		}
		return 0;
	}
	
	public String GetUserName()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getUsername();
		}
		return "";
	}
	
	public int GetAudioChannelCount()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getAudioChannelCount();
		}
		return 0;
	}
	
	public int GetAlarmOutputCount()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getAlarmOutPutCount();
		}
		return 0;
	}
	
	public int GetSensorCount()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getSensorCount();
		}
		return 0;		
	}
	
	public boolean IsSupportAudio()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.isSupportAudio();
		}
		return false;		
	}
	
	public boolean IsSupportTalk()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.isSupportTalk();
		}
		return false;	
	}
	
	/**
	 * With nothing selected, the authority getters return their type's maximum value and
	 * GetPTZEnable returns true.
	 */
	public int GetUserAuthority()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getUserAuthority();
		}
		return Integer.MAX_VALUE;
	}
	
	public boolean GetPTZEnable()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getPTZEnable();
		}
		return true;
	}
	
	public long GetPlaybackAuthority()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getPlaybackAuthority();
		}
		return Long.MAX_VALUE;
	}
	
	public long GetPTZAuthority()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getPTZAuthority();
		}
		return Long.MAX_VALUE;	
	}
	
	public long GetLiveAuthority()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getLiveAuthority();
		}		
		return Long.MAX_VALUE;
	}
	
	public String GetMacAddress()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getDeviceMAC();
		}
		return "00-00-00-00-00";
	}
	
	public String GetDeviceName()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getDeviceName();
		}
		return "";
	}
	
	public String GetDeviceID()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getDeviceID();
		}
		return "";
	}
	
	public String GetDeviceSoftwareVersion()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getDeviceSoftwareVersion();
		}
		return "";
	}
	
	public String GetDeviceBuildDate()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getDeviceBuildDate();
		}
		return "";
	}
	
	public String GetDeviceHardVersion()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getDeviceHardVersion();
		}
		return "";
	}
	
	public String GetDeviceMCUVersion()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getDeviceMCUVersion();
		}
		return "";
	}
	
	public String GetDeviceKernelVersion()
	{
		if(m_pServerHandle != null)
		{
			return m_pServerHandle.getDeviceKernelVersion();
		}
		return "";
	}
	
	/**
	 * Saves the live channel selection and stops playback before the app goes to the background;
	 * from then on, alarms in UpdateLightState raise notifications.
	 */
	public void HideToBackground()
	{
		if(m_iLiveLayout != null)
		{
			m_iSaveChannelList = m_iLiveLayout.GetSaveChannel();
			m_iLiveLayout.StopAllPlayers();
		}
		if(m_iCaptureLayout != null)
		{
			m_iCaptureLayout.HideBackground();
		}
		m_bInHideState = true;
	}
	
	/**
	 * Clears the background flag. A pending scan is rebuilt through ShowScanView with the same
	 * caller index, which reopens the camera. Otherwise the live view redraws its display mode:
	 * its double-tap state is read before SetupDisplayMode and set back after it, so the redraw
	 * leaves that state unchanged. Its players are then restarted.
	 */
	public void ReturnToFront()
	{
		
		m_bInHideState = false;
		if(m_iCaptureLayout != null)
		{
			m_iCaptureLayout.removeAllViews();
			removeView(m_iCaptureLayout);
			m_iCaptureLayout = null;
			ShowScanView(this,m_iScanViewIndex);
		}
		else if(m_iLiveLayout != null)
		{	
			boolean temp = m_iLiveLayout.isM_bDoubleTap();
			m_iLiveLayout.SetupDisplayMode(m_iLiveLayout.m_iDisplayMode);		
			m_iLiveLayout.setM_bDoubleTap(temp);			
			m_iLiveLayout.StartAllPlayers();
		}
		
	}
	
	/**
	 * Plays the bundled alarm sound once; the flag blocks overlapping sounds until the completion
	 * listener clears it and releases the player.
	 */
	void PlayAudioAlarm()
	{
		if (m_bPlayingAlarm) {
			return;
		}
		m_bPlayingAlarm = true;
		MediaPlayer mediaPlayer01;
		mediaPlayer01 = MediaPlayer.create (getContext(), R.raw.hifi);
		mediaPlayer01.start();
		
		mediaPlayer01.setOnCompletionListener(
				new MediaPlayer.OnCompletionListener() {

					@Override
					public void onCompletion(MediaPlayer mp) {
						m_bPlayingAlarm = false;
						mp.release();
					}
				});
	}
	
	/**
	 * Vibrates for 3000 ms on each call.
	 */
	void PlayShakeAlarm()
	{
		Vibrator mVibrator = (Vibrator)m_iParent.getSystemService(Context.VIBRATOR_SERVICE);
		mVibrator.vibrate(3000);// Only vibrate once 
	}
	
	/**
	 * Copies the bundled no-photo image, in 1 KB chunks, to a new file named by
	 * CreateServerFileName; failures are printed and the copy is abandoned.
	 */
	void saveDefaultImageToAblum()
	{
		try {
			InputStream is = this.getResources().openRawResource(R.drawable.nophoto);
	        BufferedInputStream in = new BufferedInputStream(is);
	        
	        String sfile = StoragePath.CreateServerFileName();
	        
	        FileOutputStream fout = new FileOutputStream(sfile); 
	        BufferedOutputStream out = new BufferedOutputStream(fout);
	        byte[] buf = new byte[1024];
	        int len = in.read(buf);
	        while(len != -1)
	        {
	        	out.write(buf,0,len);
	        	len = in.read(buf);
	        }
	        out.close();
	        fout.close();
	        in.close();
	        is.close();
	        
		} catch (Resources.NotFoundException e) {
			e.printStackTrace();
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Reloads the clip size, reserved size and audio alarm switch from the settings file into
	 * globals; a missing file or key leaves the current value. The size keys must hold decimal
	 * integers, because Integer.valueOf throws otherwise.
	 */
	void ReadMainViewLayOutConfigure()
	{
		Properties iProp = StoragePath.ReadConfigureFile();
		if(iProp != null)
		{
			String strKey = (String)iProp.get("ClipSize");
			if(strKey != null)
			{
				GlobalUnit.m_iClipSize = Integer.valueOf(strKey);
			}
			strKey = (String)iProp.get("ReservedSize");
			if(strKey != null)
			{
				GlobalUnit.m_iReserveredSize = Integer.valueOf(strKey);
			}
			
			strKey = (String)iProp.get("AudiAlarm");
			if(strKey != null)
			{
				GlobalUnit.m_bAudioAlarm= Boolean.valueOf(strKey);
			}
		}
	}
	
	/**
	 * Message code 1 means the settings changed, so they are read again; other codes are ignored.
	 */
	@Override
	public void GlobalMessage_Nofify(int messageCode)
	{
		 switch (messageCode)
		 {
			case 1://配置改变
				ReadMainViewLayOutConfigure();
			break;
		 }
	}
	
	/**
	 * Builds the channel list from the selected server's channel children 0 to iCount-1, skipping
	 * channels that have no child item, which is the case before that server has logged in.
	 */
	void ReadRememberChannel(int iCount)
	{
		m_iSaveChannelList = new ArrayList<DeviceItem>();
		DeviceItem item;
		for(int i=0;i<iCount;i++)
		{
			item			= GetDeviceChannelItem(m_pServerHandle.getServerAddress(), i);
			if(item != null)
			{
				m_iSaveChannelList.add(item);
			}
		}
	}
	
	public void SaveRememberChannel()
	{
		if(m_iRememberDisMode)
		{
			DeviceItem item;
			String message 			= "";
			ArrayList<DeviceItem> iChannelArray = null;
			
			if(m_iLiveLayout != null)
			{
				iChannelArray = m_iLiveLayout.GetSaveChannel();
				for(int i=0;i<iChannelArray.size();i++)
				{
					item		= iChannelArray.get(i);
					message		+= item.m_strServerName+"@"+item.m_strServerAddress+"@"+item.m_iChannel+"@"+item.m_iVideoIndex+"@"+"\r\n";
				}
				m_iLiveLayout.ReleaseAllResource();
			}
			else if(m_iSaveChannelList != null)
			{
				for(int i=0;i<m_iSaveChannelList.size();i++)
				{
					item		= m_iSaveChannelList.get(i);
					message		+= item.m_strServerName+"@"+item.m_strServerAddress+"@"+item.m_iChannel+"@"+item.m_iVideoIndex+"@"+"\r\n";
				}
			}

			StoragePath.WriteRememberChannelFile(message);
		}
	}
	
	@Override
	public void Server_CloseBadPixelCheckProgressDialog(int badpixelresult) {
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.Server_CloseBadPixelCheckProgressDialog(badpixelresult);
		}
	}
	
	/**
	 * Hides the title only when it is visible; ShowTitleBar does the reverse, so repeated calls
	 * have no further effect.
	 */
	public void HideTitleBar()
	{
		if(m_TitleLayout != null && m_TitleLayout.getVisibility() == View.VISIBLE)
		{			
			m_TitleLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	public void ShowTitleBar()
	{
		if(m_TitleLayout != null && m_TitleLayout.getVisibility() == View.INVISIBLE)
		{
			m_TitleLayout.setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Fullscreen stretches the content area over the title from y 0, two pixels narrower and
	 * offset by one; the other branch puts it back below the title. Both keep room for the system
	 * bar on API 11 to 13 and resize the live view to match.
	 */
	public void ChangeLiveHeight(boolean fullscreen)
	{
		if(m_iSubViewLayOut != null)
		{
			if (fullscreen)
			{
				m_iSubViewLayOut.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width-2, ((m_bNeedShowMenu == true)?(getLayoutParams().height-m_SysBottomMenuHeight):getLayoutParams().height),1, 0));
				m_iLiveLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iSubViewLayOut.getLayoutParams().width, m_iSubViewLayOut.getLayoutParams().height, 0, 0));
			}
			else
			{
				m_iSubViewLayOut.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, ((m_bNeedShowMenu == true)?(getLayoutParams().height-m_SysBottomMenuHeight):getLayoutParams().height)-MAIN_UI.MAIN_UI_TITLE,0, MAIN_UI.MAIN_UI_TITLE));
				m_iLiveLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iSubViewLayOut.getLayoutParams().width, m_iSubViewLayOut.getLayoutParams().height, 0, 0));
			}
		}
	}
	
	/**
	 * Talk replies arrive off the UI thread, so they are posted as codes 702 and 703 for
	 * DoHandleMessage.
	 */
	@Override
	public void RequestTalkResult(boolean bSucceed) {
		if(bSucceed == true)
		{
			m_iMessageHandle.sendEmptyMessage(702);
		}
		else
		{
			m_iMessageHandle.sendEmptyMessage(703);
		}
	}

	public void RequestPTZPreview(byte[] pDataBuffer, int iDataLen)
	{
		if(m_pServerHandle != null)
		{
			 m_pServerHandle.RequestPTZPreview(pDataBuffer, iDataLen);
		}
	}
	
	public void SetNeedRequestPtz(boolean bNeedRequest)
	{
		if(m_pServerHandle != null)
		{
			 m_pServerHandle.SetNeedRequestPtz(bNeedRequest);
		}
	}
	
	public boolean GetNeedRequestPtz()
	{
		if(m_pServerHandle != null)
		{
			 return m_pServerHandle.GetNeedRequestPtz();
		}
		return false;
	}
	
	/**
	 * Presets, like cruises below, are only asked of server type 6; other types report 0.
	 */
	public int GetPresetCount(int iChannel)
	{
	    if(m_pServerHandle != null && m_pServerHandle.getServerType() == 6)
		{
			 return m_pServerHandle.GetPresetCount(iChannel);
		}

		return 0;
	}
	
	public int GetCruiseCount(int iChannel)
	{
		if(m_pServerHandle != null && m_pServerHandle.getServerType() == 6)
		{
			 return m_pServerHandle.GetCruiseCount(iChannel);
		}
		return 0;
	}
	
	public int GetProductType()
	{
		if(m_pServerHandle != null)
		{
			 return m_pServerHandle.GetProductType();
		}
		
		return 0;
	}
	
	/**
	 * Finds the device by address, then the child item for the channel in the parallel channel
	 * list; returns null when the device is unknown or has no such child, for example before
	 * login.
	 */
	public DeviceItem GetDeviceChannelItem(String strServerAddress,int iChannel)
	{
		for(int i=0;i<m_DeviceList.size();i++)
		{
			DeviceItem iDeviceItem = m_DeviceList.get(i);
			if(iDeviceItem.m_strServerAddress.equals(strServerAddress))
			{
				for(int j=0;j<m_DeviceChannelList.get(i).size();j++)
				{
					DeviceItem iItem = m_DeviceChannelList.get(i).get(j);
					if(iItem.m_iChannel == iChannel)
					{
						return iItem;
					}
				}
			}
		}
		return null;
	}
	
	/**
	 * Returns the first device marked as logged in from the login screen, or null.
	 */
	public DeviceItem GetLoginDevice()	
	{
		DeviceItem iDeviceItem = null;
		for(int i=0;i<m_DeviceList.size();i++)
		{
			iDeviceItem = m_DeviceList.get(i);
			if(iDeviceItem.m_bLoginDevice == true)
			{
				return iDeviceItem;
			}
		}
		return null;
	}
	
	/**
	 * Counts the favorite-marked channel children of every device with the same address.
	 */
	public int GetFavoriteCounts(DeviceItem iItem)
	{
		int iCount	= 0;
		for(int i=0;i<m_DeviceList.size();i++)
		{
			DeviceItem iDeviceItem = m_DeviceList.get(i);
			if(iDeviceItem.m_strServerAddress.equals(iItem.m_strServerAddress))
			{
				for(int j=0;j<m_DeviceChannelList.get(i).size();j++)
				{
					DeviceItem item = m_DeviceChannelList.get(i).get(j);
					if(item.m_bFavoriteState)
					{
						iCount++;
					}
				}
			}
		}
		return iCount;
	}
	
	/**
	 * Returns the index of the first selected group, or -1 when none is selected.
	 */
	public int GetFavoriteGroupIndex()
	{
		for(int i=0;i<m_FavoriteItems.length;i++)
		{
			FavoriteItem iFavoriteItem = m_FavoriteItems[i];
			if(iFavoriteItem.m_bGroupSelect)
			{
				return i;
			}
		}
		return -1;
	}
	
	/**
	 * Selects only the group at iIndex and clears all others; an index outside the array clears
	 * every group.
	 */
	public void SetFavoriteGroupIndex(int iIndex)
	{
		for(int i=0;i<m_FavoriteItems.length;i++)
		{
			if(i == iIndex)
			{
				m_FavoriteItems[i].m_bGroupSelect = true;
			}
			else
			{
				m_FavoriteItems[i].m_bGroupSelect = false;
			}
		}
	}
	
	/**
	 * Uses the selected group and returns 0 when no group is selected, because
	 * GetFavoriteItemsInCMS returns null then.
	 */
	public int GetFavoriteCountsInCMS(DeviceItem iItem)
	{
		int iGroupIndex = GetFavoriteGroupIndex();
		ArrayList<DeviceItem> iFavoriteItems = GetFavoriteItemsInCMS(iGroupIndex,iItem);
		return (iFavoriteItems == null)?0:iFavoriteItems.size();
	}
	
	/**
	 * Returns null for an invalid group index. Otherwise, for each device in the group it checks
	 * the first 16 channel flags; for each flag equal to 1 it sets m_iChannel and adds the device.
	 * When iItem is given, devices with iItem's address are skipped.
	 */
	public ArrayList<DeviceItem> GetFavoriteItemsInCMS(int iGroupIndex,DeviceItem iItem)
	{
		ArrayList<DeviceItem> iReturnItem = null;
		if(iGroupIndex < 0 || iGroupIndex >= m_FavoriteItems.length)
		{
			return null;
		}
		iReturnItem = new ArrayList<DeviceItem>();
		FavoriteItem iFavoriteItem = m_FavoriteItems[iGroupIndex];
		ArrayList<DeviceItem> iDeviceItems = iFavoriteItem.m_iFavoriteItems;
		for(int i=0;i<iDeviceItems.size();i++)
		{
			DeviceItem iDeviceItem = iDeviceItems.get(i);
			for(int j=0;j<16;j++)
			{
				if(iDeviceItem.m_FavoriteChannels[j] == 1)
				{
					if(iItem == null)
					{
						iDeviceItem.m_iChannel = j;
						iReturnItem.add(iDeviceItem);
					}
					else
					{
						if(iItem.m_strServerAddress.equals(iDeviceItem.m_strServerAddress) == false)
						{
							iDeviceItem.m_iChannel = j;
							iReturnItem.add(iDeviceItem);
						}
					}
				}
			}
		}
		return iReturnItem;
	}

	/**
	 * Device data replies go to the information view if it is open, otherwise to playback.
	 */
	@Override
	public void ReplyDeviceData(int iType, byte[] data,int iReadBefore)
	{
		if(m_iInfoLayout != null)
		{
			m_iInfoLayout.ReplyDeviceData(iType, data, iReadBefore);
		}
		else if(m_iPlaybackLayout != null)
		{
			m_iPlaybackLayout.ReplyDeviceData(iType, data, iReadBefore);
		}
	}
	
	/**
	 * Opens a fixed web page through ACTION_VIEW, closes the rating dialog and records that a
	 * rating was given, so ReadAppraise never shows the prompt again.
	 */
	View.OnClickListener iAppraiseClick	= new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			Uri uri = Uri.parse("https://play.google.com/store/apps/details?id=com.beldevo");  
			Intent it = new Intent(Intent.ACTION_VIEW,uri);  
			m_iParent.startActivity(it);
			if(m_iAlertDialog != null)
			{
				m_iAlertDialog.dismiss();
			}
			WriteAppraise(true);
		}
	};
	
	/**
	 * Records a postponement stamped with the current time, so ReadAppraise asks again once seven
	 * days have passed.
	 */
	View.OnClickListener iNextClick		= new View.OnClickListener()
	{
		@Override
		public void onClick(View v)
		{
			if(m_iAlertDialog != null)
			{
				m_iAlertDialog.dismiss();
			}
			WriteAppraise(false);
		}
	};
	
	/**
	 * Builds the rating prompt in a dialog the user cannot cancel, with sizes scaled from a 1280
	 * by 800 reference screen. Example: on 1920 by 1200 the dialog is 768 wide and 375 high, gaps
	 * are 15 pixels, and each button is 768 - 8*15 = 648 wide and 60 high. The window size and
	 * content view are applied after show().
	 */
	void ShowAppraiseView()
	{
		int iViewWidth = GlobalUnit.m_iScreenWidth*2/5;
		int iHDistance = GlobalUnit.m_iScreenWidth*10/1280;
		int iVDistance = GlobalUnit.m_iScreenHeight*10/800;
	    	
		int iButtonWidth = iViewWidth - 8*iHDistance;
	    int iContentHeight = GlobalUnit.m_iScreenHeight*250/800;
		int iButtonHeight = GlobalUnit.m_iScreenHeight*40/800;
		
		int iTopPosition = 4*iVDistance;
		
		AbsoluteLayout m_iAppraiseView = new AbsoluteLayout(getContext());
		m_iAppraiseView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iContentHeight, 0, 0));
		m_iAppraiseView.setBackgroundResource(R.layout.background_daylight);
    	
    	TextView pTitle = AddTextViewToLayOut(getContext(), m_iAppraiseView, getContext().getString(R.string.Main_Appraise_Alert), iViewWidth, iButtonHeight, 0, iTopPosition, 1);
		pTitle.setGravity(Gravity.CENTER);
		pTitle.setTextSize(GlobalUnit.m_TextSize);
		pTitle.setTextColor(Color.WHITE);
		
		iTopPosition += 2*iVDistance+iButtonHeight;
    	Button pAppraise = AddButtonToLayout(getContext(), m_iAppraiseView, getContext().getString(R.string.Main_Appraise_Appraise), iButtonWidth, 
    			iButtonHeight, 4*iHDistance, iTopPosition, 1);
    	pAppraise.setOnClickListener(iAppraiseClick);
		pAppraise.setBackgroundResource(R.drawable.login_btn_bk);
		pAppraise.setTextSize(GlobalUnit.m_TextSize);
		pAppraise.setTextColor(Color.WHITE);
		pAppraise.setGravity(Gravity.CENTER);
		
		iTopPosition += 2*iVDistance+iButtonHeight;
    	Button pNext = AddButtonToLayout(getContext(), m_iAppraiseView, getContext().getString(R.string.Main_Appraise_Next), iButtonWidth, 
    			iButtonHeight, 4*iHDistance, iTopPosition, 1);
    	pNext.setOnClickListener(iNextClick);
    	pNext.setBackgroundResource(R.drawable.login_btn_bk);
		pNext.setTextSize(GlobalUnit.m_TextSize);
		pNext.setTextColor(Color.WHITE);
		pNext.setGravity(Gravity.CENTER);
		
		m_iAlertDialog= new AlertDialog.Builder(getContext()).create();
		m_iAlertDialog.setCancelable(false);
		m_iAlertDialog.show();
		Window window = m_iAlertDialog.getWindow();
		window.setLayout(iViewWidth, iContentHeight);
		window.setGravity(Gravity.CENTER);
		m_iAlertDialog.setContentView(m_iAppraiseView);
	}
	
	/**
	 * Shows the rating prompt when the record file is empty, or when it holds a postponement older
	 * than seven days; a record of 1 means rated, and then nothing is shown. Example: a stamp from
	 * 8 days ago gives 691200 seconds, which exceeds the 604800 limit.
	 */
	void ReadAppraise()
	{					
		// Nothing is read unless createFile reports success for the record file.
		if(GlobalUnit.createFile("appraise.txt"))
		{
			String strContent = GlobalUnit.ReadFile(GlobalUnit.PATH+"appraise.txt");
			if(strContent == null || strContent.equals("") == true)
			{
				ShowAppraiseView();
			}
			else
			{
				int iIndex = strContent.indexOf("\r\n");
				if(iIndex != -1)
				{
					strContent = strContent.substring(0, iIndex);
					iIndex = strContent.indexOf("@");
					if(iIndex != -1)
					{
						boolean baAppraise = (Integer.parseInt(strContent.substring(0, iIndex)) == 1);
						if(baAppraise == false)
						{
							long time = Long.parseLong(strContent.substring(iIndex+"@".length()));
							long currenttime = System.currentTimeMillis();
							if((currenttime - time)/1000 > 7*24*60*60)
							{
								ShowAppraiseView();
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Overwrites the record with "1" when a rating was given, or with "0@" plus the current time
	 * in milliseconds when postponed; write errors are ignored.
	 */
	public void WriteAppraise(boolean bAppraised)
	{
		try {
			FileWriter writer = new FileWriter(GlobalUnit.PATH+"appraise.txt",false);
			String strMessage = "";
			strMessage += ((bAppraised == true)?1:("0@"+String.valueOf(System.currentTimeMillis())));
			strMessage += "\r\n";
			
			writer.write(strMessage);
			writer.close();
		} catch (IOException e) {
		}
	}
	
	/**
	 * Returns the field itself, not a copy, so changes made by callers act on this view's device
	 * list.
	 */
	public ArrayList<DeviceItem> GetDeviceList()
	{
		return m_DeviceList;
	}
	
	public ArrayList<ArrayList<DeviceItem>> GetDeviceChannleList()
	{
		return m_DeviceChannelList;
	}
	
	public FavoriteItem[] GetFavoriteItems()
	{
		return m_FavoriteItems;
	}
	
	/**
	 * Replaces the group array and saves it at once; null is ignored.
	 */
	public void SetFavoriteItems(FavoriteItem[] items)
	{
		if(items != null)
		{
			m_FavoriteItems = items;
			WriteFavorite();
		}
	}
	
	/**
	 * Applies a CMS mode switch to every device except the login device. Entering CMS mode logs
	 * them in; leaving disconnects the connected ones, removes them from the talk list and empties
	 * their channel lists. After leaving, remaining logins stop and the live view's
	 * RequestLoginChannel runs; the live controls are refreshed either way.
	 */
	public void CMSResponse()
	{
		DeviceItem iDeviceItem;
		for(int i=0;i<m_DeviceList.size();i++)
		{
			iDeviceItem = m_DeviceList.get(i);
			if(iDeviceItem != null && iDeviceItem.m_bLoginDevice != true)
			{
				if(GlobalUnit.m_bCMSStatus == true)
				{
					Login(iDeviceItem);
				}
				else
				{
					if(iDeviceItem.m_ServerHandle != null)
					{
						AddOnlineDevice(false, iDeviceItem);
						iDeviceItem.m_ServerHandle.DisConnectServer();
						if(m_iLiveLayout != null)
						{
							m_iLiveLayout.DisConnectDevice(iDeviceItem);
						}
						iDeviceItem.m_bLoginState = false;
						m_DeviceList.set(i, iDeviceItem);
						m_DeviceChannelList.get(i).clear();
					}
				}
			}
		}
		if(GlobalUnit.m_bCMSStatus == false)
		{
			StopAllLogin();
			if(m_iLiveLayout != null)
			{
				m_iLiveLayout.RequestLoginChannel();
			}
		}
		if(m_iLiveLayout != null)
		{
			m_iLiveLayout.UpdateOperationUI(true);
		}
	}

	/**
	 * Returns the first device whose address is exactly equal, or null.
	 */
	public DeviceItem getDeviceItem(String strServerAddress)
	{
		if(m_DeviceList != null)
		{
			for(int i=0;i<m_DeviceList.size();i++)
			{
				DeviceItem item = m_DeviceList.get(i);
				if(item != null && item.m_strServerAddress.equals(strServerAddress))
				{
					return item;
				}
			}
		}
		return null;
	}
	
	public int GetVideoType()
	{
		return GlobalUnit.m_iVideoType;
	}
	
	public void SetPlayAlert(boolean bPlayAlert)
	{
		m_bBestPlayAlert = bPlayAlert;
	}
	
	public boolean GetPlayAlert()
	{
		return m_bBestPlayAlert;
	}
	
	public void SetMainStreamState(boolean bMainStream)
	{
		m_bMainStream = bMainStream;
	}
	
	public boolean GetMainStreamState()
	{
		return m_bMainStream;
	}
	
	/**
	 * True when any device has exactly this address.
	 */
	boolean GetExistDevice(String strAddress)
	{
		for(int i=0;i<m_DeviceList.size();i++)
		{
			DeviceItem iDeviceItem = m_DeviceList.get(i);
			if(iDeviceItem != null && iDeviceItem.m_strServerAddress.equals(strAddress))
			{
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Imports devices from the backup file that BackupDevice writes, keeping at most 32 saved
	 * devices; addresses already saved are skipped. If the rest fit, they are appended with empty
	 * channel lists, logged in when in CMS mode, saved and listed, and a count message appears. If
	 * they would pass 32, ShowServerListFilterDialog lets the user pick. Example: 30 saved and 5
	 * new makes 35, so the dialog opens with 2 free places.
	 */
	public void RestoreDevice()
	{
		// A list already holding 32 devices is refused before the file is read.
		if(m_DeviceList == null || m_DeviceList.size() < 32)
		{
			int iAddCount = 0;
			DeviceItem item;
			String strPath = StoragePath.GetBackupFilePath();
			String strContent = GlobalUnit.ReadFile(strPath);
			if(strContent == null)
			{
				strContent = "";
			}
			int iIndex = 0;
			ArrayList<DeviceItem> iDeviceList = new ArrayList<DeviceItem>();
			while(true)
			{
				iIndex = strContent.indexOf("\r\n");
				if(iIndex == -1)
				{
					break;
				}
				
				item = new DeviceItem();
				String strFaveItem = strContent.substring(0, iIndex);
				strContent = strContent.substring(iIndex+"\r\n".length(), strContent.length());
				
				iIndex = strFaveItem.indexOf("@");
				if(iIndex == -1)
				{
					break;
				}
				item.m_strServerName = strFaveItem.substring(0,iIndex);
				strFaveItem = strFaveItem.substring(iIndex+"@".length(), strFaveItem.length());
				iIndex = strFaveItem.indexOf("@");
				if(iIndex == -1)
				{
					break;
				}
				item.m_strServerAddress = strFaveItem.substring(0,iIndex);
				strFaveItem = strFaveItem.substring(iIndex+"@".length(), strFaveItem.length());
				
				iIndex = strFaveItem.indexOf("@");
				if(iIndex == -1)
				{
					break;
				}
				// Backup fields are written by BackupDevice without the escaping the device file
				// uses, so here they are read back as they are.
				item.m_strUsername = strFaveItem.substring(0,iIndex);
				strFaveItem = strFaveItem.substring(iIndex+"@".length(), strFaveItem.length());
				
				iIndex = strFaveItem.indexOf("@");
				if(iIndex == -1)
				{
					break;
				}
				item.m_strPassword = strFaveItem.substring(0,iIndex);
				strFaveItem = strFaveItem.substring(iIndex+"@".length(), strFaveItem.length());
									
				for(int i=0;i<item.m_FavoriteChannels.length;i++)
				{
					iIndex = strFaveItem.indexOf("@");
					if(iIndex == -1)
					{
						break;
					}
					item.m_FavoriteChannels[i] = (byte) Integer.parseInt(strFaveItem.substring(0,iIndex));
					strFaveItem = strFaveItem.substring(iIndex+"@".length(), strFaveItem.length());
				}
				
				iIndex = strFaveItem.indexOf("@");
				if(iIndex != -1)
				{
					item.m_strLocalAddress = strFaveItem.substring(0,iIndex);
					strFaveItem = strFaveItem.substring(iIndex + "@".length());
					
					iIndex = strFaveItem.indexOf("@");
					if(iIndex != -1)
					{
						try {
							item.m_iDeviceType = Integer.parseInt(strFaveItem.substring(0,iIndex));
						} catch (NumberFormatException e) {
							item.m_iDeviceType = 0;
						}
					}
				}
				
				// Only addresses not yet saved are counted and kept for import.
				if(GetExistDevice(item.m_strServerAddress) == false)//判断设备是否已经存在
				{
					iAddCount++;
					DeviceItem iServerItem	= new DeviceItem();
					iServerItem.m_strServerName			= item.m_strServerName;
					iServerItem.m_strServerAddress		= item.m_strServerAddress;
					iServerItem.m_strUsername 			= item.m_strUsername;
					iServerItem.m_strPassword 			= item.m_strPassword;
					iServerItem.m_FavoriteChannels 		= item.m_FavoriteChannels;
					iServerItem.m_strLocalAddress		= item.m_strLocalAddress;
					iServerItem.m_iDeviceType			= item.m_iDeviceType;
					iDeviceList.add(iServerItem);
				}
			}
			// Over the limit nothing is added here; the dialog passes the chosen devices to
			// RestoreDeviceAfterJudge.
			if(m_DeviceList.size() + iAddCount > 32)
			{
				ShowServerListFilterDialog(getContext(), iDeviceList);
			}
			else if(iAddCount > 0)
			{
				for(int i=0;i<iDeviceList.size();i++)
				{
					item = iDeviceList.get(i);
					if(item != null)
					{
						DeviceItem iServerItem	= new DeviceItem();
						iServerItem.m_strServerName			= item.m_strServerName;
						iServerItem.m_strServerAddress		= item.m_strServerAddress;
						iServerItem.m_strUsername 			= item.m_strUsername;
						iServerItem.m_strPassword 			= item.m_strPassword;
						iServerItem.m_FavoriteChannels 		= item.m_FavoriteChannels;
						iServerItem.m_strLocalAddress		= item.m_strLocalAddress;
						iServerItem.m_iDeviceType			= item.m_iDeviceType;
						
						m_DeviceList.add(iServerItem);
						
						ArrayList<DeviceItem> l	= new ArrayList<DeviceItem>();
						m_DeviceChannelList.add(l);						
						
						if(GlobalUnit.m_bCMSStatus == true)
						{
							Login(iServerItem);
						}
					}
				}
				
				WriteDevice();
				if(m_iLiveLayout != null)
				{
					m_iLiveLayout.GetServerList().UpdateServerList();
				}
				if(m_iLoginLayout != null && m_iLoginLayout.GetServerList() != null)
				{
					m_iLoginLayout.GetServerList().UpdateServerList();
				}
				ShowMessageBox(getContext(), getContext().getString(R.string.Information_Import_Device_Succeed_1) + " "+iAddCount+" "+getContext().getString(R.string.Information_Import_Device_Succeed_2));			
			}
			else
			{
				ShowMessageBox(getContext(), getContext().getString(R.string.Information_No_Device_Been_Import));
			}
		}
		else
		{
			ShowMessageBox(getContext(), getContext().getString(R.string.Server_Manager_ServerList_Full));
			return;
		}
	}
	
	/**
	 * The filter dialog, the checkboxes currently checked in the order they were checked, and how
	 * many devices may still be added.
	 */
	Dialog m_iServerListFilterDialog	= null;
	ArrayList<UICheckBox> m_UICKBCheckedList = null;
	int m_iServerListRemainCounts = 0;
	
	/**
	 * Lists the devices that could be imported, each with a number, checkbox, name and address,
	 * and pre-checks the first ones up to the free count of 32 minus saved devices. Each
	 * checkbox's id is its index in devicelist, so OK maps the checked boxes back to devices for
	 * RestoreDeviceAfterJudge. Cancel just closes the dialog. Any earlier dialog is dismissed
	 * before the new one appears.
	 */
	public void ShowServerListFilterDialog(Context context,final ArrayList<DeviceItem> devicelist)
	{
		int iDialogWidth 		= GlobalUnit.m_iScreenWidth*2/5;
		int iDefaultLeft		= GlobalUnit.m_iScreenWidth*5/1280;
		int iDefaultHeight		= GlobalUnit.m_iScreenWidth*5/1280;
		
		int iTitleHeight		= ViewPositionDefine.ComputeYScale(60);
		int itvNoWidth			= GlobalUnit.m_iScreenHeight*60/800;
		int iUICheckBoxWidth	= ViewPositionDefine.ComputeXScale(35);
		int itvTotleCkbWidth	= (int)(iDialogWidth*0.15);
		int iServerAddrWidth	= iDialogWidth-itvTotleCkbWidth-itvNoWidth-2*iDefaultLeft;
		int iItemHeight			= ViewPositionDefine.ComputeYScale(35);
		
		int iButtonWidth		= ViewPositionDefine.ComputeXScale(65);
		int iButtonHeight		= ViewPositionDefine.ComputeYScale(40);
		
		int top					= 0;
		
		int iViewHeight			= iDialogWidth - ViewPositionDefine.ComputeYScale(40);
		
		if(m_UICKBCheckedList == null)
		{
			m_UICKBCheckedList = new ArrayList<UICheckBox>();
		}
		else
		{
			m_UICKBCheckedList.clear();
		}
		
		m_iServerListRemainCounts = 0;
		
		// 限制勾选数量不超过剩余可添加的设备数
		UICheckBoxInterface CKBRemainListen = new UICheckBoxInterface()
		{
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState)
			{
				if(m_iServerListRemainCounts <= 0)
				{
					ckb.SetCheckState(false);
				}
				else
				{
					if(bCheckState)
					{
						if(m_UICKBCheckedList.size() >= m_iServerListRemainCounts)
						{
							m_UICKBCheckedList.get(0).SetCheckState(false);
							m_UICKBCheckedList.remove(0);
						}
						m_UICKBCheckedList.add(ckb);
					}
					else
					{
						for(int i=0;i<m_UICKBCheckedList.size();i++)
						{
							if(ckb == m_UICKBCheckedList.get(i))
							{
								m_UICKBCheckedList.get(i).SetCheckState(false);
								m_UICKBCheckedList.remove(i);
							}
						}
					}
				}
			}
		};
		
		AbsoluteLayout iDeviceLayout		= new AbsoluteLayout(context);
		iDeviceLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iDialogWidth, iViewHeight, 0, 0));
		AddTextViewToLayOut(context, iDeviceLayout, "", 1, iViewHeight, iDialogWidth-1, 0, 1);
		AddTextViewToLayOut(context, iDeviceLayout, "", iDialogWidth-2, iTitleHeight-2, 1, 1, 1).setBackgroundResource(R.drawable.background_shader);
		
		TextView btnCancel = AddTextViewToLayOut(context, iDeviceLayout, getResources().getString(R.string.Configure_Cancel), iButtonWidth, iButtonHeight, iDefaultLeft/3, top+(iTitleHeight-iButtonHeight)/2, 1);
		btnCancel.setGravity(Gravity.CENTER);
		btnCancel.setBackgroundResource(R.drawable.buttonback);
		btnCancel.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(m_iServerListFilterDialog != null)
				{
					m_iServerListFilterDialog.dismiss();
				}
			}
		});		
	
		// Set before the title and the checkboxes use it; the listener reads the same field later.
		m_iServerListRemainCounts = 32 - m_DeviceList.size();
		TextView tvTitle = AddTextViewToLayOut(context, iDeviceLayout, getResources().getString(R.string.ServerListFilterDialog_Title_1)+ " " 
											+m_iServerListRemainCounts
											+" "+getResources().getString(R.string.Information_Import_Device_Succeed_2), 
											iDialogWidth-(iDefaultLeft/3+iButtonWidth)*2, iTitleHeight, iDefaultLeft/3+iButtonWidth, top, 1);
		tvTitle.setGravity(Gravity.CENTER);
		tvTitle.setTextSize(GlobalUnit.m_TextSize);

		TextView btnOK = AddTextViewToLayOut(context, iDeviceLayout, getResources().getString(R.string.Configure_OK), iButtonWidth, iButtonHeight, iDialogWidth-iButtonWidth-iDefaultLeft/3, top+(iTitleHeight-iButtonHeight)/2, 1);
		btnOK.setGravity(Gravity.CENTER);
		btnOK.setBackgroundResource(R.drawable.buttonback);
		btnOK.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v) 
			{
				if(m_iServerListFilterDialog != null)
				{
					m_iServerListFilterDialog.dismiss();
				}
				ArrayList<DeviceItem> iDeviceList = new ArrayList<DeviceItem>();
				for(int i=0;i<m_UICKBCheckedList.size();i++)
				{
					// Ids beyond the list are ignored.
					if(m_UICKBCheckedList.get(i).getId() < devicelist.size())
					{
						iDeviceList.add(devicelist.get(m_UICKBCheckedList.get(i).getId()));
					}
				}
				RestoreDeviceAfterJudge(iDeviceList);
			}
		});
		
		top += iTitleHeight;
		TextView itvNO			= AddTextViewToLayOut(context, iDeviceLayout, getResources().getString(R.string.IPCConfigure_Cruise_NO), itvNoWidth, iItemHeight, 0, top, 1);
		itvNO.setGravity(Gravity.CENTER);
		
		TextView itvCheckBoxName	= AddTextViewToLayOut(context, iDeviceLayout, getResources().getString(R.string.Configure_Account_UI_Add), itvTotleCkbWidth, iItemHeight, itvNoWidth, top, 1);
		itvCheckBoxName.setGravity(Gravity.CENTER);
		AddTextViewToLayOut(context, iDeviceLayout, getResources().getString(R.string.ServerListFilterDialog_Name_And_Addr), iServerAddrWidth, iItemHeight, iDialogWidth-iDefaultLeft-iServerAddrWidth, top, 1);
		top += iItemHeight;
		TextView itvSeperator = AddTextViewToLayOut(context, iDeviceLayout, "", iDialogWidth-3, 1, 1, top-1, 1);
		itvSeperator.setBackgroundResource(R.drawable.seperator);
		
		ScrollView m_iDeviceScrollView = AddScrollViewToLayout(context, iDeviceLayout, iDialogWidth-2, iViewHeight-2-iTitleHeight-iItemHeight*2, 1, top, 1);
		AbsoluteLayout layout = AddOneABSLayout(context, m_iDeviceScrollView, iDialogWidth-2, iViewHeight-2-iTitleHeight-iItemHeight, 0, 0);
		
		top = 0;
		int remaincount = 0;
		
		if(devicelist != null)
		{
			 System.out.println("devicelist.size() = " + devicelist.size()); 
			  for(int i=0;i<devicelist.size();i++)
			  {
				    DeviceItem deviceitem = devicelist.get(i);
					TextView tvNO			= AddTextViewToLayOut(context, layout, String.valueOf(i+1), itvNoWidth, iItemHeight, 0, top, 1);
					tvNO.setGravity(Gravity.CENTER);					
					
					UICheckBox ckbRemain	= AddCheckBoxToLayout(context, layout, "", false, itvTotleCkbWidth, iUICheckBoxWidth, itvNoWidth+(itvTotleCkbWidth-iUICheckBoxWidth)/2, top+(iItemHeight-iUICheckBoxWidth)/2, 1);
					ckbRemain.SetDelegate(CKBRemainListen);
					ckbRemain.setId(i);
					// Pre-checks devices in file order until the free count is used up.
					if(remaincount < m_iServerListRemainCounts)
					{
						remaincount++;
						ckbRemain.SetCheckState(true);
						m_UICKBCheckedList.add(ckbRemain);
					}
					
					TextView tvServerName		= AddUITextViewToLayOut(context, layout, deviceitem.m_strServerName.trim(), iServerAddrWidth, iItemHeight/2, iDialogWidth-iDefaultLeft-iServerAddrWidth, top, 1);
					tvServerName.setTextSize(GlobalUnit.m_SmallTextSize);
					
					TextView tvServerAddr		= AddUITextViewToLayOut(context, layout, deviceitem.m_strServerAddress, iServerAddrWidth, iItemHeight/2, iDialogWidth-iDefaultLeft-iServerAddrWidth, top+iItemHeight/2, 1);
					tvServerAddr.setTextSize(GlobalUnit.m_SmallTextSize);
					
					top += (iItemHeight + iDefaultHeight);
			  } 
		}
		TextView tvNote = AddTextViewToLayOut(context, iDeviceLayout, getResources().getString(R.string.ServerListFilterDialog_Note_1)+ " " 
												+32
												+" "+getResources().getString(R.string.ServerListFilterDialog_Note_2), 
												iDialogWidth, iItemHeight, iDefaultLeft/3, iViewHeight-iItemHeight-1, 1);
		tvNote.setGravity(Gravity.CENTER);
		
		if(m_iServerListFilterDialog != null)
		{
			m_iServerListFilterDialog.dismiss();
			m_iServerListFilterDialog = null;
		}
		
		// The dialog cannot be cancelled, so only OK or Cancel closes it.
		m_iServerListFilterDialog = new Dialog(context, R.style.MyDialog);
		m_iServerListFilterDialog.setContentView(iDeviceLayout);
		m_iServerListFilterDialog.setCancelable(false);
		m_iServerListFilterDialog.show();
	}
	
	/**
	 * Appends each chosen device as a new entry with an empty channel list, logging it in when in
	 * CMS mode. It then saves, refreshes the server lists and reports how many were added; an
	 * empty choice only shows the no-import message.
	 */
	public void RestoreDeviceAfterJudge(ArrayList<DeviceItem> devicelist)
	{
		if(devicelist != null)
		{
			for(int i=0;i<devicelist.size();i++)
			{
				DeviceItem item = devicelist.get(i);
				DeviceItem iServerItem	= new DeviceItem();
				iServerItem.m_strServerName			= item.m_strServerName;
				iServerItem.m_strServerAddress		= item.m_strServerAddress;
				iServerItem.m_strUsername 			= item.m_strUsername;
				iServerItem.m_strPassword 			= item.m_strPassword;
				iServerItem.m_FavoriteChannels 		= item.m_FavoriteChannels;
				iServerItem.m_strLocalAddress		= item.m_strLocalAddress;
				iServerItem.m_iDeviceType			= item.m_iDeviceType;
				m_DeviceList.add(iServerItem);
				
				m_DeviceChannelList.add(new ArrayList<DeviceItem>());
				if(GlobalUnit.m_bCMSStatus == true)
				{
					Login(iServerItem);
				}
			}
			if(devicelist.size() > 0)
			{
				WriteDevice();
				if(m_iLiveLayout != null)
				{
					m_iLiveLayout.GetServerList().UpdateServerList();
				}
				if(m_iLoginLayout != null && m_iLoginLayout.GetServerList() != null)
				{
					m_iLoginLayout.GetServerList().UpdateServerList();
				}
				ShowMessageBox(getContext(), getContext().getString(R.string.Information_Import_Device_Succeed_1) 
						+devicelist.size()
						+getContext().getString(R.string.Information_Import_Device_Succeed_2));			
			}
			else
			{
				ShowMessageBox(getContext(), getContext().getString(R.string.Information_No_Device_Been_Import));
			}
		}
		else
		{
			return;
		}
	}
	
	/**
	 * Writes every saved device as one CRLF-terminated line in the layout RestoreDevice reads:
	 * name, address, user, password, each favorite flag, local address and device type, each
	 * followed by "@". Without external storage a message is shown and nothing is written.
	 */
	public void BackupDevice()
	{
		String strPath = StoragePath.CreateBackupFilePath();
		if(strPath == null)
		{
			ShowMessageBox(getContext(), getContext().getResources().getString(R.string.Information_No_Sdcard));
		}
		else
		{
			try
			{
				FileWriter writer = new FileWriter(strPath);
				String strMessage = "";
				for(int i=0;i<m_DeviceList.size();i++)
				{
					DeviceItem item = m_DeviceList.get(i);
					if(item != null)
					{
						strMessage			+= item.m_strServerName+"@";
						strMessage			+= item.m_strServerAddress+"@";
						strMessage			+= item.m_strUsername+"@";
						strMessage			+= item.m_strPassword+"@";
						for(int j=0;j<item.m_FavoriteChannels.length;j++)
						{
							strMessage		+= item.m_FavoriteChannels[j]+"@";
						}
						strMessage			+= item.m_strLocalAddress+"@";
						strMessage			+= item.m_iDeviceType+"@";
						strMessage			+= "\r\n";
					}
				}
				writer.write(strMessage);
				writer.close();
				ShowMessageBox(getContext(), getContext().getResources().getString(R.string.Information_Backup_Succeed));
			}
			catch (IOException e) 
			{
				ShowMessageBox(getContext(), getContext().getResources().getString(R.string.Information_Backup_Failed));
			}
		}
	}
	
	@Override
	public void ReplyRemoteData(byte[] data,int iReadBefore)
	{
		if(m_iPlaybackLayout != null)
		{
			m_iPlaybackLayout.ReplyRemoteData(data, iReadBefore);
		}
	}
	
	@Override
	public void ReplyServerEncodeCheck(byte[] data,int length)
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.ReplyServerEncodeCheck(data, length);
		}
	}
	
	@Override
	public void ReplyCameraStatus(byte[] data,int length)
	{
		if(m_iConfigureLayout != null)
		{
			m_iConfigureLayout.ReplyCameraStatus(data, length);
		}
	}
	
	/**
	 * Returns servername if no saved device uses it, otherwise appends (1), (2) and so on until
	 * the name is free. Example: with "Cam" and "Cam(1)" saved, "Cam" gives "Cam(2)".
	 */
	public String GetDistinctServerName(String servername)
	{
		String name = servername;
		int iCount = 0;
		boolean bServerNameExist = true;
		do
		{
			bServerNameExist = false;
			for(int i=0;i<m_DeviceList.size();i++)
			{
				DeviceItem item = m_DeviceList.get(i);
				if(item.m_strServerName.equals(name) == true)
				{
					bServerNameExist	= true;
					iCount++;
					name				= servername + "("+String.valueOf(iCount)+")";
					break;
				}
			}
		}while(bServerNameExist);
		return name;
	}
	
	public void SetRecordAlert(boolean bRecordAlert)
	{
		m_bRecortAlert = bRecordAlert;
	}
	
	public boolean GetRecordAlert()
	{
		return m_bRecortAlert;
	}
	
	public void SetHideState(boolean bHideState)
	{
		m_bInHideState = bHideState;
	}
	
	/**
	 * Handles the end of a camera scan. Content without an <sn> tag is taken whole as the serial
	 * number, with account "admin". Tagged content supplies serial, user, local IP, port (80 when
	 * missing or not a number) and device type from <ver>. The scan layout is removed, hidden
	 * views reappear, and the result goes to the login view, else the live view, with the caller
	 * index.
	 */
	public void ScanSucceed(boolean bSucceed)
	{
		String strContent = GlobalUnit.m_strDimensionalCode;
		String CodeDeviceNO = "";
		String CodeAccount = "";
		String LocalAddress = "";
		int iDeviceType = 0;
		if(bSucceed)
		{
			// 二维码内容为带标签格式时读取<sn>、<user>、<ip>、<port>、<ver>，否则整个内容即为序列号
			CodeDeviceNO = GetSubString(strContent, "<sn>", "</sn>");
			if(CodeDeviceNO.equals(""))
			{
				CodeDeviceNO = strContent;
				CodeAccount = "admin";
			}
			else
			{
				CodeAccount = GetSubString(strContent, "<user>", "</user>");
				// An empty user shows the code error prompt; processing continues and the result
				// is still handed on below.
				if(CodeDeviceNO.equals("") || CodeAccount.equals(""))
				{
					ShowMessageBox(getContext(), getContext().getString(R.string.Qrcode_error_Alert));
				}
				
				LocalAddress = GetSubString(strContent, "<ip>", "</ip>");
				String strCodePort = GetSubString(strContent, "<port>", "</port>");
				int iCodePort = 80;
				if(strCodePort.equals("") == false)
				{
					try
					{
						iCodePort = Integer.parseInt(strCodePort);
					}
					catch (NumberFormatException e) {
					}
				}
				LocalAddress += ":"+iCodePort;
				
				LocalAddress = RemoveOver0(LocalAddress);
				
				String strDeviceType = GetSubString(strContent, "<ver>", "</ver>");
				// A missing or non-numeric <ver> leaves the device type at 0.
				try
				{
					iDeviceType = Integer.parseInt(strDeviceType);
				}
				catch (NumberFormatException e) {
				}
			}
		}
		if(m_TitleLayout != null)
		{
			m_TitleLayout.setVisibility(View.VISIBLE);
		}
		if(m_iSubViewLayOut != null)
		{
			m_iSubViewLayOut.setVisibility(View.VISIBLE);
		}
		if(m_iCaptureLayout != null)
		{
			m_iCaptureLayout.removeAllViews();
			removeView(m_iCaptureLayout);
			m_iCaptureLayout = null;
		}
		if(m_iLoginLayout != null)
		{
			m_iLoginLayout.setVisibility(View.VISIBLE);
			m_iLoginLayout.ScanSucceed(bSucceed, CodeDeviceNO, CodeAccount, LocalAddress, m_iScanViewIndex,iDeviceType);
		}
		else if(m_iLiveLayout != null)
		{
			m_iLiveLayout.HideVideoView(false);
			m_iLiveLayout.ScanSucceed(bSucceed, CodeDeviceNO, CodeAccount, LocalAddress, m_iScanViewIndex,iDeviceType);
		}
	}
	
	/**
	 * Returns the text between the first strToFind and the next strSepChar after it, or "" when
	 * either is missing. Example: "<sn>AB12</sn>" with "<sn>" and "</sn>" gives "AB12".
	 */
	public String GetSubString(String strSouce,String strToFind,String strSepChar)
	{
		int iIndex = strSouce.indexOf(strToFind);
		if(iIndex != -1)
		{
			int iIndexEnd = strSouce.indexOf(strSepChar, iIndex);
			if(iIndexEnd == -1)
			{
				return "";
			}
			else
			{
				return strSouce.substring(iIndex+strToFind.length(), iIndexEnd);
			}
		}
		else
		{
			return "";
		}
	}
	
	/**
	 * Returns true when the serial in the last scanned code equals strDeviceNO, ignoring letter
	 * case; content without an <sn> tag compares as an empty serial.
	 */
	boolean GetCodeChanged(String strDeviceNO)
	{
		strDeviceNO = strDeviceNO.toUpperCase();
		String strCodeDeviceNO = GetSubString(GlobalUnit.m_strDimensionalCode, "<sn>", "</sn>");
		strCodeDeviceNO = strCodeDeviceNO.toUpperCase();
		if(strCodeDeviceNO.equals(strDeviceNO))
		{
			return true;
		}
		else
		{
			return false;
		}
	}
	
	
	public String RemoveOver0 (String string)
	{
		String[] strReturn = string.split("\\.");
		String s = "";
		for (int i = 0; i < strReturn.length; i++)
		{
			String strIndex = strReturn[i];
			for (int j = 0; j < strIndex.length(); j++)
			{
				// Each pass tests the current remainder but cuts the untouched part at offset j,
				// so it advances one character per leading zero.
				if (strReturn[i].startsWith ("0"))
				{
					strReturn[i] = strIndex.substring (j, strIndex.length());
				}
				else
				{
					j = strIndex.length ();
				}
			}
			if (i == strReturn.length - 1 )
			{
				s += strReturn[i];
			}
			else
			{
				s += strReturn[i] + ".";
			}
		}
		return s;
	}
	
	/**
	 * The serial is upper-cased and must equal a stored address exactly.
	 */
	public DeviceItem ExistDevice(String strDeviceNo)
	{
		if(m_DeviceList != null)
		{
			strDeviceNo = strDeviceNo.toUpperCase();
			for(int i=0;i<m_DeviceList.size();i++)
			{
				DeviceItem iItem = m_DeviceList.get(i);
				if(iItem != null && iItem.m_strServerAddress.equals(strDeviceNo))
				{
					return iItem;
				}
			}
			return null;
		}
		else
		{
			return null;
		}
	}
	
	/**
	 * Counts the same entries GetFavoriteItemsInCMS would return, without building the list; an
	 * invalid index gives 0.
	 */
	public int GetFavoriteCountsInCMS(int iGroupIndex,DeviceItem iItem)
	{
		if(iGroupIndex < 0 || iGroupIndex >= m_FavoriteItems.length)
		{
			return 0;
		}
		int iReturnItem = 0;
		FavoriteItem iFavoriteItem = m_FavoriteItems[iGroupIndex];
		ArrayList<DeviceItem> iDeviceItems = iFavoriteItem.m_iFavoriteItems;
		for(int i=0;i<iDeviceItems.size();i++)
		{
			DeviceItem iDeviceItem = iDeviceItems.get(i);
			for(int j=0;j<16;j++)
			{
				if(iDeviceItem.m_FavoriteChannels[j] == 1)
				{
					if(iItem == null)
					{
						iReturnItem++;
					}
					else
					{
						if(iItem.m_strServerAddress.equals(iDeviceItem.m_strServerAddress) == false)
						{
							iReturnItem++;
						}
					}
				}
			}
		}
		return iReturnItem;
	}
	
	/**
	 * An address without a dot is compared upper-cased; a dotted address is compared as given.
	 */
	public boolean ExistServerAddress(String strServerAddress)
	{
		if(m_DeviceList != null)
		{
			if(strServerAddress.indexOf(".") == -1)
			{
				strServerAddress = strServerAddress.toUpperCase();
			}
			for(int i=0;i<m_DeviceList.size();i++)
			{
				DeviceItem iDeviceItem = m_DeviceList.get(i);
				if(iDeviceItem != null && iDeviceItem.m_strServerAddress.equals(strServerAddress))
				{
					return true;
				}
			}
			return false;
		}
		else
		{
			return false;
		}
	}
}
