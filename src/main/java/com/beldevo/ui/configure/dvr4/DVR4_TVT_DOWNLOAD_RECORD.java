/*
 * Builds the download request block. It writes downloadType as an int, then one time block chosen
 * by that type, then bSynchro, channelNum and 64 stream type ints. There is no deserialize, and
 * the size differs by type, so callers pick GetStructPlaySize or GetStructBackupSize to match.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_TVT_DOWNLOAD_RECORD {
	/*
	 * 录象下载的参数
	 */
	
	public int downloadType;		// TVT_DOWNLOAD_TYPE
	public DVR4_TVT_LOCAL_TIME playTime = new DVR4_TVT_LOCAL_TIME(); 
	public DVR4_BACKUPTIME backupTime = new DVR4_BACKUPTIME();
	public short bSynchro;
	public short channelNum;		//下载的通道个数
	public int[] streamType = new int[64]; 
	
	public byte[] serialize() throws IOException 
	{ 
		ByteArrayOutputStream baos = new ByteArrayOutputStream();  
	    DataOutputStream dos = new DataOutputStream(baos); 
	    
	    MyUtil m_util = new MyUtil();
	    dos.writeInt(m_util.ntohl(downloadType));
	    
	    // Only the play code selects playTime; any other value, such as 1 for backup, writes
	    // backupTime instead.
	    if(downloadType == DVR4_TVT_DOWNLOAD_TYPE.TVT_DOWNLOAD_PLAY)
	    	dos.write(playTime.serialize());
	    else
	    	dos.write(backupTime.serialize());
	    // The two shorts go through MyUtil.short2bytes, while each int goes through ntohl before
	    // writeInt.
	    dos.write(m_util.short2bytes(bSynchro));
	    dos.write(m_util.short2bytes(channelNum));
	    
	    for(int i = 0;i<64;++i)
	    {
	    	dos.writeInt(m_util.ntohl(streamType[i]));
	    }
	    
	    return baos.toByteArray(); 
	}
	
	public static int GetStructPlaySize()
	{
		return 4 + DVR4_TVT_LOCAL_TIME.GetStructSize() + 2 + 2 + 64*4;
	}
	
	/**
	 * The backup form counts two LOCAL_TIME blocks where the play form counts one; the rest, 4 + 2
	 * + 2 + 256 bytes, is shared.
	 */
	public static int GetStructBackupSize()
	{
		return 4 + 2*DVR4_TVT_LOCAL_TIME.GetStructSize() + 2 + 2 + 64*4;
	}
	
}
