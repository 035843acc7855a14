/*
 * Moves a fixed 24-byte header of six ints between an object and bytes. serialize passes each
 * field through ServerTool.ntohl before DataOutputStream.writeInt. deserialize reads the six
 * 4-byte groups in the same field order and converts each with ServerTool.bytes2int. Reading is
 * only a peek: the stream is marked before and reset after, so the caller's read position is
 * unchanged and the same bytes can be read again afterwards.
 */
package com.beldevo.ui.configure.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

public class DVR4_TVT_MSG_DATA_HEAD {
	
	public int bufSize;
	
	public int dataLen;
	
	public int subLen;	
	
	public int subNum;	
	
	public int param1;	
	
	public int param2;
	
	public byte[] serialize() throws IOException
      {
		ByteArrayOutputStream	baos = new ByteArrayOutputStream();		
		DataOutputStream dos = new DataOutputStream(baos );			
		ServerTool m_util = new ServerTool(); 
		
		// Only the written values are converted; the fields keep their own values.
		dos.writeInt(m_util.ntohl(bufSize));
		dos.writeInt(m_util.ntohl(dataLen));
		dos.writeInt(m_util.ntohl(subLen));
		dos.writeInt(m_util.ntohl(subNum));
		dos.writeInt(m_util.ntohl(param1));
		dos.writeInt(m_util.ntohl(param2));
				
		return	baos.toByteArray();		
    }
	
	public static DVR4_TVT_MSG_DATA_HEAD deserialize(DataInputStream dis,int iReadBefore) throws IOException
	{
		ServerTool m_util= new ServerTool();
		final DVR4_TVT_MSG_DATA_HEAD daHead = new  DVR4_TVT_MSG_DATA_HEAD();
		// The mark's read limit is everything available now, which covers the whole input when it
		// is held in memory. reset works only if the wrapped stream supports mark, as
		// ByteArrayInputStream and BufferedInputStream do; otherwise reset throws IOException.
		dis.mark(dis.available());
        // The skip happens after the mark, so reset undoes it as well.
        dis.skip(iReadBefore);
		final byte[] testbyte = new byte[4];
		// One 4-byte buffer is reused, and each read fills it completely before bytes2int converts
		// it.
		dis.read(testbyte,0,4);
		daHead.bufSize = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.dataLen = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.subLen = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.subNum = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.param1 = m_util.bytes2int(testbyte);
		dis.read(testbyte,0,4);
		daHead.param2 = m_util.bytes2int(testbyte);
        
		dis.reset();
		
		return daHead;
		
	}
	
	static public int GetStructSize(){
		// Six 4-byte ints: 6 × 4 = 24.
		return 24;
	}

}
