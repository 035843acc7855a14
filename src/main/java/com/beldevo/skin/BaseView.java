/*
 * Shows an OK/Cancel confirmation; only OK calls the hook, which is empty here, so an activity
 * overrides it to act on the confirmation.
 */
package com.beldevo.skin;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

/**
 * The base of the app's activity: a confirm dialog whose OK calls ChooseAlertDialo_Positive_Clicked.
 */
public class BaseView extends Activity {

	public void ShowChooseAlertDialog(Context context, String strMessage)
	{
		new AlertDialog.Builder(context)
				.setMessage(strMessage)
				.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which)
					{
						ChooseAlertDialo_Positive_Clicked();
					}
				})
				.setNegativeButton(android.R.string.cancel, null)
				.show();
	}

	/**
	 * Empty hook; overriding activities act on the confirmation here, while Cancel never calls it.
	 */
	public void ChooseAlertDialo_Positive_Clicked()
	{
	}
}
