/*
 * Plain holder of alarm-state byte arrays: five 64-entry arrays per alarm source and one 16-entry
 * exception array, with no behavior.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_ALARM_SIGNAL {
	public byte[] sensor = new byte[64];
	public byte[] motion = new byte[64];
	public byte[] shelter = new byte[64];
	public byte[] ivs = new byte[64];
	public byte[] vloss = new byte[64];
	public byte[] exception = new byte[16];
}
