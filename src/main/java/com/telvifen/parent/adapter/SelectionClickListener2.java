/*
 * Keeps one selected view per AttachmentAdapter: a click deselects the view stored in the
 * adapter's placeholderView, selects the clicked view and stores it there.
 */
package com.telvifen.parent.adapter;

import android.view.View;

class SelectionClickListener2 implements View.OnClickListener {
    final AttachmentAdapter adapter;

    SelectionClickListener2(AttachmentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) {

        // placeholderView is null until the first click.
        if (this.adapter.placeholderView != null) {
            this.adapter.placeholderView.setSelected(false);
        }
        v.setSelected(true);

        this.adapter.placeholderView = v;
    }
}
