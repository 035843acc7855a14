/*
 * Builds an hour:minute entry widget. SetupLayout places two centred EditText fields around a ":"
 * label on a white rounded background, and gives each field a TextWatcher that caps typed values
 * at 23 hours or 59 minutes. SetTime and GetTime write and read the two fields as integers, and
 * both need SetupLayout to have run first because they use the fields it creates.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import java.text.DecimalFormat;

public class ChangeTimeEditView extends BaseAbsoluteLayout{

	public ChangeTimeEditView(Context context) {
		super(context);
		this.m_DFormat = new DecimalFormat("00");
		m_Context = context;
	}
	
	private Context m_Context = null;
	private int m_iViewWidth = 0;
	private int m_iViewHeight = 0;
	private EditText m_pHourView = null;
	private EditText m_pMinuteView =null;
	public DecimalFormat m_DFormat = null;
	
	/**
	 * Writes plain decimal text, so 7 appears as "7" rather than "07". setText fires the watchers,
	 * so values above 23 or 59 are lowered to those caps.
	 */
	public void SetTime(int iHour,int iMinute)
	{
		m_pHourView.setText(new StringBuilder().append(iHour).toString());
		m_pMinuteView.setText(new StringBuilder().append(iMinute).toString());
	}
	
	/**
	 * Returns {hour, minute}; an empty or non-numeric field makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	public int [] GetTime()
	{
		int[] iTimeArray = new int[2];
	   
		iTimeArray[0] = Integer.valueOf(m_pHourView.getText().toString().trim());
		iTimeArray[1] = Integer.valueOf(m_pMinuteView.getText().toString().trim());
		
		return iTimeArray;
		
	}

	public void SetupLayout() {
	
		m_iViewWidth = this.getLayoutParams().width;
		m_iViewHeight = this.getLayoutParams().height;
		
		int iTextViewWidth = 5;
		// Two equal fields share the width left after the 5 px colon. A 105 px view gives (105 -
		// 5) / 2 = 50, so the colon sits at x 50 and the minute field starts at x 55.
		int iEditViewWidth = (m_iViewWidth - 5)/2;
	
		AbsoluteLayout pAbsLayout = AddOneABSLayout(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
		
		RoundRectShape rr = new RoundRectShape(
			        new float[] { 3, 3, 3, 3, 3, 3, 3, 3}, null, null);
		  ShapeDrawable bg = new ShapeDrawable(rr);
		  bg.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
		  pAbsLayout.setBackgroundDrawable(bg);
		InputFilter[] inputFilters1 = {new EditTextFilter( 2)};
		m_pHourView = AddEditTextToLayOut(m_Context, pAbsLayout, "0", iEditViewWidth, m_iViewHeight, 0, 0, 1,2);
		m_pHourView.setFilters(inputFilters1);
		m_pHourView.setGravity(Gravity.CENTER);
		m_pHourView.addTextChangedListener(new HourTimeWatcher());
		
		TextView iSplitView = AddTextViewToLayOut(m_Context, pAbsLayout, ":", iTextViewWidth, m_iViewHeight, iEditViewWidth, -3, 1);
		iSplitView.setGravity(Gravity.CENTER);
		iSplitView.setTextColor(Color.BLACK);
		iSplitView.setTextSize(20);
		
		InputFilter[] inputFilters2 = {new EditTextFilter( 2)};
		
		m_pMinuteView = AddEditTextToLayOut(m_Context, pAbsLayout, "0", iEditViewWidth, m_iViewHeight, iEditViewWidth + iTextViewWidth, 0, 1,2);
		m_pMinuteView.setFilters(inputFilters2);
		m_pMinuteView.setGravity(Gravity.CENTER);
		m_pMinuteView.addTextChangedListener(new MinuTimeWatcher());
		
	}
	
	class HourTimeWatcher implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// clamp the hour to 23
			if (s.length() > 0)
			{
				// Parsing assumes the text holds only digits. Replacing it with "23" fires this
				// method again, but 23 passes the check, so it recurses only once.
				int iInt = Integer.valueOf(s.toString());
				if(iInt > 23)
				{
					m_pHourView.setText("23");
					m_pHourView.setSelection(s.length());
				}
				
			}
		}
		
	}
	
	class MinuTimeWatcher implements TextWatcher
	{

		@Override
		public void afterTextChanged(Editable s) {
			
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
			
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {
			
			// clamp the minute to 59
			if (s.length() > 0)
			{
				// As with the hour, the reset text "59" re-enters this method once and then passes
				// the check.
				int iInt = Integer.valueOf(s.toString());
				
				if (iInt > 59)
				{
					m_pMinuteView.setText("59");
					m_pMinuteView.setSelection(s.length());
					
				}
			
			}
		}
		
	}
	

}
