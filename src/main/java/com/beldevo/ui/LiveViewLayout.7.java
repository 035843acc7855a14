package com.beldevo.ui;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.audio.AudioCapture;
import com.beldevo.audio.AudioCaptureInterface;
import com.beldevo.device.DeviceItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.NewServerBase;
import com.beldevo.server.WAVEFORMATEX;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.UIModelDialog;

import java.util.ArrayList;

public class LiveViewLayout extends BaseAbsoluteLayout implements
		VideoViewInterface, AudioCaptureInterface, UICheckBoxInterface,
		SeekBar.OnSeekBarChangeListener, ServerListViewLayout2.ServerListInterface {
	VideoView m_iVideoWindow[] = new VideoView[16]; // 预览口
	UICheckBox m_iCHCheckBox[] = new UICheckBox[64]; // 通道选择复选框
	VideoView m_iTalkWindow = null; // 对讲窗口
	AbsoluteLayout m_iVideoLayout = null;// 预览接口所在的布局
	UIModelDialog m_iCHLayout = null;// 预览口设置布局
	private ImageButton m_iTalkButton = null;// 对讲键
	private ImageButton m_iQualityButton = null;// 码流键
	MainViewLayout m_iParent = null; // 主界面,中间变量
	SeekBar m_PTZSpeedBar = null;// ptz速度
	SeekBar m_PTZPresetBar = null;// ptz预制值
	SeekBar m_PTZCruiseBar = null;// ptz巡航
	TextView m_PTZSpeedBarText = null;// ptz速度说明文字框
	TextView m_PTZPresetBarText = null;// ptz预制值
	TextView m_PTZCruiseBarText = null;// ptz巡航
	private AudioCapture m_AudioCaptureHandle = null;// 录音器件
	ArrayList<Integer> m_SetChannelList = new ArrayList<Integer>();// 选择的通道列表
	private NewServerBase m_pTalkHandle = null;// 对讲所在的设备
	private boolean m_bTalkPlaying = false;// 是否正在对讲 ture正在，false没有
	private ServerListViewLayout2 m_ServerListLayout = null;

	// ///////对讲部分////////
	boolean StartTalk() {
		boolean bResult = true;
		if (m_AudioCaptureHandle != null) {
			bResult = false;
		} else {
			m_AudioCaptureHandle = new AudioCapture(this);
			if(m_pTalkHandle!=null){
				if (m_pTalkHandle.getServerType() == 6|| m_pTalkHandle.getServerType() == 8) {
					// Every branch samples at 8000. Only the last size argument differs: 3200 for
					// types 6 and 8, and 640 for type 7.
					if(!m_AudioCaptureHandle.StartCapture(8000,true,true,3200, m_pTalkHandle.getServerType())){
						bResult = false;
					}
				} else if (m_pTalkHandle.getServerType() == 7) {
					if(!m_AudioCaptureHandle.StartCapture(8000,true,true,640, 7)){
						bResult = false;
					}
				}
			}
		}
		return bResult;
	}

	/**
	 * Capture is stopped before the device is told the talk has ended. m_pTalkHandle is kept, so
	 * each call sends RequestTalk(false) again.
	 */
	void StopTalk() {
		if (m_AudioCaptureHandle != null) {
			m_AudioCaptureHandle.StopCapture();
			m_AudioCaptureHandle = null;
		}
		if (m_pTalkHandle != null) {
			// Type 7 devices get no AudioResponse from the talk window.
			if (m_pTalkHandle.getServerType() != 7 && m_iTalkWindow != null) {
				m_iTalkWindow.AudioResponse(m_pTalkHandle.getServerType(), true);
			}
			System.out.println("StopTalk");
			m_pTalkHandle.RequestTalk(false);
			m_bTalkPlaying = false;
		}
		if (m_iTalkButton != null) {
			m_iTalkButton.setBackgroundResource(R.drawable.talk);
		}
	}

	// ////////////////////////////////////////////////////////////
	// 接声音回调
	public void Server_AudioData(FrameAtom frameBuffer) {
		if (frameBuffer == null)
			return;

		if (m_iVideoWindow == null)
			return;

		// Every window whose audio state is on gets the same frame, so more than one window can
		// play it.
		for (int index = 0; index < m_iVideoWindow.length; index++) {
			VideoView iTempVideoView = m_iVideoWindow[index];
			if (iTempVideoView == null)
				continue;
			boolean videoViewAudioFlag = iTempVideoView.GetAudioState();
			if (videoViewAudioFlag) {
				iTempVideoView.Server_AudioData(frameBuffer);
			}
		}
	}

	// 接音频回调
	public void Server_AudioHeader(int channel, WAVEFORMATEX frameHeader) {
		if (frameHeader == null)
			return;
		if (m_iVideoWindow == null)// 预览句柄空了,马上返回
			return;
		for (int index = 0; index < m_iVideoWindow.length; index++) {
			VideoView iTempVideoView = m_iVideoWindow[index];
			if (iTempVideoView == null)
				continue;
			boolean videoViewAudioFlag = iTempVideoView.GetAudioState();
			if (videoViewAudioFlag) {
				iTempVideoView.Server_AudioHeader(channel, frameHeader);
			}
		}
	}

	// 对讲数据
	public void Server_TalkData(FrameAtom frameBuffer) {
		if (frameBuffer == null)
			return;
		if (m_iTalkWindow == null)
			return;
		m_iTalkWindow.Server_AudioData(frameBuffer);
	}

	public void Server_TalkHeader(WAVEFORMATEX frameHeader) {
		if (frameHeader == null)
			return;
		if (m_iTalkWindow == null)
			return;
		// The talk header always goes out with the fixed channel value 10000, not a camera
		// channel.
		m_iTalkWindow.Server_AudioHeader(10000, frameHeader);
	}

	/**
	 * The frame goes only to the first window whose server address and channel both match. A
	 * second window on the same channel gets nothing.
	 */
	public void Server_VideoData(FrameAtom frameBuffer, NewServerBase pServer) {
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			VideoView iTempVideoView = m_iVideoWindow[i];
			if (iTempVideoView != null) {
				if (iTempVideoView.getServerAddress().equals(
						pServer.getServerAddress())) {
					if (iTempVideoView.getVideoChannel() == frameBuffer.m_iFrameChannel) {
						iTempVideoView.Server_VideoData(frameBuffer);
						break;
					}
				}
			}
		}
	}

	/**
	 * In single-window mode, message 0 is posted before routing. An I-frame is requested for the
	 * channel even when no window matched.
	 */
	public void Server_VideoHeader(int channel, BITMAPINFOHEADER frameHeader,
			NewServerBase pServer) {
		if (m_iDisplayMode == 1) {
			handler.sendEmptyMessage(0);
		}
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			VideoView iTempVideoView = m_iVideoWindow[i];
			if (iTempVideoView != null) {
				if (iTempVideoView.getServerAddress().equals(
						pServer.getServerAddress())) {
					if (iTempVideoView.getVideoChannel() == channel) {
						iTempVideoView.Server_VideoHeader(channel, frameHeader);
						break;
					}
				}
			}
		}
		pServer.requestIFrame(channel);
	}

	/**
	 * Returns the channel of the first selected window, or -1 if no window is selected.
	 */
	int GetSelectedChannel() {
		int iSelectChannel = -1;
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null) {
				if (m_iVideoWindow[i].GetSelected()) {
					iSelectChannel = m_iVideoWindow[i].getVideoChannel();
					break;
				}
			}
		}
		return iSelectChannel;
	}

	// 获取当前的预览口
	VideoView GetSelectPlayer() {
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i].GetSelected())
				return m_iVideoWindow[i];
		}
		return null;
	}

	// 获得当前在播的通道
	public ArrayList<Integer> GetPlayChannelList() {
		ArrayList<Integer> iChannelArray = new ArrayList<Integer>();

		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null) {
				iChannelArray.add(i);
			}
		}
		return iChannelArray;
	}

	// 判断一个通道是否在播
	boolean JudgeChannelInPlaying(int iChannel) {
		ArrayList<Integer> iChannelList = GetPlayChannelList();
		boolean bExist = false;
		int iTempChannel = 0;

		for (int i = 0; i < iChannelList.size(); i++) {
			iTempChannel = iChannelList.get(i);
			if (iTempChannel == iChannel) {
				bExist = true;
				break;
			}
		}
		return bExist;
	}

	/**
	 * Rounds up to the next layout size. For example, 5 gives 6, 10 gives 13, and 0, 1 or anything
	 * above 16 gives 1.
	 */
	public int JudgeDisplayMode(int iChannelCount) {
		int iDisplayMode = 1;// 1 4 6 8 9 13 16

		if (iChannelCount > 1) {
			if (iChannelCount <= 4) {
				iDisplayMode = 4;
			} else if (iChannelCount <= 6) {
				iDisplayMode = 6;
			} else if (iChannelCount <= 8) {
				iDisplayMode = 8;
			} else if (iChannelCount <= 9) {
				iDisplayMode = 9;
			} else if (iChannelCount <= 13) {
				iDisplayMode = 13;
			} else if (iChannelCount <= 16) {
				iDisplayMode = 16;
			}
		}
		return iDisplayMode;
	}

	/****************** Double Window **************************/
	/**
	 * 设置显示模式
	 */
	int m_iDisplayMode = 1;
	/**
	 * 是否进行了双击操作
	 */
	public boolean m_bDoubleTap = false;

	public boolean isM_bDoubleTap() {
		return m_bDoubleTap;
	}

	public void setM_bDoubleTap(boolean m_bDoubleTap) {
		this.m_bDoubleTap = m_bDoubleTap;
	}

	/**
	 * 双击之前的预览窗口信息
	 */
	private ArrayList<DeviceItem> m_iDoubleWindowList = new ArrayList<DeviceItem>();

	/**
	 * Removes the first saved entry with the same address and channel, skipping the entry recorded
	 * at this view's own id.
	 */
	void DeleteExistView(VideoView iVideoView) {
		if (m_iDoubleWindowList == null) {
			return;
		}

		DeviceItem iChannelItem = null;
		for (int i = 0; i < m_iDoubleWindowList.size(); i++) {
			iChannelItem = m_iDoubleWindowList.get(i);

			if (iVideoView.getId() == iChannelItem.m_iVideoIndex) {
				continue;
			}
			if (iVideoView.getServerAddress().equals(
					iChannelItem.m_strServerAddress)) {
				if (iVideoView.getVideoChannel() == iChannelItem.m_iChannel) {
					m_iDoubleWindowList.remove(i);
					break;
				}
			}
		}
	}

	private int m_iScaleMode = 1;

	/**
	 * A double tap toggles between the saved grid and one full-size window. An empty window is
	 * handled as a single tap. The tap is ignored in a one-window layout or while m_iScaleMode is
	 * not 1.
	 */
	public void VideoViewInterface_DoubleTap(VideoView iVideoView) {
		System.out.println("--- VideoViewInterface_DoubleTap ---");
		if (iVideoView != null) {
			int iChannel = iVideoView.getVideoChannel();
			if (iChannel == -1) {// 空的预览窗口
				VideoViewInterface_SingleTap(iVideoView);
				return;
			}
		}

		if (GlobalUnit.m_iDisplayMode == 1) {
			return;
		}

		if (m_iScaleMode != 1) {
			return;
		}

		// Restore: the windows are refilled from m_iDoubleWindowList in saved order. Windows past
		// the saved entries that still hold a channel get RequestLive(..., true) and are released.
		// Then every playing device is requested again, and the saved list is cleared.
		if (m_bDoubleTap) {
			SetupDisplayMode(GlobalUnit.m_iDisplayMode);
			System.out.println("SetupDisplayMode : " + iVideoView.getLeft());
			if (iVideoView.getPreMainCodeStream()) {
				DeviceItem iChannelItem = m_iParent.GetDeviceChannelItem(
						iVideoView.getServerAddress(),
						iVideoView.getVideoChannel());
				StartRequestLive(iVideoView, iChannelItem);
			}
			VideoView iTempVideoView = null;
			int iPlayIndex = 0;
			for (int i = 0; i < GlobalUnit.m_iDisplayMode; i++) {
				iTempVideoView = m_iVideoWindow[i];

				if (iPlayIndex >= m_iDoubleWindowList.size()) {
					if (iTempVideoView.getVideoChannel() != -1) {
						RequestLive(iTempVideoView.getServerBase(),
								iTempVideoView,
								iTempVideoView.getVideoChannel(), true);
						iTempVideoView.ReleaseResource();
					}
				} else {
					System.out.println("VideoViewInterface_DoubleTap: "
							+ m_iDoubleWindowList.size());
					if (iTempVideoView != null) {
						DeviceItem iChannelItem = m_iDoubleWindowList
								.get(iPlayIndex);
						if (iChannelItem != null) {
							setVideoViewInfo(iTempVideoView, iChannelItem);
						}
						iPlayIndex++;
					}
				}
			}

			ArrayList<DeviceItem> iSaveDevices = getPlayerDevice();
			int iDeviceSize = iSaveDevices.size();
			for (int i = 0; i < iDeviceSize; i++) {
				DeviceItem iItem = iSaveDevices.get(i);
				RequestLive(iItem.m_ServerHandle, getPlayerChannelBy(iItem),
						false);
			}

			m_iDoubleWindowList.clear();

			UpdateOperationUI(true);
			UpdateQualityUI(null);
		} else {
			// Enlarge: the streams of all other windows are cancelled first. Then every window
			// holding a channel is saved with its index, the tapped one included. The other
			// windows are hidden.
			if (m_iDoubleWindowList == null) {
				m_iDoubleWindowList = new ArrayList<DeviceItem>();
			}
			m_iDoubleWindowList.clear();
			DeviceItem item = null;
			// stop the live streams of all other views
			ArrayList<DeviceItem> items = getPlayerDevice();
			if (items != null) {
				int len = items.size();
				for (int i = 0; i < len; i++) {
					item = items.get(i);
					ArrayList<Integer> iChannelList = new ArrayList<Integer>();
					// Only the first GlobalUnit.m_iDisplayMode windows are examined, so all of
					// them must be non-null.
					for (int j = 0; j < GlobalUnit.m_iDisplayMode; j++) {
						if (m_iVideoWindow[j].getServerAddress().equals(
								item.m_strServerAddress)) {
							if (iVideoView != m_iVideoWindow[j]) {
								iChannelList.add(m_iVideoWindow[j]
										.getVideoChannel());
							}
						}
					}
					CancelLive(item.m_ServerHandle, iChannelList);
				}
			}

			VideoView iTempVideoView = null;
			for (int i = 0; i < m_iVideoWindow.length; i++) {
				iTempVideoView = m_iVideoWindow[i];
				if (iTempVideoView != null) {
					if (iTempVideoView.getServerBase() != null
							&& iTempVideoView.getVideoChannel() != -1) {
						DeviceItem iChannelItem = m_iParent.GetDeviceChannelItem(
								iTempVideoView.getServerAddress(),
								iTempVideoView.getVideoChannel());
						if (iVideoView != iTempVideoView) {
							if (iChannelItem != null) {
								// This is the parent's own item, so its m_iVideoIndex is
								// overwritten here.
								iChannelItem.m_iVideoIndex = i;
							} else {
								iChannelItem = new DeviceItem();
								iChannelItem.m_iVideoIndex = i;
								iChannelItem.m_iChannel = iTempVideoView
										.getVideoChannel();
								iChannelItem.m_ServerHandle = iTempVideoView
										.getServerBase();
								iChannelItem.m_strServerAddress = iTempVideoView
										.getServerAddress();
								iChannelItem.m_strServerName = iTempVideoView
										.getServerName();
							}

							iTempVideoView.ReleaseResource();
							iTempVideoView.UpdateInformation();
						} else {
							if (iChannelItem == null) {
								iChannelItem = new DeviceItem();
								iChannelItem.m_iVideoIndex = i;
								iChannelItem.m_iChannel = iTempVideoView
										.getVideoChannel();
								iChannelItem.m_ServerHandle = iTempVideoView
										.getServerBase();
								iChannelItem.m_strServerAddress = iTempVideoView
										.getServerAddress();
								iChannelItem.m_strServerName = iTempVideoView
										.getServerName();
							}
						}

						// Entries are added in window order, which is the order the restore branch
						// refills them.
						m_iDoubleWindowList.add(iChannelItem);

					}

					if (iVideoView != iTempVideoView) {
						iTempVideoView.setVisibility(View.INVISIBLE);
					}
				}

				iVideoView
						.setLayoutParams(new AbsoluteLayout.LayoutParams(
								m_iVideoLayout.getLayoutParams().width,
								m_iVideoLayout.getLayoutParams().height, 0, 0));
				iVideoView.UpdateInformation();
			}

			// One-window mode makes Server_VideoHeader post its message.
			m_iDisplayMode = 1;

			if (iVideoView != null) {
				UpdateOperationUI(true);
				UpdateQualityUI(iVideoView.getServerBase());

				// The main stream is requested only while the quality button is shown and the
				// parent's main-stream state is on.
				if (m_iQualityButton.getVisibility() == View.VISIBLE
						&& m_iParent.GetMainStreamState()) {
					item = m_iParent.GetDeviceChannelItem(
							iVideoView.getServerAddress(),
							iVideoView.getVideoChannel());
					StartRequestLive(iVideoView, item);
				}

				iVideoView.SetSelected(true);
				iVideoView
						.setLayoutParams(new AbsoluteLayout.LayoutParams(
								m_iVideoLayout.getLayoutParams().width,
								m_iVideoLayout.getLayoutParams().height, 0, 0));
				iVideoView.UpdateInformation();
				// The full layout size is stored as the original size of the enlarged view.
				GlobalUnit.m_iVideoViewOrigWidth = m_iVideoLayout
						.getLayoutParams().width;
				GlobalUnit.m_iVideoViewOrigHeight = m_iVideoLayout
						.getLayoutParams().height;
			}

			m_bDoubleTap = true;
		}

		// Both branches end by making the tapped view the only selected one.
		VideoViewInterface_SingleTap(iVideoView);

		if (m_ServerListLayout != null) {
			m_ServerListLayout.GetPlayerChannel();
			// Server list type 50 skips the remaining-count text.
			if (m_ServerListLayout.m_iServerListType != 50) {
				m_ServerListLayout.SetRemainText(m_ServerListLayout
						.GetPlayChannelCount());
			}
		}
	}

	/**
	 * Clears every other selection, makes this view's server the parent's current one, and closes
	 * any open dialog. iVideoView must be non-null.
	 */
	public void VideoViewInterface_SingleTap(VideoView iVideoView) {
		// change selected video view.
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null) {
				if (m_iVideoWindow[i].GetSelected()) {
					m_iVideoWindow[i].SetSelected(false);
				}
			}
		}

		if (m_iParent != null)
			m_iParent.m_pServerHandle = iVideoView.getServerBase();

		iVideoView.SetSelected(true);
		iVideoView.invalidate();

		CloseUIModelDialog();
	}

	public void VideoViewInterface_LongPress(int iChannel) {

	}

	/****************** Double Window End **************************/

	public void AudioCaptureInterface_Data(byte[] buffer, int bufferLen) {
		if (m_pTalkHandle != null) {
			m_pTalkHandle.RequestSendTalkData(buffer, bufferLen);
		}

	}

	/**
	 * The number of checked channels is capped at m_iCHLayout.getId(). When the cap is reached,
	 * the oldest choice is dropped and unchecked before the new one is added. For example, with a
	 * cap of 4, [1,2,3,4] plus 7 gives [2,3,4,7] and box 1 is unchecked.
	 */
	public void UICheckBoxInterface_Clicked(UICheckBox ckb, int channel,
			boolean checkState) {
		if (!checkState) {
			int iChannel = -1;

			for (int i = 0; i < m_SetChannelList.size(); i++) {
				iChannel = m_SetChannelList.get(i);
				if (iChannel == channel) {
					m_SetChannelList.remove(i);
					break;
				}
			}
		} else {
			if (m_SetChannelList.size() >= m_iCHLayout.getId()) {
				int iChannel = m_SetChannelList.get(0);
				m_SetChannelList.remove(0);
				m_iCHCheckBox[iChannel].SetCheckState(false);
			}

			m_SetChannelList.add(channel);
		}
	}

	/**
	 * The label shows progress + 1, so a bar ranging over 0 to n-1 reads as 1 to n.
	 */
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		if (seekBar == m_PTZSpeedBar) {
			m_PTZSpeedBarText.setText(String.valueOf(progress + 1));
		} else if (seekBar == m_PTZPresetBar) {
			m_PTZPresetBarText.setText(String.valueOf(progress + 1));
		} else if (seekBar == m_PTZCruiseBar) {
			m_PTZCruiseBarText.setText(String.valueOf(progress + 1));
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar == m_PTZSpeedBar) {
			m_PTZSpeedBarText.setVisibility(View.VISIBLE);
		} else if (seekBar == m_PTZPresetBar) {
			m_PTZPresetBarText.setVisibility(View.VISIBLE);
		} else if (seekBar == m_PTZCruiseBar) {
			m_PTZCruiseBarText.setVisibility(View.VISIBLE);
		}
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == m_PTZSpeedBar) {
			m_PTZSpeedBarText.setVisibility(View.VISIBLE);
		} else if (seekBar == m_PTZPresetBar) {
			m_PTZPresetBarText.setVisibility(View.VISIBLE);
		} else if (seekBar == m_PTZCruiseBar) {
			m_PTZCruiseBarText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void VideoViewInterface_ScaleWithTwoFinger(VideoView iVideoView,
			MotionEvent event) {

		// In single-window mode, two fingers scale either the PTZ view or the video, depending on
		// GlobalUnit.PTZ_VISIBLE. In a grid they move instead.
		if (m_iDisplayMode == 1) {
			if (GlobalUnit.PTZ_VISIBLE) {
				scaleWithFinger(event);
			} else {
				videoviewScaleWithFinger(iVideoView, event);
			}
		} else {
			MoveWithFinger(event);
		}
	}

}
