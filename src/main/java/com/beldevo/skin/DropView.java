/*
 * Holds a list of ComboItem values and the index of the chosen one. setValues picks the first
 * item, and SetIntValue picks an item by its value. Tapping the field builds a ListView of the
 * item texts in a PopupWindow. Picking a row stores its index, updates the text, closes the popup
 * and calls the DropViewClick listener. onDraw paints the triangle, grey while the list can open
 * and lighter while it cannot.
 */
package com.beldevo.skin;

import java.util.ArrayList;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.beldevo.network.GlobalUnit;
import com.beldevo.ui.configure.ComboItem;

/**
 * A field that shows the chosen ComboItem's text, with a triangle at its right; a tap opens a
 * list of the items (below the field, or above it with direction 1) and a pick sets the value
 * and tells the DropViewClick.
 */
public class DropView extends TextView {
	public interface DropViewClick {
		public void onItemClick(DropView view, BaseAdapter adapter, int position, long id);
	}

	private ArrayList<ComboItem> m_iValues = new ArrayList<ComboItem>();
	/**
	 * -1 means no choice; this happens only while the list is empty, and GetIntValue then returns
	 * -1.
	 */
	private int m_iSelected = -1;
	/**
	 * Popup width when positive; 0 or less makes the popup as wide as the field.
	 */
	private int m_iDropWidth;
	/**
	 * The minimum height of one popup row; the field's own height is used when it is larger.
	 */
	private int m_iDropHeight;
	private boolean m_bTriangle;
	/**
	 * When false, taps do not open the list and the triangle is drawn lighter, while the field
	 * still shows its value.
	 */
	private boolean m_bTriangleClickable = true;
	private int m_iDirection = 0;
	private DropViewClick m_iItemInterface = null;
	private PopupWindow m_iPopup = null;
	private Paint m_iPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public DropView(Context context, int iDropWidth, int iDropHeight, boolean bTriangle) {
		super(context);
		m_iDropWidth = iDropWidth;
		m_iDropHeight = iDropHeight;
		m_bTriangle = bTriangle;
		setTextColor(Color.BLACK);
		setTextSize(GlobalUnit.m_TextSize);
		setBackgroundColor(Color.WHITE);
		setSingleLine();
		// The right padding is the triangle's width plus 12, keeping the text clear of the
		// triangle that onDraw paints 6 pixels from the right edge.
		setPadding(6, 0, GetTriangleWidth() + 12, 0);
		setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				ShowDropList();
			}
		});
	}

	public int GetTriangleWidth()
	{
		return 15;
	}

	public int GetTriangleHeight()
	{
		return 8;
	}

	public void setValues(ArrayList<ComboItem> values)
	{
		// A null list becomes an empty one, so the other methods never see null; the first item
		// becomes the choice.
		m_iValues = (values != null) ? values : new ArrayList<ComboItem>();
		m_iSelected = m_iValues.isEmpty() ? -1 : 0;
		UpdateText();
	}

	/** Shows the item whose value is iValue; an unknown value leaves the choice as it was. */
	public void SetIntValue(int iValue)
	{
		for (int i = 0; i < m_iValues.size(); i++) {
			if (m_iValues.get(i).iItemValue == iValue) {
				m_iSelected = i;
				UpdateText();
				return;
			}
		}
	}

	public int GetIntValue()
	{
		if (m_iSelected < 0 || m_iSelected >= m_iValues.size()) {
			return -1;
		}
		return m_iValues.get(m_iSelected).iItemValue;
	}

	public void SetTriangleClickable(boolean bClickable)
	{
		m_bTriangleClickable = bClickable;
		invalidate();
	}

	/** 1 opens the list above the field, anything else below it. */
	public void setDirection(int iDirection)
	{
		m_iDirection = iDirection;
	}

	public void setItemInterface(DropViewClick iInterface)
	{
		m_iItemInterface = iInterface;
	}

	void UpdateText()
	{
		// An index outside the list shows empty text, not an error.
		setText((m_iSelected >= 0 && m_iSelected < m_iValues.size()) ? m_iValues.get(m_iSelected).iItemString : "");
	}

	void ShowDropList()
	{
		// Nothing opens while the field is disabled, set unclickable, or empty.
		if (!isEnabled() || !m_bTriangleClickable || m_iValues.isEmpty()) {
			return;
		}
		ArrayList<String> names = new ArrayList<String>();
		for (ComboItem item : m_iValues) {
			names.add(item.iItemString);
		}
		final ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(),
				android.R.layout.simple_list_item_1, names);
		ListView list = new ListView(getContext());
		list.setBackgroundColor(Color.WHITE);
		list.setAdapter(adapter);
		list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{
				m_iSelected = position;
				UpdateText();
				if (m_iPopup != null) {
					m_iPopup.dismiss();
					m_iPopup = null;
				}
				if (m_iItemInterface != null) {
					// The listener gets the popup's adapter of item texts; the position indexes
					// both that adapter and m_iValues.
					m_iItemInterface.onItemClick(DropView.this, adapter, position, id);
				}
			}
		});
		int iWidth = m_iDropWidth > 0 ? m_iDropWidth : getWidth();
		// The popup shows at most five rows before its list scrolls. Example: with a 40-pixel
		// field and a drop height of 30, three items give 120 and eight items give 200.
		int iHeight = Math.max(m_iDropHeight, getHeight()) * Math.min(m_iValues.size(), 5);
		// A focusable popup takes key and touch focus while it is open; together with outside
		// touches, a tap elsewhere closes it.
		m_iPopup = new PopupWindow(list, iWidth, iHeight, true);
		m_iPopup.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		m_iPopup.setOutsideTouchable(true);
		// showAsDropDown places the popup under the field. For direction 1 the offset lifts it by
		// the field's height plus its own, so its bottom edge meets the field's top.
		m_iPopup.showAsDropDown(this, 0, m_iDirection == 1 ? -(getHeight() + iHeight) : 0);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		if (m_bTriangle) {
			int iLeft = getWidth() - GetTriangleWidth() - 6;
			int iTop = (getHeight() - GetTriangleHeight()) / 2;
			Path path = new Path();
			path.moveTo(iLeft, iTop);
			path.lineTo(iLeft + GetTriangleWidth(), iTop);
			path.lineTo(iLeft + GetTriangleWidth() / 2f, iTop + GetTriangleHeight());
			path.close();
			m_iPaint.setColor(isEnabled() && m_bTriangleClickable ? 0xff888888 : 0xffcccccc);
			canvas.drawPath(path, m_iPaint);
		}
	}
}
