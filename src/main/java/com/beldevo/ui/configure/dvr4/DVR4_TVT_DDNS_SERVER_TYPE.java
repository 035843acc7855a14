/*
 * Integer codes 0 through 10, one for each named DDNS service, consecutive with no gaps. The class
 * carries only these constants and has no state or methods.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_DDNS_SERVER_TYPE {
	public static final int TVT_DDNS_MEIBU =			0;
	public static final int TVT_DDNS_DVRDYDNS =			1;
	public static final int TVT_DDNS_MINTDNS =			2;
	public static final int TVT_DDNS_MYQSEE	=			3;
	public static final int TVT_DDNS_DVRLIS =			4;
	public static final int TVT_DDNS_EASTERNDNS =		5;
	public static final int TVT_DDNS_NEWDDNS =			6;
	public static final int TVT_DDNS_VISIONICA =		7;
	public static final int TVT_DDNS_DYNDNS	=			8;
	public static final int TVT_DDNS_NOIPDNS =			9;
	public static final int TVT_DDNS_TVT_IP_SERVER =    10;
}
