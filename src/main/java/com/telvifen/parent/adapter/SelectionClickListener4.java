/*
 * Keeps one selected view across MessageListAdapter's rows: a click deselects the view stored in
 * the adapter's contentView, selects the clicked view, then stores it.
 */
package com.telvifen.parent.adapter;

import android.view.View;
import android.view.View.OnClickListener;

class SelectionClickListener4 implements OnClickListener {
    final MessageListAdapter owner;

    SelectionClickListener4(MessageListAdapter owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        if (owner.contentView != null) {
            owner.contentView.setSelected(false);
        }
        v.setSelected(true);
        owner.contentView = v;
    }
}
