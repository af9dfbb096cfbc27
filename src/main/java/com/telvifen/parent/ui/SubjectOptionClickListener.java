package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards a click on the subject option to the owner's showSubjects; the clicked view is unused.
 */
class SubjectOptionClickListener implements View.OnClickListener {
    final DetailOwner owner;

    SubjectOptionClickListener(DetailOwner owner){
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        owner.showSubjects();
    }
}
