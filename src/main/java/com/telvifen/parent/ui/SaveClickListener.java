/*
 * Forwards any click on its view to showReportsTab of the ExamResultFragment3 given at
 * construction.
 */
package com.telvifen.parent.ui;

import android.view.View;

class SaveClickListener implements View.OnClickListener {
    final ExamResultFragment3 owner;

    SaveClickListener(ExamResultFragment3 owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        owner.showReportsTab();
    }
}
