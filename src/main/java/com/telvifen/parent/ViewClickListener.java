/*
 * Forwards each click on its view to toggleFavorite on the EventDetailActivity_ given to the
 * constructor.
 */
package com.telvifen.parent;

import android.view.View;

class ViewClickListener implements View.OnClickListener {

    final EventDetailActivity_ activity;

    ViewClickListener(EventDetailActivity_ activity) {
        this.activity = activity;
    }


    @Override
    public void onClick(View v) {
        activity.toggleFavorite();
    }
}
