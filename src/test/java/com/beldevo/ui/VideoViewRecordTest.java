/*
 * Drives a VideoView recording end to end. Storage paths point at a temp directory, the view is
 * laid out and its decode thread is awaited, and RecordResponse turns recording on. Four H.264
 * frames from jcodec are then pushed through Server_VideoData. The test polls the directory until
 * an .avi reaches the expected size and releases the view. It then reads the file by fixed RIFF
 * offsets: the frame count, the idx1 index, each entry's key-frame flag, and the chunk bytes,
 * which must equal the encoded frames.
 */
package com.beldevo.ui;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.AbsoluteLayout;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import com.beldevo.network.GlobalUnit;
import com.beldevo.server.FrameAtom;
import com.beldevo.storage.StoragePath;

/** Recording a window: the frames that reach VideoView after the start land in an AVI, key frames indexed. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class VideoViewRecordTest {

	/**
	 * Encodes count 64x48 pictures with a key frame every two frames, each filled with a different
	 * level, and copies each encoder output out of its buffer.
	 */
	static List<byte[]> EncodeFrames(int count)
	{
		H264Encoder encoder = H264Encoder.createH264Encoder();
		encoder.setKeyInterval(2);
		List<byte[]> frames = new ArrayList<>();
		for(int i = 0; i < count; i++)
		{
			Picture pic = Picture.create(64, 48, ColorSpace.YUV420J);
			pic.fill(i * 20 - 60);
			ByteBuffer out = encoder.encodeFrame(pic, ByteBuffer.allocate(64 * 48 * 4)).getData();
			byte[] data = new byte[out.remaining()];
			out.get(data);
			frames.add(data);
		}
		return frames;
	}

	static FrameAtom Atom(byte[] data, int index)
	{
		// Even indexes are marked as key frames, matching the encoder's key interval of 2.
		// Timestamps step by 40000 from 1000000.
		FrameAtom atom = new FrameAtom(0, data.length, index % 2 == 0, 1000000L + index * 40000L, 64, 48, 0, 0, index);
		System.arraycopy(data, 0, atom.m_iFrameBuffer, 0, data.length);
		return atom;
	}

	@Test
	public void recordingWritesPassedFramesToAvi() throws Exception
	{
		File dir = Files.createTempDirectory("rec").toFile();
		StoragePath.SetMobilePath(dir.getAbsolutePath());
		GlobalUnit.STORAGEPATH = dir.getAbsolutePath();
		GlobalUnit.m_iVideoWidth = 64;
		GlobalUnit.m_iVideoHeight = 48;
		VideoView view = new VideoView(RuntimeEnvironment.getApplication(), null, "00-11-22-33-44-55");
		view.setLayoutParams(new AbsoluteLayout.LayoutParams(128, 96, 0, 0));
		view.SetupLayout();
		view.setVideoChannel(0);
		view.Server_VideoHeader(0, null);
		// Waits up to about 2 seconds (200 x 10 ms) for the decode thread before feeding any
		// frames.
		for(int i = 0; i < 200 && !view.getDecodeThreadRun(); i++) Thread.sleep(10);

		List<byte[]> frames = EncodeFrames(4);
		view.RecordResponse();
		assertTrue(view.getRecordState());
		// Frame chunks start at offset 224. Each chunk adds an 8-byte header, its payload, and one
		// pad byte when the payload length is odd, since RIFF chunks are word-aligned.
		long expected = 224;
		for(int i = 0; i < frames.size(); i++)
		{
			view.Server_VideoData(Atom(frames.get(i), i));
			expected += 8 + frames.get(i).length + (frames.get(i).length & 1);
		}
		File avi = null;
		// Polls for up to about 5 seconds until an .avi exists and is at least the expected size,
		// because the file keeps growing after the calls return.
		for(int i = 0; i < 500 && (avi == null || avi.length() < expected); i++)
		{
			Thread.sleep(10);
			try(Stream<java.nio.file.Path> s = Files.walk(dir.toPath()))
			{
				List<File> found = s.map(java.nio.file.Path::toFile).filter(f -> f.getName().endsWith(".avi")).collect(Collectors.toList());
				avi = found.isEmpty() ? null : found.get(0);
			}
		}
		view.ReleaseResource();
		// Runs any tasks ReleaseResource posted to the main looper before the file is read.
		shadowOf(Looper.getMainLooper()).idle();

		ByteBuffer b = ByteBuffer.wrap(Files.readAllBytes(avi.toPath())).order(ByteOrder.LITTLE_ENDIAN);
		// Offset 48 is the total-frames field of the main AVI header.
		assertEquals(frames.size(), b.getInt(48));
		// The movi list size sits at 216 and counts from 220, the movi type, so their sum lands on
		// the idx1 chunk that follows.
		int idx = 220 + b.getInt(216);
		assertEquals("idx1", new String(b.array(), idx, 4));
		for(int i = 0; i < frames.size(); i++)
		{
			// Each idx1 entry is 16 bytes: id, flags, offset, size. Flag 0x10 marks a key frame,
			// and the offset is relative to the movi type at 220.
			int e = idx + 8 + 16 * i;
			assertEquals(i % 2 == 0 ? 0x10 : 0, b.getInt(e + 4));
			int chunk = 220 + b.getInt(e + 8);
			assertArrayEquals(frames.get(i), Arrays.copyOfRange(b.array(), chunk + 8, chunk + 8 + b.getInt(chunk + 4)));
		}
	}
}
