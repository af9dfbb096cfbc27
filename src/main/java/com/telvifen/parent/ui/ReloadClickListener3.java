package com.telvifen.parent.ui;

import android.view.View;

/**
 * Calls reload on the owner on every click.
 */
class ReloadClickListener3 implements View.OnClickListener {
    final NotificationOwner owner;

    ReloadClickListener3(NotificationOwner owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.reload();
    }
}
