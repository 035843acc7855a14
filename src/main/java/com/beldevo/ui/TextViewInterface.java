/*
 * Callbacks a UITextView fires on taps, plus the view size a delegate reports.
 */
package com.beldevo.ui;

public interface TextViewInterface {
	public void TextViewInterface_SingleTap(UITextView tv);

	public void TextViewInterface_DoubleTap(UITextView tv);

	public int GetViewWidth();

	public int GetViewHeight();
}
