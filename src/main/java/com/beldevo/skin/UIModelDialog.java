package com.beldevo.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;
import android.widget.AbsoluteLayout;

/**
 * A panel that floats over the live video: a dark content area with a small arrow under it that
 * points at the button of the operation bar that opened it.
 */
public class UIModelDialog extends AbsoluteLayout {
	public AbsoluteLayout m_iContentArea = null;
	private ArrowView m_iArrow = null;
	private int m_iArrowSize = 20;

	public UIModelDialog(Context context) {
		super(context);
	}

	/** The panel is w x h at (x, y), its last m_iArrowSize pixels for the arrow; alpha 0..100. */
	public void SetOPUI(int w, int h, int x, int y, int iAlpha)
	{
		removeAllViews();
		m_iArrowSize = Math.max(1, Math.min(20, h / 10));
		int iColor = ((iAlpha * 255 / 100) << 24) | 0x202020;
		m_iContentArea = new AbsoluteLayout(getContext());
		m_iContentArea.setBackgroundColor(iColor);
		m_iContentArea.setLayoutParams(new AbsoluteLayout.LayoutParams(w, h - m_iArrowSize, x, y));
		addView(m_iContentArea);
		m_iArrow = new ArrowView(getContext(), iColor);
		m_iArrow.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iArrowSize * 2, m_iArrowSize, x + (w - m_iArrowSize * 2) / 2, y + h - m_iArrowSize));
		addView(m_iArrow);
	}

	/** Puts the arrow under the middle of anchor, just above the bar whose top is iBarTop. */
	public void ChangeArrowPosition(View anchor, int iBarTop)
	{
		if (m_iArrow == null) {
			return;
		}
		int[] anchorPos = new int[2];
		int[] selfPos = new int[2];
		anchor.getLocationInWindow(anchorPos);
		getLocationInWindow(selfPos);
		int x = anchorPos[0] - selfPos[0] + anchor.getWidth() / 2 - m_iArrowSize;
		AbsoluteLayout.LayoutParams params = (AbsoluteLayout.LayoutParams) m_iArrow.getLayoutParams();
		int y = (iBarTop > m_iArrowSize) ? iBarTop - m_iArrowSize : params.y;
		m_iArrow.setLayoutParams(new AbsoluteLayout.LayoutParams(params.width, params.height, x, y));
	}

	static class ArrowView extends View {
		private Paint m_iPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

		ArrowView(Context context, int iColor) {
			super(context);
			m_iPaint.setColor(iColor);
		}

		@Override
		protected void onDraw(Canvas canvas)
		{
			Path path = new Path();
			path.moveTo(0, 0);
			path.lineTo(getWidth(), 0);
			path.lineTo(getWidth() / 2f, getHeight());
			path.close();
			canvas.drawPath(path, m_iPaint);
		}
	}
}
