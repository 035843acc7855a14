package com.beldevo.ui.configure.dvr4;

import java.io.IOException;

/**
 * A port that UPnP maps as it stands now: the same 4 bytes as DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP.
 */
class DVR4_TVT_NETWORK_STATUS_ProtMap extends DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP {
	public static DVR4_TVT_NETWORK_STATUS_ProtMap deserialize(byte[] data,int iReadBefore) throws IOException
	{
		DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP map = DVR4_TVT_NETWORK_ADVANCE_CONFIG_PORTMAP.deserialize(data, iReadBefore);
		DVR4_TVT_NETWORK_STATUS_ProtMap iReturn = new DVR4_TVT_NETWORK_STATUS_ProtMap();
		iReturn.localPort = map.localPort;
		iReturn.routePort = map.routePort;
		return iReturn;
	}
}
