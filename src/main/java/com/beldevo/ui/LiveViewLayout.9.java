package com.beldevo.ui;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.SeekBar;

import com.provisionhd.hd.R;
import com.beldevo.audio.AudioCaptureInterface;
import com.beldevo.device.DeviceItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.NewServerBase;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.UIModelDialog;

import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

//主操作界面
public class LiveViewLayout extends BaseAbsoluteLayout
				implements VideoViewInterface, AudioCaptureInterface,UICheckBoxInterface,SeekBar.OnSeekBarChangeListener,ServerListViewLayout2.ServerListInterface{
	
	/**
	 * Fixed at 16. m_iDisplayMode is used as a loop bound over this array, so it must not exceed
	 * 16.
	 */
	VideoView[] m_iVideoWindow=new VideoView[16];		//视频显示窗
	VideoView m_iTalkWindow=null;		//对讲窗
	
	AbsoluteLayout m_iVideoLayout=null;//视频窗口层
	AbsoluteLayout m_iLoginLayout=null;//设备登录层
	
	private ImageButton m_iTalkButton=null;
	
	MainViewLayout m_iParent=null;//主窗口
	
	//对讲请求锁定
	private ReentrantLock m_bCanRequestTalkLock=new ReentrantLock();
	
	private boolean m_bCanRequestTalk=true;
	private NewServerBase  m_pTalkHandle=null;	//对讲服务指针
	private NewServerBase  m_pAudioHandle=null;	//音频服务指针
	private boolean m_bTalkPlaying=false;	//是否在播放对讲
	private boolean m_bAudioPlaying=false;	//是否在播放音频
	
	//对讲UI窗口
	private UIModelDialog m_iTalkLayout=null;
	//对讲在线设备列表
	private ListView m_lvOnlineServer=null;
	private TalkItemAdaper m_OnlineServerAdapter=null;
	
	private View m_iDisModeView=null;
	/**
	 * -1 means no mode has been chosen.
	 */
	private int m_iDisModeIndex=-1;
	
	private ServerListViewLayout2 m_ServerListLayout=null;
	
	int m_iDisplayMode=1;
	
	private ArrayList<DeviceItem> m_DisConnectItemList=new ArrayList<DeviceItem>();
	
	public int m_iPlayFavoriteIndex=-1;
	
	public void AddImageViewTouchEffect(View v, MotionEvent event,int iViewWidth,int iViewHeight,int iViewLeft,int iViewTop,int enlargeDegree) {
		switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:{
	        	
	        	// Grows the view by enlargeDegree on every side and keeps it centred. 100x40 at
	        	// (10,20) with 5 becomes 110x50 at (5,15). Any other action leaves the size as it
	        	// is.
	        	AbsoluteLayout.LayoutParams params=new AbsoluteLayout.LayoutParams(iViewWidth+enlargeDegree*2, iViewHeight+enlargeDegree*2,iViewLeft-enlargeDegree,iViewTop-enlargeDegree);
	        	         	
	        	v.setLayoutParams(params);
	        	break;
	        }
	        case MotionEvent.ACTION_UP: {
	        	
	        	AbsoluteLayout.LayoutParams params=new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight,iViewLeft,iViewTop);
	        	v.setLayoutParams(params);
	        	break;
	        }
		}
	}
	
	//对讲服务回调
	public void RequestTalkResponse(boolean bsucceed)
	{
		if(m_pTalkHandle!=null){	
			if(bsucceed){
				if(StartTalk()){
					// Type 7 gets no audio response on the talk window.
					if (m_pTalkHandle.getServerType() != 7){
						if (m_iTalkWindow != null) {
							m_iTalkWindow.AudioResponse(m_pTalkHandle.getServerType(), true);
						}
					}
				}
				
			}
			
			// On failure the handle is still needed to find the device to uncheck, so it is
			// cleared only after the loop.
			if(!bsucceed){
				System.out.println(m_pTalkHandle.getServerAddress());
				//查找对应的设备
				for(int i=0;i<m_iParent.m_OnlineServerList.size();i++)
				{
					DeviceItem iDeviceItem=m_iParent.m_OnlineServerList.get(i);
					if(iDeviceItem.m_bCheckState&&iDeviceItem.m_strServerAddress.trim().equals(m_pTalkHandle.getServerAddress())){
						iDeviceItem.m_bCheckState=false;
						m_iParent.m_OnlineServerList.set(i, iDeviceItem);
					}
				}
				
				m_pTalkHandle=null;
			}
			m_bTalkPlaying=bsucceed;
			// Reset under the lock so a new talk request can be made whether or not this one
			// succeeded.
			m_bCanRequestTalkLock.lock();
			m_bCanRequestTalk = true;
			m_bCanRequestTalkLock.unlock();
			
			System.out.println("RequestTalkResponse:m_bCanRequestTalk " + m_bCanRequestTalk + " " + m_bTalkPlaying);
			
			//未播放音频时更新对讲按钮状态
			if (m_iParent != null && !m_bAudioPlaying) {
				System.out.println("-----RequestTalkResponse = " + bsucceed);
				m_iTalkButton.setBackgroundResource(bsucceed ? R.drawable.talkon : R.drawable.talk);
				m_OnlineServerAdapter.notifyDataSetChanged();
			}
		}
	}
	
	//清空并显示设备登录层
	void ReturnResponse(){
		if(m_iLoginLayout!=null){
			m_iLoginLayout.removeAllViews();
			m_iLoginLayout.setVisibility(VISIBLE);
			
		}
	}
	
	@Override
	public void ChooseAlertDialog_Positive_Clicked(int whichButton) {
		switch(whichButton){
		
		case 4104:
			PlayFavChResponse();	
			m_iParent.SetPlayAlert(true);
			break;
			
		case 4106:
			if(m_iDisModeView!=null){
				ShowChannelUI(m_iDisModeView, m_iDisModeIndex, GetPlayChannelList());
				m_iParent.SetPlayAlert(true);
			}
			break;
		case 4107:
			ShowDisModeResponse(m_iDisModeIndex);
			
			m_iParent.SetPlayAlert(true);
			break;
			
		case 4108:
			m_iParent.SetRecordAlert(true);
			RecordResponse();
			break;
			
		}
	}
	
	boolean isChannelPlayingOrNotAllowToPlay(DeviceItem item,boolean bSelect){
		// Only the windows of the current display mode are checked. A message is shown before
		// returning true.
		for(int i=0;i<m_iDisplayMode;i++){
			VideoView iTempVideoView=m_iVideoWindow[i];
			if(iTempVideoView!=null){
				if(iTempVideoView.getServerAddress().equals(item.m_strServerAddress)
						&&iTempVideoView.getVideoChannel()==item.m_iChannel){
					ShowMessageBox(getContext(),getResources().getString(R.string.ServerList_CH_Is_Playing));
					return true;
				}
						
			}
		}
		
		if (!IsAllowToPlay(item,bSelect)) {
			ShowMessageBox(getContext(),getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
			return true;
		}
		return false;
	}
	
	//得到当前选中的窗体对应的服务指针
	public NewServerBase GetSelectServerHandle()
	{
		VideoView iTempVideoView=GetSelectPlayer();
		if(iTempVideoView!=null)
			return iTempVideoView.getServerBase();
		return null;
	}
	
	//得到当前正在播放的通道信息
	public ArrayList<DeviceItem> GetSaveChannel()
	{
		ArrayList<DeviceItem> m_SaveChannelList = new ArrayList<DeviceItem>();
		for(int i = 0; i<m_iVideoWindow.length;i++)
		{
			VideoView iTempVideoView=m_iVideoWindow[i];
			
			// Every one of the 16 windows is read here, so all must be created. In single-window
			// mode only the selected window is saved; in any other mode every window with a
			// channel is saved.
			if(m_iDisplayMode!=1||iTempVideoView.GetSelected())
			{
				if(iTempVideoView.getVideoChannel()!=-1) 
				{
					DeviceItem item = new DeviceItem();
					item.m_strServerAddress = iTempVideoView.getServerAddress();
					item.m_iChannel = iTempVideoView.getVideoChannel();
					item.m_strServerName = iTempVideoView.getServerName();
					item.m_ServerHandle = iTempVideoView.getServerBase();
					// Keeps the window slot so a channel can later be restored to the same
					// position.
					item.m_iVideoIndex = i;
					m_SaveChannelList.add(item);
				}
			}
		}
		return m_SaveChannelList;
	}
	
	//登录返回保存的通道
	public void RequestSaveChannel(DeviceItem item)
	{
		ArrayList<Integer> iChannelList=new ArrayList<Integer>();
		for(int i=0;i<m_iDisplayMode;i++)
		{
			VideoView iTempVideoView=m_iVideoWindow[i];
			if(iTempVideoView!=null)
			{
				if(iTempVideoView.getVideoChannel()!=-1
						&&iTempVideoView.getServerAddress().equals(item.m_strServerAddress))
				{
					// item.m_iChannel is overwritten per matching window, so it ends as the last
					// matching channel. All the channels go out in one request, even when the list
					// is empty.
					item.m_iChannel = iTempVideoView.getVideoChannel();
					setVideoViewInfo(iTempVideoView,item);
					iChannelList.add(iTempVideoView.getVideoChannel());
					//更新服务器列表窗体通道
					m_ServerListLayout.SetPlayerChannel(item.m_strServerAddress, item.m_iChannel);
				}
			}
		}
		
		System.out.println("RequestSaveChannel:" + iChannelList.size());
		
		//发送请求
		RequestLive(item.m_ServerHandle,iChannelList,false);
		
		if(m_ServerListLayout!=null)
		{
			// List type 50 shows login state instead of the remaining channel count.
			if(m_ServerListLayout.GetServerListType()!=50)
			{
				//计算剩余可播放通道数
				m_ServerListLayout.SetRemainText(m_ServerListLayout.GetPlayChannelCount());
			}
			
			
			if(m_iParent.GetLoginDevice() == null||m_iParent.GetLoginDevice()==item||GlobalUnit.m_bCMSStatus)
			{
				if(m_ServerListLayout.GetServerListType()==50)
				{
					m_ServerListLayout.DeviceLoginSucceed(item.m_bLoginState, item);
				}
				//更新选中背景
				m_ServerListLayout.UpdateServerList();
			}
		}
	}
	
	public void RequestSaveChannel()
	{
		//得到要播放的设备数列表
		ArrayList<DeviceItem> iSaveDevices=getPlayerDevice(m_iParent.m_iSaveChannelList);
		int iDeviceSize=iSaveDevices.size();
		for(int i=0;i<iDeviceSize;i++)
		{
			DeviceItem iItem=iSaveDevices.get(i);
			ArrayList<Integer> iChannelList=new ArrayList<Integer>();
			
			int len=m_iParent.m_iSaveChannelList.size();
			for(int j=0;j<len;j++)
			{
				DeviceItem item=m_iParent.m_iSaveChannelList.get(j);
				if(iItem.m_strServerAddress.equals(item.m_strServerAddress))
				{
					if(item!=null
							&&!isChannelPlayingOrNotAllowToPlay(item,false))
					{
						iChannelList.add(item.m_iChannel);
						// The loop index j picks both the saved entry and the video window, so the
						// saved list must have no more entries than m_iVideoWindow (16), and entry
						// j is always restored into window j.
						setVideoViewInfo(m_iVideoWindow[j], item);
					}
				}
			}
			RequestLive(iItem.m_ServerHandle,iChannelList,false);
		}
		
		// The parent's server handle follows window 0 when that window has a server.
		if(m_iVideoWindow[0]!=null&&m_iVideoWindow[0].getServerBase()!=null)
			m_iParent.m_pServerHandle=m_iVideoWindow[0].getServerBase();
		UpdateOperationUI(true);
	}
	
	//把所有通道都打开
	public void StartAllPlayers(){
		ArrayList<DeviceItem> iSaveDevices=getPlayerDevice(m_iParent.m_iSaveChannelList);
		int iDeviceSize=iSaveDevices.size();
		for(int i=0;i<iDeviceSize;i++)
		{
			DeviceItem iItem=iSaveDevices.get(i);
			ArrayList<Integer> iChannelList=getPlayerChannelBy(iItem, m_iParent.m_iSaveChannelList);
			
			RequestLive(iItem.m_ServerHandle,iChannelList,false);
		}
	}
	
	public void RequestLoginChannel(){
		//清楚所有正在请求的选项
		StopAndRelease();
		
		DeviceItem iLoginItem=m_iParent.GetLoginDevice();
		if(iLoginItem!=null)
		{
			m_iParent.m_pServerHandle=iLoginItem.m_ServerHandle;
		}
		
		if(iLoginItem!=null&&iLoginItem.m_ServerHandle!=null)
		{
			// Window count: an NVR gets 1, other devices get their channel count capped at 9. A
			// 4-channel device gives 4 and a 16-channel device gives 9.
			int iCount = 9;
			if(m_iParent.IsNVRDevice()){
				iCount=1;
			}else{
				if(iLoginItem.m_ServerHandle.getVideoChannelCount()<=9){
					iCount=iLoginItem.m_ServerHandle.getVideoChannelCount();
				}
			}
			
			GlobalUnit.m_iDisplayMode=JudgeDisplayMode(iCount);
			
			//设置显示格式
			SetupDisplayMode(GlobalUnit.m_iDisplayMode);
			
			ArrayList<Integer> iChannelList=new ArrayList<Integer>();
			
			//根据当前播放通道，重设播放通道
			for(int i=0;i<iCount;i++)
			{
				DeviceItem iChannelItem=m_iParent.GetDeviceChannelItem(iLoginItem.m_strServerAddress,i);
				
				if(iChannelItem!=null
						&&!isChannelPlayingOrNotAllowToPlay(iChannelItem,false))
				{
					// Channel i of the logged-in device always goes into window i.
					setVideoViewInfo(m_iVideoWindow[i], iChannelItem);
					iChannelList.add(m_iVideoWindow[i].getVideoChannel());
				}
			}
			//请求播放
			RequestLive(m_iParent.m_pServerHandle,iChannelList,false);
		}
		//显示在线设备状态
		m_ServerListLayout.GetPlayerChannel();
	}
	
	
	//对所有播放中的设备通道执行取消操作
	public void CancelLive()
	{
		ArrayList<DeviceItem> items=getPlayerDevice();
		if(items != null){
			int len=items.size();
			for(int i=0;i<len;i++)
			{
				DeviceItem item=items.get(i);
				if(item!=null)
				{
					ArrayList<Integer> list=getPlayerChannelBy(item);
					if(list.size()>0)
					{
						// true cancels the live request. Devices with no playing channel are
						// skipped.
						RequestLive(item.m_ServerHandle, list, true);
					}
				}
			}
		}
	}
	
	private void ReleaseVideoWindow(){
		for(int i=0;i<m_iVideoWindow.length;i++)
		{
			VideoView iTempVideoView=m_iVideoWindow[i];
			
			if(iTempVideoView!=null)
			{
				// Only windows that hold a channel have resources to release.
				if(iTempVideoView.getVideoChannel()!=-1) 
				{
					//只需要释放资源
					iTempVideoView.ReleaseResource();
				}
			}
		}
	}
	
	//断网时需要更新各种状态
	public void DisConnectDevice(DeviceItem item)
	{
		// Added on every call, so the same device can appear more than once.
		m_DisConnectItemList.add(item);
		
		//设置所有匹配项状态
		for(int i=0;i<m_iVideoWindow.length;i++)
		{
			VideoView iTempVideoView=m_iVideoWindow[i];
			if(iTempVideoView!=null)
			{
				if(iTempVideoView.getServerAddress().equals(item.m_strServerAddress))
				{
					if(iTempVideoView.GetSelected())
					{
						//关闭对应选中项模式窗口
						CloseUIModelDialog();
					}
			
					//关闭音频
					if(iTempVideoView.GetAudioState()) 
					{
						// Audio is turned off on the window, and the device is told to stop (0) on
						// the window's previous stream.
						iTempVideoView.AudioResponse(item.m_ServerHandle.getServerType(), false);
						if (m_pAudioHandle != null) {
							m_pAudioHandle.RequestAuido(0, iTempVideoView.getPreMainCodeStream());
						}
					}
					//关闭录像
					if(iTempVideoView.getRecordState()) 
					{
						// RecordResponse is only called when recording is on, so it acts as the
						// stop.
						iTempVideoView.RecordResponse();
					}
					
					iTempVideoView.ReleaseThread();
					iTempVideoView.ReleaseDecode();
					iTempVideoView.hideOPGlView();
				}
			}
		}
		
		//释放对讲
		if (m_bTalkPlaying && m_pTalkHandle != null && m_pTalkHandle.getServerAddress().equals(item.m_strServerAddress)) {
			StopTalk();
			m_bCanRequestTalk = true;
		}
		
		if(m_ServerListLayout.GetServerListType()!=50){
			//计算剩余可播放通道数
			m_ServerListLayout.SetRemainText(m_ServerListLayout.GetPlayChannelCount());
		}

		if(m_ServerListLayout.GetServerListType()==50){
			m_ServerListLayout.DeviceLoginSucceed(false, item);
		}
		//更新选中背景
		m_ServerListLayout.UpdateServerList();
		
		System.out.println("disconnect:"+item.m_bLoginState);
	}
	
	//排序
	public ArrayList<DeviceItem> SortDeviceItem(ArrayList<DeviceItem> list)
	{
		// In-place exchange sort by ascending channel. It is not stable, and it returns the same
		// list. Channels 3,1,2 become 1,2,3.
		for(int i=0;i<list.size();i++)
		{
			for(int j=i+1;j<list.size();j++)
			{
				if(list.get(i).m_iChannel>list.get(j).m_iChannel)
				{
					DeviceItem temp=list.get(i);
					list.set(i, list.get(j));
					list.set(j, temp);
				}
			}
		}
		return list;
	}
	
	//生成对讲用户选择UI
	public void SetupTalkUI()
	{
		int iItemHeight=ViewPositionDefine.ComputeYScale(50);
		// Needs m_iVideoLayout and m_iParent to be set already.
		int iItemWidth=m_iVideoLayout.getLayoutParams().width/2;
		
		//下方界面
		m_iTalkLayout=new UIModelDialog(getContext());
		m_iTalkLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height, 0, 0));
		// Panel is half the video layout wide and four rows plus 20 high, at the bottom. With rows
		// of 50 it is 220 high, with its top at height-220.
		m_iTalkLayout.SetOPUI(iItemWidth, iItemHeight*4+20, 0,getLayoutParams().height-(iItemHeight*4+20),100);
		addView(m_iTalkLayout);
		m_iTalkLayout.setVisibility(INVISIBLE);
		
		//设置内容
		int iViewWidth=m_iTalkLayout.m_iContentArea.getLayoutParams().width;
		int iViewHeight=m_iTalkLayout.m_iContentArea.getLayoutParams().height;
		
		m_lvOnlineServer=new ListView(getContext());
		m_lvOnlineServer.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, 0, 0));
		m_OnlineServerAdapter=new TalkItemAdaper(getContext(), m_iParent.m_OnlineServerList, this);
		m_lvOnlineServer.setAdapter(m_OnlineServerAdapter);
		m_lvOnlineServer.setCacheColorHint(0);
		m_lvOnlineServer.setDivider(null);
		m_lvOnlineServer.setSelector(R.layout.info_listview_shape);
	    m_lvOnlineServer.setVerticalScrollBarEnabled(true);
	    m_lvOnlineServer.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
		m_iTalkLayout.m_iContentArea.addView(m_lvOnlineServer);
	}
	//刷新UI
	public void UpdateOnlineTalk()
	{
		if(m_OnlineServerAdapter!=null)
			m_OnlineServerAdapter.notifyDataSetChanged();
	}
	
	//点击选中设备
	public void ListItemClicked(String iServerAddressWithPort)
	{
		System.out.println("ListItemClicked "+iServerAddressWithPort);
		boolean bReturn=false;
		for(int i=0;i<m_iParent.m_OnlineServerList.size();i++)
		{
			DeviceItem iDeviceItem=m_iParent.m_OnlineServerList.get(i);
			if(iDeviceItem.m_strServerAddress.trim().equals(iServerAddressWithPort))
			{
				System.out.println(" "+m_iParent.m_OnlineServerList.get(i).m_ServerHandle.getServerType());
				bReturn = TalkResponse(m_iParent.m_OnlineServerList.get(i).m_ServerHandle);
				// The check state flips only if TalkResponse accepted the device.
				if(bReturn){
					System.out.println("ListItemClicked :"+iServerAddressWithPort+" "+iDeviceItem.m_bCheckState);
					iDeviceItem.m_bCheckState=!iDeviceItem.m_bCheckState;
					m_iParent.m_OnlineServerList.set(i, iDeviceItem);
				}
			}
		}
		//仅仅选中一个
		for(int i=0;i<m_iParent.m_OnlineServerList.size();i++)
		{
			DeviceItem iDeviceItem=m_iParent.m_OnlineServerList.get(i);
			// Other devices are unchecked only when the clicked one was accepted, which leaves at
			// most one checked.
			if(!iDeviceItem.m_strServerAddress.trim().equals(iServerAddressWithPort) && bReturn)
			{
				iDeviceItem.m_bCheckState=false;
				m_iParent.m_OnlineServerList.set(i, iDeviceItem);
			}
		}
		m_OnlineServerAdapter.notifyDataSetChanged();
	}
	
	boolean GetIsLimitChannel(NewServerBase iServerClient)
	{
		boolean bLimitChannel=false;
		if(iServerClient!=null){
			int iServerType=iServerClient.getServerType();
			// Type 6 counts as limited only when it is an NVR, while type 7 always counts. A null
			// client is not limited.
			if(iServerType == 6&&iServerClient.isNvrDevice() || iServerType == 7){
				bLimitChannel=true;
			}else
				bLimitChannel=false;
		}
		return bLimitChannel;
	}
	
	public boolean IsAllowToPlay(DeviceItem item,boolean bSelect)
	{
		boolean bAllowed=false;
		if(item!=null)
		{
			int iLimitCount=0,iNormalCount=0;
			boolean bLimitChannel=GetIsLimitChannel(item.m_ServerHandle);

			VideoView iVideoView=null;
			for(int i=0;i<m_iVideoWindow.length;i++)
			{
				iVideoView=m_iVideoWindow[i];
				if(iVideoView!=null&&iVideoView.getVideoChannel()!=-1)
				{
					// The selected window is left out of the count because its channel is about to
					// be replaced.
					if(bSelect&&iVideoView.GetSelected())
						continue;
					
					if(GetIsLimitChannel(iVideoView.getServerBase()))
						iLimitCount++;
					else 
						iNormalCount++;
				}
			}
			// There are only 16 windows, so this refuses a limited channel only when every counted
			// window already shows a limited channel.
			if(iLimitCount>=16&&bLimitChannel){
				return bAllowed;
			}
			return true;
		}
		return bAllowed;
	}


	@Override
	public void OnGroupClick(String strServerAddress, String strAccount,String strPassword, String strLocalAddress,
			int iDeviceType) {}

	//点击选中播放
	@Override
	public boolean OnChannelClick(String strAddress, int iChannel) {
		boolean bResult = true;
		DeviceItem item = m_iParent.GetDeviceChannelItem(strAddress, iChannel);
		if (isChannelPlayingOrNotAllowToPlay(item,true)) {
			return false;
		} else {
			m_iParent.m_pServerHandle = item.m_ServerHandle;
			
			//设置当前显示UI
			VideoView iTempVideoView = GetSelectPlayer();
			
			if (iTempVideoView != null) {
				// 播放
				StartRequestLive(iTempVideoView, item);
				iTempVideoView.SetSelected(true);
			}
			
			UpdateOperationUI(true);//更新UI界面
			UpdateQualityUI(m_iParent.m_pServerHandle);//更新码流回显
			
			// -1 means no favourite is playing, since a manual choice replaces it.
			m_iPlayFavoriteIndex = -1;
		}
		return bResult;
	}


	@Override
	public boolean OnChannelMove(String strAddress, int iChannel, int rawx,
			int rawy) {
		boolean bResult = true;
		
		int x=rawx;
		// Raw coordinates are on screen, so the title height is removed to match window positions.
		// Edges count as inside.
		int y=rawy-MAIN_UI.MAIN_UI_TITLE;
		 
		for(int i=0;i<m_iDisplayMode;i++)
		{
			if(m_iVideoWindow[i]!=null&&m_iVideoWindow[i].getLeft()<=x&&(m_iVideoWindow[i].getLeft()+m_iVideoWindow[i].getWidth())>=x
					&&m_iVideoWindow[i].getTop()<=y &&(m_iVideoWindow[i].getTop()+m_iVideoWindow[i].getHeight())>=y)
			{
				DeviceItem item=m_iParent.GetDeviceChannelItem(strAddress,iChannel);
				
				//判断通道是否已在播放或不允许播放
				if(isChannelPlayingOrNotAllowToPlay(item,true)){
					return false;
				}
				
				
				StartRequestLive(m_iVideoWindow[i], item);
				//选中拖放到的窗口
				VideoViewInterface_SingleTap(m_iVideoWindow[i]);
			}
		}
		
		m_iPlayFavoriteIndex=-1;
				
		return bResult;
	}
}
