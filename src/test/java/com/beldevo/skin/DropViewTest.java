/*
 * Puts a DropView in an activity and gives it three ComboItems whose values 0, 1 and 7 differ from
 * their positions. It checks that SetIntValue selects by value and shows the matching name.
 * Clicking the view opens a popup list, where picking position 2 must set value 7, update the text
 * and call the listener.
 */
package com.beldevo.skin;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import android.app.Activity;
import android.os.Looper;
import android.widget.AbsoluteLayout;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.beldevo.ui.configure.ComboItem;

@RunWith(RobolectricTestRunner.class)
public class DropViewTest {
	static ComboItem Item(int iValue, String strName)
	{
		ComboItem item = new ComboItem();
		item.iItemValue = iValue;
		// iItemString holds the name shown for the value.
		item.iItemString = strName;
		return item;
	}

	@Test
	public void PickingFromTheListSetsTheValue()
	{
		Activity activity = Robolectric.setupActivity(Activity.class);
		AbsoluteLayout root = new AbsoluteLayout(activity);
		activity.setContentView(root);
		DropView drop = new DropView(activity, 200, 40, true);
		drop.setLayoutParams(new AbsoluteLayout.LayoutParams(200, 40, 0, 0));
		root.addView(drop);
		ArrayList<ComboItem> values = new ArrayList<ComboItem>();
		values.add(Item(0, "Normal"));
		values.add(Item(1, "Better"));
		// Value 7 at position 2 makes any mixing of position and value fail the checks.
		values.add(Item(7, "Best"));
		drop.setValues(values);
		drop.SetIntValue(1);
		assertEquals(1, drop.GetIntValue());
		assertEquals("Better", drop.getText().toString());
		final int[] picked = {-1};
		drop.setItemInterface(new DropView.DropViewClick() {
			public void onItemClick(DropView view, BaseAdapter adapter, int position, long id)
			{
				picked[0] = view.GetIntValue();
			}
		});

		drop.performClick();
		// Robolectric's shadow returns the popup the click opened as the application's latest
		// popup window.
		PopupWindow popup = shadowOf(activity.getApplication()).getLatestPopupWindow();
		ListView list = (ListView) popup.getContentView();
		// Picks position 2 with id 2 and no item view.
		list.performItemClick(null, 2, 2);
		// Running the main looper's pending work lets the pick take effect before the checks.
		shadowOf(Looper.getMainLooper()).idle();

		assertEquals(7, drop.GetIntValue());
		// The listener saw 7, so the value is set before the listener is called.
		assertEquals(7, picked[0]);
		assertEquals("Best", drop.getText().toString());
	}
}
