package com.beldevo.ui.configure.dvr3;

/**
 * A PTZ preset of one channel, or a point of a cruise.
 */
public class PresetAtom
{
	public int m_iPresetInChannel = 0;
	public int m_bPresetEnable = 0;
	public int m_iPresetIndex = 0;
	public String m_strPresetName = "";
	public int m_iWellSpeed = 0;
	public int m_iWellTime = 0;
}
