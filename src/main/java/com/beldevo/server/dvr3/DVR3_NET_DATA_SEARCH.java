/*
 * Serializes a record search or index request into its 44-byte body. Fields are written in
 * declaration order with no padding, so the output length matches GetStructSize.
 */
package com.beldevo.server.dvr3;

import com.beldevo.server.ServerTool;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/**
 * Search or index request (1281, 1291), 44 bytes: searchType, streamID, videoCH and audioCH
 * (channel masks, longs), dataType, startTime, endTime, RecordTypeMASK, dataOwnerby.
 */
public class DVR3_NET_DATA_SEARCH
{
	public int searchType;
	public int streamID;
	public long videoCH;
	public long audioCH;
	public int dataType;
	public int startTime;
	public int endTime;
	public int RecordTypeMASK;
	public int dataOwnerby;

	public byte[] serialize() throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		dos.writeInt(m_util.ntohl(searchType));
		dos.writeInt(m_util.ntohl(streamID));
		// Long.reverseBytes before the big-endian writeLong puts the low byte of each mask first;
		// the two masks fill offsets 8 to 23.
		dos.writeLong(Long.reverseBytes(videoCH));
		dos.writeLong(Long.reverseBytes(audioCH));
		// The five trailing ints sit at offsets 24, 28, 32, 36 and 40: 4 + 4 + 8 + 8 + 5 × 4 = 44.
		dos.writeInt(m_util.ntohl(dataType));
		dos.writeInt(m_util.ntohl(startTime));
		dos.writeInt(m_util.ntohl(endTime));
		dos.writeInt(m_util.ntohl(RecordTypeMASK));
		dos.writeInt(m_util.ntohl(dataOwnerby));
		return baos.toByteArray();
	}

	public static int GetStructSize()
	{
		return 44;
	}
}
