/*
 * Click listener that forwards every click to toggleFavorite on the ConsentDetailActivity_
 * instance given at construction.
 */
package com.telvifen.parent;

import android.view.View;

class ConsentSubmitClickListener implements View.OnClickListener {
    final ConsentDetailActivity_ activity;

    ConsentSubmitClickListener(ConsentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.toggleFavorite();
    }
}
