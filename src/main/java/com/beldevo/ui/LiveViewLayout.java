/*
 * Runs a live-video screen: a grid of up to 16 VideoView windows, a bottom bar of buttons laid out
 * from right to left, modal panels for PTZ control, channel picking, two-way talk and stream
 * quality, and a server list panel beside the video. Channels reach windows through the channel
 * picker, server list clicks and drags, favorite groups, swipes and double taps. Each path binds a
 * window with setVideoViewInfo or StartRequestLive, then asks the NewServerBase for channels as a
 * bitmask through RequestLive. Stream callbacks route frames back to the window whose server
 * address and channel match. SetupLayout must run once, after this view's layout params are set.
 */
package com.beldevo.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Scroller;
import android.widget.SeekBar;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.audio.AudioCapture;
import com.beldevo.audio.AudioCaptureInterface;
import com.beldevo.device.DeviceItem;
import com.beldevo.network.GlobalUnit;
import com.beldevo.server.NewServerBase;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.UIModelDialog;
import com.beldevo.skin.UIToast;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;
import android.view.Gravity;
import android.view.MotionEvent;
import android.widget.LinearLayout;
import android.widget.Button;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.WAVEFORMATEX;
import android.graphics.PointF;
import android.util.FloatMath;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.BaseAdapter;

public class LiveViewLayout extends BaseAbsoluteLayout implements VideoViewInterface,AudioCaptureInterface, UICheckBoxInterface, SeekBar.OnSeekBarChangeListener, ServerListViewLayout2.ServerListInterface {

    /*
    消息类型
     */

    static final int UPDATE_SERVERLIST = 4097;
    static final int MODIFY_SERVERLIST = 4099;
    static final int MODIFY_FAVORITELIST = 4100;
    static final int DELETE_SERVERLIST = 4101;
    static final int DELETE_FAVORITELIST = 4102;
    /**
     * BEST_PLAY_FAVORITE_ALERT, BEST_PLAY_OUT_CMS_ALERT, BEST_PLAY_IN_CMS_ALERT and RECORD_ALERT
     * are passed as dialog ids to ShowChooseAlertDialog and come back through
     * ChooseAlertDialog_Positive_Clicked, so their values only need to stay distinct within that
     * switch.
     */
    static final int BEST_PLAY_CMS_ALERT = 4103;
    static final int BEST_PLAY_FAVORITE_ALERT = 4104;
    static final int UPDATE_FAVORITELIST = 4098;
    static final int BEST_PLAY_OUT_CMS_ALERT = 4106;
    static final int BEST_PLAY_IN_CMS_ALERT = 4107;
    static final int RECORD_ALERT = 4108;

    /*
    Maximum number of channels supported
     */
    static final int MAX_CHANNEL_COUNT=16;

    /*
    拖动点数
     */
    public static int m_iFingerCounts=0;
    public static boolean m_bMoveFinger=false;

    /*
    双指缩放前后的坐标距离
     */
    private float afterDistanceX0;
    /**
     * Pointer positions for the single-window two-finger gesture: the before* values are taken
     * when the second finger goes down and the after* values when a finger lifts.
     * videoviewScaleWithFinger compares them to tell a pinch from a two-finger horizontal swipe.
     */
    private float afterDistanceX1;
    private float afterDistanceY0;
    private float afterDistanceY1;
    private float afterLenght;
    private float beforeDistanceX0;
    private float beforeDistanceX1;
    private float beforeDistanceY0;
    private float beforeDistanceY1;
    private float beforeLenght;

    /*
    不同画面分割模式下，显示窗口的列表
     */

    VideoView []m_iVideoWindow=new VideoView[MAX_CHANNEL_COUNT];
    /**
     * Indexed by channel number, and each box's view id is also its channel. SetupChannelUI
     * creates only the entries below the device's video channel count; the rest stay null, which
     * is why every access checks for null first.
     */
    UICheckBox []m_iCHCheckBox=new UICheckBox[64];


    /*
    Talk窗口
     */

    VideoView m_iTalkWindow=null;


    /*
    视频窗口，操作菜单，登陆菜单布局
     */

    AbsoluteLayout m_iVideoLayout=null;
    /**
     * The bottom operation bar, LIVE_UI.OP_HEIGHT tall. Its getTop() is passed to every
     * ChangeArrowPosition call so that a panel's arrow points down at the button that opened it.
     */
    AbsoluteLayout m_iOPLayout=null;
    /**
     * Sized to the whole view in SetupLayout; ReturnResponse empties it and makes it visible.
     */
    AbsoluteLayout m_iLoginLayout=null;



    /*
    云台控制布局，通道控制布局
     */

    UIModelDialog m_iPTZLayout=null;
    /**
     * Channel picker panel. Its view id is reused to hold the display mode it was opened for (1,
     * 4, 6, 8, 9, 13 or 16). The mode buttons read it to toggle the panel closed,
     * ChannelUIOKResponse reads it as the layout to apply, and UICheckBoxInterface_Clicked reads
     * it as the maximum number of ticked boxes.
     */
    UIModelDialog m_iCHLayout=null;

    /*
    码流调解层布局对象
     */
    private UIModelDialog m_iQualityLayout=null;

    /*
    画面分割按钮
     */

    private  ImageButton m_iDisModeOne=null;
    /**
     * One button per grid layout. Outside CMS status each is hidden when the channel count is
     * below the number of windows it shows, and a hidden button takes no slot in the right-to-left
     * layout.
     */
    private  ImageButton m_iDisModeFour=null;
    private  ImageButton m_iDisModeSix=null;
    private  ImageButton m_iDisModeEight=null;
    private  ImageButton m_iDisModeNine=null;
    private  ImageButton m_iDisModeThirteen=null;
    private  ImageButton m_iDisModeSixteen=null;

    /*
    功能按钮
     */

    private ImageButton m_iFavButton=null;
    /**
     * Placed by SetupOperationUI and moved again by UpdateOperationUI whenever visibility changes,
     * so the visible buttons stay packed against the right edge.
     */
    private ImageButton m_iPTZButton=null;
    private ImageButton m_iRecordButton=null;
    private ImageButton m_iAudioButton=null;
    private ImageButton m_iTalkButton=null;
    private ImageButton m_iCaptureButton=null;
    private ImageButton m_iQualityButton=null;


    /*
    父窗口
     */
    MainViewLayout m_iParent=null;



    /*
    云台控制条
     */
    SeekBar m_PTZSpeedBar=null;
    /**
     * Speed has a range of 0..7. Preset and cruise ranges are set per server type in SetupPTZUI
     * and again in PTZActionResponse. Their progress values are what RequestPtz receives.
     */
    SeekBar m_PTZPresetBar=null;
    SeekBar m_PTZCruiseBar=null;
    TextView m_iPTZCruiseView=null;

    /**
     * Number labels beside the three sliders. They show progress + 1 and appear the first time the
     * slider is dragged.
     */
    TextView m_PTZSpeedBarText=null;
    TextView m_PTZPresetBarText=null;
    TextView m_PTZCruiseBarText=null;



    /**
     * Touch targets that send PTZ commands 16 (go to preset), 22 (run cruise) and 23 (stop
     * cruise). PTZActionResponse dims them with alpha 122 when the device reports zero presets or
     * cruises.
     */
    ImageView m_PTZPresetBarRun=null;
    ImageView m_PTZCruiseBarRun=null;
    ImageView m_PTZCruiseBarStop=null;

    /*
     Audio捕捉器

     */
    private AudioCapture m_AudioCaptureHandle=null;

    /*
    有效的FS通道号
     */
      ArrayList<DeviceItem> m_FSChannelList=new ArrayList<DeviceItem>();

      /**
       * Channels ticked in the picker, in the order they were ticked. UICheckBoxInterface_Clicked
       * drops the oldest entry once the count reaches the picker's mode, so the list never holds
       * more channels than the layout has windows.
       */
      ArrayList<Integer>m_SetChannelList=new ArrayList<Integer>();

    /*
    触摸相关变量
     */
    private float m_oldDist = 1f;
    /**
     * Set in scaleWithFinger only when the two fingers start more than 10 px apart. Only then does
     * lifting a finger become a PTZ zoom command.
     */
    private boolean m_bZoomMode=false; //注意区分缩放模式和拖动模式
    private int m_bCurrentChMode=1;



    /*
    云台Timer
     */

    private Timer m_PtzTimer=null;
    /**
     * One-shot timer that sends the PTZ stop command 500 ms after a gesture-driven PTZ move;
     * createPtzMessageTimer replaces any pending one.
     */
    private TimerTask m_PtzTimerTask=null;


   /*
   标识是否全屏
    */

    private boolean m_bFullScreen =false;



    /*
    标识是否可以进行对讲
     */

    private ReentrantLock m_bCanRequestTalkLock=new ReentrantLock();
    /**
     * Cleared when a talk request is sent and set again by RequestTalkResponse or by stopping
     * talk. Reads and writes go through m_bCanRequestTalkLock, so a second request cannot start
     * while one is still waiting for its reply.
     */
    private boolean m_bCanRequestTalk=true;



    /*
    对讲和音频服务器对象
     */

    private NewServerBase m_pTalkHandle=null;
    /**
     * m_pTalkHandle is the server currently in a talk session or waiting for a talk reply.
     * m_pAudioHandle is the server whose audio was last opened, and CloseAllAudioAndTalk sends
     * RequestAuido(0, ...) to it.
     */
    private NewServerBase m_pAudioHandle=null;



    private boolean m_bTalkPlaying=false;

    /**
     * True while some window plays server audio. RequestTalkResponse leaves the talk button image
     * alone while this is set.
     */
    private boolean m_bAudioPlaying=false;

    /*
    界面数据
     */

    int m_iVideoLayoutWidth=0;



    private UIModelDialog m_iTalkLayout=null;
    private ListView m_lvOnlineServer=null;
    /**
     * Adapter over the parent's m_OnlineServerList, listing devices that can be chosen for talk.
     */
    private TalkItemAdaper m_OnlineServerAdapter=null;



    /*
    边框距离
     */
    int iedgeDistance=2;



    /*
     Server 操作和 Server列表切换显示
     */

    private ImageView m_ivShowServerOP=null;
    /**
     * Size of the slider toggle button next to the video area. ShowServerOPClick also uses these
     * values when it moves the button. SetupServerOPUI declares a local iButtonWidth with the same
     * value.
     */
    int iButtonWidth=26;
    int iButtonHeight=26;



    /**
     * A large grid mode needs confirmation first; these keep the clicked button and the requested
     * mode until the dialog's positive reply arrives, so the picker can still point at that button
     * and open with that mode.
     */
    private View m_iDisModeView=null;
    private int m_iDisModeIndex=-1;



    /*
    Server列表窗口
     */
    private ServerListViewLayout2 m_ServerListLayout = null;



    /*
    通道号
     */
    private TextView m_iChannelView=null;

    /**
     * Short on-screen messages, such as no audio on a channel or no favorites.
     */
    private UIToast m_toast;



    /*
    码流调解层
     */
    private ImageView m_iQualityImage=null;

    private Scroller scroller=null;

    /**
     * Set when a zoom step reaches GlobalUnit.m_iMaxTextureWidth. While it is set, pinching
     * outward does nothing; pinching inward clears it.
     */
    public boolean m_bMaxScaleMode=false;

    private float scale=0.05f;

    /*
    触屏上的上下左右小窗口
     */
    private ImageView m_iPtzRightUp=null;
    /**
     * Diagonal PTZ buttons kept in fields so PTZActionResponse can show or hide them per device
     * before the panel opens.
     */
    private ImageView m_iPtzRightDown=null;
    private ImageView m_iPtzLeftUp=null;
    private ImageView m_iPtzLeftDown=null;

    /*
    触摸按下与抬起的坐标
     */
    private float x_down=0.0f;
    /**
     * Touch-down point for dragging a grid window in VideoViweInterface_FlingEx; move distances
     * are measured from it.
     */
    private float x_up=0.0f;
    private float y_down=0.0f;
    private float y_up=0.0f;

    /**
     * Drag offsets summed over ACTION_MOVE events. On ACTION_UP, JudgeSingleTapSwitchChannle uses
     * them to decide which window the dragged one lands on.
     */
    private int m_fleftMove=0;
    private int m_ftopMove=0;
    /**
     * Where the dragged window sat when the drag began. The window snaps back there when no target
     * is found, and the swapped partner is moved there when one is.
     */
    private int m_iVideoleft=0;
    private int m_iVideoTop=0;

    /**
     * This layout's own window count. It usually matches GlobalUnit.m_iDisplayMode, but during a
     * double tap it is 1 while the global value keeps the grid mode to return to.
     */
    int m_iDisplayMode=1;

    /**
     * Monitor that serialises TalkResponse. Its recursive call re-enters the same monitor, which
     * Java allows.
     */
    Object mutex=new Object();

    /*
    0: 恢复码流按钮可用, 1: 调整码流调解层箭头位置
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // Runs on the thread that created this layout. What 0 re-enables the stream-quality
            // toggle, which its click handler disables until Server_VideoHeader sees a new header
            // in single-window mode. What 1 moves the quality panel's arrow after
            // UpdateOperationUI has repositioned the quality button.
            if (msg.what==0){
                if (m_iQualityImage!=null && !m_iQualityImage.isEnabled()){
                    m_iQualityImage.setEnabled(true);
                }
            }else if (msg.what==1){
                m_iQualityLayout.ChangeArrowPosition(m_iQualityButton,m_iOPLayout.getTop());
            }
        }
    };

    /**
     * True while one grid window is shown full size after a double tap. SetupDisplayMode clears
     * it.
     */
    public boolean m_bDoubleTap=false;

    /**
     * Windows hidden by a double tap, saved as DeviceItems with m_iVideoIndex set. The second
     * double tap or a mode change rebinds windows from this list, in order, and then clears it.
     */
    private ArrayList<DeviceItem> m_iDoubleWindowList=new ArrayList<DeviceItem>();

    int m_iPressChannel=0;

    /**
     * Zoom step of the single window: 1 is unzoomed, and 4, 9, 16 and 36 mean the view is 2, 3, 4
     * and 6 times the area's width and height.
     */
    private int m_iScaleMode=1;

    /**
     * Collects every item passed to DisConnectDevice.
     */
    private ArrayList<DeviceItem> m_DisConnectItemList=new ArrayList<DeviceItem>();

    /**
     * X position of the second finger, recorded by MoveWithFinger.
     */
    float x=0.0f;

    /**
     * Favorite group now on screen, or -1 after channels are picked by hand. ClickMoveChannel
     * returns early when the next non-empty group equals this one.
     */
    public int m_iPlayFavoriteIndex=-1;




    /*************************************************************************************
     Common:构造函数&基本设置
     */

    public LiveViewLayout(Context context,MainViewLayout iParent) {
        // Only stores the parent; no child view exists until SetupLayout runs.
        super(context);
        m_iParent=iParent;

    }


    public void UpdateServerList(){
        if (m_ServerListLayout != null){
            m_ServerListLayout.UpdateServerList();
        }
    }


    /**
     * Stops every stream first, so that decoders are released only after their channels have been
     * cancelled.
     */
    public void ReleaseAllResource(){
        StopAllPlayers();
        ReleaseVideoWindow();
    }



    /**
     * Cancels every playing channel and frees each bound window. Used before windows are rebound
     * to a new set of channels.
     */
    private  void StopAndRelease(){
        CancelLive();
        ReleaseVideoWindow();
    }



    /*
    停止所有在线对象
     */

    public void StopAllPlayers(){
        // Closes audio and talk only when the talk window, the parent and a talk server all exist;
        // live streams are cancelled in every case.
        if (m_iTalkWindow!=null && m_iParent!=null && m_pTalkHandle!=null)CloseAllAudioAndTalk();
        CancelLive();
    }




    public  void SetupLayout(){

        /*
        设置背景颜色
         */

        int iViewWidth=this.getLayoutParams().width;
        int iViewHeight=this.getLayoutParams().height;




        setBackgroundResource(R.drawable.background);



         /*
        创建视频窗口显示区域
         */

        m_iVideoLayout=AddOneABSLayout(getContext(),this,iViewWidth*3/4,iViewHeight-LIVE_UI.OP_HEIGHT,0,0);
        m_iVideoLayoutWidth=iViewWidth*3/4;

       m_iVideoLayout.setBackgroundResource(R.drawable.background);

         /* ----------------------------------------------------------------*/

           /*
        创建操作菜单
         */

        m_iOPLayout=AddOneABSLayout(getContext(),this,iViewWidth,LIVE_UI.OP_HEIGHT,0,iViewHeight-LIVE_UI.OP_HEIGHT);
        // The operation bar spans the full width at the bottom, under both the video area and the
        // server list.
        AddBGImageToView(getContext(),m_iOPLayout,R.drawable.tableback,m_iOPLayout.getLayoutParams().width,m_iOPLayout.getLayoutParams().height,0,0);

         /* ----------------------------------------------------------------*/


         /*
        创建登陆菜单层
         */
        m_iLoginLayout=new AbsoluteLayout(getContext());
        m_iLoginLayout.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(iViewWidth,iViewHeight,0,0));

        // Slider button 5 px right of the video area, centered vertically in it. The tag records
        // whether the server list is shown; ShowServerOPClick flips it.
        m_ivShowServerOP=this.AddImageViewToLayOut(getContext(),this,R.drawable.slider_btn,iButtonWidth,iButtonHeight,m_iVideoLayoutWidth+5,(iViewHeight-iButtonHeight-LIVE_UI.OP_HEIGHT)/2,1);
        m_ivShowServerOP.setTag(true);

        m_ivShowServerOP.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowServerOPClick(v);
            }
        });



         /*
        设置UI组件
         */

        SetupVideoUI();


         /*
        设置操作层
         */

        SetupOperationUI();


        /*
        设置PTZ按钮
         */


        SetupPTZUI();



         /*
        设置通道控制按钮
         */

        SetupChannelUI();


    /*
    设置Server 操作层
     */

        SetupServerOPUI();



         /*
         设置对讲Dialog
          */
        SetupTalkUI();



        /*
       设置质量调解层
        */
       SetupQualityLayout();

        /*
        创建Talk Win
         */

        m_iTalkWindow=AddVideoViewToLayout(m_iVideoLayout);
        m_iTalkWindow.SetupLayout();
        m_iTalkWindow.setVisibility(INVISIBLE);


        /*
       通道序号
        */
        m_iChannelView=AddTextViewToLayOut(getContext(), this, "", ViewGroup.LayoutParams.WRAP_CONTENT, MAIN_UI.MAIN_UI_TITLE, 0, 0, 1);



        /*
        toast
         */

        m_toast=new UIToast(getContext());
        m_toast.SetupLayout("");




    }



    /*
   捕捉服务器图像
    */
    void CaptureServerImage(){

        // true marks a capture requested for the server, as opposed to false from the capture
        // button.
        CaptureResponse(true);

    }



    /*
    设置Server操作层
     */

    void SetupServerOPUI(){



        int iButtonWidth=26;

        int iViewWidth =getLayoutParams().width;
        int iViewHeight=getLayoutParams().height-LIVE_UI.OP_HEIGHT;

         // Width left for the server list after the video area, the slider button and 10 px of
         // spacing.
         int iServerOPRightWidth=iViewWidth-m_iVideoLayoutWidth-iButtonWidth-10;



        m_ServerListLayout=new ServerListViewLayout2(getContext(),m_iParent);
        addView(m_ServerListLayout,new android.widget.AbsoluteLayout.LayoutParams(iServerOPRightWidth,iViewHeight,m_iVideoLayoutWidth+iButtonWidth+10,0));

        m_ServerListLayout.SetupLayout();
        // A stored list type of -1 starts the list as type 20. A stored 50 is rewritten to 30 in
        // GlobalUnit before use.
        if(GlobalUnit.m_iServerListType==-1)
            m_ServerListLayout.SetServerListType(20);
        else {
            if(GlobalUnit.m_iServerListType==50)
                GlobalUnit.m_iServerListType=30;

            m_ServerListLayout.SetServerListType(GlobalUnit.m_iServerListType);

        }
        // This layout listens for channel clicks, drags and choices from the list, and the list
        // calls back into it as its live view.
        m_ServerListLayout.SetServerListInterface(this);
        m_ServerListLayout.SetLiveViewDelegate(this);



    }



     /*
    设置视频窗口层
     */

   void SetupVideoUI(){

        // Each window's view id is its index in the array. VideoViweInterface_FlingEx keeps that
        // true when it swaps two windows, and DeleteExistView compares ids with saved
        // m_iVideoIndex values.
        for(int i=0;i<m_iVideoWindow.length;i++){
            m_iVideoWindow[i]=AddVideoViewToLayout(m_iVideoLayout);
            m_iVideoWindow[i].SetupLayout();
            m_iVideoWindow[i].setId(i);
        }


    }

	/*
	 * 创建操作区的按钮，按钮从右向左依次排列
	 */
	void SetupOperationUI()
	{
		// Buttons are placed from the right end toward the left; each one that takes a slot moves
		// the next one left by a button width plus a gap.
		int iOPHeight = m_iOPLayout.getLayoutParams().height;
		int width = m_iOPLayout.getLayoutParams().width;
		
		int iButtonHeight = ViewPositionDefine.ComputeXScale(31);
		int iButtonWidth = ViewPositionDefine.ComputeXScale(39);
		
		int iVDistance = (iOPHeight - iButtonHeight) / 2;
		int iHDistance = ViewPositionDefine.ComputeXScale(5);
		
		// Fourteen slots is the full set; GetOperationButtonCount and the record check subtract
		// the buttons that will be hidden.
		int iButtonCount = 14;

        // Default used when no server is connected; with 16, every mode button stays visible.
        int iChannelCount = 16;
        if (m_iParent != null && m_iParent.m_pServerHandle != null)
        {
            iChannelCount = m_iParent.GetVideoChannelCount();
        }

		if (!GlobalUnit.m_bCMSStatus)
		{
            iButtonCount = GetOperationButtonCount(iButtonCount, iChannelCount);

            if(m_iParent!=null && m_iParent.m_pServerHandle!=null)
            {
                m_iParent.m_pServerHandle.isNvrDevice();
            }

		}
		boolean bRecordState = GetRecordVisible(m_iParent.m_pServerHandle);
		if (!bRecordState)
		{
			iButtonCount -= 1;//少一个
		}

        // Left edge of the rightmost slot. With 39 px buttons, 5 px gaps and 14 slots it is 44 *
        // 14 - 39 = 577, and each following visible button sits 44 px further left.
        int fXPosition = (iHDistance + iButtonWidth) * iButtonCount - iButtonWidth;
        m_iQualityButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.codeswitch, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
        m_iQualityButton.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                QualiteResponse();
            }
        });
        // Always takes the rightmost slot even while hidden; UpdateQualityUI shows it only when
        // CheckNeedShowQuality passes.
        m_iQualityButton.setVisibility(View.INVISIBLE);

        fXPosition -= iButtonWidth + iHDistance;
        if(m_iParent!=null&&m_iParent.m_pServerHandle!=null)
        {
            UpdateQualityUI(m_iParent.m_pServerHandle);
        }


        m_iPTZButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.ptz, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
        m_iPTZButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the PTZ panel. It opens only when a server-backed window is selected and
                // that window has a channel.
                if (GlobalUnit.PTZ_VISIBLE) {
                    CloseUIModelDialog();
                } else {
                    CloseUIModelDialog();
                    VideoView iTempVideoView = GetSelectPlayer();
                    if (iTempVideoView != null && iTempVideoView.getServerBase() != null) {
                        if (GetSelectedChannel()!=-1) {
                            PTZActionResponse(v);
                        }
                    }
                }
            }
        });

        fXPosition -= iButtonWidth + iHDistance;

        m_iTalkButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.talk, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
        m_iTalkButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the talk device list.
                if (m_iTalkLayout != null && m_iTalkLayout.getVisibility() == View.VISIBLE) {
                    CloseUIModelDialog();
                } else {
                    CloseUIModelDialog();
                    TalkButtonClickResponse(v);
                }

            }
        });
		
		fXPosition -=iButtonWidth + iHDistance;
		
		m_iAudioButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.audio, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iAudioButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
				// Toggles audio on the selected window. AudioResponse closes any other open audio
				// first.
				CloseUIModelDialog();
				VideoView iTempVideoView = GetSelectPlayer();
				if (iTempVideoView != null && iTempVideoView.getServerBase() != null)
				{
					AudioResponse(iTempVideoView);
				}
			}
		});
		
		fXPosition -=iButtonWidth + iHDistance;
		
		m_iCaptureButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.capture, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iCaptureButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
                CloseUIModelDialog();
                VideoView iTempVideoView = GetSelectPlayer();
                if (iTempVideoView != null && iTempVideoView.getServerBase() != null)
                {
					if (GetSelectedChannel()!=-1) {

                        CaptureResponse(false);
                    }
                }
			}
		});
		
		fXPosition -=iButtonWidth + iHDistance;
		
		// A recording window stops at once. Otherwise ClickRecord may first ask for confirmation
		// when another window is already recording.
		m_iRecordButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.record, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iRecordButton.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v)
			{
                CloseUIModelDialog();
                VideoView iTempVideoView = GetSelectPlayer();
                if (iTempVideoView != null && iTempVideoView.getServerBase() != null)
                {
                    if (GetSelectedChannel()!=-1) {

						if (iTempVideoView.getRecordState())
						{
							RecordResponse();
						}
						else
						{
							ClickRecord();
						}
					}
				}
			}
		});
		// The record slot is consumed only when the button is visible, so the favorite button
		// moves right into it when recording is hidden.
		if (bRecordState)
		{
			fXPosition -=iButtonWidth + iHDistance;
		}
		else
		{
			m_iRecordButton.setVisibility(View.INVISIBLE);
		}
		
		m_iFavButton = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.fav1, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iFavButton.setVisibility(View.INVISIBLE);
		m_iFavButton.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v)
			{
				CloseUIModelDialog();

	            // Outside CMS status the count is the login device's favorites. In CMS status it
	            // stays 0, so this check never asks, and PlayFavChResponse counts the CMS
	            // favorites itself.
	            int iCount = 0;
	            if (!GlobalUnit.m_bCMSStatus)
	            {
	                iCount = m_iParent.GetFavoriteCounts(m_iParent.GetLoginDevice());
	            }
	            // More than 9 favorites needs the same confirmation as a large layout, with dialog
	            // id BEST_PLAY_FAVORITE_ALERT.
	            if (!m_iParent.GetPlayAlert() && iCount > 9)
	            {
	                ShowChooseAlertDialog(getContext(), getContext().getString(R.string.ServerList_Over_Best_Play), BEST_PLAY_FAVORITE_ALERT);
	            }
	            else
	            {
	                PlayFavChResponse();
	            }
	            
			}
			
		});
		//云视通状态下，显示快速配置按钮
		if (GlobalUnit.m_bCMSStatus || m_iParent.GetServerType() != 7)
		{
			m_iFavButton.setVisibility(View.VISIBLE);
			fXPosition -=iButtonWidth + iHDistance;
		}
		
		m_iDisModeSixteen = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_sixteen, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeSixteen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				// Each mode button toggles: if the picker is already open for the same mode it
				// closes; otherwise outside CMS status it opens the picker and in CMS status it
				// switches layout directly. The 16 button does nothing when 16 is already the
				// mode.
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 16)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();
					if (GlobalUnit.m_iDisplayMode != 16)
					{
						if (!GlobalUnit.m_bCMSStatus)
						{
							DisModeResponse(v, 16);
						}
						else
						{
							DisModeResponse(16);
						}
					}
				}
			}
			
		});
		
		// In CMS status every mode button is shown. Outside it, a button shows only when the
		// device has at least as many channels as its layout has windows.
		if (!GlobalUnit.m_bCMSStatus && iChannelCount < 16)
		{
			m_iDisModeSixteen.setVisibility(View.INVISIBLE);
		}
		else
		{
			fXPosition -=iButtonWidth + iHDistance;
		}
		
		m_iDisModeThirteen = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_thirteen, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeThirteen.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 13)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();
					if (!GlobalUnit.m_bCMSStatus)
					{
						DisModeResponse(v, 13);
					}
					else
					{
						DisModeResponse(13);
					}
				}
			}
			
		});
		
	    if (!GlobalUnit.m_bCMSStatus && iChannelCount < 13)
	    {
	    	m_iDisModeThirteen.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	fXPosition -=iButtonWidth + iHDistance;
	    }
	    
		m_iDisModeNine = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_nine, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeNine.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{

					if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 9)
					{
						CloseUIModelDialog();
					}
					else
					{
						CloseUIModelDialog();

						if (!GlobalUnit.m_bCMSStatus)
						{
							DisModeResponse(v, 9);
						}
						else
						{
							DisModeResponse(9);
						}
					}


			}
			
		});
		
	    if (!GlobalUnit.m_bCMSStatus && iChannelCount < 9)
	    {
	    	m_iDisModeNine.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	fXPosition -=iButtonWidth + iHDistance;
	    }
	    
		m_iDisModeEight = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_eight, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeEight.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 8)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();

					if (!GlobalUnit.m_bCMSStatus)
					{
						DisModeResponse(v, 8);
					}
					else
					{
						DisModeResponse(8);
					}
				}
			}
			
		});
	    if (!GlobalUnit.m_bCMSStatus && iChannelCount < 8)
	    {
	    	m_iDisModeEight.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	fXPosition -=iButtonWidth + iHDistance;
	    }
	    
		m_iDisModeSix = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_six, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeSix.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{		
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 6)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();
					if (!GlobalUnit.m_bCMSStatus)
					{
						DisModeResponse(v, 6);
					}
					else
					{
						DisModeResponse(6);
					}
				}
			}
			
		});
	    if (!GlobalUnit.m_bCMSStatus && iChannelCount < 6)
	    {
	    	m_iDisModeSix.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	fXPosition -=iButtonWidth + iHDistance;
	    }
	    
		m_iDisModeFour = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_four, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeFour.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{		
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 4)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();
					if (!GlobalUnit.m_bCMSStatus)
					{
						DisModeResponse(v, 4);
					}
					else
					{
						DisModeResponse(4);
					}
				}
			}
			
		});
	    if (!GlobalUnit.m_bCMSStatus && iChannelCount < 4)
	    {
	    	m_iDisModeFour.setVisibility(View.INVISIBLE);
	    }
	    else
	    {
	    	fXPosition -=iButtonWidth + iHDistance;
	    }
	    
		m_iDisModeOne = AddBGImageButtonToLayout(getContext(), m_iOPLayout, R.drawable.dis_one, iButtonWidth, iButtonHeight, fXPosition, iVDistance, 1);
		m_iDisModeOne.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v)
			{		
				if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE && m_iCHLayout.getId() == 1)
				{
					CloseUIModelDialog();
				}
				else
				{
					CloseUIModelDialog();

					if (!GlobalUnit.m_bCMSStatus)
					{
						DisModeResponse(v, 1);
					}
					else
					{
						DisModeResponse(1);
					}
				}
			}
			
		});
		fXPosition -=iButtonWidth + iHDistance;
	}

	
	public void DisModeResponse(int iDisMode)
	{
		// Kept so the BEST_PLAY_IN_CMS_ALERT reply can apply the same mode.
		m_iDisModeIndex = iDisMode;
		// Modes above 9 need confirmation unless the play alert flag is set. m_iDisModeIndex keeps
		// the requested mode for the dialog with id BEST_PLAY_IN_CMS_ALERT.
		if (!m_iParent.GetPlayAlert() && iDisMode > 9)
        {
            ShowChooseAlertDialog(getContext(), getResources().getString(R.string.ServerList_Over_Best_Play), BEST_PLAY_IN_CMS_ALERT);//弹出消息对话框
        }
        else
        {
            ShowDisModeResponse(iDisMode);
        }
	}

	
	/**
	 * Switches layout in CMS status without the picker. Windows beyond the new mode are stopped,
	 * windows saved by a double tap are rebound in order, the selected window is restarted when
	 * its stream type must change, and the restored channels are requested per server.
	 */
	public void ShowDisModeResponse(int iDisMode)
	{
		if (GlobalUnit.m_iDisplayMode != iDisMode)
		{
			ArrayList<DeviceItem> iDeviceList = new ArrayList<DeviceItem>();
            ArrayList<DeviceItem> iSurplusList = new ArrayList<DeviceItem>();
			// When going from 9 windows to 4, this checks windows 4..8. When the mode grows, the
			// range is empty.
			for (int i = iDisMode; i < GlobalUnit.m_iDisplayMode; i++)
			{
				VideoView iTempVideoView = m_iVideoWindow[i];
				 if (iTempVideoView.getVideoChannel() != -1)
                 {
                     DeviceItem item = new DeviceItem();
                     item.m_strServerAddress = iTempVideoView.getServerAddress();
                     item.m_iChannel = iTempVideoView.getVideoChannel();
                     iSurplusList.add(item);

                     // The same item goes into both lists: iSurplusList is searched by address and
                     // channel, and iDeviceList, reduced to one item per server, supplies the
                     // server handle for the cancel.
                     item.m_ServerHandle = iTempVideoView.getServerBase();
                     iDeviceList.add(item);
                     iTempVideoView.ReleaseResource();
                 }
			}
			
			SetupDisplayMode(iDisMode);
			int iPlayIndex = 0;
			VideoView iSelectView = GetSelectPlayer();
			ArrayList<DeviceItem> Items = new ArrayList<DeviceItem>();
			for (int i = 0; i < iDisMode; i++)
			{
				VideoView iTempVideoView = m_iVideoWindow[i];
				// Windows are filled in order from m_iDoubleWindowList; once it runs out the
				// remaining windows keep what they show.
				if (iPlayIndex >= m_iDoubleWindowList.size()){
					break;
				}

				if (iTempVideoView != null)
				{
					DeviceItem iChannelItem = m_iDoubleWindowList.get(iPlayIndex);
					if (iChannelItem != null)
					{
						// The selected window keeps its own channel unless it is empty; its saved
						// item still counts toward the channels requested below.
						if (iTempVideoView != iSelectView || iTempVideoView.getVideoChannel() == -1)
						{

							setVideoViewInfo(iTempVideoView, iChannelItem);
						}
						Items.add(iChannelItem);
					}
					iPlayIndex++;
				}
			}

			// One item per server, so each server receives a single CancelLive carrying all of its
			// surplus channels.
			iDeviceList = getPlayerDevice(iDeviceList);
            int len = iDeviceList.size();
            for (int i = 0; i < len; i++)
            {
            	DeviceItem deviceItem = iDeviceList.get(i);
            	ArrayList<Integer> iChannelList = new ArrayList<Integer>();
            	for(int j=0;j<iSurplusList.size();j++)
            	{
            		DeviceItem item = iSurplusList.get(j);
            		if (item.m_strServerAddress.equals(deviceItem.m_strServerAddress))
            		{
            			iChannelList.add(item.m_iChannel);
            		}
            	}

            	CancelLive(deviceItem.m_ServerHandle, iChannelList);
            }
            // In single-window mode CheckNeedShowQuality is true, so restarting a window that was
            // on the sub stream lets RequestLive ask for the preferred stream type.
            if (iDisMode == 1)
            {
                if(!iSelectView.getPreMainCodeStream())
                {

                    DeviceItem iChannelItem =  m_iParent.GetDeviceChannelItem(iSelectView.getServerAddress(), iSelectView.getVideoChannel());
                    StartRequestLive(iSelectView, iChannelItem);
                }

            }
            else
            {
	            // In a grid, CheckNeedShowQuality is false, so restarting a window that was on the
	            // main stream moves it to the sub stream.
	            if (m_iParent.GetMainStreamState()&&iSelectView.getServerBase() != null&&iSelectView.getPreMainCodeStream()) {
	
	                DeviceItem iChannelItem =  m_iParent.GetDeviceChannelItem(iSelectView.getServerAddress(), iSelectView.getVideoChannel());
	                StartRequestLive(iSelectView, iChannelItem);
	            }
            }
            
            ArrayList<DeviceItem> iSaveDevices = getPlayerDevice(Items);
            int iDeviceSize = iSaveDevices.size();
            
            for (int i = 0; i < iDeviceSize; i++)
            {
            	DeviceItem iItem = iSaveDevices.get(i);
            	ArrayList<Integer> iChannelList = new ArrayList<Integer>();
            	int size = Items.size();
            	for (int j = 0; j < size; j++)
            	{
            		DeviceItem item = Items.get(j);
            		if (iItem.m_strServerAddress.equals(item.m_strServerAddress))
            		{
            			iChannelList.add(item.m_iChannel);
            		}
            	}
            	RequestLive(iItem.m_ServerHandle, iChannelList, false);
            }
            // The saved windows have been restored, so the double-tap state ends here.
            m_iDoubleWindowList.clear();
            m_bDoubleTap = false;

		}
		else if(m_bDoubleTap)//切换主码流
		{
			 VideoViewInterface_DoubleTap(GetSelectPlayer());
		}

		// The global mode changes only after the windows have been rearranged, because the loops
		// above read the old value to know which windows were playing.
		GlobalUnit.m_iDisplayMode = iDisMode;
        if (GlobalUnit.m_iDisplayMode == 1)
        {
            UpdateQualityUI(m_iParent.m_pServerHandle);
        }
        else
        {
            UpdateQualityUI(null);
        }
        UpdateOperationUI(true);

        if (m_ServerListLayout != null)
        {
            m_ServerListLayout.GetPlayerChannel();
        }
	}

    /**
     * Recording is hidden only for single-window live video on the main stream when the device is
     * NVR or SDI. Every other case, including a null server, returns true.
     */
    boolean GetRecordVisible(NewServerBase iServerClient)
    {
        if (m_iParent.GetVideoType() != 1 || !m_iParent.GetMainStreamState() || m_iDisplayMode!=1) {
            return true;
        }
        if(iServerClient==null)
        {
            return true;
        }
        //单画面主码流播放NVR或SDI设备时不显示录像按钮
        if (iServerClient.isNvrDevice()||iServerClient.isSDIDevice()) {
            return false;
        }
        else {
            return true;
        }
    }

	/**
	 * Repeats the right-to-left placement of SetupOperationUI with the current state, so a button
	 * hidden or shown after a server or mode change leaves no gap.
	 */
	void UpdateOperationUI(boolean bCloseModel)
	{
		if(bCloseModel)
			CloseUIModelDialog();

		UpdateQualityUI(m_iParent.m_pServerHandle);

		// Uses the selected window's server for the record rule; the quality rule uses the
		// parent's current server.
		boolean bRecordState = GetRecordVisible(GetSelectPlayer().getServerBase());



		int iChannelCount = 16;
		if( (m_iParent!=null) && (m_iParent.m_pServerHandle!=null))
			iChannelCount = m_iParent.GetLoginDevice().m_iTotalCount;

		int iButtonCount = 14;
		if(!GlobalUnit.m_bCMSStatus)
		{
			iButtonCount = GetOperationButtonCount(iButtonCount,iChannelCount);
			if( (m_iParent!=null) && (m_iParent.m_pServerHandle!=null))
			{
				m_iParent.m_pServerHandle.isNvrDevice();
			}
		}


		if( !bRecordState )
			iButtonCount--;


		// Button size and vertical offset are read back from the favorite button so the layout
		// matches what SetupOperationUI computed.
		LayoutParams iButtonParmas = (LayoutParams)m_iFavButton.getLayoutParams();
		int iButtonWidth = iButtonParmas.width;
		int iButtonHeight = iButtonParmas.height;
		int iVDistance = iButtonParmas.y;
		int iHDistance = ViewPositionDefine.ComputeXScale(5);

		int fXPosition = (iHDistance+iButtonWidth)*iButtonCount-iButtonWidth;



		m_iQualityButton.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		fXPosition -= (iHDistance+iButtonWidth);


		m_iPTZButton.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		fXPosition -= (iHDistance+iButtonWidth);


		m_iTalkButton.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		fXPosition -= (iHDistance+iButtonWidth);




		m_iAudioButton.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		fXPosition -= (iHDistance+iButtonWidth);

		m_iRecordButton.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		if (bRecordState) {
			fXPosition -= (iHDistance + iButtonWidth);
			m_iRecordButton.setVisibility(VISIBLE);
		}else {
			m_iRecordButton.setVisibility(INVISIBLE);
		}



		m_iCaptureButton.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		fXPosition -= (iHDistance + iButtonWidth);

		m_iFavButton.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));



		if(!GlobalUnit.m_bCMSStatus)
		{
			if(m_iParent.GetServerType() == 7)
				m_iFavButton.setVisibility(INVISIBLE);
			else {
				m_iFavButton.setVisibility(VISIBLE);
				fXPosition -= (iHDistance + iButtonWidth);
			}
		}else {
			m_iFavButton.setVisibility(VISIBLE);
			fXPosition -= (iHDistance + iButtonWidth);
		}

		m_iDisModeSixteen.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		if(!GlobalUnit.m_bCMSStatus)
		{
			if (iChannelCount < 16) {
				m_iDisModeSixteen.setVisibility(INVISIBLE);
			}else {
				fXPosition -= (iHDistance + iButtonWidth);
			}
		}else {
			m_iDisModeSixteen.setVisibility(VISIBLE);
			fXPosition -= (iHDistance + iButtonWidth);
		}



		m_iDisModeThirteen.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		if(!GlobalUnit.m_bCMSStatus)
		{
			if (iChannelCount < 13) {
				m_iDisModeThirteen.setVisibility(INVISIBLE);
			}else {
				fXPosition -= (iHDistance + iButtonWidth);
			}
		}else {
			m_iDisModeThirteen.setVisibility(VISIBLE);
			fXPosition -= (iHDistance + iButtonWidth);
		}



		m_iDisModeNine.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		if(!GlobalUnit.m_bCMSStatus)
		{
			if (iChannelCount < 9) {
				m_iDisModeNine.setVisibility(INVISIBLE);
			}else {
				fXPosition -= (iHDistance + iButtonWidth);
			}
		}else {
			m_iDisModeNine.setVisibility(VISIBLE);
			fXPosition -= (iHDistance + iButtonWidth);
		}


		m_iDisModeEight.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		if(!GlobalUnit.m_bCMSStatus)
		{
			if (iChannelCount < 8) {
				m_iDisModeEight.setVisibility(INVISIBLE);
			}else {
				fXPosition -= (iHDistance + iButtonWidth);
			}
		}else {
			m_iDisModeEight.setVisibility(VISIBLE);
			fXPosition -= (iHDistance + iButtonWidth);
		}



		m_iDisModeSix.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		if(!GlobalUnit.m_bCMSStatus)
		{
			if (iChannelCount < 6) {
				m_iDisModeSix.setVisibility(INVISIBLE);
			}else {
				fXPosition -= (iHDistance + iButtonWidth);
			}
		}else {
			m_iDisModeSix.setVisibility(VISIBLE);
			fXPosition -= (iHDistance + iButtonWidth);
		}





		m_iDisModeFour.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));
		if(!GlobalUnit.m_bCMSStatus)
		{
			if (iChannelCount < 4) {
				m_iDisModeFour.setVisibility(INVISIBLE);
			}else {
				fXPosition -= (iHDistance + iButtonWidth);
			}
		}else {
			m_iDisModeFour.setVisibility(VISIBLE);
			fXPosition -= (iHDistance + iButtonWidth);
		}



		m_iDisModeOne.setLayoutParams(new LayoutParams(
				iButtonWidth, iButtonHeight,
				fXPosition, iVDistance));

	}

	/**
	 * Subtracts one slot for a login device with at most one channel, and one for each mode button
	 * hidden by the channel count. An 8-channel device with more than one channel gives 14 - 3 =
	 * 11, dropping the 16, 13 and 9 buttons.
	 */
	int GetOperationButtonCount(int iButtonCount, int iChannelCount) {

		if(m_iParent.GetLoginDevice().m_iTotalCount<=1)
			iButtonCount--;

		if(iChannelCount<16)
			iButtonCount--;

		if(iChannelCount<13)
			iButtonCount--;


		if(iChannelCount<9)
			iButtonCount--;


		if(iChannelCount<8)
			iButtonCount--;


		if(iChannelCount<6)
			iButtonCount--;

		if(iChannelCount<4)
			iButtonCount--;

		return iButtonCount;

	}

	public void DisModeResponse(View iView, int iDisMode) {
		m_iDisModeIndex = iDisMode;
		// Modes of up to 9 windows, or any mode when the parent allows it, open the channel picker
		// at once. Larger modes first ask for confirmation (id BEST_PLAY_OUT_CMS_ALERT), and the
		// clicked view is kept for that reply.
		if ( m_iParent.GetPlayAlert() || iDisMode <= 9) {
			ShowChannelUI(iView, iDisMode, GetPlayChannelList());
		} else {
			ShowChooseAlertDialog(getContext(), getResources().getString (R.string.ServerList_Over_Best_Play), BEST_PLAY_OUT_CMS_ALERT);
			m_iDisModeView = iView;
		}
	}

		/**
		 * Opens the picker for a mode and pre-ticks one box per window: the playing channels come
		 * first, padded with the lowest unused channels or cut from the end. Example: mode 4 while
		 * channels 2 and 5 play gives [2, 5, 0, 1]. The passed list is changed in place.
		 */
		void ShowChannelUI(View iView, int iDisMode, ArrayList<Integer> iPlayChannelArray) {
		m_iCHLayout.ChangeArrowPosition(iView, m_iOPLayout.getTop());
		m_iCHLayout.setVisibility(VISIBLE);
		m_iCHLayout.setId(iDisMode);

		int i = 0;

		// Clears every box first, because boxes keep their state from the last time the picker was
		// open.
		for (i = 0; i < m_iParent.GetVideoChannelCount(); i++) {
			if (m_iCHCheckBox[i] != null) {
				m_iCHCheckBox[i].SetCheckState(false);
			}
		}

		if (iDisMode - iPlayChannelArray.size() > 0) {
			for (i = 0; i < m_iParent.GetVideoChannelCount(); i++) {
				boolean bExist = false;
				for (int j = 0; j < iPlayChannelArray.size(); j++) {
					int iChannel = iPlayChannelArray.get(j);
					if (i == iChannel) {
						bExist = true;
						break;
					}
				}
				if (!bExist) {
					if (iDisMode - iPlayChannelArray.size() > 0) {
						iPlayChannelArray.add(i);
					}
				}
			}
		} else {
			while (iPlayChannelArray.size() > iDisMode) {
				iPlayChannelArray.remove(iPlayChannelArray.size() - 1);
			}
		}


		// m_SetChannelList is rebuilt in the same order as the ticks, so the FIFO limit in
		// UICheckBoxInterface_Clicked drops the earliest entries first.
		m_SetChannelList.clear();

		for (i = 0; i < iPlayChannelArray.size(); i++) {
			int iChannel = iPlayChannelArray.get(i);
			if (m_iCHCheckBox[iChannel] != null) {
				m_iCHCheckBox[iChannel].SetCheckState(true);
			}
			m_SetChannelList.add(iChannel);
		}
	}

	/**
	 * Changes the status light of the first window showing this server address and channel;
	 * windows on other servers are left alone.
	 */
	void ChangeCHLightImage(String strAddress, int iChannel, int iResID) {
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			VideoView iTempVideoView = m_iVideoWindow[i];
			if (iTempVideoView != null &&
					iTempVideoView.getServerAddress().equals(strAddress) &&
					iTempVideoView.getVideoChannel() == iChannel) {
				iTempVideoView.UpdateStatusView(iResID);
				break;
			}
		}
	}

  	/**
  	 * Builds the PTZ panel: a square pad of direction buttons on the left, zoom, focus and iris
  	 * pairs in the middle, and speed, preset and cruise sliders on the right. Direction and lens
  	 * buttons send their command on ACTION_DOWN and command 0 on ACTION_UP through
  	 * PTZResponse(int, MotionEvent).
  	 */
  	public void SetupPTZUI()
	{
		int PTZ_PRESETMAXNUM = 0;
		int PTZ_CRUISEMAXNUM = 0;
		// preset and cruise counts depend on the server type
		if (m_iParent.GetServerType() != 5 && m_iParent.GetServerType() != 7)
		{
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
		
		// The panel covers the video area's width and the full height. Its content strip at the
		// bottom is 250 + 20 scaled pixels tall.
		m_iPTZLayout = new UIModelDialog(getContext());
		
		m_iPTZLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				m_iVideoLayout.getLayoutParams().width,
				getLayoutParams().height, 
				0, 0));
		m_iPTZLayout.SetOPUI(m_iPTZLayout.getLayoutParams().width,
				ViewPositionDefine.ComputeYScale(250) + ViewPositionDefine.ComputeYScale(20), 0,
				getLayoutParams().height - ViewPositionDefine.ComputeYScale(250) - ViewPositionDefine.ComputeYScale(20), 100);
		addView(m_iPTZLayout);
		m_iPTZLayout.setVisibility(View.INVISIBLE);
		GlobalUnit.PTZ_VISIBLE = false;
		
		
		int iViewWidth = m_iPTZLayout.m_iContentArea.getLayoutParams().width; //layout width
		int iViewHeight = m_iPTZLayout.m_iContentArea.getLayoutParams().height - 10; // layout height 
		int iButtonWidth = ViewPositionDefine.ComputeXScale(40);// button width
		int iButtonHeight = ViewPositionDefine.ComputeXScale(40);//button height	
		int iVDistance = ViewPositionDefine.ComputeYScale(4); // top distance
		int iHDistance = iVDistance; //left distance

		// The pad is a square whose side is the content height less the top and bottom margins;
		// the middle column starts at x = iViewHeight, just past it.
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
        // Vertical gap between the three rows of lens buttons and sliders, so that three rows fill
        // the pad height.
        int iOPVDistance = (iPaneHeight - iOPBtnHeight*3)/2;
        
        
        int iSliderTextWidth = ViewPositionDefine.ComputeXScale(70);
        int iSliderNumTextWidth = ViewPositionDefine.ComputeXScale(40);
        
        int iSliderTextHeight = iOPBtnHeight;
        // Sliders take whatever width is left after the pad, three lens columns, the labels and
        // the number box.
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
		

		ImageView iBtn = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.ptz_left, 
        		iButtonWidth,
        		iButtonHeight, 
        		iHDistance, (iPaneHeight - iButtonHeight)/2+ iVDistance + 5, 
        		1);
		// Left sends command 1, up 3, right 2, down 4 and the center button 0. The listener passes
		// the same rectangle it was placed with, so AddImageViewTouchEffect grows it by 5 px while
		// pressed and puts it back on release.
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
		 
		// Diagonal buttons sit at the quarter points of the pad: left-up sends 5, right-up 7,
		// left-down 6 and right-down 8.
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
		
		// Lens rows: zoom sends 11 and 12, focus 10 and 9, iris 13 and 14, each pair with a label
		// between the plus and minus buttons.
		iBtn.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iOPBtnWidth, iOPBtnHeight, 
	        			iViewHeight, iVDistance+5, 5);
	        	
	        	PTZResponse(11, event);
	                return true;
	        }
	        });
		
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
		
		
		// Speed range 0..7, starting at 4; the label shows progress + 1.
		m_PTZSpeedBar = AddSeekBarToLayout(
				getContext(), 
				iSeekLayout1, 
				iSliderWidth,
				AbsoluteLayout.LayoutParams.WRAP_CONTENT,
				iHDistance*2 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth + iSliderTextWidth, iVDistance*2,
				7, 0);
		m_PTZSpeedBar.setProgress(4);
		m_PTZSpeedBar.setOnSeekBarChangeListener(this);
		
		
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
		
		
		// Max is one less than the preset count, so progress runs from 0 to count - 1; PTZResponse
		// adds 1 for some devices.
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
		
		
		m_PTZPresetBarRun = AddImageViewToLayOut(
				getContext(),
        		m_iPTZLayout.m_iContentArea, 
        		R.drawable.preset_go, 
        		iOPBtnWidth,
        		iOPBtnHeight, 
        		iHDistance*3 + iViewHeight + iOPBtnWidth*2 + iOPTextWidth + iSliderWidth + iSliderTextWidth + iSliderNumTextWidth, 
        		iVDistance + iSliderHeight + iOPVDistance + 5, 
        		1);
		// Unlike the direction buttons, this listener passes no event, so PTZResponse(16) runs for
		// each touch event the view receives.
		m_PTZPresetBarRun.setOnTouchListener(new View.OnTouchListener() { 
	        public boolean onTouch(View v, MotionEvent event) {
	        	AddImageViewTouchEffect(v,event,
	        			iOPBtnWidth, iOPBtnHeight, 
                		iViewHeight+iHDistance*3+iOPBtnWidth*2 + iOPTextWidth + iSliderWidth + iSliderTextWidth + iSliderNumTextWidth, 
                		iVDistance + iSliderHeight + iOPVDistance + 5, 5);
	        	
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

	/**
	 * Lays out one checkbox per video channel, eight per row, with an OK button below. Row count
	 * rounds up: 12 channels give two rows, the second holding four boxes. Each box is labeled
	 * channel + 1 and its id is the channel number.
	 */
	void SetupChannelUI() {
		int iChannelCount = m_iParent.GetVideoChannelCount();
		int iChannelPerRow = 8;
		int iVDistance = ViewPositionDefine.ComputeXScale(5);
		int iHDistance = ViewPositionDefine.ComputeYScale(5);
		int iRowCount = iChannelCount / iChannelPerRow
				+ (iChannelCount % iChannelPerRow > 0 ? 1 : 0);
		int iRowHeight = ViewPositionDefine.ComputeYScale(55);
		int iCheckBoxHeight = iRowHeight;
		int iCheckBoxWidth = m_iVideoLayout.getLayoutParams().width
				/ (iChannelPerRow) - iHDistance;
		int iButtonWidth = ViewPositionDefine.ComputeXScale(100);// 100
		int iButtonHeight = ViewPositionDefine.ComputeYScale(50);// 50
		int iViewWidth = iCheckBoxWidth * iChannelPerRow + iHDistance * 8;
		int iViewHeight = iRowCount * iCheckBoxHeight + iButtonHeight + iVDistance * 3;

		// The picker is centered over the video area and sits on the bottom edge of this view.
		int iViewLeft = (m_iVideoLayout.getLayoutParams().width - iViewWidth) / 2;
		int iViewTop = getLayoutParams().height - iViewHeight;

		// 内容区域
		m_iCHLayout = new UIModelDialog(getContext());
		m_iCHLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
				m_iVideoLayout.getLayoutParams().width,
				getLayoutParams().height, 0, 0));
		m_iCHLayout.SetOPUI(iViewWidth, ViewPositionDefine.ComputeYScale(20) + iViewHeight, iViewLeft, iViewTop-20,100);
		addView(m_iCHLayout);
		m_iCHLayout.setVisibility(View.INVISIBLE);
		for (int i = 0; i < iRowCount; i++) {
			for (int j = 0; j < iChannelPerRow; j++) {
				if (i * iChannelPerRow + j < iChannelCount) {

					m_iCHCheckBox[i * iChannelPerRow + j] = AddCheckBoxToLayout(
							getContext(),
							m_iCHLayout.m_iContentArea,
							String.valueOf(i * iChannelPerRow + j + 1),
							false,
							iCheckBoxWidth,
							iCheckBoxHeight,
							iHDistance + j * iCheckBoxWidth,
							iVDistance + i * iCheckBoxHeight, 1);
					m_iCHCheckBox[i * iChannelPerRow + j].setId(i
							* iChannelPerRow + j);
					m_iCHCheckBox[i * iChannelPerRow + j].SetDelegate(this);
				}
			}
		}
		Button iBtn = AddButtonToLayout(
				getContext(),
				m_iCHLayout.m_iContentArea,
				getResources().getString(R.string.AlarmView_Positive_Title),
				iButtonWidth, iButtonHeight, (iViewWidth - iButtonWidth) / 2,
				(iRowCount) * iCheckBoxHeight + iVDistance, 1);
		iBtn.setBackgroundResource(R.drawable.ch_okbuttonclick);
		iBtn.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ChannelUIOKResponse();
			}
		});
		iBtn.setGravity(Gravity.CENTER);
	}

	/**
	 * Applies the picker: the login device becomes the current server, every stream stops, and the
	 * ticked channels, in ascending channel order, are bound to windows 0, 1, 2 and so on. All of
	 * them are then requested from the login device in one call.
	 */
	void ChannelUIOKResponse() {

		m_iCHLayout.setVisibility(View.INVISIBLE);
        int iDisMode;

			DeviceItem iLoginItem = m_iParent.GetLoginDevice();

			if (iLoginItem != null) {
				m_iParent.m_pServerHandle = iLoginItem.m_ServerHandle;
			}
			StopAndRelease();

			ArrayList<Integer> iCHArray = new ArrayList<Integer>();
		int i;
			for (i = 0; i < m_iParent.GetVideoChannelCount(); i++) {
				if (m_iCHCheckBox[i] != null && m_iCHCheckBox[i].GetCheckState()) {
					iCHArray.add(i);
				}
			}

			// The picker's id holds the mode it was opened for.
			iDisMode = m_iCHLayout.getId();

			SetupDisplayMode(iDisMode);
			System.out.println("iDisMOde:"+iDisMode);

			DeviceItem item = m_iParent.GetLoginDevice();
			ArrayList<Integer> iChannelList = new ArrayList<Integer>();

			if (item.m_ServerHandle != null) {
				for (i = 0; i < iCHArray.size(); i++) {
					// The i-th ticked channel goes to window i; the picker allows no more ticks
					// than the mode has windows.
					VideoView iTempVideoView = m_iVideoWindow[i];
					if (iTempVideoView != null) {
						DeviceItem iChannelItem = m_iParent.GetDeviceChannelItem(item.m_strServerAddress, iCHArray.get(i));
						if (iChannelItem != null) {
								if (m_iVideoWindow[i].GetAudioState()
										&& m_iVideoWindow[i].getVideoChannel() != iChannelItem.m_iChannel){
									AudioResponse(iTempVideoView);
								}
								if (iTempVideoView.getRecordState()
										&& m_iVideoWindow[i].getVideoChannel() != iChannelItem.m_iChannel){
									iTempVideoView.RecordResponse();
								}
								// Channels already shown in another window, or refused by
								// IsAllowToPlay, are skipped with a message and leave their window
								// empty.
								if (!isChannelPlayingOrNotAllowToPlay(iChannelItem,false)) {
									setVideoViewInfo(iTempVideoView, iChannelItem);
									iChannelList.add(m_iVideoWindow[i].getVideoChannel());
								}
							}
						}
					}
				RequestLive(item.m_ServerHandle, iChannelList, false);
			}

			m_FSChannelList.clear();
			// The global mode is written after the windows are bound.
			GlobalUnit.m_iDisplayMode = iDisMode;
			UpdateOperationUI(true);

		if(m_ServerListLayout != null)
			m_ServerListLayout.GetPlayerChannel();
	}

	VideoView AddVideoViewToLayout(ViewGroup view) {
		// New windows start with a placeholder address; getServerAddress() on an unbound window
		// returns it, so address comparisons still work.
		VideoView iVideoWindow = new VideoView(getContext(), this,
				"00-00-00-00-00");
		view.addView(iVideoWindow);
		return iVideoWindow;
	}

	/**
	 * One DeviceItem per server now on screen. During a double tap only the maximized window
	 * counts, otherwise windows 0..m_iDisplayMode - 1 count. Only the address and handle matter to
	 * callers; the channel kept is whichever window survived the dedup.
	 */
	public ArrayList<DeviceItem> getPlayerDevice() {
		ArrayList<DeviceItem> items = new ArrayList<DeviceItem>();
		int i;
        if (m_bDoubleTap) {
            VideoView iTempVideoView = GetSelectPlayer();
            if (null != iTempVideoView && iTempVideoView.getVideoChannel() != -1
                    && null != iTempVideoView.getServerBase()) {
                DeviceItem item = new DeviceItem();
                item.m_strServerAddress = iTempVideoView.getServerAddress();
                item.m_iChannel = iTempVideoView.getVideoChannel();
                item.m_ServerHandle = iTempVideoView.getServerBase();
                items.add(item);
            }
        }
        else {
            for (i = 0; i < m_iDisplayMode; i++) {
                VideoView iTempVideoView = m_iVideoWindow[i];
                if (iTempVideoView.getVideoChannel() != -1
                        && null != iTempVideoView.getServerBase()) {
                    DeviceItem item = new DeviceItem();
                    item.m_strServerAddress = iTempVideoView.getServerAddress();
                    item.m_iChannel = iTempVideoView.getVideoChannel();
                    item.m_ServerHandle = iTempVideoView.getServerBase();
                    items.add(item);
                }
            }
        }

		// keep one entry per server address
		for (i = 0; i < items.size(); i++) {
			for (int j = i + 1; j < items.size(); j++) {
				if (items.get(i).m_strServerAddress
						.equals(items.get(j).m_strServerAddress)) {
					items.remove(i);
					i--;
					break;
				}
			}
		}
		return items;
	}

	/**
	 * Same dedup on a shallow clone, so the caller's list is not changed but shares its items.
	 * Returns null for null input.
	 */
	public ArrayList<DeviceItem> getPlayerDevice(ArrayList<DeviceItem> iSaveList) {
		ArrayList<DeviceItem> items;
		if (iSaveList == null)
			items = null;
		else {
			items = new ArrayList<DeviceItem>();
			items = (ArrayList<DeviceItem>) iSaveList.clone();
			for (int i = 0; i < items.size(); i++) {
				for (int j = i + 1; j < items.size(); j++) {
					if (items.get(i).m_strServerAddress.equals(items.get(j).m_strServerAddress)) {
						items.remove(i);
						i--;
						break;
					}
				}
			}

		}

		return items;
	}

	/**
	 * Channels of iSaveList that belong to iItem's server, in list order.
	 */
	public ArrayList<Integer> getPlayerChannelBy(DeviceItem iItem, ArrayList<DeviceItem> iSaveList) {
		ArrayList<Integer> channelList = new ArrayList<Integer>();

		for (int i = 0, len = iSaveList.size(); i < len; i++) {
			DeviceItem item = iSaveList.get(i);
			if (iItem.m_strServerAddress.equals(item.m_strServerAddress)) {
				channelList.add(item.m_iChannel);
			}
		}
		return channelList;
	}

	/**
	 * Channels of iItem's server on screen now: only the maximized window during a double tap,
	 * otherwise the visible windows.
	 */
	public ArrayList<Integer> getPlayerChannelBy(DeviceItem iItem) {
		ArrayList<Integer> channelList = new ArrayList<Integer>();
        if(m_bDoubleTap)
        {
            VideoView iTempVideoView = GetSelectPlayer();
            if (null != iTempVideoView && iTempVideoView.getServerAddress().equals(iItem.m_strServerAddress) && iTempVideoView.getVideoChannel()!=-1)
            {
                channelList.add(iTempVideoView.getVideoChannel());
            }
        }
        else {
            for (int i = 0; i < m_iDisplayMode; i++) {
                if (m_iVideoWindow[i] != null && m_iVideoWindow[i].getServerAddress().equals(iItem.m_strServerAddress) && m_iVideoWindow[i].getVideoChannel()!=-1) {
                    channelList.add(m_iVideoWindow[i].getVideoChannel());
                }
            }
        }
		return channelList;
	}

	/**
	 * Binds a window to a channel without requesting any stream. An offline item (no handle) shows
	 * the offline marker only when the server list is set to show offline devices; otherwise the
	 * window is left as it was.
	 */
	void setVideoViewInfo(VideoView iTempVideoView, DeviceItem iItem) {
		if (iTempVideoView != null && iItem != null) {

			if (m_ServerListLayout.GetShowDeviceOffline()	&& (iItem.m_ServerHandle == null)) {

				iTempVideoView.ShowDeviceOffline(true);

			}
			else if (iItem.m_ServerHandle != null) {

				iTempVideoView.ShowDeviceOffline(false);
				iTempVideoView.setVideoChannel(iItem.m_iChannel);
				iTempVideoView.setServerBase(iItem.m_ServerHandle);
				iTempVideoView.setServerName(iItem.m_strServerName);
				iTempVideoView.setServerAddress(iItem.m_strServerAddress);
				iTempVideoView
						.setMacAddress(iItem.m_ServerHandle.getDeviceMAC());

				iTempVideoView.UpdateLayOut();

			}

		}

	}

	/**
	 * Stops the window's old channel, resets its size in single-window mode to undo any zoom,
	 * binds it to the new item and requests the new channel.
	 */
	void StartRequestLive(VideoView iTempVideoView, DeviceItem iItem) {

		if (iTempVideoView == null || iItem == null) {
			return;
		}
		else if (m_ServerListLayout.GetShowDeviceOffline() && (iItem.m_ServerHandle == null)) {
			iTempVideoView.ShowDeviceOffline(true);
			return;
		}
		else if(iItem.m_ServerHandle == null)
			return;

		// stop the channel this view was showing before switching it
		if (iTempVideoView.getVideoChannel() != -1) {

			// The stop request closes audio and recording on that window before the channel is
			// dropped.
			RequestLive(iTempVideoView.getServerBase(), iTempVideoView,iTempVideoView.getVideoChannel(), true);
			iTempVideoView.ReleaseResource();
		}
		if (m_iDisplayMode == 1) {
			iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(GlobalUnit.m_iVideoViewOrigWidth, GlobalUnit.m_iVideoViewOrigHeight, 0, 0));
		}

		iTempVideoView.ShowDeviceOffline(false);
		iTempVideoView.setVideoChannel(iItem.m_iChannel);
		iTempVideoView.setServerBase(iItem.m_ServerHandle);
		iTempVideoView.setServerName(iItem.m_strServerName);
		iTempVideoView.setServerAddress(iItem.m_strServerAddress);
		iTempVideoView.setMacAddress(iItem.m_ServerHandle.getDeviceMAC());
		iTempVideoView.UpdateLayOut();
		RequestLive(iItem.m_ServerHandle, iTempVideoView, iItem.m_iChannel,
				false);
	}

	/**
	 * Requests or stops one channel as a one-bit mask: channel 3 becomes 1 << 3 = 8. Stopping
	 * first closes the window's audio and recording. Bit 0x40 of user authority and the channel's
	 * bit in the live authority must both be set; otherwise the window shows the no-authority
	 * marker.
	 */
	void RequestLive(NewServerBase iServerBase, VideoView iTempVideoView,
			int iChannel, boolean bStopChannel) {
		if (iTempVideoView == null || iChannel < 0 || iServerBase == null)
			return;
		if (!bStopChannel) {
			UpdateLightState(iServerBase, iChannel);
		}
		if (bStopChannel) {
			if (iTempVideoView.GetAudioState()) {
				AudioResponse(iTempVideoView);
			}
			if (iTempVideoView.getRecordState()) {
				iTempVideoView.RecordResponse();
			}
		}
		// 0x40: live view authority bit
		if ((iServerBase.getUserAuthority() & 0x40) == 0x40) {
			if ((iServerBase.getLiveAuthority() >> iChannel & 1) > 0
					&& iChannel >= 0) {
				// Starting uses the parent's stream choice only when CheckNeedShowQuality passes;
				// stopping reuses the stream the window was started with, so the stop matches the
				// open request.
				boolean bMainStream = false;
				if (!bStopChannel) {
					if (CheckNeedShowQuality(iServerBase)) {
						bMainStream = m_iParent.GetMainStreamState();
					}
				} else
					bMainStream = iTempVideoView.getPreMainCodeStream();

				int ch = 1 << iChannel;
				iServerBase.setChannel(ch, bStopChannel, bMainStream);

				if (!bStopChannel) {
					iTempVideoView.setPreMainCodeStream(bMainStream);
				}
			} else {

				iTempVideoView.ShowNoAuthority(true);

			}
		} else {

			iTempVideoView.ShowNoAuthority(true);

		}

	}

	/**
	 * Searches only the windows of the global mode; returns null when no window shows that server
	 * and channel.
	 */
	VideoView getVideoFiled(NewServerBase iServerBase, int iChannel) {
		for (int i = 0; i < GlobalUnit.m_iDisplayMode; i++) {
			VideoView iTempVideoView = m_iVideoWindow[i];
			if (iTempVideoView != null
					&& iTempVideoView.getServerAddress().equals(
							iServerBase.getServerAddress())
					&& iTempVideoView.getVideoChannel() == iChannel) {
				return iTempVideoView;
			}
		}

		return null;
	}

	/**
	 * Stops several channels of one server in one call. [0, 2] becomes mask 1 | 4 = 5, and
	 * negative channels are left out. In single-window mode the stream flag comes from window 0.
	 */
	private void CancelLive(NewServerBase iServerBase,
			ArrayList<Integer> iChannelList) {

		if (m_iParent == null) {
			return;
		}
		int iRequestChannel = 0;
		int lChannelTemp = 1;
		int len = iChannelList.size();
		for (int i = 0; i < len; i++) {
			int iChannel = iChannelList.get(i);
			if (iChannel >= 0) {
				iRequestChannel = iRequestChannel | (lChannelTemp << iChannel);
			}
		}
		boolean bMainStream = false;
		if (m_iDisplayMode == 1)
			bMainStream = m_iVideoWindow[0].getPreMainCodeStream();
		if (iServerBase != null)
			iServerBase.setChannel(iRequestChannel, true, bMainStream);

	}

	/**
	 * Requests or stops a list of channels on one server. A user without bit 0x40 gets the
	 * no-authority marker on each window. Stopping closes audio and recording per window. Starting
	 * builds a mask of the channels this user may view and marks the rest.
	 */
	void RequestLive(NewServerBase iServerBase,
			ArrayList<Integer> iChannelList, boolean bStopChannel) {

		if (iServerBase == null)
			return;

		if ((iServerBase.getUserAuthority() & 0x40) != 0x40) {

			for (int i = 0; i < iChannelList.size(); i++) {
				int iChannel = iChannelList.get(i);

				VideoView iTempVideoView = getVideoFiled(iServerBase, iChannel);
				iTempVideoView.ShowNoAuthority(true);
			}

			return;
		}
		boolean bMainStream;
		if (bStopChannel) {
			int iMask = 1;
			int len = iChannelList.size();
			int iRequestChannel = 0;
			bMainStream = false;
			for (int i = 0; i < len; i++) {
				VideoView iTempVideoView = getVideoFiled(iServerBase,
						iChannelList.get(i));

				// The stream flag sent is that of the last listed window.
				bMainStream = iTempVideoView.getPreMainCodeStream();

				if (bStopChannel) {
					if (iTempVideoView.GetAudioState()) {
						AudioResponse(iTempVideoView);
					}
					if (iTempVideoView.getRecordState()) {
						iTempVideoView.RecordResponse();
					}
				}
				int iChannel = iChannelList.get(i);
				if ((iServerBase.getLiveAuthority() >> iChannel & 1) > 0) {
					iRequestChannel = iRequestChannel | (iMask << iChannel);
				}

			}
			// Server type 8 receives the stop mask; every other type receives a mask of 0.
			if (iServerBase.getServerType() != 8) {
				iServerBase.RequestLive1(0, true, bMainStream);
			} else if (iServerBase.getServerType() == 8) {
				iServerBase.RequestLive1(iRequestChannel, true, bMainStream);
			}
		} else {
			int iMask = 1;
			int iRequestChannel = 0;
			bMainStream = false;
			for (int i = 0; i < iChannelList.size(); i++) {
				int iChannel = iChannelList.get(i);

				// 申请通道的同时，修改灯的图标

				VideoView iVideoView = getVideoFiled(iServerBase, iChannel);
				if ((iServerBase.getLiveAuthority() >> iChannel & 1) > 0) {
					iRequestChannel = iRequestChannel | (iMask << iChannel);
				} else { // 没权限
					if (iVideoView != null) {
						iVideoView.ShowNoAuthority(true);
					}
				}
				UpdateLightState(iServerBase, iChannel);

				// The stream flag is the parent's choice only in single-window live mode. Each
				// window records the stream it was requested with so that a later stop can repeat
				// it.
				if (CheckNeedShowQuality(iServerBase)) {
					bMainStream = m_iParent.GetMainStreamState();
				}

				if (!bStopChannel && iVideoView != null) {
					iVideoView.setPreMainCodeStream(bMainStream);
				}
			}
			iServerBase.RequestLive1(iRequestChannel, false, bMainStream);
		}

	}

	/**
	 * Picks one light per channel by testing the server's state masks in a fixed order; the first
	 * set bit wins. A channel with both video loss and motion set shows the video-loss light.
	 */
	public void UpdateLightState(NewServerBase iServerBase, int iChannel) {
		int iChannelState = 1 << iChannel;
		if ((iServerBase.getVideoLossState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1001);
		} else if ((iServerBase.getSensorState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1002);
		} else if ((iServerBase.getMotionState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1003);
		} else if ((iServerBase.getSheduleRecState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1007);
		} else if ((iServerBase.getManualRecState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1004);
		} else if ((iServerBase.getMotionRecState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1005);
		} else if ((iServerBase.getSensorRecState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1006);
		} else if ((iServerBase.getSwitchState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1008);
		} else if ((iServerBase.getShelterState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1009);
		} else if ((iServerBase.getiVSState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1010);
		} else if ((iServerBase.getExceptionState() & iChannelState) > 0) {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1011);
		} else {
			UpdateChannelBtnState(iServerBase.getServerAddress(), iChannel,
					1000);
		}
	}

	/**
	 * Maps a state code to an icon. Codes 1004-1006 share one icon, 1008 and unknown codes show
	 * gray, and 1009-1011 leave the current icon unchanged.
	 */
	void UpdateChannelBtnState(String strAddress, int iChannel, int iStateType) {

		switch (iStateType) {
		case 1001:
			ChangeCHLightImage(strAddress, iChannel, R.drawable.blue);// 视频丢失
			break;
		case 1002:
			ChangeCHLightImage(strAddress, iChannel, R.drawable.red);
			break;
		case 1003:
			ChangeCHLightImage(strAddress, iChannel, R.drawable.yellow);
			break;
		case 1007:
			ChangeCHLightImage(strAddress, iChannel, R.drawable.bluegreen);

			break;
		case 1004:
		case 1005:
		case 1006:

			ChangeCHLightImage(strAddress, iChannel, R.drawable.greena);
			break;
		case 1008:

			ChangeCHLightImage(strAddress, iChannel, R.drawable.gray);
			break;
		case 1009:
		case 1010:
		case 1011:
			break;
		default:

			ChangeCHLightImage(strAddress, iChannel, R.drawable.gray);
			break;
		}

	}

	void RequestIFrame(int iChannel) {
		if (m_iParent != null) {
			m_iParent.RequestIFrame(iChannel);
		}
	}

	/**
	 * Shows the first iDisMode windows, releases and hides the rest, and tiles the visible ones
	 * across the video area. Any double tap or zoom ends, and a selection is restored.
	 */
	public void SetupDisplayMode(int iDisMode) {
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			VideoView iTempVideoView = m_iVideoWindow[i];
			if (i >= iDisMode) {
				if (iTempVideoView.getVideoChannel() != -1)
					iTempVideoView.ReleaseResource();
				iTempVideoView.setVisibility(View.INVISIBLE);
			} else {
				iTempVideoView.setVisibility(View.VISIBLE);
			}
		}
		int iVideoAreaWidth = m_iVideoLayout.getLayoutParams().width;
		int iVideoAreaHeight = m_iVideoLayout.getLayoutParams().height;
		// Single mode records the full area as the unzoomed size that the zoom and pan code clamp
		// against.
		if (iDisMode == 1) {
			int iVideoWidth = iVideoAreaWidth;
			int iVideoHeight = iVideoAreaHeight;
			GlobalUnit.m_iVideoViewOrigWidth = iVideoAreaWidth;
			GlobalUnit.m_iVideoViewOrigHeight = iVideoAreaHeight;
			m_iVideoWindow[0].setLayoutParams(new AbsoluteLayout.LayoutParams(
					iVideoWidth, iVideoHeight, 0, 0));
			m_iVideoWindow[0].UpdateInformation();

		} else if (iDisMode == 4) {
			int iVideoWidth = iVideoAreaWidth / 2;
			int iVideoHeight = iVideoAreaHeight / 2;
			int iPlayerIndex = 0;

			for (int i = 0; i < 2; i++) {
				for (int j = 0; j < 2; j++) {
					m_iVideoWindow[iPlayerIndex]
							.setLayoutParams(new AbsoluteLayout.LayoutParams(
									iVideoWidth, iVideoHeight, iVideoWidth * j,
									iVideoHeight * i));

					m_iVideoWindow[iPlayerIndex].UpdateInformation();
					iPlayerIndex++;
				}
			}
		} else if (iDisMode == 6) {
			// A 3x3 grid where window 0 covers the top-left 2x2 cells. Skipped cells do not
			// advance iPlayerIndex, so windows 1..5 land on (0,2), (1,2), (2,0), (2,1) and (2,2).
			int iVideoWidth = iVideoAreaWidth / 3;
			int iVideoHeight = iVideoAreaHeight / 3;
			int iPlayerIndex = 0;

			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					if (i == 0 && j == 0) {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth * 2, iVideoHeight * 2, 0, 0));

						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					} else if (i == 1 && j == 0) {
						// cell covered by the large window
						continue;
					} else if (i == 0 && j == 1) {
						continue;
					} else if (i == 1 && j == 1) {
						continue;
					} else {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth, iVideoHeight, j
												* iVideoWidth, i
												* iVideoHeight));
						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					}

					iPlayerIndex++;
				}
			}

		} else if (iDisMode == 8) {
			// A 4x4 grid where window 0 covers a 3x3 block; windows 1..7 fill the right column top
			// to bottom, then the bottom row left to right.
			int iVideoWidth = iVideoAreaWidth / 4;
			int iVideoHeight = iVideoAreaHeight / 4;
			int iPlayerIndex = 0;

			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (i == 0 && j == 0) {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth * 3, iVideoHeight * 3, 0, 0));

						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					} else if (i == 1 && j == 0) {
						// cell covered by the large window
						continue;
					} else if (i == 2 && j == 0) {
						continue;
					} else if (i == 0 && j == 1) {
						continue;
					} else if (i == 1 && j == 1) {
						continue;
					} else if (i == 2 && j == 1) {
						continue;
					} else if (i == 0 && j == 2) {
						continue;
					} else if (i == 1 && j == 2) {
						continue;
					} else if (i == 2 && j == 2) {
						continue;
					} else {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth, iVideoHeight, j
												* iVideoWidth, i
												* iVideoHeight));
						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					}

					iPlayerIndex++;
				}
			}

		} else if (iDisMode == 9) {
			int iVideoWidth = iVideoAreaWidth / 3;
			int iVideoHeight = iVideoAreaHeight / 3;
			int iPlayerIndex = 0;

			for (int i = 0; i < 3; i++) {
				for (int j = 0; j < 3; j++) {
					m_iVideoWindow[iPlayerIndex]
							.setLayoutParams(new AbsoluteLayout.LayoutParams(
									iVideoWidth, iVideoHeight,
									j * iVideoWidth, i * iVideoHeight));

					m_iVideoWindow[iPlayerIndex].UpdateInformation();
					iPlayerIndex++;
				}
			}

		} else if (iDisMode == 13) {

			// A 4x4 grid whose center 2x2 block goes to window 5, since cells (0,0)..(1,0) take
			// windows 0..4 first. The other twelve cells hold windows 0-4 and 6-12.
			int iVideoWidth = iVideoAreaWidth / 4;
			int iVideoHeight = iVideoAreaHeight / 4;
			int iPlayerIndex = 0;

			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					if (i == 1 && j == 1) {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth * 2, iVideoHeight * 2,
										j * iVideoWidth, i * iVideoHeight));

						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					} else if (i == 2 && j == 1) {
						// cell covered by the large window
						continue;
					} else if (i == 1 && j == 2) {
						continue;
					} else if (i == 2 && j == 2) {
						continue;
					} else {
						m_iVideoWindow[iPlayerIndex]
								.setLayoutParams(new AbsoluteLayout.LayoutParams(
										iVideoWidth, iVideoHeight, j
												* iVideoWidth, i
												* iVideoHeight));
						m_iVideoWindow[iPlayerIndex].UpdateInformation();
					}

					iPlayerIndex++;
				}
			}

		} else if (iDisMode == 16) {

			int iVideoWidth = iVideoAreaWidth / 4;
			int iVideoHeight = iVideoAreaHeight / 4;
			int iPlayerIndex = 0;

			for (int i = 0; i < 4; i++) {
				for (int j = 0; j < 4; j++) {
					m_iVideoWindow[iPlayerIndex]
							.setLayoutParams(new AbsoluteLayout.LayoutParams(
									iVideoWidth, iVideoHeight,
									j * iVideoWidth, i * iVideoHeight));

					m_iVideoWindow[iPlayerIndex].UpdateInformation();
					iPlayerIndex++;
				}
			}
		}

		// The local mode is set only after layout, because ShowSelectedView reads it.
		m_iDisplayMode = iDisMode;
		ShowSelectedView();
		m_bDoubleTap = false;
		m_iScaleMode = 1;
		m_bMaxScaleMode = false;
	}

	/**
	 * Keeps a selected window among the visible ones. Hidden windows are deselected, and if no
	 * visible window is selected, window 0 becomes selected and its server becomes the current
	 * one.
	 */
	void ShowSelectedView() {
		boolean isSelected = false;
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (i < m_iDisplayMode) {
				if (m_iVideoWindow[i] != null
						&& m_iVideoWindow[i].GetSelected()) {
					isSelected = true;
				}
			} else {
				if (m_iVideoWindow[i] != null) {
					m_iVideoWindow[i].SetSelected(false);
				}
			}
		}
		if (!isSelected) {
			m_iVideoWindow[0].SetSelected(true);
			if (m_iVideoWindow[0].getServerBase() != null) {
				m_iParent.m_pServerHandle = m_iVideoWindow[0].getServerBase();
			}
		}
	}

	// 处理Record点击事件
	public void ClickRecord() {
		// Unless the user already agreed through RECORD_ALERT, starting a second recording needs
		// confirmation; the dialog reply calls RecordResponse.
		if (!m_iParent.GetRecordAlert()) {
			int iCount = 0;
			for (int i = 0; i < m_iVideoWindow.length; i++) {
				if (m_iVideoWindow[i] != null
						&& m_iVideoWindow[i].getRecordState())
					iCount++;
			}
			if (iCount >= 1) {
				ShowChooseAlertDialog(getContext(), getContext().getString(
						R.string.LiveView_Record_Tips),
						RECORD_ALERT);
				return;
			}
		}
		RecordResponse();
	}

	// 处理Record响应事件
	public void RecordResponse() {
		// Toggles recording on the selected window and, once it is recording, asks the parent for
		// an I-frame on that channel.
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null && m_iVideoWindow[i].GetSelected()) {
				m_iVideoWindow[i].RecordResponse();
				if (m_iVideoWindow[i].getRecordState()) {
					RequestIFrame(m_iVideoWindow[i].getVideoChannel());
				}
			}
		}
	}

	/**
	 * Turns off audio on every window by sending channel 0 to the last audio server, then ends
	 * talk and unticks every device in the talk list.
	 */
	public void CloseAllAudioAndTalk() {
		System.out.println("CloseAllAudioAndTalk");
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null && m_iVideoWindow[i].GetAudioState()) {
				if (m_pAudioHandle != null) {
					m_pAudioHandle.RequestAuido(0, m_iVideoWindow[i].getPreMainCodeStream());
					m_iVideoWindow[i].AudioResponse(m_pAudioHandle.getServerType(), false);
				}
			}
		}
		m_bAudioPlaying = false;
		if (m_iTalkWindow != null && m_bTalkPlaying) {
			StopTalk();
			for (int i = 0; i < m_iParent.m_OnlineServerList.size(); i++) {
				DeviceItem iDeviceItem = m_iParent.m_OnlineServerList.get(i);
				if (iDeviceItem.m_bCheckState) {
					iDeviceItem.m_bCheckState = false;
					m_iParent.m_OnlineServerList.set(i, iDeviceItem);
				}
			}
		}
	}

	/**
	 * Toggles audio on a window and tells the parent to request channel + 1, or 0 to stop: channel
	 * 2 is requested as 3. Opening first closes all other audio and talk, so at most one window
	 * plays sound.
	 */
	public void AudioResponse(VideoView iTempVideoView) {
		if (iTempVideoView != null) {
			boolean bMainStream = false;

			if (m_iParent != null) {
				if (m_iParent.GetServerType() == 7) {
					if (!m_iParent.m_pServerHandle.isSupportAudio()) {
						ShowMessageBox(getContext(), getContext().getString(
								R.string.noaudio));
						return;
					}
				}
				if (m_iParent.GetServerType() != 7) {
					// A channel past the audio channel count is refused unless it is at or beyond
					// the local video channel count.
					if (iTempVideoView.getVideoChannel() > (m_iParent
							.GetAudioChannelCount() - 1)) {

						boolean bAudio = false;
						if (iTempVideoView.getVideoChannel() >= m_iParent
								.GetLocalVideoChannelCount()) {
							bAudio = true;
						}
						if (!bAudio) {
							m_toast.SetTextAndShow(getContext().getString(
									R.string.noaudio));
							return;
						}
					}
				}

			}

			boolean bAudioOpen = iTempVideoView.GetAudioState();
			if (!bAudioOpen) {
				CloseAllAudioAndTalk();
				m_pAudioHandle = m_iParent.m_pServerHandle;
			}
			iTempVideoView.AudioResponse(m_iParent.GetServerType(), false);
			// The playing flag is the opposite of the window's state before it was toggled.
			m_bAudioPlaying = !bAudioOpen;
			if (m_bAudioPlaying) {
				if (CheckNeedShowQuality(m_pAudioHandle)) {
					bMainStream = m_iParent.GetMainStreamState();
				}
			} else
				bMainStream = iTempVideoView.getPreMainCodeStream();
			if (m_iParent != null)
				m_iParent.RequestAudio(
						m_bAudioPlaying ? iTempVideoView.getVideoChannel() + 1
								: 0, bMainStream);
		}
	}

	// 处理Talk点击响应事件
	public void TalkButtonClickResponse(View iView) {
		// Opens the talk list, points its arrow at the talk button and refreshes the rows.
		if (m_iTalkLayout.getVisibility() == View.INVISIBLE)
			m_iTalkLayout.setVisibility(View.VISIBLE);

		m_iTalkLayout.ChangeArrowPosition(iView, m_iOPLayout.getTop());
		UpdateOnlineTalk();
	}

	// 处理Talk响应事件0x00000400
	public boolean TalkResponse(NewServerBase iServerBase) {
		// Toggles talk with a server, requiring talk support and user authority bit 0x400.
		// Starting marks a request as pending and sends RequestTalk(true). The session begins in
		// RequestTalkResponse. A click while talking stops the session; if a different server was
		// clicked, the recursive call then starts talk with it.
		synchronized (mutex) {
				if (iServerBase == null) {
						return false;
					}
							if (!iServerBase.getSupportTalk())
							{
								ShowMessageBox(getContext(), getContext()
										.getString(R.string.noauthor));
								return false;
							}
							if ((iServerBase.getUserAuthority() & 0x00000400) != 0x00000400) {
								ShowMessageBox(getContext(), getContext().getString(
										R.string.noauthor));
								return false;
							}
					
					System.out
							.println("TalkResponse:m_bCanRequestTalk " + m_bCanRequestTalk + "-"
									+ m_bTalkPlaying);
					m_bCanRequestTalkLock.lock();
					// A request is still waiting for its reply, so this click is ignored and
					// returns false, leaving the list entry unticked.
					if (!m_bCanRequestTalk) {
						m_bCanRequestTalkLock.unlock();
						return false;
					}
					if (!m_bTalkPlaying) {
						m_bCanRequestTalk = false;
						m_bCanRequestTalkLock.unlock();
						CloseAllAudioAndTalk();
						iServerBase.RequestTalk(true);
						m_bTalkPlaying = true;
						m_pTalkHandle = iServerBase;
					} else {
						m_bCanRequestTalkLock.unlock();
						StopTalk();
						m_bCanRequestTalkLock.lock();
						m_bCanRequestTalk = true;
						m_bCanRequestTalkLock.unlock();
						// Same server means plain stop; a different server means switch.
						if (m_pTalkHandle.getServerAddress().equals(
								iServerBase.getServerAddress()))
							m_pTalkHandle = null;
						else
							TalkResponse(iServerBase);
					}
					return true;
		}
		
	}

	// 处理Capture点击事件
	public void CaptureResponse(boolean isServerCaptuer) {

		// Captures on every selected window; selection keeps one window selected at a time.
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null && m_iVideoWindow[i].GetSelected())
				m_iVideoWindow[i].CaptureResponse(isServerCaptuer);
		}
	}

	// 处理PTZ点击事件
	public void PTZActionResponse(View iView) {
		// Opens or closes the PTZ panel for the selected channel after three checks: PTZ is
		// enabled, user authority bit 0x20 is set, and the channel's bit in the PTZ authority is
		// set. It then adjusts the diagonal buttons and slider ranges for the device.
		int iChannel = GetSelectedChannel();

		if (!m_iParent.GetPTZEnable()) {
			ShowMessageBox(getContext(), getContext().getString(
					R.string.LiveView_Alert_No_PTZ));
			return;
		}
		/* 控制是否有操作云台的权限 */
		if (!((m_iParent.GetUserAuthority() & 0x00000020) == 0x00000020)) {
			ShowMessageBox(getContext(), getContext().getString(
					R.string.LiveView_Alert_No_PTZ));
			return;
		}
		if (iChannel != -1) {
			if (((m_iParent.GetPTZAuthority() >> iChannel) & 0x1L) <= 0L) {
				ShowMessageBox(getContext(), getContext().getString(
						R.string.LiveView_Alert_No_PTZ));
				return;
			}
			// Types 6 and 8 and speed domes get all eight directions. Other devices get them only
			// when GetMIpcCamera is true, and then the cruise row is hidden.
			if (m_iParent.GetServerType() == 6
					|| m_iParent.GetServerType() == 8
					|| m_iParent.GetSpeedDomePTZ()) {
				System.out.println("m_iPtzLeftDown1");
				m_iPtzLeftDown.setVisibility(View.VISIBLE);
				m_iPtzLeftUp.setVisibility(View.VISIBLE);
				m_iPtzRightDown.setVisibility(View.VISIBLE);
				m_iPtzRightUp.setVisibility(View.VISIBLE);
			} else {
				if (m_iParent.GetMIpcCamera()) {
					m_iPtzLeftDown.setVisibility(View.VISIBLE);
					m_iPtzLeftUp.setVisibility(View.VISIBLE);
					m_iPtzRightDown.setVisibility(View.VISIBLE);
					m_iPtzRightUp.setVisibility(View.VISIBLE);

					m_iPTZCruiseView.setVisibility(View.INVISIBLE);
					m_PTZCruiseBar.setVisibility(View.INVISIBLE);
					m_PTZCruiseBarRun.setVisibility(View.INVISIBLE);
					m_PTZCruiseBarStop.setVisibility(View.INVISIBLE);
				} else {
					System.out.println("m_iPtzLeftDown2");
					m_iPtzLeftDown.setVisibility(View.INVISIBLE);
					m_iPtzLeftUp.setVisibility(View.INVISIBLE);
					m_iPtzRightDown.setVisibility(View.INVISIBLE);
					m_iPtzRightUp.setVisibility(View.INVISIBLE);
				}

			}

			if (m_iParent.GetServerType() == 6) {
				int iPresetCount = 0;
				int iCruiseCount = 0;
				// NVRs use fixed counts; other type-6 devices need per-channel counts and wait
				// with a toast until the parent has fetched them.
				if (m_iParent.IsNVRDevice()) {
					iPresetCount = 256;
					iCruiseCount = 5;
					if (m_iParent.GetNewNvrDevice()) {
						iPresetCount = 128;
						iCruiseCount = 8;
					}
				} else {
					if (m_iParent.GetNeedRequestPtz()) {
						m_toast.SetTextAndShow(getContext().getString(
								R.string.Live_Searching_Preset_And_Cruise));
						return;
					} else {
						iPresetCount = m_iParent.GetPresetCount(iChannel);
						iCruiseCount = m_iParent.GetCruiseCount(iChannel);
					}
				}
				m_PTZPresetBar.setMax(iPresetCount - 1);
				m_PTZCruiseBar.setMax(iCruiseCount - 1);

				// Zero presets or cruises disable that row and dim its buttons to alpha 122.
				if (iPresetCount == 0) {
					m_PTZPresetBar.setEnabled(false);
					m_PTZPresetBarRun.setEnabled(false);
					m_PTZPresetBarRun.setAlpha(122);
				} else {
					m_PTZPresetBar.setEnabled(true);
					m_PTZPresetBarRun.setEnabled(true);
					m_PTZPresetBarRun.setAlpha(255);
				}

				if (iCruiseCount == 0) {
					m_PTZCruiseBar.setEnabled(false);
					m_PTZCruiseBarRun.setEnabled(false);
					m_PTZCruiseBarStop.setEnabled(false);
					m_PTZCruiseBarRun.setAlpha(122);
					m_PTZCruiseBarStop.setAlpha(122);
				} else {
					m_PTZCruiseBar.setEnabled(true);
					m_PTZCruiseBarRun.setEnabled(true);
					m_PTZCruiseBarStop.setEnabled(true);
					m_PTZCruiseBarRun.setAlpha(255);
					m_PTZCruiseBarStop.setAlpha(255);
				}
			} else {
				if (m_iParent.GetServerType() == 7
						|| m_iParent.GetServerType() == 5) {
					m_PTZPresetBar.setMax(127);
					m_PTZCruiseBar.setMax(31);

					m_PTZPresetBar.setEnabled(true);
					m_PTZCruiseBar.setEnabled(true);
				} else if (m_iParent.GetServerType() == 4) {
					m_PTZPresetBar.setMax(15);
					m_PTZCruiseBar.setMax(15);

					m_PTZPresetBar.setEnabled(true);
					m_PTZCruiseBar.setEnabled(true);
				} else if (m_iParent.GetServerType() == 8) {
					m_PTZPresetBar.setMax(255);
					m_PTZCruiseBar.setMax(7);

					m_PTZPresetBar.setEnabled(true);
					m_PTZCruiseBar.setEnabled(true);
				}
			}

			if (m_iPTZLayout.getVisibility() == View.VISIBLE) {
				m_iPTZLayout.setVisibility(View.INVISIBLE);
				GlobalUnit.PTZ_VISIBLE = false;
			} else {
				m_iPTZLayout.ChangeArrowPosition(iView, m_iOPLayout.getTop());
				m_iPTZLayout.setVisibility(View.VISIBLE);
				GlobalUnit.PTZ_VISIBLE = true;
			}
		}
	}

	// 处理PTZActionID点击事件
	public void PTZResponse(int iPtzCommand, MotionEvent event) {
		// Touch-and-hold: ACTION_DOWN sends the command, ACTION_UP sends 0 to stop; other actions
		// send nothing.
		if (event.getAction() == MotionEvent.ACTION_DOWN)
			PTZResponse(iPtzCommand);
		else if (event.getAction() == MotionEvent.ACTION_UP)
			PTZResponse(0);
	}

	// 处理PTZActionID点击事件
	public void PTZResponse(int iPtzCommand) {
		// The third argument is the preset slider's value for command 16 and the cruise slider's
		// value otherwise. Devices where GetMIpcCamera is true get it 1-based, so progress 0 is
		// sent as 1.
		if (m_iParent != null) {
			if (m_iParent.GetMIpcCamera()) {
				m_iParent.RequestPtz(
						GetSelectedChannel(),
						iPtzCommand,
						iPtzCommand == 16 ? m_PTZPresetBar
								.getProgress() + 1
								: m_PTZCruiseBar.getProgress() + 1,
						m_PTZSpeedBar.getProgress());
			} else {
				m_iParent.RequestPtz(
						GetSelectedChannel(),
						iPtzCommand,
						iPtzCommand == 16 ? m_PTZPresetBar
								.getProgress() : m_PTZCruiseBar.getProgress(),
						m_PTZSpeedBar.getProgress());
			}
		}
	}

	// ///////对讲部分////////
	boolean StartTalk() {
		// Starts microphone capture for the current talk server at 8000 Hz, with buffer-size
		// argument 3200 for types 6 and 8 and 640 for type 7. Returns false when a capture already
		// exists or start fails. Other server types start no capture but still return true.
		boolean bResult = true;
		if (m_AudioCaptureHandle != null) {
			bResult = false;
		} else {
			m_AudioCaptureHandle = new AudioCapture(this);
			if(m_pTalkHandle!=null){
				if (m_pTalkHandle.getServerType() == 6|| m_pTalkHandle.getServerType() == 8) {
					if(!m_AudioCaptureHandle.StartCapture(8000,true,true,3200, m_pTalkHandle.getServerType())){
						bResult = false;
					}
				} else if (m_pTalkHandle.getServerType() == 7) {
					if(!m_AudioCaptureHandle.StartCapture(8000,true,true,640, 7)){
						bResult = false;
					}
				}
			}
		}
		return bResult;
	}

	void StopTalk() {
		// Stops capture and ends the talk session; the server is told to stop talking before
		// m_bTalkPlaying is cleared.
		if (m_AudioCaptureHandle != null) {
			m_AudioCaptureHandle.StopCapture();
			m_AudioCaptureHandle = null;
		}
		if (m_pTalkHandle != null) {
			if (m_pTalkHandle.getServerType() != 7 && m_iTalkWindow != null) {
				m_iTalkWindow.AudioResponse(m_pTalkHandle.getServerType(), true);
			}
			System.out.println("StopTalk");
			m_pTalkHandle.RequestTalk(false);
			m_bTalkPlaying = false;
		}
		if (m_iTalkButton != null) {
			m_iTalkButton.setBackgroundResource(R.drawable.talk);
		}
	}

	// ////////////////////////////////////////////////////////////
	// 接声音回调
	public void Server_AudioData(FrameAtom frameBuffer) {
		// Hands each audio frame to every window whose audio is on; AudioResponse keeps that to
		// one window.
		if (frameBuffer == null)
			return;

		if (m_iVideoWindow == null)
			return;

		for (int index = 0; index < m_iVideoWindow.length; index++) {
			VideoView iTempVideoView = m_iVideoWindow[index];
			if (iTempVideoView == null)
				continue;
			boolean videoViewAudioFlag = iTempVideoView.GetAudioState();
			if (videoViewAudioFlag) {
				iTempVideoView.Server_AudioData(frameBuffer);
			}
		}
	}

	// 接音频回调
	public void Server_AudioHeader(int channel, WAVEFORMATEX frameHeader) {
		// Same routing as Server_AudioData, for the audio format header.
		if (frameHeader == null)
			return;
		if (m_iVideoWindow == null)// 预览句柄空了,马上返回
			return;
		for (int index = 0; index < m_iVideoWindow.length; index++) {
			VideoView iTempVideoView = m_iVideoWindow[index];
			if (iTempVideoView == null)
				continue;
			boolean videoViewAudioFlag = iTempVideoView.GetAudioState();
			if (videoViewAudioFlag) {
				iTempVideoView.Server_AudioHeader(channel, frameHeader);
			}
		}
	}

	// 对讲数据
	public void Server_TalkData(FrameAtom frameBuffer) {
		if (frameBuffer == null)
			return;
		if (m_iTalkWindow == null)
			return;
		// Talk audio from the device plays through the hidden talk window.
		m_iTalkWindow.Server_AudioData(frameBuffer);
	}

	public void Server_TalkHeader(WAVEFORMATEX frameHeader) {
		if (frameHeader == null)
			return;
		if (m_iTalkWindow == null)
			return;
		// The talk window gets the format header with the channel argument fixed at 10000.
		m_iTalkWindow.Server_AudioHeader(10000, frameHeader);
	}

	public void Server_VideoData(FrameAtom frameBuffer, NewServerBase pServer) {
		// A frame goes to the first window bound to this server and to the frame's channel.
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			VideoView iTempVideoView = m_iVideoWindow[i];
			if (iTempVideoView != null) {
				if (iTempVideoView.getServerAddress().equals(
						pServer.getServerAddress())) {
					if (iTempVideoView.getVideoChannel() == frameBuffer.m_iFrameChannel) {
						iTempVideoView.Server_VideoData(frameBuffer);
						break;
					}
				}
			}
		}
	}

	public void Server_VideoHeader(int channel, BITMAPINFOHEADER frameHeader,
			NewServerBase pServer) {
		// A new header in single-window mode re-enables the quality toggle; the Handler moves that
		// onto the UI thread.
		if (m_iDisplayMode == 1) {
			handler.sendEmptyMessage(0);
		}
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			VideoView iTempVideoView = m_iVideoWindow[i];
			if (iTempVideoView != null) {
				if (iTempVideoView.getServerAddress().equals(
						pServer.getServerAddress())) {
					if (iTempVideoView.getVideoChannel() == channel) {
						iTempVideoView.Server_VideoHeader(channel, frameHeader);
						break;
					}
				}
			}
		}
		// Asks the server for an I-frame on this channel after each header.
		pServer.requestIFrame(channel);
	}

	int GetSelectedChannel() {
		// Returns -1 when no window is selected or the selected one is empty.
		int iSelectChannel = -1;
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null) {
				if (m_iVideoWindow[i].GetSelected()) {
					iSelectChannel = m_iVideoWindow[i].getVideoChannel();
					break;
				}
			}
		}
		return iSelectChannel;
	}

	// 获取当前的预览口
	VideoView GetSelectPlayer() {
		// First selected window among all 16, or null.
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i].GetSelected())
				return m_iVideoWindow[i];
		}
		return null;
	}

	// 获得当前在播的通道
	public ArrayList<Integer> GetPlayChannelList() {
		// Channel numbers only, from all 16 windows, so the same channel on two servers appears
		// twice.
		ArrayList<Integer> iChannelArray = new ArrayList<Integer>();

		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null && m_iVideoWindow[i].getVideoChannel() != -1) {
				iChannelArray.add(m_iVideoWindow[i].getVideoChannel());
			}
		}
		return iChannelArray;
	}

	// 判断一个通道是否在播
	boolean JudgeChannelInPlaying(int iChannel) {
		ArrayList<Integer> iChannelList = GetPlayChannelList();
		boolean bExist = false;
		int iTempChannel = 0;

		for (int i = 0; i < iChannelList.size(); i++) {
			iTempChannel = iChannelList.get(i);
			if (iTempChannel == iChannel) {
				bExist = true;
				break;
			}
		}
		return bExist;
	}

	/**
	 * Smallest layout that fits the count: 3 gives 4, 5 gives 6, 10 gives 13. A count of 0 or 1
	 * gives 1.
	 */
	public int JudgeDisplayMode(int iChannelCount) {
		int iDisplayMode = 1;// 1 4 6 8 9 13 16

		if (iChannelCount > 1) {
			if (iChannelCount <= 4) {
				iDisplayMode = 4;
			} else if (iChannelCount <= 6) {
				iDisplayMode = 6;
			} else if (iChannelCount <= 8) {
				iDisplayMode = 8;
			} else if (iChannelCount <= 9) {
				iDisplayMode = 9;
			} else if (iChannelCount <= 13) {
				iDisplayMode = 13;
			} else if (iChannelCount <= 16) {
				iDisplayMode = 16;
			}
		}
		return iDisplayMode;
	}

	public boolean isM_bDoubleTap() {
		return m_bDoubleTap;
	}

	public void setM_bDoubleTap(boolean m_bDoubleTap) {
		this.m_bDoubleTap = m_bDoubleTap;
	}

	void DeleteExistView(VideoView iVideoView) {
		// Removes the first saved item, from another window, that shows the same server and
		// channel as this window.
		if (m_iDoubleWindowList == null) {
			return;
		}

		DeviceItem iChannelItem = null;
		for (int i = 0; i < m_iDoubleWindowList.size(); i++) {
			iChannelItem = m_iDoubleWindowList.get(i);

			if (iVideoView.getId() == iChannelItem.m_iVideoIndex) {
				continue;
			}
			if (iVideoView.getServerAddress().equals(
					iChannelItem.m_strServerAddress)) {
				if (iVideoView.getVideoChannel() == iChannelItem.m_iChannel) {
					m_iDoubleWindowList.remove(i);
					break;
				}
			}
		}
	}

	/**
	 * Double tap toggles a grid window between grid size and full size. Expanding saves the other
	 * windows in m_iDoubleWindowList, stops their streams, hides them and sets the local mode to
	 * 1. Collapsing restores the grid, rebinds the saved windows and requests their channels
	 * again.
	 */
	public void VideoViewInterface_DoubleTap(VideoView iVideoView) {
		System.out.println("--- VideoViewInterface_DoubleTap ---");
		if (iVideoView != null) {
			int iChannel = iVideoView.getVideoChannel();
			// Double tapping an empty window only selects it.
			if (iChannel == -1) {// 空的预览窗口
				VideoViewInterface_SingleTap(iVideoView);
				return;
			}
		}

		if (GlobalUnit.m_iDisplayMode == 1) {
			return;
		}

		// No double tap while the single window is zoomed.
		if (m_iScaleMode != 1) {
			return;
		}

		if (m_bDoubleTap) {
			SetupDisplayMode(GlobalUnit.m_iDisplayMode);
			System.out.println("SetupDisplayMode : " + iVideoView.getLeft());
			// A window restarted on the main stream while full size is restarted again, so it
			// returns to the sub stream in the grid.
			if (iVideoView.getPreMainCodeStream()) {
				DeviceItem iChannelItem = m_iParent.GetDeviceChannelItem(
						iVideoView.getServerAddress(),
						iVideoView.getVideoChannel());
				StartRequestLive(iVideoView, iChannelItem);
			}
			VideoView iTempVideoView = null;
			int iPlayIndex = 0;
			for (int i = 0; i < GlobalUnit.m_iDisplayMode; i++) {
				iTempVideoView = m_iVideoWindow[i];

				// Windows beyond the saved list are stopped and released.
				if (iPlayIndex >= m_iDoubleWindowList.size()) {
					if (iTempVideoView.getVideoChannel() != -1) {
						RequestLive(iTempVideoView.getServerBase(),
								iTempVideoView,
								iTempVideoView.getVideoChannel(), true);
						iTempVideoView.ReleaseResource();
					}
				} else {
					System.out.println("VideoViewInterface_DoubleTap: "
							+ m_iDoubleWindowList.size());
					if (iTempVideoView != null) {
						DeviceItem iChannelItem = m_iDoubleWindowList
								.get(iPlayIndex);
						if (iChannelItem != null) {
							setVideoViewInfo(iTempVideoView, iChannelItem);
						}
						iPlayIndex++;
					}
				}
			}

			ArrayList<DeviceItem> iSaveDevices = getPlayerDevice();
			int iDeviceSize = iSaveDevices.size();
			for (int i = 0; i < iDeviceSize; i++) {
				DeviceItem iItem = iSaveDevices.get(i);
				RequestLive(iItem.m_ServerHandle, getPlayerChannelBy(iItem),
						false);
			}

			m_iDoubleWindowList.clear();

			UpdateOperationUI(true);
			UpdateQualityUI(null);
		} else {
			if (m_iDoubleWindowList == null) {
				m_iDoubleWindowList = new ArrayList<DeviceItem>();
			}
			m_iDoubleWindowList.clear();
			DeviceItem item = null;
			// stop the live streams of all other views
			ArrayList<DeviceItem> items = getPlayerDevice();
			if (items != null) {
				int len = items.size();
				for (int i = 0; i < len; i++) {
					item = items.get(i);
					ArrayList<Integer> iChannelList = new ArrayList<Integer>();
					for (int j = 0; j < GlobalUnit.m_iDisplayMode; j++) {
						if (m_iVideoWindow[j].getServerAddress().equals(
								item.m_strServerAddress)) {
							if (iVideoView != m_iVideoWindow[j]) {
								iChannelList.add(m_iVideoWindow[j]
										.getVideoChannel());
							}
						}
					}
					CancelLive(item.m_ServerHandle, iChannelList);
				}
			}

			VideoView iTempVideoView = null;
			for (int i = 0; i < m_iVideoWindow.length; i++) {
				iTempVideoView = m_iVideoWindow[i];
				if (iTempVideoView != null) {
					if (iTempVideoView.getServerBase() != null
							&& iTempVideoView.getVideoChannel() != -1) {
						DeviceItem iChannelItem = m_iParent.GetDeviceChannelItem(
								iTempVideoView.getServerAddress(),
								iTempVideoView.getVideoChannel());
						// Other windows are released but remembered with their index; the tapped
						// window is saved too, so collapsing restores it in place.
						if (iVideoView != iTempVideoView) {
							if (iChannelItem != null) {
								iChannelItem.m_iVideoIndex = i;
							} else {
								iChannelItem = new DeviceItem();
								iChannelItem.m_iVideoIndex = i;
								iChannelItem.m_iChannel = iTempVideoView
										.getVideoChannel();
								iChannelItem.m_ServerHandle = iTempVideoView
										.getServerBase();
								iChannelItem.m_strServerAddress = iTempVideoView
										.getServerAddress();
								iChannelItem.m_strServerName = iTempVideoView
										.getServerName();
							}

							iTempVideoView.ReleaseResource();
							iTempVideoView.UpdateInformation();
						} else {
							if (iChannelItem == null) {
								iChannelItem = new DeviceItem();
								iChannelItem.m_iVideoIndex = i;
								iChannelItem.m_iChannel = iTempVideoView
										.getVideoChannel();
								iChannelItem.m_ServerHandle = iTempVideoView
										.getServerBase();
								iChannelItem.m_strServerAddress = iTempVideoView
										.getServerAddress();
								iChannelItem.m_strServerName = iTempVideoView
										.getServerName();
							}
						}

						m_iDoubleWindowList.add(iChannelItem);

					}

					if (iVideoView != iTempVideoView) {
						iTempVideoView.setVisibility(View.INVISIBLE);
					}
				}

				// Stretched to the full video area.
				iVideoView
						.setLayoutParams(new AbsoluteLayout.LayoutParams(
								m_iVideoLayout.getLayoutParams().width,
								m_iVideoLayout.getLayoutParams().height, 0, 0));
				iVideoView.UpdateInformation();
			}

			// The local mode becomes 1 while the global mode keeps the grid size to return to.
			m_iDisplayMode = 1;

			if (iVideoView != null) {
				UpdateOperationUI(true);
				UpdateQualityUI(iVideoView.getServerBase());

				// When the quality button is showing and the main stream is preferred, the
				// full-size window is restarted so it can switch to the main stream.
				if (m_iQualityButton.getVisibility() == View.VISIBLE
						&& m_iParent.GetMainStreamState()) {
					item = m_iParent.GetDeviceChannelItem(
							iVideoView.getServerAddress(),
							iVideoView.getVideoChannel());
					StartRequestLive(iVideoView, item);
				}

				iVideoView.SetSelected(true);
				iVideoView
						.setLayoutParams(new AbsoluteLayout.LayoutParams(
								m_iVideoLayout.getLayoutParams().width,
								m_iVideoLayout.getLayoutParams().height, 0, 0));
				iVideoView.UpdateInformation();
				GlobalUnit.m_iVideoViewOrigWidth = m_iVideoLayout
						.getLayoutParams().width;
				GlobalUnit.m_iVideoViewOrigHeight = m_iVideoLayout
						.getLayoutParams().height;
			}

			m_bDoubleTap = true;
		}

		// The tapped window becomes the selected one in both directions.
		VideoViewInterface_SingleTap(iVideoView);

		if (m_ServerListLayout != null) {
			m_ServerListLayout.GetPlayerChannel();
			// Server lists of type 50 do not show a remaining-channel count.
			if (m_ServerListLayout.m_iServerListType != 50) {
				m_ServerListLayout.SetRemainText(m_ServerListLayout
						.GetPlayChannelCount());
			}
		}
	}

	public void VideoViewInterface_SingleTap(VideoView iVideoView) {
		// change selected video view.
		for (int i = 0; i < m_iVideoWindow.length; i++) {
			if (m_iVideoWindow[i] != null) {
				if (m_iVideoWindow[i].GetSelected()) {
					m_iVideoWindow[i].SetSelected(false);
				}
			}
		}

		if (m_iParent != null)
			m_iParent.m_pServerHandle = iVideoView.getServerBase();

		iVideoView.SetSelected(true);
		iVideoView.invalidate();

		CloseUIModelDialog();
	}

	public void VideoViewInterface_LongPress(int iChannel) {

	}

	/****************** Double Window End **************************/

	public void AudioCaptureInterface_Data(byte[] buffer, int bufferLen) {
		// Microphone buffers from AudioCapture go straight to the talk server.
		if (m_pTalkHandle != null) {
			m_pTalkHandle.RequestSendTalkData(buffer, bufferLen);
		}

	}

	public void UICheckBoxInterface_Clicked(UICheckBox ckb, int channel,
			boolean checkState) {
		// Unticking removes that channel. Ticking past the limit unticks and removes the earliest
		// ticked channel, so at most the picker's mode count stays ticked.
		if (!checkState) {
			int iChannel = -1;

			for (int i = 0; i < m_SetChannelList.size(); i++) {
				iChannel = m_SetChannelList.get(i);
				if (iChannel == channel) {
					m_SetChannelList.remove(i);
					break;
				}
			}
		} else {
			if (m_SetChannelList.size() >= m_iCHLayout.getId()) {
				int iChannel = m_SetChannelList.get(0);
				m_SetChannelList.remove(0);
				m_iCHCheckBox[iChannel].SetCheckState(false);
			}

			m_SetChannelList.add(channel);
		}
	}

	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// Labels show progress + 1, so a range of 0..7 reads as 1..8.
		if (seekBar == m_PTZSpeedBar) {
			m_PTZSpeedBarText.setText(String.valueOf(progress + 1));
		} else if (seekBar == m_PTZPresetBar) {
			m_PTZPresetBarText.setText(String.valueOf(progress + 1));
		} else if (seekBar == m_PTZCruiseBar) {
			m_PTZCruiseBarText.setText(String.valueOf(progress + 1));
		}
	}

	public void onStartTrackingTouch(SeekBar seekBar) {
		if (seekBar == m_PTZSpeedBar) {
			m_PTZSpeedBarText.setVisibility(View.VISIBLE);
		} else if (seekBar == m_PTZPresetBar) {
			m_PTZPresetBarText.setVisibility(View.VISIBLE);
		} else if (seekBar == m_PTZCruiseBar) {
			m_PTZCruiseBarText.setVisibility(View.VISIBLE);
		}
	}

	public void onStopTrackingTouch(SeekBar seekBar) {
		if (seekBar == m_PTZSpeedBar) {
			m_PTZSpeedBarText.setVisibility(View.VISIBLE);
		} else if (seekBar == m_PTZPresetBar) {
			m_PTZPresetBarText.setVisibility(View.VISIBLE);
		} else if (seekBar == m_PTZCruiseBar) {
			m_PTZCruiseBarText.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void VideoViewInterface_ScaleWithTwoFinger(VideoView iVideoView,
			MotionEvent event) {

		// Two-finger gestures: in single-window mode they zoom the camera when the PTZ panel is
		// open and zoom the picture otherwise. In a grid they only update the finger count.
		if (m_iDisplayMode == 1) {
			if (GlobalUnit.PTZ_VISIBLE) {
				scaleWithFinger(event);
			} else {
				videoviewScaleWithFinger(iVideoView, event);
			}
		} else {
			MoveWithFinger(event);
		}
	}

	/**
	 * Uses getAction() without masking, so only the exact second-pointer-down and pointer-up
	 * actions are handled. A pinch means both fingers moved in opposite directions on both axes.
	 * Zooming in steps 2x, 3x, 4x and 6x, capped at the maximum texture width. A view of 960x540
	 * becomes 1920x1080 at (-640, -360). Zooming out steps back one level.
	 */
	public void videoviewScaleWithFinger(VideoView videoview, MotionEvent event) {

		int action = event.getAction();
		switch (action) {
		case MotionEvent.ACTION_POINTER_2_DOWN:
			beforeLenght = spacing(event);
			beforeDistanceX0 = event.getX(0);
			beforeDistanceX1 = event.getX(1);
			beforeDistanceY0 = event.getY(0);
			beforeDistanceY1 = event.getY(1);
			break;

		case MotionEvent.ACTION_POINTER_2_UP:
		case MotionEvent.ACTION_POINTER_1_UP:

			afterLenght = spacing(event);
			afterDistanceX0 = event.getX(0);
			afterDistanceY0 = event.getY(0);
			afterDistanceX1 = event.getX(1);
			afterDistanceY1 = event.getY(1);

			if (((afterDistanceX0 - beforeDistanceX0) * (afterDistanceX1 - beforeDistanceX1) <= 0)
					&& (afterDistanceY0 - beforeDistanceY0)
							* (afterDistanceY1 - beforeDistanceY1) <= 0) {
				afterLenght = spacing(event);
				float gapLenght = afterLenght - beforeLenght;

				GlobalUnit.m_iVideoViewOrigWidth = m_iVideoLayout
						.getLayoutParams().width;
				GlobalUnit.m_iVideoViewOrigHeight = m_iVideoLayout
						.getLayoutParams().height;

				if (gapLenght < 0) {
					int iVideoWidth = 0, iVideoHeight = 0;
					if (m_iScaleMode == 4) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight;
						m_bMaxScaleMode = false;
						m_iScaleMode = 1;

					} else if (m_iScaleMode == 9) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 2;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 2;
						m_bMaxScaleMode = false;
						m_iScaleMode = 4;

					} else if (m_iScaleMode == 16) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 3;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 3;
						m_bMaxScaleMode = false;
						m_iScaleMode = 9;

					} else if (m_iScaleMode == 36) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 4;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 4;
						m_bMaxScaleMode = false;
						m_iScaleMode = 16;

					}
					if (m_iScaleMode == 1) {
						videoview.setLayoutParams(new AbsoluteLayout.LayoutParams(
								GlobalUnit.m_iVideoViewOrigWidth,
								GlobalUnit.m_iVideoViewOrigHeight, 0, 0));
					} else {
						// Zooming out places the view at minus half its size: from the 3x step
						// back to 2x, 1920x1080 lands at (-960, -540).
						videoview.setLayoutParams(new AbsoluteLayout.LayoutParams(
								iVideoWidth, iVideoHeight, -iVideoWidth / 2,
								-iVideoHeight / 2));
					}
					videoview.UpdateInformation();

				}
				// 放大
				else if (gapLenght >= 1) {
					int iVideoWidth = 0, iVideoHeight = 0;
					if (m_bMaxScaleMode) {
						System.out
								.println("info\u5df2\u7ecf\u662f\u6700\u5927\u653e\u5927\u500d\u6570\u4e86 m_iScaleMode = "
										+ m_iScaleMode);
						break;
					}
					System.out.println("m_iMaxTextureWidth: "
							+ GlobalUnit.m_iMaxTextureWidth);
					if (m_iScaleMode == 1) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 2;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 2;
						// 最大放大倍数的设置， 如果超过了最大纹理宽度的话， 那我们就已经到了最大的放大倍数了。
						if (iVideoWidth >= GlobalUnit.m_iMaxTextureWidth) {
							iVideoWidth = GlobalUnit.m_iMaxTextureWidth;
							m_bMaxScaleMode = true;
						}
						if (iVideoHeight >= GlobalUnit.m_iMaxTextureWidth) {
							iVideoHeight = GlobalUnit.m_iMaxTextureWidth;
							m_bMaxScaleMode = true;
						}

						m_iScaleMode = 4;

					} else if (m_iScaleMode == 4) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 3;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 3;
						if (iVideoWidth >= GlobalUnit.m_iMaxTextureWidth) {
							iVideoWidth = GlobalUnit.m_iMaxTextureWidth;
							iVideoHeight = GlobalUnit.m_iMaxTextureWidth;
							System.out
									.println("info\u6700\u5927\u653e\u5927\u500d\u6570 m_iScaleMode = "
											+ m_iScaleMode + " iVideoWidth = "
											+ iVideoWidth);
							m_bMaxScaleMode = true;
						}
						m_iScaleMode = 9;

					} else if (m_iScaleMode == 9) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 4;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 4;
						if (iVideoWidth >= GlobalUnit.m_iMaxTextureWidth) {
							iVideoWidth = GlobalUnit.m_iMaxTextureWidth;
							iVideoHeight = GlobalUnit.m_iMaxTextureWidth;
							System.out
									.println("info\u6700\u5927\u653e\u5927\u500d\u6570 m_iScaleMode = "
											+ m_iScaleMode + " iVideoWidth = "
											+ iVideoWidth);
							m_bMaxScaleMode = true;
						}
						m_iScaleMode = 16;

					} else if (m_iScaleMode == 16) {
						iVideoWidth = GlobalUnit.m_iVideoViewOrigWidth * 6;
						iVideoHeight = GlobalUnit.m_iVideoViewOrigHeight * 6;
						if (iVideoWidth >= GlobalUnit.m_iMaxTextureWidth) {
							iVideoWidth = GlobalUnit.m_iMaxTextureWidth;
							iVideoHeight = GlobalUnit.m_iMaxTextureWidth;
							System.out
									.println("info\u6700\u5927\u653e\u5927\u500d\u6570 m_iScaleMode = "
											+ m_iScaleMode + " iVideoWidth = "
											+ iVideoWidth);
							m_bMaxScaleMode = true;
						}

						m_iScaleMode = 36;
					}

					if (iVideoWidth != 0 && iVideoHeight != 0) {
						videoview.setLayoutParams(new AbsoluteLayout.LayoutParams(
								iVideoWidth, iVideoHeight, -iVideoWidth / 3,
								-iVideoHeight / 3));
						videoview.UpdateInformation();
					}

				}
				beforeLenght = 0;
				afterLenght = 0;
			}

			else {
				// 在单窗口情况下 并且手指是向右滑动
				if (m_iScaleMode == 1) {
					if (afterDistanceX0 - beforeDistanceX0 > 200
							&& afterDistanceX1 - beforeDistanceX1 > 200
							&& Math.abs(afterDistanceY0 - beforeDistanceY0) < 100
							&& Math.abs(afterDistanceY1 - beforeDistanceY1) < 100) {
						System.out
								.println("VideoViewInterface_Fling1 : ");
						ClickMoveChannel(false);
						GlobalUnit.m_bSwitchChannel = true;
					}
					// 在单窗口情况下 并且手指是向左滑动
					if (beforeDistanceX0 - afterDistanceX0 > 200
							&& beforeDistanceX1 - afterDistanceX1 > 200
							&& Math.abs(afterDistanceY0 - beforeDistanceY0) < 100
							&& Math.abs(afterDistanceY1 - beforeDistanceY1) < 100) {
						System.out
								.println("VideoViewInterface_Fling2 : ");
						ClickMoveChannel(true);
						GlobalUnit.m_bSwitchChannel = true;
					}
				}
			}

			break;
		}

	}

	public void scaleWithFinger(MotionEvent event) {
		// With the PTZ panel open, spreading the fingers sends zoom command 11 and pinching sends
		// 12. Fingers 10 px apart or less are ignored. The timer sends stop after 500 ms.
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
		case MotionEvent.ACTION_POINTER_DOWN:
			m_oldDist = spacing(event);
			if (m_oldDist > 10f) {
				m_bZoomMode = true;
			}
			break;
		case MotionEvent.ACTION_POINTER_UP:
			if (m_bZoomMode) {
				float newDist = spacing(event);
				if (newDist > 10f) {
					if (newDist > m_oldDist)
						PTZResponse(11);
					else
						PTZResponse(12);
					createPtzMessageTimer();
				}
			}
			m_bZoomMode = false;
			break;
		}
	}

	private float spacing(MotionEvent event) {
		// FloatMath.sqrt gives the float distance between the first two pointers.
		float x = event.getX(0) - event.getX(1);
		float y = event.getY(0) - event.getY(1);
		return FloatMath.sqrt(x * x + y * y);
	}

	private void midPoint(PointF point, MotionEvent event) {
		float x = event.getX(0) + event.getX(1);
		float y = event.getY(0) + event.getY(1);
		point.set(x / 2, y / 2);
	}

	void sendPtzStopCommand() {
		// Runs on the Timer's thread when the PTZ timer fires.
		PTZResponse(0);
		closePtzMessageTimer();
	}

	/*****
	 * 创建PTZ命令定时器
	 ******/
	public void createPtzMessageTimer() {
		// Any pending stop is cancelled first, so only the most recent gesture's stop fires.
		closePtzMessageTimer();
		m_PtzTimer = new Timer();
		m_PtzTimerTask = new TimerTask() {
			@Override
			public void run() { // 开始执行任务
				sendPtzStopCommand();
			}
		};
		m_PtzTimer.schedule(m_PtzTimerTask, 500);
	}

	/*****
	 * 关闭PTZ命令定时器
	 ******/
	public void closePtzMessageTimer() {
		if (m_PtzTimer != null)
			m_PtzTimer.cancel(); // 退出计时器
		if (m_PtzTimerTask != null)
			m_PtzTimerTask.cancel();
	}

	/*********** About This Model Dialog (Begin) ************/
	public void CloseUIModelDialog() {
		// Hides whichever of the four panels is open. PTZ_VISIBLE is cleared only when the PTZ
		// panel was the one open.
		if (m_iCHLayout != null && m_iCHLayout.getVisibility() == View.VISIBLE) {
			m_iCHLayout.setVisibility(INVISIBLE);
		}

		if (m_iPTZLayout != null
				&& m_iPTZLayout.getVisibility() == View.VISIBLE) {
			m_iPTZLayout.setVisibility(INVISIBLE);
			GlobalUnit.PTZ_VISIBLE = false;
		}

		if (m_iTalkLayout != null
				&& m_iTalkLayout.getVisibility() == View.VISIBLE) {
			m_iTalkLayout.setVisibility(INVISIBLE);
		}

		if (m_iQualityLayout != null
				&& m_iQualityLayout.getVisibility() == View.VISIBLE) {
			m_iQualityLayout.setVisibility(INVISIBLE);
		}
	}

	/*********** About This Model Dialog (End) ************/

	public boolean FullScreen(boolean fullscreen) {
		// PTZ_VISIBLE is saved around CloseUIModelDialog so that leaving full screen can reopen a
		// PTZ panel that was open before.
		boolean ptzIsShow = GlobalUnit.PTZ_VISIBLE;
		CloseUIModelDialog();
		GlobalUnit.PTZ_VISIBLE = ptzIsShow;
		if (fullscreen) {
			if (m_iParent != null && m_iOPLayout != null
					&& m_iVideoLayout != null) {
				m_iParent.HideTitleBar();
				m_iParent.ChangeLiveHeight(true);
				// Full screen hides the bar and stretches the video area over the whole view; the
				// grid is then rebuilt for the number of playing channels.
				m_iOPLayout.setVisibility(View.INVISIBLE);
				m_iVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
						getLayoutParams().width, getLayoutParams().height, 0, 0));

				m_bFullScreen = fullscreen;

				ArrayList<Integer> list = GetPlayChannelList();
				SetupDisplayMode(list.size());
				return true;
			}
		} else {
			if (m_iParent != null && m_iOPLayout != null
					&& m_iVideoLayout != null) {
				m_iParent.ShowTitleBar();
				m_iParent.ChangeLiveHeight(false);
				m_iOPLayout.setVisibility(View.VISIBLE);
				if (GlobalUnit.PTZ_VISIBLE) {
					m_iPTZLayout.setVisibility(View.VISIBLE);
				}

				m_iVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(
						getLayoutParams().width, getLayoutParams().height
								- LIVE_UI.OP_HEIGHT, 0, 0));

				m_bFullScreen = fullscreen;

				ArrayList<Integer> list = GetPlayChannelList();

				SetupDisplayMode(list.size());
				return true;
			}
		}
		return false;
	}

	@Override
	public void VideoViewInterface_FlingPTZ(int direction, int iChannel,
			boolean bIsPTZStop) {
		System.out.println("VideoViewInterface_FlingPTZ : " + bIsPTZStop);
		// A stop request sends command 0 and cancels the timer. Otherwise the fling direction is
		// sent as a PTZ command on the selected channel.
		if (bIsPTZStop) {
			sendPtzStopCommand();
		} else {
			if (m_iParent != null) {

				if (m_iParent.GetMIpcCamera()) {
					m_iParent
							.RequestPtz(
									GetSelectedChannel(),
									direction,
									(direction == 16) ? m_PTZPresetBar
											.getProgress() + 1
											: m_PTZCruiseBar.getProgress(),
									m_PTZSpeedBar.getProgress());

				} else {
					m_iParent
							.RequestPtz(
									GetSelectedChannel(),
									direction,
									(direction == 16) ? m_PTZPresetBar
											.getProgress() : m_PTZCruiseBar
											.getProgress() + 1,
									m_PTZSpeedBar.getProgress());
				}

			}
		}
	}

	@Override
	public void VideoViewInterface_Fling(int direction, int channel,
			MotionEvent event) {
		// 多窗口模式下两指滑动切换通道
		if (m_iDisplayMode != 1 && !GlobalUnit.PTZ_VISIBLE && GlobalUnit.m_iFingerCounts==2) {
			// In a grid with the PTZ panel closed and two fingers down, directions 6-8 move to the
			// next set of channels and 2-4 to the previous set.
			if (direction == 7 || direction == 8 || direction == 6){
				ClickMoveChannel(true);
			} else if (direction == 3 || direction == 2 || direction == 4){
					ClickMoveChannel(false);
			}
			GlobalUnit.m_bSwitchChannel = true;
		}
		if (channel == -1)
			return;
		int iVideoCount = m_iParent.GetVideoChannelCount();


		if (m_iDisplayMode == 1) {
			if (GlobalUnit.PTZ_VISIBLE) {
				// With the PTZ panel open, fling directions 1..8 map to the same commands as the
				// pad buttons, each followed by the 500 ms stop timer.
				if (direction == 1) {
					PTZResponse(3, event);
					createPtzMessageTimer();
				} else if (direction == 2)
				{
					PTZResponse(7, event);
					createPtzMessageTimer();
				} else if (direction == 3) {
					PTZResponse(2, event);
					createPtzMessageTimer();
				} else if (direction == 4) {
					PTZResponse(8, event);
					createPtzMessageTimer();
				} else if (direction == 5) {
					PTZResponse(4, event);
					createPtzMessageTimer();
				} else if (direction == 6) {
					PTZResponse(6, event);
					createPtzMessageTimer();
				} else if (direction == 7) {
					PTZResponse(1, event);
					createPtzMessageTimer();
				} else if (direction == 8) {
					PTZResponse(5, event);
					createPtzMessageTimer();
				}
			} else {
                                    
                if (m_iParent != null && m_iParent.GetVideoChannelCount()<=1) {
                    return;
                }
                
                if (channel == -1) {
                    return;
                }

				if (m_iScaleMode != 1)
					return;
				
				// 两指触摸屏幕时不切换通道
				if(GlobalUnit.m_iFingerCounts > 1) {
					return;
				}
				// Direction 7 moves the selected window to the next channel and direction 3 to the
				// previous one, with wraparound: on an 8-channel device, channel 7 goes to 0 and
				// channel 0 goes to 7.
				if (direction == 7) {
					int i = 0;
					if (channel == iVideoCount-1) {
						i = 0;
					} else {
						i = channel + 1;
					}

					if (i > -1 && i < iVideoCount) {
						VideoView iTempVideoView = GetSelectPlayer();
						DeviceItem iItem = m_iParent.GetDeviceChannelItem(
								iTempVideoView.getServerAddress(), i);
						StartRequestLive(iTempVideoView, iItem);
					}

				} else if (direction == 3) {
					int i = 0;
					if (channel == 0) {
						i = iVideoCount-1;
					} else {
						i = channel - 1;
					}

					if (i > -1 && i < iVideoCount) {
						VideoView iTempVideoView = GetSelectPlayer();
						DeviceItem iItem = m_iParent.GetDeviceChannelItem(
								iTempVideoView.getServerAddress(), i);
						StartRequestLive(iTempVideoView, iItem);
					}

				}
				if (m_ServerListLayout != null) {
					m_ServerListLayout.GetPlayerChannel();
				}
			}
		}
	}

	public void PlayFavChResponse() {// On click Start it
		// Plays the current favorite group. It stops everything, picks a layout from the favorite
		// count, fills windows in order and sends one live request per server. The window selected
		// before the switch is selected again afterwards.
		int iCount = 0;
		if (!GlobalUnit.m_bCMSStatus) {
			iCount = m_iParent.GetFavoriteCounts(m_iParent.GetLoginDevice());

		} else {

			iCount = m_iParent.GetFavoriteCountsInCMS(null);
		}

		if (iCount <= 0) {// p2p和cms都根据收藏数来看
			m_toast.SetTextAndShow(getContext().getString(
					R.string.nothavefavorite));
			return;
		} else {
			// Windows are cleared before the layout changes so their old information does not
			// remain on screen.
			CancelLive();
			for (int i = 0; i < m_iVideoWindow.length; i++) {
				VideoView iTempVideoView = m_iVideoWindow[i];
				if (iTempVideoView != null
						&& iTempVideoView.getServerBase() != null
						&& iTempVideoView.getVideoChannel() != -1) {
					m_iVideoWindow[i].ReleaseResource();
					iTempVideoView.UpdateInformation(); // 取消窗口信息
				}
			}

			GlobalUnit.m_iDisplayMode = JudgeDisplayMode(iCount);
			int iDisMode = GlobalUnit.m_iDisplayMode;
			SetupDisplayMode(iDisMode);

			VideoView iSelecteView = null;
			for (int i = 0; i < iDisMode; i++) {
				if (m_iVideoWindow[i] == null) {
					continue;
				}

				if (m_iVideoWindow[i].GetSelected()) {
					m_iVideoWindow[i].SetSelected(false);
					iSelecteView = m_iVideoWindow[i];
				}
			}

			int iChannelIndex = 0;
			if (!GlobalUnit.m_bCMSStatus) {// P2P
				DeviceItem iLoginItem = m_iParent.GetLoginDevice();
				ArrayList<Integer> iChannelList = new ArrayList<Integer>();
				if (iLoginItem != null) {
					for (int i = 0; i < iLoginItem.m_ServerHandle
							.getVideoChannelCount(); i++) {
						DeviceItem iChannelItem = m_iParent
								.GetDeviceChannelItem(
										iLoginItem.m_strServerAddress, i);
						if (iChannelItem != null
								&& iChannelItem.m_bFavoriteState) {
							// Skipped favorites do not advance iChannelIndex, so the bound windows
							// stay contiguous from window 0.
							if (isChannelPlayingOrNotAllowToPlay(iChannelItem,
									false))
								continue;
							VideoView iTempVideoView = m_iVideoWindow[iChannelIndex];
							setVideoViewInfo(iTempVideoView, iChannelItem);
							iChannelList.add(iChannelItem.m_iChannel);
							iChannelIndex++;
						}
					}

					RequestLive(iLoginItem.m_ServerHandle, iChannelList, false);
				}
			} else {
				ArrayList<DeviceItem> iFavoriteItems = m_ServerListLayout
						.GetFavoriteItems(m_iParent.GetFavoriteGroupIndex());
				if (iFavoriteItems != null) {
					ArrayList<DeviceItem> iDeviceList = getPlayerDevice(iFavoriteItems);

					int iDeviceSize = iDeviceList.size();
					for (int i = 0; i < iDeviceSize; i++) {
						DeviceItem iDeviceItem = iDeviceList.get(i);
						ArrayList<Integer> iChanneList = new ArrayList<Integer>();
						for (int j = 0; j < iFavoriteItems.size(); j++) {
							DeviceItem iChannelItem = iFavoriteItems.get(j);
							if (iChannelItem != null
									&& iChannelItem.m_strServerAddress
											.equals(iDeviceItem.m_strServerAddress)) {

								if (isChannelPlayingOrNotAllowToPlay(
										iChannelItem, false))
									continue;
								VideoView iTempVideoView = m_iVideoWindow[iChannelIndex];
								setVideoViewInfo(iTempVideoView, iChannelItem);
								iChanneList.add(iChannelItem.m_iChannel);
								iChannelIndex++;
							}
						}
						RequestLive(iDeviceItem.m_ServerHandle, iChanneList,
								false);
					}
				}

			}
			// 恢复以前选择的view
			if (iSelecteView != null) {
				iSelecteView.SetSelected(true);
				m_iParent.m_pServerHandle = iSelecteView.getServerBase();
				// A selected window left empty falls back to the login device's server.
				if (m_iParent.m_pServerHandle == null) {
					m_iParent.m_pServerHandle = m_iParent.GetLoginDevice().m_ServerHandle;
				}
			}

			if (m_ServerListLayout != null) {
				m_ServerListLayout.GetPlayerChannel();
			}

			UpdateOperationUI(true);
			UpdateQualityUI(m_iParent.m_pServerHandle);
			if (m_ServerListLayout != null) {
				m_ServerListLayout.GetPlayerChannel();
			}

			// 记录当前播放的收藏组
			m_iPlayFavoriteIndex = m_iParent.GetFavoriteGroupIndex();
		}
	}

	
	public void AddImageViewTouchEffect(View v, MotionEvent event,int iViewWidth,int iViewHeight,int iViewLeft,int iViewTop,int enlargeDegree) {
		// Grows the view by enlargeDegree on each side while pressed and restores the rectangle on
		// release: 40x40 at (10, 20) with degree 5 becomes 50x50 at (5, 15).
		switch (event.getAction()) {
	        case MotionEvent.ACTION_DOWN:{
	        	
	        	AbsoluteLayout.LayoutParams params=new AbsoluteLayout.LayoutParams(iViewWidth+enlargeDegree*2, iViewHeight+enlargeDegree*2,iViewLeft-enlargeDegree,iViewTop-enlargeDegree);
	        	         	
	        	v.setLayoutParams(params);
	        	break;
	        }
	        case MotionEvent.ACTION_UP: {
	        	
	        	AbsoluteLayout.LayoutParams params=new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight,iViewLeft,iViewTop);
	        	v.setLayoutParams(params);
	        	break;
	        }
		}
	}

	
	//对讲服务回调
	public void RequestTalkResponse(boolean bsucceed)
	{
		// Reply to RequestTalk. On success microphone capture starts, and for server types other
		// than 7 the talk window starts playing. On failure the device is unticked and the talk
		// server is forgotten. Either way new talk requests are allowed again.
		if(m_pTalkHandle!=null){	
			if(bsucceed){
				if(StartTalk()){
					if (m_pTalkHandle.getServerType() != 7){
						if (m_iTalkWindow != null) {
							m_iTalkWindow.AudioResponse(m_pTalkHandle.getServerType(), true);
						}
					}
				}
				
			}
			
			if(!bsucceed){
				System.out.println(m_pTalkHandle.getServerAddress());
				//查找对应的设备
				for(int i=0;i<m_iParent.m_OnlineServerList.size();i++)
				{
					DeviceItem iDeviceItem=m_iParent.m_OnlineServerList.get(i);
					if(iDeviceItem.m_bCheckState&&iDeviceItem.m_strServerAddress.trim().equals(m_pTalkHandle.getServerAddress())){
						iDeviceItem.m_bCheckState=false;
						m_iParent.m_OnlineServerList.set(i, iDeviceItem);
					}
				}
				
				m_pTalkHandle=null;
			}
			m_bTalkPlaying=bsucceed;
			m_bCanRequestTalkLock.lock();
			m_bCanRequestTalk = true;
			m_bCanRequestTalkLock.unlock();
			
			System.out.println("RequestTalkResponse:m_bCanRequestTalk " + m_bCanRequestTalk + " " + m_bTalkPlaying);
			
			//未播放音频时更新对讲按钮状态
			if (m_iParent != null && !m_bAudioPlaying) {
				System.out.println("-----RequestTalkResponse = " + bsucceed);
				m_iTalkButton.setBackgroundResource(bsucceed ? R.drawable.talkon : R.drawable.talk);
				m_OnlineServerAdapter.notifyDataSetChanged();
			}
		}
	}

	
	//清空并显示设备登录层
	void ReturnResponse(){
		// Clears the login layer and shows it.
		if(m_iLoginLayout!=null){
			m_iLoginLayout.removeAllViews();
			m_iLoginLayout.setVisibility(VISIBLE);
			
		}
	}

	
	@Override
	public void ChooseAlertDialog_Positive_Clicked(int whichButton) {
		// Each positive reply runs the action that asked for confirmation and records the consent
		// in the parent, so the same dialog is not shown again.
		switch(whichButton){
		
		case BEST_PLAY_FAVORITE_ALERT:
			PlayFavChResponse();	
			m_iParent.SetPlayAlert(true);
			break;
			
		case BEST_PLAY_OUT_CMS_ALERT:
			if(m_iDisModeView!=null){
				ShowChannelUI(m_iDisModeView, m_iDisModeIndex, GetPlayChannelList());
				m_iParent.SetPlayAlert(true);
			}
			break;
		case BEST_PLAY_IN_CMS_ALERT:
			ShowDisModeResponse(m_iDisModeIndex);
			
			m_iParent.SetPlayAlert(true);
			break;
			
		case RECORD_ALERT:
			m_iParent.SetRecordAlert(true);
			RecordResponse();
			break;
			
		}
	}

	
	/**
	 * Returns true, with a message, when the item is already in a visible window or IsAllowToPlay
	 * refuses it; callers skip such items.
	 */
	boolean isChannelPlayingOrNotAllowToPlay(DeviceItem item,boolean bSelect){
		for(int i=0;i<m_iDisplayMode;i++){
			VideoView iTempVideoView=m_iVideoWindow[i];
			if(iTempVideoView!=null){
				if(iTempVideoView.getServerAddress().equals(item.m_strServerAddress)
						&&iTempVideoView.getVideoChannel()==item.m_iChannel){
					ShowMessageBox(getContext(),getResources().getString(R.string.ServerList_CH_Is_Playing));
					return true;
				}
						
			}
		}
		
		if (!IsAllowToPlay(item,bSelect)) {
			ShowMessageBox(getContext(),getResources().getString(R.string.Select_IPC_NVR_Linited_Number));
			return true;
		}
		return false;
	}

	
	//得到当前选中的窗体对应的服务指针
	public NewServerBase GetSelectServerHandle()
	{
		VideoView iTempVideoView=GetSelectPlayer();
		if(iTempVideoView!=null)
			return iTempVideoView.getServerBase();
		return null;
	}

	
	//得到当前正在播放的通道信息
	public ArrayList<DeviceItem> GetSaveChannel()
	{
		// In single-window mode returns only the selected window's channel; in a grid returns
		// every bound window among all 16, with m_iVideoIndex set to its slot.
		ArrayList<DeviceItem> m_SaveChannelList = new ArrayList<DeviceItem>();
		for(int i = 0; i<m_iVideoWindow.length;i++)
		{
			VideoView iTempVideoView=m_iVideoWindow[i];
			
			if(m_iDisplayMode!=1||iTempVideoView.GetSelected())
			{
				if(iTempVideoView.getVideoChannel()!=-1) 
				{
					DeviceItem item = new DeviceItem();
					item.m_strServerAddress = iTempVideoView.getServerAddress();
					item.m_iChannel = iTempVideoView.getVideoChannel();
					item.m_strServerName = iTempVideoView.getServerName();
					item.m_ServerHandle = iTempVideoView.getServerBase();
					item.m_iVideoIndex = i;
					m_SaveChannelList.add(item);
				}
			}
		}
		return m_SaveChannelList;
	}

	
	//登录返回保存的通道
	public void RequestSaveChannel(DeviceItem item)
	{
		// After a device logs back in, rebinds each visible window that showed its address to the
		// new handle and requests those channels in one call. item.m_iChannel is overwritten for
		// each window, so afterwards it holds the last channel.
		ArrayList<Integer> iChannelList=new ArrayList<Integer>();
		for(int i=0;i<m_iDisplayMode;i++)
		{
			VideoView iTempVideoView=m_iVideoWindow[i];
			if(iTempVideoView!=null)
			{
				if(iTempVideoView.getVideoChannel()!=-1
						&&iTempVideoView.getServerAddress().equals(item.m_strServerAddress))
				{
					item.m_iChannel = iTempVideoView.getVideoChannel();
					setVideoViewInfo(iTempVideoView,item);
					iChannelList.add(iTempVideoView.getVideoChannel());
					//更新服务器列表窗体通道
					m_ServerListLayout.SetPlayerChannel(item.m_strServerAddress, item.m_iChannel);
				}
			}
		}
		
		System.out.println("RequestSaveChannel:" + iChannelList.size());
		
		//发送请求
		RequestLive(item.m_ServerHandle,iChannelList,false);
		
		if(m_ServerListLayout!=null)
		{
			if(m_ServerListLayout.GetServerListType()!=50)
			{
				//计算剩余可播放通道数
				m_ServerListLayout.SetRemainText(m_ServerListLayout.GetPlayChannelCount());
			}
			
			
			// The server list refreshes only for the login device, or when there is no login
			// device, or in CMS status.
			if(m_iParent.GetLoginDevice() == null||m_iParent.GetLoginDevice()==item||GlobalUnit.m_bCMSStatus)
			{
				if(m_ServerListLayout.GetServerListType()==50)
				{
					m_ServerListLayout.DeviceLoginSucceed(item.m_bLoginState, item);
				}
				//更新选中背景
				m_ServerListLayout.UpdateServerList();
			}
		}
	}

	
	public void RequestSaveChannel()
	{
		//得到要播放的设备数列表
		ArrayList<DeviceItem> iSaveDevices=getPlayerDevice(m_iParent.m_iSaveChannelList);
		int iDeviceSize=iSaveDevices.size();
		for(int i=0;i<iDeviceSize;i++)
		{
			DeviceItem iItem=iSaveDevices.get(i);
			ArrayList<Integer> iChannelList=new ArrayList<Integer>();
			
			int len=m_iParent.m_iSaveChannelList.size();
			for(int j=0;j<len;j++)
			{
				DeviceItem item=m_iParent.m_iSaveChannelList.get(j);
				if(iItem.m_strServerAddress.equals(item.m_strServerAddress))
				{
					if(item!=null
							&&!isChannelPlayingOrNotAllowToPlay(item,false))
					{
						iChannelList.add(item.m_iChannel);
						setVideoViewInfo(m_iVideoWindow[j], item);
					}
				}
			}
			RequestLive(iItem.m_ServerHandle,iChannelList,false);
		}
		
		if(m_iVideoWindow[0]!=null&&m_iVideoWindow[0].getServerBase()!=null)
			m_iParent.m_pServerHandle=m_iVideoWindow[0].getServerBase();
		UpdateOperationUI(true);
	}

	
	//把所有通道都打开
	public void StartAllPlayers(){
		// Requests the saved channels per server without rebinding windows.
		ArrayList<DeviceItem> iSaveDevices=getPlayerDevice(m_iParent.m_iSaveChannelList);
		int iDeviceSize=iSaveDevices.size();
		for(int i=0;i<iDeviceSize;i++)
		{
			DeviceItem iItem=iSaveDevices.get(i);
			ArrayList<Integer> iChannelList=getPlayerChannelBy(iItem, m_iParent.m_iSaveChannelList);
			
			RequestLive(iItem.m_ServerHandle,iChannelList,false);
		}
	}

	
	public void RequestLoginChannel(){
		//清楚所有正在请求的选项
		StopAndRelease();
		
		DeviceItem iLoginItem=m_iParent.GetLoginDevice();
		if(iLoginItem!=null)
		{
			m_iParent.m_pServerHandle=iLoginItem.m_ServerHandle;
		}
		
		if(iLoginItem!=null&&iLoginItem.m_ServerHandle!=null)
		{
			int iCount = 9;
			if(m_iParent.IsNVRDevice()){
				iCount=1;
			}else{
				if(iLoginItem.m_ServerHandle.getVideoChannelCount()<=9){
					iCount=iLoginItem.m_ServerHandle.getVideoChannelCount();
				}
			}
			
			GlobalUnit.m_iDisplayMode=JudgeDisplayMode(iCount);
			
			//设置显示格式
			SetupDisplayMode(GlobalUnit.m_iDisplayMode);
			
			ArrayList<Integer> iChannelList=new ArrayList<Integer>();
			
			//根据当前播放通道，重设播放通道
			for(int i=0;i<iCount;i++)
			{
				DeviceItem iChannelItem=m_iParent.GetDeviceChannelItem(iLoginItem.m_strServerAddress,i);
				
				if(iChannelItem!=null
						&&!isChannelPlayingOrNotAllowToPlay(iChannelItem,false))
				{
					setVideoViewInfo(m_iVideoWindow[i], iChannelItem);
					iChannelList.add(m_iVideoWindow[i].getVideoChannel());
				}
			}
			//请求播放
			RequestLive(m_iParent.m_pServerHandle,iChannelList,false);
		}
		//显示在线设备状态
		m_ServerListLayout.GetPlayerChannel();
	}

	
	
	//对所有播放中的设备通道执行取消操作
	public void CancelLive()
	{
		// Stops every playing channel, one RequestLive stop per server.
		ArrayList<DeviceItem> items=getPlayerDevice();
		if(items != null){
			int len=items.size();
			for(int i=0;i<len;i++)
			{
				DeviceItem item=items.get(i);
				if(item!=null)
				{
					ArrayList<Integer> list=getPlayerChannelBy(item);
					if(list.size()>0)
					{
						RequestLive(item.m_ServerHandle, list, true);
					}
				}
			}
		}
	}

	
	private void ReleaseVideoWindow(){
		// Releases every bound window but keeps each binding, so the windows can be requested
		// again later.
		for(int i=0;i<m_iVideoWindow.length;i++)
		{
			VideoView iTempVideoView=m_iVideoWindow[i];
			
			if(iTempVideoView!=null)
			{
				if(iTempVideoView.getVideoChannel()!=-1) 
				{
					//只需要释放资源
					iTempVideoView.ReleaseResource();
				}
			}
		}
	}

	
	//断网时需要更新各种状态
	public void DisConnectDevice(DeviceItem item)
	{
		// Tears down everything tied to a disconnected server: panels close if it owned the
		// selected window, audio and recording stop, decoding threads end, any talk session with
		// it ends, and the server list is refreshed.
		m_DisConnectItemList.add(item);
		
		//设置所有匹配项状态
		for(int i=0;i<m_iVideoWindow.length;i++)
		{
			VideoView iTempVideoView=m_iVideoWindow[i];
			if(iTempVideoView!=null)
			{
				if(iTempVideoView.getServerAddress().equals(item.m_strServerAddress))
				{
					if(iTempVideoView.GetSelected())
					{
						//关闭对应选中项模式窗口
						CloseUIModelDialog();
					}
			
					//关闭音频
					if(iTempVideoView.GetAudioState()) 
					{
						iTempVideoView.AudioResponse(item.m_ServerHandle.getServerType(), false);
						if (m_pAudioHandle != null) {
							m_pAudioHandle.RequestAuido(0, iTempVideoView.getPreMainCodeStream());
						}
					}
					//关闭录像
					if(iTempVideoView.getRecordState()) 
					{
						iTempVideoView.RecordResponse();
					}
					
					iTempVideoView.ReleaseThread();
					iTempVideoView.ReleaseDecode();
					iTempVideoView.hideOPGlView();
				}
			}
		}
		
		//释放对讲
		if (m_bTalkPlaying && m_pTalkHandle != null && m_pTalkHandle.getServerAddress().equals(item.m_strServerAddress)) {
			StopTalk();
			m_bCanRequestTalk = true;
		}
		
		if(m_ServerListLayout.GetServerListType()!=50){
			//计算剩余可播放通道数
			m_ServerListLayout.SetRemainText(m_ServerListLayout.GetPlayChannelCount());
		}

		if(m_ServerListLayout.GetServerListType()==50){
			m_ServerListLayout.DeviceLoginSucceed(false, item);
		}
		//更新选中背景
		m_ServerListLayout.UpdateServerList();
		
		System.out.println("disconnect:"+item.m_bLoginState);
	}

	
	//排序
	public ArrayList<DeviceItem> SortDeviceItem(ArrayList<DeviceItem> list)
	{
		// Sorts the list in place by ascending channel with a pairwise swap and returns the same
		// list.
		for(int i=0;i<list.size();i++)
		{
			for(int j=i+1;j<list.size();j++)
			{
				if(list.get(i).m_iChannel>list.get(j).m_iChannel)
				{
					DeviceItem temp=list.get(i);
					list.set(i, list.get(j));
					list.set(j, temp);
				}
			}
		}
		return list;
	}

	
	//生成对讲用户选择UI
	public void SetupTalkUI()
	{
		// Talk panel: a list of online devices half the video area wide and four rows tall, at the
		// bottom left.
		int iItemHeight=ViewPositionDefine.ComputeYScale(50);
		int iItemWidth=m_iVideoLayout.getLayoutParams().width/2;
		
		//下方界面
		m_iTalkLayout=new UIModelDialog(getContext());
		m_iTalkLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height, 0, 0));
		m_iTalkLayout.SetOPUI(iItemWidth, iItemHeight*4+20, 0,getLayoutParams().height-(iItemHeight*4+20),100);
		addView(m_iTalkLayout);
		m_iTalkLayout.setVisibility(INVISIBLE);
		
		//设置内容
		int iViewWidth=m_iTalkLayout.m_iContentArea.getLayoutParams().width;
		int iViewHeight=m_iTalkLayout.m_iContentArea.getLayoutParams().height;
		
		m_lvOnlineServer=new ListView(getContext());
		m_lvOnlineServer.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, iViewHeight, 0, 0));
		m_OnlineServerAdapter=new TalkItemAdaper(getContext(), m_iParent.m_OnlineServerList, this);
		m_lvOnlineServer.setAdapter(m_OnlineServerAdapter);
		m_lvOnlineServer.setCacheColorHint(0);
		m_lvOnlineServer.setDivider(null);
		m_lvOnlineServer.setSelector(R.layout.info_listview_shape);
	    m_lvOnlineServer.setVerticalScrollBarEnabled(true);
	    m_lvOnlineServer.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY); 
		m_iTalkLayout.m_iContentArea.addView(m_lvOnlineServer);
	}

	//刷新UI
	public void UpdateOnlineTalk()
	{
		if(m_OnlineServerAdapter!=null)
			m_OnlineServerAdapter.notifyDataSetChanged();
	}

	
	//点击选中设备
	public void ListItemClicked(String iServerAddressWithPort)
	{
		// A click toggles talk through TalkResponse. Only when that returns true is the clicked
		// row's tick flipped and every other row unticked, so at most one device shows as chosen.
		System.out.println("ListItemClicked "+iServerAddressWithPort);
		boolean bReturn=false;
		for(int i=0;i<m_iParent.m_OnlineServerList.size();i++)
		{
			DeviceItem iDeviceItem=m_iParent.m_OnlineServerList.get(i);
			if(iDeviceItem.m_strServerAddress.trim().equals(iServerAddressWithPort))
			{
				System.out.println(" "+m_iParent.m_OnlineServerList.get(i).m_ServerHandle.getServerType());
				bReturn = TalkResponse(m_iParent.m_OnlineServerList.get(i).m_ServerHandle);
				if(bReturn){
					System.out.println("ListItemClicked :"+iServerAddressWithPort+" "+iDeviceItem.m_bCheckState);
					iDeviceItem.m_bCheckState=!iDeviceItem.m_bCheckState;
					m_iParent.m_OnlineServerList.set(i, iDeviceItem);
				}
			}
		}
		//仅仅选中一个
		for(int i=0;i<m_iParent.m_OnlineServerList.size();i++)
		{
			DeviceItem iDeviceItem=m_iParent.m_OnlineServerList.get(i);
			if(!iDeviceItem.m_strServerAddress.trim().equals(iServerAddressWithPort) && bReturn)
			{
				iDeviceItem.m_bCheckState=false;
				m_iParent.m_OnlineServerList.set(i, iDeviceItem);
			}
		}
		m_OnlineServerAdapter.notifyDataSetChanged();
	}

	
	/**
	 * Servers of type 6 that are NVRs, and every type-7 server, count toward the limited-channel
	 * total.
	 */
	boolean GetIsLimitChannel(NewServerBase iServerClient)
	{
		boolean bLimitChannel=false;
		if(iServerClient!=null){
			int iServerType=iServerClient.getServerType();
			if(iServerType == 6&&iServerClient.isNvrDevice() || iServerType == 7){
				bLimitChannel=true;
			}else
				bLimitChannel=false;
		}
		return bLimitChannel;
	}

	
	/**
	 * Counts playing windows on limited servers, skipping the selected window when bSelect is set
	 * because it is about to be replaced. A limited item is refused once 16 such windows play;
	 * other items are always allowed.
	 */
	public boolean IsAllowToPlay(DeviceItem item,boolean bSelect)
	{
		boolean bAllowed=false;
		if(item!=null)
		{
			int iLimitCount=0,iNormalCount=0;
			boolean bLimitChannel=GetIsLimitChannel(item.m_ServerHandle);

			VideoView iVideoView=null;
			for(int i=0;i<m_iVideoWindow.length;i++)
			{
				iVideoView=m_iVideoWindow[i];
				if(iVideoView!=null&&iVideoView.getVideoChannel()!=-1)
				{
					if(bSelect&&iVideoView.GetSelected())
						continue;
					
					if(GetIsLimitChannel(iVideoView.getServerBase()))
						iLimitCount++;
					else 
						iNormalCount++;
				}
			}
			if(iLimitCount>=16&&bLimitChannel){
				return bAllowed;
			}
			return true;
		}
		return bAllowed;
	}

	@Override
	public void OnGroupClick(String strServerAddress, String strAccount,String strPassword, String strLocalAddress,
			int iDeviceType) {}

	//点击选中播放
	@Override
	public boolean OnChannelClick(String strAddress, int iChannel) {
		// Plays a clicked server-list channel in the selected window and makes its server current.
		// Returns false when the channel is already playing or not allowed.
		boolean bResult = true;
		DeviceItem item = m_iParent.GetDeviceChannelItem(strAddress, iChannel);
		if (isChannelPlayingOrNotAllowToPlay(item,true)) {
			return false;
		} else {
			m_iParent.m_pServerHandle = item.m_ServerHandle;
			
			//设置当前显示UI
			VideoView iTempVideoView = GetSelectPlayer();
			
			if (iTempVideoView != null) {
				// 播放
				StartRequestLive(iTempVideoView, item);
				iTempVideoView.SetSelected(true);
			}
			
			UpdateOperationUI(true);//更新UI界面
			UpdateQualityUI(m_iParent.m_pServerHandle);//更新码流回显
			
			m_iPlayFavoriteIndex = -1;
		}
		return bResult;
	}

	@Override
	public boolean OnChannelMove(String strAddress, int iChannel, int rawx,
			int rawy) {
		// Drops a dragged channel into the visible window under the drop point; y is shifted by
		// the title height to convert the raw point into this view's coordinates.
		boolean bResult = true;
		
		int x=rawx;
		int y=rawy-MAIN_UI.MAIN_UI_TITLE;
		 
		for(int i=0;i<m_iDisplayMode;i++)
		{
			if(m_iVideoWindow[i]!=null&&m_iVideoWindow[i].getLeft()<=x&&(m_iVideoWindow[i].getLeft()+m_iVideoWindow[i].getWidth())>=x
					&&m_iVideoWindow[i].getTop()<=y &&(m_iVideoWindow[i].getTop()+m_iVideoWindow[i].getHeight())>=y)
			{
				DeviceItem item=m_iParent.GetDeviceChannelItem(strAddress,iChannel);
				
				//判断通道是否已在播放或不允许播放
				if(isChannelPlayingOrNotAllowToPlay(item,true)){
					return false;
				}
				
				
				StartRequestLive(m_iVideoWindow[i], item);
				//选中拖放到的窗口
				VideoViewInterface_SingleTap(m_iVideoWindow[i]);
			}
		}
		
		m_iPlayFavoriteIndex=-1;
				
		return bResult;
	}

	
	/*show or hide the device list*/
	
	public void ShowServerOPClick(View v)
	{
		// Tag true means the server list is shown: hiding it widens the video area to the full
		// width less the button, and showing it restores the three-quarter width. The unzoomed
		// size used for clamping is updated and the windows are laid out again.
		int iViewWidth = getLayoutParams().width;
		int iViewHeight = getLayoutParams().height - LIVE_UI.OP_HEIGHT ;
		ImageView image = (ImageView) v;
		
		boolean bShow = (Boolean) image.getTag();
		if (bShow)
		{
			m_iVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth - iButtonWidth - 10 , iViewHeight, 0, 0));
			image.setLayoutParams(new AbsoluteLayout.LayoutParams(iButtonWidth, iButtonHeight , iViewWidth - iButtonWidth - 5, iViewHeight / 2 - iButtonHeight /2));
			GlobalUnit.m_iVideoViewOrigWidth =m_iVideoLayout.getLayoutParams().width;
			GlobalUnit.m_iVideoViewOrigHeight = m_iVideoLayout.getLayoutParams().height;
			// In single mode only the first bound window is resized, since during a double tap the
			// local mode is 1 while other windows are hidden.
			if (m_iDisplayMode == 1)
			{
			    int iVideoAreaWidth = m_iVideoLayout.getLayoutParams().width;
		        int iVideoAreaHeight = m_iVideoLayout.getLayoutParams().height;
		        
		        for (int i = 0 ; i < m_iVideoWindow.length ; i++)
                {
                   final VideoView iTempVideoView = m_iVideoWindow[i];
                   if (iTempVideoView.getVideoChannel() != -1){
                       iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoAreaWidth, iVideoAreaHeight,0,0));
                       iTempVideoView.UpdateInformation();
                       break;
                   }
                }
			}else{
			    SetupDisplayMode(m_iDisplayMode);
			}
			m_ServerListLayout.ClickTitleReturn();
			image.setTag(false);
		}else{
			m_iVideoLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(m_iVideoLayoutWidth, iViewHeight, 0, 0));
			image.setLayoutParams(new AbsoluteLayout.LayoutParams(iButtonWidth, iButtonHeight , m_iVideoLayoutWidth + 5, iViewHeight / 2 - iButtonHeight /2));
			GlobalUnit.m_iVideoViewOrigWidth =m_iVideoLayout.getLayoutParams().width;
			GlobalUnit.m_iVideoViewOrigHeight = m_iVideoLayout.getLayoutParams().height;
			if (m_iDisplayMode == 1)
			{
			    int iVideoAreaWidth = m_iVideoLayout.getLayoutParams().width;
		        int iVideoAreaHeight = m_iVideoLayout.getLayoutParams().height;
	        
		        for (int i = 0 ; i < m_iVideoWindow.length ; i++)
                {
                   final VideoView iTempVideoView = m_iVideoWindow[i];
                   if (iTempVideoView.getVideoChannel() != -1){
                       iTempVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoAreaWidth, iVideoAreaHeight,0,0));
                       iTempVideoView.UpdateInformation();
                       break;
                   }
                }
			}else{
			    SetupDisplayMode(m_iDisplayMode);
			}
			m_ServerListLayout.ShowLayout();
			image.setTag(true);
		}
	}

	
	
	void SetupQualityLayout(){
        
        // Quality panel: a stream-preference label, a toggle image and a quality-preference label,
        // centered at the top of the video area.
        int iViewWidth = m_iVideoLayout.getLayoutParams().width * 2 / 5;
        int iViewHeight = ViewPositionDefine.ComputeXScale(60);
        int iHDiatance = ViewPositionDefine.ComputeXScale(10);
        int iImageWidth  = iViewWidth * 2 / 5;
        int iImageHeight = ViewPositionDefine.ComputeXScale(40);
        int iTextWidth = (iViewWidth - iImageWidth - iHDiatance * 2) / 2;
        
        
        int iViewLeft = (m_iVideoLayout.getLayoutParams().width - iViewWidth) /2;
        int iViewTop = 0;
        m_iQualityLayout = new UIModelDialog(getContext());
        m_iQualityLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(getLayoutParams().width, getLayoutParams().height,0,0));
        m_iQualityLayout.SetOPUI(iViewWidth, ViewPositionDefine.ComputeYScale(20) + iViewHeight, iViewLeft, iViewTop, 100);
        addView(m_iQualityLayout);
        m_iQualityLayout.setVisibility(INVISIBLE);
        
        int iContentHeight = m_iQualityLayout.m_iContentArea.getLayoutParams().height;
        TextView iTextView = AddTextViewToLayOut(getContext(), m_iQualityLayout.m_iContentArea, getContext().getString(R.string.Live_Stream_Prefer), 
                iTextWidth, iContentHeight, 0, 0, 1);
        iTextView.setGravity(Gravity.CENTER_VERTICAL | Gravity.RIGHT);
        iTextView = AddTextViewToLayOut(getContext(), m_iQualityLayout.m_iContentArea, getContext().getString(R.string.Live_Quality_Prefer), 
                iTextWidth, iContentHeight, iImageWidth + iTextWidth + iHDiatance * 2, 0, 1);
        iTextView.setGravity(Gravity.CENTER_VERTICAL);
        
        m_iQualityImage = AddImageViewToLayOut(getContext(), m_iQualityLayout.m_iContentArea, 0, 
                iImageWidth, iImageHeight, (iViewWidth - iImageWidth) / 2, (iContentHeight - iImageHeight)/2,  1);
        m_iQualityImage.setBackgroundResource(m_iParent.GetMainStreamState() ? R.drawable.main_stream : R.drawable.sub_stream);
        // The toggle flips the parent's main-stream preference and restarts the selected window
        // with it. It stays disabled until the Handler's what 0 message follows the next video
        // header, and what 1 re-points the panel arrow after the buttons move.
        m_iQualityImage.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(final View v) {
			    //If current icon is for main stream
				if (m_iParent.GetMainStreamState()){
			        v.setBackgroundResource(R.drawable.sub_stream);
			    }else{
			        v.setBackgroundResource(R.drawable.main_stream);
			    }
				v.setEnabled(false);
				final VideoView iTempVideoView = GetSelectPlayer();
			
				if (iTempVideoView != null){
					    m_iParent.SetMainStreamState(!m_iParent.GetMainStreamState());
					    //Reload stream if state changed.
						StartRequestLive(iTempVideoView,m_iParent.GetDeviceChannelItem(iTempVideoView.getServerAddress(),iTempVideoView.getVideoChannel()));
						UpdateOperationUI(false);
						handler.sendEmptyMessage(1);
				}
				
				
			}
		});
	}

	/**
	 * Show or hide quality ui.
	 */
	void QualiteResponse(){
	    // Toggles the quality panel; opening it first closes the other panels.
	    if (m_iQualityLayout != null){
	        if (m_iQualityLayout.getVisibility() == INVISIBLE){
	            CloseUIModelDialog();
	            m_iQualityLayout.ChangeArrowPosition(m_iQualityButton, m_iOPLayout.getTop());            
	            m_iQualityLayout.setVisibility(VISIBLE);
	        }else{
	            CloseUIModelDialog();
	        }
	    }
	}

	
	/**
	 * Check current state to show video quality button or not.
	 * Normal 1# screen show quality button.
	 * Playback not support
	 * @param server
	 */
	void UpdateQualityUI(NewServerBase server){
		// The quality button follows CheckNeedShowQuality for the given server.
		if (CheckNeedShowQuality(server)){
			m_iQualityButton.setVisibility(View.VISIBLE);
		}else{
			m_iQualityButton.setVisibility(View.INVISIBLE);
		}
	}

	
	/**
	 * Check if need to show main and sub stream selection button.
	 * Condition:
	 * 1. Need a server
	 * 2. Need live video, not playback
	 * 3. Normal 1# screen show quality button.
	 * @param server
	 * @return
	 */
	boolean CheckNeedShowQuality(NewServerBase server){
	    // True only with a server, live video (video type 1) and single-window mode; RequestLive
	    // uses the same test to decide whether the main-stream choice applies.
	    return (server != null && m_iParent.GetVideoType() == 1 && m_iDisplayMode == 1);
	}	

	/**
	 * Get playing channels
	 * @return
	 */
	public ArrayList<DeviceItem> GetPlayerVideo(){
        
        // Channels now playing; in single mode the selected window is reported instead of window
        // 0.
        ArrayList<DeviceItem> iList = new ArrayList<DeviceItem>();
        
        VideoView iTempVideoView = null;
        for (int i = 0 ; i < m_iDisplayMode ; i++){
            
            if (m_iDisplayMode == 1){
                 iTempVideoView = GetSelectPlayer();
            }else{
                iTempVideoView = m_iVideoWindow[i];
            }   
            if( iTempVideoView != null 
                    && iTempVideoView.getVideoChannel() != -1){
                DeviceItem item = new DeviceItem();
                item.m_strServerAddress = iTempVideoView.getServerAddress();
                item.m_iChannel = iTempVideoView.getVideoChannel();
                iList.add(item);
            }
        }
        
        return iList;
	}

	@Override
	public void OnChoiceClick(ArrayList<DeviceItem> iList) {
		// Plays a list of chosen channels: everything stops, the layout is sized to the list, and
		// windows fill in list order grouped by server. Offline servers are skipped and counted
		// for a warning. An empty list only shows a message.
		if (iList != null){
			int iCount = iList.size();
			if (iCount != 0){
				StopAndRelease();
				GlobalUnit.m_iDisplayMode = JudgeDisplayMode(iCount);
				SetupDisplayMode(GlobalUnit.m_iDisplayMode);
				VideoView iSelecteView = null;
				for (int i = 0 ; i < GlobalUnit.m_iDisplayMode ; i++)
				{
				    if (m_iVideoWindow[i] != null && m_iVideoWindow[i].GetSelected()){
				    	m_iVideoWindow[i].SetSelected(false);
				    	iSelecteView = m_iVideoWindow[i];
				    }
				}
				
				DeviceItem deviceItem;
				
					
				int iindex = 0, bDeviceOfflineCount = 0;
				
			    ArrayList<DeviceItem> iDeviceList = getPlayerDevice(iList);
			    
			    int len = iDeviceList.size();
			    
				for(int i=0;i<len;i++)
				{
					deviceItem = iDeviceList.get(i);
					if (deviceItem != null){	

						DeviceItem itemtemp = m_iParent.getDeviceItem (deviceItem.m_strServerAddress);
						if (!itemtemp.m_bLoginState)
						{
							bDeviceOfflineCount ++;
							continue;
						}

						int size = iList.size();
						ArrayList<Integer> iChannelList = new ArrayList<Integer>();
						for (int j = 0; j <size; j++)
						{
							DeviceItem item = iList.get(j);
							if (item.m_strServerAddress.equals(deviceItem.m_strServerAddress))
							{
								// When offline devices are shown, every item is bound so offline
								// ones display the offline marker; otherwise only playable items
								// are bound. The window index advances either way.
								if (m_ServerListLayout.GetShowDeviceOffline()) {
									setVideoViewInfo(m_iVideoWindow[iindex], item);
									iChannelList.add(item.m_iChannel);
								} else if (item.m_ServerHandle != null 
										&& !isChannelPlayingOrNotAllowToPlay(item, false)) {
									setVideoViewInfo(m_iVideoWindow[iindex], item);
									iChannelList.add(item.m_iChannel);
								}
								iindex ++;
							}
						}

						RequestLive(deviceItem.m_ServerHandle, iChannelList, false);
					}
				}
				
				if (bDeviceOfflineCount > 0)
				{
					ShowMessageBox(getContext(), getResources().getString(R.string.Favorite_Channel_Play_Warning));
				}	
				if (iSelecteView != null)
				{
					iSelecteView.SetSelected(true);
					m_iParent.m_pServerHandle = iSelecteView.getServerBase();
				}
				
				UpdateOperationUI(true);
				m_iPlayFavoriteIndex = -1;
			}else{
			    ShowMessageBox(getContext(), getResources().getString(R.string.ServerList_Select_Null_Alert));
			}
		}
	}

	
	public void ChannelViewMove(String strText, int x, int y, boolean bMove){
		// Shows the drag label at (x, y) while bMove is true and hides it otherwise.
		if (m_iChannelView != null)
		{
			if (bMove)
			{
				if (m_iChannelView.getVisibility() == INVISIBLE)
				{
					m_iChannelView.setVisibility(VISIBLE);
				}
				m_iChannelView.setText(strText);
				m_iChannelView.setLayoutParams(new AbsoluteLayout.LayoutParams(AbsoluteLayout.LayoutParams.WRAP_CONTENT, MAIN_UI.MAIN_UI_TITLE, x, y));
			}else{
				m_iChannelView.setVisibility(INVISIBLE);
			}
		}
	}

		
	
	public int GetServerListType() {
		return m_ServerListLayout.m_iServerListType;
	}

	public ServerListViewLayout2 GetServerList() {
		return m_ServerListLayout;
	}

	
	/**
	 * True when any of the 16 windows, hidden ones included, holds this server address.
	 */
	public boolean IsPlayDevice(DeviceItem iPlayItem) {
		boolean bPlay = false;
		if (iPlayItem != null)
		{
			for (int i = 0 ; i < 16 ; i++)
			{
				VideoView iTempVideoView = m_iVideoWindow[i];
				if (iTempVideoView != null)
				{
					String strServerAddress = iTempVideoView.getServerAddress();
					if( strServerAddress.equals(iPlayItem.m_strServerAddress))
					{
						bPlay = true;
						return bPlay;
					}
				}
			}
		}
		
		return bPlay;
	}

	public void ScanSucceed(boolean bSucceed, String strDeviceNO,
			String strAccount, String strLocalAddress, int iScanViewIndex, int iDeviceType) {
		// Forwarded to the server list only when iScanViewIndex equals 12288.
		if(iScanViewIndex == 12288){
			m_ServerListLayout.ScanSucceed(bSucceed, strDeviceNO, strAccount, strLocalAddress ,iDeviceType);
		}
	}

	
    /**
     * Hides or shows each window's GL surface.
     */
    public void HideVideoView(boolean hide) {
        
        for (int i = 0 ; i < m_iVideoWindow.length ; i++)
        {
            VideoView iTempVideoView = m_iVideoWindow[i];
            if (iTempVideoView != null )
            {
                if (hide) {
                	iTempVideoView.hideOPGlView();
				}else {
					iTempVideoView.ShowOPGLView();
				}
            }
        }
    }

    /**
     * Highest channel in the visible windows; 0 when nothing plays.
     */
    int GetMaxChannelIndex()
    {
        int iMaxPlayIndex = 0; 
        for (int i = 0 ; i < m_iDisplayMode ; i++)
        {
            VideoView iTempVideoView = m_iVideoWindow[i];
            if (iTempVideoView != null)
            {
                int iPlayIndex = iTempVideoView.getVideoChannel();
                if (iPlayIndex != -1 && iPlayIndex > iMaxPlayIndex){
                    iMaxPlayIndex = iPlayIndex;                    
                }
            }
        }     
        return iMaxPlayIndex;
    }

    /**
     * Lowest channel in the visible windows; the last channel when nothing plays.
     */
    int GetMinChannelIndex(){
        int iMinPlayIndex = m_iParent.GetVideoChannelCount() - 1;
        for (int i = 0 ; i < m_iDisplayMode ; i++){
            VideoView iTempVideoView = m_iVideoWindow[i];
            if (iTempVideoView != null){
                int iPlayIndex = iTempVideoView.getVideoChannel();
                if (iPlayIndex != -1 && iPlayIndex < iMinPlayIndex){
                    iMinPlayIndex = iPlayIndex;                    
                }
            }
        }  
        return iMinPlayIndex;
    }

    
    /****************************************
	 * video window touch event handler
	 ****************************************/
    @Override
    public void VideoViweInterface_FlingEx(VideoView iVideoView, MotionEvent e1) {
    	
        // Drag-to-swap in a grid, for bound windows that are not at the origin, plus window 0. On
        // release the dragged window and the target trade rectangles, array slots and ids, so id
        // still equals array index; with no target the dragged window snaps back.
        if (!m_bDoubleTap && iVideoView.getVideoChannel() != -1 && m_iDisplayMode != 1 
        		&& ((iVideoView.getLeft() != 0 || iVideoView.getTop() != 0) || iVideoView.getId() == 0) ){
    		
        	switch (e1.getAction())
        	{
        	case MotionEvent.ACTION_DOWN:
        		GlobalUnit.m_iVideoSwitchMove = true;
        		m_iVideoleft = iVideoView.getLeft();
    			m_iVideoTop = iVideoView.getTop();
    			GlobalUnit.m_iVideoViewOrigLeft = m_iVideoleft;
                GlobalUnit.m_iVideoViewOrigTop = m_iVideoTop;
                
                GlobalUnit.m_iVideoSwtichChannle =  iVideoView.getVideoChannel();
        		x_down = e1.getX();
                y_down = e1.getY();
        		System.out.println("VideoViweInterface_FlingEx--ACTION_DOWN " + iVideoView.getLayoutParams().width + " " + m_iVideoleft + " " + m_iVideoTop);
        		break;
        	case MotionEvent.ACTION_MOVE:
    			GlobalUnit.m_iVideoSwitchMove = true;
                int x = (int)(e1.getX() - x_down);
                int y = (int)(e1.getY() - y_down);
                // The move adds the offset from the touch-down point to the view's current
                // position.
                int setleft =  iVideoView.getLeft() + x;
                int settop = iVideoView.getTop() + y;
                m_fleftMove += x;
                m_ftopMove += y;
                
                
                iVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoView.getLayoutParams().width, iVideoView.getLayoutParams().height, setleft, settop));        
                iVideoView.UpdateInformation();
                break;
        	case MotionEvent.ACTION_UP:
    			GlobalUnit.m_iVideoSwitchMove = false;
    			x = (int)(e1.getX() - x_down);
                y = (int)(e1.getY() - y_down);
                System.out.println("VideoViweInterface_FlingEx--ACTION_UP " + m_iVideoleft + " " + m_iVideoTop);
                VideoView iVideo = JudgeSingleTapSwitchChannle(iVideoView, m_fleftMove, m_ftopMove);
                if (iVideo == null){
                	 iVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoView.getLayoutParams().width, iVideoView.getLayoutParams().height, m_iVideoleft, m_iVideoTop));        
		             iVideoView.UpdateInformation();
					 return;
				}
                int iVideoWidth = iVideo.getWidth();
                int iVideoHeight = iVideo.getHeight();
                int iTop = iVideo.getTop();
                int iLeft = iVideo.getLeft();

                
                int iVideoWidth2 = iVideoView.getWidth();
                int iVideoHeight2 = iVideoView.getHeight();
                
                System.out.println("VideoViweInterface_FlingEx--ACTION_UP1 " + iVideo.getVideoChannel() + " " + iVideoView.getVideoChannel());
                iVideoView.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth, iVideoHeight, iLeft, iTop));        
                iVideoView.UpdateInformation();
                
                iVideo.setLayoutParams(new AbsoluteLayout.LayoutParams(iVideoWidth2, iVideoHeight2, m_iVideoleft, m_iVideoTop));        
                iVideo.UpdateInformation();
                
                VideoView temp = m_iVideoWindow[iVideoView.getId()];
                m_iVideoWindow[iVideoView.getId()] = m_iVideoWindow[iVideo.getId()];
                m_iVideoWindow[iVideo.getId()] = temp;
                
                int iTempId = iVideoView.getId();
                iVideoView.setId(iVideo.getId());
                iVideo.setId(iTempId);
                
                m_fleftMove = 0;
    			m_ftopMove = 0;
                break;
                default:
                	
                	break;
        	}
        	
        	
        }
        
        
    }

	/* 单击切换通道处理  */
	public VideoView JudgeSingleTapSwitchChannle(VideoView videoView, int iLeft, int iTop) {
		// Turns a drag offset into a target window. The window id is mapped to its cell in the
		// mode's grid, moved by whole cells plus one more when the remainder passes a third (half
		// in modes 4 and 16), and mapped back. In 6-window mode with 180 px rows, id 3 (cell 6)
		// dragged up 200 px goes to cell 3, which is window 0.
		VideoView iTempView = null;
		int id = videoView.getId();//先获得视频窗口的标签值
		int iIndex = id;
		int iVideoWidth = videoView.getWidth();
		int iVideoHeight = videoView.getHeight();//获取到宽度和高度
		System.out.println("JudgeSingleTapSwitchChannle " + iVideoWidth + " " + iVideoHeight + " " + iLeft + " " + iTop);
		switch (m_iDisplayMode) {
			case 4://如果是2*2模式 根据移动方向确定目标窗口
				// Mode 4 uses a 2x2 grid: a horizontal move steps the index by 1 and a vertical
				// move by 2, clamped to 0..3.
				if (Math.abs(iLeft) >= iVideoWidth / 2 || Math.abs(iTop) >= iVideoHeight / 3) {//移动距离足够时才切换
					if ((Math.abs(iLeft) > iVideoWidth / 2) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft) > iVideoWidth / 2) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop) > iVideoHeight / 2) && (iTop > 0))
						iIndex += 2;
					if ((Math.abs(iTop) > iVideoHeight / 2) && (iTop < 0))
						iIndex -= 2;
					if (iIndex < 0)
						iIndex = 0;
					if (iIndex > 3)
						iIndex = 3;
					iTempView = m_iVideoWindow[iIndex];//根据计算出的索引找到目标窗口
				}
				break;
			case 6://6画面模式 主屏除外，把窗口号换算为3列网格位置
				if (id != 0) {//不是主屏
					if (id == 1)
						iIndex = 2;
					if (id >= 2 && id <= 5)
						iIndex += 3;
					if (Math.abs(iLeft) < iVideoWidth / 3 && Math.abs(iTop) < iVideoHeight / 3)//移动距离不足则不切换
						break;
					System.out.println("JudgeSingleTapSwitchChannle111 " + iIndex);
					int iTopMove = (iTop / iVideoHeight);//计算手指上下方向移动几个单位
					int iLeftMove = (iLeft / iVideoWidth);//计算手指左右移动几个单位
					iIndex += (iLeftMove);
					iIndex += (iTopMove * 3);//计算手指滑动到的网格位置
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop > 0))
						iIndex += 3;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop < 0))
						iIndex -= 3;
					System.out.println("JudgeSingleTapSwitchChannle222 " + iIndex);
					if (iIndex == 1 || iIndex == 3 || iIndex == 4)//主屏所占的网格位置
						iIndex = 0;//都换为主屏
					if (iIndex == 2)
						iIndex = 1;
					if (iIndex >= 5 && iIndex <= 8)
						iIndex -= 3;
					iIndex = iIndex < 0 ? 0 : iIndex;
					iIndex = iIndex > 8 ? 5 : iIndex;

					System.out.println("JudgeSingleTapSwitchChannle333 " + id + " " + iIndex);
					iTempView = m_iVideoWindow[iIndex];
				}
				break;
			case 8:
				if (id != 0) {
					if (id == 1)
						iIndex = 3;
					if (id == 2)
						iIndex = 7;
					if (id >= 3 && id <= 7)
						iIndex += 8;
					if (Math.abs(iLeft) < iVideoWidth / 3 && Math.abs(iTop) < iVideoHeight / 3)
						break;
					int iTopMove = (iTop / iVideoHeight);
					int iLeftMove = (iLeft / iVideoWidth);
					iIndex += (iLeftMove);
					iIndex += (iTopMove * 4);
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop > 0))
						iIndex += 4;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop < 0))
						iIndex -= 4;
					if (iIndex == 1 || iIndex == 2 || iIndex == 4 || iIndex == 5 || iIndex == 6 || iIndex == 8 || iIndex == 9 || iIndex == 10)
						iIndex = 0;
					iIndex = iIndex < 0 ? 0 : iIndex;
					if (iIndex == 3)//下面把网格位置换算回窗口号
						iIndex = 1;
					if (iIndex == 7)
						iIndex = 2;
					if (iIndex == 11)
						iIndex = 3;
					if (iIndex > 11 && iIndex <= 15)
						iIndex -= 8;
					iIndex = iIndex > 15 ? 7 : iIndex;//超出范围则切换到最后一个窗口
					System.out.println("JudgeSingleTapSwitchChannle22 " + id + " " + iIndex);
					iTempView = m_iVideoWindow[iIndex];
				}
				break;
			case 9:
				// Mode 9 has window ids equal to cells. Id 4 dragged 350 px right with 320 px
				// cells goes one cell to 5, since the 30 px remainder is under a third.
				if (Math.abs(iLeft) >= iVideoWidth / 3 || Math.abs(iTop) >= iVideoHeight / 3) {
					int iTopMove = (iTop / iVideoHeight);
					int iLeftMove = (iLeft / iVideoWidth);
					iIndex += (iLeftMove);
					iIndex += (iTopMove * 3);
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop > 0))
						iIndex += 3;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop < 0))
						iIndex -= 3;
					System.out.println("JudgeSingleTapSwitchChannle22 " + id + " " + iIndex);
					iIndex = iIndex < 0 ? 0 : iIndex;
					iIndex = iIndex > 8 ? 8 : iIndex;
					iTempView = m_iVideoWindow[iIndex];
				}
				break;
			case 13:
				// Mode 13 treats the large center window 5 as fixed and maps ids to cells around
				// it; cells 6, 9 and 10, which the large window covers, map to window 5.
				if (id != 5) {
					if (id == 6)
						iIndex = 7;
					if (id == 7)
						iIndex = 8;
					if (id >= 8 && id <= 12)
						iIndex += 3;
					if (Math.abs(iLeft) < iVideoWidth / 3 && Math.abs(iTop) < iVideoHeight / 3)
						break;
					int iTopMove = (iTop / iVideoHeight);
					int iLeftMove = (iLeft / iVideoWidth);
					iIndex += (iLeftMove);
					iIndex += (iTopMove * 4);
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 3) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop > 0))
						iIndex += 4;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 3) && (iTop < 0))
						iIndex -= 4;
					System.out.println("JudgeSingleTapSwitchChannle22 " + id + " " + iIndex);
					if (iIndex == 6 || iIndex == 9 || iIndex == 10)
						iIndex = 5;
					iIndex = iIndex < 0 ? 0 : iIndex;
					if (iIndex == 7)
						iIndex = 6;
					if (iIndex == 8)
						iIndex = 7;
					if (iIndex == 11)
						iIndex = 8;
					if (iIndex > 11 && iIndex <= 15)
						iIndex -= 3;
					iIndex = iIndex > 15 ? 12 : iIndex;
					iTempView = m_iVideoWindow[iIndex];
				}
				break;
			case 16:
				if (Math.abs(iLeft) >= iVideoWidth / 2 || Math.abs(iTop) >= iVideoHeight / 2) {
					int iTopMove = (iTop / iVideoHeight);
					int iLeftMove = (iLeft / iVideoWidth);
					iIndex += (iLeftMove);
					iIndex += (iTopMove * 4);
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 2) && (iLeft > 0))
						iIndex += 1;
					if ((Math.abs(iLeft % iVideoWidth) > iVideoWidth / 2) && (iLeft < 0))
						iIndex -= 1;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 2) && (iTop > 0))
						iIndex += 4;
					if ((Math.abs(iTop % iVideoHeight) > iVideoHeight / 2) && (iTop < 0))
						iIndex -= 4;
					System.out.println("JudgeSingleTapSwitchChannle22 " + id + " " + iIndex);
					iIndex = iIndex < 0 ? 0 : iIndex;
					iIndex = iIndex > 15 ? 15 : iIndex;
					iTempView = m_iVideoWindow[iIndex];
				}
				break;

			default:
				break;
		}
		return iTempView;//返回目标视频窗口
	}

	//视图滚动界面事件处理 视频窗口被拖动
	@Override
	public void VideoViewInterface_Scroll(VideoView iVideoView, MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
		// Pans a zoomed single window by the scroll offset, clamped so the view always covers the
		// area: a 1920 px view over a 960 px area keeps its left edge between -960 and 0.
		if (m_iDisplayMode == 1 && m_iScaleMode != 1)
		{
			int x = (int) (e2.getX() - e1.getX());//获取手指拖动的视频窗口x方向偏移距离
			int y = (int) (e2.getY() - e1.getY());//获取手指拖动的视频窗口y方向偏移距离

			switch (e2.getAction()) {
				case MotionEvent.ACTION_UP:
					break;

				case MotionEvent.ACTION_DOWN:
					GlobalUnit.m_iVideoViewMove = true;
					break;
				case MotionEvent.ACTION_MOVE:
					GlobalUnit.m_iVideoViewMove = true;

					int setleft = iVideoView.getLeft() + x;
					int settop = iVideoView.getTop() + y;

					if (setleft > 0)
						setleft = 0;
					if (settop > 0)
						settop = 0;

					if (iVideoView.getRight() + x < GlobalUnit.m_iVideoViewOrigWidth)
						setleft = GlobalUnit.m_iVideoViewOrigWidth - iVideoView.getWidth();
					if (iVideoView.getBottom() + y < GlobalUnit.m_iVideoViewOrigHeight)
						settop = GlobalUnit.m_iVideoViewOrigHeight - iVideoView.getHeight();
					AbsoluteLayout.LayoutParams lp = new AbsoluteLayout.LayoutParams(
							iVideoView.getLayoutParams().width, iVideoView.getLayoutParams().height, setleft,
							settop);
					iVideoView.setLayoutParams(lp);
					iVideoView.UpdateInformation();//更新窗口信息
					break;
			}
		}
	}

	/* 手指滑动事件处理 */
	void MoveWithFinger(MotionEvent event) {
		// Counts the second finger in a grid: m_iFingerCounts is 2 after a second finger goes down
		// and 0 after one lifts.
		System.out.println("MoveWithFinger " + m_iFingerCounts);
		switch (event.getAction() & MotionEvent.ACTION_MASK) {
			case MotionEvent.ACTION_MOVE:
				if (Math.abs(event.getX() - x) > 50) {
				}
				break;
			case MotionEvent.ACTION_POINTER_DOWN://第二个手指按下，记录x坐标
				x = event.getX();
				m_iFingerCounts = 2;
				break;
			case MotionEvent.ACTION_POINTER_UP://抬起了一个手指
				m_iFingerCounts = 0;
				break;
		}
	}

	/* 左右切换通道 true表示下一组，false表示上一组 */
	void ClickMoveChannel(boolean bNext) {
		// Moves to the next or previous set. In CMS status it searches up to ten favorite groups,
		// wrapping 9 to 0, for one with channels. Otherwise it plays the device's next channels
		// past the highest or lowest one on screen.
		if (GlobalUnit.m_bCMSStatus) {//CMS登陆状态
			int iFavoriteCounts = 0;
			int iFavoriteIndex = m_iParent.GetFavoriteGroupIndex();//当前收藏夹
			int i;

			for (i = 0; i < 10; i++) {
				iFavoriteIndex = bNext ? iFavoriteIndex + 1 : iFavoriteIndex - 1;
				if (iFavoriteIndex == 10)
					iFavoriteIndex = 0;
				else if (iFavoriteIndex == -1)
					iFavoriteIndex = 9;
				iFavoriteCounts = m_iParent.GetFavoriteCountsInCMS(iFavoriteIndex, null);//判断这个收藏夹里面是否有通道
				if (iFavoriteCounts > 0)//如果有退出循环
					break;
			}
			if (iFavoriteCounts == 0)//收藏夹中无通道则返回
				return;
			if (iFavoriteIndex == m_iPlayFavoriteIndex)//当前收藏夹中的通道正在播放则返回
				return;

			StopAndRelease();//停止并释放当前播放
			GlobalUnit.m_iDisplayMode = JudgeDisplayMode(iFavoriteCounts);//获取显示模式
			SetupDisplayMode(GlobalUnit.m_iDisplayMode);//设置显示模式
			for (i = 0; i < GlobalUnit.m_iDisplayMode; i++)
				if (m_iVideoWindow[i] != null) {
					if (m_iVideoWindow[i].GetSelected())//如果窗口被选中了 则取消选中
						m_iVideoWindow[i].SetSelected(false);
				}


			int iCount = 0;
			ArrayList<DeviceItem> iFavoriteItems = m_ServerListLayout.GetFavoriteItems(iFavoriteIndex);//获取收藏夹下的通道信息
			m_iPlayFavoriteIndex = iFavoriteIndex;//记录当前播放的收藏夹

			if (iFavoriteItems != null) {
				ArrayList<DeviceItem> iDeviceList = getPlayerDevice(iFavoriteItems);//获取收藏夹中通道所属的设备
				int iDeviceSize = iDeviceList.size();
				for (i = 0; i < iDeviceSize; i++) {//遍历设备
					DeviceItem iDeviceItem = iDeviceList.get(i);
					ArrayList<Integer> iChannelList = new ArrayList<Integer>();//该设备要播放的通道
					for (int j = 0; j < iFavoriteItems.size(); j++)//遍历收藏夹中所有通道
					{
						DeviceItem iChannelItem = iFavoriteItems.get(j);
						if (iChannelItem != null && iChannelItem.m_strServerAddress.equals(iDeviceItem.m_strServerAddress)
								&& !isChannelPlayingOrNotAllowToPlay(iChannelItem, false)) {//属于该设备并且可以播放
							setVideoViewInfo(m_iVideoWindow[iCount], iChannelItem);//设置当前窗口的视图信息
							iChannelList.add(iChannelItem.m_iChannel);//添加到通道列表中
							iCount++;//播放的窗口号自增
						}
					}
					RequestLive(iDeviceItem.m_ServerHandle, iChannelList, false);//请求该设备通道的实时预览
				}
			}
			if (m_iVideoWindow[0] != null) {
				m_iVideoWindow[0].SetSelected(true);//将第一个窗口选中
				m_iParent.m_pServerHandle = m_iVideoWindow[0].getServerBase();//设置当前登陆handle
			}
			UpdateOperationUI(true);
			UpdateQualityUI(m_iParent.m_pServerHandle);//设置码流类型
			m_iParent.SetFavoriteGroupIndex(m_iPlayFavoriteIndex);
			if (m_ServerListLayout != null)
			{
				m_ServerListLayout.setFavoriteSelect(m_iPlayFavoriteIndex);//设置当前的收藏夹为选择状态
				m_ServerListLayout.GetPlayerChannel();
			}
		} else {//没有登陆cms
			int iPlayIndex;

			if (bNext)
				iPlayIndex = GetMaxChannelIndex();//当前最大的播放通道
			else
				iPlayIndex = GetMinChannelIndex();//当前最小的播放通道

			DeviceItem iLoginItem = m_iParent.GetLoginDevice();
			if (iLoginItem.m_bLoginState) {//只播放登陆设备
				StopAndRelease();
				SetupDisplayMode(GlobalUnit.m_iDisplayMode);//设置显示模式
				ArrayList<Integer> iChannelList = new ArrayList<Integer>();
				int i;

				for (i = 0; i < m_iDisplayMode; i++)//当前模式的窗口数量
				{
					// Channels wrap and are inserted in ascending order. With 16 channels, 4
					// windows and channels 0-3 showing, next gives 4-7; previous from 0 gives 15,
					// 14, 13, 12, stored as [12, 13, 14, 15].
					iPlayIndex = bNext ? iPlayIndex + 1 : iPlayIndex - 1;
					if (iPlayIndex >= m_iParent.GetVideoChannelCount())//如果超过最大通道则重置为0
						iPlayIndex = 0;
					else if (iPlayIndex < 0)//如果小于最小通道重置为最大通道数量-1
						iPlayIndex = m_iParent.GetVideoChannelCount() - 1;
					System.out.println("iPlayIndex = " + iPlayIndex);

					boolean bExist = false;
					for (int j = 0; j < iChannelList.size(); j++) {
						int iChannelIndex = iChannelList.get(j);
						if (iChannelIndex > iPlayIndex) {
							iChannelList.add(j, iPlayIndex);//把当前通道按顺序放到通道列表
							bExist = true;
							break;
						}
					}

					if (!bExist)
						iChannelList.add(iPlayIndex);
				}
				for (i = 0; i < iChannelList.size(); i++) {
					// The login item is reused for each window; setVideoViewInfo reads its channel
					// at once, so changing it on the next pass does not affect earlier windows.
					iLoginItem.m_iChannel = iChannelList.get(i);
					setVideoViewInfo(m_iVideoWindow[i], iLoginItem);
				}
				RequestLive(iLoginItem.m_ServerHandle, iChannelList, false);
			}
		}
	}

	@Override
	public void VideoViewInterface_SetupDisplayMode(int iChannel)
	{
			// Re-tiles the grid at the current mode, skipping single mode, zoom and double tap,
			// where the layout is set elsewhere.
			if (GlobalUnit.m_iDisplayMode == 1 || m_iScaleMode != 1 || m_bDoubleTap)//1×1模式、缩放状态或双击时不做处理
				return;

		System.out.println("VideoViewInterface_SetupDisplayMode");
		SetupDisplayMode(m_iDisplayMode);
	}

	/* 对讲设备列表的适配器 */
	class TalkItemAdaper extends BaseAdapter {
		/**
		 * Wraps the parent's list object itself, so changes made by ListItemClicked and
		 * RequestTalkResponse show after notifyDataSetChanged.
		 */
		private Context m_iContext = null;
		private ArrayList<DeviceItem> m_iItemList = null;
		private View m_iSelectedRow = null;
		private LiveViewLayout m_iParent = null;
		ImageView image=null;

		public TalkItemAdaper(Context context, ArrayList<DeviceItem> iList,
							  LiveViewLayout iParent) {
			m_iContext = context;
			if (iList == null)
				m_iItemList = new ArrayList<DeviceItem>();
			else
				m_iItemList = iList;
			m_iParent = iParent;
		}

		public int getCount() {
			return m_iItemList.size();//获取列表设备数量
		}

		public Object getItem(int position) {
			return m_iItemList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		//创建或复用列表项视图
		public View getView(int position, View convertView, ViewGroup parent) {
			// A row is built in code once and then recycled. The click handler reads the address
			// from the tag_first tag, which is set again on every bind, so a recycled row reports
			// its current device.
			System.out.println("getView " + position);
			DeviceItem iDeviceItem = m_iItemList.get(position);

			iDeviceItem.m_strServerAddress.trim();
			if (convertView == null) {
				int iItemHeight = ViewPositionDefine.ComputeYScale(50);//列表项的高度和宽度
				int iItemWidth = parent.getLayoutParams().width;
				int iImageWidth = ViewPositionDefine.ComputeYScale(30);
				int iHdistance = ViewPositionDefine.ComputeYScale(10);
				//用代码创建一个absolutelayout和其中放置的元素
				AbsoluteLayout iNewLayout = new AbsoluteLayout(m_iContext);
				iNewLayout.setBackgroundColor(Color.TRANSPARENT);

				ChildTag tag = new ChildTag();

				tag.textview = new TextView(m_iContext);
				tag.textview.setTextSize(16);
				tag.textview.setGravity(Gravity.CENTER_VERTICAL);
				tag.textview.setSingleLine();
				tag.textview.setEllipsize(TextUtils.TruncateAt.END);

				AbsoluteLayout.LayoutParams params = new AbsoluteLayout.LayoutParams(
						iItemWidth - iImageWidth - 3 * iHdistance, iItemHeight,
						iHdistance, 0);
				iNewLayout.addView(tag.textview, params);

				tag.imageview = new ImageView(m_iContext);
				AbsoluteLayout.LayoutParams params1 = new AbsoluteLayout.LayoutParams(iImageWidth, iImageWidth, iItemWidth - iHdistance - iImageWidth, (iItemHeight - iImageWidth) / 2);
				iNewLayout.addView(tag.imageview, params1);

				convertView = iNewLayout;
				convertView.setTag(tag);
				convertView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String string = (String) v.getTag(R.id.tag_first);//点击item，获取其对应的地址
						m_iParent.ListItemClicked(string);//点击item列表
					}
				});
			}
			ChildTag tag = (ChildTag) convertView.getTag();//子控件标记，包括text 和 imageview
			//根据当前的选中状态，设置图片
			tag.imageview.setImageResource(iDeviceItem.m_bCheckState ? android.R.drawable.checkbox_on_background
					: android.R.drawable.checkbox_off_background);
			tag.textview.setText(iDeviceItem.m_strServerName.trim());//显示设备名称
			convertView.setTag(R.id.tag_first, iDeviceItem.m_strServerAddress.trim());
			return convertView;
		}

		//列表项的控件持有者
		class ChildTag {
			/**
			 * Holds a row's checkbox image and name label so a recycled row can be rebound without
			 * looking them up again.
			 */
			ImageView imageview;
			TextView textview;
		}
	}
}
