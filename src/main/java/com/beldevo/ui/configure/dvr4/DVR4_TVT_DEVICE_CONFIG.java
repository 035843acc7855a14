/*
 * Encodes and decodes a device-information block: two shorts, four ints, then eleven fixed-size
 * text fields of 68 bytes each, except language at 64. serialize converts values through
 * ServerTool helpers and writes the fields in declaration order. deserialize skips iReadBefore
 * bytes and reads them back in that same order, copying the text fields straight into the new
 * object's arrays. Both methods depend on this order and on the array sizes, which GetStructSize
 * repeats.
 */
package com.beldevo.ui.configure.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

class DVR4_TVT_DEVICE_CONFIG
{
	public short recv;/*保留字*/
	public short block;
	public int   deviceID;
	public int   deviceLanguage;/*Client 人机界面Language*/
	public int   videoFormatMask;
	public int   videoFomart;/*输出制式*/

	/**
	 * Each text field is 17 * 4 = 68 bytes; the arrays are written whole, so their lengths fix the
	 * block layout.
	 */
	public byte[] deviceName =new byte[17*4];
	public byte[] language =new byte[16*4];
	public byte[] productType =new byte[17*4];
	public byte[] deviceSN =new byte[17*4];
	public byte[] firmwareVersion =new byte[17*4];
	public byte[] firmwareBuildDate =new byte[17*4];
	public byte[] hardwareVersion =new byte[17*4];
	public byte[] kernelVersion =new byte[17*4];
	public byte[] mcuVersion =new byte[17*4];
	public byte[] productionDate =new byte[17*4];
	public byte[] manufacturer =new byte[17*4];

	public byte [] serialize() throws IOException
	{
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        DataOutputStream dos = new DataOutputStream(baos);
        ServerTool m_util = new ServerTool();
        dos.write(m_util.short2bytes(recv));
        dos.write(m_util.short2bytes(block));
        // Each int goes through ServerTool.ntohl before writeInt; deserialize reads the same four
        // bytes back with bytes2int.
        dos.writeInt(m_util.ntohl(deviceID));
        dos.writeInt(m_util.ntohl(deviceLanguage));
        dos.writeInt(m_util.ntohl(videoFormatMask));
        dos.writeInt(m_util.ntohl(videoFomart));
        dos.write(deviceName);
        // Prints the array's object text, not its contents, plus the running size, which is 88 if
        // short2bytes gives two bytes per short (4 + 16 + 68).
        System.out.println("deviceName : "+deviceName+" "+dos.size()+" "+deviceName.length);
        dos.write(language);
        dos.write(productType);
        dos.write(deviceSN);
        dos.write(firmwareVersion);
        dos.write(firmwareBuildDate);
        dos.write(hardwareVersion);
        dos.write(kernelVersion);
        dos.write(mcuVersion);
        dos.write(productionDate);

        dos.write(manufacturer);

        return baos.toByteArray();
	}
	public static DVR4_TVT_DEVICE_CONFIG deserialize(byte [] data,int iReadBefore) throws IOException
	{
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        DVR4_TVT_DEVICE_CONFIG iReturn = new DVR4_TVT_DEVICE_CONFIG();
        ServerTool m_util = new ServerTool();
        // Four bytes suffice, because the largest numeric field read here is an int.
        byte []testbyte = new byte[4];
        dis.read(data, 0, iReadBefore);

        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.block = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 4);
        iReturn.deviceID = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        iReturn.deviceLanguage = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        iReturn.videoFormatMask = m_util.bytes2int(testbyte);
        dis.read(testbyte, 0, 4);
        iReturn.videoFomart = m_util.bytes2int(testbyte);

        // Each read fills the instance's array directly; any bytes the input lacks stay zero.
        dis.read(iReturn.deviceName ,0,iReturn.deviceName.length);
        dis.read(iReturn.language ,0,iReturn.language.length);
        dis.read(iReturn.productType ,0,iReturn.productType.length);
        dis.read(iReturn.deviceSN ,0,iReturn.deviceSN.length);
        dis.read(iReturn.firmwareVersion ,0,iReturn.firmwareVersion.length);
        dis.read(iReturn.firmwareBuildDate ,0,iReturn.firmwareBuildDate.length);
        dis.read(iReturn.hardwareVersion ,0,iReturn.hardwareVersion.length);
        dis.read(iReturn.kernelVersion ,0,iReturn.kernelVersion.length);
        dis.read(iReturn.mcuVersion ,0,iReturn.mcuVersion.length);
        dis.read(iReturn.productionDate ,0,iReturn.productionDate.length);
        dis.read(iReturn.manufacturer ,0,iReturn.manufacturer.length);
        bais.close();
        dis.close();
        return iReturn;
	}
	public static int GetStructSize()
	{
		// Ten 68-byte fields (680), language (64), four ints (16) and two shorts (4) give 764
		// bytes.
		return 10*4*17+16*4+16+4;
	}
}
