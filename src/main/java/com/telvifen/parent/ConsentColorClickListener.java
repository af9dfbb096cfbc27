/*
 * Click listener that forwards every click to closeScreen on the ConsentDetailActivity_ instance
 * given at construction.
 */
package com.telvifen.parent;

import android.view.View;

class ConsentColorClickListener implements View.OnClickListener {
    final ConsentDetailActivity_ activity;

    ConsentColorClickListener(ConsentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.closeScreen();
    }
}
