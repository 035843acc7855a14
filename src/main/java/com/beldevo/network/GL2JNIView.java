/*
 * playVideoData creates the H264Decode on first use, decodes a frame and converts its cropped YUV
 * picture into a reused ARGB pixel array and bitmap under m_iBitmapLock. postInvalidate then lets
 * onDraw, on the UI thread, scale that bitmap to the view. SaveCapture writes a JPEG at once or
 * marks the path for the next decoded frame, and the callback reports the result. clearup frees
 * the decoder and the bitmap, and a later frame rebuilds both.
 */
package com.beldevo.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import org.jcodec.common.model.Picture;

import java.io.FileOutputStream;
import java.io.IOException;

/**
 * The picture area of a video window: decodes the H.264 frames handed in on the decode thread and
 * draws the last picture scaled to the view's bounds.
 */
public class GL2JNIView extends View {

	public interface PictureCallback
	{
		void OnPictureAction(boolean bSucc);
	}

	private H264Decode m_iDecode = null;
	private Bitmap m_pBitmap = null;
	private int[] m_pPixels = null;
	private final Object m_iBitmapLock = new Object();
	private final Paint m_iPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect m_iDstRect = new Rect();
	private PictureCallback m_iPictureCallback = null;
	private String m_strCapturePath = null;

	public GL2JNIView(Context context)
	{
		super(context);
	}

	public void SetPictureCallback(PictureCallback iCallback)
	{
		m_iPictureCallback = iCallback;
	}

	/**
	 * Frames are drawn on a Canvas, so the view takes them at any time, even while hidden.
	 */
	public boolean GetRendererState()
	{
		return true;
	}

	/**
	 * Decodes one compressed frame and shows it. Runs on the caller's thread.
	 */
	public void playVideoData(byte[] data, int len, int width, int height)
	{
		if(m_iDecode == null)
		{
			m_iDecode = new H264Decode();
			// When initDecode returns 0 the decoder is dropped, and the next frame tries again.
			if(m_iDecode.initDecode() == 0){ m_iDecode = null; return; }
		}
		Picture iPicture = m_iDecode.DecodeFrame(data, len, width, height);
		if(iPicture == null){ return; }

		int iLeft = 0, iTop = 0;
		int iWidth = iPicture.getWidth(), iHeight = iPicture.getHeight();
		// When the picture has a crop window, only that region is converted, so coded padding rows
		// and columns never reach the bitmap.
		if(iPicture.getCrop() != null)
		{
			iLeft = iPicture.getCrop().getX();
			iTop = iPicture.getCrop().getY();
			iWidth = iPicture.getCrop().getWidth();
			iHeight = iPicture.getCrop().getHeight();
		}
		synchronized(m_iBitmapLock)
		{
			// The bitmap and pixel array are reallocated only when the picture size changes.
			if(m_pBitmap == null || m_pBitmap.getWidth() != iWidth || m_pBitmap.getHeight() != iHeight)
			{
				m_pBitmap = Bitmap.createBitmap(iWidth, iHeight, Bitmap.Config.ARGB_8888);
				m_pPixels = new int[iWidth * iHeight];
			}
			YUVToARGB(iPicture, iLeft, iTop, iWidth, iHeight, m_pPixels);
			m_pBitmap.setPixels(m_pPixels, 0, iWidth, 0, 0, iWidth, iHeight);
		}
		// A capture requested before any picture existed is written here, on the decode thread,
		// once the first picture is in place.
		if(m_strCapturePath != null)
		{
			String strPath = m_strCapturePath;
			m_strCapturePath = null;
			WriteCapture(strPath);
		}
		// The caller is not the UI thread, so the redraw is posted.
		postInvalidate();
	}

	/* BT.601 studio range; jcodec keeps samples offset by -128 */
	static void YUVToARGB(Picture iPicture, int iLeft, int iTop, int iWidth, int iHeight, int[] pOut)
	{
		byte[] pY = iPicture.getPlaneData(0);
		byte[] pU = iPicture.getPlaneData(1);
		byte[] pV = iPicture.getPlaneData(2);
		int iStrideY = iPicture.getPlaneWidth(0);
		int iStrideC = iPicture.getPlaneWidth(1);
		for(int y = 0; y < iHeight; y++)
		{
			int iRowY = (y + iTop) * iStrideY;
			// Chroma has half the resolution in both directions, so each U and V sample serves a
			// 2x2 block of pixels.
			int iRowC = ((y + iTop) >> 1) * iStrideC;
			for(int x = 0; x < iWidth; x++)
			{
				// These are the BT.601 coefficients scaled by 256. A stored luma of 107 (235 after
				// the offset) with U = V = 0 gives Y = 298*219 = 65262, and (65262+128)>>8 = 255,
				// which is white.
				int Y = 298 * (pY[iRowY + x + iLeft] + 128 - 16);
				int U = pU[iRowC + ((x + iLeft) >> 1)];
				int V = pV[iRowC + ((x + iLeft) >> 1)];
				int r = Clip((Y + 409 * V + 128) >> 8);
				int g = Clip((Y - 100 * U - 208 * V + 128) >> 8);
				int b = Clip((Y + 516 * U + 128) >> 8);
				pOut[y * iWidth + x] = 0xFF000000 | (r << 16) | (g << 8) | b;
			}
		}
	}

	static int Clip(int v)
	{
		return v < 0 ? 0 : (v > 255 ? 255 : v);
	}

	@Override
	protected void onDraw(Canvas canvas)
	{
		super.onDraw(canvas);
		synchronized(m_iBitmapLock)
		{
			if(m_pBitmap == null){ return; }
			// The bitmap is stretched to the whole view, so the aspect ratio is not kept.
			m_iDstRect.set(0, 0, getWidth(), getHeight());
			canvas.drawBitmap(m_pBitmap, null, m_iDstRect, m_iPaint);
		}
	}

	/**
	 * Saves the current picture as a JPEG at strPath; with none yet, the next decoded one.
	 */
	public void SaveCapture(String strPath)
	{
		synchronized(m_iBitmapLock)
		{
			if(m_pBitmap == null)
			{
				m_strCapturePath = strPath;
				return;
			}
		}
		WriteCapture(strPath);
	}

	void WriteCapture(String strPath)
	{
		boolean bSucc = false;
		synchronized(m_iBitmapLock)
		{
			try(FileOutputStream iOut = new FileOutputStream(strPath))
			{
				bSucc = m_pBitmap.compress(Bitmap.CompressFormat.JPEG, 90, iOut);
			}
			catch(IOException e)
			{
				System.out.println("SaveCapture: " + e);
			}
		}
		// The callback runs on whichever thread did the write: the caller of SaveCapture, or the
		// decode thread for a deferred capture.
		if(m_iPictureCallback != null){ m_iPictureCallback.OnPictureAction(bSucc); }
	}

	public void clearup()
	{
		if(m_iDecode != null)
		{
			m_iDecode.cleanup();
			m_iDecode = null;
		}
		synchronized(m_iBitmapLock)
		{
			// The bitmap is recycled under the lock, and onDraw checks for null under the same
			// lock, so it never draws a recycled bitmap.
			if(m_pBitmap != null){ m_pBitmap.recycle(); }
			m_pBitmap = null;
			m_pPixels = null;
		}
	}
}
