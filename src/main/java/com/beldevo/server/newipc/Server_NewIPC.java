/*
 * Implements the client side of a binary protocol to an IP camera: it logs in, requests live video
 * and audio streams, talk audio, PTZ moves and configuration items, and parses what the device
 * sends back. ParseData takes packets off the socket stream one at a time, each starting with an
 * IPC_DataHead. The very first bytes are a device type block, and reading them triggers the login.
 * Whole packets, and frames rebuilt from split packets, go to ParseFullFrame, which routes by
 * command type to ParseDataPacket for media frames, to talk playback, or to ParseCommandPacket for
 * replies and events, which report to the delegate. Live stream requests wait on a timer until the
 * supported frame rate list (item 3646, asked for after login) is stored in m_iIpcFrameRate, and
 * the shared audio codec is only used while m_AudioLock is held.
 */
package com.beldevo.server.newipc;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import com.beldevo.audio.IPCAudioPlay;
import com.beldevo.network.G726Decode;
import com.beldevo.network.GlobalUnit;
import com.beldevo.network.IPCameraAudioCodec;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.NewServerBase;
import com.beldevo.server.dvr3.NCFG_ITEM_HEAD;
import com.beldevo.server.NewServerBaseInterface;
import com.beldevo.server.ServerTool;
import com.beldevo.ui.configure.dvr3.CombinedData;
import com.beldevo.ui.configure.dvr3.NCFG_BLOCK_HEAD;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.locks.ReentrantLock;

public class Server_NewIPC extends NewServerBase {
	/**
	 * Written into the head of every outgoing packet by EncodeSendPacket and SendHeartMessage.
	 */
	static final int HEADFLAG = 0x31313131;
	/**
	 * Sent as netprotocolver in the login struct.
	 */
	public final int NET_PROTOCOL_VER = 3;
	/**
	 * Serialized struct sizes used as offsets when walking a packet: the data head comes first,
	 * followed by either a combine header for a split frame or a command struct, and media
	 * payloads then add a frame info struct.
	 */
	int DATASIZE = IPC_DataHead.GetStructSize();
	int NETCOMBINESIZE = IPC_NetCombineData.GetStructSize();	
	int CMDSIZE = IPC_CmdStruct.GetStructSize();
	int FRAMESIZE = IPC_FRAME_INFO.GetStructSize();
	private G726Decode m_G726Decode = null;
	/**
	 * Set again by RequestLive and RequestLive1 on each stream start, so the first video frame
	 * after a request stores the size and calls Server_VideoHeader.
	 */
	boolean m_bFirstVideo = true;
	/**
	 * Set again on each stream start, so the first live audio frame afterwards replaces
	 * m_AudioHandle with a fresh player.
	 */
	boolean m_bFirstAudio = true;

	/**
	 * Shared by live audio decoding, talk decoding and talk encoding; every use in this class
	 * happens while m_AudioLock is held.
	 */
	IPCameraAudioCodec m_AudioDecode = null;
	/**
	 * Plays decoded live audio frames; m_TalkHandle below plays audio received while talk is open.
	 */
	IPCAudioPlay m_AudioHandle = null;
	IPCAudioPlay m_TalkHandle = null;
	final int MAX_UDP_SIZEX = 10000;
	final int MAX_VOICE_SIZE = 5000;

	/**
	 * Scratch buffer of 50000 bytes that receives encoded audio payloads before decoding; payloads
	 * larger than this are dropped.
	 */
	byte[] m_AudioDate = new byte[MAX_UDP_SIZEX*5];
	/**
	 * AudioRecord buffer size in bytes, set by initAudioRecorder and rounded up to a multiple of
	 * 640.
	 */
	int m_iBufferSize = 0;
	static final int channelConfiguration = AudioFormat.CHANNEL_CONFIGURATION_MONO;
    static final int audioEncoding = AudioFormat.ENCODING_PCM_16BIT;
	private AudioRecord m_AudioRecord = null;
    /**
     * Handshake between the capture thread and exitAudioRecorder; both are volatile because they
     * are written on one thread and polled on another.
     */
    volatile boolean m_bAudioRecording = false;
    volatile boolean m_bCloseing = false;
    /**
     * Capture buffer of MAX_VOICE_SIZE bytes, of which each read fills the first 640.
     */
    byte[] tempByte;
    private ReentrantLock m_AudioLock = new ReentrantLock();
	/**
	 * Number of parts of the split frame being assembled, taken from part 1; set to -1 when a
	 * frame is dropped for not fitting.
	 */
	int m_iPackTotalIndex = 0;
	/**
	 * Index of the last video frame seen; 0 means none has been seen yet, so no gap check is made.
	 */
	int m_iFrameIndex = 0;
	boolean m_bNeedKeyFrame = false;
	/**
	 * Bit mask of the requested channels, changed by setChannel and RequestLive and read by the
	 * request timer.
	 */
	private int m_iCurrentChannels = 0;

	/**
	 * Passed to the first timer-driven RequestLive and cleared afterwards.
	 */
	boolean m_bFirstTime = true;
	boolean m_bMainStream = false;
	
	/**
	 * Retry timer and its task, created by CreateRequestTimer and cleared by StopRequestTimer.
	 */
	Timer m_iRequestTimer = null;
	TimerTask m_iRequestTask = null;

	public Server_NewIPC(NewServerBaseInterface iDelegate) {
		super(iDelegate);
		// The codec is created under the lock like every other access to m_AudioDecode.
		m_AudioLock.lock();
		m_AudioDecode = new IPCameraAudioCodec();
		m_AudioLock.unlock();
	}

	/**
	 * Consumes as many whole packets as the stream holds. Each pass copies all available bytes
	 * into pBuffer and rewinds with mark/reset, so nothing is consumed while the head is
	 * inspected; then it skips exactly one packet and adds its size to m_iBufferReadIndex. It
	 * returns or breaks as soon as the bytes left hold only part of a packet, leaving them unread
	 * for the next call.
	 */
	@Override
	public void ParseData(DataInputStream iStream) {
		while (true) {
			try {

				int iDataLen = iStream.available();
				// The mark covers every available byte so reset can rewind after the full copy.
				iStream.mark(iDataLen);
				byte[] pBuffer = new byte[iStream.available()];
				iStream.read(pBuffer, 0, pBuffer.length);

				iStream.reset();

				// The first VERSION_STRUCT_SIZE bytes of a connection are a device type block
				// rather than a packet; it is parsed once, its encryption type and parameter are
				// kept for the login, and the login is sent right away.
				if (!m_bVersionChecked && iDataLen >= VERSION_STRUCT_SIZE) {
					iStream.skip(VERSION_STRUCT_SIZE);

					m_bVersionChecked = true;
					m_iBufferReadIndex += VERSION_STRUCT_SIZE;

					IPC_NET_DEVICE_TYPE_INFO m_deviceTypeInfo = null;
					try {
						m_deviceTypeInfo = IPC_NET_DEVICE_TYPE_INFO
								.deserialize(pBuffer, 0);
					} catch (IOException e) {
						e.printStackTrace();
					}

					m_iEncryptType = m_deviceTypeInfo.encryptType;
					m_iEncryptParam = m_deviceTypeInfo.encryptParam;
					m_iDeviceType = m_deviceTypeInfo.devicetype;
					m_iProductType = m_deviceTypeInfo.producttype;
					m_iConfigver = m_deviceTypeInfo.configver;
					System.out.println("ParseData "
							+ m_deviceTypeInfo.producttype + " "
							+ m_deviceTypeInfo.devicetype + " "
							+ m_deviceTypeInfo.netprotrocolver);
					authentication();
					continue;
				} else if (iDataLen > DATASIZE) {
				} else {
					return;
				}
				IPC_DataHead m_head = null;
				try {

					m_head = IPC_DataHead.deserialize(pBuffer, 0);
				} catch (IOException e1) {
					return;
				}
				// Checks that the packet is present: a split part needs its head and combine
				// header here (its payload is checked further down), a normal packet needs the
				// head plus iLen bytes, so an iLen of 100 needs DATASIZE + 100 bytes.
				if (m_head.iLen == -1) {
					if (iDataLen >= DATASIZE + NETCOMBINESIZE) {

					} else {
						break;
					}
				} else {
					if (iDataLen >= DATASIZE + m_head.iLen) {
					} else {
						break;
					}
				}

				// A length of -1 marks one part of a frame split over several packets
				if (m_head.iLen == -1) {

					IPC_NetCombineData m_CombineDate = null;

					try {

						m_CombineDate = IPC_NetCombineData.deserialize(pBuffer,
								DATASIZE);
						// Part 1 starts a new frame: it records the total part count and empties
						// the assembly buffer.
						if (m_CombineDate.dwIndex == 1) {
							m_iPackTotalIndex = m_CombineDate.dwTotalPack;

							m_iOneFrameLen = 0;
						}

					} catch (IOException e) {
						e.printStackTrace();
					}

					if (m_CombineDate.dwLen < 0) {
						return;
					}

					// If the part's payload has not fully arrived, control falls through to the
					// final break and waits.
					if (iDataLen >= DATASIZE + NETCOMBINESIZE
							+ m_CombineDate.dwLen) {

						if (m_iOneFrameLen < 0
								|| m_CombineDate.dwLen > m_iOneFrameBuffer.length - m_iOneFrameLen) {
							// The parts do not fit into the frame buffer, so drop this frame
							iStream.skip(DATASIZE + NETCOMBINESIZE
									+ m_CombineDate.dwLen);
							m_iOneFrameLen = 0;
							m_iPackTotalIndex = -1;
							m_iBufferReadIndex += DATASIZE + NETCOMBINESIZE
									+ m_CombineDate.dwLen;
							continue;
						}

						// Skips both heads so the read lands on the payload, which is appended at
						// m_iOneFrameLen.
						iStream.skip(DATASIZE + NETCOMBINESIZE);

						iStream.read(m_iOneFrameBuffer, m_iOneFrameLen,
								m_CombineDate.dwLen);

						m_iOneFrameLen += m_CombineDate.dwLen;

						// On the last part the assembled bytes are parsed as one frame that starts
						// straight with its command struct, hence offset 0.
						if (m_CombineDate.dwIndex == m_iPackTotalIndex) {

							ByteArrayInputStream bais = new ByteArrayInputStream(
									m_iOneFrameBuffer, 0, m_iOneFrameLen);

							DataInputStream disbuffer = new DataInputStream(
									bais);
							ParseFullFrame(disbuffer, 0);

							m_iOneFrameLen = 0;

						}

						m_iBufferReadIndex += DATASIZE + NETCOMBINESIZE
								+ m_CombineDate.dwLen;
						continue;
					}

				} else {
					// A normal packet is parsed with its command struct right after the
					// DATASIZE-byte head, then the skip moves past the whole packet.
					ParseFullFrame(iStream, DATASIZE);
					m_iBufferReadIndex += DATASIZE + m_head.iLen;

					iStream.skip(DATASIZE + m_head.iLen);
					continue;
				}
				break;

			} catch (IOException iEx) {
				iEx.printStackTrace();
			}
		}
	}

	/**
	 * Frames a command as data head, command struct and payload, and sends it as one buffer. The
	 * head's iLen counts the command struct plus payload, so a 20-byte payload gives CMDSIZE + 20.
	 * With a null iBuffer only the two heads go out, while dataLen still holds iBufferLen, which
	 * callers pass as 0. Nothing is sent when m_iNetHandle is null.
	 */
	void EncodeSendPacket(int iCommandID, byte[] iBuffer, int iBufferLen) {
		IPC_CmdStruct iCommand = new IPC_CmdStruct();

		iCommand.CmdType = iCommandID;
		iCommand.dataLen = iBufferLen;

		IPC_DataHead iDataHead = new IPC_DataHead();
		iDataHead.headFlag = HEADFLAG;
		iDataHead.iLen = CMDSIZE + iCommand.dataLen;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try {

			dos.write(iDataHead.serialize());
			dos.write(iCommand.serialize());
			if (iBuffer != null) {
				dos.write(iBuffer, 0, iBufferLen);
			}

			if (m_iNetHandle != null) {
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}
			if (iCommandID == 2562) {
				System.out.println("----------iDataHead.iLen  =" + baos.size());
			}
			baos.close();
			dos.close();
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	/**
	 * Builds the login struct and sends it as command 257. User name and password are copied byte
	 * by byte as ISO-8859-1 with a 0 byte after them, and when m_iEncryptType is non-zero their
	 * bytes are XORed with those of m_iEncryptParam, low byte first. It returns false only when
	 * the charset is unavailable, otherwise true whether or not the send worked.
	 */
	public boolean authentication() {
		boolean bRetval = true;

		IPC_LoginStruct m_login = new IPC_LoginStruct();
		// Login type 0 maps to connect type 1, any other login type to 2.
		m_login.connectType = (GlobalUnit.m_iLoginType == 0) ? 1 : 2;
		// each field ends with a 0 byte, so a longer name or password is cut to fit
		String strUserName = m_strUserName.length() < m_login.userName.length ? m_strUserName : m_strUserName.substring(0, m_login.userName.length - 1);
		String strPassword = m_strPassword.length() < m_login.password.length ? m_strPassword : m_strPassword.substring(0, m_login.password.length - 1);

		byte[] m_temp ;
		try {
			m_temp = strUserName.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return false;
		}

		for (int i = 0; i < strUserName.length(); i++) {
			m_login.userName[i] = m_temp[i];
		}

		// The cut above keeps at most length - 1 characters, so this 0 byte always lands inside
		// the field.
		m_login.userName[strUserName.length()] = 0;

		// XOR each byte with the matching byte of the encrypt parameter
		if (m_iEncryptType != 0) {
			for (int i = 0; i < strUserName.length(); i++) {
				m_login.userName[i * 4 + 0] ^= (byte) (m_iEncryptParam & 0x0ff);
				if (i * 4 + 0 == strUserName.length())
					break;
				m_login.userName[i * 4 + 1] ^= (byte) ((m_iEncryptParam & 0x0ff00) >> 8);
				if (i * 4 + 1 == strUserName.length())
					break;
				m_login.userName[i * 4 + 2] ^= (byte) ((m_iEncryptParam & 0x0ff0000) >> 16);
				if (i * 4 + 2 == strUserName.length())
					break;
				m_login.userName[i * 4 + 3] ^= (byte) ((m_iEncryptParam & 0x0ff000000) >> 24);
				if (i * 4 + 3 == strUserName.length())
					break;
			}
		}

		try {
			m_temp = strPassword.getBytes("ISO-8859-1");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
			return false;
		}

		for (int i = 0; i < strPassword.length(); i++) {
			m_login.password[i] = m_temp[i];
		}

		m_login.password[strPassword.length()] = 0;
		if (m_iEncryptType != 0) {
			for (int i = 0; i < m_login.password.length; i++) {
				m_login.password[i * 4 + 0] ^= (byte) (m_iEncryptParam & 0x0ff);
				if (i * 4 + 0 == strPassword.length())
					break;
				m_login.password[i * 4 + 1] ^= (byte) ((m_iEncryptParam & 0x0ff00) >> 8);
				if (i * 4 + 1 == strPassword.length())
					break;
				m_login.password[i * 4 + 2] ^= (byte) ((m_iEncryptParam & 0x0ff0000) >> 16);
				if (i * 4 + 2 == strPassword.length())
					break;
				m_login.password[i * 4 + 3] ^= (byte) ((m_iEncryptParam & 0x0ff000000) >> 24);
				if (i * 4 + 3 == strPassword.length())
					break;
			}
		}

		// The protocol version constant is sent with every login.
		m_login.netprotocolver = NET_PROTOCOL_VER;
		m_login.IP[0] = 4;
		try {

			EncodeSendPacket(257,
					m_login.serialize(), IPC_LoginStruct.GetStructSize());
		} catch (IOException e) {
			e.printStackTrace();
		}
		return bRetval;
	}

	/**
	 * Sends a bare data head with iLen 0 and no command struct as the keep-alive.
	 */
	@Override
	public void SendHeartMessage() {
		IPC_DataHead m_head = new IPC_DataHead();
		m_head.headFlag = HEADFLAG;
		m_head.iLen = 0;
		try {
			if (m_iNetHandle != null) {
				m_iNetHandle.SendData(m_head.serialize(),
						IPC_DataHead.GetStructSize());
			}
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}

	}

	/**
	 * Reads the command struct at iReadBefore and routes the rest: 16780289 carries a media frame
	 * for ParseDataPacket, 16780291 carries talk audio played through m_TalkHandle, and any other
	 * type goes to ParseCommandPacket with the same offset. iReadBefore is DATASIZE for packets
	 * read straight from the socket and 0 for rebuilt frames.
	 */
	void ParseFullFrame(DataInputStream iStream, int iReadBefore) {

		try {

			byte[] pBuffer = null;
			int m = iStream.available();

			pBuffer = new byte[m];

			// The remaining bytes are copied and the stream rewound, so the handlers below still
			// start from the same position.
			iStream.mark(m);

			iStream.read(pBuffer, 0, pBuffer.length);

			iStream.reset();

			IPC_CmdStruct iCommand = IPC_CmdStruct.deserialize(pBuffer,
					iReadBefore);

			switch (iCommand.CmdType) {
			case 16780289:
				ParseDataPacket(iStream, CMDSIZE + iReadBefore);
				break;
			case 16780291:

				// Talk audio sits after the command struct and a frame info struct, so its length
				// is dataLen - FRAMESIZE; it is dropped if it runs past the received bytes or is
				// larger than m_AudioDate.
				if (!isInBuffer(pBuffer, CMDSIZE + iReadBefore + this.FRAMESIZE,
						iCommand.dataLen - this.FRAMESIZE)
						|| iCommand.dataLen - this.FRAMESIZE > m_AudioDate.length)
					break;

				System.arraycopy(pBuffer, CMDSIZE + iReadBefore + this.FRAMESIZE,
						m_AudioDate, 0, iCommand.dataLen - this.FRAMESIZE);
				m_AudioLock.lock();
				// Decoding happens under the lock so it cannot interleave with talk encoding in
				// RequestSendTalkData; nothing is played unless talk is active.
				if (m_AudioDecode != null && m_bTalkPlaying) {

					byte[] AudioOut = m_AudioDecode.DecodeOneAudio(m_AudioDate,
							iCommand.dataLen - this.FRAMESIZE);
					int iAudioOutLen = m_AudioDecode.GetDecodeAudioLength();
					if (m_TalkHandle != null)
						m_TalkHandle.startAudioPlay(AudioOut, iAudioOutLen);
					
				}
				m_AudioLock.unlock();
				break;
			default:

				ParseCommandPacket(iStream, iReadBefore);

				break;

			}

		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}

	}

	/**
	 * Reads the frame info at iReadBefore, which points past the data head and command struct, and
	 * handles the payload that follows by ucFrameType: 0 is video handed to the delegate as a
	 * FrameAtom, 1 is audio decoded and played here, 2 is only logged.
	 */
	void ParseDataPacket(DataInputStream iStream, int iReadBefore) {

		byte[] pBuffer = null;
		try {
			pBuffer = new byte[iStream.available()];
			iStream.mark(iStream.available());
			iStream.read(pBuffer, 0, pBuffer.length);
			iStream.reset();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {

			IPC_FRAME_INFO iFrame = IPC_FRAME_INFO.deserialize(pBuffer,
					iReadBefore);

			switch (iFrame.ucFrameType) {
			case 0:

				// The first video frame after a stream request stores its size in GlobalUnit and
				// tells the delegate.
				if (m_bFirstVideo) {

					GlobalUnit.m_iVideoWidth = iFrame.width;
					GlobalUnit.m_iVideoHeight = iFrame.height;

					if (m_iDelegate != null) {
						m_iDelegate.Server_VideoHeader(0, null, this);
					}
					m_bFirstVideo = false;
				}
				// A gap in the frame index means frames were lost, so wait for the next key frame
				if (m_iFrameIndex != 0) {
					// A previous index of 41 and a new one of 43 give a difference of 2, so frames
					// are dropped until one with ucKeyFrame 1 arrives.
					if (iFrame.frameIndex - m_iFrameIndex != 1) {
						m_bNeedKeyFrame = true;
					}

				}
				m_iFrameIndex = iFrame.frameIndex;

				// A payload running past the received bytes is skipped before any FrameAtom is
				// made.
				if (!isInBuffer(pBuffer, FRAMESIZE + iReadBefore, iFrame.length))
					break;

				FrameAtom iFrameAtom = new FrameAtom(0, iFrame.length,
						iFrame.ucKeyFrame == 1, iFrame.time, iFrame.width,
						iFrame.height, iFrame.relativeTime, iFrame.ucStreamIndex, iFrame.frameIndex);
				// The payload is read into the atom from FRAMESIZE + iReadBefore and the stream
				// rewound, so ParseData's later skip still covers the whole packet.
				iStream.mark(iStream.available());
				iStream.skip(FRAMESIZE + iReadBefore);
				iStream.read(iFrameAtom.m_iFrameBuffer, 0, iFrameAtom.m_iFrameLen);

				iStream.reset();

				// While a key frame is awaited, other frames are released rather than passed on.
				if (m_bNeedKeyFrame) {
					if (iFrame.ucKeyFrame != 1) {
						iFrameAtom.ReleaseFrame();
						break;
					} else {
						m_bNeedKeyFrame = false;
					}

				}

				if (m_iDelegate != null) {

					m_iDelegate.Server_VideoData(iFrameAtom, this);
				}

				break;
			case 1:

				// The first audio frame after a request stops any old player and starts a new one.
				if (m_bFirstAudio) {
					if (m_AudioHandle != null) {
						m_AudioHandle.stopAudioPlay();
						m_AudioHandle = null;
					}
					m_AudioHandle = new IPCAudioPlay();
					m_AudioHandle.initAudioPlay(true);
					m_bFirstAudio = false;

				}

				if (!isInBuffer(pBuffer, FRAMESIZE + iReadBefore, iFrame.length)
						|| iFrame.length > m_AudioDate.length)
					break;
				
				// The encoded payload is copied into m_AudioDate and the stream rewound before
				// decoding.
				iStream.mark(iStream.available());
				iStream.skip(FRAMESIZE + iReadBefore);
				iStream.read(m_AudioDate, 0, iFrame.length);
				iStream.reset();
				
					m_AudioLock.lock();
					if(m_AudioDecode != null)
					{
						int i = iStream.available()-iReadBefore-FRAMESIZE;

						byte[] AudioOut = m_AudioDecode.DecodeOneAudio(m_AudioDate, iFrame.length);
						int iAudioOutLen = m_AudioDecode.GetDecodeAudioLength();

						if(m_AudioHandle!=null)
							m_AudioHandle.startAudioPlay(AudioOut, iAudioOutLen);
					}
					m_AudioLock.unlock();

				break;
			case 2:

				System.out.println("Receive Pic");

				break;
			}

		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}

	}

	/**
	 * Handles reply and event commands whose payload starts at CMDSIZE + iReadBefore. Fixed-size
	 * results are read as 4-byte ints through ServerTool.bytes2int, variable ones are copied by
	 * dataLen, and each range is checked with isInBuffer before copying; results go to the
	 * delegate when one is set.
	 */
	void ParseCommandPacket(DataInputStream iStream, int iReadBefore) {

		byte[] pBuffer = null;

		try {

			pBuffer = new byte[iStream.available()];
			iStream.mark(iStream.available());
			iStream.read(pBuffer, 0, pBuffer.length);
			iStream.reset();
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		try {

			IPC_CmdStruct iCommand = IPC_CmdStruct.deserialize(pBuffer,
					iReadBefore);

			byte[] testbyte = new byte[4];

			ServerTool m_util = new ServerTool();

			switch (iCommand.CmdType) {
			case 16777473:

				// After a login reply the device properties are filled in, the delegate gets
				// response 71, and item 3646 is requested so live streams can pick a stream index.
				ParseLoginReplyStruct(iStream, CMDSIZE + iReadBefore);

				if (m_iDelegate != null)
					m_iDelegate.Server_Response(71, this); 
				
				// Ask for the supported frame rates, which hold the stream indexes
				ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
				pConfigureList.add(3646);
				this.RequestConfigureItemParams(pConfigureList, false);
				break;
			case 16777474:
				// The 4-byte error code is stored in GlobalUnit.iErrorCode and reported as
				// response 70, then the stream is rewound before the connection is closed.
				iStream.mark(iStream.available());
				iStream.skip(CMDSIZE + iReadBefore);
				iStream.read(testbyte, 0, 4);
				GlobalUnit.iErrorCode = m_util.bytes2int(testbyte);

				if (m_iDelegate != null)
					m_iDelegate.Server_Response(70, this); 
				
				iStream.reset();

				CloseConnection();

				break;
			case 16777986:

				// A 4-byte result is read only when it lies fully inside the received bytes.
				if (!isInBuffer(pBuffer, CMDSIZE + iReadBefore, testbyte.length))
					break;

				System.arraycopy(pBuffer, CMDSIZE + iReadBefore, testbyte, 0,
						testbyte.length);

				int badpixelresult = m_util.bytes2int(testbyte);

				if (m_iDelegate != null)
					m_iDelegate.Server_CloseBadPixelCheckProgressDialog(badpixelresult); 
				
				break;

			case 16778241:
				System.out.println("----ipc----request enter configure succeed----------");		
				if (m_iDelegate != null)
					m_iDelegate
							.Server_EnterConfigureResult(true);
				
				break;

			case 16778242:
				System.out.println("-----ipc---request configure failure----------");

				if (m_iDelegate != null)
					m_iDelegate
							.Server_EnterConfigureResult(false);
				
				break;
				
			case 16778243:

				// Copies up to 1024 bytes of the reply; when fewer remain the rest of data stays
				// zero.
				byte[] data = new byte[1024];
				
				if (CMDSIZE + iReadBefore < 0 || CMDSIZE + iReadBefore > pBuffer.length)
					break;

				System.arraycopy(pBuffer, CMDSIZE + iReadBefore, data, 0,
						Math.min(data.length, pBuffer.length - CMDSIZE - iReadBefore));
	
				if (m_iDelegate != null)
					m_iDelegate
							.MailTestReplied(data);
				
				break;
			case 16778244:

				if (!isInBuffer(pBuffer, CMDSIZE + iReadBefore, iCommand.dataLen))
					break;

				data = new byte[iCommand.dataLen];
				
				System.arraycopy(pBuffer, CMDSIZE + iReadBefore, data, 0,
						data.length);
	
				if (m_iDelegate != null)
					m_iDelegate
							.FTPTestReplied(data);
				
				break;

			case 16778245:

				System.out.println("-----ipc---reply configure data----------");
				
				if (!isInBuffer(pBuffer, CMDSIZE + iReadBefore, iCommand.dataLen))
					break;

				data = new byte[iCommand.dataLen];
				
				System.arraycopy(pBuffer, CMDSIZE + iReadBefore, data, 0,
						data.length);
	
				// Configuration data goes both to the delegate and to this class's own
				// Server_QueryConfigureParams, which picks out the frame rate list.
				if (m_iDelegate != null)
					m_iDelegate
							.Server_QueryConfigureParams(data, iCommand.dataLen);
				this.Server_QueryConfigureParams(data, iCommand.dataLen);
				
				break;
			case 16778501:
				if (m_iDelegate != null)
					m_iDelegate
							.FormatSDCardFail();
				break;
			case 16778502:
				if (!isInBuffer(pBuffer, CMDSIZE + iReadBefore, testbyte.length))
					break;

				System.arraycopy(pBuffer, CMDSIZE + iReadBefore, testbyte, 0,
						testbyte.length);

				int formatpercent = m_util.bytes2int(testbyte);

				System.out
						.println("-----------format sdcard percent = "
								+ formatpercent);

				if (m_iDelegate != null)
					m_iDelegate
							.FormatSDCardReplyPercent(formatpercent);
				break;
			case 16778503:
				if (m_iDelegate != null)
					m_iDelegate
							.PopupSDCardSucc();
				
				break;
			case 16778504:
				if (m_iDelegate != null)
					m_iDelegate
							.PopupSDCardFail();
				break;
			
			case 16779009:
				System.out.println("---pad---ipc--request talk success-------");

				// On acceptance talk playback is enabled and the talk player is created only if
				// none exists yet.
				m_bTalkPlaying = true;
				
				if(m_TalkHandle == null){

					m_TalkHandle = new IPCAudioPlay();	
					m_TalkHandle.initAudioPlay(true);
				}
	       	 
				if (m_iDelegate != null)
					m_iDelegate
							.RequestTalkResult(true);
				
				break;	
			case 16779010:
				System.out.println("---pad--ipc---request talk fail-------");

				m_bTalkPlaying = false;
				if (m_iDelegate != null)
					m_iDelegate
							.RequestTalkResult(false);
				
				break;
				
			case 16779779:
				if (!isInBuffer(pBuffer, CMDSIZE + iReadBefore, testbyte.length))
					break;

				System.arraycopy(pBuffer, CMDSIZE + iReadBefore, testbyte, 0,
						testbyte.length);

				int fail = m_util.bytes2int(testbyte);

				System.out
						.println("-----------upgrade fail = "
								+ fail);

				break;
				
			case 16779780:
				if (!isInBuffer(pBuffer, CMDSIZE + iReadBefore, testbyte.length))
					break;

				System.arraycopy(pBuffer, CMDSIZE + iReadBefore, testbyte, 0,
						testbyte.length);

				int percent = m_util.bytes2int(testbyte);

				System.out
						.println("-----------upgrade percent = "
								+ percent);

				if (m_iDelegate != null)
					m_iDelegate
							.setM_iUpgradePercent(percent);
	
				break;		
				
			case 16780033:

				// Sets or clears bit chnn in the motion mask: chnn 2 with status 1 ORs in 4, any
				// other status ANDs with the inverse of 4; the delegate then gets response 700.
				IPC_NET_STATUS iChannInfo = IPC_NET_STATUS.deserialize(
						iStream, CMDSIZE + iReadBefore);
				long temp = 1 << iChannInfo.chnn;
				if (iChannInfo.status == 1)
					setMotionState(getMotionState() | temp);
				else {
					temp ^= 0xFFFFFFFFFFFFFFFFL;
					setMotionState(getMotionState() & temp);
				}
				if (m_iDelegate != null)
					m_iDelegate
							.Server_Response(700, this);
				break;
			case 16780034:
				// Same bit update as above, applied to the sensor mask.
				IPC_NET_STATUS iAlarmInfo = IPC_NET_STATUS.deserialize(
						iStream, CMDSIZE + iReadBefore);
				long currenttemp = 1 << iAlarmInfo.chnn;
				if (iAlarmInfo.status == 1)
					setSensorState(getSensorState() | currenttemp);
				else {
					currenttemp ^= 0xFFFFFFFFFFFFFFFFL;
					setSensorState(getSensorState() & currenttemp);
				}
				if (m_iDelegate != null)
					m_iDelegate
							.Server_Response(700, this);
				break;

			}

		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}

	}

	/**
	 * True when iLen bytes from iOffset lie inside pBuffer. Comparing iOffset with length - iLen
	 * instead of adding iOffset + iLen keeps a large iLen from overflowing the sum; with length
	 * 100 and offset 96, iLen 4 passes and 5 fails.
	 */
	private static boolean isInBuffer(byte[] pBuffer, int iOffset, int iLen) {
		return pBuffer != null && iOffset >= 0 && iLen >= 0
				&& iOffset <= pBuffer.length - iLen;
	}

	/**
	 * Fills the server's device properties from the login reply and then starts the heartbeat
	 * timer, so heartbeats only begin once a login has succeeded.
	 */
	private void ParseLoginReplyStruct(DataInputStream iStream,
			int iReadBefore) {

		byte[] pBuffer = null;
		try {
			pBuffer = new byte[iStream.available()];
			iStream.mark(iStream.available());
			iStream.read(pBuffer, 0, pBuffer.length);
			iStream.reset();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		IPC_NET_LOGIN_SUCCESS_REPLY iLoginReply = null;
		try {
			iLoginReply = IPC_NET_LOGIN_SUCCESS_REPLY.deserialize(pBuffer,
					iReadBefore);
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}

		this.setServerType(7);

		this.setVideoChannelCount(1);

		this.setAudioChannelCount(1);

		setSupportAudio((iLoginReply.ucLiveAudioStream != 0));

		setSupportTalk((iLoginReply.ucTalkAudioStream != 0));

		setPTZEnable((iLoginReply.bSupportPTZ != 0));

		System.out.println("iLoginReply.softwareVer "
				+ iLoginReply.softwareVer);

		
		this.setSpeedDomePTZ((iLoginReply.bSpeedDomePTZ != 0));

		// Software versions above 0x03030500 set the flag to true, any other to false.
		if (iLoginReply.softwareVer > 0x03030500) {
			this.setMIpcCamera(true);
		} else {
			this.setMIpcCamera(false);
		}

		
		String strEncode = "UTF-8";

		try {

			// The device name is only set when a 0 byte follows at least one character; the text
			// before the first 0 byte is trimmed and kept.
			int index = new String(iLoginReply.deviceName, strEncode)
					.indexOf("\0");

			if (index > 0)
				this.setDeviceName( new String(iLoginReply.deviceName,strEncode).split("\0")[0].trim() );
		
			this.setDeviceID ( String.valueOf(iLoginReply.nCustomerID));
			
		
			// Six hex pairs joined by hyphens; a byte below 16 once masked with 0xff gets a
			// leading 0, so 0x0A prints as 0A.
			String strMac = String.format("%s%X-%s%X-%s%X-%s%X-%s%X-%s%X",((iLoginReply.MAC[0]&0xff) >= 16 ? "":"0") ,iLoginReply.MAC[0], 
					((iLoginReply.MAC[1]&0xff) >= 16 ? "":"0"), iLoginReply.MAC[1], 
					((iLoginReply.MAC[2]&0xff) >= 16 ? "":"0"),iLoginReply.MAC[2], 
					((iLoginReply.MAC[3]&0xff) >= 16 ? "":"0"),iLoginReply.MAC[3], 
					((iLoginReply.MAC[4]&0xff) >= 16 ? "":"0"),iLoginReply.MAC[4], 
					((iLoginReply.MAC[5]&0xff) >= 16 ? "":"0"),iLoginReply.MAC[5]);
			this.setDeviceMAC(strMac);
		
			
			// Each hex byte pair of the version is one dotted part; a non-zero last byte is the beta number
			String strSoftWareVer = "";
					
			// For 0x03030502 the hex text is 3030502: the last pair 02 gives .beta2, then 05 and
			// 03 give .3.5, and the leading 3 that is left gives 3.3.5.beta2.
			String strSoftVerion = String.format("%X", iLoginReply.softwareVer);
			String softVerion = strSoftVerion.substring(strSoftVerion.length()-2);
			if (!softVerion.equals("00")) {
				strSoftWareVer += ".beta" +  Integer.parseInt(softVerion.trim(),16);
			}
			strSoftVerion = strSoftVerion.substring(0,strSoftVerion.length()-2);
					
				
			while (strSoftVerion.length() > 2) {
				
				softVerion = strSoftVerion.substring(strSoftVerion.length()-2);		
				
				strSoftWareVer = "." + Integer.parseInt(softVerion.trim(),16) + strSoftWareVer;
				
				strSoftVerion = strSoftVerion.substring(0,strSoftVerion.length()-2);
			}
			
			strSoftWareVer = Integer.parseInt(strSoftVerion.trim(),16) + strSoftWareVer;		

			this.setDeviceSoftwareVersion(strSoftWareVer);

			this.setDeviceBuildDate(String.valueOf(iLoginReply.buildDate));

		} catch (UnsupportedEncodingException e) {

		}

		StartHeartTimer();

	}


	/**
	 * Replaces any pending timer with one that first runs after 500 ms and then every 3000 ms.
	 * Each run does nothing until m_iIpcFrameRate has been set; then it sends one live request
	 * with the saved channel mask and stream choice and cancels itself.
	 */
	void CreateRequestTimer() {
		StopRequestTimer();

		m_iRequestTimer = new Timer();
		m_iRequestTask = new TimerTask()
		{
			@Override
			public void run() 
			{
				// Retry until the supported stream list has arrived
				if (m_iIpcFrameRate != null) {

					RequestLive(m_iCurrentChannels, m_bFirstTime, m_bMainStream);
					m_bFirstTime = false;
					
					StopRequestTimer();
				}
			}
		};
		
		m_iRequestTimer.schedule(m_iRequestTask, 500, 3000);
	}

	/**
	 * Cancels and clears both timer and task so CreateRequestTimer can start fresh; it is also
	 * called from inside the task's own run.
	 */
	void StopRequestTimer() {
		if (m_iRequestTimer != null) {
			m_iRequestTimer.cancel();
			m_iRequestTimer = null;
		}
		if (m_iRequestTask != null) {
			m_iRequestTask.cancel();
			m_iRequestTask = null;
		}
	}
	
	
	/**
	 * Adds iChannel's bits to m_iCurrentChannels on start and removes them on stop: a mask of 3
	 * with channel 2 stopped leaves 1. A stop with the stream list known is sent at once; every
	 * start, and any stop before the list arrives, goes through the request timer.
	 */
	@Override
	public void setChannel(int iChannel, boolean bStopChannel, boolean bMainStream) {
		
		if (! bStopChannel) {
			m_bMainStream = bMainStream;
	
			m_iCurrentChannels |= iChannel;
		}
		else {
			m_iCurrentChannels &= (~iChannel);
		}
		
		if (bStopChannel && m_iIpcFrameRate != null) {
			RequestLive (m_iCurrentChannels, m_bFirstTime, bMainStream);
		}
		else {
			this.CreateRequestTimer();
		}
	}

	/**
	 * Chooses a stream index from m_iIpcFrameRate and sends 513 to start a non-zero channel mask
	 * or 514 for mask 0, setting m_iCurrentChannels to match. Callers reach it only once
	 * m_iIpcFrameRate is set, because the list is read here without a null check.
	 */
	public void RequestLive(int iChannel, boolean bFirstTime, boolean bMainStream)
	{

			System.out.println("RequestLive --" + GlobalUnit.m_iLoginType);
			
			IPC_NET_REQUEST_STREAM_CTRL iStream = new IPC_NET_REQUEST_STREAM_CTRL();
			iStream.ucStreamType = 0;
			
			// With one entry that index is used and with none the struct keeps its own value; with
			// two or more the main stream takes the first entry, otherwise login type 1 takes the
			// second and other types the last, so indexes 0, 1, 2 give 1 or 2.
			if (m_iIpcFrameRate.size() < 2) {
				if (m_iIpcFrameRate.size() == 1)
					iStream.ucStreamIndex = (byte) m_iIpcFrameRate.get(0).dwStreamIndex;		
			}
			else {
				if (bMainStream) 
					iStream.ucStreamIndex = (byte) m_iIpcFrameRate.get(0).dwStreamIndex;
				else { 
					if (GlobalUnit.m_iLoginType == 1)
						iStream.ucStreamIndex = (byte) m_iIpcFrameRate.get(1).dwStreamIndex;
					else
						iStream.ucStreamIndex = (byte) m_iIpcFrameRate.get(m_iIpcFrameRate.size()-1).dwStreamIndex;
				}
			}
			
			
			System.out.println("iChannel = " + iChannel + "," + "bMainStream = " + bMainStream + " ," + 
					"LiveStart.ucStreamIndex = " + iStream.ucStreamIndex);		
			
			int iCommand;
			if (iChannel == 0) {
				iCommand = 514;
				m_iCurrentChannels = 0;
			}
			else {
				iCommand = 513;
				// Resetting both flags makes the next frames refresh the video header and the
				// audio player.
				m_bFirstVideo = true;
				m_bFirstAudio = true;
				m_iCurrentChannels = iChannel;
			}
			
			try {
				EncodeSendPacket(iCommand, iStream.serialize(),
						IPC_NET_REQUEST_STREAM_CTRL.GetStructSize());
			} catch (IOException e) {
				Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
			}

	}
	
	
	
	/**
	 * Sends the same stream choice and commands as RequestLive once the frame rate list is known;
	 * before that it stores the channel and stream choice and lets the request timer send them.
	 * Unlike RequestLive it leaves m_iCurrentChannels unchanged when sending directly.
	 */
	@Override
	public void RequestLive1(int iChannel, boolean bStopChannel, boolean bMainStream) {
		
		System.out.println("RequestLive1 --" + GlobalUnit.m_iLoginType);
		
		
		if (m_iIpcFrameRate == null) {
	
			m_iCurrentChannels = iChannel;
			m_bMainStream = bMainStream;
			this.CreateRequestTimer();
			
		}
		else {
		
			IPC_NET_REQUEST_STREAM_CTRL iStream = new IPC_NET_REQUEST_STREAM_CTRL();
			iStream.ucStreamType = 0;
			
			if (m_iIpcFrameRate.size() < 2) {
				if (m_iIpcFrameRate.size() == 1)
					iStream.ucStreamIndex = (byte) m_iIpcFrameRate.get(0).dwStreamIndex;		
			}
			else {
				if (bMainStream) 
					iStream.ucStreamIndex = (byte) m_iIpcFrameRate.get(0).dwStreamIndex;
				else { 
					if (GlobalUnit.m_iLoginType == 1)
						iStream.ucStreamIndex = (byte) m_iIpcFrameRate.get(1).dwStreamIndex;
					else
						iStream.ucStreamIndex = (byte) m_iIpcFrameRate.get(m_iIpcFrameRate.size()-1).dwStreamIndex;
				}
			}
			
			int iCommand;
			if (iChannel == 0) {
				iCommand = 514;
				
			}
			else {
				iCommand = 513;
				m_bFirstVideo = true;
				m_bFirstAudio = true;
			}
			
			try {
				EncodeSendPacket(iCommand, iStream.serialize(),
						IPC_NET_REQUEST_STREAM_CTRL.GetStructSize());
			} catch (IOException e) {
				Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
			}	
			
		}

	}
	
	/**
	 * Sends command 515 with stream index 3 and returns true once the request serialized, whether
	 * or not it reached the device.
	 */
	@Override
	public boolean requestIFrame(int iCurrentChannel){
		boolean value=false;
		IPC_NET_REQUEST_I_FRAME RequestI = new IPC_NET_REQUEST_I_FRAME();		
		RequestI.ucStreamIndex = 3;

		try {
			EncodeSendPacket(515, RequestI.serialize(),IPC_NET_REQUEST_I_FRAME.GetStructSize());
			value = true;
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
		
		return value;
	}	

	
	/**
	 * Starts (513) or stops (514) audio stream type 1, index 0. Channel 0 stops and drops the live
	 * player; any other sets m_bFirstAudio so the next audio frame builds a fresh player.
	 * m_bAudioing records the state for DecodeAudioFrame.
	 */
	@Override
	public void RequestAuido(int iChannel, boolean bMainStream) {

		
		m_bAudioing = iChannel == 0 ? false : true;
		IPC_NET_REQUEST_STREAM_CTRL iStream = new IPC_NET_REQUEST_STREAM_CTRL();
		iStream.ucStreamType = 1;
		iStream.ucStreamIndex = 0;

	
		int iCommand;

		if (iChannel == 0) {
			iCommand = 514;
			exitAudioPlayer(true);
		} else {
			iCommand = 513;
			m_bFirstAudio = true;
		}

		try {
			EncodeSendPacket(iCommand, iStream.serialize(),
					IPC_NET_REQUEST_STREAM_CTRL.GetStructSize());
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}

	}
	
	/**
	 * Sends 1793 to open or 1795 to close talk, stopping the talk player first on close;
	 * m_bTalkPlaying is set before the reply, and a failure reply clears it again.
	 */
	@Override
	public void RequestTalk(boolean bOpen)
	{
		
		System.out.println("RequestTalk :IPC");
		 
		if (!bOpen)
			exitAudioPlayer(false);
	
		m_bTalkPlaying = bOpen;
		
		EncodeSendPacket(bOpen == true ? 1793 : 1795, null, 0);

	}
	/**
	 * Encodes one PCM chunk with the shared codec and sends it as command 1794 with a frame info
	 * struct in front. The lock is released right after encoding on both branches, so the network
	 * send happens outside it.
	 */
	@Override
	public void RequestSendTalkData(byte[] iBuffer,int iBufferLen) {
		
		m_AudioLock.lock();
		
		if (m_bTalkPlaying && m_AudioDecode != null) {
			
			byte[] header = new byte[ iBufferLen];

			byte[] AudioIn = m_AudioDecode.EncodeOneAudio(iBuffer, iBufferLen);

			int iAudioInLen = m_AudioDecode.GetEncodeAudioLength();			
			
			m_AudioLock.unlock();

			IPC_FRAME_INFO iFrameInfo = new IPC_FRAME_INFO();
			iFrameInfo.ucFrameType = 1;
			iFrameInfo.ucKeyFrame = 1;
			// The frame length is the encoded length, not the length of the PCM input.
			iFrameInfo.length = iAudioInLen;									

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			try {
				dos.write(iFrameInfo.serialize());
				dos.write(AudioIn, 0, iAudioInLen);

				EncodeSendPacket(1794, baos.toByteArray(),baos.size());
				baos.close();
				dos.close();

				
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		else
			m_AudioLock.unlock();
	}

	
	/**
	 * Returns a new atom holding the decoded PCM with the source channel and timestamp, or null
	 * when neither talk nor live audio is on or no codec exists.
	 */
	FrameAtom DecodeAudioFrame(FrameAtom iAtom) {
		FrameAtom iDecodeAtom = null;
		
		m_AudioLock.lock();
		if( (m_bTalkPlaying || m_bAudioing) && m_AudioDecode != null)
		{
			byte[] AudioOut = m_AudioDecode.DecodeOneAudio(
					iAtom.m_iFrameBuffer, iAtom.m_iFrameLen);

			int iAudioOutLen = m_AudioDecode.GetDecodeAudioLength();
			
			m_AudioLock.unlock();
			iDecodeAtom = new FrameAtom(iAtom.m_iFrameChannel, iAudioOutLen,iAtom.m_lFrameTimeStamp);

			System.arraycopy(AudioOut, 0, iDecodeAtom.m_iFrameBuffer,
					0, iDecodeAtom.m_iFrameLen);
			
	
		}else
			m_AudioLock.unlock();
	
		return iDecodeAtom;
	}

	void initAudioRecorder() {
        // Capture is fixed at 8000 Hz, mono, 16-bit PCM.
        int iRecordRate = 8000;
        m_iBufferSize = AudioRecord.getMinBufferSize(iRecordRate,
                        channelConfiguration, audioEncoding);

        // Round the buffer up to a whole number of 640-byte chunks
        if ( (m_iBufferSize % 640) != 0)
                m_iBufferSize += ( 640 - (m_iBufferSize%640) );
        
        // A minimum of 1000 bytes reaches here as 1280: 1000 % 640 is 360, so 280 is added.
        m_AudioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, iRecordRate,
                        channelConfiguration, audioEncoding,
                        m_iBufferSize);
	}

	/**
	 * The capture loop runs on its own thread so the caller is not blocked.
	 */
	void startAudioRecorder() {
        Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                        startRealAudioRecorder();
                }
        }, "Audio Capture Thread");
        thread.start();
	}
	
	/**
	 * Reads 640-byte chunks, which at 8000 Hz 16-bit mono are 320 samples or 40 ms, and sends each
	 * one through RequestSendTalkData, but only while the server type is 7. The loop ends when
	 * m_bAudioRecording is cleared or a read throws, and on the way out it clears m_bCloseing,
	 * which ends exitAudioRecorder's wait.
	 */
	void startRealAudioRecorder() {

        if (m_AudioRecord != null) {

                m_AudioRecord.startRecording();
                m_bAudioRecording = true;
                tempByte = new byte[MAX_VOICE_SIZE];
                short[] buffer = new short[m_iBufferSize];
                while ( m_bAudioRecording ) {
                        try {
                        	if( getServerType() == 7 )  
                        	{
                        		 int bufferReadResult = m_AudioRecord.read(tempByte, 0, 640);
	                                 RequestSendTalkData(tempByte , bufferReadResult);
                        	}                            
                        
                        } catch (Exception ee) {

                               System.out.println(ee.toString());
                               break;
                        }
                }

                buffer = null;
                m_bAudioRecording = false;
                m_bCloseing = false;

        }
	}
	
	/**
	 * Packs samples little-endian, two bytes each: 0x1234 becomes 0x34 then 0x12.
	 */
	byte[] changeShortToByte( short[] data, int iLen) {

		byte[] audio = new byte[iLen * 2];
		
		for (int i = 0; i < iLen; i++) {

			audio[i * 2] = (byte) (data[i] & 0x00FF);

			audio[i * 2 + 1] = (byte) ((data[i] >> 8) & 0x00FF);
		}
		
		return audio;

	}

	/**
	 * True stops and drops the live audio player, false the talk player.
	 */
	void exitAudioPlayer(boolean bAudio) {

		if (bAudio) {
			if (m_AudioHandle != null) {
				m_AudioHandle.stopAudioPlay();
				m_AudioHandle = null;
			}
		} else {
			if (m_TalkHandle != null) {
				m_TalkHandle.stopAudioPlay();
				m_TalkHandle = null;
			}
		}

	}

	/**
	 * Stops capture before the recorder is released. m_bCloseing is set before m_bAudioRecording
	 * is cleared, and the capture thread clears m_bCloseing once it leaves its loop, so this
	 * method polls every 1 ms until the thread is done and only then stops the recorder.
	 */
	void exitAudioRecorder() {

        // Wait for the capture thread to finish its loop
        if (m_bAudioRecording ) {
                m_bCloseing = true;
                m_bAudioRecording = false;
                while(m_bCloseing) {
                        try {
                                Thread.sleep(1);
                        } catch (InterruptedException e) {
                        	Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
                        }
                }
        }
        
        if (m_AudioRecord != null ) {

                m_AudioRecord.stop();
                m_AudioRecord.release();
                m_AudioRecord = null;
        }
	}


	/**
	 * Sends command 1538. cmdType is 0 with the command in cmdPara, except commands 16, 22 and 23,
	 * which use cmdType 2, 4 and 5 respectively.
	 */
	@Override
	public void RequestPtz(int iChannel, int iCommand,
			int iPointIndex, int iSpeed) {

		IPC_NET_PTZ_CTRL m_ptz = new IPC_NET_PTZ_CTRL();
		m_ptz.cmdPara = iCommand;
		m_ptz.speed = iSpeed;

		int m_iTempCommandType;
		
		// Preset commands carry the preset index instead of the command
		if (iCommand == 16) {
			m_iTempCommandType = 2;
			m_ptz.cmdPara = iPointIndex;
		} else if (iCommand == 22) {
			m_iTempCommandType = 4;
			m_ptz.cmdPara = iPointIndex;
		} else if (iCommand == 23) {
			m_iTempCommandType = 5;
			m_ptz.cmdPara = iPointIndex;
		}
		else
			m_iTempCommandType = 0;
			
		m_ptz.cmdType = m_iTempCommandType;
		int cmd = 1538;
		try {
			EncodeSendPacket(cmd, m_ptz.serialize(),
					IPC_NET_PTZ_CTRL.GetStructSize());
		} catch (IOException e) {
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}

	}
	
    /**
     * Sends command 1031 holding one NCFG_ITEM_HEAD per requested id, each with len, num and
     * subLen 0 and the id cut to a short; a null or empty list sends nothing. One header object is
     * reused and serialized anew for each id.
     */
    @Override
    public void RequestConfigureItemParams( ArrayList<Integer> confgureItemArray, boolean default1 )
    {
    	if (confgureItemArray == null || confgureItemArray.size( ) == 0)
    		return;
    	
    	int iCount = confgureItemArray.size( );

    	ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try 
		{
	    	NCFG_ITEM_HEAD pItemHeader = new NCFG_ITEM_HEAD( );
			for( int i = 0 ; i < iCount ; i++ )
			{
				int pID = confgureItemArray.get( i );
				
				pItemHeader.itemID = (short)pID;
				pItemHeader.len = 0;
				pItemHeader.num = 0;
				pItemHeader.subLen = 0;
				
				dos.write(pItemHeader.serialize());
			}

			int iCommandID = 1031;

			EncodeSendPacket(iCommandID, baos.toByteArray(),baos.size());
			System.out.println("----------33333333333333-------------");
			baos.close();
			dos.close();
		}
		catch( IOException e )
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
    }
    
    @Override
    public void RequestEnterConfigure( )
    {
    	// Command-only requests with no payload; the reply to entering configuration arrives in
    	// ParseCommandPacket.
    	EncodeSendPacket( 1029, null, 0 );
    }
    
    @Override
    public void RequestLeaveConfigure( )
    {
    	EncodeSendPacket( 1030, null, 0 );
    }
    
    @Override
    public void RequestSaveConfigureItemParams( byte[] dataBuffer, int dataLen )
    {
    	EncodeSendPacket( 1032, dataBuffer, dataLen );
    }
    
    @Override
    public void RequestNTPImmediately( )
    {
    	EncodeSendPacket( 523, null, 0 );
    }
    
    @Override
    public void RequestBadPixelCheck( )
    {
    	EncodeSendPacket( 781, null, 0 );
    }
    
    @Override
    public void RequestAttributeSet( int cmd, byte[] dataBuffer, int dataLen )
    {
    	// The caller's command id and payload are sent unchanged.
    	EncodeSendPacket( cmd, dataBuffer, dataLen );
    }
    
    @Override
    public void RequestAttributeSetCancel( int cmd )
    {
    	EncodeSendPacket( cmd, null, 0 );
    }
    
    /**
     * Parses a configuration reply laid out as an NCFG_BLOCK_HEAD, ItemNum item heads, then each
     * item's data back to back in head order. The data part is copied into pRealData starting
     * after the item heads, and each item is handed to OnConfigureCommand in turn. A block with no
     * items is ignored.
     */
    public void Server_QueryConfigureParams( byte[] pDataBuffer, int iDataLen )
	{
		int iPosition = 0;
		NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer, iPosition);

		if( pBlockHead.ItemNum > 0 )
		{
			iPosition += NCFG_BLOCK_HEAD.GetSize();
			
			// ItemNum may not exceed the number of item heads that fit after the block head, which
			// also keeps the pRealData length from going negative.
			if( iDataLen > pDataBuffer.length
					|| pBlockHead.ItemNum > (iDataLen - iPosition) / NCFG_ITEM_HEAD.GetSize() )
				return;
			
			// Item data follows the block head and all item heads
			byte pRealData[] = new byte[iDataLen - iPosition - pBlockHead.ItemNum * NCFG_ITEM_HEAD.GetSize()];
			ServerTool.le_byteArray2Array(pDataBuffer, pRealData, iPosition + pBlockHead.ItemNum * NCFG_ITEM_HEAD.GetSize());
			
			int iRemainLen = pRealData.length;
			NCFG_ITEM_HEAD pItemHead;
			for( int i=0; i<pBlockHead.ItemNum; i++ )
			{
				pItemHead = NCFG_ITEM_HEAD.deserialize(pDataBuffer, iPosition);

				// Parsing stops at the first item whose length is negative or larger than the data
				// not yet used.
				if( pItemHead.len < 0 || pItemHead.len > iRemainLen )
					break;
				iRemainLen -= pItemHead.len;

				OnConfigureCommand( pItemHead.itemID, pRealData, pItemHead.len, pItemHead.num );

				// OnConfigureCommand always reads from index 0, so pRealData is passed to
				// le_byteArray2Array with this item's length before the next item is handled.
				ServerTool.le_byteArray2Array(pRealData, pRealData, pItemHead.len);

				iPosition += NCFG_ITEM_HEAD.GetSize();
			}
		}
	}

    
	
    /**
     * Handles item 3646 only: the data is split into fixed-size frame rate records, the first
     * record for each stream index is kept in arrival order, and the list is stored in
     * m_iIpcFrameRate, which lets the request timer and RequestLive go ahead. Records with indexes
     * 0, 1, 0 give a list of 0 and 1, and trailing bytes shorter than a record are ignored.
     */
    private void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength, int iItemNum) {
        
        switch (iConfigureItem) {

            case 3646:
                int iCount = iLength / IPC_NCFG_INFO_SUPPORT_FRAME_RATE.GetStructSize();
                ArrayList<IPC_NCFG_INFO_SUPPORT_FRAME_RATE> iFrameRates = new ArrayList<IPC_NCFG_INFO_SUPPORT_FRAME_RATE>();
                for (int i = 0; i < iCount; i++) {

                    try {                     
                    	IPC_NCFG_INFO_SUPPORT_FRAME_RATE iIpcFrameRate = IPC_NCFG_INFO_SUPPORT_FRAME_RATE.deserialize(pData, 
                    			IPC_NCFG_INFO_SUPPORT_FRAME_RATE.GetStructSize() * i);
                    	
                    	// Keep one entry per stream index
                    	boolean bExist = false;
                    	for (int j = 0; j < iFrameRates.size(); j++) {
                    		if (iFrameRates.get(j).dwStreamIndex == iIpcFrameRate.dwStreamIndex)
                    			bExist = true;
                    	}
                    	
                    	if (! bExist)
                    		iFrameRates.add(iIpcFrameRate);
                    	
                    	            
                    } catch (IOException iEx) {
                        iEx.printStackTrace();
                        // On a read error the records parsed so far are stored, so callers still
                        // get a non-null list.
                        m_iIpcFrameRate = iFrameRates;
                        return;
                    }                  
               
                }
                m_iIpcFrameRate = iFrameRates;
                
                break;
        }
        
    }	

}
