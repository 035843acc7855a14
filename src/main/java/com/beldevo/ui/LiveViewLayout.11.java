package com.beldevo.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.audio.AudioCaptureInterface;
import com.beldevo.device.DeviceItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UICheckBoxInterface;

import java.util.ArrayList;

public class LiveViewLayout extends BaseAbsoluteLayout implements VideoViewInterface, AudioCaptureInterface,
		UICheckBoxInterface, SeekBar.OnSeekBarChangeListener, ServerListViewLayout2.ServerListInterface {
	/**
	 * Static, so shared by all instances. A pointer-up sets it back to 0 even if more fingers
	 * remain down.
	 */
	public static int m_iFingerCounts = 0;//手指数量，为2表示两个手指按下
	/**
	 * Sixteen slots, the largest display mode.
	 */
	VideoView[] m_iVideoWindow = new VideoView[16];//各个播放的视频窗口
	MainViewLayout m_iParent = null;
	private ServerListViewLayout2 m_ServerListLayout = null;
	int m_iDisplayMode = 1;//显示模式（画面数量）
	public boolean m_bDoubleTap = false;//判断是否双击
	private int m_iScaleMode = 1;//屏幕比例模式
	float x = 0;

	public int m_iPlayFavoriteIndex = -1;

	/* 单击切换通道处理  */
	public VideoView JudgeSingleTapSwitchChannle(VideoView videoView, int iLeft, int iTop) {
		VideoView iTempView = null;
		int id = videoView.getId();//先获得视频窗口的标签值
		int iIndex = id;
		int iVideoWidth = videoView.getWidth();
		int iVideoHeight = videoView.getHeight();//获取到宽度和高度
		System.out.println("JudgeSingleTapSwitchChannle " + iVideoWidth + " " + iVideoHeight + " " + iLeft + " " + iTop);
		switch (m_iDisplayMode) {
			// A column step is always ±1 and a row step ±2, whatever the distance. The result is
			// clamped to 0..3.
			case 4://如果是2*2模式 根据移动方向确定目标窗口
				if (Math.abs(iLeft) >= iVideoWidth / 2 || Math.abs(iTop) >= iVideoHeight / 3) {//移动距离足够时才切换
					if ((Math.abs(iLeft) > iVideoWidth / 2) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft) > iVideoWidth / 2) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop) > iVideoHeight / 2) && (iTop > 0))
						iIndex += 2;
					if ((Math.abs(iTop) > iVideoHeight / 2) && (iTop < 0))
						iIndex -= 2;
					if (iIndex < 0)
						iIndex = 0;
					if (iIndex > 3)
						iIndex = 3;
					iTempView = m_iVideoWindow[iIndex];//根据计算出的索引找到目标窗口
				}
				break;
			// Window 0 covers cells 0, 1, 3 and 4. Window 1 is cell 2, and windows 2 to 5 are
			// cells 5 to 8. A drag starting on window 0 returns null.
			case 6://6画面模式 主屏除外，把窗口号换算为3列网格位置
				if (id != 0) {//不是主屏
					if (id == 1)
						iIndex = 2;
					if (id >= 2 && id <= 5)
						iIndex += 3;
					if (Math.abs(iLeft) < iVideoWidth / 3 && Math.abs(iTop) < iVideoHeight / 3)//移动距离不足则不切换
						break;
					System.out.println("JudgeSingleTapSwitchChannle111 " + iIndex);
					// Java division truncates toward zero and % keeps the sign of the drag, so
					// both directions count whole windows and the leftover third the same way.
					// Example: window 3 is cell 6. A drag right of 1.5 widths adds 1, and the
					// 0.5-width remainder adds 1 more. That reaches cell 8, which is window 5.
					int iTopMove = (iTop / iVideoHeight);//计算手指上下方向移动几个单位
					int iLeftMove = (iLeft / iVideoWidth);//计算手指左右移动几个单位
					iIndex += (iLeftMove);
					iIndex += (iTopMove * 3);//计算手指滑动到的网格位置
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop > 0))
						iIndex += 3;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop < 0))
						iIndex -= 3;
					System.out.println("JudgeSingleTapSwitchChannle222 " + iIndex);
					// Convert the cell back to a window number. Cell 0 already equals window 0.
					if (iIndex == 1 || iIndex == 3 || iIndex == 4)//主屏所占的网格位置
						iIndex = 0;//都换为主屏
					if (iIndex == 2)
						iIndex = 1;
					if (iIndex >= 5 && iIndex <= 8)
						iIndex -= 3;
					iIndex = iIndex < 0 ? 0 : iIndex;
					iIndex = iIndex > 8 ? 5 : iIndex;

					System.out.println("JudgeSingleTapSwitchChannle333 " + id + " " + iIndex);
					iTempView = m_iVideoWindow[iIndex];
				}
				break;
			// Eight-window mode uses a 4-column grid. Window 0 covers the 3×3 block of cells 0-2,
			// 4-6 and 8-10. Windows 1 and 2 are cells 3 and 7, and windows 3 to 7 are cells 11 to
			// 15. A drag starting on window 0 returns null.
			case 8:
				if (id != 0) {
					if (id == 1)
						iIndex = 3;
					if (id == 2)
						iIndex = 7;
					if (id >= 3 && id <= 7)
						iIndex += 8;
					if (Math.abs(iLeft) < iVideoWidth / 3 && Math.abs(iTop) < iVideoHeight / 3)
						break;
					int iTopMove = (iTop / iVideoHeight);
					int iLeftMove = (iLeft / iVideoWidth);
					iIndex += (iLeftMove);
					iIndex += (iTopMove * 4);
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop > 0))
						iIndex += 4;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop < 0))
						iIndex -= 4;
					if (iIndex == 1 || iIndex == 2 || iIndex == 4 || iIndex == 5 || iIndex == 6 || iIndex == 8 || iIndex == 9 || iIndex == 10)
						iIndex = 0;
					iIndex = iIndex < 0 ? 0 : iIndex;
					if (iIndex == 3)//下面把网格位置换算回窗口号
						iIndex = 1;
					if (iIndex == 7)
						iIndex = 2;
					if (iIndex == 11)
						iIndex = 3;
					if (iIndex > 11 && iIndex <= 15)
						iIndex -= 8;
					iIndex = iIndex > 15 ? 7 : iIndex;//超出范围则切换到最后一个窗口
					System.out.println("JudgeSingleTapSwitchChannle22 " + id + " " + iIndex);
					iTempView = m_iVideoWindow[iIndex];
				}
				break;
			// 3×3 grid where the window number equals the cell number, so no conversion is needed.
			case 9:
				if (Math.abs(iLeft) >= iVideoWidth / 3 || Math.abs(iTop) >= iVideoHeight / 3) {
					int iTopMove = (iTop / iVideoHeight);
					int iLeftMove = (iLeft / iVideoWidth);
					iIndex += (iLeftMove);
					iIndex += (iTopMove * 3);
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop > 0))
						iIndex += 3;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop < 0))
						iIndex -= 3;
					System.out.println("JudgeSingleTapSwitchChannle22 " + id + " " + iIndex);
					iIndex = iIndex < 0 ? 0 : iIndex;
					iIndex = iIndex > 8 ? 8 : iIndex;
					iTempView = m_iVideoWindow[iIndex];
				}
				break;
			// Thirteen-window mode uses a 4-column grid where window 5 covers cells 5, 6, 9 and
			// 10. Windows 0 to 4 keep their cell number, 6 and 7 are cells 7 and 8, and 8 to 12
			// are cells 11 to 15. A drag starting on window 5 returns null.
			case 13:
				if (id != 5) {
					if (id == 6)
						iIndex = 7;
					if (id == 7)
						iIndex = 8;
					if (id >= 8 && id <= 12)
						iIndex += 3;
					if (Math.abs(iLeft) < iVideoWidth / 3 && Math.abs(iTop) < iVideoHeight / 3)
						break;
					int iTopMove = (iTop / iVideoHeight);
					int iLeftMove = (iLeft / iVideoWidth);
					iIndex += (iLeftMove);
					iIndex += (iTopMove * 4);
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop > 0))
						iIndex += 4;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop < 0))
						iIndex -= 4;
					System.out.println("JudgeSingleTapSwitchChannle22 " + id + " " + iIndex);
					if (iIndex == 6 || iIndex == 9 || iIndex == 10)
						iIndex = 5;
					iIndex = iIndex < 0 ? 0 : iIndex;
					if (iIndex == 7)
						iIndex = 6;
					if (iIndex == 8)
						iIndex = 7;
					if (iIndex == 11)
						iIndex = 8;
					if (iIndex > 11 && iIndex <= 15)
						iIndex -= 3;
					iIndex = iIndex > 15 ? 12 : iIndex;
					iTempView = m_iVideoWindow[iIndex];
				}
				break;
			// The 4×4 grid needs half a window of leftover movement, not a third, to count an
			// extra step.
			case 16:
				if (Math.abs(iLeft) >= iVideoWidth / 2 || Math.abs(iTop) >= iVideoHeight / 2) {
					int iTopMove = (iTop / iVideoHeight);
					int iLeftMove = (iLeft / iVideoWidth);
					iIndex += (iLeftMove);
					iIndex += (iTopMove * 4);
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 2) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 2) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 2) && (iTop > 0))
						iIndex += 4;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 2) && (iTop < 0))
						iIndex -= 4;
					System.out.println("JudgeSingleTapSwitchChannle22 " + id + " " + iIndex);
					iIndex = iIndex < 0 ? 0 : iIndex;
					iIndex = iIndex > 15 ? 15 : iIndex;
					iTempView = m_iVideoWindow[iIndex];
				}
				break;

			default:
				break;
		}
		return iTempView;//返回目标视频窗口
	}


	//视图滚动界面事件处理 视频窗口被拖动
	@Override
	public void VideoViewInterface_Scroll(VideoView iVideoView, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Panning only applies to a single enlarged window.
		if (m_iDisplayMode == 1 && m_iScaleMode != 1)
		{
			// Offsets are measured from the gesture start, not from the previous move event.
			int x = (int) (e2.getX() - e1.getX());//获取手指拖动的视频窗口x方向偏移距离
			int y = (int) (e2.getY() - e1.getY());//获取手指拖动的视频窗口y方向偏移距离

			switch (e2.getAction()) {
				case MotionEvent.ACTION_UP:
					break;

				case MotionEvent.ACTION_DOWN:
					GlobalUnit.m_iVideoViewMove = true;
					break;
				case MotionEvent.ACTION_MOVE:
					GlobalUnit.m_iVideoViewMove = true;

					int setleft = iVideoView.getLeft() + (int) x;
					int settop = iVideoView.getTop() + (int) y;

					// Keep the enlarged view covering the viewport. Its left and top may not pass
					// 0, and its right and bottom may not move inside the original width and
					// height. The edge checks run last, so they win if both apply.
					if (setleft > 0)
						setleft = 0;
					if (settop > 0)
						settop = 0;

					if (iVideoView.getRight() + x < GlobalUnit.m_iVideoViewOrigWidth)
						setleft = GlobalUnit.m_iVideoViewOrigWidth - iVideoView.getWidth();
					if (iVideoView.getBottom() + y < GlobalUnit.m_iVideoViewOrigHeight)
						settop = GlobalUnit.m_iVideoViewOrigHeight - iVideoView.getHeight();
					AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
							iVideoView.getLayoutParams().width, iVideoView.getLayoutParams().height, setleft,
							settop);
					iVideoView.setLayoutParams(lp);
					iVideoView.UpdateInformation();//更新窗口信息
					break;
			}
		}
	}


	/* 手指滑动事件处理 */
	void MoveWithFinger(MotionEvent event) {
		System.out.println("MoveWithFinger " + m_iFingerCounts);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getX() - x) > 50) {
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN://第二个手指按下，记录x坐标
				x = event.getX();
				m_iFingerCounts = 2;
				break;
			case MotionEvent.ACTION_POINTER_UP://抬起了一个手指
				m_iFingerCounts = 0;
				break;
		}
	}


	/* 左右切换通道 true表示下一组，false表示上一组 */
	void ClickMoveChannel(boolean bNext) {
		if (GlobalUnit.m_bCMSStatus) {//CMS登陆状态
			int iFavoriteCounts = 0;
			int iFavoriteIndex = m_iParent.GetFavoriteGroupIndex();//当前收藏夹
			int i;

			// Ten favorite groups, 0 to 9, are searched circularly starting next to the current
			// one. With at most ten steps, the search can come back to the current group.
			for (i = 0; i < 10; i++) {
				iFavoriteIndex = bNext ? iFavoriteIndex + 1 : iFavoriteIndex - 1;
				if (iFavoriteIndex == 10)
					iFavoriteIndex = 0;
				else if (iFavoriteIndex == -1)
					iFavoriteIndex = 9;
				iFavoriteCounts = m_iParent.GetFavoriteCountsInCMS(iFavoriteIndex, null);//判断这个收藏夹里面是否有通道
				if (iFavoriteCounts > 0)//如果有退出循环
					break;
			}
			if (iFavoriteCounts == 0)//收藏夹中无通道则返回
				return;
			// Covers the wrap-around case where the only non-empty group is the one already
			// playing.
			if (iFavoriteIndex == m_iPlayFavoriteIndex)//当前收藏夹中的通道正在播放则返回
				return;

			// Stop current playback before the display mode is rebuilt for the new channel count.
			StopAndRelease();//停止并释放当前播放
			GlobalUnit.m_iDisplayMode = JudgeDisplayMode(iFavoriteCounts);//获取显示模式
			SetupDisplayMode(GlobalUnit.m_iDisplayMode);//设置显示模式
			for (i = 0; i < GlobalUnit.m_iDisplayMode; i++)
				if (m_iVideoWindow[i] != null) {
					if (m_iVideoWindow[i].GetSelected())//如果窗口被选中了 则取消选中
						m_iVideoWindow[i].SetSelected(false);
				}


			int iCount = 0;
			ArrayList<DeviceItem> iFavoriteItems = m_ServerListLayout.GetFavoriteItems(iFavoriteIndex);//获取收藏夹下的通道信息
			// This is recorded before the item list is checked, so a null list still marks this
			// group as the one playing.
			m_iPlayFavoriteIndex = iFavoriteIndex;//记录当前播放的收藏夹

			if (iFavoriteItems != null) {
				ArrayList<DeviceItem> iDeviceList = getPlayerDevice(iFavoriteItems);//获取收藏夹中通道所属的设备
				int iDeviceSize = iDeviceList.size();
				for (i = 0; i < iDeviceSize; i++) {//遍历设备
					DeviceItem iDeviceItem = iDeviceList.get(i);
					ArrayList<Integer> iChannelList = new ArrayList<Integer>();//该设备要播放的通道
					// Windows are filled device by device, so window order follows the order from
					// getPlayerDevice. Each device gets one live request for all its channels.
					for (int j = 0; j < iFavoriteItems.size(); j++)//遍历收藏夹中所有通道
					{
						DeviceItem iChannelItem = iFavoriteItems.get(j);
						if (iChannelItem != null && iChannelItem.m_strServerAddress.equals(iDeviceItem.m_strServerAddress)
								&& !isChannelPlayingOrNotAllowToPlay(iChannelItem, false)) {//属于该设备并且可以播放
							setVideoViewInfo(m_iVideoWindow[iCount], iChannelItem);//设置当前窗口的视图信息
							iChannelList.add(iChannelItem.m_iChannel);//添加到通道列表中
							iCount++;//播放的窗口号自增
						}
					}
					RequestLive(iDeviceItem.m_ServerHandle, iChannelList, false);//请求该设备通道的实时预览
				}
			}
			if (m_iVideoWindow[0] != null) {
				m_iVideoWindow[0].SetSelected(true);//将第一个窗口选中
				m_iParent.m_pServerHandle = m_iVideoWindow[0].getServerBase();//设置当前登陆handle
			}
			UpdateOperationUI(true);
			UpdateQualityUI(m_iParent.m_pServerHandle);//设置码流类型
			m_iParent.SetFavoriteGroupIndex(m_iPlayFavoriteIndex);
			if (m_ServerListLayout != null)
			{
				m_ServerListLayout.setFavoriteSelect(m_iPlayFavoriteIndex);//设置当前的收藏夹为选择状态
				m_ServerListLayout.GetPlayerChannel();
			}
		} else {//没有登陆cms
			int iPlayIndex;

			// Stepping starts after the highest playing channel for next, or before the lowest for
			// previous, and wraps at the channel count.
			if (bNext)
				iPlayIndex = GetMaxChannelIndex();//当前最大的播放通道
			else
				iPlayIndex = GetMinChannelIndex();//当前最小的播放通道

			DeviceItem iLoginItem = m_iParent.GetLoginDevice();
			if (iLoginItem.m_bLoginState) {//只播放登陆设备
				StopAndRelease();
				SetupDisplayMode(GlobalUnit.m_iDisplayMode);//设置显示模式
				ArrayList<Integer> iChannelList = new ArrayList<Integer>();
				int i;

				for (i = 0; i < m_iDisplayMode; i++)//当前模式的窗口数量
				{
					iPlayIndex = bNext ? iPlayIndex + 1 : iPlayIndex - 1;
					if (iPlayIndex >= m_iParent.GetVideoChannelCount())//如果超过最大通道则重置为0
						iPlayIndex = 0;
					else if (iPlayIndex < 0)//如果小于最小通道重置为最大通道数量-1
						iPlayIndex = m_iParent.GetVideoChannelCount() - 1;
					System.out.println("iPlayIndex = " + iPlayIndex);

					boolean bExist = false;
					// Insertion keeps iChannelList ascending. Example: with 8 channels, 4 windows
					// and highest playing channel 5, next picks 6, 7, 0, 1, and the windows show
					// 0, 1, 6, 7.
					for (int j = 0; j < iChannelList.size(); j++) {
						int iChannelIndex = iChannelList.get(j);
						if (iChannelIndex > iPlayIndex) {
							iChannelList.add(j, iPlayIndex);//把当前通道按顺序放到通道列表
							bExist = true;
							break;
						}
					}

					if (!bExist)
						iChannelList.add(iPlayIndex);
				}
				for (i = 0; i < iChannelList.size(); i++) {
					// The same login item is reused, with its channel overwritten before each
					// window is set.
					iLoginItem.m_iChannel = iChannelList.get(i);
					setVideoViewInfo(m_iVideoWindow[i], iLoginItem);
				}
				RequestLive(iLoginItem.m_ServerHandle, iChannelList, false);
			}
		}
	}


	@Override
	public void VideoViewInterface_SetupDisplayMode(int iChannel)
	{
			if (GlobalUnit.m_iDisplayMode == 1 || m_iScaleMode != 1 || m_bDoubleTap)//1×1模式、缩放状态或双击时不做处理
				return;

		System.out.println("VideoViewInterface_SetupDisplayMode");
		SetupDisplayMode(m_iDisplayMode);
	}


	/* 对讲设备列表的适配器 */
	class TalkItemAdaper extends BaseAdapter {
		private Context m_iContext = null;
		private ArrayList<DeviceItem> m_iItemList = null;
		private View m_iSelectedRow = null;
		private LiveViewLayout m_iParent = null;
		ImageView image=null;

		public TalkItemAdaper(Context context, ArrayList<DeviceItem> iList,
							  LiveViewLayout iParent) {
			m_iContext = context;
			// A null list is replaced by an empty one, so getCount returns 0.
			if (iList == null)
				m_iItemList = new ArrayList<DeviceItem>();
			else
				m_iItemList = iList;
			m_iParent = iParent;
		}

		public int getCount() {
			return m_iItemList.size();//获取列表设备数量
		}

		public Object getItem(int position) {
			return m_iItemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		//创建或复用列表项视图
		public View getView(int position, View convertView, ViewGroup parent) {
			System.out.println("getView " + position);
			DeviceItem iDeviceItem = m_iItemList.get(position);

			iDeviceItem.m_strServerAddress.trim();
			if (convertView == null) {
				int iItemHeight = ViewPositionDefine.ComputeYScale(50);//列表项的高度和宽度
				int iItemWidth = parent.getLayoutParams().width;
				int iImageWidth = ViewPositionDefine.ComputeYScale(30);
				int iHdistance = ViewPositionDefine.ComputeYScale(10);
				//用代码创建一个absolutelayout和其中放置的元素
				AbsoluteLayout iNewLayout = new AbsoluteLayout(m_iContext);
				iNewLayout.setBackgroundColor(Color.TRANSPARENT);

				ChildTag tag = new ChildTag();

				tag.textview = new TextView(m_iContext);
				tag.textview.setTextSize(16);
				tag.textview.setGravity(Gravity.CENTER_VERTICAL);
				tag.textview.setSingleLine();
				tag.textview.setEllipsize(TextUtils.TruncateAt.END);

				// The text width leaves three gaps: left margin, space before the checkbox and
				// right margin. Example: item width 300, image 30 and gap 10 give text 240 wide at
				// x 10, with the checkbox at x 260.
				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						iItemWidth - iImageWidth - 3 * iHdistance, iItemHeight,
						iHdistance, 0);
				iNewLayout.addView(tag.textview, params);

				tag.imageview = new ImageView(m_iContext);
				AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(iImageWidth, iImageWidth, iItemWidth - iHdistance - iImageWidth, (iItemHeight - iImageWidth) / 2);
				iNewLayout.addView(tag.imageview, params1);

				convertView = iNewLayout;
				convertView.setTag(tag);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String string = (String) v.getTag(R.id.tag_first);//点击item，获取其对应的地址
						m_iParent.ListItemClicked(string);//点击item列表
					}
				});
			}
			ChildTag tag = (ChildTag) convertView.getTag();//子控件标记，包括text 和 imageview
			//根据当前的选中状态，设置图片
			tag.imageview.setImageResource(iDeviceItem.m_bCheckState ? android.R.drawable.checkbox_on_background
					: android.R.drawable.checkbox_off_background);
			tag.textview.setText(iDeviceItem.m_strServerName.trim());//显示设备名称
			// The address is rewritten on every bind, so a recycled row reports the item it
			// currently shows when clicked.
			convertView.setTag(R.id.tag_first, iDeviceItem.m_strServerAddress.trim());
			return convertView;
		}

		//列表项的控件持有者
		class ChildTag {
			ImageView imageview;
			TextView textview;
		}
	}

}
