/*
 * Shows a fixed list of BaseSpinnerItems in a drop-down spinner and maps between rows and item
 * values. The adapter is built over the same list, so a row index is also an index into m_iItems.
 */
package com.beldevo.skin;

import java.util.ArrayList;

import android.content.Context;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

/** A drop-down of BaseSpinnerItems that reports the chosen item's value. */
public class UIComboBox extends Spinner {
	private ArrayList<BaseSpinnerItem> m_iItems;

	public UIComboBox(Context context, ArrayList<BaseSpinnerItem> items) {
		super(context, MODE_DROPDOWN);
		// A null list becomes an empty one, so the size checks below never meet null.
		m_iItems = (items != null) ? items : new ArrayList<BaseSpinnerItem>();
		ArrayAdapter<BaseSpinnerItem> adapter = new ArrayAdapter<BaseSpinnerItem>(context,
				android.R.layout.simple_spinner_item, m_iItems);
		adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		setAdapter(adapter);
	}

	public void SetSelectedRow(int iRow)
	{
		if (iRow >= 0 && iRow < m_iItems.size()) {
			setSelection(iRow);
		}
	}

	public void SetSelectedRowByValue(int iValue)
	{
		for (int i = 0; i < m_iItems.size(); i++) {
			if (m_iItems.get(i).m_iValue == iValue) {
				setSelection(i);
				return;
			}
		}
	}

	public Integer GetValue()
	{
		int iRow = getSelectedItemPosition();
		// When nothing is selected the position is -1, so the method returns null instead of a
		// value.
		if (iRow < 0 || iRow >= m_iItems.size()) {
			return null;
		}
		return m_iItems.get(iRow).m_iValue;
	}
}
