/*
 * Each click calls the main activity's toggleCardsVisibility; the clicked view itself is not used.
 */
package com.telvifen.parent;

import android.view.View;

class MainActivityClickListener
    implements View.OnClickListener
{

    MainActivityClickListener(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleCardsVisibility();
    }

    final MainActivity_ activity;
}
