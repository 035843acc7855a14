/*
 * Holds the e-mail sending settings and converts them to and from one byte block. The block holds
 * eight shorts, five fixed-length text buffers, a DVR4_TVT_SCHEDULE block, then three
 * DVR4_TVT_EMAIL_CONFIG_RECEIVE blocks. Shorts go out through MyUtil.short2bytes and come back
 * through bytes2short, and nested blocks use their own serialize and deserialize, so both
 * directions must keep the same field order. GetStructSize adds up these parts.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_EMAIL_CONFIG {
	/*
	 * 通过电子邮件发送信息的设置
	 */
	
	public short recv;
	public short bLock;
	public short recvAddrNum;
	public short enable;
	public short port;
	public short encryption;
	public short attachPicture;		// 是否添加图片 -- 1添加 -- 0不添加
	public short pictureNum;		// 添加图片的数目
	/**
	 * The five buffers are written and read raw at full length, 260 + 260 + 132 + 36 + 260 = 948
	 * bytes, with no padding or trimming here.
	 */
	public byte[] server = new byte[260];
	public byte[] sendAddress = new byte[260];
	public byte[] userName = new byte[132];
	public byte[] password = new byte[36];
	public byte[] title = new byte[260];
	public DVR4_TVT_SCHEDULE schedule = new DVR4_TVT_SCHEDULE();
	public DVR4_TVT_EMAIL_CONFIG_RECEIVE[] receive = new DVR4_TVT_EMAIL_CONFIG_RECEIVE[3];
	
	
	public byte[] serialize() throws IOException 
	{ 
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    DataOutputStream dos = new DataOutputStream(baos); 
	    
	    MyUtil m_util = new MyUtil();
	    byte[] testbyte = m_util.short2bytes(recv);
	    dos.write(testbyte);
	    testbyte = m_util.short2bytes(bLock);
	    dos.write(testbyte);
	    testbyte = m_util.short2bytes(recvAddrNum);
	    dos.write(testbyte);
	    testbyte = m_util.short2bytes(enable);
	    dos.write(testbyte);
	    testbyte = m_util.short2bytes(port);
	    dos.write(testbyte);
	    testbyte = m_util.short2bytes(encryption);
	    dos.write(testbyte);
	    testbyte = m_util.short2bytes(attachPicture);
	    dos.write(testbyte);
	    testbyte = m_util.short2bytes(pictureNum);
	    dos.write(testbyte);

		// Progress sizes go to standard output: 16 after the eight shorts, then 964 after the five
		// buffers.
		System.out.println("baos.size(): "+baos.size());
		
		dos.write(server);
	    dos.write(sendAddress);
	    dos.write(userName);
	    dos.write(password);
	    dos.write(title);
	    
		System.out.println("baos.size(): "+baos.size());

	    dos.write(schedule.serialize());
	    
		System.out.println("baos.size(): "+baos.size());

	    
	    // Empty slots are replaced in place with default records before writing, so the array ends
	    // fully populated and all three records are written.
	    for(int i = 0; i < 3; i++)
	    {
	    	if(receive[i] == null)
	    		receive[i] = new DVR4_TVT_EMAIL_CONFIG_RECEIVE();
	    	dos.write(receive[i].serialize());
	    }
	    
		System.out.println("baos.size(): "+baos.size());


	    return baos.toByteArray(); 
	}
	
	public static DVR4_TVT_EMAIL_CONFIG deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data); 
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_EMAIL_CONFIG iReturn = new DVR4_TVT_EMAIL_CONFIG();
		MyUtil m_util = new MyUtil();
		// The scratch buffer is sized for the schedule block, the largest element read.
		byte[] testbyte = new byte[DVR4_TVT_SCHEDULE.GetStructSize()];
		
		// Skips iReadBefore leading bytes before the first short.
		dis.read(data,0,iReadBefore);
		dis.read(testbyte,0,2);
		iReturn.recv=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.bLock=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.recvAddrNum=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.enable=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.port=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.encryption=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.attachPicture=m_util.bytes2short(testbyte);
		dis.read(testbyte,0,2);
		iReturn.pictureNum=m_util.bytes2short(testbyte);

		dis.read(iReturn.server,0,iReturn.server.length);
		dis.read(iReturn.sendAddress,0,iReturn.sendAddress.length);
		dis.read(iReturn.userName,0,iReturn.userName.length);
		dis.read(iReturn.password,0,iReturn.password.length);
		dis.read(iReturn.title,0,iReturn.title.length);
		// The schedule is read at its full size, 1028 bytes.
		dis.read(testbyte, 0, DVR4_TVT_SCHEDULE.GetStructSize());
		iReturn.schedule = DVR4_TVT_SCHEDULE.deserialize(testbyte,0);
		
		// Each receive record is taken as a fixed 392-byte block, which the 1028-byte scratch
		// buffer can hold.
		for(int i = 0;i < 3; i++)
		{
			dis.read(testbyte,0,392);
			iReturn.receive[i] = DVR4_TVT_EMAIL_CONFIG_RECEIVE.deserialize(testbyte,0);
		}
		return iReturn;
	}
	
	public static int GetStructSize()
	{
		// 964 is the fixed part: 8 shorts * 2 = 16, plus 948 bytes of text buffers.
		return DVR4_TVT_SCHEDULE.GetStructSize()+964+DVR4_TVT_EMAIL_CONFIG_RECEIVE.GetStructSize()*3;
	}
	
	
}
