/*
 * Serial-port parameters as an 8-byte block: four single-byte settings followed by the 4-byte baud
 * rate. serialize and deserialize use the same field order. GetStructSize reports the fixed 8
 * bytes that DVR4_TVT_SERIAL_CONFIG uses to slice this block out of its own buffer.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_SERIAL
{
	public byte		dataBit;	//5, 6, 7, 8,  such as 8
	public byte		stopBit;	//1, 2, such as 1	
	public byte		parity;		//0: null, 1: odd, 2: even,such as 0 
	public byte		dataFlowControl;		// 0, 1, such as 0, 0: none, 1: hardware control, 2: flow control		
	public int		baudRate;	//such as 9600 

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos= new ByteArrayOutputStream();
		DataOutputStream dos=new DataOutputStream(baos);
		
		MyUtil m_util =new MyUtil();
		dos.writeByte(dataBit);
		dos.writeByte(stopBit);
		dos.writeByte(parity);
		dos.writeByte(dataFlowControl);
		// The baud rate is passed through m_util.ntohl before writeInt, which writes the high byte
		// first. deserialize reads the raw bytes back with bytes2int rather than readInt, so the
		// two helpers must stay matched.
		dos.writeInt(m_util.ntohl(baudRate));
		return baos.toByteArray();
	}	
	
	static public DVR4_TVT_SERIAL deserialize(byte[] data,int iReadBefore) throws IOException {
		ByteArrayInputStream bais=new ByteArrayInputStream(data);
		DataInputStream dis=new DataInputStream(bais);
		DVR4_TVT_SERIAL iReturn=new DVR4_TVT_SERIAL();
		MyUtil m_util =new MyUtil();
		byte[] testbyte=new byte[4];
		
		dis.read(data, 0, iReadBefore);
		// The single-byte settings are read directly; only the int goes through the helper.
		iReturn.dataBit = dis.readByte();
		iReturn.stopBit = dis.readByte();
		iReturn.parity =  dis.readByte();
		iReturn.dataFlowControl = dis.readByte();
		dis.read(testbyte, 0, 4);
		iReturn.baudRate =  m_util.bytes2int(testbyte);
		
		return iReturn;		
	}

	static public int GetStructSize() {
		return 1+1+1+1+4;
	}
	
}
