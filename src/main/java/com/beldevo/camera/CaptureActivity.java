package com.beldevo.camera;

import android.content.Context;
import android.graphics.Color;
import android.hardware.Camera;
import android.view.Gravity;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.TextView;

import com.beldevo.network.GlobalUnit;
import com.beldevo.ui.MainViewLayout;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.provisionhd.hd.R;

import java.io.IOException;
import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * The QR scan page that MainViewLayout lays over the screen: the camera preview with a hint and a
 * Cancel button. Each preview frame is searched for a QR code; the first one found is put in
 * GlobalUnit.m_strDimensionalCode and reported by ScanSucceed(true). Cancel reports ScanSucceed(false).
 */
public class CaptureActivity extends AbsoluteLayout implements SurfaceHolder.Callback, Camera.PreviewCallback
{
	private MainViewLayout m_iParent = null;
	private Camera m_iCamera = null;
	private SurfaceView m_iPreview = null;
	private boolean m_bSurfaceReady = false;
	private MultiFormatReader m_iReader = new MultiFormatReader();

	public CaptureActivity(Context context, MainViewLayout iParent)
	{
		super(context);
		m_iParent = iParent;
		Map<DecodeHintType, Object> hints = new EnumMap<DecodeHintType, Object>(DecodeHintType.class);
		hints.put(DecodeHintType.POSSIBLE_FORMATS, Collections.singletonList(BarcodeFormat.QR_CODE));
		m_iReader.setHints(hints);
	}

	/**
	 * Reads getLayoutParams(), so the layout params must be set before this is called.
	 */
	public void SetupLayout()
	{
		int iViewWidth = getLayoutParams().width;
		int iViewHeight = getLayoutParams().height;
		int iButtonWidth = GlobalUnit.m_iScreenWidth * 120 / 1280;
		int iButtonHeight = GlobalUnit.m_iScreenHeight * 50 / 800;
		setBackgroundColor(Color.BLACK);

		m_iPreview = new SurfaceView(getContext());
		m_iPreview.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, 0, 0));
		m_iPreview.getHolder().addCallback(this);
		addView(m_iPreview);

		TextView iHint = new TextView(getContext());
		iHint.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iButtonHeight, 0, 0));
		iHint.setGravity(Gravity.CENTER);
		iHint.setTextColor(Color.WHITE);
		iHint.setTextSize(GlobalUnit.m_TextSize);
		iHint.setText(getResources().getString(R.string.Qrcode_scan));
		addView(iHint);

		Button btnCancel = new Button(getContext());
		btnCancel.setLayoutParams(new AbsoluteLayout.LayoutParams(iButtonWidth, iButtonHeight, (iViewWidth - iButtonWidth) / 2,
				iViewHeight - iButtonHeight * 3 / 2));
		btnCancel.setText(getResources().getString(R.string.ServerList_Button_Cancel));
		btnCancel.setTextSize(GlobalUnit.m_TextSize);
		btnCancel.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v)
			{
				CloseCamera();
				if (m_iParent != null)
				{
					m_iParent.ScanSucceed(false);
				}
			}
		});
		addView(btnCancel);
	}

	/**
	 * Opens the back camera; the preview starts once the surface exists. Frames reach
	 * onPreviewFrame from then on.
	 */
	public void OpenCamera()
	{
		if (m_iCamera != null)
			return;
		try
		{
			m_iCamera = Camera.open();
		}
		catch (RuntimeException e)
		{
			m_iCamera = null;
		}
		if (m_iCamera == null)
			return;
		m_iCamera.setPreviewCallback(this);
		if (m_bSurfaceReady)
		{
			StartPreview();
		}
	}

	/**
	 * The app went to the background: the camera is released for other apps.
	 */
	public void HideBackground()
	{
		CloseCamera();
	}

	private void StartPreview()
	{
		try
		{
			m_iCamera.setPreviewDisplay(m_iPreview.getHolder());
			m_iCamera.startPreview();
		}
		catch (IOException e)
		{
		}
	}

	private void CloseCamera()
	{
		if (m_iCamera != null)
		{
			m_iCamera.setPreviewCallback(null);
			m_iCamera.stopPreview();
			m_iCamera.release();
			m_iCamera = null;
		}
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera)
	{
		if (m_iCamera == null || data == null)
			return;
		Camera.Size size = camera.getParameters().getPreviewSize();
		if (data.length < size.width * size.height)
			return;
		// The first width * height bytes of an NV21 frame are the luminance plane that zxing reads.
		PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(data, size.width, size.height, 0, 0, size.width, size.height, false);
		Result result;
		try
		{
			result = m_iReader.decodeWithState(new BinaryBitmap(new HybridBinarizer(source)));
		}
		catch (NotFoundException e)
		{
			return;
		}
		finally
		{
			m_iReader.reset();
		}
		CloseCamera();
		GlobalUnit.m_strDimensionalCode = result.getText();
		if (m_iParent != null)
		{
			m_iParent.ScanSucceed(true);
		}
	}

	@Override
	protected void onDetachedFromWindow()
	{
		super.onDetachedFromWindow();
		CloseCamera();
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
		m_bSurfaceReady = true;
		if (m_iCamera != null)
		{
			StartPreview();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		m_bSurfaceReady = false;
		if (m_iCamera != null)
		{
			m_iCamera.stopPreview();
		}
	}
}
