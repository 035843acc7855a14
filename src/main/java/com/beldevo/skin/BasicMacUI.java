/*
 * Builds six two-character fields separated by colons, which the device's MAC bytes fill and are
 * read back from. setAllMacAddress writes them as upper-case hex pairs, and
 * getAllDecimalMacAddress parses them back into an 8-byte array. Both methods skip fields that
 * SetupLayout has not yet created.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Color;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.TextView;

import com.beldevo.network.GlobalUnit;

/**
 * A MAC address typed as six hex pairs; the device keeps it as 8 bytes, the last two unused.
 */
public class BasicMacUI extends BaseAbsoluteLayout {
	private EditText[] m_iEdits = new EditText[6];

	public BasicMacUI(Context context) {
		super(context);
	}

	/** Call once the layout params are set. */
	public void SetupLayout()
	{
		int iViewWidth = getLayoutParams().width;
		int iViewHeight = getLayoutParams().height;
		int iSplitWidth = 8;
		// Five 8-pixel colons share the width with six equal fields. Example: width 300 gives
		// fields (300 - 40) / 6 = 43 wide, with field i at x = i * 51 and its colon at x + 43.
		int iEditWidth = (iViewWidth - iSplitWidth * 5) / 6;
		setBackgroundColor(Color.WHITE);
		// One filter instance holds only the length, so all six fields can share it; each field
		// keeps at most two characters.
		InputFilter[] filters = {new EditTextFilter(2)};
		for (int i = 0; i < 6; i++) {
			int x = i * (iEditWidth + iSplitWidth);
			m_iEdits[i] = AddEditTextToLayOut(getContext(), this, "00", iEditWidth, iViewHeight, x, 0, 1,
					InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS);
			m_iEdits[i].setFilters(filters);
			m_iEdits[i].setGravity(Gravity.CENTER);
			m_iEdits[i].setTextColor(Color.BLACK);
			if (i < 5) {
				TextView split = AddTextViewToLayOut(getContext(), this, ":", iSplitWidth, iViewHeight, x + iEditWidth, 0, 1);
				split.setTextColor(Color.BLACK);
				split.setGravity(Gravity.CENTER);
				split.setTextSize(GlobalUnit.m_SmallTextSize);
			}
		}
	}

	public void setAllMacAddress(byte[] mac)
	{
		for (int i = 0; i < 6; i++) {
			if (m_iEdits[i] != null) {
				// Bytes are shown as unsigned upper-case hex, so -1 shows as "FF". A null or short
				// array fills the missing fields with "00".
				m_iEdits[i].setText(String.format("%02X", (mac != null && i < mac.length) ? mac[i] & 0xff : 0));
			}
		}
	}

	/** The six typed pairs as bytes, in an 8-byte array. */
	public byte[] getAllDecimalMacAddress()
	{
		byte[] mac = new byte[8];
		for (int i = 0; i < 6; i++) {
			if (m_iEdits[i] == null) {
				continue;
			}
			try {
				// Each pair is read as base 16 and cut to a byte, so "FF" gives 255 and is stored
				// as -1. Text that is not hex, or is empty, gives 0; bytes 6 and 7 always stay 0.
				mac[i] = (byte) Integer.parseInt(m_iEdits[i].getText().toString().trim(), 16);
			} catch (NumberFormatException e) {
				mac[i] = 0;
			}
		}
		return mac;
	}

	public void setMyEnable(boolean bEnable)
	{
		for (EditText edit : m_iEdits) {
			if (edit != null) {
				edit.setEnabled(bEnable);
			}
		}
	}
}
