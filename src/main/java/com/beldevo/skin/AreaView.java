package com.beldevo.skin;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

/**
 * Draws a channel's cover (privacy mask) areas over its video. Each area is four little-endian
 * shorts x, y, cx, cy in the device's picture, taken as AREA_WIDTH x AREA_HEIGHT.
 */
public class AreaView extends View {
	public static final int AREA_WIDTH = 704;
	public static final int AREA_HEIGHT = 576;
	private ArrayList<Rect> m_iAreas = new ArrayList<Rect>();
	private Paint m_iPaint = new Paint();

	public AreaView(Context context) {
		super(context);
		m_iPaint.setColor(0x80000000);
		m_iPaint.setStyle(Paint.Style.FILL);
	}

	static int ReadShort(ByteArrayInputStream in)
	{
		int lo = in.read();
		int hi = in.read();
		return (short) ((lo & 0xff) | ((hi & 0xff) << 8));
	}

	public void setValues(ByteArrayInputStream in)
	{
		m_iAreas.clear();
		while (in.available() >= 8) {
			int x = ReadShort(in);
			int y = ReadShort(in);
			int cx = ReadShort(in);
			int cy = ReadShort(in);
			if (cx > 0 && cy > 0) {
				m_iAreas.add(new Rect(x, y, x + cx, y + cy));
			}
		}
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		float fx = (float) getWidth() / AREA_WIDTH;
		float fy = (float) getHeight() / AREA_HEIGHT;
		for (Rect r : m_iAreas) {
			canvas.drawRect(r.left * fx, r.top * fy, r.right * fx, r.bottom * fy, m_iPaint);
		}
	}
}
