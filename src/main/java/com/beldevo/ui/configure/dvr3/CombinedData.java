/*
 * Static decoders for the DVR3 block head, PTZ presets, cruise heads and cruise points, each field
 * read at a fixed distance from the given offset that matches the sizes the structs' GetSize
 * return (16, 40, 44, 12).
 */
package com.beldevo.ui.configure.dvr3;

import com.beldevo.server.ServerTool;

/**
 * Reads the configuration structs from a little-endian block at a byte offset. Bytes past the
 * end of the block read as 0.
 */
public class CombinedData
{
	static int readInt(byte[] data, int iOffset)
	{
		byte[] b = new byte[4];
		// Copies the 4 bytes at iOffset into a scratch array first, so the little-endian
		// conversion can always start at index 0.
		ServerTool.le_byteArray2Array(data, b, iOffset);
		return ServerTool.le_byteArray2int(b, 0);
	}

	static byte[] readBytes(byte[] data, int iOffset, int iLen)
	{
		byte[] b = new byte[iLen];
		ServerTool.le_byteArray2Array(data, b, iOffset);
		return b;
	}

	public static NCFG_BLOCK_HEAD parseNcfgBlockHead(byte[] data, int iOffset)
	{
		NCFG_BLOCK_HEAD iReturn = new NCFG_BLOCK_HEAD();
		iReturn.biSize = readInt(data, iOffset);
		iReturn.ItemNum = readInt(data, iOffset + 4);
		// The low word is masked to stop sign extension: a low word of -1 becomes 0xFFFFFFFF
		// before it is ORed with the high word shifted into the top 32 bits; without the mask, -1
		// would set all 64 bits.
		iReturn.netcfgver = readInt(data, iOffset + 8) & 0xffffffffL | (long) readInt(data, iOffset + 12) << 32;
		return iReturn;
	}

	public static PTZ_PRESET parsePtzPreset(byte[] data, int iOffset)
	{
		PTZ_PRESET iReturn = new PTZ_PRESET();
		iReturn.index = readInt(data, iOffset);
		iReturn.enable = readInt(data, iOffset + 4) != 0;
		// The name length comes from the field's own 32-byte array, so the bytes read match the
		// struct size.
		iReturn.name = readBytes(data, iOffset + 8, iReturn.name.length);
		return iReturn;
	}

	public static NCFG_INFO_CRUISE_HEAD parseNcfgInfoCruiseHead(byte[] data, int iOffset)
	{
		NCFG_INFO_CRUISE_HEAD iReturn = new NCFG_INFO_CRUISE_HEAD();
		iReturn.index = readInt(data, iOffset);
		iReturn.cruisepointnum = readInt(data, iOffset + 4);
		iReturn.offset = readInt(data, iOffset + 8);
		iReturn.name = readBytes(data, iOffset + 12, iReturn.name.length);
		return iReturn;
	}

	public static PTZ_CURISE_POINT parsePtzCurisePoint(byte[] data, int iOffset)
	{
		PTZ_CURISE_POINT iReturn = new PTZ_CURISE_POINT();
		iReturn.preset = readInt(data, iOffset);
		iReturn.dwellSpeed = readInt(data, iOffset + 4);
		iReturn.dwellTime = readInt(data, iOffset + 8);
		return iReturn;
	}
}
