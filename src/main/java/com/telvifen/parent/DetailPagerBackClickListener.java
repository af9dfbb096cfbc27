/*
 * Click handler that forwards every click to closeActivity on the DetailViewPagerActivity_ it was
 * built with.
 */
package com.telvifen.parent;

import android.view.View;

class DetailPagerBackClickListener implements View.OnClickListener {

    final DetailViewPagerActivity_ activity;

    DetailPagerBackClickListener(DetailViewPagerActivity_ ctx) {
        activity = ctx;
    }

    @Override
    public void onClick(View view) {
        activity.closeActivity();
    }

}
