/*
 * Runs the device configuration screen: a narrow left column lists configuration categories, and a
 * wider right pane shows one configuration page at a time. Tapping a device category first asks
 * the parent for configure access. The answer comes back through Server_EnterConfigureResult and
 * is posted to a Handler. That Handler then builds the tapped page with ListItemClicked or
 * ListItemClicked_DVR4, depending on whether the server type is 6 or 8. Request methods forward to
 * the MainViewLayout parent, and server replies are passed down to whichever page is current.
 */
package com.beldevo.ui;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.ui.configure.BaseConfigure;
import com.beldevo.ui.configure.LocalConfigure;
import com.beldevo.ui.configure.dvr3.AlarmConfigure;
import com.beldevo.ui.configure.dvr3.BasicConfigure;
import com.beldevo.ui.configure.dvr3.CHECK_ENC_INFO;
import com.beldevo.ui.configure.dvr3.LiveConfigure;
import com.beldevo.ui.configure.dvr3.NetworkConfigure;
import com.beldevo.ui.configure.dvr3.PTZConfigure;
import com.beldevo.ui.configure.dvr3.RecordConfigure;
import com.beldevo.ui.configure.dvr3.ScheduleConfigure;
import com.beldevo.ui.configure.dvr3.UserConfigure;
import com.beldevo.ui.configure.dvr4.AccountConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.AlarmConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.BasicConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.ChannelConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.DisplayConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.NetworkConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.PTZConfigure_DVR4;
import com.beldevo.ui.configure.dvr4.RecordConfigure_DVR4;
import com.beldevo.ui.configure.ipc.IPC_AdvanceConfigure;

import java.util.ArrayList;

public class ConfigureViewLayout  extends BaseAbsoluteLayout {
	/**
	 * Left column holding the category ListView; sized and placed by SetupLayout.
	 */
	BaseAbsoluteLayout m_iItemLayout = null;
	/**
	 * Right pane that hosts m_iConfigureView; its layout params decide each page's size.
	 */
	BaseAbsoluteLayout m_iSubItemLayout = null;
	
	/**
	 * The page now shown. It is released and replaced on each selection, and every forwarded
	 * server reply goes to it or is dropped while it is null.
	 */
	BaseConfigure m_iConfigureView = null;
	
	public MainViewLayout m_iParent = null;
	
	/**
	 * These counts are copied from the parent once in the constructor and are not refreshed
	 * afterwards.
	 */
	public int m_iVideoCount = 0;
	public int m_iAuidoCount = 0;
	public int m_iAlarmCount = 0;
	public int m_iSensorCount = 0;
	public int m_iProductType = 0;
	
	public int m_iLocalVideoCount = 0;
	
	/**
	 * Set by Server_EnterConfigureResult. Once true, later taps open pages directly instead of
	 * asking the server again.
	 */
	boolean m_bEnterConfigureSucceed = false;
	public String m_strMacAddress = "";
	/**
	 * Item id of the last tapped row. It is kept in a field so m_iEnterHandler can open the right
	 * page when the asynchronous enter answer arrives.
	 */
	int m_iConfigureIndex = 0;
	
	/**
	 * Message code for the bad-pixel result posted to m_Handle.
	 */
	private static final int BadPixelCheckSucceed = 0;
	
	//坏点检测
	private ProgressDialog m_pdBadPixelCheck = null;
	/**
	 * Created in the constructor with no Looper argument, so DoHandleMsg runs on the thread that
	 * built this layout.
	 */
	private Handler m_Handle = null;
	
	/**
	 * Equal to m_iVideoCount at construction; the two alarm and sensor totals below are set the
	 * same way.
	 */
	public int m_iTotalChannelCount = 0;

	public int m_iTotalAlarmOutputChannelCount = 0;
	public int m_iTotalSensorChannelCount = 0;
	public String m_strUserName = null;
	
	public boolean m_bSupportEncodeCheck = false;///<标示服务器端是否支持编码校验。
	
	/**
	 * iParent must not be null, and neither may its m_pServerHandle: both are dereferenced here,
	 * although later methods check m_iParent for null.
	 */
	public ConfigureViewLayout(Context context,MainViewLayout iParent) {
		super(context);
		m_iParent = iParent;
		m_iTotalChannelCount = m_iVideoCount = m_iParent.GetVideoChannelCount();
		m_iAuidoCount = m_iParent.GetAudioChannelCount();
		m_iTotalAlarmOutputChannelCount = m_iAlarmCount = m_iParent.GetAlarmOutputCount();
		m_iTotalSensorChannelCount = m_iSensorCount = m_iParent.GetSensorCount();
		m_iLocalVideoCount = m_iParent.GetLocalVideoChannelCount();
		
		m_strUserName = m_iParent.m_strUserName;
		m_strMacAddress = m_iParent.GetMacAddress();
		m_iProductType = m_iParent.GetProductType();
		m_bSupportEncodeCheck = m_iParent.m_pServerHandle.GetServerEncodeCHeck();
		m_Handle = new Handler()
		{
			@Override
			public void handleMessage(Message message)
			{
				DoHandleMsg(message);
			}
		};
	}
	/**
	 * Reads the parent's current name rather than the m_strUserName copy taken at construction,
	 * and gives "" when there is no parent.
	 */
	public String GetUserName()
	{
		return (null != m_iParent) ? m_iParent.GetUserName() : "";
	}
	/**
	 * Layout params must be set before this call, because both sizes come from them. Example:
	 * width 1200 gives a 300-wide list at x 0, a 2-wide separator at x 298 over the list's right
	 * edge, and a 900-wide pane at x 300.
	 */
	public void SetupLayout()
	{
		int iViewWidth = getLayoutParams().width;
		int iViewHeight = getLayoutParams().height;
		
		m_iItemLayout = AddOneABSLayout(getContext(),this,iViewWidth/4,iViewHeight,0,0);
		
		AddImageViewToLayOut(getContext(), this,R.drawable.seperator, 2, iViewHeight, iViewWidth/4-2, 0, 1);
		
		
		m_iSubItemLayout = AddOneABSLayout(getContext(),this,iViewWidth*3/4,iViewHeight, iViewWidth/4,0);
		
		m_iItemLayout.setBackgroundResource(R.drawable.background);
		m_iItemLayout.setVisibility(View.VISIBLE);
		m_iSubItemLayout.setBackgroundResource(R.drawable.background);
		
		SetupConfigureItemView();
		
		// Opens the local page (id 0) at once. It needs no server access, so no enter request is
		// sent.
		ListItemClicked(0);
	}
	/**
	 * The ListView fills the whole left column. Each row's view id is set to its item id, and that
	 * id, not the list position, drives selection.
	 */
	void SetupConfigureItemView()
	{
		int iViewWidth = m_iItemLayout.getLayoutParams().width;
		int iViewHeight = m_iItemLayout.getLayoutParams().height;
		
		ListView m_iItemListView = AddListViewToLayout(getContext(), m_iItemLayout,iViewWidth,iViewHeight,0,0,1);
		
		ArrayList<ConfigureItem> iItemList = new ArrayList<ConfigureItem>();
		iItemList.add(new ConfigureItem(0, R.drawable.cfg_localset, getContext().getString(R.string.Configure_UI_Item_Local)));
		// Only server types 6 and 8 get device categories; any other type lists just the local item.
		// Item IDs are the switch indices used by ListItemClicked and ListItemClicked_DVR4.
		if(m_iParent.GetServerType() == 6 || m_iParent.GetServerType() == 8)
		{

			iItemList.add(new ConfigureItem(1, R.drawable.cfg_basic, getContext().getString(R.string.Configure_UI_Item_Basic)));
			iItemList.add(new ConfigureItem(2, R.drawable.cfg_live, getContext().getString(R.string.Configure_UI_Item_Live)));
			iItemList.add(new ConfigureItem(3, R.drawable.cfg_record, getContext().getString(R.string.Configure_UI_Item_Record)));
			iItemList.add(new ConfigureItem(4, R.drawable.cfg_schedule, getContext().getString(R.string.Configure_UI_Item_Schedule)));
			iItemList.add(new ConfigureItem(5, R.drawable.cfg_alarm, getContext().getString(R.string.Configure_UI_Item_Alarm)));
			iItemList.add(new ConfigureItem(6, R.drawable.cfg_network, getContext().getString(R.string.Configure_UI_Item_Network)));
			// On NVR devices the PTZ item (7) is left out, so positions after 6 no longer match
			// item ids. This is why the row id is used instead of the position.
			if(!m_iParent.IsNVRDevice()){
				iItemList.add(new ConfigureItem(7, R.drawable.cfg_ptz, getContext().getString(R.string.Configure_UI_Item_PTZ)));
			}
			iItemList.add(new ConfigureItem(8, R.drawable.cfg_user, getContext().getString(R.string.Configure_UI_Item_User)));
		}
		else
		{
			m_iParent.GetServerType();
		}
		
		m_iItemListView.setAdapter(new ConfigureItemAdaper(getContext(), iItemList,this));
		// A cache color hint of 0 and no scrolling cache keep the column's background image
		// visible while the list scrolls.
		m_iItemListView.setCacheColorHint(0);
		
		m_iItemListView.setScrollingCacheEnabled(false);
		m_iItemListView.setDivider(null);
		m_iItemListView.setSelector(R.layout.info_listview_shape);
	}

	/**
	 * Tears down the old page, then builds the new one, as ListItemClicked does, but with the
	 * pages used when the server type is 8. Index 2 is a channel page and index 4 a display page,
	 * where the other set has live and schedule.
	 */
	void ListItemClicked_DVR4(int iIndex)
	{
		if(m_iConfigureView != null)
		{
			// The old page releases its resources before it is detached, so nothing it holds
			// outlives its removal.
			m_iConfigureView.ReleaseAllResource();
			m_iSubItemLayout.removeView(m_iConfigureView);
			m_iConfigureView = null;
		}
		switch(iIndex)
		{
		case 0:
			m_iConfigureView = new LocalConfigure(getContext());
			break;
		case 1:
			m_iConfigureView = new BasicConfigure_DVR4(getContext(),"");
			break;
		case 2:
			m_iConfigureView = new ChannelConfigure_DVR4(getContext(),"");
			break;
		case 3:
			m_iConfigureView=new RecordConfigure_DVR4(getContext(),"");
			break;
		case 4:
			m_iConfigureView = new DisplayConfigure_DVR4(getContext(),"");
			break;
		case 5:
			m_iConfigureView = new AlarmConfigure_DVR4(getContext(),"");
			break;
		case 6:
			m_iConfigureView=new NetworkConfigure_DVR4(getContext(),"");
			break;
		case 7:
			m_iConfigureView=new PTZConfigure_DVR4(getContext(),"");
			break;
		case 8: 
			m_iConfigureView=new AccountConfigure_DVR4(getContext(),"");
			break;
		case 14:
				m_iConfigureView=new IPC_AdvanceConfigure(getContext());
			break;
		}
		
		int iViewWidth = m_iSubItemLayout.getLayoutParams().width;
		int iViewHeight = m_iSubItemLayout.getLayoutParams().height;
		// m_iParent is set before SetupBaseLayout, so the page can reach this layout while it sets
		// itself up.
		m_iConfigureView.m_iParent = this;
		m_iConfigureView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth,iViewHeight,0,0));
		m_iConfigureView.SetupBaseLayout();
		m_iSubItemLayout.addView(m_iConfigureView);
	}
	
	/**
	 * Used for the local item and for server type 6. It follows the same release, replace, size
	 * and attach order as ListItemClicked_DVR4.
	 */
	void ListItemClicked(int iIndex)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.ReleaseAllResource();
			m_iSubItemLayout.removeView(m_iConfigureView);
			m_iConfigureView = null;
		}
		
		switch(iIndex)
		{
		case 0:
			m_iConfigureView = new LocalConfigure(getContext());
			break;
			
		case 1:
			m_iConfigureView = new BasicConfigure(getContext());
			break;
		case 2:
			m_iConfigureView = new LiveConfigure(getContext());
			break;
		case 3:
			m_iConfigureView = new RecordConfigure(getContext());
			break;
		case 4:
			m_iConfigureView = new ScheduleConfigure(getContext());
			break;
		case 5:
			m_iConfigureView = new AlarmConfigure(getContext());
			break;
		case 6:
			m_iConfigureView = new NetworkConfigure(getContext());
			break;
		
		case 7:
			m_iConfigureView = new PTZConfigure(getContext());
			break;
		case 8: 
			m_iConfigureView = new UserConfigure(getContext());
			break;
			
		case 14:
			m_iConfigureView = new IPC_AdvanceConfigure(getContext());
		break;
		}
		
		// Each new page fills the right pane from its origin.
		int iViewWidth = m_iSubItemLayout.getLayoutParams().width;
		int iViewHeight = m_iSubItemLayout.getLayoutParams().height;
		m_iConfigureView.m_iParent = this;
		m_iConfigureView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth,iViewHeight,0,0));
		m_iConfigureView.SetupBaseLayout();
		m_iSubItemLayout.addView(m_iConfigureView);
	}
	void SetupSubItemView()
	{
	}
	
	/**
	 * Fixed data for one row: the id used as the switch index, the icon drawable and the title.
	 */
	class ConfigureItem
	{
		private int m_iItemID = 0;
		private int m_iResourceID = 0;
		private String m_iItemTitle = "";
		public ConfigureItem(int iItemID, int iResID, String strTitle)
		{
			super();
			m_iItemID = iItemID;
			m_iResourceID = iResID;
			m_iItemTitle = strTitle;
		}
		int GetItemID()
		{
			return m_iItemID;
		}
		int GetResourceID()
		{
			return m_iResourceID;
		}
		String GetItemTitle()
		{
			return m_iItemTitle;
		}
	}
	
	/**
	 * Builds the category rows and tracks which row is highlighted. Taps are routed to the outer
	 * layout's page switching.
	 */
	class ConfigureItemAdaper extends BaseAdapter
	{
		private Context m_iContext = null;
		private ArrayList<ConfigureItem> m_iItemList = null;
		/**
		 * Highlighted row. Its view id is the item id of the selected category.
		 */
		private View m_iSelectedRow = null;
		private ConfigureViewLayout m_iParent = null;
		public ConfigureItemAdaper(Context context,ArrayList<ConfigureItem> iList,ConfigureViewLayout iParent)
		{
			super();
			m_iContext = context;
			m_iItemList = iList;
			m_iParent = iParent;
		}
		@Override
		public int getCount() {
			return m_iItemList.size();
		}

		@Override
		public Object getItem(int position) {
			return m_iItemList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Rows are built only when convertView is null; a recycled view is returned as it is.
			if(convertView == null)
			{
				int iViewWidth = parent.getLayoutParams().width;
				LinearLayout iNewLayout = new LinearLayout(m_iContext);
				iNewLayout.setBackgroundColor(0);
				
				ConfigureItem iItem = m_iItemList.get(position);
				
				// The icon is a square, ComputeXScale(40) on each side. The title takes the rest
				// of the row's width, to the right of the icon.
				int iImageViewWidth = ViewPositionDefine.ComputeXScale(40);
				int iImageViewHeight = iImageViewWidth;
				// The view id stores the item id, which the click handler later reads as the
				// configure index.
				iNewLayout.setId(iItem.GetItemID());
				
				ImageView iImageView = AddImageViewToLayOut(m_iContext,iNewLayout,iItem.GetResourceID(), iImageViewWidth, iImageViewHeight, 0, 0,0);
				iImageView.setScaleType(ImageView.ScaleType.CENTER);
				
				TextView iTextView = AddTextViewToLayOut(m_iContext, iNewLayout, iItem.GetItemTitle(),iViewWidth-iImageViewWidth, iImageViewHeight, iImageViewWidth, 0, 0);
				iTextView.setGravity(Gravity.CENTER_VERTICAL);
				iTextView.setTextSize(GlobalUnit.m_SubTitleSize);
				iTextView.setTextColor(0xffffffff);
				convertView = iNewLayout;
				// Item 0 always opens the local page. Any other item needs authority bit 0x100,
				// except item 8, the user page, which is always allowed. Example: tapping Record
				// (3) before access was granted stores 3 and sends the enter request. A true
				// answer on type 6 then calls ListItemClicked(3).
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The row is highlighted before the checks run, so it stays highlighted
						// even when access is refused.
						ItemClicked(v); 
						if(null != m_iSelectedRow)
						{
							m_iConfigureIndex = m_iSelectedRow.getId();
							if(m_iConfigureIndex != 0)
							{
								if((m_iParent.m_iParent.GetUserAuthority() & 0x100) == 0x100 
										|| m_iConfigureIndex == 8)	//allow access user menu
								{
									if (!m_bEnterConfigureSucceed) 
									{
										// No page is opened here; m_iEnterHandler opens
										// m_iConfigureIndex once the server answers.
										RequestEnterConfigure();
									}
									else if (m_iParent.m_iParent.GetServerType() == 8)
									{
										// Type 8 servers use the DVR4 pages; every other type goes
										// to ListItemClicked.
										m_iParent.ListItemClicked_DVR4(m_iSelectedRow.getId());
									}
									else 
									{
										m_iParent.ListItemClicked(m_iSelectedRow.getId());
									}
								}
								else
								{
									ShowMessageBox(getContext(), getContext().getString(R.string.noauthor));
								}
								
							}
							else
							{
								m_iParent.ListItemClicked(m_iSelectedRow.getId());
							}
							
						}
					}
				});
				
				// The first row is highlighted when it is built, to match the local page that
				// SetupLayout opens.
				if(0 == position)
				{
					ItemClicked(convertView);
				}
			}
			return convertView;
		}
		/**
		 * Clears the old row back to the unselected background and marks the new one. Tapping the
		 * row already selected changes nothing.
		 */
		void ItemClicked(View v)
		{
			if(m_iSelectedRow != v)
			{
				if(m_iSelectedRow != null)
				{
					m_iSelectedRow.setBackgroundColor(0x00);
					m_iSelectedRow.setBackgroundResource(R.drawable.select_no_bg);
				}
				m_iSelectedRow = v;
				if(m_iSelectedRow != null)
				{
					m_iSelectedRow.setBackgroundResource(R.drawable.select_bg);
				}
			}
		}
	}
	
	
	/**
	 * The progress overlay stays up until ENTER_RESPONSE is handled or DisConnectDevice runs. It
	 * is shown even when there is no parent to send the request.
	 */
	void RequestEnterConfigure()
	{
		ShowProgressView();
		if(m_iParent != null)
		{
			m_iParent.RequestEnterConfigure();
		}
	}
	static final int ENTER_RESPONSE = 1000;
	/**
	 * Created as a field initializer, so it is bound to the constructing thread's Looper.
	 * Server_EnterConfigureResult posts here, so the page switch runs on that thread and not on
	 * the caller's.
	 */
	Handler m_iEnterHandler = new Handler ()
	{
		@Override
		public void handleMessage(Message msg) 
		{
			// obj always carries the Boolean that Server_EnterConfigureResult stored.
			boolean bEnter = (Boolean)msg.obj;
			switch(msg.what)
			{
				case ENTER_RESPONSE:
					// the request is answered: the list takes taps again
					HideProgressView();
					if(bEnter)
					{
						// A server type other than 6 or 8 opens no page, even when access was
						// granted.
						if(m_iParent.GetServerType() == 6)
						{
							ListItemClicked(m_iConfigureIndex);
						}
						else if(m_iParent.GetServerType() == 8)
						{
							ListItemClicked_DVR4(m_iConfigureIndex);
						}
					}
					else 
					{
						// After a refusal, the wait message appears only when a device item was
						// tapped; for index 0 nothing is shown.
						if(m_iConfigureIndex != 0)
						{
							ShowMessageBox(getContext(), getContext().getString(R.string.IPCConfigure_Alarm_Wait));
						}
					}
					break;
			}
		};
	};
	public void RequestLeaveConfigure()
	{
		if(m_iParent != null)
		{
			m_iParent.RequestLeaveConfigure();
		}
	}

	/**
	 * The item list and the bDefault flag are passed to the parent unchanged.
	 */
	public void RequestConfigureItemParams(ArrayList<Integer> iConfgureItemArray,boolean bDefault)
	{
		if(m_iParent != null)
		{
			m_iParent.RequestConfigureItemParams(iConfgureItemArray,bDefault);
		}
	}
	
	public void QueryCameraStatus()
	{
		if(m_iParent != null)
		{
			m_iParent.QueryCameraStatus();
		}
	}
	
	public void RequestSaveConfigureItemParams(byte [] pDataBuffer,int iDataLen,int iCommandID)
	{
		if(m_iParent != null)
		{
			m_iParent.RequestSaveConfigureItemParams(pDataBuffer,iDataLen,iCommandID);
		}
	}
	public void RequestSaveConfigureItemParams(byte [] pDataBuffer,int iDataLen)
	{
		if(m_iParent != null)
		{
			m_iParent.RequestSaveConfigureItemParams(pDataBuffer,iDataLen);
		}
	}
	public void RequestVerifyEncodeCorrect(byte [] pDataBuffer,int iDatalen)
	{
		if(m_iParent != null)
		{
			m_iParent.RequestVerifyEncodeCorrect(pDataBuffer, iDatalen);
		}
	}
	public void RequestAttributeSet(int cmd, byte[] pDataBuffer, int iDataLen)
	{
		if(m_iParent != null){
			m_iParent.RequestAttributeSet(cmd, pDataBuffer, iDataLen);
		}
	}
	public void RequestAttributeSetCancel(int cmd)
	{
		if(m_iParent != null){
			m_iParent.RequestAttributeSetCancel(cmd);
		}
	}
	public void RequestNTPImmediately()
	{
		if(m_iParent != null)
		{
			m_iParent.RequestNTPImmediately();
		}
	}
	/**
	 * The dialog opens only after the request is sent, and only when a parent exists. It is
	 * indeterminate and not cancelable, so it stays up until
	 * Server_CloseBadPixelCheckProgressDialog dismisses it.
	 */
	public void RequestBadPixelCheck()
	{
		if(m_iParent != null)
		{
			m_iParent.RequestBadPixelCheck();
			m_pdBadPixelCheck = ProgressDialog.show(getContext(), "", getContext().getString(R.string.IPCConfigure_BadPixelCheck_ProgressDialog_Title), true,false);
		}
	}
	public void Server_SaveCofigureResult(boolean bSucceed)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.SaveConfigureResponed(bSucceed);
		}
	}
	
	public void CheckEmail(byte [] pDataBuffer,int iDataLen)
	{
		if(m_iParent != null)
		{
			m_iParent.CheckEmail(pDataBuffer, iDataLen);
		}
	}
	
	/**
	 * The result is stored before it is posted, so a tap that comes after this call sees the new
	 * state even before the Handler runs.
	 */
	public void Server_EnterConfigureResult(boolean bSucceed)
	{
		m_bEnterConfigureSucceed = bSucceed;

		Message msg = m_iEnterHandler.obtainMessage();
		msg.obj = m_bEnterConfigureSucceed;
		msg.what = ENTER_RESPONSE;
		m_iEnterHandler.sendMessage(msg);
	}
	
	/**
	 * This and the replies below go only to the current page. A reply that arrives while no page
	 * exists is dropped.
	 */
	public void Server_QueryConfigureParams(byte[] pDataBuffer,int iDataLen)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.Base_QueryConfigureParams(pDataBuffer, iDataLen);
		}
	}
	public void MailTestReplied(byte []buffer)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.MailTestReplied(buffer);
		}
	}
	public void FTPTestReplied(byte [] buffer)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.FTPTestReplied(buffer);
		}
	}
	public void FormatSDCardReplyPercent(int percent)
	{
		if(m_iConfigureView != null){
			m_iConfigureView.FormatSDCardReplyPercent(percent);
		}
	}
	public void FormatSDCardFail()
	{
		if(m_iConfigureView != null){
			m_iConfigureView.FormatSDCardFail();
		}
	}
	public void PopupSDCardSucc()
	{
		if(m_iConfigureView != null){
			m_iConfigureView.PopupSDCardSucc();
		}
	}
	public void PopupSDCardFail()
	{
		if(m_iConfigureView != null){
			m_iConfigureView.PopupSDCardFail();
		}
	}
	public void setM_iUpgradePercent(int upgradePercent)
	{
		if(m_iConfigureView != null){
			m_iConfigureView.setM_iUpgradePercent(upgradePercent);
		}
	}
	
	public void Server_CheckEmailResult(boolean bSucceed)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.CheckEmailResponse(bSucceed);
		}
	}
	
	public void Server_OnVideoData(FrameAtom frame)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.Server_OnVideoData(frame);
		}
	}
	
	public void Server_VideoHeader(int channel,BITMAPINFOHEADER header)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.Server_OnVideoHeader(channel, header);
		}
	}
	
	/**
	 * The page releases its resources but stays attached and referenced, so it still receives
	 * later callbacks.
	 */
	public void ReleaseVideoResource()
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.ReleaseAllResource();
		}
	}
	
	public void ReplyEncodeCapacity(byte[] data,int iReadBefore)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.ReplyEncodeCapacity(data, iReadBefore);
		}
	}
	
	public void ReplyConfigureMessageStatus(int iCommand,boolean bSuccess)
	{
		
		if(m_iConfigureView != null)
		{
			m_iConfigureView.ReplyConfigureMessageStatus(iCommand,bSuccess);
		}
	}
	public void ReplyCameraStatus(byte [] data,int datalen)
	{
		if (m_iConfigureView != null)
		{
			m_iConfigureView.ReplyCameraStatus(data,datalen);
		}
	}
	
	public void RequestServerEncodeCheck(int ichannel,ArrayList<CHECK_ENC_INFO> iConfgureItemArray)
	{
		if (m_iConfigureView != null)
		{
			m_iConfigureView.RequestServerEncodeCheck(ichannel,iConfgureItemArray);
		}
	}
	
	/**
	 * 关闭坏点检测等待框，并提示检测结果。
	 * @param badpixelresult 0：校验通过，通过则提示检测成功，失败则提示校验失败。
	 */
	public void Server_CloseBadPixelCheckProgressDialog(int badpixelresult)
	{
		// The dismiss is skipped when the dialog was never opened or is already closed. The result
		// is still posted in both cases.
		if (null != m_pdBadPixelCheck && m_pdBadPixelCheck.isShowing())
		{
			m_pdBadPixelCheck.dismiss();
		}
		// The result goes through m_Handle, so the message box is shown on the layout's thread
		// whichever thread calls this.
		Message msg = new Message();
		msg.arg1 = badpixelresult;
		msg.what = BadPixelCheckSucceed;
		m_Handle.sendMessage(msg);
	}
	
	/**
	 * For BadPixelCheckSucceed, arg1 of 0 shows the success message and any other value shows the
	 * failure message; other codes are ignored.
	 */
	void DoHandleMsg(Message message)
	{
		int what = message.what;
		switch (what) {
		case BadPixelCheckSucceed:
			
				if (0 == message.arg1)
				{
					ShowMessageBox(getContext(),getContext().getString(R.string.IPCConfigure_BadPixelCheck_Succeed));
				} 
				else
				{
					ShowMessageBox(getContext(),getContext().getString(R.string.IPCConfigure_BadPixelCheck_Fail));
				}
			break;

		default:
			break;
		}
	}	
	public void RequestPTZPreview(byte [] pDataBuffer,int iDataLen)
	{
		if(m_iParent != null)
		{
			m_iParent.RequestPTZPreview(pDataBuffer, iDataLen);
		}
	}
	
	/**
	 * Forwards to the parent's RequestPtz, with the arguments in the same order.
	 */
	public void RequestPTZ(int iChannel,int iCommand, int iPointIndex, int iSpeed)
	{
		if(m_iParent != null)
		{
			m_iParent.RequestPtz(iChannel, iCommand, iPointIndex, iSpeed);
		}
	}
	
	public void RequestPreviewResult(boolean bResult)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.RequestPreviewResult(bResult);
		}
	}
	public void ReplyServerEncodeCheck(byte[] data,int length)
	{
		if(m_iConfigureView != null)
		{
			m_iConfigureView.Base_ReplyServerEncodeCheck(data,length);
		}
	}
	public void SetNeedRequestPtz(boolean bNeedRequest)
	{
		if(m_iParent != null)
		{
			m_iParent.SetNeedRequestPtz(bNeedRequest);
		}
	}
	/**
	 * The overlay covers this whole layout from its top-left corner.
	 */
	public void ShowProgressView()
	{
		ShowProgressView(getContext(), this, getLayoutParams().width, getLayoutParams().height, 0, 0);
	}
	public void HideProgressView()
	{
		HideProgressView(this);
	}

	/**
	 * Hides the progress overlay first, so a pending enter request does not leave it on screen,
	 * then reports the lost connection.
	 */
	public void DisConnectDevice()
	{
		HideProgressView();
		ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Device_DisConnect));
	}
}
