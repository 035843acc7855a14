package com.beldevo.ui.configure.dvr4;

/**
 * Protocol choices for an IP camera: 0 is the vendor's own protocol and 1 is ONVIF.
 */
class DVR4_TVT_IPACM_MANF_TYPE
{
    public static final int TVT_IPCAM_MANUF_TVT      =   0;   /**<@en #{string_ipcam_manuf_tvt} \htmlonly 厂商自定义协议 \endhtmlonly
                                                                 @zn #{string_ipcam_manuf_tvt} \htmlonly 厂商自定义协议\endhtmlonly    @~ */
    public static final int TVT_IPCAM_MANUF_ONVIF    =   1;   /**<@en #{string_ipcam_manuf_onvif} \htmlonly Onvif协议\endhtmlonly
                                                                 @zn #{string_ipcam_manuf_onvif} \htmlonly Onvif协议\endhtmlonly    @~ */
}
