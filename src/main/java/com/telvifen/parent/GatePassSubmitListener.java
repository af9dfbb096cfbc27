/*
 * Click listener that passes every click, whatever view was clicked, to toggleFavorite on the
 * given GatePassDetailActivity_.
 */
package com.telvifen.parent;

import android.view.View;

class GatePassSubmitListener implements View.OnClickListener {
    final GatePassDetailActivity_ activity;

    GatePassSubmitListener(GatePassDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFavorite();
    }
}
