/*
 * Checks that InfoViewLayout.CheckUpdate compares its first argument with its second numerically,
 * part by part. So 1.10 beats 1.9, 1.2.10 beats 1.2.9, and 1.2 is not newer than 1.2.0. An empty
 * or null first argument offers no update.
 */
package com.beldevo.ui;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The version row offers an update only when the server's version is newer, part by part. */
@RunWith(RobolectricTestRunner.class)
public class VersionCompareTest {

	@Test
	public void newerVersionIsOfferedPartByPart() {
		InfoViewLayout info = new InfoViewLayout(RuntimeEnvironment.getApplication(), null);
		assertTrue(info.CheckUpdate("2.0", "1.1"));
		assertFalse(info.CheckUpdate("1.1", "2.0"));
		assertTrue(info.CheckUpdate("1.10", "1.9"));
		assertTrue(info.CheckUpdate("1.2.10", "1.2.9"));
		assertFalse(info.CheckUpdate("1.2", "1.2.0"));
		assertFalse(info.CheckUpdate("", "1.0"));
		assertFalse(info.CheckUpdate(null, "1.0"));
	}
}
