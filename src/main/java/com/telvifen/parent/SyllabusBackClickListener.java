/*
 * Click handler that calls goBack on the SyllabusDetailActivity_ it holds, whatever view was
 * tapped.
 */
package com.telvifen.parent;

import android.view.View;

class SyllabusBackClickListener implements View.OnClickListener {
    final SyllabusDetailActivity_ activity;

    SyllabusBackClickListener(SyllabusDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.goBack();
    }
}
