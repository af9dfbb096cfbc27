/*
 * Click listener that makes its SchoolMessageFragment show the answered tab, whichever view was
 * tapped.
 */
package com.telvifen.parent.ui;

import android.view.View;

class TargetClickListener implements android.view.View.OnClickListener {
    final SchoolMessageFragment target;

    TargetClickListener(SchoolMessageFragment target) {
        super();
        this.target = target;
    }

    @Override
    public void onClick(View view) {
        this.target.showAnsweredTab();
    }
}
