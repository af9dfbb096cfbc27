/*
 * Click listener that passes any tap to close on the MessageToSchoolDetailActivity_ given to its
 * constructor.
 */
package com.telvifen.parent;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final MessageToSchoolDetailActivity_ activity;

    BackClickListener(MessageToSchoolDetailActivity_ activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        this.activity.close();
    }
}
