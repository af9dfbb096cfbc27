/*
 * Click listener that calls the profile fragment's openThirdMenuScreen on each click of its view.
 */
package com.telvifen.parent.ui;

import android.view.View;

class OcFirstClickListener implements View.OnClickListener{
    final ProfileFragment2 fr;
    OcFirstClickListener(ProfileFragment2 fr)
    {
        this.fr=fr;
    }
    @Override
    public void onClick(View v) {
        fr.openThirdMenuScreen();
    }
}
