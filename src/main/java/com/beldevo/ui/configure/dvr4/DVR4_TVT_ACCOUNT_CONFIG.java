/*
 * Holds the account capability flags, 8 user groups and 32 accounts, and converts the whole table
 * to and from bytes. Both directions go flags first, then groups, then accounts. Each nested entry
 * is handled by its own serialize or deserialize. GetStructSize is 4 + 8 group sizes + 32 account
 * sizes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_ACCOUNT_CONFIG {
	public byte  supportCreateGroup; 			///<能否创建组
	public byte  supportModifyUserAuth;		///<能否修改组权限和用户权限
	public byte  supportGroupNum;				///<组处理能力
	public byte  supportAccountNum;			///<协议支持的管理的用户数量
	
	public DVR4_TVT_USER_GROUP group[] = new DVR4_TVT_USER_GROUP[8];	///<用户组配置
		
	public DVR4_TVT_ACCOUNT user[] = new DVR4_TVT_ACCOUNT[32];	///<用户配置
	
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		dos.writeByte(supportCreateGroup);
		dos.writeByte(supportModifyUserAuth);
		dos.writeByte(supportGroupNum);
		dos.writeByte(supportAccountNum);

		for(int i=0;i<8; i++)
		{
			// Empty slots are filled with default entries that are stored back into the array.
			// After serialize no slot is null, and all 8 group and 32 user positions are always
			// written.
			if(group[i]==null)
			{
				group[i]=new DVR4_TVT_USER_GROUP();
			}
			dos.write(group[i].serialize());
		}
		for(int i=0;i<32; i++)
		{
			if(user[i]==null)
			{			
				user[i] = new DVR4_TVT_ACCOUNT();
			}
			dos.write(user[i].serialize());
		}
		
		return baos.toByteArray();
	}
	public static int GetStructSize()
	{
		return 4 + 8*DVR4_TVT_USER_GROUP.GetStructSize()
				+ 32*DVR4_TVT_ACCOUNT.GetStructSize();
	}
	public static DVR4_TVT_ACCOUNT_CONFIG deserialize(byte[] data, int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
		DataInputStream dis = new DataInputStream(bais);
		
		DVR4_TVT_ACCOUNT_CONFIG iReturn = new DVR4_TVT_ACCOUNT_CONFIG();	
		// One buffer sized for an account is reused for the group slices. A group read fills only
		// the first GetStructSize bytes of a group.
		byte[] testbyte = new byte[DVR4_TVT_ACCOUNT.GetStructSize()] ;
		
		iReturn.supportCreateGroup = dis.readByte();
		iReturn.supportModifyUserAuth = dis.readByte();
		iReturn.supportGroupNum = dis.readByte();
		iReturn.supportAccountNum = dis.readByte();
		
		// Each slice is copied into the buffer, then parsed from offset 0. The group and user
		// arrays are fully replaced, so after this no slot is null.
		for(int i=0;i<8; i++)
		{
			dis.read(testbyte,0,DVR4_TVT_USER_GROUP.GetStructSize());
			iReturn.group[i] = DVR4_TVT_USER_GROUP.deserialize(testbyte, 0);
		}
		
		for(int i=0;i<32; i++)
		{
			dis.read(testbyte,0,DVR4_TVT_ACCOUNT.GetStructSize());
			iReturn.user[i] = DVR4_TVT_ACCOUNT.deserialize(testbyte, 0);
		}	
		
		bais.close();
		dis.close();

		return iReturn;
	}
}
