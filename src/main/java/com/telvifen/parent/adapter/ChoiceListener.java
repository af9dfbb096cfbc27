/*
 * Single-choice click handler for admission request items. It deselects the view held in the
 * adapter's selectedView field, then selects the clicked view and stores it there, so at most one
 * view is selected at a time.
 */
package com.telvifen.parent.adapter;

import android.view.View;

// Listener that provides single-choice selection highlighting for adapter item views.
class ChoiceListener implements View.OnClickListener {
    final AdmissionRequestAdapter adapter;

    ChoiceListener(AdmissionRequestAdapter admissionRequestAdapter) {
        adapter = admissionRequestAdapter;
    }

    @Override
    public void onClick(View view) {
        if (adapter.selectedView != null) {
            adapter.selectedView.setSelected(false);
        }
        view.setSelected(true);
        adapter.selectedView = view;
    }
}
