/*
 * Shows and edits the PTZ decoder and serial-port settings of every channel on a DVR4 device.
 * SetupLayout builds the bottom tab bar, asks the parent for the PTZ configuration item and shows
 * a progress view. The reply block is unpacked by Base_QueryConfigureParams, which hands each item
 * to OnConfigureCommand. The PTZ item fills m_iPtzConfig and posts to m_Handler, which builds the
 * per-channel grid on first use and afterwards only refreshes its values. SaveDecoder reads the
 * widgets back into the same m_iPtzConfig structs and sends them to the parent as one save block.
 */
package com.beldevo.ui.configure.dvr4;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.InputType;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.provisionhd.hd.R;
import com.beldevo.server.ServerTool;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.skin.DigitRangeWatcher;
import com.beldevo.skin.DropView;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UIScrollView;
import com.beldevo.ui.configure.BaseConfigure;
import com.beldevo.ui.configure.ComboItem;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

public class PTZConfigure_DVR4 extends BaseConfigure
{
	static final int LEFT_MARGIN		= 5;							// left edge to the parent
	static final int TOP_MARGIN			= 5;							// top edge to the parent
	
	static final int PTZ_DECODER		= 0;							// ptz decoder
	
	static final int CHANNEL_ITEM_CLICK		= 0x1001;
	
	/**
	 * Number of channels in the last PTZ reply; it sizes m_iPtzConfig and every per-channel widget
	 * array.
	 */
	private int m_itotalChannelCout				= 0;
	private DVR4_TVT_SERIAL_CONFIG m_iSerialConfig			= null;
	/**
	 * One decoded PTZ struct per channel, kept after loading so SaveDecoder can overwrite only the
	 * fields the grid edits and serialize the rest unchanged.
	 */
	private DVR4_TVT_PTZ_CONFIG[] m_iPtzConfig					= null;
	
	private int m_iViewWidth;
	private int m_iViewHeight;
	/**
	 * Height left for the grid: the view height minus the bottom tab bar and the sub-configuration
	 * top offset.
	 */
	private int m_iLayoutHeight;
	private int m_iLeftMargin;
	private int m_iTopMargin;
	
	private CMSMenuBar m_iBottomTabBar		= null;

	/**
	 * Null until SetupDecoder builds the grid; m_Handler uses this to choose between building and
	 * refreshing.
	 */
	private AbsoluteLayout m_iBaseViewLayout		= null;
	private int m_iLastMenuID						= 0;

	/**
	 * Per-channel controls, indexed by channel number minus one and created together in
	 * SetupDecoder.
	 */
	private UICheckBox[]	m_pEnable		= null;
	private UICheckBox[]	m_pCruise		= null;
	private EditText[]		m_pCruiseAddress = null;
	private DropView[]		m_pProtocol		= null;
	private DropView[]		m_pBaudRate		= null;
	private DropView[]		m_pDataBit		= null;
	private DropView[]		m_pStopBit		= null;
	private DropView[]		m_pParity		= null;
	private UICheckBox[] m_pDataFlowControl	= null;
	
	private Context mContext;

	/** constructor of PTZConfigure_DVR4 */
	public PTZConfigure_DVR4(Context context, String strTitle)
	{
		super(context,strTitle);
		mContext = context;
	}

	/**
	 * Default button click response function
	 * requests the default PTZ settings from the parent
	 */
	@Override
	public void DefaultResponse()
	{
		QueryConfigureItem(true);
	}

	/**
	 * Requests only the PTZ item; bDefault true asks for the device defaults instead of the
	 * current values.
	 */
	private void QueryConfigureItem(boolean bDefault)
	{
		ArrayList<Integer> iItemList = new ArrayList<Integer>();
		iItemList.add(Integer.valueOf(DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_PTZ));
		if(m_iParent != null)
		{
			m_iParent.RequestConfigureItemParams(iItemList, bDefault);
		}
	}

	@Override
	public void SetupLayout()
	{
		/* get the form width and height */
		m_iViewWidth		= this.getLayoutParams().width;
		m_iViewHeight		= this.getLayoutParams().height;
		// With an 800-pixel view, this leaves 800 minus the tab height minus m_iSubConfTopPosition
		// for the grid.
		m_iLayoutHeight		= m_iViewHeight - DEFAULT_BOTTOM_BTN_HEIGHT - m_iSubConfTopPosition;

		// Scales the margins from a 1280 x 800 reference, so a 1920 x 1200 view gives 5*1920/1280
		// = 7 and 5*1200/800 = 7 pixels.
		m_iLeftMargin = LEFT_MARGIN * m_iViewWidth / 1280;
		m_iTopMargin = TOP_MARGIN * m_iViewHeight / 800;
		
		/* CMSMenuBar */
		int iTabHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		// The tab bar sits on the bottom edge, so its top is the view height minus its own height.
		int iTabTopPosition = m_iViewHeight - iTabHeight;

		AbsoluteLayout iBaseNaviLayout = AddOneABSLayout(mContext, this, m_iViewWidth, iTabHeight, 0, iTabTopPosition);
		AddBGImageToView(this.getContext(), iBaseNaviLayout, R.drawable.tableback, m_iViewWidth, iTabHeight, 0, 0);
		m_iBottomTabBar = AddMenuBarToLayout(mContext, iBaseNaviLayout, m_iViewWidth, iTabHeight, 0, 0, 1);
				
		LinearLayout.LayoutParams iLayoutParam = new LinearLayout.LayoutParams(m_iViewWidth, iTabHeight);
		iLayoutParam.width = m_iViewWidth;
		iLayoutParam.height = iTabHeight;
		// Weight 1 lets each tab share the bar width equally.
		iLayoutParam.weight = 1;
		iLayoutParam.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(iLayoutParam);
				
		CMSMenuBar.QTab iPTZDecoder = m_iBottomTabBar.newTab();
		iPTZDecoder.setText(mContext.getString(R.string.DVR4_Configure_PTZ_UI_Decoder));
		iPTZDecoder.setTag(PTZ_DECODER);
		iPTZDecoder.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);				
		iPTZDecoder.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(iPTZDecoder);
		
		m_iBottomTabBar.setOnTabClickedListener(m_iBottomChooseClick);
		
		/* display ProgressView, waiting for network response */
		QueryConfigureItem(false);
		// This progress view stays up until SetupDecoder hides it, once the first PTZ reply has
		// been turned into widgets.
		ShowProgressView(this.getContext(), this, m_iViewWidth, m_iViewHeight, 0, 0);
	}
	
	private CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener()
	{	
		@Override
		public void onClick(CMSMenuBar.QTab tab)
		{
			// The tag holds the menu ID set with setTag, PTZ_DECODER for the only tab added here.
			int iMenuID = (Integer) tab.getTag();
			// Reloading happens only when the tab differs from the last one chosen; m_iLastMenuID
			// starts at 0, which equals PTZ_DECODER.
			if(iMenuID != m_iLastMenuID)
			{
				m_iLastMenuID = iMenuID;
				if(m_iBaseViewLayout != null)
				{
					// Drops the old grid so the next handler message rebuilds it through
					// SetupDecoder rather than refreshing it.
					m_iBaseViewLayout.removeAllViews();
					PTZConfigure_DVR4.this.removeView(m_iBaseViewLayout);
					m_iBaseViewLayout = null;
				}
				
				// Hiding first keeps a single progress view on screen before a new one is shown.
				HideProgressView(PTZConfigure_DVR4.this);
				ShowProgressView(PTZConfigure_DVR4.this.getContext(), PTZConfigure_DVR4.this, m_iViewWidth, m_iViewHeight, 0, 0);
				QueryConfigureItem(false);
			}
		}
	};

	@Override
	public void Base_QueryConfigureParams(byte[] pDataBuffer, int iDataLen)
	{
		// iDataLen may be shorter than the buffer but never longer, so every later copy stays
		// inside pDataBuffer.
		if(pDataBuffer != null && iDataLen > 0 && iDataLen <= pDataBuffer.length)
		{
			try
			{
				int iReadBefore = 0;
				DVR4_TVT_CONFIG_ITEM_HEAD[] iItem;
				// The block starts with a block head, then ItemNum item heads, then all item
				// payloads back to back.
				DVR4_TVT_CONFIG_BLOCK_HEAD iHead = DVR4_TVT_CONFIG_BLOCK_HEAD.deserialize(pDataBuffer, iReadBefore);
				
				long iHeadSize = (long) DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize() + (long) iHead.ItemNum * DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
				// A negative count or heads that run past the data end the parse before any array
				// is sized from them.
				if (iHead.ItemNum < 0 || iHeadSize > iDataLen)
				{
					return;
				}
				// pRealData holds only the payload part, from byte iHeadSize up to iDataLen.
				byte[] pRealData = new byte[iDataLen - (int) iHeadSize];
				System.arraycopy(pDataBuffer, (int) iHeadSize, pRealData, 0, pRealData.length);
				
				iItem = new DVR4_TVT_CONFIG_ITEM_HEAD[iHead.ItemNum];
				// Item heads are read from the original buffer, starting right after the block
				// head.
				iReadBefore = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
				int iRemainLen = pRealData.length;
				for (int i = 0; i < iHead.ItemNum; i++)
				{
					iItem[i] = DVR4_TVT_CONFIG_ITEM_HEAD.deserialize(pDataBuffer, iReadBefore);
					// An item whose length is negative or larger than the payload bytes still
					// unread stops the loop; items already handled keep their effect.
					if (iItem[i].len < 0 || iItem[i].len > iRemainLen)
					{
						break;
					}
					// Each handler sees its own payload at offset 0 of pRealData.
					OnConfigureCommand(iItem[i].itemID, pRealData, iItem[i].len, iItem[i].num, iItem[i].subLen);
					// Shifts the remaining payload left by this item's length so the next item
					// starts at offset 0; iRemainLen tracks how many shifted bytes are still real.
					System.arraycopy(pRealData, iItem[i].len, pRealData, 0, pRealData.length - iItem[i].len);
					iRemainLen -= iItem[i].len;
					iReadBefore += DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
				}
			} 
			catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Handles one configuration item; iItemNum is the struct count and iSubLen the bytes copied
	 * for each struct.
	 */
	void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum, int iSubLen)
	{
		switch (iConfigureItem)
		{
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_PTZ:
			{
				try
				{
					System.out.println("TVT_CONFIG_ITEM_SERIAL " + iLength + " " + iItemNum);
					int iStructSize = DVR4_TVT_PTZ_CONFIG.GetStructSize();
					// The last struct starts at (n-1)*struct size and iSubLen bytes are copied
					// from there, so 4 structs of 100 bytes with iSubLen 100 need at least 400
					// bytes; long keeps the product from overflowing.
					if (iItemNum < 0 || iSubLen < 0 || (iItemNum > 0 && (long) (iItemNum - 1) * iStructSize + iSubLen > pData.length))
					{
						break;
					}
					// The channel count is replaced before the new array is filled, so it always
					// matches m_iPtzConfig's length.
					m_itotalChannelCout = iItemNum;
					m_iPtzConfig = new DVR4_TVT_PTZ_CONFIG[m_itotalChannelCout];
					// Scratch buffer reused for every struct, so each deserialize reads from
					// offset 0.
					byte[] pRealData = new byte[iSubLen];
					int iReadBefore = 0;
					for (int i = 0; i < iItemNum; i++)
					{
						System.arraycopy(pData, iReadBefore, pRealData, 0, pRealData.length);
						DVR4_TVT_PTZ_CONFIG iPTZConfig = DVR4_TVT_PTZ_CONFIG.deserialize(pRealData, 0);
						// On the wire structs are GetStructSize bytes apart, whatever iSubLen is.
						iReadBefore += DVR4_TVT_PTZ_CONFIG.GetStructSize();
						m_iPtzConfig[i] = iPTZConfig;
					}
					// Widget work is posted to m_Handler so it runs on the handler's thread rather
					// than in this parsing call.
					m_Handler.sendEmptyMessage(0);
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			break;
		case DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_SERIAL:
			{
				try
				{
					System.out.println("TVT_CONFIG_ITEM_SERIAL " + iLength + " " + iItemNum);
					// The serial item is decoded from offset 0 of its payload and stored in
					// m_iSerialConfig.
					m_iSerialConfig = DVR4_TVT_SERIAL_CONFIG.deserialize(pData, 0);
				} 
				catch (IOException e)
				{
					e.printStackTrace();
				}
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Created in a field initializer, so the no-argument Handler binds to the looper of the thread
	 * that constructs this view.
	 */
	private Handler m_Handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg)
		{
			// The first reply builds the grid; later replies, such as the defaults from
			// DefaultResponse, only refresh the existing widgets.
			if (m_iBaseViewLayout == null)
			{
				SetupDecoder();
			} else
			{
				UpdateDecoder();
			}
		}
	};

	/**
	 * Builds the scrollable grid: a row per channel and a column per setting, with the choice
	 * lists shared by every row.
	 */
	void SetupDecoder()
	{
		int i;
		String strTempValue;
		int iIntValue;
		int iTongleHeight;
		int iTongleTopPostion;
		// Channel count read once, so every array and loop here uses the same value.
		int iTotalChannelCount = m_itotalChannelCout;
		ArrayList<ComboItem> iChannelArray = new ArrayList<ComboItem>();
		for (i = 0; i < iTotalChannelCount; i ++)
		{
			ComboItem item = new ComboItem();
			item.iItemString = String.valueOf(i+1);
			item.iItemValue = i;
			iChannelArray.add(item);
		}
		
		ArrayList<ComboItem> iProtocolArray = new ArrayList<ComboItem>();
		// Protocol names come only from channel 0's protocolMask, and the count check keeps
		// m_iPtzConfig[0] from being read when there are no channels.
		for (i = 0; iTotalChannelCount > 0 && i < m_iPtzConfig[0].protocolMask.length; i++)
		{
			strTempValue = "";
			try
			{
				// Each mask slot holds a name; trim strips padding so empty slots give an empty
				// string and are skipped.
				strTempValue = new String(m_iPtzConfig[0].protocolMask[i],"UTF-8").trim();
			} 
			catch (UnsupportedEncodingException e)
			{
				e.printStackTrace();
			}
			// Names not in the table below keep -1 as their value but are still listed.
			iIntValue = -1;
			if (strTempValue.length() > 0)
			{
				if (strTempValue.equals("PELCOP"))
				{
					iIntValue = 0;
				} else if (strTempValue.equals("PELCOD"))
				{
					iIntValue = 1;
				} else if (strTempValue.equals("LILIN"))
				{
					iIntValue = 2;
				} else if (strTempValue.equals("MINKING"))
				{
					iIntValue = 3;
				} else if (strTempValue.equals("NEON"))
				{
					iIntValue = 4;
				} else if (strTempValue.equals("STAR"))
				{
					iIntValue = 5;
				} else if (strTempValue.equals("VIDO"))
				{
					iIntValue = 6;
				} else if (strTempValue.equals("DSCP"))
				{
					iIntValue = 7;
				} else if (strTempValue.equals("VISCA"))
				{
					iIntValue = 8;
				} else if (strTempValue.equals("SAMSUNG"))
				{
					iIntValue = 9;
				} else if (strTempValue.equals("RM110"))
				{
					iIntValue = 10;
				} else if (strTempValue.equals("HY"))
				{
					iIntValue = 11;
				} else if (strTempValue.equals("PL14"))
				{
					iIntValue = 12;
				} else if (strTempValue.equals("HONEYWELL"))
				{
					iIntValue = 13;
				} else if (strTempValue.equals("LGMULTIX"))
				{
					iIntValue = 14;
				} else if (strTempValue.equals("PELCORS422TY"))
				{
					iIntValue = 15;
				} else if (strTempValue.equals("PHILIPS"))
				{
					iIntValue = 16;
				} else if (strTempValue.equals("PHILIPS3"))
				{
					iIntValue = 17;
				} else if (strTempValue.equals("SONYEVID100P"))
				{
					iIntValue = 18;
				} else if (strTempValue.equals("SONYEVID3031"))
				{
					iIntValue = 19;
				} else if (strTempValue.equals("SONYEVID70"))
				{
					iIntValue = 20;
				} else if (strTempValue.equals("SUMSUNG"))
				{
					iIntValue = 21;
				} else if (strTempValue.equals("SIEMENS"))
				{
					iIntValue = 22;
				} else if (strTempValue.equals("TIANMINPELCOD"))
				{
					iIntValue = 23;
				} else if (strTempValue.equals("TIANMINPELCOP"))
				{
					iIntValue = 24;
				} else if (strTempValue.equals("TLPELCOP"))
				{
					iIntValue = 25;
				} else if (strTempValue.equals("YAAN1"))
				{
					iIntValue = 26;
				} else if (strTempValue.equals("YANN2"))
				{
					iIntValue = 27;
				} else if (strTempValue.equals("TIANDY"))
				{
					iIntValue = 28;
				} else if (strTempValue.equals("KTD348"))
				{
					iIntValue = 29;
				}

				// The shown text is the device's own name, while the value is the protocol code
				// matched against decoder.protocol.
				ComboItem item = new ComboItem();
				item.iItemString = strTempValue;
				item.iItemValue = iIntValue;
				iProtocolArray.add(item);
			}
		}

		ArrayList<ComboItem> iBaudRateArray = new ArrayList<ComboItem>();
		// Baud-rate values are list indices, not rates: 9600 is stored as 6 and 115200 as 10.
		ComboItem item = new ComboItem();
		item.iItemString = "110";
		item.iItemValue = 0;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "300";
		item.iItemValue = 1;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "600";
		item.iItemValue = 2;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "1200";
		item.iItemValue = 3;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "2400";
		item.iItemValue = 4;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "4800";
		item.iItemValue = 5;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "9600";
		item.iItemValue = 6;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "19200";
		item.iItemValue = 7;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "38400";
		item.iItemValue = 8;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "57600";
		item.iItemValue = 9;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "115200";
		item.iItemValue = 10;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "230400";
		item.iItemValue = 11;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "460800";
		item.iItemValue = 12;
		iBaudRateArray.add(item);
		item = new ComboItem();
		item.iItemString = "921600";
		item.iItemValue = 13;
		iBaudRateArray.add(item);
		
		// Data bits and stop bits use the bit count itself as the value.
		ArrayList<ComboItem> iDataBitArray = new ArrayList<ComboItem>();
		item = new ComboItem();
		item.iItemString = "5";
		item.iItemValue = 5;
		iDataBitArray.add(item);
		item = new ComboItem();
		item.iItemString = "6";
		item.iItemValue = 6;
		iDataBitArray.add(item);
		item = new ComboItem();
		item.iItemString = "7";
		item.iItemValue = 7;
		iDataBitArray.add(item);
		item = new ComboItem();
		item.iItemString = "8";
		item.iItemValue = 8;
		iDataBitArray.add(item);
		
		ArrayList<ComboItem> iStopBitArray = new ArrayList<ComboItem>();
		item = new ComboItem();
		item.iItemString = "1";
		item.iItemValue = 1;
		iStopBitArray.add(item);
		item = new ComboItem();
		item.iItemString = "2";
		item.iItemValue = 2;
		iStopBitArray.add(item);
		
		ArrayList<ComboItem> iParityArray = new ArrayList<ComboItem>();
		item = new ComboItem();
		item.iItemString = mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Parity_None);
		item.iItemValue = 0;
		iParityArray.add(item);
		item = new ComboItem();
		item.iItemString = mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Parity_Even);
		// Parity codes are None 0, Odd 1, Even 2, though Even is listed before Odd.
		item.iItemValue = 2;
		iParityArray.add(item);
		item = new ComboItem();
		item.iItemString = mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Parity_Odd);
		item.iItemValue = 1;
		iParityArray.add(item);

		/* analysis the layout size */
		int iTextWidth = (int)(0.2 * m_iViewWidth) - m_iLeftMargin;
		int iControlWidth = (int)(0.15 * m_iViewWidth) - m_iLeftMargin;
		// Rows are 40/800 of the view height and open drop lists 200/800, so 40 and 200 pixels on
		// an 800-pixel view.
		int iViewHeight = m_iViewHeight * 40 / 800;
		int iDropViewHeight = m_iViewHeight * 200 / 800;
		int iTopPosition = m_iSubConfTopPosition;
		
		// The grid layout sits below the sub-configuration header and is m_iLayoutHeight tall,
		// ending above the tab bar.
		m_iBaseViewLayout = AddOneABSLayout(mContext, this, m_iViewWidth, m_iLayoutHeight, 0, iTopPosition);
		UIScrollView scroll = AddUIScrollViewToLayout(mContext, m_iBaseViewLayout, m_iViewWidth, m_iLayoutHeight, iTextWidth, iViewHeight + m_iTopMargin, 0, 0, 1);
		scroll.SetBufferLength(m_iLeftMargin);
		
		iTopPosition = m_iTopMargin;
		
		// By how they are filled here: the fixed group holds the corner heading, the column group
		// the column headings, the row group the channel numbers, and the content group the
		// controls.
		ViewGroup iFixedLayout = scroll.GetFixedGroup();
		ViewGroup iColLayout = scroll.GetColGroup();
		ViewGroup iRowLayout = scroll.GetRowGroup();
		ViewGroup iContentLayout = scroll.GetContentGroup();
		
		AddTextViewToLayOut(mContext, iFixedLayout, mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Channel), iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Enable), iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1).setGravity(Gravity.CENTER);
		// Column n starts at n left margins plus the widths of the columns before it; Cruise is at
		// 2*5 + 251 = 261 at 1280 wide.
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Cruise), iTextWidth, iViewHeight, m_iLeftMargin * 2 + iTextWidth, iTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Address), iControlWidth, iViewHeight, m_iLeftMargin * 3 + iTextWidth * 2, iTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Protocol), iControlWidth, iViewHeight, m_iLeftMargin * 4 + iTextWidth * 2 + iControlWidth, iTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_BaudRate), iControlWidth, iViewHeight, m_iLeftMargin * 5 + iTextWidth * 2 + iControlWidth * 2, iTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Data_Bit), iControlWidth, iViewHeight, m_iLeftMargin * 6 + iTextWidth * 2 + iControlWidth * 3, iTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Stop_Bit), iControlWidth, iViewHeight, m_iLeftMargin * 7 + iTextWidth * 2 + iControlWidth * 4, iTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_Parity), iControlWidth, iViewHeight, m_iLeftMargin * 8 + iTextWidth * 2 + iControlWidth * 5, iTopPosition, 1).setGravity(Gravity.CENTER);
		AddTextViewToLayOut(mContext, iColLayout, mContext.getString(R.string.DVR4_Configure_PTZ_Decoder_DataFlowControl), iControlWidth, iViewHeight, m_iLeftMargin * 9 + iTextWidth * 2 + iControlWidth * 6, iTopPosition, 1).setGravity(Gravity.CENTER);

		// All nine arrays share the channel count, which UpdateDecoder and SaveDecoder index by
		// channel.
		m_pEnable = new UICheckBox[iTotalChannelCount];
		m_pCruise = new UICheckBox[iTotalChannelCount];
		m_pCruiseAddress = new EditText[iTotalChannelCount];
		m_pProtocol = new DropView[iTotalChannelCount];
		m_pBaudRate = new DropView[iTotalChannelCount];
		m_pDataBit = new DropView[iTotalChannelCount];
		m_pStopBit = new DropView[iTotalChannelCount];
		m_pParity = new DropView[iTotalChannelCount];
		m_pDataFlowControl = new UICheckBox[iTotalChannelCount];

		for (i = 0; i < iTotalChannelCount; i++)
		{
			AddTextViewToLayOut(mContext, iRowLayout, String.valueOf(i + 1), iTextWidth, iViewHeight, m_iLeftMargin, iTopPosition, 1).setGravity(Gravity.CENTER);
			// Check boxes are pushed a third of the column width right to sit near the column's
			// middle.
			m_pEnable[i] = AddCheckBoxToLayout(mContext, iContentLayout, "", false, iTextWidth, iViewHeight, m_iLeftMargin + iTextWidth/3, iTopPosition, 1);
			m_pCruise[i] = AddCheckBoxToLayout(mContext, iContentLayout, "", false, iTextWidth, iViewHeight, m_iLeftMargin * 2 + iTextWidth + iTextWidth/3, iTopPosition, 1);
			
			m_pCruiseAddress[i] = AddEditTextToLayOut(mContext, iContentLayout, "", iControlWidth, iViewHeight, m_iLeftMargin * 3 + iTextWidth * 2, iTopPosition, 1, InputType.TYPE_CLASS_NUMBER);

			// The watcher is given the range 1 to 255, matching the unsigned byte the address is
			// saved into.
			m_pCruiseAddress[i].addTextChangedListener(new DigitRangeWatcher(1, 255, m_pCruiseAddress[i]));
			
			// Each drop view gets the row height when closed and iDropViewHeight for its open
			// list.
			m_pProtocol[i] = AddDropViewToLayout(mContext, iContentLayout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, m_iLeftMargin * 4 + iTextWidth * 2 + iControlWidth, iTopPosition, 2, 1);
			m_pBaudRate[i] = AddDropViewToLayout(mContext, iContentLayout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, m_iLeftMargin * 5 + iTextWidth * 2 + iControlWidth * 2, iTopPosition, 2, 1);
			m_pDataBit[i] = AddDropViewToLayout(mContext, iContentLayout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, m_iLeftMargin * 6 + iTextWidth * 2 + iControlWidth * 3, iTopPosition, 2, 1);
			m_pStopBit[i] = AddDropViewToLayout(mContext, iContentLayout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, m_iLeftMargin * 7 + iTextWidth * 2 + iControlWidth * 4, iTopPosition, 2, 1);
			m_pParity[i] = AddDropViewToLayout(mContext, iContentLayout, iControlWidth, iViewHeight, iControlWidth, iDropViewHeight, true, m_iLeftMargin * 8 + iTextWidth * 2 + iControlWidth * 5, iTopPosition, 2, 1);
			m_pDataFlowControl[i] = AddCheckBoxToLayout(mContext, iContentLayout, "", false, iControlWidth, iViewHeight, m_iLeftMargin * 9 + iTextWidth * 2 + iControlWidth * 6 + iControlWidth/3, iTopPosition, 1);

			// Every row shares the same list objects, so all channels offer identical choices.
			m_pProtocol[i].setValues(iProtocolArray);
			m_pBaudRate[i].setValues(iBaudRateArray);
			m_pDataBit[i].setValues(iDataBitArray);
			m_pStopBit[i].setValues(iStopBitArray);
			m_pParity[i].setValues(iParityArray);
			// Each row sits one row height plus one top margin below the previous one.
			iTopPosition += m_iTopMargin + iViewHeight;
		}

		// A blank label of 100/800 of the view height under the last row pads the scrolled height.
		iTongleHeight = m_iViewHeight * 100 / 800;
		iTongleTopPostion = iTopPosition;
		AddTextViewToLayOut(mContext, iRowLayout, "", iTextWidth, iTongleHeight, 0, iTongleTopPostion, 1);

		// Width is nine margins plus two text and seven control widths, which ends at the right
		// edge of the flow-control column.
		scroll.SetViewSize(m_iLeftMargin * 9 + iTextWidth * 2 + iControlWidth * 7, iTongleTopPostion + iTongleHeight);
		// Widgets are created empty or unchecked, so values are filled in before the progress view
		// goes away.
		UpdateDecoder();
		
		HideProgressView(PTZConfigure_DVR4.this);
	}

	/**
	 * Copies m_iPtzConfig into the widgets; it needs the widget arrays built by SetupDecoder for
	 * the same channel count.
	 */
	void UpdateDecoder()
	{
		int i;
		int iTotalChannelCount = m_itotalChannelCout;
		boolean bEnalbe = false;
		boolean bCruise = false;
		int iAddress = 0;
		int iProtocol = 0;
		int iBaunRate = 0;
		int iDataBit = 0;
		int iStopBit = 0;
		int iParity = 0;
		boolean bDataFlowControl = false;
		
		for (i = 0; i < iTotalChannelCount; i ++)
		{
			int j = 0;
			ArrayList<ComboItem> iAddressArray = new ArrayList<ComboItem>();

			for (j = 0; j <= m_itotalChannelCout; j++)
			{
				ComboItem item = new ComboItem();
				item.iItemString = String.valueOf(j);
				item.iItemValue = j;
				iAddressArray.add(item);
			}
			
			// Only a stored 1 counts as checked; any other byte clears the box.
			bEnalbe = (m_iPtzConfig[i].decoder.enable == 1) ? true : false;
			bCruise = (m_iPtzConfig[i].decoder.softCruise == 1) ? true : false;
			// The address is a signed byte, so & 0xff turns a stored -56 back into 200.
			iAddress = m_iPtzConfig[i].decoder.address & 0xff;
			iProtocol = m_iPtzConfig[i].decoder.protocol;
			iBaunRate = m_iPtzConfig[i].serial.baudRate;
			iDataBit = m_iPtzConfig[i].serial.dataBit;
			iStopBit = m_iPtzConfig[i].serial.stopBit;
			iParity = m_iPtzConfig[i].serial.parity;
			
			bDataFlowControl = (m_iPtzConfig[i].serial.dataFlowControl == 1) ? true : false;
			
			m_pEnable[i].SetCheckState(bEnalbe);
			m_pCruise[i].SetCheckState(bCruise);
			m_pCruiseAddress[i].setText(String.valueOf(iAddress));
			
			// Drop views get the raw device codes, which match the iItemValue of the lists built
			// in SetupDecoder.
			m_pProtocol[i].SetIntValue(iProtocol);
			m_pBaudRate[i].SetIntValue(iBaunRate);
			m_pDataBit[i].SetIntValue(iDataBit);
			m_pStopBit[i].SetIntValue(iStopBit);
			m_pParity[i].SetIntValue(iParity);
			m_pDataFlowControl[i].SetCheckState(bDataFlowControl);
		}
	}

	/**
	 * saves the decoder settings to the device
	 */
	@Override
	public void SaveResponse()
	{
		SaveDecoder();		
	}
	
	/**
	 * Builds one save block with a single PTZ item holding every channel's struct, in the same
	 * layout that Base_QueryConfigureParams reads.
	 */
	void SaveDecoder()
	{
		DVR4_TVT_CONFIG_BLOCK_HEAD iBlockHead = new DVR4_TVT_CONFIG_BLOCK_HEAD();
		// Only the PTZ item is sent, so ItemNum is 1.
		iBlockHead.ItemNum = 1;
		iBlockHead.biSize = DVR4_TVT_CONFIG_BLOCK_HEAD.GetStructSize();
		iBlockHead.netcfgver = ServerDVR4Header.TVT_CONFIG_VERSION;

		DVR4_TVT_CONFIG_ITEM_HEAD iDeviceItem = new DVR4_TVT_CONFIG_ITEM_HEAD();
		iDeviceItem.itemID = DVR4_TVT_CONFIG_ITEM_ID.TVT_CONFIG_ITEM_PTZ;
		// num, subLen and len describe the whole item; with 4 channels and struct size S, len is
		// 4*S.
		iDeviceItem.num = (short) m_itotalChannelCout;
		iDeviceItem.subLen = DVR4_TVT_PTZ_CONFIG.GetStructSize();
		iDeviceItem.len = iDeviceItem.num * iDeviceItem.subLen;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			// Order matters: a leading int from ServerTool.ntohl, then the block head, the item
			// head, and then one struct per channel.
			dos.writeInt(new ServerTool().ntohl(0));
			dos.write(iBlockHead.serialize());
			dos.write(iDeviceItem.serialize());			
			System.out.println("SaveDecoder : " + dos.size());
			for (int i = 0; i < m_itotalChannelCout; i++)
			{
				// Fields the grid does not edit keep the values loaded from the device, because
				// each existing struct is updated in place and serialized.
				m_iPtzConfig[i].decoder.enable = (byte) ((m_pEnable[i].GetCheckState()) ? 1 : 0);
				m_iPtzConfig[i].decoder.softCruise = (byte) ((m_pCruise[i].GetCheckState()) ? 1 : 0);
				// address range is 1..255, stored as an unsigned byte
				// an empty or unreadable field keeps the current address
				try
				{
					m_iPtzConfig[i].decoder.address = (byte) Integer.parseInt(m_pCruiseAddress[i].getText().toString()); 
				}
				catch (NumberFormatException e)
				{
					e.printStackTrace();
				}
				// Protocol and baud rate store the selected item's code, such as 6 for 9600 baud,
				// not the text shown.
				m_iPtzConfig[i].decoder.protocol = m_pProtocol[i].GetIntValue();
				m_iPtzConfig[i].serial.baudRate = m_pBaudRate[i].GetIntValue(); 
				m_iPtzConfig[i].serial.dataBit = (byte) m_pDataBit[i].GetIntValue(); 
				m_iPtzConfig[i].serial.stopBit = (byte) m_pStopBit[i].GetIntValue(); 
				m_iPtzConfig[i].serial.parity = (byte) m_pParity[i].GetIntValue(); 
				m_iPtzConfig[i].serial.dataFlowControl = (byte) ((m_pDataFlowControl[i].GetCheckState()) ? 1 : 0);

				// Structs are written in channel order, matching num and len in the item head.
				dos.write(m_iPtzConfig[i].serialize());
			}			
			System.out.println("SaveDecoder : " + dos.size());
			if(m_iParent != null)
			{
				// Sends the whole stream, including the leading int and both heads, as one
				// save-config message.
				m_iParent.RequestSaveConfigureItemParams(baos.toByteArray(), baos.size(), DVR4_TVT_MSG_ID.TVT_MSG_SAVE_CONFIG);
			}
			baos.close();
			dos.close();
		} 
		catch (IOException e)
		{
			e.printStackTrace();
		} 
	}

	DropView.DropViewClick m_iDropViewClick = new DropView.DropViewClick()
	{
		@Override
		public void onItemClick(DropView control, BaseAdapter adapter, int position, long id)
		{
		}
	};
}
