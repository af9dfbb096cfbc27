/*
 * Click listener that calls the profile fragment's openFourthMenuScreen on each click of its view.
 */
package com.telvifen.parent.ui;

import android.view.View;

class OcSecondClickListener implements View.OnClickListener{
    final ProfileFragment2 fr;
    OcSecondClickListener(ProfileFragment2 fr)
    {
        this.fr=fr;
    }
    @Override
    public void onClick(View v) {
        fr.openFourthMenuScreen();
    }
}
