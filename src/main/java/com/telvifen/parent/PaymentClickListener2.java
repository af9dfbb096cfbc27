/*
 * Click handler for the other-fees payment button: it reads the pending total from the summary
 * activity and, for a positive amount, shows a coming-soon toast.
 */
package com.telvifen.parent;

import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.telvifen.parent.model.OtherFeesPending;

import java.text.DecimalFormat;

class PaymentClickListener2
    implements View.OnClickListener
{

    final OtherFeesSummaryActivity summaryActivity;

    PaymentClickListener2(OtherFeesSummaryActivity summaryActivity) {
        this.summaryActivity = summaryActivity;
    }

    @Override
    public void onClick(View view) {
        OtherFeesPending pendingFees = summaryActivity.pendingFees;
        // Together, the two null checks make a click do nothing until pendingFees and its total
        // are both present.
        if (pendingFees!= null) {
            if (pendingFees.getTotalAmount()!= null) {
                Float amount = Float.valueOf(summaryActivity.pendingFees.getTotalAmount());
                DecimalFormat df = new DecimalFormat("0.00");
                df.setMaximumFractionDigits(2);
                Log.e("amount", amount + "");
                // A total of 0 or less is only logged; for example, 150.5 passes the check and
                // shows the toast.
                if (amount.floatValue() > 0.0F) {
                    Toast.makeText(((ThemedActivity) summaryActivity).context, "payment option coming soon", Toast.LENGTH_SHORT).show();
                }
            }
        }
    }
}
