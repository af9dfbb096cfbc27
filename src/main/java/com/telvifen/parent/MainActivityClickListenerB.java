/*
 * Each click calls the main activity's toggleCards; the clicked view itself is not used.
 */
package com.telvifen.parent;

import android.view.View;

class MainActivityClickListenerB
    implements View.OnClickListener
{

    MainActivityClickListenerB(MainActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleCards();
    }

    final MainActivity_ activity;
}
