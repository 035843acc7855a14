/*
 * Encodes and decodes a 4-byte colour record of brightness, hue, saturation and contrast, one
 * signed byte each and in that order. Single bytes need no byte-order conversion, so serialize and
 * deserialize just write and read them in turn.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_COLOR {
	public byte brightness;
	public byte hue;
	public byte saturation;
	public byte contrast;
	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		dos.writeByte(brightness);
		dos.writeByte(hue);
		dos.writeByte(saturation);
		dos.writeByte(contrast);
		return baos.toByteArray();
	}
	public static DVR4_TVT_COLOR deserialize(byte[] data,int iReadBefore) throws IOException
	{
		ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_COLOR iReturn=new DVR4_TVT_COLOR();
        // Skips iReadBefore bytes so that the four reads start at this record's offset.
        dis.read(data,0,iReadBefore);
        iReturn.brightness = dis.readByte();
        iReturn.hue= dis.readByte();
        iReturn.saturation= dis.readByte();
        iReturn.contrast= dis.readByte();
        return iReturn;
	}
	public static int GetStructSize()
	{
		return 4;
	}
}
