/*
 * Checks the factors that ComputeScale sets for ComputeXScale and ComputeYScale. At 1920x1080, x
 * scales by 1.5 and y by 1.35; at 640x400, both scale by 0.5. Both fit a 1280x800 design size.
 */
package com.beldevo.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class ViewPositionDefineTest {
	@Test
	public void ScalesTheDesignToTheScreen()
	{
		ViewPositionDefine.ComputeScale(1920, 1080);
		assertEquals(1920, ViewPositionDefine.ComputeXScale(1280));
		assertEquals(60, ViewPositionDefine.ComputeXScale(40));
		assertEquals(135, ViewPositionDefine.ComputeYScale(100));
		ViewPositionDefine.ComputeScale(640, 400);
		assertEquals(20, ViewPositionDefine.ComputeXScale(40));
		assertEquals(50, ViewPositionDefine.ComputeYScale(100));
	}
}
