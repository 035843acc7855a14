package com.beldevo.ui;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageButton;
import android.widget.SeekBar;

import com.provisionhd.hd.R;
import com.beldevo.audio.AudioCaptureInterface;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UICheckBoxInterface;
import com.beldevo.skin.UIModelDialog;

import java.util.ArrayList;

public class LiveViewLayout extends BaseAbsoluteLayout implements  VideoViewInterface, AudioCaptureInterface, UICheckBoxInterface,SeekBar.OnSeekBarChangeListener, ServerListViewLayout2.ServerListInterface {


	VideoView[] m_iVideoWindow = new VideoView[16];
	UICheckBox[] m_iCHCheckBox = new UICheckBox[64];



	AbsoluteLayout m_iOPLayout = null;
	UIModelDialog m_iCHLayout = null;


	private ImageButton m_iDisModeOne = null;
	private ImageButton m_iDisModeFour = null;
	private ImageButton m_iDisModeSix = null;
	private ImageButton m_iDisModeEight = null;
	private ImageButton m_iDisModeNine = null;
	private ImageButton m_iDisModeThirteen = null;
	private ImageButton m_iDisModeSixteen = null;
	private ImageButton m_iFavButton = null;
	private ImageButton m_iPTZButton =null;
	private ImageButton m_iRecordButton = null;
	private ImageButton m_iAudioButton = null;
	private ImageButton m_iTalkButton = null;
	private ImageButton m_iCaptureButton =null;
	private ImageButton m_iQualityButton = null;

	MainViewLayout m_iParent = null;

	ArrayList<Integer> m_SetChannelList = new ArrayList<>();


	private View m_iDisModeView = null;
	/**
	 * Stays -1 until a display mode has been chosen.
	 */
	private int m_iDisModeIndex = -1;

	void UpdateOperationUI(boolean bCloseModel)
	{
		if(bCloseModel)
			CloseUIModelDialog();

		UpdateQualityUI(m_iParent.m_pServerHandle);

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


		// With no record state, the record button's slot is dropped here, and Capture moves into
		// its position below.
		if( !bRecordState )
			iButtonCount--;


		LayoutParams iButtonParmas = (LayoutParams)m_iFavButton.getLayoutParams();
		int iButtonWidth = iButtonParmas.width;
		int iButtonHeight = iButtonParmas.height;
		int iVDistance = iButtonParmas.y;
		int iHDistance = ViewPositionDefine.ComputeXScale(5);

		// Buttons are placed right to left, starting from the rightmost slot. With width 40, gap 5
		// and 14 buttons, this is 45*14-40 = 590. Each visible button moves the cursor one slot
		// left. A hidden button leaves the cursor in place, so the next button takes its slot.
		// iButtonCount must equal the number of visible buttons, or the row drifts off its left
		// edge.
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
		// Outside CMS mode, a split button is hidden when there are fewer channels than its split
		// count. In CMS mode it is always shown.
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
	 * Takes one slot off per display-mode button that will be hidden. These thresholds must match
	 * the ones in UpdateOperationUI. Example: 8 channels on a multi-channel device hit <16, <13
	 * and <9, giving 14-3 = 11.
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
		// at once. Larger modes first ask for confirmation (id 4106), and the clicked view is kept
		// for that reply.
		if ( m_iParent.GetPlayAlert() || iDisMode <= 9) {
			ShowChannelUI(iView, iDisMode, GetPlayChannelList());
		} else {
			ShowChooseAlertDialog(getContext(), getResources().getString (R.string.ServerList_Over_Best_Play), 4106);
			m_iDisModeView = iView;
		}
	}
		/**
		 * Edits iPlayChannelArray in place. It is padded with the lowest channel numbers not
		 * already in it until its size equals iDisMode, or trimmed from the end. Example: mode 4
		 * with [2] becomes [2,0,1,3]. If the device has fewer channels than the mode, the list
		 * stays shorter.
		 */
		void ShowChannelUI(View iView, int iDisMode, ArrayList<Integer> iPlayChannelArray) {
		m_iCHLayout.ChangeArrowPosition(iView, m_iOPLayout.getTop());
		m_iCHLayout.setVisibility(VISIBLE);
		// The dialog's id carries the chosen display mode.
		m_iCHLayout.setId(iDisMode);

		int i = 0;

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


		m_SetChannelList.clear();

		// Channel numbers index m_iCHCheckBox, so they must be below 64.
		for (i = 0; i < iPlayChannelArray.size(); i++) {
			int iChannel = iPlayChannelArray.get(i);
			if (m_iCHCheckBox[iChannel] != null) {
				m_iCHCheckBox[iChannel].SetCheckState(true);
			}
			m_SetChannelList.add(iChannel);
		}
	}



	/**
	 * Only the first window that matches both address and channel is updated. Every non-null
	 * window must return a non-null address.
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


}
