/*
 * Log extension record for a backup: begin and end times, a fixed 260-byte path, and a channel
 * count with a 64-byte channel list.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_LOG_EXT_BACKUP
{
     /**
      * Both times are created with the object, so they are not null unless reassigned.
      */
     public DVR4_TVT_LOCAL_TIME                    beginTime = new DVR4_TVT_LOCAL_TIME();
     public DVR4_TVT_LOCAL_TIME                    endTime = new DVR4_TVT_LOCAL_TIME();
     public byte[]                        path = new byte[260];	///<@en #{string_dvr_com_log_ext_backup_path} \htmlonly 归档路径\endhtmlonly
                                                                                                                                ///<@zn #{string_dvr_com_log_ext_backup_path} \htmlonly 归档路径\endhtmlonly    @~
     public int                                    chnnNum;
     public byte[]                        chnn = new byte[64];	///<@en #{string_dvr_com_log_ext_backup_chnn} \htmlonly 归档通道列表\endhtmlonly
                                                                                                                                ///<@zn #{string_dvr_com_log_ext_backup_chnn} \htmlonly 归档通道列表\endhtmlonly    @~
}
