/*
 * Encodes a two-colour H.264 frame with jcodec and hands it to GL2JNIView. It then draws the view
 * into a bitmap and checks the colour on each half. Finally it saves a JPEG through SaveCapture
 * and checks the callback, the saved width and a colour. The view is laid out at 128x96, twice the
 * 64x48 frame, so the picture must be scaled to put each half under the sampled pixels.
 */
package com.beldevo.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;

import java.io.File;
import java.nio.ByteBuffer;

import org.jcodec.codecs.h264.H264Encoder;
import org.jcodec.common.model.ColorSpace;
import org.jcodec.common.model.Picture;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** A compressed frame handed to the video window shows as its picture, and a snapshot saves it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GL2JNIViewTest {

	/* a 64x48 frame: left half red, right half blue (jcodec samples offset by -128) */
	static byte[] EncodeFrame()
	{
		// YUV420J holds a 64x48 luma plane and two 32x24 chroma planes, so the chroma loops below
		// run over half the rows and columns.
		Picture pic = Picture.create(64, 48, ColorSpace.YUV420J);
		for(int y = 0; y < 48; y++)
			for(int x = 0; x < 64; x++)
				pic.getPlaneData(0)[y * 64 + x] = (byte)((x < 32 ? 81 : 41) - 128);
		for(int y = 0; y < 24; y++)
			for(int x = 0; x < 32; x++)
			{
				pic.getPlaneData(1)[y * 32 + x] = (byte)((x < 16 ? 90 : 240) - 128);
				pic.getPlaneData(2)[y * 32 + x] = (byte)((x < 16 ? 240 : 110) - 128);
			}
		// Four bytes per pixel, 12288 bytes, leaves room for the encoded frame of a 64x48 picture.
		ByteBuffer out = ByteBuffer.allocate(64 * 48 * 4);
		ByteBuffer frame = H264Encoder.createH264Encoder().encodeFrame(pic, out).getData();
		byte[] data = new byte[frame.remaining()];
		frame.get(data);
		return data;
	}

	static void AssertColour(int expected, int actual)
	{
		// Each channel may differ by at most 39, which allows for the YUV-to-RGB conversion and
		// JPEG loss; for expected red FF0000, an actual E81010 passes with differences 23, 16 and
		// 16, and the failure message shows the actual colour in hex.
		assertTrue(Integer.toHexString(actual), Math.abs(Color.red(expected) - Color.red(actual)) < 40
				&& Math.abs(Color.green(expected) - Color.green(actual)) < 40
				&& Math.abs(Color.blue(expected) - Color.blue(actual)) < 40);
	}

	@Test
	public void drawsDecodedFrameScaledAndSavesCapture() throws Exception
	{
		GL2JNIView view = new GL2JNIView(RuntimeEnvironment.getApplication());
		view.measure(View.MeasureSpec.makeMeasureSpec(128, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(96, View.MeasureSpec.EXACTLY));
		view.layout(0, 0, 128, 96);
		byte[] frame = EncodeFrame();
		view.playVideoData(frame, frame.length, 64, 48);

		Bitmap shown = Bitmap.createBitmap(128, 96, Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(shown));
		// At double scale, x 20 maps to frame column 10 in the red half and x 108 to column 54 in
		// the blue half; y 48 is the middle row.
		AssertColour(Color.RED, shown.getPixel(20, 48));
		AssertColour(Color.BLUE, shown.getPixel(108, 48));

		final boolean[] result = new boolean[1];
		// A lambda cannot assign a local, so the result goes into a one-element array; it is
		// checked right after SaveCapture returns, so the callback must run before that return.
		view.SetPictureCallback(bSucc -> result[0] = bSucc);
		File jpg = File.createTempFile("capture", ".jpg");
		view.SaveCapture(jpg.getPath());
		assertTrue(result[0]);
		byte[] bytes = java.nio.file.Files.readAllBytes(jpg.toPath());
		Bitmap saved = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
		// The snapshot has the frame's width of 64, not the view's 128, and pixel (60, 24) lies in
		// its blue right half.
		assertEquals(64, saved.getWidth());
		AssertColour(Color.BLUE, saved.getPixel(60, 24));
	}
}
