/*
 * Holds one combo entry: an integer value and its shown string.
 */
package com.beldevo.ui.configure;

public class ComboItem
{
	public int iItemValue;
	public String iItemString;
}
