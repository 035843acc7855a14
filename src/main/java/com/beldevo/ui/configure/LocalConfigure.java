/*
 * Local settings page for clip size, reserved storage size and audio alarm, opened with values
 * from GlobalUnit. The base class builds the top row and then calls SetupLayout, which lays out
 * the controls. The Default button resets the controls only. Save checks the reserved size against
 * StorageCheck, writes the three values through StoragePath and copies them into GlobalUnit.
 */
package com.beldevo.ui.configure;

import android.content.Context;
import android.os.Looper;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.message.GlobalMessageHandler;
import com.beldevo.network.GlobalUnit;
import com.beldevo.skin.BaseAbsoluteLayout;
import com.beldevo.skin.BaseSpinnerItem;
import com.beldevo.skin.EditTextFilter;
import com.beldevo.skin.UICheckBox;
import com.beldevo.skin.UIComboBox;
import com.beldevo.storage.StorageCheck;
import com.beldevo.storage.StoragePath;
import com.beldevo.ui.ViewPositionDefine;

import java.util.ArrayList;
import java.util.Properties;

public class LocalConfigure extends BaseConfigure
{

	private UIComboBox m_iClipSizeCombo = null;

	private UICheckBox m_iAudioAlarmCheckBox = null;

	private EditText m_iReserveEdit = null;

	public LocalConfigure(Context context)
	{
		super(context);
	}

	public void SetupLayout()
	{
		final int iViewWidth = this.getLayoutParams().width;
		final int iViewHeight = this.getLayoutParams().height;

		final int iVDistance = ViewPositionDefine.ComputeXScale(10);
		final int iHDistance = ViewPositionDefine.ComputeXScale(20);
		final int iItemHeight = ViewPositionDefine.ComputeXScale(35);
		final int iOPControlWidth = ViewPositionDefine.ComputeXScale(200);

		final int iBottomHeight = DEFAULT_BTN_HEIGHT;
		// The scroll view fills the page below the base top row, starting at y DEFAULT_BTN_HEIGHT,
		// so it does not cover the Default and Save buttons or the tip.
		ScrollView m_iScrollView = AddScrollViewToLayout(this.getContext(),
				this, iViewWidth, iViewHeight - DEFAULT_BTN_HEIGHT, 0,
				DEFAULT_BTN_HEIGHT, 1);

		final int iViewWidth1 = m_iScrollView.getLayoutParams().width;
		final int iViewHeight1 = m_iScrollView.getLayoutParams().height;

		// Each row moves iTopPosition down by one item height plus one gap. Bold section headers
		// sit at iHDistance, and items are indented to twice that.
		int iTopPosition = iVDistance;

		BaseAbsoluteLayout iLayout = AddOneABSLayout(getContext(),
				m_iScrollView, iViewWidth1, iViewHeight1, 0, 0);

		TextView iTextView = AddTextViewToLayOut(getContext(),
				iLayout,
				getContext().getString(R.string.Configure_Local_Storage),
				iViewWidth1 - iHDistance * 2, iItemHeight, iHDistance,
				iTopPosition, 1);
		iTextView.setTextSize(GlobalUnit.m_SubTitleSize);
		iTextView.getPaint().setFakeBoldText(true);
		iTopPosition += iItemHeight + iVDistance;

		AddTextViewToLayOut(getContext(), iLayout, getContext().getString(
				R.string.Configure_Local_ClipSize), iViewWidth1 - iHDistance
				* 4, iItemHeight, iHDistance * 2, iTopPosition,
				1);

		// Item values are the MB sizes, 2 to 12; SetupLayout matches them against
		// GlobalUnit.m_iClipSize.
		ArrayList<BaseSpinnerItem> iFlipArray = new ArrayList<BaseSpinnerItem>();
		iFlipArray.add(new BaseSpinnerItem("2MB", 2));
		iFlipArray.add(new BaseSpinnerItem("4MB", 4));
		iFlipArray.add(new BaseSpinnerItem("6MB", 6));
		iFlipArray.add(new BaseSpinnerItem("8MB", 8));
		iFlipArray.add(new BaseSpinnerItem("10MB", 10));
		iFlipArray.add(new BaseSpinnerItem("12MB", 12));

		// Controls are right-aligned: their left edge is the width minus one margin minus their
		// own width.
		m_iClipSizeCombo = AddComboToLayout(this.getContext(), iLayout,
				iFlipArray, iOPControlWidth, iItemHeight, iViewWidth1
						- iHDistance - iOPControlWidth, iTopPosition,
				1);

		iTopPosition += iItemHeight + iVDistance;

		AddTextViewToLayOut(getContext(), iLayout, getContext().getString(
				R.string.Configure_Local_ReserveSize), iViewWidth1 - iHDistance
				* 4, iItemHeight, iHDistance * 2, iTopPosition,
				1);

		// Starting text, replaced by GlobalUnit.m_iReserveredSize at the end of SetupLayout.
		String strDefaultSize = "1";

		m_iReserveEdit = AddEditTextToLayOut(getContext(), iLayout,
				strDefaultSize, iOPControlWidth, iItemHeight, iViewWidth1
						- iHDistance - iOPControlWidth, iTopPosition,
				1, InputType.TYPE_CLASS_NUMBER);
		InputFilter[] portFilter = new InputFilter[1];
		portFilter[0] = new EditTextFilter(12);
		m_iReserveEdit.setFilters(portFilter);

		iTopPosition += iItemHeight + iVDistance;

		iTextView = AddTextViewToLayOut(getContext(), iLayout, getContext()
				.getString(R.string.Configure_Local_Alarm), iViewWidth1
				- iHDistance * 2, iItemHeight, iHDistance, iTopPosition,
				1);

		iTextView.setTextSize(GlobalUnit.m_SubTitleSize);
		iTextView.getPaint().setFakeBoldText(true);

		iTopPosition += iItemHeight + iVDistance;

		AddTextViewToLayOut(getContext(), iLayout, getContext().getString(
				R.string.Configure_Local_AudioAlarm), iViewWidth1
				- iHDistance * 4, iItemHeight, iHDistance * 2, iTopPosition,
				1);

		m_iAudioAlarmCheckBox = AddCheckBoxToLayout(getContext(), iLayout, "",
				false, iOPControlWidth, iItemHeight, iViewWidth1 - iHDistance
						- iOPControlWidth, iTopPosition, 1);

		iTopPosition += iItemHeight + iVDistance;

		// Loaded after every control exists, so the page opens showing the stored values rather
		// than the starting ones.
		m_iClipSizeCombo.SetSelectedRowByValue(GlobalUnit.m_iClipSize);
		m_iReserveEdit.setText(String.valueOf(GlobalUnit.m_iReserveredSize));

		m_iAudioAlarmCheckBox.SetCheckState(GlobalUnit.m_bAudioAlarm);
	}

	/**
	 * Resets the controls to the first clip size (2MB), a reserve of 1 and audio alarm on. Nothing
	 * is stored until Save.
	 */
	public void DefaultResponse()
	{
		m_iClipSizeCombo.SetSelectedRow(0);
		m_iReserveEdit.setText(String.valueOf(1));
		m_iAudioAlarmCheckBox.SetCheckState(true);
	}

	public void SaveResponse()
	{
		// An empty field is treated as 1 and written back, so the user sees the value used.
		if (m_iReserveEdit.getText().toString().length() <=0)
		{
			m_iReserveEdit.setText("1");
		}
		long iReservedSize = Long.valueOf(m_iReserveEdit.getText()
				.toString());
		// The reserve may not exceed the size StorageCheck reports. If it does, only a message box
		// is shown and no setting changes.
		long iAvailableSize = StorageCheck.GetFormatSizeInMB(StorageCheck
				.getTotalMemorySize());

		if (iReservedSize > iAvailableSize)
		{
			ShowMessageBox(getContext(), getContext().getString(R.string.Configure_Local_Invalid_Disk_Size) +": " + (iAvailableSize) + " MB");
		}
		else
		{

			// The property keeps the reserve text as typed, while the field and GlobalUnit get it
			// reparsed, so "007" is written as "007" but shown and kept as 7.
			Properties iProp = new Properties();
			iProp.put("ClipSize", m_iClipSizeCombo.GetValue().toString());
			iProp.put("ReservedSize", m_iReserveEdit.getText().toString());

			int num = Integer.valueOf(m_iReserveEdit.getText().toString());
			m_iReserveEdit.setText(String.valueOf(num));
			iProp.put("AudiAlarm", String.valueOf(m_iAudioAlarmCheckBox
					.GetCheckState()));
			if (StoragePath.WriteConfigureFile(iProp))
			{
				ShowTipMessage(getContext().getString(
						R.string.Configure_Save_Succeed));
				// GlobalMessageHandler is posted to on the calling thread's looper, which is the
				// UI thread's since this runs from the Save click. The post happens only when the
				// file write succeeds.
				Looper looper = Looper.myLooper();
				new GlobalMessageHandler(looper).sendEmptyMessage(1);
			}
			else
			{
				ShowTipMessage(getContext().getString(
						R.string.Configure_Save_Failed));
			}

			// GlobalUnit is updated whether or not the write succeeded, so the running app uses
			// the new values either way.
			GlobalUnit.m_iClipSize = m_iClipSizeCombo.GetValue();
			GlobalUnit.m_iReserveredSize = Integer.valueOf(m_iReserveEdit
					.getText().toString());
			GlobalUnit.m_bAudioAlarm = m_iAudioAlarmCheckBox.GetCheckState();
		}

	}
}
