package com.beldevo.ui;
import android.graphics.PointF;
import android.util.FloatMath;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.SeekBar;

import com.provisionhd.hd.R;
import com.beldevo.audio.AudioCaptureInterface;
import com.beldevo.device.DeviceItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.UIModelDialog;
import com.beldevo.skin.UIToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class LiveViewLayout extends BaseAbsoluteLayout implements
		VideoViewInterface, AudioCaptureInterface, UICheckBoxInterface,
		SeekBar.OnSeekBarChangeListener, ServerListViewLayout2.ServerListInterface {

	VideoView m_iVideoWindow[] = new VideoView[16];
	AbsoluteLayout m_iVideoLayout = null;
	AbsoluteLayout m_iOPLayout = null;
	UIModelDialog m_iPTZLayout = null;
	UIModelDialog m_iCHLayout = null;
	private UIModelDialog m_iQualityLayout = null;
	MainViewLayout m_iParent = null;
	SeekBar m_PTZSpeedBar = null;
	SeekBar m_PTZPresetBar = null;
	SeekBar m_PTZCruiseBar = null;
	private float m_oldDist = 1f;
	private boolean m_bZoomMode = false;

	private Timer m_PtzTimer = null;
	private TimerTask m_PtzTimerTask = null;
	private boolean m_bFullScreen = false;
	private UIModelDialog m_iTalkLayout = null;
	private ServerListViewLayout2 m_ServerListLayout = null;

	private UIToast m_toast = null;
	public boolean m_bMaxScaleMode = false; // true表示已经到了最大的放大倍数
	int m_iDisplayMode = 1; // 默认都是单窗口的模式

	private int m_iScaleMode = 1;// 默认都是单窗口的缩放模式
	public int m_iPlayFavoriteIndex = -1; // -1, 表示当前没有播放收藏组

	// VideoView scale
	private float beforeLenght;// 两触点距离
	private float afterLenght;// 两触点距离
	private float beforeDistanceX0;// 触点坐标
	private float afterDistanceX0;// 触点坐标
	private float beforeDistanceX1;// 触点坐标
	private float afterDistanceX1;// 触点坐标
	private float beforeDistanceY0;// 触点坐标
	private float afterDistanceY0;// 触点坐标
	private float beforeDistanceY1;// 触点坐标
	private float afterDistanceY1;// 触点坐标

	public void videoviewScaleWithFinger(VideoView videoview, MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_POINTER_2_DOWN:
			beforeLenght = spacing(event);
			beforeDistanceX0 = event.getX(0);
			beforeDistanceX1 = event.getX(1);
			beforeDistanceY0 = event.getY(0);
			beforeDistanceY1 = event.getY(1);
			break;

		case MotionEvent.ACTION_POINTER_2_UP:
		case MotionEvent.ACTION_POINTER_1_UP:

			afterLenght = spacing(event);
			afterDistanceX0 = event.getX(0);
			afterDistanceY0 = event.getY(0);
			afterDistanceX1 = event.getX(1);
			afterDistanceY1 = event.getY(1);

			// Treat the gesture as a pinch when, on both axes, the two fingers moved in opposite
			// directions or one did not move (product <= 0). Otherwise both fingers moved the same
			// way, and the else branch handles it as a two-finger swipe.
			if (((afterDistanceX0 - beforeDistanceX0) * (afterDistanceX1 - beforeDistanceX1) <= 0)
					&& (afterDistanceY0 - beforeDistanceY0)
							* (afterDistanceY1 - beforeDistanceY1) <= 0) {
				afterLenght = spacing(event);
				float gapLenght = afterLenght - beforeLenght;

				// The base size is read again from m_iVideoLayout on every pinch, so every zoom
				// level is a multiple of the current container size.
				GlobalUnit.m_iVideoViewOrigWidth = m_iVideoLayout
						.getLayoutParams().width;
				GlobalUnit.m_iVideoViewOrigHeight = m_iVideoLayout
						.getLayoutParams().height;

				// A shrinking pinch steps back exactly one level (36→16→9→4→1). A gap between 0
				// and 1 px is ignored. Leaving any level clears m_bMaxScaleMode, so zooming in
				// works again.
				if (gapLenght < 0) {
					int iVideoWidth = 0, iVideoHeight = 0;
					if (m_iScaleMode == 4) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight;
						m_bMaxScaleMode = false;
						m_iScaleMode = 1;

					} else if (m_iScaleMode == 9) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 2;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 2;
						m_bMaxScaleMode = false;
						m_iScaleMode = 4;

					} else if (m_iScaleMode == 16) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 3;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 3;
						m_bMaxScaleMode = false;
						m_iScaleMode = 9;

					} else if (m_iScaleMode == 36) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 4;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 4;
						m_bMaxScaleMode = false;
						m_iScaleMode = 16;

					}
					// Level 1 restores the container size at (0,0). Other levels shift by half
					// their size, e.g. 800x480 going from 9 to 4 gives 1600x960 at (-800,-480).
					if (m_iScaleMode == 1) {
						videoview.setLayoutParams(new AbsoluteLayout.LayoutParams(
								GlobalUnit.m_iVideoViewOrigWidth,
								GlobalUnit.m_iVideoViewOrigHeight, 0, 0));
					} else {
						videoview.setLayoutParams(new AbsoluteLayout.LayoutParams(
								iVideoWidth, iVideoHeight, -iVideoWidth / 2,
								-iVideoHeight / 2));
					}
					videoview.UpdateInformation();

				}
				// 放大
				else if (gapLenght >= 1) {
					int iVideoWidth = 0, iVideoHeight = 0;
					if (m_bMaxScaleMode) {
						System.out
								.println("info\u5df2\u7ecf\u662f\u6700\u5927\u653e\u5927\u500d\u6570\u4e86 m_iScaleMode = "
										+ m_iScaleMode);
						// This break leaves the switch, so beforeLenght and afterLenght are not
						// reset.
						break;
					}
					System.out.println("m_iMaxTextureWidth: "
							+ GlobalUnit.m_iMaxTextureWidth);
					if (m_iScaleMode == 1) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 2;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 2;
						// 最大放大倍数的设置， 如果超过了最大纹理宽度的话， 那我们就已经到了最大的放大倍数了。
						if (iVideoWidth >= GlobalUnit.m_iMaxTextureWidth) {
							iVideoWidth = GlobalUnit.m_iMaxTextureWidth;
							m_bMaxScaleMode = true;
						}
						if (iVideoHeight >= GlobalUnit.m_iMaxTextureWidth) {
							iVideoHeight = GlobalUnit.m_iMaxTextureWidth;
							m_bMaxScaleMode = true;
						}

						m_iScaleMode = 4;

					} else if (m_iScaleMode == 4) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 3;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 3;
						if (iVideoWidth >= GlobalUnit.m_iMaxTextureWidth) {
							iVideoWidth = GlobalUnit.m_iMaxTextureWidth;
							iVideoHeight = GlobalUnit.m_iMaxTextureWidth;
							System.out
									.println("info\u6700\u5927\u653e\u5927\u500d\u6570 m_iScaleMode = "
											+ m_iScaleMode + " iVideoWidth = "
											+ iVideoWidth);
							m_bMaxScaleMode = true;
						}
						m_iScaleMode = 9;

					} else if (m_iScaleMode == 9) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 4;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 4;
						if (iVideoWidth >= GlobalUnit.m_iMaxTextureWidth) {
							iVideoWidth = GlobalUnit.m_iMaxTextureWidth;
							iVideoHeight = GlobalUnit.m_iMaxTextureWidth;
							System.out
									.println("info\u6700\u5927\u653e\u5927\u500d\u6570 m_iScaleMode = "
											+ m_iScaleMode + " iVideoWidth = "
											+ iVideoWidth);
							m_bMaxScaleMode = true;
						}
						m_iScaleMode = 16;

					} else if (m_iScaleMode == 16) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 6;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 6;
						if (iVideoWidth >= GlobalUnit.m_iMaxTextureWidth) {
							iVideoWidth = GlobalUnit.m_iMaxTextureWidth;
							iVideoHeight = GlobalUnit.m_iMaxTextureWidth;
							System.out
									.println("info\u6700\u5927\u653e\u5927\u500d\u6570 m_iScaleMode = "
											+ m_iScaleMode + " iVideoWidth = "
											+ iVideoWidth);
							m_bMaxScaleMode = true;
						}

						m_iScaleMode = 36;
					}

					// Stays 0 only when m_iScaleMode was already 36, so the top level is never
					// resized further.
					if (iVideoWidth != 0 && iVideoHeight != 0) {
						videoview.setLayoutParams(new AbsoluteLayout.LayoutParams(
								iVideoWidth, iVideoHeight, -iVideoWidth / 3,
								-iVideoHeight / 3));
						videoview.UpdateInformation();
					}

				}
				// Reset so the next gesture starts from fresh distances.
				beforeLenght = 0;
				afterLenght = 0;
			}

			else {
				// 在单窗口情况下 并且手指是向右滑动
				if (m_iScaleMode == 1) {
					// A swipe only counts at level 1. Both fingers must move more than 200 px
					// horizontally and less than 100 px vertically. A rightward swipe moves with
					// false, a leftward one with true.
					if (afterDistanceX0 - beforeDistanceX0 > 200
							&& afterDistanceX1 - beforeDistanceX1 > 200
							&& Math.abs(afterDistanceY0 - beforeDistanceY0) < 100
							&& Math.abs(afterDistanceY1 - beforeDistanceY1) < 100) {
						System.out
								.println("VideoViewInterface_Fling1 : ");
						ClickMoveChannel(false);
						GlobalUnit.m_bSwitchChannel = true;
					}
					// 在单窗口情况下 并且手指是向左滑动
					if (beforeDistanceX0 - afterDistanceX0 > 200
							&& beforeDistanceX1 - afterDistanceX1 > 200
							&& Math.abs(afterDistanceY0 - beforeDistanceY0) < 100
							&& Math.abs(afterDistanceY1 - beforeDistanceY1) < 100) {
						System.out
								.println("VideoViewInterface_Fling2 : ");
						ClickMoveChannel(true);
						GlobalUnit.m_bSwitchChannel = true;
					}
				}
			}

			break;
		}

	}

	public void scaleWithFinger(MotionEvent event) {
		// Masking the action makes any extra pointer count. videoviewScaleWithFinger matches only
		// the second-pointer constants instead.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			m_oldDist = spacing(event);
			// Fingers closer than 10 px are not taken as a zoom, which avoids acting on an
			// accidental double touch.
			if (m_oldDist > 10f) {
				m_bZoomMode = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (m_bZoomMode) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					// Spreading sends PTZ code 11 and pinching sends 12. The timer then stops the
					// motion after 500 ms.
					if (newDist > m_oldDist)
						PTZResponse(11);
					else
						PTZResponse(12);
					createPtzMessageTimer();
				}
			}
			m_bZoomMode = false;
			break;
		}
	}

	/**
	 * Requires at least two pointers in the event, since it reads index 1.
	 */
	private float spacing(MotionEvent event) {
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	void sendPtzStopCommand() {
		PTZResponse(0);
		closePtzMessageTimer();
	}

	/*****
	 * 创建PTZ命令定时器
	 ******/
	public void createPtzMessageTimer() {
		// Each call makes a new Timer, because a cancelled Timer cannot schedule again. The task
		// runs once, on the timer thread rather than the UI thread.
		m_PtzTimer = new Timer();
		m_PtzTimerTask = new TimerTask() {
			@Override
			public void run() { // 开始执行任务
				sendPtzStopCommand();
			}
		};
		m_PtzTimer.schedule(m_PtzTimerTask, 500);
	}

	/*****
	 * 关闭PTZ命令定时器
	 ******/
	public void closePtzMessageTimer() {
		// Cancelling the Timer also ends its thread. The fields are kept, so calling this again is
		// harmless.
		if (m_PtzTimer != null)
			m_PtzTimer.cancel(); // 退出计时器
		if (m_PtzTimerTask != null)
			m_PtzTimerTask.cancel();
	}

	/*********** About This Model Dialog (Begin) ************/
	public void CloseUIModelDialog() {
		if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE) {
			m_iCHLayout.setVisibility(INVISIBLE);
		}

		if (m_iPTZLayout != null
				&& m_iPTZLayout.getVisibility() == View.VISIBLE) {
			m_iPTZLayout.setVisibility(INVISIBLE);
			GlobalUnit.PTZ_VISIBLE = false;
		}

		if (m_iTalkLayout != null
				&& m_iTalkLayout.getVisibility() == View.VISIBLE) {
			m_iTalkLayout.setVisibility(INVISIBLE);
		}

		if (m_iQualityLayout != null
				&& m_iQualityLayout.getVisibility() == View.VISIBLE) {
			m_iQualityLayout.setVisibility(INVISIBLE);
		}
	}

	/*********** About This Model Dialog (End) ************/

	public boolean FullScreen(boolean fullscreen) {
		// CloseUIModelDialog clears PTZ_VISIBLE. The saved value is restored so that leaving full
		// screen can show the PTZ panel again.
		boolean ptzIsShow = GlobalUnit.PTZ_VISIBLE;
		CloseUIModelDialog();
		GlobalUnit.PTZ_VISIBLE = ptzIsShow;
		if (fullscreen) {
			if (m_iParent != null && m_iOPLayout != null
					&& m_iVideoLayout != null) {
				m_iParent.HideTitleBar();
				m_iParent.ChangeLiveHeight(true);
				m_iOPLayout.setVisibility(View.INVISIBLE);
				m_iVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
						getLayoutParams().width, getLayoutParams().height, 0, 0));

				m_bFullScreen = fullscreen;

				ArrayList<Integer> list = GetPlayChannelList();
				SetupDisplayMode(list.size());
				return true;
			}
		} else {
			if (m_iParent != null && m_iOPLayout != null
					&& m_iVideoLayout != null) {
				m_iParent.ShowTitleBar();
				m_iParent.ChangeLiveHeight(false);
				m_iOPLayout.setVisibility(View.VISIBLE);
				if (GlobalUnit.PTZ_VISIBLE) {
					m_iPTZLayout.setVisibility(View.VISIBLE);
				}

				// Outside full screen the video area gives up LIVE_UI.OP_HEIGHT to the operation
				// bar.
				m_iVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
						getLayoutParams().width, getLayoutParams().height
								- LIVE_UI.OP_HEIGHT, 0, 0));

				m_bFullScreen = fullscreen;

				ArrayList<Integer> list = GetPlayChannelList();

				SetupDisplayMode(list.size());
				return true;
			}
		}
		// Reached only when the parent or the layouts are still null. Dialogs have been closed,
		// but the layout is unchanged.
		return false;
	}

	@Override
	public void VideoViewInterface_FlingPTZ(int direction, int iChannel,
			boolean bIsPTZStop) {
		System.out.println("VideoViewInterface_FlingPTZ : " + bIsPTZStop);
		if (bIsPTZStop) {
			sendPtzStopCommand();
		} else {
			if (m_iParent != null) {

				if (m_iParent.GetMIpcCamera()) {
					// Direction 16 takes the preset bar and any other direction the cruise bar.
					// The +1 goes on the preset for IPC cameras and on the cruise index otherwise.
					m_iParent
							.RequestPtz(
									GetSelectedChannel(),
									direction,
									(direction == 16) ? m_PTZPresetBar
											.getProgress() + 1
											: m_PTZCruiseBar.getProgress(),
									m_PTZSpeedBar.getProgress());

				} else {
					m_iParent
							.RequestPtz(
									GetSelectedChannel(),
									direction,
									(direction == 16) ? m_PTZPresetBar
											.getProgress() : m_PTZCruiseBar
											.getProgress() + 1,
									m_PTZSpeedBar.getProgress());
				}

			}
		}
	}

	@Override
	public void VideoViewInterface_Fling(int direction, int channel,
			MotionEvent event) {
		// 多窗口模式下两指滑动切换通道
		if (m_iDisplayMode != 1 && !GlobalUnit.PTZ_VISIBLE && GlobalUnit.m_iFingerCounts==2) {
			if (direction == 7 || direction == 8 || direction == 6){
				ClickMoveChannel(true);
			} else if (direction == 3 || direction == 2 || direction == 4){
					ClickMoveChannel(false);
			}
			GlobalUnit.m_bSwitchChannel = true;
		}
		if (channel == -1)
			return;
		// m_iParent is dereferenced here before the null check further down.
		int iVideoCount = m_iParent.GetVideoChannelCount();


		if (m_iDisplayMode == 1) {
			if (GlobalUnit.PTZ_VISIBLE) {
				// Each fling sends one PTZ move and arms the stop timer, so every move lasts about
				// 500 ms.
				if (direction == 1) {
					PTZResponse(3, event);
					createPtzMessageTimer();
				} else if (direction == 2)
				{
					PTZResponse(7, event);
					createPtzMessageTimer();
				} else if (direction == 3) {
					PTZResponse(2, event);
					createPtzMessageTimer();
				} else if (direction == 4) {
					PTZResponse(8, event);
					createPtzMessageTimer();
				} else if (direction == 5) {
					PTZResponse(4, event);
					createPtzMessageTimer();
				} else if (direction == 6) {
					PTZResponse(6, event);
					createPtzMessageTimer();
				} else if (direction == 7) {
					PTZResponse(1, event);
					createPtzMessageTimer();
				} else if (direction == 8) {
					PTZResponse(5, event);
					createPtzMessageTimer();
				}
			} else {
                                    
                if (m_iParent != null && m_iParent.GetVideoChannelCount()<=1) {
                    return;
                }
                
                if (channel == -1) {
                    return;
                }

				if (m_iScaleMode != 1)
					return;
				
				// 两指触摸屏幕时不切换通道
				if(GlobalUnit.m_iFingerCounts > 1) {
					return;
				}
				// Direction 7 goes to the next channel and 3 to the previous one, both wrapping.
				// With 4 channels, 3 goes to 0 and 0 goes back to 3.
				if (direction == 7) {
					int i = 0;
					if (channel == iVideoCount-1) {
						i = 0;
					} else {
						i = channel + 1;
					}

					if (i > -1 && i < iVideoCount) {
						VideoView iTempVideoView = GetSelectPlayer();
						DeviceItem iItem = m_iParent.GetDeviceChannelItem(
								iTempVideoView.getServerAddress(), i);
						StartRequestLive(iTempVideoView, iItem);
					}

				} else if (direction == 3) {
					int i = 0;
					if (channel == 0) {
						i = iVideoCount-1;
					} else {
						i = channel - 1;
					}

					if (i > -1 && i < iVideoCount) {
						VideoView iTempVideoView = GetSelectPlayer();
						DeviceItem iItem = m_iParent.GetDeviceChannelItem(
								iTempVideoView.getServerAddress(), i);
						StartRequestLive(iTempVideoView, iItem);
					}

				}
				if (m_ServerListLayout != null) {
					m_ServerListLayout.GetPlayerChannel();
				}
			}
		}
	}

	public void PlayFavChResponse() {// On click Start it
		int iCount = 0;
		if (!GlobalUnit.m_bCMSStatus) {
			iCount = m_iParent.GetFavoriteCounts(m_iParent.GetLoginDevice());

		} else {

			iCount = m_iParent.GetFavoriteCountsInCMS(null);
		}

		// Both P2P and CMS modes decide by favorite count. With none, only a toast is shown.
		if (iCount <= 0) {// p2p和cms都根据收藏数来看
			m_toast.SetTextAndShow(getContext().getString(
					R.string.nothavefavorite));
			return;
		} else {
			CancelLive();
			// Existing streams are released before windows are reassigned, so no window keeps an
			// old channel.
			for (int i = 0; i < m_iVideoWindow.length; i++) {
				VideoView iTempVideoView = m_iVideoWindow[i];
				if (iTempVideoView != null
						&& iTempVideoView.getServerBase() != null
						&& iTempVideoView.getVideoChannel() != -1) {
					m_iVideoWindow[i].ReleaseResource();
					iTempVideoView.UpdateInformation(); // 取消窗口信息
				}
			}

			GlobalUnit.m_iDisplayMode = JudgeDisplayMode(iCount);
			int iDisMode = GlobalUnit.m_iDisplayMode;
			SetupDisplayMode(iDisMode);

			VideoView iSelecteView = null;
			// Remember and deselect the selected window so it can be reselected after the
			// favorites are loaded.
			for (int i = 0; i < iDisMode; i++) {
				if (m_iVideoWindow[i] == null) {
					continue;
				}

				if (m_iVideoWindow[i].GetSelected()) {
					m_iVideoWindow[i].SetSelected(false);
					iSelecteView = m_iVideoWindow[i];
				}
			}

			int iChannelIndex = 0;
			if (!GlobalUnit.m_bCMSStatus) {// P2P
				DeviceItem iLoginItem = m_iParent.GetLoginDevice();
				ArrayList<Integer> iChannelList = new ArrayList<Integer>();
				if (iLoginItem != null) {
					for (int i = 0; i < iLoginItem.m_ServerHandle
							.getVideoChannelCount(); i++) {
						DeviceItem iChannelItem = m_iParent
								.GetDeviceChannelItem(
										iLoginItem.m_strServerAddress, i);
						if (iChannelItem != null
								&& iChannelItem.m_bFavoriteState) {
							// Skipped channels do not use up a window slot.
							if (isChannelPlayingOrNotAllowToPlay(iChannelItem,
									false))
								continue;
							// Windows are filled in favorite order, starting at slot 0.
							VideoView iTempVideoView = m_iVideoWindow[iChannelIndex];
							setVideoViewInfo(iTempVideoView, iChannelItem);
							iChannelList.add(iChannelItem.m_iChannel);
							iChannelIndex++;
						}
					}

					// One live request per device, carrying all of its favorite channels.
					RequestLive(iLoginItem.m_ServerHandle, iChannelList, false);
				}
			} else {
				ArrayList<DeviceItem> iFavoriteItems = m_ServerListLayout
						.GetFavoriteItems(m_iParent.GetFavoriteGroupIndex());
				if (iFavoriteItems != null) {
					ArrayList<DeviceItem> iDeviceList = getPlayerDevice(iFavoriteItems);

					int iDeviceSize = iDeviceList.size();
					for (int i = 0; i < iDeviceSize; i++) {
						DeviceItem iDeviceItem = iDeviceList.get(i);
						ArrayList<Integer> iChanneList = new ArrayList<Integer>();
						for (int j = 0; j < iFavoriteItems.size(); j++) {
							DeviceItem iChannelItem = iFavoriteItems.get(j);
							if (iChannelItem != null
									&& iChannelItem.m_strServerAddress
											.equals(iDeviceItem.m_strServerAddress)) {

								if (isChannelPlayingOrNotAllowToPlay(
										iChannelItem, false))
									continue;
								// iChannelIndex runs across all devices, so each device's channels
								// take the next free windows.
								VideoView iTempVideoView = m_iVideoWindow[iChannelIndex];
								setVideoViewInfo(iTempVideoView, iChannelItem);
								iChanneList.add(iChannelItem.m_iChannel);
								iChannelIndex++;
							}
						}
						RequestLive(iDeviceItem.m_ServerHandle, iChanneList,
								false);
					}
				}

			}
			// 恢复以前选择的view
			if (iSelecteView != null) {
				iSelecteView.SetSelected(true);
				m_iParent.m_pServerHandle = iSelecteView.getServerBase();
				if (m_iParent.m_pServerHandle == null) {
					// A reselected window with no server falls back to the login device's handle.
					m_iParent.m_pServerHandle = m_iParent.GetLoginDevice().m_ServerHandle;
				}
			}

			if (m_ServerListLayout != null) {
				m_ServerListLayout.GetPlayerChannel();
			}

			UpdateOperationUI(true);
			UpdateQualityUI(m_iParent.m_pServerHandle);
			if (m_ServerListLayout != null) {
				m_ServerListLayout.GetPlayerChannel();
			}

			// 记录当前播放的收藏组
			m_iPlayFavoriteIndex = m_iParent.GetFavoriteGroupIndex();
		}
	}

}
