/*
 * Implements every NewServerBaseInterface callback as an empty body. A subclass overrides only the
 * callbacks it records, and all others are dropped. Dvr3IpcLoginTest.Replies and
 * Server_DVR4Test.Delegate are built this way.
 */
package com.beldevo.server;

/**
 * Test helper: a server delegate that ignores every callback; tests override the ones they record.
 */
public class ServerReplies implements NewServerBaseInterface
{
	/**
	 * The login tests read 71 here after a good login, 70 after a refused password and 6 when the
	 * device resets the link.
	 */
	public void Server_Response(int iResponse, NewServerBase mServerClient) {}
	public void Server_VideoHeader(int iChannel, BITMAPINFOHEADER bitmapInfo, NewServerBase mServerClient) {}
	public void Server_VideoData(FrameAtom frame, NewServerBase mServerClient) {}
	public void Server_AudioHeader(int iChannel, WAVEFORMATEX waveFormat) {}
	public void Server_AudioData(FrameAtom frame) {}
	public void Server_TalkHeader(WAVEFORMATEX waveFormat) {}
	public void Server_TalkData(FrameAtom frame) {}
	public void ReplyServerEncodeCheck(byte[] data, int lenght) {}
	public void ReplyCameraStatus(byte[] data, int lenght) {}
	public void MailTestReplied(byte[] data) {}
	public void Server_CheckEmailResult(boolean result) {}
	public void ReplyRemoteData(byte[] data, int lenght) {}
	public void PopupSDCardFail() {}
	public void PopupSDCardSucc() {}
	public void setM_iUpgradePercent(int percent) {}
	/**
	 * Dvr3IpcLoginTest.Replies sorts these replies by requestId.
	 */
	public void ReplyDeviceData(int requestId, byte[] data, int lenght) {}
	public void FTPTestReplied(byte[] data) {}
	public void Server_EnterConfigureResult(boolean result) {}
	/**
	 * Configuration blocks answering a get arrive here, and may include items the test did not ask
	 * for.
	 */
	public void Server_QueryConfigureParams(byte[] data, int lenght) {}
	public void Server_SaveConfigureResult(boolean result) {}
	public void FormatSDCardReplyPercent(int percent) {}
	public void FormatSDCardFail() {}
	public void RequestTalkResult(boolean result) {}
	public void Server_CloseBadPixelCheckProgressDialog(int channel) {}
}
