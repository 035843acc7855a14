/*
 * Clamps the typed number after each edit, rewriting the field only when the clamped text differs
 * from what was typed.
 */
package com.beldevo.skin;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

/** Keeps a number field within min..max: a larger number becomes max, and one as long as max but smaller becomes min. */
public class DigitRangeWatcher implements TextWatcher {
	private int m_iMin;
	private int m_iMax;
	private EditText m_iEdit;

	public DigitRangeWatcher(int iMin, int iMax, EditText edit) {
		m_iMin = iMin;
		m_iMax = iMax;
		m_iEdit = edit;
	}

	public void beforeTextChanged(CharSequence s, int start, int count, int after)
	{
	}

	public void onTextChanged(CharSequence s, int start, int before, int count)
	{
	}

	public void afterTextChanged(Editable s)
	{
		// An empty field is left alone so the user can clear it and retype.
		if (s.length() == 0) {
			return;
		}
		long lValue;
		try {
			lValue = Long.parseLong(s.toString());
		} catch (NumberFormatException e) {
			// Text that is not a number, such as a lone minus sign or digits too long for a long,
			// becomes max.
			lValue = m_iMax;
		}
		int iValue = (int) Math.min(m_iMax, lValue);
		// A short value below min is left alone because more digits may follow. Example: with
		// range 1..255, "0" stays, "000" becomes 1, and "300" becomes 255.
		if (iValue < m_iMin && s.length() >= String.valueOf(m_iMax).length()) {
			iValue = m_iMin;
		}
		// setText calls this watcher again; the equality check ends that second pass. Leading
		// zeros are dropped here too, so "012" becomes "12".
		if (!String.valueOf(iValue).equals(s.toString())) {
			m_iEdit.setText(String.valueOf(iValue));
			m_iEdit.setSelection(m_iEdit.getText().length());
		}
	}
}
