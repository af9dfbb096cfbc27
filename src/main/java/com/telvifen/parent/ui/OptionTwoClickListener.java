package com.telvifen.parent.ui;

import android.view.View;

/**
 * Passes a click straight to handleOptionTwo on the owner.
 */
class OptionTwoClickListener implements View.OnClickListener {

    final ListOwner owner;

    OptionTwoClickListener(ListOwner listowner)
    {
        owner = listowner;
    }

    @Override
    public void onClick(View view)
    {
        owner.handleOptionTwo();
    }
}
