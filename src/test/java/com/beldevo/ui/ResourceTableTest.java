package com.beldevo.ui;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.provisionhd.hd.R;

/** The app's resource table reaches the Android host. */
@RunWith(RobolectricTestRunner.class)
public class ResourceTableTest {

	@Test
	public void appStringResolvesThroughR()
	{
		assertEquals("ProvisionHD", RuntimeEnvironment.getApplication().getString(R.string.app_name));
	}
}
