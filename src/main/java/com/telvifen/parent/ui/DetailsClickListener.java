/*
 * Calls onActionClick on the DetailsFragment given at construction for each click, whichever view
 * was clicked.
 */
package com.telvifen.parent.ui;

import android.view.View;

class DetailsClickListener implements View.OnClickListener {
    final DetailsFragment fragment;

    DetailsClickListener(DetailsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.onActionClick();
    }
}
