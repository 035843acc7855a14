/*
 * Lets the user paint and erase periods on a horizontal strip split into 1440 equal slots, and
 * keeps them both as a list of pixel ranges and as one boolean per slot. A drag that starts
 * outside every stored range adds the span it covered; a drag that starts inside a range erases
 * that span from all ranges by trimming, splitting or dropping them, and each change resamples the
 * slot array. Callers can instead set slots with SetSchelude and then call EndSendSchelude, which
 * turns runs of set slots into ranges and makes onDraw repaint them into the backing bitmap.
 * SetTouched switches touch handling off and on.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ChooseTimePeriodTouchView extends View {

	/**
	 * Number of slots the strip is divided into; the slot array and the grid width both come from
	 * it.
	 */
	static final int COUNTSIZE = 1440;

	class TimeLocation {
		float iBeginLocation;
		float iEndLocation;
	}

	private float m_RectLeft = 0;
	private float m_RectRight = 0;
	private float m_RectTop = 0;
	private float m_RectBottom = 0;
	private float m_RectWidth = 0;
	private float m_RectHeight = 0;
	/**
	 * Rightmost x a drag may reach; touch x beyond it is clamped back to it.
	 */
	private float m_Right = 0;

	private Paint m_paint = null;
	private Canvas m_canvas = null;
	private Bitmap m_Bitmap = null;
	private ArrayList<TimeLocation> m_ValideTimeList = new ArrayList<TimeLocation>();

	// 是否添加时间段
	private boolean m_IsAddTimePeriod = true;
	/**
	 * When true, onDraw repaints every stored range; EndSendSchelude sets it and the first drag
	 * move clears it.
	 */
	boolean bFirstDraw = false;
	Canvas m_iMoveCanvas = null;
	private boolean m_bTouch = true;

	int iLastOffset = -10;
	int iFirstOffset = 0;
	 /**
	  * Farthest x right and left reached during the current drag, both starting at the down point,
	  * so the committed span covers every point the finger visited.
	  */
	 float iMaxRight;
	 float iMinRight;

	boolean m_bTimeArray[] = new boolean[COUNTSIZE];
	/**
	 * Pixels per slot, width / COUNTSIZE; a 720 px strip gives 0.5 px per slot.
	 */
	float m_iGridWidth;

	/**
	 * m_RectLeft stays 0, so the strip spans 0..right; right and bottom - top must be positive
	 * because Bitmap.createBitmap rejects a zero or negative size.
	 */
	public ChooseTimePeriodTouchView(Context context, int left, int right,
			int top, int bottom) {
		super(context);

		m_RectRight = m_Right = right;
		m_RectTop = top;
		m_RectBottom = bottom;
		
		m_RectWidth = m_RectRight-m_RectLeft;
		m_iGridWidth = m_RectWidth / COUNTSIZE;
		m_RectHeight = m_RectBottom-m_RectTop;

		// The bitmap keeps everything painted so far; onDraw copies it to the screen first and
		// then paints on top.
		m_Bitmap = Bitmap.createBitmap((int) (m_RectRight - m_RectLeft),
				(int) (m_RectBottom - m_RectTop), Bitmap.Config.ARGB_8888);
		m_canvas = new Canvas(m_Bitmap);
		setBackgroundColor(0xffffffff);

		m_paint = new Paint();
		m_paint.setStyle(Paint.Style.FILL);
		m_paint.setAntiAlias(true);
		m_paint.setColor(0xffffffff);

		invalidate();

		if (m_bTimeArray == null) {
			m_bTimeArray = new boolean[COUNTSIZE];
		}
		for (int i = 0; i < m_bTimeArray.length; i++) {
			m_bTimeArray[i] = false;
		}

	}

	/**
	 * Draws the saved bitmap, then, while bFirstDraw is set, paints the gap before each range
	 * white and the range blue, on screen and into the bitmap. Last it paints
	 * m_RectLeft..m_RectRight with the current paint, which during a drag is the live selection.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (m_iMoveCanvas == null) {
			m_iMoveCanvas = canvas;
		}
		if (m_paint == null) {
			m_paint = new Paint();
			m_paint.setStyle(Paint.Style.FILL);
			m_paint.setAntiAlias(true);
		}
		
		// 绘制位图
		canvas.drawBitmap(m_Bitmap, 0, m_RectTop, m_paint);
		if (bFirstDraw) {
			for (int i = 0; i < m_ValideTimeList.size(); i++) {
				TimeLocation time = m_ValideTimeList.get(i);
				float iStartLocation = time.iBeginLocation;
				float iStopLocation = time.iEndLocation;
				// For every range after the first, m_RectRight still holds the previous range's
				// end, so this white rect clears the gap up to this range's start.
				m_RectLeft = iStartLocation;
				m_paint.setColor(0xffffffff);
				canvas.drawRect(m_RectRight, 0, m_RectLeft, m_RectHeight, m_paint);

				m_canvas.drawRect(m_RectRight, 0, m_RectLeft, m_RectHeight,
						m_paint);
				
				m_RectRight = iStopLocation;
				
				m_paint.setColor(0xFF0000FF);
				canvas.drawRect(iStartLocation, 0, iStopLocation, m_RectHeight,
						m_paint);
				
				m_canvas.drawRect(iStartLocation, 0, iStopLocation, m_RectHeight,
						m_paint);
			}
		}

		// After the replay loop this is the last range again; outside that mode it is the drag
		// rect, so the bitmap keeps the selection.
		m_canvas.drawRect(m_RectLeft, 0, m_RectRight, m_RectHeight, m_paint);

		canvas.drawRect(m_RectLeft, m_RectTop, m_RectRight, m_RectBottom, m_paint);
	}

	public void SetTouched(boolean bTouchable) {
		m_bTouch = bTouchable;
	}

	/**
	 * Does nothing and returns false after SetTouched(false); otherwise consumes every event.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		if (m_bTouch == false) {
			return false;
		}

		int iAction = event.getAction();
		switch (iAction) {
		case MotionEvent.ACTION_DOWN:
			m_RectLeft = event.getX();
			iMinRight = iMaxRight = m_RectLeft;

			// The down point picks the mode: inside a stored range, ends included, the drag erases
			// in white, else it adds in blue.
			if (GetValiedTime(m_RectLeft)) {
				m_IsAddTimePeriod = false;
				m_paint.setColor(0xffffffff);
			} else {
				m_IsAddTimePeriod = true;
				m_paint.setColor(0xFF0000FF);
			}

			break;
		case MotionEvent.ACTION_UP:
			m_RectRight = event.getX();
			
			if (m_RectRight > m_Right) {
				m_RectRight = m_Right;
			}
			
			m_canvas.drawRect(m_RectLeft, 0, m_RectRight, m_RectHeight, m_paint);
			invalidate();

			// 画矩形的时候如果是左拉的话交换左右的值。
			if (iMinRight < m_RectLeft)
				m_RectLeft = iMinRight;
			if (iMaxRight > m_RectRight)
				m_RectRight = iMaxRight;

			SetValideToList(m_RectLeft, m_RectRight);
			break;
		case MotionEvent.ACTION_MOVE:

			// 移动的时候有3种情况，左滑，右滑，手指活动不动所以只有缩小或者放大，

			m_RectRight = event.getX();
			if (m_RectRight > m_Right) {
				m_RectRight = m_Right;
			}
			// 放大
			if (m_RectRight > m_RectLeft) {
				if (m_RectRight > iMaxRight) {
					iMaxRight = m_RectRight;
				}
			} 
			else {
				// 缩小
				if (m_RectRight < iMinRight) {
					iMinRight = m_RectRight;
				}
			}

			// Once a drag moves, onDraw stops replaying the list and shows only the bitmap and the
			// live rect.
			if (bFirstDraw) {
				bFirstDraw = false;
			}

			invalidate();

			break;
		}

		return true;
	}

	// 是否是有效区域
	boolean GetValidTime(float x_position) {
		boolean bReturn = false;
		for (int i = 0; i < m_ValideTimeList.size(); i++) {
			TimeLocation time = m_ValideTimeList.get(i);
			float iStartLocation = time.iBeginLocation;
			float iStopLocation = time.iEndLocation;
			if (x_position >= iStartLocation && x_position <= iStopLocation) {
				bReturn = true;
				break;
			}
		}
		return bReturn;
	}

	/**
	 * Adds the span as a new range or, in erase mode, cuts it out of every range, then rebuilds
	 * the slot array. Added ranges are not merged, so overlapping ranges can stay in the list.
	 */
	void SetValideToList(float iStartLocation, float iEndLocation) {
		// 如果大小不对，交换
		if (iStartLocation > iEndLocation) {
			float tmp = iStartLocation;
			iStartLocation = iEndLocation;
			iEndLocation = tmp;
		}

		if (m_IsAddTimePeriod) {
			TimeLocation time = new TimeLocation();
			time.iBeginLocation = iStartLocation;
			time.iEndLocation = iEndLocation;
			m_ValideTimeList.add(time);
		} else {
			// 删除时间段。。。。。难点
			int size = m_ValideTimeList.size();
			// Each range falls in one case: starting left of the span, it is trimmed to end at the
			// span's start or split around it; starting right of the span, it is kept; starting
			// inside, it is removed if it ends inside, else made to start at the span's end.
			for (int i = 0; i < size; i++) {
				TimeLocation time = m_ValideTimeList.get(i);
				// 要删除的前面
				if (time.iBeginLocation < iStartLocation) {
					// 如果本段的结束时间小于要删除的时间
					if (time.iEndLocation < iStartLocation) {
						// 继续和其他时间段比较，
					} else if (time.iEndLocation <= iEndLocation) {
						time.iEndLocation = iStartLocation;
						m_ValideTimeList.set(i, time);
					} else if (time.iEndLocation > iEndLocation) {
						// 分割
						// 把前面一段设为开始时间到要删除的开始时间。
						float tmpStopTime = time.iEndLocation;
						time.iEndLocation = iStartLocation;
						m_ValideTimeList.set(i, time);

						// Erasing 30..50 from 10..100 leaves 50..100 at i and 10..30 at i + 1.
						TimeLocation time_new = new TimeLocation();
						time_new.iBeginLocation = iEndLocation;
						time_new.iEndLocation = tmpStopTime;
						// Inserting at i moves the trimmed entry to i + 1. size is increased so
						// the last entry is still checked.
						m_ValideTimeList.add(i, time_new);
						size++;

					}
				}
				// 要删除的后一段
				else if (time.iBeginLocation > iEndLocation) {
					// 什么也不干，跳过，继续和后面比较
				} else if (time.iBeginLocation <= iEndLocation) {
					// 如果本时间段的结束时间还小着
					if (time.iEndLocation < iEndLocation) {
						// Removal shifts later ranges down, so size and i step back to examine the
						// one that moved into i.
						m_ValideTimeList.remove(i);
						size--;
						i--;
					}
					// 本时间段的结束时间不小于要删除的结束时间
					else {
						time.iBeginLocation = iEndLocation;
						m_ValideTimeList.set(i, time);
					}
				}
			}
		}

		TransToBooArray();
	}

	// 将有效时间转换成布尔值
	void TransToBooArray() {
		long lTemp = System.currentTimeMillis();
		for (int i = 0; i < m_bTimeArray.length; i++) {
			m_bTimeArray[i] = GetValidTime(i * m_iGridWidth);
		}
	}
	
	/**
	 * Same inclusive test as GetValidTime; onTouchEvent uses it to choose add or erase mode.
	 */
	boolean GetValiedTime(float iLocation)
	{
		boolean bReturn = false;
		for (int i = 0; i < m_ValideTimeList.size(); i++) {
			TimeLocation time = m_ValideTimeList.get(i);
			float iStartLocation = time.iBeginLocation;
			float iStopLocation = time.iEndLocation;
			if (iLocation >= iStartLocation && iLocation <= iStopLocation) {
				bReturn = true;
				break;
			}
		}
		return bReturn;
	}

	/**
	 * Reads the slot array kept by SetValideToList or SetSchelude; an iPeriod outside 0..1439
	 * throws ArrayIndexOutOfBoundsException.
	 */
	public boolean GetSchelude(int iPeriod) {
		return m_bTimeArray[iPeriod];
	}

	public void SetSchelude(int iStart, int iEnd) {
		// Sets slots iStart to iEnd - 1; EndSendSchelude shows them.
		for (int i = iStart; i < iEnd; i++) {
			m_bTimeArray[i] = true;
		}
	}

	/**
	 * Turns runs of set slots into periods and appends them without clearing the list. A run
	 * ending before slot i closes at (i - 1) * m_iGridWidth; a run reaching the last slot closes at
	 * (COUNTSIZE - 1) * m_iGridWidth. With 0.5 px slots, slots 60..119 give 30..59.5.
	 */
	void TransTimeToPoint() {
		int iStartTime = 0;
		boolean bStart = true;
		for (int i = 0; i < m_bTimeArray.length; i++) {
			if (bStart) {
				if (m_bTimeArray[i]) {
					bStart = false;
					iStartTime = i;
				}
			} else {
				// A run reaching the last slot closes there, and bStart goes back to true so the
				// check after the loop adds nothing.
				if (i == m_bTimeArray.length - 1 && m_bTimeArray[i]) {
					TimeLocation time = new TimeLocation();
					time.iBeginLocation = iStartTime * m_iGridWidth;
					time.iEndLocation = i * m_iGridWidth;
					m_ValideTimeList.add(time);
					bStart = true;
				} else if (m_bTimeArray[i] == false) {
					TimeLocation time = new TimeLocation();
					time.iBeginLocation = iStartTime * m_iGridWidth;
					time.iEndLocation = (i - 1) * m_iGridWidth;
					m_ValideTimeList.add(time);
					bStart = true;
				}
			}
		}
		// Reached only when a run begins at the last slot itself, which gives a zero-width range.
		if (!bStart) {
			TimeLocation time = new TimeLocation();
			time.iBeginLocation = iStartTime * m_iGridWidth;
			time.iEndLocation = (m_bTimeArray.length - 1) * m_iGridWidth;
			m_ValideTimeList.add(time);
		}
	}

	/**
	 * Empties the list and slots and swaps in a blank bitmap; with white paint and
	 * m_RectLeft..m_RectRight set to the full width, the next onDraw paints the strip white.
	 */
	public void ClearSchedule() {
		m_ValideTimeList.clear();
		m_paint.setColor(0xffffffff);

		m_RectLeft = 0;
		m_RectRight = m_RectWidth;
		if (m_Bitmap != null) {
			m_Bitmap.recycle();
			m_Bitmap = Bitmap.createBitmap((int) (m_RectRight - m_RectLeft),
					(int) (m_RectBottom - m_RectTop), Bitmap.Config.ARGB_8888);
			m_canvas = new Canvas(m_Bitmap);
		}
		for (int i = 0; i < m_bTimeArray.length; i++) {
			m_bTimeArray[i] = false;
		}

		invalidate();
	}

	/**
	 * Call after the SetSchelude calls: builds ranges from the slots and, if there are any, flags
	 * onDraw to replay them in blue. The slot array is left as set.
	 */
	public void EndSendSchelude() {
		TransTimeToPoint();
		if (m_ValideTimeList.size() > 0) {
			m_paint.setColor(0xFF0000FF);

			bFirstDraw = true;
			invalidate();
		}
	}

}
