package com.telvifen.parent.ui;

import android.view.View;

    /**
     * Forwards every click, whatever the view, to showDatePicker on the fragment.
     */
    class AdmissionFormClickHandler implements View.OnClickListener {
        final AdmissionFormFragment2 fragment;

        AdmissionFormClickHandler(AdmissionFormFragment2 fragment) {
            this.fragment = fragment;
        }

        public void onClick(View v) {
            fragment.showDatePicker();
        }
    }
