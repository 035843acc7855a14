package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_ONLINE_USERS {
    public DVR4_TVT_USER_DOING doing;


    public DVR4_TVT_LOCAL_TIME time;

    public byte[] MAC;     //网卡地址


    public byte[] networkAddr;     //网络连接地址

    public byte[] name;

    public byte[] remarks;     //备注

    public byte[] groupName;

    public byte[] groupRemarks;        //组名备注

    /**
     * Every buffer and nested object is created here, so none is null after construction. The
     * buffer sizes are fixed.
     */
    public DVR4_TVT_ONLINE_USERS() {
        this.doing = new DVR4_TVT_USER_DOING();
        this.time = new DVR4_TVT_LOCAL_TIME();
        this.MAC = new byte[8];
        this.networkAddr = new byte[260];
        this.name = new byte[68];
        this.remarks = new byte[260];
        this.groupName = new byte[68];
        this.groupRemarks = new byte[260];

    }


}
