/*
 * Holds one disk record and converts it to and from a fixed 684-byte block: eight shorts, five
 * ints, then the raw byte arrays diskName, deviceURL, iqn and path. serialize and deserialize must
 * walk the fields in the same order. DVR4_TVT_DISK_CONFIG places 32 of these blocks back to back,
 * sizing each by GetStructSize.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DISK_INFO {
	/*
	 * 保存一块硬盘的信息，可以是一个磁盘上的某个分区
	 */
	
	public short index;					// 是磁盘的索引号:	在这里发现不一样了，前面定义的时候使用的index代表的是磁盘的索引号.
	public short type;					// 磁盘的类型
	public short property;				// 磁盘的属性 -- 只读,读写,冗余
	public short partitionNum;			// 磁盘中分区的个数
	public short group;					// 磁盘组索引号
	public short status;				// 磁盘的当前状态(包括正常,没有同步,丢失)
	/**
	 * In the block, extraStatus comes before port, the reverse of the order declared here;
	 * serialize and deserialize both follow the block order.
	 */
	public short port;
	public short extraStatus;
	/**
	 * The five ints start at byte 16, after the eight shorts, and take 20 bytes.
	 */
	public int space;					// 磁盘容量
	public int dataSpace;				// 录象的空间
	public int picSpace;				// 图片的空间
	public int dataFreeSpace;			// 录象可用空间
	public int picFreeSpace;			// 图片可用空间
	/**
	 * All four arrays are copied raw at full length: 64 + 64 + 260 + 260 = 648 bytes. Nothing is
	 * padded or trimmed here, and swapping in an array of another length changes the record size.
	 */
	public byte[] diskName = new byte[64];	// 磁盘的名字
	public byte[] deviceURL = new byte[64];			// 磁盘的设备
	public byte[] iqn = new byte[260];
	public byte[] path = new byte[260];
	
	public byte[] serialize() throws IOException 
	{ 
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    DataOutputStream dos = new DataOutputStream(baos); 
	    
	    MyUtil m_util = new MyUtil();
	    dos.writeShort(index);
	    dos.writeShort(type);
	    dos.writeShort(property);
	    dos.writeShort(partitionNum);
	    dos.writeShort(group);
	    dos.writeShort(status);
	    dos.writeShort(extraStatus);
	    dos.writeShort(port);
	    
	    // Each int goes through MyUtil.ntohl before writeInt; deserialize turns the four read
	    // bytes back with bytes2int, so both sides must change together.
	    dos.writeInt(m_util.ntohl(space));
	    dos.writeInt(m_util.ntohl(dataSpace));
	    dos.writeInt(m_util.ntohl(picSpace));
	    dos.writeInt(m_util.ntohl(dataFreeSpace));
	    dos.writeInt(m_util.ntohl(picFreeSpace));
	    dos.write(diskName);
	    dos.write(deviceURL);
	    dos.write(iqn);
	    dos.write(path);

	    return baos.toByteArray(); 
	}
	
	public static DVR4_TVT_DISK_INFO deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data); 
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_DISK_INFO iReturn = new DVR4_TVT_DISK_INFO();
		MyUtil m_util = new MyUtil();
		// Four bytes covers the largest scalar, an int; the byte arrays are read straight into the
		// new object's own buffers.
		byte[] testbyte = new byte[4];
		// Skips iReadBefore leading bytes; DVR4_TVT_DISK_CONFIG passes 0 after copying the record
		// to the buffer start.
		dis.read(data,0,iReadBefore);
		dis.read(testbyte,0,2);
		iReturn.index=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.type=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.property=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.partitionNum=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.group=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.status=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.extraStatus=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.port=m_util.bytes2short(testbyte);
		
		dis.read(testbyte,0,4);
		iReturn.space=m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		iReturn.dataSpace=m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		iReturn.picSpace=m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		iReturn.dataFreeSpace=m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		iReturn.picFreeSpace=m_util.bytes2int(testbyte);
		dis.read(iReturn.diskName,0,iReturn.diskName.length);
		dis.read(iReturn.deviceURL,0,iReturn.deviceURL.length);
		dis.read(iReturn.iqn,0,iReturn.iqn.length);
		dis.read(iReturn.path,0,iReturn.path.length);
		return iReturn;
	}
	
	/**
	 * 684 = 8 shorts * 2 + 5 ints * 4 + 648 array bytes = 16 + 20 + 648.
	 */
	public static int GetStructSize()
	{
		return 684;
	}
	
}
