package com.beldevo.ui.configure.dvr4;

/**
 * NONE is zero, while CONNECT and DISCONNECT are the separate bits 0x0010 and 0x0020, so a status
 * with neither bit set means no IPC is configured.
 */
class DVR4_TVT_IPC_STATUS
{
    public static final int TVT_IPC_STATUS_NONE     =   0x0000;  ///<@en #{string_ipc_status_none}  \htmlonly 通道不可用，没有配置ipc\endhtmlonly
                                                                        ///<@zn #{string_ipc_status_none}  \htmlonly 通道不可用，没有配置ipc\endhtmlonly
    public static final int TVT_IPC_STATUS_CONNECT  =   0x0010;  ///<@en #{string_ipc_status_connect}  \htmlonly 通道正常\endhtmlonly
                                                                        ///<@zn #{string_ipc_status_connect}  \htmlonly 通道正常\endhtmlonly
    public static final int TVT_IPC_STATUS_DISCONNECT =  0x0020;  ///<@en #{string_ipc_status_disconnect}  \htmlonly 通道断开连接\endhtmlonly
                                                                        ///<@zn #{string_ipc_status_disconnect}  \htmlonly 通道断开连接\endhtmlonly
}
