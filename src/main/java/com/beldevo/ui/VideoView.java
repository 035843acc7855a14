/*
 * Shows one server video channel as a tile in an absolute layout. Server_VideoHeader sizes the
 * stream and calls InitCodec, which creates the frame queues and locks and starts a decode thread.
 * Server_VideoData then queues frames, and the decode thread drops backlog, feeds each frame to
 * the AVI recorder and hands it to the GL view. SetupLayout must run once layout params are set
 * and before any channel is shown, because UpdateInformation uses the views it builds. Touch and
 * gesture input is turned into direction codes, taps and scale events for the delegate.
 */
package com.beldevo.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Paint.Style;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.audio.AudioPlay;
import com.beldevo.network.GL2JNIView;
import com.beldevo.network.GlobalUnit;
import com.beldevo.network.H264Decode;
import com.beldevo.network.RecorderInterface;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.NewServerBase;
import com.beldevo.server.WAVEFORMATEX;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.storage.StorageCheck;
import com.beldevo.storage.StoragePath;

import java.io.File;
import java.util.ArrayList;
import java.util.Properties;
import java.util.concurrent.locks.ReentrantLock;

public class VideoView extends BaseAbsoluteLayout implements GL2JNIView.PictureCallback
{
	/**
	 * Queue length above which DropFrame discards the frames ahead of the first queued key frame,
	 * so display catches up after a stall.
	 */
	private final static int MAX_DROP_COUNT = 20;
	
	private final static int BITMAPFILEHEADER_SIZE = 14;
	private final static int BITMAPINFOHEADER_SIZE = 40;
	
	// Define the view's handle.........
	private VideoViewInterface m_iDelegate = null;
	/**
	 * Zero-based channel index, or -1 when no channel is bound. At -1 UpdateInformation collapses
	 * the overlays, and an idle decode thread leaves its loop.
	 */
	private int m_iVideoChannel = -1;
	private String m_strMacAddress = "00-00-00-00-00";
	
	/**
	 * Toggled by AudioResponse. Server_AudioData forwards frames only while it is set, and
	 * UpdateInformation adds the audio label while it is set.
	 */
	private boolean m_bAudioing = false;
	private AudioPlay m_AudioHandle = null;
	/**
	 * Guards m_AudioHandle between AudioResponse, which replaces or stops it, and
	 * Server_AudioData, which feeds it from the server callback.
	 */
	private ReentrantLock m_iAudioHandleLock = new ReentrantLock();
	/**
	 * -1 when idle, 1 for a local capture, 2 for a server capture. DecodeVideoFrame acts on it
	 * with the next displayed frame and then sets it back to -1.
	 */
	private int m_bCaptureing = -1;
	private boolean m_bSelected = false;
	
	/* record start ---------------------------------------- */
	private boolean m_bRECing = false;
	/**
	 * Frame rate passed when the AVI file is created. It starts at 3 and CreateRecordFile may
	 * replace it with an estimate from the queued record frames.
	 */
	private int m_iRECFPS = 3;
	private RecorderInterface m_RECHandle = null;
	/**
	 * Clones of every frame since the last key frame, so a new record file can start from a key
	 * frame. It is null until InitCodec creates it.
	 */
	private ArrayList<FrameAtom> m_iRECFrameList = null;
	/**
	 * Guards the record list, and also the recorder handle while RecordFrame writes and
	 * StopRecordFile closes. It is created in InitCodec, and RecordFrame and StopRecordFile lock
	 * it with no null check.
	 */
	private ReentrantLock m_iRECFrameListLock = null;
	private ReentrantLock m_iRECInterfaceLock = new ReentrantLock();
	/**
	 * Both sizes are in megabytes; CheckDisk multiplies them by 1024*1024, so the default 2
	 * becomes 2,097,152 bytes per clip.
	 */
	private int m_iRECClipSize = 2; // 2M
	private int m_iRECReservedSize = 1; // 1M
	/* record finish ---------------------------------------- */
	
	/* Information start ------------------------------------ */
	private TextView m_iChanelTextView = null;
	private TextView m_iStateTextView = null;
	private TextView m_iAuthorTextView = null;
	private ImageView m_iStatusView = null;
	private ImageView m_iFlashImageView = null;
	private BaseAbsoluteLayout m_iInforLayout = null;
	/* Informaiton finish ----------------------------------- */
	
	// H264 decode
	private H264Decode m_iCodec = null;
	private ReentrantLock m_iCodecLock = new ReentrantLock();
	/**
	 * Set only by a successful InitCodec. CreateRecordFile refuses to start recording while it is
	 * false.
	 */
	private boolean m_bInitSucceed = false;
	private int m_iVideoWidth = 0;
	private int m_iVideoHeight = 0;
	private int m_iRecWidth = 0;
	private int m_iRecHeight = 0;

	/* audio & video frame list */
	private ArrayList<FrameAtom> m_iFrameList = null;
	private ReentrantLock m_iFrameListLock = null;
	/* decode thread & running flag & closing flag */
	private Thread m_iDecodeThread = null;
	/**
	 * Shutdown handshake: ReleaseThread clears the run flag and sets the closing flag, and the
	 * decode thread clears the closing flag once it has left its loop.
	 */
	private boolean m_bDecodeThreadRun = false;
	private boolean m_bThreadCloseing = false;

	/* Gesture handle */
	private GestureDetector m_GestureHandle = null;
	
	/* handle message */
	private Handler m_iMessageHandle = null;
	/**
	 * Last frame sizes seen on the record path and the live path, compared with each new frame to
	 * catch a resolution change. 0 means no frame has been seen yet.
	 */
	private int m_iRecPreviousWidth = 0;
	private int m_iRecPreviousHeight = 0;
	private int m_iLivePreviousWidth = 0;
	private int m_iLivePreviousHeight = 0;
	/**
	 * While true, Server_VideoData discards frames until a key frame arrives, so decoding never
	 * starts mid-group.
	 */
	private boolean m_bNeedKeyFrame = true;
	
	/**
	 * Drag coordinates shared by the PTZ branch of onTouchEvent and by onFling. Both reset them
	 * after use.
	 */
	private float x_down = 0;
	private float x_up = 0;
	private float y_down = 0;
	private float y_up = 0;
	
	private boolean m_bScaleWithTwoFinger = false;
	private boolean m_bProgressShow = false;
	/**
	 * Plane buffers sized width*height and width*height/4 twice. A 640x480 stream gives 307200,
	 * 76800 and 76800 bytes.
	 */
	private byte[] m_pOutYBuffer = null;
	private byte[] m_pOutUBuffer = null;
	private byte[] m_pOutVBuffer = null;

	private GL2JNIView mOPGLView = null;
	private int m_iStatusResID = 0;	
	private AbsoluteLayout m_OPGLayout = null;
	
	private boolean m_bPreMainCodeStream = false;
	private boolean m_bMainCodeStream = false;
	/**
	 * Body of the decode thread that InitCodec starts.
	 */
	public Runnable VideoDecodeThread = new Runnable(){
		@Override
		public void run(){ DecodeThread(); }};
		
	// waiting for a key frame before writing the record file
	boolean m_bWaittingIFrame = true;
	
	/**
	 * Running timestamp written with each recorded frame. Each frame adds its stamp minus the
	 * previous frame's stamp, which is kept in m_lPreviousRelativeStamp.
	 */
	long m_lFirstRecordStamp = 0;
	long m_lPreviousRelativeStamp = 0;
	
	Object mutex = new Object();
	/**
	 * Monitor that makes Server_VideoData handle one frame at a time.
	 */
	Object obj = new Object();

	long time;

	// Server
	private NewServerBase m_pServerHandle = null;
	/**
	 * The name prefixes the channel label. The address goes into the decode thread's name and the
	 * log lines.
	 */
	private String m_strServerName = "";
	private String m_strServerAddress = "";	
	
	/**
	 * Constructor function.
	 */
	public VideoView(Context context, VideoViewInterface iDelegate, String strMAC)
	{
		// setWillNotDraw(false) is needed because a ViewGroup skips onDraw by default, and onDraw
		// paints the selection border. A ClipSize or ReservedSize in the configuration file
		// replaces the default sizes. Integer.valueOf throws NumberFormatException on a
		// non-numeric value.
		super(context);
		m_iDelegate = iDelegate;
		m_strMacAddress = strMAC;
		this.setWillNotDraw(false);
		
		Properties iProp = StoragePath.ReadConfigureFile();
		if(iProp != null)
		{
			String strKey = (String)iProp.get("ClipSize");
			if(strKey != null)
			{
				m_iRECClipSize = Integer.valueOf(strKey);
			}
			
			strKey = (String)iProp.get("ReservedSize");
			if(strKey != null)
			{
				m_iRECReservedSize = Integer.valueOf(strKey);
			}
		}
	}
	
	/**
	 * Frees the decoder without taking m_iCodecLock, unlike the release methods below.
	 */
	public void ReleaseDecode()
	{
		if(m_iCodec != null)
		{
			m_iCodec.cleanup();
			m_iCodec = null;
		}
	}
	
	
	/**
	 * Stops the decode thread before freeing the codec, so nothing decodes into a freed codec.
	 * Recording and audio are stopped while the channel is still set, so their UpdateInformation
	 * calls redraw the labels. The views and the GL view are kept for reuse; ReleaseAllResource
	 * tears those down as well.
	 */
	public void ReleaseResource()
	{
		/* stop decode thread */
		ReleaseThread();
		
		m_pOutYBuffer = null;
		m_pOutUBuffer = null;
		m_pOutVBuffer = null;
		
		m_iCodecLock.lock();
		if(m_iCodec != null){
			m_iCodec.cleanup();
			m_iCodec = null;
		}
		m_iCodecLock.unlock();			
		
		/* stop record file */
		if(m_bRECing)
		{
			RecordResponse();
		}
		
		/* stop audio play */
		if(m_bAudioing)
		{
			// Server type 0 takes the non-7 path of AudioResponse, which stops the running player.
			AudioResponse(0, false);			
		}
		
		/* hide OPGlView */
		hideOPGlView();

		m_pServerHandle = null;
		m_iVideoChannel = -1;	

	}
	/**
	 * Does what ReleaseResource does, then frees the GL view, drops the view references and the
	 * message handler, and removes every child view. SetupLayout must run again before a channel
	 * is shown, since UpdateInformation uses m_OPGLayout and the label views without null checks.
	 */
	public void ReleaseAllResource()
	{
		/* stop decode thread */
		ReleaseThread();
		
		m_pOutYBuffer = null;
		m_pOutUBuffer = null;
		m_pOutVBuffer = null;
		
		m_iCodecLock.lock();
		if(m_iCodec != null){
			m_iCodec.cleanup();
			m_iCodec = null;
		}
		m_iCodecLock.unlock();			
		
		/* stop record file */
		if(m_bRECing)
		{
			RecordResponse();
		}
		
		/* stop audio play */
		if(m_bAudioing)
		{
			AudioResponse(0, false);			
		}
		
		m_iStatusResID = 0;
		
		/* hide OPGlView */
		hideOPGlView();
		
		/* clear the up OPGLView */
		if(mOPGLView != null)
		{
			mOPGLView.clearup();
			mOPGLView = null;
		}

		m_iChanelTextView = null;
		m_iStateTextView = null;
		m_iAuthorTextView = null;
		
		m_iFlashImageView = null;
		m_iInforLayout = null;

		m_GestureHandle = null;
		m_iMessageHandle = null;
		m_pServerHandle = null;
		m_iVideoChannel = -1;	
		
		removeAllViews();
	}
	
	/**
	 * With no channel it hides the GL view and the progress view and shrinks each label to zero
	 * size. Otherwise it sizes the GL layer and labels to this view's layout params and rebuilds
	 * the channel and state text. If the scaled state width is 100 and the gap 2 on a 400-wide
	 * tile, the channel label is 400-100-2-4=294 wide and the state label sits at x=298.
	 */
	void UpdateInformation()
	{
		if(m_iVideoChannel == -1)
		{
			hideOPGlView();
			HideProgressView(this);
			m_bProgressShow = false;
			
			// The Information
			if(m_iChanelTextView != null){
				m_iChanelTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(0,0,0,0));
			}
			
			if(m_iStateTextView != null){
				m_iStateTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(0,0,0,0));
			}
			
			if(m_iAuthorTextView != null)
			{
				m_iAuthorTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(0,0,0,0));	
			}
			
			if(m_iStatusView != null){
				m_iStatusView.setLayoutParams(new AbsoluteLayout.LayoutParams(0,0,0,0));
			}
		}
		else
		{						
			int iViewWidth = this.getLayoutParams().width;
			int iViewHeight = this.getLayoutParams().height;
			int iStateTextWidth = ViewPositionDefine.ComputeXScale(100);
			int iHdistance = ViewPositionDefine.ComputeXScale(2);
			int iImageWidth = ViewPositionDefine.ComputeXScale(15);
			
			// hideOPGlView leaves the layout INVISIBLE, and this check is what brings the layout
			// and the GL view back.
			if(m_OPGLayout.getVisibility() == View.INVISIBLE)
			{
				m_OPGLayout.setVisibility(View.VISIBLE);
				mOPGLView.setVisibility(View.VISIBLE);
			}						
			
			m_iInforLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, 0, 0));
			
			// The image Layout
			m_OPGLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, 0, 0));
			// The GL view is inset 3 px on each side here, while SetupLayout and ShowOPGLView
			// inset it by 2.
			mOPGLView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth-6, iViewHeight-6, 3, 3));	

			// The Information
			m_iChanelTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iInforLayout.getLayoutParams().width - iStateTextWidth-iHdistance-4, m_iInforLayout.getLayoutParams().height, 2, 2));
			m_iStateTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(iStateTextWidth, m_iInforLayout.getLayoutParams().height, m_iInforLayout.getLayoutParams().width-iStateTextWidth-2, 2));
			m_iAuthorTextView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth-4, iViewHeight-4, 2, 2));	
			m_iStatusView.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth, iImageWidth, iHdistance*2, iViewHeight-iImageWidth-iHdistance*2));
			// The label shows a one-based number, so channel 0 reads as the server name, the CH
			// string, then 1.
			String strChannel = String.valueOf(m_iVideoChannel+1);
			m_iChanelTextView.setText(m_strServerName+getContext().getString(R.string.MediaPlayer_CH)+Integer.parseInt(strChannel));	
			String strState = "";
			if(m_bAudioing){ strState += getContext().getString(R.string.MediaPlayer_Audio)+"  "; }
			if(m_bRECing){ strState += "●"+"REC "; }
			m_iStateTextView.setText(strState.toCharArray(), 0, strState.length());
			// The progress view is recreated so that it follows the new tile size.
			if(m_bProgressShow)
			{
				HideProgressView(this);
				ShowProgressView(getContext(), this, (iViewWidth/4), (iViewHeight/4), (iViewWidth*3)/8, (iViewHeight*3)/8);
			}
		}
	}
	
	/**
	 * Reads its size from this view's layout params, so those must be set first. It builds the
	 * info layout, the GL layout and GL view inside it, the channel and state labels, the hidden
	 * authority message and the status icon. The handler is created only once, on the calling
	 * thread's looper, so DoHandleMessage runs there. ReleaseAllResource nulls it, so it is
	 * created again on the next call.
	 */
	public void SetupLayout()
	{		
		this.setBackgroundColor(Color.DKGRAY);
		
		int iViewWidth = this.getLayoutParams().width;
		int iViewHeight = this.getLayoutParams().height;
		int iStateTextWidth = ViewPositionDefine.ComputeXScale(100);
		int iHdistance = ViewPositionDefine.ComputeXScale(2);
		int iImageWidth = ViewPositionDefine.ComputeXScale(15);
		
		m_iInforLayout = AddOneABSLayout(getContext(), this, iViewWidth, iViewHeight, 0, 0);	
		m_OPGLayout = AddOneABSLayout(getContext(), m_iInforLayout, iViewWidth, iViewHeight, 0, 0);
		mOPGLView = new GL2JNIView(getContext());
		mOPGLView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth-4, iViewHeight-4, 2, 2));	
		m_OPGLayout.addView(mOPGLView);
		mOPGLView.SetPictureCallback(this);
		// The Information
		m_iChanelTextView = AddTextViewToLayOut(getContext(), m_iInforLayout, "",
				m_iInforLayout.getLayoutParams().width - iStateTextWidth-iHdistance-4, 
				m_iInforLayout.getLayoutParams().height, 
				2, 2, 1);
		m_iChanelTextView.setSingleLine();
		m_iChanelTextView.setGravity(Gravity.TOP|Gravity.LEFT);
		m_iChanelTextView.setPadding(iHdistance, iHdistance, 0, 0);
		m_iChanelTextView.setEllipsize(TextUtils.TruncateAt.END);
		m_iChanelTextView.setTextSize(GlobalUnit.m_TextSize);
		
		m_iStateTextView = AddTextViewToLayOut(getContext(), m_iInforLayout, "", iStateTextWidth,
				m_iInforLayout.getLayoutParams().height, m_iInforLayout.getLayoutParams().width-iStateTextWidth-2, 2, 1);
		m_iStateTextView.setSingleLine();
		m_iStateTextView.setEllipsize(TextUtils.TruncateAt.END);
		m_iStateTextView.setGravity(Gravity.RIGHT);
		m_iStateTextView.setTextColor(Color.RED);
		m_iStateTextView.setTextSize(GlobalUnit.m_TextSize);	
		m_iAuthorTextView = AddTextViewToLayOut(getContext(), this, getContext().getString(R.string.MediaPlayer_NoAuthority), iViewWidth-4, iViewHeight-4, 2, 2, 1);
		m_iAuthorTextView.setGravity(Gravity.CENTER);
		m_iAuthorTextView.setTextColor(Color.WHITE);		
		m_iAuthorTextView.setVisibility(View.INVISIBLE);
		
		// Places the status icon at the bottom-left corner, at x = 2*gap and y = height - iconSize
		// - 2*gap, using the last resource set through UpdateStatusView.
		m_iStatusView = AddImageViewToLayOut(getContext(), this, m_iStatusResID, iImageWidth, iImageWidth, iHdistance*2, iViewHeight-iImageWidth-iHdistance*2, 1);
		
		/* setup gesture listener */
		m_GestureHandle = new GestureDetector(getContext(), new VideoViewGestureListener());
		
		/* setup handle message */
		if(m_iMessageHandle == null)
		{
			m_iMessageHandle = new Handler()
			{
				@Override
				public void handleMessage(Message message)
				{
					DoHandleMessage(message);
				}
			};
		}
	}
	
	/**
	 * Two pointers start a scale that goes to the delegate, and the event is always consumed. One
	 * pointer in PTZ mode tracks the drag and sends direction codes. Otherwise the gesture
	 * detector runs and the multi-view move and snap logic follows. The result is mostly what the
	 * gesture detector returned, and onDown returning true keeps the rest of the gesture coming to
	 * this view.
	 */
	public boolean onTouchEvent(MotionEvent event)
	{
		boolean bSucceed = false;
		
		if ( event.getPointerCount() == 2 )
		{
			int in = event.getAction();
			if ((in&MotionEvent.ACTION_MASK) == MotionEvent.ACTION_POINTER_DOWN )
			{
				m_bScaleWithTwoFinger = true;
				GlobalUnit.m_bScaleWithTwoFinger = true;
				GlobalUnit.m_iFingerCounts = 2;				
			}
			System.out.println("onTouchEvent "+GlobalUnit.m_bScaleWithTwoFinger);
			HandleScaleWithTwoFinger(event);
			return true;
		}
		else if (event.getPointerCount() == 1 )
		{
			if(GlobalUnit.PTZ_VISIBLE == true)
			{
				switch(event.getAction())
				{
					case MotionEvent.ACTION_DOWN:
			            Log.i("info", "ACTION_DOWN");
			            x_down = event.getX();
			            y_down = event.getY();
			            break;
			        case MotionEvent.ACTION_UP:
			            Log.i("info", "ACTION_UP");
			            HandleFlingEventPTZ(7, true);
			            break;
			        case MotionEvent.ACTION_MOVE:
			            Log.i("info", "ACTION_MOVE");
			            x_up = event.getX();
			            y_up = event.getY();
			             
			            
			            // Each move is compared with the last trigger point using a 50 px
			            // threshold, and screen y grows downward. From (200,300) to (210,240),
			            // dy=60>50 and |dx|=10<50, so code 3 is sent and the origin moves to
			            // (210,240), letting a longer drag send again.
			            if(((y_down - y_up) > 50) && (Math.abs(x_down - x_up) < 50))
			            {
			            	x_down = x_up;
			            	y_down = y_up;
			            	HandleFlingEventPTZ(3, false);			            	
			            }
			            else if(((y_down - y_up) > 50) && (x_down - x_up < -50))
			            {
			            	x_down = x_up;
			            	y_down = y_up;
			            	HandleFlingEventPTZ(7, false);	   			            	
			            }
			            else if(((x_down - x_up < -50)) &&  (Math.abs(y_down - y_up) < 50))
			            {
			            	x_down = x_up;
			            	y_down = y_up;			            		
			            	HandleFlingEventPTZ(2, false);			            	
			            }
			            else if(((x_down - x_up < -50)) && (y_down - y_up < -50))
			            {
			            	x_down = x_up;
			            	y_down = y_up;			            	
			            	HandleFlingEventPTZ(8, false);			            		
			            }
			            else if(((y_down - y_up) < -50) && (Math.abs(x_down - x_up) < 50) )
			            {
			            	x_down = x_up;
			            	y_down = y_up;			            	
			            	HandleFlingEventPTZ(4, false);
			            }
			            else if(((y_down - y_up) < -50) && (x_down - x_up > 50))
			            {
			            	x_down = x_up;
			            	y_down = y_up;			            	
			            	HandleFlingEventPTZ(6, false);
			            }
			            else if((Math.abs(y_down - y_up) < 50)&& (x_down - x_up > 50))
			            {
			            	x_down = x_up;
			            	y_down = y_up;			            	
			            	HandleFlingEventPTZ(1, false);
			            }
			            else if(((y_down - y_up) > 50) && (x_down - x_up > 50))
			            {
			            	x_down = x_up;
			            	y_down = y_up;			            	
			            	HandleFlingEventPTZ(5, false);		            	
			            }
			            
			            // Only the end point is cleared; the origin stays at the last trigger
			            // point until the next ACTION_DOWN.
			            x_up = 0;
			            y_up = 0;
				}	//end switch
				return true;
			}	//end PTZ mode
			else
			{
				bSucceed = false;
				int iAction = event.getAction();
				if(iAction == MotionEvent.ACTION_DOWN)
				{
					// Counts fingers across this view and the others through GlobalUnit. ACTION_UP
					// sets it back to 0.
					GlobalUnit.m_iFingerCounts ++;
				}

				if(m_GestureHandle != null)
				{		
					bSucceed = m_GestureHandle.onTouchEvent(event);	
				}

				/* if current display mode is 4X */
				if(GlobalUnit.m_iDisplayMode > 1 && GlobalUnit.PTZ_VISIBLE == false)
				{
					/* if have more than one fingers and current is swtiched video or switch moved, handle move event */
					if(GlobalUnit.m_iFingerCounts != 1 && 
					   GlobalUnit.m_iVideoSwtichChannle == m_iVideoChannel)
					{
						if(GlobalUnit.m_iVideoSwitchMove == true)
						{
							iAction = event.getAction();
							switch(iAction)
							{
							case MotionEvent.ACTION_MOVE:
								
								break;
							}
						}
					}
					else if(GlobalUnit.m_iFingerCounts == 1)
					{
						HandleFlingEventEx(event);
					}
				}
				
				int action = (event.getAction()) & MotionEvent.ACTION_MASK;
				switch(action)
				{
				case MotionEvent.ACTION_UP:
					System.out.println("MotionEvent.ACTION_UP: ");
					/* finger counts */
					m_bScaleWithTwoFinger = false;
					GlobalUnit.m_bScaleWithTwoFinger = false;
					GlobalUnit.m_iFingerCounts = 0;
	
					/* if the videoview moved */
					if(GlobalUnit.m_iVideoViewMove == true)
					{
						System.out.println("MotionEvent.ACTION_UP11: ");
						GlobalUnit.m_iVideoViewMove = false;
						int setleft = getLeft();
						int settop = getTop();
						if(getLeft()>0){ setleft = 0;}
						if(getTop()>0){ settop = 0;}
						if(getRight()<GlobalUnit.m_iVideoViewOrigWidth){ setleft = GlobalUnit.m_iVideoViewOrigWidth-getWidth(); }
						if(getBottom()<GlobalUnit.m_iVideoViewOrigHeight){ settop = GlobalUnit.m_iVideoViewOrigHeight-getHeight(); }
						setLayoutParams(new AbsoluteLayout.LayoutParams(getWidth(), getHeight(), setleft, settop));
						UpdateInformation();						
						return true;
					}

					// A plain tap-up with no view drag asks the delegate to set the display mode
					// for this channel.
					if(m_iDelegate != null)
					{
						/* delay set display mode */
						m_iDelegate.VideoViewInterface_SetupDisplayMode(m_iVideoChannel);
					}

					break;
				}	
					
			}
		}
		
		return bSucceed;
	}
	
	/**
	 * Unlike UpdateInformation, it always shows the progress view and marks it shown, so later
	 * relayouts recreate it at the new size.
	 */
	public void UpdateLayOut()
	{
		UpdateInformation();
		
		HideProgressView(this);
		ShowProgressView(getContext(), this, this.getLayoutParams().width/4, this.getLayoutParams().height/4, (this.getLayoutParams().width*3)/8, (this.getLayoutParams().height*3)/8);
		m_bProgressShow = true;
	}

	public void setVideoChannel(int ideoChannel)
	{
		m_iVideoChannel = ideoChannel;
	}
	
	public int getVideoChannel()
	{
		return m_iVideoChannel;
	}
	
	public boolean getDecodeThreadRun()
	{
		return m_bDecodeThreadRun;
	}
	
	/**
	 * Only acts while the run flag is set. It polls every millisecond for the thread to clear the
	 * closing flag and gives up after about 200 polls. The flag is cleared either way, so the
	 * thread may still be running when this returns.
	 */
	void ReleaseThread()
	{
		if(m_bDecodeThreadRun)
		{
			m_bDecodeThreadRun = false;
			m_bThreadCloseing = true;
			int iCount = 0;
			
			while(m_bThreadCloseing)
			{
				try{
					Thread.sleep(1);}
				catch(InterruptedException e){
					Log.v(e.getStackTrace()[0].getMethodName(), e.toString());}
					
				if(iCount > 200){ break; }
				iCount++;
				System.out.println(m_strServerAddress+",channel:"+m_iVideoChannel+",iCount = "+iCount);
			}
			
			m_bThreadCloseing = false;
		}
	}
	
	/**
	 * Each turn drops backlog, pops the head frame under the lock, records it, decodes it and
	 * releases it. An empty queue sleeps 10 ms and exits if the channel was unbound. On exit it
	 * clears the closing flag as ReleaseThread's acknowledgement, then releases any queued frames
	 * and the record clones.
	 */
	public void DecodeThread()
	{
		try
		{
			// InitCodec sets the run flag before the start; a ReleaseThread that comes before this
			// thread runs finds it ending at once.
			while(m_bDecodeThreadRun)
			{
				if(m_bThreadCloseing){ break; }
				if(m_iFrameList != null)
				{
					/* get video/audio frame list count */
					m_iFrameListLock.lock();
					int iFrameCount = m_iFrameList.size();
					m_iFrameListLock.unlock();
					/* if have more then one frame, handle and play it */
					if(iFrameCount > 0)
					{
						/* drop frames if the list is too long */
						DropFrame();
						
						/* get one frame from list */
						FrameAtom iFrameAtom = null;
						m_iFrameListLock.lock();
						// The size is checked again under the lock, since DropFrame may have
						// changed the queue after the first count.
						if(m_iFrameList != null && m_iFrameList.size() > 0 )
						{
							iFrameAtom = m_iFrameList.get(0);
							m_iFrameList.remove(0);
						}
						m_iFrameListLock.unlock();
						/* handle frame */
						if(iFrameAtom != null)
						{
							/* record frame */
							RecordFrame(iFrameAtom);
							/* if is video, decode and display */
							DecodeVideoFrame(iFrameAtom);
							
							/* release frame atom */
							iFrameAtom.ReleaseFrame();
						}
					}
					else
					{
						Thread.sleep(10);
						if(m_iVideoChannel == -1)
						{
							break;
						}
					}
				}
				else
				{
					if(m_iVideoChannel != -1)
					{
						Thread.sleep(1);
					}
					else{
						break;
					}
				}
			}
			
			m_bThreadCloseing = false;
			
			if(m_iFrameListLock != null)
			{
				m_iFrameListLock.lock();
				if(m_iFrameList != null)
				{
					while(m_iFrameList.size() > 0)
					{
						FrameAtom iFrameAtom = m_iFrameList.get(0);
						if(iFrameAtom != null){ iFrameAtom.ReleaseFrame(); }
						m_iFrameList.remove(0);
					}
				}
				m_iFrameListLock.unlock();
			}
			
			// Release
			EmptyRecordFrameList();	
		}catch(InterruptedException e){
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}
	
	/**
	 * Releases every stored clone. It does nothing if InitCodec has not created the lock yet.
	 */
	void EmptyRecordFrameList()
	{
		if(m_iRECFrameListLock != null)
		{
			m_iRECFrameListLock.lock();
			if(m_iRECFrameList != null)
			{
				while(m_iRECFrameList.size() > 0)
				{
					FrameAtom iFrameAtom = m_iRECFrameList.get(0);
					if(iFrameAtom != null){ iFrameAtom.ReleaseFrame(); }
					m_iRECFrameList.remove(0);
				}
			}
			m_iRECFrameListLock.unlock();
		}		
	}
	
	/**
	 * Keeps clones from the latest key frame onward, reopens the file when the resolution changes,
	 * and opens the AVI file only on a key frame. Timestamps with a non-zero relative stamp build
	 * on the first frame's absolute stamp: frame stamp 5000 with relative 100, then relative 140,
	 * writes 5000 and then 5040. With relative 0 the first frame is written as 0 and later frames
	 * as accumulated absolute stamps.
	 */
	void RecordFrame(FrameAtom iAtom)
	{
		/* clear record frame list if is a key frame */
		if(iAtom.m_bKeyFrame){ EmptyRecordFrameList(); }

		/* insert frame atom to record frame list */
		m_iRECFrameListLock.lock();
		if(m_iRECFrameList != null)
		{
			m_iRECFrameList.add(iAtom.clone());
		}
		m_iRECFrameListLock.unlock();
		
		/* check video size changed or not */
		if(m_iRecPreviousWidth != 0 && m_iRecPreviousHeight != 0)
		{
			if(iAtom.m_iVideoWidth != m_iRecPreviousWidth || iAtom.m_iVideoHeight != m_iRecPreviousHeight)
			{
				/* set the video width and height */
				m_iRecWidth = iAtom.m_iVideoWidth;
				m_iRecHeight = iAtom.m_iVideoHeight;
				
				if(m_bRECing == true)
				{
					StopRecordFile();
					CreateRecordFile();
				}
			}
		}

		m_iRecPreviousWidth = iAtom.m_iVideoWidth;
		m_iRecPreviousHeight = iAtom.m_iVideoHeight;
		
		/* create the record file on the first key frame */
		m_iRECFrameListLock.lock();
		try {
		if(m_bRECing == true)
		{
			/* if current is writting video data */
			if(m_bWaittingIFrame == true)
			{
				if(iAtom.m_bKeyFrame == true)
				{
					// A return of -1 means the file could not be created; recording stops and the
					// labels are refreshed.
					if(m_RECHandle.CreateWriteAVIFile(
							StoragePath.CreateRecordFilePath(m_iVideoChannel, m_strMacAddress), 
							m_iRecWidth,
							m_iRecHeight, 
							m_iRECFPS,
							0) == -1)
					{
						/* create record file failed, stop record */
						System.out.println("create record failed");
						
						StopRecordFile();
						UpdateInformation();
						
						return;
					}
					else
					{
						m_bWaittingIFrame = false;
					}
				}
			}
			
			/* if current is recording data, write frame and check disk */
			if(m_RECHandle != null && m_bWaittingIFrame == false)
			{
				long lTimeStamp = 0;
				
				if (iAtom.m_lRelativeStamp == 0)
				{
					if (m_lFirstRecordStamp == 0 )
					{
						m_lFirstRecordStamp = iAtom.m_lFrameTimeStamp;
					}
					else
					{
						m_lFirstRecordStamp += iAtom.m_lFrameTimeStamp - m_lPreviousRelativeStamp;	
						lTimeStamp = m_lFirstRecordStamp; 
					}					
					m_lPreviousRelativeStamp = iAtom.m_lFrameTimeStamp;

				}
				else
				{
					if (m_lFirstRecordStamp == 0)
					{
						lTimeStamp = iAtom.m_lFrameTimeStamp;					
						m_lFirstRecordStamp = lTimeStamp;
					}					
					else
					{
						m_lFirstRecordStamp += iAtom.m_lRelativeStamp - m_lPreviousRelativeStamp;		
						lTimeStamp = m_lFirstRecordStamp; 
					}
					
					m_lPreviousRelativeStamp = iAtom.m_lRelativeStamp;
				}
				m_RECHandle.WriteAviFile(iAtom.m_iFrameBuffer, iAtom.m_iFrameLen, String.valueOf(lTimeStamp), 1);
			}
			
			/* check disk */
			CheckDisk();
		}
		} finally {
			m_iRECFrameListLock.unlock();
		}
	}
	
	/**
	 * Starts a new file once the current one passes the clip size, so with 2 MB a file of
	 * 2,097,153 bytes triggers a new file. If the reported memory size drops below the reserved
	 * size, recording stops and message 10003 tells the UI thread.
	 */
	void CheckDisk()
	{
		/* get video record file size, units by bytes */			
		if(m_RECHandle == null)
		{
			return;
		}
		
		long lFileSize = m_RECHandle.GetRecordFileSize();
		if(lFileSize > (m_iRECClipSize * 1024 * 1024))
		{
			System.out.println("Change rec file");
			
			StopRecordFile();
			CreateRecordFile();
		}
		
		/* if free storage capcity not enough */
		if(StorageCheck.getTotalMemorySize() < (m_iRECReservedSize * 1024L * 1024))
		{
			StopRecordFile();
			
			/* no disk space message */
			m_iMessageHandle.sendEmptyMessage(10003);
		}
	}
	
	/**
	 * Needs a successful InitCodec. It creates the recorder and estimates the frame rate from the
	 * first two queued record frames when more than two are queued. With equal frame stamps and
	 * relative stamps of 0 and 40000, the rate is 1000/(40000/1000)=25. The file itself is opened
	 * later, on the next key frame in RecordFrame.
	 */
	boolean CreateRecordFile()
	{
		boolean bSucceed = false;
		if(m_bInitSucceed)
		{
			m_iRECInterfaceLock.lock();
			m_RECHandle = new RecorderInterface();
			if(m_RECHandle == null)
			{
				m_iRECInterfaceLock.unlock();
			}
			else
			{
				m_iRECInterfaceLock.unlock();
								
				m_iRECFrameListLock.lock();
				if(m_iRECFrameList.size() > 2)
				{
					FrameAtom iAtomOne = m_iRECFrameList.get(0);
					FrameAtom iAtomTwo = m_iRECFrameList.get(1);
					
					if(iAtomTwo.m_lFrameTimeStamp == iAtomOne.m_lFrameTimeStamp)
					{
						if(iAtomTwo.m_lRelativeStamp != iAtomOne.m_lRelativeStamp)
						{
							m_iRECFPS = 1000/(int)((iAtomTwo.m_lRelativeStamp - iAtomOne.m_lRelativeStamp)/1000);
						}
					}
					else
					{
						m_iRECFPS = 1000/(int)((iAtomTwo.m_lFrameTimeStamp - iAtomOne.m_lFrameTimeStamp)/1000);
					}
				}
				m_iRECFrameListLock.unlock();
				
				m_bWaittingIFrame = true;
				m_bRECing = true;
				bSucceed = true;
			}
		}
		
		return bSucceed;
	}
	
	/**
	 * The flags are cleared first and the file is closed under the record lock, so RecordFrame on
	 * the decode thread cannot be writing while it closes.
	 */
	void StopRecordFile()
	{
		m_bRECing = false;
		m_bWaittingIFrame = true;
		
		m_iRECFrameListLock.lock();
		if(m_RECHandle != null)
		{
			m_RECHandle.CloseWriteAviFile();
			m_RECHandle = null;
		}
		m_iRECFrameListLock.unlock();		
	}
	
	/**
	 * Toggles recording and refreshes the REC marker.
	 */
	public void RecordResponse()
	{
		if(m_bRECing == true)
		{
			System.out.println("StopRecord");
			StopRecordFile();
		}
		else
		{
			System.out.println("StartRecord");
			CreateRecordFile();
		}
		
		UpdateInformation();
	}
	
	public boolean getRecordState()
	{
		return m_bRECing;
	}
	
	public void SetSelected(boolean bSelected)
	{
		m_bSelected = bSelected;
		this.invalidate();
	}
	
	public boolean GetSelected()
	{
		return m_bSelected;
	}	
	
	/**
	 * Server type 7 only flips the flag and creates no player, so Server_AudioData drops its
	 * frames. Any other type stops the current player, or starts a new one keyed by channel, or by
	 * 1000 for talk audio. Every type except 7 calls StartAudioPlay with 8000 first, and only type
	 * 4 passes true as the second argument.
	 */
	public void AudioResponse(int iServerType, boolean bTalkAudio)
	{
		if(iServerType == 7)
		{
			if(m_bAudioing){ m_bAudioing = false; }
			else{m_bAudioing = true; }
		}
		else
		{
			if(m_bAudioing == true)
			{
				m_iAudioHandleLock.lock();
				if(m_AudioHandle != null)
				{
					m_AudioHandle.StopAudioPlay();
					m_AudioHandle = null;
				}
				m_iAudioHandleLock.unlock();
				m_bAudioing = false;
			}
			else
			{
				m_bAudioing = true;
				
				m_iAudioHandleLock.lock();
				m_AudioHandle = new AudioPlay(bTalkAudio?1000:m_iVideoChannel);
				switch(iServerType)
				{
					case 4:
					{
						m_AudioHandle.StartAudioPlay(8000, true, true);
					}
					break;
					case 5:
					{
						m_AudioHandle.StartAudioPlay(8000, false, true);
					}
					break;
					case 6:
					case 8:
					{
						m_AudioHandle.StartAudioPlay(8000, false, true);
					}
					break;
					case 7:
					break;
					default:
					{
						m_AudioHandle.StartAudioPlay(8000, false, true);
					}
					break;
				}
				m_iAudioHandleLock.unlock();
			}
		}
		
		UpdateInformation();
	}
	
	public boolean GetAudioState()
	{
		return m_bAudioing;
	}	
	
	/**
	 * Shares m_iAuthorTextView with ShowNoAuthority. Only the text differs, and both close the
	 * progress view.
	 */
	public void ShowDeviceOffline(boolean bShow)
	{
		/* show device offline info */
		if(m_iAuthorTextView != null)
		{
			m_iAuthorTextView.setText(this.getContext().getResources().getString(R.string.ServerList_Device_Offline_Alert));
			m_iAuthorTextView.setVisibility(bShow?VISIBLE:INVISIBLE);
		}
		
		HideProgressView(this);
		m_bProgressShow = false;
	}
	
	public void ShowNoAuthority(boolean bShow)
	{
		/* show no authority info */
		if(m_iAuthorTextView != null)
		{
			m_iAuthorTextView.setText(getContext().getString(R.string.MediaPlayer_NoAuthority));
			m_iAuthorTextView.setVisibility(bShow?VISIBLE:INVISIBLE);
		}
		
		/* close the connect progress dialog */
		HideProgressView(this);
		m_bProgressShow = false;
	}
	
	/**
	 * Arms a capture that DecodeVideoFrame performs on the next displayed frame. Only a local
	 * capture shows the flash overlay.
	 */
	public void CaptureResponse(boolean isServerCapture)
	{
		if(isServerCapture == true)
		{
			m_bCaptureing = 2;
		}
		else
		{
			m_bCaptureing = 1;
			ShowCaptureFlashLight();			
		}
	}

	/**
	 * Creates the overlay only when none exists, so repeated captures do not stack overlays.
	 * AnimationStop removes it.
	 */
	public void ShowCaptureFlashLight()
	{
		if(m_iFlashImageView == null)
		{
			m_iFlashImageView = AddImageViewToLayOut(getContext(), this, R.drawable.flashlight, getLayoutParams().width, getLayoutParams().height, 0, 0, 1);
			ShowAlphaAnimation(m_iFlashImageView);
		}
	}

	public void HideCaptureFlashLight()
	{
		if(m_iFlashImageView != null)
		{
			this.removeView(m_iFlashImageView);
			m_iFlashImageView = null;
		}
	}

	public void AnimationStop()
	{
		HideCaptureFlashLight();
	}
	
	/**
	 * Once the queue is longer than MAX_DROP_COUNT, it counts key frames. With none it drops
	 * nothing, and otherwise it releases and removes frames from the head until the head is a key
	 * frame. With 25 frames and a key frame at index 8, eight frames go; with a key frame at index
	 * 0, nothing is dropped.
	 */
	void DropFrame()
	{
		/* get video/audio frame list count */
		m_iFrameListLock.lock();
		int iFrameCount = m_iFrameList.size();
		m_iFrameListLock.unlock();

		if (iFrameCount > MAX_DROP_COUNT)
		{
			int iKeyFrameCount = 0;
			for (int i = 0; i < iFrameCount; i++)
			{
				FrameAtom iFrameAtom;
				m_iFrameListLock.lock();
				try
				{
					iFrameAtom = m_iFrameList.get(i);
				}
				catch (Exception e)
				{
					return;
				}
				m_iFrameListLock.unlock();

				if (iFrameAtom.m_bKeyFrame)
					iKeyFrameCount++;
			}

			if (iKeyFrameCount == 0)
			{
				return;
			}
			else
			{
				while (true)
				{
					FrameAtom iFrameAtom = null;
					m_iFrameListLock.lock();
					if (m_iFrameList.size() > 0)
					{
						iFrameAtom = m_iFrameList.get(0);
					}
					m_iFrameListLock.unlock();

					if (iFrameAtom == null)
					{
						try
						{
							Thread.sleep(5);
						} catch (InterruptedException e){
							e.printStackTrace();
						}
						continue;
					}

					if (iFrameAtom.m_bKeyFrame)
						break;
					// release the dropped frame
					iFrameAtom.ReleaseFrame();

					m_iFrameListLock.lock();
					m_iFrameList.remove(0);
					m_iFrameListLock.unlock();
					iFrameCount--;
				}
			}
		}
	}
	
	/**
	 * A size change rebuilds the codec and reallocates the plane buffers. It waits for the GL
	 * renderer while the thread still runs, takes any pending capture, then hands the frame's
	 * buffer and size to the GL view. m_iCodec is only checked for null here; the frame buffer
	 * goes straight to playVideoData.
	 */
	void DecodeVideoFrame(FrameAtom iFrameAtom)
	{
		if(m_iLivePreviousWidth != 0 && m_iLivePreviousHeight != 0)
		{
			if(m_iLivePreviousWidth != iFrameAtom.m_iVideoWidth ||
					m_iLivePreviousHeight != iFrameAtom.m_iVideoHeight)
			{
				if(m_iCodec != null)
				{
					System.out.println("m_iLivePreviousWidth != iFrameAtom.m_iVideoWidth~~~~~~~~~~~~~~~~~~~~~~~~~~~ ");
					m_iCodec.cleanup();
					m_iCodec = new H264Decode();
					m_iCodec.initDecode();
				}
				
				m_iVideoWidth = iFrameAtom.m_iVideoWidth;
				m_iVideoHeight = iFrameAtom.m_iVideoHeight;
				
				m_pOutYBuffer = new byte[m_iVideoWidth * m_iVideoHeight];
				m_pOutUBuffer = new byte[m_iVideoWidth * m_iVideoHeight/4];
				m_pOutVBuffer = new byte[m_iVideoWidth * m_iVideoHeight/4];
			}
		}
		
		m_iLivePreviousWidth = iFrameAtom.m_iVideoWidth;
		m_iLivePreviousHeight = iFrameAtom.m_iVideoHeight;
		
		if(m_iCodec != null)
		{
			/* wait until the renderer is ready */
			while(m_bDecodeThreadRun && !mOPGLView.GetRendererState())
			{
				try {
					Thread.sleep(5);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			
			if(!m_bDecodeThreadRun){ return; }
			String strPath;
			if(m_bCaptureing > 0)
			{
				if(m_bCaptureing == 1)
				{
					strPath = StoragePath.CreateCaptureFilePath(m_iVideoChannel, m_strMacAddress);
				}
				else
				{
					// A server capture first deletes the existing file that isServerExist reports,
					// which leaves one server capture on disk.
					strPath = StoragePath.CreateServerFileName();
					
					String strCurrentFile = StoragePath.isServerExist(null);
					if(strCurrentFile != null)
					{
						File DelFile = new File(strCurrentFile);   
				        if (DelFile.exists())
				        {   
				            DelFile.delete();   
				        }  
					}
				}
				
				mOPGLView.SaveCapture(strPath);
				System.out.println("m_bCaptureing------"+strPath);
				m_bCaptureing = -1;
			}
			mOPGLView.playVideoData(iFrameAtom.m_iFrameBuffer, 
									iFrameAtom.m_iFrameLen, 
									iFrameAtom.m_iVideoWidth, 
									iFrameAtom.m_iVideoHeight);
			/* frame refresh message */
			m_iMessageHandle.sendEmptyMessage(10001);
		}
	}
	
	/**
	 * Returns true once any byte differs from 48, the character '0', so an empty array or an
	 * all-'0' array gives false.
	 */
	boolean CheckBuffer(byte[] data)
	{
		boolean bHaveData = false;
		for(int i=0; i<data.length; i++)
		{
			if(((int)data[i]-48) == 0) { continue; }
			else{ bHaveData = true; break; }
		}
		
		return bHaveData;
	}
	
	/**
	 * Uses the current m_iVideoWidth and m_iVideoHeight, so callers set the size first; initDecode
	 * returning 0 means failure. Each call creates new frame lists and locks, so the previous
	 * decode thread must already have stopped. The run flag is set before start(), which
	 * DecodeThread relies on. Priority 5 is Thread.NORM_PRIORITY.
	 */
	boolean InitCodec()
	{
		boolean bSucceed = false;
		
		m_iCodecLock.lock();
		if(m_iCodec != null){ m_iCodec.cleanup(); }
		m_iCodec = new H264Decode();
		if(m_iCodec == null){ m_iCodecLock.unlock(); }
		else
		{
			if(m_iCodec.initDecode() == 0)
			{
				System.out.println("Get decode handle failed");	
				m_iCodecLock.unlock();
			}
			else
			{
				m_iCodecLock.unlock();
				m_pOutYBuffer = new byte[m_iVideoWidth * m_iVideoHeight];
				if(m_pOutYBuffer != null)
				{
					m_pOutUBuffer = new byte[m_iVideoWidth * m_iVideoHeight/4];
					if(m_pOutUBuffer != null)
					{
						m_pOutVBuffer = new byte[m_iVideoWidth * m_iVideoHeight/4];
						if(m_pOutVBuffer != null)
						{						
							m_iRECFrameList = new ArrayList<FrameAtom>();
							if(m_iRECFrameList != null)
							{
								m_iRECFrameListLock = new ReentrantLock();
								if(m_iRECFrameListLock != null)
								{
									m_iFrameList = new ArrayList<FrameAtom>();
									if(m_iFrameList != null)
									{					
										m_iFrameListLock = new ReentrantLock();
										if(m_iFrameListLock != null)
										{
											m_iDecodeThread = new Thread(null, VideoDecodeThread, 
													m_strServerAddress+",Channel:"+String.valueOf(m_iVideoChannel)+" Decode Thread");
											if(m_iDecodeThread != null)
											{
												m_iDecodeThread.setPriority(5);
												m_bDecodeThreadRun = true;
												m_iDecodeThread.start();
												
												System.out.println("Decode init Succeed "+m_strServerAddress+",Channel:"+String.valueOf(m_iVideoChannel)+",m_bThreadCloseing = "+m_bThreadCloseing);
												if(IsProgressShowing())
												{
													/* hide progress message */
													m_iMessageHandle.sendEmptyMessage(10002);					
												}
												
												bSucceed = true;	
											}										
										}
									}
								}
							}
						}
					}
				}
			}
		}
		
		return bSucceed;
	}

	/**
	 * Runs on the handler's looper thread, so view changes caused by the decode thread happen
	 * there.
	 */
	void DoHandleMessage(Message message)
	{
		switch(message.what)
		{
		case 10002: /* hide progress */
		{
			HideProgressView(this);
			m_bProgressShow = false;
		}
		break;
		case 10003: /* no disk space */
		{
			UpdateInformation();
			ShowMessageBox(getContext(), getContext().getString(R.string.MediaPlayer_NoDiskSpace));	
		}
		break;
		}
	}
	
	/**
	 * Collapses both layers to zero size. The layout is left INVISIBLE rather than GONE because
	 * UpdateInformation checks for INVISIBLE before showing it again.
	 */
	public void hideOPGlView()
	{
		if(mOPGLView != null)
		{
			mOPGLView.setLayoutParams(new AbsoluteLayout.LayoutParams(0,0,0,0));
			mOPGLView.setVisibility(View.GONE );
			mOPGLView.invalidate();
		}	
		if(m_OPGLayout != null)
		{
			m_OPGLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(0,0,0,0));
			m_OPGLayout.setVisibility(View.INVISIBLE);
			m_OPGLayout.invalidate();
		}
	}
	
	/**
	 * Resizes the GL layer to the tile, with the GL view inset 2 px on each side.
	 */
	public void ShowOPGLView()
	{
		if(m_OPGLayout != null)
		{
			System.out.println("ShowOPGLView");
			m_OPGLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height,0,0));
			m_OPGLayout.setVisibility(View.VISIBLE);
			m_OPGLayout.invalidate();
		}
		
		if(mOPGLView != null)
		{
			mOPGLView.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width-4,getLayoutParams().height-4, 2, 2));
			mOPGLView.setVisibility(View.VISIBLE );
			mOPGLView.invalidate();
		}
	}
	
	/**
	 * The resource id is stored so that a later SetupLayout rebuilds the icon with it.
	 * ReleaseAllResource sets it back to 0.
	 */
	public void UpdateStatusView(int iResID)
	{
		if(m_iStatusView != null)
		{
			m_iStatusView.setImageResource(iResID);
			m_iStatusResID = iResID;
		}
	}
		
	/**
	 * Draws a 1 px frame, red when selected and white otherwise, inside the layout size. A 200x150
	 * tile gets lines between (1,1) and (198,148).
	 */
	@Override
	protected void onDraw(Canvas canvas)
	{
		Paint iPaint = new Paint();
		iPaint.setColor(m_bSelected?Color.RED:Color.WHITE);
		iPaint.setStyle(Style.STROKE);
		iPaint.setStrokeWidth(1);
		
		int iViewWidth = this.getLayoutParams().width - 2;
		int iViewHeight = this.getLayoutParams().height - 2;
		
		canvas.drawLine(1, 1, iViewWidth, 1, iPaint);
		canvas.drawLine(iViewWidth, 1, iViewWidth, iViewHeight, iPaint);
		canvas.drawLine(iViewWidth, iViewHeight, 1, iViewHeight, iPaint);
		canvas.drawLine(1, iViewHeight, 1, 1, iPaint);
	}
	/**
	 * Server's Callback, Audio data.
	 * @param frame the data info.
	 */
	public void Server_AudioData(FrameAtom frame)
	{
		// Drops the frame when audio is off or no player exists, as with server type 7.
		if(m_bAudioing)
		{
			m_iAudioHandleLock.lock();
			if(m_AudioHandle == null){ m_iAudioHandleLock.unlock(); }
			else
			{
				if(m_AudioHandle != null)
				{
					m_AudioHandle.AddAudioFrame(frame);
				}
				m_iAudioHandleLock.unlock();
			}				
		}
	}
	
	public void Server_AudioHeader(int channel, WAVEFORMATEX header)
	{
	}	
	/**
	 * Server's Callback, Video data.
	 * @param frame the data info.
	 */
	
	public void Server_VideoData(FrameAtom frame)
	{
		// Only runs while the run flag is set. For server type 8 that flag is raised without a
		// thread, and the first key frame supplies the size and calls InitCodec. Frames before a
		// successful init are dropped unless they are key frames. The frame object itself is
		// queued, and the decode thread releases it after use.
		time = System.currentTimeMillis();
		synchronized (obj) {
		
		if(m_bDecodeThreadRun)
		{
			if(IsProgressShowing())
			{
				/* hide progress message */
				m_iMessageHandle.sendEmptyMessage(10002);					
			}
			
			if(!m_bInitSucceed)
			{
				if(!frame.m_bKeyFrame){ return; } 
				// for this server type, take the video size from the key frame
				if(m_pServerHandle != null && m_pServerHandle.getServerType() == 8)
				{
					m_iVideoWidth = frame.m_iVideoWidth;
					m_iVideoHeight = frame.m_iVideoHeight;
					m_iRecWidth = frame.m_iVideoWidth;
					m_iRecHeight = frame.m_iVideoHeight;
					
					m_bNeedKeyFrame = true;
				}
				
				m_bInitSucceed = InitCodec();
				if(!m_bInitSucceed){ return; }
			}

			// While a key frame is still needed, non-key frames are discarded; the first key frame
			// queued clears the need.
			if((m_bNeedKeyFrame && frame.m_bKeyFrame) || !m_bNeedKeyFrame)
			{
				if(m_iFrameList != null)
				{
					m_iFrameListLock.lock();
					m_iFrameList.add(frame);
					m_iFrameListLock.unlock();
					m_bNeedKeyFrame = false;
				}
			}
		}
		}
	}
	
	/**
	 * Server's Callback, Talk data.
	 */
	public void Server_TalkData(FrameAtom frame)
	{
	}
		
	/**
	 * Server's Callback, Talk Audio Header.
	 */
	public void Server_TalkHeader(WAVEFORMATEX header)
	{
	}
	
	/**
	 * Server's Callback, Video header.
	 * @param header the video header, or null to use the default size.
	 */
	public void Server_VideoHeader(int channel, BITMAPINFOHEADER header)
	{
		// Stop any operator & release resource. Rebuild.
		{		
			// Clears the run flag and waits with no time limit until the old decode thread has
			// died, so InitCodec can replace the lists and locks it uses.
			m_bDecodeThreadRun = false;
			if(m_iDecodeThread != null)
			{
				while(m_iDecodeThread.isAlive())
				{
					try
					{
						Thread.sleep(1);
					}
					catch(InterruptedException e){e.printStackTrace();}
				}
			}
		}

		/* close decode thread */
		ReleaseThread();

		// A null header falls back to the global default video size.
		if(header != null)
		{
			m_iVideoWidth = header.biWidth;
			m_iVideoHeight = header.biHeight;
			
			m_iRecWidth = header.biWidth;
			m_iRecHeight = header.biHeight;
		}
		else
		{
			m_iVideoWidth = GlobalUnit.m_iVideoWidth;
			m_iVideoHeight = GlobalUnit.m_iVideoHeight;
			
			m_iRecWidth = GlobalUnit.m_iVideoWidth;
			m_iRecHeight = GlobalUnit.m_iVideoHeight;
		}
		
		// Setting the previous live size to the new one means a first frame of that size is not
		// taken as a resolution change in DecodeVideoFrame.
		m_iLivePreviousWidth = m_iVideoWidth;
		m_iLivePreviousHeight = m_iVideoHeight;
		
		// for this server type, the codec is set up on the first key frame
		if(m_pServerHandle != null && m_pServerHandle.getServerType() == 8)
		{
			m_bInitSucceed = false;
			m_bDecodeThreadRun = true;	
		}
		else
		{
			m_bInitSucceed = InitCodec();
			m_bNeedKeyFrame = true;
		}
	}
	
	void HandleFlingEventPTZ(int direction, boolean bIsPTZStop)
	{
		if(m_iDelegate != null)
		{
			m_iDelegate.VideoViewInterface_FlingPTZ(direction,m_iVideoChannel,bIsPTZStop);
		}
	}
	
	void HandleSingleTapEvent()
	{
		if(m_iDelegate != null)
		{
			m_iDelegate.VideoViewInterface_SingleTap(this);
		}
	}
	
	void HandleDoubleTapEvent()
	{
		if(m_iDelegate != null)
		{
			m_iDelegate.VideoViewInterface_DoubleTap(this);
		}
	}
	
	void HandleLongPressEvent()
	{
	}
	
	void HandleMoveEvent(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
	{
		if(m_iDelegate != null)
		{
			m_iDelegate.VideoViewInterface_Scroll(this, e1, e2, distanceX, distanceY);
		}
	}
	
	void HandleFlingEvent(int direction, MotionEvent e)
	{
		if(m_iDelegate != null)
		{
			m_iDelegate.VideoViewInterface_Fling(direction,m_iVideoChannel, e);
		}		
	}
	
	void HandleFlingEventEx(MotionEvent e){
		if(m_iDelegate != null){
			m_iDelegate.VideoViweInterface_FlingEx(this, e);
		}
	}
	
	void HandleScaleWithTwoFinger(MotionEvent e){
		if(m_iDelegate != null){
			m_iDelegate.VideoViewInterface_ScaleWithTwoFinger(this, e);
		}
	}
	
	/**
	 * Translates single-pointer gestures from the detector in onTouchEvent into delegate calls.
	 * Taps and long presses are suppressed during a two-finger scale.
	 */
	class VideoViewGestureListener extends SimpleOnGestureListener
	{
		/**
		 * Time of the last double tap, used to ignore double taps that follow within one second.
		 */
		long m_lDoubleTapTime = 0;
		
		@Override
		public boolean onSingleTapUp(MotionEvent e)
		{
			if(!m_bScaleWithTwoFinger)
			{
				HandleSingleTapEvent();
			}
			return true;
		}
		
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e)
		{	
			return true;
		}
		
		@Override
		public void onShowPress(MotionEvent e)
		{
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e){
			System.out.println("onDoubleTapEvent");
			return true;
		}
		
		/**
		 * The stamp is updated on every double tap, so a rapid run keeps suppressing. Taps at T,
		 * T+600, T+1500 and T+2600 fire only at T and T+2600.
		 */
		@Override
		public boolean onDoubleTap(MotionEvent e)
		{
			System.out.println("onDoubleTap");
			long time = System.currentTimeMillis();
			if(m_lDoubleTapTime == 0)
			{
				HandleDoubleTapEvent();
			}
			else if((time-m_lDoubleTapTime) > 1000)
			{
				HandleDoubleTapEvent();
			}
			
			m_lDoubleTapTime = time;
			
			return true;
		}
		
		@Override
		public void onLongPress(MotionEvent e)
		{
			if(!m_bScaleWithTwoFinger)
			{
				HandleLongPressEvent();
			}
		}
				
		/**
		 * Uses a 100 px threshold, and its code numbering differs from the PTZ drag: an upward
		 * fling sends 1 here, while an upward PTZ drag sends 3. It returns false when either event
		 * is missing.
		 */
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2,
				float velocityX, float velocityY)
		{
			boolean bSucceed = true;
			getVideoChannel();
			
			if(e1 != null && e2 != null)
			{
				x_down = e1.getX();
				x_up = e2.getX();
				y_down = e1.getY();
				y_up = e2.getY();
				
				if((y_down - y_up) > 100 && (Math.abs(x_down - x_up) < 100))
	            {
	            	HandleFlingEvent(1,e1);
	            }
				else if((y_down - y_up) > 100 && (x_down - x_up < -100))
	            {		            	
	               	HandleFlingEvent(2,e1);
	            }
				else if(((x_down - x_up < -100)) &&  (Math.abs(y_down - y_up) < 100))
	            {		            	
	            	HandleFlingEvent(3,e1);
	            }
				else if(((x_down - x_up < -100)) && (y_down - y_up < -100))
	            {		            	
	            	HandleFlingEvent(4,e1);
	            }
				else if(((y_down - y_up) < -100) && (Math.abs(x_down - x_up) < 100) )
	            {		            	
	            	HandleFlingEvent(5,e1);
	            }
				else if(((y_down - y_up) < -100) && (x_down - x_up > 100))
	            {	
	            	HandleFlingEvent(6,e1);
	            }
				else if((Math.abs(y_down - y_up) < 100)&& (x_down - x_up > 100))
	            {
	            	HandleFlingEvent(7,e1);
	            }
				else if(((y_down - y_up) > 100) && (x_down - x_up > 100))
	            {
	            	HandleFlingEvent(8,e1);
	            }
				
				x_down = 0;
				x_up = 0;
				y_down = 0;
				y_up = 0;
			}
			else
			{
				bSucceed = false;
			}
			
			return bSucceed;	
        } 
		
		/**
		 * Forwards scrolling only when the view's size differs from the original tile size, and
		 * never during a two-finger scale.
		 */
		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2,
				float distanceX, float distanceY)
		{
			boolean bSucceed = false;
			
			// if have more than one fingers, return unsucceed.
			if(m_bScaleWithTwoFinger)
			{ return false; }
			
			int iVideoWidth = getWidth();
			int iVideoHeight = getHeight();
			
			if(iVideoWidth != GlobalUnit.m_iVideoViewOrigWidth || iVideoHeight != GlobalUnit.m_iVideoViewOrigHeight)
			{
				HandleMoveEvent(e1, e2, distanceX, distanceY);
				bSucceed = true;
			}
			
			return bSucceed;
		}
		
		/**
		 * Returning true on down keeps the detector receiving the rest of the gesture.
		 */
		@Override
		public boolean onDown(MotionEvent e)
		{
			return true;
		}
	}

	/**
	 * The GL view's picture result is only logged.
	 */
	@Override
	public void OnPictureAction(boolean bSucc) {
		System.out.println("OnPictureAction  "+bSucc);
	}

	public void setServerBase(NewServerBase iServerBase)
	{
		m_pServerHandle = iServerBase;
	}
	
	public NewServerBase getServerBase(){ return m_pServerHandle; }
	
	public void setServerName(String strName){ m_strServerName = strName; }
	
	public String getServerName(){ return m_strServerName; }
	
	public void setMacAddress(String strMac){ m_strMacAddress = strMac; }
	
	public void setServerAddress(String strAddress){ m_strServerAddress = strAddress; }
	
	public String getServerAddress(){ return m_strServerAddress; }
	
	/**
	 * Stored and returned only; nothing else in this class reads it.
	 */
	public boolean getPreMainCodeStream(){ return m_bPreMainCodeStream; }
	
	public void setPreMainCodeStream(boolean type){ 
		m_bPreMainCodeStream = type;
	}
	
}
