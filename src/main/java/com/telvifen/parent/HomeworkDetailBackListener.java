/*
 * Click listener that calls toggleFavorite() on its homework detail activity each time the
 * attached view is clicked.
 */
package com.telvifen.parent;

import android.view.View;

class HomeworkDetailBackListener implements View.OnClickListener {
    final HomeworkDetailActivity_ activity;

    HomeworkDetailBackListener(HomeworkDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.toggleFavorite();
    }
}
