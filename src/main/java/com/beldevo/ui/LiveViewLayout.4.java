package com.beldevo.ui;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.audio.AudioCaptureInterface;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.UIModelDialog;

/**
 * Live view layout that also builds the PTZ control panel. It receives video, audio-capture, check
 * box, seek bar and server list callbacks.
 */
public class LiveViewLayout extends BaseAbsoluteLayout  
    implements VideoViewInterface, AudioCaptureInterface, 
      UICheckBoxInterface, SeekBar.OnSeekBarChangeListener, ServerListViewLayout2.ServerListInterface
{
	AbsoluteLayout m_iVideoLayout = null;
	UIModelDialog m_iPTZLayout = null;
	MainViewLayout m_iParent = null;
	
	SeekBar m_PTZSpeedBar = null;
	SeekBar m_PTZPresetBar = null;
	SeekBar m_PTZCruiseBar = null;
	TextView  m_iPTZCruiseView  = null;
	TextView m_PTZSpeedBarText  = null;
	TextView m_PTZPresetBarText  = null;
	TextView m_PTZCruiseBarText  = null;
    
	ImageView m_PTZPresetBarRun  = null;
	ImageView m_PTZCruiseBarRun  = null;
	ImageView m_PTZCruiseBarStop  = null;
	
	
	/**
	 * Diagonal PTZ buttons. They are kept as fields, unlike the four straight directions, so they
	 * can be reached after setup.
	 */
	private ImageView m_iPtzRightUp = null,m_iPtzRightDown = null,m_iPtzLeftUp = null, m_iPtzLeftDown = null;
  	/**
  	 * Builds the PTZ panel as a hidden UIModelDialog over this layout. m_iParent, m_iVideoLayout
  	 * and this layout must already have layout params, or the calls below throw
  	 * NullPointerException. Each call adds a new dialog with addView and keeps only the last one
  	 * in m_iPTZLayout.
  	 */
  	public void SetupPTZUI()
	{
		// Both counts stay 0 for any server type not matched below. The preset and cruise bars are
		// then given one less than the count, which is -1.
		int PTZ_PRESETMAXNUM = 0;
		int PTZ_CRUISEMAXNUM = 0;
		// preset and cruise counts depend on the server type
		if (m_iParent.GetServerType() != 5 && m_iParent.GetServerType() != 7)
		{
			// Type 6 sets the same 0 that the defaults already hold.
			if (m_iParent.GetServerType() == 6)
			{
				PTZ_PRESETMAXNUM = 0;
				PTZ_CRUISEMAXNUM = 0;
			}
			else if (m_iParent.GetServerType() == 4)
			{
				PTZ_PRESETMAXNUM = 15;
				PTZ_CRUISEMAXNUM = 15;
			}
			else if (m_iParent.GetServerType() == 8)
			{
				PTZ_PRESETMAXNUM = 255;
				PTZ_CRUISEMAXNUM = 7;
			}
		}
		else
		{
			PTZ_PRESETMAXNUM = 127;
			PTZ_CRUISEMAXNUM = 31;
		}
		
		m_iPTZLayout = new UIModelDialog(getContext());
		
		// The width follows the video area and the height follows this whole layout. Both params
		// must be measured or set before this runs.
		m_iPTZLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				m_iVideoLayout.getLayoutParams().width,
				getLayoutParams().height, 
				0, 0));
		// The second and fourth arguments add up to this layout's height. With 250 and 20 scaled
		// to 250 and 20 on a 600-high layout, they are 270 and 330.
		m_iPTZLayout.SetOPUI(m_iPTZLayout.getLayoutParams().width,
				ViewPositionDefine.ComputeYScale(250) + ViewPositionDefine.ComputeYScale(20), 0,
				getLayoutParams().height - ViewPositionDefine.ComputeYScale(250) - ViewPositionDefine.ComputeYScale(20), 100);
		addView(m_iPTZLayout);
		// The dialog starts hidden. The global flag is set to match, and whoever shows the panel
		// has to update both.
		m_iPTZLayout.setVisibility(View.INVISIBLE);
		GlobalUnit.PTZ_VISIBLE = false;
		
		
		int iViewWidth = m_iPTZLayout.m_iContentArea.getLayoutParams().width; //layout width
		// 10 is taken off because image rows below sit 5 lower than their text rows. For example,
		// a content height of 210 gives 200.
		int iViewHeight = m_iPTZLayout.m_iContentArea.getLayoutParams().height - 10; // layout height 
		int iButtonWidth = ViewPositionDefine.ComputeXScale(40);// button width
		int iButtonHeight = ViewPositionDefine.ComputeXScale(40);//button height	
		int iVDistance = ViewPositionDefine.ComputeYScale(4); // top distance
		int iHDistance = iVDistance; //left distance

		// The round pane is square and fills the height minus a gap above and below. With
		// iViewHeight 200 and a gap of 4, the pane is 192 by 192.
		int iPaneHeight = iViewHeight - iVDistance * 2; // pan height
		int iPaneWidth = iPaneHeight; // pan width
		
		//操作面板
		int iPane1Width = ViewPositionDefine.ComputeXScale(66);
        int iPane1Height =   ViewPositionDefine.ComputeXScale(66);

        int iPane2Width = ViewPositionDefine.ComputeXScale(50);
        int iPane2Height =  ViewPositionDefine.ComputeXScale(50);
        
		
        int iOPBtnWidth = ViewPositionDefine.ComputeXScale(60);
        int iOPBtnHeight = ViewPositionDefine.ComputeXScale(60);
        int iOPTextWidth = ViewPositionDefine.ComputeXScale(60);
        int iOPTextHeight = iOPBtnHeight;
        // This is the vertical gap between three button rows stacked in the pane height. With a
        // pane of 192 and buttons of 60, it is (192 - 180) / 2 = 6. If the buttons are taller than
        // a third of the pane, the gap goes negative and the rows overlap.
        int iOPVDistance = (iPaneHeight - iOPBtnHeight*3)/2;
        
        
        int iSliderTextWidth = ViewPositionDefine.ComputeXScale(70);
        int iSliderNumTextWidth = ViewPositionDefine.ComputeXScale(40);
        
        int iSliderTextHeight = iOPBtnHeight;
        // The slider gets whatever width is left. The left column is iViewHeight wide, then come
        // four button widths (+, -, run, stop), the zoom/focus/iris label, the slider label and
        // its number, and five gaps (four between items plus one at the right edge). With 800
        // wide, 200 high, buttons 60, text 60, gaps 4, label 70 and number 40, this gives
        // 800-200-240-60-20-70-40 = 170. A narrow screen makes it negative.
        int iSliderWidth = 
        		iViewWidth - iViewHeight - iOPBtnWidth * 4 - iOPTextWidth - iHDistance * 5 
        		 - iSliderTextWidth
        		 - iSliderNumTextWidth;
        int iSliderHeight = iOPBtnHeight;

		//Left -- Operation pane
		// pan bottom layer
        AddImageViewToLayOut(
        		getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.ptz_pane, 
        		iPaneWidth,
        		iPaneHeight, 
        		iHDistance, iVDistance + 5, 
        		1);
		
		// Backgrounds are added before the buttons so the buttons are drawn on top. Both inner
		// discs are centred in the pane by halving the size difference.
		AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.ptz_pane1, 
        		iPane1Width,
        		iPane1Height, 
        		iHDistance+(iPaneWidth - iPane1Width)/2, (iPaneHeight - iPane1Height)/2+ iVDistance + 5, 
        		1);
		
		AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.ptz_pane2, 
        		iPane2Width,
        		iPane2Height, 
        		iHDistance+(iPaneWidth - iPane2Width)/2, (iPaneHeight - iPane2Height)/2+ iVDistance + 5, 
        		1);      
		

		// Direction codes sent to PTZResponse are stop 0, left 1, right 2, up 3, down 4, left-up
		// 5, left-down 6, right-up 7 and right-down 8. Each touch effect repeats the size and
		// position used to place its button, so moving a button means changing both.
		ImageView iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.ptz_left, 
        		iButtonWidth,
        		iButtonHeight, 
        		iHDistance, (iPaneHeight - iButtonHeight)/2+ iVDistance + 5, 
        		1);
		// Returning true claims the gesture, so move and up events also reach this listener and
		// PTZResponse sees every phase of the press.
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	//add animate
	        	
	        	AddImageViewTouchEffect(v,event,
	        			iButtonWidth, iButtonHeight, 
	        			iHDistance, iVDistance + (iPaneHeight - iButtonHeight)/2 + 5, 5);
	        	PTZResponse(1, event);
	                return true;
	        }
	        });
		
		iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.ptz_up, 
        		iButtonWidth,
        		iButtonHeight, 
        		iHDistance + (iPaneWidth - iButtonWidth)/2, iVDistance + 5, 
        		1);
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iButtonWidth, iButtonHeight, 
	        			iHDistance + (iPaneWidth - iButtonWidth)/2, iVDistance + 5, 5);
        	PTZResponse(3, event);
	                return true;
	        }
	        });
		
		iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.ptz_right, 
        		iButtonWidth,
        		iButtonHeight, 
        		iPaneWidth - iButtonWidth + iHDistance, (iPaneHeight - iButtonHeight)/2 + iVDistance + 5, 
        		1);
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iButtonWidth, iButtonHeight, 
	        			iPaneWidth - iButtonWidth + iHDistance, iVDistance + (iPaneHeight - iButtonHeight)/2 + 5, 5);
		        PTZResponse(2, event);
	                return true;
	        }
	        });
		
		iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.ptz_down, 
        		iButtonWidth,
        		iButtonHeight, 
        		iHDistance + (iPaneWidth - iButtonWidth)/2, iPaneHeight - iButtonHeight + iVDistance + 5, 
        		1);
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iButtonWidth, iButtonHeight, 
	        			iHDistance + (iPaneWidth - iButtonWidth)/2, iPaneHeight - iButtonHeight + iVDistance + 5, 5);
        	PTZResponse(4, event);
	                return true;
	        }
	        });
		
		iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.ptz_stop, 
        		iButtonWidth,
        		iButtonHeight, 
        		iHDistance + (iPaneWidth - iButtonWidth)/2, (iPaneHeight - iButtonHeight)/2 + iVDistance + 5, 
        		1);
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iButtonWidth, iButtonHeight, 
	        			iHDistance + (iPaneWidth - iButtonWidth)/2, iVDistance + (iPaneHeight - iButtonHeight)/2 + 5, 5);
        	PTZResponse(0, event);
	                return true;
	        }
	        });
		 
		// Diagonal buttons are centred on the pane's quarter points. With a 192 pane and 40
		// buttons, the left-up x is 48 + gap - 20.
		m_iPtzLeftUp =  AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.ptz_left_up, 
        		iButtonWidth,
        		iButtonHeight, 
        		iPaneWidth/4+iHDistance-iButtonWidth/2, iPaneHeight/4+ iVDistance-iButtonHeight/2 + 5, 
        		1);
		
		
		
		m_iPtzLeftUp.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iButtonWidth, iButtonHeight, 
	        			iHDistance+iPaneWidth/4-iButtonWidth/2, iVDistance +iPaneHeight/4 -iButtonHeight/2 + 5, 5);
        	PTZResponse(5, event);
	                return true;
	        }
	        });
		
		m_iPtzRightUp =AddImageViewToLayOut(
				getContext(),
	    		m_iPTZLayout.m_iContentArea, 
	    		R.drawable.ptz_right_up, 
	    		iButtonWidth,
	    		iButtonHeight, 
	    		iPaneWidth*3/4+iHDistance-iButtonWidth/2,  iPaneHeight/4+iVDistance - iButtonHeight/2 + 5, 
	    		1);
		
		
		m_iPtzRightUp.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iButtonWidth, iButtonHeight, 
	        			iHDistance + iPaneWidth*3/4-iButtonWidth/2, iVDistance + iPaneHeight/4 -iButtonHeight/2 + 5, 5);
	        	
        	PTZResponse(7, event);
	                return true;
	        }
	        });
		
		m_iPtzLeftDown = AddImageViewToLayOut(
				getContext(),
	    		m_iPTZLayout.m_iContentArea, 
	    		R.drawable.ptz_left_down, 
	    		iButtonWidth,
	    		iButtonHeight, 
	    		iPaneWidth/4+iHDistance-iButtonWidth/2,  iPaneHeight*3/4+iVDistance - iButtonHeight/2 + 5, 
	    		1);
		
		
		m_iPtzLeftDown.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iButtonWidth, iButtonHeight, 
	        			iHDistance+iPaneWidth/4-iButtonWidth/2, iVDistance + iPaneHeight*3/4 -iButtonHeight/2 + 5, 5);
	        	
        	PTZResponse(6, event);
	                return true;
	        }
	        });
		
		m_iPtzRightDown = AddImageViewToLayOut(
				getContext(),
	    		m_iPTZLayout.m_iContentArea, 
	    		R.drawable.ptz_right_down, 
	    		iButtonWidth,
	    		iButtonHeight, 
        		iPaneWidth*3/4+iHDistance-iButtonWidth/2,   iPaneHeight*3/4+iVDistance - iButtonHeight/2 + 5, 
	    		1);
		m_iPtzRightDown.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iButtonWidth, iButtonHeight, 
            			iHDistance + iPaneWidth*3/4-iButtonWidth/2,  iVDistance+iPaneHeight*3/4 -iButtonHeight/2 + 5, 5);
	        	
            	PTZResponse(8, event);
	                return true;
	        }
	        });
		

		
		// Right - zoom, focus and iris buttons
		iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.add1, 
        		iOPBtnWidth,
        		iOPBtnHeight, 
        		iViewHeight, iVDistance + 5, 
        		1);
		
		// The right column starts at x = iViewHeight. The pane ends one gap before that point,
		// since the pane width is iViewHeight minus two gaps.
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iOPBtnWidth, iOPBtnHeight, 
	        			iViewHeight, iVDistance+5, 5);
	        	
	        	PTZResponse(11, event);
	                return true;
	        }
	        });
		
		// Labels sit at the row's top without the +5 that the image buttons get. The label height
		// equals the button height.
		TextView iTextView = AddTextViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		getContext().getString(R.string.LiveView_Ptz_Zoom), 
        		iOPTextWidth,
        		iOPTextHeight, 
        		iViewHeight+iHDistance+iOPBtnWidth, iVDistance, 
        		1);
		iTextView.setGravity(Gravity.CENTER);
		iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.sub, 
        		iOPBtnWidth,
        		iOPBtnHeight, 
        		iViewHeight+iHDistance+iOPBtnWidth + iOPTextWidth, iVDistance + 5, 
        		1);
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iOPBtnWidth, iOPBtnHeight, 
            			iViewHeight+iHDistance+iOPBtnWidth + iOPTextWidth, iVDistance+5, 5);
	        	
	        	PTZResponse(12, event);
	                return true;
	        }
	        });
		
		// Codes are not in row order. For +/- they are zoom 11/12, focus 10/9 and iris 13/14, so
		// keep each pairing exactly as written.
		iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.add1, 
        		iOPBtnWidth,
        		iOPBtnHeight, 
        		iViewHeight, iVDistance + iOPBtnHeight + iOPVDistance + 5, 
        		1);
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iOPBtnWidth, iOPBtnHeight, 
	        			iViewHeight, iVDistance+ iOPBtnHeight + iOPVDistance + 5, 5);
	        	
	        	PTZResponse(10, event);
	                return true;
	        }
	        });
		
		iTextView = AddTextViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		getContext().getString(R.string.LiveView_Ptz_Focus), 
        		iOPTextWidth,
        		iOPTextHeight, 
        		iViewHeight+iHDistance+iOPBtnWidth, iVDistance + iOPTextHeight + iOPVDistance , 
        		1);
		iTextView.setGravity(Gravity.CENTER);
		
		iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.sub, 
        		iOPBtnWidth,
        		iOPBtnHeight, 
        		iViewHeight+iHDistance+iOPBtnWidth + iOPTextWidth, iVDistance +  iOPBtnHeight + iOPVDistance + 5, 
        		1);
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iOPBtnWidth, iOPBtnHeight, 
	        			iViewHeight+iHDistance+iOPBtnWidth + iOPTextWidth, iVDistance +  iOPBtnHeight + iOPVDistance + 5, 5);
	        	
	        	PTZResponse(9, event);
	                return true;
	        }
	        });
		
		iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.add1, 
        		iOPBtnWidth,
        		iOPBtnHeight, 
        		iViewHeight, iVDistance + iOPBtnHeight*2 + iOPVDistance*2 + 5, 
        		1);
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iOPBtnWidth, iOPBtnHeight, 
	        			iViewHeight, iVDistance + iOPBtnHeight*2 + iOPVDistance*2 + 5, 5);
	        	
	        	PTZResponse(13, event);
	                return true;
	        }
	        });
		
		iTextView = AddTextViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		getContext().getString(R.string.LiveView_Ptz_Iris), 
        		iOPTextWidth,
        		iOPTextHeight, 
        		iViewHeight+iHDistance+iOPBtnWidth, 
        		iOPTextHeight *2 + iVDistance + iOPVDistance *2, 
        		1);
		iTextView.setGravity(Gravity.CENTER);
		
		iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.sub, 
        		iOPBtnWidth,
        		iOPBtnHeight, 
        		iViewHeight+iHDistance+iOPBtnWidth + iOPTextWidth, 
        		iOPBtnHeight *2 + iVDistance + iOPVDistance *2 + 5, 
        		1);
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
            			iOPBtnWidth, iOPBtnHeight, 
            			iViewHeight+iHDistance+iOPBtnWidth + iOPTextWidth, iOPBtnHeight *2 + iVDistance + iOPVDistance *2 + 5, 5);
	        	
	        	PTZResponse(14, event);
	                return true;
	        }
	        });
		
		//Seek	部分
		iTextView = AddTextViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		getContext().getString(R.string.LiveView_Ptz_PtzSpeed), 
        		iSliderTextWidth,
        		iSliderTextHeight, 
        		iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth, 
        		iVDistance, 
        		1);
		iTextView.setGravity(Gravity.CENTER);
		
		// Each slider row is an absolute cell holding a LinearLayout, so CENTER_VERTICAL can
		// centre the wrap-content seek bar within the row height.
		AbsoluteLayout iSeekLayout = AddOneABSLayout(
				getContext(), 
				m_iPTZLayout.m_iContentArea, 
				iSliderWidth, 
				iSliderHeight, 
				iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth +  iSliderTextWidth, iVDistance);
		LinearLayout iSeekLayout1 = AddOneLLayout(getContext(), iSeekLayout,
				iSliderWidth, 
				iSliderHeight);
		iSeekLayout1.setGravity(Gravity.CENTER_VERTICAL);
		
		
		// This seek bar starts at progress 4. This class is its change listener, like the preset
		// and cruise bars.
		m_PTZSpeedBar = AddSeekBarToLayout(
				getContext(), 
				iSeekLayout1, 
				iSliderWidth,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth + iSliderTextWidth, iVDistance*2,
				7, 0);
		m_PTZSpeedBar.setProgress(4);
		m_PTZSpeedBar.setOnSeekBarChangeListener(this);
		
		
		// Number labels start as "0" and hidden. They sit right after the slider, inside the width
		// kept for iSliderNumTextWidth.
		m_PTZSpeedBarText = AddTextViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		"0", 
        		iSliderNumTextWidth,
        		iSliderTextHeight, 
        		iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth +  iSliderTextWidth + iSliderWidth, 
        		iVDistance, 
        		1);
		m_PTZSpeedBarText.setGravity(Gravity.CENTER);
		m_PTZSpeedBarText.setVisibility(View.INVISIBLE);
		
		iTextView = AddTextViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		getContext().getString(R.string.LiveView_Ptz_Preset), 
        		iSliderTextWidth,
        		iSliderTextHeight, 
        		iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth, 
        		iVDistance +  iSliderHeight + iOPVDistance, 
        		1);
		iTextView.setGravity(Gravity.CENTER);
		
		iSeekLayout = AddOneABSLayout(
				getContext(), 
				m_iPTZLayout.m_iContentArea, 
				iSliderWidth, 
				iSliderHeight, 
				iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth +  iSliderTextWidth, iVDistance + iSliderHeight + iOPVDistance);
		iSeekLayout1 = AddOneLLayout(getContext(), iSeekLayout,
				iSliderWidth, 
				iSliderHeight);
		iSeekLayout1.setGravity(Gravity.CENTER_VERTICAL);
		
		
		// The preset bar gets PTZ_PRESETMAXNUM-1. For type 4 that is 14, and for types 5 and 7 it
		// is 126.
		m_PTZPresetBar = AddSeekBarToLayout(
				getContext(), 
				iSeekLayout1, 
				iSliderWidth,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth + iSliderTextWidth, iVDistance*2 + iSliderHeight + iOPVDistance,
				PTZ_PRESETMAXNUM-1, 0);
		m_PTZPresetBar.setOnSeekBarChangeListener(this);
		
		
		m_PTZPresetBarText = AddTextViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		"0", 
        		iSliderNumTextWidth,
        		iSliderTextHeight, 
        		iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth +  iSliderTextWidth + iSliderWidth, 
        		iVDistance + iSliderHeight + iOPVDistance, 
        		1);
		m_PTZPresetBarText.setGravity(Gravity.CENTER);
		m_PTZPresetBarText.setVisibility(View.INVISIBLE);
		
		m_iPTZCruiseView = AddTextViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		getContext().getString(R.string.LiveView_Ptz_Cruise), 
        		iSliderTextWidth,
        		iSliderTextHeight, 
        		iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth, 
        		iSliderHeight *2 + iVDistance + iOPVDistance*2, 
        		1);
		m_iPTZCruiseView.setGravity(Gravity.CENTER);
		
		iSeekLayout = AddOneABSLayout(
				getContext(), 
				m_iPTZLayout.m_iContentArea, 
				iSliderWidth, 
				iSliderHeight, 
				iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth +  iSliderTextWidth, iSliderHeight*2 + iVDistance + iOPVDistance*2);
		iSeekLayout1 = AddOneLLayout(getContext(), iSeekLayout,
				iSliderWidth, 
				iSliderHeight);
		iSeekLayout1.setGravity(Gravity.CENTER_VERTICAL);
		
		
		// The cruise bar gets PTZ_CRUISEMAXNUM-1. For type 8 that is 6, and for types 5 and 7 it
		// is 30.
		m_PTZCruiseBar = AddSeekBarToLayout(
				getContext(), 
				iSeekLayout1, 
				iSliderWidth,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth + iSliderTextWidth, iVDistance*2 + iSliderHeight*2 + iOPVDistance*2,
				PTZ_CRUISEMAXNUM-1, 0);
		m_PTZCruiseBar.setOnSeekBarChangeListener(this);
		
		m_PTZCruiseBarText = AddTextViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		"0", 
        		iSliderNumTextWidth,
        		iSliderTextHeight, 
        		iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth +  iSliderTextWidth + iSliderWidth, 
        		iSliderHeight *2 + iVDistance + iOPVDistance*2, 
        		1);
		m_PTZCruiseBarText.setGravity(Gravity.CENTER);
		m_PTZCruiseBarText.setVisibility(View.INVISIBLE);
		
		
		// The run button's x is the slider row's end plus one more gap. It shares the preset row's
		// y plus 5.
		m_PTZPresetBarRun = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.preset_go, 
        		iOPBtnWidth,
        		iOPBtnHeight, 
        		iHDistance*3 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth + iSliderWidth + iSliderTextWidth + iSliderNumTextWidth, 
        		iVDistance + iSliderHeight + iOPVDistance + 5, 
        		1);
		m_PTZPresetBarRun.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iOPBtnWidth, iOPBtnHeight, 
                		iViewHeight+iHDistance*3+iOPBtnWidth*2 + iOPTextWidth + iSliderWidth + iSliderTextWidth + iSliderNumTextWidth, 
                		iVDistance + iSliderHeight + iOPVDistance + 5, 5);
	        	
	        	// Run and stop buttons use the one-argument PTZResponse: preset run 16, cruise run
	        	// 22, cruise stop 23. It is called on every touch event the listener receives.
	        	PTZResponse(16);
	                return true;
	        }
	        });
		
		m_PTZCruiseBarRun = AddImageViewToLayOut(
	    		getContext(),
	    		m_iPTZLayout.m_iContentArea, 
	    		R.drawable.cruise_go, 
	    		iOPBtnWidth,
	    		iOPBtnHeight, 
	    		iHDistance*3 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth + iSliderWidth + iSliderTextWidth + iSliderNumTextWidth, 
	    		iSliderHeight*2 + iVDistance + iOPVDistance*2+5, 
	    		1);
		
		m_PTZCruiseBarRun.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iOPBtnWidth, iOPBtnHeight, 
                		iViewHeight+iHDistance*3+iOPBtnWidth*2 + iOPTextWidth + iSliderWidth + iSliderTextWidth + iSliderNumTextWidth, 
                		iVDistance+iSliderHeight*2 + iOPVDistance*2+5, 5);
	        	PTZResponse(22);
	                return true;
	        }
	        });
		
		// Stop sits one button width and one gap right of cruise run. Its right edge lands one gap
		// before iViewWidth, which is what the five gaps in iSliderWidth allow for.
		m_PTZCruiseBarStop= AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.cruise_stop, 
        		iOPBtnWidth,
        		iOPBtnHeight, 
        		iHDistance*4 + iViewHeight + iOPBtnWidth*3 + iOPTextWidth + iSliderWidth + iSliderTextWidth + iSliderNumTextWidth, 
        		iSliderHeight*2 + iVDistance + iOPVDistance*2 + 5, 
        		1);
		m_PTZCruiseBarStop.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iOPBtnWidth, iOPBtnHeight, 
	                		iViewHeight+iHDistance*4+iOPBtnWidth*3 + iOPTextWidth + iSliderWidth + iSliderTextWidth + iSliderNumTextWidth, 
	                		iVDistance+iSliderHeight *2+ iOPVDistance*2 + 5, 5);
	        	
	        	PTZResponse(23);
	                return true;
	        }
	        });
	}
	
}
