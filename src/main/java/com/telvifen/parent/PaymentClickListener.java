/*
 * Click handler for the fees payment action. It reads the activity's feesSummary and shows a
 * coming-soon toast when the total is positive.
 */
package com.telvifen.parent;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telvifen.parent.model.FeesSummary;

import java.text.DecimalFormat;

class PaymentClickListener implements View.OnClickListener {
    final FeesSummaryActivity activity;

    PaymentClickListener(FeesSummaryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        FeesSummary feesSummary = activity.feesSummary;
        // Nothing happens without a summary or a TotalAmount. The total is parsed as a Float, so
        // "0.00" or a negative total shows no toast either.
        if (feesSummary != null && feesSummary.TotalAmount != null) {
            Float amount = Float.valueOf(feesSummary.TotalAmount);
            DecimalFormat df = new  DecimalFormat("0.00");
            df.setMaximumFractionDigits(2);

            Log.e("amount",""+amount);

            if (amount > 0.0F ) {
                Toast.makeText(activity.context ,"payment option coming soon",Toast.LENGTH_SHORT).show();
            }
        }

    }

}
