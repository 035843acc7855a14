/*
 * Each Add helper creates its widget, sets its look, and passes it to AddToParent. AddToParent
 * picks the layout params and attaches the widget to the parent when there is one. The helpers
 * return the widget so the caller can go on setting it up. The layout holds one progress overlay
 * at a time in m_iProgressView. ShowAlphaAnimation records the place of the last view it faded in.
 * ChooseAlertDialog_Positive_Clicked and AnimationStop are empty here, so a screen that needs
 * those events overrides them.
 */
package com.beldevo.skin;

import java.util.ArrayList;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.webkit.WebView;
import android.widget.AbsoluteLayout;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.beldevo.network.GlobalUnit;
import com.beldevo.ui.UITextView;

/**
 * The base of every screen: an AbsoluteLayout with helpers that make a widget, place it in a
 * parent and return it, plus message boxes, a progress spinner and a fade-in.
 * The last int of a helper picks the layout params: 1 places the widget at (x, y) in an
 * AbsoluteLayout, 0 gives it a plain w x h (for LinearLayouts).
 */
public class BaseAbsoluteLayout extends AbsoluteLayout {
	/**
	 * Set only by ShowAlphaAnimation, and only when the faded view has AbsoluteLayout params;
	 * otherwise these keep their earlier values.
	 */
	public int m_iAnimationAfterX = 0;
	public int m_iAnimationAfterY = 0;
	/**
	 * Non-null while the spinner overlay is attached; ShowProgressView and HideProgressView keep
	 * this to one overlay at most.
	 */
	private View m_iProgressView = null;

	public BaseAbsoluteLayout(Context context) {
		super(context);
	}

	/**
	 * Any lp other than 1 gives LinearLayout params, so the parent must match the lp passed in.
	 * With a null parent the params are still set, but the caller must add the view itself.
	 */
	void AddToParent(ViewGroup parent, View view, int w, int h, int x, int y, int lp)
	{
		if (lp == 1) {
			view.setLayoutParams(new AbsoluteLayout.LayoutParams(w, h, x, y));
		} else {
			view.setLayoutParams(new LinearLayout.LayoutParams(w, h));
		}
		if (parent != null) {
			parent.addView(view);
		}
	}

	/**
	 * Nested absolute layouts get the same helpers, so a screen can build sub-panels with them.
	 */
	public BaseAbsoluteLayout AddOneABSLayout(Context context, ViewGroup parent, int w, int h, int x, int y)
	{
		BaseAbsoluteLayout layout = new BaseAbsoluteLayout(context);
		AddToParent(parent, layout, w, h, x, y, 1);
		return layout;
	}

	public LinearLayout AddOneLLayout(Context context, ViewGroup parent, int w, int h)
	{
		LinearLayout layout = new LinearLayout(context);
		// Children of this row line up left to right. The row itself always gets absolute params,
		// so its parent should be an AbsoluteLayout.
		layout.setOrientation(LinearLayout.HORIZONTAL);
		AddToParent(parent, layout, w, h, 0, 0, 1);
		return layout;
	}

	/**
	 * The resource is set as the background, so it stretches to w x h. The image always gets
	 * absolute params.
	 */
	public ImageView AddBGImageToView(Context context, ViewGroup parent, int resId, int w, int h, int x, int y)
	{
		ImageView image = new ImageView(context);
		image.setBackgroundResource(resId);
		AddToParent(parent, image, w, h, x, y, 1);
		return image;
	}

	public ImageView AddImageViewToLayOut(Context context, ViewGroup parent, int resId, int w, int h, int x, int y, int lp)
	{
		ImageView image = new ImageView(context);
		// With resId 0 the view starts empty and can have an image set later; FIT_XY then
		// stretches that image to the view without keeping its aspect ratio.
		if (resId != 0) {
			image.setImageResource(resId);
		}
		image.setScaleType(ImageView.ScaleType.FIT_XY);
		AddToParent(parent, image, w, h, x, y, lp);
		return image;
	}

	/**
	 * Both text helpers share this look: white text at the global size, centred vertically, on a
	 * transparent background.
	 */
	void SetupTextView(TextView text, String strText)
	{
		text.setText(strText);
		text.setTextColor(Color.WHITE);
		text.setTextSize(GlobalUnit.m_TextSize);
		text.setGravity(Gravity.CENTER_VERTICAL);
		text.setBackgroundColor(Color.TRANSPARENT);
	}

	public TextView AddTextViewToLayOut(Context context, ViewGroup parent, String strText, int w, int h, int x, int y, int lp)
	{
		TextView text = new TextView(context);
		SetupTextView(text, strText);
		AddToParent(parent, text, w, h, x, y, lp);
		return text;
	}

	/** A text view that reports single and double taps to this layout when it implements TextViewInterface. */
	public TextView AddUITextViewToLayOut(Context context, ViewGroup parent, String strText, int w, int h, int x, int y, int lp)
	{
		// Tap events reach this layout only when a subclass implements TextViewInterface;
		// otherwise the text view gets null and nothing hears its taps.
		UITextView text = new UITextView(context,
				(this instanceof com.beldevo.ui.TextViewInterface) ? (com.beldevo.ui.TextViewInterface) this : null);
		SetupTextView(text, strText);
		AddToParent(parent, text, w, h, x, y, lp);
		return text;
	}

	public Button AddButtonToLayout(Context context, ViewGroup parent, String strText, int w, int h, int x, int y, int lp)
	{
		Button button = new Button(context);
		button.setText(strText);
		button.setTextSize(GlobalUnit.m_TextSize);
		// Zero padding keeps the label from being clipped on small buttons.
		button.setPadding(0, 0, 0, 0);
		AddToParent(parent, button, w, h, x, y, lp);
		return button;
	}

	/** iInputType is an InputType value: 1 text, 2 number, or text with the password variation. */
	public EditText AddEditTextToLayOut(Context context, ViewGroup parent, String strText, int w, int h, int x, int y, int lp, int iInputType)
	{
		EditText edit = new EditText(context);
		edit.setText(strText);
		edit.setTextSize(GlobalUnit.m_TextSize);
		edit.setPadding(4, 0, 4, 0);
		edit.setGravity(Gravity.CENTER_VERTICAL);
		// Zero falls back to plain text, so callers that do not care can pass 0.
		edit.setInputType(iInputType == 0 ? InputType.TYPE_CLASS_TEXT : iInputType);
		AddToParent(parent, edit, w, h, x, y, lp);
		return edit;
	}

	public DropView AddDropViewToLayout(Context context, ViewGroup parent, int w, int h, int iDropWidth, int iDropHeight, boolean bTriangle, int x, int y, int lp)
	{
		// Aligns the text to the left, since iAlign 0 is not 2.
		return AddDropViewToLayout(context, parent, w, h, iDropWidth, iDropHeight, bTriangle, x, y, 0, lp);
	}

	/** iAlign 2 puts the text at the right. */
	public DropView AddDropViewToLayout(Context context, ViewGroup parent, int w, int h, int iDropWidth, int iDropHeight, boolean bTriangle, int x, int y, int iAlign, int lp)
	{
		DropView drop = new DropView(context, iDropWidth, iDropHeight, bTriangle);
		// Any iAlign other than 2, including 0, gives left alignment.
		drop.setGravity(Gravity.CENTER_VERTICAL | (iAlign == 2 ? Gravity.RIGHT : Gravity.LEFT));
		AddToParent(parent, drop, w, h, x, y, lp);
		return drop;
	}

	public ScrollView AddScrollViewToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		ScrollView scroll = new ScrollView(context);
		AddToParent(parent, scroll, w, h, x, y, lp);
		return scroll;
	}

	public UICheckBox AddCheckBoxToLayout(Context context, ViewGroup parent, String strText, boolean bCheck, int w, int h, int x, int y, int lp)
	{
		UICheckBox box = new UICheckBox(context);
		AddToParent(parent, box, w, h, x, y, lp);
		box.SetupUI(strText);
		box.SetCheckState(bCheck);
		return box;
	}

	public ListView AddListViewToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		ListView list = new ListView(context);
		// A transparent cache colour hint keeps the list from painting a solid background while it
		// scrolls over the screen behind it.
		list.setCacheColorHint(Color.TRANSPARENT);
		AddToParent(parent, list, w, h, x, y, lp);
		return list;
	}

	public ImageButton AddImageButtonToLayout(Context context, ViewGroup parent, int resId, int w, int h, int x, int y, int lp)
	{
		ImageButton button = new ImageButton(context);
		if (resId != 0) {
			button.setImageResource(resId);
		}
		// FIT_CENTER keeps the image's aspect ratio inside the button, unlike the FIT_XY used for
		// plain image views.
		button.setScaleType(ImageView.ScaleType.FIT_CENTER);
		AddToParent(parent, button, w, h, x, y, lp);
		return button;
	}

	public ImageButton AddBGImageButtonToLayout(Context context, ViewGroup parent, int resId, int w, int h, int x, int y, int lp)
	{
		ImageButton button = new ImageButton(context);
		button.setBackgroundResource(resId);
		AddToParent(parent, button, w, h, x, y, lp);
		return button;
	}

	public WebView AddWebviewToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		WebView web = new WebView(context);
		AddToParent(parent, web, w, h, x, y, lp);
		return web;
	}

	public ProgressBar AddProgressBarToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		// The horizontal style gives a determinate bar that the caller fills with setProgress, not
		// the round spinner.
		ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
		AddToParent(parent, bar, w, h, x, y, lp);
		return bar;
	}

	public SeekBar AddSeekBarToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int iMax, int lp)
	{
		SeekBar bar = new SeekBar(context);
		// The bar's progress then runs from 0 to iMax.
		bar.setMax(iMax);
		AddToParent(parent, bar, w, h, x, y, lp);
		return bar;
	}

	public BasicIPUI AddIPUIToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		BasicIPUI ip = new BasicIPUI(context);
		AddToParent(parent, ip, w, h, x, y, lp);
		ip.SetupLayout();
		return ip;
	}

	public BasicMacUI AddBasicMacUIToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		BasicMacUI mac = new BasicMacUI(context);
		AddToParent(parent, mac, w, h, x, y, lp);
		// BasicMacUI.SetupLayout reads the width and height from its own layout params, so it must
		// run after AddToParent has set them.
		mac.SetupLayout();
		return mac;
	}

	public ChangeTimeEditView AddChangeTimeEditViewToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		ChangeTimeEditView time = new ChangeTimeEditView(context);
		AddToParent(parent, time, w, h, x, y, lp);
		time.SetupLayout();
		return time;
	}

	public ShowAndChooseTimeDialogView AddShowAndChooseTimeViewToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		ShowAndChooseTimeDialogView time = new ShowAndChooseTimeDialogView(context);
		AddToParent(parent, time, w, h, x, y, lp);
		time.SetupUI();
		return time;
	}

	public CMSMenuBar AddMenuBarToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		CMSMenuBar bar = new CMSMenuBar(context);
		AddToParent(parent, bar, w, h, x, y, lp);
		return bar;
	}

	public ScrollLayout AddScrollLayoutToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		ScrollLayout scroll = new ScrollLayout(context, null);
		AddToParent(parent, scroll, w, h, x, y, lp);
		return scroll;
	}

	public ChooseTimePeriodView AddTimePeriodToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		ChooseTimePeriodView period = new ChooseTimePeriodView(context, 0, w, 0, h);
		AddToParent(parent, period, w, h, x, y, lp);
		return period;
	}

	public ChooseTimePeriodTouchView AddTimePeriodTouchToLayout(Context context, ViewGroup parent, int w, int h, int x, int y, int lp)
	{
		ChooseTimePeriodTouchView period = new ChooseTimePeriodTouchView(context, 0, w, 0, h);
		AddToParent(parent, period, w, h, x, y, lp);
		return period;
	}

	public UIComboBox AddComboToLayout(Context context, ViewGroup parent, ArrayList<BaseSpinnerItem> items, int w, int h, int x, int y, int lp)
	{
		UIComboBox combo = new UIComboBox(context, items);
		AddToParent(parent, combo, w, h, x, y, lp);
		return combo;
	}

	/** A day's label over the hours 0..24 that a time period bar below it spans: the label takes the first tenth. */
	public void AddTimeLineToLayout(Context context, ViewGroup parent, String strLabel, int w, int h, int x, int y, int lp)
	{
		AbsoluteLayout line = new AbsoluteLayout(context);
		AddToParent(parent, line, w, h, x, y, lp);
		// Example: with w 500 the label takes 50, and each hour gets (500 - 50) / 24 = 18.
		int iLabelWidth = w / 10;
		AddTextViewToLayOut(context, line, strLabel, iLabelWidth, h, 0, 0, 1);
		int iHourWidth = (w - iLabelWidth) / 24;
		// The loop makes thirteen labels for hours 0, 2, ..., 24. Each label is two hours wide and
		// shifted one hour to the left, so its text centres on its hour's tick. Example: hour 2
		// starts at 50 + 36 - 18 = 68, is 36 wide, and so centres on 86 = 50 + 2 * 18. Hour 0
		// starts 18 to the left of the bar and overlaps the day label.
		for (int i = 0; i <= 24; i += 2) {
			TextView hour = AddTextViewToLayOut(context, line, String.valueOf(i), iHourWidth * 2, h,
					iLabelWidth + iHourWidth * i - iHourWidth, 0, 1);
			hour.setGravity(Gravity.CENTER);
			hour.setTextSize(GlobalUnit.m_SmallTextSize);
		}
	}

	public UIScrollView AddUIScrollViewToLayout(Context context, ViewGroup parent, int w, int h, int iFixedWidth, int iFixedHeight, int x, int y, int lp)
	{
		UIScrollView scroll = new UIScrollView(context, w, h, iFixedWidth, iFixedHeight);
		AddToParent(parent, scroll, w, h, x, y, lp);
		return scroll;
	}

	/**
	 * A plain notice; OK only closes it and calls nothing back.
	 */
	public void ShowMessageBox(Context context, String strMessage)
	{
		new AlertDialog.Builder(context)
				.setMessage(strMessage)
				.setPositiveButton(android.R.string.ok, null)
				.show();
	}

	/** Asks to confirm strMessage; OK calls ChooseAlertDialog_Positive_Clicked(id). */
	public void ShowChooseAlertDialog(Context context, String strMessage, final int id)
	{
		// Cancel closes the dialog without a callback, so only OK reaches the hook, carrying this
		// dialog's id.
		new AlertDialog.Builder(context)
				.setMessage(strMessage)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						ChooseAlertDialog_Positive_Clicked(id);
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Empty hook; a subclass overrides it and uses id to tell which confirmation was accepted.
	 */
	public void ChooseAlertDialog_Positive_Clicked(int id)
	{
	}

	/** A spinner over the w x h area at (x, y) of parent, which also catches touches under it. */
	public void ShowProgressView(Context context, ViewGroup parent, int w, int h, int x, int y)
	{
		// Calling this twice first removes the earlier overlay from wherever it is attached, so
		// only one is ever shown.
		if (m_iProgressView != null) {
			HideProgressView((ViewGroup) m_iProgressView.getParent());
		}
		AbsoluteLayout layout = new AbsoluteLayout(context);
		// A clickable overlay consumes taps, so views under the covered area get no touches while
		// it shows.
		layout.setClickable(true);
		// The spinner's side is the smaller of w and h, at most 80 and at least 1, and it is
		// centred in the area. Example: 300 x 200 gives an 80 spinner at (110, 60); 50 x 30 gives
		// a 30 spinner at (10, 0).
		int iSize = Math.max(1, Math.min(Math.min(w, h), 80));
		ProgressBar bar = new ProgressBar(context);
		bar.setLayoutParams(new AbsoluteLayout.LayoutParams(iSize, iSize, (w - iSize) / 2, (h - iSize) / 2));
		layout.addView(bar);
		// The overlay always gets absolute params, so parent should be an AbsoluteLayout.
		AddToParent(parent, layout, w, h, x, y, 1);
		m_iProgressView = layout;
	}

	/**
	 * Does nothing when no overlay is showing. The overlay's own parent is preferred, and the
	 * argument is used only when the overlay has already been detached.
	 */
	public void HideProgressView(ViewGroup parent)
	{
		if (m_iProgressView != null) {
			ViewGroup owner = (ViewGroup) m_iProgressView.getParent();
			if (owner != null) {
				owner.removeView(m_iProgressView);
			} else if (parent != null) {
				parent.removeView(m_iProgressView);
			}
			m_iProgressView = null;
		}
	}

	public boolean IsProgressShowing()
	{
		return m_iProgressView != null;
	}

	/** Fades view in; AnimationStop runs when it ends, with the view's place in m_iAnimationAfterX/Y. */
	public void ShowAlphaAnimation(View view)
	{
		// Only AbsoluteLayout params carry an x and y; with other params the stored place keeps
		// its previous value.
		ViewGroup.LayoutParams params = view.getLayoutParams();
		if (params instanceof AbsoluteLayout.LayoutParams) {
			m_iAnimationAfterX = ((AbsoluteLayout.LayoutParams) params).x;
			m_iAnimationAfterY = ((AbsoluteLayout.LayoutParams) params).y;
		}
		// The view fades from 10% to full opacity over 300 ms.
		AlphaAnimation animation = new AlphaAnimation(0.1f, 1.0f);
		animation.setDuration(300);
		animation.setAnimationListener(new Animation.AnimationListener() {
			public void onAnimationStart(Animation animation)
			{
			}

			public void onAnimationRepeat(Animation animation)
			{
			}

			public void onAnimationEnd(Animation animation)
			{
				// The hook runs once the fade ends, when m_iAnimationAfterX and m_iAnimationAfterY
				// already hold the view's place.
				AnimationStop();
			}
		});
		view.startAnimation(animation);
	}

	/**
	 * Empty hook for subclasses that need to act after a fade-in.
	 */
	public void AnimationStop()
	{
	}
}
