/*
 * Forwards every click on its view to downloadReceipt on the paid fees detail activity.
 */
package com.telvifen.parent;

import android.view.View;

class ReceiptClickListener implements View.OnClickListener {
    final PaidFeesDetailActivity_ activity;

    ReceiptClickListener(PaidFeesDetailActivity_ activity){this.activity=activity;}

    public void onClick(View view) {
        this.activity.downloadReceipt();
    }
}
