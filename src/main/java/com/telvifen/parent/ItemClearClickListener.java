/*
 * Removes the leave form's attachment when any list item is clicked, resetting the stored image
 * path and emptying the attachment list.
 */
package com.telvifen.parent;

import android.view.View;
import android.widget.AdapterView;

import com.telvifen.parent.adapter.AttachmentAdapter3;

class ItemClearClickListener implements AdapterView.OnItemClickListener {
    final NewLeaveActivity owner;

    ItemClearClickListener(final NewLeaveActivity newLeaveActivity) {
        owner = newLeaveActivity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        owner.imagePath = "";
        owner.attachments.clear();
        // A fresh adapter over the now-empty list makes the grid redraw with no entries.
        owner.optionGrid.setAdapter(new AttachmentAdapter3(owner.context, owner.attachments));
    }
}
