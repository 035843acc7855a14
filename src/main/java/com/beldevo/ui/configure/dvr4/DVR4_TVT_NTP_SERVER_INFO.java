/*
 * Builds the NTP server block: updatePeriod and ntpPort through ServerTool.short2bytes, then the
 * 260-byte server address buffer. The class only encodes. GetStructSize's 264 equals 2+2+260 when
 * each short takes two bytes.
 */
package com.beldevo.ui.configure.dvr4;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 *功能：DVR4 设备 ntp变量参数设置类
 */
class DVR4_TVT_NTP_SERVER_INFO {

    public short updatePeriod;

    public short ntpPort;

    public byte[] ntpServerAddr = new byte[260];

    public DVR4_TVT_NTP_SERVER_INFO() {
    }

    //序列化
    public byte[] serialize() throws IOException {
        final ByteArrayOutputStream baos = new ByteArrayOutputStream();
        final DataOutputStream dos = new DataOutputStream(baos);
        final ServerTool m_util = new ServerTool();
        dos.write(m_util.short2bytes(updatePeriod));
        dos.write(m_util.short2bytes(ntpPort));
        dos.write(ntpServerAddr);
        return baos.toByteArray();
    }

    public static int GetStructSize() {
        return 264;
    }
}
