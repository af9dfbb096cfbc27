/*
 * Handles taps on a pending-fee row's pay checkbox, keeping the shared static
 * FeesFragment.checkedStates list, indexed like adapter.fees, in step with the box. Ticking a
 * normal term is allowed only when every earlier row is already ticked; otherwise the box is reset
 * and a toast names the first unticked term. After a tick the fragment's updateNewButton runs, and
 * after an untick hideNewButton runs once no row is ticked.
 */
package com.telvifen.parent.adapter;

import android.view.View;
import android.widget.Toast;

import com.telvifen.parent.ui.FeesFragment;

class FeeCheckClickListener implements View.OnClickListener {

    private final FeesPendingAdapter adapter;
    private final FeesPendingAdapter.FeeViewHolder holder;
    private final int position;

    FeeCheckClickListener(FeesPendingAdapter adapter, int i, FeesPendingAdapter.FeeViewHolder feeViewHolder) {
        this.adapter = adapter;
        this.position = i;
        this.holder = feeViewHolder;
    }

    @Override
    public void onClick(View view) {
        // The list, not the box, decides the branch: a CompoundButton has already flipped itself
        // when its click listener runs, so each branch sets the box explicitly afterwards.
        if (!FeesFragment.checkedStates.get(this.position).booleanValue()) {
            boolean er = true;
            // "OTHER FEES" can be selected freely; other terms only after all earlier terms
            if (this.adapter.fees.get(this.position).getFeesTerm().equalsIgnoreCase("OTHER FEES")) {
                FeesFragment.checkedStates.set(this.position, true);
                this.holder.payCheckBox.setChecked(true);
                this.adapter.checkStates.updateNewButton();

            } else {
                // Finds the first unticked earlier row, whatever its term. Example: with row 0
                // ticked and row 1 unticked, tapping row 3 stops at i = 1 and the toast names row
                // 1's term.
                int position = 0;
                for (int i = 0; i < this.position; i++) {
                    if (!FeesFragment.checkedStates.get(i).booleanValue()) {
                        er = false;
                        position = i;
                        break;
                    }
                }
                if (er) {
                    FeesFragment.checkedStates.set(this.position, true);
                    this.holder.payCheckBox.setChecked(true);
                    this.adapter.checkStates.updateNewButton();
                } else {
                    FeesFragment.checkedStates.set(this.position, false);
                    this.holder.payCheckBox.setChecked(false);
                    Toast.makeText(this.adapter.activity, "please first pay " + this.adapter.fees.get(position).getFeesTerm(), Toast.LENGTH_SHORT).show();
                }
            }
        } else {
            FeesFragment.checkedStates.set(this.position, false);
            this.holder.payCheckBox.setChecked(false);
            // Unticking a row also unticks every later checked non-"OTHER FEES" row, since under the
            // pay-order rule they all depend on it.
            if (this.position + 1 < this.adapter.fees.size()) {
                for (int i2 = this.position + 1; i2 < this.adapter.fees.size(); i2++) {
                    if (!this.adapter.fees.get(i2).getFeesTerm().equalsIgnoreCase("OTHER FEES")) {
                        if (FeesFragment.checkedStates.get(i2).booleanValue()) {
                            FeesFragment.checkedStates.set(i2, false);
                            // Rebinds all rows so the cleared boxes redraw from the list.
                            this.adapter.notifyDataSetChanged();
                        }
                    }
                }
            }
            // foo ends true only when no row is ticked, which includes an empty fee list;
            // otherwise the button is left as it is.
            boolean foo = true;
            for (int i2 = 0; i2 < this.adapter.fees.size(); i2++) {
                if (!FeesFragment.checkedStates.get(i2).booleanValue()) {
                    foo = true;
                } else {
                    foo = false;
                    break;
                }
            }
            if (foo) {
                this.adapter.checkStates.hideNewButton();
            }
        }
    }
}
