/*
 * Builds and drives a full-screen device list whose behaviour switches on m_iServerListType:
 * picking a device (10), playing channels one at a time (20), batch-selecting channels to play
 * (30), a variant without CMS, OK or edit buttons (40) and editing a favorite group's channels
 * (50). SetupLayout takes the device and channel lists from the parent MainViewLayout and hands
 * those same list objects to the ListTypeAdapter instances. Click handlers change the lists and
 * then post UPDATE_SERVERLIST, and the handler calls notifyDataSetChanged on every adapter.
 * Changes are saved through the parent's WriteDevice and WriteFavorite, and play requests go out
 * through the ServerListInterface delegate. Layout parameters must be set before SetupLayout, and
 * SetupLayout must run before SetServerListType or any click, since those use the buttons and
 * lists it creates.
 */
package com.beldevo.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsoluteLayout;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.device.DeviceItem;
import com.beldevo.device.FavoriteItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.NewServerBase;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UIToast;
import com.beldevo.storage.StoragePath;

import java.util.ArrayList;
import java.util.Properties;

/**
 * Implements TextViewInterface so the UITextView channel titles created in getChildView can report
 * single and double taps back to this view through TextViewInterface_SingleTap and
 * TextViewInterface_DoubleTap.
 */
public class ServerListViewLayout2 extends BaseAbsoluteLayout implements TextViewInterface {
	private Context m_context = null;
	private int m_iViewWidth = 0; // 可视宽度
	private int m_iViewHeight = 0; // 可视高度
	private int m_iTitleHeight = 0; // 标题栏高度
	/**
	 * Set in SetupLayout to the view height minus one title-bar height for the top bar and one
	 * more for the bottom button bar, since both bars use m_iTitleHeight.
	 */
	private int m_iContentHeight = 0; // 主界面高度
	/**
	 * The sizes from here to m_iLeftMargin are filled in SetupLayout by scaling design values
	 * drawn for a 1280 by 800 screen to GlobalUnit's screen size; on a 1920 by 1200 screen
	 * m_iItemHeight = 1200 * 48 / 800 = 72 and m_iButtonWidth = 1920 * 45 / 1280 = 67.
	 */
	private int m_iButtonWidth = 0;
	private int m_iButtonHeight = 0;
	private int m_iItemHeight = 0;
	private int m_iImageWidth = 0;
	private int m_iCheckWidth = 0;
	private int m_iStaticWidth = 0;
	private int m_iLeftMargin = 0;

	/**
	 * Design sizes in pixels on the 1280 by 800 reference screen, scaled to the real screen in
	 * SetupLayout.
	 */
	final int TITLE_HEIGHT = 30; // 标题栏高度
	final int RETURN_BUTTON_HEIGHT = 24; // 返回按钮高度
	final int RETURN_BUTTON_WIDTH = 45; // 返回按钮宽度
	final int IMAGE_BUTTON_WIDTH = 22; // 图片按钮宽度
	final int CHECK_BOX_HEIGHT = 30; // 复选框高度
	final int STATIC_VIEW_WIDTH = 18;
	final int FLAG_WIDTH = 6;
	final int FLAG_HTIGHT = 6;

	/**
	 * m_iBaseLayout is the child added to this view and the parent of the title, content and
	 * bottom bars, so hiding or animating it moves the whole screen at once.
	 */
	private AbsoluteLayout m_iBaseLayout = null;
	private AbsoluteLayout m_iLoginLayout = null;
	private AbsoluteLayout m_iLoginContent = null;
	private AbsoluteLayout m_iTitleLayout = null;
	/**
	 * The title is an EditText so a favorite group's name can be typed in while type 50 is shown;
	 * SetServerListType disables it for the other types, and the return button in type 50 saves
	 * its text into the group.
	 */
	private EditText m_pTitleView = null;
	private Button m_pReturnView = null;
	private Button m_pCMSView = null;
	private Button m_pAddView = null;
	private Button m_pEditView = null;

	private AbsoluteLayout m_iContentLayout = null;
	private ExpandableListView m_pContentListView = null;
	private ListTypeAdapter m_pListViewAdapter = null;// 用于所有列表项显示
	private ListTypeAdapter m_pFavListViewAdapter = null; // 用于收藏组列表显示
	/**
	 * Set by SetServerListType and by the favorite group callback; the adapters and click handlers
	 * read it at bind or click time, so changing it and posting UPDATE_SERVERLIST is enough to
	 * redraw rows for the new mode.
	 */
	public int m_iServerListType = -1; // 列表类型:10:设备列表,20:播放通道列表,30:CMS选择通道列表
	// ,40:单机版通道列表,50:收藏组内通道列表
	private AbsoluteLayout m_iBottomLayout = null;
	private Button m_pBackupView = null;// 设备备份按钮
	private Button m_pRestoreView = null;// 设备恢复按钮
	private Button m_pRemainView = null; // 播放按钮
	private Button m_pConfigureView = null; // 设置按钮
	private Button m_pRadarView = null;

	int iedgeDistance = 2; // 边距
	int iHDistance = 10; // 间距 用于标题栏下方左右两侧留的距离

	int iAddButtonWidth = 70; // 添加按钮宽度
	int iAddButtonHeight = 35; // 添加按钮高度

	/**
	 * Filled once in AddFavGroupListContentUI with the non-null slots of m_FavoriteItems in array
	 * order; it holds the same FavoriteItem objects, so a flag changed through either container is
	 * seen through both.
	 */
	private ArrayList<FavoriteItem> m_FavGroupItemList = null; // 收藏组列表

	private Animation slideRightOut = null;

	private Animation slideRightIn = null;
	private Animation slideLeftIn = null;
	private EditText m_iServerName = null;
	private EditText m_iServerAddress = null;
	private EditText m_iUsername = null;
	private EditText m_iPassword = null;
	private Dialog m_iLoginDialog = null;
	private Dialog m_iRadarDialog = null;

	private InputMethodManager m_iInputManager = null;
	private ServerListInterface m_iDelegate = null;

	public ArrayList<DeviceItem> m_DeviceList = null; // 设备列表

	/**
	 * m_DeviceChannelList.get(i) holds the channel rows of m_DeviceList.get(i); entries are added,
	 * removed and replaced on both lists at the same index so the adapter's groups and children
	 * stay paired.
	 */
	public ArrayList<ArrayList<DeviceItem>> m_DeviceChannelList = null; // 通道列表

	/**
	 * Built by ResetFavGroupDeviceData as copies of m_DeviceList entries at the same indexes, so a
	 * group position names the same device in both lists; m_FavDeviceChannelList is paired with it
	 * the same way.
	 */
	public ArrayList<DeviceItem> m_FavDeviceList = null; // 收藏组设备列表

	public ArrayList<ArrayList<DeviceItem>> m_FavDeviceChannelList = null; // 收藏组通道列表

	/**
	 * Replaced in SetupLayout by what the parent's GetFavoriteItems returns; the favorite code
	 * reads and writes slots 0 to 9 by group index.
	 */
	public FavoriteItem m_FavoriteItems[] = new FavoriteItem[10];// 收藏组列表

	/**
	 * m_iModifyIndex is set from the edit icon's view id in getGroupView, -1 means the login
	 * dialog adds a new device, and CancelResponse puts it back to -1. m_iDeleteIndex is set by
	 * the delete icon and kept until the confirm dialog's positive button or a refusal in
	 * ClickDelete clears it.
	 */
	private int m_iModifyIndex = -1; // 修改下标
	private int m_iDeleteIndex = -1; // 删除下标

	/**
	 * Message codes for the handler near the end of the class; UPDATE_SERVERLIST makes it refresh
	 * all three adapters.
	 */
	final static int UPDATE_SERVERLIST = 8193;
	final static int UPDATE_DEVICE_BROKEN = 8194;
	final static int UPDATE_DEVICE_CONNECT = 8195;

	/**
	 * These values are the view ids of the title and bottom buttons, which m_iButtonClick switches
	 * on; CLICK_DELETE and CLICK_BACKUP are also passed as dialog ids to ShowChooseAlertDialog and
	 * come back to ChooseAlertDialog_Positive_Clicked. CLICK_BACKUP works out to 4099 and
	 * CLICK_RADAR to 4107.
	 */
	static final int CLICK_RETURN = 4097;
	static final int CLICK_ADD = 4098;
	static final int CLICK_BACKUP = CLICK_RETURN + 2;
	static final int CLICK_RESTORE = CLICK_RETURN + 3;
	static final int CLICK_REMAIN = CLICK_RETURN + 4;
	static final int CLICK_MODIFY = CLICK_RETURN + 5;
	static final int CLICK_DELETE = CLICK_RETURN + 6;
	static final int CLICK_SELECT = CLICK_RETURN + 7;
	static final int CLICK_CMS = CLICK_RETURN + 8;
	static final int CLICK_CONFIGURE = CLICK_RETURN + 9;
	static final int CLICK_RADAR = CLICK_RETURN + 10;

	private MainViewLayout m_iParent = null;
	private int m_iFavoriteIndex = -1; // 当前选择的收藏组,添加和删除频道的时候用
	private int m_iFavoriteSelect = -1; // 保存当前选中的收藏组

	private AbsoluteLayout m_ServerLayout = null; // 设备列表选项框
	private AbsoluteLayout m_FavoriteLayout = null; // 收藏组列表选项框

	private LiveViewLayout m_iLiveDelegate = null; // 实时监控回调接口

	private boolean m_bModifyStatus = false; // 默认返回设备列表非编辑状态

	private boolean m_bFavGroupStatus = false; // 默认返回设备列表非收藏组设备列表状态

	private ListView m_FavChList = null; // 收藏组列表
	private FavCHGroupItemAdapter m_FavGroupAdapter = null; // 收藏组列表适配器

	/**
	 * Dialog ids for the too-many-channels confirmation: BEST_PLAY_CHANNEL_ALERT for the OK
	 * button, and BEST_PLAY_GROUPNAME_ALERT plus the group position for a group; group 3 gives
	 * 65540, which ChooseAlertDialog_Positive_Clicked maps back to 3.
	 */
	final static int BEST_PLAY_CHANNEL_ALERT = 32769;
	public final static int BEST_PLAY_GROUPNAME_ALERT = 65537;

	private boolean m_bShowDeviceOffline = false; // 收藏组界面是否显示离线通道

	/**
	 * Both are filled by ScanSucceed and copied into the DeviceItem by SaveResponse; SaveResponse
	 * clears them when the address contains a dot or the parent's GetCodeChanged returns false.
	 */
	private String m_strLocalAddress = ""; // 扫描得到的本地连接地址
	private int m_iDeviceType = 0;
	private RadarLayout m_iRadarLayout = null;

	/**
	 * m_btnScan is the scan button inside the login dialog, disabled when editing a device that is
	 * playing or is the login device. m_bRadar is true while the radar dialog is up, so
	 * SaveResponse also saves the radar settings when a device is added from it.
	 */
	public TextView m_btnScan=null;
	public boolean m_bRadar = false;

	/**
	 * Loads the three slide animations and the input method service and keeps the parent; no child
	 * views exist until SetupLayout is called.
	 */
	public ServerListViewLayout2(Context context, MainViewLayout iParent) {
		super(context);
		m_context = context;
		slideRightIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_in);
		slideLeftIn = AnimationUtils.loadAnimation(getContext(), R.anim.push_left_in);
		slideRightOut = AnimationUtils.loadAnimation(getContext(), R.anim.push_right_out);
		m_iInputManager = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		m_iParent = iParent;
	}

	/**
	 * Builds the whole screen. It reads getLayoutParams(), so layout parameters must be assigned
	 * first, and removeAllViews clears whatever an earlier call added to this view.
	 */
	public void SetupLayout() {
		removeAllViews();
		// The usable area is inset by iedgeDistance on each side; a 1280 by 800 layout gives a
		// 1276 by 796 view.
		m_iViewWidth = getLayoutParams().width - iedgeDistance * 2;
		m_iViewHeight = getLayoutParams().height - iedgeDistance * 2;
		m_iTitleHeight = MAIN_UI.MAIN_UI_TITLE;
		// Example: with a view height of 796 and a title height of 60, the content area is 796 -
		// 60 - 60 = 676.
		m_iContentHeight = m_iViewHeight - m_iTitleHeight - m_iTitleHeight;

		m_iButtonWidth = GlobalUnit.m_iScreenWidth * RETURN_BUTTON_WIDTH / 1280;
		m_iButtonHeight = GlobalUnit.m_iScreenHeight * RETURN_BUTTON_HEIGHT / 800;
		m_iLeftMargin = GlobalUnit.m_iScreenWidth * FLAG_WIDTH / 1280;
		m_iItemHeight = GlobalUnit.m_iScreenHeight * 48 / 800;
		m_iImageWidth = GlobalUnit.m_iScreenWidth * IMAGE_BUTTON_WIDTH / 1280;
		m_iCheckWidth = GlobalUnit.m_iScreenHeight * CHECK_BOX_HEIGHT / 800;
		m_iStaticWidth = GlobalUnit.m_iScreenWidth * STATIC_VIEW_WIDTH / 1280;

		// The base layout covers the full layout size from 0,0 rather than the inset size, so its
		// background also fills the edges.
		m_iBaseLayout = AddOneABSLayout(getContext(), this, getLayoutParams().width, getLayoutParams().height, 0, 0);
		m_iBaseLayout.setBackgroundResource(R.layout.background_daylight);

		m_iLoginLayout = new AbsoluteLayout(getContext());
		m_iLoginLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));

		// Create Content view
		m_iContentLayout = AddOneABSLayout(getContext(), m_iBaseLayout, m_iViewWidth, m_iContentHeight, iedgeDistance, iedgeDistance + m_iTitleHeight);
		// The content area starts right below the title bar and ends where AddBottomUI places the
		// bottom bar, at m_iViewHeight - m_iTitleHeight.
		m_iContentLayout.setBackgroundResource(R.drawable.server_list_bg);

		// Create title view
		AddTitleUI();

		// Create List Content view
		AddListContentUI();

		// Create Bottom Button View
		AddBottomUI();

		// show animation
		m_iBaseLayout.startAnimation(slideRightIn);

		// The lists are fetched after the views exist; the adapters made later in
		// AddServerListContentUI wrap these same list objects, so this must run before any list
		// type is shown.
		m_DeviceList = m_iParent.GetDeviceList();
		m_DeviceChannelList = m_iParent.GetDeviceChannleList();

		m_FavoriteItems = m_iParent.GetFavoriteItems();
	}

	/**
	 * The return and CMS buttons go to the same left spot and the add and edit buttons to the same
	 * right end; SetServerListType and m_iButtonClick toggle visibility so only one of each pair
	 * shows at a time.
	 */
	void AddTitleUI() {
		int iButtonWidth = ViewPositionDefine.ComputeXScale(26);
		int iButtonHeight = iButtonWidth;
		iAddButtonHeight = ViewPositionDefine.ComputeXScale(30);

		if (m_iTitleLayout != null)
			m_iTitleLayout.removeAllViews();
		int i = (m_iTitleHeight - m_iButtonHeight) / 2;
		// Create title view
		m_iTitleLayout = AddOneABSLayout(getContext(), m_iBaseLayout, m_iViewWidth, m_iTitleHeight, iedgeDistance, iedgeDistance);
		m_iTitleLayout.setBackgroundResource(R.drawable.background_shader);

		m_pTitleView = new EditText(getContext());
		// Half the view width starting at a quarter centres the title; with a 1276 view it is 638
		// wide at x = 319.
		m_pTitleView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth / 2, m_iTitleHeight, m_iViewWidth / 4, 0));
		m_pTitleView.setGravity(Gravity.CENTER);
		m_pTitleView.setTextColor(Color.WHITE);
		m_pTitleView.setPadding(0, -1, 0, -1);
		m_pTitleView.setTextSize(GlobalUnit.m_SubTitleSize);
		m_pTitleView.setBackgroundColor(0);
		m_pTitleView.setText(getResources().getString(R.string.Live_List));
		m_pTitleView.setSingleLine();
		m_iTitleLayout.addView(m_pTitleView);

		// Each button's id is one of the CLICK_ values, which m_iButtonClick uses to tell them
		// apart.
		m_pReturnView = AddButtonToLayout(getContext(), m_iTitleLayout, "", iButtonWidth, iButtonHeight, iHDistance, (m_iTitleHeight - iButtonHeight) / 2, 1);
		m_pReturnView.setBackgroundResource(R.drawable.arrow_left);
		m_pReturnView.setId(CLICK_RETURN);
		m_pReturnView.setOnClickListener(m_iButtonClick);

		m_pCMSView = AddButtonToLayout(getContext(), m_iTitleLayout, "", iButtonWidth, iButtonHeight, iHDistance, (m_iTitleHeight - iButtonHeight) / 2, 1);
		m_pCMSView.setBackgroundResource(R.drawable.cms_normal);
		m_pCMSView.setId(CLICK_CMS);
		m_pCMSView.setOnClickListener(m_iButtonClick);

		// Right-aligned: x = m_iViewWidth - iHDistance - iAddButtonWidth, so the add button ends
		// iHDistance pixels before the right edge.
		m_pAddView = AddButtonToLayout(getContext(), m_iTitleLayout, getContext().getString(R.string.IPCConfigure_Button_Add), iAddButtonWidth, iAddButtonHeight, m_iViewWidth - iHDistance
				- iAddButtonWidth, (m_iTitleHeight - iAddButtonHeight) / 2, 1);
		m_pAddView.setId(CLICK_ADD);
		m_pAddView.setGravity(Gravity.CENTER);
		m_pAddView.setBackgroundResource(R.drawable.buttonback);
		m_pAddView.setOnClickListener(m_iButtonClick);

		m_pEditView = AddButtonToLayout(getContext(), m_iTitleLayout, "", iButtonWidth, iButtonHeight, m_iViewWidth - iHDistance - iButtonWidth, (m_iTitleHeight - iButtonHeight) / 2, 1);
		m_pEditView.setBackgroundResource(R.drawable.serverlist_btn_edit);
		m_pEditView.setId(CLICK_MODIFY);
		m_pEditView.setOnClickListener(m_iButtonClick);
	}

	/**
	 * Creates the two entry rows once, guarded by null checks: the device list row at the top and
	 * the favorite group row under it. The favorite row starts hidden and SetServerListType shows
	 * it for type 30.
	 */
	void AddListContentUI() {

		int iButtonWidth = ViewPositionDefine.ComputeXScale(26);
		int iButtonHeight = iButtonWidth;

		if (m_ServerLayout == null) {
			m_ServerLayout = AddOneABSLayout(getContext(), m_iContentLayout, m_iViewWidth, m_iTitleHeight, 0, 0);

			TextView iTextView = AddTextViewToLayOut(getContext(), m_ServerLayout, getResources().getString(R.string.Live_ServerList), m_iViewWidth - iButtonWidth - iHDistance * 2, m_iTitleHeight, 0, 0, 1);

			iTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			iTextView.setPadding(20, 0, 0, 0);
			iTextView.setTextSize(GlobalUnit.m_SubTitleSize);

			AddImageViewToLayOut(getContext(), m_ServerLayout, R.drawable.arrow_right, iButtonWidth, iButtonHeight, m_iViewWidth - iButtonWidth - iHDistance, (m_iTitleHeight - iButtonHeight) / 2,
					1);
			// Tapping the device row opens the channel list through AddServerListContentUI.
			m_ServerLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {
					AddServerListContentUI();
				}
			});
		}

		if (m_FavoriteLayout == null) {

			// Placed one title height below the device row; tapping it opens the favorite group
			// list.
			m_FavoriteLayout = AddOneABSLayout(getContext(), m_iContentLayout, m_iViewWidth, m_iTitleHeight, 0, m_iTitleHeight);
			TextView iTextView = AddTextViewToLayOut(getContext(), m_FavoriteLayout, getResources().getString(R.string.Live_Favorite_Group_List), m_iViewWidth - iButtonWidth - iHDistance * 2,
					m_iTitleHeight, 0, 0, 1);
			iTextView.setGravity(Gravity.LEFT | Gravity.CENTER_VERTICAL);
			iTextView.setPadding(20, 0, 0, 0);
			iTextView.setTextSize(GlobalUnit.m_SubTitleSize);

			AddImageViewToLayOut(getContext(), m_FavoriteLayout, R.drawable.arrow_right, iButtonWidth, iButtonHeight, m_iViewWidth - iButtonWidth - iHDistance,
					(m_iTitleHeight - iButtonHeight) / 2, 1);
			m_FavoriteLayout.setVisibility(View.INVISIBLE);
			m_FavoriteLayout.setOnClickListener(new OnClickListener() {

				@Override
				public void onClick(View v) {

					AddFavGroupListContentUI();
				}
			});
		}

	}

	/**
	 * Shows the favorite group list in the content area; m_bFavGroupStatus makes the return button
	 * in type 30 go back to the entry rows. The ListView, its adapter and the three group
	 * callbacks are created on the first call only; later calls just show the list again, so
	 * m_FavGroupItemList is not rebuilt after that.
	 */
	void AddFavGroupListContentUI() {
		m_bFavGroupStatus = true;
		if (m_ServerLayout != null)
			m_ServerLayout.setVisibility(View.INVISIBLE);
		if (m_FavoriteLayout != null)
			m_FavoriteLayout.setVisibility(View.INVISIBLE);
		m_pReturnView.setVisibility(View.VISIBLE);
		m_pCMSView.setVisibility(View.INVISIBLE);
		m_pTitleView.setText(getResources().getString(R.string.Live_Favorite_Group_List));

		if (m_FavChList == null) {

			m_FavChList = new ListView(m_context);
			m_FavChList.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth, m_iContentHeight, 0, 0));
			m_FavChList.setCacheColorHint(0);
			m_FavChList.setScrollingCacheEnabled(false);
			m_FavChList.setSelector(R.drawable.background_setting);
			m_FavChList.setDividerHeight(0);
			m_FavChList.setBackgroundResource(R.drawable.server_list_bg);
			m_iContentLayout.addView(m_FavChList);

			m_FavGroupItemList = new ArrayList<FavoriteItem>();
			// Copies non-null group slots in order and remembers the last one flagged as selected,
			// so m_iFavoriteSelect starts out matching the stored state.
			for (int i = 0; i < m_FavoriteItems.length; i++) {
				if (m_FavoriteItems[i] != null) {
					m_FavGroupItemList.add(m_FavoriteItems[i]);
					if (m_FavoriteItems[i].m_bGroupSelect) {
						m_iFavoriteSelect = i;
					}
				}
			}
			m_FavGroupAdapter = new FavCHGroupItemAdapter(m_context, m_FavGroupItemList, this);
			m_FavChList.setAdapter(m_FavGroupAdapter);

			m_FavGroupAdapter.setSelectInterface(new FavCHGroupItemAdapter.FavGroupSelectChild() {

				@Override
				public void onGroupSetClick(int position) {
					// Opening a group: SetFavoriteIndex rebuilds the favorite device and channel
					// lists for it, and AddServerListContentUI then binds them through
					// m_pFavListViewAdapter because the type is now 50.
					m_iServerListType = 50;
					SetFavoriteIndex(position);

					AddServerListContentUI();

					// Set after AddServerListContentUI, which overwrites the title with the device
					// list caption; the title becomes editable so the group can be renamed, and
					// the return button saves the new name.
					m_pTitleView.setText(m_FavoriteItems[position].m_strFavoriteName);
					m_pTitleView.setEnabled(true);
					m_pTitleView.setCursorVisible(true);
					m_pTitleView.setSelection(m_pTitleView.getText().length()); // 获取焦点之后光标默认在最后

					// The OK button shows the number of channels stored in this group, e.g. a
					// group with 4 flagged channels shows the OK label followed by (4).
					SetRemainText(GetFavGroupFavCHCount(position));
					handler.sendEmptyMessage(UPDATE_SERVERLIST);
				}

				@Override
				public void onGroupNameClick(int position) {
					// Tapping a group's name plays it: an empty group only shows a message,
					// otherwise the previous selection is cleared and this group becomes the
					// selected one.
					int iFavoriteCounts = GetFavGroupFavCHCount(position);
					if (iFavoriteCounts == 0) {
						ShowMessageBox(m_context, getResources().getString(R.string.Live_Group_No_CH));
					} else {
                        if (m_iFavoriteSelect != -1 && m_iFavoriteSelect != position) {
                            FavoriteItem iLastFavoriteItem = m_FavGroupItemList.get(m_iFavoriteSelect);
                            if (iLastFavoriteItem.m_bGroupSelect) {
                                iLastFavoriteItem.m_bGroupSelect = false;
                                m_FavGroupItemList.set(m_iFavoriteSelect, iLastFavoriteItem);
                            }
                        }

                        FavoriteItem iFavoriteItem = m_FavGroupItemList.get(position);
                        iFavoriteItem.m_bGroupSelect = true;
                        m_FavGroupItemList.set(position, iFavoriteItem);
                        // The flag was set just above, so this always stores position.
                        m_iFavoriteSelect = iFavoriteItem.m_bGroupSelect ? position : -1;

						if (m_FavGroupAdapter != null) {
							m_FavGroupAdapter.notifyDataSetChanged();
						}

						// More than 9 channels asks for confirmation unless
						// GlobalUnit.m_bBestPlayAlert is already set, which the dialog's positive
						// button does; the dialog id carries the position so the callback can play
						// the same group.
						if (!GlobalUnit.m_bBestPlayAlert && iFavoriteCounts > 9) {
							ShowChooseAlertDialog(m_context, getResources().getString(R.string.ServerList_Over_Best_Play), BEST_PLAY_GROUPNAME_ALERT + position);

						} else {
							if (m_iDelegate != null) {
								m_iDelegate.OnChoiceClick(GetFavoriteItems(position));
							}

							// The selection change is persisted here; in the confirmation path the
							// positive callback calls the delegate but not WriteFavorite.
							m_iParent.WriteFavorite();
						}

					}

				}

				@Override
				public void onGroupImageClick(int position) {
					// The group image toggles the group's selected flag instead of playing; an
					// empty group cannot be selected and the list is only redrawn.
					if (GetFavGroupFavCHCount(position) == 0) {
						ShowMessageBox(m_context, getResources().getString(R.string.Live_Group_No_CH));
						if (m_FavGroupAdapter != null) {
							m_FavGroupAdapter.notifyDataSetChanged();
						}
					} else {
						if (m_iFavoriteSelect != -1 && m_iFavoriteSelect != position) {
							FavoriteItem iLastFavoriteItem = m_FavGroupItemList.get(m_iFavoriteSelect);
							if (iLastFavoriteItem.m_bGroupSelect) {
								iLastFavoriteItem.m_bGroupSelect = false;
								m_FavGroupItemList.set(m_iFavoriteSelect, iLastFavoriteItem);
							}
						}

						FavoriteItem iFavoriteItem = m_FavGroupItemList.get(position);
						// Toggling means a second tap on the selected group clears it, and
						// m_iFavoriteSelect then goes back to -1.
						iFavoriteItem.m_bGroupSelect = !iFavoriteItem.m_bGroupSelect;
						m_FavGroupItemList.set(position, iFavoriteItem);

						if (m_FavGroupAdapter != null) {
							m_FavGroupAdapter.notifyDataSetChanged();
						}
						m_iFavoriteSelect = iFavoriteItem.m_bGroupSelect ? position : -1;
						m_iParent.WriteFavorite();
					}
				}
			});
		} else {
			m_FavChList.setVisibility(View.VISIBLE);
		}

		// The slide-in animation runs on every call, whether the list was just created or only
		// shown again.
		m_FavChList.startAnimation(slideRightIn);
	}

	/**
	 * Shows the channel list for devices or for a favorite group. The ExpandableListView is
	 * created once and reused; its adapter depends on CMS mode and list type. With CMS on and any
	 * type but 50, play flags are rebuilt by GetPlayerChannel and the main adapter is made once;
	 * type 50 uses the favorite adapter; with CMS off a new main adapter is created on every call.
	 */
	void AddServerListContentUI() {

		if (m_ServerLayout != null)
			m_ServerLayout.setVisibility(View.INVISIBLE);
		if (m_FavoriteLayout != null)
			m_FavoriteLayout.setVisibility(View.INVISIBLE);

		m_pEditView.setVisibility(View.VISIBLE);
		m_pReturnView.setVisibility(View.VISIBLE);
		m_pCMSView.setVisibility(View.INVISIBLE);
		m_pTitleView.setText(getResources().getString(R.string.Live_ServerList));

		if (m_pContentListView == null) {
			m_pContentListView = new ExpandableListView(getContext());
			m_pContentListView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth, m_iContentHeight, 0, 0));
			m_pContentListView.setCacheColorHint(0);
			m_pContentListView.setScrollingCacheEnabled(false);
			m_pContentListView.setSelector(R.drawable.background_setting);
			m_pContentListView.setGroupIndicator(null);
			m_pContentListView.setOnGroupExpandListener(mGroupExpandListener);
			m_pContentListView.setDividerHeight(0);
			m_pContentListView.setOnGroupClickListener(mGroupClick);
			m_pContentListView.setBackgroundResource(R.drawable.server_list_bg);
			m_iContentLayout.addView(m_pContentListView);
		} else {
			m_pContentListView.setVisibility(View.VISIBLE);
		}

		// In CMS mode the OK button is shown so a batch of selected channels can be played.
		if (GlobalUnit.m_bCMSStatus) {
			m_pRemainView.setVisibility(View.VISIBLE);
			if (m_iServerListType != 50) {
				GetPlayerChannel();
				if (m_pListViewAdapter == null) {

					m_pListViewAdapter = new ListTypeAdapter(getContext(), this, m_DeviceList, m_DeviceChannelList);
				}
				// The count is the sum of every device's m_iPlayCount after GetPlayerChannel, e.g.
				// two devices playing 3 and 2 channels give (5).
				int iCount = GetPlayChannelCount();
				m_pRemainView.setText(new StringBuilder(getResources().getString(R.string.Configure_OK)).append("(").append(iCount).append(")").toString());
				m_bFavGroupStatus = false;
				m_pContentListView.setAdapter(m_pListViewAdapter);

			} else {

				// The group list is hidden behind the channel list; the return button shows it
				// again for type 50.
				m_FavChList.setVisibility(View.INVISIBLE);
				m_pEditView.setVisibility(View.INVISIBLE);
				if (m_pFavListViewAdapter == null) {

					m_pFavListViewAdapter = new ListTypeAdapter(getContext(), this, m_FavDeviceList, m_FavDeviceChannelList);
				}
				m_pContentListView.setAdapter(m_pFavListViewAdapter);

			}

		} else {
			// Outside CMS the play flags are rebuilt too, and a fresh adapter replaces the old one
			// on each call.
			GetPlayerChannel();
			m_pListViewAdapter = new ListTypeAdapter(getContext(), this, m_DeviceList, m_DeviceChannelList);
			m_pContentListView.setAdapter(m_pListViewAdapter);
		}
		m_pContentListView.startAnimation(slideRightIn);
	}

	/**
	 * Lays out the bottom bar. Backup and restore sit on the left, OK is centred at one and a half
	 * button widths, and radar and settings are appended to the right when their GlobalUnit flags
	 * are on. The spacing is worked out before any button is created, so it accounts for every
	 * button that will be shown.
	 */
	void AddBottomUI() {
		int iButtonWidth = ViewPositionDefine.ComputeXScale(80);
		int iButtonHeight = ViewPositionDefine.ComputeYScale(40);
		// The top leaves iHDistance / 2 pixels under each button, so buttons sit near the bottom
		// of the bar.
		int iTopPosition = m_iTitleHeight - iButtonHeight - iHDistance / 2;
		// With two buttons the free width is split into three gaps; e.g. a 1000-wide view with
		// 80-wide buttons gives iLeft = (1000 - 160) / 3 + 2 = 282, and restore then goes to 282 +
		// 80 + 2 * 20 = 402.
		int iLeft = (m_iViewWidth - iButtonWidth * 2) / 3 + iedgeDistance;
		int iCount = 2;
		int iButtonDistance = iButtonWidth / 4;
		// 同时显示雷达和设置按钮时缩小按钮宽度
		if (GlobalUnit.m_bRadarVisiable && GlobalUnit.m_bTraversalVizable)
			iButtonWidth = ViewPositionDefine.ComputeXScale(60);
		// 显示雷达按钮时重新设定按钮的左距离
		if (GlobalUnit.m_bRadarVisiable) {
			// With the radar button the gap shrinks to iedgeDistance and the row is recentred from
			// the two buttons counted so far and 16 small margins; iCount then counts the radar
			// button too.
			iButtonDistance = iedgeDistance;
			iLeft = (m_iViewWidth - iCount * iButtonWidth - m_iLeftMargin * 16) / 2;
			iCount++;
		}
		// 显示设置按钮时重新设定按钮的左距离
		if (GlobalUnit.m_bTraversalVizable) {
			// With the settings button the row is recentred again for iCount buttons and iCount *
			// 3 margins, where iCount is 3 if the radar is shown and 2 if not.
			iButtonDistance = iedgeDistance;
			iLeft = (m_iViewWidth - iCount * iButtonWidth - iCount * 3 * m_iLeftMargin) / 2;
		}
		// iSeek counts buttons placed before the settings button, which decides the slot it lands
		// in.
		int iSeek = 0;

		// Create bottom view
		m_iBottomLayout = AddOneABSLayout(getContext(), m_iBaseLayout, m_iViewWidth, m_iTitleHeight, iedgeDistance, iedgeDistance + (m_iViewHeight - m_iTitleHeight));

		m_pBackupView = AddButtonToLayout(getContext(), m_iBottomLayout, getResources().getString(R.string.Configure_Account_User_Backup), iButtonWidth, iButtonHeight, iLeft, iTopPosition, 1);
		m_pBackupView.setBackgroundResource(R.drawable.buttonback);
		m_pBackupView.setGravity(Gravity.CENTER);
		m_pBackupView.setId(CLICK_BACKUP);
		m_pBackupView.setOnClickListener(m_iButtonClick);
		iSeek++;
		m_pRestoreView = AddButtonToLayout(getContext(), m_iBottomLayout, getResources().getString(R.string.Information_Restore), iButtonWidth, iButtonHeight, iLeft + iButtonWidth * 1 + iButtonDistance
				* 2, iTopPosition, 1);
		m_pRestoreView.setBackgroundResource(R.drawable.buttonback);
		m_pRestoreView.setGravity(Gravity.CENTER);
		m_pRestoreView.setId(CLICK_RESTORE);
		m_pRestoreView.setOnClickListener(m_iButtonClick);
		// The OK button is centred on its own rather than placed from iLeft; the mode code shows
		// either it or the backup and restore pair.
		m_pRemainView = AddButtonToLayout(getContext(), m_iBottomLayout, getResources().getString(R.string.Configure_OK), iButtonWidth * 3 / 2, iButtonHeight, (m_iViewWidth - iButtonWidth * 3 / 2) / 2,
				iTopPosition, 1);
		m_pRemainView.setBackgroundResource(R.drawable.buttonback);
		m_pRemainView.setGravity(Gravity.CENTER);
		m_pRemainView.setId(CLICK_REMAIN);
		m_pRemainView.setOnClickListener(m_iButtonClick);
		iSeek++;
		if (GlobalUnit.m_bRadarVisiable) {
			m_pRadarView = AddButtonToLayout(getContext(), m_iBottomLayout, getContext().getString(R.string.ServerList_Radar), iButtonWidth, iButtonHeight, iLeft + iButtonWidth * 2 + iButtonDistance
					* 4, iTopPosition, 1);
			m_pRadarView.setBackgroundResource(R.drawable.buttonback);
			m_pRadarView.setGravity(Gravity.CENTER);
			m_pRadarView.setId(CLICK_RADAR);
			m_pRadarView.setOnClickListener(m_iButtonClick);
			iSeek++;
		}

		if (GlobalUnit.m_bTraversalVizable) {
			// Position = iLeft + iSeek button widths + (iSeek + 2) gaps: with a radar button iSeek
			// is 3, giving iLeft + 3w + 5d, one slot right of the radar; without it iSeek is 2,
			// giving iLeft + 2w + 4d, the spot the radar would take.
			m_pConfigureView = AddButtonToLayout(getContext(), m_iBottomLayout, getResources().getString(R.string.MainView_Settings), iButtonWidth, iButtonHeight, iLeft + iSeek * iButtonWidth
					+ (iSeek + 2) * iButtonDistance, iTopPosition, 1);
			m_pConfigureView.setBackgroundResource(R.drawable.buttonback);
			m_pConfigureView.setGravity(Gravity.CENTER);
			m_pConfigureView.setId(CLICK_CONFIGURE);
			m_pConfigureView.setOnClickListener(m_iButtonClick);

		}
	}

	/**
	 * Only posts UPDATE_SERVERLIST, so the adapters are refreshed on the thread whose looper the
	 * handler was bound to when this view was created; UpdateServerList does the same.
	 */
	public void UpdataServerState() {
		handler.sendEmptyMessage(UPDATE_SERVERLIST);
	}

	public int GetServerListType() {
		return m_iServerListType;
	}

	/**
	 * Switches the screen mode. Every button is first made visible and the title locked, then each
	 * type hides what it does not use; the settings and radar buttons exist only when their
	 * GlobalUnit flags are set, hence the guards. Needs SetupLayout to have run.
	 */
	public void SetServerListType(int iType) {
		m_iServerListType = iType;
		m_pReturnView.setVisibility(View.VISIBLE);
		m_pCMSView.setVisibility(View.VISIBLE);
		m_pAddView.setVisibility(View.VISIBLE);
		m_pEditView.setVisibility(View.VISIBLE);
		m_pRemainView.setVisibility(View.VISIBLE);
		m_pBackupView.setVisibility(View.VISIBLE);
		m_pRestoreView.setVisibility(View.VISIBLE);
		if (GlobalUnit.m_bTraversalVizable) {
			m_pConfigureView.setVisibility(View.VISIBLE);
		}
		if (GlobalUnit.m_bRadarVisiable) {
			m_pRadarView.setVisibility(View.VISIBLE);
		}
		m_pTitleView.setCursorVisible(false);
		m_pTitleView.setEnabled(false);
		// Type 10 builds the device list on first use, otherwise only shows the content area, and
		// offers no CMS, OK or edit buttons.
		if (m_iServerListType == 10) {
			if (m_pContentListView == null) {
				AddServerListContentUI();
			} else
				m_iContentLayout.setVisibility(View.VISIBLE);
			m_pCMSView.setVisibility(View.INVISIBLE);
			m_pRemainView.setVisibility(View.INVISIBLE);
			m_pEditView.setVisibility(View.INVISIBLE);
			m_pTitleView.setText(getResources().getString(R.string.Live_ServerList));
		} else if (m_iServerListType == 20) {
			// Type 20 clears GlobalUnit.m_bCMSStatus and type 30 sets it, so the CMS button
			// switches between these two types; both hide the add, backup and restore buttons.
			if (GlobalUnit.m_bCMSStatus)
				GlobalUnit.m_bCMSStatus = false;
			m_pEditView.setVisibility(View.INVISIBLE);
			m_pReturnView.setBackgroundResource(R.drawable.arrow_left);
			m_pReturnView.setVisibility(View.INVISIBLE);
			m_pAddView.setVisibility(View.INVISIBLE);
			m_pBackupView.setVisibility(View.INVISIBLE);
			m_pRestoreView.setVisibility(View.INVISIBLE);
			m_pRemainView.setVisibility(View.INVISIBLE);
			if (GlobalUnit.m_bTraversalVizable) {
				m_pConfigureView.setVisibility(View.INVISIBLE);
			}
			if (GlobalUnit.m_bRadarVisiable) {
				m_pRadarView.setVisibility(View.INVISIBLE);
			}
			m_pTitleView.setText(getResources().getString(R.string.Live_List));
			m_pCMSView.setBackgroundResource(R.drawable.cms_normal);
			m_FavoriteLayout.setVisibility(View.INVISIBLE);
		} else if (m_iServerListType == 30) {
			m_pRemainView.setVisibility(View.INVISIBLE);
			m_pReturnView.setVisibility(View.INVISIBLE);
			m_pAddView.setVisibility(View.INVISIBLE);
			m_pBackupView.setVisibility(View.INVISIBLE);
			m_pRestoreView.setVisibility(View.INVISIBLE);
			if (GlobalUnit.m_bTraversalVizable) {
				m_pConfigureView.setVisibility(View.INVISIBLE);
			}
			if (GlobalUnit.m_bRadarVisiable) {
				m_pRadarView.setVisibility(View.INVISIBLE);
			}
			m_pEditView.setVisibility(View.INVISIBLE);
			m_pTitleView.setText(getResources().getString(R.string.Live_List));
			GlobalUnit.m_bCMSStatus = true;
			m_pCMSView.setBackgroundResource(R.drawable.cms_check);
			m_FavoriteLayout.setVisibility(View.VISIBLE);
		} else if (m_iServerListType == 40) {

			m_pCMSView.setVisibility(View.INVISIBLE);
			m_pEditView.setVisibility(View.INVISIBLE);
			m_pRemainView.setVisibility(View.INVISIBLE);
			m_pTitleView.setText(getResources().getString(R.string.Live_ServerList));

		} else if (m_iServerListType == 50) {
			m_pCMSView.setVisibility(View.INVISIBLE);
			m_pAddView.setVisibility(View.INVISIBLE);
			m_pEditView.setVisibility(View.INVISIBLE);
			m_pBackupView.setVisibility(View.INVISIBLE);
			m_pRestoreView.setVisibility(View.INVISIBLE);
			if (GlobalUnit.m_bTraversalVizable) {
				m_pConfigureView.setVisibility(View.INVISIBLE);
			}
			if (GlobalUnit.m_bRadarVisiable) {
				m_pRadarView.setVisibility(View.INVISIBLE);
			}
		}
		// A refresh is posted at the end so visible rows are redrawn for the new type.
		handler.sendEmptyMessage(UPDATE_SERVERLIST);
	}

	/**
	 * Slides the whole screen out; ShowLayout brings it back only if it is still hidden, so a
	 * repeated ShowLayout does not replay the animation.
	 */
	public void ClickTitleReturn() {
		if (m_iBaseLayout != null) {
			m_iBaseLayout.setVisibility(View.INVISIBLE);
			m_iBaseLayout.startAnimation(slideRightOut);
		}
	}

	public void ShowLayout() {
		if (m_iBaseLayout != null && m_iBaseLayout.getVisibility() == View.INVISIBLE) {
			m_iBaseLayout.setVisibility(View.VISIBLE);
			m_iBaseLayout.startAnimation(slideRightIn);
		}

	}

	/**
	 * Builds the modal add or edit dialog: item null means a new device, otherwise the fields are
	 * filled from item. Rows are a title bar with the scan button, then name, address, user and
	 * password, then cancel and save. Each EditText is kept in a field so SaveResponse,
	 * CancelResponse and ScanSucceed can read or fill it.
	 */
	void AddLoginUI(DeviceItem item) {

		if (m_iLoginLayout != null)
			m_iLoginLayout.removeAllViews();

		// 获取布局的相关参数
		int iDefaultLeft = ViewPositionDefine.ComputeXScale(10);
		int iLoginWidth = GlobalUnit.m_iScreenWidth;
		int iLoginHeight = GlobalUnit.m_iScreenHeight;
		int iLayoutWidth = ViewPositionDefine.ComputeXScale(500);
		int iLayoutHeight = ViewPositionDefine.ComputeYScale(380);

		int iTitleHeight = ViewPositionDefine.ComputeYScale(60);
		int iTextWidth = (iLayoutWidth / 5);
		int iTextHeight = ViewPositionDefine.ComputeYScale(45);
		int iViewWidth = iLayoutWidth - iTextWidth - iDefaultLeft * 5;
		int iButtonWidth = ViewPositionDefine.ComputeXScale(65);
		int iButtonHeight = ViewPositionDefine.ComputeYScale(40);
		// The height left after the title and four text rows is split into five equal gaps;
		// unscaled, (380 - 4 * 45 - 60) / 5 = 28.
		int iDefaultHeight = (iLayoutHeight - iTextHeight * 4 - iTitleHeight) / 5;

		int iTop = 0;

		m_iLoginContent = new AbsoluteLayout(getContext());
		// The form is centred on the whole screen: x = (screen width - form width) / 2, and the
		// same for y.
		m_iLoginContent.setLayoutParams(new AbsoluteLayout.LayoutParams(iLayoutWidth, iLayoutHeight, (iLoginWidth - iLayoutWidth) / 2, (iLoginHeight - iLayoutHeight) / 2));

		AddTextViewToLayOut(getContext(), m_iLoginContent, "", iedgeDistance, iLayoutHeight, iLayoutWidth, 0, 1);

		// Create Login title
		AddTextViewToLayOut(getContext(), m_iLoginContent, "", iLayoutWidth - iedgeDistance * 2, iTitleHeight - iedgeDistance * 2, iedgeDistance, iedgeDistance, 1).setBackgroundResource(
				R.drawable.background_shader);

		m_btnScan=AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.Qrcode_scan), iButtonWidth, iButtonHeight, iLayoutWidth - iButtonWidth - iDefaultLeft, iTop
				+ (iTitleHeight - iButtonHeight) / 2, 1);
		m_btnScan.setGravity(Gravity.CENTER);
		m_btnScan.setBackgroundResource(R.drawable.buttonback);
		m_btnScan.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ScanResponse();
			}
		});
		// iTop advances past each row and the gap after it, so rows stack in the order they are
		// created.
		iTop += (iTitleHeight + iDefaultHeight);

		// Create Server Name
		
		AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.Configure_PTZ_Advanced_Preset_Name), iTextWidth, iTextHeight, iDefaultLeft * 2, iTop, 1);

        m_iServerName = AddEditTextToLayOut(getContext(), m_iLoginContent, "", iViewWidth, iTextHeight, iDefaultLeft * 3 + iTextWidth, iTop, 1, InputType.TYPE_CLASS_TEXT);
		m_iServerName.setSingleLine();
		m_iServerName.setHint(getContext().getString(R.string.ServerList_Text_ServerName));

		iTop += (iDefaultHeight + iTextHeight);

		// Create server address
		AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.ServerList_Lable_ServerAddress), iTextWidth, iTextHeight, iDefaultLeft * 2, iTop, 1);

		m_iServerAddress = AddEditTextToLayOut(getContext(), m_iLoginContent, "", iViewWidth, iTextHeight, iDefaultLeft * 3 + iTextWidth, iTop, 1, InputType.TYPE_CLASS_TEXT);
		m_iServerAddress.setSingleLine();
		m_iServerAddress.setHint(getContext().getString(R.string.hintserver_noport));
		iTop += (iDefaultHeight + iTextHeight);

		// Create USer Name
		AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.ServerList_Lable_UserName), iTextWidth, iTextHeight, iDefaultLeft * 2, iTop, 1);

		m_iUsername = AddEditTextToLayOut(getContext(), m_iLoginContent, "", iViewWidth, iTextHeight, iDefaultLeft * 3 + iTextWidth, iTop, 1, InputType.TYPE_CLASS_TEXT);
		m_iUsername.setSingleLine();
		m_iUsername.setHint(getContext().getString(R.string.hintuser));
		iTop += (iDefaultHeight + iTextHeight);

		// Create Password
		AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.ServerList_Lable_Password), iTextWidth, iTextHeight, iDefaultLeft * 2, iTop, 1);

        m_iPassword = AddEditTextToLayOut(getContext(), m_iLoginContent, "", iViewWidth, iTextHeight, iDefaultLeft * 3 + iTextWidth, iTop, 1, +InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		m_iPassword.setSingleLine();
		m_iPassword.setHint(getContext().getString(R.string.ServerList_Text_Password));
		iTop += (iDefaultHeight + iTextHeight);

		// Create Cancel button
		TextView btnReturn = AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.AlarmView_Negative_Title), iButtonWidth * 2, iTextHeight, (iLayoutWidth / 2 - iButtonWidth
				* 2)
				/ 2, iTop, 1);
		btnReturn.setGravity(Gravity.CENTER);
		btnReturn.setBackgroundResource(R.drawable.buttonback);
		btnReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CancelResponse();
			}
		});

		TextView btnSave = AddTextViewToLayOut(getContext(), m_iLoginContent, getContext().getString(R.string.Configure_Base_Save), iButtonWidth * 2, iTextHeight, iLayoutWidth / 2
				+ (iLayoutWidth / 2 - iButtonWidth * 2) / 2, iTop, 1);

		btnSave.setBackgroundResource(R.drawable.buttonback);
		btnSave.setGravity(Gravity.CENTER);

		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SaveResponse();
			}
		});
		iTop += (iTextHeight + iDefaultHeight);

		AddTextViewToLayOut(getContext(), m_iLoginContent, "", iTextWidth, 1, iDefaultLeft * 2, iTop, 1);

		if (item != null) {
			m_iServerName.setText(item.m_strServerName);
			m_iServerAddress.setText(item.m_strServerAddress);
			m_iUsername.setText(item.m_strUsername);
			m_iPassword.setText(item.m_strPassword);
			// A device that has playing channels or is the login device keeps its address and
			// credentials locked and cannot be rescanned; only its name can change.
			if(item.m_iPlayCount > 0 ||item.m_bLoginDevice){
				m_iServerAddress.setEnabled(false);
				m_iUsername.setEnabled(false);
				m_iPassword.setEnabled(false);
				m_btnScan.setEnabled(false);
			}
		}
        m_iPassword.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		// A dialog from an earlier call is dismissed before the new one is made, so one login
		// dialog exists at a time; it is not cancelable, so cancel or save close it.
		if (m_iLoginDialog != null) {
			m_iLoginDialog.dismiss();
			m_iLoginDialog = null;
		}

		m_iLoginDialog = new Dialog(getContext(), R.style.MyDialog);
		m_iLoginDialog.setContentView(m_iLoginContent);
		m_iLoginDialog.setCancelable(false);
		m_iLoginDialog.show();
	}

	/**
	 * Closes the login dialog: hides the keyboard for whichever field has focus, dismisses the
	 * dialog, resets m_iModifyIndex to -1 so the next dialog adds rather than edits, and clears
	 * GlobalUnit.m_strDimensionalCode. m_iLoginDialog keeps its reference, so IsAddDevice still
	 * returns true and ScanSucceed can show the dialog again.
	 */
	void CancelResponse() {
		if (m_iServerName.hasFocus()) {
			m_iInputManager.hideSoftInputFromWindow(m_iServerName.getWindowToken(), 0);
		}

		if (m_iServerAddress.hasFocus()) {
			m_iInputManager.hideSoftInputFromWindow(m_iServerAddress.getWindowToken(), 0);
		}
		if (m_iUsername.hasFocus()) {
			m_iInputManager.hideSoftInputFromWindow(m_iUsername.getWindowToken(), 0);
		}
		if (m_iPassword.hasFocus()) {
			m_iInputManager.hideSoftInputFromWindow(m_iPassword.getWindowToken(), 0);
		}
		if (m_iLoginDialog != null)
			m_iLoginDialog.dismiss();

		if (m_iLoginLayout != null) {
			m_iLoginLayout.removeAllViews();
			m_iLoginLayout.setVisibility(View.VISIBLE);
		}
		m_iModifyIndex = -1;
		GlobalUnit.m_strDimensionalCode = "";
	}

	/**
	 * Validates the login form and adds or updates a device. Checks run in order, and each failure
	 * shows a message and returns with the dialog still open: empty name, name taken, bad port,
	 * empty address, port out of range, empty user name. The password may be empty.
	 */
	void SaveResponse() {
		String strServerName = m_iServerName.getText().toString();
		if (strServerName.equals("")) {
			ShowMessageBox(m_context, getContext().getString(R.string.LiveView_Alert_Empty_ServerName));
			return;
		} else {

			DeviceItem item = null;

			if (m_iModifyIndex != -1) {
				item = m_DeviceList.get(m_iModifyIndex);
			}
			// When editing, item is the device being changed, so keeping its own name is not a
			// duplicate.
			if (isExistServerName(strServerName,item)) {

				ShowMessageBox(m_context, getContext().getString(R.string.LiveView_Alert_Duplicate_Server_Name));
				return;
			}
		}
		String strAddress = m_iServerAddress.getText().toString();

		int iPort = 80;

		int iIndex = strAddress.indexOf(".");

		// Typing a host address drops data from an earlier scan, so a scanned local address is
		// kept only for device-number entries.
		if (iIndex != -1) {
			m_strLocalAddress = "";
			m_iDeviceType = 0;
			iIndex = strAddress.indexOf(":");
			if (iIndex == -1) {
				strAddress += (":" + iPort);

			} else {

				int i = iIndex + 1;
				try {
					// Everything after the first colon must parse as an int; host: with nothing
					// after it, or with letters, fails here and shows the invalid port message.
					iPort = Integer.parseInt(strAddress.substring(i));
				} catch (NumberFormatException e) {
					ShowMessageBox(m_context, getContext().getString(R.string.LiveView_Alert_Invalid_Port));
					return;
				}
			}
			strAddress = m_iParent.RemoveOver0(strAddress);
		} else {
			strAddress = strAddress.toUpperCase();
		}
		if (strAddress.equals("")) {
			ShowMessageBox(m_context, getContext().getString(R.string.LiveView_Alert_Empty_Address));
			return;
		}

		// Only a parsed port can be out of range, e.g. host:70000 is refused here; with the
		// default of 80 this check passes.
		if (iPort < 0 || iPort > 65535) {
			ShowMessageBox(m_context, getContext().getString(R.string.LiveView_Alert_Invalid_Port));
			return;
		}

		// When the parent's GetCodeChanged reports false, the scanned local address and device
		// type are dropped.
		if (m_iParent.GetCodeChanged(strAddress) == false) {
			m_strLocalAddress = "";
			m_iDeviceType = 0;
		}
		String strUsername = m_iUsername.getText().toString();
		if (strUsername.equals("")) {
			ShowMessageBox(m_context, getContext().getString(R.string.LiveView_Alert_Empty_UserName));
			return;
		}
		String strPassword = m_iPassword.getText().toString();

		// Editing: the new address may equal the device's own current address but no other
		// device's. The device is then removed from the parent's online and login lists and from
		// every favorite group before its fields change.
		if (m_iModifyIndex != -1) {
			DeviceItem item = m_DeviceList.get(m_iModifyIndex);
			if (isExistItem(strAddress, item)) {
				ShowMessageBox(m_context, getContext().getString(R.string.device_already_exist));
				return;
			} else {
				// 删除在线列表中的信息
				m_iParent.DeleteOnlineDevice(item);
				// 删除登录列表中的对应节点
				m_iParent.DeleteLoginItem(item);
				// 同时删除收藏通道中对应的节点
				DeleteFavoriteItem(item.m_strServerAddress);
				// If address, user and password are unchanged only the name and local address
				// change and the connection is left as it is; otherwise the old connection is
				// closed, the new values stored, the device marked logged out and, in CMS mode,
				// logged in again.
				item.m_strServerName = strServerName;
				if (item.m_strServerAddress.equals(strAddress) && item.m_strUsername.equals(strUsername) && item.m_strPassword.equals(strPassword)) {
					item.m_strLocalAddress = m_strLocalAddress;
					item.m_strServerName = strServerName;
				} else {

					if (item.m_ServerHandle != null) {
						DisConnectServer(item);
					}

					item.m_strServerName = strServerName;
					item.m_strServerAddress = strAddress;
					item.m_strUsername = strUsername;
					item.m_strPassword = strPassword;
					item.m_bLoginState = false;
					item.m_strLocalAddress = m_strLocalAddress;
					item.m_iDeviceType = m_iDeviceType;

					if (GlobalUnit.m_bCMSStatus)
						m_iParent.Login(item);

				}
				m_DeviceList.set(m_iModifyIndex, item);
			}

			// Refresh, persist the device list, then close the dialog, which also resets
			// m_iModifyIndex.
			handler.sendEmptyMessage(UPDATE_SERVERLIST);
			m_iParent.WriteDevice();
			CancelResponse();

		} else {
			// Adding: the address must not match any listed device.
			if (isExistItem(strAddress, null)) {
				ShowMessageBox(m_context, getContext().getString(R.string.device_already_exist));

				return;
			} else {
				DeviceItem item = new DeviceItem();
				item.m_strServerName = strServerName;
				item.m_strServerAddress = strAddress;
				item.m_strUsername = strUsername;
				item.m_strPassword = strPassword;
				item.m_strLocalAddress = m_strLocalAddress;
				item.m_iDeviceType = m_iDeviceType;

				// An empty channel list is added with the device so m_DeviceChannelList stays
				// index-aligned with m_DeviceList.
				m_DeviceList.add(item);
				m_DeviceChannelList.add(new ArrayList<DeviceItem>());

				CancelResponse();
				handler.sendEmptyMessage(UPDATE_SERVERLIST);
				if (GlobalUnit.m_bCMSStatus)
					m_iParent.Login(item);
				m_iParent.WriteDevice();

				// 雷达搜索添加设备时，同时保存雷达界面的配置
				if (m_bRadar && m_iRadarLayout != null) {
					// When the device came from a radar search, the radar view's own settings are
					// saved as well.
					m_iRadarLayout.SaveResponse();
				}
			}
		}
	}
	/**
	 * Hides the login dialog without dropping its reference and asks the parent to show the scan
	 * view with this view and a fixed request code; ScanSucceed shows the same dialog again.
	 */
	void ScanResponse() {
		if (m_iLoginDialog != null) {
			m_iLoginDialog.dismiss();
		}
		if (m_iParent != null) {
			m_iParent.ShowScanView(this, 12288);
		}
	}
	
	/**
	 * The delegate receives channel clicks and moves, device picks in type 10 and batch play
	 * lists; those calls are skipped while it is null.
	 */
	public void SetServerListInterface(ServerListInterface iDelegate) {

		m_iDelegate = iDelegate;
	}

	/**
	 * 是否含有相同的服务名称
	 * @param strServerName 要检查的名称
	 * @param iDevItem 正在修改的设备,添加时为null
	 * @return
	 */
	public boolean isExistServerName(String strServerName, DeviceItem iDevItem) {
		if (m_DeviceList != null) {
			for (int i = 0; i < m_DeviceList.size(); i++) {
				DeviceItem item = m_DeviceList.get(i);
				// For a new device any equal name counts; when editing, entries carrying the
				// edited device's current name are skipped, so renaming A to B fails only if some
				// other device is named B.
				if( iDevItem == null ) {
					if (item.m_strServerName.equals(strServerName)) {

						return true;

					}
				} else {
					if( !item.m_strServerName.equals(iDevItem.m_strServerName) && item.m_strServerName.equals(strServerName)) {
					   return true;
					}
				}
				
			}
		}
		return false;
	}

	/**
	 * Same rule as isExistServerName but on addresses: when editing, entries with the edited
	 * device's current address are ignored, so saving an unchanged address is allowed.
	 */
	public boolean isExistItem(String strServerAddress, DeviceItem item) {
		if (m_DeviceList != null) {
			for (int i = 0; i < m_DeviceList.size(); i++) {
				DeviceItem mItem = m_DeviceList.get(i);
				if (item == null) {
					if (mItem.m_strServerAddress.equals(strServerAddress)) {

						return true;

					}
				} else {

					if (!item.m_strServerAddress.equals(mItem.m_strServerAddress)) {

						if (mItem.m_strServerAddress.equals(strServerAddress)) {

							return true;

						}

					}
				}
			}
		}

		return false;
	}

	/**
	 * The network disconnect runs on a new thread and only if the device is logged in; removal
	 * from the parent's login list happens at once either way, so the caller does not wait for the
	 * disconnect.
	 */
	void DisConnectServer(final DeviceItem iItem) {
		if (iItem.m_bLoginState) {
			Thread thread = new Thread() {
				public void run() {
					super.run();
					iItem.m_ServerHandle.DisConnectServer();
				}
			};
			thread.start();
		}
		m_iParent.DeleteLoginItem(iItem);
	}

	// 按地址替换设备列表中的设备
	public void setDeviceItem(DeviceItem iItem) {

		// Every entry whose address matches is replaced by iItem; the channel list at that index
		// is left as it is.
		for (int i = 0; i < m_DeviceList.size(); i++) {
			DeviceItem mItem = m_DeviceList.get(i);

			if (mItem.m_strServerAddress.equals(iItem.m_strServerAddress)) {
				m_DeviceList.set(i, iItem);
			}
		}
	}

	/**
	 * m_iModifyIndex was set from the edit icon's id just before this is called; the dialog opens
	 * filled with that device.
	 */
	void ClickModify() {

		DeviceItem item = m_DeviceList.get(m_iModifyIndex);
		AddLoginUI(item);
	}

	/**
	 * A device that the live view is playing, that has channels counted as playing, or that is the
	 * login device cannot be deleted, and each refusal resets m_iDeleteIndex. Otherwise the index
	 * is kept and the confirmation dialog's positive button finishes the delete.
	 */
	void ClickDelete() {
		if (m_iDeleteIndex != -1) {
			DeviceItem iDeviceItem = m_DeviceList.get(m_iDeleteIndex);
			if (iDeviceItem != null) {
				if (m_iLiveDelegate != null && m_iLiveDelegate.IsPlayDevice(iDeviceItem)) {
					ShowMessageBox(m_context, getResources().getString(R.string.ServerList_Device_Is_Preview_Can_Not_Delete));
					m_iDeleteIndex = -1;
				} else {

					if (iDeviceItem.m_iPlayCount > 0) {
						ShowMessageBox(m_context, getResources().getString(R.string.ServerList_Device_Is_Preview_Can_Not_Delete));
						m_iDeleteIndex = -1;
					} else if (iDeviceItem.m_bLoginDevice) {
						ShowMessageBox(m_context, getResources().getString(R.string.ServerList_Login_Device_Can_Not_Delete));
						m_iDeleteIndex = -1;
					} else {

						ShowChooseAlertDialog(m_context, getResources().getString(R.string.ServerList_Sure_To_Delete), CLICK_DELETE);
					}

				}
			}
		}

	}

	/**
	 * Deletes by index after confirmation: the device is looked up in the parent by its address,
	 * removed from both lists and from every favorite group, then the list is refreshed and saved;
	 * an index past the end only refreshes and saves.
	 */
	void DeleteDevice(int iIndex) {
		if (m_DeviceList.size() > iIndex) {
			DeviceItem item = m_iParent.getDeviceItem(m_DeviceList.get(iIndex).m_strServerAddress);
			ClearItem(item);
           DeleteFavoriteItem(item.m_strServerAddress);
		}

		handler.sendEmptyMessage(UPDATE_SERVERLIST);
		m_iParent.WriteDevice();
	}

	/**
	 * Removes every entry with item's address from m_DeviceList together with the channel list at
	 * the same index, disconnecting item when it has a server handle, then drops it from the
	 * parent's online and login lists. A null list or null item does nothing.
	 */
	public void ClearItem(DeviceItem item) {

		if (m_DeviceList == null || item == null)
			return;
		for (int i = 0; i < m_DeviceList.size(); i++) {
			DeviceItem iItem = m_DeviceList.get(i);
			if (iItem != null) {
				if (iItem.m_strServerAddress.equals(item.m_strServerAddress)) {
					m_DeviceList.remove(i);
					m_DeviceChannelList.remove(i);
					if (item.m_ServerHandle != null) {
						DisConnectServer(item);
					}
				}
			}
		}
		m_iParent.DeleteOnlineDevice(item);
		m_iParent.DeleteLoginItem(item);
	}

	/**
	 * Removes a device from all 10 favorite slots. In each group the first entry with that address
	 * is removed and the group's count drops by one per channel flagged 1 in it; flags on channels
	 * 0 and 2 in a group of 5 leave 3. A group whose count reaches 0 or below is deselected, and
	 * the result is persisted.
	 */
	void DeleteFavoriteItem(String strAddress) {
		for (int m = 0; m < 10; m++) {
			FavoriteItem iFavoriteItem = m_FavoriteItems[m];
			if (iFavoriteItem != null) {
				ArrayList<DeviceItem> items = iFavoriteItem.m_iFavoriteItems;
				for (int i = 0; i < items.size(); i++) {
					DeviceItem item = items.get(i);
					if (item != null) {
						if (item.m_strServerAddress.equals(strAddress)) {
							for (int j = 0; j < item.m_FavoriteChannels.length; j++) {
								if (item.m_FavoriteChannels[j] == 1) {
									iFavoriteItem.m_iFavoriteCounts--;
								}
							}
							items.remove(i);
							iFavoriteItem.m_iFavoriteItems = items;
							break;
						}
					}
				}

				if (iFavoriteItem.m_iFavoriteCounts <= 0) {
					iFavoriteItem.m_bGroupSelect = false;
				}
				m_FavoriteItems[m] = iFavoriteItem;
				// m_FavGroupItemList exists only after the group list was opened; slot m is
				// written there at the same index.
				if (m_FavGroupItemList != null) {
					m_FavGroupItemList.set(m, iFavoriteItem);
				}
			}

		}
		m_iParent.WriteFavorite();
	}

	// 带选择对话框回调
	@Override
	public void ChooseAlertDialog_Positive_Clicked(int whichButton) {
		// Routes the positive button of the confirmation dialogs by id: delete, backup, playing
		// more than 9 channels, or playing a group whose position is the id minus
		// BEST_PLAY_GROUPNAME_ALERT. The two play cases set GlobalUnit.m_bBestPlayAlert so the
		// question is not asked again.
		if (whichButton == CLICK_DELETE) {
			DeleteDevice(m_iDeleteIndex);
			m_iDeleteIndex = -1;
		} else if (whichButton == CLICK_BACKUP) {// 备份设备信息
			m_iParent.BackupDevice();
		} else if (whichButton == BEST_PLAY_CHANNEL_ALERT) {
			GlobalUnit.m_bBestPlayAlert = true;
			PlayRemainChannels();
		} else if (whichButton >= BEST_PLAY_GROUPNAME_ALERT && whichButton < BEST_PLAY_GROUPNAME_ALERT + 10) {
			GlobalUnit.m_bBestPlayAlert = true;
			if (m_iDelegate != null) {
				m_iDelegate.OnChoiceClick(GetFavoriteItems(whichButton - BEST_PLAY_GROUPNAME_ALERT));
			}
		}
	}

	public void SetLiveViewDelegate(LiveViewLayout i) {

		m_iLiveDelegate = i;
	}

	/**
	 * Rebuilds play state from scratch: every device's play count goes to 0, logged-in devices
	 * keep their channel rows with play flags cleared, and logged-out devices lose their channel
	 * rows. Then each video the live view reports as playing is marked again through
	 * SetPlayerChannel, so counts match the live view's list.
	 */
	public void GetPlayerChannel() {

		for (int i = 0; i < m_DeviceList.size(); i++) {
			DeviceItem iDeviceItem = m_DeviceList.get(i);
			iDeviceItem.m_iPlayCount = 0;
			ArrayList<DeviceItem> items = m_DeviceChannelList.get(i);
			if (iDeviceItem.m_bLoginState) {
				for (int j = 0; j < items.size(); j++) {
					DeviceItem item = items.get(j);
					item.m_bPlayStatus = false;
					items.set(j, item);
				}
			} else
				items.clear();

			m_DeviceList.set(i, iDeviceItem);
			m_DeviceChannelList.set(i, items);
		}

		if (m_iLiveDelegate != null) {
			ArrayList<DeviceItem> iPlayItems = m_iLiveDelegate.GetPlayerVideo();
			if (iPlayItems != null) {
				for (int i = 0; i < iPlayItems.size(); i++) {
					DeviceItem item = iPlayItems.get(i);
					SetPlayerChannel(item.m_strServerAddress, item.m_iChannel);
				}
				
				// The refresh is posted only when the live view returned a list.
				handler.sendEmptyMessage(UPDATE_SERVERLIST);
			}
		}

	}

	/**
	 * Marks a playing channel: each device with the address gets one more play count, raised
	 * before the channel search, and its row with the matching channel number is flagged as
	 * playing.
	 */
	public void SetPlayerChannel(String strAddress, int iChannel) {

		for (int i = 0; i < m_DeviceList.size(); i++) {
			DeviceItem iDeviceItem = m_DeviceList.get(i);
			if (iDeviceItem.m_strServerAddress.equals(strAddress)) {
				iDeviceItem.m_iPlayCount++;
				ArrayList<DeviceItem> items = m_DeviceChannelList.get(i);

				for (int j = 0; j < items.size(); j++) {
					DeviceItem item = items.get(j);
					if (item.m_iChannel == iChannel) {
						item.m_bPlayStatus = true;
						items.set(j, item);
					}
				}
				m_DeviceList.set(i, iDeviceItem);
				m_DeviceChannelList.set(i, items);
			}
		}

	}

	/**
	 * Plays a channel from the normal list. rawx of -1 means a tap, sent to the delegate's
	 * OnChannelClick; any other value is a drag dropped at rawx, rawy and goes to OnChannelMove.
	 * Out-of-range positions return false, and so does a channel already playing, after a toast.
	 * Every other case returns true, whether or not the delegate succeeded.
	 */
	boolean ClickOrMovePlayChannel(int groupPosition, int childPosition, int rawx, int rawy, boolean isInCMS) {
		boolean bClick = false;
		if (rawx == -1)
			bClick = true;
		if (m_DeviceList.size() <= groupPosition)
			return false;

		if (m_DeviceChannelList.size() <= groupPosition || m_DeviceChannelList.get(groupPosition).size() <= childPosition)
			return false;

		DeviceItem iDeviceItem = m_DeviceList.get(groupPosition);
		DeviceItem iChannelItem = m_DeviceChannelList.get(groupPosition).get(childPosition);

		if (iChannelItem != null) {
			if (iChannelItem.m_bPlayStatus) {
				UIToast iToast = new UIToast(getContext());
				iToast.SetupLayout(getContext().getString(R.string.LiveView_Alert_Channel_Alerady_Playing));
				iToast.Show();
				return false;
			}

			if (m_iDelegate != null) {
				String serveraddress = "";
				int videochannel = 0;

				// The selected player's address and channel are read before the delegate call so
				// the channel it showed until now can be cleared after a successful call.
				if (m_iLiveDelegate!=null) {
					VideoView videotemp = m_iLiveDelegate.GetSelectPlayer();
					if ( videotemp != null ) {
						serveraddress = videotemp.getServerAddress();
						videochannel  = videotemp.getVideoChannel();
					}
				}
				boolean bPlaychannelsuccess = false;
				if (bClick) {
					bPlaychannelsuccess = m_iDelegate.OnChannelClick(iDeviceItem.m_strServerAddress, iChannelItem.m_iChannel);
				} else {
					bPlaychannelsuccess = m_iDelegate.OnChannelMove(iDeviceItem.m_strServerAddress, iChannelItem.m_iChannel, rawx, rawy);
				}

				if (bPlaychannelsuccess) {
					
					ClearPlayChannel(serveraddress, videochannel);
					
					if (!iChannelItem.m_bPlayStatus) {
						iDeviceItem.m_iPlayCount++;
						m_DeviceList.set(groupPosition, iDeviceItem);
						iChannelItem.m_bPlayStatus = true;
						m_DeviceChannelList.get(groupPosition).set(childPosition, iChannelItem);
					}
					
					SetRemainText(GetPlayChannelCount());
					handler.sendEmptyMessage(UPDATE_SERVERLIST);
				}
			}

		}

		return true;
	}

	/**
	 * Undoes one playing mark: a flagged channel is cleared and only then is the device's count
	 * lowered, so a channel that is not playing leaves the count unchanged.
	 */
	void ClearPlayChannel(String strAddress, int iChannel) {
		for (int i = 0; i < m_DeviceList.size(); i++) {
			DeviceItem iDeviceItem = m_DeviceList.get(i);
			if (iDeviceItem.m_strServerAddress.equals(strAddress)) {

				for (int j = 0; j < m_DeviceChannelList.get(i).size(); j++) {
					DeviceItem iChannelItem = m_DeviceChannelList.get(i).get(j);
					if (iChannelItem.m_iChannel == iChannel) {
						if(iChannelItem.m_bPlayStatus){
							iChannelItem.m_bPlayStatus = false;
							m_DeviceChannelList.get(i).set(j, iChannelItem);
							iDeviceItem.m_iPlayCount--;
							m_DeviceList.set(i, iDeviceItem);
						}
						
					}
				}

			}
		}

	}

	/**
	 * Toggles a channel's favorite star in the normal list (type 20). Turning one on is refused
	 * when this device already has 16 starred channels or when IsCanSelectChannel denies a
	 * channel-limited device; turning one off is always allowed. The star is also written into the
	 * device's m_FavoriteChannels byte at the channel number and the device list is persisted.
	 */
	boolean ClickFavoriteOutCMS(int groupPosition, int childPosition) {

		DeviceItem iChannelItem = m_DeviceChannelList.get(groupPosition).get(childPosition);
		int iFavoriteCount = GetFavChanCountOutCMS(groupPosition);

		if (!iChannelItem.m_bFavoriteState) {
			// The 16 limit is counted per device by GetFavChanCountOutCMS, not over all devices.
			if (iFavoriteCount >= 16) {
				ShowMessageBox(m_context, getResources().getString(R.string.LiveView_Alert_Favorite_Full));
				handler.sendEmptyMessage(UPDATE_SERVERLIST);
				return false;
			}
			/*判断是否可以选择该通道，如果不能选择的话，则直接返回*/
			if( !IsCanSelectChannel(true,GetLimitChannel(m_DeviceList.get(groupPosition).m_ServerHandle),0)){
				ShowMessageBox(getContext(), getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
				handler.sendEmptyMessage(UPDATE_SERVERLIST);
				return false;
			}
		}
		// The refusals above post a refresh so the row redraws the star that the touch handler had
		// already flipped.
		iChannelItem.m_bFavoriteState = !iChannelItem.m_bFavoriteState;
		m_DeviceChannelList.get(groupPosition).set(childPosition, iChannelItem);
		DeviceItem iDeviceItem = m_DeviceList.get(groupPosition);

		iDeviceItem.m_FavoriteChannels[iChannelItem.m_iChannel] = (byte) (iChannelItem.m_bFavoriteState ? 1 : 0);
		m_DeviceList.set(groupPosition, iDeviceItem);
		handler.sendEmptyMessage(UPDATE_SERVERLIST);
		m_iParent.WriteDevice();
		return true;
	}

	public int GetFavChanCountOutCMS(int groupPosition) {
		int iCount = 0;
		ArrayList<DeviceItem> items = m_DeviceChannelList.get(groupPosition);
		for (int i = 0; i < items.size(); i++) {
			DeviceItem iChannelItem = items.get(i);
			if (iChannelItem.m_bFavoriteState) {
				iCount++;
			}
		}
		return iCount;
	}

	/**
	 * The OK text is the Configure_OK label followed by the count in brackets; nothing happens
	 * before AddBottomUI creates the button.
	 */
	void SetRemainText(int iSelectCount) {
		if (m_pRemainView != null)
			m_pRemainView.setText(new StringBuilder(getResources().getString(R.string.Configure_OK)).append("(").append(iSelectCount).append(")").toString());
	}

	/**
	 * Total of every device's m_iPlayCount; null entries are skipped.
	 */
	int GetPlayChannelCount() {
		int iSelectCount = 0;
		for (int i = 0; i < m_DeviceList.size(); i++) {
			DeviceItem iDeviceItem = m_DeviceList.get(i);
			if (iDeviceItem != null)
				iSelectCount += iDeviceItem.m_iPlayCount;
		}
		return iSelectCount;
	}

	public void UpdateServerList() {
		handler.sendEmptyMessage(UPDATE_SERVERLIST);
	}

	/**
	 * Toggles a channel's play selection in CMS batch mode (type 30). Selecting is refused at 16
	 * selected channels in total or when IsCanSelectChannel denies a limited device; unselecting
	 * is always allowed. The device's count and the OK label move by one with the flag.
	 */
	boolean ClickSelectChannelInCMS(int groupPosition, int childPosition, View v) {

		if (m_DeviceChannelList.size() > groupPosition && m_DeviceChannelList.get(groupPosition).size() > childPosition) {
			DeviceItem item = m_DeviceChannelList.get(groupPosition).get(childPosition);
			int iSelectCount = GetPlayChannelCount();
			if (item != null) {
				if (!item.m_bPlayStatus) {
					// On refusal the check image is set back to unchecked, since the play view's
					// touch handler switched it to checked before calling in; v is null when the
					// tap came from the channel title.
					if (iSelectCount >= 16) {
						ShowMessageBox(m_context, getResources().getString(R.string.ServerList_Play_Number_More_Than_Most));

						handler.sendEmptyMessage(UPDATE_SERVERLIST);
						if (v != null) {
							ImageView iv = (ImageView) v;
							iv.setBackgroundResource(R.drawable.check2);
						}

						return false;
					}
					/*判断是否可以选择该通道，如果不能选择的话，则直接返回*/
					if( !IsCanSelectChannel(false,GetLimitChannel(m_DeviceList.get(groupPosition).m_ServerHandle),0)){
						ShowMessageBox(getContext(), getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
						handler.sendEmptyMessage(UPDATE_SERVERLIST);
						return false;
					}
				}

				DeviceItem iChannelItem = m_DeviceChannelList.get(groupPosition).get(childPosition);
				iChannelItem.m_bPlayStatus = !iChannelItem.m_bPlayStatus;
				m_DeviceChannelList.get(groupPosition).set(childPosition, iChannelItem);

				DeviceItem iDeviceItem = m_DeviceList.get(groupPosition);
				iDeviceItem.m_iPlayCount = iChannelItem.m_bPlayStatus ? iDeviceItem.m_iPlayCount + 1 : iDeviceItem.m_iPlayCount - 1;
				m_DeviceList.set(groupPosition, iDeviceItem);
				SetRemainText(iChannelItem.m_bPlayStatus ? iSelectCount + 1 : iSelectCount - 1);
			}

			// Returns true after a toggle, and also when the row at a valid position is null.
			handler.sendEmptyMessage(UPDATE_SERVERLIST);
			return true;
		}
		return false;

	}

	/**
	 * 显示雷达搜索界面
	 */
	void ClickRadar() {

		// Hides the list and opens the radar search full-screen in a cancelable dialog; cancelling
		// stops the search. ClearRadar shows the list again, StopRadarSearch does not.
		if (m_iBaseLayout != null) {
			m_iBaseLayout.setVisibility(View.INVISIBLE);
		}
		m_iRadarLayout = new RadarLayout(this, getContext());
		m_iRadarLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
		m_iRadarLayout.SetupLayout();
		m_bRadar = true;
		if (m_iRadarDialog != null) {
			m_iRadarDialog.dismiss();
			m_iRadarDialog = null;
		}
		m_iRadarDialog = new Dialog(getContext(), R.style.MyDialog);
		m_iRadarDialog.setContentView(m_iRadarLayout);
		m_iRadarDialog.setCancelable(true);
		m_iRadarDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

			@Override
			public void onCancel(DialogInterface dialog) {
				StopRadarSearch();
			}
		});
		m_iRadarDialog.show();
	}

	/**
	 * Closes the radar dialog and shows the list again; the radar layout object is kept.
	 */
	public void ClearRadar() {
		if (m_iRadarDialog != null) {
			m_iRadarDialog.dismiss();
			m_iRadarDialog = null;
		}
		if (m_iBaseLayout != null) {
			m_iBaseLayout.setVisibility(View.VISIBLE);
		}
		m_bRadar = false;
	}

	/**
	 * Closes the radar dialog, stops the radar layout's search and drops the layout; the base
	 * layout's visibility is left as it is.
	 */
	public void StopRadarSearch() {
		if (m_iRadarDialog != null) {
			m_iRadarDialog.dismiss();
			m_iRadarDialog = null;
		}
		if(m_iRadarLayout !=null){
			m_iRadarLayout.StopRadarSearch();
			m_iRadarLayout = null;
		}
		m_bRadar = false;
	}

	/**
	 * Counts what the OK button would play: favorite flags in the group's channel lists for type
	 * 50, play flags for the others. More than 9 asks for confirmation first unless
	 * GlobalUnit.m_bBestPlayAlert is already set; 12 selected channels open the dialog, 9 play at
	 * once.
	 */
	void ClickRemain() {
		int iPlayCount = 0;
		if (m_iServerListType == 50) {
			for (int i = 0; i < m_FavDeviceChannelList.size(); i++) {
				ArrayList<DeviceItem> items = m_FavDeviceChannelList.get(i);
				for (int j = 0; j < items.size(); j++) {
					DeviceItem item = items.get(j);
					if (item.m_bFavoriteState)
						iPlayCount++;
				}
			}
		} else {
			for (int i = 0; i < m_DeviceChannelList.size(); i++) {
				ArrayList<DeviceItem> items = m_DeviceChannelList.get(i);
				for (int j = 0; j < items.size(); j++) {
					DeviceItem item = items.get(j);
					if (item.m_bPlayStatus)
						iPlayCount++;
				}
			}
		}

		if (!GlobalUnit.m_bBestPlayAlert && iPlayCount > 9) {
			ShowChooseAlertDialog(m_context, getContext().getString(R.string.ServerList_Over_Best_Play), BEST_PLAY_CHANNEL_ALERT);
		} else
			PlayRemainChannels();
	}

	/**
	 * Sends the chosen channels to the delegate. Outside type 50 it collects every channel row
	 * flagged playing, device by device in list order. For type 50 it plays the open group through
	 * GetFavoriteItems, makes it the only selected group and persists; an empty result shows a
	 * message instead.
	 */
	void PlayRemainChannels() {
		if (m_iServerListType != 50) {
			ArrayList<DeviceItem> iPlayItems = new ArrayList<DeviceItem>();
			for (int i = 0; i < m_DeviceChannelList.size(); i++) {
				ArrayList<DeviceItem> items = m_DeviceChannelList.get(i);
				for (int j = 0; j < items.size(); j++) {
					DeviceItem item = items.get(j);
					if (item.m_bPlayStatus)
						iPlayItems.add(item);
				}
			}

			if (m_iDelegate != null) {
				m_iDelegate.OnChoiceClick(iPlayItems);
			}
		} else {
			// GetFavoriteItems returns an empty list outside CMS mode, which lands in the message
			// branch.
			ArrayList<DeviceItem> favItemList = GetFavoriteItems(m_iFavoriteIndex);
			if (favItemList.size() > 0) {
				for (int i = 0; i < m_FavGroupItemList.size(); i++) {
					FavoriteItem iFavoriteItem = m_FavGroupItemList.get(i);
					if (iFavoriteItem.m_bGroupSelect) {
						iFavoriteItem.m_bGroupSelect = false;
						m_FavGroupItemList.set(i, iFavoriteItem);
					}

					// Every other group is deselected first, then the open group is flagged and
					// remembered in m_iFavoriteSelect.
					if (i == m_iFavoriteIndex) {
						iFavoriteItem.m_bGroupSelect = true;
						m_FavGroupItemList.set(i, iFavoriteItem);
						m_iFavoriteSelect = m_iFavoriteIndex;
					}
				}

				if (m_FavGroupAdapter != null) {
					m_FavGroupAdapter.notifyDataSetChanged();
				}
				if (m_iDelegate != null) {
					m_iDelegate.OnChoiceClick(favItemList);
				}

				m_iParent.WriteFavorite();
			} else {
				ShowMessageBox(getContext(), getContext().getResources().getString(R.string.ServerList_Select_Null_Online_CH_Alert));
			}

		}
	}

	/**
	 * Handles the group check box, selecting or clearing all channels of one device at once. Type
	 * 30 works on play flags of m_DeviceList, type 50 on favorite flags of the open group; both
	 * apply the 16-channel total and the limited-device check, and a device that is not logged in
	 * is ignored.
	 */
	void ClickGroupInCMS(int groupPosition) {
		if (m_iServerListType == 30) {

			DeviceItem iItem = m_DeviceList.get(groupPosition);
			if (iItem.m_bLoginState) {
				// Room left is 16 minus what other devices play; others playing 10 leave room for
				// 6.
				int iPlayCount = GetPlayChannelCountExceptItem(iItem);
				if (iPlayCount < 16) {
					// A device already playing all its channels, or 16 when it has more, is
					// cleared instead; m_iPlayCount 0 then clears every row below.
					if (iItem.m_iPlayCount == (iItem.m_iTotalCount > 16 ? 16 : iItem.m_iTotalCount)) {
						iItem.m_iPlayCount = 0;
					} else {
						// A device with more channels than the room left is refused rather than
						// partly selected; 8 channels with room for 6 shows the limit message.
						if (iItem.m_iTotalCount > 16 - iPlayCount) {
							ShowMessageBox(m_context, getResources().getString(R.string.ServerList_Channel_Number_More_Than_Limit));
							return;
						}
						
						if( !IsCanSelectChannel(false,GetLimitChannel(iItem.m_ServerHandle),iItem.m_iTotalCount)){
							ShowMessageBox(getContext(), getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
							return;
						}

						// After the check above this stores m_iTotalCount; 4 channels with others
						// playing 10 gives 4, and the OK label then shows 10 + 4 = 14.
						iItem.m_iPlayCount = iItem.m_iTotalCount > 16 - iPlayCount ? 16 - iPlayCount : iItem.m_iTotalCount;
					}

					ArrayList<DeviceItem> items = m_DeviceChannelList.get(groupPosition);
					// When selecting, the first m_iPlayCount rows are flagged; when clearing,
					// every row is.
					int iCount = iItem.m_iPlayCount == 0 ? items.size() : iItem.m_iPlayCount;
					for (int i = 0; i < iCount; i++) {
						DeviceItem item = items.get(i);
						item.m_bPlayStatus = iItem.m_iPlayCount == 0 ? false : true;
						items.set(i, item);
					}
					m_DeviceChannelList.set(groupPosition, items);
					m_DeviceList.set(groupPosition, iItem);

					handler.sendEmptyMessage(UPDATE_SERVERLIST);
					SetRemainText(iItem.m_iPlayCount + iPlayCount);
				} else {
					ShowMessageBox(m_context, getResources().getString(R.string.ServerList_Play_Number_More_Than_Most));
				}
			}

		} else if (m_iServerListType == 50) {
			DeviceItem iItem = m_FavDeviceList.get(groupPosition);

			if (iItem.m_bLoginState) {
				// Favorites of the open group on other devices; the device's own entry is left out
				// since it is about to be replaced.
				int iFavCount = GetFavGroupFavCHCountExceptItem(m_iFavoriteIndex, iItem);
				System.out.println("GetFavGroupFavCHCountExceptItem = "+iFavCount);
				if (iFavCount < 16) {
					// Same all-or-none rule as type 30, using m_iFavCount; a fully favorited
					// device is cleared.
					if (iItem.m_iFavCount == (iItem.m_iTotalCount > 16 ? 16 : iItem.m_iTotalCount)) {
						iItem.m_iFavCount = 0;
					} else {
						if (iItem.m_iTotalCount > 16 - iFavCount) {
							ShowMessageBox(m_context, getResources().getString(R.string.ServerList_Channel_Number_More_Than_Limit));
							handler.sendEmptyMessage(UPDATE_SERVERLIST);
							return;
						}
						
						if( !IsCanSelectChannel(true, GetLimitChannel(iItem.m_ServerHandle), iItem.m_iTotalCount)){
							ShowMessageBox(getContext(), getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
							handler.sendEmptyMessage(UPDATE_SERVERLIST);
							return;
						}
						// The favorite count is set to the full channel total, which the room
						// check above has already shown to fit.
						iItem.m_iFavCount = iItem.m_iTotalCount;
					}

					ArrayList<DeviceItem> items = m_FavDeviceChannelList.get(groupPosition);
					int iCount = iItem.m_iTotalCount;
					for (int i = 0; i < iCount; i++) {
						DeviceItem item = items.get(i);
						item.m_bFavoriteState = iItem.m_iFavCount == 0 ? false : true;
						items.set(i, item);
					}

					m_FavDeviceChannelList.set(groupPosition, items);

					// The favorite byte for each channel is written too, because the group entry
					// below is given this same array.
					for (int m = 0; m < iItem.m_iTotalCount; m++) {
						iItem.m_FavoriteChannels[m] = (byte) (iItem.m_iFavCount == 0 ? 0 : 1);
					}

					m_FavDeviceList.set(groupPosition, iItem);

					SetRemainText(iItem.m_iFavCount + iFavCount);

					// The change is copied into the stored group: an existing entry for the device
					// takes over this array, otherwise a new entry with the device's details is
					// added. The group count becomes this device's favorites plus the others.
					if (m_iFavoriteIndex != -1 && m_iFavoriteIndex < 10) {
						FavoriteItem iFavoriteItem = m_FavoriteItems[m_iFavoriteIndex];
						if (iFavoriteItem != null) {

							items = iFavoriteItem.m_iFavoriteItems;
							boolean bExist = false;
							for (int i = 0; i < items.size(); i++) {
								DeviceItem item = items.get(i);
								if (item != null) {
									if (item.m_strServerAddress.equals(iItem.m_strServerAddress)) {
										item.m_FavoriteChannels = iItem.m_FavoriteChannels;
										items.set(i, item);
										bExist = true;
										break;
									}
								}
							}
							if (!bExist) {

								DeviceItem item = new DeviceItem();
								item.m_strServerAddress = iItem.m_strServerAddress;
								item.m_strServerName = iItem.m_strServerName;
								item.m_strUsername = iItem.m_strUsername;
								item.m_strPassword = iItem.m_strPassword;
								item.m_ServerHandle = iItem.m_ServerHandle;
								item.m_FavoriteChannels = iItem.m_FavoriteChannels;
								items.add(item);

							}

							iFavoriteItem.m_iFavoriteItems = items;
							iFavoriteItem.m_iFavoriteCounts = iItem.m_iFavCount+iFavCount;
							m_FavoriteItems[m_iFavoriteIndex] = iFavoriteItem;
						}

						// If the open group is also the selected one, it stays selected only while
						// it still has favorite channels.
						if (m_iFavoriteSelect == m_iFavoriteIndex) {
							if (GetFavGroupFavCHCount(m_iFavoriteIndex) == 0) {
								iFavoriteItem.m_bGroupSelect = false;
							} else {
								iFavoriteItem.m_bGroupSelect = true;
							}

							m_FavoriteItems[m_iFavoriteIndex] = iFavoriteItem;
						}
						m_iParent.WriteFavorite();
						handler.sendEmptyMessage(UPDATE_SERVERLIST);
					}
				} else {
					ShowMessageBox(m_context, getResources().getString(R.string.LiveView_Alert_Favorite_Full));
				}
			}
		}

	}

	/**
	 * Sum of the play counts of every device whose address differs from item's.
	 */
	int GetPlayChannelCountExceptItem(DeviceItem item) {
		int iCount = 0;
		for (int i = 0; i < m_DeviceList.size(); i++) {
			DeviceItem iDeviceItem = m_DeviceList.get(i);
			if (!iDeviceItem.m_strServerAddress.equals(item.m_strServerAddress)) {
				iCount += m_DeviceList.get(i).m_iPlayCount;
			}
		}
		return iCount;
	}

	@Override
	public int GetViewWidth() {
		return m_iViewWidth;
	}

	@Override
	public int GetViewHeight() {
		return m_iViewHeight;
	}

	public void setFavoriteSelect(int iSelect) {
		m_iFavoriteSelect = iSelect;
	}

	// 根据收藏组内容重建收藏组设备及通道列表
	public void SetFavoriteIndex(int iIndex) {
		// Rebuilds the favorite view for group iIndex: fresh copies of all devices, then the
		// group's stored byte flags are applied channel by channel, 1 meaning favorite and
		// anything else not. m_iFavoriteIndex is set last.
		ResetFavGroupDeviceData();
		FavoriteItem iFavoriteItem = m_FavoriteItems[iIndex];
		if (iFavoriteItem != null) {
			ArrayList<DeviceItem> items = iFavoriteItem.m_iFavoriteItems;
			for (int i = 0; i < items.size(); i++) {
				DeviceItem item = items.get(i);
				if (item != null) {
					for (int j = 0; j < item.m_FavoriteChannels.length; j++) {
						SetFavoriteChannel(item.m_strServerAddress, j, item.m_FavoriteChannels[j] == 1);
					}
				}
			}
		}
		m_iFavoriteIndex = iIndex;
	}

	/**
	 * Refills m_FavDeviceList and m_FavDeviceChannelList from m_DeviceList, index for index. Each
	 * copy gets name, address, credentials, login state and channel total but no play or favorite
	 * state; a logged-in device gets one row per channel 0 to total - 1, a logged-out one an empty
	 * list that SetFavoriteChannel later fills with favorited channels only.
	 */
	void ResetFavGroupDeviceData() {
		if (m_FavDeviceList != null) {
			m_FavDeviceList.clear();
		} else {
			m_FavDeviceList = new ArrayList<DeviceItem>();
		}
		if (m_FavDeviceChannelList != null) {
			m_FavDeviceChannelList.clear();
		} else {
			m_FavDeviceChannelList = new ArrayList<ArrayList<DeviceItem>>();
		}
		for (int i = 0; i < m_DeviceList.size(); i++) {
			DeviceItem iFavItem = new DeviceItem();
			iFavItem.m_bLoginState = m_DeviceList.get(i).m_bLoginState;
			iFavItem.m_strServerAddress = m_DeviceList.get(i).m_strServerAddress;
			iFavItem.m_strUsername = m_DeviceList.get(i).m_strUsername;
			iFavItem.m_strPassword = m_DeviceList.get(i).m_strPassword;
			iFavItem.m_strServerName = m_DeviceList.get(i).m_strServerName;
			iFavItem.m_iTotalCount = m_DeviceList.get(i).m_iTotalCount;
			m_FavDeviceList.add(i, iFavItem);
			if (iFavItem.m_bLoginState) {
				ArrayList<DeviceItem> channellist = new ArrayList<DeviceItem>();
				for (int j = 0; j < iFavItem.m_iTotalCount; j++) {
					DeviceItem iChildItem = new DeviceItem();
					iChildItem.m_strServerAddress = iFavItem.m_strServerAddress;
					iChildItem.m_iChannel = j;
					channellist.add(iChildItem);
				}
				m_FavDeviceChannelList.add(channellist);
			} else {
				m_FavDeviceChannelList.add(new ArrayList<DeviceItem>());
			}
		}
	}

	/**
	 * Sets one channel's favorite flag in the rebuilt lists. For a logged-in device the existing
	 * row is flagged; for a logged-out device only a true flag adds a row. The device's
	 * m_iFavCount rises only for true, and its byte at iChannel is written either way.
	 */
	void SetFavoriteChannel(String strAddress, int iChannel, boolean bSelect) {
		for (int i = 0; i < m_FavDeviceList.size(); i++) {
			DeviceItem iDeviceItem = m_FavDeviceList.get(i);
			if (iDeviceItem.m_strServerAddress.equals(strAddress)) {
				if (iDeviceItem.m_bLoginState) {
					for (int j = 0; j < m_FavDeviceChannelList.get(i).size(); j++) {
						DeviceItem item = m_FavDeviceChannelList.get(i).get(j);
						if (item.m_iChannel == iChannel) {
							item.m_bFavoriteState = bSelect;
							m_FavDeviceChannelList.get(i).set(j, item);
						}
					}
				} else if (bSelect) {
					// 设备未登录时只加入已收藏的通道
					ArrayList<DeviceItem> items = m_FavDeviceChannelList.get(i);
					DeviceItem item = new DeviceItem();
					item.m_strServerAddress = iDeviceItem.m_strServerAddress;
					item.m_iChannel = iChannel;
					item.m_bFavoriteState = bSelect;
					item.m_iTotalCount = iDeviceItem.m_iTotalCount;
					items.add(item);
					m_FavDeviceChannelList.set(i, items);
				}
				iDeviceItem.m_iFavCount = bSelect ? iDeviceItem.m_iFavCount + 1 : iDeviceItem.m_iFavCount;
				iDeviceItem.m_FavoriteChannels[iChannel] = (byte) (bSelect ? 1 : 0);
				m_FavDeviceList.set(i, iDeviceItem);
			}
		}
	}

	/**
	 * Refreshes the favorite copy of a device after a login attempt: login state, channel total
	 * from m_DeviceList at the same index, favorite count reset to 0 and channel rows rebuilt,
	 * then the open group's stored flags for this device are applied again. Returns at once if the
	 * favorite lists were never built.
	 */
	public void DeviceLoginSucceed(boolean bLoginSucceed, DeviceItem item) {
		if (m_FavDeviceList == null)
			return;
		int iCount = m_FavDeviceList.size();
		for (int i = 0; i < iCount; i++) {
			DeviceItem iFavItem = m_FavDeviceList.get(i);
			if (iFavItem != null && iFavItem.m_strServerAddress.equals(item.m_strServerAddress)) {
				iFavItem.m_bLoginState = bLoginSucceed;
				iFavItem.m_iTotalCount = m_DeviceList.get(i).m_iTotalCount;
				iFavItem.m_iFavCount = 0;
				m_FavDeviceList.set(i, iFavItem);
				ArrayList<DeviceItem> channellist = new ArrayList<DeviceItem>();
				if (iFavItem.m_bLoginState) {
					for (int j = 0; j < iFavItem.m_iTotalCount; j++) {
						DeviceItem iChildItem = new DeviceItem();
						iChildItem.m_strServerAddress = iFavItem.m_strServerAddress;
						iChildItem.m_iChannel = j;
						channellist.add(iChildItem);
					}
				}
				m_FavDeviceChannelList.set(i, channellist);
			}
		}
		FavoriteItem iFavoriteItem = m_FavoriteItems[m_iFavoriteIndex];
		if (iFavoriteItem != null) {
			ArrayList<DeviceItem> items = iFavoriteItem.m_iFavoriteItems;
			for (int i = 0; i < items.size(); i++) {
				DeviceItem iFavItem = items.get(i);
				if (iFavItem != null && iFavItem.m_strServerAddress.equals(item.m_strServerAddress)) {
					for (int j = 0; j < iFavItem.m_FavoriteChannels.length; j++) {
						SetFavoriteChannel(iFavItem.m_strServerAddress, j, iFavItem.m_FavoriteChannels[j] == 1);
					}
				}
			}
		}
	}

	/**
	 * Counts bytes equal to 1 in the m_FavoriteChannels arrays of group iIndex, skipping the entry
	 * with iItem's address; an index of -1 gives 0.
	 */
	int GetFavGroupFavCHCountExceptItem(int iIndex, DeviceItem iItem) {
		int iCount = 0;
		if (iIndex >= 0 && iIndex <= 10) {
			FavoriteItem iFavoriteItem = m_FavoriteItems[iIndex];
			ArrayList<DeviceItem> items = iFavoriteItem.m_iFavoriteItems;
			for (int i = 0; i < items.size(); i++) {
				DeviceItem item = items.get(i);
				if (!item.m_strServerAddress.equals(iItem.m_strServerAddress)) {
					for (int j = 0; j < item.m_FavoriteChannels.length; j++) {
						if (item.m_FavoriteChannels[j] == 1) {
							iCount++;
						}
					}
				}
			}
		}
		return iCount;
	}

	/**
	 * Total favorite channels stored in group iIndex, counted from the byte flags of all its
	 * entries; an index of -1 gives 0.
	 */
	int GetFavGroupFavCHCount(int iIndex) {
		int iCount = 0;
		if (iIndex >= 0 && iIndex <= 10) {
			FavoriteItem iFavoriteItem = m_FavoriteItems[iIndex];
			ArrayList<DeviceItem> items = iFavoriteItem.m_iFavoriteItems;
			for (int i = 0; i < items.size(); i++) {
				DeviceItem item = items.get(i);
				for (int j = 0; j < item.m_FavoriteChannels.length; j++) {
					if (item.m_FavoriteChannels[j] == 1) {
						iCount++;
					}
				}
			}
		}
		return iCount;
	}

	/**
	 * Toggles a channel's favorite flag in an open group (type 50). Adding is refused at 16
	 * channels in the group or by the limited-device check, with the check image reset as in
	 * ClickSelectChannelInCMS. Then the byte flag and m_iFavCount change, the OK label moves by
	 * one, and ModifyFavoriteItem writes the change into the stored group.
	 */
	boolean ClickFavChanInCMS(int groupPosition, int childPosition, View v) {
		if (m_FavDeviceChannelList.size() >= groupPosition + 1 && m_FavDeviceChannelList.get(groupPosition).size() >= childPosition + 1) {
			DeviceItem iChannelItem = m_FavDeviceChannelList.get(groupPosition).get(childPosition);
			int iCount = GetFavGroupFavCHCount(m_iFavoriteIndex);
			if (!iChannelItem.m_bFavoriteState) {
				if (iCount >= 16) {
					ShowMessageBox(m_context, getResources().getString(R.string.LiveView_Alert_Favorite_Full));
					handler.sendEmptyMessage(UPDATE_SERVERLIST);
					if (v != null) {
						ImageView iv = (ImageView) v;
						iv.setBackgroundResource(R.drawable.check2);
					}
					return false;
				}
				/*判断是否可以选择该通道，如果不能选择的话，则直接返回*/
				if (!IsCanSelectChannel(true, GetLimitChannel(m_DeviceList.get(groupPosition).m_ServerHandle), 0)) {
					ShowMessageBox(getContext(), getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
					handler.sendEmptyMessage(UPDATE_SERVERLIST);
					return false;
				}
			}
			iChannelItem.m_bFavoriteState = !iChannelItem.m_bFavoriteState;
			m_FavDeviceChannelList.get(groupPosition).set(childPosition, iChannelItem);
			DeviceItem iDeviceItem = m_FavDeviceList.get(groupPosition);
			iDeviceItem.m_FavoriteChannels[iChannelItem.m_iChannel] = (byte) (iChannelItem.m_bFavoriteState ? 1 : 0);
			iDeviceItem.m_iFavCount = iChannelItem.m_bFavoriteState ? iDeviceItem.m_iFavCount + 1 : iDeviceItem.m_iFavCount - 1;
			m_FavDeviceList.set(groupPosition, iDeviceItem);
			// 未登录设备取消收藏后从列表中移除该通道
			if (!iDeviceItem.m_bLoginState && !iChannelItem.m_bFavoriteState) {
				// A logged-out device's list holds favorited channels only, so removing the
				// favorite also removes the row.
				m_FavDeviceChannelList.get(groupPosition).remove(childPosition);
			}
			if (iChannelItem.m_bFavoriteState) {
				iCount++;
			} else {
				iCount--;
			}
			SetRemainText(iCount);
			ModifyFavoriteItem(iDeviceItem.m_strServerAddress, iChannelItem.m_iChannel, iChannelItem.m_bFavoriteState);
			handler.sendEmptyMessage(UPDATE_SERVERLIST);
			return true;
		}
		return false;
	}

	/**
	 * Writes one channel flag into the open group: the entry with the address gets the byte, or a
	 * new entry copied from the favorite device list is added. The group count moves by one, a
	 * selected group stays selected only while it has favorites, and the result is persisted. Does
	 * nothing when no group is open.
	 */
	void ModifyFavoriteItem(String strAddress, int iChannel, boolean bSelect) {
		if (m_iFavoriteIndex != -1 && m_iFavoriteIndex < 10) {
			FavoriteItem iFavoriteItem = m_FavoriteItems[m_iFavoriteIndex];
			if (iFavoriteItem != null) {
				ArrayList<DeviceItem> items = iFavoriteItem.m_iFavoriteItems;
				boolean bExist = false;
				for (int i = 0; i < items.size(); i++) {
					DeviceItem item = items.get(i);
					if (item != null && item.m_strServerAddress.equals(strAddress)) {
						item.m_FavoriteChannels[iChannel] = (byte) (bSelect ? 1 : 0);
						items.set(i, item);
						bExist = true;
						break;
					}
				}
				if (!bExist) {
					DeviceItem iDeviceItem = GetFavGroupDeviceItem(strAddress);
					if (iDeviceItem != null) {
						DeviceItem item = new DeviceItem();
						item.m_strServerName = iDeviceItem.m_strServerName;
						item.m_strServerAddress = iDeviceItem.m_strServerAddress;
						item.m_strUsername = iDeviceItem.m_strUsername;
						item.m_strPassword = iDeviceItem.m_strPassword;
						item.m_bLoginState = iDeviceItem.m_bLoginState;
						item.m_iTotalCount = iDeviceItem.m_iTotalCount;
						item.m_FavoriteChannels[iChannel] = (byte) (bSelect ? 1 : 0);
						items.add(item);
					}
				}
				iFavoriteItem.m_iFavoriteItems = items;
				iFavoriteItem.m_iFavoriteCounts = bSelect ? iFavoriteItem.m_iFavoriteCounts + 1 : iFavoriteItem.m_iFavoriteCounts - 1;
				m_FavoriteItems[m_iFavoriteIndex] = iFavoriteItem;
			}
			if (m_iFavoriteSelect == m_iFavoriteIndex) {
				if (GetFavGroupFavCHCount(m_iFavoriteIndex) == 0) {
					iFavoriteItem.m_bGroupSelect = false;
				} else {
					iFavoriteItem.m_bGroupSelect = true;
				}
				m_FavoriteItems[m_iFavoriteIndex] = iFavoriteItem;
			}
			handler.sendEmptyMessage(UPDATE_SERVERLIST);
			m_iParent.WriteFavorite();
		}
	}

	/**
	 * Returns the first favorite-list device with the address, or null.
	 */
	public DeviceItem GetFavGroupDeviceItem(String serveraddr) {
		for (int i = 0; i < m_FavDeviceList.size(); i++) {
			DeviceItem item = m_FavDeviceList.get(i);
			if (item != null && item.m_strServerAddress.equals(serveraddr)) {
				return item;
			}
		}
		return null;
	}

	// 获取收藏组中要播放的通道列表
	public ArrayList<DeviceItem> GetFavoriteItems(int iIndex) {
		// Builds the play list for group iIndex: one new item per byte flag of 1, carrying the
		// parent's current server handle and name for that address and the channel number.
		// Addresses the parent does not return an item for are skipped, outside CMS mode the list
		// is empty, and an index below 0 or above 10 returns null.
		if (iIndex < 0 || iIndex > 10)
			return null;
		// Any call in range sets the flag, and nothing in this class sets it back, so
		// GetShowDeviceOffline reports true from then on.
		m_bShowDeviceOffline = true;
		ArrayList<DeviceItem> iFavoriteItems = new ArrayList<DeviceItem>();
		if (GlobalUnit.m_bCMSStatus) {
			FavoriteItem iFavoriteItem = m_FavoriteItems[iIndex];
			ArrayList<DeviceItem> iItems = iFavoriteItem.m_iFavoriteItems;
			for (int i = 0; i < iItems.size(); i++) {
				DeviceItem item = iItems.get(i);
				for (int j = 0; j < item.m_FavoriteChannels.length; j++) {
					if (item.m_FavoriteChannels[j] == 1) {
						DeviceItem newitem = m_iParent.getDeviceItem(item.m_strServerAddress);
						if (newitem != null) {
							DeviceItem iChannelItem = new DeviceItem();
							iChannelItem.m_ServerHandle = newitem.m_ServerHandle;
							iChannelItem.m_strServerName = newitem.m_strServerName;
							iChannelItem.m_strServerAddress = item.m_strServerAddress;
							iChannelItem.m_iChannel = j;
							iFavoriteItems.add(iChannelItem);
						}
					}
				}
			}
		}
		return iFavoriteItems;
	}

	public boolean GetShowDeviceOffline() {
		return m_bShowDeviceOffline;
	}

	/**
	 * Expandable adapter with one group per device and one child per channel row, holding the two
	 * lists it was given. It has no mode of its own: row contents depend on the outer
	 * m_iServerListType and m_bModifyStatus, read on each bind, so notifyDataSetChanged after a
	 * mode change redraws every row.
	 */
	private class ListTypeAdapter extends BaseExpandableListAdapter {
		private ServerListViewLayout2 m_iServerListParent = null;
		private Context m_Context = null;
		private ArrayList<DeviceItem> iDeviceItem = null;
		private ArrayList<ArrayList<DeviceItem>> iChildItem = null;
		/**
		 * One connecting animation per group position, added the first time that position is bound
		 * and kept afterwards, so it follows the position rather than a device.
		 */
		private ArrayList<AnimationDrawable> mdeviceConnectAnim = null;

		public ListTypeAdapter(Context context, ServerListViewLayout2 iParent, ArrayList<DeviceItem> iDeviceItems, ArrayList<ArrayList<DeviceItem>> iChildItems) {
			m_Context = context;
			iDeviceItem = iDeviceItems;
			iChildItem = iChildItems;
			m_iServerListParent = iParent;
			mdeviceConnectAnim = new ArrayList<AnimationDrawable>();
		}

		@Override
		public int getGroupCount() {
			return iDeviceItem.size();
		}

		@Override
		public int getChildrenCount(int groupPosition) {
			return iChildItem.get(groupPosition).size();
		}

		@Override
		public boolean hasStableIds() {
			return false;
		}

		@Override
		public Object getGroup(int groupPosition) {
			return iDeviceItem.get(groupPosition);
		}

		@Override
		public Object getChild(int groupPosition, int childPosition) {
			return iChildItem.get(groupPosition).get(childPosition);
		}

		@Override
		public long getGroupId(int groupPosition) {
			return groupPosition;
		}

		@Override
		public long getChildId(int groupPosition, int childPosition) {
			return childPosition;
		}

		@Override
		public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {

			// Create group view
			if (convertView == null) {
				// A row is built only when there is no view to recycle; everything that depends on
				// the device is set below on every bind.
				int iExpandImageWidth = GlobalUnit.m_iScreenWidth * 20 / 1280;
				AbsoluteLayout layout = new AbsoluteLayout(m_Context);

				ListViewTag tag = new ListViewTag();

				// Expand image view
				tag.m_pExpandView = AddTextViewToLayOut(m_Context, layout, "", iExpandImageWidth, iExpandImageWidth, m_iLeftMargin, (m_iItemHeight - iExpandImageWidth) / 2, 1);

				// Title

				tag.m_pTitleView = AddTextViewToLayOut(m_Context, layout, "", m_iViewWidth - m_iImageWidth * 4 - m_iLeftMargin * 4, m_iItemHeight, m_iImageWidth + m_iLeftMargin, 0, 1);
				tag.m_pTitleView.setGravity(Gravity.CENTER_VERTICAL);
				tag.m_pTitleView.setPadding(m_iLeftMargin, 0, 0, 0);
				tag.m_pTitleView.setSingleLine();
				tag.m_pTitleView.setEllipsize(TextUtils.TruncateAt.valueOf("END"));

				// Modify image view
				tag.m_pModifyView = AddTextViewToLayOut(m_Context, layout, "", m_iImageWidth, m_iImageWidth, m_iViewWidth - m_iImageWidth * 3 - m_iLeftMargin * 3, (m_iItemHeight - m_iImageWidth) / 2, 1);
				tag.m_pModifyView.setBackgroundResource(R.drawable.serverlist_btn_edit);

				// Delete image view
				tag.m_pDeleteView = AddTextViewToLayOut(m_Context, layout, "", m_iImageWidth, m_iImageWidth, m_iViewWidth - m_iImageWidth * 2 - m_iLeftMargin * 2, (m_iItemHeight - m_iImageWidth) / 2,
						1);
				tag.m_pDeleteView.setBackgroundResource(R.drawable.favdelete);

				// Select Image View
				tag.m_pCheckView = AddTextViewToLayOut(m_Context, layout, "", m_iImageWidth, m_iImageWidth, m_iViewWidth - m_iImageWidth * 2 - m_iLeftMargin * 2, (m_iItemHeight - m_iImageWidth) / 2,
						1);

				// Connect status view
				tag.m_pConnectView = AddTextViewToLayOut(m_Context, layout, "", m_iImageWidth, m_iStaticWidth, m_iViewWidth - m_iImageWidth - m_iLeftMargin, (m_iItemHeight - m_iStaticWidth) / 2, 1);

				// Line view
				tag.m_pLineView = AddTextViewToLayOut(m_Context, layout, "", m_iViewWidth, 4, 0, m_iItemHeight - 4, 1);
				tag.m_pLineView.setBackgroundResource(R.drawable.serverlist_item_line);

				tag.m_pModifyView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						m_iModifyIndex = v.getId();
						if (m_iServerListParent != null) {
							m_iServerListParent.ClickModify();
						}
					}
				});

				tag.m_pDeleteView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						m_iDeleteIndex = v.getId();
						if (m_iServerListParent != null) {
							m_iServerListParent.ClickDelete();
						}
					}
				});

				tag.m_pCheckView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {
						ClickSelectView(v);

					}
				});

				convertView = layout;
				convertView.setTag(tag);
			}

			if (groupPosition >= mdeviceConnectAnim.size()) {
				mdeviceConnectAnim.add((AnimationDrawable) getResources().getDrawable(R.drawable.device_connect_animotion));
			}
			DeviceItem iItem = iDeviceItem.get(groupPosition);
			ListViewTag tag = (ListViewTag) convertView.getTag();
			// Each bind stamps the position into the view ids, which the edit and delete listeners
			// read back as m_iModifyIndex and m_iDeleteIndex. The check view gets a plain position
			// string instead, which ClickSelectView reads as a whole-device click because it has
			// no @.
			tag.m_pExpandView.setId(groupPosition);
			tag.m_pTitleView.setId(groupPosition);
			tag.m_pModifyView.setId(groupPosition);
			tag.m_pDeleteView.setId(groupPosition);
			tag.m_pConnectView.setId(groupPosition);
			tag.m_pCheckView.setTag(new StringBuilder().append(groupPosition).toString());

			tag.m_pExpandView.setVisibility(View.VISIBLE);
			tag.m_pTitleView.setVisibility(View.VISIBLE);
			tag.m_pModifyView.setVisibility(View.VISIBLE);
			tag.m_pDeleteView.setVisibility(View.VISIBLE);
			tag.m_pConnectView.setVisibility(View.VISIBLE);
			tag.m_pCheckView.setVisibility(View.VISIBLE);

			tag.m_pExpandView.setBackgroundResource(isExpanded ? R.drawable.serverlist_arrow_down : R.drawable.serverlist_arrow_right);
			tag.m_pConnectView.setBackgroundResource(iItem.m_bLoginState ? R.drawable.device_online : R.drawable.device_offline);
			// Logged in shows the online icon; not logged in but connecting, in CMS mode or for
			// the login device, shows the animation, started 50 ms later through
			// m_AnimationHandler; otherwise the offline icon.
			if (iItem.m_bLoginState) {
				if (mdeviceConnectAnim.get(groupPosition) != null) {
					mdeviceConnectAnim.get(groupPosition).stop();
				}
				tag.m_pConnectView.setBackgroundResource(R.drawable.device_online);

			} else if (GlobalUnit.m_bCMSStatus || iItem.m_bLoginDevice) {
				// 正在连接时显示连接动画
				if (mdeviceConnectAnim.get(groupPosition) != null) {
					tag.m_pConnectView.setBackgroundDrawable(mdeviceConnectAnim.get(groupPosition));
					Message msg = m_AnimationHandler.obtainMessage();
					msg.obj = mdeviceConnectAnim.get(groupPosition);
					msg.arg1 = 1;
					m_AnimationHandler.sendMessageDelayed(msg, 50);
				}

			} else {
				if (mdeviceConnectAnim.get(groupPosition) != null) {
					mdeviceConnectAnim.get(groupPosition).stop();
				}
				tag.m_pConnectView.setBackgroundResource(R.drawable.device_offline);
			}
			tag.m_pConnectView.invalidate();
			if (m_iServerListType == 50) {
				// Three states from selected versus total: none selected shows check2, some
				// selected or a total of 0 shows check1, all shows check; 3 of 8 gives check1.
				// Type 50 counts favorites, the other types count playing channels.
				tag.m_pCheckView.setBackgroundResource(iItem.m_iFavCount == 0 ? R.drawable.check2 : iItem.m_iTotalCount == 0 ? R.drawable.check1 : iItem.m_iFavCount < iItem.m_iTotalCount ? R.drawable.check1
						: R.drawable.check);
			} else {
				tag.m_pCheckView.setBackgroundResource(iItem.m_iPlayCount == 0 ? R.drawable.check2 : iItem.m_iTotalCount == 0 ? R.drawable.check1
						: iItem.m_iPlayCount < iItem.m_iTotalCount ? R.drawable.check1 : R.drawable.check);
			}

			// Green marks a device with at least one playing channel.
			tag.m_pTitleView.setTextColor(iItem.m_iPlayCount == 0 ? Color.WHITE : Color.GREEN);
			tag.m_pTitleView.setText(iItem.m_strServerName);

			// Type 10 is a device picker: only the title and the edit and delete icons remain,
			// moved one slot right, and tapping the title hands the device's address, credentials,
			// local address and type to the delegate and slides the screen out.
			if (m_iServerListType == 10) {
				tag.m_pExpandView.setVisibility(View.INVISIBLE);
				tag.m_pCheckView.setVisibility(View.INVISIBLE);
				tag.m_pConnectView.setVisibility(View.INVISIBLE);
				tag.m_pModifyView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iImageWidth, m_iImageWidth, m_iViewWidth - m_iImageWidth * 2 - m_iLeftMargin * 2, (m_iItemHeight - m_iImageWidth)
						/ 2));
				tag.m_pDeleteView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iImageWidth, m_iImageWidth, m_iViewWidth - m_iImageWidth * 1 - m_iLeftMargin * 1, (m_iItemHeight - m_iImageWidth)
						/ 2));
				tag.m_pTitleView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth - m_iImageWidth * 2 - m_iLeftMargin * 2, m_iItemHeight, 0, 0));

				tag.m_pTitleView.setOnClickListener(new OnClickListener() {

					@Override
					public void onClick(View v) {

						DeviceItem item = m_DeviceList.get(v.getId());
						if (item != null && m_iDelegate != null) {
							m_iDelegate.OnGroupClick(item.m_strServerAddress,
									item.m_strUsername,
									item.m_strPassword,
									item.m_strLocalAddress,
									item.m_iDeviceType);
							ClickTitleReturn();
						}

					}
				});

			} else if (m_iServerListType == 20) {

				// In edit mode rows show edit and delete; otherwise type 20 rows keep only the
				// expand arrow and the connection icon.
				if (m_bModifyStatus) {
					tag.m_pCheckView.setVisibility(View.INVISIBLE);
					tag.m_pExpandView.setVisibility(View.INVISIBLE);
				} else {
					tag.m_pModifyView.setVisibility(View.INVISIBLE);
					tag.m_pDeleteView.setVisibility(View.INVISIBLE);
					tag.m_pCheckView.setVisibility(View.INVISIBLE);
				}
			} else if (m_iServerListType == 30 || m_iServerListType == 50) {
				// Types 30 and 50 keep the group check box outside edit mode so all channels of a
				// device can be toggled at once.
				if (m_bModifyStatus) {
					tag.m_pCheckView.setVisibility(View.INVISIBLE);
					tag.m_pExpandView.setVisibility(View.INVISIBLE);
				} else {
					tag.m_pModifyView.setVisibility(View.INVISIBLE);
					tag.m_pDeleteView.setVisibility(View.INVISIBLE);
				}
			} else if (m_iServerListType == 40) {
				tag.m_pConnectView.setVisibility(View.INVISIBLE);
			}

			return convertView;
		}

		@Override
		public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
			// Create child view
			if (convertView == null) {
				AbsoluteLayout layout = new AbsoluteLayout(m_Context);

				ListViewTag tag = new ListViewTag();

				// Title

				tag.m_pChildTitleView = new UITextView(getContext(), m_iServerListParent);
				// The child title is a UITextView that reports taps to this outer view, which
				// dispatches them by list type in TextViewInterface_SingleTap and
				// TextViewInterface_DoubleTap.
				tag.m_pChildTitleView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iViewWidth - m_iCheckWidth * 2 - m_iLeftMargin * 4, m_iItemHeight, 0, 0));
				tag.m_pChildTitleView.setGravity(Gravity.CENTER_VERTICAL);
				tag.m_pChildTitleView.setPadding(m_iImageWidth + m_iLeftMargin * 3, 0, 0, 0);
				tag.m_pChildTitleView.setTextSize(GlobalUnit.m_TextSize);
				layout.addView(tag.m_pChildTitleView);
				tag.m_pFavoriteView = new ImageView(m_Context);
				// The star and play images use their view id as on/off state, 1 for on and 0 for
				// off; it is reset from the row data on each bind.
				tag.m_pFavoriteView.setId(0);
				layout.addView(tag.m_pFavoriteView);
				tag.m_pPlayView = new ImageView(m_Context);
				tag.m_pPlayView.setBackgroundResource(R.drawable.check2);
				tag.m_pPlayView.setId(0);
				layout.addView(tag.m_pPlayView);

				tag.m_pLineView = AddTextViewToLayOut(m_Context, layout, "", m_iViewWidth, 2, 0, m_iItemHeight - 2, 1);
				tag.m_pLineView.setBackgroundResource(R.drawable.serverlist_item_line);

				convertView = layout;
				convertView.setTag(tag);
			}

			if (iChildItem.size() > groupPosition && iChildItem.get(groupPosition).size() > childPosition) {
				DeviceItem iItem = iChildItem.get(groupPosition).get(childPosition);

				ListViewTag tag = (ListViewTag) convertView.getTag();

				// Listeners are set on every bind and act on ACTION_DOWN; returning true consumes
				// the whole gesture. The id and image are flipped first and the click handler runs
				// after, which is why refusals there set the image back.
				tag.m_pFavoriteView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							ImageView iv = (ImageView) v;
							iv.getId();
							if (iv.getId() == 1) {
								iv.setId(0);
							} else {
								iv.setId(1);
							}
							iv.setBackgroundResource(iv.getId() == 1 ? R.drawable.add_to_favorite : R.drawable.not_add_to_favorite);
							ClickFavoriteView(v);
						}
						return true;
					}
				});

				tag.m_pPlayView.setOnTouchListener(new OnTouchListener() {

					@Override
					public boolean onTouch(View v, MotionEvent event) {
						if (event.getAction() == MotionEvent.ACTION_DOWN) {
							ImageView iv = (ImageView) v;
							// An unchecked box always checks; a checked one unchecks only in types
							// 30 and 50, so in type 20 a playing channel cannot be stopped from
							// here.
							if (iv.getId() == 0) {
								iv.setId(1);
								iv.setBackgroundResource(R.drawable.check);
								ClickSelectView(v);

							} else {
								if (m_iServerListType == 30 || m_iServerListType == 50) {
									iv.setId(0);
									iv.setBackgroundResource(R.drawable.check2);
									ClickSelectView(v);
								}
							}
						}
						return true;
					}
				});

				// Tags are group@child, e.g. 2@5 for the sixth channel of the third device;
				// ClickSelectView and ClickFavoriteView split on the @.
				tag.m_pChildTitleView.setTag(new StringBuilder().append(groupPosition).append("@").append(childPosition).toString());
				tag.m_pFavoriteView.setTag(new StringBuilder().append(groupPosition).append("@").append(childPosition).toString());
				tag.m_pPlayView.setTag(new StringBuilder().append(groupPosition).append("@").append(childPosition).toString());

				tag.m_pChildTitleView.SetGroupPos(groupPosition);
				tag.m_pChildTitleView.SetChildPos(childPosition);

				tag.m_pChildTitleView.setVisibility(View.VISIBLE);
				tag.m_pFavoriteView.setVisibility(View.VISIBLE);
				tag.m_pPlayView.setVisibility(View.VISIBLE);
				// Channels are shown counting from 1, so channel index 0 is labelled 1.
				tag.m_pChildTitleView.setText(new StringBuilder(m_Context.getString(R.string.Configure_Record_OSD_Channel)).append(" ").append(iItem.m_iChannel + 1).toString());
				tag.m_pFavoriteView.setId(iItem.m_bFavoriteState ? 1 : 0);
				tag.m_pFavoriteView.setBackgroundResource(iItem.m_bFavoriteState ? R.drawable.add_to_favorite : R.drawable.not_add_to_favorite);
				tag.m_pPlayView.setId(iItem.m_bPlayStatus ? 1 : 0);

				// In type 50 the check shows the favorite flag, since the open group's selection
				// is stored as favorites.
				if (m_iServerListType == 50) {
					tag.m_pPlayView.setBackgroundResource(iItem.m_bFavoriteState ? R.drawable.check : R.drawable.check2);
				} else
					tag.m_pPlayView.setBackgroundResource(iItem.m_bPlayStatus ? R.drawable.check : R.drawable.check2);
				tag.m_pPlayView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iCheckWidth, m_iCheckWidth, m_iViewWidth - m_iCheckWidth - m_iLeftMargin * 1, (m_iItemHeight - m_iCheckWidth) / 2));
				tag.m_pFavoriteView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iCheckWidth, m_iCheckWidth, m_iViewWidth - m_iCheckWidth * 2 - m_iLeftMargin * 3, (m_iItemHeight - m_iCheckWidth)
						/ 2));

				// Outside CMS mode, when the parent reports server type 7, both the star and the
				// check are hidden.
				if (!GlobalUnit.m_bCMSStatus && m_iServerListParent.m_iParent.GetServerType() == 7) {
					tag.m_pPlayView.setVisibility(View.INVISIBLE);
					tag.m_pFavoriteView.setVisibility(View.INVISIBLE);
				} else {
					tag.m_pFavoriteView.setVisibility(View.VISIBLE);
				}

				// Type 20 hides the check box in edit mode; types 30 and 50 hide the star.
				if (m_iServerListType == 20) {
					if (m_bModifyStatus) {
						tag.m_pPlayView.setVisibility(View.INVISIBLE);
					}
				} else if (m_iServerListType == 30 || m_iServerListType == 50) {
					tag.m_pFavoriteView.setVisibility(View.INVISIBLE);
				}
			}

			return convertView;
		}

		@Override
		public boolean isChildSelectable(int groupPosition, int childPosition) {
			return true;
		}

		/**
		 * Decodes a check view's tag and dispatches: a group@child tag goes to the handler for the
		 * current type (20 plays, 30 selects, 50 favorites), a plain number is a whole-device
		 * click handled by ClickGroupInCMS. Always returns true.
		 */
		boolean ClickSelectView(View v) {
			String tag = (String) v.getTag();
			int iIndex = tag.indexOf("@");
			if (iIndex != -1) {
				int groupPosition = Integer.parseInt(tag.substring(0, iIndex));
				int childPosition = Integer.parseInt(tag.substring(iIndex + 1));

				if (m_iServerListType == 20) {
					if (m_iServerListParent != null) {
						m_iServerListParent.ClickOrMovePlayChannel(groupPosition, childPosition, -1, -1, false);
					}

				} else if (m_iServerListType == 30) {

					if (m_iServerListParent != null) {
						m_iServerListParent.ClickSelectChannelInCMS(groupPosition, childPosition, v);
					}
				} else if (m_iServerListType == 50) {
					if (m_iServerListParent != null) {
						m_iServerListParent.ClickFavChanInCMS(groupPosition, childPosition, v);
					}
				}
			} else {
				int groupPosition = Integer.parseInt(tag);

				if (m_iServerListParent != null) {
					m_iServerListParent.ClickGroupInCMS(groupPosition);
				}
			}

			return true;
		}

		/**
		 * Only type 20 acts on the star; other types return true without changes.
		 */
		boolean ClickFavoriteView(View v) {
			String tag = (String) v.getTag();
			int iIndex = tag.indexOf("@");
			if (iIndex != -1) {
				int groupPosition = Integer.parseInt(tag.substring(0, iIndex));
				int childPosition = Integer.parseInt(tag.substring(iIndex + 1));

				if (m_iServerListParent != null && m_iServerListType == 20) {
					return m_iServerListParent.ClickFavoriteOutCMS(groupPosition, childPosition);
				}

			}

			return true;
		}

		/**
		 * arg1 of 1 starts and 2 stops the AnimationDrawable carried in obj; getGroupView sends 1.
		 */
		Handler m_AnimationHandler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.arg1) {
				case 1:
					AnimationDrawable anim = (AnimationDrawable) msg.obj;
					if (anim != null) {
						anim.start();
					}
					break;
				case 2:
					anim = (AnimationDrawable) msg.obj;
					if (anim != null) {
						anim.stop();
					}

					break;
				default:
					break;
				}
			};
		};

	}

	/**
	 * Callbacks from this screen to its owner. The channel callbacks return whether the channel
	 * was put on a player, which decides whether the play marks change here.
	 */
	public interface ServerListInterface {
		public boolean OnChannelClick(String strAddress, int iChannel);

		public boolean OnChannelMove(String strAddress, int iChannel, int rawx, int rawy);

		/**
		 * Called in type 10 when a device title is tapped, with the values needed to connect to
		 * that device.
		 */
		public void OnGroupClick(String strAddress, String strUsername, String strPassword, String localserveraddress, int devicetype);

		/**
		 * Receives the full list to play from the OK button or from a favorite group.
		 */
		public void OnChoiceClick(ArrayList<DeviceItem> iPlayItems);
	}

	/**
	 * Bound to the looper of the thread that created this view, so refreshes posted from elsewhere
	 * reach the adapters there. UPDATE_SERVERLIST refreshes all three adapters; the two device
	 * messages refresh only the main list.
	 */
	Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case UPDATE_SERVERLIST: {
				if (m_pListViewAdapter != null)
					m_pListViewAdapter.notifyDataSetChanged();

				if (m_pFavListViewAdapter != null)
					m_pFavListViewAdapter.notifyDataSetChanged();

				if (m_FavGroupAdapter != null)
					m_FavGroupAdapter.notifyDataSetChanged();
			}
				break;
			case UPDATE_DEVICE_BROKEN: {
				DeviceItem obj = (DeviceItem) msg.obj;
				if (m_pListViewAdapter != null)
					m_pListViewAdapter.notifyDataSetChanged();
			}
				break;
			case UPDATE_DEVICE_CONNECT: {
				DeviceItem obj = (DeviceItem) msg.obj;
				if (m_pListViewAdapter != null)
					m_pListViewAdapter.notifyDataSetChanged();
			}
				break;
			default:
				break;
			}
		};
	};

	ExpandableListView.OnGroupExpandListener mGroupExpandListener = new ExpandableListView.OnGroupExpandListener() {

		@Override
		public void onGroupExpand(int groupPosition) {
		}
	};

	/**
	 * Returning true swallows the click and keeps the group closed. A device with favorites in
	 * type 50 may expand; type 10, and type 30 in edit mode, never expand; otherwise a device
	 * expands only when logged in, read from m_DeviceList at the same position.
	 */
	ExpandableListView.OnGroupClickListener mGroupClick = new ExpandableListView.OnGroupClickListener() {

		@Override
		public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
			if (m_iServerListType == 50 && m_FavDeviceList.get(groupPosition).m_iFavCount > 0) {
				return false;
			} else if (m_iServerListType == 10) {
				return true;
			} else if (m_iServerListType == 30 && m_bModifyStatus) {
				return true;
			} else
				return !m_DeviceList.get(groupPosition).m_bLoginState;
		}

	};

	/**
	 * Shared handler for the title and bottom buttons, switching on the CLICK_ id given to each.
	 */
	View.OnClickListener m_iButtonClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// Return depends on the mode: type 10 slides the screen out; types 20 and 30 leave
			// edit mode first if it is on and otherwise go back to the entry rows; type 30 showing
			// the group list goes back to the entry rows as well.
			case CLICK_RETURN:
				if (m_iServerListType == 10) {
					ClickTitleReturn();
				} else if (m_iServerListType == 20) {
					if (m_bModifyStatus) {
						// 退出编辑状态
						m_pTitleView.setText(getResources().getString(R.string.Live_ServerList));
						m_bModifyStatus = false;
						m_pReturnView.setBackgroundResource(R.drawable.arrow_left);
						m_pAddView.setVisibility(View.INVISIBLE);
						m_pEditView.setVisibility(View.VISIBLE);
						m_pBackupView.setVisibility(View.INVISIBLE);
						m_pRestoreView.setVisibility(View.INVISIBLE);
						if (GlobalUnit.m_bTraversalVizable) {
							m_pConfigureView.setVisibility(View.INVISIBLE);
						}
						if (GlobalUnit.m_bRadarVisiable) {
							m_pRadarView.setVisibility(View.INVISIBLE);
						}
						handler.sendEmptyMessage(UPDATE_SERVERLIST);
					} else {
						m_pTitleView.setText(getResources().getString(R.string.Live_List));
						m_pContentListView.startAnimation(slideRightOut);
						m_pContentListView.setVisibility(View.INVISIBLE);
						m_pCMSView.setVisibility(View.VISIBLE);
						m_pReturnView.setVisibility(View.INVISIBLE);
						m_pEditView.setVisibility(View.INVISIBLE);
						m_ServerLayout.setVisibility(View.VISIBLE);
					}
				} else if (m_iServerListType == 30) {
					if (m_bFavGroupStatus) {
						m_FavChList.setVisibility(View.INVISIBLE);
						m_FavChList.startAnimation(slideRightOut);
						m_pCMSView.setVisibility(View.VISIBLE);
						m_pReturnView.setVisibility(View.INVISIBLE);
						m_pRemainView.setVisibility(View.INVISIBLE);
						m_ServerLayout.setVisibility(View.VISIBLE);
						m_FavoriteLayout.setVisibility(View.VISIBLE);
						m_pTitleView.setText(getResources().getString(R.string.Live_List));
					} else if (m_bModifyStatus) {
						// 退出编辑状态
						m_pTitleView.setText(getResources().getString(R.string.Live_ServerList));
						m_bModifyStatus = false;
						m_pReturnView.setBackgroundResource(R.drawable.arrow_left);
						m_pAddView.setVisibility(View.INVISIBLE);
						m_pEditView.setVisibility(View.VISIBLE);
						m_pBackupView.setVisibility(View.INVISIBLE);
						m_pRestoreView.setVisibility(View.INVISIBLE);
						if (GlobalUnit.m_bTraversalVizable) {
							m_pConfigureView.setVisibility(View.INVISIBLE);
						}
						if (GlobalUnit.m_bRadarVisiable) {
							m_pRadarView.setVisibility(View.INVISIBLE);
						}
						m_pRemainView.setVisibility(View.VISIBLE);
						handler.sendEmptyMessage(UPDATE_SERVERLIST);
					} else {
						m_pTitleView.setText(getResources().getString(R.string.Live_List));
						m_pContentListView.setVisibility(View.INVISIBLE);
						m_pContentListView.startAnimation(slideRightOut);
						m_pCMSView.setVisibility(View.VISIBLE);
						m_pReturnView.setVisibility(View.INVISIBLE);
						m_pRemainView.setVisibility(View.INVISIBLE);
						m_pEditView.setVisibility(View.INVISIBLE);
						if (GlobalUnit.m_bTraversalVizable) {
							m_pConfigureView.setVisibility(View.INVISIBLE);
						}
						if (GlobalUnit.m_bRadarVisiable) {
							m_pRadarView.setVisibility(View.INVISIBLE);
						}
						m_ServerLayout.setVisibility(View.VISIBLE);
						m_FavoriteLayout.setVisibility(View.VISIBLE);
					}
				} else if (m_iServerListType == 50) {
					// Return from an open group: back to the group list as type 30, saving the
					// trimmed title text as the group's name and persisting it.
					m_pContentListView.setVisibility(View.INVISIBLE);
					m_pContentListView.startAnimation(slideRightOut);
					m_FavChList.setVisibility(View.VISIBLE);
					m_pRemainView.setVisibility(View.INVISIBLE);
					m_iServerListType = 30;
					m_pTitleView.setEnabled(false);
					m_pTitleView.setCursorVisible(false);
					// 保存标题栏中修改后的收藏组名称
					FavoriteItem item = m_FavoriteItems[m_iFavoriteIndex];
					item.m_strFavoriteName = m_pTitleView.getText().toString().trim();
					m_pTitleView.setText(getResources().getString(R.string.Live_Favorite_Group_List));
					m_FavoriteItems[m_iFavoriteIndex] = item;
					if (m_FavGroupItemList != null) {
						m_FavGroupItemList.set(m_iFavoriteIndex, item);
					}
					m_iParent.WriteFavorite();
					// If no group is still selected, m_iFavoriteSelect is reset to -1.
					boolean bOneGroupSelected = false;
					for (int i = 0; i < m_FavGroupItemList.size(); i++) {
						if (m_FavGroupItemList.get(i).m_bGroupSelect) {
							bOneGroupSelected = true;
							break;
						}
					}
					if (!bOneGroupSelected) {
						m_iFavoriteSelect = -1;
					}
					handler.sendEmptyMessage(UPDATE_SERVERLIST);
				}
				break;
			case CLICK_ADD:
				// At most 32 devices can be added.
				if (m_DeviceList != null && m_DeviceList.size() >= 32) {
					ShowMessageBox(getContext(), getContext().getString(R.string.Server_Manager_ServerList_Full));
					break;
				}
				AddLoginUI(null);
				break;
			// Backup needs confirmation; restore runs at once.
			case CLICK_BACKUP:
				ShowChooseAlertDialog(m_context, getContext().getResources().getString(R.string.Information_Sure_To_Backup), CLICK_BACKUP);
				break;
			case CLICK_RESTORE:
				m_iParent.RestoreDevice();
				break;
			case CLICK_REMAIN:
				ClickRemain();
				break;
			case CLICK_MODIFY:
				// 进入编辑状态前收起所有分组
				if (m_pContentListView != null) {
					// Groups are collapsed before edit mode, where rows show edit and delete icons
					// instead of channels.
					for (int i = 0; i < m_pContentListView.getCount(); i++) {
						m_pContentListView.collapseGroup(i);
					}
				}
				m_bModifyStatus = true;
				m_pReturnView.setBackgroundResource(R.drawable.btn_return);
				m_pAddView.setVisibility(View.VISIBLE);
				m_pEditView.setVisibility(View.INVISIBLE);
				m_pBackupView.setVisibility(View.VISIBLE);
				m_pRestoreView.setVisibility(View.VISIBLE);
				if (GlobalUnit.m_bTraversalVizable) {
					m_pConfigureView.setVisibility(View.VISIBLE);
				}
				if (GlobalUnit.m_bRadarVisiable) {
					m_pRadarView.setVisibility(View.VISIBLE);
				}
				m_pRemainView.setVisibility(View.INVISIBLE);
				handler.sendEmptyMessage(UPDATE_SERVERLIST);
				break;
			case CLICK_CMS:
				// The button is disabled while the mode switches; CMS on goes to type 20, off to
				// type 30, and the parent is told afterwards.
				m_pCMSView.setEnabled(false);
				if (GlobalUnit.m_bCMSStatus) {
					SetServerListType(20);
				} else {
					SetServerListType(30);
				}
				m_iParent.CMSResponse();
				handler.sendEmptyMessage(UPDATE_SERVERLIST);
				m_pCMSView.setEnabled(true);
				break;
			case CLICK_CONFIGURE:
				addTraversalUI();
				break;
			case CLICK_RADAR:
				ClickRadar();
				break;
			default:
				break;
			}
		}
	};

	/**
	 * 判断设备是否为受通道数量限制的设备
	 * 
	 * @return
	 */
	boolean GetLimitChannel(NewServerBase iServerClient) {
		// True for a server of type 6 that reports itself as an NVR and for type 7; false for
		// other types and for a null handle.
		boolean bLimitChannel = false;
		if (iServerClient != null) {
			int iServerType = iServerClient.getServerType();
			if ((iServerType == 6 && iServerClient.isNvrDevice()) || iServerType == 7) {
				bLimitChannel = true;
			} else {
				bLimitChannel = false;
			}
		}
		return bLimitChannel;
	}
	/**
	 * 获取是否可以选择当前通道
	 * @param bFavorite 是否是收藏通道
	 * @param bLimitchannel 当前设备是否受通道数量限制
	 * @param iCount 需要额外选择的通道数量
	 * @return
	 */
	boolean IsCanSelectChannel(boolean bFavorite,boolean bLimitchannel,int iCount){
		// Decides whether more channels may be chosen on a limited device. Unlimited devices
		// always pass. Otherwise it counts channels already chosen on limited devices, then: 16 or
		// more blocks; exactly 1 allows iCount below 16; any other count allows iCount up to 16.
		boolean bCanSelectChannel = true;
		if (!bLimitchannel) {
			bCanSelectChannel = true;
		} else {
			int iLimitCount = 0;
			/* CMS模式 */
			if (GlobalUnit.m_bCMSStatus) {
				// CMS favorites: flags of the open group's entries whose device, as the parent
				// returns it, is limited.
				if (bFavorite) {
					if (m_iFavoriteIndex != -1) {
						FavoriteItem iFavoriteItem = m_FavoriteItems[m_iFavoriteIndex];
						ArrayList<DeviceItem> iServerItems = iFavoriteItem.m_iFavoriteItems;
						for (int i = 0; i < iServerItems.size(); i++) {
							DeviceItem iServerItem = iServerItems.get(i);
							DeviceItem iDeviceItem = m_iParent.getDeviceItem(iServerItem.m_strServerAddress);
							if (iServerItem != null && iDeviceItem != null) {
								boolean bLimitDVR = GetLimitChannel(iDeviceItem.m_ServerHandle);

								if (bLimitDVR) {
									for (int j = 0; j < iServerItem.m_FavoriteChannels.length; j++) {
										if (iServerItem.m_FavoriteChannels[j] == 1) {
											iLimitCount++;
										}
									}
								}
							}
						}
					}
				} else {
					// CMS play: play counts of limited devices.
					for (int i = 0; i < m_DeviceList.size(); i++) {
						DeviceItem iServerItem = m_DeviceList.get(i);
						if (iServerItem != null) {
							boolean bLimitDVR = GetLimitChannel(iServerItem.m_ServerHandle);
							if (bLimitDVR) {
								iLimitCount += iServerItem.m_iPlayCount;
							}
						}
					}

				}
			} else
			/* 非CMS模式 */
			{
				// Outside CMS: favorite or play flags, chosen by bFavorite, in the channel rows of
				// limited devices.
				for (int i = 0; i < m_DeviceList.size(); i++) {
					DeviceItem iServerItem = m_DeviceList.get(i);
					boolean bLimitDVR = GetLimitChannel(iServerItem.m_ServerHandle);
					if (bLimitDVR) {
						for (int j = 0; j < m_DeviceChannelList.get(i).size(); j++) {
							DeviceItem iChannelItem = m_DeviceChannelList.get(i).get(j);
							if (bFavorite ? iChannelItem.m_bFavoriteState : iChannelItem.m_bPlayStatus) {
								iLimitCount++;
							}
						}
					}
				}
			}

			// Example: 3 chosen with iCount 16 passes, 1 chosen with iCount 16 fails, and 16
			// chosen fails whatever iCount is.
			if (iLimitCount >= 16) {
				bCanSelectChannel = false;
			} else if (iLimitCount == 1) {
				if (iCount < 16)
					bCanSelectChannel = true;
				else
					bCanSelectChannel = false;
			} else {
				if (iCount <= 16)
					bCanSelectChannel = true;
				else 
					bCanSelectChannel = false;
			}
		}
		return  bCanSelectChannel;
	}

	@Override
	public void TextViewInterface_SingleTap(UITextView tv) {
		// A single tap on a channel title does what that channel's check box does for the current
		// type.
		int groupposition = tv.GetGroupPos();
		int childposition = tv.GetChildPos();
		if (m_iServerListType == 20) {
			ClickOrMovePlayChannel(groupposition, childposition, -1, -1, false);

		} else if (m_iServerListType == 30) {
			ClickSelectChannelInCMS(groupposition, childposition, null);
		} else if (m_iServerListType == 50) {
			ClickFavChanInCMS(groupposition, childposition, null);
		}

	}

	@Override
	public void TextViewInterface_DoubleTap(UITextView tv) {
		// A double tap in type 30 plays the channel right away through the tap path of
		// ClickOrMovePlayChannel.
		if (m_iServerListType == 30) {
			ClickOrMovePlayChannel(tv.GetGroupPos(), tv.GetChildPos(), -1, -1, true);
		}
	}

	/**
	 * Called back after the scan view; shows the login dialog again. On success the name is filled
	 * only if empty, the device number becomes the address, the account becomes the user name, the
	 * password is cleared, and the local address and type are kept for SaveResponse. On failure
	 * the fields stay as they were.
	 */
	public void ScanSucceed(boolean bSucceed, String strDeviceNO, String strAccount, String strLocalAddress, int iDeviceType) {
		if (m_iLoginDialog != null) {
			m_iLoginDialog.show();
			if (bSucceed) {
				if (m_iServerName.getText().toString().trim().equals(""))
					m_iServerName.setText(strDeviceNO);
				m_iServerAddress.setText(strDeviceNO);
				m_iUsername.setText(strAccount);
				m_iPassword.setText("");
				m_strLocalAddress = strLocalAddress;
				m_iDeviceType = iDeviceType;

			}
		}

	}

	/**
	 * True once a login dialog has been created, since the reference is kept after cancel or save.
	 */
	public boolean IsAddDevice() {
		if (m_iLoginDialog != null)
			return true;
		else
			return false;
	}

	/**
	 * The traversal dialog and its address field, rebuilt by each addTraversalUI call.
	 */
	private EditText m_iTraversal = null;
	private Dialog m_iTraversalWindow = null;

	/**
	 * Builds the modal traversal address dialog: cancel and save in the title bar, the address
	 * field prefilled from GlobalUnit.m_strTraversalAddress with the cursor at its end, and a
	 * default button under it.
	 */
	void addTraversalUI() {

		// 获取布局的相关参数
		int iDefaultLeft = ViewPositionDefine.ComputeXScale(20);
		int iLayoutWidth = ViewPositionDefine.ComputeXScale(500);
		int iLayoutHeight = ViewPositionDefine.ComputeYScale(300);

		int iTitleHeight = ViewPositionDefine.ComputeYScale(60);
		int iTextHeight = ViewPositionDefine.ComputeYScale(45);
		int iButtonWidth = ViewPositionDefine.ComputeXScale(65);
		int iButtonHeight = ViewPositionDefine.ComputeYScale(40);
		int iDefaultHeight = (iLayoutHeight - iTextHeight * 4 - iTitleHeight) / 5;

		int iTop = 0;

		AbsoluteLayout iTraversalLayout = new AbsoluteLayout(getContext());
		iTraversalLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iLayoutWidth, iLayoutHeight, 0, 0));

		AddTextViewToLayOut(getContext(), iTraversalLayout, "", 1, iLayoutHeight, iLayoutWidth, 0, 1);

		// Create title
		AddTextViewToLayOut(getContext(), iTraversalLayout, "", iLayoutWidth - 2, iTitleHeight - 2, 1, 1, 1).setBackgroundResource(R.drawable.background_shader);

		// Create RETURN button
		TextView btnReturn = AddTextViewToLayOut(getContext(), iTraversalLayout, getContext().getString(R.string.ServerList_Button_Cancel), iButtonWidth, iButtonHeight, iDefaultLeft / 3,
				iTop + (iTitleHeight - iButtonHeight) / 2, 1);
		btnReturn.setGravity(Gravity.CENTER);
		btnReturn.setBackgroundResource(R.drawable.buttonback);
		btnReturn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				CancelTraversal();
			}
		});

		// Create Save button
		TextView btnSave = AddTextViewToLayOut(getContext(), iTraversalLayout, getContext().getString(R.string.ServerList_Button_Save), iButtonWidth, iButtonHeight, iLayoutWidth - iButtonWidth
				- iDefaultLeft / 3, iTop + (iTitleHeight - iButtonHeight) / 2, 1);
		btnSave.setBackgroundResource(R.drawable.buttonback);
		btnSave.setGravity(Gravity.CENTER);
		btnSave.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				SaveTraversal();
			}
		});
		iTop += (iTitleHeight + iDefaultHeight);

		// Create traversal address text
		AddTextViewToLayOut(getContext(), iTraversalLayout, getResources().getString(R.string.ServerList_Traversal_ServerAddress), LayoutParams.WRAP_CONTENT, iTextHeight, iDefaultLeft * 2, iTop, 1);

		m_iTraversal = AddEditTextToLayOut(getContext(), iTraversalLayout, GlobalUnit.m_strTraversalAddress, iLayoutWidth - iDefaultLeft * 6, iTextHeight, iDefaultLeft * 3, iTop + iTextHeight
				+ iDefaultHeight, 1, InputType.TYPE_CLASS_TEXT);
		m_iTraversal.setSingleLine();
		m_iTraversal.setHint(getResources().getString(R.string.ServerList_Traversal_ServerAddress_Hint));
		m_iTraversal.requestFocus();
		m_iTraversal.setSelection(GlobalUnit.m_strTraversalAddress.length());
		iTop += (iDefaultHeight + iTextHeight);

		TextView btnDefault = AddTextViewToLayOut(getContext(), iTraversalLayout, getContext().getString(R.string.serverdefault), iButtonWidth * 2, iButtonHeight, iDefaultLeft * 3 + iLayoutWidth
				- iDefaultLeft * 6 - iButtonWidth * 2, iTop + iTextHeight + iDefaultHeight, 1);// 默认地址
		btnDefault.setGravity(Gravity.CENTER);
		btnDefault.setBackgroundResource(R.drawable.buttonback);
		btnDefault.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				DefaultTraversalAddress();
			}
		});
		iTop += (iDefaultHeight + iButtonHeight);
		AddTextViewToLayOut(getContext(), iTraversalLayout, "", LayoutParams.WRAP_CONTENT, 1, iDefaultLeft * 2, iTop, 1);

		if (m_iTraversalWindow != null) {
			m_iTraversalWindow.dismiss();
			m_iTraversalWindow = null;
		}

		m_iTraversalWindow = new Dialog(getContext(), R.style.MyDialog);
		m_iTraversalWindow.setContentView(iTraversalLayout);
		m_iTraversalWindow.setCancelable(false);
		m_iTraversalWindow.show();
	}

	void CancelTraversal() {

		if (m_iInputManager != null && m_iTraversal != null) {
			m_iInputManager.hideSoftInputFromWindow(m_iTraversal.getWindowToken(), 0);
		}

		if (m_iTraversalWindow != null) {
			m_iTraversalWindow.dismiss();
		}
	}

	/**
	 * Validates and saves the traversal address. Without a colon a non-empty address gets :8989
	 * and an empty one is refused; with a colon the rest must be a port from 0 to 65535. For
	 * example myhost becomes myhost:8989, and myhost:abc is refused.
	 */
	void SaveTraversal() {
		Properties iProperties = new Properties();
		String strTraversal = m_iTraversal.getText().toString().trim();

		int iIndex = strTraversal.indexOf(":");
		if (iIndex == -1) {
			if (strTraversal.equals("")) {
				ShowMessageBox(getContext(), getContext().getString(R.string.ServerList_Alert_Traversal_ServerAddress_Null));
				return;
			} else {
				strTraversal += ":8989";
			}
		} else {
			int iPort = 0;
			int i = iIndex + 1;
			try {
				iPort = Integer.parseInt(strTraversal.substring(i, strTraversal.length()));
				if (iPort < 0 || iPort > 65535) {
					ShowMessageBox(getContext(), getContext().getString(R.string.LiveView_Alert_Invalid_Port));
					return;
				}
			} catch (NumberFormatException e) {
				ShowMessageBox(getContext(), getContext().getString(R.string.LiveView_Alert_Invalid_Port));
				return;
			}
		}
		// The address is written under the key address through StoragePath and kept in GlobalUnit
		// before the dialog closes.
		iProperties.put("address", strTraversal);
		StoragePath.WriteTraversalFile(iProperties);
		GlobalUnit.m_strTraversalAddress = strTraversal;
		CancelTraversal();

	}

	void DefaultTraversalAddress() {
		// Only fills the field with the built-in default; nothing is stored until Save is pressed.
		m_iTraversal.setText("traversal.example:8989");
	}

}
