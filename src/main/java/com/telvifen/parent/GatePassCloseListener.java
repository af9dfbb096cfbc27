/*
 * Click listener that passes every click, whatever view was clicked, to closeActivity on the given
 * GatePassDetailActivity_.
 */
package com.telvifen.parent;

import android.view.View;

class GatePassCloseListener implements View.OnClickListener {
    final GatePassDetailActivity_ activity;

    GatePassCloseListener(GatePassDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.closeActivity();
    }
}
