package com.beldevo.ui;

/**
 * Positions are designed on a 1280x800 screen; these scale them to the real one.
 */
public class ViewPositionDefine {
	public static final int DESIGN_WIDTH = 1280;
	public static final int DESIGN_HEIGHT = 800;
	private static int m_iScreenWidth = DESIGN_WIDTH;
	private static int m_iScreenHeight = DESIGN_HEIGHT;

	public static void ComputeScale(int iScreenWidth, int iScreenHeight)
	{
		m_iScreenWidth = iScreenWidth;
		m_iScreenHeight = iScreenHeight;
	}

	public static int ComputeXScale(int x)
	{
		return x * m_iScreenWidth / DESIGN_WIDTH;
	}

	public static int ComputeYScale(int y)
	{
		return y * m_iScreenHeight / DESIGN_HEIGHT;
	}
}
