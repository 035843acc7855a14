/*
 * Implements a horizontal tab bar. Each QTab added is given a position and gets an inflated
 * R.layout.tab view inserted at that index in an equal-weight LinearLayout, so mTabs and the
 * container's children stay in the same order. updateTabState copies a tab's visibility, show
 * mode, text, icon, background and colours onto its view, choosing the selected or normal look by
 * comparing its position with mSelectedPosition. Clicks go through onClick to setSelectedTab,
 * which restyles the old and new tabs before the OnTabClickedListener is told. An indicator view
 * is positioned under the selected tab by counting only visible tabs, and can be slid there by a
 * TranslateAnimation during which onLayout is suppressed.
 */
package com.beldevo.skin;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.network.GlobalUnit;

import java.util.ArrayList;
import java.util.List;

public class CMSMenuBar extends RelativeLayout implements View.OnClickListener, Animation.AnimationListener {

	
	public final static int INVALID_POSITION = -1;

	private static final String TAG = "CMSTabBar";

	private boolean mShowIndicator = false;

	private int mIndicatorHeight = 5;

	private List<QTab> mTabs;
	
	private int mSelectedPosition = 0;

	private LinearLayout mTabContainer;

	/**
	 * Every tab view shares these params; the weight of 1 set in the constructors splits the width
	 * equally among visible tabs. setTabLayoutParams replaces them only for tabs added afterwards.
	 */
	LinearLayout.LayoutParams mTabLp = new LinearLayout.LayoutParams(
			LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);

	private View mIndicator;

	/**
	 * Builds the full-size tab container and the indicator view; the AttributeSet constructor does
	 * the same but gives the indicator a green-tinted colour instead of grey.
	 */
	public CMSMenuBar(Context context) {
		super(context);
		mTabLp.weight = 1;
		
		mAnimating = false;
		
		mTabContainer = new LinearLayout(context);
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		lp.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
		lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		addView(mTabContainer,lp );
		
		mTabs = new ArrayList<QTab>();
		
		mIndicator = new View(context);
		mIndicator.setBackgroundColor(0x88CCCCCC);
	}

	public CMSMenuBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mTabLp.weight = 1;
		
		mAnimating = false;
		
		mTabContainer = new LinearLayout(context);
		LayoutParams lp = new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		lp.addRule(ALIGN_PARENT_BOTTOM);
		lp.addRule(ALIGN_PARENT_TOP);
		lp.addRule(ALIGN_PARENT_LEFT);
		lp.addRule(ALIGN_PARENT_RIGHT);
		addView(mTabContainer,lp);
		
		mTabs = new ArrayList<QTab>();
		
		mIndicator = new View(context);
		mIndicator.setBackgroundColor(0x8800FF00);
	}

	private OnTabClickedListener mOnTabClickedListener;

	/**
	 * Called after the selection update on every tab click, including a click on the tab that is
	 * already selected.
	 */
	public interface OnTabClickedListener {
		public void onClick(QTab tab);
	}

	public void setOnTabClickedListener(OnTabClickedListener l) {
		mOnTabClickedListener = l;
	}

	public void setIndicatorColor(int color) {
		mIndicator.setBackgroundColor(color);
	}
	
	/**
	 * Takes effect at the next updateIndicator, which runs on the next layout pass.
	 */
	public void setIndicatorHeight(int height) {
		mIndicatorHeight = height;
	}

	/**
	 * The position must be set before addTabInner, which uses it both as the insertion index and
	 * for the view lookup in updateTabState; it always equals the tab's index in mTabs.
	 */
	public void addTab(QTab tab) {
		mTabs.add(tab);
		((QTabImpl) tab).setPosition(mTabs.size()-1);
		addTabInner(tab);
	}
	
	private int getVisibleChildCount() {
		int sum = 0;
		for (int i = 0; i < mTabContainer.getChildCount(); i ++) {
			if (mTabContainer.getChildAt(i).getVisibility() == View.VISIBLE) {
				sum ++;
			}
		}
		return sum;
	}
	
	/**
	 * Divides the container width by the number of visible tabs and places the indicator under the
	 * selected one at its visible-only index. For example, width 300 with 3 visible tabs gives w =
	 * 100, and a real index of 2 puts it from x 200 to 300 across the bottom mIndicatorHeight
	 * pixels. Nothing moves when no tab is visible.
	 */
	private void updateIndicator() {
		int visilbeChild = getVisibleChildCount();
		if (visilbeChild > 0) {
			int w = mTabContainer.getWidth() / visilbeChild;
			int index = getRealIndex(mSelectedPosition);
			mIndicator.layout(w * index, getBottom() -  mIndicatorHeight, w * index + w, getBottom());
		}
	}
	
	/**
	 * Removes the tab from both the list and the container, then renumbers the rest to match their
	 * new indices. Removing a tab before the selected one shifts the selection down (selected 3,
	 * remove 1 gives 2), and a selection now past the end is clamped to the last tab. Removing the
	 * selected tab itself keeps the index, so its successor becomes selected.
	 */
	public void removeTab(QTab tab) {
		int pos = tab.getPositon();
		mTabs.remove(tab);
		if (pos >= 0 && pos < mTabContainer.getChildCount()) {
			mTabContainer.removeViewAt(pos);
		}
		for (int i = 0; i < mTabs.size(); i++) {
			((QTabImpl) mTabs.get(i)).setPosition(i);
		}
		if (pos >= 0 && pos < mSelectedPosition) {
			mSelectedPosition--;
		} else if (mSelectedPosition >= mTabs.size()) {
			mSelectedPosition = Math.max(0, mTabs.size() - 1);
		}
		// Guards the emptied bar, where the selection stays 0 with no tab left to style.
		if (mSelectedPosition < mTabs.size()) {
			updateTabState(mTabs.get(mSelectedPosition));
		}
	}
	
	/**
	 * Visibility is stored on the QTab and pushed to its view by updateTabState; the selection is
	 * not moved off a hidden tab.
	 */
	public void hideTab(QTab tab) {
		tab.setVisibility(View.GONE);
		updateTabState(tab);
	}
	
	public void showTab(QTab tab) {
		tab.setVisibility(View.VISIBLE);
		updateTabState(tab);
	}
	
	/**
	 * Throws IndexOutOfBoundsException when no tab has been added.
	 */
	public QTab getTab() {
		QTab tab = mTabs.get(mSelectedPosition);
		return tab;
	}

	public void setSelectedTab(int index) {
		// Ignores indices past the last tab, the current selection and hidden tabs; no listener is
		// called from here.
		if (index < mTabContainer.getChildCount() && index != mSelectedPosition && mTabContainer.getChildAt(index).getVisibility() == View.VISIBLE) {
			int oldIndex = mSelectedPosition;
			int newIndex = index;
			
			mSelectedPosition = newIndex;
			
			if (oldIndex != -1) {
				QTab oldSelected = mTabs.get(oldIndex);
				updateTabState(oldSelected);
			}
			if (mSelectedPosition != -1) {
				updateTabState(mTabs.get(mSelectedPosition));
			}
			if (newIndex != -1 && mShowIndicator) {
				startIndicatorAnim(oldIndex, newIndex);
			}
		}
	}

	public void setTabLayoutParams(LinearLayout.LayoutParams l) {
		this.mTabLp = l;
	}

	private void addTabInner(QTab tab) {
		RelativeLayout v = (RelativeLayout) ((LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
				R.layout.tab, null);
		v.setOnClickListener(this);
		mTabContainer.addView(v, tab.getPositon(), mTabLp);
		// The tag links the view back to its QTab, so onClick can hand the tab to the listener.
		v.setTag(tab);
		updateTabState(tab);
	}

	/**
	 * Restyles only this tab's view, found by its position; a position with no child view is
	 * skipped.
	 */
	private void updateTabState(QTab tab) {
		RelativeLayout tabContainer = (RelativeLayout) mTabContainer
				.getChildAt(tab.getPositon());
		
		if (tabContainer != null) {
			tabContainer.setVisibility(tab.getVisibility());
			ImageView img = (ImageView) tabContainer
					.findViewById(R.id.tab_img);
			TextView text = (TextView) tabContainer
					.findViewById(R.id.tab_text);
			text.setTextSize(GlobalUnit.m_TextSize);
			// A show mode other than the three constants leaves the image and text visibility
			// unchanged.
			switch (tab.getShowMode()) {
			case QTab.MODE_BOTH:
				img.setVisibility(View.VISIBLE);
				text.setVisibility(View.VISIBLE);
				break;
			case QTab.MODE_ONLY_TEXT:
				img.setVisibility(View.GONE);
				text.setVisibility(View.VISIBLE);
				break;
			case QTab.MODE_ONLY_ICON:
				img.setVisibility(View.VISIBLE);
				text.setVisibility(View.GONE);
				break;
			}

			text.setText(tab.getText());

			// Selected styling applies the background and icon only when they were set (not
			// INVALID_ICON). Unselected tabs lose any background and show the normal icon.
			if (tab.getPositon() == mSelectedPosition) {
				if (tab.getSelectedBackground() != QTab.INVALID_ICON)
					tabContainer.setBackgroundResource(tab
							.getSelectedBackground());
				if (tab.getSelectedIcon() != QTab.INVALID_ICON)
					img.setImageResource(tab.getSelectedIcon());

				text.setTextColor(tab.getTextColorSelected());
			} else {
				tabContainer.setBackgroundDrawable(null);
				img.setImageResource(tab.getIcon());
				text.setTextColor(tab.getTextColorNormal());
			}
		}
	}

	public QTab newTab() {
		return new QTabImpl();
	}

	@Override
	public void onClick(View view) {
		// Falls back to position 0 if the clicked view is not found among the container's
		// children.
		int position = 0;
		for (int i = 0; i < mTabContainer.getChildCount(); i++) {
			if (mTabContainer.getChildAt(i) == view) {
				position = i;
				break;
			}
		}
		setSelectedTab(position);

		if (mOnTabClickedListener != null) {
			mOnTabClickedListener.onClick((QTab) mTabContainer.getChildAt(
					position).getTag());
		}
	}
	
	/**
	 * Converts a container index into its index among visible tabs by subtracting the hidden tabs
	 * before it, e.g. index 3 with tab 1 hidden gives 2. The result is never below 0.
	 */
	private int getRealIndex(int index) {
		int ret = index;
		for (int i = 0; i < index; i ++) {
			if (mTabContainer.getChildAt(i).getVisibility() != View.VISIBLE) {
				ret --;
			}
		}
		if (ret<0) {
			ret=0;
		}
		return ret;
	}

	/**
	 * Slides the indicator by the distance between the two visible-only slots. For example, an
	 * indicator 100 px wide going from real index 0 to 2 moves 200 px in 100 ms. A negative
	 * fromIndex is treated as 0.
	 */
	private void startIndicatorAnim(int fromIndex, int toIndex) {
		Log.d(TAG,"fromIndex : " + fromIndex + " toIndex : " + toIndex);
		mAnimating = true;
		int i = fromIndex<0?0:fromIndex;
		int from = mIndicator.getWidth() * getRealIndex(i);
		int to = mIndicator.getWidth() * getRealIndex(toIndex);
		TranslateAnimation anim = new TranslateAnimation(0, to - from, 0, 0);
		anim.setAnimationListener(this);
		anim.setDuration(100);
		mIndicator.startAnimation(anim);
		Log.d(TAG,"from : " + from + " to : " + to);
	}

	/**
	 * While the indicator animates, the whole layout pass is skipped so the indicator is not
	 * snapped into place mid-slide; onAnimationEnd requests a fresh layout.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		if (!mAnimating) {
			Log.d(TAG,"onLayout l:" + l + " t:" + t + " r:" + r + " b:" + b + " " + changed);
			super.onLayout(changed, l, t, r, b);
			updateIndicator();
		}
	}
	
	boolean mAnimating;

	@Override
	public void onAnimationStart(Animation animation) {
		
	}

	/**
	 * Clears the animation, restyles the selected tab and requests layout before resetting
	 * mAnimating. The requested pass runs after this returns, so it sees mAnimating false and
	 * updateIndicator places the indicator at its final spot.
	 */
	@Override
	public void onAnimationEnd(Animation animation) {
		mIndicator.clearAnimation();
		
		QTabImpl newTab = (QTabImpl) mTabs.get(mSelectedPosition);
		
		updateTabState(newTab);
		requestLayout();
		
		mAnimating = false;
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}

	/**
	 * Public view of a tab. Setters return the tab so calls can be chained, and positions are
	 * assigned only by the bar.
	 */
	public interface QTab {
		public final static int INVALID_ICON = -1;

		public static final int MODE_BOTH = 0;
		public static final int MODE_ONLY_TEXT = 1;

		public static final int MODE_ONLY_ICON = 2;

		public QTab setIcon(int normal, int selected);

		public QTab setText(String text);

		public QTab setShowMode(int mode);

		public QTab setTag(Object tag);

		public Object getTag();

		public int getShowMode();

		public int getIcon();

		public int getSelectedIcon();

		public int getTextColorNormal();

		public int getTextColorSelected();

		public String getText();

		public int getPositon();

		public int getSelectedBackground();

		public QTab setSelectedBackgound(int resId);

		public QTab setTextColor(int normal, int selected);
		
		public void setVisibility(int visibility);
		public int getVisibility();

	}

	/**
	 * A non-static inner class, so instances are obtained through newTab on a bar.
	 */
	public class QTabImpl implements QTab {

		private int mIcon;

		private int mIconSelected;

		private String mText;

		private int mShowMode = MODE_BOTH;

		/**
		 * Stays -1 until addTab assigns the tab's index; removeTab renumbers it.
		 */
		public int mPosition = -1;

		private int mSelectedBackground = INVALID_ICON;

		private Object mTag;

		/**
		 * Field initialisers run in order, so mTextColorSelected also starts at -1, the int form
		 * of opaque white, until setTextColor is called.
		 */
		private int mTextColorNormal = -1;
		
		private int mTextColorSelected = mTextColorNormal;
		
		private int mVisibility = View.VISIBLE;

		@Override
		public QTab setIcon(int normal, int selected) {
			mIcon = normal;
			mIconSelected = selected;
			return this;
		}

		@Override
		public QTab setText(String text) {
			mText = text;
			return this;
		}

		@Override
		public QTab setTag(Object tag) {
			mTag = tag;
			return this;
		}

		@Override
		public Object getTag() {
			return mTag;
		}

		@Override
		public QTab setShowMode(int mode) {
			mShowMode = mode;
			return this;
		}

		@Override
		public int getShowMode() {
			return mShowMode;
		}

		@Override
		public int getIcon() {
			return mIcon;
		}

		@Override
		public String getText() {
			return mText;
		}

		@Override
		public int getPositon() {
			return mPosition;
		}

		public void setPosition(int position) {
			mPosition = position;
		}

		@Override
		public QTab setSelectedBackgound(int resId) {
			mSelectedBackground = resId;
			return this;
		}

		@Override
		public int getSelectedBackground() {
			return mSelectedBackground;
		}

		@Override
		public int getSelectedIcon() {
			return mIconSelected;
		}

		@Override
		public QTab setTextColor(int normal, int selected) {
			mTextColorNormal = normal;
			mTextColorSelected = selected;
			return this;
		}

		@Override
		public int getTextColorNormal() {
			return mTextColorNormal;
		}


		@Override
		public int getTextColorSelected() {
			return mTextColorSelected;
		}

		@Override
		public void setVisibility(int visibility) {
			mVisibility = visibility;
		}

		@Override
		public int getVisibility() {
			return mVisibility;
		}

	}

}
