package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards a click on the personal details header to the owner's togglePersonalDetailSection; the clicked view is unused.
 */
class PersonalHeaderClickListener implements View.OnClickListener {
    final DetailOwner owner;

    PersonalHeaderClickListener(DetailOwner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.togglePersonalDetailSection();
    }
}
