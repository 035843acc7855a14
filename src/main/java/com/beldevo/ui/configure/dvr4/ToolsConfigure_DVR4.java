/*
 * Builds the bottom tab bar of the DVR tools page, with Reset, Import and Export tabs. SetupLayout
 * sizes the bar from the view's layout params, so it must run after those params are set. It then
 * adds the tabs and registers the click listener. A click on a different tab clears and removes
 * the current content layout, then calls QueryConfigureItem(false).
 */
package com.beldevo.ui.configure.dvr4;

import android.content.Context;
import android.widget.AbsoluteLayout;
import android.widget.LinearLayout;

import com.provisionhd.hd.R;
import com.beldevo.skin.CMSMenuBar;
import com.beldevo.ui.configure.BaseConfigure;

public class ToolsConfigure_DVR4 extends BaseConfigure {
	
	private int m_iViewWidth;
	private int m_iViewHeight;
	
	static final int TOOLS_RESET = 0;
	static final int TOOLS_IMPORT = 1;
	static final int TOOLS_EXPORT = 2;
	
	private CMSMenuBar m_iBottomTabBar = null;
	private AbsoluteLayout m_iBaseViewLayout = null;
	/**
	 * This starts at TOOLS_RESET (0), so a first click on Reset counts as no change and does
	 * nothing.
	 */
	private int m_iLastMenuID = 0;
	
	private Context mContext;
	
	private CMSMenuBar.OnTabClickedListener m_iBottomChooseClick = new CMSMenuBar.OnTabClickedListener(){

		@Override
		public void onClick(CMSMenuBar.QTab tab) {
			// The tag is the TOOLS_ constant given to the tab in SetupLayout; the cast relies on
			// that tag being an Integer.
			int iMenuID = (Integer)tab.getTag();
			
			if(iMenuID != m_iLastMenuID){
				m_iLastMenuID = iMenuID;
				if(m_iBaseViewLayout != null){
					// The children are cleared and the layout is detached and nulled, so the next
					// query does not stack content on top of old views.
					m_iBaseViewLayout.removeAllViews();
					removeView(m_iBaseViewLayout);
					m_iBaseViewLayout = null;
				}
				QueryConfigureItem(false);
			}
		}
	};
	
	public ToolsConfigure_DVR4(Context context, String strTitle) {
		super(context, strTitle);
		mContext = context;
	}
	private void QueryConfigureItem(boolean bDefault){
		
	}

	@Override
	public void SetupLayout() {
		m_iViewWidth = getLayoutParams().width;
		m_iViewHeight = getLayoutParams().height;
		
		// Each of the three tabs gets a third of the width; for example, a view 600 px wide gives
		// tabs 200 px wide.
		int barWidth = m_iViewWidth /3 ;
		int barHeight = DEFAULT_BOTTOM_BTN_HEIGHT;
		// This puts the bar flush with the bottom edge: in a 480 px tall view the bar's top sits
		// at 480 minus the bar height.
		int barTop = m_iViewHeight - barHeight;
		
		AbsoluteLayout layout = AddOneABSLayout(mContext,this,m_iViewWidth,barHeight,0,barTop);
		AddBGImageToView(getContext(),layout, R.drawable.tableback, m_iViewWidth, barHeight, 0,0);
		m_iBottomTabBar = AddMenuBarToLayout(mContext, layout, m_iViewWidth, barHeight, 0, 0, 1);
		LinearLayout.LayoutParams param=new LinearLayout.LayoutParams(barWidth,barHeight); 
		param.width = barWidth;
		param.height = barHeight;
		// A weight of 1 on every tab makes them share the leftover width equally, and leftMargin
		// leaves a one-pixel gap between them.
		param.weight = 1.0f;
		param.leftMargin = 1;
		m_iBottomTabBar.setTabLayoutParams(param);
		

		CMSMenuBar.QTab DefaultTab = m_iBottomTabBar.newTab();
		DefaultTab.setText("Reset");
		DefaultTab.setTag(TOOLS_RESET);
		DefaultTab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		DefaultTab.setIcon(R.drawable.cfg_schedule_motion, R.drawable.cfg_schedule_motion);
		m_iBottomTabBar.addTab(DefaultTab);

		CMSMenuBar.QTab ImportTab = m_iBottomTabBar.newTab();
		ImportTab.setText("Import");
		ImportTab.setTag(TOOLS_IMPORT);
		ImportTab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		ImportTab.setIcon(R.drawable.cfg_alarm_motion_schedule, R.drawable.cfg_alarm_motion_schedule);
		m_iBottomTabBar.addTab(ImportTab);

		CMSMenuBar.QTab ExportTab = m_iBottomTabBar.newTab();
		ExportTab.setText("Export");
		ExportTab.setTag(TOOLS_EXPORT);
		ExportTab.setSelectedBackgound(R.drawable.sp_dock_item_select_bg);
		ExportTab.setIcon(R.drawable.cfg_schedule_sensor, R.drawable.cfg_schedule_sensor);
		m_iBottomTabBar.addTab(ExportTab);
		
		
		
		m_iBottomTabBar.setOnTabClickedListener(m_iBottomChooseClick);
	}

	void ShutDown() {
		
	}

}
