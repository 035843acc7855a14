/*
 * Hears a UICheckBox click with the box's id and state.
 */
package com.beldevo.skin;

public interface UICheckBoxInterface {
	public void UICheckBoxInterface_Clicked(UICheckBox checkbox, int id, boolean bCheckState);
}
