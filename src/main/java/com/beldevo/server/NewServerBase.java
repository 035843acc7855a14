/*
 * Keeps one client session with a networked recording device: it opens either a direct socket or a
 * traversal socket, gathers received bytes in a large frame buffer, and passes the unread part to
 * ParseData, which subclasses override. The buffer's read and write indices are shared state:
 * SocketEngine_RecDate moves the write index and compacts the buffer, and the parsing code is left
 * to move the read index. Two java.util.Timer threads run alongside the socket callbacks: one
 * sends heartbeats, the other checks that packets keep arriving and reports a lost link through
 * the delegate with code 6. Most request methods are empty hooks. The remaining members store
 * device capabilities, rights, status values and PTZ preset and cruise lists as given. A
 * connection has to exist before setServerType is called with any type other than 6.
 */
package com.beldevo.server;

import com.beldevo.net.engine.SocketEngine;
import com.beldevo.net.engine.SocketEngineInterface;
import com.beldevo.net.engine.SocketErrorCode;
import com.beldevo.net.engine.TraversalSocket;
import com.beldevo.server.newipc.IPC_NCFG_INFO_SUPPORT_FRAME_RATE;
import com.beldevo.ui.configure.dvr3.CruiseAtom;
import com.beldevo.ui.configure.dvr3.PresetAtom;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implementing SocketEngineInterface lets both socket types call back into this object:
 * SocketEngine_Response for link errors and SocketEngine_RecDate for received bytes.
 */
public class NewServerBase implements SocketEngineInterface
{
	/**
	 * ISO-8859-1 maps each byte 0–255 to exactly one char, so strings built with this charset keep
	 * the raw byte values one to one.
	 */
	public final String STRINGCODEC = "ISO-8859-1";
	
	/**
	 * Gets Server_Response(6, this) when the link breaks or receiving times out; it is set to null
	 * on close, and every callback checks for null first.
	 */
	public NewServerBaseInterface m_iDelegate = null;

	/**
	 * Holds a SocketEngine after the direct ConnectServer and a TraversalSocket after the
	 * traversal overload; each connect call replaces it with a new object.
	 */
	public SocketEngine m_iNetHandle = null;
	/**
	 * 7 * 1024 * 1024 + 512 * 1024 = 7,864,320 bytes; the compaction check in SocketEngine_RecDate
	 * repeats this literal, so change both together.
	 */
	public byte[] m_iFrameBuffer = null;							//Connect设备接收到的数据放在这里，缓冲区要够大，否则有可能BUFFER访问非法
	public int m_iBufferWriteIndex = 0;					//buffer写入位置，在往里面拷贝接收到的数据时刷新
	/**
	 * This class only resets it to 0. Whatever consumes bytes in ParseData has to advance it,
	 * otherwise every call parses again from the same start and compaction keeps everything.
	 */
	public int m_iBufferReadIndex = 0;					//buffer读取数据偏移位置，在每次都要从BUFFER头部解析数据，解析完后刷新一个新的位置，下次从这个位置读取
	/**
	 * 1024 * 1024 + 512 * 1024 = 1,572,864 bytes, allocated once per instance.
	 */
	public byte[] m_iOneFrameBuffer = null;						//客户端接收播放一帧数据时需要在这个缓冲里面进行临时的处理
	//																解密，解压等等。如果要放在frameBuffer里面进行，大数据量需要进行数组复制，会耗费较多的时间
	public int m_iOneFrameLen = 0;
	public int VERSION_STRUCT_SIZE = 64;
	public boolean m_bVersionChecked = false;
	public String m_strUserName = null;
	public String m_strPassword = null;
	public String m_strAddress = null;
	public String m_strLocalAddress = null;
	public int m_iCmdPort = 0;
	public int m_iDataPort = 0;
	public int m_iLastAudioChannel = 0;							//记录最后一个打开的音频通道，方便断线重连后接着开音频
	private Timer m_iHeartTimer = null;
	private TimerTask m_iHeartTask = null;
	private Timer m_iTimeOutTimer = null;
	private TimerTask m_iTimeOutTask = null;
	public int m_iTimerOutCount = 0;							//接收到的数据包总量，每次超时检测后清空
	/**
	 * Only ever set to 0 in this class, so TimerOutCheck in effect tests whether any packet
	 * arrived in the last interval.
	 */
	public int m_iLastTimerOutCount = 0;						//接收到的数据包总量计数，
	/**
	 * Must be positive before StartTimeOutTimer, because java.util.Timer rejects a delay below
	 * zero or a period of zero or less with IllegalArgumentException.
	 */
	private int m_iReconnectTime = 0;							//超时检测间隔（秒）

	public boolean m_b2708Device = false;
	public boolean m_bNeedShowFrameResource = true;
	public int m_iNetVideoInputNum = 0;
	public boolean m_bFuHanDevice = false;
	public boolean m_bNvrDevice = false;
	public boolean m_bSDIDevice = false;
	public boolean m_bMixingDevice = false;
	public boolean m_b2716XDMDevice = false;
	public boolean m_bAlarmDevice = false;
	public boolean m_bDviDevice = false;
	public boolean m_bHybridDevice  = false;
	public boolean m_bTVIDevice = false;
	public boolean m_bAHDDevice = false;

	private int m_iLocalVideoChannelCount = 0;					//通道数量
	private int m_iVideoChannelCount = 0;						//通道数量
	private int m_iAudioChannelCount = 0;						//音频通道数量
	private int m_iAlarmOutputCount = 0;						//报警输出数量
	private int m_iSensorCount = 0;								//报警输入数量
	private boolean m_bSupportAudio = false;					//是支持音频
	private boolean m_bSupportTalk = false;						//是否支持对讲
	private boolean m_bNewNvrDevice = false;					//是否新NVR设备

	private String m_strDeviceName = "";						//设备名称
	private String m_strDeviceID = "";							//设备ID
	private String m_strDeviceMAC = "";							//设备MAC地址
	private String m_strDeviceSoftwareVersion = "";				//嵌入式软件版本
	private String m_strDeviceBuildDate = "";					//嵌入式软件编译日期
	private String m_strDeviceHardVersion = "" ;				//硬件版本号
	private String m_strDeviceMCUVersion = "";					//MCU版本号
	private String m_strDeviceKernelVersion = "";				//内核版本号
	/**
	 * Integer.MAX_VALUE has every bit below the sign bit set; this holds until setUserAuthority
	 * replaces it. The three long rights below start at Long.MAX_VALUE in the same way.
	 */
	private int m_iUserAuthority = Integer.MAX_VALUE;			//用户权限
	private long m_lPlaybackAuthority = Long.MAX_VALUE;		//回放权限
	private long m_lPTZAuthority = Long.MAX_VALUE;				//云台权限
	private long m_lLiveAuthority = Long.MAX_VALUE;			//实时权限
	/**
	 * setPTZEnable(int[]) derives this from one capability bit; setPTZEnable(boolean) sets it
	 * directly.
	 */
	private boolean m_bSupportPTZ = true;						//全通道是否都支持PTZ
	private boolean m_bMIpCamera = false;						//多媒体设备
	private boolean m_bSpeedDomePTZ = false;					//是否球机云台
	/**
	 * The status values are stored as given; each setter replaces the whole value rather than
	 * merging bits.
	 */
	private long m_lVideoLossState = 0;						//视频丢失
	private long m_lMotionState = 0;							//移动侦测
	private long m_lSensorState = 0;							//传感器状态
	private long m_lSwitchState = 0;							//开关量状态
	private long m_lManualRecState = 0;						//手动录像
	private long m_lSensorRecState = 0;						//传感器录像
	private long m_lMotionRecState = 0;						//移动侦测录像
	private long m_lSheduleRecState = 0;						//定时录像
	private long m_lShelterState = 0;							//遮挡侦测
	private long m_lIVSState = 0;								//智能检测
	private long m_lExceptionState = 0;						//异常事件


	/**
	 * The traversal ConnectServer writes this directly, while setServerType also opens urgent data
	 * for any type other than 6.
	 */
	public int m_iServerType = 0;								//网络Sokcet类型
	public boolean m_bTalkPlaying = false;						//是否正在对讲
	public boolean m_bAudioing = false;							//是否正在监听

	public boolean m_bRequestPTZ = true;						//是否需要向设备获取PTZ命令
	/**
	 * GetCruiseCount and GetPresetCount filter these lists by the channel stored in each atom.
	 */
	public ArrayList<CruiseAtom> m_PtzCruiseArray = new ArrayList<CruiseAtom>();//巡航的ATOM（每个通道单独的）
	public ArrayList<PresetAtom> m_PtzPointArray = new ArrayList<PresetAtom>();//点的ATOM（每个通道单独的）

	public int m_iEncryptType = 0;								//加密类型	
	public int m_iEncryptParam = 0;							//加密密码
	public int m_iDeviceType = 0;								//设备型号索引
	public int m_iProductType = 0;								//设备型号索引
	public int m_iConfigver = 0;
	
	public ArrayList<IPC_NCFG_INFO_SUPPORT_FRAME_RATE> m_iIpcFrameRate = null;
	
	public int m_iCurrentData = 0;
	public int m_iDVR4StreamID = 0;
	public boolean m_bDVR4ReplyRemoteLive = false;
	public boolean m_bFUNC_SERVER_ENCODE_CHECK = false;
	public void SetEnterSuccess(boolean bEnter){}

	/**
	 * The buffers are allocated here only. CloseConnection zeros them but keeps them, and
	 * DisConnectServer drops them. After DisConnectServer, SocketEngine_RecDate has no buffer to
	 * write into.
	 */
	public NewServerBase(NewServerBaseInterface iDelegate)
	{
		m_iDelegate = iDelegate;
		m_iFrameBuffer = new byte[7 * 1024 * 1024 + 512 * 1024];
		m_iOneFrameBuffer = new byte[1024*1024+512*1024];
		m_iOneFrameLen = 0;
	}
	
	
	

	/**
	 * Stores the credentials, both ports and the reconnect interval, then connects only to the
	 * command port, and returns the result of Connect. The data port is only stored. Timers are
	 * not started here; StartHeartTimer and StartTimeOutTimer have to be called separately.
	 */
	public boolean ConnectServer(String strAddress, int iCMDPort, int iDataPort, String strUsername, String strPassword, int iReconnectTime)
	{
		m_strUserName = strUsername;
		m_strPassword = strPassword;
		m_iCmdPort = iCMDPort;
		m_iDataPort = iDataPort;
		m_strAddress = strAddress;
		m_iReconnectTime = iReconnectTime;
		
		m_iNetHandle = new SocketEngine(this);
		return m_iNetHandle.Connect(strAddress,iCMDPort);
	}

	/**
	 * Stores the device number in m_strAddress and reports success only when TraversalConnect
	 * returns 0. m_iCmdPort and m_iDataPort are not touched and keep whatever an earlier direct
	 * connect stored.
	 */
	public boolean ConnectServer(int iServerType, String strDeviceNO,String strTraversalServer, int iDirectType,
			String strUsername, String strPassword,  int iReconnectTime)
	{
		boolean connected = false;
		m_iServerType = iServerType;
		m_strUserName = strUsername;
		m_strPassword = strPassword;
		m_iReconnectTime = iReconnectTime;
		m_strAddress = strDeviceNO;
		
		m_iNetHandle = new TraversalSocket(this);
		if (m_iNetHandle != null) {
			int iReturn = m_iNetHandle.TraversalConnect(strDeviceNO,strTraversalServer,iDirectType);
			if (iReturn == 0) {
				connected = true;
			}
		}
		
		return connected;
	}

	public String getServerAddress()
	{
		return m_strAddress;
	}

	public void setServerAddress(String strAddress)
	{
		m_strAddress = strAddress;
	}

	public void setUserName(String strUsername)
	{
		m_strUserName = strUsername;
	}

	public String getUsername()
	{
		return m_strUserName;
	}

	public String getPassword()
	{
		return m_strPassword;
	}

	public void setPassword(String strPassword)
	{
		m_strPassword = strPassword;
	}

	public void setLocalAddress(String strlocal)
	{
		m_strLocalAddress = strlocal;
	}

	public String getLocalAddress()
	{
		return m_strLocalAddress;
	}
	
	/**
	 * The timers are stopped first so no heartbeat or timeout check runs while the socket is torn
	 * down. The delegate is cleared so that no further reconnect callbacks go out. The buffers are
	 * zeroed and the indices reset so that a later connect starts with an empty buffer while
	 * keeping the same arrays.
	 */
	public void CloseConnection()
	{	
		StopHeartTimer();
		StopTimeOutTimer();
		m_iDelegate = null;
		if (m_iNetHandle != null)
		{
			m_iNetHandle.DisConnect();
			m_iNetHandle = null;
		}
		if (m_iFrameBuffer != null)
		{
            Arrays.fill( m_iFrameBuffer, (byte) 0 );
		}
		if (m_iOneFrameBuffer != null)
		{
            Arrays.fill( m_iOneFrameBuffer, (byte) 0 );
		}

		m_iBufferWriteIndex = 0;
		m_iBufferReadIndex = 0;
		m_iOneFrameLen = 0;
		
		System.gc();
	}


	
	/**
	 * Unlike CloseConnection, this releases both buffers instead of zeroing them and stops the
	 * timers only after the socket is gone. The instance cannot take received data again.
	 */
	public void DisConnectServer()
	{
		m_iDelegate = null;
		if (m_iNetHandle != null)
		{
			m_iNetHandle.DisConnect();
			m_iNetHandle = null;
		}
		m_iFrameBuffer = null;
		m_iOneFrameBuffer = null;
		m_iBufferWriteIndex = 0;
		m_iBufferReadIndex = 0;
		m_iOneFrameLen = 0;
		StopHeartTimer();
		StopTimeOutTimer();
		System.gc();
		System.out.println("newserverbase disconnectserver");
	}

	/**
	 * Empty request hooks run from here to RequestData; subclasses override the ones their
	 * protocol supports. In this class, requestIFrame always returns true.
	 */
	public void setChannel(int iChannel, boolean bStopChannel, boolean bMainStream) {}
	public void RequestLive1(int iChannel,boolean bStopChannel,boolean bMainStream) {}
	public void RequestLive(int iChannel){}
	public boolean requestIFrame(int iCurrentChannel)
	{
		return true;
	}
	public void RequestAuido(int iChannel, boolean bMainStream) {}
	public void RequestTalk(boolean bOpen) {}
	public void RequestSendTalkData(byte[] iBuffer, int iBufferLen) {}
	public void RequestPtz(int iChannel, int iCommand, int iPointIndex,int iSpeed) {}
	public void RequestEnterConfigure(){}
	public void RequestLeaveConfigure() {}
	public void RequestVerifyEncodeCorrect(byte[] pDataBuffer,int iDatalen) {}
	public void QueryCameraStatus(){}
	public void RequestSaveConfigureItemParams(byte[] pDataBuffer, int iDataLen, int iCommandID){}
	public void RequestConfigureItemParams(ArrayList<Integer> iConfgureItemArray, boolean bDefault) {}
	public void RequestSaveConfigureItemParams(byte[] pDataBuffer, int iDataLen){}
	public void RequestAttributeSet(int cmd,byte[] pDataBuffer, int iDataLen){}
	public void RequestAttributeSetCancel(int cmd){}
	public void CheckEmail(byte[] pDataBuffer,int iDataLen){}
	public void RequestPTZPreview(byte[] pData, int iLength){}
	public void RequestPTZCruise(){}
	public void RequestNetworkItem(){}
	public void RequestUsersItem() {}
	public void RequestSearchData(byte[] data){}
	public void SendGetLastStreamError(){}
	public void RequestRemoteLiveData(int iCommandType, byte[] data){}
	public void OnReplyRemoteLive(int iChannel, int frameIndex, int streamID){}
	public void RequestData(int iCommandType, byte[] data){};

	/**
	 * Only ERROR_CODE_BROKEN is handled; other codes are ignored. The delegate is told before
	 * CloseConnection runs, because CloseConnection sets m_iDelegate to null and the notice would
	 * otherwise be lost.
	 */
	public void SocketEngine_Response(int code)
	{
		if( code == SocketErrorCode.ERROR_CODE_BROKEN )
		{
			//系统连接出现异常(主动或被动断开连接)，
			//地址断开是非正常断开。如果不是用户主动断开，释放
			if (m_iDelegate != null)
			{
				m_iDelegate.Server_Response(6,NewServerBase.this);
			}
			CloseConnection();
		}
	}
	
	public void SocketEngine_RecDate(byte[] buffer, int bufferLen)
	{
		// The count goes up for every callback, including data dropped below, so dropped data
		// still counts as activity for TimerOutCheck.
		m_iTimerOutCount++;
		//UStream 由于解析速度、网络速度等原因，buffer空间使用无法实现时，释放             
		//简单的办法是拷贝剩余数据到buffer 开头， 然后再接着盛数据到buffer（不然中途断开时，解析处理麻烦）    
		//需要把内存里面剩下的数据给放到缓冲区头部，这样才能执行后面的数据拷贝
		if( m_iBufferWriteIndex+bufferLen > 7*1024*1024+512*1024)
		{
			// Compaction example: with read = 7,000,000, write = 7,800,000 and bufferLen =
			// 100,000, the sum 7,900,000 exceeds 7,864,320. The 800,000 unread bytes move to
			// offset 0, write becomes 800,000, and the new data then lands at 800,000.
			int iUnUsedLen = m_iBufferWriteIndex - m_iBufferReadIndex;						//需要复制到开头位置的数据长度
			byte[] unUsedBuffer = new byte[iUnUsedLen];
			System.arraycopy(m_iFrameBuffer, m_iBufferReadIndex, unUsedBuffer, 0, iUnUsedLen);	//先把书记保存到临时Buffer中
			m_iBufferReadIndex = 0;
			m_iBufferWriteIndex = 0;
			System.arraycopy(unUsedBuffer, 0, m_iFrameBuffer, 0, iUnUsedLen);	//再复制到开头位置
			m_iBufferWriteIndex += iUnUsedLen;
		}
       //接收的数据比一个缓冲要大超大时，丢弃数据（服务器端异常时会发生）                       
       //防止m_iBufferWriteIndex为负数或者超过缓冲区长度时出现意外的错误                             
		if (bufferLen > buffer.length )
		{
			//超出正常处理缓冲大小,认为服务器异常，直接丢弃         
			System.out.println("-------SocketEngine_RecDate wrong wrong wrong----------");
			return;
		}
		
		// Still true after compaction when the unread bytes plus the new data exceed the buffer.
		// The data is dropped without moving the write index, so those bytes are lost.
		if(m_iBufferWriteIndex+bufferLen > m_iFrameBuffer.length)
		{
			
			System.out.println("-------SocketEngine_RecDate wrong wrong wrong----------");
			return;
		}
		System.arraycopy(buffer, 0, m_iFrameBuffer, m_iBufferWriteIndex, bufferLen);//缓冲区一定要足够大才行
		m_iBufferWriteIndex += bufferLen;
		
		// The stream covers only the bytes from the read index to the write index. Offset 0 in the
		// stream is therefore m_iBufferReadIndex in the array, and ParseData must translate what
		// it consumes back into that index.
		ByteArrayInputStream bais = new ByteArrayInputStream(m_iFrameBuffer, m_iBufferReadIndex, m_iBufferWriteIndex-m_iBufferReadIndex);
		DataInputStream dis = new DataInputStream(bais);
		
		ParseData(dis);
	}
	
	
	public void ParseData(DataInputStream dis){}//子类实现
	

	/**
	 * The first beat runs 1 second after start, then one every 6 seconds, on the timer's own
	 * thread. Call StopHeartTimer before starting again, because these fields are overwritten.
	 */
	public void StartHeartTimer()
	{
		
		m_iHeartTimer = new Timer("Heart Timer");
		m_iHeartTask = new TimerTask(){

            @Override
            public void run()
            {
                SendHeartMessage();        //每6S 发送一次心跳信息
            }     
		};
        m_iHeartTimer.schedule(m_iHeartTask, 1000, 6000);
        
	}
	
	/**
	 * Cancels the task and then the timer and clears both fields; when already stopped, it does
	 * nothing.
	 */
	public void StopHeartTimer()
	{
		if (m_iHeartTask != null)
		{
			m_iHeartTask.cancel();
			m_iHeartTask = null;
		}
		
		if (m_iHeartTimer != null)
		{
			m_iHeartTimer.cancel();
			m_iHeartTimer = null;
		}
	}
	
	/**
	 * Hook run on the heart timer thread, not on the socket thread.
	 */
	public void SendHeartMessage(){}

	/**
	 * Both counters are reset so the first check compares only packets received after this call.
	 * With m_iReconnectTime = 10, the first check runs after 10,000 ms and then every 10,000 ms.
	 */
	public void StartTimeOutTimer()
	{
		m_iLastTimerOutCount = 0;
		m_iTimerOutCount = 0;
		
		m_iTimeOutTimer = new Timer("TimeOut Timer");
		m_iTimeOutTask = new TimerTask(){

            @Override
            public void run()
            {
                TimerOutCheck();        //每m_iReconnectTime秒检测一次
            }     
		};
        m_iTimeOutTimer.schedule(m_iTimeOutTask, m_iReconnectTime*1000, m_iReconnectTime*1000);
	}
	
	public void StopTimeOutTimer()
	{
		if (m_iTimeOutTask != null)
		{
			m_iTimeOutTask.cancel();
			m_iTimeOutTask = null;
		}
		
		if (m_iTimeOutTimer != null)
		{
			m_iTimeOutTimer.cancel();
			m_iTimeOutTimer = null;
		}
	}
	
	/**
	 * Runs on the timeout timer thread. Because m_iLastTimerOutCount is 0, the test passes only
	 * when no packet arrived in the interval. The timer then stops itself and the delegate gets
	 * code 6, but the connection is not closed here. Example: 5 packets in one interval reset both
	 * counters to 0; with 0 packets in the next interval, 0 <= 0 triggers the report.
	 */
	void TimerOutCheck()
	{
		if (m_iTimerOutCount <= m_iLastTimerOutCount)
		{
			StopTimeOutTimer();
			if( m_iDelegate != null)
			{
				m_iDelegate.Server_Response(6,NewServerBase.this); //超时(接收通讯异常)，执行断线重连
			}
		}
		else
		{
			m_iLastTimerOutCount = 0;
			m_iTimerOutCount = 0;
		}
	}


	public void setLocalVideoChannelCount(int iVideoChannelCount)
	{
		m_iLocalVideoChannelCount = iVideoChannelCount;
	}
	public int getLocalVideoChannelCount()
	{
		return m_iLocalVideoChannelCount;
	}
	
	/**
	 * Returns the public flag m_bFUNC_SERVER_ENCODE_CHECK, which has no setter, so it changes only
	 * through direct writes to the field.
	 */
	public boolean GetServerEncodeCHeck()
	{
		return m_bFUNC_SERVER_ENCODE_CHECK;
	}

	public void setVideoChannelCount(int iVideoChannelCount)
	{
		m_iVideoChannelCount = iVideoChannelCount;
	}
	public int getVideoChannelCount()
	{
		return m_iVideoChannelCount;
	}

	public void setAudioChannelCount(int iAudioChannelCount)
	{
		m_iAudioChannelCount = iAudioChannelCount;
	}
	public int getAudioChannelCount()
	{
		return m_iAudioChannelCount;
	}
	
	public void  setAlarmOutputCount(int iAlarmOutputCount)
	{
		m_iAlarmOutputCount = iAlarmOutputCount;
	}
	public int getAlarmOutPutCount()
	{
		return m_iAlarmOutputCount;
	}

	public void setSensorCount(int iSensorCount)
	{
		m_iSensorCount = iSensorCount;
	}
	public int getSensorCount()
	{
		return m_iSensorCount;
	}

	public void setSupportAudio(boolean bSupportAudio)
	{
		m_bSupportAudio = bSupportAudio;
	}
	public boolean isSupportAudio()
	{
		return m_bSupportAudio;
	}

	public void setSupportTalk( boolean bSupportTalk)
	{
		m_bSupportTalk = bSupportTalk;
	}
	public boolean getSupportTalk()
	{
		return m_bSupportTalk;
	}
	public void setNewNvrDevice( boolean bNewNvrDevice)
	{
		m_bNewNvrDevice = bNewNvrDevice;
	}
	public boolean getNewNvrDevice()
	{
		return m_bNewNvrDevice;
	}
	public boolean isSupportTalk()
	{
		return m_bSupportTalk;
	}

	public void setUserAuthority(int iUserAuthority)
	{
		m_iUserAuthority = iUserAuthority;
	}
	public int getUserAuthority()
	{
		return m_iUserAuthority;
	}

	public void setPlaybackAuthority(long lPlaybackAuthority)
	{
		m_lPlaybackAuthority = lPlaybackAuthority;
	}
	public long getPlaybackAuthority()
	{
		return m_lPlaybackAuthority;
	}
	
	public void setPTZAuthority(long lPTZAuthority) {
		m_lPTZAuthority = lPTZAuthority;
	}
	public long getPTZAuthority()
	{
		return m_lPTZAuthority;
	}
	//云台设置能力转换
	public void setPTZEnable(int[] function)
	{
		int nTemp=function[0]>>13&1;
		if(nTemp==0)
			m_bSupportPTZ=false;
		else
			m_bSupportPTZ=true;
	}
	public void setPTZEnable(boolean bSupportPTZ)
	{
		m_bSupportPTZ = bSupportPTZ;
	}
	public void setMIpcCamera(boolean bMIpcCamera)
	{
		m_bMIpCamera = bMIpcCamera;
	}
	public boolean getMIpcCamera()
	{
		return m_bMIpCamera;
	}
	public void setSpeedDomePTZ(boolean bSpeedDomePTZ)
	{
		m_bSpeedDomePTZ = bSpeedDomePTZ;
	}
	public boolean getSpeedDomePTZ()
	{
		return m_bSpeedDomePTZ;
	}
	
	public boolean getPTZEnable()
	{
		return m_bSupportPTZ;
	}

	public void setLiveAuthority(long lLiveAuthority)
	{
		m_lLiveAuthority = lLiveAuthority;
	}
	public long getLiveAuthority()
	{
		return m_lLiveAuthority;
	}

	public void setDeviceName(String strDeviceName)
	{
		m_strDeviceName = strDeviceName;
	}
	public String getDeviceName()
	{
		return m_strDeviceName;
	}

	public void setDeviceID(String strDeviceID) {
		m_strDeviceID = strDeviceID;
	}
	public String getDeviceID(){
		return m_strDeviceID;
	}
	
	public void setDeviceMAC(String strDeviceMAC)
	{
		m_strDeviceMAC = strDeviceMAC;
	}
	public String getDeviceMAC()
	{
		return m_strDeviceMAC;
	}

	public void setDeviceSoftwareVersion(String strDeviceSoftwareVersion)
	{
		m_strDeviceSoftwareVersion = strDeviceSoftwareVersion;
	}
	public String getDeviceSoftwareVersion()
	{
		return m_strDeviceSoftwareVersion;
	}

	public void setDeviceBuildDate(String strDeviceBuildDate)
	{
		m_strDeviceBuildDate = strDeviceBuildDate;
	}
	public String getDeviceBuildDate()
	{
		return m_strDeviceBuildDate;
	}
	
	public void setDeviceHardVersion(String strDeviceHardVersion)
	{
		m_strDeviceHardVersion = strDeviceHardVersion;
	}
	public String getDeviceHardVersion()
	{
		return m_strDeviceHardVersion;
	}
	
	public void  setDeviceMCUVersion(String strDeviceMCUVersion)
	{
		m_strDeviceMCUVersion = strDeviceMCUVersion;
	}
	public String getDeviceMCUVersion()
	{
		return m_strDeviceMCUVersion;
	}

	public void setDeviceKernelVersion(String strDeviceKernelVersion)
	{
		m_strDeviceKernelVersion = strDeviceKernelVersion;
	}
	public String getDeviceKernelVersion()
	{
		return m_strDeviceKernelVersion;
	}

	public void setVideoLossState(long lVideoLossState)
	{
		m_lVideoLossState = lVideoLossState;
	}
	public long getVideoLossState()
	{
		return m_lVideoLossState;
	}

	public void setMotionState(long lMotionState)
	{
		m_lMotionState = lMotionState;
	}
	public long getMotionState()
	{
		return m_lMotionState;
	}

	public void setSensorState( long lSensorState)
	{
		m_lSensorState = lSensorState;
	}
	public long getSensorState()
	{
		return m_lSensorState;
	}

	public void setSwitchState(long lSwitchState)
	{
		m_lSwitchState = lSwitchState;
	}
	public long getSwitchState()
	{
		return m_lSwitchState;
	}

	public void setManualRecState(long lManualRecState)
	{
		m_lManualRecState = lManualRecState;
	}
	public long getManualRecState()
	{
		return m_lManualRecState;
	}

	public void setSensorRecState(long lSensorRecState)
	{
		m_lSensorRecState = lSensorRecState;
	}
	public long getSensorRecState()
	{
		return m_lSensorRecState;
	}

	public void setMotionRecState(long lMotionRecState)
	{
		m_lMotionRecState = lMotionRecState;
	}
	public long getMotionRecState()
	{
		return m_lMotionRecState;
	}

	public void setSheduleRecState(long lSheduleRecState)
	{
		m_lSheduleRecState = lSheduleRecState;
	}
	public long getSheduleRecState()
	{
		return m_lSheduleRecState;
	}
	public void setShelterState(long lShelter)
	{
		m_lShelterState = lShelter;
	}
	public long getShelterState()
	{
		return m_lShelterState;
	}
	public void setiVSState(long lIVS)
	{
		m_lIVSState = lIVS;
	}
	public long getiVSState()
	{
		return m_lIVSState;
	}
	public void setExceptionState(long lException)
	{
		m_lExceptionState = lException;
	}
	public long getExceptionState()
	{
		return m_lExceptionState;
	}
	public boolean isNvrDevice()
	{
		return m_bNvrDevice;
	}

	public void setNvrDevice(boolean bNvrDevice)
	{
		m_bNvrDevice = bNvrDevice;
	}

	public boolean isSDIDevice()
	{
		return m_bSDIDevice;
	}

	public void setSDIDevice(boolean bSDIDevice)
	{
		m_bSDIDevice = bSDIDevice;
	}
	
	public void setMixingDevice(boolean bMixDevice)
	{
		m_bMixingDevice = bMixDevice;
	}

	public boolean getMixingDevice()
	{
		return m_bMixingDevice;
	}
	public void set2716XDMDevice(boolean bXDMDevice)
	{
		m_b2716XDMDevice = bXDMDevice;
	}

	public void setDviDevice(boolean bDviDevice)
	{
		m_bDviDevice = bDviDevice;
	}

	public boolean getDviDevice()
	{
		return m_bDviDevice;
	}
	
	public void SetAHDDevice(boolean bAHDDevice)
	{
		m_bAHDDevice = bAHDDevice;
	}
	public boolean GetAHDDevice()
	{
		return m_bAHDDevice;
	}
	
	public void SetTVIDevice(boolean bTVIDevice)
	{
		m_bTVIDevice = bTVIDevice;
	}
	public boolean GetTVIDevice()
	{
		return m_bTVIDevice;
	}
	
	public void SetHybridDevice(boolean bHybridDevice)
	{
		m_bHybridDevice = bHybridDevice;
	}
	public boolean GetHybridDevice()
	{
		return m_bHybridDevice;
	}

	public boolean get2716XDMDevice()
	{
		return m_b2716XDMDevice;
	}

	public void setAlarmDevice(boolean bAlarmDevice)
	{
		m_bAlarmDevice = bAlarmDevice;
	}

	public boolean getAlarmDevice()
	{
		return m_bAlarmDevice;
	}

	public void RequestNTPImmediately(){}	
	public void RequestBadPixelCheck(){}

	/**
	 * For any type other than 6 this uses m_iNetHandle, so a ConnectServer call must come first or
	 * a NullPointerException follows.
	 */
	public void setServerType(int iServerType)
	{
		m_iServerType = iServerType;
		if(iServerType!=6){//服务器类型不为6时创建紧急数据通道
			m_iNetHandle.CreateUrgentData();
		}
	}

	public int getServerType()
	{
		return m_iServerType;
	}
	
	public void SetProductType(int iProductType){
		m_iProductType = iProductType;
	}
	
	public int GetProductType(){
		return m_iProductType;
	}
	
	public void SetNeedRequestPtz(boolean bNeedRequest)
	{
		m_bRequestPTZ = bNeedRequest;
	}
	
	public boolean GetNeedRequestPtz()
	{
		return m_bRequestPTZ;
	}
	
	
	/**
	 * Counts entries whose preset channel equals iChannel in one linear pass and returns 0 when
	 * none match. Unlike GetCruiseCount, it does not skip null entries.
	 */
	public int GetPresetCount(int iChannel)
	{
		int iReturn = 0;
		for(int i=0;i<m_PtzPointArray.size();i++)
		{
			PresetAtom pAtom = m_PtzPointArray.get(i);
			if (pAtom.m_iPresetInChannel == iChannel)
			{
				iReturn++;
			}
		}
		
		return iReturn;
	}
	
	/**
	 * Skips null atoms and returns 0 when the list itself is null; otherwise it counts entries
	 * whose cruise channel equals iChannel.
	 */
	public int GetCruiseCount(int iChannel)
	{
		int iRetrun = 0;
		if( m_PtzCruiseArray != null)
		{
			int iCount = m_PtzCruiseArray.size();
			for(int i=0;i<iCount;i++)
			{
				CruiseAtom pCruiseAtom = m_PtzCruiseArray.get(i);
				if( pCruiseAtom != null)
				{
					if(pCruiseAtom.m_iCruiseInChannel == iChannel)
					{
						iRetrun++;
					}
				}
			}
		
			return iRetrun;
		}
		
		return iRetrun;
	}	
};
