package com.beldevo.ui.configure.dvr4;

/**
 * Holds up to 8 manufacturer entries and 32 camera slots. Both arrays start filled with nulls, so
 * each element must be created before its fields are used.
 */
class DVR4_TVT_IP_CAMERA_CONFIG
{
    public DVR4_TVT_IPCAM_MANUF_INFO[] ipcamMask = new DVR4_TVT_IPCAM_MANUF_INFO[8];	///<@en #{string_ipc_ipc_mask}   \htmlonly IPC掩码记录信息  \endhtmlonly
                                                                                                                                                                                ///<@zn #{string_ipc_ipc_mask}   \htmlonly IPC掩码记录信息\endhtmlonly    @~	
    public DVR4_TVT_IP_CAMERA_CONFIG_Camera[] camera = new DVR4_TVT_IP_CAMERA_CONFIG_Camera[32];    ///<@en #{string_ipc_ipc_camera}  \htmlonly IPC信息  \endhtmlonly
                                                                                                                                                                                ///<@zn #{string_ipc_ipc_camera}   \htmlonly IPC信息\endhtmlonly    @~	
    public short                          localCamearNum;                                                                                            ///<@en #{string_ipc_localcamera_num}  \htmlonly 本地通道数  \endhtmlonly
                                                                                                                                                                                 ///<@zn #{string_ipc_localcamera_num}   \htmlonly 本地通道数\endhtmlonly    @~	
    public short                          cameraNum;                                                                                                  ///<@en #{string_ipc_camera_num}   \htmlonly IPC通道数  \endhtmlonly
                                                                                                                                                                                ///<@zn #{string_ipc_camera_num}  \htmlonly IPC通道数\endhtmlonly    @~	
   
    
}
