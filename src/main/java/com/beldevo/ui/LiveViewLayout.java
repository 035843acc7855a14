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

/**
 * Live view screen: the video window grid on the left, the server list on the right and the
 * operation bar at the bottom, together with the PTZ, channel, talk and quality dialogs.
 */
public class LiveViewLayout extends BaseAbsoluteLayout implements VideoViewInterface,AudioCaptureInterface, UICheckBoxInterface, SeekBar.OnSeekBarChangeListener, ServerListViewLayout2.ServerListInterface {

    /*
    消息类型
     */

    static final int UPDATE_SERVERLIST = 4097;
    static final int MODIFY_SERVERLIST = 4099;
    static final int MODIFY_FAVORITELIST = 4100;
    static final int DELETE_SERVERLIST = 4101;
    static final int DELETE_FAVORITELIST = 4102;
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
    UICheckBox []m_iCHCheckBox=new UICheckBox[64];


    /*
    Talk窗口
     */

    VideoView m_iTalkWindow=null;


    /*
    视频窗口，操作菜单，登陆菜单布局
     */

    AbsoluteLayout m_iVideoLayout=null;
    AbsoluteLayout m_iOPLayout=null;
    AbsoluteLayout m_iLoginLayout=null;



    /*
    云台控制布局，通道控制布局
     */

    UIModelDialog m_iPTZLayout=null;
    UIModelDialog m_iCHLayout=null;

    /*
    码流调解层布局对象
     */
    private UIModelDialog m_iQualityLayout=null;

    /*
    画面分割按钮
     */

    private  ImageButton m_iDisModeOne=null;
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
    SeekBar m_PTZPresetBar=null;
    SeekBar m_PTZCruiseBar=null;
    TextView m_iPTZCruiseView=null;

    TextView m_PTZSpeedBarText=null;
    TextView m_PTZPresetBarText=null;
    TextView m_PTZCruiseBarText=null;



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

      ArrayList<Integer>m_SetChannelList=new ArrayList<Integer>();

    /*
    触摸相关变量
     */
    private float m_oldDist = 1f;
    private boolean m_bZoomMode=false; //注意区分缩放模式和拖动模式
    private int m_bCurrentChMode=1;



    /*
    云台Timer
     */

    private Timer m_PtzTimer=null;
    private TimerTask m_PtzTimerTask=null;


   /*
   标识是否全屏
    */

    private boolean m_bFullScreen =false;



    /*
    标识是否可以进行对讲
     */

    private ReentrantLock m_bCanRequestTalkLock=new ReentrantLock();
    private boolean m_bCanRequestTalk=true;



    /*
    对讲和音频服务器对象
     */

    private NewServerBase m_pTalkHandle=null;
    private NewServerBase m_pAudioHandle=null;



    private boolean m_bTalkPlaying=false;

    private boolean m_bAudioPlaying=false;

    /*
    界面数据
     */

    int m_iVideoLayoutWidth=0;



    private UIModelDialog m_iTalkLayout=null;
    private ListView m_lvOnlineServer=null;
    private TalkItemAdaper m_OnlineServerAdapter=null;



    /*
    边框距离
     */
    int iedgeDistance=2;



    /*
     Server 操作和 Server列表切换显示
     */

    private ImageView m_ivShowServerOP=null;
    int iButtonWidth=26;
    int iButtonHeight=26;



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

    private UIToast m_toast;



    /*
    码流调解层
     */
    private ImageView m_iQualityImage=null;

    private Scroller scroller=null;

    public boolean m_bMaxScaleMode=false;

    private float scale=0.05f;

    /*
    触屏上的上下左右小窗口
     */
    private ImageView m_iPtzRightUp=null;
    private ImageView m_iPtzRightDown=null;
    private ImageView m_iPtzLeftUp=null;
    private ImageView m_iPtzLeftDown=null;

    /*
    触摸按下与抬起的坐标
     */
    private float x_down=0.0f;
    private float x_up=0.0f;
    private float y_down=0.0f;
    private float y_up=0.0f;

    private int m_fleftMove=0;
    private int m_ftopMove=0;
    private int m_iVideoleft=0;
    private int m_iVideoTop=0;

    int m_iDisplayMode=1;

    Object mutex=new Object();

    /*
    0: 恢复码流按钮可用, 1: 调整码流调解层箭头位置
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            // what 0 re-enables the quality button image, and only if it exists and is disabled.
            if (msg.what==0){
                if (m_iQualityImage!=null && !m_iQualityImage.isEnabled()){
                    m_iQualityImage.setEnabled(true);
                }
            }else if (msg.what==1){
                // This assumes m_iQualityLayout and m_iOPLayout exist, so message 1 may only be
                // sent after SetupLayout.
                m_iQualityLayout.ChangeArrowPosition(m_iQualityButton,m_iOPLayout.getTop());
            }
        }
    };

    public boolean m_bDoubleTap=false;

    private ArrayList<DeviceItem> m_iDoubleWindowList=new ArrayList<DeviceItem>();

    int m_iPressChannel=0;

    private int m_iScaleMode=1;

    private ArrayList<DeviceItem> m_DisConnectItemList=new ArrayList<DeviceItem>();

    float x=0.0f;

    public int m_iPlayFavoriteIndex=-1;




    /*************************************************************************************
     Common:构造函数&基本设置
     */

    public LiveViewLayout(Context context,MainViewLayout iParent) {
        super(context);
        m_iParent=iParent;

    }


    public void UpdateServerList(){
        if (m_ServerListLayout != null){
            m_ServerListLayout.UpdateServerList();
        }
    }


    public void ReleaseAllResource(){
        StopAllPlayers();
        ReleaseVideoWindow();
    }



    /**
     * Unlike ReleaseAllResource, this leaves audio and talk open and only cancels live playback
     * before releasing the windows.
     */
    private  void StopAndRelease(){
        CancelLive();
        ReleaseVideoWindow();
    }



    /*
    停止所有在线对象
     */

    public void StopAllPlayers(){
        // Audio and talk are closed only when the talk window, parent and talk handle all exist.
        // Live playback is cancelled in every case.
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
        AddBGImageToView(getContext(),m_iOPLayout,R.drawable.tableback,m_iOPLayout.getLayoutParams().width,m_iOPLayout.getLayoutParams().height,0,0);

         /* ----------------------------------------------------------------*/


         /*
        创建登陆菜单层
         */
        m_iLoginLayout=new AbsoluteLayout(getContext());
        m_iLoginLayout.setLayoutParams(new android.widget.AbsoluteLayout.LayoutParams(iViewWidth,iViewHeight,0,0));

        // The slider button sits 5 px right of the video area and is centred vertically in the
        // space above the operation bar.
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

        CaptureResponse(true);

    }



    /*
    设置Server操作层
     */

    void SetupServerOPUI(){



        // This shadows the field of the same name and must stay equal to it, or the list would
        // overlap the slider button.
        int iButtonWidth=26;

        int iViewWidth =getLayoutParams().width;
        int iViewHeight=getLayoutParams().height-LIVE_UI.OP_HEIGHT;

         // The server list fills what is left to the right of the video area and slider button,
         // with a 10 px gap. For a width of 800 the video area is 600, so the list gets
         // 800-600-26-10 = 164 px.
         int iServerOPRightWidth=iViewWidth-m_iVideoLayoutWidth-iButtonWidth-10;



        m_ServerListLayout=new ServerListViewLayout2(getContext(),m_iParent);
        // x = video width + button + 10, so together with the width above the list ends exactly at
        // the right edge.
        addView(m_ServerListLayout,new android.widget.AbsoluteLayout.LayoutParams(iServerOPRightWidth,iViewHeight,m_iVideoLayoutWidth+iButtonWidth+10,0));

        m_ServerListLayout.SetupLayout();
        // -1 means no list type has been chosen yet, and 20 is used as the default.
        if(GlobalUnit.m_iServerListType==-1)
            m_ServerListLayout.SetServerListType(20);
        else {
            // A stored list type of 50 is never passed on: it is rewritten to 30 in GlobalUnit
            // itself, so the change persists beyond this layout.
            if(GlobalUnit.m_iServerListType==50)
                GlobalUnit.m_iServerListType=30;

            m_ServerListLayout.SetServerListType(GlobalUnit.m_iServerListType);

        }
        m_ServerListLayout.SetServerListInterface(this);
        m_ServerListLayout.SetLiveViewDelegate(this);



    }



     /*
    设置视频窗口层
     */

   void SetupVideoUI(){

        // One window is created for every slot up to MAX_CHANNEL_COUNT, whatever the current split
        // mode is.
        for(int i=0;i<m_iVideoWindow.length;i++){
            m_iVideoWindow[i]=AddVideoViewToLayout(m_iVideoLayout);
            m_iVideoWindow[i].SetupLayout();
            // Each window's id equals its array index, so the id of a view leads back to its slot.
            m_iVideoWindow[i].setId(i);
        }


    }





}
