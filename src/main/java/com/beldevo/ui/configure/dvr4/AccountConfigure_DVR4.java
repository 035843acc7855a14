/*
 * Lets the user view and change a recorder's account settings: the password of the current login,
 * the user accounts, and the user groups with their rights. SetupLayout builds a three-tab bottom
 * bar and asks the parent for the account item. Base_QueryConfigureParams splits the reply, a
 * block head followed by item heads and payloads, and deserializes it into m_iAccountConfig, which
 * InitData mirrors into two lists; a Handler message then builds the password tab. The account and
 * group tabs show those lists in tables, and Add or Setup opens an editor over them whose OK
 * writes a record into m_iAccountConfig and sends the whole configuration, framed by
 * SaveAccountConfigure. One shared set of channel check boxes shows one of ten channel-right
 * arrays at a time, picked by a drop view, and must be written back into m_iSelectAccount before
 * that choice changes or the record is saved.
 */
package com.beldevo.ui.configure.dvr4;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.View.OnClickListener;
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
import com.beldevo.server.ServerTool;
import com.beldevo.skin.BasicMacUI;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DropView;
import com.beldevo.skin.DropView.DropViewClick;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.ui.configure.BaseConfigure;
import com.beldevo.ui.configure.ComboItem;
import com.beldevo.ui.configure.ipc.IPCDefined;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class AccountConfigure_DVR4 extends BaseConfigure {
	/**
	 * Tags on the editors' Cancel and OK buttons; m_iAccountClick and m_iGroupClick branch on
	 * them.
	 */
	static final int CLICK_CANCEL = 0;
	static final int CLICK_OK = 1;
	/**
	 * Tab ids. SetupLayout gives the three tabs these values as tags in this order, and
	 * m_iLastMenuID holds the one now shown.
	 */
	static final int ACCOUNT_MODIFY_PASSWORD = 0;
	static final int ACCOUNT_EDIT_ACCOUNT = 1;
	static final int ACCOUNT_EDIT_GROUP = 2;

	/**
	 * Values of m_iOperatorSatus, set by the Add and Setup buttons. Each save method acts only
	 * when the status names its own kind of record, and otherwise returns without saving.
	 */
	static final int STATUS_ADD_ACCOUNT = 1;
	static final int STATUS_MODIFY_ACCOUNT = 2;
	static final int STATUS_ADD_GROUP_ = 3;
	static final int STATUS_MODIFY_GROUP = 4;
	/**
	 * Tags on the account and group channel-right drop views, so m_iItemInterfaceClick and
	 * ComboBoxNotify can tell which editor's boxes to refresh.
	 */
	static final int ACCOUNT_ITEM_NOTIFY = 0x1000;
	static final int GROUP_ITEM_NOTIFY = 0x2000;

	/**
	 * Zero until Add or Setup is first pressed; zero matches no STATUS_ value, so an OK before
	 * that saves nothing.
	 */
	private int m_iOperatorSatus = 0;

	/**
	 * Whole account item as last received. Every tab reads it and every save serializes all of it,
	 * so an edit to one record sends every user and group.
	 */
	private DVR4_TVT_ACCOUNT_CONFIG m_iAccountConfig = null;

	private CMSMenuBar m_iBottomTabBar = null;
	/**
	 * Holds the current tab's content; each Setup...UI method removes it and builds a new one, and
	 * the handler reads null as the first build still pending.
	 */
	private AbsoluteLayout m_iBaseViewLayout = null;
	/**
	 * Bottom tab bar's container; the editors hide it while open and their Cancel shows it again.
	 */
	private AbsoluteLayout m_iBottomLayout = null;
	/**
	 * Account and group editors laid over the tab; each is non-null only while that editor is
	 * open.
	 */
	private AbsoluteLayout m_iAccountLayout = null;
	private AbsoluteLayout m_iGroupLayout = null;
	/**
	 * Starts on the password tab, so tapping that tab first does nothing; its content comes from
	 * the handler instead.
	 */
	private int m_iLastMenuID = ACCOUNT_MODIFY_PASSWORD;
	
	/**
	 * Index into user or group of m_iAccountConfig, set by tapping a row; -1 means none and is
	 * restored on every tab change and after a delete.
	 */
	private int m_iSelecteIndex = -1;
	/**
	 * Channel-right value, 12 to 21, whose array the channel boxes show now. WriteSelectAccount
	 * stores the boxes into that array, so this may only change after that write.
	 */
	private int m_iDropViewIndex = 0;

	private Context mContext;
	private int m_iViewWidth;
	private int m_iViewHeight;
	/**
	 * Height left for content below m_iSubConfTopPosition and above the bottom bar, set in
	 * SetupLayout.
	 */
	private int m_iLayoutHeight;
	private int m_iLeftMargin;
	private int m_iTopMargin;

	/**
	 * Margins in pixels for a width of 1280 and a height of 800; SetupLayout scales them to the
	 * real view, e.g. 5 * 640 / 1280 gives 2 at a width of 640 after integer division.
	 */
	static final int LEFT_MARGIN = 5;
	static final int TOP_MARGIN = 5;
	
	/**
	 * Authority being edited. In modify mode it is the very object held in m_iAccountConfig.
	 * Writes through it therefore change the stored configuration before OK is pressed.
	 */
	private DVR4_TVT_AUTHORITY m_iSelectAccount = null;
	// Modify Password
	private TextView m_pCurrentAccount = null;
	private EditText m_pOldPassword = null;
	private EditText m_pNewPassword = null;
	private EditText m_pConfirmPassword = null;
	// Account
	private AccountItemAdaper m_iAccountAdapter = null;
	private ListView m_pAccountArray = null;
	private TextView m_iAddUserButton = null;
	private TextView m_iDeleteButton = null;
	private TextView m_iSetupButton = null;

	private Button m_pReturnAccount = null;
	private Button m_pSaveAccount = null;
	private UICheckBox m_pAccountEnable = null;
	private EditText m_pAccountName = null;
	private EditText m_pAccountPassword = null;
	private DropView m_pAccountInGroup = null;
	private EditText m_pAccountEmail = null;
	private EditText m_pAccountRemarks = null;
	private UICheckBox m_pAccountBindMac = null;
	private BasicMacUI m_pAccountMac = null;

	private UICheckBox m_pAccountLogSearch = null;
	private UICheckBox m_pAccountAlarmOut = null;
	private UICheckBox m_pAccountSetup = null;
	private UICheckBox m_pAccountNetAlarm = null;

	private UICheckBox m_pAccountDisk = null;
	private UICheckBox m_pAccountFile = null;
	private UICheckBox m_pAccountRemote = null;
	private UICheckBox m_pAccountShutdown = null;

	private UICheckBox m_pAccountSystemMaintain = null;
	private UICheckBox m_pAccountTwoWayAudio = null;
	private UICheckBox m_pAccountOnlineUser = null;
	private UICheckBox m_pAccountNetSerial = null;

	private DropView m_pAccountChnPurview = null;
	/**
	 * Channel boxes of whichever editor was built last, account or group. Their count is cameraNum
	 * of group 0, and both editors read and write the shown rights through this one array.
	 */
	private UICheckBox m_pAccountChannel[] = null;

	// Group
	private AccountItemAdaper m_iGroupAdapter = null;
	private ListView m_pGroupArray = null;

	private Button m_pReturnGroup = null;
	private Button m_pSaveGroup = null;

	private UICheckBox m_pGroupEnable = null;
	private EditText m_pGroupName = null;
	private EditText m_pGroupRemarks = null;

	private UICheckBox m_pGroupLogSearch = null;
	private UICheckBox m_pGroupAlarmOut = null;
	private UICheckBox m_pGroupSetup = null;
	private UICheckBox m_pGroupNetAlarm = null;

	private UICheckBox m_pGroupDisk = null;
	private UICheckBox m_pGroupFile = null;
	private UICheckBox m_pGroupRemote = null;
	private UICheckBox m_pGroupShutdown = null;

	private UICheckBox m_pGroupSystemMaintain = null;
	private UICheckBox m_pGroupTwoWayAudio = null;
	private UICheckBox m_pGroupOnlineUser = null;
	private UICheckBox m_pGroupNetSerial = null;

	private DropView m_pGroupChnPurview = null;

	/**
	 * Hold the same record objects as m_iAccountConfig.user and group, in the same order, so a row
	 * position is also the array index; null until the first InitData.
	 */
	private ArrayList<DVR4_TVT_USER_GROUP> m_iGroupList = null;
	private ArrayList<DVR4_TVT_ACCOUNT> m_iAccountList = null;

	private CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener() {
		@Override
		public void onClick(CMSMenuBar.QTab tab) {
			int iTag =  (Integer) tab.getTag();
			// Tapping the tab already shown is ignored, so its content is not rebuilt; a real
			// switch drops the selection because an index from one table means nothing in the
			// other.
			if (iTag != m_iLastMenuID) {
				m_iLastMenuID = iTag;
				m_iSelecteIndex = -1;
				switch (m_iLastMenuID) {
				case ACCOUNT_MODIFY_PASSWORD:
					ShowBaseLayout();
					SetupModifyPwdUI();
					break;
				case ACCOUNT_EDIT_ACCOUNT:
					HideBaseLayout();
					SetupEditAccountUI();
					break;
				case ACCOUNT_EDIT_GROUP:
					HideBaseLayout();
					SetupEditGroupUI();
					break;
				}
			}
		}
	};

	/**
	 * Made without a Looper argument, so it runs on the thread that built this view.
	 * OnConfigureCommand posts to it after each account reply, and the null test keeps a later
	 * reply from rebuilding a tab already shown.
	 */
	private Handler m_Handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (m_iBaseViewLayout == null) {
				SetupModifyPwdUI();
			}
		}
	};

	/**
	 * Keeps the context for building views; nothing is drawn until SetupLayout.
	 */
	public AccountConfigure_DVR4(Context context, String text) {
		super(context, text);
		mContext = context;
	}

	/**
	 * Asks the parent for the account item alone, passing bDefault on unchanged. Without a parent
	 * nothing is requested, so no reply and no first tab will come.
	 */
	private void QueryConfigureItem(boolean bDefault) {
		ArrayList<Integer> iItemList = new ArrayList<Integer>();
		iItemList.add(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ACCOUNT);
		if (m_iParent != null) {
			m_iParent.RequestConfigureItemParams(iItemList, bDefault);
		}
	}

	@Override
	public void SetupLayout() {
		// Sizes come from the layout params, so those must be set before this is called; all later
		// layout math derives from these two values.
		m_iViewWidth = this.getLayoutParams().width;
		m_iViewHeight = this.getLayoutParams().height;
		// The bottom-bar term scales with height: at 800 tall it is DEFAULT_BOTTOM_BTN_HEIGHT
		// itself, at 400 tall half of it.
		m_iLayoutHeight = m_iViewHeight - DEFAULT_BOTTOM_BTN_HEIGHT * m_iViewHeight / 800
				- m_iSubConfTopPosition;
		m_iLeftMargin = LEFT_MARGIN * m_iViewWidth / 1280;
		m_iTopMargin = TOP_MARGIN * m_iViewHeight / 800;

		// BottomBar
		int iBottomViewWidth = m_iViewWidth / 3;
		int iBottomViewHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		int iBottomViewsX = 0;
		// The bar sits on the bottom edge and uses the unscaled button height.
		int iBottomViewsY = m_iViewHeight - iBottomViewHeight;

		m_iBottomLayout = this.AddOneABSLayout(mContext, this, m_iViewWidth, iBottomViewHeight,
				iBottomViewsX, iBottomViewsY);
		AddBGImageToView(getContext(), m_iBottomLayout, R.drawable.tableback, m_iViewWidth,
				iBottomViewHeight, 0, 0);
		// Half the width, starting a quarter in, so the tab bar is centred in the bottom strip.
		m_iBottomTabBar = AddMenuBarToLayout(mContext, m_iBottomLayout, m_iViewWidth / 2,
				iBottomViewHeight, m_iViewWidth / 4, 0, 1);
		android.widget.LinearLayout.LayoutParams l = new LinearLayout.LayoutParams(
				iBottomViewWidth, iBottomViewHeight);
		l.width = iBottomViewWidth;
		l.height = iBottomViewHeight;
		l.weight = 1;
		l.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(l);

		CMSMenuBar.QTab tab2 = m_iBottomTabBar.newTab();
		tab2.setText(mContext.getString(R.string.DVR4_Configure_Account_UI_Modify_Password));
		// Tags 0, 1 and 2 equal ACCOUNT_MODIFY_PASSWORD, ACCOUNT_EDIT_ACCOUNT and
		// ACCOUNT_EDIT_GROUP, which the tab listener switches on.
		tab2.setTag(0);
		tab2.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab2.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(tab2);

		CMSMenuBar.QTab tab3 = m_iBottomTabBar.newTab();
		tab3.setText(mContext.getString(R.string.DVR4_Configure_Account_UI_Edit_Account));
		tab3.setTag(1);
		tab3.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab3.setIcon(R.drawable.cfg_alarm_motion_schedule, R.drawable.cfg_alarm_motion_schedule);
		m_iBottomTabBar.addTab(tab3);
		
		CMSMenuBar.QTab tab4 = m_iBottomTabBar.newTab();
		tab4.setText(mContext.getString(R.string.DVR4_Configure_Account_UI_Edit_Group));
		tab4.setTag(2);
		tab4.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		tab4.setIcon(R.drawable.cfg_schedule_sensor, R.drawable.cfg_schedule_sensor);
		m_iBottomTabBar.addTab(tab4);

		m_iBottomTabBar.setOnTabClickedListener(m_iBottomChooseClick);

		// The query goes out first; the progress view stays up until SetupModifyPwdUI hides it
		// once the reply has been handled.
		QueryConfigureItem(false);
		ShowProgressView(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
	}
	
	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen) {
		// Rejects a null or empty buffer, a length larger than the buffer, or one too short for
		// the block head.
		if (pDataBuffer != null && iDataLen > 0 && iDataLen <= pDataBuffer.length
				&& iDataLen >= DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize()) {
			try {
				DVR4_TVT_CONFIG_BLOCK_HEAD iHead = DVR4_TVT_CONFIG_BLOCK_HEAD.deserialize(pDataBuffer, 0);
				
				// A negative count would make the size sum below meaningless, so nothing is
				// parsed.
				if (iHead.ItemNum < 0) {
					return;
				}
				// Summed in long so a huge ItemNum cannot wrap an int; all heads must fit inside
				// iDataLen or nothing is parsed.
				long lHeadersLen = (long) DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize() + (long) iHead.ItemNum
						* DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
				if (lHeadersLen > iDataLen) {
					return;
				}
				
				// Payloads follow all the heads, back to back. Example: two items of 10 and 20
				// bytes give iDataLen = block head + 2 item heads + 30, and a 30-byte pRealData.
				byte[] pRealData = new byte[iDataLen - (int) lHeadersLen];
				
				System.arraycopy(pDataBuffer, (int) lHeadersLen, pRealData, 0,
						pRealData.length);
				// Item heads are read from the original buffer, one after another, starting right
				// after the block head.
				int iReadBefore = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
				int iRemainLen = pRealData.length;
				for (int i = 0; i < iHead.ItemNum; i++) {
					DVR4_TVT_CONFIG_ITEM_HEAD iItem = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(
							pDataBuffer, iReadBefore);
					// A negative length, or one longer than the payload still unread, stops the
					// loop and leaves later items unparsed.
					if (iItem.len < 0 || iItem.len > iRemainLen) {
						break;
					}
					// The current item's payload always begins at index 0 of pRealData.
					OnConfigureCommand(iItem.itemID, pRealData, iItem.len, iItem.num);
					// Moves the unread payload to the front for the next item; in the example the
					// second item's 20 bytes move from index 10 to 0. System.arraycopy handles the
					// overlap within one array.
					System.arraycopy(pRealData, iItem.len, pRealData, 0, pRealData.length - iItem.len);
					iRemainLen -= iItem.len;
					iReadBefore += DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}

	void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum) {
		switch (iConfigureItem) {
		// Only the account item is handled; any other id is ignored.
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ACCOUNT:
			try {
				System.out.println("TVT_CONFIG_ITEM_ACCOUNT " + iLength + " " + iItemNum);
				// Replaces the whole configuration, then refills the lists before the handler
				// builds the first tab from them.
				m_iAccountConfig = DVR4_TVT_ACCOUNT_CONFIG.deserialize(pData, 0);
				InitData();
				m_Handler.sendEmptyMessage(0);

			} catch (IOException e) {
				e.printStackTrace();
			}
			break;
		default:
			break;
		}
	}

	/**
	 * Refills both lists from m_iAccountConfig, which must be set. The entries are the same
	 * objects as in user and group, not copies; the lists stay the ones the tables' adapters hold.
	 */
	void InitData() {
		// Both lists are made together the first time only, so later calls refill the same objects
		// the adapters already hold.
		if (m_iAccountList == null) {
			m_iAccountList = new ArrayList<DVR4_TVT_ACCOUNT>();
			m_iGroupList = new ArrayList<DVR4_TVT_USER_GROUP>();
		}
		m_iAccountList.clear();
		m_iGroupList.clear();
		for (int i = 0; i < m_iAccountConfig.user.length; i++) {
			DVR4_TVT_ACCOUNT iAccount = m_iAccountConfig.user[i];
			m_iAccountList.add(iAccount);
		}

		for (int i = 0; i < m_iAccountConfig.group.length; i++) {
			DVR4_TVT_USER_GROUP iGroup = m_iAccountConfig.group[i];
			m_iGroupList.add(iGroup);
		}
	}

	/**
	 * Shows m_iAccountConfig again in the table of the tab iType (ACCOUNT_EDIT_ACCOUNT or
	 * ACCOUNT_EDIT_GROUP), after a record in it was replaced or freed.
	 */
	void NotifyData(int iType) {
		InitData();
		(iType == ACCOUNT_EDIT_ACCOUNT ? m_iAccountAdapter : m_iGroupAdapter).notifyDataSetChanged();
	}

	// 修改密码操作
	void SetupModifyPwdUI() {
		// Removes the previous tab content so two layouts never stack in this view.
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}
		
		// Collects each enabled user's name with its array index as value.
		ArrayList<ComboItem> iAccountArray = new ArrayList<ComboItem>();
		for (int i = 0; i < m_iAccountConfig.user.length; i++) {
			if (m_iAccountConfig.user[i].enable == 1) {
				try {
					ComboItem item = new ComboItem();
					item.iItemString = new String(m_iAccountConfig.user[i].name, "UTF-8");
					item.iItemValue = i;
					iAccountArray.add(item);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		// Labels take 30% of the width and fields 70%, each minus the left margin; at 1280 wide
		// with a margin of 5 that is 379 and 891 pixels.
		int iTextWidth = (int) (m_iViewWidth * 0.3) - m_iLeftMargin;
		int iControlWidth = (int) (m_iViewWidth * 0.7) - m_iLeftMargin;
		// Row height scales with the view: 40 at 800 tall, 20 at 400.
		int iViewHeight = m_iViewHeight * 40 / 800;
		int iLayoutHeight = m_iViewHeight * 200 / 800;

		int iLayoutX = 0;
		int iLayoutY = m_iSubConfTopPosition;

		m_iBaseViewLayout = this.AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight,
				iLayoutX, iLayoutY);
		ScrollView scroll = AddScrollViewToLayout(mContext, m_iBaseViewLayout, m_iViewWidth,
				m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight, 0, 0);

		int iTopPosition = m_iTopMargin;
		TextView pCurrentAccount = AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Password_Current_Account), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		
		int iControlWidth_2 = iControlWidth;
		m_pCurrentAccount = AddTextViewToLayOut(mContext, layout, "", iControlWidth_2,
				iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		// Shows the name the parent holds for the current login; SaveModifyPassword finds the user
		// to change by this same name.
		m_pCurrentAccount.setText(m_iParent.m_strUserName);
		m_pCurrentAccount.setGravity(Gravity.CENTER);
		System.out.println("SetupModifyPwdUI  "+m_iParent.m_strUserName);
		
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Password_Old_Password), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pOldPassword = AddEditTextToLayOut(mContext, layout, "", iControlWidth_2, iViewHeight,
				m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The old-password field is shown but cannot be typed into.
		m_pOldPassword.setEnabled(false);

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Password_New_Password), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pNewPassword = AddEditTextToLayOut(mContext, layout, "", iControlWidth_2, iViewHeight,
				m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Password_Confirm_Password),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pConfirmPassword = AddEditTextToLayOut(mContext, layout, "", iControlWidth_2,
				iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1,
				InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Password_Show_Password), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		UICheckBox pShowPassword = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth_2,
				iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		// Ticking shows all three password fields as plain text; unticking masks them again.
		pShowPassword.SetDelegate(new UICheckBoxInterface() {

			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				m_pOldPassword.setInputType(bCheckState ? InputType.TYPE_CLASS_TEXT
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				m_pNewPassword.setInputType(bCheckState ? InputType.TYPE_CLASS_TEXT
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
				m_pConfirmPassword
						.setInputType(bCheckState ? InputType.TYPE_CLASS_TEXT
								: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		});

		iTopPosition += m_iTopMargin + iViewHeight;
		// Blank spacer below the last row so it can be scrolled clear of the view's bottom.
		AddTextViewToLayOut(mContext, layout, "", iTextWidth, m_iViewHeight * 100 / 800, 0, iTopPosition,
				1);
		
		if(m_iAccountList.get(0).group == 1)
		{
			
		}else
		{
			m_pOldPassword.setEnabled(false);
		}
		
		
		// Ends the progress view that SetupLayout showed.
		HideProgressView(this);
	}

	// 编辑账户操作
	void SetupEditAccountUI() {
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		// Column width: at 1280 wide with a margin of 5, ((320 - 5) * 7) / 6 - 15 = 367 - 15 = 352
		// pixels.
		int iButtonWidth = ((((m_iViewWidth / 4 - m_iLeftMargin) * 7) / 6) - m_iLeftMargin * 3);
		int iViewHeight = m_iViewHeight * 40 / 800;
		// The table starts one bottom-button height above m_iSubConfTopPosition, and its layout is
		// made taller by the scaled height of that button, minus two top margins.
		int iTopPosition = m_iSubConfTopPosition - DEFAULT_BOTTOM_BTN_HEIGHT;
		int defaultBtnWidth = DEFAULT_BOTTOM_BTN_HEIGHT *m_iViewHeight /800;

		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight + defaultBtnWidth - 2*m_iTopMargin,
				0, iTopPosition);
		iTopPosition = m_iTopMargin;
		TextView view = AddTextViewToLayOut(getContext(), m_iBaseViewLayout,
				getContext().getString(R.string.DVR4_Configure_Account_Account_Name), iButtonWidth, iViewHeight,
				m_iLeftMargin, iTopPosition, 1);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundResource(R.drawable.tableback);
		AddImageViewToLayOut(getContext(), m_iBaseViewLayout, R.drawable.seperator, 2, iViewHeight,
				iButtonWidth, iTopPosition, 1);
		TextView view1 = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(
				R.string.DVR4_Configure_Account_Group), iButtonWidth, iViewHeight, m_iLeftMargin
				+ iButtonWidth, iTopPosition, 1);
		view1.setGravity(Gravity.CENTER);
		view1.setBackgroundResource(R.drawable.tableback);
		AddImageViewToLayOut(getContext(), m_iBaseViewLayout, R.drawable.seperator, 2, iViewHeight,
				iButtonWidth * 2 + m_iLeftMargin, iTopPosition, 1);
		TextView view2 = AddTextViewToLayOut(getContext(), m_iBaseViewLayout,
				getContext().getString(R.string.DVR4_Configure_Account_Status), iButtonWidth, iViewHeight,
				m_iLeftMargin * 2 + iButtonWidth * 2, iTopPosition, 1);
		view2.setGravity(Gravity.CENTER);
		view2.setBackgroundResource(R.drawable.tableback);
		AddImageViewToLayOut(getContext(), m_iBaseViewLayout, R.drawable.seperator, 2, iViewHeight,
				iButtonWidth * 3 + m_iLeftMargin * 2, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		// Three columns plus two margins; at 352 per column and a margin of 5 the table is 1066
		// wide, and the buttons go to its right.
		int m_iListWidth = iButtonWidth * 3 + m_iLeftMargin * 2;

		m_pAccountArray = AddListViewToLayout(mContext, m_iBaseViewLayout, m_iListWidth,
				m_iLayoutHeight - iTopPosition - m_iTopMargin + iViewHeight, m_iLeftMargin,
				iTopPosition, 1);
		m_pAccountArray.setCacheColorHint(0);
		m_pAccountArray.setSelector(R.layout.info_listview_shape);
		m_pAccountArray.setDividerHeight(0);
		m_pAccountArray.setBackgroundColor(Color.WHITE);
		// The adapter shares the two lists, so NotifyData's refill shows up without a new adapter.
		m_iAccountAdapter = new AccountItemAdaper(mContext, m_iGroupList, m_iAccountList, this,
				true);
		m_pAccountArray.setAdapter(m_iAccountAdapter);

		int iBtnLeft = m_iListWidth + m_iLeftMargin * 2;
		int iBtnHeight = iViewHeight * 2;
		// Add, Delete and Setup are built only when the device reports supportModifyUserAuth as 1;
		// otherwise the table can only be viewed.
		if(m_iAccountConfig.supportModifyUserAuth == 1)
		{
			// Buttons are half a column wide and two rows tall, stacked with one top margin
			// between them.
			m_iAddUserButton = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext()
					.getString(R.string.Configure_Account_UI_Add), iButtonWidth / 2,
					iBtnHeight, iBtnLeft, iTopPosition, 1);
			m_iAddUserButton.setOnClickListener(m_iAddButtonClick);
			m_iAddUserButton.setBackgroundResource(R.drawable.btnback);
			m_iAddUserButton.setGravity(Gravity.CENTER);

			m_iDeleteButton = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext()
					.getString(R.string.Configure_Account_UI_Delete), iButtonWidth / 2,
					iBtnHeight, iBtnLeft, iTopPosition + iBtnHeight + m_iTopMargin, 1);
			m_iDeleteButton.setOnClickListener(m_iDeleteButtonClick);
			m_iDeleteButton.setBackgroundResource(R.drawable.btnback);
			m_iDeleteButton.setGravity(Gravity.CENTER);

			m_iSetupButton = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext()
					.getString(R.string.Configure_Account_UI_Setup), iButtonWidth / 2,
					iBtnHeight, iBtnLeft, iBtnHeight * 2 + iTopPosition + m_iTopMargin * 2,
					1);
			m_iSetupButton.setOnClickListener(m_iSetupButtonClick);
			m_iSetupButton.setBackgroundResource(R.drawable.btnback);
			m_iSetupButton.setGravity(Gravity.CENTER);
		}
	}

	// 编辑用户组操作
	void SetupEditGroupUI() {
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.removeAllViews();
			removeView(m_iBaseViewLayout);
			m_iBaseViewLayout = null;
		}

		int iButtonWidth = ((((m_iViewWidth / 4 - m_iLeftMargin) * 7) / 6) - m_iLeftMargin * 3);
		int iViewHeight = m_iViewHeight * 40 / 800;
		int iTopPosition = m_iSubConfTopPosition - DEFAULT_BOTTOM_BTN_HEIGHT;
		int defaultBtnWidth = DEFAULT_BOTTOM_BTN_HEIGHT *m_iViewHeight /800;

		// Same geometry as the account table, but this layout keeps its full height without
		// subtracting two top margins.
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight + defaultBtnWidth,
				0, iTopPosition);
		iTopPosition = m_iTopMargin;
		// Columns show group name, remarks and status, matching what the adapter draws for group
		// rows.
		TextView view = AddTextViewToLayOut(getContext(), m_iBaseViewLayout,
				getContext().getString(R.string.DVR4_Configure_Account_Group), iButtonWidth, iViewHeight,
				m_iLeftMargin, iTopPosition, 1);
		view.setGravity(Gravity.CENTER);
		view.setBackgroundResource(R.drawable.tableback);
		AddImageViewToLayOut(getContext(), m_iBaseViewLayout, R.drawable.seperator, 2, iViewHeight,
				iButtonWidth, iTopPosition, 1);
		TextView view1 = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext().getString(
				R.string.DVR4_Configure_Account_Group_Remarks), iButtonWidth, iViewHeight,
				m_iLeftMargin + iButtonWidth, iTopPosition, 1);
		view1.setGravity(Gravity.CENTER);
		view1.setBackgroundResource(R.drawable.tableback);
		AddImageViewToLayOut(getContext(), m_iBaseViewLayout, R.drawable.seperator, 2, iViewHeight,
				iButtonWidth * 2 + m_iLeftMargin, iTopPosition, 1);
		TextView view2 = AddTextViewToLayOut(getContext(), m_iBaseViewLayout,
				getContext().getString(R.string.DVR4_Configure_Account_Status), iButtonWidth, iViewHeight,
				m_iLeftMargin * 2 + iButtonWidth * 2, iTopPosition, 1);
		view2.setGravity(Gravity.CENTER);
		view2.setBackgroundResource(R.drawable.tableback);
		iTopPosition += m_iTopMargin + iViewHeight;

		int m_iListWidth = iButtonWidth * 3 + m_iLeftMargin * 2;
		m_pGroupArray = AddListViewToLayout(mContext, m_iBaseViewLayout, m_iListWidth,
				m_iLayoutHeight - iTopPosition - m_iTopMargin + iViewHeight, m_iLeftMargin,
				iTopPosition, 1);
		m_pGroupArray.setCacheColorHint(0);
		m_pGroupArray.setSelector(R.layout.info_listview_shape);
		m_pGroupArray.setDividerHeight(0);
		m_pGroupArray.setBackgroundColor(Color.WHITE);
		// bAccount false makes this adapter draw m_iGroupList.
		m_iGroupAdapter = new AccountItemAdaper(mContext, m_iGroupList, m_iAccountList, this, false);
		m_pGroupArray.setAdapter(m_iGroupAdapter);

		int iBtnLeft = m_iListWidth + m_iLeftMargin * 2;
		int iBtnHeight = iViewHeight * 2;
		// The same button fields and listeners serve both tables; the listeners tell the tabs
		// apart by m_iLastMenuID.
		if(m_iAccountConfig.supportModifyUserAuth == 1)
		{
			m_iAddUserButton = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext()
					.getString(R.string.Configure_Account_UI_Add), iButtonWidth / 2,
					iBtnHeight, iBtnLeft, iTopPosition, 1);
			m_iAddUserButton.setOnClickListener(m_iAddButtonClick);
			m_iAddUserButton.setBackgroundResource(R.drawable.btnback);
			m_iAddUserButton.setGravity(Gravity.CENTER);

			m_iDeleteButton = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext()
					.getString(R.string.Configure_Account_UI_Delete), iButtonWidth / 2,
					iBtnHeight, iBtnLeft, iTopPosition + iBtnHeight + m_iTopMargin, 1);
			m_iDeleteButton.setOnClickListener(m_iDeleteButtonClick);
			m_iDeleteButton.setBackgroundResource(R.drawable.btnback);
			m_iDeleteButton.setGravity(Gravity.CENTER);

			m_iSetupButton = AddTextViewToLayOut(getContext(), m_iBaseViewLayout, getContext()
					.getString(R.string.Configure_Account_UI_Setup), iButtonWidth / 2,
					iBtnHeight, iBtnLeft, iBtnHeight * 2 + iTopPosition + m_iTopMargin * 2,
					1);
			m_iSetupButton.setOnClickListener(m_iSetupButtonClick);
			m_iSetupButton.setBackgroundResource(R.drawable.btnback);
			m_iSetupButton.setGravity(Gravity.CENTER);
		}
	}

	/**
	 * Builds the account editor over the current tab. With bModify, m_iSelecteIndex must be a
	 * valid user index, and m_iSelectAccount becomes that user's own authority object. Without it,
	 * m_iSelectAccount is a new one.
	 */
	void InitAccountUI(boolean bModify) {
		m_iSelectAccount = bModify ? m_iAccountConfig.user[m_iSelecteIndex].authority : new DVR4_TVT_AUTHORITY();
		
		// Group choices carry the group's array index as value, with -1 for the first choice,
		// Undefined. Disabled groups are left out, so a position in the drop list need not equal
		// its value.
		ArrayList<ComboItem> iGroupArray = new ArrayList<ComboItem>();
		ComboItem item1 = new ComboItem();
		item1.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Undefined);
		item1.iItemValue = -1;
		iGroupArray.add(item1);

		for (int i = 0; i < m_iAccountConfig.group.length; i++) {
			if (m_iAccountConfig.group[i].enable == 1) {
				try {
					ComboItem item = new ComboItem();
					item.iItemString = new String(m_iAccountConfig.group[i].name, "UTF-8");
					item.iItemValue = i;
					iGroupArray.add(item);
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
			}
		}

		// Values 12 to 21 pick one of ten channel-right arrays in UpdateAccountPurview and
		// WriteSelectAccount; 12 to 16 select the local arrays and 17 to 21 the net ones.
		ArrayList<ComboItem> iChannelPurview = new ArrayList<ComboItem>();
		ComboItem item = new ComboItem();
		item.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Camera_Management);
		item.iItemValue = 12;
		iChannelPurview.add(item);

		ComboItem item2 = new ComboItem();
		item2.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Local_Record_Manually);
		item2.iItemValue = 13;
		iChannelPurview.add(item2);

		ComboItem item3 = new ComboItem();
		item3.iItemString = mContext
				.getString(R.string.DVR4_Configure_Account_Local_Search_Playback);
		item3.iItemValue = 14;
		iChannelPurview.add(item3);

		ComboItem item4 = new ComboItem();
		item4.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Local_Backup);
		item4.iItemValue = 15;
		iChannelPurview.add(item4);

		ComboItem item5 = new ComboItem();
		item5.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Local_Control_PTZ);
		item5.iItemValue = 16;
		iChannelPurview.add(item5);

		ComboItem item6 = new ComboItem();
		item6.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Remote_Preview);
		item6.iItemValue = 17;
		iChannelPurview.add(item6);

		ComboItem item7 = new ComboItem();
		item7.iItemString = mContext
				.getString(R.string.DVR4_Configure_Account_Remote_Record_Manually);
		item7.iItemValue = 18;
		iChannelPurview.add(item7);

		ComboItem item8 = new ComboItem();
		item8.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Remote_Playback);
		item8.iItemValue = 19;
		iChannelPurview.add(item8);

		ComboItem item9 = new ComboItem();
		item9.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Remote_Backup);
		item9.iItemValue = 20;
		iChannelPurview.add(item9);

		ComboItem item10 = new ComboItem();
		item10.iItemString = mContext
				.getString(R.string.DVR4_Configure_Account_Remote_Control_PTZ);
		item10.iItemValue = 21;
		iChannelPurview.add(item10);

		// The table and bottom bar are hidden, not removed, so Cancel can show them again.
		HideBaseLayout();
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.setVisibility(View.INVISIBLE);
		}
		if (m_iBottomLayout != null) {
			m_iBottomLayout.setVisibility(View.INVISIBLE);
		}

		// Check boxes take half the width, two per row; at 1280 wide with a margin of 5 each is
		// 635 pixels.
		int iCheckWidth = (int) (m_iViewWidth * 0.5) - m_iLeftMargin;
		int iTextWidth = (int) (m_iViewWidth * 0.3) - m_iLeftMargin;
		int iControlWidth = (int) (m_iViewWidth * 0.7) - m_iLeftMargin;
		int iDropViewHeight = m_iViewHeight * 200 / 800;
		int iViewHeight = m_iViewHeight * 40 / 800;

		int iLayoutX = 0;
		// The editor starts one button height above m_iSubConfTopPosition and runs to the bottom
		// of the view, over the hidden bar.
		int iLayoutY = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT;
		// Inset of 20 density-scaled pixels for the separator under the buttons.
		int iHDistance = (int) (20 * IPCDefined.SCREEN_WIDTH_DENSITY);

		m_iAccountLayout = this.AddOneABSLayout(mContext, this, m_iViewWidth, m_iViewHeight
				- iLayoutY, iLayoutX, iLayoutY);
		ScrollView scroll = AddScrollViewToLayout(mContext, m_iAccountLayout, m_iViewWidth,
				m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight, 0, 0);

		int iTopPosition = m_iTopMargin * 2;
		int iButtonLeft = iControlWidth + m_iLeftMargin;

		m_pReturnAccount = this.AddButtonToLayout(mContext, layout, mContext
				.getString(R.string.Configure_Cancel), DEFAULT_BTN_WIDTH, DEFAULT_BTN_HEIGHT,
				iButtonLeft, iTopPosition, 1);
		// Cancel and OK share m_iAccountClick, which tells them apart by these tags.
		m_pReturnAccount.setTag(CLICK_CANCEL);
		m_pReturnAccount.setOnClickListener(m_iAccountClick);

		m_pSaveAccount = this.AddButtonToLayout(mContext, layout, mContext
				.getString(R.string.Configure_OK), DEFAULT_BTN_WIDTH, DEFAULT_BTN_HEIGHT,
				DEFAULT_BTN_WIDTH + iButtonLeft + m_iLeftMargin * 2, iTopPosition, 1);
		m_pSaveAccount.setTag(CLICK_OK);
		m_pSaveAccount.setOnClickListener(m_iAccountClick);
		AddImageViewToLayOut(getContext(), layout, R.drawable.seperator, m_iViewWidth - iHDistance,
				1, iHDistance, DEFAULT_BTN_HEIGHT + iTopPosition + m_iTopMargin, 1);

		iTopPosition += DEFAULT_BTN_HEIGHT + m_iTopMargin;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Account_Enable), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountEnable = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth,
				iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Account_Name), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountName = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Account_Password), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountPassword = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT
						| InputType.TYPE_TEXT_VARIATION_PASSWORD);

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Account_Show_Password),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		UICheckBox pAccountShowPwd = AddCheckBoxToLayout(mContext, layout, "", false,
				iControlWidth, iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition,
				1);
		pAccountShowPwd.SetDelegate(new UICheckBoxInterface() {

			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				m_pAccountPassword.setInputType(bCheckState ? InputType.TYPE_CLASS_TEXT
						: InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
			}
		});

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Account_Group_Name), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountInGroup = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight,
				iControlWidth, iDropViewHeight, true, m_iLeftMargin + iTextWidth, iTopPosition,
				2, 1);
		m_pAccountInGroup.setValues(iGroupArray);
		// Starts on Undefined; in modify mode the account's own group is set further down.
		m_pAccountInGroup.SetIntValue(-1);
		m_pAccountInGroup.setItemInterface(new DropView.DropViewClick() {

			@Override
			public void onItemClick(DropView view, BaseAdapter adapter, int position, long id) {
				// GetIntValue gives the chosen item's value, the group's array index, not its
				// position in the drop list.
				int iGroup = view.GetIntValue();

				if (iGroup != -1) {
					try {
						String strName = new String(m_iAccountConfig.group[iGroup].name, "UTF-8");
						System.out.println("m_pAccountInGroup: " + iGroup + " " + strName);
					} catch (Exception e) {
					}

					// A copy of the group's rights becomes m_iSelectAccount, so channel edits made
					// afterwards stay out of the group's entry.
					try {
						SetAuthority(DVR4_TVT_AUTHORITY.deserialize(
								m_iAccountConfig.group[iGroup].authority.serialize(), 0), false, ACCOUNT_ITEM_NOTIFY);
					} catch (IOException e) {
						e.printStackTrace();
					}
				} else {
					// Undefined passes blank rights with bClear set.
					SetAuthority(new DVR4_TVT_AUTHORITY(), true, ACCOUNT_ITEM_NOTIFY);
				}
			}
		});

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Account_Email_Address),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountEmail = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Account_Remarks), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountRemarks = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Account_Bind_Mac_Address),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountBindMac = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth,
				iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);
		m_pAccountBindMac.SetDelegate(new UICheckBoxInterface() {

			@Override
			public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
				if (m_pAccountMac != null) {
					m_pAccountMac.setMyEnable(bCheckState);
				}
			}
		});

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Account_Mac_Address),
				iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountMac = AddBasicMacUIToLayout(mContext, layout, iCheckWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, iTopPosition, 1);
		// The address control starts blank and disabled; it is enabled only when Bind is ticked,
		// or in modify mode when the account has binding on.
		m_pAccountMac.setAllMacAddress(new byte[8]);
		m_pAccountMac.setMyEnable(false);

		// Authority
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_General_Auth), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pAccountLogSearch = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Log_Search), false, iCheckWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountAlarmOut = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Alarm_Out_Manually), false,
				iCheckWidth, iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pAccountSetup = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Setup), false, iCheckWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountNetAlarm = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Alram_Out_Online), false,
				iCheckWidth, iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pAccountDisk = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Disk_Management), false,
				iCheckWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountFile = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Manage_Files), false, iCheckWidth,
				iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pAccountRemote = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Remote_Login), false, iCheckWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountShutdown = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Shutdown_Reboot), false,
				iCheckWidth, iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pAccountSystemMaintain = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Upgrade), false, iCheckWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountTwoWayAudio = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Talking), false, iCheckWidth,
				iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pAccountOnlineUser = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Manage_Online_Users), false, iCheckWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountNetSerial = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Remote_Control_Serial), false,
				iCheckWidth, iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		// Channel Section
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Channel_Auth), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pAccountChnPurview = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight,
				iControlWidth, iDropViewHeight, true, m_iLeftMargin + iTextWidth, iTopPosition,
				2, 1);
		m_pAccountChnPurview.setValues(iChannelPurview);
		m_pAccountChnPurview.SetIntValue(12);
		m_pAccountChnPurview.setItemInterface(m_iItemInterfaceClick);
		m_pAccountChnPurview.setTag(ACCOUNT_ITEM_NOTIFY);
		// Matches the 12 just selected, so the first WriteSelectAccount stores the boxes as camera
		// rights.
		m_iDropViewIndex = m_pAccountChnPurview.GetIntValue();

		iTopPosition += m_iTopMargin + iViewHeight;
		// The channel count is taken from the first group's rights, so group must hold at least
		// one entry.
		int iTotalChannelCout = m_iAccountConfig.group[0].authority.cameraNum;
		m_pAccountChannel = new UICheckBox[iTotalChannelCout];

		int iCountPerRow = 4;
		// Rounds up to whole rows: 10 channels give 2 + 1 = 3 rows, the last holding 2 boxes.
		int iRowCount = (iTotalChannelCout / iCountPerRow)
				+ ((iTotalChannelCout % iCountPerRow == 0) ? 0 : 1);
		for (int i = 0; i < iRowCount; i++) {
			for (int j = 0; j < iCountPerRow; j++) {
				if (i * iCountPerRow + j < iTotalChannelCout) {
					// Boxes are labelled from 1. Column j sits at (j + 1) margins plus j
					// half-widths: at 1280 wide the third column is at 5 * 3 + 2 * 635 / 2 = 650.
					m_pAccountChannel[i * iCountPerRow + j] = AddCheckBoxToLayout(getContext(),
							layout, "" + (j + 1 + i * iCountPerRow) + "", false, iCheckWidth / 2,
							iViewHeight,
							(m_iLeftMargin * (j + 1)) + (j * iCheckWidth / 2), iTopPosition,
							1);
				}
			}

			iTopPosition += m_iTopMargin + iViewHeight;
		}
			// Spacer so the last row of boxes can be scrolled into view.
			AddTextViewToLayOut(mContext, layout, "", m_iViewWidth, m_iViewHeight*100/800, 0, iTopPosition,
					1);

		if (bModify) {
			// The list entry is the same object as user[m_iSelecteIndex], so the form shows the
			// stored values.
			DVR4_TVT_ACCOUNT iAccount = m_iAccountList.get(m_iSelecteIndex);
			m_pAccountEnable.SetCheckState(iAccount.enable == 1 ? true : false);
			try {
				m_pAccountName.setText(Text(iAccount.name));
				m_pAccountPassword.setText(Text(iAccount.password));
				m_pAccountEmail.setText(Text(iAccount.email));
				m_pAccountRemarks.setText(Text(iAccount.remarks));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			// The record stores group index + 1 with 0 for none, so 0 selects Undefined (-1) and 3
			// selects group index 2.
			m_pAccountInGroup.SetIntValue(iAccount.group - 1);
			m_pAccountBindMac.SetCheckState(iAccount.bingMAC == 1 ? true : false);

			m_pAccountMac.setMyEnable((iAccount.bingMAC == 1) ? true : false);
			m_pAccountMac.setAllMacAddress(iAccount.MAC);

			m_pAccountLogSearch.SetCheckState(iAccount.authority.logSearch == 1 ? true : false);
			m_pAccountAlarmOut.SetCheckState((iAccount.authority.alarmOutCtrl == 1) ? true : false);
			m_pAccountSetup.SetCheckState((iAccount.authority.systemSetup == 1) ? true : false);
			m_pAccountNetAlarm.SetCheckState((iAccount.authority.netAlarm == 1) ? true : false);

			m_pAccountDisk.SetCheckState((iAccount.authority.diskManagement == 1) ? true : false);
			m_pAccountFile.SetCheckState((iAccount.authority.fileManagement == 1) ? true : false);
			m_pAccountRemote.SetCheckState((iAccount.authority.remoteLogin == 1) ? true : false);
			m_pAccountShutdown.SetCheckState((iAccount.authority.shutdown == 1) ? true : false);

			m_pAccountSystemMaintain
					.SetCheckState((iAccount.authority.systemMaintain == 1) ? true : false);
			m_pAccountTwoWayAudio.SetCheckState((iAccount.authority.twoWayAudio == 1) ? true
					: false);
			m_pAccountOnlineUser
					.SetCheckState((iAccount.authority.OnlineUserManagement == 1) ? true : false);
			m_pAccountNetSerial.SetCheckState((iAccount.authority.netSerialCtrl == 1) ? true
					: false);
			m_pAccountChnPurview.SetIntValue(0);
			// Boxes load from authCamearCH, the array m_iDropViewIndex (12) names, so the first
			// write-back stores them to the same place.
			for (int i = 0; i < m_pAccountChannel.length; i++) {
				m_pAccountChannel[i]
						.SetCheckState(iAccount.authority.authCamearCH[i] == 1 ? true : false);
			}
		}
	}

	OnClickListener m_iAccountClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancel removes the editor and shows the table and bar again; OK saves and leaves the
			// editor open for further changes.
			int iTag = (Integer) v.getTag();
			if (iTag == CLICK_CANCEL) {
				if (m_iAccountLayout != null) {
					m_iAccountLayout.removeAllViews();
					removeView(m_iAccountLayout);
					m_iAccountLayout = null;
				}
				if (m_iBaseViewLayout != null) {
					m_iBaseViewLayout.setVisibility(View.VISIBLE);
				}
				if (m_iBottomLayout != null) {
					m_iBottomLayout.setVisibility(View.VISIBLE);
				}
			} else if (iTag == CLICK_OK) {
				OnSaveEditAccountInfo();
			}
		}
	};

	/**
	 * Only ACCOUNT_ITEM_NOTIFY is handled; other types do nothing. pAuthority replaces
	 * m_iSelectAccount. With bClear every box is unticked; otherwise the boxes follow pAuthority,
	 * and the channel boxes take its array of the purview shown.
	 */
	public void SetAuthority(DVR4_TVT_AUTHORITY pAuthority, boolean bClear, int iType) {
		if (iType == ACCOUNT_ITEM_NOTIFY) {
			m_iSelectAccount = pAuthority;
			// Reads element 0 of authBackupCH, so that array must not be empty.
			System.out.println("SetAuthority "+ m_iSelectAccount.authBackupCH[0]);

			if (bClear) {
				m_pAccountLogSearch.SetCheckState(false);
				m_pAccountAlarmOut.SetCheckState(false);
				m_pAccountSetup.SetCheckState(false);
				m_pAccountNetAlarm.SetCheckState(false);

				m_pAccountDisk.SetCheckState(false);
				m_pAccountFile.SetCheckState(false);
				m_pAccountRemote.SetCheckState(false);
				m_pAccountShutdown.SetCheckState(false);

				m_pAccountSystemMaintain.SetCheckState(false);
				m_pAccountTwoWayAudio.SetCheckState(false);
				m_pAccountOnlineUser.SetCheckState(false);
				m_pAccountNetSerial.SetCheckState(false);

				for (int i = 0; i < m_pAccountChannel.length; i++) {
					m_pAccountChannel[i].SetCheckState(false);
				}
			} else {
				m_pAccountLogSearch.SetCheckState((pAuthority.logSearch == 1) ? true : false);
				m_pAccountAlarmOut.SetCheckState((pAuthority.alarmOutCtrl == 1) ? true : false);
				m_pAccountSetup.SetCheckState((pAuthority.systemSetup == 1) ? true : false);
				m_pAccountNetAlarm.SetCheckState((pAuthority.netAlarm == 1) ? true : false);

				m_pAccountDisk.SetCheckState((pAuthority.diskManagement == 1) ? true : false);
				m_pAccountFile.SetCheckState((pAuthority.fileManagement == 1) ? true : false);
				m_pAccountRemote.SetCheckState((pAuthority.remoteLogin == 1) ? true : false);
				m_pAccountShutdown.SetCheckState((pAuthority.shutdown == 1) ? true : false);

				m_pAccountSystemMaintain.SetCheckState((pAuthority.systemMaintain == 1) ? true
						: false);
				m_pAccountTwoWayAudio
						.SetCheckState((pAuthority.twoWayAudio == 1) ? true : false);
				m_pAccountOnlineUser
						.SetCheckState((pAuthority.OnlineUserManagement == 1) ? true : false);
				m_pAccountNetSerial.SetCheckState((pAuthority.netSerialCtrl == 1) ? true : false);

				// Reloads the channel boxes from pAuthority's array for the right now shown in the
				// drop view; m_iDropViewIndex is left as it is.
				UpdateAccountPurview();
			}
		}
	}

	public void OnSaveEditAccountInfo() {
		// An empty name stops the save with a message and changes nothing in m_iAccountConfig.
		if (m_pAccountName.getText().toString().equals("")) {
			ShowTipMessage(mContext.getString(R.string.IPCConfigure_Alarm_UserName_Empty));
		} else {
			// A fresh record is built from the form, so any field the form lacks keeps the new
			// record's value; only hint is carried over, and only when modifying.
			DVR4_TVT_ACCOUNT iAccount = new DVR4_TVT_ACCOUNT();
			// initial 1 marks the slot as used; Add looks for 0, and the table blanks rows whose
			// initial is not 1.
			iAccount.initial = 1;
			iAccount.enable = (byte) (m_pAccountEnable.GetCheckState() ? 1 : 0);

			iAccount.bingMAC = (byte) (m_pAccountBindMac.GetCheckState() ? 1 : 0);
			// Drop value -1 (Undefined) stores 0; group index 2 stores 3.
			iAccount.group = (byte) (m_pAccountInGroup.GetIntValue()+1);
			iAccount.MAC   = m_pAccountMac.getAllDecimalMacAddress();

			// Text becomes bytes in the platform default charset, UTF-8 on Android, matching the
			// UTF-8 decoding used when these fields are shown.
			ServerTool.le_byteArray2Array(m_pAccountName.getText().toString().getBytes(), iAccount.name, 0);
			ServerTool.le_byteArray2Array(m_pAccountPassword.getText().toString().getBytes(), iAccount.password, 0);
			ServerTool.le_byteArray2Array(m_pAccountEmail.getText().toString().getBytes(), iAccount.email, 0);
			ServerTool.le_byteArray2Array(m_pAccountRemarks.getText().toString().getBytes(), iAccount.remarks, 0);
			

			// Authority
			iAccount.authority.logSearch = (byte) (m_pAccountLogSearch.GetCheckState() ? 1 : 0);
			iAccount.authority.alarmOutCtrl = (byte) (m_pAccountAlarmOut.GetCheckState() ? 1 : 0);
			iAccount.authority.systemSetup = (byte) (m_pAccountSetup.GetCheckState() ? 1 : 0);
			iAccount.authority.netAlarm = (byte) (m_pAccountNetAlarm.GetCheckState() ? 1 : 0);

			iAccount.authority.diskManagement = (byte) (m_pAccountDisk.GetCheckState() ? 1 : 0);
			iAccount.authority.fileManagement = (byte) (m_pAccountFile.GetCheckState() ? 1 : 0);
			iAccount.authority.remoteLogin = (byte) (m_pAccountRemote.GetCheckState() ? 1 : 0);
			iAccount.authority.shutdown = (byte) (m_pAccountShutdown.GetCheckState() ? 1 : 0);

			iAccount.authority.systemMaintain = (byte) (m_pAccountSystemMaintain.GetCheckState() ? 1
					: 0);
			iAccount.authority.twoWayAudio = (byte) (m_pAccountTwoWayAudio.GetCheckState() ? 1 : 0);
			iAccount.authority.OnlineUserManagement = (byte) (m_pAccountOnlineUser.GetCheckState() ? 1
					: 0);
			iAccount.authority.netSerialCtrl = (byte) (m_pAccountNetSerial.GetCheckState() ? 1 : 0);
 
			// Writes the boxes now shown into m_iSelectAccount first; without it the ticks of the
			// right on screen would be lost.
			WriteSelectAccount();
			// The arrays are shared by reference with m_iSelectAccount, not copied.
			iAccount.authority.authCamearCH = m_iSelectAccount.authCamearCH;
			iAccount.authority.authRecordCH = m_iSelectAccount.authRecordCH;
			iAccount.authority.authPlaybackCH = m_iSelectAccount.authPlaybackCH;
			iAccount.authority.authBackupCH = m_iSelectAccount.authBackupCH;
			iAccount.authority.authPTZCH = m_iSelectAccount.authPTZCH;

			iAccount.authority.netAuthViewCH = m_iSelectAccount.netAuthViewCH;
			iAccount.authority.netAuthRecordCH = m_iSelectAccount.netAuthRecordCH;
			iAccount.authority.netAuthPlaybackCH = m_iSelectAccount.netAuthPlaybackCH;
			iAccount.authority.netAuthBackupCH = m_iSelectAccount.netAuthBackupCH;
			iAccount.authority.netAuthPTZCH = m_iSelectAccount.netAuthPTZCH;
			// cameraNum records how many channel boxes the editor had.
			iAccount.authority.cameraNum = (short) m_pAccountChannel.length;

			// Save Account
			if (m_iOperatorSatus == STATUS_ADD_ACCOUNT) {
				// Add takes the first slot whose initial is 0 and selects it, so a second OK
				// changes that slot instead of adding another.
				int i = 0;
				for (; i < m_iAccountConfig.user.length; i++) {
					if (m_iAccountConfig.user[i].initial == 0) {
						m_iAccountConfig.user[i] = iAccount;
						m_iSelecteIndex = i;
						break;
					}
				}
				// The loop ran to the end without a free slot: a failure message, and nothing is
				// sent.
				if (i == m_iAccountConfig.user.length) {
					ShowTipMessage(mContext.getString(R.string.Configure_Save_Failed));
					return;
				}
			} else if (m_iOperatorSatus == STATUS_MODIFY_ACCOUNT) {
				// Keeps the stored hint, which the form has no field for.
				iAccount.hint = m_iAccountConfig.user[m_iSelecteIndex].hint;
				m_iAccountConfig.user[m_iSelecteIndex] = iAccount;
			} else {
				// Any other status, such as a group status or the initial 0, saves nothing.
				return;
			}
			
			// Sends the whole configuration, then refreshes the account table from
			// m_iAccountConfig.
			SaveAccountConfigure();
			NotifyData(ACCOUNT_EDIT_ACCOUNT);
			// After an add the editor now edits the newly filled slot.
			m_iOperatorSatus = STATUS_MODIFY_ACCOUNT;
		}
	}

	void OnSaveEditGroupInfo() {
		// An empty group name stops the save, with the same message used for an empty account
		// name.
		if (m_pGroupName.getText().toString().equals("")) {
			ShowTipMessage(mContext.getString(R.string.IPCConfigure_Alarm_UserName_Empty));
		} else {
			// Built like an account record, but without password, email, MAC, group or hint.
			DVR4_TVT_USER_GROUP iGroup = new DVR4_TVT_USER_GROUP();
			iGroup.initial = 1;
			iGroup.enable = (byte) (m_pGroupEnable.GetCheckState() ? 1 : 0);

			ServerTool.le_byteArray2Array(m_pGroupName.getText().toString().getBytes(), iGroup.name, 0);
			ServerTool.le_byteArray2Array(m_pGroupRemarks.getText().toString().getBytes(), iGroup.remarks, 0);

			// Authority
			iGroup.authority.logSearch = (byte) (m_pGroupLogSearch.GetCheckState() ? 1 : 0);
			iGroup.authority.alarmOutCtrl = (byte) (m_pGroupAlarmOut.GetCheckState() ? 1 : 0);
			iGroup.authority.systemSetup = (byte) (m_pGroupSetup.GetCheckState() ? 1 : 0);
			iGroup.authority.netAlarm = (byte) (m_pGroupNetAlarm.GetCheckState() ? 1 : 0);

			iGroup.authority.diskManagement = (byte) (m_pGroupDisk.GetCheckState() ? 1 : 0);
			iGroup.authority.fileManagement = (byte) (m_pGroupFile.GetCheckState() ? 1 : 0);
			iGroup.authority.remoteLogin = (byte) (m_pGroupRemote.GetCheckState() ? 1 : 0);
			iGroup.authority.shutdown = (byte) (m_pGroupShutdown.GetCheckState() ? 1 : 0);

			iGroup.authority.systemMaintain = (byte) (m_pGroupSystemMaintain.GetCheckState() ? 1
					: 0);
			iGroup.authority.twoWayAudio = (byte) (m_pGroupTwoWayAudio.GetCheckState() ? 1 : 0);
			iGroup.authority.OnlineUserManagement = (byte) (m_pGroupOnlineUser.GetCheckState() ? 1
					: 0);
			iGroup.authority.netSerialCtrl = (byte) (m_pGroupNetSerial.GetCheckState() ? 1 : 0);
			
			// Writes the boxes now shown back before their arrays are copied into the record.
			WriteSelectAccount();
			iGroup.authority.authCamearCH = m_iSelectAccount.authCamearCH;
			iGroup.authority.authRecordCH = m_iSelectAccount.authRecordCH;
			iGroup.authority.authPlaybackCH = m_iSelectAccount.authPlaybackCH;
			iGroup.authority.authBackupCH = m_iSelectAccount.authBackupCH;
			iGroup.authority.authPTZCH = m_iSelectAccount.authPTZCH;

			iGroup.authority.netAuthViewCH = m_iSelectAccount.netAuthViewCH;
			iGroup.authority.netAuthRecordCH = m_iSelectAccount.netAuthRecordCH;
			iGroup.authority.netAuthPlaybackCH = m_iSelectAccount.netAuthPlaybackCH;
			iGroup.authority.netAuthBackupCH = m_iSelectAccount.netAuthBackupCH;
			iGroup.authority.netAuthPTZCH = m_iSelectAccount.netAuthPTZCH;
			// m_pAccountChannel holds the group editor's boxes here, since InitGroupUI rebuilt it.
			iGroup.authority.cameraNum = (short) m_pAccountChannel.length;
			
			// Save Group
			if (m_iOperatorSatus == STATUS_ADD_GROUP_) {
				int i = 0;
				for (; i < m_iAccountConfig.group.length; i++) {
					if (m_iAccountConfig.group[i].initial == 0) {
						m_iAccountConfig.group[i] = iGroup;
						m_iSelecteIndex = i;
						break;
					}
				}
				if (i == m_iAccountConfig.group.length) {
					ShowTipMessage(mContext.getString(R.string.Configure_Save_Failed));
					return;
				}
			} else if (m_iOperatorSatus == STATUS_MODIFY_GROUP) {
				// Modify replaces the record at the selected index outright.
				m_iAccountConfig.group[m_iSelecteIndex] = iGroup;
			} else {
				return;
			}
			
			// Sends the whole configuration, then refreshes the group table.
			SaveAccountConfigure();
			NotifyData(ACCOUNT_EDIT_GROUP);
			m_iOperatorSatus = STATUS_MODIFY_GROUP;
		}
	}

	/**
	 * Builds the group editor the same way as InitAccountUI, without group choice, password, email
	 * or MAC. With bModify, m_iSelecteIndex must be a valid group index and m_iSelectAccount
	 * becomes that group's own authority object, so channel write-backs change the stored group
	 * before OK; otherwise it is a new object.
	 */
	void InitGroupUI(boolean bModify) {
		m_iSelectAccount = bModify ? m_iAccountConfig.group[m_iSelecteIndex].authority : new DVR4_TVT_AUTHORITY();
		
		// The same ten channel rights, values 12 to 21, as the account editor.
		ArrayList<ComboItem> iChannelPurview = new ArrayList<ComboItem>();
		ComboItem item = new ComboItem();
		item.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Camera_Management);
		item.iItemValue = 12;
		iChannelPurview.add(item);
		ComboItem item1 = new ComboItem();
		item1.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Local_Record_Manually);
		item1.iItemValue = 13;
		iChannelPurview.add(item1);
		ComboItem item2 = new ComboItem();
		item2.iItemString = mContext
				.getString(R.string.DVR4_Configure_Account_Local_Search_Playback);
		item2.iItemValue = 14;
		iChannelPurview.add(item2);
		ComboItem item3 = new ComboItem();
		item3.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Local_Backup);
		item3.iItemValue = 15;
		iChannelPurview.add(item3);
		ComboItem item4 = new ComboItem();
		item4.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Local_Control_PTZ);
		item4.iItemValue = 16;
		iChannelPurview.add(item4);
		ComboItem item5 = new ComboItem();
		item5.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Remote_Preview);
		item5.iItemValue = 17;
		iChannelPurview.add(item5);
		ComboItem item6 = new ComboItem();
		item6.iItemString = mContext
				.getString(R.string.DVR4_Configure_Account_Remote_Record_Manually);
		item6.iItemValue = 18;
		iChannelPurview.add(item6);
		ComboItem item7 = new ComboItem();
		item7.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Remote_Playback);
		item7.iItemValue = 19;
		iChannelPurview.add(item7);
		ComboItem item8 = new ComboItem();
		item8.iItemString = mContext.getString(R.string.DVR4_Configure_Account_Remote_Backup);
		item8.iItemValue = 20;
		iChannelPurview.add(item8);
		ComboItem item9 = new ComboItem();
		item9.iItemString = mContext
				.getString(R.string.DVR4_Configure_Account_Remote_Control_PTZ);
		item9.iItemValue = 21;
		iChannelPurview.add(item9);

		// Hides the table and bottom bar while the editor is open; Cancel shows them again.
		HideBaseLayout();
		if (m_iBaseViewLayout != null) {
			m_iBaseViewLayout.setVisibility(View.INVISIBLE);
		}
		if (m_iBottomLayout != null) {
			m_iBottomLayout.setVisibility(View.INVISIBLE);
		}

		int iCheckWidth = (int) (m_iViewWidth * 0.5) - m_iLeftMargin;
		int iTextWidth = (int) (m_iViewWidth * 0.3) - m_iLeftMargin;
		int iControlWidth = (int) (m_iViewWidth * 0.7) - m_iLeftMargin;
		int iDropViewHeight = m_iViewHeight * 200 / 800;
		int iViewHeight = m_iViewHeight * 40 / 800;

		int iLayoutX = 0;
		int iLayoutY = m_iSubConfTopPosition - DEFAULT_BTN_HEIGHT;
		int iHDistance = (int) (20 * IPCDefined.SCREEN_WIDTH_DENSITY);

		m_iGroupLayout = this.AddOneABSLayout(mContext, this, m_iViewWidth, m_iViewHeight - iLayoutY,
				iLayoutX, iLayoutY);
		ScrollView scroll = AddScrollViewToLayout(mContext, m_iGroupLayout, m_iViewWidth,
				m_iLayoutHeight, 0, 0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext, scroll, m_iViewWidth, m_iLayoutHeight, 0, 0);

		// The buttons start one top margin down, half the offset the account editor uses.
		int iTopPosition = m_iTopMargin;
		int iButtonLeft = iControlWidth + m_iLeftMargin;

		m_pReturnGroup = this.AddButtonToLayout(mContext, layout, mContext
				.getString(R.string.Configure_Cancel), DEFAULT_BTN_WIDTH, DEFAULT_BTN_HEIGHT,
				iButtonLeft, iTopPosition, 1);
		m_pReturnGroup.setTag(CLICK_CANCEL);
		m_pReturnGroup.setOnClickListener(m_iGroupClick);

		m_pSaveGroup = this.AddButtonToLayout(mContext, layout, mContext
				.getString(R.string.Configure_OK), DEFAULT_BTN_WIDTH, DEFAULT_BTN_HEIGHT,
				DEFAULT_BTN_WIDTH + iButtonLeft + m_iLeftMargin * 2, iTopPosition, 1);
		m_pSaveGroup.setTag(CLICK_OK);
		m_pSaveGroup.setOnClickListener(m_iGroupClick);
		AddImageViewToLayOut(getContext(), layout, R.drawable.seperator, m_iViewWidth - iHDistance,
				1, iHDistance, DEFAULT_BTN_HEIGHT + iTopPosition + m_iTopMargin, 1);

		iTopPosition += DEFAULT_BTN_HEIGHT + m_iTopMargin;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Group_Enable), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGroupEnable = AddCheckBoxToLayout(mContext, layout, "", false, iControlWidth,
				iViewHeight, m_iLeftMargin + iTextWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Group_Name), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGroupName = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);

		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Group_Remarks), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGroupRemarks = AddEditTextToLayOut(mContext, layout, "", iControlWidth, iViewHeight,
				m_iLeftMargin + iTextWidth, iTopPosition, 1, InputType.TYPE_CLASS_TEXT);


		// Authority
		iTopPosition += m_iTopMargin * 2 + iViewHeight;
		// The general-rights heading spans the full width, centred.
		TextView pGenralText = AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_General_Auth), m_iViewWidth
						- m_iLeftMargin, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		pGenralText.setGravity(Gravity.CENTER);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pGroupLogSearch = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Log_Search), false, iCheckWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGroupAlarmOut = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Alarm_Out_Manually), false,
				iCheckWidth, iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pGroupSetup = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Setup), false, iCheckWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGroupNetAlarm = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Alram_Out_Online), false,
				iCheckWidth, iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pGroupDisk = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Disk_Management), false,
				iCheckWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGroupFile = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Manage_Files), false, iCheckWidth,
				iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pGroupRemote = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Remote_Login), false, iCheckWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGroupShutdown = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Shutdown_Reboot), false,
				iCheckWidth, iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pGroupSystemMaintain = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Upgrade), false, iCheckWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGroupTwoWayAudio = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Talking), false, iCheckWidth,
				iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		iTopPosition += m_iTopMargin + iViewHeight;
		m_pGroupOnlineUser = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Manage_Online_Users), false, iCheckWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGroupNetSerial = AddCheckBoxToLayout(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Remote_Control_Serial), false,
				iCheckWidth, iViewHeight, m_iLeftMargin + iCheckWidth, iTopPosition, 1);

		// Channel Section
		iTopPosition += m_iTopMargin + iViewHeight;
		AddTextViewToLayOut(mContext, layout,
				mContext.getString(R.string.DVR4_Configure_Account_Channel_Auth), iTextWidth,
				iViewHeight, m_iLeftMargin, iTopPosition, 1);
		m_pGroupChnPurview = AddDropViewToLayout(mContext, layout, iControlWidth, iViewHeight,
				iControlWidth, iDropViewHeight, true, m_iLeftMargin + iTextWidth, iTopPosition,
				2, 1);

		m_pGroupChnPurview.setValues(iChannelPurview);
		m_pGroupChnPurview.SetIntValue(12);
		m_pGroupChnPurview.setItemInterface(m_iItemInterfaceClick);
		// GROUP_ITEM_NOTIFY routes this drop view's changes to UpdateGroupPurview.
		m_pGroupChnPurview.setTag(GROUP_ITEM_NOTIFY);
		m_iDropViewIndex = m_pGroupChnPurview.GetIntValue();

		iTopPosition += m_iTopMargin + iViewHeight;
		int iTotalChannelCout = m_iAccountConfig.group[0].authority.cameraNum;
		// Replaces any account editor's boxes in the shared field; from here on the channel
		// methods act on the group boxes.
		m_pAccountChannel = new UICheckBox[iTotalChannelCout];

		int iCountPerRow = 4;
		// Same grid of four per row, rounded up, as the account editor.
		int iRowCount = (iTotalChannelCout / iCountPerRow)
				+ ((iTotalChannelCout % iCountPerRow == 0) ? 0 : 1);
		for (int i = 0; i < iRowCount; i++) {
			for (int j = 0; j < iCountPerRow; j++) {
				if (i * iCountPerRow + j < iTotalChannelCout) {
					m_pAccountChannel[i * iCountPerRow + j] = AddCheckBoxToLayout(getContext(),
							layout, "" + (j + 1 + iCountPerRow * i) + "", false, iCheckWidth / 2,
							iViewHeight,
							(m_iLeftMargin * (j + 1)) + (j * iCheckWidth / 2), iTopPosition,
							1);
				}
			}
			iTopPosition += m_iTopMargin + iViewHeight;
		}
			AddTextViewToLayOut(mContext, layout, "", m_iViewWidth, m_iViewHeight*100/800, 0, iTopPosition,
					1);
			

		if (bModify) {
			// Same object as group[m_iSelecteIndex], through InitData.
			DVR4_TVT_USER_GROUP iGroup = m_iGroupList.get(m_iSelecteIndex);
			m_pGroupEnable.SetCheckState(iGroup.enable == 1 ? true : false);
			try {
				m_pGroupName.setText(Text(iGroup.name));
				m_pGroupRemarks.setText(Text(iGroup.remarks));
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			m_pGroupLogSearch.SetCheckState(iGroup.authority.logSearch == 1 ? true : false);
			m_pGroupAlarmOut.SetCheckState((iGroup.authority.alarmOutCtrl == 1) ? true : false);
			m_pGroupSetup.SetCheckState((iGroup.authority.systemSetup == 1) ? true : false);
			m_pGroupNetAlarm.SetCheckState((iGroup.authority.netAlarm == 1) ? true : false);

			m_pGroupDisk.SetCheckState((iGroup.authority.diskManagement == 1) ? true : false);
			m_pGroupFile.SetCheckState((iGroup.authority.fileManagement == 1) ? true : false);
			m_pGroupRemote.SetCheckState((iGroup.authority.remoteLogin == 1) ? true : false);
			m_pGroupShutdown.SetCheckState((iGroup.authority.shutdown == 1) ? true : false);

			m_pGroupSystemMaintain
					.SetCheckState((iGroup.authority.systemMaintain == 1) ? true : false);
			m_pGroupTwoWayAudio
					.SetCheckState((iGroup.authority.twoWayAudio == 1) ? true : false);
			m_pGroupOnlineUser
					.SetCheckState((iGroup.authority.OnlineUserManagement == 1) ? true : false);
			m_pGroupNetSerial.SetCheckState((iGroup.authority.netSerialCtrl == 1) ? true : false);
			m_pGroupChnPurview.SetIntValue(0);
			// Loads camera rights, matching m_iDropViewIndex 12 for the first write-back.
			for (int i = 0; i < m_pAccountChannel.length; i++) {
				m_pAccountChannel[i]
						.SetCheckState(iGroup.authority.authCamearCH[i] == 1 ? true : false);
			}
		}
	}

	OnClickListener m_iGroupClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Cancel removes the group editor and shows the table and bar; OK saves and leaves the
			// editor open.
			int iTag = (Integer) v.getTag();
			if (iTag == CLICK_CANCEL) {
				if (m_iGroupLayout != null) {
					m_iGroupLayout.removeAllViews();
					removeView(m_iGroupLayout);
					m_iGroupLayout = null;
				}
				if (m_iBaseViewLayout != null) {
					m_iBaseViewLayout.setVisibility(View.VISIBLE);
				}
				if (m_iBottomLayout != null) {
					m_iBottomLayout.setVisibility(View.VISIBLE);
				}
			} else if (iTag == CLICK_OK) {
				OnSaveEditGroupInfo();
			}
		}
	};

	/**
	 * Refreshes the channel boxes of the editor a drop-view tag names; any other tag does nothing.
	 */
	void ComboBoxNotify(int iTag) {
		if (iTag == ACCOUNT_ITEM_NOTIFY) {
			UpdateAccountPurview();
		} else if (iTag == GROUP_ITEM_NOTIFY) {
			UpdateGroupPurview();
		}
	}

	OnClickListener m_iAddButtonClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// The status is set before the editor opens so its OK takes the add path; on the
			// password tab nothing happens.
			if (m_iLastMenuID == ACCOUNT_EDIT_ACCOUNT) {
				m_iOperatorSatus = STATUS_ADD_ACCOUNT;
				InitAccountUI(false);
			} else if (m_iLastMenuID == ACCOUNT_EDIT_GROUP) {
				m_iOperatorSatus = STATUS_ADD_GROUP_;
				InitGroupUI(false);
			}
		}
	};

	OnClickListener m_iDeleteButtonClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Frees the chosen slot, as Add finds a free one; a group's accounts lose their group.
			if (m_iSelecteIndex == -1) {
				ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Select_Alert));
				return;
			}
			if (m_iLastMenuID == ACCOUNT_EDIT_ACCOUNT) {
				// Clearing initial frees the slot for Add and blanks its row; enable is cleared as
				// well.
				m_iAccountConfig.user[m_iSelecteIndex].initial = 0;
				m_iAccountConfig.user[m_iSelecteIndex].enable = 0;
			} else {
				m_iAccountConfig.group[m_iSelecteIndex].initial = 0;
				m_iAccountConfig.group[m_iSelecteIndex].enable = 0;
				// Accounts store group index + 1, so deleting group index 1 resets every account
				// whose group is 2 to 0, none.
				for (DVR4_TVT_ACCOUNT iAccount : m_iAccountConfig.user) {
					if (iAccount.group == m_iSelecteIndex + 1) {
						iAccount.group = 0;
					}
				}
			}
			m_iSelecteIndex = -1;
			// Saved at once, without confirmation, then the current tab's table is refreshed.
			SaveAccountConfigure();
			NotifyData(m_iLastMenuID);
		}
	};

	OnClickListener m_iSetupButtonClick = new OnClickListener() {

		@Override
		public void onClick(View v) {
			// Needs a tapped row; the status is set before the editor opens so OK replaces the
			// selected record.
			if (m_iSelecteIndex == -1) {
                ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Select_Alert));
			} else {
				if (m_iLastMenuID == ACCOUNT_EDIT_ACCOUNT) {
					m_iOperatorSatus = STATUS_MODIFY_ACCOUNT;
					InitAccountUI(true);
				} else if (m_iLastMenuID == ACCOUNT_EDIT_GROUP) {
					m_iOperatorSatus = STATUS_MODIFY_GROUP;
					InitGroupUI(true);
				}
			}
		};
	};

	DropViewClick m_iItemInterfaceClick = new DropViewClick() {

		@Override
		public void onItemClick(DropView view, BaseAdapter adapter, int position, long id) {
			// The tag tells the account editor's drop view from the group editor's.
			int iTag = (Integer) view.getTag();
			if (iTag != m_iDropViewIndex) {
				switch (iTag) {
				case ACCOUNT_ITEM_NOTIFY:
					System.out.println("ACCOUNT_ITEM_NOTIFY: " + m_iDropViewIndex);
					// Order matters: the boxes go into the array of the old right named by
					// m_iDropViewIndex, then load from the new choice, and only then does
					// m_iDropViewIndex move. Going from 12 to 17 saves into authCamearCH and shows
					// netAuthViewCH.
					WriteSelectAccount();
					UpdateAccountPurview();
					break;
				case GROUP_ITEM_NOTIFY:
					WriteSelectAccount();
					UpdateGroupPurview();
					break;
				}
				m_iDropViewIndex = view.GetIntValue();
			}
		}
	};

	/**
	 * Shows in the channel boxes the array of m_iSelectAccount for the right chosen in the account
	 * drop view; a value outside 12 to 21 leaves the boxes as they are.
	 */
	void UpdateAccountPurview() {
		int iIntValue = m_pAccountChnPurview.GetIntValue();
		System.out.println("UpdateAccountPurview : " + iIntValue);
		byte[] iStatusArray = null;
		switch (iIntValue) {
		case 12:
			iStatusArray = m_iSelectAccount.authCamearCH;
			break;
		case 13:
			iStatusArray = m_iSelectAccount.authRecordCH;
			break;
		case 14:
			iStatusArray = m_iSelectAccount.authPlaybackCH;
			break;
		case 15:
			iStatusArray = m_iSelectAccount.authBackupCH;
			break;
		case 16:
			iStatusArray = m_iSelectAccount.authPTZCH;
			break;
		case 17:
			iStatusArray = m_iSelectAccount.netAuthViewCH;
			break;
		case 18:
			iStatusArray = m_iSelectAccount.netAuthRecordCH;
			break;
		case 19:
			iStatusArray = m_iSelectAccount.netAuthPlaybackCH;
			break;
		case 20:
			iStatusArray = m_iSelectAccount.netAuthBackupCH;
			break;
		case 21:
			iStatusArray = m_iSelectAccount.netAuthPTZCH;
			break;
		}

		if (iStatusArray != null) {
			// Each box reads the same index of the array, so the array must be at least as long as
			// the box array.
			for (int i = 0; i < m_pAccountChannel.length; i++) {
				m_pAccountChannel[i].SetCheckState(iStatusArray[i] == 1 ? true : false);
			}
		}
	}

	/**
	 * Same mapping as UpdateAccountPurview, reading the group editor's drop view.
	 */
	void UpdateGroupPurview() {
		int iIntValue = m_pGroupChnPurview.GetIntValue();
		byte[] iStatusArray = null;
		switch (iIntValue) {
		case 12:
			iStatusArray = m_iSelectAccount.authCamearCH;
			break;
		case 13:
			iStatusArray = m_iSelectAccount.authRecordCH;
			break;
		case 14:
			iStatusArray = m_iSelectAccount.authPlaybackCH;
			break;
		case 15:
			iStatusArray = m_iSelectAccount.authBackupCH;
			break;
		case 16:
			iStatusArray = m_iSelectAccount.authPTZCH;
			break;
		case 17:
			iStatusArray = m_iSelectAccount.netAuthViewCH;
			break;
		case 18:
			iStatusArray = m_iSelectAccount.netAuthRecordCH;
			break;
		case 19:
			iStatusArray = m_iSelectAccount.netAuthPlaybackCH;
			break;
		case 20:
			iStatusArray = m_iSelectAccount.netAuthBackupCH;
			break;
		case 21:
			iStatusArray = m_iSelectAccount.netAuthPTZCH;
			break;
		}

		if (iStatusArray != null) {
			for (int i = 0; i < m_pAccountChannel.length; i++) {
				m_pAccountChannel[i].SetCheckState(iStatusArray[i] == 1 ? true : false);
			}
		}
	}

	/**
	 * Ticks the account editor's general rights from the group chosen in its group drop view,
	 * whose value is used as an array index and so must not be -1.
	 */
	void UpdateGroupNameInAccount() {
		int iIntValue = m_pAccountInGroup.GetIntValue();
		DVR4_TVT_USER_GROUP iGroup = m_iAccountConfig.group[iIntValue];
		m_pAccountLogSearch.SetCheckState(iGroup.authority.logSearch == 1 ? true : false);
		m_pAccountAlarmOut.SetCheckState(iGroup.authority.alarmOutCtrl == 1 ? true : false);
		m_pAccountSetup.SetCheckState((iGroup.authority.systemSetup == 1) ? true : false);
		m_pAccountNetAlarm.SetCheckState((iGroup.authority.netAlarm == 1) ? true : false);

		m_pAccountDisk.SetCheckState((iGroup.authority.diskManagement == 1) ? true : false);
		m_pAccountFile.SetCheckState((iGroup.authority.fileManagement == 1) ? true : false);
		m_pAccountRemote.SetCheckState((iGroup.authority.remoteLogin == 1) ? true : false);
		m_pAccountShutdown.SetCheckState((iGroup.authority.shutdown == 1) ? true : false);

		m_pAccountSystemMaintain.SetCheckState((iGroup.authority.systemMaintain == 1) ? true
				: false);
		m_pAccountTwoWayAudio.SetCheckState((iGroup.authority.twoWayAudio == 1) ? true : false);
		m_pAccountOnlineUser
				.SetCheckState((iGroup.authority.OnlineUserManagement == 1) ? true : false);
		m_pAccountNetSerial.SetCheckState((iGroup.authority.netSerialCtrl == 1) ? true : false);

		// m_iSelectAccount becomes the group's own authority object, not a copy, so later channel
		// write-backs go into that group's stored arrays.
		m_iSelectAccount = iGroup.authority;
		UpdateAccountPurview();
	}

	/**
	 * Puts the channel boxes into m_iSelectAccount's array for m_iDropViewIndex. Each call makes a
	 * new 64-byte array that replaces the old one: the boxes fill the first entries and the rest
	 * stay 0, so 10 boxes fill indices 0 to 9.
	 */
	void WriteSelectAccount() {
		byte[] iStatusArray = new byte[64];
		for (int i = 0; i < m_pAccountChannel.length; i++) {
			iStatusArray[i] = (byte) (m_pAccountChannel[i].GetCheckState() ? 1 : 0);
		}

		// A value outside 12 to 21 stores nothing.
		switch (m_iDropViewIndex) {
		case 12:
			m_iSelectAccount.authCamearCH = iStatusArray;
			break;
		case 13:
			m_iSelectAccount.authRecordCH = iStatusArray;
			break;
		case 14:
			m_iSelectAccount.authPlaybackCH = iStatusArray;
			break;
		case 15:
			m_iSelectAccount.authBackupCH = iStatusArray;
			break;
		case 16:
			m_iSelectAccount.authPTZCH = iStatusArray;
			break;
		case 17:
			m_iSelectAccount.netAuthViewCH = iStatusArray;
			break;
		case 18:
			m_iSelectAccount.netAuthRecordCH = iStatusArray;
			break;
		case 19:
			m_iSelectAccount.netAuthPlaybackCH = iStatusArray;
			break;
		case 20:
			m_iSelectAccount.netAuthBackupCH = iStatusArray;
			break;
		case 21:
			m_iSelectAccount.netAuthPTZCH = iStatusArray;
			break;
		}
	}

	/**
	 * Routes a save to the tab now shown: password, accounts or groups.
	 */
	@Override
	public void SaveResponse() {
		switch (m_iLastMenuID) {
		case ACCOUNT_MODIFY_PASSWORD:
			SaveModifyPassword();
			break;
			
		case ACCOUNT_EDIT_ACCOUNT:
			SaveEditAccount();
			break;
		case ACCOUNT_EDIT_GROUP:
			SaveEditGroup();
			break;
		
		default:
			break;
		}
	}
	
	/**
	 * Sends the serialized configuration alone, without the block and item heads
	 * SaveAccountConfigure adds, through the two-argument request.
	 */
	public void SaveEditGroup()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
				dos.write(m_iAccountConfig.serialize());
			
				
				if(m_iParent!=null)
				{
					m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(), baos.size());
				}

		} catch (IOException e) {		
			e.printStackTrace();
		}
	}
	
	/**
	 * Frames the whole configuration as a single item and asks the parent to send it as a
	 * save-config message.
	 */
	private void SaveAccountConfigure() {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		// The layout matches what Base_QueryConfigureParams reads, a block head with one item, one
		// item head, then the payload, with a 4-byte int ahead of them.
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;
		
		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_ACCOUNT;
		iDeviceItem.num = 1;
		iDeviceItem.subLen = DVR4_TVT_ACCOUNT_CONFIG.GetStructSize();
		// One record, so len equals the size of the configuration struct.
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen;
		
		try {
			// DataOutputStream writes the int as 4 big-endian bytes, ahead of the block head.
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());
			dos.write(m_iAccountConfig.serialize());
			
			System.out.println("baos.size() " + baos.size());
			if (m_iParent != null) {
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(), baos.size(),
						DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	public void SaveModifyPassword()
	{
		try {
			
			
			// Every user whose name matches the login gets the new password, and each match sends
			// the configuration.
			for (int i = 0; i < m_iAccountConfig.user.length; i++) 
			{
					// trim drops leading and trailing characters up to U+0020, which include the
					// NUL padding of a fixed-length name, so the name can equal the login text.
					String strUserName = new String(m_iAccountConfig.user[i].name, "UTF-8").trim();
					if(strUserName.equals(m_iParent.m_strUserName))
					{
						String oldpassword = new String(m_iAccountConfig.user[i].password, "UTF-8").trim();
						// New and confirm must match exactly; otherwise a failure message and
						// nothing is changed or sent.
						if (!m_pNewPassword.getText().toString().equals(m_pConfirmPassword.getText().toString())) {
							ShowTipMessage(mContext.getString(R.string.Configure_Save_Failed));
							return;
						}
						    // Only the password bytes of this record are rewritten; its other
						    // fields stay as received.
						    ServerTool.le_byteArray2Array(m_pNewPassword.getText().toString().getBytes(), m_iAccountConfig.user[i].password, 0);
						    String newpassword = new String(m_iAccountConfig.user[i].password, "UTF-8").trim();
						System.out.println("SaveModifyPassword "+strUserName + " "+i);
						SaveAccountConfigure();
					}	
					
				}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	
	/**
	 * Same as SaveEditGroup: the bare serialized configuration through the two-argument request.
	 */
	public void SaveEditAccount()
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			dos.write(m_iAccountConfig.serialize());
				
				if(m_iParent!=null)
				{
					m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(), baos.size());
				}

		} catch (IOException e) {		
			e.printStackTrace();
		}
	}
	
	/**
	 * Gets the id of the tapped row, which getView sets to its position, so it is also the index
	 * into user or group; -1 means no row and shows the select alert.
	 */
	private void ListItemClicked(int id) {
		if (id == -1) {
            ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Account_Select_Alert));
		} else {
			m_iSelecteIndex = id;
		}
	}

	/**
	 * Draws the account table or the group table from the lists it was given, chosen by bAccount.
	 * The lists are shared, not copied, so refilling them and calling notifyDataSetChanged updates
	 * the rows. It also tracks the highlighted row and reports taps to the outer class.
	 */
	class AccountItemAdaper extends BaseAdapter {
		private Context m_iContext = null;
		private ArrayList<DVR4_TVT_USER_GROUP> m_iGroupArray = null;
		private ArrayList<DVR4_TVT_ACCOUNT> m_iAccountArray = null;
		/**
		 * Row view highlighted now; it is kept across rebinds of recycled views.
		 */
		private View m_iSelectedRow = null;
		private AccountConfigure_DVR4 m_iParent = null;
		private boolean m_bAccountView = true;

		public AccountItemAdaper(Context context, ArrayList<DVR4_TVT_USER_GROUP> iGroupList,
				ArrayList<DVR4_TVT_ACCOUNT> iAccountList, AccountConfigure_DVR4 iParent, boolean bAccount) {
			m_iContext = context;
			m_iGroupArray = iGroupList;
			m_iAccountArray = iAccountList;
			m_iParent = iParent;
			m_bAccountView = bAccount;
		}

		@Override
		public int getCount() {
			return m_bAccountView ? m_iAccountArray.size() : m_iGroupArray.size();
		}

		@Override
		public Object getItem(int position) {
			return m_bAccountView ? m_iAccountArray.get(position) : m_iGroupArray.get(position);
		}

		@Override
		public long getItemId(int position) {
			// The position serves as the id, and it matches the record's array index.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A new row gets three equal text columns and a 1-pixel black line at its bottom;
			// recycled rows reuse these through the ChildTag.
			if (convertView == null) {
				int iViewWidth = parent.getLayoutParams().width;

				AbsoluteLayout iNewLayout = new AbsoluteLayout(m_iContext);
				iNewLayout.setBackgroundColor(Color.TRANSPARENT);
				// Row height scales with the outer view: 50 at 800 tall.
				int iImageViewHeight = m_iViewHeight * 50 / 800;

				// Each column is a third of the list width; at 1066 wide that is 351 pixels.
				int iTextWidth = (int) (iViewWidth * 0.33);
				ChildTag tag = new ChildTag();
				tag.iNameText = m_iParent.AddTextViewToLayOut(m_iContext, iNewLayout, "",
						iTextWidth, iImageViewHeight, 0, 0, 1);
				tag.iNameText.setGravity(Gravity.CENTER);
				tag.iNameText.setTextSize(15);
				tag.iNameText.setTextColor(Color.BLACK);
				tag.iNameText.setPadding(m_iLeftMargin, 0, 0, 0);

				tag.iGroupText = m_iParent.AddTextViewToLayOut(m_iContext, iNewLayout, "",
						iTextWidth, iImageViewHeight, iTextWidth, 0, 1);
				tag.iGroupText.setGravity(Gravity.CENTER);
				tag.iGroupText.setTextSize(15);
				tag.iGroupText.setTextColor(Color.BLACK);

				tag.iStatusText = m_iParent.AddTextViewToLayOut(m_iContext, iNewLayout, "",
						iTextWidth, iImageViewHeight, iTextWidth * 2, 0, 1);
				tag.iStatusText.setGravity(Gravity.CENTER);
				tag.iStatusText.setTextSize(15);
				tag.iStatusText.setTextColor(Color.BLACK);

				tag.iSpetorText = m_iParent.AddTextViewToLayOut(m_iContext, iNewLayout, "",
						iViewWidth, 1, 0, iImageViewHeight - 1, 1);
				tag.iSpetorText.setBackgroundColor(Color.BLACK);

				convertView = iNewLayout;
				convertView.setTag(tag);
				// The listener is added once per new view and reads the view's id at tap time, so
				// it still reports the right index after the view is rebound to another position.
				convertView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						ItemClicked(v);
						if (m_iSelectedRow != null) {
							m_iParent.ListItemClicked(m_iSelectedRow.getId());
						} else {
							m_iParent.ListItemClicked(-1);
						}
					}
				});
			}
			// Row 0 is highlighted each time it is bound; this changes only the colour, and
			// m_iSelecteIndex changes only on a tap.
			if (position == 0) {
				ItemClicked(convertView);
			}
			// Set on every bind since a recycled view may show a new position.
			convertView.setId(position);

			ChildTag tag = (ChildTag) convertView.getTag();
			String group = "";
			String name = "";
			String remarks = "";

			if (m_bAccountView) {
				DVR4_TVT_ACCOUNT iAccount = m_iAccountArray.get(position);
				// Slots whose initial is not 1 are drawn blank and made unclickable.
				if (iAccount.initial == 1) {
					convertView.setClickable(true);
					try {
						System.out.println("DVR4_TVT_ACCOUNT: "+iAccount.group+" "+position);
						name = new String(iAccount.name, "UTF-8");
						// Group 0 means none; otherwise group n names group[n - 1], so 3 shows the
						// name of group index 2.
						group = (iAccount.group==0)? "":new String(m_iAccountConfig.group[iAccount.group-1].name, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					tag.iNameText.setText(name);
					tag.iGroupText.setText(group);
					tag.iStatusText.setText(iAccount.enable == 1 ? getContext().getString(
							R.string.DVR4_Configure_Account_Enable) : getContext().getString(
							R.string.DVR4_Configure_Account_Unenable));

				} else {
					convertView.setClickable(false);
					tag.iNameText.setText("");
					tag.iGroupText.setText("");
					tag.iStatusText.setText("");
				}
			} else {
				// Group rows put the name in the first column and the remarks in the second.
				DVR4_TVT_USER_GROUP iGroup = m_iGroupArray.get(position);
				if (iGroup.initial == 1) {
					convertView.setClickable(true);
					try {
						group = new String(iGroup.name, "UTF-8");
						remarks = new String(iGroup.remarks, "UTF-8");
					} catch (UnsupportedEncodingException e) {
						e.printStackTrace();
					}
					tag.iNameText.setText(group);
					tag.iGroupText.setText(remarks);
					tag.iStatusText.setText(iGroup.enable == 1 ? getContext().getString(
							R.string.DVR4_Configure_Account_Enable) : getContext().getString(
							R.string.DVR4_Configure_Account_Unenable));
				} else {
					convertView.setClickable(false);
					tag.iNameText.setText("");
					tag.iGroupText.setText("");
					tag.iStatusText.setText("");
				}
			}

			return convertView;
		}

		/**
		 * Holds a row's text views so a recycled row is refilled without looking them up.
		 */
		class ChildTag {
			TextView iNameText;
			TextView iGroupText;
			TextView iStatusText;
			TextView iSpetorText;
		}

		/**
		 * Moves the highlight to v; tapping the row already highlighted changes nothing.
		 */
		void ItemClicked(View v) {
			if (m_iSelectedRow != v) {
				if (m_iSelectedRow != null) {
					m_iSelectedRow.setBackgroundColor(Color.TRANSPARENT);
					m_iSelectedRow.setBackgroundResource(R.drawable.select_no_bg);
				}
				m_iSelectedRow = v;
				if (m_iSelectedRow != null) {
					m_iSelectedRow.setBackgroundResource(R.drawable.select_bg);
				}
			}
		}
	}
}
