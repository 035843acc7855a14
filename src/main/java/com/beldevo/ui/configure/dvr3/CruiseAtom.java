package com.beldevo.ui.configure.dvr3;

import java.util.ArrayList;

/**
 * A PTZ cruise of one channel with its points.
 */
public class CruiseAtom
{
	public int m_iCruiseInChannel = 0;
	public int m_iCruiseIndex = 0;
	public int m_iPrsetsNumInCrusie = 0;
	public String m_strCrusieName = "";
	public ArrayList<PresetAtom> m_PresetArray = new ArrayList<PresetAtom>();
}
