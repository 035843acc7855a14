/*
 * Wraps a TextView so that, once a delegate is given, every touch goes through a GestureDetector
 * whose listener reports confirmed single taps and double taps to that delegate. The group and
 * child positions are plain storage, -1 until set, read back with the getters to tell which row
 * was tapped.
 */
package com.beldevo.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A text view in a list row that tells its delegate of single and double taps, with the row's
 * group and child positions.
 */
public class UITextView extends TextView {
	private TextViewInterface m_iDelegate = null;
	private int m_iGroupPos = -1;
	private int m_iChildPos = -1;
	private GestureDetector m_GestureHandle = null;

	public UITextView(Context context, TextViewInterface iDelegate) {
		super(context);
		m_iDelegate = iDelegate;
		m_GestureHandle = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Returning true from onDown keeps the detector receiving the rest of the gesture;
				// without it no tap would be recognised.
				return true;
			}

			@Override
			public boolean onSingleTapConfirmed(MotionEvent e)
			{
				if (m_iDelegate != null) {
					m_iDelegate.TextViewInterface_SingleTap(UITextView.this);
				}
				return true;
			}

			@Override
			public boolean onDoubleTap(MotionEvent e)
			{
				if (m_iDelegate != null) {
					m_iDelegate.TextViewInterface_DoubleTap(UITextView.this);
				}
				return true;
			}
		});
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		// With no delegate the view keeps TextView's own touch handling.
		if (m_iDelegate == null) {
			return super.onTouchEvent(event);
		}
		return m_GestureHandle.onTouchEvent(event);
	}

	public void SetGroupPos(int iPos)
	{
		m_iGroupPos = iPos;
	}

	public void SetChildPos(int iPos)
	{
		m_iChildPos = iPos;
	}

	public int GetGroupPos()
	{
		return m_iGroupPos;
	}

	public int GetChildPos()
	{
		return m_iChildPos;
	}
}
