package com.telvifen.parent.ui;

import android.view.View;

class SecondaryClickListener implements android.view.View.OnClickListener {

    final ExamResultFragment fragment;

    SecondaryClickListener( ExamResultFragment examresultfragment ) {
        fragment = examresultfragment;
    }

    /**
     * Forwards any click to showAnswered; the clicked view is ignored.
     */
    @Override
    public void onClick( View view ) {
    	fragment.showAnswered();
    }
}
