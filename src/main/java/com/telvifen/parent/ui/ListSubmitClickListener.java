/*
 * Click listener that calls the given CityFragment's saveProfile on each click, ignoring the view.
 */
package com.telvifen.parent.ui;

import android.view.View;

class ListSubmitClickListener implements View.OnClickListener {
    final CityFragment owner;
    ListSubmitClickListener(CityFragment owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.saveProfile();
    }
}
