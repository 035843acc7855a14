/*
 * Draws a check box as an image and a label placed side by side in an absolute layout, sized from
 * its own layout params when SetupUI runs. Touches go to a GestureDetector whose single tap
 * toggles the checked state, swaps the image and tells the delegate the new state. Separate flags
 * block tap toggling and disable the box; disabling forces it unchecked and shows the disabled
 * image.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Color;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.network.GlobalUnit;

public class UICheckBox extends AbsoluteLayout {	
	private ImageView m_iCheckImage = null;
	private TextView m_tvCKBName = null;
	private boolean m_bCheckState = false;
	private UICheckBoxInterface m_iDelegate = null;
	/**
	 * Gates tap toggling only; SetCheckState still works while this is false.
	 */
	private boolean m_bClick = true;
	/**
	 * When false, SetCheckState forces the unchecked state and shows the disabled image whatever
	 * it is asked for.
	 */
	private boolean m_bEnable = true;
	private GestureDetector m_GestureHandle = null;
	
	public UICheckBox(Context context) {
		super(context);
	}
	
	public void SetDelegate(UICheckBoxInterface iDelegate)
	{
		m_iDelegate = iDelegate;
	}
	
	public void SetupUI(String strText)
	{
		// Layout params must be set before this call, since the whole geometry is derived from
		// them.
		int iViewWidth = getLayoutParams().width;
		int iViewHeight = getLayoutParams().height;
		
		int iVDistance = 4;
		int iHDistance = 4;
		// The image is square with side height minus 8: height 40 and width 200 give a 32x32 image
		// at (0,4) and a 160x32 label at x 44, y 4.
		int iImageHeight =  iViewHeight - iVDistance * 2;
		int iImageWidth = iViewHeight - iVDistance * 2;
		int iTextWidth = iViewWidth - iViewHeight;
		int iTextHeight = iImageHeight;
		
		m_iCheckImage = new ImageView(getContext());
		m_iCheckImage.setBackgroundResource(R.drawable.checkbox_off_background);
		// The colour replaces the background resource set just above, so no check image shows
		// until SetCheckState runs.
		m_iCheckImage.setBackgroundColor(Color.TRANSPARENT);
		m_iCheckImage.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth, iImageHeight, 0, iVDistance));
		addView(m_iCheckImage);	
		
		m_tvCKBName = new TextView(getContext());
		m_tvCKBName.setText(strText.toCharArray(), 0, strText.length());
		m_tvCKBName.setTextColor(Color.WHITE);
		m_tvCKBName.setTextSize(GlobalUnit.m_TextSize);
		m_tvCKBName.setBackgroundColor(Color.TRANSPARENT);
		m_tvCKBName.setGravity(Gravity.CENTER_VERTICAL);
		m_tvCKBName.setLayoutParams(new AbsoluteLayout.LayoutParams(iTextWidth, iTextHeight, iHDistance + iViewHeight, iVDistance));
		addView(m_tvCKBName);
		
		// The detector must exist before touches arrive, since onTouchEvent calls it without a
		// null check.
		m_GestureHandle = new GestureDetector(getContext(), new SelfestureListener());
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		// Returning the detector's result instead of calling super means taps go through
		// SelfestureListener, not the View's own click handling.
		return m_GestureHandle.onTouchEvent(e);		
	}
	
	public void SetText(String strtext)
	{
		if(m_tvCKBName != null)
		{
			m_tvCKBName.setText(strtext);
		}
	}
	
	public void SetTextColor(int color)
	{
		if(m_tvCKBName != null)
		{
			m_tvCKBName.setTextColor(color);
		}
	}
	
	public void SetTextSize(float size)
	{
		if(m_tvCKBName != null)
		{
			m_tvCKBName.setTextSize(size);
		}
	}
	
	/**
	 * 设置是否可用
	 * @param bEnable
	 */
	public void SetCheckBoxEnable(boolean bEnable)
	{
		m_bEnable = bEnable;
		// Enabling also checks the box; disabling unchecks it and shows the disabled image.
		SetCheckState(bEnable);
	}
	public void SetCheckState(boolean bCheck)
	{
		// Before SetupUI this does nothing, not even store the state.
		if(m_iCheckImage != null)
		{
			if (!m_bEnable) {
				m_iCheckImage.setBackgroundResource(R.drawable.checkunable);
				m_bCheckState = m_bEnable;
				return;
			}
			m_bCheckState = bCheck;
			m_iCheckImage.setBackgroundResource(bCheck ? R.drawable.checkbox_on_background : R.drawable.checkbox_off_background);
		}
	}
	
	public boolean GetCheckState()
	{
		return m_bCheckState;
	}
	
	void HandleSingleTapEvent()
	{
		// The delegate gets the state after the toggle; a disabled box stays unchecked, so it
		// reports false.
		if(m_bClick) {
			SetCheckState(!m_bCheckState);
			
			if(m_iDelegate != null)
			{
				m_iDelegate.UICheckBoxInterface_Clicked(this, getId(), m_bCheckState);
			}
		}
	}
	
	public void setCheckClick(boolean bClick) {
		m_bClick = bClick;
	}
	
	
	@Override
	public void setOnClickListener(View.OnClickListener l) {
		super.setOnClickListener(l);
	}




	class SelfestureListener extends GestureDetector.SimpleOnGestureListener
	{	
		public boolean onSingleTapUp(MotionEvent e)
		{
			// Toggles on finger lift rather than in onSingleTapConfirmed, which does nothing here.
			UICheckBox.this.HandleSingleTapEvent();
			return true;
		}

		@Override
		public boolean onDown(MotionEvent e) {
			return true;
		}

		@Override
		public void onShowPress(MotionEvent e) {
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e){
			return true;
		}		

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY) {
			return true;
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			return true;
		}

		@Override
		public void onLongPress(MotionEvent e) {
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return true;
		}

		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return true;
		}		
	}
}
