/*
 * Builds the list rows for favorite groups. Each row has a tappable check image, the group name
 * and a settings label with the group's item count. Rows are laid out in code on an
 * AbsoluteLayout, scaled from a 1280x800 reference to the screen size held in GlobalUnit. Each of
 * the three click targets stores its row position in its view tag and forwards that position to
 * the FavGroupSelectChild listener. ItemFavImageClicked keeps a single highlighted row across
 * rebinds.
 */
package com.beldevo.ui;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.provisionhd.hd.R;
import com.beldevo.device.FavoriteItem;
import com.beldevo.network.GlobalUnit;

import java.util.ArrayList;

public class FavCHGroupItemAdapter extends BaseAdapter {
	private Context m_iContext = null;
	private ArrayList<FavoriteItem> m_iItemList = null;
	/**
	 * Image area of the row currently drawn as highlighted; ItemFavImageClicked restores the
	 * previous row before moving the highlight.
	 */
	private View m_iSelectedRow = null;
	private int m_iHeightDensity = 0; 
	private int m_iWidthDensity = 0;
	private FavGroupSelectChild m_SelectInterface = null;
	private int m_iSelectedGroupPos = 0;
	private ServerListViewLayout2 m_iParent = null;
	
	/**
	 * Caches one row's child views so a recycled row is refilled without being rebuilt.
	 */
	class ChildTag {
		AbsoluteLayout iFavimageLayout;
		ImageView iFavImage;
		TextView iGroupName;
		TextView iSetBtn;
		TextView m_pLineView;
	}
	
	/**
	 * Receives the adapter position of the row whose image, name or settings label was tapped.
	 */
	public interface FavGroupSelectChild {
		void onGroupImageClick(int position);
		void onGroupNameClick(int position);
		void onGroupSetClick(int position);
	}

	/**
	 * The list is kept by reference, so later changes to it show up in getCount and getView on the
	 * next refresh.
	 */
	public FavCHGroupItemAdapter(Context context, ArrayList<FavoriteItem> iList, ServerListViewLayout2 iParent) {
		m_iHeightDensity = GlobalUnit.m_iScreenHeight / 800; 
		m_iWidthDensity = GlobalUnit.m_iScreenWidth / 1280;
		m_iContext = context;
		m_iItemList = iList;
		m_iParent = iParent;
	}
	
	public void setSelectInterface(FavGroupSelectChild mSelect) {
		m_SelectInterface = mSelect;
	}

	@Override
	public int getCount() {
		return m_iItemList.size();
	}

	@Override
	public Object getItem(int position) {
		return m_iItemList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// Rows are built only when there is no recycled view. Multiplying before dividing keeps
		// precision; at width 1920 this gives image 36, button 120 and gap 12.
		if (convertView == null) {
			int iViewWidth = m_iParent.GetViewWidth();
			int iItemHeight = 48 * GlobalUnit.m_iScreenHeight / 800;
			int iImageWidth = 24 * GlobalUnit.m_iScreenWidth / 1280;
			int iSetBtnWidth = 80 * GlobalUnit.m_iScreenWidth / 1280;
			int iHdistance = 8 * GlobalUnit.m_iScreenWidth / 1280;
			
			ChildTag tag = new ChildTag();
			
			AbsoluteLayout iNewLayout = new AbsoluteLayout(m_iContext);
		
			tag.iFavimageLayout = new AbsoluteLayout(m_iContext);
			// The image area is the image plus one gap on each side, e.g. 12*2+36 = 60 pixels, so
			// the whole strip is tappable.
			tag.iFavimageLayout.setLayoutParams(new AbsoluteLayout.LayoutParams(iHdistance * 2 + iImageWidth, iItemHeight, 0, 0));
			iNewLayout.addView(tag.iFavimageLayout);
			
			tag.iFavImage = new ImageView(m_iContext);
			// Centres the square image vertically; at height 1200 the row is 72 tall, so the top
			// is (72-36)/2 = 18.
			tag.iFavImage.setLayoutParams(new AbsoluteLayout.LayoutParams(iImageWidth, iImageWidth, iHdistance, (iItemHeight - iImageWidth) / 2));
			tag.iFavImage.setBackgroundResource(R.drawable.add_fav_check_bg);
			tag.iFavimageLayout.addView(tag.iFavImage);
			
			tag.iGroupName = new TextView(m_iContext);
			// The name fills what remains after the image, the button and four gaps, starting just
			// right of the image area.
			tag.iGroupName.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth - iImageWidth - iSetBtnWidth - iHdistance * 4, iItemHeight, iHdistance * 2 + iImageWidth, 0));
			tag.iGroupName.setGravity(Gravity.CENTER_VERTICAL);
			tag.iGroupName.setTextSize(GlobalUnit.m_SubTitleSize);
			tag.iGroupName.setTextColor(Color.WHITE);
			tag.iGroupName.setSingleLine();
			tag.iGroupName.setEllipsize(TextUtils.TruncateAt.valueOf("END"));
			iNewLayout.addView(tag.iGroupName);
			
			tag.iSetBtn = new TextView(m_iContext);
			// Right-aligned with one gap of margin to the row's right edge.
			tag.iSetBtn.setLayoutParams(new AbsoluteLayout.LayoutParams(iSetBtnWidth, iItemHeight, iViewWidth - iSetBtnWidth - iHdistance, 0));
			tag.iSetBtn.setGravity(Gravity.CENTER);
			tag.iSetBtn.setTextSize(GlobalUnit.m_SubTitleSize);
			tag.iSetBtn.setTextColor(Color.WHITE);
			iNewLayout.addView(tag.iSetBtn);
			
			tag.m_pLineView = new TextView(m_iContext);
			// A 4-pixel divider drawn along the bottom of the row.
			tag.m_pLineView.setLayoutParams(new AbsoluteLayout.LayoutParams(iViewWidth, 4, 0, iItemHeight-4));
			tag.m_pLineView.setBackgroundResource(R.drawable.serverlist_item_line);
			iNewLayout.addView(tag.m_pLineView);	
			
			convertView = iNewLayout;
			convertView.setTag(tag);
			
			// Listeners are attached once per row and read the position from the tag at click
			// time, because a recycled row shows different positions over its life.
			tag.iFavimageLayout.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int iposition = (Integer)v.getTag();
					if (m_SelectInterface != null) {
						m_SelectInterface.onGroupImageClick(iposition);
					}
				}
				
			});
			
			tag.iGroupName.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int iposition = (Integer)v.getTag();
					if (m_SelectInterface != null) {
						m_SelectInterface.onGroupNameClick(iposition);
					}
				}
				
			});
			
			tag.iSetBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					int iposition = (Integer)v.getTag();
					if (m_SelectInterface != null) {
						m_SelectInterface.onGroupSetClick(iposition);
					}
				}
				
			});
		}
		
		ChildTag tag = (ChildTag)convertView.getTag();
		// Only the row at the stored selected position is passed on for highlighting.
		if (position == m_iSelectedGroupPos) {
			ItemFavImageClicked(tag.iFavimageLayout);
		}
		FavoriteItem iFavoriteItem = m_iItemList.get(position);
		tag.iGroupName.setText(iFavoriteItem.m_strFavoriteName);
		tag.iSetBtn.setText(m_iContext.getResources().getString(R.string.Live_Setting)+"("+iFavoriteItem.m_iFavoriteCounts + ")");
		// The image is reset from the item's own select flag on every bind, so a recycled row
		// never keeps the previous item's state.
		tag.iFavImage.setBackgroundResource(iFavoriteItem.m_bGroupSelect?R.drawable.add_to_favorite:R.drawable.not_add_to_favorite);
		// Tags are refreshed on every bind so clicks and ItemFavImageClicked see the current
		// position.
		tag.iFavimageLayout.setTag(position);
		tag.iGroupName.setTag(position);
		tag.iSetBtn.setTag(position);
		
		return convertView;
	}

	/**
	 * Expects an AbsoluteLayout whose first child is the image. Passing the row already held does
	 * nothing, and passing null clears the highlight.
	 */
	void ItemFavImageClicked(View v) {
		if (m_iSelectedRow != v) {			
			if (m_iSelectedRow != null) {
				Object iRowPos = m_iSelectedRow.getTag();
				// The old row's tag is checked for type and range before use, since the list may
				// have shrunk since that row was bound. An out-of-range row falls back to the
				// unselected image.
				boolean bRowSelect = iRowPos instanceof Integer && (Integer)iRowPos >= 0
						&& (Integer)iRowPos < m_iItemList.size()
						&& m_iItemList.get((Integer)iRowPos).m_bGroupSelect;
				((AbsoluteLayout)m_iSelectedRow).getChildAt(0).setBackgroundResource(
						bRowSelect ? R.drawable.add_to_favorite : R.drawable.not_add_to_favorite);
			}
			
			m_iSelectedRow = v;
			
			if (m_iSelectedRow != null) {
				((AbsoluteLayout)m_iSelectedRow).getChildAt(0).setBackgroundResource(
						R.drawable.add_to_favorite);
			}
		}
	}
}
