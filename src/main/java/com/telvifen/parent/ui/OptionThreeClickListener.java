package com.telvifen.parent.ui;

import android.view.View;

/**
 * Passes a click straight to openProfileEditScreen on the owner.
 */
class OptionThreeClickListener implements View.OnClickListener {

    final CityFragment owner;

    OptionThreeClickListener(CityFragment listowner)
    {
        owner = listowner;
    }

    @Override
    public void onClick(View view)
    {
        owner.openProfileEditScreen();
    }
}
