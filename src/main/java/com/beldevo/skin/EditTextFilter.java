package com.beldevo.skin;

import android.text.InputFilter;
import android.text.Spanned;

/** Lets at most m_iMaxLength characters into a field. */
public class EditTextFilter implements InputFilter {
	/**
	 * The limit counts the characters already in the field plus those being inserted.
	 */
	private int m_iMaxLength;

	public EditTextFilter(int iMaxLength) {
		m_iMaxLength = iMaxLength;
	}

	public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend)
	{
		// The room left is the limit minus the text that stays after the replaced span. Example:
		// limit 2, field "A", typing "BC" at the end gives 2 - 1 = 1, so only "B" goes in.
		// Returning null accepts the source as it is.
		int iKeep = m_iMaxLength - (dest.length() - (dend - dstart));
		if (iKeep <= 0) {
			return "";
		} else if (iKeep >= end - start) {
			return null;
		}
		return source.subSequence(start, start + iKeep);
	}
}
