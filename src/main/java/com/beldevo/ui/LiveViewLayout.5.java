package com.beldevo.ui;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.SeekBar;

import com.provisionhd.hd.R;
import com.beldevo.audio.AudioCaptureInterface;
import com.beldevo.device.DeviceItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.NewServerBase;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.UIModelDialog;

import java.util.ArrayList;

/**
 * Live view screen: up to 16 video windows plus a channel picker with up to 64 check boxes. Check
 * box ids equal their zero-based channel index.
 */
public class LiveViewLayout extends BaseAbsoluteLayout implements VideoViewInterface,
		AudioCaptureInterface, UICheckBoxInterface,
		SeekBar.OnSeekBarChangeListener, ServerListViewLayout2.ServerListInterface
{
	VideoView m_iVideoWindow[] = new VideoView[16];
	UICheckBox m_iCHCheckBox[] = new UICheckBox[64];
	AbsoluteLayout m_iVideoLayout = null;
	UIModelDialog m_iCHLayout = null;
	MainViewLayout m_iParent = null;

	ArrayList<DeviceItem> m_FSChannelList = new ArrayList<DeviceItem>();
	private ServerListViewLayout2 m_ServerListLayout = null;

	/**
	 * Loops here read this as the number of leading entries in m_iVideoWindow that are in use; 1
	 * means one window.
	 */
	int m_iDisplayMode = 1;

    public boolean m_bDoubleTap = false;

	void SetupChannelUI() {
		int iChannelCount = m_iParent.GetVideoChannelCount();
		int iChannelPerRow = 8;
		int iVDistance = ViewPositionDefine.ComputeXScale(5);
		int iHDistance = ViewPositionDefine.ComputeYScale(5);
		// Rounds up to whole rows, e.g. 20 channels at 8 per row gives 2 + 1 = 3 rows.
		int iRowCount = iChannelCount / iChannelPerRow
				+ (iChannelCount % iChannelPerRow > 0 ? 1 : 0);
		int iRowHeight = ViewPositionDefine.ComputeYScale(55);
		int iCheckBoxHeight = iRowHeight;
		int iCheckBoxWidth = m_iVideoLayout.getLayoutParams().width
				/ (iChannelPerRow) - iHDistance;
		int iButtonWidth = ViewPositionDefine.ComputeXScale(100);// 100
		int iButtonHeight = ViewPositionDefine.ComputeYScale(50);// 50
		// Eight gaps per row on top of eight boxes, so the panel is centred in the video area by
		// iViewLeft.
		int iViewWidth = iCheckBoxWidth * iChannelPerRow + iHDistance * 8;
		int iViewHeight = iRowCount * iCheckBoxHeight + iButtonHeight + iVDistance * 3;

		int iViewLeft = (m_iVideoLayout.getLayoutParams().width - iViewWidth) / 2;
		int iViewTop = getLayoutParams().height - iViewHeight;

		// 内容区域
		m_iCHLayout = new UIModelDialog(getContext());
		m_iCHLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				m_iVideoLayout.getLayoutParams().width,
				getLayoutParams().height, 0, 0));
		m_iCHLayout.SetOPUI(iViewWidth, ViewPositionDefine.ComputeYScale(20) + iViewHeight, iViewLeft, iViewTop-20,100);
		addView(m_iCHLayout);
		m_iCHLayout.setVisibility(View.INVISIBLE);
		for (int i = 0; i < iRowCount; i++) {
			for (int j = 0; j < iChannelPerRow; j++) {
				// The last row may be partly filled; cells beyond the channel count get no check
				// box and stay null.
				if (i * iChannelPerRow + j < iChannelCount) {

					m_iCHCheckBox[i * iChannelPerRow + j] = AddCheckBoxToLayout(
							getContext(),
							m_iCHLayout.m_iContentArea,
							String.valueOf(i * iChannelPerRow + j + 1),
							false,
							iCheckBoxWidth,
							iCheckBoxHeight,
							iHDistance + j * iCheckBoxWidth,
							iVDistance + i * iCheckBoxHeight, 1);
					m_iCHCheckBox[i * iChannelPerRow + j].setId(i
							* iChannelPerRow + j);
					m_iCHCheckBox[i * iChannelPerRow + j].SetDelegate(this);
				}
			}
		}
		Button iBtn = AddButtonToLayout(
				getContext(),
				m_iCHLayout.m_iContentArea,
				getResources().getString(R.string.AlarmView_Positive_Title),
				iButtonWidth, iButtonHeight, (iViewWidth - iButtonWidth) / 2,
				(iRowCount) * iCheckBoxHeight + iVDistance, 1);
		iBtn.setBackgroundResource(R.drawable.ch_okbuttonclick);
		iBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChannelUIOKResponse();
			}
		});
		iBtn.setGravity(Gravity.CENTER);
	}

	/**
	 * Order matters: playback is stopped and released first, then the display mode is applied,
	 * then checked channels fill windows 0, 1, 2... in channel order.
	 */
	void ChannelUIOKResponse() {

		m_iCHLayout.setVisibility(View.INVISIBLE);
        int iDisMode;

			DeviceItem iLoginItem = m_iParent.GetLoginDevice();

			if (iLoginItem != null) {
				m_iParent.m_pServerHandle = iLoginItem.m_ServerHandle;
			}
			StopAndRelease();

			ArrayList<Integer> iCHArray = new ArrayList<Integer>();
		int i;
			for (i = 0; i < m_iParent.GetVideoChannelCount(); i++) {
				if (m_iCHCheckBox[i] != null && m_iCHCheckBox[i].GetCheckState()) {
					iCHArray.add(i);
				}
			}

			// The selected display mode is kept in the picker dialog's view id.
			iDisMode = m_iCHLayout.getId();

			SetupDisplayMode(iDisMode);
			System.out.println("iDisMOde:"+iDisMode);

			DeviceItem item = m_iParent.GetLoginDevice();
			ArrayList<Integer> iChannelList = new ArrayList<Integer>();

			if (item.m_ServerHandle != null) {
				for (i = 0; i < iCHArray.size(); i++) {
					VideoView iTempVideoView = m_iVideoWindow[i];
					if (iTempVideoView != null) {
						DeviceItem iChannelItem = m_iParent.GetDeviceChannelItem(item.m_strServerAddress, iCHArray.get(i));
						if (iChannelItem != null) {
								// Audio and recording are stopped only when a window changes
								// channel, so a window that keeps its channel keeps them running.
								if (m_iVideoWindow[i].GetAudioState()
										&& m_iVideoWindow[i].getVideoChannel() != iChannelItem.m_iChannel){
									AudioResponse(iTempVideoView);
								}
								if (iTempVideoView.getRecordState()
										&& m_iVideoWindow[i].getVideoChannel() != iChannelItem.m_iChannel){
									iTempVideoView.RecordResponse();
								}
								// Channels that are already playing, or that may not play, are
								// skipped so they are not requested twice.
								if (!isChannelPlayingOrNotAllowToPlay(iChannelItem,false)) {
									setVideoViewInfo(iTempVideoView, iChannelItem);
									iChannelList.add(m_iVideoWindow[i].getVideoChannel());
								}
							}
						}
					}
				// One request covers every channel collected above for the login device.
				RequestLive(item.m_ServerHandle, iChannelList, false);
			}

			m_FSChannelList.clear();
			GlobalUnit.m_iDisplayMode = iDisMode;
			UpdateOperationUI(true);

		if(m_ServerListLayout != null)
			m_ServerListLayout.GetPlayerChannel();
	}

	VideoView AddVideoViewToLayout(ViewGroup view) {
		VideoView iVideoWindow = new VideoView(getContext(), this,
				"00-00-00-00-00");
		view.addView(iVideoWindow);
		return iVideoWindow;
	}

	public ArrayList<DeviceItem> getPlayerDevice() {
		ArrayList<DeviceItem> items = new ArrayList<DeviceItem>();
		int i;
        // After a double tap only the selected window counts; otherwise each window in use is
        // checked.
        if (m_bDoubleTap) {
            VideoView iTempVideoView = GetSelectPlayer();
            if (null != iTempVideoView && iTempVideoView.getVideoChannel() != -1
                    && null != iTempVideoView.getServerBase()) {
                DeviceItem item = new DeviceItem();
                item.m_strServerAddress = iTempVideoView.getServerAddress();
                item.m_iChannel = iTempVideoView.getVideoChannel();
                item.m_ServerHandle = iTempVideoView.getServerBase();
                items.add(item);
            }
        }
        else {
            for (i = 0; i < m_iDisplayMode; i++) {
                VideoView iTempVideoView = m_iVideoWindow[i];
                if (iTempVideoView.getVideoChannel() != -1
                        && null != iTempVideoView.getServerBase()) {
                    DeviceItem item = new DeviceItem();
                    item.m_strServerAddress = iTempVideoView.getServerAddress();
                    item.m_iChannel = iTempVideoView.getVideoChannel();
                    item.m_ServerHandle = iTempVideoView.getServerBase();
                    items.add(item);
                }
            }
        }

		// keep one entry per server address
		for (i = 0; i < items.size(); i++) {
			for (int j = i + 1; j < items.size(); j++) {
				if (items.get(i).m_strServerAddress
						.equals(items.get(j).m_strServerAddress)) {
					items.remove(i);
					i--;
					break;
				}
			}
		}
		return items;
	}

	public ArrayList<DeviceItem> getPlayerDevice(ArrayList<DeviceItem> iSaveList) {
		ArrayList<DeviceItem> items;
		// A null list gives null, not an empty list.
		if (iSaveList == null)
			items = null;
		else {
			items = new ArrayList<DeviceItem>();
			// ArrayList.clone is a shallow copy: the caller's list is not changed, but its
			// DeviceItem objects are shared.
			items = (ArrayList<DeviceItem>) iSaveList.clone();
			for (int i = 0; i < items.size(); i++) {
				for (int j = i + 1; j < items.size(); j++) {
					if (items.get(i).m_strServerAddress.equals(items.get(j).m_strServerAddress)) {
						items.remove(i);
						i--;
						break;
					}
				}
			}

		}

		return items;
	}

	/**
	 * Returns every channel in iSaveList whose address matches, in list order and with duplicates
	 * kept.
	 */
	public ArrayList<Integer> getPlayerChannelBy(DeviceItem iItem, ArrayList<DeviceItem> iSaveList) {
		ArrayList<Integer> channelList = new ArrayList<Integer>();

		for (int i = 0, len = iSaveList.size(); i < len; i++) {
			DeviceItem item = iSaveList.get(i);
			if (iItem.m_strServerAddress.equals(item.m_strServerAddress)) {
				channelList.add(item.m_iChannel);
			}
		}
		return channelList;
	}

	public ArrayList<Integer> getPlayerChannelBy(DeviceItem iItem) {
		ArrayList<Integer> channelList = new ArrayList<Integer>();
        if(m_bDoubleTap)
        {
            VideoView iTempVideoView = GetSelectPlayer();
            if (null != iTempVideoView && iTempVideoView.getServerAddress().equals(iItem.m_strServerAddress) && iTempVideoView.getVideoChannel()!=-1)
            {
                channelList.add(iTempVideoView.getVideoChannel());
            }
        }
        else {
            for (int i = 0; i < m_iDisplayMode; i++) {
                if (m_iVideoWindow[i] != null && m_iVideoWindow[i].getServerAddress().equals(iItem.m_strServerAddress) && m_iVideoWindow[i].getVideoChannel()!=-1) {
                    channelList.add(m_iVideoWindow[i].getVideoChannel());
                }
            }
        }
		return channelList;
	}

	/**
	 * Only binds the window to the channel and requests no stream. Without a server handle the
	 * window is left unchanged unless the offline notice is enabled.
	 */
	void setVideoViewInfo(VideoView iTempVideoView, DeviceItem iItem) {
		if (iTempVideoView != null && iItem != null) {

			if (m_ServerListLayout.GetShowDeviceOffline()	&& (iItem.m_ServerHandle == null)) {

				iTempVideoView.ShowDeviceOffline(true);

			}
			else if (iItem.m_ServerHandle != null) {

				iTempVideoView.ShowDeviceOffline(false);
				iTempVideoView.setVideoChannel(iItem.m_iChannel);
				iTempVideoView.setServerBase(iItem.m_ServerHandle);
				iTempVideoView.setServerName(iItem.m_strServerName);
				iTempVideoView.setServerAddress(iItem.m_strServerAddress);
				iTempVideoView
						.setMacAddress(iItem.m_ServerHandle.getDeviceMAC());

				iTempVideoView.UpdateLayOut();

			}

		}

	}

	/**
	 * Binds the window to iItem and starts its stream. The early returns guarantee that
	 * m_ServerHandle is non-null when getDeviceMAC is called.
	 */
	void StartRequestLive(VideoView iTempVideoView, DeviceItem iItem) {

		if (iTempVideoView == null || iItem == null) {
			return;
		}
		else if (m_ServerListLayout.GetShowDeviceOffline() && (iItem.m_ServerHandle == null)) {
			iTempVideoView.ShowDeviceOffline(true);
			return;
		}
		else if(iItem.m_ServerHandle == null)
			return;

		// stop the channel this view was showing before switching it
		if (iTempVideoView.getVideoChannel() != -1) {

			// Stopping through RequestLive also ends audio and recording on the old channel before
			// its resources are released.
			RequestLive(iTempVideoView.getServerBase(), iTempVideoView,iTempVideoView.getVideoChannel(), true);
			iTempVideoView.ReleaseResource();
		}
		if (m_iDisplayMode == 1) {
			// In single-window mode the window is reset to its original full size.
			iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iVideoViewOrigWidth, GlobalUnit.m_iVideoViewOrigHeight, 0, 0));
		}

		iTempVideoView.ShowDeviceOffline(false);
		iTempVideoView.setVideoChannel(iItem.m_iChannel);
		iTempVideoView.setServerBase(iItem.m_ServerHandle);
		iTempVideoView.setServerName(iItem.m_strServerName);
		iTempVideoView.setServerAddress(iItem.m_strServerAddress);
		iTempVideoView.setMacAddress(iItem.m_ServerHandle.getDeviceMAC());
		iTempVideoView.UpdateLayOut();
		RequestLive(iItem.m_ServerHandle, iTempVideoView, iItem.m_iChannel,
				false);
	}

	void RequestLive(NewServerBase iServerBase, VideoView iTempVideoView,
			int iChannel, boolean bStopChannel) {
		if (iTempVideoView == null || iChannel < 0 || iServerBase == null)
			return;
		if (!bStopChannel) {
			UpdateLightState(iServerBase, iChannel);
		}
		if (bStopChannel) {
			if (iTempVideoView.GetAudioState()) {
				AudioResponse(iTempVideoView);
			}
			if (iTempVideoView.getRecordState()) {
				iTempVideoView.RecordResponse();
			}
		}
		// 0x40: live view authority bit
		if ((iServerBase.getUserAuthority() & 0x40) == 0x40) {
			// The live authority holds one bit per channel. Channel masks are ints and Java uses
			// the shift count mod 32, so only channels 0 to 31 map to distinct bits.
			if ((iServerBase.getLiveAuthority() >> iChannel & 1) > 0
					&& iChannel >= 0) {
				boolean bMainStream = false;
				if (!bStopChannel) {
					if (CheckNeedShowQuality(iServerBase)) {
						bMainStream = m_iParent.GetMainStreamState();
					}
				} else
					bMainStream = iTempVideoView.getPreMainCodeStream();

				// For example, channel 3 gives mask 0x8.
				int ch = 1 << iChannel;
				iServerBase.setChannel(ch, bStopChannel, bMainStream);

				if (!bStopChannel) {
					iTempVideoView.setPreMainCodeStream(bMainStream);
				}
			} else {

				iTempVideoView.ShowNoAuthority(true);

			}
		} else {

			iTempVideoView.ShowNoAuthority(true);

		}

	}

	/**
	 * Searches only the first GlobalUnit.m_iDisplayMode windows and returns null if no window
	 * shows this server and channel.
	 */
	VideoView getVideoFiled(NewServerBase iServerBase, int iChannel) {
		for (int i = 0; i < GlobalUnit.m_iDisplayMode; i++) {
			VideoView iTempVideoView = m_iVideoWindow[i];
			if (iTempVideoView != null
					&& iTempVideoView.getServerAddress().equals(
							iServerBase.getServerAddress())
					&& iTempVideoView.getVideoChannel() == iChannel) {
				return iTempVideoView;
			}
		}

		return null;
	}

	private void CancelLive(NewServerBase iServerBase,
			ArrayList<Integer> iChannelList) {

		if (m_iParent == null) {
			return;
		}
		int iRequestChannel = 0;
		int lChannelTemp = 1;
		int len = iChannelList.size();
		for (int i = 0; i < len; i++) {
			int iChannel = iChannelList.get(i);
			if (iChannel >= 0) {
				// Negative channels are skipped. Channels 0 and 2 give 0b101 = 5.
				iRequestChannel = iRequestChannel | (lChannelTemp << iChannel);
			}
		}
		boolean bMainStream = false;
		// Main stream is taken from window 0 only in single-window mode; otherwise the sub stream
		// flag (false) is sent.
		if (m_iDisplayMode == 1)
			bMainStream = m_iVideoWindow[0].getPreMainCodeStream();
		if (iServerBase != null)
			iServerBase.setChannel(iRequestChannel, true, bMainStream);

	}

	void RequestLive(NewServerBase iServerBase,
			ArrayList<Integer> iChannelList, boolean bStopChannel) {

		if (iServerBase == null)
			return;

		// Without live permission nothing is requested and every listed window is marked as having
		// no authority.
		if ((iServerBase.getUserAuthority() & 0x40) != 0x40) {

			for (int i = 0; i < iChannelList.size(); i++) {
				int iChannel = iChannelList.get(i);

				VideoView iTempVideoView = getVideoFiled(iServerBase, iChannel);
				iTempVideoView.ShowNoAuthority(true);
			}

			return;
		}
		boolean bMainStream;
		if (bStopChannel) {
			int iMask = 1;
			int len = iChannelList.size();
			int iRequestChannel = 0;
			bMainStream = false;
			for (int i = 0; i < len; i++) {
				VideoView iTempVideoView = getVideoFiled(iServerBase,
						iChannelList.get(i));

				// Each pass overwrites this, so the stop request uses the stream type of the last
				// listed window.
				bMainStream = iTempVideoView.getPreMainCodeStream();

				if (bStopChannel) {
					if (iTempVideoView.GetAudioState()) {
						AudioResponse(iTempVideoView);
					}
					if (iTempVideoView.getRecordState()) {
						iTempVideoView.RecordResponse();
					}
				}
				int iChannel = iChannelList.get(i);
				if ((iServerBase.getLiveAuthority() >> iChannel & 1) > 0) {
					iRequestChannel = iRequestChannel | (iMask << iChannel);
				}

			}
			// Server type 8 receives the exact stop mask. Every other type gets mask 0 with the
			// stop flag set.
			if (iServerBase.getServerType() != 8) {
				iServerBase.RequestLive1(0, true, bMainStream);
			} else if (iServerBase.getServerType() == 8) {
				iServerBase.RequestLive1(iRequestChannel, true, bMainStream);
			}
		} else {
			int iMask = 1;
			int iRequestChannel = 0;
			bMainStream = false;
			for (int i = 0; i < iChannelList.size(); i++) {
				int iChannel = iChannelList.get(i);

				// 申请通道的同时，修改灯的图标

				VideoView iVideoView = getVideoFiled(iServerBase, iChannel);
				// Channels without permission stay out of the mask, and the lights are still
				// updated for them.
				if ((iServerBase.getLiveAuthority() >> iChannel & 1) > 0) {
					iRequestChannel = iRequestChannel | (iMask << iChannel);
				} else { // 没权限
					if (iVideoView != null) {
						iVideoView.ShowNoAuthority(true);
					}
				}
				UpdateLightState(iServerBase, iChannel);

				if (CheckNeedShowQuality(iServerBase)) {
					bMainStream = m_iParent.GetMainStreamState();
				}

				if (!bStopChannel && iVideoView != null) {
					iVideoView.setPreMainCodeStream(bMainStream);
				}
			}
			// One request for the whole mask; unauthorized channels were left out above.
			iServerBase.RequestLive1(iRequestChannel, false, bMainStream);
		}

	}

	/**
	 * First match wins, in this priority: video loss, sensor, motion, scheduled recording, manual,
	 * motion and sensor recording, switch, shelter, iVS, exception. No bit set gives 1000.
	 */
	public void UpdateLightState(NewServerBase iServerBase, int iChannel) {
		int iChannelState = 1 << iChannel;
		if ((iServerBase.getVideoLossState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1001);
		} else if ((iServerBase.getSensorState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1002);
		} else if ((iServerBase.getMotionState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1003);
		} else if ((iServerBase.getSheduleRecState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1007);
		} else if ((iServerBase.getManualRecState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1004);
		} else if ((iServerBase.getMotionRecState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1005);
		} else if ((iServerBase.getSensorRecState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1006);
		} else if ((iServerBase.getSwitchState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1008);
		} else if ((iServerBase.getShelterState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1009);
		} else if ((iServerBase.getiVSState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1010);
		} else if ((iServerBase.getExceptionState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1011);
		} else {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1000);
		}
	}

	void UpdateChannelBtnState(String strAddress, int iChannel, int iStateType) {

		switch (iStateType) {
		case 1001:
			ChangeCHLightImage(strAddress, iChannel, R.drawable.blue);// 视频丢失
			break;
		case 1002:
			ChangeCHLightImage(strAddress, iChannel, R.drawable.red);
			break;
		case 1003:
			ChangeCHLightImage(strAddress, iChannel, R.drawable.yellow);
			break;
		case 1007:
			ChangeCHLightImage(strAddress, iChannel, R.drawable.bluegreen);

			break;
		// All three recording kinds share one green light.
		case 1004:
		case 1005:
		case 1006:

			ChangeCHLightImage(strAddress, iChannel, R.drawable.greena);
			break;
		case 1008:

			ChangeCHLightImage(strAddress, iChannel, R.drawable.gray);
			break;
		case 1009:
		// These states leave the current light image unchanged.
		case 1010:
		case 1011:
			break;
		// 1000 and any unknown code show gray.
		default:

			ChangeCHLightImage(strAddress, iChannel, R.drawable.gray);
			break;
		}

	}

	void RequestIFrame(int iChannel) {
		if (m_iParent != null) {
			m_iParent.RequestIFrame(iChannel);
		}
	}

	
}
