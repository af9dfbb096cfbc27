/*
 * Click listener that forwards every click to sendSelectedAnswers on the ConsentDetailActivity_
 * instance given at construction.
 */
package com.telvifen.parent;

import android.view.View;

class ConsentBackClickListener implements View.OnClickListener {
    final ConsentDetailActivity_ activity;

    ConsentBackClickListener(ConsentDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View paramView)
    {
        activity.sendSelectedAnswers();
    }
}
