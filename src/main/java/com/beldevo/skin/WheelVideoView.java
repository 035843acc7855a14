/*
 * Shows a cyclic number wheel on a dark gray background with a white border, and keeps the chosen
 * number in m_iValue. The constructor only stores the item count. SetupLayout builds the wheel
 * with labels from 0 up to that count minus one. SetValue, the wheel's change listener and
 * GetValue all share m_iValue, so a value survives SetupLayout being called again.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.widget.AbsoluteLayout;

import com.beldevo.ui.ViewPositionDefine;

import java.util.ArrayList;

public class WheelVideoView extends  BaseAbsoluteLayout{

	
	/**
	 * Stays null until SetupLayout runs, which is why SetValue checks it.
	 */
	private WheelView		  m_pWheelView	 = null;
	private Context 	      m_pContext  	 = null;
	private BaseAbsoluteLayout m_iWheelLayout = null;
	
	private int				  m_iMaxNum     = 0;
	private int				  m_iValue      = 0;
	private ArrayList<Integer> m_iWheelList = new ArrayList<Integer>(); 
	public WheelVideoView(Context context,int iMaxNum) {
		super(context);
		m_pContext = context;
		
		m_iMaxNum  = iMaxNum;
	}

	
	
	/** The item the wheel shows, kept while the view is laid out again. */
	public int GetValue()
	{
		return m_iValue;
	}

	/**
	 * Before SetupLayout this only stores the value; SetupLayout then applies it to the new wheel.
	 */
	public void SetValue(int iValue)
	{
		m_iValue = iValue;
		if (m_pWheelView != null)
			m_pWheelView.setCurrentItem(iValue);
	}

	public void SetupLayout()
	{
		// a new layout replaces the wheel of an earlier one
		removeAllViews();
		this.setBackgroundColor(Color.DKGRAY);
		// Layout params must already be set, since the size is read from them.
		int iViewWidth  = this.getLayoutParams().width;
		int iViewHeight = this.getLayoutParams().height;
		
	    int iWheelWidth  = ViewPositionDefine.ComputeXScale(10);
	    int iWheelHeight = ViewPositionDefine.ComputeXScale(10);
	    
	    int iWheelX = iViewWidth/2 - iWheelWidth/2;
	    int iWheelY = iViewHeight/2 - iWheelHeight/2;
	    
	    // The container is as wide as the wheel and as tall as this view, placed at the top-left
	    // corner.
	    m_iWheelLayout = AddOneABSLayout(this.getContext(), this, iWheelWidth, iViewHeight, 0, 0);
		m_pWheelView = new WheelView(this.getContext());
		m_pWheelView.setLayoutParams(new AbsoluteLayout.LayoutParams(iWheelWidth, iWheelHeight, 0, 0));
		
		m_pWheelView.setVisibleItems(2);
		m_pWheelView.setCyclic(true);

		// For example, a count of 3 gives the labels "0", "1" and "2"; a count of 0 gives an empty
		// adapter.
		String[] m_WheelString = new String[m_iMaxNum];
		for (int iIndex1= 0; iIndex1 < m_iMaxNum; iIndex1 ++)
		{
			m_WheelString[iIndex1] = ""+iIndex1;
			m_iWheelList.add(iIndex1);
		}
		
		System.out.println("SetupLayout1--------");
		ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<String>(m_WheelString);
		m_pWheelView.setAdapter(arrayWheelAdapter);
		// This runs after setAdapter, so the index refers to the new labels.
		m_pWheelView.setCurrentItem(m_iValue);
		m_iWheelLayout.addView(m_pWheelView);
		System.out.println("SetupLayout2--------");
		// The listener keeps m_iValue in step with the user's scrolling, so GetValue reports it.
		m_pWheelView.addChangingListener(new WheelView.OnWheelChangedListener(){
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				m_iValue = newValue;
			}
		});
		
		
	}

	// Draws a 1px white border inside the view bounds
	@Override
	protected void onDraw(Canvas canvas) {
        Paint iPaint = new Paint();
        iPaint.setColor(Color.WHITE);
        iPaint.setStyle(Paint.Style.STROKE);
        iPaint.setStrokeWidth(1);
        // Subtracting 2 keeps the stroke inside the view: a width of 100 draws from x=1 to x=98.
        int iViewWidth  = this.getLayoutParams().width-2;
		int iViewHeight = this.getLayoutParams().height-2;
		
		canvas.drawLine(1, 1, iViewWidth,1, iPaint);
		canvas.drawLine(iViewWidth, 1, iViewWidth, iViewHeight, iPaint);
		canvas.drawLine(iViewWidth, iViewHeight, 1,iViewHeight, iPaint);
		canvas.drawLine(1, iViewHeight, 1, 1, iPaint);
	}

}
