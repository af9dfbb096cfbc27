/*
 * Click listener that calls goBack() on its homework detail activity when the attached view is
 * clicked.
 */
package com.telvifen.parent;

import android.view.View;

class HomeworkDetailClickListener implements View.OnClickListener {
    final HomeworkDetailActivity_ activity;

    HomeworkDetailClickListener(HomeworkDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.goBack();
    }
}
