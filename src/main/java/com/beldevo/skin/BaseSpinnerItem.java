package com.beldevo.skin;

/** A combo box row: the text shown and the value it stands for. */
public class BaseSpinnerItem {
	public String m_strName;
	public int m_iValue;

	public BaseSpinnerItem(String strName, int iValue) {
		m_strName = strName;
		m_iValue = iValue;
	}

	@Override
	public String toString()
	{
		return m_strName;
	}
}
