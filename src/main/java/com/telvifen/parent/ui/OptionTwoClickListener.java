package com.telvifen.parent.ui;

import android.view.View;

/**
 * Passes a click straight to openProfileScreen on the owner.
 */
class OptionTwoClickListener implements View.OnClickListener {

    final CityFragment owner;

    OptionTwoClickListener(CityFragment listowner)
    {
        owner = listowner;
    }

    @Override
    public void onClick(View view)
    {
        owner.openProfileScreen();
    }
}
