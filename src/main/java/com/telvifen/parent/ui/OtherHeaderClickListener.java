package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards a click on the other details header to the owner's toggleOtherDetailSection; the clicked view is unused.
 */
class OtherHeaderClickListener implements View.OnClickListener {
    final DetailOwner owner;

    OtherHeaderClickListener(DetailOwner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.toggleOtherDetailSection();
    }
}
