package com.beldevo.ui.configure.dvr3;

/**
 * One PTZ preset of a channel, or one point of a cruise (then index, dwell speed and dwell time).
 */
public class PresetAtom
{
	public int m_iPresetInChannel = 0;
	public boolean m_bPresetEnable = false;
	public int m_iPresetIndex = 0;
	public String m_strPresetName = "";
	public int m_iWellSpeed = 0;
	public int m_iWellTime = 0;
}
