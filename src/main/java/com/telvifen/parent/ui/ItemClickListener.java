package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards any click on its view to showExamsTab of the ExamResultFragment3 it was created with.
 */
class ItemClickListener implements View.OnClickListener {
    final ExamResultFragment3 owner;

    ItemClickListener(ExamResultFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showExamsTab();
    }
}
