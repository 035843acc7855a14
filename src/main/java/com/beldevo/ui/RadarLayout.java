/*
 * Builds a radar-style device discovery screen: a title bar with a return button, a radar
 * background scaled to fit, a sweep image spinning over it, and a grid of hidden icon buttons with
 * labels. SetupLayout lays all of this out and starts a ServerLocal search, whose callback posts
 * each found ServerItem through the handler to showFoundDevice. showFoundDevice takes the next
 * slot from ShowDevInfo's random order, and DisplayDevice shows an icon and label there. Tapping
 * an icon hands a prefilled DeviceItem to the parent's login UI, and the return button stops the
 * search and notifies the parent.
 */
package com.beldevo.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.device.DeviceItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.MultiCastInfo;
import com.beldevo.server.ServerItem;
import com.beldevo.server.ServerLocal;
import com.beldevo.skin.BaseAbsoluteLayout;

import java.util.ArrayList;

public class RadarLayout extends BaseAbsoluteLayout
{
	/**
	 * Icon buttons indexed [row][column]; slot index = row * m_iHorizontalNum + column.
	 */
	private ImageButton m_deviceBtn[][] = null;

	private TextView m_textViews[][] = null;
	/**
	 * Sizes are scaled from a 1280x800 reference, e.g. a 1920-wide screen gives 1920*20/1280 = 30
	 * px; SetupLayout later widens and reshapes the button size to fit the icon image.
	 */
	private int m_iDeviceBtnWidth = GlobalUnit.m_iScreenWidth * 20 / 1280;
	private int m_iDeviceBtnHeiht = GlobalUnit.m_iScreenHeight * 20 / 800;
	private int m_iDeviceTextHeight = GlobalUnit.m_iScreenHeight * 18 / 800;
	private int devInfoId = 0x3F;
	private int rowTableID = 0x100;
	/**
	 * Base view id for grid icons: the button at row v, column h gets iconID + m_iHorizontalNum*v
	 * + h, and onClick subtracts iconID to get back the slot index, e.g. 5 columns, row 1, column
	 * 2 gives 0x200 + 7.
	 */
	private int iconID = 0x200;

	private int m_iVerticalNum = 0;
	private int m_iHorizontalNum = 0;

	private ShowDevInfo m_devInfo = null;

	private Button radar_btn;
	private ImageView rotation_img;
	private ImageView background_img;
	private RelativeLayout rotation_rl;
	private TextView xx_tv;
	LinearLayout iBaseLayout;
	ImageView radarView = null;
	Animation operatingAnimation;

	static final int CLICK_RETURN = 0x1001;
	
	private boolean hasGot;
	private boolean playBeep;
	private MediaPlayer mediaPlayer;
	private static final float BEEP_VOLUME = 0.8f;
	
	
	final int RETURN_BUTTON_HEIGHT = 24;
	private AbsoluteLayout m_iTitleLayout = null;
	private AbsoluteLayout m_iBaseLayout = null;
	private AbsoluteLayout m_iContentLayout = null;
	private Button m_pReturnView = null; //返回按钮
	private ImageButton m_CenterBtnView = null;

	private int radarViewHeight = 0;
	private int iedgeDistance = 2;
	final int FLAG_WIDTH = 6;
	final int FLAG_HTIGHT = 6;
	final int TITLE_HEIGHT = 30;	// 标题区高度
	final int RETURN_BUTTON_WIDTH = 45; //返回按钮宽度

	private ServerListViewLayout2 m_iParent = null;
	private ServerLocal m_pServerLocal = null;
	private MultiCastInfo gotMultiCastInfo;
	private ServerItem m_pServeritem = null;

	public RadarLayout(ServerListViewLayout2 iParent,Context context)
	{
		super(context);
		m_iParent = iParent;
	}

	public void SetupLayout()
	{
		// Reads the view's own layout params, so they must be assigned before this is called.
		int iViewWidth =  getLayoutParams().width;
		int iViewHeight =  getLayoutParams().height;
		
		int iHDistance = GlobalUnit.m_iScreenWidth * FLAG_WIDTH / 1280; // 水平间距
		int m_iTitleHeight = GlobalUnit.m_iScreenHeight * TITLE_HEIGHT / 800;   //标题区高度
		int iButtonWidth = GlobalUnit.m_iScreenWidth * RETURN_BUTTON_WIDTH / 1280;    // 按钮宽度
		int iTitleTextOffset = m_iTitleHeight * 7 / 8;   //文字偏移

		int m_iButtonHeight = GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT / 800;
		// On a repeated setup the old title children are dropped before a new title layout is
		// added.
		if(m_iTitleLayout != null)
		{
			m_iTitleLayout.removeAllViews();
		}
		int iTitleButtonOffset = (m_iTitleHeight - m_iButtonHeight) / 2;
		
		//基本布局
		m_iBaseLayout = AddOneABSLayout(getContext(), this, getLayoutParams().width, getLayoutParams().height, 0, 0);
		m_iBaseLayout.setBackgroundResource(R.layout.background_daylight);
		
		
		//创建标题布局
		m_iTitleLayout = AddOneABSLayout(getContext(), m_iBaseLayout, iViewWidth - iedgeDistance * 2, m_iTitleHeight - iedgeDistance, iedgeDistance, iedgeDistance);
		m_iTitleLayout.setBackgroundResource(R.drawable.background_shader);
		
		//标题
		TextView m_pTitleView = new TextView(getContext());
		m_pTitleView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth / 2, m_iTitleHeight, iViewWidth / 4, 0));
		m_pTitleView.setGravity(Gravity.CENTER_VERTICAL | Gravity.CENTER_HORIZONTAL);
		m_pTitleView.setTextColor(Color.WHITE);
		m_pTitleView.setPadding(0, -1, 0, -1);
		m_pTitleView.setTextSize(20);
		m_pTitleView.setBackgroundColor(Color.TRANSPARENT);
		m_pTitleView.setText(getResources().getString(R.string.ServerList_Radar));
		m_pTitleView.setSingleLine();
		m_pTitleView.setTextSize(GlobalUnit.m_TextSize);
		m_iTitleLayout.addView(m_pTitleView);
	
		// Square return button half the scaled button width on a side, centred vertically in the
		// title bar by (titleHeight - size) / 2.
		m_pReturnView = AddButtonToLayout(getContext(), m_iTitleLayout, "", iButtonWidth / 2, iButtonWidth / 2, iHDistance, (m_iTitleHeight - iButtonWidth / 2) / 2, 1);
		m_pReturnView.setBackgroundResource(R.drawable.serverlist_btn_return);
		m_pReturnView.setGravity(Gravity.CENTER);
		m_pReturnView.setId(CLICK_RETURN);
		m_pReturnView.setOnClickListener(m_iButtonClick);
		
		Bitmap bitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.radar_bg);   //加载一张图片
		int IImageWidth = bitmap.getWidth();
		int iImageHeight = bitmap.getHeight();
		int iRadarHeight = iViewHeight - m_iTitleHeight;
        
        int iRadarBgHeight = iRadarHeight;
        int iRadarBgWidth = iViewWidth;
        int iRadarTop = 0;
        int iRadarLeft = 0;
        // Fits radar_bg over the radar area keeping its aspect ratio: a landscape image fills the
        // width and is centred vertically, otherwise it fills the height and is centred
        // horizontally, with negative offsets cropping the overflow. Example: an 800x600 image
        // gives ratio 0.75; with width 1000 and radar height 700 the height becomes 750 and the
        // top -25.
        double iRatio = (double)iImageHeight / (double)IImageWidth;
        if(iRatio < 1.0)
        {   
        	iRadarBgHeight =    (int)(iViewWidth * iRatio);
        	iRadarTop = -(iRadarBgHeight - iRadarHeight)/2;
        }
        else
        {
        	iRadarBgWidth = (int)(iRadarHeight / iRatio);
        	iRadarLeft = -(iRadarBgWidth - iViewWidth)/2;
        }
        
        System.out.println("m_iDeviceBtnHeiht11 : " + IImageWidth + "  " + iImageHeight);
        
        bitmap = BitmapFactory.decodeResource(this.getResources(),R.drawable.s_dvr);   //加载一张图片
        IImageWidth = bitmap.getWidth();
		iImageHeight = bitmap.getHeight();
		double iBtnRatio = (double)iImageHeight / (double)IImageWidth;
		// The icon cell is at least 8 px wider than the s_dvr image, and its height follows that
		// image's aspect ratio.
		if(m_iDeviceBtnWidth < IImageWidth + 8)
		{
			m_iDeviceBtnWidth = IImageWidth + 8;
		}
		m_iDeviceBtnHeiht = (int)(m_iDeviceBtnWidth * iBtnRatio);
		
		
        System.out.println("m_iDeviceBtnHeiht : " + IImageWidth + " " + m_iDeviceBtnHeiht + " " + m_iDeviceBtnWidth + " " + m_iDeviceTextHeight);
		
		
        AbsoluteLayout m_iRadarLayout = AddOneABSLayout(getContext(), m_iBaseLayout, getLayoutParams().width - iedgeDistance * 2, getLayoutParams().height - m_iTitleHeight - iedgeDistance, iedgeDistance, m_iTitleHeight);
        AddBGImageToView(getContext(),m_iRadarLayout, R.drawable.radar_bg, iRadarBgWidth, iRadarBgHeight, iRadarLeft, iRadarTop);      
        
        // Centre marker, a square of button width, placed at the middle of the radar area.
        m_CenterBtnView = AddImageButtonToLayout(getContext(), m_iRadarLayout, R.drawable.scan_center, m_iDeviceBtnWidth, m_iDeviceBtnWidth, iViewWidth / 2 - m_iDeviceBtnWidth / 2 + iedgeDistance /2, (iViewHeight - m_iTitleHeight) / 2 - m_iDeviceBtnWidth / 2 + iedgeDistance, 1);
      
        // The sweep image is three times the area in each direction and offset by one area width
        // and height, so its centre sits on the area's centre and rotating it about itself keeps
        // the area covered.
        radarView = AddBGImageToView(getContext(),m_iRadarLayout, R.drawable.radar_rotation,iViewWidth * 3, iRadarHeight * 3,-iViewWidth,-iRadarHeight);  
		// radarView must be assigned before radar_rotation, which animates it.
		radar_rotation();
        StartConnectDevice();
        
        int iTableHeight = iViewHeight - m_iTitleHeight;
		// Grid size from integer division, e.g. width 1280 with 40 px cells gives 32 columns, and
		// height 770 with 30 + 18 px rows gives 16 rows, so 512 slots.
		m_iHorizontalNum = iViewWidth / m_iDeviceBtnWidth;
		m_iVerticalNum = iTableHeight / (m_iDeviceBtnHeiht + m_iDeviceTextHeight);

		// One ShowDevInfo slot per grid cell; its random order decides where each found device
		// appears.
		m_devInfo = new ShowDevInfo(m_iVerticalNum * m_iHorizontalNum);

		m_iContentLayout = AddOneABSLayout(getContext(), m_iBaseLayout, iViewWidth, iTableHeight, 0, m_iTitleHeight);

		m_deviceBtn = new ImageButton[m_iVerticalNum][m_iHorizontalNum];
		m_textViews = new TextView[m_iVerticalNum][m_iHorizontalNum];

		for (int vCount = 0; vCount < m_iVerticalNum; vCount++)
		{
			for (int hCount = 0; hCount < m_iHorizontalNum; hCount++)
			{        

				// Cells are laid out left to right, top to bottom, each row taking icon height
				// plus label height.
				m_deviceBtn[vCount][hCount] = AddImageButtonToLayout(getContext(), m_iContentLayout, R.drawable.s_dvr, m_iDeviceBtnWidth, m_iDeviceBtnHeiht, hCount * m_iDeviceBtnWidth, vCount * (m_iDeviceBtnHeiht + m_iDeviceTextHeight), 1);              
				m_deviceBtn[vCount][hCount].setId(iconID + m_iHorizontalNum * vCount + hCount);
				// Background alpha 0 leaves only the icon image visible; cells stay invisible
				// until DisplayDevice fills them.
				m_deviceBtn[vCount][hCount].getBackground().setAlpha(0);
				m_deviceBtn[vCount][hCount].setOnClickListener(m_iButtonClick);
				m_deviceBtn[vCount][hCount].setVisibility(View.INVISIBLE);

				// The label sits under its icon, lifted by 4 * iedgeDistance (8 px) so it overlaps
				// the icon's bottom edge.
				m_textViews[vCount][hCount] = AddTextViewToLayOut(getContext(), m_iContentLayout, "", m_iDeviceBtnWidth, m_iDeviceTextHeight, hCount * m_iDeviceBtnWidth,
						(m_iDeviceBtnHeiht + m_iDeviceTextHeight) * vCount + m_iDeviceBtnHeiht - iedgeDistance * 4, 1);
				m_textViews[vCount][hCount].setVisibility(View.INVISIBLE);
				m_textViews[vCount][hCount].setGravity(Gravity.CENTER);
				m_textViews[vCount][hCount].setTextSize(GlobalUnit.m_SmallTextSize);
			}
		}
	}

	/**
	 * Spins radarView 0 to 359 degrees about its own centre, one turn per 4 s at constant speed,
	 * repeating without end.
	 */
	private void radar_rotation()
    {
		RotateAnimation mRotateAnimation=new RotateAnimation(0,359,
				Animation.RELATIVE_TO_SELF, 0.5f,Animation.RELATIVE_TO_SELF, 0.5f);
		LinearInterpolator lin=new LinearInterpolator();  
		mRotateAnimation.setInterpolator(lin);
        mRotateAnimation.setDuration(4000);//设置动画持续时间
        mRotateAnimation.setRepeatCount(Animation.INFINITE);//设置重复次数
        radarView.setAnimation(mRotateAnimation);
        radarView.startAnimation(mRotateAnimation);
    }
	/**
	 * Creates a new ServerLocal, starts it and registers a callback that turns each reported
	 * ServerItem into a handler message, so display work runs on the handler's looper thread;
	 * returns true in every case.
	 */
	public boolean StartConnectDevice()
	{

		m_pServerLocal = new ServerLocal();
		m_pServerLocal.ConnectDevice();
		m_pServerLocal.setUpdateDevice(new ServerLocal.UpdateDeviceInterface() {
			@Override
			public void UpdateDeviceInfo(ServerItem multiCastInfo)
			{
				Message msgMessage = handler.obtainMessage();
				msgMessage.obj = multiCastInfo;
				handler.sendMessage(msgMessage);
			}
		});

		return true;
	}

	/**
	 * Tears the screen down: clears and hides the base layout, stops any running search and asks
	 * the parent to ClearRadar.
	 */
	public void StopRadarSearch()
	{
		m_iBaseLayout.removeAllViews();
		m_iBaseLayout.setVisibility(View.INVISIBLE);

		if(m_pServerLocal != null)
		{
			m_pServerLocal.stopSearchDevice();
		}

		if(m_iParent != null)
		{
			m_iParent.ClearRadar();
		}

	}

	/**
	 * Receives the ServerItem posted by the search callback and shows it on the grid.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			ServerItem info = (ServerItem) msg.obj;
			showFoundDevice(info);
		}
	};

	/**
	 * Builds a login candidate from the tapped device with user "admin", empty password and the
	 * radar flag set, opens the parent's login UI and hides its scan button. The item is kept for
	 * SaveResponse; any exception is swallowed and true is returned regardless.
	 */
	private boolean setDeiceInformation(ServerItem multiCastInfo)
	{
		try
		{

				DeviceItem item = new DeviceItem();
				item.m_strServerAddress = multiCastInfo.m_strServerAddress;
				item.m_strServerName = multiCastInfo.m_strServerName;
				item.m_strUsername = "admin";
				item.m_strPassword = "";
				item.m_LocalAddress = "";
				item.m_bRadar  = true;

				m_iParent.AddLoginUI(item );
				m_iParent.m_btnScan.setVisibility(View.INVISIBLE);

				m_pServeritem = new ServerItem();
				m_pServeritem = multiCastInfo;

			}
			catch (Exception e)
			{
			}

		return true;
	}

	/**
	 * Redraws the device last chosen for login, so its icon can switch to the "_y" variant once
	 * the parent's list holds its address, then forgets it.
	 */
	public void SaveResponse()
	{
		if (m_pServeritem != null)
		{
			showFoundDevice(m_pServeritem);
			m_pServeritem = null;
		}
	}

	/**
	 * Places a found device on the grid: a full grid ignores it, a known address is redrawn in its
	 * existing slot, and a new address takes the slot at showIdex[foundNum]. Example: with
	 * showIdex {2,0,3,1}, the first device lands in slot 2 and the next new one in slot 0.
	 */
	public void showFoundDevice(ServerItem multiCastInfo)
	{
		System.out.println("ShowFoundDevice");
		if (m_devInfo.foundNum == m_devInfo.capacityNum)
		{
			// full and no display
			return;
		}

		// The first device needs no duplicate check, since the loop below would have nothing to
		// compare against.
		if (m_devInfo.foundNum == 0)
		{

			int idex = m_devInfo.showIdex[m_devInfo.foundNum];
			m_devInfo.castInfo[idex] = multiCastInfo;
			DisplayDevice(multiCastInfo, idex);
			m_devInfo.foundNum++;
			return;
		}
		for (int count = 0; count < m_devInfo.foundNum; count++)
		{
			int idex = m_devInfo.showIdex[count];
			if (m_devInfo.castInfo[idex].m_strServerAddress.equals(multiCastInfo.m_strServerAddress))
			{
				// this device already displayed
				DisplayDevice(multiCastInfo, idex);
				return;
			}
		}

		int idex = m_devInfo.showIdex[m_devInfo.foundNum];
		m_devInfo.castInfo[idex] = multiCastInfo;

		DisplayDevice(multiCastInfo, idex);

		m_devInfo.foundNum++;
	}

	/**
	 * Maps a slot index to a grid cell, e.g. 10 columns and index 23 give row 2, column 3. The
	 * icon variant comes from device and server type; a device type other than 0, 2 or 3 keeps the
	 * image the button already has.
	 */
	public void DisplayDevice(ServerItem multiCastInfo, int index)
	{
		int vIdex = index / m_iHorizontalNum;
		int hIdex = index % m_iHorizontalNum;
		if (isAddedDevice(multiCastInfo))
		{
			System.out.println("isAddedDevice : true " + multiCastInfo.m_iDeviceType);
			//设备已在列表中
			if(multiCastInfo.m_iDeviceType==0)
			{
				if(multiCastInfo.m_iServerType==1)
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_nvr_y);
				else if(multiCastInfo.m_iServerType==2)
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_hybird_y);
				else
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_dvr_y);
			}
			else if(multiCastInfo.m_iDeviceType==2)
			{
				m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_ipc_y);
			}
			else if(multiCastInfo.m_iDeviceType==3)
			{
				m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_nvr_y);
			}
			
			m_deviceBtn[vIdex][hIdex].setVisibility(View.VISIBLE);
		}
		else
		{
			//设备不在列表中
			if(multiCastInfo.m_iDeviceType==0)
			{
				if(multiCastInfo.m_iServerType==1)
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_nvr);
				else if(multiCastInfo.m_iServerType==2)
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_hybird);
				else
					m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_dvr);
			}
			else if(multiCastInfo.m_iDeviceType==2)
			{
				m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_ipc);
			}
			else if(multiCastInfo.m_iDeviceType==3)
			{
				m_deviceBtn[vIdex][hIdex].setImageResource(R.drawable.s_nvr);
			}
			
			m_deviceBtn[vIdex][hIdex].setVisibility(View.VISIBLE);
		}

		// The label shows m_strServerType for both known and new devices.
		m_textViews[vIdex][hIdex].setVisibility(View.VISIBLE);
		m_textViews[vIdex][hIdex].setText(multiCastInfo.m_strServerType);
	}

	/**
	 * True when the parent's device list has an entry with the same server address; null entries
	 * are skipped and any exception yields false.
	 */
	private boolean isAddedDevice(ServerItem multiCastInfo)
	{
		ArrayList<DeviceItem> aryDeviceList = m_iParent.m_DeviceList;
		try
		{
			for (int i = 0; i < aryDeviceList.size(); i++)
			{
				DeviceItem deviceItem = aryDeviceList.get(i);
				if (deviceItem==null)
					continue;
				if (deviceItem.m_strServerAddress.equals(multiCastInfo.m_strServerAddress))
					return true;
			}
		}
		catch (Exception e)
		{
		}
		return false;
	}

	/**
	 * The return id tears down like StopRadarSearch but notifies the parent through
	 * StopRadarSearch instead of ClearRadar. An icon id in range maps back to its slot and opens
	 * login for that slot's device.
	 */
	View.OnClickListener m_iButtonClick = new View.OnClickListener() {

		public void onClick(View v) {
			int id = v.getId();

			if (id == CLICK_RETURN)
			{
				m_iBaseLayout.removeAllViews();
				m_iBaseLayout.setVisibility(View.INVISIBLE);
				if(m_pServerLocal != null)
				{
					m_pServerLocal.stopSearchDevice();
				}

				if(m_iParent != null)
				{
					m_iParent.StopRadarSearch();
				}
			}
			else if(id >= iconID && id < iconID + m_iVerticalNum * m_iHorizontalNum)
			{
				setDeiceInformation(m_devInfo.castInfo[id - iconID]);
			}

		}
	};

	public String IntToBinaryString(int iValue)
	{
		StringBuffer sb = new StringBuffer("");
		sb.append(String.valueOf(iValue & 0xff));
		sb.append(".");
		sb.append(String.valueOf((iValue & 0xffff) >>> 8));
		sb.append(".");
		sb.append(String.valueOf((iValue & 0xffffff) >>> 16));
		sb.append(".");
		sb.append(String.valueOf(iValue >>> 24));
		return sb.toString();

	}

}
