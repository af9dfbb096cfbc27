package com.telvifen.parent.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.telvifen.prkhatiwala.parent.R;

/**
 * Tells the user that a new version is available. With setShowUpdated(true) it offers an update
 * button that opens the school's website, where the app is downloaded, and closes the dialog.
 */
public class UpdateDialog extends AlertDialog {

	Activity activity;

	public UpdateDialog(Activity activity) {
		super(activity);
		this.activity = activity;
	}

	public void setShowUpdated(boolean showUpdated) {
		if (showUpdated) {
			setButton(BUTTON_POSITIVE, activity.getString(R.string.update), new DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(ServiceConfig.websiteUrl)));
				}
			});
		}
	}
}
