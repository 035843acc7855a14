package com.beldevo.server;

import java.io.DataInputStream;
import java.io.IOException;

/**
 * Byte helpers for the device protocols. Every multi-byte field on the wire is little-endian:
 * ntohl swaps the bytes before DataOutputStream.writeInt, and the readers take the low byte first.
 */
public class ServerTool {

	public int bytes2int(byte[] b)
	{
		return le_byteArray2int(b, 0);
	}

	public short bytes2short(byte[] b)
	{
		return (short)((b[0] & 0xff) | ((b[1] & 0xff) << 8));
	}

	public byte[] short2bytes(short s)
	{
		return new byte[] { (byte)s, (byte)(s >> 8) };
	}

	public byte[] int2bytes(int i)
	{
		return new byte[] { (byte)i, (byte)(i >> 8), (byte)(i >> 16), (byte)(i >> 24) };
	}

	public int ntohl(int x)
	{
		return Integer.reverseBytes(x);
	}

	public static int le_byteArray2int(byte[] b, int off)
	{
		return (b[off] & 0xff) | ((b[off + 1] & 0xff) << 8) | ((b[off + 2] & 0xff) << 16) | ((b[off + 3] & 0xff) << 24);
	}

	/** Copies src[srcOff..] to the start of dst, as much as fits, and zeroes the rest of dst. */
	public static void le_byteArray2Array(byte[] src, byte[] dst, int srcOff)
	{
		int n = Math.max(0, Math.min(dst.length, src.length - srcOff));
		System.arraycopy(src, srcOff, dst, 0, n);
		java.util.Arrays.fill(dst, n, dst.length, (byte)0);
	}

	/** Reads len bytes at iReadBefore without consuming them; what the stream lacks stays 0. */
	public static byte[] Peek(DataInputStream dis, int iReadBefore, int len) throws IOException
	{
		byte[] data = new byte[len];
		dis.mark(dis.available());
		dis.skip(iReadBefore);
		dis.read(data, 0, len);
		dis.reset();
		return data;
	}
}
