/*
 * Holds a message text and shows it as a short Android toast: SetupLayout only stores the text,
 * and Show displays whatever was stored last (an empty string before any call).
 */
package com.beldevo.skin;

import android.content.Context;
import android.widget.Toast;

/** A short message over the screen. */
public class UIToast {
	private Context m_Context;
	private String m_strText = "";

	public UIToast(Context context) {
		m_Context = context;
	}

	public void SetupLayout(String strText)
	{
		m_strText = strText;
	}

	public void Show()
	{
		Toast.makeText(m_Context, m_strText, Toast.LENGTH_SHORT).show();
	}

	public void SetTextAndShow(String strText)
	{
		SetupLayout(strText);
		Show();
	}
}
