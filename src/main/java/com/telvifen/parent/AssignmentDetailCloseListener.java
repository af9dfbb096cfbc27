/*
 * Click listener that calls toggleFavorite on the assignment detail screen it was built with,
 * whatever view was clicked.
 */
package com.telvifen.parent;

import android.view.View;

class AssignmentDetailCloseListener implements View.OnClickListener {
    final AssignmentDetailActivity_ activity;

    AssignmentDetailCloseListener(AssignmentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.toggleFavorite();
    }
}
