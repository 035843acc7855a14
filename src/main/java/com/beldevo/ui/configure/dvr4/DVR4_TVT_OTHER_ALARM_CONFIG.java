/*
 * Converts the other-alarm configuration: the recv and exceptionNum shorts, 16
 * DVR4_TVT_TRIGGER_ALARM_OUT exception handlers, the enableDiskAlarm and freeSize shorts, one more
 * handler for disk alarms, and a 1024-byte extraParam block. serialize and deserialize walk this
 * order the same way and hand each handler to its own class. Both always process all 16 exception
 * slots whatever exceptionNum says. GetStructSize sums the same parts, with 512*2 standing for the
 * 1024 extra bytes.
 */
package com.beldevo.ui.configure.dvr4;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * 功能：DVR4 设备其他的报警配置数据结构
 */
class DVR4_TVT_OTHER_ALARM_CONFIG {
    public short recv;		//保留字节
    public short exceptionNum;		//异常处理列表的长度
    public DVR4_TVT_TRIGGER_ALARM_OUT[] exception;		//异常事件处理，共16个
    public short enableDiskAlarm;		//报警磁盘空间报警，0不开启，1启动
    public short freeSize;					//磁盘剩余容量的大小,单位GB
    /**
     * The constructor creates this handler, and serialize uses it without a null check, so it must
     * not be set to null before serializing.
     */
    public DVR4_TVT_TRIGGER_ALARM_OUT diskAlarm;			//磁盘报警处理
	public byte[] extraParam;		//扩展参数
	

	public DVR4_TVT_OTHER_ALARM_CONFIG(){
		this.exception = new DVR4_TVT_TRIGGER_ALARM_OUT[16];
		this.diskAlarm = new DVR4_TVT_TRIGGER_ALARM_OUT();
		this.extraParam = new byte[1024];
	}
	
	public byte[] serialize() throws IOException{
		final ByteArrayOutputStream baos = new ByteArrayOutputStream();
		final DataOutputStream dos = new DataOutputStream(baos);
		final MyUtil m_util = new MyUtil();
		byte[] testbyte = m_util.short2bytes(recv);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(exceptionNum);
		dos.write(testbyte);
		for (int i = 0; i < 16; i++) {
			// Empty exception slots get default handlers that stay in the array, so the output
			// always has 16 entries.
			if (exception[i] == null) {
				exception[i] = new DVR4_TVT_TRIGGER_ALARM_OUT();
			}
			dos.write(exception[i].serialize());
		}
		testbyte = m_util.short2bytes(enableDiskAlarm);
		dos.write(testbyte);
		testbyte = m_util.short2bytes(freeSize);
		dos.write(testbyte);
		dos.write(diskAlarm.serialize());
		dos.write(extraParam);
		return baos.toByteArray();
	}

	public static DVR4_TVT_OTHER_ALARM_CONFIG deserialize(byte[] datasource, int Readindex) throws  IOException{
		final ByteArrayInputStream bais = new ByteArrayInputStream(datasource);
		final DataInputStream dis = new DataInputStream(bais);
		final DVR4_TVT_OTHER_ALARM_CONFIG iReturn = new DVR4_TVT_OTHER_ALARM_CONFIG();
		final MyUtil m_util = new MyUtil();
        // Sized to one handler. The same buffer also takes the two-byte shorts, which fill only
        // its first two bytes.
        byte[] testbyte = new byte[DVR4_TVT_TRIGGER_ALARM_OUT.GetStructSize()];
		dis.read(datasource, 0, Readindex);
        dis.read(testbyte, 0, 2);
        iReturn.recv = m_util.bytes2short(testbyte);
        dis.read(testbyte, 0, 2);
        iReturn.exceptionNum = m_util.bytes2short(testbyte);
		for (int i = 0; i < 16; i++) {
			dis.read(testbyte, 0, DVR4_TVT_TRIGGER_ALARM_OUT.GetStructSize());
			iReturn.exception[i] = DVR4_TVT_TRIGGER_ALARM_OUT.deserialize(testbyte, 0);
		}
		dis.read(testbyte, 0, 2);
		iReturn.enableDiskAlarm = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, 2);
		iReturn.freeSize = m_util.bytes2short(testbyte);
		dis.read(testbyte, 0, DVR4_TVT_TRIGGER_ALARM_OUT.GetStructSize());
		iReturn.diskAlarm = DVR4_TVT_TRIGGER_ALARM_OUT.deserialize(testbyte, 0);
		dis.read(iReturn.extraParam, 0 , iReturn.extraParam.length);
		return iReturn;
	}


	public static int GetStructSize() {
		int StructSize = 2+2+16*DVR4_TVT_TRIGGER_ALARM_OUT.GetStructSize() +2+2+DVR4_TVT_TRIGGER_ALARM_OUT.GetStructSize()+512*2;
		return StructSize;
	}
}
