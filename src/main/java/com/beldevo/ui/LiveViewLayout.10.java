package com.beldevo.ui;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.audio.AudioCaptureInterface;
import com.beldevo.device.DeviceItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.NewServerBase;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.UIModelDialog;

import java.util.ArrayList;

public class LiveViewLayout extends BaseAbsoluteLayout implements
		VideoViewInterface, AudioCaptureInterface, UICheckBoxInterface,
		SeekBar.OnSeekBarChangeListener, ServerListViewLayout2.ServerListInterface {

	MainViewLayout m_iParent = null;
	
	AbsoluteLayout m_iVideoLayout = null;
	VideoView m_iVideoWindow[] = new VideoView[16];
	int m_iVideoLayoutWidth = 0;
	AbsoluteLayout m_iOPLayout = null;
	int iButtonWidth = 26;
	int iButtonHeight = 26;
	/*layout for select one/multiple devices to preview*/
	private ServerListViewLayout2 m_ServerListLayout = null;
	
	
	private UIModelDialog m_iQualityLayout = null;
	private ImageButton m_iQualityButton = null;
	
	private TextView m_iChannelView = null;
	private ImageView m_iQualityImage = null;	
	
	private float x_down = 0;
	private float y_down = 0;
	
	public boolean m_bDoubleTap = false;
	private int m_fleftMove = 0;
	private int m_ftopMove = 0;
	
	private int m_iVideoleft = 0;
	private int m_iVideoTop = 0;
	float x = 0;
	int m_iDisplayMode = 1;
	public int m_iPlayFavoriteIndex = -1;
	
	/*show or hide the device list*/
	
	public void ShowServerOPClick(View v)
	{
		int iViewWidth = getLayoutParams().width;
		int iViewHeight = getLayoutParams().height - LIVE_UI.OP_HEIGHT ;
		ImageView image = (ImageView) v;
		
		// The tag must already hold a Boolean. True means the server list is showing, so this
		// click hides it and widens the video area.
		boolean bShow = (Boolean) image.getTag();
		if (bShow)
		{
			// Widened area leaves room for the button plus 10 px. The button sits 5 px from the
			// right edge, centred vertically.
			m_iVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth - iButtonWidth - 10 , iViewHeight, 0, 0));
			image.setLayoutParams(new AbsoluteLayout.LayoutParams(iButtonWidth, iButtonHeight , iViewWidth - iButtonWidth - 5, iViewHeight / 2 - iButtonHeight /2));
			// The stored original size is refreshed after every resize so it matches the new video
			// area.
			GlobalUnit.m_iVideoViewOrigWidth =m_iVideoLayout.getLayoutParams().width;
			GlobalUnit.m_iVideoViewOrigHeight = m_iVideoLayout.getLayoutParams().height;
			if (m_iDisplayMode == 1)
			{
			    int iVideoAreaWidth = m_iVideoLayout.getLayoutParams().width;
		        int iVideoAreaHeight = m_iVideoLayout.getLayoutParams().height;
		        
		        // In single-window mode only the first window with a channel (-1 means none) is
		        // stretched to fill the area.
		        for (int i = 0 ; i < m_iVideoWindow.length ; i++)
                {
                   final VideoView iTempVideoView = m_iVideoWindow[i];
                   if (iTempVideoView.getVideoChannel() != -1){
                       iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoAreaWidth, iVideoAreaHeight,0,0));
                       iTempVideoView.UpdateInformation();
                       break;
                   }
                }
			}else{
			    SetupDisplayMode(m_iDisplayMode);
			}
			m_ServerListLayout.ClickTitleReturn();
			image.setTag(false);
		}else{
			// List shown: the video area shrinks back to m_iVideoLayoutWidth and the button sits 5
			// px past its right edge.
			m_iVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iVideoLayoutWidth, iViewHeight, 0, 0));
			image.setLayoutParams(new AbsoluteLayout.LayoutParams(iButtonWidth, iButtonHeight , m_iVideoLayoutWidth + 5, iViewHeight / 2 - iButtonHeight /2));
			GlobalUnit.m_iVideoViewOrigWidth =m_iVideoLayout.getLayoutParams().width;
			GlobalUnit.m_iVideoViewOrigHeight = m_iVideoLayout.getLayoutParams().height;
			if (m_iDisplayMode == 1)
			{
			    int iVideoAreaWidth = m_iVideoLayout.getLayoutParams().width;
		        int iVideoAreaHeight = m_iVideoLayout.getLayoutParams().height;
	        
		        for (int i = 0 ; i < m_iVideoWindow.length ; i++)
                {
                   final VideoView iTempVideoView = m_iVideoWindow[i];
                   if (iTempVideoView.getVideoChannel() != -1){
                       iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoAreaWidth, iVideoAreaHeight,0,0));
                       iTempVideoView.UpdateInformation();
                       break;
                   }
                }
			}else{
			    SetupDisplayMode(m_iDisplayMode);
			}
			m_ServerListLayout.ShowLayout();
			image.setTag(true);
		}
	}
	
	
	void SetupQualityLayout(){
        
        // Worked numbers, with a 1000 px video area and a scale giving 10 for iHDiatance: panel
        // 400, image 160, each text 110 wide. The panel starts at (1000 - 400) / 2 = 300. Inside
        // it are the text at 0–110, the image at 120–280 and the text at 290–400.
        int iViewWidth = m_iVideoLayout.getLayoutParams().width * 2 / 5;
        int iViewHeight = ViewPositionDefine.ComputeXScale(60);
        int iHDiatance = ViewPositionDefine.ComputeXScale(10);
        int iImageWidth  = iViewWidth * 2 / 5;
        int iImageHeight = ViewPositionDefine.ComputeXScale(40);
        int iTextWidth = (iViewWidth - iImageWidth - iHDiatance * 2) / 2;
        
        
        int iViewLeft = (m_iVideoLayout.getLayoutParams().width - iViewWidth) /2;
        int iViewTop = 0;
        m_iQualityLayout = new UIModelDialog(getContext());
        // The dialog covers this whole layout; SetOPUI places the visible panel inside it.
        m_iQualityLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height,0,0));
        m_iQualityLayout.SetOPUI(iViewWidth, ViewPositionDefine.ComputeYScale(20) + iViewHeight, iViewLeft, iViewTop, 100);
        addView(m_iQualityLayout);
        m_iQualityLayout.setVisibility(INVISIBLE);
        
        int iContentHeight = m_iQualityLayout.m_iContentArea.getLayoutParams().height;
        TextView iTextView = AddTextViewToLayOut(getContext(), m_iQualityLayout.m_iContentArea, getContext().getString(R.string.Live_Stream_Prefer), 
                iTextWidth, iContentHeight, 0, 0, 1);
        iTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        iTextView = AddTextViewToLayOut(getContext(), m_iQualityLayout.m_iContentArea, getContext().getString(R.string.Live_Quality_Prefer), 
                iTextWidth, iContentHeight, iImageWidth + iTextWidth + iHDiatance * 2, 0, 1);
        iTextView.setGravity(Gravity.CENTER_VERTICAL);
        
        m_iQualityImage = AddImageViewToLayOut(getContext(), m_iQualityLayout.m_iContentArea, 0, 
                iImageWidth, iImageHeight, (iViewWidth - iImageWidth) / 2, (iContentHeight - iImageHeight)/2,  1);
        m_iQualityImage.setBackgroundResource(m_iParent.GetMainStreamState() ? R.drawable.main_stream : R.drawable.sub_stream);
        m_iQualityImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
			    //If current icon is for main stream
				if (m_iParent.GetMainStreamState()){
			        v.setBackgroundResource(R.drawable.sub_stream);
			    }else{
			        v.setBackgroundResource(R.drawable.main_stream);
			    }
				// Disabled so repeated taps cannot queue more stream reloads.
				v.setEnabled(false);
				final VideoView iTempVideoView = GetSelectPlayer();
			
				if (iTempVideoView != null){
					    // The state flips and the stream reloads only when a window is selected.
					    m_iParent.SetMainStreamState(!m_iParent.GetMainStreamState());
					    //Reload stream if state changed.
						StartRequestLive(iTempVideoView,m_iParent.GetDeviceChannelItem(iTempVideoView.getServerAddress(),iTempVideoView.getVideoChannel()));
						UpdateOperationUI(false);
						handler.sendEmptyMessage(1);
				}
				
				
			}
		});
	}
	/**
	 * Show or hide quality ui.
	 */
	void QualiteResponse(){
	    if (m_iQualityLayout != null){
	        if (m_iQualityLayout.getVisibility() == INVISIBLE){
	            CloseUIModelDialog();
	            // Other dialogs close first, then the arrow is aimed at the quality button
	            // relative to the operation bar.
	            m_iQualityLayout.ChangeArrowPosition(m_iQualityButton, m_iOPLayout.getTop());            
	            m_iQualityLayout.setVisibility(VISIBLE);
	        }else{
	            CloseUIModelDialog();
	        }
	    }
	}
	
	/**
	 * Check current state to show video quality button or not.
	 * Normal 1# screen show quality button.
	 * Playback not support
	 * @param server
	 */
	void UpdateQualityUI(NewServerBase server){
		if (CheckNeedShowQuality(server)){
			m_iQualityButton.setVisibility(View.VISIBLE);
		}else{
			m_iQualityButton.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Check if need to show main and sub stream selection button.
	 * Condition:
	 * 1. Need a server
	 * 2. Need live video, not playback
	 * 3. Normal 1# screen show quality button.
	 * @param server
	 * @return
	 */
	boolean CheckNeedShowQuality(NewServerBase server){
	    // Video type 1 is live video and display mode 1 is the single window, per the comment
	    // above.
	    return (server != null && m_iParent.GetVideoType() == 1 && m_iDisplayMode == 1);
	}	
	/**
	 * Get playing channels
	 * @return
	 */
	public ArrayList<DeviceItem> GetPlayerVideo(){
        
        ArrayList<DeviceItem> iList = new ArrayList<DeviceItem>();
        
        VideoView iTempVideoView = null;
        // In single-window mode only the selected player is reported. Empty windows are skipped,
        // so the list can be empty.
        for (int i = 0 ; i < m_iDisplayMode ; i++){
            
            if (m_iDisplayMode == 1){
                 iTempVideoView = GetSelectPlayer();
            }else{
                iTempVideoView = m_iVideoWindow[i];
            }   
            if( iTempVideoView != null 
                    && iTempVideoView.getVideoChannel() != -1){
                DeviceItem item = new DeviceItem();
                item.m_strServerAddress = iTempVideoView.getServerAddress();
                item.m_iChannel = iTempVideoView.getVideoChannel();
                iList.add(item);
            }
        }
        
        return iList;
	}
	@Override
	public void OnChoiceClick(ArrayList<DeviceItem> iList) {
		if (iList != null){
			int iCount = iList.size();
			if (iCount != 0){
				// Playback stops before the window count changes, because every window is refilled
				// below.
				StopAndRelease();
				GlobalUnit.m_iDisplayMode = JudgeDisplayMode(iCount);
				SetupDisplayMode(GlobalUnit.m_iDisplayMode);
				VideoView iSelecteView = null;
				// The selected window is remembered and unselected while windows are reassigned,
				// then reselected at the end.
				for (int i = 0 ; i < GlobalUnit.m_iDisplayMode ; i++)
				{
				    if (m_iVideoWindow[i] != null && m_iVideoWindow[i].GetSelected()){
				    	m_iVideoWindow[i].SetSelected(false);
				    	iSelecteView = m_iVideoWindow[i];
				    }
				}
				
				DeviceItem deviceItem;
				
					
				int iindex = 0, bDeviceOfflineCount = 0;
				
			    ArrayList<DeviceItem> iDeviceList = getPlayerDevice(iList);
			    
			    int len = iDeviceList.size();
			    
				for(int i=0;i<len;i++)
				{
					deviceItem = iDeviceList.get(i);
					if (deviceItem != null){	

						DeviceItem itemtemp = m_iParent.getDeviceItem (deviceItem.m_strServerAddress);
						// Channels of an offline device take no window slot. One warning covers
						// all offline devices.
						if (!itemtemp.m_bLoginState)
						{
							bDeviceOfflineCount ++;
							continue;
						}

						int size = iList.size();
						ArrayList<Integer> iChannelList = new ArrayList<Integer>();
						for (int j = 0; j <size; j++)
						{
							DeviceItem item = iList.get(j);
							if (item.m_strServerAddress.equals(deviceItem.m_strServerAddress))
							{
								if (m_ServerListLayout.GetShowDeviceOffline()) {
									setVideoViewInfo(m_iVideoWindow[iindex], item);
									iChannelList.add(item.m_iChannel);
								} else if (item.m_ServerHandle != null 
										&& !isChannelPlayingOrNotAllowToPlay(item, false)) {
									setVideoViewInfo(m_iVideoWindow[iindex], item);
									iChannelList.add(item.m_iChannel);
								}
								// The slot advances for every channel of this device, even one
								// filtered out below, so a filtered channel leaves its window
								// empty.
								iindex ++;
							}
						}

						// One live request per device carrying all its channels; the channel list
						// may be empty.
						RequestLive(deviceItem.m_ServerHandle, iChannelList, false);
					}
				}
				
				if (bDeviceOfflineCount > 0)
				{
					ShowMessageBox(getContext(), getResources().getString(R.string.Favorite_Channel_Play_Warning));
				}	
				if (iSelecteView != null)
				{
					iSelecteView.SetSelected(true);
					m_iParent.m_pServerHandle = iSelecteView.getServerBase();
				}
				
				UpdateOperationUI(true);
				m_iPlayFavoriteIndex = -1;
			}else{
			    ShowMessageBox(getContext(), getResources().getString(R.string.ServerList_Select_Null_Alert));
			}
		}
	}
	
	public void ChannelViewMove(String strText, int x, int y, boolean bMove){
		if (m_iChannelView != null)
		{
			if (bMove)
			{
				if (m_iChannelView.getVisibility() == INVISIBLE)
				{
					m_iChannelView.setVisibility(VISIBLE);
				}
				m_iChannelView.setText(strText);
				// Width follows the text; height is fixed to the title bar height.
				m_iChannelView.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, MAIN_UI.MAIN_UI_TITLE, x, y));
			}else{
				m_iChannelView.setVisibility(INVISIBLE);
			}
		}
	}
		
	
	public int GetServerListType() {
		return m_ServerListLayout.m_iServerListType;
	}
	public ServerListViewLayout2 GetServerList() {
		return m_ServerListLayout;
	}
	
	public boolean IsPlayDevice(DeviceItem iPlayItem) {
		boolean bPlay = false;
		if (iPlayItem != null)
		{
			// 16 matches the size of m_iVideoWindow.
			for (int i = 0 ; i < 16 ; i++)
			{
				VideoView iTempVideoView = m_iVideoWindow[i];
				if (iTempVideoView != null)
				{
					String strServerAddress = iTempVideoView.getServerAddress();
					if( strServerAddress.equals(iPlayItem.m_strServerAddress))
					{
						bPlay = true;
						return bPlay;
					}
				}
			}
		}
		
		return bPlay;
	}
	public void ScanSucceed(boolean bSucceed, String strDeviceNO,
			String strAccount, String strLocalAddress, int iScanViewIndex, int iDeviceType) {
		// Scan results for other view indexes are ignored here.
		if(iScanViewIndex == 12288){
			m_ServerListLayout.ScanSucceed(bSucceed, strDeviceNO, strAccount, strLocalAddress ,iDeviceType);
		}
	}
	
    public void HideVideoView(boolean hide) {
        
        for (int i = 0 ; i < m_iVideoWindow.length ; i++)
        {
            VideoView iTempVideoView = m_iVideoWindow[i];
            if (iTempVideoView != null )
            {
                if (hide) {
                	iTempVideoView.hideOPGlView();
				}else {
					iTempVideoView.ShowOPGLView();
				}
            }
        }
    }

    int GetMaxChannelIndex()
    {
        // Returns 0 when no shown window has a channel. For example, channels 3 and 7 give 7.
        int iMaxPlayIndex = 0; 
        for (int i = 0 ; i < m_iDisplayMode ; i++)
        {
            VideoView iTempVideoView = m_iVideoWindow[i];
            if (iTempVideoView != null)
            {
                int iPlayIndex = iTempVideoView.getVideoChannel();
                if (iPlayIndex != -1 && iPlayIndex > iMaxPlayIndex){
                    iMaxPlayIndex = iPlayIndex;                    
                }
            }
        }     
        return iMaxPlayIndex;
    }

    int GetMinChannelIndex(){
        // Starts from the last channel index, so with no playing window it returns channel count -
        // 1. For example, channels 3 and 7 give 3.
        int iMinPlayIndex = m_iParent.GetVideoChannelCount() - 1;
        for (int i = 0 ; i < m_iDisplayMode ; i++){
            VideoView iTempVideoView = m_iVideoWindow[i];
            if (iTempVideoView != null){
                int iPlayIndex = iTempVideoView.getVideoChannel();
                if (iPlayIndex != -1 && iPlayIndex < iMinPlayIndex){
                    iMinPlayIndex = iPlayIndex;                    
                }
            }
        }  
        return iMinPlayIndex;
    }
    
    /****************************************
	 * video window touch event handler
	 ****************************************/
    @Override
    public void VideoViweInterface_FlingEx(VideoView iVideoView, MotionEvent e1) {
    	
        // Dragging to swap windows only works outside single-window mode, on a window with a
        // channel and no double tap pending. A window sitting at (0,0) is accepted only if its id
        // is 0.
        if (!m_bDoubleTap && iVideoView.getVideoChannel() != -1 && m_iDisplayMode != 1 
        		&& ((iVideoView.getLeft() != 0 || iVideoView.getTop() != 0) || iVideoView.getId() == 0) ){
    		
        	switch (e1.getAction())
        	{
        	case MotionEvent.ACTION_DOWN:
        		// Set for the whole drag and cleared on ACTION_UP.
        		GlobalUnit.m_iVideoSwitchMove = true;
        		m_iVideoleft = iVideoView.getLeft();
    			m_iVideoTop = iVideoView.getTop();
    			GlobalUnit.m_iVideoViewOrigLeft = m_iVideoleft;
                GlobalUnit.m_iVideoViewOrigTop = m_iVideoTop;
                
                GlobalUnit.m_iVideoSwtichChannle =  iVideoView.getVideoChannel();
        		x_down = e1.getX();
                y_down = e1.getY();
        		System.out.println("VideoViweInterface_FlingEx--ACTION_DOWN " + iVideoView.getLayoutParams().width + " " + m_iVideoleft + " " + m_iVideoTop);
        		break;
        	case MotionEvent.ACTION_MOVE:
    			GlobalUnit.m_iVideoSwitchMove = true;
                // getX is relative to the view being moved, so the offset from the down point is
                // how far the finger is from its grab spot. For example, grabbed at 50 and now at
                // 70, the view shifts right 20, and the finger is back over x = 50 in view terms.
                int x = (int)(e1.getX() - x_down);
                int y = (int)(e1.getY() - y_down);
                int setleft =  iVideoView.getLeft() + x;
                int settop = iVideoView.getTop() + y;
                // Running totals of the drag, passed to JudgeSingleTapSwitchChannle on release to
                // pick the target window.
                m_fleftMove += x;
                m_ftopMove += y;
                
                
                iVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoView.getLayoutParams().width, iVideoView.getLayoutParams().height, setleft, settop));        
                iVideoView.UpdateInformation();
                break;
        	case MotionEvent.ACTION_UP:
    			GlobalUnit.m_iVideoSwitchMove = false;
    			x = (int)(e1.getX() - x_down);
                y = (int)(e1.getY() - y_down);
                System.out.println("VideoViweInterface_FlingEx--ACTION_UP " + m_iVideoleft + " " + m_iVideoTop);
                VideoView iVideo = JudgeSingleTapSwitchChannle(iVideoView, m_fleftMove, m_ftopMove);
                // With no target window, the dragged view returns to the position saved at
                // ACTION_DOWN.
                if (iVideo == null){
                	 iVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoView.getLayoutParams().width, iVideoView.getLayoutParams().height, m_iVideoleft, m_iVideoTop));        
		             iVideoView.UpdateInformation();
					 return;
				}
                int iVideoWidth = iVideo.getWidth();
                int iVideoHeight = iVideo.getHeight();
                int iTop = iVideo.getTop();
                int iLeft = iVideo.getLeft();

                
                // The dragged view's size is read before its layout params are replaced below.
                int iVideoWidth2 = iVideoView.getWidth();
                int iVideoHeight2 = iVideoView.getHeight();
                
                System.out.println("VideoViweInterface_FlingEx--ACTION_UP1 " + iVideo.getVideoChannel() + " " + iVideoView.getVideoChannel());
                // The dragged view takes the target's size and position, and the target moves to
                // where the dragged view started at ACTION_DOWN, not to where it was dropped.
                iVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, iLeft, iTop));        
                iVideoView.UpdateInformation();
                
                iVideo.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth2, iVideoHeight2, m_iVideoleft, m_iVideoTop));        
                iVideo.UpdateInformation();
                
                // View ids double as indexes into m_iVideoWindow, so the array slots and the ids
                // are swapped together to keep m_iVideoWindow[v.getId()] == v after the exchange.
                VideoView temp = m_iVideoWindow[iVideoView.getId()];
                m_iVideoWindow[iVideoView.getId()] = m_iVideoWindow[iVideo.getId()];
                m_iVideoWindow[iVideo.getId()] = temp;
                
                int iTempId = iVideoView.getId();
                iVideoView.setId(iVideo.getId());
                iVideo.setId(iTempId);
                
                m_fleftMove = 0;
    			m_ftopMove = 0;
                break;
                default:
                	
                	break;
        	}
        	
        	
        }
        
        
    }
}
