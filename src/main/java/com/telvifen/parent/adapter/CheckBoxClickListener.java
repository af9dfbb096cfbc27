/*
 * Writes a fee row's checkbox state into OtherFeesPendingActivity.selectedStates, indexed by the
 * position captured when the row was bound.
 */
package com.telvifen.parent.adapter;

import android.view.View;

import com.telvifen.parent.OtherFeesPendingActivity;
import com.telvifen.parent.common.AppLogger;

class CheckBoxClickListener implements View.OnClickListener {
	final OtherFeesAdapter adapter;
	final OtherFeesAdapter.OtherFeesViewHolder holder;
	final int position;

	CheckBoxClickListener(OtherFeesAdapter adapter, OtherFeesAdapter.OtherFeesViewHolder holder, int position) {
		this.adapter = adapter;
		this.holder = holder;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		AppLogger.logDebug("status", "" + holder.payCheckBox.isChecked());

		OtherFeesPendingActivity.selectedStates.set(position, holder.payCheckBox.isChecked());

		// unchecking an item also unchecks every item after it
		if (!holder.payCheckBox.isChecked()) {
			// For example, with five items, unchecking position 2 sets indexes 2, 3 and 4 to
			// false; selectedStates must hold at least items.size() entries.
			for (int i = position; i < adapter.items.size(); i++) {
				OtherFeesPendingActivity.selectedStates.set(i, false);

				adapter.notifyDataSetChanged();

			}
		}

	}
}
