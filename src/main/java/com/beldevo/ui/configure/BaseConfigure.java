/*
 * Base page for a configuration screen laid out by absolute positions. SetupBaseLayout scales
 * sizes from the view's layout params and places a tip icon and tip text at the left of a top row,
 * with Default and Save buttons at its right and a divider under it. It then calls SetupLayout so
 * a subclass adds its own controls below. Replies that may come from other threads are posted to
 * mHandler, which closes the progress dialog and shows a result tip that m_iMessageHandle hides
 * 1200 ms later. AddWeekScheduleLayout builds a seven-day schedule page, and LoadSchedule and
 * KeepSchedule copy its values to and from a DVR4_TVT_SCHEDULE.
 */
package com.beldevo.ui.configure;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Handler;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.skin.AreaView;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.ChooseTimePeriodView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.ui.ConfigureViewLayout;
import com.beldevo.ui.VideoView;
import com.beldevo.ui.configure.dvr3.CHECK_ENC_INFO;
import com.beldevo.ui.configure.dvr4.DVR4_TVT_SCHEDULE;
import com.beldevo.ui.configure.ipc.IPCDefined;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.stream.IntStream;

public class BaseConfigure extends BaseAbsoluteLayout
{

	public VideoView m_Player = null;// the current video from a server

	public AreaView m_pAreaSetView = null;// area setting view

	public BaseConfigure(Context context)
	{
		super(context);
	}

	public BaseConfigure(Context context, String strTitle)
	{
		super(context);
		m_strTitle = strTitle;
	}

	/**
	 * Needs the layout params set before the call, since every size comes from their width and
	 * height. It writes the width and height densities into IPCDefined's static fields, so those
	 * shared values follow the last page set up.
	 */
	public void SetupBaseLayout()
	{

		final int iViewWidth = this.getLayoutParams().width;
		final int iViewHeight = this.getLayoutParams().height;

		IPCDefined.SCREEN_WIDTH_DENSITY = (float) iViewWidth
				/ IPCDefined.DEFINED_SCREEN_WIDTH;
		IPCDefined.SCREEN_HEIGHT_DENSITY = (float) iViewHeight
				/ IPCDefined.DEFINED_SCREEN_HEIGHT;

		System.out.println("--------width density = "
				+ IPCDefined.SCREEN_WIDTH_DENSITY + "----height density = "
				+ IPCDefined.SCREEN_HEIGHT_DENSITY);

		// Example: at a width density of 2, the side margin is 40 and a button is 240 wide.
		final int iHDistance = (int) (20 * IPCDefined.SCREEN_WIDTH_DENSITY);

		// Overwrites the field defaults (120, 40, 40, 200) before SetupLayout runs, so subclasses
		// lay out with the scaled sizes.
		DEFAULT_BTN_WIDTH = (int) (120 * IPCDefined.SCREEN_WIDTH_DENSITY);
		DEFAULT_BTN_HEIGHT = (int) (40 * IPCDefined.SCREEN_HEIGHT_DENSITY);
		DEFAULT_BOTTOM_BTN_HEIGHT = (int) (40 * IPCDefined.SCREEN_HEIGHT_DENSITY);
		DEFAULT_BOTTOM_NULL_HEIGHT = (int) (200 * IPCDefined.SCREEN_HEIGHT_DENSITY);

		// The tip icon is square, one button height on a side, at the left of the top row, and
		// stays hidden until ShowTipMessage.
		m_iTipImage = AddImageViewToLayOut(getContext(), this, R.drawable.alram,
				DEFAULT_BTN_HEIGHT, DEFAULT_BTN_HEIGHT, iHDistance, 0,
				1);
		m_iTipImage.setScaleType(ImageView.ScaleType.CENTER);
		m_iTipImage.setVisibility(INVISIBLE);
		// The tip text fills the row from the icon's right edge to the right margin: the width
		// minus two margins minus the icon.
		m_iTipTextView = AddTextViewToLayOut(getContext(), this, " ",
				iViewWidth - iHDistance * 2 - DEFAULT_BTN_HEIGHT,
				DEFAULT_BTN_HEIGHT, iHDistance + DEFAULT_BTN_HEIGHT, 0,
				1);
		m_iTipTextView.setGravity(Gravity.FILL_VERTICAL);
		m_iTipTextView.setTextSize(GlobalUnit.m_SubTitleSize);
		m_iTipTextView.setVisibility(INVISIBLE);

		// base bottom buttons
		m_iDefaultButton = AddButtonToLayout(this.getContext(), this,
				getContext()
						.getString(R.string.Configure_Base_Default),
				DEFAULT_BTN_WIDTH, DEFAULT_BTN_HEIGHT, iViewWidth
						- DEFAULT_BTN_WIDTH * 2, 0, 1);
		// Default sits two button widths from the right edge and Save sits one, so the pair ends
		// flush with the right side of the top row at y 0.
		m_iDefaultButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				DefaultResponse();
			}
		});

		m_iDefaultButton.setGravity(Gravity.CENTER);

		m_iSaveButton = AddButtonToLayout(this.getContext(), this,
				getContext().getString(
						R.string.Configure_Base_Save), DEFAULT_BTN_WIDTH,
				DEFAULT_BTN_HEIGHT, iViewWidth - DEFAULT_BTN_WIDTH, 0,
				1);
		m_iSaveButton.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				SaveResponse();
			}
		});

		m_iSaveButton.setGravity(Gravity.CENTER);

		// The divider is a 1-pixel line between the side margins, on the last pixel row of the
		// button strip.
		m_iDivirImage = AddImageViewToLayOut(getContext(), this,
				R.drawable.seperator, iViewWidth - iHDistance * 2, 1,
				iHDistance, DEFAULT_BTN_HEIGHT - 1, 1);

		// Called last so the subclass sees the scaled DEFAULT_* sizes and the base controls
		// already in place.
		SetupLayout();
	}

	// Subclasses override this to build their own layout
	public void SetupLayout()
	{
	}

	// Operation for the default button
	public void DefaultResponse()
	{
	}

	// The operation for save button
	public void SaveResponse()
	{
	}

	/**
	 * The dialog is reused until HideProgressDialog drops it, and each call rebuilds its content.
	 * It is made non-cancelable so Back cannot close it while a reply is awaited.
	 */
	public void ShowProgressDialog()
	{
		if (m_iProgresDialog == null)
		{
			m_iProgresDialog = new AlertDialog.Builder(getContext()).create();
		}
		// show() comes before setLayout and setContentView, because an AlertDialog installs its
		// own content when first shown and would replace a view set earlier.
		m_iProgresDialog.show();
		m_iProgresDialog.setCancelable(false);

		// Pop-up window size to fit the screen
		WindowManager wm = (WindowManager) getContext().getSystemService(
				Context.WINDOW_SERVICE);

		final int m_iScreenWidth = wm.getDefaultDisplay().getWidth();
		final int m_iScreenHeight = wm.getDefaultDisplay().getHeight();

		// The dialog is 350 by 120 pixels, shrunk to the screen on either axis when the screen is
		// smaller.
		int iDialogViewWidth = 350;
		int iDialogViewHeight = 120;
		if (m_iScreenWidth < iDialogViewWidth)
		{
			iDialogViewWidth = m_iScreenWidth;
		}

		if (m_iScreenHeight < iDialogViewHeight)
		{
			iDialogViewHeight = m_iScreenHeight;
		}

		m_iProgresDialog.getWindow().setLayout(iDialogViewWidth,
				iDialogViewHeight);

		BaseAbsoluteLayout iNewLayout = new BaseAbsoluteLayout(getContext());
		iNewLayout.setLayoutParams(new LayoutParams(iDialogViewWidth,
				iDialogViewHeight, 0, 0));
		m_iProgresDialog.setContentView(iNewLayout);

		// Eight radii give each of the four corners a 12-pixel x and y radius; with a null inset
		// the shape is a filled rounded rectangle tinted by the color filter.
		final float[] roundnessConfinement = new float[] { 12, 12, 12, 12, 12,
				12, 12, 12 };
		ShapeDrawable dialogShape = new ShapeDrawable(new RoundRectShape(
				roundnessConfinement, null, null));
		dialogShape.setColorFilter(Color.parseColor("#3D414B"),
				PorterDuff.Mode.SRC_ATOP);
		iNewLayout.setBackgroundDrawable(dialogShape);

		final int PROGRESS_BAR_WIDTH = 30;
		final int PROGRESS_BAR_HEIGHT = 30;

		final int PROGRESS_TEXT_HEIGHT = 50;

		// Splits the height left after the bar and the text into three gaps. At 120 high, (120 -
		// 30 - 50) / 3 = 13, so the bar sits at y 13 and x (350 - 30) / 2 = 160, and the text at y
		// 13*2 + 30 = 56.
		final int iVDistace = (iDialogViewHeight - PROGRESS_BAR_HEIGHT - PROGRESS_TEXT_HEIGHT) / 3;

		ProgressBar m_pbUpgradeReceiveData = new ProgressBar(getContext());
		m_pbUpgradeReceiveData.setLayoutParams(new LayoutParams(
				PROGRESS_BAR_WIDTH, PROGRESS_BAR_HEIGHT,
				(iDialogViewWidth - PROGRESS_BAR_WIDTH) / 2, iVDistace));
		iNewLayout.addView(m_pbUpgradeReceiveData);

		TextView m_pbUpgradingText = AddTextViewToLayOut(getContext(),
				iNewLayout,
				getContext().getString(
						R.string.Configure_NetWork_Email_Waiting),
				iDialogViewWidth,
				PROGRESS_TEXT_HEIGHT,
				0,
				iVDistace * 2 + PROGRESS_BAR_HEIGHT, 1);
		m_pbUpgradingText.setTextSize(GlobalUnit.m_SubTitleSize);
		m_pbUpgradingText.setGravity(Gravity.CENTER);
		m_pbUpgradingText.setTextColor(Color.WHITE);
	}

	/**
	 * Nulling the field makes the next ShowProgressDialog build a new dialog; the call does
	 * nothing when no dialog exists.
	 */
	public void HideProgressDialog()
	{
		if (m_iProgresDialog != null)
		{
			m_iProgresDialog.dismiss();
			m_iProgresDialog = null;
		}
	}

	/**
	 * Disables and grays the button. ShowDefaultButton only re-enables it, and only ShowBaseLayout
	 * sets the text back to white.
	 */
	public void HideDefaultButton()
	{
		m_iDefaultButton.setEnabled(false);
		m_iDefaultButton.setTextColor(Color.GRAY);
	}

	public void ShowDefaultButton()
	{
		m_iDefaultButton.setEnabled(true);
	}

	public void HideBaseLayout()
	{
		m_iSaveButton.setVisibility(INVISIBLE);
		m_iDefaultButton.setVisibility(INVISIBLE);
		m_iDivirImage.setVisibility(INVISIBLE);
	}

	public void ShowBaseLayout()
	{
		m_iDefaultButton.setEnabled(true);
		m_iDefaultButton.setTextColor(Color.WHITE);
		m_iSaveButton.setVisibility(VISIBLE);
		m_iDefaultButton.setVisibility(VISIBLE);
		m_iDivirImage.setVisibility(VISIBLE);
	}

	/**
	 * Shows the tip, hides the parent's progress view, and starts a one-shot timer that after 1200
	 * ms asks m_iMessageHandle to hide the tip on the handler's thread rather than the timer
	 * thread. Each call starts its own timer, so an earlier timer can hide a later tip before that
	 * tip's full 1200 ms.
	 */
	public void ShowTipMessage(String strMessage)
	{
		m_iTipImage.setVisibility(VISIBLE);
		m_iTipTextView.setVisibility(VISIBLE);
		m_iTipTextView.setText(strMessage);

		HideProgressView();

		Timer iTimeOutTimer = new Timer("TipTimer");
		TimerTask iTimeOutTask = new TimerTask()
		{
			public void run()
			{
				m_iMessageHandle
						.sendEmptyMessage(0);
				// Cancelling the timer after its single run ends its background thread.
				iTimeOutTimer.cancel();
			}
		};
		iTimeOutTimer.schedule(iTimeOutTask, 1200);
	}

	void HideTipMessage()
	{
		m_iTipImage.setVisibility(INVISIBLE);
		m_iTipTextView.setVisibility(INVISIBLE);
	}

	/**
	 * Any message on m_iMessageHandle hides the tip; what and obj are not read.
	 */
	void DoHandleMessage(Message message)
	{
		HideTipMessage();
	}

	/**
	 * Created without a looper, so it binds to the looper of the thread that constructs this view,
	 * since field initializers run during construction.
	 */
	public Handler m_iMessageHandle = new Handler()
	{
		public void handleMessage(Message message)
		{
			DoHandleMessage(message);
		}
	};

	public void ReleaseAllResource()
	{
	}

	/**
	 * Starting sizes; SetupBaseLayout replaces them with scaled values.
	 */
	public int DEFAULT_BTN_WIDTH = 120;

	public int DEFAULT_BTN_HEIGHT = 40;

	public int DEFAULT_BOTTOM_BTN_HEIGHT = 40;

	/**
	 * Read at construction, so the value is 40 * 5 = 200 until SetupBaseLayout rescales it.
	 */
	public int DEFAULT_BOTTOM_NULL_HEIGHT = DEFAULT_BTN_HEIGHT * 5;

	public ConfigureViewLayout m_iParent = null;

	public static final int PAGE_ID_FIRST = 0;
	public static final int PAGE_ID_SECOND = 1;
	public static final int PAGE_ID_THIRD = 2;
	public static final int PAGE_ID_FOURTH = 3;
	public static final int PAGE_ID_FIFTH = 4;
	public static final int PAGE_ID_SIXTH = 5;
	public static final int PAGE_ID_SEVENTH = 6;

	private String m_strTitle = "";

	final int TITLE_HEIGHT = 30;

	/**
	 * Computed once at construction from the unscaled 40-pixel button height, not the scaled one.
	 * Example: at a screen height of 800, 30 * 800 / 800 + 40 + 1 = 71. AddWeekScheduleLayout
	 * starts its page at this y.
	 */
	public int m_iSubConfTopPosition = TITLE_HEIGHT
			* GlobalUnit.m_iScreenHeight / 800
			+ DEFAULT_BTN_HEIGHT + 1;

	public static boolean PAGE_ID_FIRST_DEFAULT = false;

	public static final int TITLE_SIZE = 18;

	public static final int SUB_TITLE_SIZE = 16;

	public static final String VIDEO_FORMAT_PAL = "PAL";

	public static final String VIDEO_FORMAT_NTSC = "NTSC";

	public static final String VIDEO_ENCODE_MODE_VBR = "VBR";

	public static final String VIDEO_ENCODE_MODE_CBR = "CBR";

	public static final String VIDEO_QUALITY_UNIT = "Kbps";

	private Button m_iDefaultButton;

	// Result messages
	public static final int SAVE_RESPONSE = 1000;

	public static final int CHECK_EMAIL_RESPONSE = 1001;

	private Button m_iSaveButton;

	// Dividing line
	private ImageView m_iDivirImage;

	public static final int DROPVIEW_ALIGN_RIHGT = 2;

	// Progress dialog
	private AlertDialog m_iProgresDialog = null;

	private ImageView m_iTipImage = null;

	private TextView m_iTipTextView = null;

	/**
	 * Posts the save result to mHandler, so the dialog and tip change on the handler's thread. The
	 * boxed boolean in obj is what handleMessage casts back.
	 */
	public void SaveConfigureResponed(boolean bSucceed)
	{
		Message msg = mHandler.obtainMessage();
		msg.obj = bSucceed;
		msg.what = SAVE_RESPONSE;
		mHandler.sendMessage(msg);
	}

	public void Base_ReplyServerEncodeCheck(byte[] pDataBuffer, int iDataLen)
	{

	}

	public void Server_OnVideoData(FrameAtom pFrame)
	{

	}

	public void Server_OnVideoHeader(int StreamId, BITMAPINFOHEADER pbmi)
	{

	}

	public void RequestServerEncodeCheck(int iCollectID,
			ArrayList<CHECK_ENC_INFO> Recommend)
	{
	}

	public void ReplyEncodeCapacity(byte[] pDataBuffer, int iDataLen)
	{

	}

	/**
	 * Uses iCommand as the message code. Only SAVE_RESPONSE and CHECK_EMAIL_RESPONSE pick a text
	 * and close the dialog; any other code shows the tip with empty text and leaves the dialog
	 * open.
	 */
	public void ReplyConfigureMessageStatus(int iCommand, boolean bSuccess)
	{
		Message msg = mHandler.obtainMessage();
		msg.obj = bSuccess;
		msg.what = iCommand;
		mHandler.sendMessage(msg);
	}

	public void ReplyCameraStatus(byte[] pDataBuffer, int iDataLen)
	{

	}

	/**
	 * Both progress-view calls forward to the parent page and do nothing while m_iParent is null.
	 */
	public void ShowProgressView()
	{
		if (m_iParent != null)
		{
			m_iParent.ShowProgressView();
		}
	}

	public void HideProgressView()
	{
		if (m_iParent != null)
		{
			m_iParent.HideProgressView();
		}
	}

	public void setM_iUpgradePercent(int upgradePercent){}

	Handler mHandler = new Handler()
	{
		public void handleMessage(android.os.Message msg)
		{
			// Each sender in this class puts a boxed boolean in obj; a message without one would
			// fail this unboxing.
			boolean bSucceed = (Boolean) msg.obj;
			String strMessage = "";
			switch (msg.what)
			{
			case SAVE_RESPONSE:
				// a save's answer ends the wait of Instant update or Save now
				HideProgressDialog();
				if (bSucceed)
				{
					strMessage = getContext().getString(
							R.string.Configure_Save_Succeed);
				}
				else
				{
					strMessage = getContext().getString(
							R.string.Configure_Save_Failed);
				}
				break;
			case CHECK_EMAIL_RESPONSE:
				// the answer ends the test's waiting dialog
				HideProgressDialog();
				if (bSucceed)
				{
					strMessage = getContext().getString(
							R.string.IPCConfigure_Email_Account_Test_Succeed);
				}
				else
				{
					strMessage = getContext().getString(
							R.string.IPCConfigure_Email_Account_Test_Fail);
				}

				break;
			default:
				break;
			}
			// Runs for every code, including the default case, where strMessage stays empty.
			ShowTipMessage(strMessage);
		};
	};

	public void CheckEmailResponse(boolean bSucceed)
	{
		Message msg = mHandler.obtainMessage();
		msg.obj = bSucceed;
		msg.what = CHECK_EMAIL_RESPONSE;
		mHandler.sendMessage(msg);
	}

	public void MailTestReplied(byte[] pDataBuffer)
	{
	}

	public void FTPTestReplied(byte[] pDataBuffer)
	{
	}

	public void FormatSDCardReplyPercent(int percent)
	{

	}

	public void FormatSDCardFail()
	{
	}

	public void PopupSDCardSucc()
	{
	}

	public void PopupSDCardFail()
	{
	}

	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen)
	{
	}

	// Inquiry Preview Result
	public void RequestPreviewResult(boolean bResult)
	{
	}

	public void ReplySaveResult(boolean bSucceed)
	{
	}

	/**
	 * Filled by AddWeekScheduleLayout with one entry per day, index 0 Sunday to 6 Saturday. Both
	 * arrays are null until then, so LoadSchedule and KeepSchedule must come after it.
	 */
	public ChooseTimePeriodView[]  m_pScheduleView = null;
	public UICheckBox[] m_pAllDayBox = null;
	/**
	 * Adds a week's schedule page over this page: Cancel and OK, tagged iCancelTag and iOkTag for
	 * pClick, then each day's bar (m_pScheduleView) and all-day box (m_pAllDayBox). Returns the page.
	 */
	public AbsoluteLayout AddWeekScheduleLayout(View.OnClickListener pClick, int iCancelTag, int iOkTag)
	{
		Context mContext = getContext();
		int m_iViewWidth = getLayoutParams().width;
		int m_iViewHeight = getLayoutParams().height;
		// Height left for the scrolling part: the view minus the top offset and a bottom button
		// strip.
		int m_iLayoutHeight = m_iViewHeight - DEFAULT_BOTTOM_BTN_HEIGHT - m_iSubConfTopPosition;
		int m_iLeftMargin = m_iViewWidth*5/1280;
		int m_iTopMargin = m_iViewHeight*5/800;
		// Example at 480 by 800: left margin 1, top margin 5, both densities 1, DEFAULT_LEFT 10,
		// label rows 30, time rows 40, all-day column 24, and a row width of 480 - 40 - 24 = 416.
		float m_iWidthDensity = m_iViewWidth/480.0f;
		float m_iHeightDensity = m_iViewHeight/800.0f;
		int DEFAULT_LEFT = (int) (10*m_iWidthDensity);
		int iTopPosition = m_iSubConfTopPosition;
		int iNaviTextHeight = (int) (30*m_iHeightDensity);
		int iContentHeight =  (int) (50*m_iHeightDensity);
		int iTimeHeight = (int) (40*m_iHeightDensity);
		int iRelayNameWidth = (int)(m_iViewWidth*0.5) - DEFAULT_LEFT ;
		int iAlldayBoxWitdth = (int)(m_iViewWidth*0.05) ;
		int iViewWidth = m_iViewWidth - DEFAULT_LEFT*4 - iAlldayBoxWitdth;
		// The page starts at m_iSubConfTopPosition and holds a scroll view whose inner layout
		// carries every control, so a week taller than the view scrolls.
		AbsoluteLayout m_iAdvanceLayout = AddOneABSLayout(mContext,this,m_iViewWidth,m_iViewHeight - iTopPosition,0,iTopPosition);
		ScrollView scroll = AddScrollViewToLayout(mContext,m_iAdvanceLayout,m_iViewWidth,m_iLayoutHeight,0,0, 1);
		AbsoluteLayout layout = AddOneABSLayout(mContext,scroll,m_iViewWidth,m_iLayoutHeight,0,0);
		
		// From here y is relative to the inner layout, so it restarts at two top margins.
		iTopPosition = m_iTopMargin*2;
		
		// Cancel starts just right of the view's middle and OK follows one button width plus two
		// margins later. Both carry their tag, so the single pClick listener can tell them apart.
		int iButtonLeft  = iRelayNameWidth + m_iLeftMargin;
		Button m_pReturnBtn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.Configure_Cancel), DEFAULT_BTN_WIDTH, DEFAULT_BTN_HEIGHT,
				iButtonLeft, iTopPosition, 1);
		m_pReturnBtn.setTag(iCancelTag);
		m_pReturnBtn.setOnClickListener(pClick);
		
		
		Button m_pSaveBtn = AddButtonToLayout(mContext, layout, mContext.getString(R.string.Configure_OK), DEFAULT_BTN_WIDTH, DEFAULT_BTN_HEIGHT,
				iButtonLeft + DEFAULT_BTN_WIDTH + m_iLeftMargin*2, iTopPosition, 1);
		m_pSaveBtn.setTag(iOkTag);
		m_pSaveBtn.setOnClickListener(pClick);
		
		// Day rows start below a content band of height iContentHeight; at 480 by 800 that is 10 +
		// 5 + 50 = 65.
		iTopPosition += m_iTopMargin + iContentHeight;
		
		m_pScheduleView = new ChooseTimePeriodView[7];
		m_pAllDayBox = new UICheckBox[7];
		String [] pWeekArray = new String[7];
		pWeekArray[0] = getContext().getString(R.string.Configure_Schedule_Week_Sun);
		pWeekArray[1] = getContext().getString(R.string.Configure_Schedule_Week_Mon);
		pWeekArray[2] = getContext().getString(R.string.Configure_Schedule_Week_Tue);
		pWeekArray[3] = getContext().getString(R.string.Configure_Schedule_Week_Wed);
		pWeekArray[4] = getContext().getString(R.string.Configure_Schedule_Week_Thu);
		pWeekArray[5] = getContext().getString(R.string.Configure_Schedule_Week_Fri);
		pWeekArray[6] = getContext().getString(R.string.Configure_Schedule_Week_Sat);
		TextView pAllDayText =AddTextViewToLayOut(getContext(), layout, getContext().getString(R.string.DVR4_Configure_Channel_Snapshot_All_Day), iAlldayBoxWitdth,iNaviTextHeight,
				m_iLeftMargin*3+iViewWidth + DEFAULT_LEFT,iTopPosition,1);
		pAllDayText.setGravity(Gravity.CENTER);
		// Each day takes a label row and a time row, 30 + 40 = 70 at 480 by 800, so the seven days
		// end at 65 + 490 = 555.
		for(int i = 0;i<7;i++)
		{
			AddTimeLineToLayout(getContext(), layout, pWeekArray[i], iViewWidth, iNaviTextHeight,
					DEFAULT_LEFT,iTopPosition,1);	
			
			iTopPosition = iTopPosition + iNaviTextHeight;
			// The bar is indented by a tenth of the row width, giving 416 - 41 = 375 wide at x 51
			// in the example.
			m_pScheduleView[i] = AddTimePeriodToLayout(getContext(), layout, iViewWidth - iViewWidth/10, iTimeHeight,
					DEFAULT_LEFT + iViewWidth/10,iTopPosition,1);	
			
			// The box sits right of the bar column, at x 3 + 416 + 10 = 429 in the example, under
			// the All Day label.
			m_pAllDayBox[i] = AddCheckBoxToLayout(mContext, layout, "", false, iAlldayBoxWitdth, iTimeHeight,
					 m_iLeftMargin*3+iViewWidth + DEFAULT_LEFT,iTopPosition, 1);
			// The id is the day index; the delegate looks the bar up by its iChannel argument, not
			// by i.
			m_pAllDayBox[i].setId(i);
			m_pAllDayBox[i].SetDelegate(new UICheckBoxInterface() {
				@Override
				public void UICheckBoxInterface_Clicked(UICheckBox ckb, int iChannel, boolean bCheckState) {
					m_pScheduleView[iChannel].SetAlldayChoose(bCheckState);
				}
			});
			
			iTopPosition = iTopPosition + iTimeHeight;
		}		
		// An empty text view about 100 high at 800 adds blank space under the last day inside the
		// scroll area.
		AddTextViewToLayOut(mContext, layout, "", m_iViewWidth,m_iViewHeight*100/800,
				 0, iTopPosition, 1);	
		return m_iAdvanceLayout;
	}
	/** Shows the schedule's week on the schedule page: each day's periods on its bar, its all-day box ticked for a whole day. */
	public void LoadSchedule(DVR4_TVT_SCHEDULE schedule)
	{
		// Each index the schedule reports is fed into the bar through SetSchelude, and
		// EndSendSchelude closes that day's feed. The all-day box is ticked only when GetSchelude
		// is true for every index from 0 to 1439.
		for (int i = 0; i < 7; i++)
		{
			ChooseTimePeriodView pBar = m_pScheduleView[i];
			schedule.GetDayPeriods(i, pBar::SetSchelude);
			pBar.EndSendSchelude();
			m_pAllDayBox[i].SetCheckState(IntStream.range(0, 1440).allMatch(pBar::GetSchelude));
		}
	}
	/** Writes the schedule page's week into the schedule: each day's bar, or the whole day where its all-day box is ticked. */
	public void KeepSchedule(DVR4_TVT_SCHEDULE schedule)
	{
		for (int i = 0; i < 7; i++)
		{
			ChooseTimePeriodView pBar = m_pScheduleView[i];
			boolean bAllDay = m_pAllDayBox[i].GetCheckState();
			// bAllDay is read once per day before the call. The lambda short-circuits, so a ticked
			// box makes every index true whatever the bar shows.
			schedule.SetDayPeriods(i, k -> bAllDay || pBar.GetSchelude(k));
		}
	}
	/** A text field of a record, up to its first NUL. */
	public static String Text(byte[] pText) throws UnsupportedEncodingException
	{
		// Decodes the bytes as UTF-8, splits once at the first NUL character and keeps the part
		// before it. Example: "cam1" followed by zero bytes gives "cam1". With no NUL the whole
		// text is returned, and a leading NUL gives an empty string.
		return new String(pText, "UTF-8").split("\0", 2)[0];
	}
}
