/*
 * Pairs a network-interface index with a freshly built network status object.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_LOG_EXT_IP_ADDR{
	public int nicIndex;	//DVR4_TVT_NIC_ENABLE
	public DVR4_TVT_NETWORK_STATUS nicCfg = new DVR4_TVT_NETWORK_STATUS();
}
