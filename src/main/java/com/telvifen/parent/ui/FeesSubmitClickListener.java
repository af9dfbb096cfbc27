package com.telvifen.parent.ui;

import android.content.Intent;
import android.view.View;

import com.telvifen.parent.FeesSummaryActivity;
import com.telvifen.parent.common.AppLogger;

class FeesSubmitClickListener implements View.OnClickListener {
    final FeesFragment owner;

    FeesSubmitClickListener(FeesFragment currentFragment) {
        this.owner = currentFragment;
    }

    @Override
    public void onClick(View view) {
        // FeesFragment.checkedStates is static, so it is shared by every FeesFragment instance,
        // and it is read in parallel with this owner's pendingList.
        AppLogger.logDebug("isChecked 1", "" + FeesFragment.checkedStates.size());
        AppLogger.logDebug("feesPendings 1", "" + this.owner.pendingList.size());
        String feesTermIds;
        String feesTerms;
        double totalAmount;
        // Equal, non-zero sizes keep checkedStates.get(i) in bounds. Any mismatch skips to the
        // branch below and nothing is launched.
        if (FeesFragment.checkedStates.size() > 0 && this.owner.pendingList.size() > 0
                && FeesFragment.checkedStates.size() == this.owner.pendingList.size()) {
            feesTermIds = "";
            feesTerms = "";
            totalAmount = 0.0d;
            // Join the ids and names of the checked terms and add up their amounts
            for (int i = 0; i < this.owner.pendingList.size(); i++) {
                if (FeesFragment.checkedStates.get(i).booleanValue()) {
                    AppLogger.logDebug("hey", "" + this.owner.pendingList.get(i).getFeesTermId());
                    // An empty feesTermIds marks the first checked term. For example, checks
                    // [true, false, true] with ids 7 and 9, amounts "100" and "250.5" and terms T1
                    // and T3 give "7,9", a total of 350.5 and "T1,T3".
                    if (feesTermIds.equalsIgnoreCase("")) {
                        feesTermIds = this.owner.pendingList.get(i).getFeesTermId();
                        // A non-numeric amount makes Double.parseDouble throw
                        // NumberFormatException, which is not caught here.
                        totalAmount = Double.parseDouble(this.owner.pendingList.get(i).getAmount());
                        feesTerms = this.owner.pendingList.get(i).getFeesTerm();
                    } else {
                        feesTermIds = feesTermIds + "," + this.owner.pendingList.get(i).getFeesTermId();
                        totalAmount += Double.parseDouble(this.owner.pendingList.get(i).getAmount());
                        feesTerms = feesTerms + "," + this.owner.pendingList.get(i).getFeesTerm();
                    }
                }
            }
        } else {
            AppLogger.logDebug("i m confused here", "Sam");
            feesTermIds = "";
            feesTerms = "";
            totalAmount = 0.0d;
        }
        // Nothing opens when no term is checked or the total is zero or less.
        if (!feesTermIds.equalsIgnoreCase("") && totalAmount > 0.0d) {
            AppLogger.logDebug("FeesTermId", "" + feesTermIds);
            AppLogger.logDebug("FeesPaidAmount", "" + totalAmount);
            Intent intent = new Intent(this.owner.getActivity(), FeesSummaryActivity.class);
            intent.putExtra("FeesTermId", "" + feesTermIds);
            // The amount goes out as Double text, so a total of 100 is sent as "100.0" and 350.5
            // as "350.5".
            intent.putExtra("FeesPaidAmount", "" + totalAmount);
            intent.putExtra("FeesTerm", "" + feesTerms);
            this.owner.startActivity(intent);
        }
    }
}
