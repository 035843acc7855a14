/*
 * Groups allow/deny and enable flags with 32 address-range slots, which start null until filled,
 * and a schedule object.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_ALLOW_DENY_IP {
	public short bAllow;
	public short enable;
	public DVR4_TVT_ALLOW_DENY_IP_IPList IPlist[] = new DVR4_TVT_ALLOW_DENY_IP_IPList[32];
	public DVR4_TVT_SCHEDULE schedule = new DVR4_TVT_SCHEDULE();

}
