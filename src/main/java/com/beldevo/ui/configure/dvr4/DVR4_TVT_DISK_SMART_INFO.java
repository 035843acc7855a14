/*
 * Reads one disk's SMART data from a 392-byte block: two ints, three 48-byte text buffers, then
 * twenty 12-byte items passed to DVR4_TVT_SMART_INFO_ITEM.deserialize. Only reading is provided;
 * there is no serialize.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

class DVR4_TVT_DISK_SMART_INFO {
	/*
	 * 硬盘的SMART信息
	 */
	
	public int interfaceIndex;
	public int diskHealth;		//硬盘健康状态( > 80),参考DVR_TVT_DISK_HEALTH
	public byte[] szModelNumber = new byte[48];	
	public byte[] szSerialNumber = new byte[48];	
	public byte[] szFirmwareRev = new byte[48];	
	public DVR4_TVT_SMART_INFO_ITEM[] smartInfo = new DVR4_TVT_SMART_INFO_ITEM[20];
	
	public static DVR4_TVT_DISK_SMART_INFO deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data); 
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_DISK_SMART_INFO iReturn = new DVR4_TVT_DISK_SMART_INFO();
		MyUtil m_util = new MyUtil();
		// Twelve bytes fits both the 4-byte ints and each 12-byte SMART item.
		byte[] testbyte = new byte[12];
		
		//此处应该修正，应该用不到传进来的数组，只用到大小
		dis.read(data,0,iReadBefore);
		dis.read(testbyte,0,4);
		iReturn.interfaceIndex=m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		iReturn.diskHealth=m_util.bytes2int(testbyte);
		dis.read(iReturn.szModelNumber,0,iReturn.szModelNumber.length);
		dis.read(iReturn.szSerialNumber,0,iReturn.szSerialNumber.length);
		dis.read(iReturn.szFirmwareRev,0,iReturn.szFirmwareRev.length);
		// Items start at offset 152 = 4 + 4 + 3*48 and end at 152 + 20*12 = 392, the size
		// GetStructSize returns.
		for(int i = 0; i < 20; i++)
		{
			dis.read(testbyte,0,12);
			iReturn.smartInfo[i] = DVR4_TVT_SMART_INFO_ITEM.deserialize(testbyte,0);
		}
		
		bais.close();
		dis.close();
		return iReturn;
	}
	
	public static int GetStructSize()
	{
		return 392;
	}
	
}
