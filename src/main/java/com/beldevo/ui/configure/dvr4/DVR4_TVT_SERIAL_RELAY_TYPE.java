/*
 * Relay command codes in which each ON value is one bit and each OFF value is 0x8F minus that bit;
 * for example, relay 1 off is 0x8F-0x01 = 0x8E.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_SERIAL_RELAY_TYPE
{
	public static final int TVT_SERIAL_RELAY_NONE	= 0x00;
	public static final int TVT_SERIAL_RELAY1_ON		= 0x01;
	public static final int TVT_SERIAL_RELAY1_OFF	= 0x8F-TVT_SERIAL_RELAY1_ON;

	public static final int TVT_SERIAL_RELAY2_ON		= 0x02;
	public static final int TVT_SERIAL_RELAY2_OFF	= 0x8F-TVT_SERIAL_RELAY2_ON;

	public static final int TVT_SERIAL_RELAY3_ON		= 0x04;
	public static final int TVT_SERIAL_RELAY3_OFF	= 0x8F-TVT_SERIAL_RELAY3_ON;

	public static final int TVT_SERIAL_RELAY4_ON		= 0x08;
	/**
	 * Since 0x8F is 0x80 with all four relay bits set, subtracting one bit clears it, so relay 4
	 * off is 0x87.
	 */
	public static final int TVT_SERIAL_RELAY4_OFF	= 0x8F-TVT_SERIAL_RELAY4_ON;
}
