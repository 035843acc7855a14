package com.beldevo.ui;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;

import com.provisionhd.hd.R;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.BaseAbsoluteLayout;

import java.io.IOException;
import java.io.InputStream;

import org.apache.http.util.ByteArrayBuffer;
import org.apache.http.util.EncodingUtils;

/**
 * Shows a help page in a WebView, loaded from a raw HTML resource chosen by the current language.
 * When no parent is given, a title bar with a close button sits above the page, and the button
 * hides this layout. SetupLayout reads this view's own layout params, so they must be set before
 * it is called.
 */
public class HelpViewLayout extends BaseAbsoluteLayout 
{
	private WebView m_iWebView = null;
	private MainViewLayout m_iParent = null;
	
	public HelpViewLayout(Context context, MainViewLayout iParent) 
	{
		super(context);
		
		m_iParent = iParent;
	}

	public void SetupLayout()
	{
		int dItemWidth = getLayoutParams().width;
		int dItemHeight = getLayoutParams().height;
		int dHDistance = ViewPositionDefine.ComputeXScale(20);
		int dTop = 0;
		int dTitleHeight = MAIN_UI.MAIN_UI_TITLE;
		int dWebTop = dTop;
		int dWebHeight = dItemHeight;
		int dButtonWidth = ViewPositionDefine.ComputeXScale(100);
		int dButtonHeight = dTitleHeight * 7 / 8;
		
		// Without a parent the web view is pushed below a title bar; with one it fills the whole
		// height.
		if (m_iParent == null)
		{
			dWebTop = dTitleHeight;
			dWebHeight = dItemHeight - dTitleHeight;
			
			AddBGImageToView(getContext(), this, R.drawable.tableback, dItemWidth, dTitleHeight, 0, dTop);
			
			// the close button
			Button iButton = AddButtonToLayout(getContext(), this, getContext().getString(R.string.Playback_UI_Close),
    				dButtonWidth, dButtonHeight, dHDistance, dTop + (dTitleHeight - dButtonHeight) / 2, 1);
    		iButton.setBackgroundResource(R.drawable.buttonback);
    		iButton.setGravity(Gravity.CENTER);
    		iButton.setOnClickListener
    		(
    			new View.OnClickListener()
    	    	{
					@Override
					public void onClick(View arg0) 
					{
						CloseResponse();
					}
    	    	}
    		);
		}
		
		// the webview
		m_iWebView = new WebView(getContext());
		addView(m_iWebView, new AbsoluteLayout.LayoutParams(dItemWidth, dWebHeight, 0, dWebTop));
		
		String StreamEncode = "UTF-8";
		String htmldata = "<html><body>gee</body></html>";
		String data;
		
		// read html file
		if (GlobalUnit.m_strLanguage.indexOf("zh-CN") != -1)
		{
			data = loadResToString(R.raw.help_cn, getContext(), StreamEncode);
		}
		else
		{
			data = loadResToString(R.raw.help_en, getContext(), StreamEncode);
		}
		
		// The placeholder page is kept only if the loader returned null.
		if (data != null)
		{
			htmldata = data;
		}
		
		m_iWebView.loadDataWithBaseURL("about:blank", htmldata, "text/html" ,"UTF-8", "");
	}
	
	/**
	 * 在Raw空间获得HtmlData
	 * 
	 * @param id ResId 
	 * @param context Context 
	 * @param StreamEncode String
	 * @return 字符串型HtmlData
	 */
	public static String loadResToString( final int id ,final Context context,final String StreamEncode){
		InputStream is = context.getResources().openRawResource(id);
		
		String result = null;
		ByteArrayBuffer bb =new ByteArrayBuffer(500);
		int current = 0;
		try {
			while((current = is.read()) != -1) {
				bb.append(current);
			}
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			try {
				is.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		result = EncodingUtils.getString(bb.toByteArray(),StreamEncode);
		 
		return result;
	}
	
	public void CloseResponse()
	{
		// Only hides the view; it stays attached and can be shown again without another setup.
		setVisibility(INVISIBLE);
	}
}
