package com.beldevo.ui.configure.ipc;

/**
 * The settings pages are designed for a DEFINED_SCREEN_WIDTH x DEFINED_SCREEN_HEIGHT panel; the
 * densities are the panel's real size over that, set by BaseConfigure.SetupBaseLayout.
 */
public class IPCDefined {
	public static final int DEFINED_SCREEN_WIDTH = 1280;
	public static final int DEFINED_SCREEN_HEIGHT = 800;
	public static float SCREEN_WIDTH_DENSITY = 1.0f;
	public static float SCREEN_HEIGHT_DENSITY = 1.0f;
}
