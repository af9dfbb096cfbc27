package com.telvifen.parent.ui;

import android.view.View;

class PrimaryClickListener implements android.view.View.OnClickListener {

    final ExamResultFragment fragment;

    PrimaryClickListener( ExamResultFragment examresultfragment ) {
        fragment = examresultfragment;
    }

    /**
     * Forwards any click to showPending; the clicked view is not used.
     */
    @Override
    public void onClick( View view ) {
    	fragment.showPending();
    }
}
