/*
 * Runs a binary request/reply protocol with a recording device over m_iNetHandle. ParseData
 * receives the byte stream and frames it by the lengths in DVR4_TVT_NET_DATA_HEAD. It joins
 * multi-part messages in m_iOneFrameBuffer and passes each complete message to ParseFullFrame,
 * which sends media (message 0x0F000000) to ParseDataPacket and replies to ParseCommandPacket. A
 * session runs in order: a device-type block, then the login (message 4), then, on a zero ack, the
 * ability request (message 0), whose first reply fills the device properties and starts the
 * timers. Outgoing requests are a head holding HEADFLAG and the byte count that follows, a
 * DVR4_TVT_MSG_PACK, usually a DVR4_TVT_MSG_DATA_HEAD, then the payload; results reach the caller
 * through m_iDelegate.
 */
package com.beldevo.server.dvr4;

import android.util.Log;

import com.beldevo.network.GlobalUnit;
import com.beldevo.network.IPCameraAudioCodec;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.NewServerBase;
import com.beldevo.server.NewServerBaseInterface;
import com.beldevo.server.ServerTool;
import com.beldevo.ui.configure.dvr4.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Server_DVR4 extends NewServerBase {

	/**
	 * Struct sizes used as offsets when peeking into the receive stream and as length terms when
	 * building outgoing heads; a packet occupies DATASIZE plus the head's dataLen bytes.
	 */
	int DATASIZE = DVR4_TVT_NET_DATA_HEAD.GetStructSize();
	int PACKFLAG = DVR4PackFlag.GetStructSize();
	int CMDSIZE = DVR4_TVT_MSG_PACK.GetStructSize();
	int FRAMESIZE = DVR4_TVT_DATA_FRAME.GetStructSize();
	int NETCOMIBINESIZE = DVR4_TVT_COMBINED_DATA.GetStructSize();
	
	/**
	 * Written into debugHead of every outgoing DVR4_TVT_NET_DATA_HEAD built in this class.
	 */
	static final int HEADFLAG = 825307441;
	
	/**
	 * Holds the block read during the version check; only its dwProductType is used, to set the
	 * device flags below.
	 */
	private DVR4_TVT_PRE_SEND_DATA m_deviceTypeInfo = null;
	
	/**
	 * These flags are static, so the last device checked sets them for every instance in the
	 * process.
	 */
	public static boolean m_b2708Device = false;
	public static boolean m_bNeedShowFrameResource = true;
	public static boolean m_b3515BDevice = false;
	public static int m_iNetVideoInputNum = 0;
	
	/**
	 * Set during the version check for product types 350, 351, 352, 720 and 726, and cleared for
	 * all others.
	 */
	public boolean m_bFuHanDevice = false;
	
	/**
	 * Guards m_iG711Decode so decoding of received audio and encoding of talk audio never use the
	 * codec at the same time.
	 */
	private ReentrantLock m_AudioLock = new ReentrantLock();

	private IPCameraAudioCodec m_iG711Decode = null;
	
	final int AUDIO_FORMAT_G711 = 6;
	final int AUDIO_FORMAT_ADPCM = 17;
	
	/**
	 * Makes the first reply to message 0 the only one that is parsed into device properties and
	 * reported with Server_Response(71).
	 */
	boolean m_bReceiveDevice = false;
	boolean m_bFirstTime = true;
	/**
	 * Chunk count taken from the chunk whose dwIndex is 1; the message is handed on when a chunk
	 * with this index arrives.
	 */
	private int m_iPackTotalIndex = 0;
	int m_iLastVideoChannel = 0;
	/**
	 * Selects stream type 1 (true) or 2 (false) for live requests, key-frame requests and matching
	 * the slots in the message-76 reply.
	 */
	boolean m_bMainStream = false;
	
	public Server_DVR4(NewServerBaseInterface delegate) {
		super(delegate);
		// The codec is created under the same lock the audio paths take, so they see it fully set
		// up.
		m_AudioLock.lock();
		m_iG711Decode = new IPCameraAudioCodec();
		m_AudioLock.unlock();
	}
	
	/**
	 * Loops over the receive stream until too few bytes remain for the next step, then returns and
	 * waits for more. Each pass consumes one item: the device-type block, one chunk of a
	 * multi-part message, or one whole packet. m_iBufferReadIndex grows by the bytes consumed, so
	 * the caller can drop them. Offsets passed to the deserialize calls are counted from the
	 * current unread position, and the stream is only advanced by the explicit skip calls.
	 */
	@Override
	public void ParseData(DataInputStream dis) {
		int iDataLen;

		while (true)
		{
			try {
				iDataLen = dis.available();
				// Marks the current position so the peeking reads below can be undone.
				dis.mark(dis.available());
				
				// Runs once per connection, as soon as a full device-type block is buffered; until
				// then the data is never read as packets.
				if( (false == m_bVersionChecked) &&
					(iDataLen >= VERSION_STRUCT_SIZE) )
				{
					System.out.println("版本检查");
					m_deviceTypeInfo = DVR4_TVT_PRE_SEND_DATA.deserialize(dis, 0);
					// Product types map to three flag sets: 10600; the 101xx, 102xx and 1068x
					// group; and a group from 120 to 202 plus 175. All other values fall to the
					// final default branch.
					if (m_deviceTypeInfo.dwProductType == 10600)
					{
						m_b2708Device = true;
						m_bNeedShowFrameResource = false;
						m_b3515BDevice = false;
					}
					else if (m_deviceTypeInfo.dwProductType == 10100 || m_deviceTypeInfo.dwProductType == 10101 || m_deviceTypeInfo.dwProductType == 10102 ||
							m_deviceTypeInfo.dwProductType == 10200 || m_deviceTypeInfo.dwProductType == 10201 || m_deviceTypeInfo.dwProductType == 10202 ||
							m_deviceTypeInfo.dwProductType == 10680 || m_deviceTypeInfo.dwProductType == 10681 || m_deviceTypeInfo.dwProductType == 10682)
					{
						m_b2708Device = false;
						m_bNeedShowFrameResource = false;
						m_b3515BDevice = false;
					}
					else if (m_deviceTypeInfo.dwProductType == 120 || m_deviceTypeInfo.dwProductType == 121 || m_deviceTypeInfo.dwProductType == 122 ||
							 m_deviceTypeInfo.dwProductType == 160 || m_deviceTypeInfo.dwProductType == 161 || m_deviceTypeInfo.dwProductType == 162 ||
							 m_deviceTypeInfo.dwProductType == 200 || m_deviceTypeInfo.dwProductType == 201 || m_deviceTypeInfo.dwProductType == 202 ||
							 m_deviceTypeInfo.dwProductType == 150 || m_deviceTypeInfo.dwProductType == 151 || m_deviceTypeInfo.dwProductType == 152||
							m_deviceTypeInfo.dwProductType == 175)
					{
						m_b2708Device = false;
						m_b3515BDevice = true;
						m_bNeedShowFrameResource = true;
					}
					else
					{
						m_b2708Device = false;
						m_bNeedShowFrameResource = true;
						m_b3515BDevice = false;
					}
					
					if (m_deviceTypeInfo.dwProductType == 350 || m_deviceTypeInfo.dwProductType == 351 || m_deviceTypeInfo.dwProductType == 352 || m_deviceTypeInfo.dwProductType == 720 || m_deviceTypeInfo.dwProductType == 726)
					{
						m_bFuHanDevice = true;
					}
					else
					{
						m_bFuHanDevice = false;
					}
					
					// After consuming the block, login is sent at once; the loop continues because
					// packets may already follow in the buffer.
					dis.skip(VERSION_STRUCT_SIZE);
					m_bVersionChecked = true;
					m_iBufferReadIndex += VERSION_STRUCT_SIZE;

					LoginToServer();
					
					continue;
				}

				//至少读取一个DVR4_TVT_NET_DATA_HEAD长度
				if (iDataLen < DATASIZE)
				{
					return;
				}
				
				DVR4_TVT_NET_DATA_HEAD iHeader =  DVR4_TVT_NET_DATA_HEAD.deserialize(dis, 0);
				// The four-byte flag right after the head must also be present before it can be
				// tested.
				if (iDataLen < (DATASIZE + PACKFLAG))
				{
					return ;
				}
				
				/**********************一个DVR4_TVT_NET_DATA_HEAD 可以带一个DVR4_TVT_MSG_PACK ************/
				/**********************有的一个DVR4_TVT_MSG_PACK不能一次发完，这时候就需要判断打包标志**/
				/*****发现这种标志，需要再取下来一个DVR4_TVT_COMBINED_DATA和一个DVR4_TVT_MSG_PACK******/
				DVR4PackFlag iFlag = DVR4PackFlag.deserialize(dis, DATASIZE);
				// A packet marked with either flag carries one chunk of a larger message: the
				// head, the flag, a DVR4_TVT_COMBINED_DATA giving the chunk index, total and
				// length, then the chunk bytes.
				if (havePacketFlag(iFlag.flag) || haveCmdFlag(iFlag.flag))
				{
					// The whole packet must be buffered before the chunk is copied.
					if (iDataLen < DATASIZE + iHeader.dataLen)
					{
						//等待数据
						return;
					}
					
					DVR4_TVT_COMBINED_DATA iCombine = DVR4_TVT_COMBINED_DATA.deserialize(dis, DATASIZE + PACKFLAG);
					// Chunk index 1 starts a new message, so any partly gathered bytes are
					// dropped.
					if (iCombine.dwIndex == 1)
					{
						m_iPackTotalIndex = iCombine.dwTotalPack;
						m_iOneFrameLen = 0;
					}
					
					// Drops the packet and the partial message if the chunk length is negative or
					// would overrun the buffer. For example, with a 1000-byte buffer and 900 bytes
					// gathered, a 200-byte chunk is rejected and the next message must start again
					// from chunk 1.
					if (iCombine.dwLen < 0 || m_iOneFrameLen < 0 || iCombine.dwLen > m_iOneFrameBuffer.length - m_iOneFrameLen)
					{
						m_iOneFrameLen = 0;
						dis.skip(DATASIZE + iHeader.dataLen);
						m_iBufferReadIndex += DATASIZE + iHeader.dataLen;
						continue;
					}
					
					dis.skip(DATASIZE + PACKFLAG + NETCOMIBINESIZE);
					// Appends the chunk right after the bytes gathered so far.
					dis.read(m_iOneFrameBuffer,m_iOneFrameLen,iCombine.dwLen);
					m_iOneFrameLen += iCombine.dwLen;
					
					// Once the chunk numbered as the stored total arrives, the joined bytes are
					// parsed from offset 0, since they hold no network head.
					if (iCombine.dwIndex == m_iPackTotalIndex)
					{
						ByteArrayInputStream bais = new ByteArrayInputStream(m_iOneFrameBuffer,0,m_iOneFrameLen);
						DataInputStream disbuffer = new DataInputStream(bais);
						
						ParseFullFrame(disbuffer,0);
						m_iOneFrameLen = 0;
					}
					
					m_iBufferReadIndex += DATASIZE + iHeader.dataLen;
					continue;
				}
				
				// A packet without the chunk flag is parsed in place, which needs all DATASIZE +
				// dataLen bytes buffered.
				if (iDataLen < DATASIZE + iHeader.dataLen)
				{
					return ;
				}
	
				// ParseFullFrame peeks and leaves the position unchanged, so the skip that follows
				// moves past exactly this packet.
				ParseFullFrame(dis,DATASIZE);
				
				m_iBufferReadIndex += DATASIZE + iHeader.dataLen;
				dis.skip(DATASIZE + iHeader.dataLen);
			}
			 catch (IOException e) {
				Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
			}
		}
	}
	
	/**
	 * True only when iLen is non-negative and fits in the bytes after iOffset. With 100 bytes
	 * available and an offset of 40, a length of 60 passes and 61 fails.
	 */
	private boolean isDataLenAvailable(DataInputStream dis, int iOffset, int iLen) throws IOException
	{
		return iLen >= 0 && iLen <= dis.available() - iOffset;
	}
	
	/**
	 * Compares the first four bytes of the flag with one fixed four-byte pattern; haveCmdFlag
	 * differs only in the middle two bytes.
	 */
	boolean havePacketFlag(byte[] data)
	{
		return (80 ==data[0] && 65 == data[1] && 67 == data[2] && 75 ==data[3]);
	}
	
	boolean haveCmdFlag(byte[] data)
	{
		return (80 ==data[0] && 67 == data[1] && 77 == data[2] && 68 ==data[3]);
	}
	
	/**
	 * Splits a message by its ID. Media data (0x0F000000) has its frame struct after the message
	 * pack and the data head, so ParseDataPacket gets that offset. Every other ID goes to
	 * ParseCommandPacket with the offset of the pack itself.
	 */
	void ParseFullFrame(DataInputStream dis, int iReadBefore)
	{
		try {
			DVR4_TVT_MSG_PACK iCommand = DVR4_TVT_MSG_PACK.deserialize(dis,iReadBefore);
			switch(iCommand.msgID)
			{
			case 0x0F000000://压缩数据
			{
				//命令跟数据是连续存放的，因此将流移动到数据
				ParseDataPacket(dis,iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
			}
				break;
			default:
			{
				ParseCommandPacket(dis,iReadBefore);
			}
				break;
			}
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
		}
	}
	
	/**
	 * Returns the decoded frame only while talk or listening is on and the codec exists; otherwise
	 * it returns null, which the audio and talk callbacks then receive. The lock is released
	 * before the new FrameAtom is built, because only the codec call and the length read need it.
	 */
	FrameAtom DecodeAudioFrame(FrameAtom iAtom)
	{
		FrameAtom iDecodeAtom = null;
		
		m_AudioLock.lock();
		if ((m_bTalkPlaying || m_bAudioing) && null != m_iG711Decode)
		{
			byte[] AudioOut = m_iG711Decode.DVR4DecodeOneAudio(iAtom.m_iFrameBuffer, iAtom.m_iFrameLen);
			// The decoded length is read from the codec after the call, so both reads stay under
			// the lock.
			int iAudioOutLen = m_iG711Decode.GetDecodeAudioLength(); 
			m_AudioLock.unlock();

			iDecodeAtom = new FrameAtom(iAtom.m_iFrameChannel,iAudioOutLen,iAtom.m_lFrameTimeStamp);
			System.arraycopy(AudioOut, 0, iDecodeAtom.m_iFrameBuffer, 0, iDecodeAtom.m_iFrameLen);
		}
		else
		{
			m_AudioLock.unlock();
		}

		return iDecodeAtom;
	}
	
	/**
	 * Encodes one block of microphone audio while talk is on and sends it as a stream-type 5 media
	 * frame. Each length field counts what follows it. For an encoded length of 320 bytes, with H
	 * the data head size, the frame length is FRAMESIZE + 320, msgDataLen is H + FRAMESIZE + 320,
	 * and the head's dataLen adds CMDSIZE to that.
	 */
	void EncodeAudioFrame(byte[] iBuffer, int iBufferLen)
	{
		m_AudioLock.lock();
		if (m_bTalkPlaying && null != m_iG711Decode)
		{
			byte[] AudioIn = new byte[iBufferLen];
			AudioIn = m_iG711Decode.DVR4EncodeOneAudio (iBuffer, iBufferLen);
			int iAudioInLen = m_iG711Decode.GetEncodeAudioLength();
			// The lock is released before the packet is built and sent, so decoding is not held up
			// by network I/O.
			m_AudioLock.unlock();
		
			DVR4_TVT_NET_DATA_HEAD Sendhead = new DVR4_TVT_NET_DATA_HEAD();
			DVR4_TVT_MSG_PACK CmdPack = new DVR4_TVT_MSG_PACK();
			
			DVR4_TVT_MSG_DATA_HEAD dataHead = new DVR4_TVT_MSG_DATA_HEAD();
			DVR4_TVT_DATA_FRAME frameInfo = new DVR4_TVT_DATA_FRAME();
			
			frameInfo.frame.streamType = 5;
            frameInfo.frame.length = iAudioInLen;
            
	    	frameInfo.length = DVR4_TVT_DATA_FRAME.GetStructSize() + frameInfo.frame.length;
	    	
	    	dataHead.subLen = frameInfo.length;
	    	dataHead.subNum = 1;
	    	dataHead.dataLen = dataHead.subNum * dataHead.subLen;
	    	
	    	CmdPack.msgID = 0x0F000000;
	    	CmdPack.msgDataLen = DVR4_TVT_MSG_DATA_HEAD.GetStructSize() + dataHead.dataLen;
	    	
	    	Sendhead.dataLen = DVR4_TVT_MSG_PACK.GetStructSize() + CmdPack.msgDataLen;
	    	Sendhead.debugHead = HEADFLAG; 
	    	
	    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    	DataOutputStream dos = new DataOutputStream(baos);
	    	
	    	try {
	    		dos.write(Sendhead.serialize());
	    		dos.write(CmdPack.serialize());
	    		dos.write(dataHead.serialize());
	    		dos.write(frameInfo.serialize());
	    		// The encoded bytes come last, after the four structs, to match
	    		// frameInfo.frame.length.
	    		dos.write(AudioIn);
	    		
	    		if(null!=m_iNetHandle)
	    			m_iNetHandle.SendData(baos.toByteArray(), baos.size());
	    		baos.close();
	    		dos.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else
		{
			m_AudioLock.unlock();
		}
	}
	
	/**
	 * Reads the frame struct and routes the payload by streamType: 1 to 3 go out as video, 4 as
	 * decoded audio, 5 as decoded talk audio, and 9 as an ack. Other types are ignored. Every
	 * branch marks, skips to iReadBefore + FRAMESIZE, reads and resets, so the stream position is
	 * the same as on entry, which ParseData's later skip relies on.
	 */
	void ParseDataPacket(DataInputStream dis,int iReadBefore)
	{
		try {
			DVR4_TVT_DATA_FRAME iFrame = DVR4_TVT_DATA_FRAME.deserialize(dis,iReadBefore);
			
			switch(iFrame.frame.streamType)
			{
			case 1:
			case 2:
			case 3:
			{
				// Carries the key-frame flag, both timestamps, the size and the stream and frame
				// IDs to the video callback.
				FrameAtom iFrameAtom = new FrameAtom(iFrame.frame.channel,iFrame.frame.length,
						(iFrame.frame.bKeyFrame > 0),iFrame.frame.localTime.GetTime(),
								iFrame.frame.width,iFrame.frame.height,iFrame.frame.time.GetTime(),iFrame.streamID,iFrame.freameID);
				
				dis.mark(dis.available());
				dis.skip(iReadBefore + FRAMESIZE);
				
				dis.read(iFrameAtom.m_iFrameBuffer,0,iFrameAtom.m_iFrameLen);
				dis.reset();
				if (null!=m_iDelegate)
				{
					m_iDelegate.Server_VideoData(iFrameAtom, this);
				}
			}
				break;
			case 4:
			{
				FrameAtom iFrameAtom = new FrameAtom(iFrame.frame.channel,iFrame.frame.length,iFrame.frame.localTime.GetTime());
				dis.mark(dis.available());
				dis.skip(iReadBefore + FRAMESIZE);
				
				
				dis.read(iFrameAtom.m_iFrameBuffer,0,iFrameAtom.m_iFrameLen);
				dis.reset();
				
				if (null!=m_iDelegate)
				{
					m_iDelegate.Server_AudioData(DecodeAudioFrame(iFrameAtom));
				}
			}
				break;
			case 5:
			{
				FrameAtom iFrameAtom = new  FrameAtom(iFrame.frame.length,iFrame.frame.localTime.GetTime());
				dis.mark(dis.available());
				dis.skip(iReadBefore + FRAMESIZE);
				
				
				dis.read(iFrameAtom.m_iFrameBuffer,0,iFrameAtom.m_iFrameLen);
				dis.reset();
				
				if (null!=m_iDelegate)
				{
					m_iDelegate.Server_TalkData(DecodeAudioFrame(iFrameAtom));
				}
			}
				break;
			case 9:
			{
				byte[] testbyte = new byte[4];
				
				dis.mark(dis.available());
				dis.skip(iReadBefore + FRAMESIZE);
				
				
				dis.read(testbyte,0,4);
				dis.reset();
				
				ServerTool m_util = new ServerTool();
				// The first four payload bytes form an int; only 0x303 leads to
				// Server_Response(800).
				int iMsgAck = m_util.bytes2int(testbyte);
				if(iMsgAck == 0x303&&m_iDelegate != null)
					m_iDelegate.Server_Response(800, this);
			}
				break;
			}
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
		}
	}
	
	/**
	 * Copies the device reply into the base-class properties. The video channel count is local
	 * plus network inputs, audio support needs at least one local audio input, and talk support
	 * needs lineInNum to be zero or more. The heartbeat and timeout timers start even when the
	 * reply could not be read.
	 */
	void ParseLoginReplyStruct(DataInputStream dis, int iReadBefore)
	{
		System.out.println("ParseLoginReplyStruct");
		DVR4_TVT_DEVICE_PARAM iLoginReply = null;
		
		try {
			iLoginReply = DVR4_TVT_DEVICE_PARAM.deserialize(dis,iReadBefore);
		} catch (IOException e1) {
			Log.v(e1.getStackTrace()[0].getMethodName(),e1.toString());
		}
		if(iLoginReply!=null)
		{
			setServerType(8);
			setLocalVideoChannelCount(iLoginReply.localVideoInNum);
			setVideoChannelCount(iLoginReply.localVideoInNum + iLoginReply.netVideoInNum);
			setAudioChannelCount(iLoginReply.localAudioNum);
			setSupportAudio((iLoginReply.localAudioNum>0));
			setSupportTalk((iLoginReply.lineInNum<0)?false:true);

			try {
				// The name is set only when a NUL appears after the first byte; with no NUL (index
				// -1) or a leading NUL (index 0), the previous name is kept.
				int index = new String(iLoginReply.deviceName,"UTF-8").indexOf("\0");
				if (index>0)
					setDeviceName(new String(iLoginReply.deviceName,"UTF-8").split("\0")[0].trim());

				setDeviceID(String.valueOf(iLoginReply.deviceID));
				
				setDeviceMAC(GlobalUnit.bytes2HexString(iLoginReply.mac));

				setDeviceSoftwareVersion(new String(iLoginReply.firmwareVersion,"UTF-8").trim());
				// A limit of -1 keeps trailing empty strings, so element 0 is present even when
				// the field starts with NUL.
				setDeviceBuildDate(new String(iLoginReply.firmwareBuildDate,"UTF-8").split("\0", -1)[0].trim());
				setDeviceHardVersion(new String(iLoginReply.hardwareVersion, "UTF-8").trim());
				setDeviceMCUVersion(new String(iLoginReply.mcuVersion, "UTF-8").trim());
				setDeviceKernelVersion(new String(iLoginReply.kernelVersion, "UTF-8").trim());
			} catch (UnsupportedEncodingException e) {
			}
		}

		StartHeartTimer();
		StartTimeOutTimer();
	}
	
	/**
	 * Asks for two configuration items per video channel through the GET_CONFIG path. With 4
	 * channels, it requests 63488 to 63491 followed by 63552 to 63555.
	 */
	@Override
	public void RequestPTZCruise()
	{
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();

		for ( int i = 0; i < getVideoChannelCount(); i++)
		{
			pConfigureList.add(63488 + i);
		}

		for (int i = 0; i < getVideoChannelCount(); i++)
		{
			pConfigureList.add(63552 + i);
		}

		RequestConfigureItemParams(pConfigureList,false);
	}
	
	/**
	 * Handles device replies by msgID; ackFlag 0 means success in every branch that tests it.
	 * Payloads sit after the message pack and the data head, at iReadBefore + CMDSIZE + data head
	 * size. The branches read them by mark, skip, read and reset, or by ServerTool.Peek, so the
	 * stream position is kept. Unknown IDs are ignored.
	 */
	void ParseCommandPacket(DataInputStream dis,int iReadBefore)
	{
		try {
			DVR4_TVT_MSG_PACK iCommand = DVR4_TVT_MSG_PACK.deserialize(dis,iReadBefore);
			
			switch(iCommand.msgID)
			{
			case 0:
			{
				if(!m_bReceiveDevice)
				{
					// The device reply is parsed only the first time message 0 is answered; later
					// answers just keep the flag set.
					ParseLoginReplyStruct(dis,iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
					if (null!=m_iDelegate) {
						m_iDelegate.Server_Response(71, this);
					}
				}
				
				m_bReceiveDevice = true;
			}
				break;
			// Login reply. Success moves on to the ability request (message 0). A failure sets
			// GlobalUnit.iErrorCode for acks 0x0400, 0x0401 and 0x0402 only, keeps the previous
			// code for any other ack, then reports Server_Response(70).
			case 4:
			{
				if (0 == iCommand.ackFlag)
				{
					System.out.println("ServerDVR4 Login Succeed");
					RequestDeviceAbility();
				}
				else
				{
					if (iCommand.ackFlag == 0x0402)
					{
						GlobalUnit.iErrorCode =3;
					}
					else if (iCommand.ackFlag == 0x0400)
					{
						GlobalUnit.iErrorCode =2;
					}
					else if (iCommand.ackFlag == 0x0401)
					{
						GlobalUnit.iErrorCode =4;
					}
					System.out.println("ServerDVR4 Login Failed");
					m_iDelegate.Server_Response(70, this);
				}
			}
				break;
			case 20:
			{
				// Talk state changes only for ack 0 (on) or 771 (off); any other ack leaves
				// m_bTalkPlaying and the delegate untouched.
				if (0 == iCommand.ackFlag)
				{
					m_bTalkPlaying = true;
					if (null != m_iDelegate)
					{
						m_iDelegate.RequestTalkResult(true);
					}
				}
				else if (771 == iCommand.ackFlag)
				{
					m_bTalkPlaying = false;
					if (null != m_iDelegate)
					{
						m_iDelegate.RequestTalkResult(false);
					}
				}
			}
				break;
			case 79:
			{
				System.out.println("接收到关键帧");
			}
				break;
            case 76:
            {
            	if (0 == iCommand.ackFlag)
				{
            		try
            		{
            			// The payload is one int per channel slot, so dataLen 256 gives 64 slots.
            			// A slot holding the stream type now in use (1 for main, 2 otherwise)
            			// makes its index be reported through Server_VideoHeader.
            			DVR4_TVT_MSG_DATA_HEAD mDataHead = DVR4_TVT_MSG_DATA_HEAD.deserialize(dis , iReadBefore + CMDSIZE);
            			int iChannelCount = mDataHead.dataLen / 4;
            			
            			System.out.println("收到视频数据 + msgDatalen = " + mDataHead.dataLen);
            			ServerTool m_util = new ServerTool();
            			byte[] testbyte = new byte[4];
            			
            			dis.mark(dis.available());
    					dis.skip(iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
                		
                		for(int i = 0;i<iChannelCount;i++)
                		{
                			dis.read(testbyte,0,4);
                			int iChannel = m_util.bytes2int(testbyte);
                			
                			if(iChannel == (m_bMainStream ? 1 : 2))
                			{
                				if (null != m_iDelegate)
                				{
                					m_iDelegate.Server_VideoHeader(i, null, this);
                				}
                			}
                		}
                		
                		dis.reset();
            		}
            		catch (IOException e)
            		{
            			e.printStackTrace();
            		}
				}
				else if (771 == iCommand.ackFlag)
				{
					System.out.println("请求数据，系统忙");
				}
            }
            	break;
            case 88:
            {
            	if (0 == iCommand.ackFlag)
				{
            		System.out.println("接收到远程文件信息");
            		try
            		{
            			DVR4_TVT_MSG_DATA_HEAD iHead = DVR4_TVT_MSG_DATA_HEAD.deserialize(dis, iReadBefore + CMDSIZE);
            			// The break leaves the switch without reading when the declared payload
            			// does not fit in the buffer.
            			if (!isDataLenAvailable(dis, iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize(), iHead.dataLen))
            				break;
            			byte[] data = new byte[iHead.dataLen];
            			
            			dis.mark(dis.available());
                		dis.skip(iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
                		
                		dis.read(data);
                		dis.reset();
                		
            			if (null != m_iDelegate)
            				m_iDelegate.ReplyDeviceData(iHead.subNum, data, 0);
            		}
            		catch (IOException e)
            		{
            			e.printStackTrace();
            		}
				}
            	else
            	{
            		// On failure, ack 1033 is passed through as the first argument and every other
            		// failure as 0, both with no data.
            		if (iCommand.ackFlag == 1033)
    				{
            			if (null != m_iDelegate)
            				m_iDelegate.ReplyDeviceData(1033, null, 0);
    				}
    				else
    				{
    					if (null != m_iDelegate)
        					m_iDelegate.ReplyDeviceData(0, null, 0);
    				}
            	}
            }
            	break;
            case 89:
            {
            	if (0 == iCommand.ackFlag)
				{
            		System.out.println("接收到远程事件信息");
					try
					{
						DVR4_TVT_MSG_DATA_HEAD iHead = DVR4_TVT_MSG_DATA_HEAD.deserialize(dis, iReadBefore + CMDSIZE);
						if (!isDataLenAvailable(dis, iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize(), iHead.dataLen))
							break;
						byte[] data = new byte[iHead.dataLen];
						
						dis.mark(dis.available());
						dis.skip(iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
						
						dis.read(data);
						dis.reset();
						
						if (null != m_iDelegate)
							m_iDelegate.ReplyDeviceData(iHead.subNum, data, 0);
					}
					catch (IOException e)
					{
						e.printStackTrace();
					}
				}
            	else
            	{
            		if (null != m_iDelegate)
    					m_iDelegate.ReplyDeviceData(0, null, 0);
            	}
            }
            	break;
            case 94:
            case 95:
            case 96:
            case 97:
            case 98:
            {
            	// A successful reply to 94 to 98 carries the stream ID in its first four payload
            	// bytes; OnReplyRemoteLive sends message 98.
            	if (0 == iCommand.ackFlag)
            	{
            		byte[] testbyte = new byte[4];
            		
            		dis.mark(dis.available());
            		dis.skip(iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
            		dis.read(testbyte,0,4);
            		dis.reset();
            		
            		ServerTool m_util = new ServerTool();
            		m_iDVR4StreamID = m_util.bytes2int(testbyte);
            	}
            }
            	break;
            case 108:
            case 113:
            case 114:
            	{
            		if (0 == iCommand.ackFlag)
    				{
    					try
    					{
    						DVR4_TVT_MSG_DATA_HEAD mDataHead = DVR4_TVT_MSG_DATA_HEAD.deserialize(dis , iReadBefore + CMDSIZE);
    						System.out.println("收到信息数据 + mDataHead.dataLen = " + mDataHead.dataLen);
    						
    						int offset = iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize();
    						if (!isDataLenAvailable(dis, offset, mDataHead.dataLen))
    							break;
    						byte[] data = new byte[mDataHead.dataLen];
    						
    						dis.mark(dis.available());
    						dis.skip(offset);
    						dis.read(data);
    						dis.reset();
    						
    						// Replies to QueryCameraStatus (108) go to ReplyCameraStatus; replies
    						// to 113 and 114, from RequestNetworkItem and RequestUsersItem, go to
    						// ReplyDeviceData with the msgID.
    						if (null != m_iDelegate && 108 == iCommand.msgID)
    							m_iDelegate.ReplyCameraStatus(data, mDataHead.dataLen);
    						else if (null != m_iDelegate)
    							m_iDelegate.ReplyDeviceData(iCommand.msgID, data, mDataHead.dataLen);
    					}
    					catch (IOException e)
    					{
    						e.printStackTrace();
    					}
    				}
            	}
            	break;
            case 28:
            {
            	// enter is a GET_CONFIG without items, answered without data; item replies carry data
            	if (0 == iCommand.msgDataLen)
            	{
            		m_bEnterSuccess = (0 == iCommand.ackFlag);
            		if (null != m_iDelegate)
            			m_iDelegate.Server_EnterConfigureResult(m_bEnterSuccess);
            	}
            	else if (0 == iCommand.ackFlag)
            	{
            		// A data-carrying GET_CONFIG reply is handed on only when the ack is 0 and the
            		// whole payload is buffered.
            		DVR4_TVT_MSG_DATA_HEAD iHead = DVR4_TVT_MSG_DATA_HEAD.deserialize(dis, iReadBefore + CMDSIZE);
            		if (!isDataLenAvailable(dis, iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize(), iHead.dataLen))
            			break;
            		byte[] data = ServerTool.Peek(dis, iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize(), iHead.dataLen);
            		if (null != m_iDelegate)
            			m_iDelegate.Server_QueryConfigureParams(data, data.length);
            	}
            }
            	break;
            case 9:
            case 29:
            case 125:
            {
            	// Messages 9, 29 and 125 report only success or failure; message 29 is what
            	// RequestSaveConfigureItemParams sends.
            	if (null != m_iDelegate)
            		m_iDelegate.Server_SaveConfigureResult(0 == iCommand.ackFlag);
            }
            	break;
            case 0x21:
            case 0x22:
            	// TEST_EMAIL and TEST_DDNS: the device's test answers
            	if (null != m_iDelegate)
            		m_iDelegate.Server_CheckEmailResult(0 == iCommand.ackFlag);
            	break;
            case 133:
            {
            	try
            	{
            		// Only the seconds field is kept; it is read straight after the data head.
            		DVR4_TVT_DATE_TIME datetime = DVR4_TVT_DATE_TIME.deserialize(dis, iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
            		m_iCurrentData = datetime.seconds;
            		System.out.println("datetime.seconds = " + datetime.seconds + " datetime.microsecond = " + datetime.microsecond);
            	}
            	catch (IOException e)
            	{
            		e.printStackTrace();
            	}
            }
            	break;
            case 134:
            {
            	{
            		DVR4_TVT_MSG_DATA_HEAD iHead = DVR4_TVT_MSG_DATA_HEAD.deserialize(dis, iReadBefore + CMDSIZE);
            		if (!isDataLenAvailable(dis, iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize(), iHead.dataLen))
            			break;
            		byte[] data = new byte[iHead.dataLen];
            		
            		dis.mark(dis.available());
            		dis.skip(iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
            		
            		dis.read(data);
            		dis.reset();
            		
            		if (null != m_iDelegate)
                		m_iDelegate.ReplyRemoteData(data, 0);
            	}
            }
            	break;
            case 251658242:
            {
            	try
            	{
            		// Each alarm array becomes a bit mask, one bit per index whose entry is
            		// exactly 1. For example, motion[0] and motion[3] set to 1 give lMotion = 9.
            		// Sensor, motion, shelter, IVS and video-loss arrays are read for 64 entries
            		// and the exception array for 16.
            		DVR4_TVT_ALARM_SIGNAL mStatus = DVR4_TVT_ALARM_SIGNAL.deserialize(dis, iReadBefore + CMDSIZE + DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
            		
            		long lSensor = 0,lMotion = 0,lShelter =0,lIVS = 0,lVloss = 0,lException = 0;
            		
            		for (int i = 0; i <64; i++)
            		{
            			if (mStatus.sensor[i] == 1)
            				lSensor |= (1L<<i);
            		}
            		
            		for (int i = 0; i <64; i++)
            		{
            			if (mStatus.motion[i] == 1)
            				lMotion |= (1L<<i);
            		}
            		
            		for (int i = 0; i <64; i++)
            		{
            			if (mStatus.shelter[i] == 1)
            				lShelter |= (1L<<i);
            		}
            		
            		for (int i = 0; i <64; i++)
            		{
            			if (mStatus.ivs[i] == 1)
            				lIVS |= (1L<<i);
            		}
            		
            		for (int i = 0; i <64; i++)
            		{
            			if (mStatus.vloss[i] == 1)
            				lVloss |= (1L<<i);
            		}
            		
            		for (int i = 0; i <16; i++)
            		{
            			if (mStatus.exception[i] == 1)
            				lException |= (1L<<i);
            		}
            		
            		setSensorState(lSensor);
            		setMotionState(lMotion);
            		setVideoLossState(lVloss);
            		setShelterState(lShelter);
            		setiVSState(lIVS);
            		setExceptionState(lException);
            		// Server_Response(700) tells the delegate that the alarm states were
            		// refreshed.
            		if (null != m_iDelegate)
            			m_iDelegate.Server_Response(700, this);
            	}
            	catch (IOException e)
            	{
            		e.printStackTrace();
            	}
            }
            	break;
			}
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
		}
	}
	
	/**
	 * Frames a bare message: head, message pack, then iBuffer as is, with no data head added.
	 * msgDataLen is taken from iBufferLen while the whole array is written, so callers pass
	 * iBufferLen equal to iBuffer.length, or null with 0.
	 */
	void EncodeSendPacket(int iCommandID,byte[] iBuffer, int iBufferLen )
	{
		DVR4_TVT_MSG_PACK iCommand = new DVR4_TVT_MSG_PACK();
		iCommand.msgID = iCommandID;
		iCommand.msgDataLen = iBufferLen;
		
		DVR4_TVT_NET_DATA_HEAD iDataHead = new DVR4_TVT_NET_DATA_HEAD();
		iDataHead.debugHead = HEADFLAG;
		iDataHead.dataLen = CMDSIZE + iCommand.msgDataLen;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			dos.write(iDataHead.serialize());
			dos.write(iCommand.serialize());
			if (null != iBuffer)
				dos.write(iBuffer);
			
			if (null!=m_iNetHandle)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}
			baos.close();
			dos.close();
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
		}
	}
	
	/**
	 * Sends message 4 with the user name and password copied as ISO-8859-1 bytes, each cut to the
	 * length of its field. The data head declares one 8-byte item, and the bytes of
	 * GlobalUnit.m_strPhoneMac are written as its content.
	 */
	void LoginToServer()
	{
		System.out.println("Login to Server");
		DVR4_TVT_MSG_DATA_HEAD iMsgHead = new DVR4_TVT_MSG_DATA_HEAD();
		iMsgHead.subNum = 1;
		iMsgHead.subLen = 8;
		iMsgHead.dataLen = iMsgHead.subNum * iMsgHead.subLen;

		DVR4_TVT_MSG_PACK m_login = new DVR4_TVT_MSG_PACK();
		m_login.msgID = 4;
		m_login.msgDataLen = iMsgHead.dataLen + DVR4_TVT_MSG_DATA_HEAD.GetStructSize();
		
		DVR4_TVT_NET_DATA_HEAD iDataHead = new DVR4_TVT_NET_DATA_HEAD();
		iDataHead.debugHead = HEADFLAG;
		iDataHead.dataLen = DVR4_TVT_MSG_PACK.GetStructSize()+m_login.msgDataLen;
		
		try {
			System.arraycopy(m_strUserName.getBytes("ISO-8859-1"), 0, m_login.accoutID, 0, Math.min(m_strUserName.getBytes("ISO-8859-1").length, m_login.accoutID.length));
			System.arraycopy(m_strPassword.getBytes("ISO-8859-1"), 0, m_login.password, 0, Math.min(m_strPassword.getBytes("ISO-8859-1").length, m_login.password.length));
		
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
		
			dos.write(iDataHead.serialize());
			dos.write(m_login.serialize());
			dos.write(iMsgHead.serialize());
			dos.write(GlobalUnit.m_strPhoneMac);
			
			if (null!=m_iNetHandle)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}
			
			baos.close();
			dos.close();
		} catch (UnsupportedEncodingException e) {
			Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
		}
	}
	
	/**
	 * iChannel is used as a channel bit mask as it stands; OR-ing it into 0 does not change it.
	 */
	@Override
	public void setChannel(int iChannel, boolean bStopChannel,
			boolean bMainStream) {
		int iCurrentChannels = 0;
		iCurrentChannels |= iChannel;

		m_bMainStream = bMainStream;
		RequestLive(m_bMainStream ? 1 : 2, iCurrentChannels, bStopChannel);
	}
	
	/**
	 * Starts (message 76) or stops (message 77) live streams. The payload is 64 ints, one per
	 * channel, so its 256 bytes match subLen. Each bit i set in iChannel puts iStreamType in slot
	 * i; other slots are 0. With iChannel = 5 and stream type 1, slots 0 and 2 hold 1.
	 */
	private void RequestLive(int iStreamType,int iChannel,boolean bStopChannel)
	{
		System.out.println("RequestLive bMainStream = " + m_bMainStream +",bStopChannel = " + bStopChannel);
		
		DVR4_TVT_MSG_DATA_HEAD LiveStart = new DVR4_TVT_MSG_DATA_HEAD();
		LiveStart.subLen = 256;
		LiveStart.subNum = 1;
		LiveStart.dataLen = LiveStart.subNum * LiveStart.subLen;
		
		DVR4_TVT_MSG_PACK CmdPack = new DVR4_TVT_MSG_PACK();
		CmdPack.msgDataLen = DVR4_TVT_MSG_DATA_HEAD.GetStructSize() + LiveStart.dataLen;
		CmdPack.msgID = 76;
		
		DVR4_TVT_NET_DATA_HEAD Sendhead = new DVR4_TVT_NET_DATA_HEAD();
		Sendhead.dataLen =  DVR4_TVT_MSG_PACK.GetStructSize()+ CmdPack.msgDataLen ;
		Sendhead.debugHead = HEADFLAG;
		
		int[] lStreams = new int[64];
	
		for(int i = 0;i<64;i++)
		{
			if((iChannel >> i & 1) == 1)
			{
				lStreams[i] = iStreamType;
			}
			else
			{
				lStreams[i] = 0;
			}
		}
		
		// Stopping reuses the same payload, so the device is told which slots to close.
		if(bStopChannel)
		{
			CmdPack.msgID = 77;
			System.out.println("Close Stream");
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		
		try {
        	
        	dos.write(Sendhead.serialize());
    		dos.write(CmdPack.serialize());
    		dos.write(LiveStart.serialize());
    		
    		for(int i=0;i<64;i++)
    		{
    			// Each slot passes through ServerTool.ntohl before DataOutputStream.writeInt,
    			// which writes big-endian.
    			lStreams[i] = m_util.ntohl(lStreams[i]);
    			dos.writeInt(lStreams[i]);
    		}
    		
    		if (null!=m_iNetHandle)
    		{
    			m_iNetHandle.SendData(baos.toByteArray(), baos.size());
    		}
    		baos.close();
    		dos.close();
        } catch (IOException e) 
        {
               e.printStackTrace();
        }
	}
	
	/**
	 * Builds the same 76/77 request as RequestLive from a bit mask of channels, and also sets
	 * m_bMainStream from bMainStream.
	 */
	@Override
	public void RequestLive1(int iChannel, boolean bStopChannel,
			boolean bMainStream) {
		m_bMainStream = bMainStream;
		int iStreamType = bMainStream?1:2;
		
		DVR4_TVT_MSG_DATA_HEAD LiveStart = new DVR4_TVT_MSG_DATA_HEAD();
		LiveStart.subLen = 256;
		LiveStart.subNum = 1;
		LiveStart.dataLen = LiveStart.subNum * LiveStart.subLen;
		
		DVR4_TVT_MSG_PACK CmdPack = new DVR4_TVT_MSG_PACK();
		CmdPack.msgDataLen = DVR4_TVT_MSG_DATA_HEAD.GetStructSize() + LiveStart.dataLen;
		CmdPack.msgID = 76;
		
		DVR4_TVT_NET_DATA_HEAD Sendhead = new DVR4_TVT_NET_DATA_HEAD();
		Sendhead.dataLen =  DVR4_TVT_MSG_PACK.GetStructSize()+ CmdPack.msgDataLen ;
		Sendhead.debugHead = HEADFLAG;
		
		int[] lStreams = new int[64];
		
		for(int i = 0;i<64;i++)
		{
			if((iChannel >> i & 1) == 1)
			{
				lStreams[i] = iStreamType;
			}
			else
			{
				lStreams[i] = 0;
			}
		}
		
		if(bStopChannel)
		{
			CmdPack.msgID = 77;
			System.out.println("Close Stream1");
		}
		else
		{
			System.out.println("Request Stream1");
		}
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		ServerTool m_util = new ServerTool();
		
		try {
			
			dos.write(Sendhead.serialize());
			dos.write(CmdPack.serialize());
			dos.write(LiveStart.serialize());
			
			for(int i=0;i<64;i++)
			{
				lStreams[i] = m_util.ntohl(lStreams[i]);
				dos.writeInt(lStreams[i]);
			}
			
			if (null!=m_iNetHandle)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}
			baos.close();
			dos.close();
		} catch (IOException e) 
		{
			e.printStackTrace();
		}
	}
	
	/**
	 * Sends message 79 with a 64-byte table, one byte per channel, holding the current stream type
	 * only at iCurrentChannel. iCurrentChannel must be 0 to 63, or the array store throws. It
	 * always returns true, whatever the send does.
	 */
	@Override
	public boolean requestIFrame(int iCurrentChannel) {
		System.out.println("requestIFrame iCurrentChannel = " + iCurrentChannel);
		
		DVR4_TVT_MSG_PACK CmdPack = new DVR4_TVT_MSG_PACK();
		CmdPack.msgDataLen = DVR4_TVT_MSG_DATA_HEAD.GetStructSize() + 64;
		CmdPack.msgID = 79;
		
		DVR4_TVT_MSG_DATA_HEAD LiveStart = new DVR4_TVT_MSG_DATA_HEAD();
		LiveStart.subLen = 64;
		LiveStart.subNum = 1;
		LiveStart.dataLen = LiveStart.subNum * LiveStart.subLen;
		
		DVR4_TVT_NET_DATA_HEAD Sendhead = new DVR4_TVT_NET_DATA_HEAD();
		Sendhead.dataLen =  DVR4_TVT_MSG_PACK.GetStructSize()+ CmdPack.msgDataLen ;
		Sendhead.debugHead = HEADFLAG;
		
		byte[] lStreams = new byte[64];
		lStreams[iCurrentChannel] = (byte) (m_bMainStream?1:2);
	
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			dos.write(Sendhead.serialize());
			dos.write(CmdPack.serialize());
			dos.write(LiveStart.serialize());
			dos.write(lStreams);
			
			if (null!=m_iNetHandle)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}
			baos.close();
			dos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return true;
	}
	
	/**
	 * iChannel counts from 1, and 0 turns audio off. Channel 3 becomes mask 4 and is requested as
	 * stream type 4. A later call with 0 sends the stop for that remembered mask and then clears
	 * it.
	 */
	@Override
	public void RequestAuido(int iChannel, boolean bMainStream) {
		m_bAudioing = iChannel != 0;
		
		if(iChannel != 0)
		{
			m_iLastAudioChannel = 1 << (iChannel - 1);
		}
		
		RequestLive(4, m_iLastAudioChannel, !m_bAudioing);

		if(!m_bAudioing)
		{
			m_iLastAudioChannel = 0;
		}
	}
	
	@Override
	public void RequestTalk(boolean bOpen) {
		// Message 20 opens talk and 21 closes it; the reply to 20 sets m_bTalkPlaying in
		// ParseCommandPacket.
		EncodeSendPacket(bOpen ? 20 : 21, null, 0);
	}

	@Override
	public void RequestSendTalkData(byte[] iBuffer, int iBufferLen) {
		EncodeAudioFrame(iBuffer, iBufferLen);
	}
	
	/**
	 * Sends message 24 with a data head and one PTZ control struct; iPointIndex fills both param
	 * and pointNum.
	 */
	@Override
	public void RequestPtz(int iChannel, int iCommand, int iPointIndex,int iSpeed) {
		DVR4_TVT_MSG_DATA_HEAD m_dataHead = new DVR4_TVT_MSG_DATA_HEAD();
		m_dataHead.dataLen = DVR4_TVT_PTZ_CTRL.GetStructSize();

		DVR4_TVT_PTZ_CTRL iPtz = new DVR4_TVT_PTZ_CTRL();
		
		iPtz.channel = iChannel;
		iPtz.param = iPointIndex;
		iPtz.cmd = iCommand;
		iPtz.speed = iSpeed;
		iPtz.pointNum = iPointIndex;
		
		int iMsgID = 24;
		
		
		byte[] buffer = new byte[DVR4_TVT_MSG_DATA_HEAD.GetStructSize() + DVR4_TVT_PTZ_CTRL.GetStructSize()];
		try {
			byte[] m_dataHeadBuffer = m_dataHead.serialize();
			byte[] iPTZBuffer = iPtz.serialize();
			
			System.arraycopy(m_dataHeadBuffer, 0, buffer, 0, DVR4_TVT_MSG_DATA_HEAD.GetStructSize());
			System.arraycopy(iPTZBuffer, 0, buffer, DVR4_TVT_MSG_DATA_HEAD.GetStructSize(), DVR4_TVT_PTZ_CTRL.GetStructSize());

			EncodeSendPacket(iMsgID, buffer, DVR4_TVT_MSG_DATA_HEAD.GetStructSize() + DVR4_TVT_PTZ_CTRL.GetStructSize());
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Sends message 28 with no data. The reply with msgDataLen 0 sets m_bEnterSuccess and calls
	 * Server_EnterConfigureResult.
	 */
	@Override
	public void RequestEnterConfigure()
	{
		DVR4_TVT_MSG_PACK pPackCmd = new DVR4_TVT_MSG_PACK();
		
		pPackCmd.msgID = 28;
		pPackCmd.msgDataLen = 0;
		
		DVR4_TVT_NET_DATA_HEAD sendHead = new DVR4_TVT_NET_DATA_HEAD();
		sendHead.debugHead = HEADFLAG;
		sendHead.dataLen = CMDSIZE + pPackCmd.msgDataLen;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			dos.write(sendHead.serialize());
			dos.write(pPackCmd.serialize());
			
			if (null!=m_iNetHandle)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
				Log.e("Server_DVR4","ReuqestEnterConfigure was send,the buffer size is " + baos.size());
			}
			baos.close();
			dos.close();
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
		}
	}
	
	boolean m_bEnterSuccess ;

	/**
	 * Returns the result of the last enter reply; it is false after RequestLeaveConfigure.
	 */
	public boolean GetEnterSucceed() {
		return m_bEnterSuccess;
	}
	
	@Override
	public void RequestLeaveConfigure()
	{
		System.out.println("Server_dvr4 RequestLeaveConfigure");
		// DVR4 has no leave message: the next entry asks the device again
		m_bEnterSuccess = false;
	}
	
	/**
	 * Each item ID is stored as a short, so only its low 16 bits are sent. The data head declares
	 * subNum items of the item head size, and one item head is written per entry. An empty list
	 * sends a data head with no items.
	 */
	@Override
	public void RequestConfigureItemParams(ArrayList<Integer> iConfgureItemArray,boolean bDefault)
	{
		// GET_CONFIG: one DVR4_TVT_CONFIG_ITEM_HEAD per item, param1 1 for the default values
		DVR4_TVT_MSG_DATA_HEAD dataHead = new DVR4_TVT_MSG_DATA_HEAD();
		dataHead.subLen = DVR4_TVT_CONFIG_ITEM_HEAD.GetStructSize();
		dataHead.subNum = iConfgureItemArray.size();
		dataHead.dataLen = dataHead.subLen * dataHead.subNum;
		dataHead.param1 = bDefault ? 1 : 0;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			dos.write(dataHead.serialize());
			for (Integer iItemID : iConfgureItemArray)
			{
				DVR4_TVT_CONFIG_ITEM_HEAD itemHead = new DVR4_TVT_CONFIG_ITEM_HEAD();
				itemHead.itemID = iItemID.shortValue();
				dos.write(itemHead.serialize());
			}
			EncodeSendPacket(28, baos.toByteArray(), baos.size());
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
		}
	}

	@Override
	public void RequestSaveConfigureItemParams(byte[] pDataBuffer, int iDataLen) {
		// Sends the buffer as message 29 without a data head, so pDataBuffer must already hold one
		// if the device expects it.
		EncodeSendPacket(29, pDataBuffer, iDataLen);
	}
	
	@Override
	public void RequestSaveConfigureItemParams(byte[] pDataBuffer, int iDataLen, int iCommandID) {
		// Copies the first iDataLen bytes so RequestData can size its data head from the array
		// length.
		byte[] data = new byte[iDataLen];
		System.arraycopy(pDataBuffer, 0, data, 0, iDataLen);
		RequestData(iCommandID, data);
	}
	
	@Override
	public void CheckEmail(byte[] pData,int iLength)
	{
		// TVT_MSG_TEST_EMAIL, answered by the same message
		RequestData(0x21, java.util.Arrays.copyOf(pData, iLength));
	}
	
	@Override
	public void RequestPTZPreview(byte[] pData, int iLength)
	{
		EncodeSendPacket(1800, pData, iLength);
	}
	
	/**
	 * A heartbeat is only a head with dataLen 0 and no message pack.
	 */
	@Override
	public void SendHeartMessage()
	{
		DVR4_TVT_NET_DATA_HEAD iDataHead = new DVR4_TVT_NET_DATA_HEAD();
		iDataHead.debugHead = HEADFLAG;
		iDataHead.dataLen = 0;
		try {
			if (null!=m_iNetHandle)
			{
				m_iNetHandle.SendData(iDataHead.serialize(), DVR4_TVT_NET_DATA_HEAD.GetStructSize());
			}
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
		}
	}
	
	/**
	 * Message 0 with no data; its first reply is parsed by ParseLoginReplyStruct.
	 */
	void RequestDeviceAbility()
	{
		DVR4_TVT_NET_DATA_HEAD dataHead = new DVR4_TVT_NET_DATA_HEAD();
		dataHead.dataLen = DVR4_TVT_MSG_PACK.GetStructSize();
		dataHead.debugHead = HEADFLAG;
		
		DVR4_TVT_MSG_PACK msgPack = new DVR4_TVT_MSG_PACK();
		msgPack.msgID = 0;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
	    try {
	    	dos.write(dataHead.serialize());
	    	dos.write(msgPack.serialize());
	    	
	    	if (null!=m_iNetHandle)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}

	    	baos.close();
	    	dos.close();
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(),e.toString());
		}
	}

	/**
	 * Sends data as message 112 right after the message pack, with no data head; nothing is sent
	 * when data is null.
	 */
	@Override
	public void RequestRemoteLiveData(int cmdType, byte[] data)
	{
		if(data != null)
		{
			DVR4_TVT_NET_DATA_HEAD m_head = new DVR4_TVT_NET_DATA_HEAD();
			DVR4_TVT_MSG_PACK m_cmd = new DVR4_TVT_MSG_PACK();
			m_cmd.msgID = 112;
			m_cmd.msgDataLen = data.length;
			m_head.debugHead = HEADFLAG;
			m_head.dataLen = CMDSIZE + m_cmd.msgDataLen;
			
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			
			try {
				dos.write(m_head.serialize());
				dos.write(m_cmd.serialize());
				dos.write(data);
				
				if (null!=m_iNetHandle)
				{
					m_iNetHandle.SendData(baos.toByteArray(), baos.size());
				}

				baos.close();
				dos.close();
			} catch (IOException e1) {
				e1.printStackTrace();
			}
		}
	}

	/**
	 * Wraps data as a single sub-item of data.length bytes; null sends a data head declaring zero
	 * bytes and no payload.
	 */
	@Override
	public void RequestData(int iCommandType, byte[] data)
	{
		DVR4_TVT_NET_DATA_HEAD m_cmdhead = new DVR4_TVT_NET_DATA_HEAD();
		DVR4_TVT_MSG_PACK m_cmd = new DVR4_TVT_MSG_PACK();
		DVR4_TVT_MSG_DATA_HEAD m_dataHead = new DVR4_TVT_MSG_DATA_HEAD();

		if(null == data)
		{
			m_dataHead.subLen = 0;
		}
		else
		{
			m_dataHead.subLen = data.length;
		}
		m_dataHead.subNum = 1;
		
		m_dataHead.dataLen = m_dataHead.subLen * m_dataHead.subNum;
		
		m_cmd.msgID = iCommandType;
		m_cmd.msgDataLen = DVR4_TVT_MSG_DATA_HEAD.GetStructSize() + m_dataHead.dataLen;

		m_cmdhead.debugHead = HEADFLAG;
		m_cmdhead.dataLen = CMDSIZE + m_cmd.msgDataLen;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    try {
	    	dos.write(m_cmdhead.serialize());
	    	dos.write(m_cmd.serialize());
	    	dos.write(m_dataHead.serialize());
	    	
	    	if (null != data)
	    		dos.write(data);
	    	if (null!=m_iNetHandle)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}
	    	baos.close();
	    	dos.close();
		} catch (IOException e) {
		}
	}

	/**
	 * Sends a message ID with no data at all; the head's dataLen is just CMDSIZE.
	 */
	public void RequestItem(int cmdtype)
	{
		DVR4_TVT_NET_DATA_HEAD m_cmdhead = new DVR4_TVT_NET_DATA_HEAD();
		DVR4_TVT_MSG_PACK m_cmd = new DVR4_TVT_MSG_PACK();

		m_cmd.msgID = cmdtype;
		m_cmd.msgDataLen = 0;

		m_cmdhead.debugHead = HEADFLAG;
		m_cmdhead.dataLen = CMDSIZE + m_cmd.msgDataLen;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);

	    try {
			dos.write(m_cmdhead.serialize());
			dos.write(m_cmd.serialize());
			
			if (null!=m_iNetHandle)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}

			System.out.println("----requestData  dvr4------cmdtype = "+cmdtype);

	    	baos.close();
	    	dos.close();
		} catch (IOException e) {
		}
	}

	
	@Override
	public void RequestNetworkItem()
	{
		RequestItem(113);
	}
	
	@Override
	public void RequestUsersItem()
	{
		RequestItem(114);
	}

	@Override
	public void QueryCameraStatus()
	{
		RequestItem(108);
	}

	/**
	 * Sends stream ID then frame index, each through ServerTool.ntohl, as message 98; its reply
	 * sets m_iDVR4StreamID.
	 */
	@Override
	public void OnReplyRemoteLive(int iChannel, int frameIndex, int streamID)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
	    DataOutputStream dos = new DataOutputStream(baos);
	    ServerTool m_util = new ServerTool();
	    streamID = m_util.ntohl(streamID);
	    frameIndex = m_util.ntohl(frameIndex);
	    try {
	    	dos.writeInt(streamID);
	    	dos.writeInt(frameIndex);
	    	RequestData(98, baos.toByteArray());
	    } catch (IOException e) {
			e.printStackTrace();
		}
	}
}
