/*
 * Children sit side by side at their measured widths, and the scroll offset chooses which one
 * shows. A horizontal drag past the touch slop is taken from the children and scrolls the layout
 * directly. On release the layout snaps to the nearest screen through the Scroller, and
 * computeScroll moves it one frame at a time. m_iCurScreen is the index every positioning method
 * works from.
 */
package com.beldevo.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * A pager: its children stand side by side, one screen each, and a horizontal drag (when
 * scrollable) or a call moves to another screen; the interface hears the screen shown.
 */
public class ScrollLayout extends ViewGroup {
	private Scroller m_iScroller;
	private int m_iCurScreen = 0;
	private boolean m_bScrollable = true;
	private ScrollLayoutInterface m_iInterface = null;
	private float m_fLastX = 0;
	private float m_fDownX = 0;
	private boolean m_bDragging = false;
	private int m_iTouchSlop;

	public ScrollLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		m_iScroller = new Scroller(context);
		m_iTouchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setScrollLayoutInterface(ScrollLayoutInterface iInterface)
	{
		m_iInterface = iInterface;
	}

	public void IsScrollable(boolean bScrollable)
	{
		m_bScrollable = bScrollable;
	}

	public int getCurScreen()
	{
		return m_iCurScreen;
	}

	int ScreenWidth()
	{
		int w = getWidth();
		if (w <= 0 && getLayoutParams() != null) {
			w = getLayoutParams().width;
		}
		return Math.max(w, 0);
	}

	int Clamp(int index)
	{
		// Keeps index within the children; with no children it gives 0.
		return Math.max(0, Math.min(index, Math.max(getChildCount() - 1, 0)));
	}

	/** Shows screen index at once. */
	public void setToScreen(int index)
	{
		m_iCurScreen = Clamp(index);
		// Stopping any slide in progress keeps the Scroller from moving the view away from the new
		// screen. This jump does not notify the interface.
		m_iScroller.forceFinished(true);
		scrollTo(m_iCurScreen * ScreenWidth(), 0);
	}

	/** Slides to screen index and tells the interface. */
	public void snapToScreen(int index)
	{
		index = Clamp(index);
		int iDelta = index * ScreenWidth() - getScrollX();
		// The slide lasts twice the distance in ms, capped at 600: a 200-pixel move takes 400 ms.
		m_iScroller.startScroll(getScrollX(), 0, iDelta, 0, Math.min(Math.abs(iDelta) * 2, 600));
		m_iCurScreen = index;
		invalidate();
		// The interface hears the new index as the slide starts, not when it ends.
		if (m_iInterface != null) {
			m_iInterface.ScrollToScreen(index);
		}
	}

	public void scrollToScreen(int index)
	{
		snapToScreen(index);
	}

	@Override
	public void computeScroll()
	{
		if (m_iScroller.computeScrollOffset()) {
			scrollTo(m_iScroller.getCurrX(), m_iScroller.getCurrY());
			// Another frame is requested until the Scroller reports the slide is finished.
			postInvalidate();
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
	{
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		for (int i = 0; i < getChildCount(); i++) {
			// Each child gets the layout's own measure specs, so a child can fill one whole
			// screen.
			getChildAt(i).measure(widthMeasureSpec, heightMeasureSpec);
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		int iLeft = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int w = child.getMeasuredWidth();
				child.layout(iLeft, 0, iLeft + w, child.getMeasuredHeight());
				iLeft += w;
			}
		}
		// After a size change, the layout scrolls back to the current screen at the new width.
		if (changed) {
			scrollTo(m_iCurScreen * (r - l), 0);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev)
	{
		if (!m_bScrollable) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			m_fDownX = m_fLastX = ev.getX();
			m_bDragging = false;
			break;
		case MotionEvent.ACTION_MOVE:
			// Children keep taps and small movements; only horizontal travel beyond the slop from
			// the down point hands the gesture to onTouchEvent.
			if (Math.abs(ev.getX() - m_fDownX) > m_iTouchSlop) {
				m_bDragging = true;
			}
			break;
		}
		return m_bDragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev)
	{
		if (!m_bScrollable) {
			return false;
		}
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// Touching during a slide stops it where it is, so the drag continues from there.
			m_iScroller.forceFinished(true);
			m_fDownX = m_fLastX = ev.getX();
			break;
		case MotionEvent.ACTION_MOVE:
			scrollBy((int) (m_fLastX - ev.getX()), 0);
			m_fLastX = ev.getX();
			break;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			int w = ScreenWidth();
			int index = m_iCurScreen;
			if (w > 0) {
				// Rounds to the nearest screen. Example: with width 480, scrollX 250 gives (250 +
				// 240) / 480 = 1, and scrollX 230 gives 0; Clamp then bounds the result.
				index = (getScrollX() + w / 2) / w;
			}
			m_bDragging = false;
			snapToScreen(index);
			break;
		}
		return true;
	}
}
