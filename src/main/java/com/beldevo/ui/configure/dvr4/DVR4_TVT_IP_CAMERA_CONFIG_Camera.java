package com.beldevo.ui.configure.dvr4;

/**@en #{string_tvt_ipcamera_config} \htmlonly 配置IPC通道相关的结构体，比如IPC的URL,名称，以及用户名和密码，端口等等相关的各种信息  \endhtmlonly
     @zn #{string_tvt_ipcamera_config} \htmlonly 配置IPC通道相关的结构体，比如IPC的URL,名称，以及用户名和密码，端口等等相关的各种信息  \endhtmlonly    @~*/
class DVR4_TVT_IP_CAMERA_CONFIG_Camera
{	
    /**
     * The strings are fixed-length byte fields: URL 260 bytes, manufacturer and user name 68,
     * password 36. Text must fit within these lengths.
     */
    public byte[]           deviceURL = new byte[260];			///<@en #{string_ipc_camera_url}   \htmlonly IPC URL  \endhtmlonly
                                                                                                                            ///<@zn #{string_ipc_camera_url}   \htmlonly IPC URL\endhtmlonly    @~
    public byte[]           manufacturer = new byte[68];          		///<@en #{string_ipc_camera_name}   \htmlonly IPC厂商名称  \endhtmlonly
                                                                                                                            ///<@zn #{string_ipc_camera_name}   \htmlonly IPC厂商名称\endhtmlonly    @~ 
    public byte[]           userName = new byte[68];   				///<@en #{string_ipc_camera_user}   \htmlonly IPC用户名  \endhtmlonly
                                                                                                                            ///<@zn #{string_ipc_camera_user}   \htmlonly IPC用户名\endhtmlonly    @~
    public byte[]           password = new byte[36];  			///<@en #{string_ipc_camera_pwd}   \htmlonly IPC密码\endhtmlonly
                                                                                                                            ///<@zn #{string_ipc_camera_pwd}    \htmlonly IPC密码\endhtmlonly    @~ 
    public short                cameraNo;  ///<@en #{string_channel_no}  \htmlonly IPC设备对应通道号  \endhtmlonly
                                                    ///<@zn #{string_channel_no}  \htmlonly IPC设备对应的通道号\endhtmlonly    @~
    public int         channel;  ///<@en #{string_ipc_channel}  \htmlonly 一个IPC的某一路对应的通道号，从0开始  \endhtmlonly
                                                    ///<@zn #{string_ipc_channel}  \htmlonly 一个IPC的某一路对应到本设备的某一路通道号，从0开始\endhtmlonly    @~
    public short                ctrlport;		///<@en #{string_ipc_ctrlport}   \htmlonly IPC控制端口  \endhtmlonly
                                                                                                                            ///<@zn #{string_ipc_ctrlport}   \htmlonly IPC控制端口\endhtmlonly    @~
    public short                dataport;		///<@en #{string_ipc_dataport}   \htmlonly IPC数据端口  \endhtmlonly
                                                                                                                            ///<@zn #{string_ipc_dataport}   \htmlonly IPC数据端口\endhtmlonly    @~
    public short                httpPort;		///<@en #{string_ipc_httpport}   \htmlonly IPC Http端口  \endhtmlonly
                                                                                                                            ///<@zn #{string_ipc_httpport}   \htmlonly IPC数据端口\endhtmlonly    @~
    public short                alarmPort;		///<@en #{string_ipc_alarmport}   \htmlonly IPC报警端口  \endhtmlonly
                                                                                                                            ///<@zn #{string_ipc_alarmport}   \htmlonly IPC报警端口\endhtmlonly    @~
    public int         manufacturerID;		///<@en #{string_ipc_manufacturerID}   \htmlonly IPC厂商ID  \endhtmlonly
                                                                                                                            ///<@zn #{string_ipc_manufacturerID}   \htmlonly IPC厂商ID\endhtmlonly    @~
    public short                enable;		///<@en #{string_ipc_camera_enable}   \htmlonly IPC是否使能  \endhtmlonly
                                                                                                                            ///<@zn #{string_ipc_camera_enable}   \htmlonly IPC是否使能\endhtmlonly    @~							
   
}
