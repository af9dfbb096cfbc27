package com.telvifen.parent.ui;

import android.view.View;

    /**
     * Sends every click to openStudentProfileScreen on the fragment, whatever the view.
     */
    class ActionClickListener2 implements View.OnClickListener {
        final ProfileEditFragment fragment;

        ActionClickListener2(ProfileEditFragment fragment) {
            this.fragment = fragment;
        }

        public void onClick(View v) {
            fragment.openStudentProfileScreen();
        }
    }
