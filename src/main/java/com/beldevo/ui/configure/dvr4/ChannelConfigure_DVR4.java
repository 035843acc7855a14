/*
 * Builds and runs a three-tab channel settings panel for a remote video server: camera names and
 * on-screen overlay text, per-stream encoding, and snapshot settings with their capture schedules.
 * Picking a tab asks the parent for that tab's configuration item. Base_QueryConfigureParams
 * splits the binary reply, OnConfigureCommand decodes the per-channel records into arrays that the
 * whole class shares, and m_Handler then builds or refreshes the tab's views on the main thread.
 * Edit screens and dialogs write into those same arrays, and SaveResponse serializes the current
 * tab's array into one save packet. Camera status from ReplyCameraStatus decides which channels
 * get rows in the camera and encode tabs.
 */
package com.beldevo.ui.configure.dvr4;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.AreaView;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.ChangeTimeEditView;
import com.beldevo.skin.ChooseTimePeriodTouchView;
import com.beldevo.skin.DropView;
import com.beldevo.skin.EditTextFilter;
import com.beldevo.skin.ScrollLayout;
import com.beldevo.skin.ShowAndChooseTimeDialogView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.UIScrollView;
import com.beldevo.ui.TimeOperation;
import com.beldevo.ui.VideoView;
import com.beldevo.ui.configure.BaseConfigure;
import com.beldevo.ui.configure.ComboItem;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

/**
 * Panel for the settings of a server's channels. It keeps the last decoded configuration arrays as
 * its working copy: views read from them when built, save paths write user input back into them,
 * and the Save* methods serialize them. Nothing reaches the device until SaveResponse runs.
 */
public class ChannelConfigure_DVR4 extends BaseConfigure {

	/**
	 * Height left for a tab's content once the bottom tab bar and the inherited top offset are
	 * taken off the panel height. Every tab layout is sized to it.
	 */
	private int m_iLayoutHeight;
	
	/**
	 * Reference margins in pixels for a 1280x800 design. SetupLayout scales them to the real panel
	 * size.
	 */
	static final int TOP_MARGIN = 10;
	static final int LEFT_MARGIN = 10;
	static final int BUTTON_WIDTH = 30;// 按钮宽度
	static final int BUTTON_HEIGHT = 20;// 按钮高度

	/**
	 * Tab IDs. They are stored as tab tags, kept in m_iLastMenuID and used as Handler message
	 * codes, so all three uses must stay equal.
	 */
	static final int CHANNEL_CAMEAR = 0;// bottom_tab_bar
	static final int CHANNEL_ENCODE = 1;
	static final int CHANNEL_SNAPSHOT = 2;

	/**
	 * Base values for button tags. m_ButtonClick adds the channel index to the base and subtracts
	 * it again, so a base plus the channel count must not reach the next base.
	 */
	static final int CAMERA_MODIFY = 4096;// 编辑通道按钮
	static final int CAMERA_SCHEDULE = 8192;// 抓拍计划编辑按钮
	static final int SCHEDULE_SELECT = 12292;// Schedule/Defined 切换选择
	static final int CHANNEL_ENCODE_BTN = 16384;// 编辑编码按钮

	/**
	 * Fixed tags for the edit screens' buttons and drop-downs, routed by m_BackClick and
	 * m_DropViewClick. CAMERA_MODIFY_BACK also tags the channel drop-down in the camera editor.
	 */
	static final int CAMERA_MODIFY_BACK = 12288;// 编辑CAMERA返回
	static final int SCHEDULE_MODIFY_BACK = 12290;// 编辑Schedule返回
	static final int CAMERA_MODIFY_SAVE = 12289;// 编辑CAMERA保存
	static final int SCHEDULE_MODIFY_SAVE = 12291;// 编辑Schedule保存

	static final int DEFINED_ADD = 12293;// Defined 增加
	static final int DEFINED_DELETE = 12294;// Defined 删除
	static final int SCHEDULE_MODIFY = 12295;// 编辑Schedule打开
	
	private int m_iViewWidth, m_iViewHeight;
	// 主布局
	private AbsoluteLayout m_iBottomLayout = null;// 布局
	private CMSMenuBar m_iBottomTabBar = null;// 底部菜单选择栏
	private AbsoluteLayout m_iBaseViewLayout = null;// 背景显示布局，防止遮盖底部选择布局
	private AbsoluteLayout m_iCameraLayout = null;// 背景显示布局，防止遮盖底部选择布局
	private AbsoluteLayout m_iScheduleLayout = null;// 背景显示布局，防止遮盖底部选择布局
	private AbsoluteLayout m_iDefinedLayout = null;
	private AbsoluteLayout m_iTimeLayout = null;
	
	// 全局变量
	private int m_iLeftMargin, m_iTopMargin;
	/**
	 * Currently selected tab. QueryConfigureItem and SaveResponse pick their item from it, and
	 * m_Handler drops any reply whose code differs from it.
	 */
	private int m_iLastMenuID = 0;
	private int m_iCameraChannel = -1;// 正在编辑通道摄像头的那个通道的ID
	private int m_iSelectIndex = -1;// 记录选中了
	private int m_iScheduleChannel = -1;
	private int m_iEnCodeIndex = 0;
	/**
	 * Index into a channel's encode array: 0 while the main-stream box is checked, 2 for the sub
	 * stream. SaveEncode writes into this slot, and RequestCheckMaxRate reads from it.
	 */
	private int m_iType = 0;
	/**
	 * Channel whose resolution was last changed in the encode tab. ReplyEncodeCapacity uses it to
	 * pick which rate drop-down to refresh, so it must be set before a check reply arrives.
	 */
	private int m_iClickEncodeIndex = -1;
	/**
	 * Channel shown in the live preview. It filters incoming frames and headers and selects the
	 * stream to stop when the preview closes.
	 */
	private int m_iFrameChannel = 0;
	/**
	 * Replaced by each decoded configuration reply with that reply's record count. All per-channel
	 * arrays and loops are sized from it.
	 */
	private int m_iTotalChannelCount = 0;
	/**
	 * Working list for the Defined page of the schedule editor. It holds the same objects that sit
	 * in the channel's schedule, not copies, and DefinedAdapter shows this exact list.
	 */
	private ArrayList<DVR4_TVT_SCHEDULE_DEFINED> m_iDefinedArray = null;
	// 获取参数对象
	private DVR4_TVT_VIDEO_OSD_CONFIG[] m_iChannelConfig = null;
	private DVR4_TVT_SNAP_CONFIG[] m_iSnapConfig = null;
	private DVR4_TVT_ENCODE_CONFIG[] m_iEncodeConfig = null;
	/**
	 * Online state per channel from ReplyCameraStatus. While it is null, the camera and encode
	 * tabs build rows for every channel, but the update methods and RequestCheckMaxRate do
	 * nothing.
	 */
	private DVR4_TVT_CAMERA_STATUS m_pCameraStautStatus = null;
	
	// CAMERA TAB
	private EditText[] m_pChannelName = null;// 通道名称
	private EditText[] m_pChannelStatus = null;// 通道状态
	private Button[] m_pChannelEdit = null;// 通道编辑
	// CAMERA EDIT
	private DropView m_pChannel = null;// 选择通道
	private UICheckBox m_pEnableResolution = null;// "显示分辨率"选择框
	private UICheckBox m_pEnableWeekday = null;// "显示日期"选择框
	private UICheckBox m_pEnableTitle = null;// 显示通道标题
	private EditText m_pChannelTitle = null;// 通道标题输入框
	private UICheckBox m_pEnableSubTitle = null;// 显示通道第二行标题
	private EditText m_pChannelSubTitle = null;// 通道第二行标题输入框
	// ENCODE TAB
	private UICheckBox m_pEncodeRecord = null;// 主码流
	private UICheckBox m_pEncodeNetwork = null;// 子码流
	private ScrollLayout m_pEncodeSLayout = null;// 编码管理拖动显示布局
	private DropView[] m_pEncodeResolute = null;// 各通道编码上面的分辨率
	private DropView[] m_pEncodeEncodeType = null;// 各通道编码下面的编码方式
	private DropView[] m_pEncodeQuality = null;// 各通道编码上面的画面质量
	private DropView[] m_pEncodeRate = null;// 各通道编码下面的帧率
	private EditText[] m_pEncodeaverageBitrate = null;// 各通道编码下面的Bitrate

	private UICheckBox m_iAllSelectEncode = null;// 选择所有通道
	private DropView m_iAllSelectResolute = null;// 所有通道编码上面的分辨率
	private DropView m_iAllSelectEncodeType = null;// 所有通道编码下面的编码方式
	private DropView m_iAllSelectQuality = null;// 所有通道编码上面的画面质量
	private DropView m_iAllSelectRate = null;// 所有通道编码下面的帧率
	private EditText m_iAllSelectAverageBitrate = null;// 所有通道编码下面的Bitrate
	
	
	// CAPTURE TAB
	private UICheckBox [] m_pCaptureAuto = null;						//自动抓拍复选框
	private DropView [] m_pCaptureResolute = null;			//各通道抓拍上面的分辨率
	private DropView [] m_pCaptureFPS = null;				//各通道抓拍下面的帧数	
	private DropView [] m_pCaptureQuality = null;			//各通道抓拍画面质量
	private DropView [] m_pCaptureInterval = null;			//各通道抓拍发送间隔
	private DropView [] m_pCaptureNum = null;		//各通道抓拍张数
	private Button [] m_pCaptureSchedule = null;							//各通道JPEG计划
	private UICheckBox m_iAllSelectCapture = null;						//所有通道抓拍复选框
	private UICheckBox m_iASCpCaptureAtuo = null;						//所有通道Alarm自动抓拍复选框
	private DropView m_iAsCpResolute = null;           //所有通道抓拍上面的分辨率
	private DropView m_iAsCpQuality = null;            //所有通道抓拍画面质量
	private DropView m_iAsCpInterval = null;           //所有通道抓拍发送间隔
	private DropView m_iAsCpCaptureNum = null;   //所有通道抓拍张数
	private Button m_iAsCpCaptureSchedule = null;                    //所有通道Alarm抓拍计划
	
	private ScrollLayout m_pCaptureSLayout = null;		   //Capture拖动显示布局
	private DropView m_pCaptureSelectView = null;           //Schedule/Defined 选择下拉框
	private ChooseTimePeriodTouchView[] m_pScheduleView = null;
	private ListView m_pCaptureDefinedView = null;			// Defined显示列表
	private DefinedAdapter m_pDefinedAdapter = null;
	private ShowAndChooseTimeDialogView m_pDefinedStartTime = null;
	private ShowAndChooseTimeDialogView m_pDefinedEndTime = null;
	private DropView m_pScheduleWeekday = null;
	private UICheckBox m_pScheduleAllday = null;
	private ChangeTimeEditView[] m_pScheduleStart = null;
	private ChangeTimeEditView[] m_pScheduleEnd = null;
	private String[] m_pWeekArray = null;
	
	/**
	 * Tab switch. Reselecting the current tab does nothing. Otherwise the old content layout is
	 * torn down and set to null, so the next reply for the new tab goes to the Setup path in
	 * m_Handler rather than Update.
	 */
	private CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener() {
		@Override
		public void onClick(CMSMenuBar.QTab tab) {
			int lastID = (Integer) tab.getTag();
			if (lastID != m_iLastMenuID) {
				m_iLastMenuID = lastID;
				if (m_iBaseViewLayout != null) {
					// Clearing and removing the old layout before the reply arrives keeps the
					// previous tab's views from staying under the new ones.
					m_iBaseViewLayout.removeAllViews();
					removeView(m_iBaseViewLayout);
					m_iBaseViewLayout = null;
				}
				HideProgressView(ChannelConfigure_DVR4.this);
				// A progress view covers the panel until the Setup method for the new tab hides
				// it.
				ShowProgressView(getContext(), ChannelConfigure_DVR4.this, m_iViewWidth, m_iViewHeight, 0, 0);
				QueryConfigureItem(false);// 中端获取参数
			}
		}
	};
	// 编码CheckBox切换通知，选择通道
	UICheckBoxInterface m_iEncodeCheckBoxClick = new UICheckBoxInterface() {
		
		@Override
		public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,boolean bCheckState) {
			CheckBoxNotifyEncode(bCheckState);
		}
	};
	// 抓拍CheckBox切换通知，选择通道
	UICheckBoxInterface m_iCaptureCheckBoxClick = new UICheckBoxInterface() {
		
		@Override
		public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel,boolean bCheckState) {
			CheckBoxNotifyCapture(bCheckState);
		}
	};
	
	private View.OnClickListener m_ButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			// Tags are decoded by range. For example, with 8 channels, tag 4099 is the edit button
			// for channel 3 (4099 - 4096), and 8194 opens the schedule editor for channel 2.
			int iTag = (Integer) v.getTag();
			if ((iTag >= CAMERA_MODIFY)
					&& (iTag < CAMERA_MODIFY + m_iTotalChannelCount)) {
				InitCameraUI(iTag - CAMERA_MODIFY);// 编辑Camera弹出框,获取当前通道的各种参数
			} else if ((iTag >= CAMERA_SCHEDULE)
					&& (iTag < CAMERA_SCHEDULE + m_iTotalChannelCount)) {
				InitScheduleUI(iTag - CAMERA_SCHEDULE);
			} else if ((iTag >= CHANNEL_ENCODE_BTN)
					&& (iTag < CHANNEL_ENCODE_BTN + 16)) {
				Log.e("CHANNEL_ENCODE_BTN", iTag + "");
			}
		}
	};
	// 通道下拉框、Schedule/Defined 下拉框切换
	private DropView.DropViewClick m_DropViewClick = new DropView.DropViewClick() {

		@Override
		public void onItemClick(DropView view, BaseAdapter adapter,
				int position, long id) {
			// The camera editor's channel drop-down carries CAMERA_MODIFY_BACK, so choosing a
			// channel reloads the editor for that channel. The Schedule/Defined drop-down flips
			// the page.
			int iTag = (Integer) view.getTag();
			if (iTag == CAMERA_MODIFY_BACK) {
				UpdateCameraModify(view.GetIntValue());
			} else if (iTag == SCHEDULE_SELECT) {
				UpdateScheduleUI();
			}
		}
	};
	// 编辑CAMERA、SCHEDULE保存、返回点击事件
	private View.OnClickListener m_BackClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			int iTag = (Integer) v.getTag();
			Log.e("OnClickListener", iTag + "");
			if (iTag == CAMERA_MODIFY_BACK) {// 编辑CAMERA返回
				CancelCameraModify();
			} else if (iTag == CAMERA_MODIFY_SAVE) {// 编辑CAMERA保存
				// Saving only updates the in-memory OSD record and the list row.
				// CancelCameraModify then stops the preview and brings the tab back.
				SaveCameraModify();
				CancelCameraModify();
			} else if (iTag == SCHEDULE_MODIFY_BACK) {// 编辑Schedule返回
				CancelScheduleUI();
			} else if (iTag == SCHEDULE_MODIFY_SAVE) {// 编辑Schedule保存
				SaveScheduleUI();
			} else if (iTag == DEFINED_ADD) {// Defined 增加
				AddDefinedUI();
			} else if (iTag == DEFINED_DELETE) {// Defined 删除
				DeleteDefinedItem(m_iSelectIndex);
			} else if (iTag == SCHEDULE_MODIFY) {// 编辑Schedule打开
				AddScheduleUI();
			}
		}
	};

	// 参数返回后在主线程建立或刷新对应界面
	Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// a reply for a tab no longer shown is dropped
			if (msg.what != m_iLastMenuID)
				return;
			// The first reply after a tab switch builds the views. Later replies for the same tab,
			// such as after DefaultResponse, only refresh the values in views that already exist.
			switch (msg.what) {
			case CHANNEL_CAMEAR:
				if (m_iBaseViewLayout == null) {
					SetupCameraUI();
				} else {
					UpdateCameraUI();
				}
				break;
			case CHANNEL_ENCODE:
				if (m_iBaseViewLayout == null) {
					SetupEncodeUI();
				} else {
					UpdateEncodeUI();
				}
				break;
			case CHANNEL_SNAPSHOT:
				if (m_iBaseViewLayout == null) {
					SetupCaptureUI();
				} else {
					UpdateCaptureUI();
				}
				break;
			default:
				break;
			}
		}
	};

	private Context mContext;

	/**
	 * The context is kept in its own field because the layout helpers take it as an argument
	 * throughout.
	 */
	public ChannelConfigure_DVR4(Context context, String strTitle) {
		super(context, strTitle);
		mContext = context;
	}

	@Override
	public void DefaultResponse() {
		QueryConfigureItem(true);
	}

	// 获取当前选中的选项
	private void QueryConfigureItem(boolean bDefault) {
		// Exactly one item ID is requested for a known tab. An unknown tab still sends an empty
		// list to the parent.
		ArrayList<Integer> iItemList = new ArrayList<Integer>();
		switch (m_iLastMenuID) {
		case CHANNEL_CAMEAR:
			iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_VIDEO_OSD);
			break;
		case CHANNEL_ENCODE:
			iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ENCODE);
			break;
		case CHANNEL_SNAPSHOT:
			iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SNAP);
			break;
		default:
			break;
		}
		// With no parent attached, nothing is requested and the progress view stays up.
		if (m_iParent != null) {
			m_iParent.RequestConfigureItemParams(iItemList, bDefault);
		}
	}
	
	/**
	 * The reply arrives later through ReplyCameraStatus, which fills m_pCameraStautStatus.
	 */
	private void QueryCameraStatus(){
		if (m_iParent != null) {
			m_iParent.QueryCameraStatus();
		}
	}

	@Override
	public void SetupLayout() {
		// Sizes come from the layout params assigned by the caller, so they must be set before
		// SetupLayout runs.
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;
        m_iLayoutHeight = m_iViewHeight - DEFAULT_BOTTOM_BTN_HEIGHT -m_iSubConfTopPosition;
		// Margins scale with the panel. For example, a 1920x1200 panel gives 1920*10/1280 = 15 px
		// on the left and 1200*10/800 = 15 px on top.
		m_iLeftMargin = m_iViewWidth * LEFT_MARGIN / 1280;
		m_iTopMargin = m_iViewHeight * TOP_MARGIN / 800;
		int iTabCount = 3;
		// The three tabs share the width evenly, so on a 1920 px panel each tab is 640 px wide.
		int tabarWidth = m_iViewWidth / iTabCount;
		int tabarHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		int tabarTop = m_iViewHeight - tabarHeight;
		// -----------------------------底部菜单选择布局-----------------------------
		m_iBottomLayout = AddOneABSLayout(mContext, this, m_iViewWidth,
				tabarHeight, 0, tabarTop);
		AddBGImageToView(getContext(), m_iBottomLayout,	R.drawable.tableback, m_iViewWidth, tabarHeight, 0, 0);

		m_iBottomTabBar = AddMenuBarToLayout(mContext, m_iBottomLayout,	tabarWidth * iTabCount, tabarHeight, 0, 0, 1);
		LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(tabarWidth,	tabarHeight);
		l.width = tabarWidth;
		l.height = tabarHeight;
		l.weight = 1;
		l.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(l);
		
		CMSMenuBar.QTab tab = m_iBottomTabBar.newTab();
		tab.setText(mContext.getString(R.string.DVR4_Configure_Channel_UI_Camera));
		tab.setTag(CHANNEL_CAMEAR);// 设置组id
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(tab);

		tab = m_iBottomTabBar.newTab();
		tab.setText(mContext.getString(R.string.DVR4_Configure_Channel_UI_Encode));
		tab.setTag(CHANNEL_ENCODE);
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_alarm_motion_schedule,R.drawable.cfg_alarm_motion_schedule);
		m_iBottomTabBar.addTab(tab);

		tab = m_iBottomTabBar.newTab();
		tab.setText(mContext.getString(R.string.DVR4_Configure_Channel_UI_Snapshot));
		tab.setTag(CHANNEL_SNAPSHOT);
		tab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab.setIcon(R.drawable.cfg_schedule_sensor, R.drawable.cfg_schedule_sensor);
		m_iBottomTabBar.addTab(tab);

		m_iBottomTabBar.setOnTabClickedListener(m_iBottomChooseClick);
	
		// Camera status is asked for before the first item request so the reply can usually set
		// online state before the camera tab is built. If it arrives later, the tab lists every
		// channel.
		QueryCameraStatus();
		// 从APP获取参数命令
		QueryConfigureItem(false);
		ShowProgressView(getContext(), ChannelConfigure_DVR4.this, m_iViewWidth, m_iViewHeight, 0, 0);
	}

	// --------------CAMERA布局--------------
	void SetupCameraUI() {
		// The four columns take roughly 10%, 50%, 20% and 20% of the width, each reduced by a
		// margin. Row height is 40/800 of the panel height, so 60 px on a 1200 px panel.
		int iChannelWidth = (int) (0.1 * m_iViewWidth);
		int iTextWidth = (int) (0.5 * m_iViewWidth) - m_iLeftMargin;
		int iButtonWidth = (int) (0.2 * m_iViewWidth) - m_iLeftMargin;
		int iViewHeight = (m_iViewHeight * 40) / 800;
		int iTopPosition = m_iSubConfTopPosition;
		// Called again on a rebuilt tab, the old content is dropped first so only one content
		// layout is attached.
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth,
				m_iLayoutHeight, 0, iTopPosition);
		ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout,
				m_iViewWidth, m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth,	m_iLayoutHeight, 0, 0);
		iTopPosition = m_iTopMargin;
		TextView pView = AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Channel_Camera_Channel), iChannelWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		pView = AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Channel_Camera_Channel_Name), iTextWidth,	iViewHeight,
				m_iLeftMargin * 2 + iChannelWidth, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		pView = AddTextViewToLayOut(mContext, layout,mContext.getString(R.string.DVR4_Configure_Channel_Camera_Status), iButtonWidth, iViewHeight,
				m_iLeftMargin * 3 + iChannelWidth + iTextWidth, iTopPosition,
				1);
		pView.setGravity(Gravity.CENTER);
		pView = AddTextViewToLayOut(mContext, layout,mContext.getString(R.string.DVR4_Configure_Channel_Camera_Edit), iButtonWidth, iViewHeight,
				m_iLeftMargin * 4 + iChannelWidth + iTextWidth + iButtonWidth,	iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);

		// Rows start one row height plus a margin below the header and step by the same amount.
		iTopPosition += (m_iTopMargin + iViewHeight);
		int iTotalChannelCount = m_iTotalChannelCount;
		m_pChannelName = new EditText[iTotalChannelCount];
		m_pChannelStatus = new EditText[iTotalChannelCount];
		m_pChannelEdit = new Button[iTotalChannelCount];

		for (int i = 0; i < iTotalChannelCount; i++) {
			// Offline channels get no row, and their slots in the three arrays stay null.
			// SaveCamera skips a channel whose name field is null.
			if(m_pCameraStautStatus != null && m_pCameraStautStatus.channel[i].online != 0x10)
			{
				continue;
			}
			String pCameraName = "";
			// The fixed-size name buffer is decoded as UTF-8 and cut at the first NUL. For
			// example, bytes "Gate" followed by zeros give "Gate".
			try {
				pCameraName = new String(
						m_iChannelConfig[i].name, "UTF-8").split("\0", -1)[0].trim();
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			pView = AddTextViewToLayOut(mContext, layout, "" + (i + 1), iChannelWidth,
					iViewHeight, m_iLeftMargin, iTopPosition, 1);
			pView.setGravity(Gravity.CENTER);
			m_pChannelName[i] = AddEditTextToLayOut(mContext, layout, pCameraName, iTextWidth,
					iViewHeight, m_iLeftMargin * 2 + iChannelWidth, iTopPosition,
					1, 1);
			m_pChannelStatus[i] = AddEditTextToLayOut(mContext, layout,
					(i < iTotalChannelCount)?(mContext.getString(R.string.DVR4_Configure_Channel_Camera_Status_Enable)):(mContext.getString(R.string.DVR4_Configure_Channel_Camera_Status_Unenable)), iButtonWidth,
					iViewHeight,
					m_iLeftMargin * 3 + iChannelWidth + iTextWidth, iTopPosition,
					1, 1);
			m_pChannelStatus[i].setGravity(Gravity.CENTER);
			m_pChannelStatus[i].setEnabled(false);//不可输入
			m_pChannelEdit[i] = AddButtonToLayout(mContext, layout,	mContext.getString(R.string.DVR4_Configure_Channel_Camera_Edit), iButtonWidth,	iViewHeight,
					m_iLeftMargin * 4 + iChannelWidth + iTextWidth + iButtonWidth,
					iTopPosition, 1);
			// The tag encodes the channel, so m_ButtonClick can open the editor for channel i.
			m_pChannelEdit[i].setTag(CAMERA_MODIFY + i);
			m_pChannelEdit[i].setGravity(Gravity.CENTER);
			m_pChannelEdit[i].setBackgroundColor(Color.TRANSPARENT);
			m_pChannelEdit[i].setOnClickListener(m_ButtonClick);
			iTopPosition += (m_iTopMargin + iViewHeight);
		}
		// An empty row of 100/800 of the panel height sits at the bottom of the scroll content so
		// the last row is not hidden under the tab bar.
		AddTextViewToLayOut(mContext, layout, "", m_iViewWidth, m_iViewHeight * 100 / 800, 0,	iTopPosition, 1);
		HideProgressView(ChannelConfigure_DVR4.this);
	}
	// --------------ENCODE布局--------------
	void SetupEncodeUI() {
		// Quality choices are fixed values 1 to 7. Value 7 is the custom entry, and a device value
		// outside this set has nothing to select.
		ArrayList<ComboItem> iQualityList = new ArrayList<ComboItem>();// 画面质量
		ComboItem pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Lowest);
		pItem.iItemValue = 1;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Lower);
		pItem.iItemValue = 2;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Low);
		pItem.iItemValue = 3;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Medium);
		pItem.iItemValue = 4;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Higher);
		pItem.iItemValue = 5;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Highest);
		pItem.iItemValue = 6;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Defined);// 自定义
		pItem.iItemValue = 7;
		iQualityList.add(pItem);

		// Each of the five encode columns is 16% of the width minus a margin. Drop-down lists open
		// to 200/800 of the panel height.
		int iTextWidth = (int) (0.16 * m_iViewWidth - m_iLeftMargin);
		int iControlWidth = (int) (0.16 * m_iViewWidth) - m_iLeftMargin;
		int iCheckWidth = (int) (0.2 * m_iViewWidth) - m_iLeftMargin;
		int iViewHeight = (m_iViewHeight * 40) / 800;
		int iDropViewHeight = (m_iViewHeight * 200) / 800;

		int iTopPosition = iViewHeight;// CheckBox高度
		
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		// The content layout starts one row height down, leaving room for the two stream
		// checkboxes above the scroll area.
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
		// CheckBox
		m_iType = 0;// 新界面显示主码流
		m_pEncodeRecord = AddCheckBoxToLayout(mContext, m_iBaseViewLayout,
				mContext.getString(R.string.DVR4_Configure_Channel_Encode_Main_Stream), true, iCheckWidth, iViewHeight,
				m_iLeftMargin, iTopPosition, 1);
		// The two stream boxes act as a radio pair. Checking one unchecks the other, sets m_iType
		// to 0 or 2 and reloads every row from that encode slot.
		m_pEncodeRecord.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb,
					int iChannel, boolean bCheckState) {
				m_pEncodeNetwork.SetCheckState(!bCheckState);
				m_iType = bCheckState ? 0 : 2;
				UpdateEncodeUI();// 主码流选中
			}
		});
		m_pEncodeNetwork = AddCheckBoxToLayout(mContext, m_iBaseViewLayout,
				mContext.getString(R.string.DVR4_Configure_Channel_Encode_Sub_Stream), false, iCheckWidth, iViewHeight, m_iLeftMargin*2 + iCheckWidth, iTopPosition, 1);
		m_pEncodeNetwork.SetDelegate(new UICheckBoxInterface() {
			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb,	int iChannel, boolean bCheckState) {
				m_pEncodeRecord.SetCheckState(!bCheckState);
				m_iType = bCheckState ? 2 : 0;
				UpdateEncodeUI();// 子码流选中
			}
		});
		// UI
		
		iTopPosition += m_iTopMargin + iViewHeight;
		// The scroll view keeps a fixed header cell, a column header strip, a row header strip and
		// a content grid. Headers, channel numbers and controls each go into their matching group.
		UIScrollView scroll = AddUIScrollViewToLayout(
				mContext, m_iBaseViewLayout, m_iViewWidth,
                m_iLayoutHeight - iTopPosition, iTextWidth,
				iViewHeight + m_iTopMargin, 0, iTopPosition, 1);
		scroll.SetBufferLength(m_iLeftMargin);
		iTopPosition = 0;
		ViewGroup iFixedLayout = scroll.GetFixedGroup();
		ViewGroup iColLayout = scroll.GetColGroup();
		ViewGroup iRowLayout = scroll.GetRowGroup();
		ViewGroup iContentLayout = scroll.GetContentGroup();
		// Fixed View
		TextView pView = AddTextViewToLayOut(mContext, iFixedLayout,
				mContext.getString(R.string.DVR4_Configure_Channel_Encode_Channel), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		// Col View
		pView = AddTextViewToLayOut(mContext, iColLayout,mContext.getString(R.string.DVR4_Configure_Channel_Encode_Resolution), iControlWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);

		pView = AddTextViewToLayOut(mContext, iColLayout,
				mContext.getString(R.string.DVR4_Configure_Channel_Encode_Rate), iControlWidth,
				iViewHeight, m_iLeftMargin * 2 + iControlWidth, iTopPosition,
				1);
		pView.setGravity(Gravity.CENTER);
		pView = AddTextViewToLayOut(mContext, iColLayout,
				mContext.getString(R.string.DVR4_Configure_Channel_Encode_Encode_Type), iControlWidth,
				iViewHeight, m_iLeftMargin * 3 + iControlWidth * 2,
				iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		pView = AddTextViewToLayOut(mContext, iColLayout,
				mContext.getString(R.string.DVR4_Configure_Channel_Encode_Quality),
				iControlWidth, iViewHeight, m_iLeftMargin * 4 + iControlWidth
						* 3, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		pView = AddTextViewToLayOut(mContext, iColLayout,
				mContext.getString(R.string.DVR4_Configure_Channel_Encode_AverageBitrate), iControlWidth,
				iViewHeight, m_iLeftMargin * 5 + iControlWidth * 4,
				iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);

		// Add Child
		int iTotalChannelCount = m_iTotalChannelCount;
		// The arrays are sized to the full channel count. Offline channels leave null slots, which
		// SaveEncode skips.
		m_pEncodeResolute = new DropView[iTotalChannelCount];
		m_pEncodeEncodeType = new DropView[iTotalChannelCount];
		m_pEncodeRate = new DropView[iTotalChannelCount];
		m_pEncodeQuality = new DropView[iTotalChannelCount];
		m_pEncodeaverageBitrate = new EditText[iTotalChannelCount];

		// All Data
		DVR4_TVT_ENCODE_CONFIG_ENCODE iEncode;
		iEncode = new DVR4_TVT_ENCODE_CONFIG_ENCODE();
		ArrayList<ComboItem> iResouleList = new ArrayList<ComboItem>();
		ArrayList<ComboItem> iEcodeTypeList = new ArrayList<ComboItem>();
		// for 码流编码
		ArrayList<ComboItem> iRateList = new ArrayList<ComboItem>();
		for (int i = 0; i < iTotalChannelCount; i++) {
			if(m_pCameraStautStatus != null && m_pCameraStautStatus.channel[i].online != 0x10)
			{
				continue;
			}
			// The stream box picks the encode slot: index 0 for the main stream, 2 for the sub
			// stream.
			if (m_pEncodeRecord.GetCheckState()) {
				iEncode = m_iEncodeConfig[i].encode[0];
			} else {
				iEncode = m_iEncodeConfig[i].encode[2];
			}
			// 切换主子码流时Update这个数组
			iResouleList.clear();
			iEcodeTypeList.clear();
			iRateList.clear();
			// Resulote
			if( (iEncode.resolutionMask & 0x0001) == 0x0001){
				pItem = new ComboItem();
				pItem.iItemString = "QCIF";
				pItem.iItemValue = 0x0001;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0002) == 0x0002){
				pItem = new ComboItem();
				pItem.iItemString = "CIF";
				pItem.iItemValue = 0x0002;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0004) == 0x0004){
				pItem = new ComboItem();
				pItem.iItemString = "2CIF";
				pItem.iItemValue = 0x0004;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0008) == 0x0008){
				pItem = new ComboItem();
				pItem.iItemString = "4CIF";
				pItem.iItemValue = 0x0008;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0010) == 0x0010){
				pItem = new ComboItem();
				pItem.iItemString = "QVGA";
				pItem.iItemValue = 0x0010;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0020) == 0x0020){
				pItem = new ComboItem();
				pItem.iItemString = "VGA";
				pItem.iItemValue = 0x0020;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0040) == 0x0040){
				pItem = new ComboItem();
				pItem.iItemString = "960H";
				pItem.iItemValue = 0x0040;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0080) == 0x0080){
				pItem = new ComboItem();
				pItem.iItemString = "SVGA";
				pItem.iItemValue = 0x0080;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0100) == 0x0100){
				pItem = new ComboItem();
				pItem.iItemString = "XGA";
				pItem.iItemValue = 0x0100;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0200) == 0x0200){
				pItem = new ComboItem();
				pItem.iItemString = "XVGA";
				pItem.iItemValue = 0x0200;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0400) == 0x0400){
				pItem = new ComboItem();
				pItem.iItemString = "SXGA";
				pItem.iItemValue = 0x0400;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x0800) == 0x0800){
				pItem = new ComboItem();
				pItem.iItemString = "UXGA";
				pItem.iItemValue = 0x0800;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x1000) == 0x1000){
				pItem = new ComboItem();
				pItem.iItemString = "720P";
				pItem.iItemValue = 0x1000;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x2000) == 0x2000){
				pItem = new ComboItem();
				pItem.iItemString = "1080P";
				pItem.iItemValue = 0x2000;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x4000) == 0x4000){
				pItem = new ComboItem();
				pItem.iItemString = "QXGA";
				pItem.iItemValue = 0x4000;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x10000) == 0x10000){
				pItem = new ComboItem();
				pItem.iItemString = "D1";
				pItem.iItemValue = 0x10000;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x20000) == 0x20000){
				pItem = new ComboItem();
				pItem.iItemString = "8M";
				pItem.iItemValue = 0x20000;
				iResouleList.add(pItem);
			}
			if( (iEncode.resolutionMask & 0x40000) == 0x40000){
				pItem = new ComboItem();
				pItem.iItemString = "5M";
				pItem.iItemValue = 0x40000;
				iResouleList.add(pItem);
			}
			
			// Encode type offers only the values 0 and 1.
			pItem = new ComboItem();
			pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_CBR);// 定码
			pItem.iItemValue = 0;
			iEcodeTypeList.add(pItem);
			pItem = new ComboItem();
			pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_VBR);// 变码
			pItem.iItemValue = 1;
			iEcodeTypeList.add(pItem);
			// Frame rates run from 1 to maxRate. For example, maxRate 25 gives 25 choices, and
			// maxRate 0 gives an empty list.
			for (int j =1; j <=  iEncode.maxRate;	j++) {
				pItem = new ComboItem();
				pItem.iItemString = j + "";
				pItem.iItemValue = j;
				iRateList.add(pItem);
			}
			
			//制作为Bitrate
			ArrayList<ComboItem> iBitrateList = new ArrayList<ComboItem>();
			for(int j = iEncode.supportMinBitrate; j <= iEncode.supportMaxBitrate; j++){
				pItem = new ComboItem();
				pItem.iItemString = j + "";
				pItem.iItemValue = j;
				iBitrateList.add(pItem);				
			}

			// 显示数据
			
			pView = AddTextViewToLayOut(mContext, iRowLayout, (i + 1) + "",
					iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
			pView.setGravity(Gravity.CENTER);
			// Resulote
			m_pEncodeResolute[i] = AddDropViewToLayout(mContext,
					iContentLayout, iControlWidth, iViewHeight, iControlWidth,
					iDropViewHeight, true, m_iLeftMargin, iTopPosition, 2, 1);
			m_pEncodeResolute[i].setTag(i);// 设置组id
			m_pEncodeResolute[i].setValues(iResouleList);
			m_pEncodeResolute[i].SetIntValue(iEncode.resolution);
			// A resolution change sends the other channels' settings plus this row's new
			// resolution and typed bitrate for checking. ReplyEncodeCapacity later narrows this
			// row's rate list.
			m_pEncodeResolute[i].setItemInterface(new DropView.DropViewClick() {
				@Override
				public void onItemClick(DropView view, BaseAdapter adapter,
						int position, long id) {
					int iTag = (Integer) view.getTag();
					m_iClickEncodeIndex = iTag;
					int ichannel = iTag;
					int resolution = view.GetIntValue();
					// an empty or non-numeric bitrate checks nothing
					short bitrate;
					try {
						bitrate = Short.parseShort(m_pEncodeaverageBitrate[m_iClickEncodeIndex].getText().toString());
					} catch (NumberFormatException e) {
						return;
					}
					// Only reached when the bitrate field parses as a short, for example "2048".
					// Values such as "40000" or an empty field return earlier.
					RequestCheckMaxRate(ichannel, resolution, bitrate);
					System.out.println("onItemClick: " + position + " 2: " + iTag + " 3: " + resolution);// dropview显示选择的option在下拉数组变量中的位置
				}
			});
			// Resulote Rate
			m_pEncodeRate[i] = AddDropViewToLayout(mContext, iContentLayout,
					iControlWidth, iViewHeight, iControlWidth, iDropViewHeight,
					true, m_iLeftMargin * 2 + iControlWidth, iTopPosition, 2, 1);
			m_pEncodeRate[i].setValues(iRateList);
			m_pEncodeRate[i].SetIntValue(iEncode.rate);
			// Encode Type
			m_pEncodeEncodeType[i] = AddDropViewToLayout(mContext, iContentLayout,
					iControlWidth, iViewHeight, iControlWidth, iDropViewHeight,
					true, m_iLeftMargin * 3 + iControlWidth * 2, iTopPosition, 2, 1);
			m_pEncodeEncodeType[i].setValues(iEcodeTypeList);
			m_pEncodeEncodeType[i].SetIntValue(iEncode.encodeType);
			
			// Resulote Quality
			m_pEncodeQuality[i] = AddDropViewToLayout(mContext, iContentLayout,
					iControlWidth, iViewHeight, iControlWidth, iDropViewHeight,
					true, m_iLeftMargin * 4 + iControlWidth * 3, iTopPosition, 2, 1);
			m_pEncodeQuality[i].setValues(iQualityList);
			m_pEncodeQuality[i].SetIntValue(iEncode.quality);
			//Encode Bitrate
			m_pEncodeaverageBitrate[i] = AddEditTextToLayOut(mContext, iContentLayout, "", iControlWidth, iViewHeight, 
					m_iLeftMargin * 5 + iControlWidth * 4, iTopPosition, 1, 2);
			
			InputFilter[] iFilter = new InputFilter[1];
			iFilter[0] = new EditTextFilter(5);
			// The field starts with the device's average bitrate as text.
			m_pEncodeaverageBitrate[i].setText(iEncode.averageBitrate + "");
			
			m_pEncodeQuality[i].GetIntValue();
			iTopPosition += m_iTopMargin + iViewHeight;
		}
		//生成最后的选择公用栏目
		pView = AddTextViewToLayOut(getContext(), iRowLayout, getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll), iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		iTopPosition = iTopPosition + m_iTopMargin + iViewHeight;
		//选择通道
		m_iAllSelectEncode = AddCheckBoxToLayout(getContext(), iRowLayout, "", false, iCheckWidth, iViewHeight, iTextWidth/2 - m_iLeftMargin, iTopPosition, 1);
		//选择分辨率所下拉
		m_iAllSelectResolute = AddDropViewToLayout(mContext, iContentLayout,
				iControlWidth, iViewHeight, iControlWidth, iDropViewHeight,
				true, m_iLeftMargin, iTopPosition, 2, 1);
		// The shared row takes its choices and starting values from the lists and encode record
		// left by the last channel the loop handled. If the loop handled none, the choices are
		// empty and the values come from a freshly built record.
		m_iAllSelectResolute.setValues(iResouleList);
		m_iAllSelectResolute.SetIntValue(iEncode.resolution);
		//选择FrameRate下拉框
		m_iAllSelectRate = AddDropViewToLayout(mContext, iContentLayout,
				iControlWidth, iViewHeight, iControlWidth,
				iDropViewHeight, true, m_iLeftMargin * 2 + iControlWidth,
				iTopPosition, 2, 1);
		m_iAllSelectRate.setValues(iRateList);
		m_iAllSelectRate.SetIntValue(iEncode.rate);
		//选择编码类型下拉框
		m_iAllSelectEncodeType = AddDropViewToLayout(mContext, iContentLayout,
				iControlWidth, iViewHeight, iControlWidth,
				iDropViewHeight, true, m_iLeftMargin * 3 + iControlWidth * 2,
				iTopPosition, 2, 1);
		m_iAllSelectEncodeType.setValues(iEcodeTypeList);
		m_iAllSelectEncodeType.SetIntValue(iEncode.encodeType);
		// Resulote Quality
		m_iAllSelectQuality = AddDropViewToLayout(mContext, iContentLayout,
				iControlWidth, iViewHeight, iControlWidth, iDropViewHeight,
				true, m_iLeftMargin * 4 + iControlWidth * 3, iTopPosition, 2, 1);
		m_iAllSelectQuality.setValues(iQualityList);
		m_iAllSelectQuality.SetIntValue(iEncode.quality);
		//Encode Bitrate Edittext
		m_iAllSelectAverageBitrate = AddEditTextToLayOut(mContext, iContentLayout, "", iControlWidth, iViewHeight, 
				m_iLeftMargin * 5 + iControlWidth * 4, iTopPosition, 1, 2);
		// The shared bitrate starts at 2048, whatever the channels hold.
		m_iAllSelectAverageBitrate.setText("2048");	
		
		m_iAllSelectEncode.SetDelegate(m_iEncodeCheckBoxClick);
		
		// The shared box starts unchecked, so its controls start locked until CheckBoxNotifyEncode
		// unlocks them.
		if(!this.m_iAllSelectEncode.GetCheckState()){//不显示
			m_iAllSelectEncodeType.SetTriangleClickable(false);
			m_iAllSelectResolute.SetTriangleClickable(false);
			m_iAllSelectRate.SetTriangleClickable(false);
			m_iAllSelectQuality.SetTriangleClickable(false);
			m_iAllSelectAverageBitrate.setEnabled(false);
		}
		
		pView = AddTextViewToLayOut(mContext, iRowLayout, "",
				m_iViewWidth, m_iViewHeight * 100 / 800, 0, iTopPosition, 1);

		// The scroll size covers six control widths plus margins, and the height reaches past the
		// last row by the bottom spacer.
		scroll.SetViewSize(m_iLeftMargin * 6 + iControlWidth * 6, m_iViewHeight * 100 / 800 + iTopPosition);
	
		HideProgressView(ChannelConfigure_DVR4.this);
	}

	// 编码切换复选框
	private void CheckBoxNotifyEncode(boolean bCheckState){
		// Does nothing until camera status has arrived. The loop counts the leading run of
		// channels whose online field is 0x10, stopping at the first one that differs, and only
		// that run is toggled.
		if(m_pCameraStautStatus != null)
		{
			int iChannelCount = 0;
			for(iChannelCount = 0; iChannelCount < m_iTotalChannelCount;iChannelCount++)
			{
				if(m_pCameraStautStatus.channel[iChannelCount].online != 0x10)
				{
					break;
				}
			}
			
			// Checked shared box means per-channel controls are locked and shared ones unlocked.
			// Unchecked means the reverse.
			for ( int i = 0; i < iChannelCount; i++) {	
				m_pEncodeResolute[i].SetTriangleClickable(!bCheckState);
				m_pEncodeRate[i].SetTriangleClickable(!bCheckState);
				m_pEncodeEncodeType[i].SetTriangleClickable(!bCheckState);
				m_pEncodeQuality[i].SetTriangleClickable(!bCheckState);
				m_pEncodeaverageBitrate[i].setEnabled(!bCheckState);
			}
			m_iAllSelectEncodeType.SetTriangleClickable(bCheckState);
			m_iAllSelectResolute.SetTriangleClickable(bCheckState);
			m_iAllSelectRate.SetTriangleClickable(bCheckState);
			m_iAllSelectQuality.SetTriangleClickable(bCheckState);
			m_iAllSelectAverageBitrate.setEnabled(bCheckState);
		}
	}
	
	// --------------CAPTURE布局--------------
	void SetupCaptureUI() {
		// Capture columns are 15% of the width minus a margin. Drop-down height comes from the
		// global screen height rather than the panel height.
		int iTextWidth = (int) (0.2 * m_iViewWidth - m_iLeftMargin);
		int iControlWidth = (int) (0.15 * m_iViewWidth) - m_iLeftMargin;
		int iCheckWidth = (int)(0.5 * m_iViewWidth) - m_iLeftMargin;
		int iViewHeight = (m_iViewHeight * 40) / 800;
		int iDropViewHeight = (GlobalUnit.m_iScreenHeight * 200) / 800;

		int iTopPosition = m_iSubConfTopPosition;
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		// Snapshot quality offers 1 to 6, without the custom entry the encode tab has.
		ArrayList<ComboItem> iQualityList = new ArrayList<ComboItem>();// 画面质量
		ComboItem pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Lowest);
		pItem.iItemValue = 1;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Lower);
		pItem.iItemValue = 2;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Low);
		pItem.iItemValue = 3;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Medium);
		pItem.iItemValue = 4;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Higher);
		pItem.iItemValue = 5;
		iQualityList.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = getContext().getString(R.string.Configure_Network_SB_Quality_Highest);
		pItem.iItemValue = 6;
		iQualityList.add(pItem);

		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
		
		UIScrollView scroll = AddUIScrollViewToLayout(mContext, m_iBaseViewLayout,	m_iViewWidth, m_iLayoutHeight, 
				iTextWidth, iViewHeight + m_iTopMargin, 0, 0, 1);
		scroll.SetBufferLength(m_iLeftMargin);
		iTopPosition = m_iTopMargin;
		ViewGroup iFixedLayout = scroll.GetFixedGroup();
		ViewGroup iColLayout = scroll.GetColGroup();
		ViewGroup iRowLayout = scroll.GetRowGroup();
		ViewGroup iContentLayout = scroll.GetContentGroup();
		// Fixed View
		TextView pView = AddTextViewToLayOut(mContext, iFixedLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Channel), iTextWidth,	iViewHeight, 
				m_iLeftMargin, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		
		pView = AddTextViewToLayOut(mContext, iColLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Auto_Snap), iControlWidth, iViewHeight, 
				m_iLeftMargin, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		
		// Col View
		pView = AddTextViewToLayOut(mContext, iColLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Resolution), iControlWidth, iViewHeight, 
				m_iLeftMargin * 2 + iControlWidth, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);

		pView = AddTextViewToLayOut(mContext, iColLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Quality), iControlWidth, iViewHeight,
				m_iLeftMargin * 3 + iControlWidth * 2,	iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		
		pView = AddTextViewToLayOut(mContext, iColLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Interval), iControlWidth, iViewHeight,
				m_iLeftMargin * 4 + iControlWidth * 3, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		pView = AddTextViewToLayOut(mContext, iColLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Snap_Num), iControlWidth, iViewHeight,
						m_iLeftMargin * 5 + iControlWidth * 4, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
		
		pView = AddTextViewToLayOut(mContext, iColLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Schedule), iControlWidth, iViewHeight,
				m_iLeftMargin * 6 + iControlWidth * 5, iTopPosition, 1);
		pView.setGravity(Gravity.CENTER);
				
		// Add Child
		int iTotalChannelCount = m_iTotalChannelCount;
		// Unlike the encode and camera tabs, every channel gets a capture row with no online
		// check, so these arrays have no null slots.
		m_pCaptureAuto = new UICheckBox[iTotalChannelCount];
		m_pCaptureResolute = new DropView[iTotalChannelCount];
		m_pCaptureQuality = new DropView[iTotalChannelCount];
		m_pCaptureInterval = new DropView[iTotalChannelCount];
		m_pCaptureNum = new DropView[iTotalChannelCount];
		m_pCaptureSchedule = new Button[iTotalChannelCount];
		
		// All Data
		DVR4_TVT_SNAP_CONFIG_SNAP iSnap;
		// Each channel builds its own lists, so rows can offer different resolutions, intervals
		// and picture counts.
		for (int i = 0; i < iTotalChannelCount; i++) {
			iSnap = m_iSnapConfig[i].snap;
			ArrayList<ComboItem> iResouleList = new ArrayList<ComboItem>();
			// for 抓拍
			// Resulote
			if(((iSnap.resolutionMask & 0x0001) == 0x0001)) {
				pItem = new ComboItem();
				pItem.iItemString = "QCIF";
				pItem.iItemValue = 0x0001;
				iResouleList.add(pItem);
			}
			if(((iSnap.resolutionMask & 0x0002) == 0x0002)) {
				pItem = new ComboItem();
				pItem.iItemString = "CIF";
				pItem.iItemValue = 0x0002;
				iResouleList.add(pItem);
			}
			if(((iSnap.resolutionMask & 0x0004) == 0x0004)) {
				pItem = new ComboItem();
				pItem.iItemString = "HD1";
				pItem.iItemValue = 0x0004;
				iResouleList.add(pItem);
			}
			if(((iSnap.resolutionMask & 0x0008) == 0x0008)) {
				pItem = new ComboItem();
				pItem.iItemString = "D1";
				pItem.iItemValue = 0x0008;
				iResouleList.add(pItem);
			}
			if(((iSnap.resolutionMask & 0x0010) == 0x0010)) {
				pItem = new ComboItem();
				pItem.iItemString = "1080P";
				pItem.iItemValue = 0x0010;
				iResouleList.add(pItem);
			}
			if(((iSnap.resolutionMask & 0x0020) == 0x0020)) {
				pItem = new ComboItem();
				pItem.iItemString = "720P";
				pItem.iItemValue = 0x0020;
				iResouleList.add(pItem);
			}
			if(((iSnap.resolutionMask & 0x0040) == 0x0040)) {
				pItem = new ComboItem();
				pItem.iItemString = "WD1";
				pItem.iItemValue = 0x0040;
				iResouleList.add(pItem);
			}
			// Interval
			ArrayList<ComboItem> iIntervalList = new ArrayList<ComboItem>();
			// Intervals cover minInterval to maxInterval inclusive, for example 1 to 5 gives five
			// choices. If min is above max, the list is empty.
			for ( int j = iSnap.minInterval; j <= iSnap.maxInterval;	j++) {
				pItem = new ComboItem();
				pItem.iItemString = j + "";
				pItem.iItemValue = j;
				iIntervalList.add(pItem);
			}
			
			ArrayList<ComboItem> iPictureNumList = new ArrayList<ComboItem>();
			for ( int j = iSnap.minPictureNum; j <= iSnap.maxPictureNum;j++) {
				pItem = new ComboItem();
				pItem.iItemString = j + "";
				pItem.iItemValue = j;
				iPictureNumList.add(pItem);
			}

			//显示数据
			
			// Part left
			pView = AddTextViewToLayOut(mContext, iRowLayout, (i + 1) + "",	iTextWidth, iViewHeight, 
					m_iLeftMargin, iTopPosition, 1);
			pView.setGravity(Gravity.CENTER);
			
			// Auto-capture is checked only when bAutoCapture is exactly 1.
			m_pCaptureAuto[i] = AddCheckBoxToLayout(mContext, iContentLayout, "", (iSnap.bAutoCapture == 1), iControlWidth, iViewHeight, 
					iControlWidth/2, iTopPosition, 1);
			
			m_pCaptureResolute[i] = AddDropViewToLayout(mContext, iContentLayout,
					iControlWidth, iViewHeight, iControlWidth, iDropViewHeight,
					true, m_iLeftMargin * 2 + iControlWidth, iTopPosition, 1);
			m_pCaptureResolute[i].setValues(iResouleList);
			m_pCaptureResolute[i].SetIntValue(iSnap.resolution);
			
			m_pCaptureQuality[i] = AddDropViewToLayout(mContext, iContentLayout,
					iControlWidth, iViewHeight, iControlWidth, iDropViewHeight,
					true, m_iLeftMargin * 3 + iControlWidth * 2, iTopPosition, 1);
			m_pCaptureQuality[i].setValues(iQualityList);
			m_pCaptureQuality[i].SetIntValue(iSnap.quality);
			
			m_pCaptureInterval[i] = AddDropViewToLayout(mContext, iContentLayout,
					iControlWidth, iViewHeight, iControlWidth,
					iDropViewHeight, true, m_iLeftMargin * 4 + iControlWidth * 3, iTopPosition,	1);
			m_pCaptureInterval[i].setValues(iIntervalList);
			m_pCaptureInterval[i].SetIntValue(iSnap.interval);
			
			m_pCaptureNum[i] = AddDropViewToLayout(mContext, iContentLayout,
					iControlWidth, iViewHeight, iControlWidth,
					iDropViewHeight, true, m_iLeftMargin * 5 + iControlWidth * 4, iTopPosition,	1);
			m_pCaptureNum[i].setValues(iPictureNumList);
			m_pCaptureNum[i].SetIntValue(iSnap.pictureNum);
			
			m_pCaptureSchedule[i] = AddButtonToLayout(mContext, iContentLayout,
					mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Edit), iControlWidth, iViewHeight, 
					m_iLeftMargin * 6 + iControlWidth * 5,	iTopPosition, 1);
			// The tag makes m_ButtonClick open the schedule editor for this channel.
			m_pCaptureSchedule[i].setTag(CAMERA_SCHEDULE + i);
			m_pCaptureSchedule[i].setGravity(Gravity.CENTER);
			m_pCaptureSchedule[i].setOnClickListener(m_ButtonClick);
			
			iTopPosition += m_iTopMargin + iViewHeight;
			// 最后一个通道之后生成全选行
			if(iTotalChannelCount - 1 == i){
				pView = AddTextViewToLayOut(getContext(), iRowLayout, getContext().getString(R.string.Configure_Alarm_Motion_ChooseAll), iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
				pView.setGravity(Gravity.CENTER);
				
				iTopPosition = iTopPosition + m_iTopMargin + iViewHeight;
				//选择通道
				m_iAllSelectCapture = AddCheckBoxToLayout(getContext(), iRowLayout, "", false, iCheckWidth, iViewHeight, iTextWidth/2 - m_iLeftMargin, iTopPosition, 1);
				
				
				// The shared row starts from the last channel's snapshot values and lists.
				m_iASCpCaptureAtuo = AddCheckBoxToLayout(mContext, iContentLayout, "", (iSnap.bAutoCapture == 1), iControlWidth, iViewHeight, 
						iControlWidth/2, iTopPosition, 1);
				
				
				//选择分辨率所下拉
				m_iAsCpResolute = AddDropViewToLayout(mContext, iContentLayout,
						iControlWidth, iViewHeight, iControlWidth, iDropViewHeight,
						true, m_iLeftMargin * 2 + iControlWidth, iTopPosition, 1);
				m_iAsCpResolute.setValues(iResouleList);
				m_iAsCpResolute.SetIntValue(iSnap.resolution);
				
				//Quality
				m_iAsCpQuality = AddDropViewToLayout(mContext, iContentLayout,
						iControlWidth, iViewHeight, iControlWidth, iDropViewHeight,
						true, m_iLeftMargin * 3 + iControlWidth * 2, iTopPosition, 1);
				m_iAsCpQuality.setValues(iQualityList);
				m_iAsCpQuality.SetIntValue(iSnap.quality);				
				
				m_iAsCpInterval = AddDropViewToLayout(mContext, iContentLayout,
						iControlWidth, iViewHeight, iControlWidth,
						iDropViewHeight, true, m_iLeftMargin * 4 + iControlWidth * 3, iTopPosition,	1);
				m_iAsCpInterval.setValues(iIntervalList);
				m_iAsCpInterval.SetIntValue(iSnap.interval);
				
				m_iAsCpCaptureNum = AddDropViewToLayout(mContext, iContentLayout,
						iControlWidth, iViewHeight, iControlWidth,
						iDropViewHeight, true, m_iLeftMargin * 5 + iControlWidth * 4, iTopPosition,	1);
				m_iAsCpCaptureNum.setValues(iPictureNumList);
				m_iAsCpCaptureNum.SetIntValue(iSnap.pictureNum);
				
				m_iAsCpCaptureSchedule = AddButtonToLayout(mContext, iContentLayout,
						mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Edit), iControlWidth, iViewHeight, 
						m_iLeftMargin * 6 + iControlWidth * 5,	iTopPosition, 1);
				// The shared schedule button carries the last channel's tag, so it opens that
				// channel's editor. Saving there applies the schedule to every channel while the
				// shared box is checked.
				m_iAsCpCaptureSchedule.setTag(CAMERA_SCHEDULE + i);
				m_iAsCpCaptureSchedule.setGravity(Gravity.CENTER);
				m_iAsCpCaptureSchedule.setOnClickListener(m_ButtonClick);
			}
			
		}
		// Registered after the loop because the shared box only exists once the last row is built.
		m_iAllSelectCapture.SetDelegate(m_iCaptureCheckBoxClick);
		
		// The shared controls start locked because the shared box starts unchecked.
		if(!this.m_iAllSelectCapture.GetCheckState()){//不显示
			m_iASCpCaptureAtuo.setEnabled(false);
			m_iAsCpResolute.SetTriangleClickable(false);
			m_iAsCpQuality.SetTriangleClickable(false);
			m_iAsCpInterval.SetTriangleClickable(false);
			m_iAsCpCaptureNum.SetTriangleClickable(false);
			m_iAsCpCaptureSchedule.setEnabled(false);
		}
		
		pView = AddTextViewToLayOut(mContext, iRowLayout, "", m_iViewWidth, m_iViewHeight
				* 100 / 800, 0, iTopPosition, 1);
		// Width covers six control columns with margins. Height adds the bottom spacer to the last
		// row position.
		scroll.SetViewSize(m_iLeftMargin * 6 + iControlWidth * 6, m_iViewHeight
				* 100 / 800 + iTopPosition);
		HideProgressView(ChannelConfigure_DVR4.this);
	}
	
	// CheckBox切换复选框
	private void CheckBoxNotifyCapture(boolean bCheckState){
		
		// Unlike the encode version, this toggles every channel, matching the capture rows, which
		// are built for all channels.
		for ( int i = 0; i < m_iTotalChannelCount; i++) {	
			this.m_pCaptureAuto[i].setEnabled(!bCheckState);
			this.m_pCaptureResolute[i].SetTriangleClickable(!bCheckState);
			this.m_pCaptureQuality[i].SetTriangleClickable(!bCheckState);
			this.m_pCaptureInterval[i].SetTriangleClickable(!bCheckState);
			this.m_pCaptureNum[i].SetTriangleClickable(!bCheckState);
			this.m_pCaptureSchedule[i].setEnabled(!bCheckState);	
		}

		// The shared controls get the opposite state, so only one set can be edited at a time.
		this.m_iASCpCaptureAtuo.setEnabled(bCheckState);
		this.m_iAsCpResolute.SetTriangleClickable(bCheckState);
		this.m_iAsCpQuality.SetTriangleClickable(bCheckState);
		this.m_iAsCpInterval.SetTriangleClickable(bCheckState);
		this.m_iAsCpCaptureNum.SetTriangleClickable(bCheckState);
		this.m_iAsCpCaptureSchedule.setEnabled(bCheckState);
	}

	/**
	 * Reuses the existing rows. It does nothing until camera status is known, and it takes the
	 * channel count from the parent rather than from this panel.
	 */
	void UpdateCameraUI() {
		if(m_pCameraStautStatus != null)
		{
			int iTotalChannelCount = m_iParent.m_iTotalChannelCount;
			for (int i = 0; i < iTotalChannelCount; i++) {
				if(m_pCameraStautStatus.channel[i].online != 0x10)
				{
					continue;
				}		
				String pCameraName = "";
				try {
					pCameraName = new String(
							m_iChannelConfig[i].name, "UTF-8").split("\0", -1)[0].trim();
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Offline channels were skipped both here and at setup, so every slot touched here
				// has a view.
				m_pChannelName[i].setText(pCameraName+"");
				m_pChannelStatus[i].setText((i < iTotalChannelCount)?(mContext.getString(R.string.DVR4_Configure_Channel_Camera_Status_Enable)):(mContext.getString(R.string.DVR4_Configure_Channel_Camera_Status_Unenable)));
			}

		}

	}

	/**
	 * Refreshes rows from the slot picked by the stream box. It runs after a stream switch and
	 * after a repeated encode reply.
	 */
	void UpdateEncodeUI() {
		if(m_pCameraStautStatus != null)
		{
			int iTotalChannelCount = m_iTotalChannelCount;
			for (int i = 0; i < iTotalChannelCount; i++) {
				if(m_pCameraStautStatus.channel[i].online != 0x10)
				{
					continue;
				}		
				DVR4_TVT_ENCODE_CONFIG_ENCODE iEncode;
				// The main-stream box picks slot 0, otherwise slot 2, the same as m_iType.
				if (m_pEncodeRecord.GetCheckState()) {
					iEncode = m_iEncodeConfig[i].encode[0];
				} else {
					iEncode = m_iEncodeConfig[i].encode[2];
				}
				ArrayList<ComboItem> iResouleList = new ArrayList<ComboItem>();
				ComboItem pItem;
				
				// Resulote
				if( (iEncode.resolutionMask & 0x0001) == 0x0001){
					pItem = new ComboItem();
					pItem.iItemString = "QCIF";
					pItem.iItemValue = 0x0001;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0002) == 0x0002){
					pItem = new ComboItem();
					pItem.iItemString = "CIF";
					pItem.iItemValue = 0x0002;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0004) == 0x0004){
					pItem = new ComboItem();
					pItem.iItemString = "2CIF";
					pItem.iItemValue = 0x0004;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0008) == 0x0008){
					pItem = new ComboItem();
					pItem.iItemString = "4CIF";
					pItem.iItemValue = 0x0008;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0010) == 0x0010){
					pItem = new ComboItem();
					pItem.iItemString = "QVGA";
					pItem.iItemValue = 0x0010;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0020) == 0x0020){
					pItem = new ComboItem();
					pItem.iItemString = "VGA";
					pItem.iItemValue = 0x0020;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0040) == 0x0040){
					pItem = new ComboItem();
					pItem.iItemString = "960H";
					pItem.iItemValue = 0x0040;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0080) == 0x0080){
					pItem = new ComboItem();
					pItem.iItemString = "SVGA";
					pItem.iItemValue = 0x0080;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0100) == 0x0100){
					pItem = new ComboItem();
					pItem.iItemString = "XGA";
					pItem.iItemValue = 0x0100;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0200) == 0x0200){
					pItem = new ComboItem();
					pItem.iItemString = "XVGA";
					pItem.iItemValue = 0x0200;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0400) == 0x0400){
					pItem = new ComboItem();
					pItem.iItemString = "SXGA";
					pItem.iItemValue = 0x0400;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x0800) == 0x0800){
					pItem = new ComboItem();
					pItem.iItemString = "UXGA";
					pItem.iItemValue = 0x0800;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x1000) == 0x1000){
					pItem = new ComboItem();
					pItem.iItemString = "720P";
					pItem.iItemValue = 0x1000;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x2000) == 0x2000){
					pItem = new ComboItem();
					pItem.iItemString = "1080P";
					pItem.iItemValue = 0x2000;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x4000) == 0x4000){
					pItem = new ComboItem();
					pItem.iItemString = "QXGA";
					pItem.iItemValue = 0x4000;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x10000) == 0x10000){
					pItem = new ComboItem();
					pItem.iItemString = "D1";
					pItem.iItemValue = 0x10000;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x20000) == 0x20000){
					pItem = new ComboItem();
					pItem.iItemString = "8M";
					pItem.iItemValue = 0x20000;
					iResouleList.add(pItem);
				}
				if( (iEncode.resolutionMask & 0x40000) == 0x40000){
					pItem = new ComboItem();
					pItem.iItemString = "5M";
					pItem.iItemValue = 0x40000;
					iResouleList.add(pItem);
				}
				//制作为Bitrate
				ArrayList<ComboItem> iBitrateList = new ArrayList<ComboItem>();
				for(int j = iEncode.supportMinBitrate; j <= iEncode.supportMaxBitrate; j++){
					pItem = new ComboItem();
					pItem.iItemString = j + "";
					pItem.iItemValue = j;
					iBitrateList.add(pItem);				
				}

							
				this.m_pEncodeResolute[i].setValues(iResouleList); 
				m_pEncodeResolute[i].SetIntValue(iEncode.resolution);
				// Rebuilt per stream because main and sub streams can have different maximum
				// rates.
				m_pEncodeRate[i].setValues(RateList(iEncode.maxRate));// 主子码流帧率范围不同
				m_pEncodeRate[i].SetIntValue(iEncode.rate);
				m_pEncodeEncodeType[i].SetIntValue(iEncode.encodeType);
				m_pEncodeQuality[i].SetIntValue(iEncode.quality);
				m_pEncodeaverageBitrate[i].setText(iEncode.averageBitrate + "");
				// The shared row follows the last channel, and only when that channel is online,
				// since offline channels are skipped before this point.
				if(i == iTotalChannelCount -1){
					m_iAllSelectResolute.setValues(iResouleList);
					m_iAllSelectResolute.SetIntValue(iEncode.resolution);
					m_iAllSelectRate.setValues(RateList(iEncode.maxRate));
					m_iAllSelectRate.SetIntValue(iEncode.rate);
					m_iAllSelectEncodeType.SetIntValue(iEncode.encodeType);
					m_iAllSelectQuality.SetIntValue(iEncode.quality);
					m_iAllSelectAverageBitrate.setText(iEncode.averageBitrate + "");
				}
			}

		}

	}

	// 帧率下拉列表 1 ~ iMaxRate
	ArrayList<ComboItem> RateList(int iMaxRate) {
		// Builds choices 1 to iMaxRate. For example, 30 gives 30 items, and 0 or a negative value
		// gives an empty list.
		ArrayList<ComboItem> iRateList = new ArrayList<ComboItem>();
		for (int j = 1; j <= iMaxRate; j++) {
			ComboItem pItem = new ComboItem();
			pItem.iItemString = j + "";
			pItem.iItemValue = j;
			iRateList.add(pItem);
		}
		return iRateList;
	}

	/**
	 * Refreshes capture values only, not their choice lists. It does nothing without camera status
	 * and stops at the first channel whose online field is not 0x10.
	 */
	void UpdateCaptureUI() {
		if(m_pCameraStautStatus != null)
		{
			int iTotalChannelCount = m_iTotalChannelCount;
			for (int i = 0; i < iTotalChannelCount; i++) {				
				if(m_pCameraStautStatus.channel[i].online != 0x10)
				{
					break;
				}	
				DVR4_TVT_SNAP_CONFIG_SNAP iSnap = m_iSnapConfig[i].snap;
				
				this.m_pCaptureAuto[i].SetCheckState(iSnap.bAutoCapture == 1);
				
				this.m_pCaptureResolute[i].SetIntValue(iSnap.resolution);

				this.m_pCaptureQuality[i].SetIntValue(iSnap.quality);
				
				this.m_pCaptureInterval[i].SetIntValue(iSnap.interval);
				
				this.m_pCaptureNum[i].SetIntValue(iSnap.pictureNum);
			}

		}

	}

	/**
	 * Replaces the camera tab with an editor for one channel: overlay options, title and subtitle,
	 * a live preview and an area overlay. It works only when camera status is known, and a
	 * negative channel does nothing.
	 */
	void InitCameraUI(int iChannel) {
		if (iChannel < 0)
			return;
		if(m_pCameraStautStatus != null)
		{
			// The channel drop-down offers only online channels. Each item's value is the
			// zero-based index, and its label is index + 1.
			ArrayList<ComboItem> iChannelList = new ArrayList<ComboItem>();
			for (int i = 0; i < this.m_iTotalChannelCount; i++) {				
				if(m_pCameraStautStatus.channel[i].online != 0x10)
				{
					continue;
				}
				ComboItem item = new ComboItem();
				item.iItemString = (i + 1) + "";
				item.iItemValue = i;
				iChannelList.add(item);
			}
			
			int iCheckWidth = (int)(0.5 * m_iViewWidth) - m_iLeftMargin;
			int iTextWidth = (int)(0.4 * m_iViewWidth) - m_iLeftMargin;
			int iEditWidth = (int)(0.6 * m_iViewWidth) - m_iLeftMargin;
			int iViewHeight = (m_iViewHeight * 40) / 800;
			// The editor starts a button height above the usual content top, so it also covers the
			// panel's top buttons.
			int iTopPosition = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT;
			m_iCameraChannel = iChannel;
			// The index is stored before reading so that SaveCameraModify and UpdateCameraModify
			// work on the same record.
			DVR4_TVT_VIDEO_OSD_CONFIG iVideoOSD = m_iChannelConfig[m_iCameraChannel];
			String name = "",subHead = "";
			try {
				// Text decodes the name and subhead buffers. If decoding fails, both fields stay
				// empty.
				name = Text(iVideoOSD.name);
				subHead = Text(iVideoOSD.Subhead);
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			
			if (m_iBaseViewLayout != null) {
				m_iBaseViewLayout.setVisibility(View.INVISIBLE);
			}
			// The tab content is hidden, not removed, so CancelCameraModify can show it again
			// without a new request.
			HideBaseLayout();
			m_iCameraLayout = AddOneABSLayout(mContext, this, m_iViewWidth,	m_iViewHeight - m_iSubConfTopPosition + DEFAULT_BTN_HEIGHT, 
					0, iTopPosition);

			iTopPosition = m_iTopMargin;
			Button btn = AddButtonToLayout(mContext, m_iCameraLayout,mContext.getString(R.string.DVR4_Configure_Channel_Camera_Return), 90, iViewHeight,
					m_iViewWidth - 90 - m_iLeftMargin, iTopPosition, 1);
			btn.setGravity(Gravity.CENTER);
			btn.setTag(CAMERA_MODIFY_BACK);
			btn.setOnClickListener(m_BackClick);
			
			btn = AddButtonToLayout(mContext, m_iCameraLayout, mContext.getString(R.string.DVR4_Configure_Channel_Camera_OK), 90, iViewHeight, 
					m_iViewWidth - 180 - m_iLeftMargin*2, iTopPosition, 1);
			btn.setGravity(Gravity.CENTER);
			btn.setTag(CAMERA_MODIFY_SAVE);
			btn.setOnClickListener(m_BackClick);
			
			iTopPosition += iViewHeight + m_iTopMargin;
			TextView pView = AddTextViewToLayOut(mContext, m_iCameraLayout, 
					mContext.getString(R.string.DVR4_Configure_Channel_Camera_Channel), iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
			m_pChannel = AddDropViewToLayout(mContext, m_iCameraLayout, iEditWidth, iViewHeight,
					iEditWidth, (GlobalUnit.m_iScreenHeight * 200) / 800,
					true, m_iLeftMargin * 2 + iTextWidth, iTopPosition, 1);

			m_pChannel.setValues(iChannelList);
			m_pChannel.SetIntValue(iChannel);
			// The channel drop-down shares the back-button tag. m_DropViewClick checks that tag to
			// reload the editor for the chosen channel.
			m_pChannel.setTag(CAMERA_MODIFY_BACK);
			m_pChannel.setItemInterface(m_DropViewClick);
			
			iTopPosition += iViewHeight + m_iTopMargin;
			m_pEnableResolution = AddCheckBoxToLayout(mContext, m_iCameraLayout, 
					mContext.getString(R.string.DVR4_Configure_Channel_Camera_Show_Resolution), 
					(iVideoOSD.enableTimeStamp == 1), iCheckWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
			m_pEnableWeekday = AddCheckBoxToLayout(mContext, m_iCameraLayout, 
					mContext.getString(R.string.DVR4_Configure_Channel_Camera_Show_Date), 
					(iVideoOSD.enableTimeStampWithWeek == 1), iCheckWidth,iViewHeight, iCheckWidth + m_iLeftMargin * 2, iTopPosition, 1);
			
			iTopPosition += iViewHeight + m_iTopMargin;
			m_pEnableTitle = AddCheckBoxToLayout(mContext, m_iCameraLayout, 
					mContext.getString(R.string.DVR4_Configure_Channel_Camera_Channel_Title), 
					(iVideoOSD.enableCameraName == 1), iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
			m_pChannelTitle = AddEditTextToLayOut(mContext, m_iCameraLayout, name, iEditWidth, iViewHeight, 
					m_iLeftMargin * 2 + iTextWidth, iTopPosition, 1, 1);
			
			iTopPosition += iViewHeight + m_iTopMargin;
			m_pEnableSubTitle = AddCheckBoxToLayout(mContext, m_iCameraLayout, 
					mContext.getString(R.string.DVR4_Configure_Channel_Camera_Channel_SubTitle), 
					(iVideoOSD.enableCameraSubhead == 1), iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
			m_pChannelSubTitle = AddEditTextToLayOut(mContext, m_iCameraLayout, subHead, iEditWidth, iViewHeight, 
					m_iLeftMargin * 2 + iTextWidth, iTopPosition, 1, 1);
			
			iTopPosition += iViewHeight + m_iTopMargin;
			// Subtitle controls are made invisible, not removed, so UpdateCameraModify can show
			// them again when another channel supports a subhead.
			if (iVideoOSD.supportcameraSubhead == 1) {
				m_pEnableSubTitle.setVisibility(View.VISIBLE);
				m_pChannelSubTitle.setVisibility(View.VISIBLE);
			} else {
				m_pEnableSubTitle.setVisibility(View.INVISIBLE);
				m_pChannelSubTitle.setVisibility(View.INVISIBLE);
			}
			
			// The preview takes the rest of the panel height below the form, less the top offset
			// and a margin.
			int iVideoHeight = m_iViewHeight - m_iSubConfTopPosition - m_iTopMargin - iTopPosition;
			m_Player = new VideoView(getContext(), null, "");
			m_Player.setBackgroundColor(Color.GRAY);
			m_Player.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth - m_iLeftMargin * 4, iVideoHeight + 1, 
					m_iLeftMargin * 2, iTopPosition - 1) );
			m_Player.SetupLayout();
			// The player is laid out before its channel is set and bound to the server handle only
			// afterwards. The same order is kept here.
			m_Player.setVideoChannel(iChannel);
			m_Player.UpdateLayOut();
			m_Player.setServerBase(m_iParent.m_iParent.m_pServerHandle);
			m_iCameraLayout.addView(m_Player);
			
			m_pAreaSetView = new AreaView(getContext());
			m_pAreaSetView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth - m_iLeftMargin * 4, iVideoHeight + 1,
					m_iLeftMargin * 2, iTopPosition - 1) );
			// The area overlay is added only if the cover bytes load. Any exception leaves the
			// preview without the overlay.
			try {
				ByteArrayInputStream bais = new ByteArrayInputStream(m_iChannelConfig[iChannel].getCoverByte());
				m_pAreaSetView.setValues(bais);
				m_iCameraLayout.addView(m_pAreaSetView);
			} catch (Exception e) {
				;
			}
			// Stream start comes last, after the player exists, so incoming frames have a player
			// to go to.
			RequestLive(iChannel);
		}
	}

	/**
	 * Starts the preview stream for one channel. m_iFrameChannel is updated first so frames for
	 * the new channel pass the filter at once.
	 */
	private void RequestLive(int iChannel) {
		if (m_iParent.m_iParent != null) {
			m_iFrameChannel = iChannel;
			// Nothing is requested unless bit 0x40 is set in the user authority.
			if ((m_iParent.m_iParent.GetUserAuthority() & 0x40) == 0x40) {
				int iRequestChannel = 0;
				int iMask = 1;
				long lAuthMask = 1;
				// The channel's bit in the live authority decides the request mask. For example,
				// channel 2 with authority 0b0101 gives (5 >> 2) & 1 = 1 and a mask of 4. With
				// 0b0001 the player shows no authority and the mask sent is 0.
				if (((m_iParent.m_iParent.GetLiveAuthority() >> iChannel)& lAuthMask ) > 0) {
					iRequestChannel |= (iMask << iChannel);
				} else {
					m_Player.ShowNoAuthority(true);
				}
				System.out.println("RequestLive " + iChannel);
				m_iParent.m_iParent.RequestLive(iRequestChannel, false);
			}
		}
	}
	
	@Override
	public void Server_OnVideoData(FrameAtom frame) {
		// Frames from other channels are ignored, as are frames that arrive while no editor player
		// exists.
		if (m_Player != null && frame.m_iFrameChannel == m_iFrameChannel) {
			System.out.println( "Server_OnVideoData " + frame.m_iFrameChannel);
			m_Player.Server_VideoData(frame);
		}
	}

	@Override
	public void Server_OnVideoHeader(int channel, BITMAPINFOHEADER header) {
		if (m_Player != null && channel == m_iFrameChannel) {
			m_Player.Server_VideoHeader(channel, header);
		}
		// An I-frame is requested for the header's channel even when the header was not forwarded.
		m_iParent.m_iParent.RequestIFrame(channel);
	}
	
	@Override
	public void ReplyEncodeCapacity( byte[] pData, int dataLen) 
	{
		// Reply to RequestCheckMaxRate: a 4-byte channel count followed by one check record per
		// channel. It is ignored unless the count matches this panel's channel count.
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(pData);
			DataInputStream dis = new DataInputStream(bais);
			
			//先读取摄像头个数
			MyUtil m_util = new MyUtil();
			byte testbyte[] = new byte[4];
			dis.read(testbyte, 0, 4);
			int iChannelSum = m_util.bytes2int(testbyte);
			System.out.println("ReplyEncodeCapacity : " + iChannelSum);
			// A count mismatch leaves the rate lists as they are.
			if(iChannelSum!= this.m_iTotalChannelCount)
			{
				System.out.println("ReplyEncodeCapacity error");
				return;
			}
			DVR4_TVT_CHECK_ENC_INFO[] pCheckEncInfo = new DVR4_TVT_CHECK_ENC_INFO[iChannelSum];
			byte[] pRealData = new byte[DVR4_TVT_CHECK_ENC_INFO.GetStructSize()];
			// Records start right after the 4-byte count and follow each other at the fixed record
			// size.
			int iReadBefore = 4;
			for (int i = 0; i < iChannelSum; i++) {

                System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);

                DVR4_TVT_CHECK_ENC_INFO iEncodeConfig = DVR4_TVT_CHECK_ENC_INFO.deserialize(pRealData, 0);

                iReadBefore += DVR4_TVT_CHECK_ENC_INFO.GetStructSize();
                pCheckEncInfo[i] = iEncodeConfig;
                System.out.println("ReplyEncodeCapacity: " + pCheckEncInfo[i].resolution + " " + (int) pCheckEncInfo[i].rate + " " + (int) pCheckEncInfo[i].bitrate);
			}
			

		    //Update Selected Rate Sums
	        int rate = pCheckEncInfo[m_iClickEncodeIndex].rate;  
	        // The clicked channel's rate choices shrink or grow to 1 through the returned rate.
	        // For example, a returned rate of 15 leaves choices 1 to 15. Any exception, such as an
	        // unset clicked index, is logged and ignored.
	        m_pEncodeRate[m_iClickEncodeIndex].setValues(RateList(rate));		//刷新下拉菜单。
		} catch (Exception e) {
			System.out.println("ReplyEncodeCapacity error" + e.toString());
			e.printStackTrace();
		}
	}

	@Override
	public void ReplyCameraStatus(byte[] data, int datalen){
		// The field is first set to an empty status, so a failed decode leaves a non-null status
		// whose contents come from its constructor.
		m_pCameraStautStatus = new DVR4_TVT_CAMERA_STATUS();
		try {
			// The loop below logs the online field of the first 64 channel entries.
			m_pCameraStautStatus = DVR4_TVT_CAMERA_STATUS.deserialize(data, 0);
			System.out.println("ReplyCameraStatus: " + datalen + " 2. " + (int) m_pCameraStautStatus.channelNum);
			for(int i=0; i<64; i++){
				System.out.println("online " + (int) m_pCameraStautStatus.channel[i].online);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}	
	}

	/**
	 * Opens the snapshot schedule editor for one channel. It has two pages in a non-draggable
	 * scroll layout: a seven-day time grid and a Defined list of dated periods. The
	 * Schedule/Defined drop-down switches between them, and OK runs SaveScheduleUI.
	 */
	void InitScheduleUI(int iChannel) {
        ComboItem pItem;
		// The tab and the bottom bar are hidden only if tab content exists. CancelScheduleUI shows
		// them again either way.
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.setVisibility(View.INVISIBLE);
			m_iBottomLayout.setVisibility(View.INVISIBLE);
			HideBaseLayout();
		}
		// Kept so SaveScheduleUI knows which channel to write to when the shared capture box is
		// unchecked.
		m_iScheduleChannel = iChannel;
		// Value 0 is the Schedule page and 1 is the Defined page. UpdateScheduleUI maps these
		// values to scroll pages 0 and 1.
		ArrayList<ComboItem> pSelectArray = new ArrayList<ComboItem>();
		pItem = new ComboItem();
		pItem.iItemString = "Schedule";
		pItem.iItemValue = 0;
		pSelectArray.add(pItem);
		pItem = new ComboItem();
		pItem.iItemString = "Defined";
		pItem.iItemValue = 1;
		pSelectArray.add(pItem);
		
		ArrayList<ComboItem> pChannelArray = new ArrayList<ComboItem>();
        int i = 0;
        for (i = 0; i < this.m_iTotalChannelCount; i++) {
            pItem = new ComboItem();
            pItem.iItemValue = i;
            pItem.iItemString = getContext().getString(R.string.Configure_Channel) + (pItem.iItemValue + 1);
            pChannelArray.add(pItem);
        }
        ArrayList<ComboItem> pCopyChannelArray = new ArrayList<ComboItem>();
        pItem = new ComboItem();
        pItem.iItemString = getContext().getString(R.string.Configure_Schedule_All);
        pItem.iItemValue = 0;
        pCopyChannelArray.add(pItem);
        for (i = 0; i < this.m_iTotalChannelCount; i++) {
            pItem = new ComboItem();
            pItem.iItemValue = i + 1;
            pItem.iItemString = getContext().getString(R.string.Configure_Channel) + pItem.iItemValue;
            pCopyChannelArray.add(pItem);
        }
		
        int iViewHeight = m_iViewHeight *40/800;
        TextView pEditView;
        Button btn;
        int iViewTop = m_iTopMargin;
        int iVieweLeft = m_iLeftMargin;
        int iViewWidth = m_iViewWidth-m_iLeftMargin*4;
        int iLayoutHeight = 0;
		// Like the camera editor, this layout starts a button height above the content top and
		// covers the panel down to its bottom.
		m_iScheduleLayout = AddOneABSLayout(getContext(), ChannelConfigure_DVR4.this, m_iViewWidth,	m_iViewHeight - m_iSubConfTopPosition + DEFAULT_BTN_HEIGHT, 
				0, m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT);
		btn = AddButtonToLayout(mContext, m_iScheduleLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Return), 90, iViewHeight,
				m_iViewWidth - 90 - m_iLeftMargin, iViewTop, 1);
		btn.setGravity(Gravity.CENTER);
		btn.setTag(SCHEDULE_MODIFY_BACK);
		btn.setOnClickListener(m_BackClick);
		btn = AddButtonToLayout(mContext, m_iScheduleLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_OK), 
				90, iViewHeight, m_iViewWidth - 180 - m_iLeftMargin*2, iViewTop, 1);
		btn.setGravity(Gravity.CENTER);
		btn.setTag(SCHEDULE_MODIFY_SAVE);
		btn.setOnClickListener(m_BackClick);
		
		iViewTop += iViewHeight + m_iTopMargin;
		// The page selector starts at 0, so the editor opens on the weekly grid.
		m_pCaptureSelectView = AddDropViewToLayout(mContext, m_iScheduleLayout,m_iViewWidth-m_iLeftMargin*4,iViewHeight, m_iViewWidth-m_iLeftMargin*4, 
				m_iViewHeight*100/800,true, m_iLeftMargin*2, iViewTop, 1);

		m_pCaptureSelectView.setTag(SCHEDULE_SELECT);
		m_pCaptureSelectView.setItemInterface(m_DropViewClick);
		m_pCaptureSelectView.setValues(pSelectArray);
		m_pCaptureSelectView.SetIntValue(0);
		
		iViewTop += iViewHeight + m_iTopMargin;
		// Page height is the content height plus the button height and the bottom bar height,
		// minus what the buttons and selector use, so the pages reach the panel's bottom edge.
		iLayoutHeight = m_iLayoutHeight  + DEFAULT_BTN_HEIGHT + m_iBottomLayout.getLayoutParams().height - iViewTop;
		int iTimeTextHeight = m_iViewHeight * 30 / 800;
		// Each day's touch strip gets an equal share of what is left after one row height, seven
		// day labels and three margins. For example, 700 - 40 - 7*30 - 3*10 = 420 gives 60 px per
		// day.
		int iTimeHeight  = (iLayoutHeight - iViewHeight - iTimeTextHeight*7 - m_iTopMargin*3) / 7;
		m_pCaptureSLayout = AddScrollLayoutToLayout(mContext, m_iScheduleLayout, m_iViewWidth, 
				iLayoutHeight, 0, iViewTop, 1);
		// Dragging is off, so pages change only through the drop-down.
		m_pCaptureSLayout.IsScrollable(false);//是否可拖动
		// The two pages are added in order: index 0 is the weekly grid and index 1 is the Defined
		// list.
		AbsoluteLayout iScheduleLayout = AddOneABSLayout(mContext, m_pCaptureSLayout, m_iViewWidth, iLayoutHeight, 0, 0);
		AbsoluteLayout iDefinedLayout = AddOneABSLayout(mContext, m_pCaptureSLayout, m_iViewWidth, iLayoutHeight, 0, 0);
		{
			iViewTop = m_iTopMargin;
			m_pScheduleView = new ChooseTimePeriodTouchView[7];
			
			String [] pWeekArray = m_pWeekArray = new String[7];
			pWeekArray[0] = getContext().getString(R.string.Configure_Schedule_Week_Sun);
			pWeekArray[1] = getContext().getString(R.string.Configure_Schedule_Week_Mon);
			pWeekArray[2] = getContext().getString(R.string.Configure_Schedule_Week_Tue);
			pWeekArray[3] = getContext().getString(R.string.Configure_Schedule_Week_Wed);
			pWeekArray[4] = getContext().getString(R.string.Configure_Schedule_Week_Thu);
			pWeekArray[5] = getContext().getString(R.string.Configure_Schedule_Week_Fri);
			pWeekArray[6] = getContext().getString(R.string.Configure_Schedule_Week_Sat);
			
			// Days run from Sunday at index 0 to Saturday at 6, and m_pScheduleView uses the same
			// order. Each strip sits under its label, indented by a tenth of the width.
			for(i = 0;i<7;i++){
				AddTimeLineToLayout(mContext, iScheduleLayout, pWeekArray[i], iViewWidth, iViewHeight, iVieweLeft, iViewTop, 1);
	
				iViewTop += iTimeTextHeight;
				m_pScheduleView[i] = AddTimePeriodTouchToLayout(mContext, iScheduleLayout,iViewWidth - (iViewWidth / 10),
						iTimeHeight,(iVieweLeft + iViewWidth / 10 ),iViewTop, 1);
				m_pScheduleView[i].SetTouched(true);
				iViewTop += iTimeHeight;
			}
			
			// Loads the grid only after all seven strips exist, because SetDataToSchedule indexes
			// all of them.
			SetDataToSchedule(iChannel);
		}
		
		// This label opens the AddScheduleUI dialog, which rewrites one day of the grid.
		pEditView = AddTextViewToLayOut(mContext, iScheduleLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Edit), m_iViewWidth/2,iViewHeight,
				m_iViewWidth/2, iViewTop+m_iTopMargin, 1);
		pEditView.setGravity(Gravity.CENTER);
		pEditView.setTag(SCHEDULE_MODIFY);
		pEditView.setOnClickListener(m_BackClick);
		{// Defined 页面
			// Only entries with bEnable equal to 1 are listed, and the list holds the same objects
			// as the schedule. SaveScheduleUI later writes the list back from slot 0 in order.
			m_iDefinedArray = new ArrayList<DVR4_TVT_SCHEDULE_DEFINED>();
			for (i = 0; i < m_iSnapConfig[iChannel].schedule.defined.length;i++) {
				if(m_iSnapConfig[iChannel].schedule.defined[i].bEnable == 1) {
					m_iDefinedArray.add(m_iSnapConfig[iChannel].schedule.defined[i]);
				}
			}
			iViewTop = m_iTopMargin;
			
			pEditView = AddTextViewToLayOut(mContext, iDefinedLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Start_Time), m_iViewWidth/2,iViewHeight,
					0, iViewTop, 1);
			pEditView.setGravity(Gravity.CENTER);
			pEditView = AddTextViewToLayOut(mContext, iDefinedLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_End_Time), m_iViewWidth/2,iViewHeight,
					m_iViewWidth/2, iViewTop, 1);
			pEditView.setGravity(Gravity.CENTER);
			iViewTop += m_iTopMargin + iViewHeight;
			
			// The list takes the page height left after the header row, the Add/Delete row and two
			// margins.
			m_pCaptureDefinedView = AddListViewToLayout(mContext, iDefinedLayout,m_iViewWidth,
					iDefinedLayout.getLayoutParams().height - iViewTop - iViewHeight - m_iTopMargin*2, 0, iViewTop, 1);
			m_pDefinedAdapter = new DefinedAdapter(m_iDefinedArray, this);
			
			m_pCaptureDefinedView.setAdapter(m_pDefinedAdapter);// 添加子项
			m_pCaptureDefinedView.setCacheColorHint(Color.TRANSPARENT);
			m_pCaptureDefinedView.setDivider(null);
			m_pCaptureDefinedView.setSelector(R.layout.info_listview_shape);// 设置Selector
			m_pCaptureDefinedView.setVerticalScrollBarEnabled(true);
			m_pCaptureDefinedView.setScrollBarStyle(ListView.SCROLLBARS_INSIDE_OVERLAY);
	
			
			// Shows the first page explicitly, to match the selector's value 0.
			m_pCaptureSLayout.scrollToScreen(0);
			
			// Moves the Add/Delete buttons to one row height above the page's bottom edge.
			iViewTop += (iDefinedLayout.getLayoutParams().height - iViewTop - iViewHeight);
			btn = AddButtonToLayout(mContext, iDefinedLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Add), 90, iViewHeight, 
					m_iViewWidth - 90 - m_iLeftMargin, iViewTop, 1);
			btn.setGravity(Gravity.CENTER);
			btn.setTag(DEFINED_ADD);
			btn.setOnClickListener(m_BackClick);
			btn = AddButtonToLayout(mContext, iDefinedLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Delete), 
					90, iViewHeight, m_iViewWidth - 180 - m_iLeftMargin*2, iViewTop, 1);
			btn.setGravity(Gravity.CENTER);
			btn.setTag(DEFINED_DELETE);
			btn.setOnClickListener(m_BackClick);
		}
		
	}

	/**
	 * Loads the channel's weekly periods into the seven strips. Each day is cleared, receives its
	 * periods through SetSchelude, then is finished with EndSendSchelude. Without the clear,
	 * periods from an earlier channel would stay.
	 */
	private void SetDataToSchedule(int iChannel) {
		DVR4_TVT_SCHEDULE iSchedule = m_iSnapConfig[iChannel].schedule;
		for (int i = 0; i < 7; i++) {
			m_pScheduleView[i].ClearSchedule();
			// GetDayPeriods calls the strip's SetSchelude once per period of day i.
			iSchedule.GetDayPeriods(i, m_pScheduleView[i]::SetSchelude);
			m_pScheduleView[i].EndSendSchelude();
		}
	}
	
	// 取消编辑CAMERA
	void CancelCameraModify() {
		// Closes the camera editor. It stops the preview stream with the current channel's bit and
		// true, releases the player, removes the editor and shows the hidden tab and bottom bar
		// again.
		if (m_iParent.m_iParent != null) {
			System.out.println("CancelCameraModify " + m_iFrameChannel);
			m_iParent.m_iParent.RequestLive(1 << m_iFrameChannel, true);
		}
		if (m_iCameraLayout != null) {
			ReleasePlayer(m_Player);
			m_iCameraLayout.removeAllViews();
			removeView(m_iCameraLayout);
			m_iCameraLayout = null;
		}
		if (null != m_iBaseViewLayout) {
			m_iBaseViewLayout.setVisibility(View.VISIBLE);
		}
		m_iBottomLayout.setVisibility(View.VISIBLE);
		ShowBaseLayout();
	}
	
	/**
	 * Copies the editor's state into the channel's in-memory OSD record. The subtitle flag is
	 * written only when the channel supports a subhead, but subhead text is copied either way.
	 */
	void SaveCameraModify() {
		DVR4_TVT_VIDEO_OSD_CONFIG iVideoOSD = m_iChannelConfig[m_iCameraChannel];
		iVideoOSD.enableTimeStampWithWeek = (short) (m_pEnableWeekday
				.GetCheckState() ? 1 : 0);
		iVideoOSD.enableCameraName = (byte) (m_pEnableTitle.GetCheckState() ? 1
				: 0);
		iVideoOSD.enableTimeStamp = (byte) (m_pEnableResolution.GetCheckState() ? 1 : 0);
		// Title bytes come from getBytes() with the platform's default charset and are copied into
		// the fixed name buffer by le_byteArray2Array.
		ServerTool.le_byteArray2Array(m_pChannelTitle.getText().toString().getBytes(), iVideoOSD.name, 0);
		// SaveCamera rewrites every name from the list fields, so the list field must receive the
		// new title or the old text would overwrite it when saving.
		m_pChannelName[m_iCameraChannel].setText(m_pChannelTitle.getText().toString());// 列表名称随标题保存
		if (iVideoOSD.supportcameraSubhead == 1) {
			iVideoOSD.enableCameraSubhead = (byte) (m_pEnableSubTitle
					.GetCheckState() ? 1 : 0);
		}
		ServerTool.le_byteArray2Array(m_pChannelSubTitle.getText().toString().getBytes(), iVideoOSD.Subhead, 0);
		m_iChannelConfig[m_iCameraChannel] = iVideoOSD;
	}

	/**
	 * Reloads the open editor for another channel chosen in its drop-down and moves the preview to
	 * that channel.
	 */
	void UpdateCameraModify(int iChannel) {
		m_iCameraChannel = iChannel;
		
		DVR4_TVT_VIDEO_OSD_CONFIG iVideoOSD = m_iChannelConfig[m_iCameraChannel];
		String name = "",subHead = "";
		try {
			name = Text(iVideoOSD.name);
			subHead = Text(iVideoOSD.Subhead);
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		
		m_pEnableResolution.SetCheckState(iVideoOSD.enableTimeStamp == 1);
		m_pEnableWeekday.SetCheckState(iVideoOSD.enableTimeStampWithWeek == 1);
		m_pEnableTitle.SetCheckState(iVideoOSD.enableCameraName == 1);
		m_pChannelTitle.setText(name);
		// The area overlay reloads from the new channel's cover bytes. A read error keeps the old
		// overlay.
		try {
			m_pAreaSetView.setValues(new ByteArrayInputStream(iVideoOSD.getCoverByte()));
		} catch (IOException e) {
			e.printStackTrace();
		}
		// 预览切换到所选通道
		m_iParent.m_iParent.RequestLive(1 << m_iFrameChannel, true);
		// The stop request above still uses the old m_iFrameChannel. RequestLive updates it, so
		// this order stops the old stream before starting the new one.
		m_Player.setVideoChannel(iChannel);
		RequestLive(iChannel);
		if (iVideoOSD.supportcameraSubhead == 1) {
			m_pEnableSubTitle.setVisibility(View.VISIBLE);
			m_pChannelSubTitle.setVisibility(View.VISIBLE);
			m_pEnableSubTitle.SetCheckState(iVideoOSD.enableCameraSubhead == 1);
			m_pChannelSubTitle.setText(subHead);
		}else {
			m_pEnableSubTitle.setVisibility(View.INVISIBLE);
			m_pChannelSubTitle.setVisibility(View.INVISIBLE);
		}
	}
	/**
	 * Closes the schedule editor without writing anything back. Changes to the grid are lost, but
	 * entries added or removed in the Defined list only changed the working list.
	 */
	void CancelScheduleUI() {
		if (m_iScheduleLayout != null) {
			m_iScheduleLayout.removeAllViews();
			removeView(m_iScheduleLayout);
			m_iScheduleLayout = null;
		}
		if (null != m_iBaseViewLayout) {
			m_iBaseViewLayout.setVisibility(View.VISIBLE);
		}
		m_iBottomLayout.setVisibility(View.VISIBLE);
		ShowBaseLayout();
	}
	
	/**
	 * Writes the grid and Defined list into the edited channel's schedule, or into every channel
	 * while the capture tab's shared box is checked. Nothing is sent until the capture tab is
	 * saved.
	 */
	void SaveScheduleUI(){
		// 全部通道的编辑写入每个通道
		for (int iChannel = 0; iChannel < m_iTotalChannelCount; iChannel++) {
			// With the shared box checked, all channels get the same weekly periods and the same
			// Defined entry objects.
			if (iChannel != m_iScheduleChannel && !m_iAllSelectCapture.GetCheckState()) {
				continue;
			}
			DVR4_TVT_SCHEDULE iSchedule = m_iSnapConfig[iChannel].schedule;
			for (int i = 0; i < 7; i++)
				iSchedule.SetDayPeriods(i, m_pScheduleView[i]::GetSchelude);
			// Defined slots are filled in list order and the rest reset to fresh records. For
			// example, with two list entries, slots 0 and 1 get them and every later slot is
			// cleared.
			for (int i = 0; i < iSchedule.defined.length; i++)
				iSchedule.defined[i] = (i < m_iDefinedArray.size()) ? m_iDefinedArray.get(i) : new DVR4_TVT_SCHEDULE_DEFINED();
		}
		CancelScheduleUI();
	}
	/**
	 * Drop-down value 0 shows the weekly grid. Any other value shows the Defined list.
	 */
	void UpdateScheduleUI(){
		if(m_pCaptureSelectView.GetIntValue() == 0){
			m_pCaptureSLayout.scrollToScreen(0);
		}else{
			m_pCaptureSLayout.scrollToScreen(1);
		}
	}
	/**
	 * Dialog that rewrites one day of the grid: either all day, or up to seven start/end periods.
	 * It reuses m_pWeekArray, so InitScheduleUI must have run first.
	 */
	void AddScheduleUI() {
		if (m_iTimeLayout != null) {
			m_iTimeLayout.removeAllViews();
			m_iTimeLayout = null;
		}
		int iTextWidth = (int) (0.2 * m_iViewWidth - m_iLeftMargin);
		int iControlWidth = (int) (0.6 * m_iViewWidth) - m_iLeftMargin;
		int iTimeWidth = (int) (0.3 * m_iViewWidth) - m_iLeftMargin;
		int iViewHeight = (m_iViewHeight * 20) / 800;
		int iDropViewHeight = (GlobalUnit.m_iScreenHeight * 200) / 800;

		int iTopPosition = m_iTopMargin;
		final AlertDialog m_iAlertDialog = new AlertDialog.Builder(mContext).create();
		m_iAlertDialog.getWindow().setLayout(m_iViewWidth, m_iViewHeight);
		AbsoluteLayout lLayout = new AbsoluteLayout(mContext);
		lLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth,
				m_iViewHeight, 0, 0));

		// All eight corner radii are 12, drawn as a rounded dark panel behind the dialog content.
		float[] roundRect = { 12, 12, 12, 12, 12, 12, 12, 12 };
		RoundRectShape waveShape = new RoundRectShape(roundRect, null, null);
		ShapeDrawable dialogDrawable = new ShapeDrawable(waveShape);
		dialogDrawable.setColorFilter(Color.parseColor("#3D414B"), PorterDuff.Mode.SRC_ATOP);
		lLayout.setBackgroundDrawable(dialogDrawable);

		ScrollView scroll = AddScrollViewToLayout(mContext, lLayout,	m_iViewWidth, m_iViewHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth,
				m_iViewHeight, 0, 0);
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Mode_Week),iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pScheduleWeekday = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight, 
				iControlWidth, iDropViewHeight, true, 
						m_iLeftMargin * 2 + iTextWidth, iTopPosition, 1);
		ArrayList<ComboItem> pWeekList = new ArrayList<ComboItem>();
		// The weekday drop-down uses the same 0 = Sunday order as m_pScheduleView, so its value
		// indexes the strip directly.
		for (int i = 0; i < 7; i++) {
			ComboItem pItem = new ComboItem();
			pItem.iItemString = m_pWeekArray[i];
			pItem.iItemValue = i;
			pWeekList.add(pItem);
		}
		m_pScheduleWeekday.setValues(pWeekList);
		iTopPosition += iViewHeight + m_iTopMargin;
		AddTextViewToLayOut(mContext, layout, mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_All_Day), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		// All day starts checked, so OK without further changes fills the whole day.
		m_pScheduleAllday = AddCheckBoxToLayout(mContext, layout, "", true,iTextWidth, iViewHeight,
				(m_iLeftMargin * 2 + iTextWidth), iTopPosition, 1);
		iTopPosition += iViewHeight + m_iTopMargin;
		m_pScheduleStart = new ChangeTimeEditView[7];
		m_pScheduleEnd = new ChangeTimeEditView[7];
		for (int i = 0; i < 7; i++) {
			AddTextViewToLayOut(mContext, layout, (i + 1) + "", iTextWidth,iViewHeight, m_iLeftMargin, iTopPosition, 1);
			m_pScheduleStart[i] = AddChangeTimeEditViewToLayout(mContext, layout, iTimeWidth, 
					iViewHeight, m_iLeftMargin * 2 + iTextWidth, iTopPosition, 1);
			m_pScheduleEnd[i] = AddChangeTimeEditViewToLayout(mContext, layout, iTimeWidth,
					iViewHeight, m_iLeftMargin * 3 + iTextWidth + iTimeWidth, iTopPosition, 1);
			iTopPosition += iViewHeight + m_iTopMargin;
		}

		Button btn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Cancel),
				m_iViewWidth / 2 - m_iLeftMargin, iViewHeight,
				m_iLeftMargin, iTopPosition, 1);
		btn.setGravity(Gravity.CENTER);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_iAlertDialog.dismiss();
			}
		});
		btn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_OK), 
				m_iViewWidth / 2 - m_iLeftMargin, iViewHeight,
				m_iViewWidth / 2 + m_iLeftMargin, iTopPosition, 1);
		btn.setGravity(Gravity.CENTER);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 所选星期的时间段，或全天
				ChooseTimePeriodTouchView pDay = m_pScheduleView[m_pScheduleWeekday.GetIntValue()];
				// The chosen day is cleared first, so the dialog replaces that day's periods
				// rather than adding to them.
				pDay.ClearSchedule();
				// All day is stored as minutes 0 to 1440.
				if (m_pScheduleAllday.GetCheckState()) {
					pDay.SetSchelude(0, 1440);
				} else {
					for (int i = 0; i < 7; i++) {
						int[] iStart = m_pScheduleStart[i].GetTime();
						int[] iEnd = m_pScheduleEnd[i].GetTime();
						// Times become minutes since midnight. For example, 08:30 to 17:45 becomes
						// 510 to 1065. All seven rows are sent, whatever their values.
						pDay.SetSchelude(iStart[0] * 60 + iStart[1], iEnd[0] * 60 + iEnd[1]);
					}
				}
				pDay.EndSendSchelude();
				m_iAlertDialog.dismiss();
			}
		});
		// The dialog is shown before its content is set, as the existing note requires.
		m_iAlertDialog.show();
		m_iAlertDialog.setContentView(lLayout);// show() 之后设置，否则被对话框的默认布局替换
	}
	
	/**
	 * Dialog for adding one Defined period with start and end date-time pickers. The dialog can
	 * only be closed with its two buttons.
	 */
	void AddDefinedUI() {
		if (m_iDefinedLayout != null) {
			m_iDefinedLayout.removeAllViews();
			removeView(m_iDefinedLayout);
			m_iDefinedLayout = null;
		}
		int iTextWidth = (int) (0.2 * m_iViewWidth) - m_iLeftMargin;
		int iViewWidth = (int) (0.7 * m_iViewWidth) - m_iLeftMargin;
		int iViewHeight = (m_iViewHeight * 20) / 800;

		int iTopPosition = m_iTopMargin;
		final AlertDialog m_iAlertDialog = new AlertDialog.Builder(mContext)
				.create();
		// The dialog is half the panel height.
		m_iAlertDialog.getWindow().setLayout(m_iViewWidth, m_iViewHeight / 2);
		m_iDefinedLayout = new AbsoluteLayout(mContext);
		m_iDefinedLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				m_iViewWidth, m_iViewHeight / 2, 0, 0));

		float[] roundRect = { 12, 12, 12, 12, 12, 12, 12, 12 };
		RoundRectShape waveShape = new RoundRectShape(roundRect, null, null);
		ShapeDrawable dialogDrawable = new ShapeDrawable(waveShape);
		dialogDrawable.setColorFilter(Color.parseColor("#3D414B"), PorterDuff.Mode.SRC_ATOP);
		m_iDefinedLayout.setBackgroundDrawable(dialogDrawable);
		TextView pText = AddTextViewToLayOut(mContext, m_iDefinedLayout,mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Add), iViewWidth,iViewHeight,
				m_iLeftMargin, iTopPosition, 1);
		iTopPosition += m_iTopMargin * 2 + iViewHeight;
		pText = AddTextViewToLayOut(mContext, m_iDefinedLayout, mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Start_Time), iViewWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pDefinedStartTime = AddShowAndChooseTimeViewToLayout(mContext, m_iDefinedLayout, iViewWidth,
				iViewHeight, iTextWidth + m_iLeftMargin, iTopPosition, 1);
		iTopPosition += m_iTopMargin * 2 + iViewHeight;
		
		pText = AddTextViewToLayOut(mContext, m_iDefinedLayout, mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_End_Time), iViewWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pDefinedEndTime = AddShowAndChooseTimeViewToLayout(mContext, m_iDefinedLayout, iViewWidth,
				iViewHeight, iTextWidth + m_iLeftMargin,iTopPosition,1);
		iTopPosition += m_iTopMargin * 2 + iViewHeight;
		Button btn = AddButtonToLayout(mContext, m_iDefinedLayout, 
				mContext.getString(R.string.DVR4_Configure_Channel_Snapshot_Cancel), 
				m_iViewWidth / 2 - m_iLeftMargin, iViewHeight,
				m_iLeftMargin, iTopPosition, 1);
		btn.setGravity(Gravity.CENTER);
		// Cancel dismisses the dialog and drops the built layout. It does not touch the list.
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				m_iAlertDialog.dismiss();
				CancelDefinedItem();
			}
		});
		btn = AddButtonToLayout(mContext, m_iDefinedLayout,mContext. getString(R.string.DVR4_Configure_Channel_Snapshot_OK), m_iViewWidth / 2
				- m_iLeftMargin, iViewHeight, m_iViewWidth / 2
				+ m_iLeftMargin, iTopPosition, 1);
		btn.setGravity(Gravity.CENTER);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				AddDefinedItem();
				m_iAlertDialog.dismiss();
			}
		});
		// Here the content goes in through setView before show, unlike the schedule dialog, which
		// sets its content after show.
		m_iAlertDialog.setView(m_iDefinedLayout);
		m_iAlertDialog.show();
		m_iAlertDialog.setCancelable(false);
	}
	
	/**
	 * Turns the two pickers' values into an enabled Defined entry and appends it to the working
	 * list. The channel's schedule changes only when SaveScheduleUI runs.
	 */
	void AddDefinedItem() {
		int[] iStartTimeArray = m_pDefinedStartTime.GetDateAndTimeArray();
		int[] iEndTimeArray = m_pDefinedEndTime.GetDateAndTimeArray();
		DVR4_TVT_SCHEDULE_DEFINED iDefined = new DVR4_TVT_SCHEDULE_DEFINED();

		DVR4_TVT_LOCAL_TIME startTime = new DVR4_TVT_LOCAL_TIME();
		startTime.year = (short) iStartTimeArray[0];
		// The stored month is one more than the picker's value at index 1. For example, picker
		// value 0 is stored as month 1.
		startTime.month = (short) (iStartTimeArray[1] + 1);
		startTime.mday = (short) iStartTimeArray[2];
		startTime.hour = (short) iStartTimeArray[3];
		startTime.minute = (short) iStartTimeArray[4];
		// A negative seconds value is stored as 0. For example, -1 becomes 0.
		startTime.second = (short) Math.max(0, iStartTimeArray[5]);
		startTime.microsecond = 0;

		DVR4_TVT_LOCAL_TIME endTime = new DVR4_TVT_LOCAL_TIME();
		endTime.year = (short) iEndTimeArray[0];
		endTime.month = (short) (iEndTimeArray[1] + 1);
		endTime.mday = (short) iEndTimeArray[2];
		endTime.hour = (short) iEndTimeArray[3];
		endTime.minute = (short) iEndTimeArray[4];
		endTime.second = (short) Math.max(0, iEndTimeArray[5]);
		endTime.microsecond = 0;

		iDefined.bEnable = 1;
		iDefined.startTime = startTime;
		iDefined.endTime = endTime;

		// The adapter shares this list, so notifying it is enough to show the new row.
		m_iDefinedArray.add(iDefined);
		m_pDefinedAdapter.notifyDataSetChanged();
		CancelDefinedItem();
	}

	void CancelDefinedItem() {
		if (m_iDefinedLayout != null) {
			m_iDefinedLayout.removeAllViews();
			removeView(m_iDefinedLayout);
			m_iDefinedLayout = null;
		}
	}
	
	/**
	 * Removes the row last selected through ListItemClicked. If nothing was selected, it shows a
	 * message instead. An index past the end of the list is ignored.
	 */
	void DeleteDefinedItem(int iIndex) {
		if (m_iSelectIndex == -1) {
			ShowMessageBox(mContext, "未选中删除项");
		} else {
			if (m_iDefinedArray.size() > iIndex) {
				m_iDefinedArray.remove(iIndex);
				m_pDefinedAdapter.notifyDataSetChanged();
			}
		}
	}
	
	/**
	 * Frees a player's resources without touching m_Player or the live request. CancelCameraModify
	 * uses it together with its own stop request.
	 */
	void ReleasePlayer(VideoView iVideoView) {
		if (iVideoView != null) {
			iVideoView.ReleaseAllResource();
		}
	}

	/**
	 * Splits a configuration reply. The layout is a block head, then ItemNum item heads, then the
	 * item payloads back to back. Each item's payload is handed to OnConfigureCommand from the
	 * front of a working buffer.
	 */
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {
		try {
			if (pDataBuffer == null || iDataLen <= 0) {
				return;
			}
			DVR4_TVT_CONFIG_BLOCK_HEAD iHead = DVR4_TVT_CONFIG_BLOCK_HEAD
					.deserialize(pDataBuffer, 0);
			byte[] pRealData = new byte[iDataLen
					- DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize()
					- (iHead.ItemNum * DVR4_TVT_CONFIG_ITEM_HEAD
							.GetStructSize())];

			System.arraycopy(
					pDataBuffer,
					(DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize() + (iHead.ItemNum * DVR4_TVT_CONFIG_ITEM_HEAD
							.GetStructSize())), pRealData, 0, pRealData.length);

			int iReadBefore = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
			// Item heads are read in sequence from just after the block head, one per payload.
			for (int i = 0; i < iHead.ItemNum; i++) {
				DVR4_TVT_CONFIG_ITEM_HEAD iItem = DVR4_TVT_CONFIG_ITEM_HEAD
						.deserialize(pDataBuffer, iReadBefore);
				// The dispatcher always reads the current item from offset 0 of pRealData.
				OnConfigureCommand(iItem.itemID, pRealData, iItem.len,
						iItem.subLen, iItem.num);
				// Moves the remaining payloads to the front. For example, after an item with len
				// 300, the byte at 300 becomes byte 0. The tail keeps stale bytes that later reads
				// do not reach.
				System.arraycopy(pRealData, iItem.len, pRealData, 0,
						pRealData.length - iItem.len);
				iReadBefore += DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Decodes one item into its array and posts the tab's message code so m_Handler builds the
	 * views on the main thread. Each item replaces m_iTotalChannelCount with its record count.
	 */
	void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength,
			int iSubLenght, int iItemNum) {
		switch (iConfigureItem) {
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_VIDEO_OSD:// 视频OSD
			try {
				Log.e("1", "TVT_CONFIG_ITEM_VIDEO_OSD " + iLength + " "
						+ iItemNum + " " + iSubLenght + " "
						+ m_iParent.m_iVideoCount);
				// The channel count comes from the record count of whichever item was decoded
				// last.
				m_iTotalChannelCount = iItemNum;
				m_iChannelConfig = new DVR4_TVT_VIDEO_OSD_CONFIG[iItemNum];
				byte[] pRealData = new byte[iSubLenght];
				int iReadBefore = 0;
				for (int i = 0; i < iItemNum; i++) {
					// Each record is copied into a buffer of the reply's sub-length and decoded
					// from offset 0. The offset then advances by the class's own struct size.
					System.arraycopy(pData, iReadBefore, pRealData, 0,
							pRealData.length);
					DVR4_TVT_VIDEO_OSD_CONFIG iChannelConfig = DVR4_TVT_VIDEO_OSD_CONFIG
							.deserialize(pRealData, 0);
					iReadBefore += DVR4_TVT_VIDEO_OSD_CONFIG.GetStructSize();
					m_iChannelConfig[i] = iChannelConfig;
				}
				// A message code that no longer matches the selected tab is dropped in m_Handler,
				// so late replies do not replace another tab.
				m_Handler.sendEmptyMessage(CHANNEL_CAMEAR);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ENCODE:// 编码
			try {
				Log.e("3", "TVT_CONFIG_ITEM_ENCODE" + iLength + " " + iItemNum
						+ " " + iSubLenght + " " + m_iParent.m_iVideoCount);
				m_iTotalChannelCount = iItemNum;
				m_iEncodeConfig = new DVR4_TVT_ENCODE_CONFIG[iItemNum];
				byte[] pRealData = new byte[iSubLenght];
				int iReadBefore = 0;
				for (int i = 0; i < iItemNum; i++) {
					System.arraycopy(pData, iReadBefore, pRealData, 0,	pRealData.length);
					DVR4_TVT_ENCODE_CONFIG iEncodeConfig = DVR4_TVT_ENCODE_CONFIG.deserialize(pRealData, 0);
					iReadBefore += DVR4_TVT_ENCODE_CONFIG.GetStructSize();
					m_iEncodeConfig[i] = iEncodeConfig;
				}
				Log.e("3","TVT_CONFIG_ITEM_ENCODE");
				m_Handler.sendEmptyMessage(CHANNEL_ENCODE);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SNAP:// 抓拍
			try {
				m_iTotalChannelCount = iItemNum;
				m_iSnapConfig = new DVR4_TVT_SNAP_CONFIG[iItemNum];
				byte[] pRealData = new byte[iSubLenght];
				int iReadBefore = 0;
				for (int i = 0; i < iItemNum; i++) {
					System.arraycopy(pData, iReadBefore, pRealData, 0,
							pRealData.length);
					DVR4_TVT_SNAP_CONFIG iSnapConfig = DVR4_TVT_SNAP_CONFIG
							.deserialize(pRealData, 0);
					iReadBefore += DVR4_TVT_SNAP_CONFIG.GetStructSize();
					m_iSnapConfig[i] = iSnapConfig;
				}
				m_Handler.sendEmptyMessage(CHANNEL_SNAPSHOT);
			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Saves only the tab on screen, from its in-memory array. A tab that was never loaded has
	 * nothing of its own to save.
	 */
	@Override
	public void SaveResponse() {
		switch (m_iLastMenuID) {
		case CHANNEL_CAMEAR:
			SaveCamera();
			break;
		case CHANNEL_ENCODE:
			SaveEncode();
			break;
		case CHANNEL_SNAPSHOT:
			SaveSnapShot();
			break;
		}
	}

	/**
	 * Sends the OSD records of every channel as one save packet. The packet is a leading 4-byte
	 * zero, the block head with one item, the item head, then the records in channel order.
	 */
	void SaveCamera() {
		int iTotalChannelCount = m_iTotalChannelCount;
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		DVR4_TVT_CONFIG_ITEM_HEAD iItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_VIDEO_OSD;
		iItem.num = (short) iTotalChannelCount;
		iItem.subLen = DVR4_TVT_VIDEO_OSD_CONFIG.GetStructSize();
		// The item length is the record count times the record size. For example, 16 channels of
		// size S give 16S.
		iItem.len = iItem.num * iItem.subLen;

		for(int i=0; i< iTotalChannelCount; i++)
		{
			if (m_pChannelName[i] == null) {// 离线通道没有控件
				continue;
			}
			ServerTool.le_byteArray2Array(m_pChannelName[i].getText().toString().getBytes(), m_iChannelConfig[i].name, 0);
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			// The leading word is 0 passed through ServerTool.ntohl before writeInt.
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iItem.serialize());
			for(int i=0; i< iTotalChannelCount; i++)
				dos.write(m_iChannelConfig[i].serialize());
			if (m_iParent != null)
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(), baos.size(), DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			baos.close();
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a check request for the encode tab. Every channel's current resolution, rate and
	 * bitrate from the slot picked by m_iType are sent, with the changed channel's resolution and
	 * bitrate replaced. Nothing is sent without camera status.
	 */
	void RequestCheckMaxRate(int ichannel, int resolution, short bitrate)
	{
		if(m_pCameraStautStatus != null)
		{
			int iTotalChannelCount = m_iTotalChannelCount; 
			int iStreamType;
			// Slot 0 (main stream) is sent as stream type 1, and any other slot as 2.
			if(m_iType == 0){
				iStreamType = 1;
			}else{
				iStreamType = 2;
			}
			System.out.println("RequestCheckMaxRate " + iTotalChannelCount + " " + m_iType + " " + ichannel);
			// The array is new, so every entry gets a fresh record in the loop before being
			// filled.
			DVR4_TVT_CHECK_ENC_INFO[] pCheckEncInfo = new DVR4_TVT_CHECK_ENC_INFO[iTotalChannelCount];
	
			for (int i = 0; i < iTotalChannelCount; i++) {
				if(pCheckEncInfo[i] == null){
					pCheckEncInfo[i] = new DVR4_TVT_CHECK_ENC_INFO();
				}
				if(m_pCameraStautStatus.channel[i].online == 0x10)
				{
					pCheckEncInfo[i].resolution = m_iEncodeConfig[i].encode[m_iType].resolution;
					pCheckEncInfo[i].rate = m_iEncodeConfig[i].encode[m_iType].rate;				
					pCheckEncInfo[i].bitrate = m_iEncodeConfig[i].encode[m_iType].averageBitrate;
					
					// The changed channel keeps its stored rate. Only resolution and bitrate come
					// from the edit.
					if(i == ichannel){
						pCheckEncInfo[i].resolution = resolution;
						pCheckEncInfo[i].bitrate = bitrate;
					}
				}else{
					pCheckEncInfo[i].resolution = 0x0;
					pCheckEncInfo[i].rate = 0;
					pCheckEncInfo[i].bitrate = 0;
				}
				System.out.println(i + "...." + pCheckEncInfo[i].resolution + " " + pCheckEncInfo[i].rate + " " + pCheckEncInfo[i].bitrate);
			}
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try {
				ServerTool m_util = new ServerTool();
				// The header is channel, stream type and channel count, each passed through
				// ServerTool.ntohl, followed by one serialized record per channel, offline ones
				// zeroed.
				dos.writeInt(m_util.ntohl(ichannel));
				dos.writeInt(m_util.ntohl(iStreamType));
				dos.writeInt(m_util.ntohl(iTotalChannelCount));
				for (int i = 0; i < iTotalChannelCount; i++) {
					dos.write(pCheckEncInfo[i].serialize());
				}
				if (m_iParent != null) {
					m_iParent.RequestVerifyEncodeCorrect(baos.toByteArray(), baos.size());
				}
				baos.close();
				dos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Copies the encode tab into slot m_iType of every channel (shared row checked) or of each
	 * online row, then sends all channel records as one save packet.
	 */
	void SaveEncode() {
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		DVR4_TVT_CONFIG_ITEM_HEAD iItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ENCODE;
		iItem.num = (short) m_iTotalChannelCount;
		iItem.subLen = DVR4_TVT_ENCODE_CONFIG.GetStructSize();
		iItem.len = iItem.num * iItem.subLen;
		
		// The shared box overrides per-row values for every channel, offline ones included.
		boolean bChooseAll = m_iAllSelectEncode.GetCheckState();
		// An empty or non-numeric bitrate, or one past a short, saves nothing.
		try {
			if(bChooseAll){
				for ( int i = 0; i < m_iTotalChannelCount; i++) {	
					// Values are narrowed to short, so drop-down values above 32767 would wrap.
					// The resolution bits listed go up to 0x40000.
					m_iEncodeConfig[i].encode[m_iType].resolution = (short) m_iAllSelectResolute.GetIntValue();
					m_iEncodeConfig[i].encode[m_iType].rate = (short) m_iAllSelectRate.GetIntValue();
					m_iEncodeConfig[i].encode[m_iType].encodeType = (short) m_iAllSelectEncodeType.GetIntValue();
					m_iEncodeConfig[i].encode[m_iType].quality = (short) m_iAllSelectQuality.GetIntValue();
					m_iEncodeConfig[i].encode[m_iType].averageBitrate = Short.parseShort(m_iAllSelectAverageBitrate.getText().toString());
				}
			}else{
				for ( int i = 0; i < m_iTotalChannelCount; i++) {	
					if (m_pEncodeResolute[i] == null) {// 离线通道没有控件
						continue;
					}
					m_iEncodeConfig[i].encode[m_iType].resolution = (short) m_pEncodeResolute[i].GetIntValue();
					m_iEncodeConfig[i].encode[m_iType].rate = (short) m_pEncodeRate[i].GetIntValue();
					m_iEncodeConfig[i].encode[m_iType].encodeType = (short) m_pEncodeEncodeType[i].GetIntValue();
					m_iEncodeConfig[i].encode[m_iType].quality = (short) m_pEncodeQuality[i].GetIntValue();
					m_iEncodeConfig[i].encode[m_iType].averageBitrate = Short.parseShort(m_pEncodeaverageBitrate[i].getText().toString());
				}
			}
		} catch (NumberFormatException e) {
			// A bitrate that is not a short, such as "" or "40000", stops the save before anything
			// is sent. Channels updated before that field keep their new values in memory.
			return;
		}
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iItem.serialize());
			for ( int i = 0; i < m_iTotalChannelCount; i++) {	
				dos.write(m_iEncodeConfig[i].serialize());
			}
			if (m_iParent != null)
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(), baos.size(), DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			baos.close();
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Copies capture values into each channel's snap record and sends all records as one save
	 * packet. Schedules written earlier by SaveScheduleUI go out in the same packet.
	 */
	void SaveSnapShot() {
		// The copy loops run to the parent's channel count, while the item head and serialization
		// use this panel's count.
		int iTotalChannelCount = m_iParent.m_iTotalChannelCount;
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		DVR4_TVT_CONFIG_ITEM_HEAD iItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SNAP;
		iItem.num = (short) m_iTotalChannelCount;
		iItem.subLen = DVR4_TVT_SNAP_CONFIG.GetStructSize();
		iItem.len = iItem.num * iItem.subLen;
		
		boolean bChooseAll = m_iAllSelectCapture.GetCheckState();
		// The shared row overrides every channel's auto-capture, resolution, quality, interval and
		// picture count.
		if(bChooseAll){
			for ( int i = 0; i < iTotalChannelCount; i++) {	
				m_iSnapConfig[i].snap.bAutoCapture =  (short) (m_iASCpCaptureAtuo.GetCheckState() ? 1 : 0);
				m_iSnapConfig[i].snap.resolution = (short) (m_iAsCpResolute.GetIntValue());
				m_iSnapConfig[i].snap.quality = (short) (m_iAsCpQuality.GetIntValue());
				m_iSnapConfig[i].snap.interval = (short)m_iAsCpInterval.GetIntValue();
				m_iSnapConfig[i].snap.pictureNum = (short) m_iAsCpCaptureNum.GetIntValue();
			}
		}else{
			for ( int i = 0; i < iTotalChannelCount; i++) {	
				m_iSnapConfig[i].snap.bAutoCapture =  (short) (m_pCaptureAuto[i].GetCheckState() ? 1 : 0);
				m_iSnapConfig[i].snap.resolution = (short) (m_pCaptureResolute[i].GetIntValue());
				m_iSnapConfig[i].snap.quality = (short) (m_pCaptureQuality[i].GetIntValue());
				m_iSnapConfig[i].snap.interval = (short)m_pCaptureInterval[i].GetIntValue();
				m_iSnapConfig[i].snap.pictureNum = (short) m_pCaptureNum[i].GetIntValue();
			}
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iItem.serialize());
			for ( int i = 0; i < m_iTotalChannelCount; i++) {	
				dos.write(m_iSnapConfig[i].serialize());
			}
			if (m_iParent != null)
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(), baos.size(), DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			baos.close();
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Called by DefinedAdapter with the clicked row's position. -1 means no row is selected and
	 * shows a prompt; any other value becomes the index DeleteDefinedItem removes.
	 */
	private void ListItemClicked(int id) {
		if (id == -1) {
			ShowMessageBox(
					getContext(),
					getContext().getString(
							R.string.Configure_Account_Select_Alert));
		} else {
			m_iSelectIndex = id;
		}
	}
	
	/**
	 * Called when the panel goes away. It stops the preview stream and drops the player.
	 */
	@Override
	public void ReleaseAllResource() {
		Log.e("ReleaseAllResource", "1");
		ReleasePlayer();
	}
	
	/**
	 * Stops the live stream of m_iFrameChannel if the grandparent exists, then frees and clears
	 * m_Player so later frames are ignored.
	 */
	private void ReleasePlayer() 
	{
		if (m_iParent.m_iParent != null) {
			m_iParent.m_iParent.RequestLive(1 << m_iFrameChannel, true);
		}
		if (m_Player != null) {
			m_Player.ReleaseResource();
			m_Player = null;
		}
	}

	/**
	 * Adapter for the Defined list: two centered columns with start and end time per entry, and
	 * single-row highlight selection reported to the panel.
	 */
	class DefinedAdapter extends BaseAdapter {
		/**
		 * Shares the panel's list object, so additions and removals made by the panel show up
		 * after notifyDataSetChanged.
		 */
		private ArrayList<DVR4_TVT_SCHEDULE_DEFINED> m_iDefinedArray = null;
		private ChannelConfigure_DVR4 m_iParent = null;
		/**
		 * Row view currently highlighted. Only one row is highlighted at a time.
		 */
		private View m_iSelectedRow = null;

		public DefinedAdapter(
				ArrayList<DVR4_TVT_SCHEDULE_DEFINED> iDefined,
				ChannelConfigure_DVR4 iParent) {
			m_iDefinedArray = iDefined;
			m_iParent = iParent;
		}

		@Override
		public int getCount() {
			return m_iDefinedArray.size();
		}

		@Override
		public Object getItem(int position) {
			return m_iDefinedArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is built once with its two text views held in a ChildTag, and the click
			// listener is set once. Recycled rows reuse both.
			if (convertView == null) {
				int iViewHeight = (m_iViewHeight * 25) / 800;
				AbsoluteLayout layout = new AbsoluteLayout(mContext);
				layout.setBackgroundColor(Color.TRANSPARENT);
				ChildTag tag = new ChildTag();
				
				tag.m_pStartTime = AddTextViewToLayOut(mContext, layout, "", m_iViewWidth/2, iViewHeight, 
						 0, 0, 1);
				tag.m_pStartTime.setGravity(Gravity.CENTER);
				tag.m_pEndTime = AddTextViewToLayOut(mContext, layout, "", m_iViewWidth/2, iViewHeight, 
						 m_iViewWidth/2, 0, 1);
				tag.m_pEndTime.setGravity(Gravity.CENTER);

				convertView = layout;
				convertView.setTag(tag);
				// Clicking highlights the row, then reports the row's ID, which getView sets to
				// its position, so a recycled row reports its current position.
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						System.out.println("onClick v.getID() = " + v.getId());
						ItemClicked(v);
						if (DefinedAdapter.this.m_iSelectedRow != null) {
							DefinedAdapter.this.m_iParent.ListItemClicked(DefinedAdapter.this.m_iSelectedRow.getId());
						} else {
							DefinedAdapter.this.m_iParent.ListItemClicked(-1);
						}
					}
				});
			}

			// The ID is set on every bind so clicks report the position the row now shows, not the
			// one it was built for.
			convertView.setId(position);
			ChildTag tag = (ChildTag) convertView.getTag();
			
			DVR4_TVT_SCHEDULE_DEFINED iDefined = m_iDefinedArray.get(position);
			
			// GetTime divided by 1,000,000 is passed to the 1970-seconds formatter, with "-" as
			// the separator.
			tag.m_pStartTime.setText(TimeOperation.Change1970SecondToTimeString(iDefined.startTime.GetTime() / 1000000, "-"));
			tag.m_pEndTime.setText(TimeOperation.Change1970SecondToTimeString(iDefined.endTime.GetTime() / 1000000, "-"));		
			return convertView;
		}

		/**
		 * Moves the highlight to the clicked row. Clicking the highlighted row again does nothing,
		 * and the old row is reset to the unselected background.
		 */
		void ItemClicked(View v) {
			System.out.println("v.getID() = " + v.getId());
			if (m_iSelectedRow == v)
				return;
			if (m_iSelectedRow != null) {
				m_iSelectedRow.setBackgroundColor(Color.TRANSPARENT);
				// change the old selected row's color back to transparent
				m_iSelectedRow.setBackgroundResource(R.drawable.select_no_bg);
			}
			m_iSelectedRow = v;
			if (m_iSelectedRow != null) {
				m_iSelectedRow.setBackgroundResource(R.drawable.select_bg);
			}
		}
		
		/**
		 * Holds a row's two text views so getView can fill a recycled row without searching its
		 * children.
		 */
		class ChildTag
		{
			TextView m_pStartTime;
			TextView m_pEndTime;
			ChildTag(){
				 m_pStartTime= null;
				 m_pEndTime = null;
			}
		}
	}
}
