/*
 * Passes a click to TeacherFragment2.checkAndSubmit, so retrying repeats the same check-and-submit
 * path.
 */
package com.telvifen.parent.ui;

import android.view.View;

class RetryClickListener2 implements View.OnClickListener {
    final TeacherFragment2 fragment;

    RetryClickListener2(TeacherFragment2 fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.checkAndSubmit();
    }
}
