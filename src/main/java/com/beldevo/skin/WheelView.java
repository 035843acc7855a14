/*
 * Draws a column of adapter items, with the current one in a shaded middle row, and changes the
 * current item from vertical drags. onTouchEvent adds up the drag distance and, for each full item
 * height, moves the index through setCurrentItem. setCurrentItem wraps or clamps the index and
 * notifies the registered listeners only when the index actually changes. onDraw reads the same
 * index, visible count and cyclic flag to pick which items fill the rows.
 */
package com.beldevo.skin;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical wheel of items: a drag turns it one item per item height, the middle row is the
 * current item, and listeners hear each change. Cyclic wheels wrap around.
 */
public class WheelView extends View {
	public interface OnWheelChangedListener {
		public void onChanged(WheelView wheel, int oldValue, int newValue);
	}

	private ArrayWheelAdapter<?> m_iAdapter = null;
	private int m_iVisibleItems = 5;
	private boolean m_bCyclic = false;
	private int m_iCurrentItem = 0;
	private ArrayList<OnWheelChangedListener> m_iListeners = new ArrayList<OnWheelChangedListener>();
	private Paint m_iPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private float m_fLastY = 0;
	/**
	 * Drag distance not yet turned into whole items; it is positive after dragging up.
	 */
	private float m_fOffset = 0;

	public WheelView(Context context) {
		super(context);
	}

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setVisibleItems(int iCount)
	{
		m_iVisibleItems = Math.max(1, iCount);
		invalidate();
	}

	public void setCyclic(boolean bCyclic)
	{
		m_bCyclic = bCyclic;
		invalidate();
	}

	public void setAdapter(ArrayWheelAdapter<?> adapter)
	{
		m_iAdapter = adapter;
		// A new adapter resets the wheel to the first item without calling the listeners.
		m_iCurrentItem = 0;
		invalidate();
	}

	public int getCurrentItem()
	{
		return m_iCurrentItem;
	}

	public void setCurrentItem(int index)
	{
		int iCount = (m_iAdapter == null) ? 0 : m_iAdapter.getItemsCount();
		if (iCount == 0) {
			return;
		}
		if (m_bCyclic) {
			// Wraps in both directions: with 10 items, -1 becomes 9 and 12 becomes 2.
			index = ((index % iCount) + iCount) % iCount;
		} else {
			index = Math.max(0, Math.min(index, iCount - 1));
		}
		// Setting the same index again calls no listener and skips the redraw.
		if (index != m_iCurrentItem) {
			int iOld = m_iCurrentItem;
			m_iCurrentItem = index;
			for (OnWheelChangedListener listener : m_iListeners) {
				listener.onChanged(this, iOld, index);
			}
			invalidate();
		}
	}

	public void addChangingListener(OnWheelChangedListener listener)
	{
		m_iListeners.add(listener);
	}

	int ItemHeight()
	{
		// The height is split evenly among the visible rows, so 250 px over 5 rows gives 50. The
		// result is never below 1, so the division in onTouchEvent holds even before layout has
		// set a height.
		return Math.max(1, getHeight() / m_iVisibleItems);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fLastY = event.getY();
			m_fOffset = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			m_fOffset += m_fLastY - event.getY();
			m_fLastY = event.getY();
			// The cast truncates toward zero and the remainder is kept. An offset of 120 with
			// 50-px rows gives 2 steps and leaves 20; an offset of -70 gives -1 and leaves -20.
			int iSteps = (int) (m_fOffset / ItemHeight());
			if (iSteps != 0) {
				m_fOffset -= iSteps * ItemHeight();
				setCurrentItem(m_iCurrentItem + iSteps);
			}
			break;
		default:
			m_fOffset = 0;
			break;
		}
		return true;
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (m_iAdapter == null || m_iAdapter.getItemsCount() == 0) {
			return;
		}
		int iItemHeight = ItemHeight();
		int iCount = m_iAdapter.getItemsCount();
		// With 5 rows the middle is row 2, so the rows show items current-2 through current+2.
		int iMiddle = m_iVisibleItems / 2;
		m_iPaint.setTextAlign(Paint.Align.CENTER);
		m_iPaint.setTextSize(iItemHeight * 0.6f);
		m_iPaint.setColor(0x33888888);
		canvas.drawRect(0, iMiddle * iItemHeight, getWidth(), (iMiddle + 1) * iItemHeight, m_iPaint);
		for (int i = 0; i < m_iVisibleItems; i++) {
			int index = m_iCurrentItem - iMiddle + i;
			if (m_bCyclic) {
				index = ((index % iCount) + iCount) % iCount;
			} else if (index < 0 || index >= iCount) {
				continue;
			}
			m_iPaint.setColor(i == iMiddle ? Color.BLACK : Color.GRAY);
			canvas.drawText(m_iAdapter.getItem(index), getWidth() / 2f,
					i * iItemHeight + iItemHeight * 0.75f, m_iPaint);
		}
	}
}
