/*
 * Builds a four-field dotted-quad entry widget: SetupLayout lays out four EditText octet fields
 * separated by three "." labels on a white rounded background, and the other methods read or write
 * those fields. SetupLayout must run first, after layout params are set, because every other
 * method uses the EditText fields it creates. Readers either parse all four fields at once and
 * throw on bad text, or read one field at a time with a 0 fallback. GetINTIPAddress and
 * GetByteIPAddress build on getALLIPAddress to hand the address to ServerTool.
 */
package com.beldevo.skin;

import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.text.InputFilter;
import android.util.Log;
import android.view.Gravity;
import android.widget.AbsoluteLayout;
import android.widget.EditText;
import android.widget.TextView;

import com.beldevo.server.ServerTool;

public class BasicIPUI extends BaseAbsoluteLayout{
	
	
	public BasicIPUI(Context context) {
		super(context);
		 
	}
	 private int iViewWidth;
	 private int iViewHeight;
	
	  	
	  private EditText iEditText1;
	  private EditText iEditText2;
	  private EditText iEditText3;
	  private EditText iEditText4;
	  
	  public void SetupLayout()
	  {
		  // Reads the size from the layout params already assigned to this view, so
		  // setLayoutParams must have been called before SetupLayout.
		  iViewWidth = this.getLayoutParams().width;
		  iViewHeight = this.getLayoutParams().height;
		  
		  AbsoluteLayout AbsMultiChannel = AddOneABSLayout(getContext(), this, iViewWidth, iViewHeight, 0, 0);
		
		  RoundRectShape rr = new RoundRectShape(
			        new float[] { 3, 3, 3, 3, 3, 3, 3, 3}, null, null);
		  ShapeDrawable bg = new ShapeDrawable(rr);
		  bg.setColorFilter(0xFFFFFFFF, PorterDuff.Mode.SRC_ATOP);
		  AbsMultiChannel.setBackgroundDrawable(bg);
		  // Each field gets a quarter of the width minus the 5 px separator width. For a 200 px
		  // view that is 200/4 - 5 = 45, and fLeft lays out 4*45 + 3*5 = 195 px from left to
		  // right, leaving 5 px unused.
		  int iEditTextWidth = iViewWidth/4;
		  int iTextViewWidth = 5;
		  iEditTextWidth = iEditTextWidth - iTextViewWidth; 
		  int fLeft = 0 ;
		  
		  iEditText1 =    AddEditTextToLayOut(getContext(), AbsMultiChannel, "", iEditTextWidth, iViewHeight, fLeft, 0,1,2);
		  fLeft += iEditTextWidth;
		  
		  TextView textView1 ;
 		  textView1 = AddTextViewToLayOut(getContext(), AbsMultiChannel, ".", iTextViewWidth, iViewHeight, fLeft, 0,1);
 		  textView1.setTextColor(Color.BLACK);
		  fLeft += iTextViewWidth;
		  
		  iEditText2 =   AddEditTextToLayOut(getContext(), AbsMultiChannel, "", iEditTextWidth, iViewHeight, fLeft, 0,1,2);
		  fLeft += iEditTextWidth;
		  
		  TextView textView2 ;
 		  textView2 = AddTextViewToLayOut(getContext(), AbsMultiChannel, ".", iTextViewWidth, iViewHeight, fLeft, 0,1);
 		  textView2.setTextColor(Color.BLACK);
		  fLeft += iTextViewWidth;
		  
		  iEditText3 =   AddEditTextToLayOut(getContext(), AbsMultiChannel, "", iEditTextWidth, iViewHeight, fLeft, 0,1,2);
		  fLeft += iEditTextWidth;
		  
		  TextView textView3 ;
 		  textView3 = AddTextViewToLayOut(getContext(), AbsMultiChannel, ".", iTextViewWidth, iViewHeight, fLeft, 0,1);
 		  textView3.setTextColor(Color.BLACK);
		  fLeft += iTextViewWidth;
		  
		  iEditText4 = AddEditTextToLayOut(getContext(), AbsMultiChannel, "", iEditTextWidth, iViewHeight, fLeft, 0,1,2);
		  fLeft += iEditTextWidth;
		  
		  iEditText1.setGravity(Gravity.CENTER);
		  iEditText2.setGravity(Gravity.CENTER);
		  iEditText3.setGravity(Gravity.CENTER);
		  iEditText4.setGravity(Gravity.CENTER);
		  // One filter array is shared by all four fields.
		  InputFilter[] inputFilters = {new EditTextFilter(3)};
		  iEditText1.setFilters(inputFilters);
		  iEditText2.setFilters(inputFilters);
		  iEditText3.setFilters(inputFilters);
		  iEditText4.setFilters(inputFilters);
	  }
	
	  /**
	   * ipindex is 1-based (1 to 4); any other value is ignored.
	   */
	  public void SetIPAddress(int ipindex, String address)
	  {
		  switch (ipindex) {
		case 1:
			iEditText1.setText(address);
			
			break;
		case 2:
			iEditText2.setText(address);
			break;
		case 3:
			iEditText3.setText(address);
			break;
		case 4:
			iEditText4.setText(address);
			break;
		default:
			break;
		}
		 
	  }
	  
	  /**
	   * Needs at least four elements; values are written as plain decimal text without any range
	   * check.
	   */
	  public void SetALLIPAddress(int[] ip)
	  {
		  iEditText1.setText(String.valueOf(ip[0]));
		  iEditText2.setText(String.valueOf(ip[1]));
		  iEditText3.setText(String.valueOf(ip[2]));
		  iEditText4.setText(String.valueOf(ip[3]));
	  }
	  
	  /**
	   * Each field must hold an integer after trimming, otherwise Integer.parseInt throws
	   * NumberFormatException, for example on an empty field; GetIPAddress gives a per-field 0
	   * fallback instead.
	   */
	  public int[] getALLIPAddress()
	  {
		  int[] ip = new int[4];
		  
		  ip[0] = Integer.parseInt(iEditText1.getText().toString().trim());
		  ip[1] = Integer.parseInt(iEditText2.getText().toString().trim());
		  ip[2] = Integer.parseInt(iEditText3.getText().toString().trim());
		  ip[3] = Integer.parseInt(iEditText4.getText().toString().trim());
		  
		  return ip;
	  }
	  
	  public int GetINTIPAddress()
	  {
		  ServerTool m_util = new ServerTool();
		  
		  int ip = 0;
			byte [] byteip = new byte[4];
			int[] intip = getALLIPAddress();
			// The cast keeps only the low 8 bits, so an octet of 192 becomes the byte -64 and 256
			// becomes 0.
			for(int i=0;i<4;i++){
				byteip[i] = (byte)intip[i];
			}
			ip = m_util.bytes2int(byteip);

		  return ip;
	  }
	  
	  public byte[] GetByteIPAddress()
	  {
		  byte [] strip = new byte[16];
		  int[] intip = getALLIPAddress();
		  String IPAdd = intip[0] + "." + intip[1] + "." +intip[2] + "." +intip[3];
		  
		  ServerTool.le_byteArray2Array( IPAdd.getBytes(), strip, 0);
		  
		  return strip;
	  }
	
	  /**
	   * Parses only the requested 1-based field. A parse failure is logged and, like an unknown
	   * index, yields 0, so a returned 0 cannot be told apart from an error.
	   */
	  public int GetIPAddress(int ipindex)
	  {
		  int getip = 0;
		  switch (ipindex) {
			case 1:
				try
				{
					getip = Integer.parseInt(iEditText1.getText().toString().trim());
				}
				catch ( Exception e0 )
				{
				    Log.e("BasicIPUI","getIP was wrong,check it");
				}
				break;
			case 2:
				try
				{
					getip = Integer.parseInt(iEditText2.getText().toString().trim());
				}
				catch ( Exception e0 )
				{
				    Log.e("BasicIPUI","getIP was wrong,check it");
				}
				
				break;
			case 3:
				try
				{
					getip = Integer.parseInt(iEditText3.getText().toString().trim());
				}
				catch ( Exception e0 )
				{
				    Log.e("BasicIPUI","getIP was wrong,check it");
				}
				
				break;
			case 4:
				try
				{
					getip = Integer.parseInt(iEditText4.getText().toString().trim());
				}
				catch ( Exception e0 )
				{
				    Log.e("BasicIPUI","getIP was wrong,check it");
				}
				break;
			default:
				break;
			}
		 return getip;
	  }
	   /**
	    * Enables or disables only the four octet fields, not the separators or the background.
	    */
	   public void setMyEnabled(boolean iflag)
	   {
		    iEditText1.setEnabled(iflag);
			iEditText2.setEnabled(iflag);
			iEditText3.setEnabled(iflag);
			iEditText4.setEnabled(iflag);
		
	   }

	
}
