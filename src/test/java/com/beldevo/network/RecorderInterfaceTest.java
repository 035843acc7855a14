/*
 * Writes four H.264 frames through RecorderInterface into a temporary AVI. It reads the file back
 * little-endian and checks the RIFF header fields at fixed offsets and the movi list. It also
 * checks one idx1 entry per frame, whose key flag, offset and size must lead back to that frame's
 * bytes.
 */
package com.beldevo.network;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;

import org.junit.Test;

/** The AVI of a recording holds the frames passed, in order, with the key frames indexed. */
public class RecorderInterfaceTest {

	static String FourCC(ByteBuffer b, int pos)
	{
		// Reads the four bytes at an absolute offset as text; the tags checked are all ASCII.
		return new String(b.array(), pos, 4);
	}

	@Test
	public void aviHoldsFramesAndKeyFrameIndex() throws Exception
	{
		// Frames one and four hold an H.264 NAL of type 0x65, an IDR slice, and frames two and
		// three only 0x41, a non-IDR slice; the last frame uses a three-byte start code. The key
		// flags expected below follow this.
		byte[][] frames = {
			{0, 0, 0, 1, 0x67, 1, 2, 0, 0, 1, 0x68, 3, 0, 0, 1, 0x65, 9, 9, 9},
			{0, 0, 0, 1, 0x41, 7, 7},
			{0, 0, 0, 1, 0x41, 5, 5, 5, 5},
			{0, 0, 1, 0x65, 8},
		};
		File avi = File.createTempFile("rec", ".avi");
		RecorderInterface rec = new RecorderInterface();
		assertEquals(0, rec.CreateWriteAVIFile(avi.getPath(), 352, 288, 25, 0));
		for(byte[] f : frames)
			rec.WriteAviFile(f, f.length, "0", 1);
		// 224 bytes up to the movi tag, plus an 8-byte head per chunk (32), plus payloads padded
		// to even sizes: 19 becomes 20, 7 becomes 8, 9 becomes 10 and 5 becomes 6, for 300 in all.
		assertEquals(224 + 4 * 8 + 20 + 8 + 10 + 6, rec.GetRecordFileSize());   // chunks padded to even sizes
		rec.CloseWriteAviFile();

		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(avi.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		assertEquals("RIFF", FourCC(b, 0));
		// The RIFF size counts everything after its own tag and size field.
		assertEquals(b.capacity() - 8, b.getInt(4));
		assertEquals("AVI ", FourCC(b, 8));
		assertEquals(4, b.getInt(48));                       // avih total frames
		assertEquals(352, b.getInt(64));
		assertEquals("H264", FourCC(b, 112));                 // strh handler
		assertEquals("H264", FourCC(b, 188));                 // strf compression
		assertEquals("movi", FourCC(b, 220));
		// idx1 follows the movi list
		int idx = 220 + b.getInt(216);
		assertEquals("idx1", FourCC(b, idx));
		assertEquals(16 * frames.length, b.getInt(idx + 4));
		boolean[] key = {true, false, false, true};
		for(int i = 0; i < frames.length; i++)
		{
			int e = idx + 8 + 16 * i;
			assertEquals("00dc", FourCC(b, e));
			// 0x10 is the AVI index key-frame flag.
			assertEquals(key[i] ? 0x10 : 0, b.getInt(e + 4));
			// Index offsets are relative to the movi tag at 220.
			int chunk = 220 + b.getInt(e + 8);
			assertEquals("00dc", FourCC(b, chunk));
			assertEquals(frames[i].length, b.getInt(chunk + 4));
			assertEquals(frames[i].length, b.getInt(e + 12));
			assertArrayEquals(frames[i], Arrays.copyOfRange(b.array(), chunk + 8, chunk + 8 + frames[i].length));
		}
	}
}
