/*
 * On a tap, reads the row index from the download icon's tag. Only when the adapter reports a
 * connection does it store that fee's collection id as the adapter's termId, log it and start a
 * ReceiptFetchTask.
 */
package com.telvifen.parent.adapter;

import android.view.View;

import com.telvifen.parent.common.AppLogger;
import com.telvifen.parent.model.FeesPaid;

class FeesCollectionClickListener implements View.OnClickListener {
	final FeesAdapter owner;
	final FeesAdapter.FeesViewHolder holder;

	FeesCollectionClickListener(FeesAdapter feesAdapter, FeesAdapter.FeesViewHolder feesViewHolder) {
		this.owner = feesAdapter;
		this.holder = feesViewHolder;
	}

	@Override
	public void onClick(View view) {
		// The tag must hold the row index as decimal text, or parseInt throws.
		int parseInt = Integer.parseInt(this.holder.downloadIcon.getTag().toString());
		if (this.owner.messages.isConnected()) {
			FeesAdapter feesAdapter = this.owner;
			StringBuilder sb = new StringBuilder();
			sb.append("");
			sb.append(((FeesPaid) this.owner.fees.get(parseInt)).getFeesCollectionId());
			feesAdapter.termId = sb.toString();
			AppLogger.logDebug("FeesCollectionId", " - " + this.owner.termId);
			this.owner.new ReceiptFetchTask().execute(new String[0]);
		}
	}
}
