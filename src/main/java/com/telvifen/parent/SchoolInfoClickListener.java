package com.telvifen.parent;

import android.view.View;

/**
 * Forwards every click, from whichever view, to exitScreen.
 */
class SchoolInfoClickListener implements View.OnClickListener {
    final SchoolInformationActivity_ activity;

    SchoolInfoClickListener(SchoolInformationActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.exitScreen();
    }
}
