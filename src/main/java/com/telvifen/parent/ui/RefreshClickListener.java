/*
 * Passes a click on its view to TransportFragment2.showDropView.
 */
package com.telvifen.parent.ui;

import android.view.View;

class RefreshClickListener implements View.OnClickListener {
    final TransportFragment2 fragment;

    RefreshClickListener(TransportFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.showDropView();
    }
}
