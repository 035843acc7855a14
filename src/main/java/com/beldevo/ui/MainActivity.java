/*
 * Launch screen that measures the usable screen area, sets the login type from the network kind,
 * then hands over to MainView and closes itself. onCreate classifies the network synchronously. It
 * then waits for the first layout pass of a full-screen AbsoluteLayout, stores its size in
 * GlobalUnit for other views to scale from, and starts MainView.
 */
package com.beldevo.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Proxy;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewTreeObserver;
import android.widget.AbsoluteLayout;

import com.beldevo.network.GlobalUnit;

public class MainActivity extends Activity {

    static final public int NETWORKTYPE_INVALID = 0;//无网络
	static final public int NETWORKTYPE_WAP = 1;//wap上网
	static final public int NETWORKTYPE_2G = 2;//2G
	static final public int NETWORKTYPE_3G = 3;//3G
	static final public int NETWORKTYPE_WIFI = 4;//无线局域网
	
	int mNetWorkType = -1;
	/**
	 * Returns and stores the network class: WIFI gives 4. A mobile link gives WAP (1) when a proxy
	 * host is set, otherwise 3G or 2G by radio type. No active connection gives 0. A connected
	 * type that is neither WIFI nor MOBILE leaves the previous value, -1 on first call.
	 */
	private int GetNetWorkType(Context context) 
	{
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			 
		NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
			 
		if (activeNetInfo != null && activeNetInfo.isConnected()) 
		{
			String typeName = activeNetInfo.getTypeName();
			
			if (typeName.equalsIgnoreCase("WIFI"))
			{					
				mNetWorkType = NETWORKTYPE_WIFI;
			} 
			else if (typeName.equalsIgnoreCase("MOBILE"))
			{
				String proxyHost = Proxy.getDefaultHost();
				mNetWorkType = TextUtils.isEmpty(proxyHost)
						? (isFastMobileNetwork(context) ? NETWORKTYPE_3G : NETWORKTYPE_2G)
							: NETWORKTYPE_WAP;
			}
		} else {
			mNetWorkType = NETWORKTYPE_INVALID;
		}
		Log.i("info", "mNetWorkType = " +mNetWorkType);
		return mNetWorkType;
	}

	/**
	 * Groups EVDO, HSPA-family, UMTS, EHRPD and LTE radios as fast. GPRS, EDGE, CDMA, 1xRTT, iDEN,
	 * unknown and any unlisted type count as slow.
	 */
	private boolean isFastMobileNetwork(Context context) 
	{		
		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(Context.TELEPHONY_SERVICE);

		switch (telephonyManager.getNetworkType()) 
		{
			case TelephonyManager.NETWORK_TYPE_1xRTT:
				Log.i("info", "mobile  NETWORK_TYPE_1xRTT");
				return false;
			case TelephonyManager.NETWORK_TYPE_CDMA:
				Log.i("info", "mobile  NETWORK_TYPE_CDMA");
				return false;
			case TelephonyManager.NETWORK_TYPE_EDGE:
				Log.i("info", "mobile  NETWORK_TYPE_EDGE");
				return false;
			case TelephonyManager.NETWORK_TYPE_EVDO_0:
				Log.i("info", "mobile  NETWORK_TYPE_EVDO_0");
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_A:
				Log.i("info", "mobile  NETWORK_TYPE_EVDO_A");
				return true;
			case TelephonyManager.NETWORK_TYPE_GPRS:
				Log.i("info", "mobile  NETWORK_TYPE_GPRS");
				return false;
			case TelephonyManager.NETWORK_TYPE_HSDPA:
				Log.i("info", "mobile  NETWORK_TYPE_HSDPA");
				return true;
			case TelephonyManager.NETWORK_TYPE_HSPA:
				Log.i("info", "mobile  NETWORK_TYPE_HSPA");
				return true;
			case TelephonyManager.NETWORK_TYPE_HSUPA:
				Log.i("info", "mobile  NETWORK_TYPE_HSUPA");
				return true;
			case TelephonyManager.NETWORK_TYPE_UMTS:
				Log.i("info", "mobile  NETWORK_TYPE_UMTS");
				return true;
			case TelephonyManager.NETWORK_TYPE_EHRPD:
				Log.i("info", "mobile  NETWORK_TYPE_EHRPD");
				return true;
			case TelephonyManager.NETWORK_TYPE_EVDO_B:
				Log.i("info", "mobile  NETWORK_TYPE_EVDO_B");
				return true;
			case TelephonyManager.NETWORK_TYPE_IDEN:
				Log.i("info", "mobile  NETWORK_TYPE_IDEN");
				return false;
			case TelephonyManager.NETWORK_TYPE_LTE:
				Log.i("info", "mobile  NETWORK_TYPE_LTE");
				return true;
			// Unknown
			case TelephonyManager.NETWORK_TYPE_UNKNOWN:
			default:
				return false;
		}
	}
	
	//AbsoluteLayout
	AbsoluteLayout layout; 
	@Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        GlobalUnit.HideStatusBar(this); 
        layout = new AbsoluteLayout(this); 
        layout.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.FILL_PARENT, AbsoluteLayout.LayoutParams.FILL_PARENT, 0, 0)); 
        final ViewTreeObserver vto2 = layout.getViewTreeObserver(); 
        
        // 3G (3) and WIFI (4) give login type 1; WAP, 2G, no network and -1 give 0. For example,
        // mobile with no proxy on LTE returns 3, so the type is 1.
        if(GetNetWorkType(this) >=NETWORKTYPE_3G)
        {
        	GlobalUnit.m_iLoginType=1;
            System.out.println("info onCreate GlobalUnit.m_iLoginType = "+ GlobalUnit.m_iLoginType);
        }
        else
        {
        	GlobalUnit.m_iLoginType=0;
        	System.out.println("info onCreate GlobalUnit.m_iLoginType = "+ GlobalUnit.m_iLoginType);
        }
        vto2.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { 
        @SuppressWarnings("deprecation") 
        @Override 
        public void onGlobalLayout() { 
        // Removing the listener first makes this run once; later layout passes would otherwise
        // start MainView again.
        layout.getViewTreeObserver().removeGlobalOnLayoutListener(this); 
        //获得界面控制高度 
        GlobalUnit.m_iScreenWidth = layout.getWidth(); 
        GlobalUnit.m_iScreenHeight = layout.getHeight();
        
        Intent intent = new Intent(MainActivity.this, MainView.class);
    	startActivity(intent);
    	
    	// Finishing removes this screen, so going back from MainView does not return to it.
    	finish();
        } 
        });
        // The listener is registered before the content is set, so it is in place for the first
        // layout pass.
        setContentView(layout);
        System.out.println("onCreate");
    }
}
