package com.beldevo.ui;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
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

public class LiveViewLayout extends BaseAbsoluteLayout implements VideoViewInterface, AudioCaptureInterface,UICheckBoxInterface,SeekBar.OnSeekBarChangeListener, ServerListViewLayout2.ServerListInterface
{
	//控件区
	VideoView[] m_iVideoWindow = new VideoView[16];

	AbsoluteLayout m_iOPLayout = null;
	UIModelDialog m_iCHLayout = null;
	
	private ImageButton m_iDisModeOne 		= null;
	private ImageButton m_iDisModeFour 		= null;
	private ImageButton m_iDisModeSix 		= null;
	private ImageButton m_iDisModeEight 	= null;
	private ImageButton m_iDisModeNine 		= null;
	private ImageButton m_iDisModeThirteen 	= null;
	private ImageButton m_iDisModeSixteen	= null;
	private ImageButton m_iFavButton		= null;
	private ImageButton m_iPTZButton		= null;
	private ImageButton m_iRecordButton		= null;
	private ImageButton m_iAudioButton		= null;
	private ImageButton m_iTalkButton		= null;
	private ImageButton m_iCaptureButton	= null;

    private ImageButton m_iQualityButton    = null;

    MainViewLayout m_iParent = null;

    private UIModelDialog m_iTalkLayout = null;
    private int m_iDisModeIndex = -1;
    private ServerListViewLayout2 m_ServerListLayout = null;
	
	int m_iDisplayMode = 1;//1,4,6,8,9,13,16

    public boolean m_bDoubleTap = false;
    private ArrayList<DeviceItem> m_iDoubleWindowList = new ArrayList<DeviceItem>();

	/*
	 * 创建操作区的按钮，按钮从右向左依次排列
	 */
	void SetupOperationUI()
	{
		int iOPHeight = m_iOPLayout.getLayoutParams().height;
		int width = m_iOPLayout.getLayoutParams().width;
		
		int iButtonHeight = ViewPositionDefine.ComputeXScale(31);
		int iButtonWidth = ViewPositionDefine.ComputeXScale(39);
		
		// Centres the buttons vertically in the operation bar.
		int iVDistance = (iOPHeight - iButtonHeight) / 2;
		int iHDistance = ViewPositionDefine.ComputeXScale(5);
		
		int iButtonCount = 14;

        // With no server handle the count stays 16, so every layout button can be shown.
        int iChannelCount = 16;
        if (m_iParent != null && m_iParent.m_pServerHandle != null)
        {
            iChannelCount = m_iParent.GetVideoChannelCount();
        }

		if (!GlobalUnit.m_bCMSStatus)
		{
            // Outside CMS status the button count depends on the channel count.
            iButtonCount = GetOperationButtonCount(iButtonCount, iChannelCount);

            if(m_iParent!=null && m_iParent.m_pServerHandle!=null)
            {
                m_iParent.m_pServerHandle.isNvrDevice();
            }

		}
		boolean bRecordState = GetRecordVisible(m_iParent.m_pServerHandle);
		if (!bRecordState)
		{
			// The record button is hidden, so it takes no slot, and the start position moves left
			// by one slot to keep the row aligned.
			iButtonCount -= 1;//少一个
		}

        // Buttons are placed right to left, one slot of iButtonWidth + iHDistance each. A visible
        // button consumes a slot and a hidden one does not. iButtonCount must equal the number of
        // slots consumed so that the leftmost button lands at x = iHDistance. For example, with
        // width 39, gap 5 and 14 buttons: 44 * 14 - 39 = 577, and after 13 steps of 44 the last
        // button sits at 5.
        int fXPosition = (iHDistance + iButtonWidth) * iButtonCount - iButtonWidth;
        m_iQualityButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.codeswitch, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
        m_iQualityButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                QualiteResponse();
            }
        });
        // The quality button always takes the rightmost slot but starts hidden. UpdateQualityUI
        // decides whether it shows.
        m_iQualityButton.setVisibility(View.INVISIBLE);

        fXPosition -= iButtonWidth + iHDistance;
        if(m_iParent!=null&&m_iParent.m_pServerHandle!=null)
        {
            UpdateQualityUI(m_iParent.m_pServerHandle);
        }


        m_iPTZButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.ptz, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
        m_iPTZButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Pressing the button while PTZ is visible only closes the open dialog.
                if (GlobalUnit.PTZ_VISIBLE) {
                    CloseUIModelDialog();
                } else {
                    CloseUIModelDialog();
                    VideoView iTempVideoView = GetSelectPlayer();
                    if (iTempVideoView != null && iTempVideoView.getServerBase() != null) {
                        // A channel must be selected, meaning GetSelectedChannel is not -1. The
                        // same check applies to capture and record below.
                        if (GetSelectedChannel()!=-1) {
                            PTZActionResponse(v);
                        }
                    }
                }
            }
        });

        fXPosition -= iButtonWidth + iHDistance;

        m_iTalkButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.talk, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
        m_iTalkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the talk dialog: a visible dialog is closed, otherwise any dialog is
                // closed and talk starts.
                if (m_iTalkLayout != null && m_iTalkLayout.getVisibility() == View.VISIBLE) {
                    CloseUIModelDialog();
                } else {
                    CloseUIModelDialog();
                    TalkButtonClickResponse(v);
                }

            }
        });
		
		fXPosition -=iButtonWidth + iHDistance;
		
		m_iAudioButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.audio, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iAudioButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				CloseUIModelDialog();
				VideoView iTempVideoView = GetSelectPlayer();
				if (iTempVideoView != null && iTempVideoView.getServerBase() != null)
				{
					AudioResponse(iTempVideoView);
				}
			}
		});
		
		fXPosition -=iButtonWidth + iHDistance;
		
		m_iCaptureButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.capture, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iCaptureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
                CloseUIModelDialog();
                VideoView iTempVideoView = GetSelectPlayer();
                if (iTempVideoView != null && iTempVideoView.getServerBase() != null)
                {
					if (GetSelectedChannel()!=-1) {

                        CaptureResponse(false);
                    }
                }
			}
		});
		
		fXPosition -=iButtonWidth + iHDistance;
		
		m_iRecordButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.record, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iRecordButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
                CloseUIModelDialog();
                VideoView iTempVideoView = GetSelectPlayer();
                if (iTempVideoView != null && iTempVideoView.getServerBase() != null)
                {
                    if (GetSelectedChannel()!=-1) {

						// A window that reports a record state goes to RecordResponse, otherwise
						// to ClickRecord.
						if (iTempVideoView.getRecordState())
						{
							RecordResponse();
						}
						else
						{
							ClickRecord();
						}
					}
				}
			}
		});
		// When recording is hidden, fXPosition is not advanced, so the favorite button is placed
		// in the same slot.
		if (bRecordState)
		{
			fXPosition -=iButtonWidth + iHDistance;
		}
		else
		{
			m_iRecordButton.setVisibility(View.INVISIBLE);
		}
		
		m_iFavButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.fav1, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iFavButton.setVisibility(View.INVISIBLE);
		m_iFavButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				CloseUIModelDialog();

	            int iCount = 0;
	            if (!GlobalUnit.m_bCMSStatus)
	            {
	                iCount = m_iParent.GetFavoriteCounts(m_iParent.GetLoginDevice());
	            }
	            // More than 9 favorites needs the same confirmation as a large layout, with dialog
	            // id 0x1008.
	            if (!m_iParent.GetPlayAlert() && iCount > 9)
	            {
	                ShowChooseAlertDialog(getContext(), getContext().getString(R.string.ServerList_Over_Best_Play), 0x1008);
	            }
	            else
	            {
	                PlayFavChResponse();
	            }
	            
			}
			
		});
		//云视通状态下，显示快速配置按钮
		if (GlobalUnit.m_bCMSStatus || m_iParent.GetServerType() != 7)
		{
			m_iFavButton.setVisibility(View.VISIBLE);
			fXPosition -=iButtonWidth + iHDistance;
		}
		
		m_iFavButton.setVisibility(View.VISIBLE);
		fXPosition -=iButtonWidth + iHDistance;
		
		m_iDisModeSixteen = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_sixteen, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeSixteen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// The channel dialog id equals the layout it was opened for, so pressing the same
				// button again only closes it.
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 16)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();
					// Only the 16-window button skips the request when that layout is already
					// active. The other buttons rely on ShowDisModeResponse's same-mode branch.
					if (GlobalUnit.m_iDisplayMode != 16)
					{
						if (!GlobalUnit.m_bCMSStatus)
						{
							DisModeResponse(v, 16);
						}
						else
						{
							DisModeResponse(16);
						}
					}
				}
			}
			
		});
		
		// Outside CMS status a layout is hidden when the device has fewer channels than that
		// layout has windows. A hidden button takes no slot. The same rule applies to the 13, 9,
		// 8, 6 and 4 layouts below.
		if (!GlobalUnit.m_bCMSStatus && iChannelCount < 16)
		{
			m_iDisModeSixteen.setVisibility(View.INVISIBLE);
		}
		else
		{
			fXPosition -=iButtonWidth + iHDistance;
		}
		
		m_iDisModeThirteen = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_thirteen, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeThirteen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 13)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();
					if (!GlobalUnit.m_bCMSStatus)
					{
						DisModeResponse(v, 13);
					}
					else
					{
						DisModeResponse(13);
					}
				}
			}
			
		});
		
	    if (!GlobalUnit.m_bCMSStatus && iChannelCount < 13)
	    {
	    	m_iDisModeThirteen.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	fXPosition -=iButtonWidth + iHDistance;
	    }
	    
		m_iDisModeNine = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_nine, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeNine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{

					if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 9)
					{
						CloseUIModelDialog();
					}
					else
					{
						CloseUIModelDialog();

						if (!GlobalUnit.m_bCMSStatus)
						{
							DisModeResponse(v, 9);
						}
						else
						{
							DisModeResponse(9);
						}
					}


			}
			
		});
		
	    if (!GlobalUnit.m_bCMSStatus && iChannelCount < 9)
	    {
	    	m_iDisModeNine.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	fXPosition -=iButtonWidth + iHDistance;
	    }
	    
		m_iDisModeEight = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_eight, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeEight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 8)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();

					if (!GlobalUnit.m_bCMSStatus)
					{
						DisModeResponse(v, 8);
					}
					else
					{
						DisModeResponse(8);
					}
				}
			}
			
		});
	    if (!GlobalUnit.m_bCMSStatus && iChannelCount < 8)
	    {
	    	m_iDisModeEight.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	fXPosition -=iButtonWidth + iHDistance;
	    }
	    
		m_iDisModeSix = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_six, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeSix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{		
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 6)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();
					if (!GlobalUnit.m_bCMSStatus)
					{
						DisModeResponse(v, 6);
					}
					else
					{
						DisModeResponse(6);
					}
				}
			}
			
		});
	    if (!GlobalUnit.m_bCMSStatus && iChannelCount < 6)
	    {
	    	m_iDisModeSix.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	fXPosition -=iButtonWidth + iHDistance;
	    }
	    
		m_iDisModeFour = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_four, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeFour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{		
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 4)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();
					if (!GlobalUnit.m_bCMSStatus)
					{
						DisModeResponse(v, 4);
					}
					else
					{
						DisModeResponse(4);
					}
				}
			}
			
		});
	    if (!GlobalUnit.m_bCMSStatus && iChannelCount < 4)
	    {
	    	m_iDisModeFour.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	fXPosition -=iButtonWidth + iHDistance;
	    }
	    
		m_iDisModeOne = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_one, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{		
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 1)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();

					if (!GlobalUnit.m_bCMSStatus)
					{
						DisModeResponse(v, 1);
					}
					else
					{
						DisModeResponse(1);
					}
				}
			}
			
		});
		fXPosition -=iButtonWidth + iHDistance;
	}
	
	public void DisModeResponse(int iDisMode)
	{
		m_iDisModeIndex = iDisMode;
		// Modes above 9 need confirmation unless the play alert flag is set. m_iDisModeIndex keeps
		// the requested mode for the dialog with id 0x100B.
		if (!m_iParent.GetPlayAlert() && iDisMode > 9)
        {
            ShowChooseAlertDialog(getContext(), getResources().getString(R.string.ServerList_Over_Best_Play), 0x100B);//弹出消息对话框
        }
        else
        {
            ShowDisModeResponse(iDisMode);
        }
	}
	
	public void ShowDisModeResponse(int iDisMode)
	{
		if (GlobalUnit.m_iDisplayMode != iDisMode)
		{
			ArrayList<DeviceItem> iDeviceList = new ArrayList<DeviceItem>();
            ArrayList<DeviceItem> iSurplusList = new ArrayList<DeviceItem>();
			// When the layout shrinks, windows from index iDisMode up to the old mode are released
			// before SetupDisplayMode runs. When it grows, this loop does not run. The same
			// DeviceItem goes into both lists, so both carry the address and channel.
			for (int i = iDisMode; i < GlobalUnit.m_iDisplayMode; i++)
			{
				VideoView iTempVideoView = m_iVideoWindow[i];
				 if (iTempVideoView.getVideoChannel() != -1)
                 {
                     DeviceItem item = new DeviceItem();
                     item.m_strServerAddress = iTempVideoView.getServerAddress();
                     item.m_iChannel = iTempVideoView.getVideoChannel();
                     iSurplusList.add(item);

                     item.m_ServerHandle = iTempVideoView.getServerBase();
                     iDeviceList.add(item);
                     iTempVideoView.ReleaseResource();
                 }
			}
			
			SetupDisplayMode(iDisMode);
			int iPlayIndex = 0;
			VideoView iSelectView = GetSelectPlayer();
			ArrayList<DeviceItem> Items = new ArrayList<DeviceItem>();
			// The enlarged layout is refilled in order from m_iDoubleWindowList. A null window
			// consumes no item. A null item consumes its index but is not requested. Filling stops
			// when the list runs out.
			for (int i = 0; i < iDisMode; i++)
			{
				VideoView iTempVideoView = m_iVideoWindow[i];
				if (iPlayIndex >= m_iDoubleWindowList.size()){
					break;
				}

				if (iTempVideoView != null)
				{
					DeviceItem iChannelItem = m_iDoubleWindowList.get(iPlayIndex);
					if (iChannelItem != null)
					{
						// The selected window keeps its current stream unless it has no channel
						// (-1).
						if (iTempVideoView != iSelectView || iTempVideoView.getVideoChannel() == -1)
						{

							setVideoViewInfo(iTempVideoView, iChannelItem);
						}
						Items.add(iChannelItem);
					}
					iPlayIndex++;
				}
			}

			iDeviceList = getPlayerDevice(iDeviceList);
            int len = iDeviceList.size();
            // Each channel removed from a dropped window is cancelled on the server whose address
            // matches.
            for (int i = 0; i < len; i++)
            {
            	DeviceItem deviceItem = iDeviceList.get(i);
            	ArrayList<Integer> iChannelList = new ArrayList<Integer>();
            	for(int j=0;j<iSurplusList.size();j++)
            	{
            		DeviceItem item = iSurplusList.get(j);
            		if (item.m_strServerAddress.equals(deviceItem.m_strServerAddress))
            		{
            			iChannelList.add(item.m_iChannel);
            		}
            	}

            	CancelLive(deviceItem.m_ServerHandle, iChannelList);
            }
            // In single-window mode the selected window is requested again unless it is already on
            // the main stream. In multi-window modes it is requested again only when main-stream
            // playing is on and it was on the main stream.
            if (iDisMode == 1)
            {
                if(!iSelectView.getPreMainCodeStream())
                {

                    DeviceItem iChannelItem =  m_iParent.GetDeviceChannelItem(iSelectView.getServerAddress(), iSelectView.getVideoChannel());
                    StartRequestLive(iSelectView, iChannelItem);
                }

            }
            else
            {
	            if (m_iParent.GetMainStreamState()&&iSelectView.getServerBase() != null&&iSelectView.getPreMainCodeStream()) {
	
	                DeviceItem iChannelItem =  m_iParent.GetDeviceChannelItem(iSelectView.getServerAddress(), iSelectView.getVideoChannel());
	                StartRequestLive(iSelectView, iChannelItem);
	            }
            }
            
            ArrayList<DeviceItem> iSaveDevices = getPlayerDevice(Items);
            int iDeviceSize = iSaveDevices.size();
            
            for (int i = 0; i < iDeviceSize; i++)
            {
            	DeviceItem iItem = iSaveDevices.get(i);
            	ArrayList<Integer> iChannelList = new ArrayList<Integer>();
            	int size = Items.size();
            	for (int j = 0; j < size; j++)
            	{
            		DeviceItem item = Items.get(j);
            		if (iItem.m_strServerAddress.equals(item.m_strServerAddress))
            		{
            			iChannelList.add(item.m_iChannel);
            		}
            	}
            	// Live is requested per server with every refilled channel that has the same
            	// address.
            	RequestLive(iItem.m_ServerHandle, iChannelList, false);
            }
            // The fill list and the double-tap flag are used once per layout change.
            m_iDoubleWindowList.clear();
            m_bDoubleTap = false;

		}
		else if(m_bDoubleTap)//切换主码流
		{
			 // The layout is unchanged, so a pending double tap is passed to the double-tap
			 // handler for the selected window.
			 VideoViewInterface_DoubleTap(GetSelectPlayer());
		}

		// The global mode is set before UpdateQualityUI. The quality control gets a server only in
		// single-window mode and null otherwise.
		GlobalUnit.m_iDisplayMode = iDisMode;
        if (GlobalUnit.m_iDisplayMode == 1)
        {
            UpdateQualityUI(m_iParent.m_pServerHandle);
        }
        else
        {
            UpdateQualityUI(null);
        }
        UpdateOperationUI(true);

        if (m_ServerListLayout != null)
        {
            m_ServerListLayout.GetPlayerChannel();
        }
	}

    /**
     * Recording is hidden only when video type is 1, main stream is on, this layout's
     * m_iDisplayMode is 1, and the server is an NVR or SDI device. A null server keeps it visible.
     */
    boolean GetRecordVisible(NewServerBase iServerClient)
    {
        if (m_iParent.GetVideoType() != 1 || !m_iParent.GetMainStreamState() || m_iDisplayMode!=1) {
            return true;
        }
        if(iServerClient==null)
        {
            return true;
        }
        //单画面主码流播放NVR或SDI设备时不显示录像按钮
        if (iServerClient.isNvrDevice()||iServerClient.isSDIDevice()) {
            return false;
        }
        else {
            return true;
        }
    }

}
