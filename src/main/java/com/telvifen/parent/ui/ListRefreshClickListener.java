/*
 * Click listener that calls the given CityFragment's toggleGaSection on each click, ignoring the
 * view.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ListRefreshClickListener implements View.OnClickListener {
    final CityFragment owner;
    ListRefreshClickListener(CityFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.toggleGaSection();
    }
}
