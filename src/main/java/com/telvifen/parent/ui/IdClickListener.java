/*
 * Click listener that switches the exam result fragment to its results tab on click.
 */
package com.telvifen.parent.ui;

import android.view.View;

class IdClickListener implements View.OnClickListener{
    final ExamResultFragment3 fr;
    IdClickListener(ExamResultFragment3 fr)
    {
        this.fr=fr;
    }
    @Override
    public void onClick(View v) {
        fr.showResultsTab();
    }
}
