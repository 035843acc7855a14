/*
 * Converts the disk configuration between its fields and one flat byte block. serialize writes, in
 * order, the 32-byte header, 32 disk records, 16 network disk records, the two allocation shorts,
 * two 64-entry int tables and the group. deserialize reads the same order back. Nested records go
 * through the serialize and deserialize of DVR4_TVT_DISK_INFO, DVR4_TVT_NETWORK_DISK and
 * DVR4_TVT_DISK_GROUP, so this layout depends on theirs.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DISK_CONFIG {
	
	public short cameraNum;
	public short supportNetworkDisk;
	public short localDiskCtrlNum;
	public short supportReduDisk;
	public short smartTimeMin;		// 分钟，用户设置的值
	public short smartTimeMax;		// 分钟，用户设置的值
	public byte[] smart = new byte[16];		//选项为DVR4_TVT_DISK_SMART	就使用此属性
	public short useWhenNoPassSmart;
	
	public short diskNum;
	/**
	 * Always 32 slots: serialize and deserialize both handle all 32 whatever diskNum holds.
	 */
	public DVR4_TVT_DISK_INFO[] disk = new DVR4_TVT_DISK_INFO[32];
	public DVR4_TVT_NETWORK_DISK[] networkDisk = new DVR4_TVT_NETWORK_DISK[16];
	public short allocMask;		//定义：TVT_DISK_RECORD_TYPE
	public short allocType;		//定义：	TVT_DISK_ALLOC_TYPE	0表示自动	// 1表示手动
	/**
	 * One int per camera slot, 64 entries; together with picSpaceForCamear this takes 64*4*2 = 512
	 * bytes in the block.
	 */
	public int[] dataSpaceForCamear = new int[64];
	public int[] picSpaceForCamear = new int[64];
	public DVR4_TVT_DISK_GROUP group = new DVR4_TVT_DISK_GROUP();
	
	public byte[] serialize() throws IOException 
	{ 
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    DataOutputStream dos = new DataOutputStream(baos); 
	    
	    MyUtil m_util = new MyUtil();
	    dos.writeShort(cameraNum);
	    dos.writeShort(supportNetworkDisk);
	    dos.writeShort(localDiskCtrlNum);
	    dos.writeShort(supportReduDisk);
	    dos.writeShort(smartTimeMin);
	    dos.writeShort(smartTimeMax);
	    dos.write(smart);
	    dos.writeShort(useWhenNoPassSmart);
	   
	    
	    dos.writeShort(diskNum);
	    
	    // Empty slots are filled in place with default records, so the array is left fully
	    // populated and every slot writes a full record; with default array lengths, 32 disks at
	    // 684 bytes give 21888 bytes.
	    for(int i = 0; i < 32; i++)
	    {
	    	if(disk[i] == null)
	    		disk[i] = new DVR4_TVT_DISK_INFO();
	    	dos.write(disk[i].serialize());
	    }
	    for(int i = 0; i < 16; i++)
	    {
	    	if(networkDisk[i] == null)
	    		networkDisk[i] = new DVR4_TVT_NETWORK_DISK();
	    	dos.write(networkDisk[i].serialize());
	    }
	    dos.writeShort(allocMask);
	    dos.writeShort(allocType);
	    for(int i = 0; i < 64; i++)
	    {
	    	// Each int passes through MyUtil.ntohl before writeInt, while the shorts above go out
	    	// through writeShort directly. deserialize reads ints back with bytes2int, so keep
	    	// both sides paired when changing either one.
	    	dos.writeInt(m_util.ntohl(dataSpaceForCamear[i]));
	    }
	    for(int i = 0; i < 64; i++)
	    {
	    	dos.writeInt(m_util.ntohl(picSpaceForCamear[i]));
	    }
	    dos.write(group.serialize());
	    
	    return baos.toByteArray(); 
	}
	
	public static DVR4_TVT_DISK_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data); 
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_DISK_CONFIG iReturn = new DVR4_TVT_DISK_CONFIG();
		MyUtil m_util = new MyUtil();
		// One scratch buffer serves every read below, so it must stay at least as large as the
		// biggest block read into it, the 1088-byte network disk read.
		byte[] testbyte = new byte[1088];
		//此处应该修正，应该用不到传进来的数组，只用到大小
		dis.read(data,0,iReadBefore);
		dis.read(testbyte,0,2);
		iReturn.cameraNum=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.supportNetworkDisk=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.localDiskCtrlNum=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.supportReduDisk=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.smartTimeMin=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.smartTimeMax=m_util.bytes2short(testbyte);
		dis.read(iReturn.smart,0,iReturn.smart.length);
		dis.read(testbyte,0,2);
		iReturn.useWhenNoPassSmart=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.diskNum=m_util.bytes2short(testbyte);
		// Disk records follow the 32-byte header (12 bytes of shorts, 16 of smart, two more
		// shorts). Record i starts at 32 + 684*i past any skipped bytes, so the last one starts at
		// 21236.
		for(int i = 0;i < 32; i++)
		{
			dis.read(testbyte,0,DVR4_TVT_DISK_INFO.GetStructSize());
			iReturn.disk[i] = DVR4_TVT_DISK_INFO.deserialize(testbyte,0);
		}
		for(int i = 0;i < 16; i++)
		{
			// Each network disk record is taken as a fixed 1088-byte block, filling the whole
			// scratch buffer.
			dis.read(testbyte,0,1088);
			iReturn.networkDisk[i] = DVR4_TVT_NETWORK_DISK.deserialize(testbyte,0);
		}
		dis.read(testbyte,0,2);
		iReturn.allocMask=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.allocType=m_util.bytes2short(testbyte);
		for(int i = 0;i < 64; i++)
		{
			dis.read(testbyte,0,4);
			iReturn.dataSpaceForCamear[i] = m_util.bytes2int(testbyte);
		}
		for(int i = 0;i < 64; i++)
		{
			dis.read(testbyte,0,4);
			iReturn.picSpaceForCamear[i] = m_util.bytes2int(testbyte);
		}
		// The group is read as one DVR4_TVT_DISK_GROUP.GetStructSize()-byte block, 256 bytes.
		dis.read(testbyte,0,DVR4_TVT_DISK_GROUP.GetStructSize());
		iReturn.group = DVR4_TVT_DISK_GROUP.deserialize(testbyte,0);
		return iReturn;
	}
	/**
	 * Worked: 32 + 32*684 + 4 + 512 + 256 = 22692 bytes, plus sixteen network disk records.
	 */
	public static int GetStructSize()
	{
		// eight shorts and smart, the disks, the network disks, two shorts, the space tables, the group
		return 32 + 32*DVR4_TVT_DISK_INFO.GetStructSize() + 16*DVR4_TVT_NETWORK_DISK.GetStructSize()
				+ 4 + 64*4*2 + DVR4_TVT_DISK_GROUP.GetStructSize();
	}
}
