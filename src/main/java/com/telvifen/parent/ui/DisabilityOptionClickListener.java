package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards a click on the disability option to the owner's showDisabilities; the clicked view is unused.
 */
class DisabilityOptionClickListener implements View.OnClickListener {
    final DetailOwner owner;

    DisabilityOptionClickListener(DetailOwner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showDisabilities();
    }
}
