/*
 * Keeps one row selected in MixFoodAdapter: clears placeholderView's selected state, marks the
 * tapped view and stores it back in placeholderView.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class MixFoodSelectListener implements View.OnClickListener {

    private final MixFoodAdapter adapter;

    MixFoodSelectListener(MixFoodAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        if (this.adapter.placeholderView != null) {
            this.adapter.placeholderView.setSelected(false);
        }
        view.setSelected(true);
        this.adapter.placeholderView = view;
    }
}
