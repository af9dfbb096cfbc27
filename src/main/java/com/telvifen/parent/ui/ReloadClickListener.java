/*
 * On click, calls showPickupView on the TransportFragment2 it was built with.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ReloadClickListener implements View.OnClickListener {
    final TransportFragment2 target;

    ReloadClickListener(TransportFragment2 target) {
        this.target = target;
    }

    @Override
    public void onClick(View v) {
        target.showPickupView();
    }
}
