package com.beldevo.server;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * The 40-byte little-endian Windows BITMAPINFOHEADER that announces a video stream.
 */
public class BITMAPINFOHEADER
{
	public int biSize;
	public int biWidth;
	public int biHeight;
	public short biPlanes;
	public short biBitCount;
	public int biCompression;
	public int biSizeImage;
	public int biXPelsPerMeter;
	public int biYPelsPerMeter;
	public int biClrUsed;
	public int biClrImportant;

	public static int GetStructSize()
	{
		return 40;
	}

	public byte[] serialize()
	{
		ServerTool m_util = new ServerTool();
		byte[] data = new byte[40];
		int[] values = {biSize, biWidth, biHeight, 0, biCompression, biSizeImage, biXPelsPerMeter, biYPelsPerMeter, biClrUsed, biClrImportant};
		for (int i = 0; i < values.length; i++)
			System.arraycopy(m_util.int2bytes(values[i]), 0, data, i * 4, 4);
		System.arraycopy(m_util.short2bytes(biPlanes), 0, data, 12, 2);
		System.arraycopy(m_util.short2bytes(biBitCount), 0, data, 14, 2);
		return data;
	}

	public static BITMAPINFOHEADER deserialize(DataInputStream dis, int iReadBefore) throws IOException
	{
		byte[] data = ServerTool.Peek(dis, iReadBefore, 40);
		BITMAPINFOHEADER bmp = new BITMAPINFOHEADER();
		bmp.biSize = ServerTool.le_byteArray2int(data, 0);
		bmp.biWidth = ServerTool.le_byteArray2int(data, 4);
		bmp.biHeight = ServerTool.le_byteArray2int(data, 8);
		bmp.biPlanes = (short) (ServerTool.le_byteArray2int(data, 12) & 0xffff);
		bmp.biBitCount = (short) (ServerTool.le_byteArray2int(data, 12) >>> 16);
		bmp.biCompression = ServerTool.le_byteArray2int(data, 16);
		bmp.biSizeImage = ServerTool.le_byteArray2int(data, 20);
		bmp.biXPelsPerMeter = ServerTool.le_byteArray2int(data, 24);
		bmp.biYPelsPerMeter = ServerTool.le_byteArray2int(data, 28);
		bmp.biClrUsed = ServerTool.le_byteArray2int(data, 32);
		bmp.biClrImportant = ServerTool.le_byteArray2int(data, 36);
		return bmp;
	}
}
