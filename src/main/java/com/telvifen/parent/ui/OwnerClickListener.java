package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards a view click to owner.handleClick.
 */
class OwnerClickListener implements View.OnClickListener {
    final NotificationOwner owner;

    OwnerClickListener(NotificationOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        this.owner.handleClick();
    }
}
