/*
 * Holds toolbar settings plus 16 shortcut slots, which start null. It has no serialization code.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_GUI_CONFIG {
	public short bToolbarHide;
	public short toolbarPos;
	public DVR4_TVT_GUI_CONFIG_ShortCut[] shortcut = new DVR4_TVT_GUI_CONFIG_ShortCut[16];
}
