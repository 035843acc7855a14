/*
 * Speaks the DVR3 binary protocol for one device connection, turning the bytes received into
 * callbacks on the delegate and turning requests into outgoing packets. ParseData first reads a
 * device type record, sets the device feature flags from its product type and sends the login.
 * After that it splits the stream into headed packets, joining split packets first, and hands each
 * whole frame to ParseFullFrame. ParseFullFrame routes media to ParseDataPacket and replies to
 * ParseCommandPacket. Shared fields tie the two directions together: header frames set the audio
 * format that DecodeAudioFrame and EncodeAudioFrame use, the talk and audio flags decide whether
 * any audio is decoded, and m_bEnterSuccess decides whether a configuration reply counts as an
 * enter or a save.
 */
package com.beldevo.server.dvr3;

import android.util.Log;

import com.beldevo.network.G711Decode;
import com.beldevo.network.GlobalUnit;
import com.beldevo.network.IPCameraAudioCodec;
import com.beldevo.server.BITMAPINFOHEADER;
import com.beldevo.server.FrameAtom;
import com.beldevo.server.NewServerBase;
import com.beldevo.server.NewServerBaseInterface;
import com.beldevo.server.ServerTool;
import com.beldevo.server.WAVEFORMATEX;
import com.beldevo.ui.configure.dvr3.CHECK_ENC_INFO;
import com.beldevo.ui.configure.dvr3.CombinedData;
import com.beldevo.ui.configure.dvr3.CruiseAtom;
import com.beldevo.ui.configure.dvr3.NCFG_BLOCK_HEAD;
import com.beldevo.ui.configure.dvr3.NCFG_INFO_CRUISE_HEAD;
import com.beldevo.ui.configure.dvr3.PTZ_CURISE_POINT;
import com.beldevo.ui.configure.dvr3.PTZ_PRESET;
import com.beldevo.ui.configure.dvr3.PresetAtom;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.concurrent.locks.ReentrantLock;

public class Server_DVR3 extends NewServerBase
{

	/**
	 * Struct sizes are computed once per instance. ParseData and the request builders use them as
	 * offsets into the stream: data head, then optional pack flag, then command struct, then frame
	 * info.
	 */
	int DATASIZE = DVR3DataHead.GetStructSize();
	int PACKFLAG = DVR3PackFlag.GetStructSize();
	int CMDSIZE = DVR3CmdStruct.GetStructSize();
	int FRAMESIZE = DVR3FRAME_INFO_EX.GetStructSize();
	int NETCOMIBINESIZE = DVR3NetCombineData.GetStructSize();

	int ITEMHEADSIZE = NCFG_ITEM_HEAD.GetSize();

	/**
	 * Marker written into every outgoing data head, including the header-only heartbeat.
	 */
	static final int HEADFLAG = 825307441;
	/**
	 * Set by the first configuration success reply, cleared by RequestLeaveConfigure. While it is
	 * set, the same reply code is reported as a save result rather than an enter result.
	 */
	boolean m_bEnterSuccess;
	private NETDEVICE_TYPE_INFO m_deviceTypeInfo = null;
	/**
	 * Guards both codec objects and the m_bTalkPlaying/m_bAudioing checks made just before each
	 * decode or encode call.
	 */
	private ReentrantLock m_AudioLock = new ReentrantLock();
	/**
	 * Despite the name, this is the codec used for format tag 17 in both decode and encode; the
	 * constructor also prepares it for encoding.
	 */
	private G711Decode m_iADPCMCodec = null;
	private IPCameraAudioCodec m_iG711Decode = null;
	private WAVEFORMATEX m_AudioFormat = null;
	final int AUDIO_FORMAT_G711 = 6;
	final int AUDIO_FORMAT_ADPCM = 17;

	/**
	 * Per-channel flag, indexed by channel and checked with isChannelValid. While a channel's flag
	 * is true, its video frames are dropped until a key frame arrives.
	 */
	boolean[] m_bNeedIFrame = new boolean[128];

	/**
	 * Last video header per channel. A video frame is only forwarded once a header for its channel
	 * has been stored here.
	 */
	BITMAPINFOHEADER[] m_HeadBmp = new BITMAPINFOHEADER[128];

	public Server_DVR3(NewServerBaseInterface delegate)
	{
		super(delegate);
		m_AudioLock.lock();
		m_iADPCMCodec = new G711Decode();
		m_iADPCMCodec.InitEncode();
		m_AudioLock.unlock();
		m_AudioLock.lock();
		m_iG711Decode = new IPCameraAudioCodec();
		m_AudioLock.unlock();
	}

	@Override
	public void ParseData(DataInputStream dis)
	{

		while (true)
		{
			try
			{
				int iDataLen = dis.available();
				if (!m_bVersionChecked && iDataLen >= VERSION_STRUCT_SIZE)
				{
					// The type record is read at offset 0. The stream only moves forward through
					// the skip below, once every flag has been set from producttype.
					m_deviceTypeInfo = NETDEVICE_TYPE_INFO.deserialize(dis, 0);
					SetProductType(m_deviceTypeInfo.producttype);
					// 判断 SDI 设备
					if (m_deviceTypeInfo.producttype >= 10600
							&& m_deviceTypeInfo.producttype <= 10692
							||(m_deviceTypeInfo.producttype >= 10710
									&&m_deviceTypeInfo.producttype <= 10722))
					{
						setSDIDevice(true);
					}
					// The nested checks have three outcomes. Type 10600 gets the 2708 flag and no
					// frame resource. The nine types listed next get neither. Every other type
					// gets frame resource shown, because the two innermost branches set the same
					// values.
					if (m_deviceTypeInfo.producttype == 10600)
					{
						m_b2708Device = true;
						m_bNeedShowFrameResource = false;
					} else
					{
						if (m_deviceTypeInfo.producttype == 10100
								|| m_deviceTypeInfo.producttype == 10101
								|| m_deviceTypeInfo.producttype == 10102
								|| m_deviceTypeInfo.producttype == 10200
								|| m_deviceTypeInfo.producttype == 10201
								|| m_deviceTypeInfo.producttype == 10202
								|| m_deviceTypeInfo.producttype == 10680
								|| m_deviceTypeInfo.producttype == 10681
								|| m_deviceTypeInfo.producttype == 10682)
						{
							m_b2708Device = false;
							m_bNeedShowFrameResource = false;
						} else
						{
							if (m_deviceTypeInfo.producttype == 120
									|| m_deviceTypeInfo.producttype == 121
									|| m_deviceTypeInfo.producttype == 122
									|| m_deviceTypeInfo.producttype == 160
									|| m_deviceTypeInfo.producttype == 161
									|| m_deviceTypeInfo.producttype == 162
									|| m_deviceTypeInfo.producttype == 200
									|| m_deviceTypeInfo.producttype == 201
									|| m_deviceTypeInfo.producttype == 202
									|| m_deviceTypeInfo.producttype == 150
									|| m_deviceTypeInfo.producttype == 151
									|| m_deviceTypeInfo.producttype == 152
									|| m_deviceTypeInfo.producttype == 175)
							{
								m_b2708Device = false;
								m_bNeedShowFrameResource = true;
							} else
							{
								m_b2708Device = false;
								m_bNeedShowFrameResource = true;
							}
						}
					}
					// 判断福汉设备
					if (m_deviceTypeInfo.producttype == 350
							|| m_deviceTypeInfo.producttype == 351
							|| m_deviceTypeInfo.producttype == 352
							|| m_deviceTypeInfo.producttype == 720
							|| m_deviceTypeInfo.producttype == 726
							|| m_deviceTypeInfo.producttype == 165
							|| m_deviceTypeInfo.producttype == 166)
					{
						m_bFuHanDevice = true;
					} else
					{
						m_bFuHanDevice = false;
					}

					// 判断 2716XDM 设备
					if ((m_deviceTypeInfo.producttype == 10672
							|| m_deviceTypeInfo.producttype == 10671 || m_deviceTypeInfo.producttype == 10670)
							|| (m_deviceTypeInfo.producttype == 10642 || m_deviceTypeInfo.producttype == 10648)
							|| (m_deviceTypeInfo.producttype == 180 || m_deviceTypeInfo.producttype == 181 || m_deviceTypeInfo.producttype == 182))
					{
						set2716XDMDevice(true);
						m_bNeedShowFrameResource = false;
					}
					
					//判断 Dvi 设备
					if(m_deviceTypeInfo.producttype == 10720
							|| m_deviceTypeInfo.producttype == 10721
							|| m_deviceTypeInfo.producttype == 10722					
							|| m_deviceTypeInfo.producttype == 10725
							|| m_deviceTypeInfo.producttype == 10726
							|| m_deviceTypeInfo.producttype == 10727
							|| m_deviceTypeInfo.producttype == 10730
							|| m_deviceTypeInfo.producttype == 10731						
							|| m_deviceTypeInfo.producttype == 10732
							|| m_deviceTypeInfo.producttype == 10740
							|| m_deviceTypeInfo.producttype == 10741
							|| m_deviceTypeInfo.producttype == 10742						
							|| m_deviceTypeInfo.producttype == 10745
							|| m_deviceTypeInfo.producttype == 10746
							|| m_deviceTypeInfo.producttype == 10747)
					{
						setDviDevice(true);
					}
					//判断混合设备
					if(m_deviceTypeInfo.producttype == 190
							|| m_deviceTypeInfo.producttype == 191
							|| m_deviceTypeInfo.producttype == 735
							|| m_deviceTypeInfo.producttype == 736
							|| m_deviceTypeInfo.producttype == 737
							|| m_deviceTypeInfo.producttype == 770)
					{
						setMixingDevice(true);
					}
					// 设置设备为报警设备
					if ((m_deviceTypeInfo.producttype == 160
							|| m_deviceTypeInfo.producttype == 161
							|| m_deviceTypeInfo.producttype == 162 ||
							m_deviceTypeInfo.producttype == 180
							|| m_deviceTypeInfo.producttype == 181
							|| m_deviceTypeInfo.producttype == 182 ||
							m_deviceTypeInfo.producttype == 165
							|| m_deviceTypeInfo.producttype == 166 ||
							m_deviceTypeInfo.producttype == 761
							|| m_deviceTypeInfo.producttype == 762 ||
							m_deviceTypeInfo.producttype == 190
							|| m_deviceTypeInfo.producttype == 191 ||
							m_deviceTypeInfo.producttype == 10720
							|| m_deviceTypeInfo.producttype == 10721 || m_deviceTypeInfo.producttype == 10722 ||
							m_deviceTypeInfo.producttype == 170
							|| m_deviceTypeInfo.producttype == 171 ||
							m_deviceTypeInfo.producttype == 10740
							|| m_deviceTypeInfo.producttype == 10741 || m_deviceTypeInfo.producttype == 10742 ||
							m_deviceTypeInfo.producttype == 10730))
					{
						setAlarmDevice(true);
					}
					// 如果是混合型设备，则进行处理
					if (m_deviceTypeInfo.producttype == 10730
							|| m_deviceTypeInfo.producttype == 10731
							|| m_deviceTypeInfo.producttype == 10732
							|| m_deviceTypeInfo.producttype == 10740
							|| m_deviceTypeInfo.producttype == 10741
							|| m_deviceTypeInfo.producttype == 10742
							|| m_deviceTypeInfo.producttype == 181)
					{
						SetHybridDevice(true);
					}
					// 判断 TVI 设备
					if (m_deviceTypeInfo.producttype == 10720
							|| m_deviceTypeInfo.producttype == 10721
							|| m_deviceTypeInfo.producttype == 10722 ||
							m_deviceTypeInfo.producttype == 10725
							|| m_deviceTypeInfo.producttype == 10726
							|| m_deviceTypeInfo.producttype == 10727 ||
							m_deviceTypeInfo.producttype == 10730
							|| m_deviceTypeInfo.producttype == 10731
							|| m_deviceTypeInfo.producttype == 10732 ||
							m_deviceTypeInfo.producttype == 10740
							|| m_deviceTypeInfo.producttype == 10741
							|| m_deviceTypeInfo.producttype == 10742 ||
							m_deviceTypeInfo.producttype == 10752
							||
							m_deviceTypeInfo.producttype == 10760)
					{
						SetTVIDevice(true);
					}
					// 判断 AHD 设备
					if(m_deviceTypeInfo.producttype == 10767
							||m_deviceTypeInfo.producttype == 10745
							||m_deviceTypeInfo.producttype == 10746
							||m_deviceTypeInfo.producttype == 10747)
					{
						SetAHDDevice(true);
					}
					// Consume the type record and count it in the read index before logging in.
					// After this the loop goes on to parse any packets already buffered behind it.
					dis.skip(VERSION_STRUCT_SIZE);
					m_bVersionChecked = true;
					m_iBufferReadIndex += VERSION_STRUCT_SIZE;
					LoginToServer();
					continue;
				}
				// Waits for a whole data head. Returning leaves the unread bytes in the stream for
				// the next call.
				if (iDataLen < DATASIZE)
				{
					return;
				}
				DVR3DataHead iHeader = DVR3DataHead.deserialize(dis, 0);
				if (iDataLen < DATASIZE + PACKFLAG)
				{
					return;
				}

				// The pack flag sits directly after the data head. If it carries the four bytes P,
				// A, C, K, this packet is one piece of a frame that was split.
				DVR3PackFlag iPackFlag = DVR3PackFlag.deserialize(dis, DATASIZE);
				if (havePacketFlag(iPackFlag.flag))
				{
					// 分包数据，拼接成完整的一帧
					if (iDataLen < DATASIZE + iHeader.iLen)
					{
						break;
					}
					DVR3NetCombineData iCombine = DVR3NetCombineData.deserialize(dis, DATASIZE + PACKFLAG);
					// Piece 1 starts a new frame. It records how many pieces to expect and
					// discards any partial frame left over from before.
					if (iCombine.dwIndex == 1)
					{
						m_iPackTotalIndex = iCombine.dwTotalPack;
						m_iOneFrameLen = 0;
					}
					dis.skip(DATASIZE + PACKFLAG + NETCOMIBINESIZE);
					// A piece that would overflow the reassembly buffer drops the partial frame
					// and skips the rest of this packet. After the earlier skip of the data head,
					// flag and combine header, the remaining iLen minus flag minus combine header
					// bytes bring the total consumed to DATASIZE plus iLen.
					if (iCombine.dwLen < 0 || iCombine.dwLen > m_iOneFrameBuffer.length - m_iOneFrameLen)
					{
						m_iOneFrameLen = 0;
						dis.skip(iHeader.iLen - PACKFLAG - NETCOMIBINESIZE);
						m_iBufferReadIndex += (DATASIZE + iHeader.iLen);
						continue;
					}
					// Appends this piece to the frame. The stream stays aligned with
					// m_iBufferReadIndex only when iLen equals PACKFLAG plus NETCOMIBINESIZE plus
					// dwLen.
					dis.read(m_iOneFrameBuffer, m_iOneFrameLen, iCombine.dwLen);
					m_iOneFrameLen += iCombine.dwLen;

					// On the last piece the joined bytes are parsed from offset 0, since they hold
					// no data head. For example, a frame split into 3 pieces of 1000, 1000 and 500
					// bytes is parsed as one 2500-byte frame when dwIndex reaches 3.
					if (iCombine.dwIndex == m_iPackTotalIndex)
					{
						ByteArrayInputStream bais = new ByteArrayInputStream(m_iOneFrameBuffer, 0, m_iOneFrameLen);
						DataInputStream disbuffer = new DataInputStream(bais);
						ParseFullFrame(disbuffer, 0);
						m_iOneFrameLen = 0;
					}
					m_iBufferReadIndex += (DATASIZE + iHeader.iLen);

				} else
				{
					if (iDataLen < DATASIZE + iHeader.iLen)
					{
						break;
					}

					// An unsplit frame is parsed in place with its command struct at offset
					// DATASIZE. Only after that is the whole packet, head plus iLen bytes,
					// skipped.
					ParseFullFrame(dis, DATASIZE);
					m_iBufferReadIndex += (DATASIZE + iHeader.iLen);
					dis.skip(DATASIZE + iHeader.iLen);

				}
			} catch (IOException e)
			{
				Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
			}

		}

	}

	/**
	 * Needs at least four bytes in data. The check compares exactly the ASCII letters P, A, C, K
	 * in that order.
	 */
	boolean havePacketFlag(byte[] data)
	{
		return ('P' == data[0]) && ('A' == data[1]) && ('C' == data[2]) && ('K' == data[3]);
	}

	/**
	 * Reads the command struct at iReadBefore. Per the case comment, type 167772161 carries a
	 * frame whose info follows the command struct. Every other type is handed over with the same
	 * offset, because ParseCommandPacket decodes the command struct again itself.
	 */
	void ParseFullFrame(DataInputStream dis, int iReadBefore)
	{
		try
		{
			DVR3CmdStruct iCommand = DVR3CmdStruct.deserialize(dis, iReadBefore);
			switch (iCommand.CmdType)
			{
				case 167772161:// 视频帧
				{
					ParseDataPacket(dis, iReadBefore + CMDSIZE);
				}
					break;
				default:
				{
					ParseCommandPacket(dis, iReadBefore);
				}
					break;
			}
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	/**
	 * Returns a new atom of decoded samples, or null when no audio format is known, the format tag
	 * is neither 6 nor 17, neither talk nor live audio is active, or the codec is missing. The
	 * caller passes that result straight to the delegate.
	 */
	FrameAtom DecodeAudioFrame(FrameAtom iAtom)
	{
		FrameAtom iDecodeAtom = null;
		if (m_AudioFormat == null)
			return null;
		if (m_AudioFormat.wFormatTag == AUDIO_FORMAT_G711)
		{// G711
			if (m_bFuHanDevice)
			{

				// For the devices flagged by m_bFuHanDevice, the frame is decoded in two chunks:
				// the first 320 bytes, then the rest. Each chunk gets a 4-byte prefix, and the two
				// outputs are concatenated into AudioOut.
				byte[] AudioOut = new byte[4096];
				int iAudioOutLen = 0;
				int iFreezeFrameLen = 320;

				int iTotalLen = 0;
				byte[] pAudioFrameBuffer = new byte[3240];
				// Frames shorter than 320 bytes are rejected. So are frames whose remainder would
				// not fit behind the 4-byte prefix, so at most 320 + 3236 bytes are accepted.
				if (iAtom.m_iFrameLen < iFreezeFrameLen
						|| iAtom.m_iFrameLen - iFreezeFrameLen > pAudioFrameBuffer.length - 4)
				{
					return null;
				}
				pAudioFrameBuffer[iTotalLen] = 0x00;
				pAudioFrameBuffer[iTotalLen + 1] = 0x01;
				// The third prefix byte is half the chunk length: 320 / 2 = 160 = 0xA0. The second
				// chunk follows the same rule.
				pAudioFrameBuffer[iTotalLen + 2] = (byte)(0xA0);
				pAudioFrameBuffer[iTotalLen + 3] = 0x00;
				iTotalLen += 4;
				System.arraycopy(iAtom.m_iFrameBuffer, 0, pAudioFrameBuffer, iTotalLen, iFreezeFrameLen);
				iTotalLen += iFreezeFrameLen;
				m_AudioLock.lock();
				if (m_bTalkPlaying || m_bAudioing)
				{
					if (m_iG711Decode == null)
					{
						m_AudioLock.unlock();
						return null;
					}
					byte[] tempOut = m_iG711Decode.DecodeOneAudio(pAudioFrameBuffer, iTotalLen);
					int iTempOutLen = m_iG711Decode.GetDecodeAudioLength();
					// The lock is released before copying. Only the codec call and reading its
					// output length need the lock.
					m_AudioLock.unlock();
					System.arraycopy(tempOut, 0, AudioOut, iAudioOutLen, iTempOutLen);
					iAudioOutLen += iTempOutLen;
				} else
				{
					m_AudioLock.unlock();
					return null;
				}

				iTotalLen = 0;
				pAudioFrameBuffer[iTotalLen] = 0x00;
				pAudioFrameBuffer[iTotalLen + 1] = 0x01;
				// For example, a 500-byte frame leaves a 180-byte second chunk, so this byte is
				// 90.
				pAudioFrameBuffer[iTotalLen + 2] = (byte)((iAtom.m_iFrameLen - iFreezeFrameLen) / 2);
				pAudioFrameBuffer[iTotalLen + 3] = 0x00;
				iTotalLen += 4;
				System.arraycopy(iAtom.m_iFrameBuffer, iFreezeFrameLen, pAudioFrameBuffer, iTotalLen, iAtom.m_iFrameLen - iFreezeFrameLen);
				iTotalLen += (iAtom.m_iFrameLen - iFreezeFrameLen);

				m_AudioLock.lock();
				if (m_bTalkPlaying || m_bAudioing)
				{
					if (m_iG711Decode == null)
					{
						m_AudioLock.unlock();
						return null;
					}
					byte[] tempOut = m_iG711Decode.DecodeOneAudio(pAudioFrameBuffer, iTotalLen);
					int iTempOutLen = m_iG711Decode.GetDecodeAudioLength();
					m_AudioLock.unlock();
					System.arraycopy(tempOut, 0, AudioOut, iAudioOutLen, iTempOutLen);
					iAudioOutLen += iTempOutLen;
				} else
				{
					m_AudioLock.unlock();
					return null;
				}
				// The output atom keeps the input's channel and timestamp. Its length is the sum
				// of both decoded chunks.
				iDecodeAtom = new FrameAtom(iAtom.m_iFrameChannel, iAudioOutLen, iAtom.m_lFrameTimeStamp);
				System.arraycopy(AudioOut, 0, iDecodeAtom.m_iFrameBuffer, 0, iDecodeAtom.m_iFrameLen);

			} else
			{
				m_AudioLock.lock();
				if (m_bTalkPlaying || m_bAudioing)
				{
					if (m_iG711Decode == null)
					{
						m_AudioLock.unlock();
						return null;
					}
					// Other devices decode the whole frame in one call, with no prefix.
					byte[] AudioOut = m_iG711Decode.DecodeOneAudio(iAtom.m_iFrameBuffer, iAtom.m_iFrameLen);
					int iAudioOutLen = m_iG711Decode.GetDecodeAudioLength();
					m_AudioLock.unlock();
					iDecodeAtom = new FrameAtom(iAtom.m_iFrameChannel, iAudioOutLen, iAtom.m_lFrameTimeStamp);
					System.arraycopy(AudioOut, 0, iDecodeAtom.m_iFrameBuffer, 0, iDecodeAtom.m_iFrameLen);
				} else
				{
					m_AudioLock.unlock();
					return null;
				}

			}
		} else if (m_AudioFormat.wFormatTag == AUDIO_FORMAT_ADPCM)
		{// ADPCM
			m_AudioLock.lock();
			if (m_bTalkPlaying || m_bAudioing)
			{
				if (m_iADPCMCodec == null)
				{
					m_AudioLock.unlock();
					return null;
				}
				byte[] AudioOut = m_iADPCMCodec.DecodeOneAudio(iAtom.m_iFrameBuffer, iAtom.m_iFrameLen);
				int iAudioOutLen = m_iADPCMCodec.GetDecodeAudioLength();
				m_AudioLock.unlock();

				iDecodeAtom = new FrameAtom(iAtom.m_iFrameChannel, iAudioOutLen, iAtom.m_lFrameTimeStamp);
				System.arraycopy(AudioOut, 0, iDecodeAtom.m_iFrameBuffer, 0, iDecodeAtom.m_iFrameLen);
			} else
			{
				m_AudioLock.unlock();
				return null;
			}

		}
		return iDecodeAtom;
	}

	/**
	 * Encodes local talk audio and sends it to the device. Nothing is sent unless m_bTalkPlaying
	 * is set, the format is known with tag 6 or 17, and the matching codec exists. The encoder is
	 * chosen by the format that the last audio or talk header frame stored.
	 */
	void EncodeAudioFrame(byte[] iBuffer, int iBufferLen)
	{
		byte[] AudioIn = null;
		int iAudioInLen = 0;
		if (m_AudioFormat == null)
			return;

		if (m_AudioFormat.wFormatTag == AUDIO_FORMAT_G711)
		{// G711
			m_AudioLock.lock();
			if (m_bTalkPlaying)
			{
				if (m_iG711Decode == null)
				{
					m_AudioLock.unlock();
					return;
				}
				byte[] tempbt = new byte[iBufferLen];
				tempbt = iBuffer;
				AudioIn = m_iG711Decode.EncodeOneAudio(tempbt, iBufferLen);
				iAudioInLen = m_iG711Decode.GetEncodeAudioLength();
				m_AudioLock.unlock();
			} else
			{
				m_AudioLock.unlock();
				return;
			}
		} else if (m_AudioFormat.wFormatTag == AUDIO_FORMAT_ADPCM)
		{// ADPCM
			m_AudioLock.lock();
			if (m_bTalkPlaying)
			{
				if (m_iADPCMCodec == null)
				{
					m_AudioLock.unlock();
					return;
				}
				byte[] tempbt = new byte[iBufferLen];
				tempbt = iBuffer;
				AudioIn = m_iADPCMCodec.EncodeOneAudio(tempbt, iBufferLen);
				iAudioInLen = m_iADPCMCodec.GetEncodeAudioLength();
				m_AudioLock.unlock();
			} else
			{
				m_AudioLock.unlock();
				return;
			}
		}
		if (AudioIn != null)
		{
			DVR3FRAME_INFO_EX iFrameInfo = new DVR3FRAME_INFO_EX();
			// Frame type 7 is the same type that ParseDataPacket treats as incoming talk data. The
			// payload is the frame info followed by the encoded bytes.
			iFrameInfo.frameType = 7;
			iFrameInfo.length = iAudioInLen;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);
			try
			{
				dos.write(iFrameInfo.serialize());
				dos.write(AudioIn, 0, iAudioInLen);
				// The buffer length passed equals the array length, as EncodeSendPacket requires.
				// Command 2818 is used for talk data.
				EncodeSendPacket(2818, baos.toByteArray(), baos.size());
				baos.close();
				dos.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}
		}
	}

	/**
	 * Reads the frame info at iReadBefore and acts on its frame type. Payloads are copied with
	 * mark, skip, read and reset, so the stream ends where it started and ParseData's own skip
	 * still lands on the next packet.
	 */
	void ParseDataPacket(DataInputStream dis, int iReadBefore)
	{
		try
		{
			DVR3FRAME_INFO_EX iFrame = DVR3FRAME_INFO_EX.deserialize(dis,
					iReadBefore);
			switch (iFrame.frameType)
			{
				case 1:
				{// 视频帧
					// A video frame is dropped if its channel is out of range, its length is
					// negative or longer than the bytes left, or no header has been stored for its
					// channel yet.
					if (!isChannelValid(iFrame.channel)
							|| iFrame.length < 0 || iFrame.length > dis.available()
							|| m_HeadBmp[iFrame.channel] == null)
					{
						break;
					}
					// A size change from the stored header forces a wait for a key frame. The
					// stored size is only updated when a delegate exists, so without a delegate
					// every later frame keeps matching this branch.
					if (m_HeadBmp[iFrame.channel].biHeight != iFrame.height
							|| m_HeadBmp[iFrame
									.channel].biWidth != iFrame.width)
					{
						// 当前视频帧和当前头帧不一致，需要i帧刷新解码回放
						m_bNeedIFrame[iFrame.channel] = true;
						if (m_iDelegate != null)
						{
							System.out
									.println("----11111----Server_VideoHeader-----");
							m_HeadBmp[iFrame.channel].biHeight = iFrame.height;
							m_HeadBmp[iFrame.channel].biWidth = iFrame.width;
						}
					}

					if (m_bNeedIFrame[iFrame.channel] && iFrame.keyFrame != 1)
					{
						// 如果为i帧刷新 时，丢弃非i帧的视频帧
						break;
					}
					// Reached with a key frame, or when no wait was pending. From here on the
					// channel's frames pass through normally.
					m_bNeedIFrame[iFrame.channel] = false;
					FrameAtom iFrameAtom = new FrameAtom(iFrame.channel,
							iFrame.length, iFrame.keyFrame == 1, iFrame.time,
							iFrame.width, iFrame.height, iFrame.relativeTime,
							iFrame.streamID, iFrame.frameIndex);
					dis.mark(dis.available());
					// The payload starts right after the frame info, so the skip covers both the
					// bytes before it and FRAMESIZE.
					dis.skip(iReadBefore + FRAMESIZE);
					dis.read(iFrameAtom.m_iFrameBuffer, 0, iFrameAtom.m_iFrameLen);
					dis.reset();
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_VideoData(iFrameAtom, this);
					}
				}
					break;

				case 2:
				{// 音频帧
					// Audio frames get only a length check. The channel is not range-checked
					// because nothing is indexed by it.
					if (iFrame.length < 0 || iFrame.length > dis.available())
					{
						break;
					}
					FrameAtom iFrameAtom = new FrameAtom(iFrame.channel, iFrame.length, iFrame.time);
					dis.mark(dis.available());
					dis.skip(iReadBefore + FRAMESIZE);
					dis.read(iFrameAtom.m_iFrameBuffer, 0, iFrameAtom.m_iFrameLen);
					dis.reset();
					if (m_iDelegate != null)
					{
						// The delegate receives null whenever DecodeAudioFrame declines the frame.
						m_iDelegate.Server_AudioData(DecodeAudioFrame(iFrameAtom));
					}
				}
					break;
				case 3:
				{// 视频头帧
					if (!isChannelValid(iFrame.channel))
					{
						break;
					}
					// The header is stored before the delegate check, so later video frames pass
					// the null-header test even without a delegate.
					m_HeadBmp[iFrame.channel] = BITMAPINFOHEADER.deserialize(dis, iReadBefore + FRAMESIZE);
					if (m_iDelegate != null)
					{
						// A non-zero width and height in the frame info override the header's own
						// size. Either zero keeps the header's values.
						if (iFrame.height != 0 && iFrame.width != 0)
						{
							m_HeadBmp[iFrame.channel].biHeight = iFrame.height;
							m_HeadBmp[iFrame.channel].biWidth = iFrame.width;
						}
						// A new header always forces a wait for the next key frame on that
						// channel.
						m_bNeedIFrame[iFrame.channel] = true;
						m_iDelegate.Server_VideoHeader(iFrame.channel, m_HeadBmp[iFrame.channel], this);
					} else
					{
						System.out.println("m_iDelegate==null");
					}
				}
					break;
				case 4:
				{// 音频头
					// Audio headers and talk headers both overwrite the single m_AudioFormat, so
					// the most recent one decides how every later audio, talk and outgoing frame
					// is coded.
					m_AudioFormat = WAVEFORMATEX.deserialize(dis, iReadBefore + FRAMESIZE);
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_AudioHeader(iFrame.channel, m_AudioFormat);
					}
				}
					break;
				// 外部对讲
				case 7:
				{
					if (iFrame.length < 0 || iFrame.length > dis.available())
					{
						break;
					}
					// Talk atoms carry no channel. They are decoded with the same format and gate
					// as live audio.
					FrameAtom iFrameAtom = new FrameAtom(iFrame.length, iFrame.time);
					dis.mark(dis.available());
					dis.skip(iReadBefore + FRAMESIZE);
					dis.read(iFrameAtom.m_iFrameBuffer, 0, iFrameAtom.m_iFrameLen);
					dis.reset();
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_TalkData(DecodeAudioFrame(iFrameAtom));
					}
				}
					break;
				case 8:
				{// 对讲音频头
					m_AudioFormat = WAVEFORMATEX.deserialize(dis, iReadBefore + FRAMESIZE);
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_TalkHeader(m_AudioFormat);
					}
				}
					break;
				default:
					break;
			}
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
		return;
	}

	/**
	 * Both per-channel arrays hold 128 entries, so valid channels run from 0 to 127.
	 */
	private boolean isChannelValid(int iChannel)
	{
		return iChannel >= 0 && iChannel < m_HeadBmp.length && iChannel < m_bNeedIFrame.length;
	}

	/**
	 * Copies the login reply into the base class state. It sets channel counts, capability and
	 * authority values, device strings and the NVR and hybrid flags, then starts the heartbeat and
	 * timeout timers so they run only after a successful login.
	 */
	void ParseLoginReplyStruct(DataInputStream dis, int iReadBefore)
	{
		DVR3NET_LOGIN_SUCCESS_REPLY iLoginReply = null;
		try
		{
			iLoginReply = DVR3NET_LOGIN_SUCCESS_REPLY.deserialize(dis,iReadBefore);
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}

		setServerType(6);
		setVideoChannelCount(iLoginReply.localVideoInputNum
				+ iLoginReply.netVideoInputNum);
		// Network video inputs are added to the audio and sensor counts as well as the video
		// count.
		setAudioChannelCount(iLoginReply.audioInputNum
				+ iLoginReply.netVideoInputNum);
		setAlarmOutputCount(iLoginReply.relayOutputNum);
		setSensorCount(iLoginReply.sensorInputNum + iLoginReply.netVideoInputNum);
		setSupportAudio(iLoginReply.audioInputNum > 0);
		setSupportTalk(iLoginReply.talkAudio == 1);

		// 根据固件版本判断是否为新NVR设备
		try
		{
			String strVersion;

			strVersion = new String(iLoginReply.kernelVersion, "UTF-8").trim();
			strVersion = new String(iLoginReply.firmwareVersion, "UTF-8").trim();
			String strKernelVersion = strVersion;
			strVersion = new String(iLoginReply.hardwareVersion, "UTF-8").trim();

			// Uses the firmware version string. A version shorter than five characters makes
			// substring throw, which the empty catch absorbs, leaving the flag unset.
			if (strKernelVersion.substring(0, 5).equals("3.4.3"))
			{
				// 设备为NVR
				this.setNewNvrDevice(true);

			}

		} catch (Exception ex)
		{

		}
		// 服务器 编码参数检测
		m_bFUNC_SERVER_ENCODE_CHECK = ((((iLoginReply.function[1] >> 1) & 0x01) == 1) ? true
				: false);
		System.out
				.println("m_bFUNC_SERVER_ENCODE_CHECK is "+ m_bFUNC_SERVER_ENCODE_CHECK);
		
		// 鉴权信息
		setLiveAuthority(iLoginReply.authRemoteViewCH);
		setPlaybackAuthority(iLoginReply.authPlaybackCH);
		setPTZAuthority(iLoginReply.authPTZCtrlCH);
		setUserAuthority(iLoginReply.UserRight);
		m_iNetVideoInputNum = iLoginReply.netVideoInputNum;
		// 判断IPC
		this.setNvrDevice(m_iNetVideoInputNum > 0);
		// 判断本地的视频路数
		setLocalVideoChannelCount(iLoginReply.localVideoInputNum);

		// The whole function array is handed over for the PTZ decision.
		setPTZEnable(iLoginReply.function);
		String strEncode = "utf-8";

		// A hybrid device with network inputs stops being an alarm device. One without network
		// inputs stops being hybrid.
		if (GetHybridDevice())
		{
			if (iLoginReply.netVideoInputNum > 0)
			{
				setAlarmDevice(false);
			} else
			{
				SetHybridDevice(false);
			}
		}

		try
		{

			int index = new String(iLoginReply.deviceName, strEncode).indexOf("\0");

			// The name is set only when a NUL terminator is found after the first byte. An empty
			// name (NUL at 0) or a name with no NUL leaves the previous name in place.
			if (index > 0)
			{
				setDeviceName(new String(iLoginReply.deviceName, strEncode).split("\0")[0].trim());
			}

			setDeviceID(String.valueOf(iLoginReply.deviceID));
			String strMac;
			// Each MAC byte is printed in hex, joined by hyphens, with a "0" prefix when its
			// unsigned value is below 10.
			strMac = String.format("%s%X-%s%X-%s%X-%s%X-%s%X-%s%X",
					((iLoginReply.deviceMAC[0] & 0xFF) >= 10) ? "" : "0",
					iLoginReply.deviceMAC[0], 
					((iLoginReply.deviceMAC[1] & 0xFF) >= 10) ? "" : "0",
					iLoginReply.deviceMAC[1],
					((iLoginReply.deviceMAC[2] & 0xFF) >= 10) ? "" : "0",
					iLoginReply.deviceMAC[2],
					((iLoginReply.deviceMAC[3] & 0xFF) >= 10) ? "" : "0",
					iLoginReply.deviceMAC[3], 
					((iLoginReply.deviceMAC[4] & 0xFF) >= 10) ? "" : "0",
					iLoginReply.deviceMAC[4], 
					((iLoginReply.deviceMAC[5] & 0xFF) >= 10) ? "" : "0",
					iLoginReply.deviceMAC[5]);
			setDeviceMAC(strMac);
			setDeviceSoftwareVersion(new String(iLoginReply.firmwareVersion,
					strEncode).trim());
			// buildDate packs three numbers: the bits above 16, then the next byte, then the low
			// byte. For example, 0x00010203 becomes "1-2-3".
			String strDeviceBuildDate = String
					.format("%d-%d-%d", iLoginReply.buildDate >> 16,
							(iLoginReply.buildDate >> 8) & 0xFF,
							(iLoginReply.buildDate) & 0xff);
			setDeviceBuildDate(strDeviceBuildDate);
			setDeviceHardVersion(new String(iLoginReply.hardwareVersion,
					strEncode).trim());
			setDeviceMCUVersion(new String(iLoginReply.MCUVersion, strEncode).trim());
			setDeviceKernelVersion(new String(iLoginReply.kernelVersion, strEncode).trim());
		} catch (UnsupportedEncodingException e)
		{
		}
		StartHeartTimer();
		StartTimeOutTimer();

	}

	// 获取设备的巡航信息
	@Override
	public void RequestPTZCruise()
	{
		// Requests two configuration items per video channel: 63488 + i for presets and 63552 + i
		// for cruises. For example, 4 channels send 63488 to 63491 and 63552 to 63555. The reply
		// comes back as a 262146 command and is parsed here only while m_bRequestPTZ is set.
		int i;
		ArrayList<Integer> pConfigureList = new ArrayList<Integer>();
		for (i = 0; i < getVideoChannelCount(); i++)
		{
			pConfigureList.add(63488 + i);
		}
		for (i = 0; i < getVideoChannelCount(); i++)
		{
			pConfigureList.add(63552 + i);
		}
		RequestConfigureItemParams(pConfigureList, false);

	}

	void ParseCommandPacket(DataInputStream dis, int iReadBefore)
	{
		try
		{
			// Decodes the command struct again at the offset ParseFullFrame used. A dataLen that
			// is negative or larger than the remaining bytes drops the packet before any payload
			// is read.
			DVR3CmdStruct iCommand = DVR3CmdStruct.deserialize(dis, iReadBefore);
			if (iCommand.dataLen < 0 || iCommand.dataLen > dis.available())
			{
				return;
			}
			switch (iCommand.CmdType)
			{
				case 65537:
				{// 连接成功
					// Order matters here. The login reply sets the channel count before
					// RequestPTZCruise reads it to build the item list.
					ParseLoginReplyStruct(dis, iReadBefore + CMDSIZE);
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_Response(71, this);
					}
					RequestPTZCruise();
					return;
				}
				case 65538:
				{// 连接失败
					// The first 4 payload bytes are stored as the global error code before the
					// failure is reported and the connection closed.
					dis.mark(dis.available());
					dis.skip(iReadBefore + CMDSIZE);
					ServerTool m_util=new ServerTool();
					byte[] testbyte=new byte[4];
					dis.read(testbyte, 0, 4);
					GlobalUnit.iErrorCode=m_util.bytes2int(testbyte);
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_Response(70, this);
					}
					CloseConnection();
					return;
				}
				case 262145:
				{// 进入配置成功或保存成功
					// The same reply code serves both enter and save. The first one after a leave
					// is reported as an enter and sets the flag, and later ones are reported as
					// saves.
					if (m_bEnterSuccess)
					{
						Log.e("Server_DVR3", "save success");
						if (m_iDelegate != null)
						{
							m_iDelegate.Server_SaveConfigureResult(true);
						}
					} else
					{
						if (m_iDelegate != null)
						{
							m_iDelegate.Server_EnterConfigureResult(true);
						}
						m_bEnterSuccess = true;
					}
					return;
				}
				case 262148:
				{// 进入配置失败或保存失败
					if (m_bEnterSuccess)
					{
						m_iDelegate.Server_SaveConfigureResult(false);
					} else
					{
						if (m_iDelegate != null)
						{
							m_iDelegate.Server_EnterConfigureResult(false);
						}
					}

					return;
				}
				case 262146:
				{// 配置参数
					// The payload goes to the delegate and is also parsed here while PTZ data is
					// awaited. The reset comes after the read, so the stream position is restored.
					byte[] data = new byte[iCommand.dataLen];
					dis.mark(dis.available());
					dis.skip(iReadBefore + CMDSIZE);
					dis.read(data);
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_QueryConfigureParams(data,iCommand.dataLen);
					}
					dis.reset();
					if (m_bRequestPTZ)
					{
						Server_QueryConfigureParams(data, iCommand.dataLen);
					}
					return;
				}
				case 262147:// 恢复参数成功
				{
					Log.e("Server_DVR3", "CMD_REPLY_CFG_DEFAULT");
					if (m_iDelegate != null)
					{

						byte[] data = new byte[iCommand.dataLen];
						dis.mark(dis.available());
						dis.skip(iReadBefore + CMDSIZE);
						dis.read(data);
						m_iDelegate.Server_QueryConfigureParams(data,iCommand.dataLen);
						dis.reset();
					}
					return;
				}
				case 262151:
				{
					Log.e("Server_DVR3", "save data success");
				}
					break;
				case 262152:
				{
					Log.e("Server_DVR3", "save data fail");
				}
					break;
				case 327681:
				{// 设备数据
					// The payload starts with one data info struct followed by section records.
					// For example, dataLen equal to the info size plus 3 section sizes gives
					// iCount 3. A dataLen smaller than the info size gives an empty array.
					byte[] data = new byte[Math.max(0, iCommand.dataLen - DVR3_NET_DATA_INFO.GetStructSize())];
					dis.mark(dis.available());

					dis.skip(iReadBefore + CMDSIZE
							+ DVR3_NET_DATA_INFO.GetStructSize());
					dis.read(data);
					int iCount = (iCommand.dataLen - DVR3_NET_DATA_INFO
							.GetStructSize())
							/ DVR3_NET_SECTION_INFO.GetStructSize();
					if (m_iDelegate != null)
					{
						m_iDelegate.ReplyDeviceData(iCount, data, 0);
					}
					dis.reset();
					return;
				}
				case 327682:
				{// 没有设备数据
					if (m_iDelegate != null)
					{
						m_iDelegate.ReplyDeviceData(0, null, 0);
					}
					return;
				}
				case 327683:
				{// 最后一次码流错误
					byte[] data = new byte[4];
					dis.mark(dis.available());
					dis.skip(iReadBefore + CMDSIZE);
					dis.read(data);
					dis.reset();
					// The code is read little-endian from the first 4 payload bytes. Only 1002
					// produces a delegate response; every other value is just printed.
					int iErrorCode = ServerTool.le_byteArray2int(data, 0);
					System.out.println("CMD_REPLY_LAST_STREAM_ERROR = "+ iErrorCode);
					switch (iErrorCode)
					{
						case 1002:
						{
							if (m_iDelegate != null)
							{
								m_iDelegate.Server_Response(800, this);
							}
							break;
						}
						default:
							break;
					}
					return;
				}
				case 393219:
				case 393223:
				{
					byte[] data = new byte[iCommand.dataLen];
					dis.mark(dis.available());
					dis.skip(iReadBefore + CMDSIZE);
					dis.read(data);
					dis.reset();
					if (m_iDelegate != null)
					{
						// Both reply types pass their command type in the count argument, so the
						// delegate can tell them apart.
						m_iDelegate.ReplyDeviceData(iCommand.CmdType, data, 0);
					}
					return;
				}
				case 393229:
				{// 编码参数检测结果
					byte[] data = new byte[iCommand.dataLen];
					dis.mark(dis.available());
					dis.skip(iReadBefore + CMDSIZE);
					dis.read(data);
					dis.reset();
					if (m_iDelegate != null)
					{
						m_iDelegate.ReplyServerEncodeCheck(data, data.length);
					}
					return;
				}
				case 458764:
				{
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_Response(704, this);
					}
					return;
				}
				case 458765:
				{
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_Response(705, this);
					}
					return;
				}
				case 720897:
				{// 对讲请求成功
					System.out.println("--------request talk success-------");
					// The talk flag follows the device's answer. It overrides the value
					// RequestTalk set optimistically when it sent the request.
					m_bTalkPlaying = true;
					if (m_iDelegate != null)
					{
						m_iDelegate.RequestTalkResult(true);
					}
					return;
				}
				case 720898:
				{// 对讲请求失败
					System.out.println("--------request talk fail-------");
					m_bTalkPlaying = false;
					if (m_iDelegate != null)
					{
						m_iDelegate.RequestTalkResult(false);
					}
					return;
				}

				// 邮件测试结果
				case 983048:
				{
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_CheckEmailResult(false);
					}
					return;
				}
				case 983047:
				{
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_CheckEmailResult(true);
					}
					return;
				}
				case 150994945:
				{// 视频丢失状态
					// The status word is read right after the command struct. The three status
					// kinds and the recording states all send the same response code 700 to the
					// delegate.
					DVR3NETSTATUS iChannInfo = DVR3NETSTATUS.deserialize(dis,iReadBefore + CMDSIZE);
					setVideoLossState(iChannInfo.status);
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_Response(700, this);
					}
					return;

				}

				case 150994946:
				{// 移动侦测状态
					DVR3NETSTATUS iChannInfo = DVR3NETSTATUS.deserialize(dis,iReadBefore + CMDSIZE);
					setMotionState(iChannInfo.status);
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_Response(700, this);
					}
					return;
				}

				case 150994947:
				{// 传感器状态
					DVR3NETSTATUS iChannInfo = DVR3NETSTATUS.deserialize(dis,
							iReadBefore + CMDSIZE);
					setSensorState(iChannInfo.status);
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_Response(700, this);
					}
					return;
				}

				case 150994948:
				{// 录像状态
					NETRECSTATUS iRecInfo = NETRECSTATUS.deserialize(dis,
							iReadBefore + CMDSIZE);
					setManualRecState(iRecInfo.ullManualRec);
					setSheduleRecState(iRecInfo.ullScheduleRec);
					setMotionRecState(iRecInfo.ullMotionRec);
					setSensorRecState(iRecInfo.ullSensorRec);
					if (m_iDelegate != null)
					{
						m_iDelegate.Server_Response(700, this);
					}
					return;
				}
				default:
					Log.e("Server_DVR3", "Unknown command type = " + iCommand.CmdType);
					break;
			}
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	/**
	 * Frames a payload as data head, then command struct, then payload. iBufferLen goes into both
	 * length fields while the whole iBuffer array is written, so callers must pass iBuffer.length.
	 * A null buffer sends a bare command.
	 */
	void EncodeSendPacket(int iCommandID, byte[] iBuffer, int iBufferLen)
	{
		// 协议头
		DVR3CmdStruct iCommand = new DVR3CmdStruct();
		iCommand.CmdType = iCommandID;
		iCommand.dataLen = iBufferLen;

		// 协议包头
		DVR3DataHead iDataHead = new DVR3DataHead();
		iDataHead.headFlag = HEADFLAG;
		// iLen counts everything after the data head. For example, a 20-byte payload gives CMDSIZE
		// + 20.
		iDataHead.iLen = CMDSIZE + iCommand.dataLen;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.write(iDataHead.serialize());
			dos.write(iCommand.serialize());
			if (iBuffer != null)
			{
				dos.write(iBuffer);
			}

			if (m_iNetHandle != null)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}
			baos.close();
			dos.close();
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	void LoginToServer()
	{
		DVR3LoginStruct iLogin = new DVR3LoginStruct();
		// The connection type follows the global login type: 0 maps to 2, anything else to 3.
		iLogin.connectType = GlobalUnit.m_iLoginType == 0 ? 2 : 3;
		iLogin.netprotocolver = 4;
		try
		{
			// In ISO-8859-1 each character is one byte, so the string length equals the byte
			// count. Longer names are cut to the field size.
			System.arraycopy(m_strUserName.getBytes("ISO-8859-1"), 0,
					iLogin.userName, 0, Math.min(m_strUserName.length(), iLogin.userName.length));
			System.arraycopy(m_strPassword.getBytes("ISO-8859-1"), 0,
					iLogin.password, 0, Math.min(m_strPassword.length(), iLogin.password.length));
			EncodeSendPacket(257, iLogin.serialize(),
					DVR3LoginStruct.GetStructSize());
		} catch (UnsupportedEncodingException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	/**
	 * Bitmask of the video channels currently requested. setChannel edits it and RequestLive1
	 * overwrites it.
	 */
	private int m_iCurrentChannels = 0;

	@Override
	public void setChannel(int iChannel, boolean bStopChannel, boolean bMainStream)
	{
		// Bits are added or removed from the mask. For example, 0b0101 with 0b0010 added gives
		// 0b0111, and then removing 0b0001 gives 0b0110.
		if (!bStopChannel)
		{
			m_iCurrentChannels |= iChannel;
		} else
		{
			m_iCurrentChannels &= ~iChannel;
		}

		this.RequestLive1(m_iCurrentChannels, false, bMainStream);
	}

	/**
	 * Number of pieces expected for the frame being joined. It is set from piece 1 and compared
	 * with each piece's index.
	 */
	int m_iPackTotalIndex = 0;

	/**
	 * Last video mask sent. Zero means no live stream is running, so the next request is a start
	 * rather than a change.
	 */
	int m_iLastVideoChannel = 0;

	@Override
	public void RequestLive1(int iChannel, boolean bStopChannel, boolean bMainStream)
	{
		System.out.println(iChannel);
		DVR3NET_LIVESTREAM_CTRL_INFO iStream = new DVR3NET_LIVESTREAM_CTRL_INFO();
		int iCommand;
		// An empty mask sends 515 and resets both the audio and video masks. A non-empty mask
		// sends 513 when nothing was running and 514 otherwise.
		if (iChannel == 0)
		{
			iCommand = 515;
			System.out.println(iChannel
					+ "----------stop----------------" + bMainStream);
			m_iLastAudioChannel = 0;
			m_iCurrentChannels = 0;
		} else
		{
			if (m_iLastVideoChannel == 0)
			{
				iCommand = 513;
				System.out.println(iChannel
						+ "----------start----------------" + bMainStream);
			} else
			{
				iCommand = 514;
				System.out.println(iChannel
						+ "----------change----------------" + bMainStream);
			}
		}
		m_iLastVideoChannel = iChannel;
		// 保存当前通道
		m_iCurrentChannels = iChannel;
		iStream.streamID = 0;
		// Main stream channels go in fastVideoCH and sub stream channels in slowVideoCH; the other
		// field is zeroed.
		if (bMainStream)
		{

			iStream.fastVideoCH = iChannel;
			iStream.slowVideoCH = 0;
		} else
		{
			iStream.fastVideoCH = 0;
			iStream.slowVideoCH = iChannel;
		}
		iStream.threeVideoCH = 0;
		// The current audio mask rides along, so every live request also reselects audio.
		iStream.audioCH = this.m_iLastAudioChannel;
		try
		{
			EncodeSendPacket(iCommand, iStream.serialize(),
					DVR3NET_LIVESTREAM_CTRL_INFO.GetStructSize());
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	/**
	 * Same command choice as RequestLive1, but it always uses the sub stream and does not touch
	 * m_iCurrentChannels.
	 */
	@Override
	public void RequestLive(int iChannel)
	{
		DVR3NET_LIVESTREAM_CTRL_INFO iStream = new DVR3NET_LIVESTREAM_CTRL_INFO();
		iStream.streamID = 0;
		iStream.fastVideoCH = 0;
		iStream.slowVideoCH = iChannel;
		iStream.threeVideoCH = 0;
		iStream.audioCH = m_iLastAudioChannel;
		int iCommand;
		if (iChannel == 0)
		{
			iCommand = 515;
			System.out.println(iChannel
					+ ";"
					+ "-----------stop------------------------"+iChannel);
			m_iLastAudioChannel = 0;

		} else
		{
			if (m_iLastVideoChannel == 0)
			{
				iCommand = 513;
				System.out.println(iChannel
						+ ";"
						+ "---------start--------------------------"+iChannel);

				System.out.println(iChannel + "start");
			} else
			{
				iCommand = 514;
				System.out.println(iChannel
						+ ";"
						+ "---------change--------------------------"+iChannel);
			}

		}
		m_iLastVideoChannel = iChannel;

		try
		{

			EncodeSendPacket(iCommand, iStream.serialize(),
					DVR3NET_LIVESTREAM_CTRL_INFO.GetStructSize());
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	@Override
	public boolean requestIFrame(int iCurrentChannel)
	{
		DVR3NET_LIVESTREAM_CTRL_INFO LiveStart = new DVR3NET_LIVESTREAM_CTRL_INFO();

		LiveStart.audioCH = 0;
		LiveStart.fastVideoCH = 0;
		// Takes a zero-based channel index. Channel 3 becomes mask 8, sent as command 516 on the
		// sub stream.
		LiveStart.slowVideoCH = 1 << iCurrentChannel;
		LiveStart.streamID = 0;
		try
		{
			EncodeSendPacket(516, LiveStart.serialize(),
					DVR3NET_LIVESTREAM_CTRL_INFO.GetStructSize());
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
			return false;
		}

		return true;
	}

	@Override
	public void RequestAuido(int iChannel, boolean bMainStream)
	{
		// 转换音频通道
		m_bAudioing = iChannel != 0;
		if (iChannel != 0)
		{
			// Audio channels are 1-based here. Channel 1 gives mask 1 and channel 3 gives mask 4.
			m_iLastAudioChannel = 1 << (iChannel - 1);
		} else
		{
			m_iLastAudioChannel = 0;
		}
		// There is no separate audio command. The audio mask is applied by resending the live
		// request for the last video mask.
		RequestLive1(m_iLastVideoChannel, false, bMainStream);
	}

	@Override
	public void RequestTalk(boolean bOpen)
	{
		System.out.println("RequestTalk DVR3 ");
		// The flag is set before the device answers, so EncodeAudioFrame may start sending right
		// away. A 720898 reply clears it again.
		m_bTalkPlaying = bOpen;
		EncodeSendPacket(bOpen ? 2817 : 2819, null,
				0);
	}

	@Override
	public void RequestSendTalkData(byte[] iBuffer, int iBufferLen)
	{
		EncodeAudioFrame(iBuffer, iBufferLen);
	}

	@Override
	public void RequestPtz(int iChannel, int iCommand, int iPointIndex, int iSpeed)
	{
		NET_PTZ_CTRL iPtz = new NET_PTZ_CTRL();
		iPtz.chnn = iChannel;
		iPtz.cmdType = iCommand;
		iPtz.cmdPara = iPointIndex;
		iPtz.speed = iSpeed;

		try
		{
			EncodeSendPacket(1794, iPtz.serialize(),
					NET_PTZ_CTRL.GetStructSize());
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	/**
	 * The payload is the channel, passed through ServerTool.ntohl and then written by the
	 * big-endian writeInt, followed by each serialized item in list order. The device replies with
	 * command 393229.
	 */
	public void RequestServerEncodeCheck(int ichannel, ArrayList<CHECK_ENC_INFO> ItemArray)
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			ServerTool m_util=new ServerTool();
			dos.writeInt(m_util.ntohl(ichannel));
			for (int i = 0; i < ItemArray.size(); i++)
			{
				CHECK_ENC_INFO item = ItemArray.get(i);
				dos.write(item.serialize());
			}
			EncodeSendPacket(1550, baos.toByteArray(), baos.size());
			dos.close();
			baos.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	@Override
	public void RequestEnterConfigure()
	{
		System.out.println("RequestEnterConfigure----------------------");
		// The packet is built by hand, which is equivalent to an empty EncodeSendPacket with
		// command 1025. The answer arrives as 262145 or 262148.
		DVR3CmdStruct pPackCmd = new DVR3CmdStruct();
		pPackCmd.CmdType = 1025;
		pPackCmd.dataLen = 0;
		DVR3DataHead sendHead = new DVR3DataHead();
		sendHead.headFlag = HEADFLAG;
		sendHead.iLen = CMDSIZE + pPackCmd.dataLen;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.write(sendHead.serialize());
			dos.write(pPackCmd.serialize());
			if (m_iNetHandle != null)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
				Log.e("Server_DVR3","ReuqestEnterConfigure was send,the buffer size is "+baos.size());
			}
			baos.close();
			dos.close();
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	public boolean GetEnterSucceed()
	{
		return m_bEnterSuccess;
	}

	@Override
	public void SetEnterSuccess(boolean bEnter)
	{
		m_bEnterSuccess = bEnter;
	}

	@Override
	public void RequestLeaveConfigure()
	{
		System.out.println("Server_dvr3 RequestLeaveConfigure");
		// Clearing the flag first makes the next 262145 reply count as entering configuration
		// again.
		m_bEnterSuccess = false;
		DVR3CmdStruct pPackCmd = new DVR3CmdStruct();
		pPackCmd.CmdType = 1026;
		pPackCmd.dataLen = 0;

		DVR3DataHead sendHead = new DVR3DataHead();
		sendHead.headFlag = HEADFLAG;
		sendHead.iLen = CMDSIZE + pPackCmd.dataLen;
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			dos.write(sendHead.serialize());
			dos.write(pPackCmd.serialize());
			if (m_iNetHandle != null)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}
			baos.close();
			dos.close();
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	@Override
	public void RequestConfigureItemParams(ArrayList<Integer> iConfgureItemArray,
			boolean bDefault)
	{
		// A null or empty list sends nothing.
		if (iConfgureItemArray == null || iConfgureItemArray.size() == 0)
			return;
		int iCount = iConfgureItemArray.size();
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try
		{
			NCFG_ITEM_HEAD pItemHeader = new NCFG_ITEM_HEAD();
			for (int i = 0; i < iCount; i++)
			{
				int pID = iConfgureItemArray.get(i);
				// IDs are narrowed to short, so 63488 goes out as -2048. OnConfigureCommand
				// compares against the same casts.
				pItemHeader.itemID = (short)pID;
				pItemHeader.len = 0;
				pItemHeader.num = 0;
				pItemHeader.subLen = 0;
				dos.write(pItemHeader.serialize());
			}
			// The default flag picks command 1029 instead of 1027.
			EncodeSendPacket(
					bDefault ? 1029
							: 1027, baos.toByteArray(),
					baos.size());
			baos.close();
			dos.close();
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	@Override
	public void RequestSaveConfigureItemParams(byte[] pDataBuffer, int iDataLen)
	{
		EncodeSendPacket(1028, pDataBuffer, iDataLen);
	}

	// The settings pages save a block (29) behind a 4-byte slot number, which the DVR3 save does not carry;
	// the DVR4's other commands (9 set time, 125 NTP update) a DVR3 has not, so they fail at once
	@Override
	public void RequestSaveConfigureItemParams(byte[] pDataBuffer, int iDataLen, int iCommandID)
	{
		// For example, a 104-byte block 29 buffer is sent as the 100 bytes starting at offset 4.
		if (iCommandID == 29 && iDataLen >= 4)
			RequestSaveConfigureItemParams(java.util.Arrays.copyOfRange(pDataBuffer, 4, iDataLen), iDataLen - 4);
		else if (m_iDelegate != null)
			m_iDelegate.Server_SaveConfigureResult(false);
	}

	@Override
	public void CheckEmail(byte[] pData, int iLength)
	{
			EncodeSendPacket(3844, pData, iLength);	
	}

	@Override
	public void RequestPTZPreview(byte[] pData, int iLength)
	{
		EncodeSendPacket(1800, pData, iLength);
	}

	@Override
	public void SendHeartMessage()
	{

		// 心跳只发送协议包头
		DVR3DataHead iDataHead = new DVR3DataHead();
		iDataHead.headFlag = HEADFLAG;
		// iLen 0 means no command struct follows, so the heartbeat is only the data head.
		iDataHead.iLen = 0;

		try
		{
			if (m_iNetHandle != null)
			{
				m_iNetHandle.SendData(iDataHead.serialize(), DVR3DataHead.GetStructSize());
			}
		} catch (IOException e)
		{
			Log.v(e.getStackTrace()[0].getMethodName(), e.toString());
		}
	}

	/**
	 * Parses a configuration reply laid out as a block head, then ItemNum item heads, then every
	 * item's data back to back. Each item's data is passed to OnConfigureCommand and the PTZ
	 * arrays are refilled.
	 */
	public void Server_QueryConfigureParams(byte[] pDataBuffer, int iDataLen)
	{
		// The arrays are cleared before validation, so a malformed or empty reply leaves them
		// empty rather than stale.
		if (m_PtzCruiseArray != null)
		{
			m_PtzCruiseArray.clear();
		}
		if (m_PtzPointArray != null)
		{
			m_PtzPointArray.clear();
		}
		if (pDataBuffer == null || iDataLen <= 0)
			return;
		int iPosition = 0;
		NCFG_BLOCK_HEAD pBlockHead = CombinedData.parseNcfgBlockHead(pDataBuffer, iPosition);
		if (pBlockHead.ItemNum <= 0)
			return;
		iPosition += NCFG_BLOCK_HEAD.GetSize();
		// Bails out when the length is inconsistent or when the item heads would not fit. On these
		// returns m_bRequestPTZ stays set.
		if (iDataLen > pDataBuffer.length || iDataLen < iPosition
				|| pBlockHead.ItemNum > (iDataLen - iPosition) / NCFG_ITEM_HEAD.GetSize())
			return;
		// 开始解析
		byte[] pRealData = new byte[iDataLen - iPosition- pBlockHead.ItemNum* NCFG_ITEM_HEAD.GetSize()];
		// pRealData gets only the data section: everything after the block head and all item
		// heads.
		ServerTool.le_byteArray2Array(pDataBuffer, pRealData,pBlockHead.ItemNum* NCFG_ITEM_HEAD.GetSize()+ iPosition);
		// 获取每一项的属性值
		for (int i = 0; i < pBlockHead.ItemNum; i++)
		{

			NCFG_ITEM_HEAD pItemHead = NCFG_ITEM_HEAD.deserialize(pDataBuffer,iPosition);

			OnConfigureCommand(pItemHead.itemID, pRealData, pItemHead.len,pItemHead.num);
			// Called the same way as above, with the item length as the offset, so the next item's
			// data moves to the front of pRealData before the loop reads it.
			ServerTool.le_byteArray2Array(pRealData, pRealData, pItemHead.len);
			iPosition += NCFG_ITEM_HEAD.GetSize();
		}
		// ---------------------解析结束------------------------////
		m_bRequestPTZ = false;
	}

	private void OnConfigureCommand(short iConfigureItem, byte[] pData, int iLength,
			int iItemNum)
	{
		// 预置点配置项
		if (iConfigureItem >= (short) 63488
				&& iConfigureItem < (short) (63488 + getVideoChannelCount()))
		{
			// The preset count comes from the data length. For example, a length of 3 preset sizes
			// yields 3 presets.
			int iCount = iLength / PTZ_PRESET.GetSize();
			for (int i = 0; i < iCount; i++)
			{
				PresetAtom pAtom = new PresetAtom();
				PTZ_PRESET presetInfo = CombinedData.parsePtzPreset(pData,PTZ_PRESET.GetSize() * i);
				// Adding 2048 turns the signed ID back into a zero-based channel. For example,
				// 63490 read as -2046 gives channel 2.
				pAtom.m_iPresetInChannel = iConfigureItem + 2048;
				pAtom.m_bPresetEnable = presetInfo.enable;
				pAtom.m_iPresetIndex = presetInfo.index;
				try
				{
					pAtom.m_strPresetName = new String(presetInfo.name,"UTF-8").trim();
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				m_PtzPointArray.add(pAtom);
			}
		} else if (iConfigureItem >= (short) 63552
				&& iConfigureItem < (short) (63552 + getVideoChannelCount()))
		{// 巡航线配置项
			// Unlike presets, cruises are counted by the item's num field, and their heads are
			// laid out back to back from offset 0.
			int iCount = iItemNum;
			for (int i = 0; i < iCount; i++)
			{
				CruiseAtom pAtom = new CruiseAtom();
				NCFG_INFO_CRUISE_HEAD cruiseHead = CombinedData.parseNcfgInfoCruiseHead(pData,NCFG_INFO_CRUISE_HEAD.GetSize()* i);
				// Same recovery for cruises: (short) 63552 is -1984, so adding 1984 gives the
				// zero-based channel.
				pAtom.m_iCruiseInChannel = iConfigureItem + 1984;
				pAtom.m_iCruiseIndex = cruiseHead.index;
				pAtom.m_iPrsetsNumInCrusie = cruiseHead.cruisepointnum;
				try
				{
					pAtom.m_strCrusieName = new String(cruiseHead.name,
							"UTF-8").trim();
				} catch (UnsupportedEncodingException e)
				{
					e.printStackTrace();
				}
				for (int j = 0; j < cruiseHead.cruisepointnum; j++)
				{
					PresetAtom pPresetAtom = new PresetAtom();
					// A cruise's points are found through the offset in its head, counted from the
					// start of this item's data.
					PTZ_CURISE_POINT ptzPoint = CombinedData.parsePtzCurisePoint(
							pData,cruiseHead.offset+ PTZ_CURISE_POINT.GetSize()* j);
					pPresetAtom.m_iWellSpeed = ptzPoint.dwellSpeed;
					pPresetAtom.m_iWellTime = ptzPoint.dwellTime;
					pPresetAtom.m_iPresetIndex = ptzPoint.preset;
					pAtom.m_PresetArray.add(pPresetAtom);
				}
				m_PtzCruiseArray.add(pAtom);
			}
		}
	}

	@Override
	public void QueryCameraStatus()
	{
		// DVR3 has no camera status message: each video channel is reported online (16), in the
		// camera status layout the settings pages read {recv, channelNum, 5 x 64 flags, 64 x 356 channels}
		byte[] data = new byte[4 + 5 * 64 + 64 * 356];
		// The channel count is stored as one byte at offset 2.
		data[2] = (byte) getVideoChannelCount();
		for (int i = 0; i < getVideoChannelCount() && i < 64; i++)
		{
			// Channel i's status byte is 6 bytes into its slot. For example, channel 0 uses offset
			// 330 and channel 1 uses offset 686.
			data[4 + 5 * 64 + i * 356 + 6] = 16;
		}
		if (null != m_iDelegate)
		{
			m_iDelegate.ReplyCameraStatus(data, data.length);
		}
	}

	@Override
	public void RequestNetworkItem()
	{
		DVR3DataHead m_head = new DVR3DataHead(); 
		DVR3CmdStruct m_cmd=new DVR3CmdStruct();
		
		// A bare request for command 1543, built by hand with a zero data length, in the same
		// layout EncodeSendPacket produces.
		m_cmd.CmdType = 1543;
		m_cmd.dataLen = 0;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		try {
			
			dos.write(m_head.serialize());			
			dos.write(m_cmd.serialize());
			
			if (m_iNetHandle != null)
			{
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			}
			dos.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void RequestUsersItem() {
		DVR3DataHead m_head = new DVR3DataHead(); 
		DVR3CmdStruct m_cmd=new DVR3CmdStruct();
		
		// A bare request for command 1539, framed the same way as RequestNetworkItem.
		m_cmd.CmdType = 1539;
		m_cmd.dataLen = 0;
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;
		
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);
		
		try {
			
			dos.write(m_head.serialize());
			dos.write(m_cmd.serialize());
			if (m_iNetHandle != null)
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());	
			dos.close();
			baos.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		
	}

	@Override
	public void RequestSearchData(byte[] data)
	{
		// Null data sends nothing. Otherwise the data length is taken from the array itself, so
		// both length fields match the payload.
		if (data != null)
		{
			// 协议包头
			DVR3DataHead m_head = new DVR3DataHead();
			DVR3CmdStruct m_cmd = new DVR3CmdStruct();

			m_cmd.CmdType = 1281;
			m_cmd.dataLen = data.length;
			m_head.headFlag = HEADFLAG;
			m_head.iLen = CMDSIZE + m_cmd.dataLen;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			try
			{
				dos.write(m_head.serialize());
				dos.write(m_cmd.serialize());
				dos.write(data);
				if (m_iNetHandle != null)
					m_iNetHandle.SendData(baos.toByteArray(), baos.size());
				dos.close();
				baos.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}

		}
	}

	@Override
	public void SendGetLastStreamError()
	{
		// The device answers with 327683, which carries the error code that ParseCommandPacket
		// checks.
		EncodeSendPacket(1292, null, 0);
	}

	@Override
	public void RequestRemoteLiveData(int cmdType, byte[] data)
	{
		// Forwards a caller-built payload under the caller's command type. Null data sends
		// nothing.
		if (data != null)
		{
			// 协议包头
			DVR3DataHead m_head = new DVR3DataHead();
			DVR3CmdStruct m_cmd = new DVR3CmdStruct();

			m_cmd.CmdType = cmdType;
			m_cmd.dataLen = data.length;
			m_head.headFlag = HEADFLAG;
			m_head.iLen = CMDSIZE + m_cmd.dataLen;

			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			DataOutputStream dos = new DataOutputStream(baos);

			try
			{
				dos.write(m_head.serialize());
				dos.write(m_cmd.serialize());
				dos.write(data);
				if (m_iNetHandle != null)
					m_iNetHandle.SendData(baos.toByteArray(), baos.size());
				dos.close();
				baos.close();
			} catch (IOException e)
			{
				e.printStackTrace();
			}

		}
	}

	@Override
	public void OnReplyRemoteLive(int iChannel, int frameIndex, int streamID)
	{
		// Fills a search record for a single stream: search type 1, no audio, zero start and end
		// times, and the frame index carried in dataType. It is sent as command 1291.
		DVR3_NET_DATA_SEARCH info = new DVR3_NET_DATA_SEARCH();
		info.searchType = 1;
		info.streamID = streamID;
		info.videoCH = iChannel;
		info.audioCH = 0l;
		info.startTime = 0;
		info.endTime = 0;
		info.dataType = frameIndex;
		info.RecordTypeMASK = 0;
		info.dataOwnerby = 0;

		// 协议包头
		DVR3DataHead m_head = new DVR3DataHead();
		DVR3CmdStruct m_cmd = new DVR3CmdStruct();

		m_cmd.CmdType = 1291;
		// The data length is the fixed size of the search struct, which is the same as the number
		// of bytes info.serialize() writes after the command struct.
		m_cmd.dataLen = DVR3_NET_DATA_SEARCH.GetStructSize();
		m_head.headFlag = HEADFLAG;
		m_head.iLen = CMDSIZE + m_cmd.dataLen;

		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		DataOutputStream dos = new DataOutputStream(baos);

		try
		{
			dos.write(m_head.serialize());
			dos.write(m_cmd.serialize());
			dos.write(info.serialize());
			if (m_iNetHandle != null)
				m_iNetHandle.SendData(baos.toByteArray(), baos.size());
			dos.close();
			baos.close();
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}
}
