/*
 * Click handler that closes the achiever screen by calling closeScreen on the activity it was
 * built with.
 */
package com.telvifen.parent;

import android.view.View;

class AchieverBackClickListener implements View.OnClickListener {

    final AchieverActivity_ activity;

    AchieverBackClickListener(AchieverActivity_ ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View view) {
        activity.closeScreen();
    }

}
