/*
 * Holds one IP camera manufacturer entry: fixed-length byte buffers for the manufacturer name,
 * user name and password, paired supportXxxPort and port shorts for alarm, control, data and HTTP,
 * and an ID and enable value.
 */
package com.beldevo.ui.configure.dvr4;

class DVR4_TVT_IPCAM_MANUF_INFO
{
    public byte[]          manufacturer = new byte[68];          
    public byte[]          userName = new byte[68]; 
    public byte[]           password = new byte[36]; 
    public short              supportAlarmPort;
    public short              supportCtrlPort;
    public short              supportDataPort;
    public short              supportHttpPort;
    
    public short      alarmPort;
	
    public short      ctrlport;
    
    public short      dataport;
    
    public short      httpPort;
	
    public int            manufacturerID;
	
    public int           enable;

}
