/*
 * Decodes a device parameter block: eighteen count shorts, identity and version fields, a
 * connection limit, a channel count, 64 channel entries and a decode section. The stream overload
 * passes the result of MyUtil.Peek, taken with the prefix length and the remaining count, to the
 * byte-array overload. That overload walks the block in declaration order, using one reused buffer
 * for scalars and nested entries. GetStructSize returns a fixed total rather than summing nested
 * sizes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

public class DVR4_TVT_DEVICE_PARAM
{
	public short localAudioNum;
	public short lineInNum;
	public short lineOutNum;
	public short localVideoInNum;
	public short netVideoInNum;
	public short videoOutNum;
	public short netVideoOutNum;
	public short sensorInNum;
	public short relayOutNum;
	public short rs232Num;
	public short rs485Num;
	public short networkPortNum;
	public short usbNum;
	public short sdNum;
	public short eSataNum;
	public short hdmiNum;
	public short cvbsNum;
	public short vgaNum;
	public int deviceID;
	
	public byte[] mac =new byte[8];
	public byte[] deviceName =new byte[17*4];//设备名称
	public int videoFormat;//制式：PAL/NTSC
	public byte[] deviceSN =new byte[17*4];//设备序列号
	public byte[] firmwareVersion =new byte[17*4];//固件程序版本
	public byte[] firmwareBuildDate =new byte[17*4];
	public byte[] hardwareVersion =new byte[17*4];
	public byte[] kernelVersion =new byte[17*4];
	public byte[] mcuVersion =new byte[17*4];//单片机程序版本
	public byte[] language =new byte[16*4];
	public byte[] productionDate =new byte[17*4];//生产日期
	public byte[] manufacturer =new byte[17*4];
	
	public short maxConnectNum;
	public short channelNum;
	public DVR4_CHANNEL [] channel=new DVR4_CHANNEL[64];
	public  DVR4_DECODE decode;//解码
	
	public static DVR4_TVT_DEVICE_PARAM deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		// The length is what remains after the prefix, clamped at zero: 100 available bytes with a
		// 20-byte prefix gives 80, while 10 available gives 0 rather than -10.
		return deserialize(MyUtil.Peek(dis, iReadBefore, Math.max(0, dis.available() - iReadBefore)), 0);
	}

	public static DVR4_TVT_DEVICE_PARAM deserialize(byte [] data,int iReadBefore) throws IOException
	{
        ByteArrayInputStream bais = new ByteArrayInputStream(data);
        DataInputStream dis = new DataInputStream(bais);
        MyUtil m_util = new MyUtil();
        DVR4_TVT_DEVICE_PARAM daHead = new DVR4_TVT_DEVICE_PARAM();
        // Copies the prefix onto itself, leaving data unchanged and moving the stream to the
        // block's start.
        dis.read(data, 0, iReadBefore);
        // This 1028-byte buffer serves each scalar and nested-entry read below, so the
        // DVR4_CHANNEL and DVR4_DECODE sizes must not exceed 1028, or read throws
        // IndexOutOfBoundsException.
        byte []testbyte = new byte[1028];

        dis.read(testbyte, 0, 2);
        daHead.localAudioNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.lineInNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.lineOutNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.localVideoInNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.netVideoInNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.videoOutNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.netVideoOutNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.sensorInNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.relayOutNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.rs232Num = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.rs485Num = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.networkPortNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.usbNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.sdNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.eSataNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.hdmiNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.cvbsNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.vgaNum = m_util.bytes2short(testbyte);
        // The eighteen shorts above take 36 bytes, so deviceID sits at offset 36 and mac at 40.
        dis.read(testbyte, 0, 4);
        daHead.deviceID = m_util.bytes2int(testbyte);
        dis.read(daHead.mac, 0, daHead.mac.length);
        dis.read(daHead.deviceName, 0, daHead.deviceName.length);
        // Offsets so far: mac 40-47, deviceName 48-115, then videoFormat at 116-119.
        dis.read(testbyte, 0, 4);
        daHead.videoFormat = m_util.bytes2int(testbyte);
        dis.read(daHead.deviceSN, 0, daHead.deviceSN.length);
        dis.read(daHead.firmwareVersion, 0, daHead.firmwareVersion.length);
        dis.read(daHead.firmwareBuildDate, 0, daHead.firmwareBuildDate.length);
        dis.read(daHead.hardwareVersion, 0, daHead.hardwareVersion.length);
        dis.read(daHead.kernelVersion, 0, daHead.kernelVersion.length);
        dis.read(daHead.mcuVersion, 0, daHead.mcuVersion.length);
        dis.read(daHead.language, 0, daHead.language.length);
        dis.read(daHead.productionDate, 0, daHead.productionDate.length);
        dis.read(daHead.manufacturer, 0, daHead.manufacturer.length);
        // After six 68-byte version fields, language (64), productionDate and manufacturer, these
        // two shorts start at offset 728, so the channel array begins at 732.
        dis.read(testbyte, 0, 2);
        daHead.maxConnectNum = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        daHead.channelNum = m_util.bytes2short(testbyte);
        // All 64 slots are decoded, whatever value channelNum holds, each from its own slice of
        // DVR4_CHANNEL.GetStructSize() bytes.
        for(int i=0;i<daHead.channel.length;i++)
        {
	        dis.read(testbyte, 0, DVR4_CHANNEL.GetStructSize());
			daHead.channel[i] = DVR4_CHANNEL.deserialize(testbyte,0);
        }
        // The decode section follows the channels, at offset 732 plus 64 channel sizes.
        dis.read(testbyte, 0, DVR4_DECODE.GetStructSize());
        daHead.decode = DVR4_DECODE.deserialize(testbyte,0);
        bais.close();
        dis.close();
        testbyte = null;
		return daHead;
	}
	
	public static int GetStructSize()
	{
		// Fixed total; with 732 bytes before the channels, 2820 remain for the 64 channel entries
		// and the decode section.
		return 3552;
	}
	
}
