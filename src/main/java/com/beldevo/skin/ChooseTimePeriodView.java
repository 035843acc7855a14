/*
 * Lets the user paint and erase periods on a horizontal strip of 1440 equal slots, stored as a
 * list of pixel ranges and as one boolean per slot. A touch that starts outside the stored ranges
 * adds the span the drag covered; a touch that starts inside erases that span from every range.
 * Each such change resamples the slot array and logs how long the resampling took. SetSchelude
 * followed by EndSendSchelude loads slots from outside, and SetAlldayChoose fills or clears the
 * whole day.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

public class ChooseTimePeriodView extends View {

	/**
	 * Slot count; it sizes m_bTimeArray and divides the width into m_iGridWidth.
	 */
	static final int COUNTSIZE = 1440;

	class TimeLocation {
		float iBeginLocation;	// 开始时间位置
		float iEndLocation;		// 结束时间位置
	}

	private float m_RectLeft = 0;
	private float m_RectRight = 0;
	private float m_RectTop = 0;
	private float m_RectBottom = 0;
	private float m_RectWidth = 0;
	private float m_RectHeight = 0;
	/**
	 * Right edge used to clamp drag x.
	 */
	private float m_Right = 0;

	private Paint m_paint = null;
	private Canvas m_canvas = null;
	private Bitmap m_Bitmap = null;
	private ArrayList<TimeLocation> m_ValideTimeList = new ArrayList<TimeLocation>();

	// 是否添加时间段
	private boolean m_IsAddTimePeriod = true;
	/**
	 * Set by EndSendSchelude so onDraw replays all ranges; a drag move clears it.
	 */
	boolean bFirstDraw = false;
	Canvas m_iMoveCanvas = null;

	int iLastOffset = -10;
	int iFirstOffset = 0;
	/**
	 * Extremes of x during the current drag, reset to the down point on each ACTION_DOWN.
	 */
	float iMaxRight;
	float iMinRight;

	boolean m_bTimeArray[] = new boolean[COUNTSIZE];
	/**
	 * Pixels per slot: a 1440 px strip gives 1 px per slot.
	 */
	float m_iGridWidth;	

	/**
	 * The strip spans 0..right by bottom - top pixels; both sizes must be positive for
	 * Bitmap.createBitmap.
	 */
	public ChooseTimePeriodView(Context context, int left, int right, int top, int bottom) {
		super(context);

		m_RectRight = m_Right = right;
		m_RectTop = top;
		m_RectBottom = bottom;
		
		m_RectWidth = m_RectRight-m_RectLeft;
		m_iGridWidth = m_RectWidth / COUNTSIZE;
		m_RectHeight = m_RectBottom-m_RectTop;

		// Off-screen copy of everything painted; onDraw blits it before drawing anything else.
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
	 * Blits the bitmap, replays the ranges in blue with white gaps when bFirstDraw is set, then
	 * fills m_RectLeft..m_RectRight with the current paint.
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
			m_paint.setColor(0xffffffff);
		}
		
		// 绘制位图
		canvas.drawBitmap(m_Bitmap, 0, m_RectTop, m_paint);
		if (bFirstDraw) {
			for (int i = 0; i < m_ValideTimeList.size(); i++) {
				TimeLocation time = m_ValideTimeList.get(i);
				float iStartLocation = time.iBeginLocation;
				float iStopLocation = time.iEndLocation;
				// m_RectRight holds the previous range's end for all but the first range, so the
				// white rect covers the gap before this one.
				m_RectLeft = iStartLocation;
				
				m_paint.setColor(0xffffffff);
				canvas.drawRect(m_RectRight, 0, m_RectLeft, m_RectHeight, m_paint);

				m_canvas.drawRect(m_RectRight, 0, m_RectLeft, m_RectHeight, m_paint);
				
				m_RectRight = iStopLocation;
				
				m_paint.setColor(0xFF0000FF);
				canvas.drawRect(iStartLocation, 0, iStopLocation, m_RectHeight,	m_paint);
				
				m_canvas.drawRect(iStartLocation, 0, iStopLocation, m_RectHeight,m_paint);
			}
		}
		
		// Draws the live drag rect, or the last replayed range, into the bitmap as well as the
		// screen.
		m_canvas.drawRect(m_RectLeft, 0, m_RectRight, m_RectHeight, m_paint);
		canvas.drawRect(m_RectLeft, m_RectTop, m_RectRight, m_RectBottom, m_paint);
	}

	/**
	 * Consumes every event; the down, move and up steps of one drag share m_RectLeft, iMinRight
	 * and iMaxRight.
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		int iAction = event.getAction();
		switch (iAction) {
		case MotionEvent.ACTION_DOWN:
			m_RectLeft = event.getX();
			iMinRight = iMaxRight = m_RectLeft;

			// Inclusive hit test at the down point: a hit means erase with white, a miss means add
			// in blue.
			if (GetValiedTime(m_RectLeft)) {
				m_IsAddTimePeriod = false;
				m_paint.setColor(0xffffffff);
			} else {
				m_IsAddTimePeriod = true;
				m_paint.setColor(0xFF0000FF);
			}
			// Prints the chosen mode to standard output.
			System.out.println("m_IsAddTimePeriod is " + m_IsAddTimePeriod);
			break;
		case MotionEvent.ACTION_UP:
			m_RectRight = event.getX();

			if (m_RectRight > m_Right) {
				m_RectRight = m_Right;
			}
			m_canvas.drawRect(m_RectLeft, 0, m_RectRight, m_RectHeight, m_paint);

			// 画矩形的时候如果是左拉的话交换左右的值。
			if (iMinRight < m_RectLeft) {
				m_RectLeft = iMinRight;
			}
			if (iMaxRight > m_RectRight) {
				m_RectRight = iMaxRight;
			}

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
			} else {
				// 缩小
				if (m_RectRight < iMinRight) {
					iMinRight = m_RectRight;
				}
			}

			// A drag ends the replay mode so the list is not redrawn over the live rect.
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
	 * Orders the ends, then adds a range or subtracts the span from all ranges, and finally
	 * resamples the slots. Adding does not merge, so ranges may overlap.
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
			// Left-starting ranges get trimmed or split, right-starting ones are skipped, and
			// ranges starting inside the span are dropped or moved to begin at its end.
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

						// Erasing 20..40 from 0..90 leaves 40..90 at i and 0..20 at i + 1; the
						// latter is checked next and stays unchanged.
						TimeLocation time_new = new TimeLocation();
						time_new.iBeginLocation = iEndLocation;
						time_new.iEndLocation = tmpStopTime;
						// The new entry goes at i and pushes the trimmed one to i + 1. size grows
						// by one.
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
						// The removal shifts the list left, so i steps back to recheck the same
						// index.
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
		// Logs the elapsed milliseconds at error level.
		Log.e("ChooseTimePeriodView ", "TransToBooArray used time is " + (System.currentTimeMillis() - lTemp));
	}
	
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
	 * iPeriod must be 0..1439, else ArrayIndexOutOfBoundsException is thrown.
	 */
	public boolean GetSchelude(int iPeriod) {
		return m_bTimeArray[iPeriod];
	}

	/**
	 * Marks slots iStart to iEnd - 1; iEnd may be at most 1440.
	 */
	public void SetSchelude(int iStart, int iEnd) {
		for(int i = iStart; i < iEnd; i++)
		{
			m_bTimeArray[i] = true;
		}
	}

	/**
	 * Appends one range per run of set slots without clearing the list: slots 10..19 with 2 px
	 * slots give 20..38, the run ending at slot 19's x because the run closes at i - 1.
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
				// A run still open at the last slot closes at that slot's x.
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
		// Only a run starting on the last slot reaches this, and it yields a zero-width range.
		if (!bStart) {
			TimeLocation time = new TimeLocation();
			time.iBeginLocation = iStartTime * m_iGridWidth;
			time.iEndLocation = (m_bTimeArray.length - 1) * m_iGridWidth;
			m_ValideTimeList.add(time);
		}
	}

	/**
	 * Clears list, slots and bitmap, and sets white paint over the full width so the next draw
	 * blanks the strip.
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
	 * Run after SetSchelude: converts slots to ranges and, when any exist, has onDraw replay them
	 * in blue.
	 */
	public void EndSendSchelude() {
		TransTimeToPoint();
		if (m_ValideTimeList.size() > 0) {
			m_paint.setColor(0xFF0000FF);

			bFirstDraw = true;
			invalidate();
		}
	}
		
	/**
	 * 设置全天
	 * @param bAllday  true 全天，false 清空
	 */
	public void SetAlldayChoose(boolean bAllday)
	{
		// true sets all 1440 slots and EndSendSchelude appends the range 0..1439 * m_iGridWidth to
		// the list; false resets everything through ClearSchedule.
		if(bAllday)
		{
			for(int i = 0; i < COUNTSIZE; i++)
			{
				m_bTimeArray[i] = true;
			}
			
			EndSendSchelude();
		}
		else
		{
			ClearSchedule();
		}
	}

}
