/*
 * Splits a table view into four child layouts: a fixed corner, column heads along the top, row
 * heads down the left and the content area. onInterceptTouchEvent takes a drag once it passes the
 * touch slop. onTouchEvent then turns each move into a ScrollContent call, which clamps the offset
 * and scrolls the content, column heads and row heads together so they stay aligned. Callers fill
 * the groups through the four getters and call SetViewSize whenever the table's size changes.
 */
package com.beldevo.skin;

import android.content.Context;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;

/**
 * A table that scrolls under a fixed corner: the column heads scroll sideways with the content,
 * the row heads up and down with it. SetViewSize gives the whole table's size (the fixed column
 * and row included); SetBufferLength adds slack at the far ends.
 */
public class UIScrollView extends AbsoluteLayout {
	private AbsoluteLayout m_iFixedGroup;
	private AbsoluteLayout m_iColGroup;
	private AbsoluteLayout m_iRowGroup;
	private AbsoluteLayout m_iContentGroup;
	private int m_iWidth;
	private int m_iHeight;
	private int m_iFixedWidth;
	private int m_iFixedHeight;
	private int m_iContentWidth;
	private int m_iContentHeight;
	private int m_iBufferLength = 0;
	private float m_fLastX, m_fLastY, m_fDownX, m_fDownY;
	private boolean m_bDragging = false;
	private int m_iTouchSlop;

	public UIScrollView(Context context, int w, int h, int iFixedWidth, int iFixedHeight) {
		super(context);
		m_iWidth = w;
		m_iHeight = h;
		m_iFixedWidth = iFixedWidth;
		m_iFixedHeight = iFixedHeight;
		// Until SetViewSize is called the content is as large as the view, so the scroll range is
		// only the buffer.
		m_iContentWidth = w;
		m_iContentHeight = h;
		m_iTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
		m_iFixedGroup = AddGroup(iFixedWidth, iFixedHeight, 0, 0);
		m_iColGroup = AddGroup(w - iFixedWidth, iFixedHeight, iFixedWidth, 0);
		m_iRowGroup = AddGroup(iFixedWidth, h - iFixedHeight, 0, iFixedHeight);
		m_iContentGroup = AddGroup(w - iFixedWidth, h - iFixedHeight, iFixedWidth, iFixedHeight);
	}

	AbsoluteLayout AddGroup(int w, int h, int x, int y)
	{
		AbsoluteLayout group = new AbsoluteLayout(getContext());
		// Clamped at zero so a fixed column or row larger than the view yields an empty group
		// instead of a negative size.
		group.setLayoutParams(new AbsoluteLayout.LayoutParams(Math.max(w, 0), Math.max(h, 0), x, y));
		addView(group);
		return group;
	}

	public ViewGroup GetFixedGroup()
	{
		return m_iFixedGroup;
	}

	public ViewGroup GetColGroup()
	{
		return m_iColGroup;
	}

	public ViewGroup GetRowGroup()
	{
		return m_iRowGroup;
	}

	public ViewGroup GetContentGroup()
	{
		return m_iContentGroup;
	}

	public void SetBufferLength(int iLength)
	{
		m_iBufferLength = iLength;
	}

	public void SetViewSize(int w, int h)
	{
		m_iContentWidth = w;
		m_iContentHeight = h;
		// Re-applies the current offset so it is clamped to the new size, for example after the
		// table shrinks.
		ScrollContent(m_iContentGroup.getScrollX(), m_iContentGroup.getScrollY());
	}

	void ScrollContent(int x, int y)
	{
		// The table size and m_iWidth both include the fixed column, so their difference is the
		// hidden part. A 1000-wide table in a 600-wide view with a buffer of 50 scrolls from 0 to
		// 450.
		int iMaxX = Math.max(0, m_iContentWidth - m_iWidth + m_iBufferLength);
		int iMaxY = Math.max(0, m_iContentHeight - m_iHeight + m_iBufferLength);
		x = Math.max(0, Math.min(x, iMaxX));
		y = Math.max(0, Math.min(y, iMaxY));
		m_iContentGroup.scrollTo(x, y);
		m_iColGroup.scrollTo(x, 0);
		m_iRowGroup.scrollTo(0, y);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fDownX = m_fLastX = ev.getX();
			m_fDownY = m_fLastY = ev.getY();
			m_bDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Small moves stay with the children as taps. Once either axis passes the slop,
			// returning true takes the gesture for scrolling.
			if (Math.abs(ev.getX() - m_fDownX) > m_iTouchSlop || Math.abs(ev.getY() - m_fDownY) > m_iTouchSlop) {
				m_bDragging = true;
			}
			break;
		}
		return m_bDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fLastX = ev.getX();
			m_fLastY = ev.getY();
			break;
		case MotionEvent.ACTION_MOVE:
			// Moving the finger left or up lowers its coordinate and so raises the scroll offset,
			// revealing more of the right or bottom.
			ScrollContent(m_iContentGroup.getScrollX() + (int) (m_fLastX - ev.getX()),
					m_iContentGroup.getScrollY() + (int) (m_fLastY - ev.getY()));
			m_fLastX = ev.getX();
			m_fLastY = ev.getY();
			break;
		default:
			m_bDragging = false;
			break;
		}
		return true;
	}
}
