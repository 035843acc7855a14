/*
 * Builds and runs the login screen: a centred form for video quality, server address or device
 * serial, account and password, plus login, scan and help buttons, with an optional full-screen ad
 * dialog. SetupLayout creates the widgets first and then fills them from the saved login line.
 * WriteLoingItem writes that same '@'-separated line. LoginResponse checks the form and starts
 * MainViewLayout.Login on a worker thread. The parent must then call LoginEnd, which clears the
 * busy flag and closes the progress dialog through the handler. The server list panel and scan
 * results feed back into the form through the ServerListInterface callbacks and ScanSucceed.
 */
package com.beldevo.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.PathShape;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.provisionhd.hd.R;
import com.beldevo.ads.AdsInfo;
import com.beldevo.ads.ClientAds;
import com.beldevo.device.DeviceItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.DropView;
import com.beldevo.storage.StoragePath;
import com.beldevo.ui.configure.ComboItem;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Login form view. It owns the widgets and the local address and device type carried from a saved
 * login, a scan or a server list pick into the next login.
 */
public class LoginViewLayout extends BaseAbsoluteLayout implements ServerListViewLayout2.ServerListInterface
{
	/**
	 * Id passed to ShowChooseAlertDialog when the device list is full, and matched in
	 * ChooseAlertDialog_Positive_Clicked to open the server list.
	 */
	private final int LOGIN_CANCLE = 0x9001;
	MainViewLayout m_iParent = null;
	private int m_iViewWidth = 0;
	private int m_iViewHeight = 0;
	private int m_iLoginWidth = 0;
	private int m_iLoginHeight = 0;
	private AbsoluteLayout m_iBaseLayout = null;
	private AbsoluteLayout m_iLoginLayout = null;

	private EditText m_pServerAddress = null;
	private ImageView m_pOpenServer = null;
	private EditText m_pAccount = null;
	private EditText m_pPassword = null;
	private DropView m_pNetworkType = null;
	private Button m_pLogin = null;
	private Button m_pHelp = null;
	/**
	 * Set while a login is in flight so repeated clicks are ignored; every early return in
	 * LoginResponse and LoginEnd reset it.
	 */
	boolean m_bLogining = false;

	private HelpViewLayout m_iHelpLayout = null;
	private ServerListViewLayout2 m_ServerListLayout = null;

	private ProgressDialog m_pd = null;

	/**
	 * Extra login data with no visible widget; it is cleared whenever a dotted address is entered.
	 */
	private String m_strLocalAddress = "";
	private int m_iDeviceType = 0;

	private Button m_pScan = null;

	private ClientAds m_iClientAds = null;
	private AdsInfo m_iAdsInfo = null;

	private BaseAbsoluteLayout m_iAdsLayout = null;
	private Dialog m_iAdsDialog = null;
	private ImageView m_iAdsImageView = null;
	private WebView m_iAdsWebView = null;

	public LoginViewLayout(MainViewLayout iParent, Context context)
	{
		super(context);
		m_iParent = iParent;
	}

	void initData()
	{
		String strLoginSet = StoragePath.ReadLoginFile();
		if(strLoginSet != null)
		{
			int iIndex = strLoginSet.indexOf("@");
			if (iIndex != -1)
			{
				int iNetworkType = Integer.parseInt(strLoginSet.substring(0, iIndex));
				strLoginSet = strLoginSet.substring(iIndex + "@".length());
				iIndex = strLoginSet.indexOf("@");
				if (iIndex != -1)
				{
					String strServerAddress = strLoginSet.substring(0, iIndex);
					// An address with no dot is treated as a device serial and wrapped in sn tags
					// for GlobalUnit.
					if (strServerAddress.indexOf(".") == -1)
					{
						GlobalUnit.m_strDimensionalCode = "<sn>" + strServerAddress + "</sn>";
					}
					strLoginSet = strLoginSet.substring(iIndex + "@".length());
					iIndex = strLoginSet.indexOf("@");
					if (iIndex != -1)
					{
						String strUsername = StoragePath.UnescapeField(strLoginSet.substring(0, iIndex));
						strLoginSet = strLoginSet.substring(iIndex + "@".length());
						iIndex = strLoginSet.indexOf("@");
						if (iIndex != -1)
						{
							String strPassword = StoragePath.UnescapeField(strLoginSet.substring(0, iIndex));
							strLoginSet = strLoginSet.substring(iIndex + "@".length());
							iIndex = strLoginSet.indexOf("@");
							if (iIndex != -1)
							{
								m_strLocalAddress = strLoginSet.substring(0, iIndex);
								strLoginSet = strLoginSet.substring(iIndex + "@".length());
								iIndex = strLoginSet.indexOf("@");
								if (iIndex != -1)
								{
									try
									{
										// A non-numeric type falls back to 0 instead of aborting
										// the whole restore.
										m_iDeviceType = Integer.parseInt(strLoginSet.substring(0, iIndex));
									} 
									catch (NumberFormatException e)
									{
										m_iDeviceType = 0;
									}
								}
							}
							// Reached only when the password field was found, so a short line
							// leaves the form as SetupLoginUI built it.
							m_pNetworkType.SetIntValue(iNetworkType);
							m_pServerAddress.setText(strServerAddress);
							m_pAccount.setText(strUsername);
							m_pPassword.setText(strPassword);
						}
					}
				}
			}
		}
	}

	/**
	 * Called when a login attempt finishes. It restores full button opacity and re-enables
	 * LoginResponse. Message 1 dismisses the progress dialog on the handler's thread.
	 */
	public void LoginEnd(boolean bSucceed)
	{
		m_pLogin.getBackground().setAlpha(255);
		m_bLogining = false;
		handler.sendEmptyMessage(1);

		if (bSucceed)
		{
			// The serial code is kept until a login succeeds.
			GlobalUnit.m_strDimensionalCode = "";
		}
	}

	/**
	 * Overwrites the login file with the current form, using the field order initData parses.
	 * Serials are upper-cased. Account and password go through EscapeField, matching the
	 * UnescapeField calls in initData.
	 */
	public void WriteLoingItem()
	{

		try
		{
			String strServerAddress = m_pServerAddress.getText().toString().trim();
			if (strServerAddress.indexOf(".") == -1)
			{
				strServerAddress = strServerAddress.toUpperCase();
			}

			String strPath = StoragePath.getLoginFilePath();
			FileWriter fw = new FileWriter(strPath, false);

			String strMessage = m_pNetworkType.GetIntValue() + "@" + strServerAddress + "@"
					+ StoragePath.EscapeField(m_pAccount.getText().toString().trim()) + "@"
					+ StoragePath.EscapeField(m_pPassword.getText().toString().trim()) + "@"
					+ m_strLocalAddress + "@"
					+ m_iDeviceType + "@";
			fw.write(strMessage);
			fw.close();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
			return;
		}
	}

	/**
	 * Needs layout params set before it is called. The login box takes 450/1280 of the width and
	 * 536/800 of the height, so a 1280x800 view gives a 450x536 box. The widgets must exist before
	 * initData writes into them.
	 */
	public void SetupLayout(boolean bLogoff)
	{
		removeAllViews();
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;
		m_iLoginWidth = m_iViewWidth * 450 / 1280;
		m_iLoginHeight = m_iViewHeight * 536 / 800;
		m_iBaseLayout = AddOneABSLayout(getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
		m_iBaseLayout.setBackgroundResource(R.drawable.login_ui);
		SetupLoginUI();
		initData();
	}

	/**
	 * Stacks four label/field rows, each one iTextHeight + iVDistance below the last. On a
	 * 1280x800 screen: gaps 40 and 20, field width 250, label width 450-250-80=120, row height 35,
	 * and rows at 10, 65, 120 and 175.
	 */
	void SetupLoginUI()
	{
		ArrayList<ComboItem> iNetworkList = new ArrayList<ComboItem>();
		ComboItem item = new ComboItem();
		item.iItemValue = 0;
		item.iItemString = getContext().getString(R.string.Login_Video_Quality_Normal);
		iNetworkList.add(item);
		ComboItem item1 = new ComboItem();
		item1.iItemValue = 1;
		item1.iItemString = getContext().getString(R.string.Login_Video_Quality_Better);
		iNetworkList.add(item1);

		final int iHDistance = GlobalUnit.m_iScreenWidth * 40 / 1280;
		final int iVDistance = GlobalUnit.m_iScreenHeight * 20 / 800;
		final int iEditWidth = GlobalUnit.m_iScreenWidth * 250 / 1280;
		final int iTextWidth = m_iLoginWidth - iEditWidth - iHDistance * 2;
		int iButtonWidth = ViewPositionDefine.ComputeXScale(24);
		int iHelpButtonWidth = ViewPositionDefine.ComputeXScale(35);
		final int iTextHeight = GlobalUnit.m_iScreenHeight * 35 / 800;
		final int iLoginWidth = GlobalUnit.m_iScreenWidth * 230 / 1280;
		int iTop = (m_iViewHeight - m_iLoginHeight) / 2;
		m_iLoginLayout = AddOneABSLayout(getContext(), m_iBaseLayout, m_iLoginWidth, m_iLoginHeight,
				(m_iViewWidth - m_iLoginWidth) / 2, iTop);

		iTop = 0;
		AddImageViewToLayOut(getContext(), m_iLoginLayout, R.drawable.login_edit_back,
				m_iLoginWidth, m_iLoginHeight, 0, iTop, 1);
		// The inner form starts 228/800 down the box, leaving the top of the background image
		// clear.
		iTop = GlobalUnit.m_iScreenHeight * 228 / 800;
		AbsoluteLayout iLoginLayout = AddOneABSLayout(getContext(), m_iLoginLayout, m_iLoginWidth, m_iLoginHeight - iTop, 0, iTop);

		iTop = iVDistance / 2;
		AddTextViewToLayOut(getContext(), iLoginLayout, getContext().getResources().getString(R.string.networktype),
				iTextWidth, iTextHeight, iHDistance, iTop, 1);
		m_pNetworkType = AddDropViewToLayout(getContext(), iLoginLayout, iEditWidth, iTextHeight,
				iEditWidth, iTextHeight + iHDistance * 2,
				true, iHDistance + iTextWidth, iTop, 1);
		m_pNetworkType.setValues(iNetworkList);
		m_pNetworkType.SetIntValue(GlobalUnit.m_iLoginType);

		iTop = iTop + iTextHeight + iVDistance;
		AddTextViewToLayOut(getContext(), iLoginLayout, getContext().getString(R.string.Login_Lable_ServerAddress),
				iTextWidth, iTextHeight, iHDistance, iTop, 1);
		m_pServerAddress = AddEditTextToLayOut(getContext(), iLoginLayout, "", iEditWidth,
				iTextHeight, iHDistance + iTextWidth, iTop, 1, 1);
		m_pServerAddress.setHint(getContext().getString(R.string.Login_Text_ServerAddress));
		m_pServerAddress.setSingleLine();
		// Clickable strip iButtonWidth wide over the right end of the address field; it opens the
		// server list.
		AbsoluteLayout relativelayout = new AbsoluteLayout(getContext());
		relativelayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iButtonWidth,
				iTextHeight, iHDistance + iTextWidth + iEditWidth - iButtonWidth, iTop));
		iLoginLayout.addView(relativelayout);

		// Downward triangle in a 15x8 box, drawn gray and sized to match the drop-down's own
		// arrow.
		Path path = new Path();
		path.moveTo(0, 0);
		path.lineTo(15, 0);
		path.lineTo(7, 8);
		path.close();
		ShapeDrawable sd1 = new ShapeDrawable(new PathShape(path, 15, 8));
		sd1.getPaint().setColor(0xff888888);
		sd1.getPaint().setStyle(Paint.Style.FILL);

		int iImageWidth = m_pNetworkType.GetTriangleWidth();
		int iImageHeight = m_pNetworkType.GetTriangleHeight();
		m_pOpenServer = new ImageView(getContext());
		m_pOpenServer
				.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth, iImageHeight, (iButtonWidth - iImageWidth) / 2, (iTextHeight - iImageHeight) / 2));
		m_pOpenServer.setBackgroundDrawable(sd1);
		relativelayout.addView(m_pOpenServer);

		relativelayout.setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(View v)
			{
				// The server list panel is created on first use and only shown again after that.
				if (m_ServerListLayout == null)
				{
					SetupServerListUI();
				} else
				{
					m_ServerListLayout.ShowLayout();
				}
			}
		});

		iTop = iTop + iTextHeight + iVDistance;
		AddTextViewToLayOut(getContext(), iLoginLayout, getContext().getString(R.string.Login_Text_User),
				iTextWidth, iTextHeight, iHDistance, iTop, 1);
		m_pAccount = AddEditTextToLayOut(getContext(), iLoginLayout, "", iEditWidth,
				iTextHeight, iHDistance + iTextWidth, iTop, 1, 1);
		m_pAccount.setHint(getContext().getString(R.string.Login_Text_UserName));
		m_pAccount.setSingleLine();

		iTop = iTop + iTextHeight + iVDistance;
		AddTextViewToLayOut(getContext(),
				iLoginLayout,
				getContext().getString(R.string.Login_Text_User_Password),
				iTextWidth, iTextHeight, iHDistance, iTop, 1);
		m_pPassword = AddEditTextToLayOut(getContext(), iLoginLayout, "", iEditWidth,
				iTextHeight, iHDistance + iTextWidth, iTop, 1, InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		m_pPassword.setHint(getContext().getString(R.string.Login_Text_Password));

		// The button row sits an extra ComputeXScale(15) below the last field row.
		iTop = iTop + iTextHeight + iVDistance + ViewPositionDefine.ComputeXScale(15);
		m_pLogin = AddButtonToLayout(getContext(), iLoginLayout,
				getContext().getString(R.string.Login_Button_Login),
				iLoginWidth, iTextHeight, (m_iLoginWidth - iLoginWidth) / 2 - iHDistance * 2, iTop, 1);
		m_pLogin.setGravity(Gravity.CENTER);// 居中显示
		m_pLogin.getBackground().setAlpha(255);// 透明度
		m_pLogin.setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(View v)
			{
				// Dims the button as a busy cue. LoginEnd or an early return in LoginResponse
				// restores 255.
				v.getBackground().setAlpha(100);
				LoginResponse();
			}
		});

		// Replaces the background AddButtonToLayout gave; the click handler's alpha changes act on
		// this new drawable.
		m_pLogin.setBackgroundResource(R.drawable.login_btn_bk);

		// Square scan and help buttons sit on either side of the login button's right edge, at
		// -iHDistance and +iHDistance, centred vertically on its row.
		m_pScan = AddButtonToLayout(getContext(), iLoginLayout, "",
				iHelpButtonWidth, iHelpButtonWidth,
				(m_iLoginWidth - iLoginWidth) / 2 + iLoginWidth - iHDistance, iTop + (iTextHeight - iHelpButtonWidth) / 2, 1);
		m_pScan.setBackgroundResource(R.drawable.code);
		m_pScan.setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(View v)
			{
				ScanResponse();
			}
		});

		m_pHelp = AddButtonToLayout(getContext(), iLoginLayout, "",
				iHelpButtonWidth, iHelpButtonWidth,
				(m_iLoginWidth - iLoginWidth) / 2 + iLoginWidth + iHDistance, iTop + (iTextHeight - iHelpButtonWidth) / 2, 1);
		m_pHelp.setBackgroundResource(R.drawable.help_in_login);
		m_pHelp.setOnClickListener(new android.view.View.OnClickListener()
		{
			public void onClick(View v)
			{
				HelpResponse();
			}
		});
	}

	/**
	 * Initialises the ad client once, while GetClientState is false. With no ad info yet it only
	 * calls UpdateAds. Otherwise it builds a full-screen layout holding an image view, a web view
	 * and a close button. The ad type picks which view stays visible: "picture" hides the web
	 * view, "webLink" hides the image, "video" keeps both. Any other type returns without showing
	 * a dialog.
	 */
	void SetupAdsArea()
	{
		if (m_iClientAds == null)
		{
			m_iClientAds = ClientAds.GetClientAds();
		}
		if (!m_iClientAds.GetClientState())
		{
			String appId = m_iClientAds.GenAppId(
					getContext().getString(R.string.app_name), 1);
			m_iClientAds.Initial(
					Settings.System.getString(getContext().getContentResolver(), Settings.System.ANDROID_ID)
					, appId, GlobalUnit.m_strVersionName, GlobalUnit.STORAGEPATH + "/" + "SuperCam");

			m_iAdsInfo = m_iClientAds.GetAdsInfo();
			if (m_iAdsInfo == null)
			{
				m_iClientAds.UpdateAds();
			} 
			else
			{
				if (m_iAdsLayout != null)
				{
					m_iAdsLayout.removeAllViews();
				}
				int iLayoutWidth = GlobalUnit.m_iScreenWidth;
				int iLayoutHeight = GlobalUnit.m_iScreenHeight;
				int iButtonWidth = GlobalUnit.m_iScreenWidth * 30 / 1280;
				m_iAdsLayout = new BaseAbsoluteLayout(getContext());
				m_iAdsLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iLayoutWidth, iLayoutHeight, 0, 0));
				m_iAdsImageView = m_iAdsLayout.AddImageViewToLayOut(getContext(), m_iAdsLayout, 0, iLayoutWidth, iLayoutHeight, 0, 0, 1);
				m_iAdsImageView.setOnClickListener(new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{				
						if ((m_iAdsInfo != null) 
								&& (m_iAdsInfo.ClickJumpLink != null)
								&& !m_iAdsInfo.ClickJumpLink.equals(""))
						{
							String strUrl = m_iAdsInfo.ClickJumpLink;
							if (!strUrl.toUpperCase().startsWith("HTTP://")
									&& !strUrl.toUpperCase().startsWith("HTTPS://"))
							{
								strUrl = "HTTP://" + strUrl;
							}
							Intent intent = new Intent();
							intent.setAction("android.intent.action.VIEW");
							Uri content_url = Uri.parse(strUrl);
							intent.setData(content_url);
							getContext().startActivity(intent);
							// CloseAdsDialog also asks the client to update ads.
							CloseAdsDialog();
						}
					}
				});
				
				m_iAdsWebView = m_iAdsLayout.AddWebviewToLayout(getContext(), m_iAdsLayout, iLayoutWidth, iLayoutHeight, 0, 0, 1);
				m_iAdsWebView.clearCache(true);
				// Returning true after loadUrl keeps link clicks inside this web view instead of
				// handing them to another app.
				m_iAdsWebView.setWebViewClient(new WebViewClient() 
				{
					@Override
					public boolean shouldOverrideUrlLoading(WebView view, String url) 
					{
						view.loadUrl(url);
						return true;
					}
				});
				
				WebSettings webSettings = m_iAdsWebView.getSettings();
				webSettings.setSaveFormData(false);
				webSettings.setSavePassword(false);
				webSettings.setSupportZoom(true);
				webSettings.setBuiltInZoomControls(true);
				webSettings.setUseWideViewPort(true);
				webSettings.setLoadWithOverviewMode(true);
				webSettings.setDefaultTextEncodingName("UTF-8"); 
				ImageView iCloseImageView = m_iAdsLayout.AddImageViewToLayOut(getContext(), m_iAdsLayout, R.drawable.ad_close, iButtonWidth, iButtonWidth, iLayoutWidth - iButtonWidth, 0, 1);
				iCloseImageView.setOnClickListener(new android.view.View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						CloseAdsDialog();
					}
				});

				if (m_iAdsInfo.AdsType.equals("picture"))
				{
					m_iAdsWebView.setVisibility(View.INVISIBLE);
					// A missing or undecodable file gives null, and the image then stays blank.
					Bitmap bitmap = getLoacalBitmap(m_iAdsInfo.ResFile);
					if (bitmap != null)
					{
						Drawable drawable = new BitmapDrawable(bitmap);
						m_iAdsImageView.setBackgroundDrawable(drawable);
					}					
				}
				else if (m_iAdsInfo.AdsType.equals("video"))
				{
					// video ads need no extra preparation
				}
				else if (m_iAdsInfo.AdsType.equals("webLink"))
				{
					m_iAdsImageView.setVisibility(View.INVISIBLE);
					m_iAdsWebView.loadUrl(m_iAdsInfo.AdsContent);
				}
				else
				{
					return;
				}
				
				// Dismisses any earlier ad dialog so only one is open.
				if (m_iAdsDialog != null)
				{
					m_iAdsDialog.dismiss();
					m_iAdsDialog = null;
				}
				m_iAdsDialog = new Dialog(getContext(), android.R.style.Theme_NoTitleBar_Fullscreen);
				m_iAdsDialog.setContentView(m_iAdsLayout);
				// Not cancelable, so only the close button or the image click ends it.
				m_iAdsDialog.setCancelable(false);
				m_iAdsDialog.show();
			}
		}
	}

	/**
	 * Returns null when the file does not exist or BitmapFactory cannot decode it; the stream is
	 * closed in every case.
	 */
	public Bitmap getLoacalBitmap(String url) 
	{
		Bitmap bitmap = null;
		FileInputStream fis = null;
		try
		{
			fis = new FileInputStream(url);
			bitmap = BitmapFactory.decodeStream(fis);
		} 
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		finally
		{
			if (fis != null)
			{
				try
				{
					fis.close();
				}
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
		}
		
		return bitmap;
	}

	void CloseAdsDialog()
	{
		if (m_iClientAds != null)
		{
			m_iClientAds.UpdateAds();
		}		
		if (m_iAdsDialog != null)
		{
			m_iAdsDialog.dismiss();
			m_iAdsDialog = null;
		}
	}

	/**
	 * Full-screen help overlay added on top of the login view. It starts invisible, and
	 * HelpResponse toggles it.
	 */
	void SetupHelpUI()
	{
		m_iHelpLayout = new HelpViewLayout(getContext(), null);
		m_iHelpLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iScreenWidth, GlobalUnit.m_iScreenHeight, 0, 0));
		addView(m_iHelpLayout);
		m_iHelpLayout.SetupLayout();
		m_iHelpLayout.setVisibility(View.INVISIBLE);
	}

	/**
	 * Panel on the right quarter, inset 5 px. A 1280x800 view gives a 320x790 panel at x=955, y=5.
	 * Registering this view routes list picks to OnGroupClick.
	 */
	void SetupServerListUI()
	{
		int iHDistance = 5;
		int iViewWidth = getLayoutParams().width;
		int iViewHeight = getLayoutParams().height;

		m_ServerListLayout = new ServerListViewLayout2(getContext(), m_iParent);
		addView(m_ServerListLayout, new AbsoluteLayout.LayoutParams(
				iViewWidth / 4,
				iViewHeight - 10, iViewWidth * 3 / 4 - iHDistance, iHDistance));
		m_ServerListLayout.SetupLayout();
		m_ServerListLayout.SetServerListType(10);
		m_ServerListLayout.SetServerListInterface(this);
	}

	public void LoginResponse()
	{
		if (m_bLogining)
		{
			return;
		}

		m_bLogining = true;

		final int iVideoType = m_pNetworkType.GetIntValue();
		String strServerAddress = m_pServerAddress.getText().toString();
		final String strUserName = m_pAccount.getText().toString();
		final String strPassword = m_pPassword.getText().toString();

		// Entering the traversal name and password logs nothing in. It flips
		// GlobalUnit.m_bTraversalVizable, clears the credentials and rebuilds the server list
		// panel.
		if (strUserName.equals(GlobalUnit.m_strTraversalName) && strPassword.equals(GlobalUnit.m_strTraversalPassword))
		{
			if (GlobalUnit.m_bTraversalVizable)
			{
				GlobalUnit.m_bTraversalVizable = false;
			} 
			else
			{
				GlobalUnit.m_bTraversalVizable = true;
			}

			m_pAccount.setText("");
			m_pPassword.setText("");

			if (m_ServerListLayout == null)
			{
				SetupServerListUI();
			} 
			else
			{
				// The old panel is removed before a new one is added, so only one panel is
				// attached.
				removeView(m_ServerListLayout);
				SetupServerListUI();
			}
			m_pLogin.getBackground().setAlpha(255);
			m_bLogining = false;
			return;
		}

		if (strServerAddress.equals(""))
		{
			this.ShowMessageBox(getContext(), getContext().getString(R.string.Login_Alert_Empty_Address));
			m_pLogin.getBackground().setAlpha(255);
			m_bLogining = false;
			return;
		}

		if (strUserName.equals(""))
		{
			this.ShowMessageBox(getContext(), getContext().getString(R.string.Login_Alert_Empty_Username));
			m_pLogin.getBackground().setAlpha(255);
			m_bLogining = false;
			return;
		}
		
		// Dotted addresses are addresses, not serials. They pass through RemoveOver0, drop any
		// scanned local data, and get port 80 when no colon is present, so a.b.c.d becomes
		// a.b.c.d:80.
		if (strServerAddress.indexOf(".") != -1)
		{
			strServerAddress = m_iParent.RemoveOver0(strServerAddress);			
			m_strLocalAddress = "";
			m_iDeviceType = 0;
			
			int iPort = 80;
			int iIndex = strServerAddress.indexOf(":");
			if (iIndex == -1)
			{
				strServerAddress = strServerAddress + ":" + iPort;
			}			
		}
		
		final String ServerAddress = strServerAddress;
		// When the parent's GetCodeChanged returns false for this address, the carried local
		// address and type are not sent.
		if (!m_iParent.GetCodeChanged(ServerAddress))
		{
			m_strLocalAddress = "";
			m_iDeviceType = 0;
		}

		// The device list holds at most 32 entries. A new address past that limit shows a dialog,
		// and its positive button opens the server list.
		if (m_iParent.m_DeviceList.size() >= 32)
		{
			if (!m_iParent.ExistServerAddress(strServerAddress))
			{
				this.ShowChooseAlertDialog(getContext(), 
					getContext().getString(R.string.Login_ServerList_Full), LOGIN_CANCLE);
				m_pLogin.getBackground().setAlpha(255);
				m_bLogining = false;
				return;
			}
		}

		// Message 0 shows the non-cancelable progress dialog; only LoginEnd's message 1 closes it.
		handler.sendEmptyMessage(0);

		// Snapshots the fields into finals for the worker thread, because a scan or list pick can
		// change them while it runs.
		final String strLocalAddress = m_strLocalAddress;
		final int iDeviceType = m_iDeviceType;
		final Thread thread = new Thread()
		{
			@Override
			public void run()
			{
				super.run();
				if (m_iParent != null)
				{
					m_iParent.Login(ServerAddress, strUserName, strPassword, 
							iVideoType, strLocalAddress, iDeviceType);
				}
			}
		};
		thread.start();
	}

	void HelpResponse()
	{
		if (m_iHelpLayout == null)
		{
			SetupHelpUI();
		}

		if (m_iHelpLayout.getVisibility() == View.INVISIBLE)
		{
			m_iHelpLayout.setVisibility(View.VISIBLE);
		} 
		else
		{
			m_iHelpLayout.setVisibility(View.INVISIBLE);
		}
	}

	/**
	 * Fills the form from a server list pick and puts the cursor at the end of the address. A
	 * serial also sets the code in GlobalUnit, as initData does.
	 */
	public void OnGroupClick(String strServerAddress, String strAccount, String strPassword, String strLocalAddress, int iDeviceType)
	{
		m_pServerAddress.setText(strServerAddress);
		m_pServerAddress.setSelection(strServerAddress.length());
		m_pAccount.setText(strAccount);
		m_pPassword.setText(strPassword);
		m_strLocalAddress = strLocalAddress;
		m_iDeviceType = iDeviceType;
		if (strServerAddress.indexOf(".") == -1)
		{
			GlobalUnit.m_strDimensionalCode = "<sn>" + strServerAddress + "</sn>";
		}
	}

	/**
	 * Channel and choice callbacks do nothing here; the interface requires them.
	 */
	public boolean OnChannelClick(String strAddress, int iChannel)
	{
		return false;
	}
	
	public void OnChoiceClick(ArrayList<DeviceItem> items) {
		
	}

	public boolean OnChannelMove(String strServerAddress, int iMoveChannel, int rawx, int rawy)
	{
		return false;
	}

	public ServerListViewLayout2 GetServerList()
	{
		return m_ServerListLayout;
	}

	/**
	 * 8192 tags this form as the scan requester, so ScanSucceed fills the form; 12288 routes a
	 * result to the server list.
	 */
	void ScanResponse()
	{
		if (m_iParent != null)
		{
			m_iParent.ShowScanView(this, 8192);
		}
	}

	public void ScanSucceed(boolean bSucceed, String strDeviceNO, String strAccount, String strLocalAddress, int iScanViewIndex, int iDeviceType)
	{
		// This path uses m_ServerListLayout directly, so it expects the panel to exist.
		if (iScanViewIndex == 12288)
		{
			m_ServerListLayout.ScanSucceed(bSucceed, strDeviceNO, strAccount, strLocalAddress, iDeviceType);
		} 
		else if (iScanViewIndex == 8192)
		{
			if (bSucceed)
			{
				// A known device fills its saved credentials and logs in at once. An unknown
				// serial fills only the serial and account and clears the password.
				DeviceItem iScanDevice = m_iParent.ExistDevice(strDeviceNO);
				if (iScanDevice != null)
				{
					if (m_pServerAddress != null)
						m_pServerAddress.setText(iScanDevice.m_strServerAddress);
					if (m_pAccount != null)
						m_pAccount.setText(iScanDevice.m_strUsername);
					if (m_pPassword != null)
						m_pPassword.setText(iScanDevice.m_strPassword);

					m_strLocalAddress = strLocalAddress;
					m_iDeviceType = iDeviceType;
					LoginResponse();
				} 
				else
				{
					if (m_pServerAddress != null)
						m_pServerAddress.setText(strDeviceNO);
					if (m_pAccount != null)
						m_pAccount.setText(strAccount);
					if (m_pPassword != null)
						m_pPassword.setText("");
				}
				m_iDeviceType = iDeviceType;
			}
		}

		// On success the scanned local address is kept for every index.
		if (bSucceed)
		{
			m_strLocalAddress = strLocalAddress;
		}
	}


	@Override
	public void ChooseAlertDialog_Positive_Clicked(int whichButton)
	{
		super.ChooseAlertDialog_Positive_Clicked(whichButton);

		// Positive answer to the list-full dialog opens the server list so an entry can be
		// removed.
		if (whichButton == LOGIN_CANCLE)
		{
			if (m_ServerListLayout == null)
			{
				SetupServerListUI();
			} else
			{
				m_ServerListLayout.ShowLayout();
			}
		}
	}

	/**
	 * The no-argument Handler binds to the constructing thread's Looper, so dialog show and
	 * dismiss run there whichever thread sends messages.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			if (msg.what == 0)
			{
				m_pd = ProgressDialog
						.show(getContext(), "",
								getContext().getResources().getString(R.string.Login_Connect_Server), true, false);
			} 
			else if (msg.what == 1)
			{
				if (m_pd != null)
				{
					m_pd.dismiss();
				}
			}
		}
	};
}
