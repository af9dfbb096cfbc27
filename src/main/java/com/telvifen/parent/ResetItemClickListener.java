/*
 * Item click handler that clears the attachment of a NewMessageToSchoolActivity: it empties
 * attachmentPath and attachmentList, then puts a new AttachmentAdapter3 on optionsGrid.
 */
package com.telvifen.parent;

import android.view.View;
import android.widget.AdapterView;

import com.telvifen.parent.adapter.AttachmentAdapter3;

class ResetItemClickListener implements AdapterView.OnItemClickListener {
    final NewMessageToSchoolActivity host;

    ResetItemClickListener(NewMessageToSchoolActivity activity) {
        host = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
        host.attachmentPath = "";
        host.attachmentList.clear();
        // A new adapter over the now-empty list makes the grid redraw without any attachment.
        host.optionsGrid.setAdapter(new AttachmentAdapter3(host.context, host.attachmentList));
    }
}
