/*
 * Shows a date and a time in two text fields beside a tappable icon, and lets the user pick new
 * values in a dialog holding a DatePicker and a TimePicker. SetupUI must run once layout params
 * are set; it builds the fields from the current time. SetData or OK in the dialog then overwrite
 * the fields, and all values are kept in the six-slot m_iData array. With SetTravelStart(true), a
 * background thread samples the clock each second and posts a message whose handler, on the
 * constructing thread, rewrites the fields. Opening the dialog pauses that refresh and reads the
 * shown text back before filling the pickers.
 */
package com.beldevo.skin;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.provisionhd.hd.R;

import java.text.DecimalFormat;
import java.util.Calendar;

/**
 * 显示日期，时间并有触发器可以弹出对话框选择日期，时间的组件
 *
 */
public class ShowAndChooseTimeDialogView extends AbsoluteLayout
{	
	private Context m_context = null;
	private int m_iWidth = 0;
	private int m_iHeight = 0;
	/**
	 * Holds year, zero-based month, day, hour, minute and second in that order; SetData swaps in
	 * the caller's array and GetDateAndTimeArray hands out this same reference, so both sides see
	 * later writes.
	 */
	private int m_iData[] = new int[6];
	private boolean m_bTravelTime = false;			//是否是行程时间
	private TextView m_tvShowDate = null;
	private TextView m_tvShowTime = null;
	private ImageView m_ivShowChooseDialog = null;
	private int m_iClickWidth = 0;
	private float m_iHeightDensity;
	public DecimalFormat m_DFormat = null;
	
	/**
	 * The clock thread keeps sampling while this is true; clearing it pauses sampling but keeps
	 * the thread alive in its outer loop.
	 */
	private volatile boolean m_SysTimeThreadRun = false;			//线程是否运行
	/**
	 * Outer loop condition of GetSystemTime; the thread ends only once this and m_SysTimeThreadRun
	 * are both false.
	 */
	private volatile boolean m_SysTimeThreadRunOut = false;		//线程是否跳出主循环
	/**
	 * Written by the clock thread and read on the handler's thread, both under synchronized(this);
	 * -1 until the first sample.
	 */
	private int m_SysTimeYear = -1;
	private int m_SysTimeMonth = -1;
	private int m_SysTimeDay = -1;
	private int m_SysTimeHour = -1;
	private int m_SysTimeMinute = -1;
	private int m_SysTimeSecond = -1;
	private Handler m_Handle = null;
	private final int REFRESH_SYSTEM_TIME = 1;
	
	/**
	 * 与父类兼容的构造方法
	 */
	public ShowAndChooseTimeDialogView(Context context) 
	{
		super(context);
		m_context = context;
		m_DFormat = new DecimalFormat("00");
		// A no-argument Handler binds to the Looper of the constructing thread, so DoHandleMsg
		// runs there, normally the UI thread, which is what lets it touch the TextViews.
		m_Handle = new Handler(){

			@Override
			public void handleMessage(Message msg) {
				DoHandleMsg(msg);
			}
			
		};
	}
	
	/**
	 * 构建界面的方法，必须首先调用该方法才可正常显示界面等功能
	 */
	public void SetupUI()
	{
		// Reads the size from the layout params, so they must be set before this call; otherwise
		// getLayoutParams() returns null.
		m_iWidth = getLayoutParams().width;
		m_iHeight = getLayoutParams().height;
		
		// Scale factor against a 40-unit reference height: a height of 40 gives 1.0 and so a
		// 5-unit gap in AddTextView.
		m_iHeightDensity = m_iHeight / 40.0F;
		
		// Icon width is a sixth of the width clamped to 20..30: width 300 gives 50, capped to 30;
		// width 90 gives 15, raised to 20.
		m_iClickWidth = m_iWidth / 6 <= 30 ? m_iWidth / 6 : 30;
		m_iClickWidth = m_iClickWidth < 20 ? 20 : m_iClickWidth;
		
		AddTextView();			
		AddTriangleView();
	}
	
	/**
	 * 设置行程时间
	 * @param bStart = true行程时间
	 * @param bStart = false普通时间
	 */
	public void SetTravelStart(boolean bStart)
	{
		m_bTravelTime = bStart;
		
		if( m_bTravelTime )
		{
			// Each call with true starts a new thread; a call with false only stores the flag and
			// leaves any running thread alone.
			Thread m_ShowSysTimeThread = new Thread(null, GetSystemTimeThread, "GetSystemTimeThread");
			m_SysTimeThreadRunOut = true;
			m_SysTimeThreadRun = true;
			m_ShowSysTimeThread.start();
		}
	}
	
	/**
	 * 设置进界面的数据（m_iData的格式跟规范）
	 * @param data = new int[index];
	 * 0 - 年
	 * 1 - 月份
	 * 2 - 天
	 * 3 - 小时
	 * 4 - 分钟
	 * 5 - 秒钟	//这里可以为负数，而负数的时候可以不用显示秒钟
	 */
	public void SetData(int[] data)
	{
		// Keeps the caller's array rather than copying it, and m_tvShowDate must already exist, so
		// SetupUI has to run first; seconds always show as 00 whatever index 5 holds.
		m_iData = data;
		m_tvShowDate.setText(String.valueOf(m_iData[0]) + "-" + m_DFormat.format(m_iData[1] + 1) + "-" + m_DFormat.format(m_iData[2]));
		m_tvShowTime.setText(m_DFormat.format(m_iData[3]) + ":" + m_DFormat.format(m_iData[4]) + ":00");
	}
	
	/**
	 * 增加两个用于显示日期和时间的TextView
	 */
	private void AddTextView()
	{
		setBackgroundColor(Color.WHITE);
				
		int iHDistance = (int) (5 * m_iHeightDensity);
		// Date and time share the width left of the icon 60/40: width 300, icon 30 and height 40
		// give a gap of 5, a date 157 wide and a time 103 wide, with the time at x 167.
		int iDateWidth = (int) (0.6 * (m_iWidth - m_iClickWidth) - iHDistance);
		int iTimeWidth = (int) (0.4 * (m_iWidth - m_iClickWidth) - iHDistance);
		
		m_tvShowDate = new TextView(m_context);
		m_tvShowDate.setHeight(m_iHeight);
		LayoutParams lpdate = new LayoutParams(iDateWidth, m_iHeight, iHDistance, 0);
		m_tvShowDate.setLayoutParams(lpdate);
		m_tvShowDate.setTextColor(Color.BLACK);
		m_tvShowDate.setBackgroundResource(0);
		m_tvShowDate.setGravity(Gravity.CENTER);
		m_tvShowDate.setText("2013-06-25");
		m_tvShowDate.setSingleLine();
		m_tvShowDate.setEllipsize(TextUtils.TruncateAt.END);
		addView(m_tvShowDate);
		
		m_tvShowTime = new TextView(m_context);
		m_tvShowTime.setHeight(m_iHeight);
		LayoutParams lptime = new LayoutParams(iTimeWidth, m_iHeight, iHDistance * 2 + iDateWidth, 0);
		m_tvShowTime.setLayoutParams(lptime);
		m_tvShowTime.setTextColor(Color.BLACK);
		m_tvShowTime.setBackgroundResource(0);
		m_tvShowTime.setGravity(Gravity.CENTER);
		m_tvShowTime.setText("09:27:00");
		m_tvShowTime.setSingleLine();
		m_tvShowTime.setEllipsize(TextUtils.TruncateAt.END);
		addView(m_tvShowTime);

		System.currentTimeMillis();
		Calendar mCalendar = Calendar.getInstance();
		
		// Starts from the device's current local time, with the month zero-based as Calendar
		// returns it.
		m_iData[0] = mCalendar.get(Calendar.YEAR);
		m_iData[1] = mCalendar.get(Calendar.MONTH);
		m_iData[2] = mCalendar.get(Calendar.DATE);
		m_iData[3] = mCalendar.get(Calendar.HOUR_OF_DAY);
		m_iData[4] = mCalendar.get(Calendar.MINUTE);
		m_iData[5] = mCalendar.get(Calendar.SECOND);		
			
		m_tvShowDate.setText(String.valueOf(m_iData[0]) + "-" + m_DFormat.format(m_iData[1] + 1) + "-" + m_DFormat.format(m_iData[2]));
		m_tvShowTime.setText(m_DFormat.format(m_iData[3]) + ":" + m_DFormat.format(m_iData[4]) + ":00");
	}
	
	/**
	 * 增加弹出对话框的点击图标
	 */
	private void AddTriangleView()
	{
		LinearLayout m_iTriangleLayout = new LinearLayout(m_context);
		// The icon fills the rightmost m_iClickWidth pixels at full height, beside the two text
		// fields.
		AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(m_iClickWidth, m_iHeight, m_iWidth - m_iClickWidth, 0);
		
		m_ivShowChooseDialog = new ImageView(m_context);
		m_ivShowChooseDialog.setImageResource( R.drawable.choose);

		m_iTriangleLayout.addView(m_ivShowChooseDialog);
		addView(m_iTriangleLayout, lp);
		// The listener sits on the wrapping layout, so a tap anywhere in the icon column opens the
		// dialog.
		m_iTriangleLayout.setOnClickListener(m_ivShowChooseDialogClick);
	}
	private OnClickListener m_ivShowChooseDialogClick = new OnClickListener()
	{
		public void onClick(View v) 
		{
			// Pausing the clock keeps the next refresh from overwriting the text that
			// ShowChooseDialog parses; this class does not resume it after the dialog closes, only
			// StartOrStopSystemTimeThread(true) does.
			if(m_SysTimeThreadRun)
			{
				m_SysTimeThreadRun = false;
			}
			
			ShowChooseDialog(m_context, R.style.MyDialog);
		}
	};
	/**
	 * 显示选择日期的对话框
	 */
	private void ShowChooseDialog(Context context, int theme)
	{
		// Reads the values back from the shown text, taking one off the shown month so that
		// m_iData[1] stays zero-based. A field that is not a number throws NumberFormatException.
		String[] numDate = m_tvShowDate.getText().toString().trim().split("-");
		for(int i = 0; i < numDate.length; i++)
		{				
			m_iData[i] = Integer.valueOf(numDate[i]) - (i == 1 ? 1 : 0);
		}
				
		// For text 09:27:35 the three date fields drive three passes, filling m_iData[3..5] with
		// 9, 27 and 35.
		String[] numTime = m_tvShowTime.getText().toString().trim().split(":");
		for(int i = 0; i < numDate.length; i++)
		{			
			m_iData[i + 3] = Integer.valueOf(numTime[i]);
		}
			
		final Dialog dialog = new Dialog(context, theme);
		LinearLayout dialogLayout = new LinearLayout(context);
		dialogLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		dialogLayout.setGravity(Gravity.CENTER);
		dialogLayout.setOrientation(LinearLayout.VERTICAL);
		
		TextView tvTitle = new TextView(context);
		LinearLayout.LayoutParams paramsTitle = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsTitle.gravity = Gravity.LEFT;
		paramsTitle.setMargins(5, 5, 5, 0);
		tvTitle.setLayoutParams(paramsTitle);		
		tvTitle.getPaint().setFakeBoldText(true);
		dialogLayout.addView(tvTitle);
		
		final DatePicker datepicker = new DatePicker(context);
		final TimePicker timepicker = new TimePicker(context);
		LinearLayout dateandtimeLayout = new LinearLayout(context);
		dateandtimeLayout.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		dateandtimeLayout.setGravity(Gravity.CENTER);
		dateandtimeLayout.setOrientation(LinearLayout.VERTICAL);	
				
		LinearLayout.LayoutParams paramsDatePicker = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsDatePicker.gravity = Gravity.LEFT;
		paramsDatePicker.setMargins(10, 10, 10, 10);
		datepicker.setLayoutParams(paramsDatePicker);
		if (m_iData != null && m_iData.length >= 3) {
			// DatePicker months are zero-based, as m_iData[1] is.
			datepicker.updateDate(m_iData[0], m_iData[1], m_iData[2]);
		}
		dateandtimeLayout.addView(datepicker);
			
		LinearLayout.LayoutParams paramsTimePicker = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		paramsTimePicker.gravity = Gravity.RIGHT;
		paramsTimePicker.setMargins(10, 10, 10, 10);
		timepicker.setLayoutParams(paramsTimePicker);
		if (m_iData != null && m_iData.length >= 6) {
			// Only hour and minute reach the picker, since a TimePicker has no seconds.
			timepicker.setCurrentHour(m_iData[3]);
			timepicker.setCurrentMinute(m_iData[4]);
		}
		dateandtimeLayout.addView(timepicker);
		dialogLayout.addView(dateandtimeLayout);
		
		RelativeLayout buttonLayout = new RelativeLayout(context);
		LinearLayout.LayoutParams paramsRelative = new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		buttonLayout.setLayoutParams(paramsRelative);	
		dialogLayout.addView(buttonLayout);
		
		Button btnOK = new Button(context);
		btnOK.setText(context.getResources().getString(R.string.AlarmView_Positive_Title));
		RelativeLayout.LayoutParams paramsOKBtn = new RelativeLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT);
		paramsOKBtn.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		paramsOKBtn.addRule(RelativeLayout.CENTER_VERTICAL);
		
		btnOK.setLayoutParams(paramsOKBtn);
		// The fixed id lets the Cancel button align its top to OK through the ALIGN_TOP rule.
		btnOK.setId(40);
		buttonLayout.addView(btnOK);
		btnOK.setOnClickListener(new OnClickListener(){
			public void onClick(View v) {
				
				// The picker month is zero-based, as the stored month is.
				m_iData[0] = datepicker.getYear();
				m_iData[1] = datepicker.getMonth();
				m_iData[2] = datepicker.getDayOfMonth();
				m_tvShowDate.setText(String.valueOf(m_iData[0]) + '-' + m_DFormat.format(m_iData[1] + 1) + '-' + m_DFormat.format(m_iData[2]));

				timepicker.getCurrentHour().intValue();
				timepicker.getCurrentMinute().intValue();
				m_iData[3] = timepicker.getCurrentHour();
				m_iData[4] = timepicker.getCurrentMinute();
				// -1 marks the seconds as not chosen, matching the negative-seconds note on
				// SetData.
				m_iData[5] = -1;	
				m_tvShowTime.setText(m_DFormat.format(m_iData[3]) + ":" + m_DFormat.format(m_iData[4]) + ":00");						
				// Dismissing first means DataChooseDialogClickOk runs with the dialog closed and
				// the new values already in m_iData and the text fields.
				dialog.dismiss();
				
				DataChooseDialogClickOk();//处理点击OK后的事件
			}
		});
		
		Button btnCancel = new Button(context);
		btnCancel.setText(context.getResources().getString(R.string.AlarmView_Negative_Title));
		RelativeLayout.LayoutParams paramsCancelBtn = new RelativeLayout.LayoutParams(100, LayoutParams.WRAP_CONTENT);
		paramsCancelBtn.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		paramsCancelBtn.addRule(RelativeLayout.ALIGN_TOP, 40);
		btnCancel.setLayoutParams(paramsCancelBtn);
		buttonLayout.addView(btnCancel);
		btnCancel.setOnClickListener(new OnClickListener(){
	
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}			
			
		});
		
		dialog.setContentView(dialogLayout);
		dialog.show();
	}
	
	/**
	 * 点击了OK键所需要做的事件都在这里执行
	 */
	public void DataChooseDialogClickOk()
	{		
	}
	
	/**
	 * Runnable that SetTravelStart hands to each new clock thread; it just runs GetSystemTime.
	 */
	public Runnable GetSystemTimeThread = new Runnable()
	{
		public void run()
		{
			GetSystemTime();
		}
	};
	
	public void GetSystemTime()
	{
		// Both flags are set by SetTravelStart before the thread starts, so a stop or close
		// made before the thread starts is kept.
		while (m_SysTimeThreadRunOut) 
		{			
			// Each pass samples the time, sleeps one second, then posts REFRESH_SYSTEM_TIME, so
			// the shown time trails the clock by up to a second.
			while (m_SysTimeThreadRun) 
			{				
				long m_SystemTimeValue = System.currentTimeMillis();
				Calendar mCalendar = Calendar.getInstance();
				mCalendar.setTimeInMillis(m_SystemTimeValue);
				// Writing all six fields in one locked block pairs with the lock in DoHandleMsg,
				// so a refresh never shows a mix of two samples.
				synchronized (this) {
				m_SysTimeYear = mCalendar.get(mCalendar.YEAR);
				m_SysTimeMonth = mCalendar.get(mCalendar.MONTH);
				m_SysTimeDay = mCalendar.get(mCalendar.DATE);
				m_SysTimeHour = mCalendar.get(mCalendar.HOUR_OF_DAY);
				m_SysTimeMinute = mCalendar.get(mCalendar.MINUTE);
				m_SysTimeSecond = mCalendar.get(mCalendar.SECOND);
				}
				
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					// An interrupt is only printed; the loop carries on and the thread does not
					// end.
					e.printStackTrace();
				}	
				m_Handle.sendEmptyMessage(REFRESH_SYSTEM_TIME);
			}
			// While paused, the thread polls the flags once a second, so a restart or close takes
			// effect within about a second.
			try {
				Thread.sleep(1000);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}	
		}
	}
	
	public void DoHandleMsg(Message message)
	{
		switch (message.what) {
		case REFRESH_SYSTEM_TIME:
			synchronized (this) {
			// Shows the month one-based and the live seconds as two digits, unlike the fixed :00
			// used elsewhere.
			m_tvShowDate.setText(String.valueOf(m_SysTimeYear) + '-' + m_DFormat.format(m_SysTimeMonth + 1) + '-' + m_DFormat.format(m_SysTimeDay));
			m_tvShowTime.setText(m_DFormat.format(m_SysTimeHour) + ":" + m_DFormat.format(m_SysTimeMinute) + ":" + m_DFormat.format(m_SysTimeSecond));
			}
			break;

		default:
			break;
		}
	}
	
	public void CloseSystemTimeThread()
	{
		// Ends the outer loop only; while m_SysTimeThreadRun is true the inner loop keeps running,
		// so the thread exits only after StartOrStopSystemTimeThread(false) as well.
		m_SysTimeThreadRunOut = false;
	}
	
	public void StartOrStopSystemTimeThread(boolean start)
	{
		// Resumes or pauses sampling without ending the thread; it does nothing visible if no
		// thread was started or the thread has already left its outer loop.
		m_SysTimeThreadRun = start;
	}
	
	public int[] GetDateAndTimeArray()
	{
		// Returns the live array, not a copy; after OK in the dialog, index 5 is -1.
		return m_iData;
	}
}
