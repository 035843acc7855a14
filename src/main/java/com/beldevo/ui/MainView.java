/*
 * Sets up the app's full-screen main screen. onCreate probes the device (display metrics, network
 * type, app version, storage paths, Wi-Fi MAC, language) and stores the results in static
 * GlobalUnit fields that other code reads. It then derives text sizes from the screen width and a
 * snapped DPI, loads the traversal address, builds the layout through SetupUI, and starts
 * client-update initialisation and a version check keyed by the MAC. Later lifecycle callbacks
 * forward to the MainViewLayout created in SetupUI, so onCreate must have run first. Going to the
 * background posts a persistent notification; returning or being destroyed cancels all
 * notifications.
 */
package com.beldevo.ui;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;

import com.provisionhd.hd.R;
import com.beldevo.clientupdate.ClientUpdate;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.BaseView;
import com.beldevo.storage.StoragePath;

import java.util.Properties;

public class MainView extends BaseView {
	/**
	 * Created in SetupUI; onRestart, onStop and the exit-confirm path use it without a null check,
	 * and only onDestroy checks it.
	 */
	MainViewLayout m_iMainLayout = null;

	// android屏幕DPI标准
	private int DENSITY_LOW = 120;
	private int DENSITY_MEDIUM = 160;
	private int DENSITY_TV = 213;
	private int DENSITY_HIGH = 240;
	private int DENSITY_XHIGH = 320;
	private int DENSITY_XXHIGH = 480;
	
	/**
	 * The values rise with link speed, and onCreate tests the result with ">= 3", so reordering
	 * them changes which networks select login type 1.
	 */
	public static final int NETWORKTYPE_INVALID = 0;
	public static final int NETWORKTYPE_WAP = 1;
	public static final int NETWORKTYPE_2G = 2;
	public static final int NETWORKTYPE_3G = 3;
	public static final int NETWORKTYPE_WIFI = 4;
	/**
	 * Stays -1 until GetNetWorkType runs; a connected network that is neither WIFI nor MOBILE
	 * leaves the earlier value in place.
	 */
	int mNetWorkType = -1;

	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 设置全屏     
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,   
	                         WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    // Android accepts requestWindowFeature only before content is added, so this must precede
	    // SetupUI's setContentView.
	    requestWindowFeature(Window.FEATURE_NO_TITLE);
	    

		//适应不同android sdk版本
		int versionCode = cutStringToInt(Build.VERSION.RELEASE, ".");
		// The major version is the text before the first dot, e.g. "2.3.7" gives 2 and takes the
		// resources branch, while "4.4" gives 4 and measures the default display.
		if (versionCode < 4) {
			GlobalUnit.m_dm = getResources().getDisplayMetrics();
		} else {
			GlobalUnit.m_dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(GlobalUnit.m_dm);
		}
 
		
		// Wi-Fi (4) or 3G (3) gives login type 1; WAP, 2G or no connection gives 0.
		if (GetNetWorkType(this) >= 3) {
			GlobalUnit.m_iLoginType = 1;
			System.out.println("info onCreate GlobalUnit.m_iLoginType = "+GlobalUnit.m_iLoginType);
		} else {
			GlobalUnit.m_iLoginType = 0;
			System.out.println("info onCreate GlobalUnit.m_iLoginType = "+GlobalUnit.m_iLoginType);
		}
		// 取得屏幕显示宽和高
		GlobalUnit.m_iScreenWidth = getWindow().getWindowManager()
				.getDefaultDisplay().getWidth();
		GlobalUnit.m_iScreenHeight = getWindow().getWindowManager()
				.getDefaultDisplay().getHeight();
		
		// The display's xdpi snapped to the nearest standard bucket; it is the divisor in the
		// text-size formulas below.
		int densityDpi = GetRealDPI(GlobalUnit.m_dm.xdpi); 
		
		// 系统版本
		GlobalUnit.m_strPhoneVersion = android.os.Build.VERSION.RELEASE;
		// 取得客户端软件版本号
		try {
			PackageManager pm = getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(getPackageName(),
					PackageManager.GET_CONFIGURATIONS);
			// 程序版本号
			GlobalUnit.m_strVersionName = pinfo.versionName;
		} catch (android.content.pm.PackageManager.NameNotFoundException e) {
		}
		// 取得手机路径
		GlobalUnit.PATH = (getApplication()).getFilesDir().getAbsolutePath();
		//取得SD卡路径
		if(!Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			// Falls back to the internal files directory when external storage is not mounted.
			GlobalUnit.STORAGEPATH = GlobalUnit.PATH;
		} else {
			GlobalUnit.STORAGEPATH = Environment.getExternalStorageDirectory().toString();;
		}
		// 取得手机Mac
		String strMac = getMac(this);
		// Each colon-separated field is parsed as hex and narrowed to a byte, so "ff" becomes -1.
		if (null != strMac) {
			String[] result = strMac.split(":");
			GlobalUnit.m_strPhoneMac[0] = (byte) Integer.parseInt(result[0],
					16);
			GlobalUnit.m_strPhoneMac[1] = (byte) Integer.parseInt(result[1],
					16);
			GlobalUnit.m_strPhoneMac[2] = (byte) Integer.parseInt(result[2],
					16);
			GlobalUnit.m_strPhoneMac[3] = (byte) Integer.parseInt(result[3],
					16);
			GlobalUnit.m_strPhoneMac[4] = (byte) Integer.parseInt(result[4],
					16);
			GlobalUnit.m_strPhoneMac[5] = (byte) Integer.parseInt(result[5],
					16);
		}
		GlobalUnit.m_strLanguage = GlobalUnit.getLocaleLanguage();

		//根据屏幕宽度和dpi计算字体大小
		GlobalUnit.m_SmallTextSize = GlobalUnit.m_dm.widthPixels * 12 * 160 / densityDpi / 1280;
		// Integer arithmetic runs left to right: width 1280 at 160 DPI gives exactly 12, 16, 20
		// and 24, while width 720 at 320 DPI gives 5760/1280 = 4.5, truncated to 4 for this size.
		GlobalUnit.m_TextSize = GlobalUnit.m_dm.widthPixels * 16 * 160 / densityDpi / 1280;
		GlobalUnit.m_SubTitleSize = GlobalUnit.m_dm.widthPixels * 20 * 160 / densityDpi / 1280;
		GlobalUnit.m_TitleSize = GlobalUnit.m_dm.widthPixels * 24 * 160 / densityDpi / 1280;
		StoragePath.SetMobilePath(getApplication().getFilesDir().getAbsolutePath());
		// Takes the screen size read above, so it must come after that step.
		ViewPositionDefine.ComputeScale(GlobalUnit.m_iScreenWidth,GlobalUnit.m_iScreenHeight);

		Properties iProperties = StoragePath.ReadTraversalFile();
		// With no traversal file the address keeps its prior GlobalUnit value; a missing or empty
		// "address" key selects the fixed default.
		if (iProperties != null) {
			String strKey = (String) iProperties.get("address");
			if (strKey == null || strKey.equals("")) {
				GlobalUnit.m_strTraversalAddress = "traversal.example:8989";
			} else {
				GlobalUnit.m_strTraversalAddress = strKey;
			}
		}
		
		// Runs after every GlobalUnit field above is set, because the layout is sized from the
		// stored screen width and height.
		SetupUI();

        ClientUpdate iClientUpdate = ClientUpdate.GetClientUpdate();
        // Initialises only once per process state: the app ID is built from the app name and 1,
        // and ANDROID_ID serves as the device key.
        if (!iClientUpdate.GetInitState())
        {
	        String appID = iClientUpdate.GenAppId(getString(R.string.app_name), 1); 
	        iClientUpdate.Initial(Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID), 
					appID, GlobalUnit.m_strVersionName);
        }
		
		if (!iClientUpdate.GetCheckState())
		{
			// The callback is registered before CheckVersion; only a return code of 0 stores the
			// content as the new version name, and other codes are ignored.
			iClientUpdate.SetCheckVerCallback(new ClientUpdate.ClientActionCallback() {
				@Override
				public void OnActionRet(String action, int retCode, String retContent) {
					if (retCode == 0) {
						GlobalUnit.m_strNewVersionName = retContent;
						System.out.println("OnActionRet---"+GlobalUnit.m_strNewVersionName);
					}
				}
			});
			
			// The MAC without separators, or an empty string when no MAC was read.
			String strDev = GetMac(strMac);
			iClientUpdate.CheckVersion(strDev);
		}
        
		System.out.println("onCreate");

	}
	//返回当前网络并保存在mNetWorkType变量当中
	private int GetNetWorkType(Context context) {
		ConnectivityManager connectMgr = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo mNetworkInfo = connectMgr.getActiveNetworkInfo();
		if (mNetworkInfo != null && mNetworkInfo.isConnected()) {
			String netTypeName = mNetworkInfo.getTypeName();
			if (netTypeName.equalsIgnoreCase("WIFI")) {
				mNetWorkType = NETWORKTYPE_WIFI;
			} else if (netTypeName.equalsIgnoreCase("MOBILE")) {
				String proxyHost = Proxy.getDefaultHost();
				mNetWorkType = TextUtils.isEmpty(proxyHost) ? (isFastMobileNetwork(context) ? NETWORKTYPE_3G
						: NETWORKTYPE_2G)
						: NETWORKTYPE_WAP;
			}

		} else {
			mNetWorkType = NETWORKTYPE_INVALID;

		}
		Log.i("info", "mNetWorkType = " + mNetWorkType);
		return mNetWorkType;

	}

	/**
	 * 1xRTT, CDMA, EDGE, GPRS, iDEN and any unlisted type return false; the EVDO, HSPA and UMTS
	 * types and the raw codes 13 and 14, which the log lines label LTE and EHRPD, return true.
	 */
	private boolean isFastMobileNetwork(Context context) {
		boolean isFast = false;
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		switch (telephonyManager.getNetworkType()) {
		case TelephonyManager.NETWORK_TYPE_1xRTT:
			Log.i("info", "mobile  NETWORK_TYPE_1xRTT");
			break;
		case TelephonyManager.NETWORK_TYPE_CDMA:
			Log.i("info", "mobile  NETWORK_TYPE_CDMA");
			break;
		case TelephonyManager.NETWORK_TYPE_EDGE:
			Log.i("info", "mobile  NETWORK_TYPE_EDGE");
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_0:
			Log.i("info", "mobile  NETWORK_TYPE_EVDO_0");
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_A:
			Log.i("info", "mobile  NETWORK_TYPE_EVDO_A");
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_EVDO_B:
			Log.i("info", "mobile  NETWORK_TYPE_EVDO_B");
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_GPRS:
			Log.i("info", "mobile  NETWORK_TYPE_GPRS");
			break;
		case TelephonyManager.NETWORK_TYPE_HSDPA:
			Log.i("info", "mobile  NETWORK_TYPE_HSDPA");
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSPA:
			Log.i("info", "mobile  NETWORK_TYPE_HSPA");
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_HSUPA:
			Log.i("info", "mobile  NETWORK_TYPE_HSUPA");
			isFast = true;
			break;
		case TelephonyManager.NETWORK_TYPE_IDEN:
			Log.i("info", "mobile  NETWORK_TYPE_IDEN");
			break;
		case TelephonyManager.NETWORK_TYPE_UMTS:
			Log.i("info", "mobile  NETWORK_TYPE_UMTS");
			isFast = true;
			break;
		case 13:
			Log.i("info", "mobile  NETWORK_TYPE_LTE");
			isFast = true;
			break;
		case 14:
			Log.i("info", "mobile  NETWORK_TYPE_EHRPD");
			isFast = true;
			break;
		}
		return isFast;
	}	

    
    /**
     * Drops every dash and colon and keeps at most 12 characters, so a 17-character
     * colon-separated MAC becomes 12 hex digits.
     */
    String GetMac(String strMac)
    {
    	// 无法取得Mac时返回空串
    	if (strMac == null) {
    		return "";
    	}
    	String strDev = strMac.replaceAll("[-:]", "");
    	if (strDev.length() > 12) {
    		strDev = strDev.substring(0, 12);
    	}
    	
        return strDev;
    }
	
	//适配系统dpi，得到最适合的dpi，用在计算的公式当中
	public int GetRealDPI(float yDpi) {
		int dpi = DENSITY_LOW;
		//低dpi
		if (yDpi < DENSITY_LOW) {
			dpi = DENSITY_LOW;
		} else if(yDpi < DENSITY_MEDIUM && yDpi >= DENSITY_LOW) {
			if((DENSITY_MEDIUM - yDpi) < (yDpi - DENSITY_LOW)) {
				dpi = DENSITY_MEDIUM;
			} else {
				dpi = DENSITY_LOW;
			}
		//中dpi
		} else if(yDpi < DENSITY_TV && yDpi >= DENSITY_MEDIUM) {
			if((DENSITY_TV - yDpi) < (yDpi - DENSITY_MEDIUM)) {
				dpi = DENSITY_TV;
			} else {
				dpi = DENSITY_MEDIUM;
			}
		} else if(yDpi < DENSITY_HIGH && yDpi >= DENSITY_TV) {
			if((DENSITY_HIGH - yDpi) < (yDpi - DENSITY_TV)) {
				dpi = DENSITY_HIGH;
			} else {
				dpi = DENSITY_TV;
			}
		//高dpi
		} else if(yDpi < DENSITY_XHIGH && yDpi >= DENSITY_HIGH) {
			if((DENSITY_XHIGH - yDpi) < (yDpi - DENSITY_HIGH)) {
				dpi = DENSITY_XHIGH;
			} else {
				dpi = DENSITY_HIGH;
			}
		} else if(yDpi < DENSITY_XXHIGH && yDpi >= DENSITY_XHIGH) {
			if((DENSITY_XXHIGH - yDpi) < (yDpi - DENSITY_XHIGH)) {
				dpi = DENSITY_XXHIGH;
			} else {
				dpi = DENSITY_XHIGH;
			}
		} else {
			dpi = DENSITY_XXHIGH;
		}
		return dpi;
	}
    
    //取得手机的mac地址
	private String getMac(Context context) {
		WifiInfo info = null;
		WifiManager wifi = (WifiManager) getSystemService(android.content.Context.WIFI_SERVICE);
		info = wifi.getConnectionInfo();
		String mac = info.getMacAddress();

		return mac;
	}
	
	//分割字符串用于读取安卓版本号   
	public int cutStringToInt(String str, String cut) {
	    int intStr = 0;
	    if(cut == "")
	         intStr = Integer.parseInt(str);
	    else {
	        int location = str.indexOf(cut);
	        // 不含分隔符时整串解析
	        String newStr = location < 0 ? str : str.substring(0, location);
	        intStr = Integer.parseInt(newStr);
	    }
	    return intStr;
	}

	void SetupUI() {
		m_iMainLayout = new MainViewLayout(this, this);
		// The layout fills the whole stored screen size from the origin; SetupLayout must run
		// before ShowLoginView.
		setContentView(m_iMainLayout, new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth,GlobalUnit.m_iScreenHeight, 0, 0));
		m_iMainLayout.SetupLayout();
		m_iMainLayout.ShowLoginView(false);
	}

	protected void onStart() {
		System.out.println("Start");
		super.onStart();
	}

	protected void onRestart() {
		System.out.println("Restart");
		// Removes the notification posted by onStop before the layout is brought back to the
		// front.
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
		m_iMainLayout.ReturnToFront();
		super.onRestart();
	}

	protected void onResume() {
		System.out.println("Resume");
		super.onResume();
	}

	protected void onPause() {
		System.out.println("Pause");

		super.onPause();
	}

	protected void onStop() {
		super.onStop();
		System.out.println("onStop");
		m_iMainLayout.HideToBackground();
		// Uses ID 100, which ShowAlarm makes non-clearable, with an empty ticker and body and the
		// app name as the title.
		ShowAlarm(R.drawable.sign, 100, "", getResources().getString(R.string.app_name), "");
	}

	@Override
	protected void onDestroy() {
		// Guards against destruction before SetupUI ran.
		if (m_iMainLayout != null)
			m_iMainLayout.SetHideState(false);
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
		mNotificationManager.cancelAll();
		super.onDestroy();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		System.out.println("---onKeyDown111--");
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			ShowChooseAlertDialog(this, getString(R.string.MainView_Exit));
			break;
		}
		// Returns false for every key, including back after the dialog is shown, so this method
		// never marks a key as handled.
		return false;
	}

	public void ChooseAlertDialo_Positive_Clicked() {
		m_iMainLayout.LogOff();
		finish();
		// After logging off and finishing, the process is terminated outright.
		System.exit(0);
	}

	public void ShowAlarm(int iResourceID, int iNotifyID , String strTitle, String strContentTitle, String strContentText) {
		NotificationManager mNotificationManager = (NotificationManager) getSystemService(this.NOTIFICATION_SERVICE);
		// Cancelling everything first keeps at most one of this screen's notifications showing.
		mNotificationManager.cancelAll();
		long when = System.currentTimeMillis();
		// 包含状态栏图标、信息内容。
		Notification notification = new Notification(iResourceID, 
				strTitle,// 将要在状态栏显示的消息内容
				when);// 当前时间

		// 设置消息标题 消息内容   
		Context context = getApplicationContext();
		CharSequence contentTitle = strContentTitle;// 消息标题
		CharSequence contentText = strContentText;// 消息内容
		//设置通知在列表上被点击后，发出的操作的意图 
		Intent notificationIntent = this.getIntent();// 点击该消息后要进行的页面跳转意图
		// Tapping the notification relaunches this screen's own starting intent, with request code
		// 0 and no PendingIntent flags.
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0,
				notificationIntent, 0);
		// 设置通知在列表上对应的信息
		notification.setLatestEventInfo(context, contentTitle, contentText,
				contentIntent);
		if (iNotifyID == 100) {
			//通知不可被清除
			notification.flags |= Notification.FLAG_NO_CLEAR;
		}
		// 把Notification传递给NotificationManager
		mNotificationManager.notify(iNotifyID, notification);
	}
}
