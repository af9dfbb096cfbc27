package com.telvifen.parent.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Short messages for the user and the progress dialog shown while a request runs.
 */
public class DialogHelper {

	Context context;
	ProgressDialog progressDialog;

	public DialogHelper(Context context) {
		this.context = context;
	}

	public void showMessage(String message) {
		Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
	}

	public void showLoading() {
		progressDialog = new ProgressDialog(context);
		progressDialog.setCancelable(false);
		progressDialog.show();
	}

	public void dismissLoading() {
		if (progressDialog != null && progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
	}
}
