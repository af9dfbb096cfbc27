/*
 * List click handler for NewDocumentActivity that drops the current selection on any item click.
 * It clears the selected file path and the attachment list, then binds a fresh AttachmentAdapter3
 * so the grid shows the emptied list.
 */
package com.telvifen.parent;

import android.view.View;
import android.widget.AdapterView;

class ListItemClickListener implements AdapterView.OnItemClickListener {
    final NewDocumentActivity list;

    ListItemClickListener(NewDocumentActivity fragment) {
        this.list = fragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        this.list.selectedFilePath = "";
        this.list.attachmentPaths.clear();
        // A new adapter is set rather than notifying the old one, so the grid redraws from the
        // emptied list.
        this.list.attachmentGrid.setAdapter(new com.telvifen.parent.adapter.AttachmentAdapter3(this.list.context, this.list.attachmentPaths));
    }
}
