/*
 * Names twelve integer codes, 0 through 11, each standing for one DDNS service type, as plain
 * constants with no methods.
 */
package com.beldevo.server.dvr4;

class DVR4_TVT_DDNS_SERVER_TYPE{
    /********************************************************************
     * enumeration type
     *********************************************************************/
    public static final int 	 TVT_DDNS_MINT_AUTO = 0;
    public static final int 	 TVT_DDNS_MEIBU = 1;
    public static final int 	 TVT_DDNS_DVRDYDNS = 2;
    public static final int 	 TVT_DDNS_MINTDNS = 3;
    public static final int 	 TVT_DDNS_MYQSEE = 4;
    public static final int 	 TVT_DDNS_DVRLIS = 5;
    public static final int 	 TVT_DDNS_EASTERNDNS = 6;
    public static final int 	 TVT_DDNS_NEWDDNS = 7;
    public static final int 	 TVT_DDNS_VISIONICA = 8;
    public static final int 	 TVT_DDNS_DYNDNS = 9;
    public static final int 	 TVT_DDNS_NOIPDNS = 10;
    public static final int 	 TVT_DDNS_TVT_IP_SERVER = 11;
}
