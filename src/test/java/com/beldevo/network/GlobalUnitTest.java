/*
 * Checks that GlobalUnit.LongToIPString turns a 32-bit value into dotted form, with the lowest
 * byte as the first octet.
 */
package com.beldevo.network;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GlobalUnitTest {
	@Test
	public void LongToIPStringReadsTheLowByteFirst()
	{
		// Bytes from low to high are C0=192, A8=168, 01=1, 0A=10.
		assertEquals("192.168.1.10", GlobalUnit.LongToIPString(0x0A01A8C0L));
		assertEquals("255.255.255.255", GlobalUnit.LongToIPString(0xFFFFFFFFL));
	}
}
