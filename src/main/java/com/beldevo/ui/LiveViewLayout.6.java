package com.beldevo.ui;

import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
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
import com.beldevo.skin.UIToast;
import java.util.concurrent.locks.ReentrantLock;

public class LiveViewLayout extends BaseAbsoluteLayout implements VideoViewInterface,
		AudioCaptureInterface, UICheckBoxInterface, SeekBar.OnSeekBarChangeListener,
		ServerListViewLayout2.ServerListInterface {

	/**
	 * Fixed 16 slots; only the first m_iDisplayMode are visible and stay selected.
	 */
	VideoView[] m_iVideoWindow = new VideoView[16];
	VideoView m_iTalkWindow = null;
	AbsoluteLayout m_iVideoLayout = null;
	AbsoluteLayout m_iOPLayout = null;
	UIModelDialog m_iPTZLayout = null;
	MainViewLayout m_iParent = null;
	SeekBar m_PTZSpeedBar = null;
	SeekBar m_PTZPresetBar = null;
	SeekBar m_PTZCruiseBar = null;
	TextView m_iPTZCruiseView = null;
	ImageView m_PTZPresetBarRun = null;
	ImageView m_PTZCruiseBarRun = null;
	ImageView m_PTZCruiseBarStop = null;
	/**
	 * Guards m_bCanRequestTalk, apart from mutex, which serializes TalkResponse.
	 */
	private ReentrantLock m_bCanRequestTalkLock = new ReentrantLock();
	private boolean m_bCanRequestTalk = true;
	private NewServerBase m_pTalkHandle = null;
	private NewServerBase m_pAudioHandle = null;
	private boolean m_bTalkPlaying = false;
	private boolean m_bAudioPlaying = false;
	private UIModelDialog m_iTalkLayout = null;
	private UIToast m_toast = null;
	public boolean m_bMaxScaleMode = false;
	private ImageView m_iPtzRightUp = null;
	private ImageView m_iPtzRightDown = null;
	private ImageView m_iPtzLeftUp = null;
	private ImageView m_iPtzLeftDown = null;
	int m_iDisplayMode = 1;
	Object  mutex  =  new   Object ();
	public boolean m_bDoubleTap = false;
	private int m_iScaleMode = 1;

	public void SetupDisplayMode(int iDisMode) {
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			VideoView iTempVideoView = m_iVideoWindow[i];
			// Windows past the new count are released if they hold a channel (-1 means none), then
			// hidden.
			if (i >= iDisMode) {
				if (iTempVideoView.getVideoChannel() != -1)
					iTempVideoView.ReleaseResource();
				iTempVideoView.setVisibility(View.INVISIBLE);
			} else {
				iTempVideoView.setVisibility(View.VISIBLE);
			}
		}
		// Sizes come from the layout params, and integer division drops the remainder: a
		// 1000-pixel-wide area in mode 9 gives 333-pixel cells with 1 pixel unused. A mode not
		// listed below only changes visibility.
		int iVideoAreaWidth = m_iVideoLayout.getLayoutParams().width;
		int iVideoAreaHeight = m_iVideoLayout.getLayoutParams().height;
		if (iDisMode == 1) {
			int iVideoWidth = iVideoAreaWidth;
			int iVideoHeight = iVideoAreaHeight;
			GlobalUnit.m_iVideoViewOrigWidth = iVideoAreaWidth;
			GlobalUnit.m_iVideoViewOrigHeight = iVideoAreaHeight;
			m_iVideoWindow[0].setLayoutParams(new AbsoluteLayout.LayoutParams(
					iVideoWidth, iVideoHeight, 0, 0));
			m_iVideoWindow[0].UpdateInformation();

		} else if (iDisMode == 4) {
			int iVideoWidth = iVideoAreaWidth / 2;
			int iVideoHeight = iVideoAreaHeight / 2;
			int iPlayerIndex = 0;

			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 2; j++) {
					m_iVideoWindow[iPlayerIndex]
							.setLayoutParams(new AbsoluteLayout.LayoutParams(
									iVideoWidth, iVideoHeight, iVideoWidth * j,
									iVideoHeight * i));

					m_iVideoWindow[iPlayerIndex].UpdateInformation();
					iPlayerIndex++;
				}
			}
		} else if (iDisMode == 6) {
			int iVideoWidth = iVideoAreaWidth / 3;
			int iVideoHeight = iVideoAreaHeight / 3;
			int iPlayerIndex = 0;

			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					// On a 3x3 grid window 0 spans the top-left 2x2 cells. The three cells it
					// covers are skipped without advancing iPlayerIndex, so 1 large and 5 small
					// windows fill indices 0 to 5. A 900x600 area gives 300x200 cells and a
					// 600x400 window 0.
					if (i == 0 && j == 0) {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth * 2, iVideoHeight * 2, 0, 0));

						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					} else if (i == 1 && j == 0) {
						// cell covered by the large window
						continue;
					} else if (i == 0 && j == 1) {
						continue;
					} else if (i == 1 && j == 1) {
						continue;
					} else {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth, iVideoHeight, j
												* iVideoWidth, i
												* iVideoHeight));
						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					}

					iPlayerIndex++;
				}
			}

		} else if (iDisMode == 8) {
			int iVideoWidth = iVideoAreaWidth / 4;
			int iVideoHeight = iVideoAreaHeight / 4;
			int iPlayerIndex = 0;

			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					// On a 4x4 grid window 0 covers the top-left 3x3 cells. The covered cells are
					// skipped, leaving 7 small windows along the right column and bottom row for
					// indices 1 to 7.
					if (i == 0 && j == 0) {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth * 3, iVideoHeight * 3, 0, 0));

						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					} else if (i == 1 && j == 0) {
						// cell covered by the large window
						continue;
					} else if (i == 2 && j == 0) {
						continue;
					} else if (i == 0 && j == 1) {
						continue;
					} else if (i == 1 && j == 1) {
						continue;
					} else if (i == 2 && j == 1) {
						continue;
					} else if (i == 0 && j == 2) {
						continue;
					} else if (i == 1 && j == 2) {
						continue;
					} else if (i == 2 && j == 2) {
						continue;
					} else {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth, iVideoHeight, j
												* iVideoWidth, i
												* iVideoHeight));
						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					}

					iPlayerIndex++;
				}
			}

		} else if (iDisMode == 9) {
			int iVideoWidth = iVideoAreaWidth / 3;
			int iVideoHeight = iVideoAreaHeight / 3;
			int iPlayerIndex = 0;

			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					m_iVideoWindow[iPlayerIndex]
							.setLayoutParams(new AbsoluteLayout.LayoutParams(
									iVideoWidth, iVideoHeight,
									j * iVideoWidth, i * iVideoHeight));

					m_iVideoWindow[iPlayerIndex].UpdateInformation();
					iPlayerIndex++;
				}
			}

		} else if (iDisMode == 13) {

			int iVideoWidth = iVideoAreaWidth / 4;
			int iVideoHeight = iVideoAreaHeight / 4;
			int iPlayerIndex = 0;

			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					// Index 5 (row 1, column 1) spans the central 2x2 cells. The other three
					// central cells are skipped, so 12 small windows and 1 large one use indices 0
					// to 12.
					if (i == 1 && j == 1) {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth * 2, iVideoHeight * 2,
										j * iVideoWidth, i * iVideoHeight));

						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					} else if (i == 2 && j == 1) {
						// cell covered by the large window
						continue;
					} else if (i == 1 && j == 2) {
						continue;
					} else if (i == 2 && j == 2) {
						continue;
					} else {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth, iVideoHeight, j
												* iVideoWidth, i
												* iVideoHeight));
						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					}

					iPlayerIndex++;
				}
			}

		} else if (iDisMode == 16) {

			int iVideoWidth = iVideoAreaWidth / 4;
			int iVideoHeight = iVideoAreaHeight / 4;
			int iPlayerIndex = 0;

			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					m_iVideoWindow[iPlayerIndex]
							.setLayoutParams(new AbsoluteLayout.LayoutParams(
									iVideoWidth, iVideoHeight,
									j * iVideoWidth, i * iVideoHeight));

					m_iVideoWindow[iPlayerIndex].UpdateInformation();
					iPlayerIndex++;
				}
			}
		}

		// A layout change resets double-tap, scale mode and max-scale mode.
		m_iDisplayMode = iDisMode;
		ShowSelectedView();
		m_bDoubleTap = false;
		m_iScaleMode = 1;
		m_bMaxScaleMode = false;
	}

	void ShowSelectedView() {
		boolean isSelected = false;
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (i < m_iDisplayMode) {
				if (m_iVideoWindow[i] != null
						&& m_iVideoWindow[i].GetSelected()) {
					isSelected = true;
				}
			} else {
				if (m_iVideoWindow[i] != null) {
					m_iVideoWindow[i].SetSelected(false);
				}
			}
		}
		// With no visible window selected, window 0 becomes selected, and the parent's server
		// handle follows it only when that window has a server.
		if (!isSelected) {
			m_iVideoWindow[0].SetSelected(true);
			if (m_iVideoWindow[0].getServerBase() != null) {
				m_iParent.m_pServerHandle = m_iVideoWindow[0].getServerBase();
			}
		}
	}

	// 处理Record点击事件
	public void ClickRecord() {
		if (!m_iParent.GetRecordAlert()) {
			int iCount = 0;
			for (int i = 0; i < m_iVideoWindow.length; i++) {
				if (m_iVideoWindow[i] != null
						&& m_iVideoWindow[i].getRecordState())
					iCount++;
			}
			// When the parent's record alert flag is off and any window is already recording, a
			// choice dialog is shown and nothing is toggled here.
			if (iCount >= 1) {
				ShowChooseAlertDialog(getContext(), getContext().getString(
						R.string.LiveView_Record_Tips),
						4108);
				return;
			}
		}
		RecordResponse();
	}

	// 处理Record响应事件
	public void RecordResponse() {
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null && m_iVideoWindow[i].GetSelected()) {
				m_iVideoWindow[i].RecordResponse();
				if (m_iVideoWindow[i].getRecordState()) {
					// A key frame is requested only once recording is on, so the recording can
					// start from a decodable frame.
					RequestIFrame(m_iVideoWindow[i].getVideoChannel());
				}
			}
		}
	}

	public void CloseAllAudioAndTalk() {
		System.out.println("CloseAllAudioAndTalk");
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null && m_iVideoWindow[i].GetAudioState()) {
				if (m_pAudioHandle != null) {
					// Audio channels are sent as channel + 1 in AudioResponse, so 0 is the off
					// value here.
					m_pAudioHandle.RequestAuido(0, m_iVideoWindow[i].getPreMainCodeStream());
					m_iVideoWindow[i].AudioResponse(m_pAudioHandle.getServerType(), false);
				}
			}
		}
		// Cleared even when no handle existed, so the flag always reads off after this call.
		m_bAudioPlaying = false;
		if (m_iTalkWindow != null && m_bTalkPlaying) {
			StopTalk();
			// Stopping talk also unchecks every online device in the parent's list.
			for (int i = 0; i < m_iParent.m_OnlineServerList.size(); i++) {
				DeviceItem iDeviceItem = m_iParent.m_OnlineServerList.get(i);
				if (iDeviceItem.m_bCheckState) {
					iDeviceItem.m_bCheckState = false;
					m_iParent.m_OnlineServerList.set(i, iDeviceItem);
				}
			}
		}
	}

	public void AudioResponse(VideoView iTempVideoView) {
		if (iTempVideoView != null) {
			boolean bMainStream = false;

			if (m_iParent != null) {
				if (m_iParent.GetServerType() == 7) {
					if (!m_iParent.m_pServerHandle.isSupportAudio()) {
						ShowMessageBox(getContext(), getContext().getString(
								R.string.noaudio));
						return;
					}
				}
				if (m_iParent.GetServerType() != 7) {
					if (iTempVideoView.getVideoChannel() > (m_iParent
							.GetAudioChannelCount() - 1)) {

						boolean bAudio = false;
						// On servers other than type 7, a channel beyond the audio channel count
						// still gets audio if it is at or above the local video channel count;
						// otherwise a toast is shown and nothing changes.
						if (iTempVideoView.getVideoChannel() >= m_iParent
								.GetLocalVideoChannelCount()) {
							bAudio = true;
						}
						if (!bAudio) {
							m_toast.SetTextAndShow(getContext().getString(
									R.string.noaudio));
							return;
						}
					}
				}

			}

			boolean bAudioOpen = iTempVideoView.GetAudioState();
			// Opening audio first closes all other audio and talk, so at most one stream plays,
			// and takes the parent's current server as the audio handle.
			if (!bAudioOpen) {
				CloseAllAudioAndTalk();
				m_pAudioHandle = m_iParent.m_pServerHandle;
			}
			iTempVideoView.AudioResponse(m_iParent.GetServerType(), false);
			m_bAudioPlaying = !bAudioOpen;
			// When opening, the main stream is used only if the quality choice applies to that
			// server; when closing, the window's previous stream choice is reused.
			if (m_bAudioPlaying) {
				if (CheckNeedShowQuality(m_pAudioHandle)) {
					bMainStream = m_iParent.GetMainStreamState();
				}
			} else
				bMainStream = iTempVideoView.getPreMainCodeStream();
			if (m_iParent != null)
				m_iParent.RequestAudio(
						m_bAudioPlaying ? iTempVideoView.getVideoChannel() + 1
								: 0, bMainStream);
		}
	}

	// 处理Talk点击响应事件
	public void TalkButtonClickResponse(View iView) {
		if (m_iTalkLayout.getVisibility() == View.INVISIBLE)
			m_iTalkLayout.setVisibility(View.VISIBLE);

		m_iTalkLayout.ChangeArrowPosition(iView, m_iOPLayout.getTop());
		UpdateOnlineTalk();
	}

	// 处理Talk响应事件0x00000400
	public boolean TalkResponse(NewServerBase iServerBase) {
		synchronized (mutex) {
				if (iServerBase == null) {
						return false;
					}
							if (!iServerBase.getSupportTalk())
							{
								ShowMessageBox(getContext(), getContext()
										.getString(R.string.noauthor));
								return false;
							}
							// Talk needs bit 0x00000400 of the user authority mask.
							if ((iServerBase.getUserAuthority() & 0x00000400) != 0x00000400) {
								ShowMessageBox(getContext(), getContext().getString(
										R.string.noauthor));
								return false;
							}
					
					System.out
							.println("TalkResponse:m_bCanRequestTalk " + m_bCanRequestTalk + "-"
									+ m_bTalkPlaying);
					// Starting talk sets this flag false, and while it is false every call returns
					// false without changing talk state.
					m_bCanRequestTalkLock.lock();
					if (!m_bCanRequestTalk) {
						m_bCanRequestTalkLock.unlock();
						return false;
					}
					if (!m_bTalkPlaying) {
						m_bCanRequestTalk = false;
						// The lock is released before the network calls, so it is never held while
						// talk is requested.
						m_bCanRequestTalkLock.unlock();
						CloseAllAudioAndTalk();
						iServerBase.RequestTalk(true);
						m_bTalkPlaying = true;
						m_pTalkHandle = iServerBase;
					} else {
						StopTalk();
						m_bCanRequestTalkLock.lock();
						m_bCanRequestTalk = true;
						m_bCanRequestTalkLock.unlock();
						// Reached only while talk is playing. The same server just stops talk;
						// another server makes the method call itself to start talk there, which
						// works because the flag was set back to true just above and the monitor
						// on mutex is reentrant.
						if (m_pTalkHandle.getServerAddress().equals(
								iServerBase.getServerAddress()))
							m_pTalkHandle = null;
						else
							TalkResponse(iServerBase);
					}
					return true;
		}
		
	}

	// 处理Capture点击事件
	public void CaptureResponse(boolean isServerCaptuer) {

		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null && m_iVideoWindow[i].GetSelected())
				m_iVideoWindow[i].CaptureResponse(isServerCaptuer);
		}
	}

	// 处理PTZ点击事件
	public void PTZActionResponse(View iView) {
		int iChannel = GetSelectedChannel();

		if (!m_iParent.GetPTZEnable()) {
			ShowMessageBox(getContext(), getContext().getString(
					R.string.LiveView_Alert_No_PTZ));
			return;
		}
		/* 控制是否有操作云台的权限 */
		if (!((m_iParent.GetUserAuthority() & 0x00000020) == 0x00000020)) {
			ShowMessageBox(getContext(), getContext().getString(
					R.string.LiveView_Alert_No_PTZ));
			return;
		}
		// With no selected channel (-1) the panel is neither filled nor toggled.
		if (iChannel != -1) {
			// Bit iChannel of the PTZ authority mask must be set; channel 3 needs the bit with
			// value 8.
			if (((m_iParent.GetPTZAuthority() >> iChannel) & 0x1L) <= 0L) {
				ShowMessageBox(getContext(), getContext().getString(
						R.string.LiveView_Alert_No_PTZ));
				return;
			}
			if (m_iParent.GetServerType() == 6
					|| m_iParent.GetServerType() == 8
					|| m_iParent.GetSpeedDomePTZ()) {
				System.out.println("m_iPtzLeftDown1");
				m_iPtzLeftDown.setVisibility(View.VISIBLE);
				m_iPtzLeftUp.setVisibility(View.VISIBLE);
				m_iPtzRightDown.setVisibility(View.VISIBLE);
				m_iPtzRightUp.setVisibility(View.VISIBLE);
			} else {
				// MIpc cameras get diagonal arrows but no cruise controls.
				if (m_iParent.GetMIpcCamera()) {
					m_iPtzLeftDown.setVisibility(View.VISIBLE);
					m_iPtzLeftUp.setVisibility(View.VISIBLE);
					m_iPtzRightDown.setVisibility(View.VISIBLE);
					m_iPtzRightUp.setVisibility(View.VISIBLE);

					m_iPTZCruiseView.setVisibility(View.INVISIBLE);
					m_PTZCruiseBar.setVisibility(View.INVISIBLE);
					m_PTZCruiseBarRun.setVisibility(View.INVISIBLE);
					m_PTZCruiseBarStop.setVisibility(View.INVISIBLE);
				} else {
					System.out.println("m_iPtzLeftDown2");
					m_iPtzLeftDown.setVisibility(View.INVISIBLE);
					m_iPtzLeftUp.setVisibility(View.INVISIBLE);
					m_iPtzRightDown.setVisibility(View.INVISIBLE);
					m_iPtzRightUp.setVisibility(View.INVISIBLE);
				}

			}

			if (m_iParent.GetServerType() == 6) {
				int iPresetCount = 0;
				int iCruiseCount = 0;
				if (m_iParent.IsNVRDevice()) {
					iPresetCount = 256;
					iCruiseCount = 5;
					if (m_iParent.GetNewNvrDevice()) {
						iPresetCount = 128;
						iCruiseCount = 8;
					}
				} else {
					// Preset and cruise counts are not known yet, so the panel stays closed and a
					// toast is shown.
					if (m_iParent.GetNeedRequestPtz()) {
						m_toast.SetTextAndShow(getContext().getString(
								R.string.Live_Searching_Preset_And_Cruise));
						return;
					} else {
						iPresetCount = m_iParent.GetPresetCount(iChannel);
						iCruiseCount = m_iParent.GetCruiseCount(iChannel);
					}
				}
				// Bars count from 0, so max is count minus one: 256 presets give 0 to 255. A count
				// of 0 gives max -1, and the bar and its buttons are disabled and dimmed below.
				m_PTZPresetBar.setMax(iPresetCount - 1);
				m_PTZCruiseBar.setMax(iCruiseCount - 1);

				if (iPresetCount == 0) {
					m_PTZPresetBar.setEnabled(false);
					m_PTZPresetBarRun.setEnabled(false);
					m_PTZPresetBarRun.setAlpha(122);
				} else {
					m_PTZPresetBar.setEnabled(true);
					m_PTZPresetBarRun.setEnabled(true);
					m_PTZPresetBarRun.setAlpha(255);
				}

				if (iCruiseCount == 0) {
					m_PTZCruiseBar.setEnabled(false);
					m_PTZCruiseBarRun.setEnabled(false);
					m_PTZCruiseBarStop.setEnabled(false);
					m_PTZCruiseBarRun.setAlpha(122);
					m_PTZCruiseBarStop.setAlpha(122);
				} else {
					m_PTZCruiseBar.setEnabled(true);
					m_PTZCruiseBarRun.setEnabled(true);
					m_PTZCruiseBarStop.setEnabled(true);
					m_PTZCruiseBarRun.setAlpha(255);
					m_PTZCruiseBarStop.setAlpha(255);
				}
			} else {
				// Fixed ranges: 128 presets and 32 cruises here, 16 and 16 for type 4, 256 and 8
				// for type 8. Other types keep the previous max.
				if (m_iParent.GetServerType() == 7
						|| m_iParent.GetServerType() == 5) {
					m_PTZPresetBar.setMax(127);
					m_PTZCruiseBar.setMax(31);

					m_PTZPresetBar.setEnabled(true);
					m_PTZCruiseBar.setEnabled(true);
				} else if (m_iParent.GetServerType() == 4) {
					m_PTZPresetBar.setMax(15);
					m_PTZCruiseBar.setMax(15);

					m_PTZPresetBar.setEnabled(true);
					m_PTZCruiseBar.setEnabled(true);
				} else if (m_iParent.GetServerType() == 8) {
					m_PTZPresetBar.setMax(255);
					m_PTZCruiseBar.setMax(7);

					m_PTZPresetBar.setEnabled(true);
					m_PTZCruiseBar.setEnabled(true);
				}
			}

			// GlobalUnit.PTZ_VISIBLE is kept in step with the panel on every toggle.
			if (m_iPTZLayout.getVisibility() == View.VISIBLE) {
				m_iPTZLayout.setVisibility(View.INVISIBLE);
				GlobalUnit.PTZ_VISIBLE = false;
			} else {
				m_iPTZLayout.ChangeArrowPosition(iView, m_iOPLayout.getTop());
				m_iPTZLayout.setVisibility(View.VISIBLE);
				GlobalUnit.PTZ_VISIBLE = true;
			}
		}
	}

	// 处理PTZActionID点击事件
	public void PTZResponse(int iPtzCommand, MotionEvent event) {
		// Press sends the command and release sends command 0; other actions send nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			PTZResponse(iPtzCommand);
		else if (event.getAction() == MotionEvent.ACTION_UP)
			PTZResponse(0);
	}

	// 处理PTZActionID点击事件
	public void PTZResponse(int iPtzCommand) {
		if (m_iParent != null) {
			// Command 16 takes the preset bar value, every other command the cruise bar. MIpc
			// cameras get it 1-based (a bar at 0 sends 1), other devices 0-based.
			if (m_iParent.GetMIpcCamera()) {
				m_iParent.RequestPtz(
						GetSelectedChannel(),
						iPtzCommand,
						iPtzCommand == 16 ? m_PTZPresetBar
								.getProgress() + 1
								: m_PTZCruiseBar.getProgress() + 1,
						m_PTZSpeedBar.getProgress());
			} else {
				m_iParent.RequestPtz(
						GetSelectedChannel(),
						iPtzCommand,
						iPtzCommand == 16 ? m_PTZPresetBar
								.getProgress() : m_PTZCruiseBar.getProgress(),
						m_PTZSpeedBar.getProgress());
			}
		}
	}

}
