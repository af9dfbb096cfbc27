/*
 * Binds a view click to one ProfileFragment2 action; the clicked view is not consulted, so every
 * view using this listener makes the same call.
 */
package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards clicks to ProfileFragment2.openFirstMenuScreen.
 */
class ForwardClickListener2
    implements android.view.View.OnClickListener
{

    final ProfileFragment2 fragment;

    @Override
    public void onClick(View view)
    {
        fragment.openFirstMenuScreen();
    }

    ForwardClickListener2(ProfileFragment2 profilefragment2)
    {
        fragment = profilefragment2;
    }
}
