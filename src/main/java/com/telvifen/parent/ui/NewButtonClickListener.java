/*
 * LeaveApplicationFragment.onViewChanged creates one for the buttonNew view, passing itself, when
 * that view is found.
 */
package com.telvifen.parent.ui;

import android.view.View;

/**
 * Forwards clicks on the new button to LeaveApplicationFragment.openNewLeave.
 */
class NewButtonClickListener implements View.OnClickListener {
    final LeaveApplicationFragment fragment;

    NewButtonClickListener(LeaveApplicationFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.openNewLeave();
    }
}
