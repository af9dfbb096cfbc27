/*
 * Opens a fee row's receipt PDF from the Parent/Gallery folder, using the row index stored in the
 * view icon's tag. When the row has no receipt name or the file is missing, the row switches back
 * to showing the download icon instead of the view icon.
 */
package com.telvifen.parent.adapter;

import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;

import com.telvifen.parent.model.FeesPaid;
import com.telvifen.parent.ui.FeesFragment;

import java.io.File;

class ReceiptOpenListener implements View.OnClickListener {
	final FeesAdapter owner;
	final FeesAdapter.FeesViewHolder holder;

	ReceiptOpenListener(FeesAdapter feesAdapter, FeesAdapter.FeesViewHolder feesViewHolder) {
		this.owner = feesAdapter;
		this.holder = feesViewHolder;
	}

	@Override
	public void onClick(View view) {
		String str = ((FeesPaid) this.owner.fees.get(Integer.parseInt(this.holder.viewIcon.getTag().toString()))).getReceiptName();
		if (str == null || str.equalsIgnoreCase("")) {
			this.holder.downloadIcon.setVisibility(View.VISIBLE);
			this.holder.viewIcon.setVisibility(View.GONE);
			return;
		}
		File absoluteFile = Environment.getExternalStorageDirectory().getAbsoluteFile();
		File file = new File(absoluteFile.getAbsolutePath() + "/Parent/Gallery");
		if (!file.exists()) {
			file.mkdirs();
		}
		File file2 = new File(file, str);
		if (file2.exists()) {
			Intent intent = new Intent("android.intent.action.VIEW");
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The static FeesFragment.paymentResult becomes "PaidVisit" before the viewer starts,
			// even if the launch then fails and is only printed.
			FeesFragment.paymentResult = "PaidVisit";
			intent.setDataAndType(Uri.fromFile(file2), "application/pdf");
			try {
				this.owner.activity.startActivity(intent);
				return;
			} catch (Exception e) {
				e.printStackTrace();
				return;
			}
		}
		this.holder.downloadIcon.setVisibility(View.VISIBLE);
		this.holder.viewIcon.setVisibility(View.GONE);
	}
}
