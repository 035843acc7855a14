/*
 * Hears the index snapToScreen moves to, as its slide starts.
 */
package com.beldevo.skin;

public interface ScrollLayoutInterface {
	public void ScrollToScreen(int index);
}
