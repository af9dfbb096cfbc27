/*
 * Click handler that forwards every click to submitAnswers on the ConsentDetailActivity_ passed to
 * its constructor.
 */
package com.telvifen.parent;

import android.view.View;

class ConsentDetailClickListener implements View.OnClickListener {

    final ConsentDetailActivity_ activity;

    ConsentDetailClickListener(ConsentDetailActivity_ ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View view) {
        activity.submitAnswers();
    }

}
